/*
 * A selectable filter entry with a key and label, plus a factory for the special all choice.
 */
package net.evvelor;

import android.text.TextUtils;

public class FilterItem {
    public static final String FILTER_ALL = "filter_all";
    public String key;
    public String label;
    public boolean selected = false;

    /**
     * Builds the all entry whose key is FILTER_ALL, which isAll matches, with its fixed display
     * label.
     */
    public static FilterItem createAll() {
        FilterItem item = new FilterItem();
        item.key = FILTER_ALL;
        item.label = "全部";
        return item;
    }

    public boolean isAll() {
        return TextUtils.equals(key, FILTER_ALL);
    }
}
