package audio;

import android.content.Context;
import android.media.AudioManager;

import com.cybemex.lib_common.SpUtils;
import toolkit.ContextHolder;

/**
 * The room voice's audio route the user chose on the audio type screen: 1 the call route (voice
 * call mode), 2 the media route (normal mode). The choice is kept in preferences and applied to the
 * system's audio mode.
 */
public final class AudioRouteHelper {

    private static final String KEY_AUDIO_TYPE = "audio_route_type";

    private AudioRouteHelper() {
    }

    public static void setAudioType(int type) {
        SpUtils.getDefault().putInt(KEY_AUDIO_TYPE, type);
        AudioManager audioManager = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(type == 2 ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static boolean isMediaMode() {
        return SpUtils.getDefault().getInt(KEY_AUDIO_TYPE, 1) == 2;
    }

    /** The route the user chose (1 call, 2 media), 0 while none was chosen. */
    public static int getMode() {
        return SpUtils.getDefault().getInt(KEY_AUDIO_TYPE, 0);
    }

    public static boolean isSpeakerOn() {
        AudioManager audioManager = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }
}
