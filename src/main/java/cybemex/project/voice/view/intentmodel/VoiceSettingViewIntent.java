package cybemex.project.voice.view.intentmodel;

/**
 * One row of the master's settings screen (VoiceNewSettingViewImpl): the view by id, whether it
 * shows, and the text it shows.
 */
public class VoiceSettingViewIntent {
    public final int resID;
    public final boolean visible;
    public final String content;

    public VoiceSettingViewIntent(int resID, boolean visible, String content) {
        this.resID = resID;
        this.visible = visible;
        this.content = content;
    }
}
