/*
 * Holds a revision number and a list of avatar box entries, each with its own animation data;
 * getItem looks up an entry by its avatar_box_type.
 */
package com.cybemex.lib_common.old.effect.headdecor;

import android.text.TextUtils;

import java.util.List;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class HeadDecorManiFest implements ActionModel {
    public int rev = 0;
    public List<HeadDecorManiFestItem> avatar_boxs;

    public static class HeadDecorManiFestItem implements ActionModel {
        public int status;
        public String avatar_box_type;
        public String name;
        public String open_status;
        public String image;
        public HeadDecorAnimData animate;
    }

    public HeadDecorManiFestItem getItem(String type) {
        // Returns null at once when CommonUtils reports the list empty.
        if (CommonUtils.isCollectionEmpty(avatar_boxs)) {
            return null;
        }
        for (HeadDecorManiFestItem item : avatar_boxs) {
            // Because TextUtils.equals counts two nulls as equal, a null type matches the first
            // entry whose avatar_box_type is null; with duplicate types the earliest entry wins.
            if (TextUtils.equals(item.avatar_box_type, type)) {
                return item;
            }
        }
        return null;
    }
}
