/*
 * Supplies a notice-editing page with the default style, the multi-line config capped at 1000, and
 * its empty-state tip and title strings from resources. No method reads its page argument, so
 * every page receives identical values.
 */
package lantaren.settings;

import com.R;

import cybemex.project.common.utils.MessageUtils;

public final class VoiceNoticeFactory {

    public static InputStyle createInputStyle(VoiceNoticePage voiceNoticePage) {
        return new DefaultInputStyle();
    }

    public static InputConfig createInputConfig(VoiceNoticePage voiceNoticePage) {
        return new NoticeInputConfig();
    }

    public static String getEmptyTip(VoiceNoticePage voiceNoticePage) {
        return MessageUtils.getString(R.string.str_voice_notice_empty_tip);
    }

    public static String getNoticeTitle(VoiceNoticePage voiceNoticePage) {
        return MessageUtils.getString(R.string.str_voice_room_notice);
    }

}
