/*
 * Maps room owner effect types to their display data: status strings, name, image and a
 * head-decoration animation. getItem looks an entry up by its type string.
 */
package com.cybemex.lib_common.old.effect.roomheaddecor;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;

import java.util.List;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class RoomHeadDecorManiFest implements ActionModel {
    public int rev = 0;
    public List<RoomHeadDecorManiFestItem> owner_effects;

    public static class RoomHeadDecorManiFestItem implements ActionModel{

        public String owner_effect_type;
        public String open_status;
        public int status;
        public String name;
        public String image;
        public HeadDecorAnimData animate;
    }

    /**
     * Returns the first entry whose owner_effect_type equals roomType, and two nulls compare equal
     * under TextUtils.equals. Returns null when CommonUtils.isCollectionEmpty reports the list
     * empty or when nothing matches.
     */
    public RoomHeadDecorManiFestItem getItem(String roomType) {
        if (!CommonUtils.isCollectionEmpty(owner_effects)) {
            for (RoomHeadDecorManiFestItem item : owner_effects) {
                if (TextUtils.equals(item.owner_effect_type, roomType)) {
                    return item;
                }
            }
        }
        return null;
    }
}
