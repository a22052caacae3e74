/*
 * String action names compared with the action field of web-page commands. handleJsCommand
 * dispatches on four of them and on one inline literal.
 */
package app.web;

public interface WebActionNames {

    String OPEN_SHARE_MODAL = "openShareModal";

    String CLOSE_VIEW_ACTION = "ACTION_CLOSE_VIEW";

    String APP_GOTO = "app_goto";

    String SHOW_YOURSELF_ACTION = "SHOW_YOURSELF";

    /**
     * 进语音房间
     */
    String ENTER_AUDIO_ROOM = "enterAudioRoom";

    /**
     * 进房间
     */
    String ENTER_ROOM = "enterRoom";

    /**
     * 选择国家
     */
    String CHOOSE_COUNTRY_CODE = "CHOOSE_COUNTRY_CODE";

}
