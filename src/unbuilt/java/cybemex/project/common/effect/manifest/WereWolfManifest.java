/*
 * Role manifest in which each role has a type and a display block. The display block has separate
 * zh_CN, zh_TW and zh_EN variants, each giving a name, target, icon, description, display text, a
 * card (icon and name) and a flag (left, mark, right). findItem locates a role by type, and
 * callers then pick the language variant they need.
 */
package cybemex.project.common.effect.manifest;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class WereWolfManifest implements BaseBean2 {

    public static class WereWolfManifestItemDisplayItemCard implements BaseBean2 {
        public String icon;
        public String name;
    }

    public static class WereWolfManifestItemDisplayItem implements BaseBean2 {
        public String name;
        public String target;
        public String icon;
        public String description;
        public String display;
        public WereWolfManifestItemDisplayItemCard card;
        public WereWolfManifestItemDisplayItemFlag flag;
    }

    public static class WereWolfManifestItemDisplayItemFlag implements BaseBean2 {
        public String left;
        public String mark;
        public String right;
    }

    public static class WereWolfManifestItemDisplay implements BaseBean2 {
        public WereWolfManifestItemDisplayItem zh_CN;
        public WereWolfManifestItemDisplayItem zh_TW;
        public WereWolfManifestItemDisplayItem zh_EN;
    }

    public static class WereWolfManifestItem implements BaseBean2 {
        public String type;
        public WereWolfManifestItemDisplay display;
    }

    public int version = 0;
    /**
     * Starts as an empty list rather than null, so findItem can iterate a fresh instance without a
     * null check.
     */
    public List<WereWolfManifestItem> roles = new ArrayList<>(0);

    public WereWolfManifestItem findItem(String type) {
        // A null or empty type returns null at once, so it never matches a role whose own type is
        // null or empty.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        for (WereWolfManifestItem item : roles) {
            if (TextUtils.equals(item.type, type)) {
                return item;
            }
        }
        return null;
    }
}
