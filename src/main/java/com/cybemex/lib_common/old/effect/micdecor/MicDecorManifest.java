/*
 * Holds a revision number and a list of mic effect entries, each with its own animation data;
 * getItem looks up an entry by its mic_effect_type.
 */
package com.cybemex.lib_common.old.effect.micdecor;

import android.text.TextUtils;

import java.util.List;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class MicDecorManifest implements ActionModel {
    public int rev = 0;
    public List<MicDecorManiFestItem> mic_effects;

    public static class MicDecorManiFestItem implements ActionModel {
        public int status;
        public String mic_effect_type;
        public String name;
        public String image;
        public String open_status;
        public MicDecorAnimData animate;
    }

    public MicDecorManiFestItem getItem(String type) {
        // Returns null at once when CommonUtils reports the list empty.
        if (CommonUtils.isCollectionEmpty(mic_effects)) {
            return null;
        }
        for (MicDecorManiFestItem item : mic_effects) {
            // TextUtils.equals counts two nulls as equal, so a null type matches the first entry
            // whose mic_effect_type is null; with duplicate types the earliest entry wins.
            if (TextUtils.equals(item.mic_effect_type, type)) {
                return item;
            }
        }
        return null;
    }
}
