/*
 * Builds display text for anonymous voice options and converts a room user's stored role size and
 * rect position into pixels by multiplying by DensityUtils.getDensity(). The two toServer methods
 * go the other way and divide by DensityUtils.getScale(), which is a different factor from the one
 * the forward methods use.
 */
package cybemex.project.voice.utils;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import cybemex.project.common.utils.MessageUtils;

public class AnonymousUtils {

    /**
     * Joins the anonymity_change_voice prefix with the voice name that getVoiceType picks, so an
     * unknown key still produces voice 0's text.
     */
    public static String getVoiceTypeString(int key) {
        return MessageUtils.getString(R.string.anonymity_change_voice) + MessageUtils.getString(getVoiceType(key));
    }

    /**
     * Keys 0 to 12 map to the resource of the same number, and any other key, negative or above
     * 12, falls back to voice 0, so a valid string id always comes back.
     */
    public static int getVoiceType(int key) {
        switch (key) {
            case 0:
                return R.string.anonymity_voice_0;
            case 1:
                return R.string.anonymity_voice_1;
            case 2:
                return R.string.anonymity_voice_2;
            case 3:
                return R.string.anonymity_voice_3;
            case 4:
                return R.string.anonymity_voice_4;
            case 5:
                return R.string.anonymity_voice_5;
            case 6:
                return R.string.anonymity_voice_6;
            case 7:
                return R.string.anonymity_voice_7;
            case 8:
                return R.string.anonymity_voice_8;
            case 9:
                return R.string.anonymity_voice_9;
            case 10:
                return R.string.anonymity_voice_10;
            case 11:
                return R.string.anonymity_voice_11;
            case 12:
                return R.string.anonymity_voice_12;
            default:
                return R.string.anonymity_voice_0;
        }
    }

    public static int getHeight(EnterRoomResult.EnterRoomUserItem userItem) {
        // Reads display.role.size without null checks, so every link must be set, and the int cast
        // truncates toward zero; for example, h 40 at density 2.75 gives 110.
        int height = (int) (userItem.display.role.size.h * DensityUtils.getDensity());
        return height;
    }

    public static int getWidth(EnterRoomResult.EnterRoomUserItem userItem) {
        int width = (int) (userItem.display.role.size.w * DensityUtils.getDensity());
        return width;
    }

    public static float getX(EnterRoomResult.EnterRoomUserItem userItem) {
        // Keeps fractional pixels; for example, rect.x 10 at density 1.5 gives 15.0.
        return userItem.display.rect.x * DensityUtils.getDensity();
    }

    public static float getY(EnterRoomResult.EnterRoomUserItem userItem) {
        return userItem.display.rect.y * DensityUtils.getDensity();
    }

    public static float getXtoServer(float x) {
        // For example, 300 at scale 2 gives 150.
        return x / DensityUtils.getScale();
    }

    public static float getYtoServer(float y) {
        return y / DensityUtils.getScale();
    }
}
