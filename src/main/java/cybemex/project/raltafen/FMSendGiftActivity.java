package cybemex.project.raltafen;

import android.content.Context;
import android.content.Intent;

import cybemex.project.voice.activity.VoiceSendGiftActivity;

/**
 * The FM room's gift screen, opened by FMUIWatcher: the voice room's send-gift screen, since the FM
 * room's users and seats are the voice room's data source.
 */
public class FMSendGiftActivity extends VoiceSendGiftActivity {

    public static void start(Context context) {
        safeStartActivity(context, new Intent(context, FMSendGiftActivity.class));
    }
}
