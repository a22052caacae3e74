/*
 * Holds a list of gift collections, each made of leveled items, and answers lookups over it. It
 * finds the collection that holds a given item type, that collection's position in the list, and
 * the name of the item matching a collection's current level. Each nested collection can also
 * report the item one level below a given level and whether it has reached its last level.
 */
package cybemex.project.common.exhibition.gift.collect;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class ExhibitionCollectInfo implements BaseBean2 {

    public List<ExhibitionCollection> arr;

    /**
     * Scans every collection's data in order and returns the first collection that holds an item
     * whose type equals the argument. TextUtils.equals treats two nulls as equal. It returns null
     * when arr is null or nothing matches.
     */
    public ExhibitionCollection getExhibitionCollection(String type) {
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                for (int j = 0; arr.get(i).data != null && j < arr.get(i).data.size(); j++) {
                    if (TextUtils.equals(arr.get(i).data.get(j).type, type)) {
                        return arr.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same scan as getExhibitionCollection but returns the list index. When arr is null
     * or no item matches, it falls back to 0, so a miss maps to the first collection.
     */
    public int getExhibitionCollectionIndex(String type) {
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                for (int j = 0; arr.get(i).data != null && j < arr.get(i).data.size(); j++) {
                    if (TextUtils.equals(arr.get(i).data.get(j).type, type)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Picks the item whose level equals the collection's level. For example, with a collection at
     * level 2 and items at levels 1, 2 and 3, it returns the name of the level-2 item. It returns
     * an empty string for a null collection, empty data or no match.
     */
    public String getLevelUpGiftName(ExhibitionCollection collection) {
        if (collection == null || CollectionUtils.isEmpty(collection.data)) {
            return "";
        }
        for (int i = 0; i < collection.data.size(); i++) {
            if (collection.data.get(i).level == collection.level) {
                return collection.data.get(i).name;
            }
        }
        return "";
    }

    public static class ExhibitionCollection implements BaseBean2 {

        public List<ExhibitionCollectItem> data;
        public int level_count;
        public int level;
        public String current;
        public String name;
        public String upgrade_text;
        public String from_id;
        public int left_count;

        /**
         * Finds the item whose level is one below the argument. For example, getLastItemData(3)
         * returns the item at level 2. It returns null when data is empty or nothing matches.
         */
        public ExhibitionCollectItem getLastItemData(int level) {
            if (!CollectionUtils.isEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).level + 1 == level) {
                        return data.get(i);
                    }
                }
            }
            return null;

        }

        /**
         * With 3 items, level 3 or above counts as max. Empty or null data always yields false.
         */
        public boolean isMaxLevel() {
            return !CollectionUtils.isEmpty(data) && level >= data.size();
        }
    }


}
