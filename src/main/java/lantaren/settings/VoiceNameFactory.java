/*
 * Builds what a name-editing page needs: the default style, the single-line config capped at 15,
 * and hint and title text read from string resources. No method reads its page argument, so every
 * page gets the same values.
 */
package lantaren.settings;

import com.R;

import cybemex.project.common.utils.MessageUtils;

public final class VoiceNameFactory {

    public static InputStyle createInputStyle(VoiceNamePage voiceNamePage) {
        return new DefaultInputStyle();
    }

    public static InputConfig createInputConfig(VoiceNamePage voiceNamePage) {
        return new NameInputConfig();
    }

    public static String getHint(VoiceNamePage voiceNamePage) {
        return MessageUtils.getString(R.string.str_voice_name_hint);
    }

    public static String getPageTitle(VoiceNamePage voiceNamePage) {
        return MessageUtils.getString(R.string.str_voice_room_setting_name);
    }

}
