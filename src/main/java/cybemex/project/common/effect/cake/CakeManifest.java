/*
 * Describes the available cake effects: a version number and a list of entries, each with a type,
 * two name variants, an image and a set of named animation stages (start, starting, normal, eat,
 * eating, end, open), and getItem finds an entry by type.
 */
package cybemex.project.common.effect.cake;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

public class CakeManifest implements BaseBean2 {
    public int version = 0;
    public List<CakeManiFestItem> cake_list;

    /**
     * Returns the first entry whose type equals the argument, with null matching null; returns
     * null for a null or empty list or when nothing matches, so callers must check.
     */
    public CakeManiFestItem getItem(String type) {
        if (CollectionUtils.isEmpty(cake_list)) return null;
        for (CakeManiFestItem itemInfo : cake_list) {
            if (TextUtils.equals(itemInfo.type, type)) {
                return itemInfo;
            }
        }
        return null;
    }

    public static class CakeManiFestItem implements BaseBean2 {

        public String type;
        public String name;
        public String name_tw;
        public String image;
        public CakeAnimData animate;
    }


    public static class CakeAnimData implements BaseBean2 {
        public String start;
        public String starting;
        public String normal;
        public String eat;
        public String eating;
        public String end;
        public String open;
    }
}
