/*
 * Describes a gift catalog: a revision number, the gift categories and the gift list. find scans
 * the gift list for one type, and each category picks its display name from the device language
 * code, falling back to its default name.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

public class GiftManifest implements ActionModel {

    public static class GiftManifestCatTypeItem implements ActionModel {
        public String name;
        public int cat_type;
        public boolean enabled = false;
        public Map<String, String> name_i18n;

        public GiftManifestCatTypeItem() {
            name_i18n = new HashMap<>();
        }

        public String getName() {
            // With "zh-CN" the base name wins without reading the map. Any other code containing
            // "en" takes the "en" entry when one exists, so "en-US" gets it. Otherwise only an
            // exact key match counts, and name is the final fallback.
            if (TextUtils.equals(AppToolKit.getLanguageCode(), "zh-CN")) {
                return name;
            } else {
                if (name_i18n != null && name_i18n.size() > 0) {
                    if (AppToolKit.getLanguageCode().contains("en")
                            && name_i18n.containsKey("en")) {
                        return name_i18n.get("en");
                    }
                    //start for another language
                    for (Map.Entry<String, String> entry : name_i18n.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (TextUtils.equals(AppToolKit.getLanguageCode(), key)) {
                            return value;
                        }
                    }
                    return name;
                } else {
                    return name;
                }
            }
        }
    }

    public int rev;
    public List<GiftManifestCatTypeItem> cat_types;
    public List<GiftManifestItem> gifts;

    public GiftManifest() {
    }

    /**
     * Returns the first gift whose gift_type equals the argument, or null when gifts is null or
     * nothing matches. TextUtils.equals treats two nulls as equal.
     */
    public GiftManifestItem find(String gift_type) {
        if (gifts != null) {
            for (GiftManifestItem item : gifts) {
                if (TextUtils.equals(gift_type, item.gift_type)) {
                    return item;
                }
            }
        }

        return null;
    }
}
