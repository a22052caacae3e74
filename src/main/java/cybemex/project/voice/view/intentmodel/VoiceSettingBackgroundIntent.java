package cybemex.project.voice.view.intentmodel;

import android.content.Intent;

/**
 * An activity result for the settings screen's background page (BackgroundFragment).
 */
public class VoiceSettingBackgroundIntent {
    public final int requestCode;
    public final int resultCode;
    public final Intent intent;

    public VoiceSettingBackgroundIntent(int requestCode, int resultCode, Intent intent) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
