/*
 * Manifest of enter effects: a revision number and a list of items, each keyed by
 * enter_effect_type and holding an optional animation. getItem looks up one item by that key.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import android.text.TextUtils;

import java.util.List;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class EnterEffectManifestBean implements ActionModel {


    public static class EnterEffectManiFestItem implements ActionModel {
        public int status;
        public String open_status;
        public String enter_effect_type;
        public String name;
        public String name_tw;
        public EnterEffectAnimBean animate;
    }

    /**
     * Returns null when CommonUtils.isCollectionEmpty reports the list empty; otherwise returns
     * the first item whose type is equal to the key, or null if none matches.
     */
    public EnterEffectManiFestItem getItem(String type) {
        if(CommonUtils.isCollectionEmpty(enter_effects)){
            return null;
        }
        for (EnterEffectManiFestItem item : enter_effects) {
            if (TextUtils.equals(item.enter_effect_type, type)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Revision passed to saveVersion and used as the revision for the per-item success records.
     */
    public int rev = 0;
    public List<EnterEffectManiFestItem> enter_effects;
}
