/*
 * Holds a versioned list of roles, looked up by type through findItem. Each role keeps one display
 * item in each of seven fields named TH, VI, EN, ID, MS, zh_CN and zh_TW. Each display item
 * carries text fields, an icon, a card with its own name and icon, and a flag with right, mark and
 * left strings. Nothing here picks a display field, so callers choose the one they need.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class WereWolfManifest implements ActionModel {
    public int version = 0;
    /**
     * Starts as an empty list with capacity zero, so findItem on a newly built manifest loops zero
     * times and returns null.
     */
    public List<WereWolfManifestItem> roles = new ArrayList<>(0);

    public static class WereWolfManifestItem implements ActionModel {
        public String type;
        public WereWolfManifestItemDisplay display;
    }

    public static class WereWolfManifestItemDisplay implements ActionModel {
        public WereWolfManifestItemDisplayItem TH;
        public WereWolfManifestItemDisplayItem VI;
        public WereWolfManifestItemDisplayItem EN;
        public WereWolfManifestItemDisplayItem ID;
        public WereWolfManifestItemDisplayItem MS;
        public WereWolfManifestItemDisplayItem zh_CN;
        public WereWolfManifestItemDisplayItem zh_TW;
    }

    public static class WereWolfManifestItemDisplayItem implements ActionModel {
        public String name;
        public String target;
        public String display;
        public String description;
        public WereWolfManifestItemDisplayItemCard card;
        public WereWolfManifestItemDisplayItemFlag flag;
        public String icon;
    }

    public static class WereWolfManifestItemDisplayItemFlag implements ActionModel {
        public String right;
        public String mark;
        public String left;
    }

    public static class WereWolfManifestItemDisplayItemCard implements ActionModel {
        public String name;
        public String icon;
    }

    public WereWolfManifestItem findItem(String type) {
        // Unlike the two decoration manifests, a null or empty type returns null before the loop,
        // so an entry whose type is null or empty can never be found.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        for (WereWolfManifestItem item : roles) {
            // The first matching role is returned, so later roles with the same type are never
            // reached.
            if (TextUtils.equals(item.type, type)) {
                return item;
            }
        }
        return null;
    }
}
