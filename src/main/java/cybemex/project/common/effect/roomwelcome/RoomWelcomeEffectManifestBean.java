/*
 * Holds welcome effect entries and finds one by type. Each entry pairs an effect_type string with
 * its animation data.
 */
package cybemex.project.common.effect.roomwelcome;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import proguard.IProguardKeeper;

public class RoomWelcomeEffectManifestBean implements IProguardKeeper {

    public int rev = 1;

    public List<RoomWelcomeEffectManiFestItem> res;

    public static class RoomWelcomeEffectManiFestItem implements IProguardKeeper {
        public String effect_type;
        public RoomWelcomeEffectAnimBean animate;
    }

    /**
     * A linear search that returns the first entry whose effect_type matches typeEffect;
     * TextUtils.equals lets null match null. Returns null for a null or empty list or for no
     * match, so callers must check the result.
     */
    public RoomWelcomeEffectManiFestItem getItem(String typeEffect) {
        if (CollectionUtils.isEmpty(res)) {
            return null;
        }
        for (RoomWelcomeEffectManiFestItem item : res) {
            if (TextUtils.equals(item.effect_type, typeEffect)) {
                return item;
            }
        }
        return null;
    }
}
