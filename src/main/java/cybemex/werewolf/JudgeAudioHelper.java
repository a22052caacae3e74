package cybemex.werewolf;

import android.content.Context;

import app.LogicUtils;
import storage.MmkvStore;

/**
 * The judge voice and its volume as the user saved them on the judge sound screen. The voice is
 * the key the other judge sound screen saves too; the volume is the slider's 0-99.
 */
public class JudgeAudioHelper {

    private static final String KEY_VOLUME = "JUDGE_VOLUME";

    public static String getSound(Context context) {
        return LogicUtils.getJudgeSoundType();
    }

    public static void setSound(Context context, String sound) {
        LogicUtils.saveJudgeSound(sound);
    }

    public static int getVolume(Context context) {
        return MmkvStore.getInstance().getInt(KEY_VOLUME);
    }

    public static void setVolume(Context context, int volume) {
        MmkvStore.getInstance().putInt(KEY_VOLUME, volume);
    }
}
