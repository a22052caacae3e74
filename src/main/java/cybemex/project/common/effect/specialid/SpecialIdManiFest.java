/*
 * Holds special ID styles keyed by level. Each style has shimmer color data of the same type the
 * name effects use, plus two icon strings. One icon string is picked for simplified Chinese and
 * the other in every other case.
 */
package cybemex.project.common.effect.specialid;

import com.mirezo.CollectionUtils;

import java.util.List;

import proguard.IProguardKeeper;

import cybemex.project.common.effect.shimmerdecor.ShimmerDecorManiFest;

public class SpecialIdManiFest implements IProguardKeeper {

    public List<SpecialIdManiFestItem> list;

    public static class SpecialIdManiFestItem implements IProguardKeeper {
        public int lv;
        public ShimmerDecorManiFest.ShimmerDecorColorData animate;
        public SpecialIdIcon icon;
    }

    public static class SpecialIdIcon implements IProguardKeeper {
        public String zh_tw = "";
        public String zh = "";

        /**
         * Returns zh when CollectionUtils.isSimplifiedChinese() is true and zh_tw for any other
         * locale; both start as empty strings.
         */
        public String getIcon() {
            return CollectionUtils.isSimplifiedChinese() ? zh : zh_tw;
        }
    }

    /**
     * Matches lv exactly and the first matching entry wins. Returns null for a null or empty list
     * or an unknown level.
     */
    public SpecialIdManiFestItem getItem(int lv) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        for (SpecialIdManiFestItem item : list) {
            if (item.lv == lv) {
                return item;
            }
        }
        return null;
    }

}
