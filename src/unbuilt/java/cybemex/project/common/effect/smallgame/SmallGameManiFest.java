/*
 * Holds a list of small games; each one carries every field of an emotion entry plus a private
 * cost field.
 */
package cybemex.project.common.effect.smallgame;

import java.util.List;

import proguard.IProguardKeeper;

import cybemex.project.common.effect.emotion.EmotionManiFest;

public class SmallGameManiFest implements IProguardKeeper {

    public List<SmallGame> data;

    public static class SmallGame extends EmotionManiFest.Emotion implements IProguardKeeper {
        private int cost;
    }


}
