package cybemex.project.voice.view.intentmodel;

/**
 * A pick in one of the settings screen's option sheets: the row (layout id) that opened the sheet
 * and the position picked.
 */
public class VoiceSettingSheetDialogItemClickIntent {
    public final int resID;
    public final int position;

    public VoiceSettingSheetDialogItemClickIntent(int resID, int position) {
        this.resID = resID;
        this.position = position;
    }
}
