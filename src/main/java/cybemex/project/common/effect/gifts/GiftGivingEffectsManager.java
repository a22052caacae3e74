package cybemex.project.common.effect.gifts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import java.util.HashMap;
import java.util.Map;

/**
 * The gift-giving decors known to the app, by type, and their board images.
 */
public class GiftGivingEffectsManager {

    private final Map<String, GivingEffect> effects = new HashMap<>();

    public void put(GivingEffect effect) {
        effects.put(effect.type, effect);
    }

    public GivingEffect find(String type) {
        return effects.get(type);
    }

    /**
     * The decor's board image, or null when it cannot be read.
     */
    public Bitmap getEffectBitmap(Context context, GivingEffect effect) {
        if (effect == null || effect.image == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(effect.image);
        } catch (Exception e) {
            return null;
        }
    }
}
