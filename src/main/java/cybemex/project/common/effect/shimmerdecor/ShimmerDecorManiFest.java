/*
 * Holds name shimmer effects and looks one up by its type string. Each entry has an image, a name,
 * a type string and color data. That data is a width, a list of color strings, a speed and a blink
 * flag.
 */
package cybemex.project.common.effect.shimmerdecor;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import proguard.IProguardKeeper;

public class ShimmerDecorManiFest implements IProguardKeeper {

    public int rev = 0;

    public List<ShimmerDecorManiFestItem> name_effects;

    public static class ShimmerDecorManiFestItem implements IProguardKeeper {
        public String image;
        public String name;
        public String name_effect_type;
        public ShimmerDecorColorData animate;
    }

    public static class ShimmerDecorColorData implements IProguardKeeper {
        public int width;
        public List<String> colors;
        public float speed;
        public boolean blink;
    }

    /**
     * Returns the first entry whose name_effect_type equals typeEffect under TextUtils.equals.
     * Returns null when the list is null, is empty, or has no match.
     */
    public ShimmerDecorManiFestItem getItem(String typeEffect) {
        if (CollectionUtils.isEmpty(name_effects)) {
            return null;
        }
        for (ShimmerDecorManiFestItem item : name_effects) {
            if (TextUtils.equals(item.name_effect_type, typeEffect)) {
                return item;
            }
        }
        return null;
    }
}
