/*
 * Defines only public static final String constants set from literals, with no methods, instances
 * or mutable state. Each one is a compile-time constant, so Java copies its value into every class
 * that reads it, and a changed value reaches a caller only after that caller is recompiled. Most
 * values repeat their identifier exactly, but several differ in case, prefix, separators or
 * wording. Code that compares strings must therefore use the value, not the identifier text.
 * Constants with similar names hold different values and never match each other.
 */
package cybemex.project.common.union;

/**
 *
 * describe:常量釐定彙編類
 */

public class UnifiedConstant {
    /**
     * The value equals the identifier, which is the common pattern here; the exceptions are noted
     * where they occur.
     */
    public static final String INIT_RIGHT_COMPONENT = "INIT_RIGHT_COMPONENT";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    /**
     * "Data" differs from PARAMS_DATA_LOWER only in the case of its first letter, so a
     * case-sensitive lookup treats the two as separate keys and finds only the one that was
     * actually used.
     */
    public static final String PARAMS_DATA = "Data";
    public static final String PARAMS_DATA_LOWER = "data";
    public static final String ACTION_SERVER_GET = "ACTION_SERVER_GET";
    /**
     * The value is lowerCamelCase and unrelated to ACTION_ENTER_AUDIO_ROOM below, whose value is
     * its own upper-case name, so the two audio-room entries never compare equal.
     */
    public static final String ACTION_ENTERROOM = "enterRoom";
    public static final String ACTION_ENTERAUDIOROOM = "enterAudioRoom";
    public static final String ACTION_ROOM_SOCKET_SEND = "ACTION_ROOM_SOCKET_SEND";
    public static final String ACTION_ROOM_SOCKET_RECEIVE = "ACTION_ROOM_SOCKET_RECEIVE";
    /**
     * This, ACTION_UPDATE_USERINFO and ACTION_UPDATE_USER_INFO are three distinct strings;
     * choosing by a similar-looking name gives a value that does not match the others.
     */
    public static final String ACTION_NEED_UPDATE_USER_INFO = "ACTION_NEED_UPDATE_USER_INFO";
    public static final String ACTION_APP_ENTER_BACKGROUND = "ACTION_APP_ENTER_BACKGROUND";
    public static final String ACTION_APP_ENTER_FOREGROUND = "ACTION_APP_ENTER_FOREGROUND";
    public static final String ACTION_OPEN_SYSTEM_WEB = "ACTION_OPEN_SYSTEM_WEB";
    public static final String ACTION_UPDATE_PROFILE_MODE = "ACTION_UPDATE_PROFILE_MODE";
    public static final String ACTION_CHANGE_BACK_BUTTON_COLOR = "ACTION_CHANGE_BACK_BUTTON_COLOR";
    public static final String ACTION_ALL_FRIENDS_LIST = "ACTION_ALL_FRIENDS_LIST";
    public static final String ACTION_REQUEST_FRIENDS_LIST = "ACTION_REQUEST_FRIENDS_LIST";
    public static final String ACTION_ADD_FRIEND = "ACTION_ADD_FRIEND";
    public static final String ACTION_DELETE_FRIEND = "ACTION_DELETE_FRIEND";
    public static final String ACTION_UPDATE_BINDEDEMAIL = "ACTION_UPDATE_BINDEDEMAIL";
    public static final String ACTION_LEANCLOUD_SERVER_CONFIG = "ACTION_LEANCLOUD_SERVER_CONFIG";
    public static final String ACTION_UPDATE_GROUP = "ACTION_UPDATE_GROUP";
    /**
     * The value is a plain lower-case word, not the upper-case form of the identifier.
     */
    public static final String ACTION_STANDINGS = "standings";
    public static final String ACTION_FIND_DRAFT_MESSAGE = "ACTION_FIND_DRAFT_MESSAGE";
    public static final String ACTION_FIND_DRAFT_MESSAGE_REQUEST = "ACTION_FIND_DRAFT_MESSAGE_REQUEST";
    public static final String ACTION_UPDATE_DRAFT_MESSAGE = "ACTION_UPDATE_DRAFT_MESSAGE";
    public static final String ACTION_UPDATE_USERINFO = "ACTION_UPDATE_USERINFO";
    /**
     * The value drops the ACTION_ prefix, so a search for the identifier's text does not find the
     * literal.
     */
    public static final String ACTION_SHOW_QUICK_RECHARGE = "SHOW_QUICK_RECHARGE";
    public static final String JS_NATIVE = "JS_Native";
    public static final String RN_NATIVE = "RN_Native";
    public static final String SHOW_YOURSELF = "SHOW_YOURSELF";
    public static final String SHOW_YOURSELF_DONE = "SHOW_YOURSELF_DONE";
    public static final String OPEN_CHAMPIONSHIPS_RECORD_DETAIL = "OPEN_CHAMPIONSHIPS_RECORD_DETAIL";
    public static final String UPDATE_ENTER_CHAMPIONSHIP_STATUS = "UPDATE_ENTER_CHAMPIONSHIP_STATUS";
    public static final String UPDATE_ADMINISTRATOR_STATUS = "UPDATE_ADMINISTRATOR_STATUS";
    public static final String REPORT_TO_SHUSHU = "REPORT_TO_SHUSHU";
    /**
     * This value and the next are lowerCamelCase words that differ from their identifiers.
     */
    public static final String ACTION_OPEN_SHARE_DOCAPTURE = "doCapture";
    public static final String ACTION_OPEN_SHARE_MODAL = "openShareModal";
    public static final String ACTION_UMENG_REPORT_DUR = "ACTION_UMENG_REPORT_DUR";
    public static final String ACTION_GET_FRIEND_SORT_PET_HOME_LV = "ACTION_GET_FRIEND_SORT_PET_HOME_LV";
    public static final String ACTION_OPEN_RN = "openRN";
    public static final String ACTION_OPEN_RN_HTML = "ACTION_OPEN_RN_HTML";

    public static final String ACTION_SYNC_MSG_LIST = "ACTION_SYNC_MSG_LIST";
    public static final String ACTION_ENTER_AUDIO_ROOM = "ACTION_ENTER_AUDIO_ROOM";
    /**
     * The value is "LEAVE_AUDIO_ROOM" without the ACTION_ prefix.
     */
    public static final String ACTION_LEAVE_AUDIO_ROOM = "LEAVE_AUDIO_ROOM";
    public static final String ACTION_CHANGE_VOICE_TYPE = "ACTION_CHANGE_VOICE_TYPE";
    public static final String ACTION_CHANGE_MUSIC_STATE = "ACTION_CHANGE_MUSIC_STATE";
    public static final String ACTION_MUTE_SWITCH = "ACTION_MUTE_SWITCH";
    public static final String ACTION_SPEAK_SWITCH = "ACTION_SPEAK_SWITCH";
    public static final String ACTION_GOTO_MINI_GAME_LIST = "gotoMiniGameList";
    public static final String ACTION_CLOSE_RN = "closeRN";
    /**
     * The values of this constant and the next are short lower-case words; the second value is
     * spelled "history", which differs from the letters of its identifier.
     */
    public static final String RN_GAME_GAME_LIST = "gameList";
    public static final String RN_GAME_HISTROY = "history";
    /**
     * The value "setAudioChildType" uses different words from the identifier.
     */
    public static final String ACTION_SET_AUDIO_TOPIC_TYPE = "setAudioChildType";
    public static final String ACTION_START_NATIVE_PAGE = "ACTION_START_NATIVE_PAGE";
    public static final String ACTION_SHOW_NATIVE_TOAST = "ACTION_SHOW_NATIVE_TOAST";
    public static final String ACTION_SET_BLESS_CONFIG="ACTION_SET_BLESS_CONFIG";
    /**
     * This literal is the previous value with "_SUCCESS" appended, but both are written out in
     * full, so editing one leaves the other unchanged.
     */
    public static final String ACTION_SET_BLESS_CONFIG_SUCCESS="ACTION_SET_BLESS_CONFIG_SUCCESS";
    public static final String ACTION_GIVE_UP_PET="ACTION_GIVE_UP_PET";

    /**
     * The value has no ACTION_ prefix, while ACTION_ENTER_ROOM_RESULT on the next line keeps it;
     * REENTER_ROOM below also drops the prefix.
     */
    public static final String ACTION_ENTER_ROOM_SUCCESS = "ENTER_ROOM_SUCCESS";
    public static final String ACTION_ENTER_ROOM_RESULT = "ACTION_ENTER_ROOM_RESULT";
    public static final String ACTION_REENTER_ROOM = "REENTER_ROOM";
    /**
     * Neither this name nor UPDATELANGUAGE carries the ACTION_ prefix, and both values are
     * lowerCamelCase.
     */
    public static final String ADDTOVIDEOPLAYLIST = "addToVideoPlayList";
    public static final String UPDATELANGUAGE = "updateLanguage";
    public static final String ACTION_LAUNCH_APP = "ACTION_LAUNCH_APP";
    public static final String ACTION_REQUEST_FRIENDS_LIST_MINI_GAME = "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME";
    public static final String ACTION_AUDIO_CONNECTED = "ACTION_AUDIO_CONNECTED";
    public static final String ACTION_SHARE_H5 = "ACTION_SHARE_H5";
    public static final String ACTION_INVITE_FRIENDS_MINI_GAME = "ACTION_INVITE_FRIENDS_MINI_GAME";
    public static final String ACTION_H5_IS_IN_APP = "ACTION_H5_IS_IN_APP";
    public static final String ACTION_H5_SEND_SERVER_CONFIG = "ACTION_H5_SEND_SERVER_CONFIG";
    public static final String ACTION_H5_GET_SERVER_CONFIG = "ACTION_H5_GET_SERVER_CONFIG";
    public static final String H5_ACTION_GIFT_RANK = "H5_ACTION_GIFT_RANK";
    public static final String ACTION_EDIT_PROPS_BADGE="ACTION_EDIT_PROPS_BADGE";
    public static final String SHARE_HOUSE_DEEDS = "SHARE_HOUSE_DEEDS";


    /**
     * "final static" is the same as "static final"; modifier order has no effect, so these are
     * constants like the rest.
     */
    public final static String CP_HOME_ACTION_CERTIFICATE ="CP_HOME_ACTION_CERTIFICATE";
    public final static String CP_HOME_ACTION_RECORDS ="CP_HOME_ACTION_RECORDS";
    public final static String CP_HOME_ACTION_CAMERA ="CP_HOME_ACTION_CAMERA";
    public final static String CP_HOME_ACTION_TASK ="CP_HOME_ACTION_TASK";
    public final static String CP_HOME_ACTION_MSG ="CP_HOME_ACTION_MSG";
    public final static String CP_HOME_ACTION_RELIEVE ="CP_HOME_ACTION_RELIEVE";
    public final static String CP_HOME_ACTION_RANK ="CP_HOME_ACTION_RANK";
    public final static String CP_HOME_LOADING_END ="CP_HOME_LOADING_END";
    public final static String ACTION_PERSON_INFO_RESUME ="ACTION_PERSON_INFO_RESUME";
    public static final String ACTION_AUDIO_DISCONNECT = "ACTION_AUDIO_DISCONNECT";
    /**
     * The plural and singular forms are separate strings and do not match each other.
     */
    public static final String ACTION_MESSAGES_READ = "ACTION_MESSAGES_READ";
    public static final String ACTION_MESSAGE_READ = "ACTION_MESSAGE_READ";

    public static final String ACTION_PUSH_SQUARE_VIDEO = "ACTION_PUSH_SQUARE_VIDEO";
    public static final String ACTION_UP_LOAD_PHOTOS = "ACTION_UP_LOAD_PHOTOS";
    public static final String ACTION_UP_LOAD_SQUARE = "ACTION_UP_LOAD_SQUARE";
    public static final String ACTION_SQUARE_VIDEO_STATUS = "ACTION_SQUARE_VIDEO_STATUS";
    public static final String ACTION_CREATE_FAMILY_CONVERSATION = "ACTION_CREATE_FAMILY_CONVERSATION";
    public static final String ACTION_ENTER_FAMILY_CONVERSATION = "ACTION_ENTER_FAMILY_CONVERSATION";
    public static final String ACTION_UP_LOAD_FAMILY_HEAD = "ACTION_UP_LOAD_FAMILY_HEAD";
    public static final String UPLOAD_USER_LOGS = "UPLOAD_USER_LOGS";
    /**
     * A snake_case key, unlike the upper-case action values around it.
     */
    public static final String ENTER_ROOM_FROM = "enter_room_from";
    /**
     * The value is written in PascalCase.
     */
    public static final String EVENT_REACT_NATIVE_BRIDGE = "ReactNativeBridge";
    public static final String INIT_FBREWARDEDVIDEOAD = "INIT_FBREWARDEDVIDEOAD";
    public static final String SHOW_FBREWARDEDVIDEOAD = "SHOW_FBREWARDEDVIDEOAD";

    public static final String ACTION_PAGE_RECORD_PTT = "ACTION_PAGE_RECORD_PTT";
    public static final String ACTION_PAGE_PLAY_PTT = "ACTION_PAGE_PLAY_PTT";

    public final static String ACTION_ENTER_ELF_GAME = "ACTION_ENTER_ELF_GAME";
    public static final String ACTION_UP_LOAD_USER_HEAD = "ACTION_UP_LOAD_USER_HEAD";

    /**
     * The values of this constant and the next are lower-case snake_case, not the upper-case
     * identifiers.
     */
    public static final String ACTION_TOURNAMENT_SIGNUP = "action_tournament_signup";
    public static final String ACTION_TOURNAMENT_MESSAGE_SIGNUP = "action_tournament_message_signup";

    /**
     * The black-list values are lower-case snake_case and share the "black_list" stem; only the
     * suffix tells them apart.
     */
    public static final String ACTION_BLACK_LIST = "black_list";
    public static final String ACTION_BLACK_LIST_REMOVE = "black_list_remove";

    public static final String ACTION_BLACK_LIST_ADD = "black_list_add";

    public static final String ACTION_ROOM_SEND_GIFT = "ACTION_ROOM_SEND_GIFT";
    public static final String ACTION_ROOM_SEND_GIFT_DISMISS = "ACTION_ROOM_SEND_GIFT_DISMISS";

    /**
     * The two values differ only by the "GET_" part, so the pair must not be swapped.
     */
    public static final String ACTION_GET_APP_SUPPORT_GIFTS = "ACTION_GET_APP_SUPPORT_GIFTS";
    public static final String ACTION_APP_SUPPORT_GIFTS = "ACTION_APP_SUPPORT_GIFTS";

    /**
     * "app_goto" and "ACTION_APP_GO_TO" are unrelated strings despite the similar names.
     */
    public static final String APP_GOTO = "app_goto";
    public static final String ACTION_APP_GO_TO = "ACTION_APP_GO_TO";

    /**
     * ACTION_LOGIN_OUT, ACTION_NATIVE_LOGOUT and ACTION_USER_LOGIN_OUT hold three different
     * values.
     */
    public static final String ACTION_LOGIN_OUT = "ACTION_LOGIN_OUT";

    public static final String ACTION_GO_LOGIN = "ACTION_GO_LOGIN";

    public static final String ACTION_BIND_EMAIL = "ACTION_BIND_EMAIL";

    public static final String ACTION_CLOSE_VIEW = "ACTION_CLOSE_VIEW";
    public static final String ACTION_REPORT_EVENT = "ACTION_REPORT_EVENT";

    public static final String ACTION_SHOW_USER_INFO = "ACTION_SHOW_USER_INFO";

    public static final String ACTION_SHOW_FAMILY_INFO = "ACTION_SHOW_FAMILY_INFO";

    public static final String ACTION_NATIVE_SHARE = "ACTION_NATIVE_SHARE";
    public static final String ACTION_NATIVE_SETTINGS = "ACTION_NATIVE_SETTINGS";
    public static final String ACTION_TO_SETTINGS = "ACTION_TO_SETTINGS";
    public static final String ACTION_NATIVE_LOGOUT = "ACTION_NATIVE_LOGOUT";

    public static final String ACTION_USER_GUARD_RANK = "ACTION_USER_GUARD_RANK";

    /*******Family Info oper************************************************/
    public static final String ACTION_FAMILY_INFO_INIT = "ACTION_FAMILY_INFO_INIT";
    public static final String ACTION_QUIT_FAMILY = "ACTION_QUIT_FAMILY";

    public static final String ACTION_NATIVE_SEND_GIFT_END = "ACTION_NATIVE_SEND_GIFT_END";
    public static final String ACTION_SQUARE_SEND_GIFT_END = "ACTION_SQUARE_SEND_GIFT_END";

    public static final String ACTION_USER_LOGIN_OUT = "ACTION_USER_LOGIN_OUT";

    /**
     * The value "enter_square" does not follow the identifier's wording.
     */
    public static final String ACTION_GOTO_SQUARE = "enter_square";

    public static final String ACTION_START_CHAT = "ACTION_START_CHAT";
    /**************Achievement*********************************************/
    public static final String ACTION_ACHIEVEMENT_SHOW = "ACTION_ACHIEVEMENT_SHOW";
    /**
     * These message-type values are bare upper-case words with no prefix.
     */
    public static final String MSG_TYPE_FAMILY = "FAMILY";
    public static final String MSG_TYPE_SINGLE = "SINGLE";

    public static final String ACTION_PROPS_BADGE_DIRECTIONS = "ACTION_PROPS_BADGE_DIRECTIONS";
    public static final String ACTION_BIRTHDAY_CARD_DETAIL = "ACTION_BIRTHDAY_CARD_DETAIL";
    public static final String GO_TO_BACK = "GO_TO_BACK";
    public static final String HIDE_LEFT_BACK_ICON = "HIDE_LEFT_BACK_ICON";

    public static final String ACTION_SOCKET_UNABLE_TO_CONNECT = "ACTION_SOCKET_UNABLE_TO_CONNECT";
    public final static String ACTION_SHOW_POP_VIEW = "ACTION_SHOW_POP_VIEW";
    public final static String ACTION_SELF_VOLUME = "ACTION_SELF_VOLUME";
    public final static String ACTION_RN_FILTER_LOBAL_MESSAGE = "ACTION_RN_FILTER_LOBAL_MESSAGE";
    public final static String ACTION_RECEIVE_MSG_FROM_GLOBAL_SOCKET = "ACTION_RECEIVE_MSG_FROM_GLOBAL_SOCKET";

    /**
     * The value runs PET and INFO together with no underscore, so it differs from the identifier
     * and must be matched exactly as written.
     */
    public final static String ACTION_UPDATE_PET_INFO = "ACTION_UPDATE_PETINFO";
    public final static String ACTION_REMOVE_PET = "ACTION_REMOVE_PET";
    public final static String ACTION_ONCLICK_PET = "ACTION_ONCLICK_PET";

    /**************************提示 用戶登出*************************/
    public final static String ACTION_TOKEN_INVALID = "ACTION_TOKEN_INVALID";


    public static final String START_CHECK_ERROR_ORDER = "START_CHECK_ERROR_ORDER";
    public static final String START_CHECK_ERROR_ORDER_LONG_PRESS = "START_CHECK_ERROR_ORDER_LONG_PRESS";


    public static final String ACTION_CANCEL_HUAWEI_AUTHORIZATION = "ACTION_CANCEL_HUAWEI_AUTHORIZATION";
    public static final String ACTION_REPORT = "ACTION_REPORT";
    public static final String ACTION_REACT_NATIVE_LEAVE_TOP = "ACTION_REACT_NATIVE_LEAVE_TOP";
    public static final String ACTION_REACT_NATIVE_ON_TOP = "ACTION_REACT_NATIVE_ON_TOP";


    /****************存儲圖片******************************/
    public static final String ACTION_SAVE_IMAGE = "ACTION_SAVE_IMAGE";
    public static final String ACTION_SHOW_NATIVE_GIFT = "ACTION_SHOW_NATIVE_GIFT";
    public static final String ACTION_SEND_GIFT_CALLBACK = "ACTION_SEND_GIFT_CALLBACK";
    public static final String ACTION_SHARE_SUCCESS = "ACTION_SHARE_SUCCESS";

    /****************刪除錄音成功******************************/
    public static final String ACTION_DELETE_RECORD_SUCCESS = "ACTION_DELETE_RECORD_SUCCESS";
    public static final String ACTION_UPLOAD_RECORD_SUCCESS = "ACTION_UPLOAD_RECORD_SUCCESS";
    public static final String GET_MIC_EFFECT_MODIFIED = "GET_MIC_EFFECT_MODIFIED";
    public static final String GET_OWNER_EFFECT_MODIFIED = "GET_OWNER_EFFECT_MODIFIED";
    public static final String GET_AVATAR_BOX_MODIFIED = "GET_AVATAR_BOX_MODIFIED";
    public static final String ACTION_OPEN_GROUPREQ = "ACTION_OPEN_GROUPREQ";
    public static final String ACTION_ROOM_GAME_PROP_EFFECTS = "ACTION_ROOM_GAME_PROP_EFFECTS";

    public static final String ACTION_OPEN_WEBVIEW = "ACTION_OPEN_WEBVIEW";
    public static final String ACTION_REPORT_FIREBASE = "ACTION_REPORT_FIREBASE";
    public static final String ACTION_DECOR_PREVIEW = "ACTION_DECOR_PREVIEW";
    public static final String ACTION_MINI_GAME_OVER = "ACTION_MINI_GAME_OVER";

    public final static String FRIENDS_REMARK_NAME_LIST = "FRIENDS_REMARK_NAME_LIST";
    public final static String FRIENDLY_USER_REQUEST = "FRIENDLY_USER_REQUEST";
    /**
     * The value drops the ACTION_ prefix.
     */
    public static final String ACTION_FRUIT_SHOW = "FRUIT_SHOW";
    public static final String LAUNCH_WEREWOLF_BACKGROUND_MUSIC = "LAUNCH_WEREWOLF_BACKGROUND_MUSIC";

    public static final String ACTION_HIDDEN_LOADING = "ACTION_HIDDEN_LOADING";
    public static final String ACTION_INIT_UMENG_SDK = "ACTION_INIT_UMENG_SDK";

    /**
     * The value is lowerCamelCase.
     */
    public final static String DELETE_LEANCLOUD_UNREAD_MESSAGE = "deleteLeancloudUnreadMessage";


    public static final String ACTION_SWITCH_CONTROLLER = "ACTION_SWITCH_CONTROLLER";

    public static final String EVENT_SHARE_MINI_GAME_SUCCESS = "EVENT_SHARE_MINI_GAME_SUCCESS";


    public static final String ACTION_PET_TRY_SKIN = "ACTION_PET_TRY_SKIN";
    public static final String ACTION_OPEN_CHAMPIONSHIP_HALL = "ACTION_OPEN_CHAMPIONSHIP_HALL";

    public static final String ACTION_LOCAL_MUSIC_UPLOAD_PROGRESS = "ACTION_LOCAL_MUSIC_UPLOAD_PROGRESS";
    public static final String ACTION_LOCAL_MUSIC_UPLOAD_STATUS = "ACTION_LOCAL_MUSIC_UPLOAD_STATUS";
    public static final String ACTION_UPLOAD_LOCAL_MUSIC = "ACTION_UPLOAD_LOCAL_MUSIC";
    public static final String  ACTION_QUERY_FRIENDS_IN_TIME = "ACTION_QUERY_FRIENDS_IN_TIME";
    public static final String  ACTION_OPEN_PET_HOME = "ACTION_OPEN_PET_HOME";
    public static final String  ACTION_RESUM_ROOM_NATIVE="ACTION_RESUM_ROOM_NATIVE";
    /**
     * The value "LEAVE_FLIGHT_ROOM" omits ACTION_ and CHESS from the identifier's wording.
     */
    public static final String  ACTION_LEAVE_FLIGHT_CHESS_ROOM="LEAVE_FLIGHT_ROOM";

    public static final String ACTION_MEDAL_DRESS="ACTION_MEDAL_DRESS";
    public static final String  ACTION_SYNC_PET_HOME_LV="ACTION_SYNC_PET_HOME_LV";

    /**
     * The value is lowerCamelCase and its spelling differs from the identifier, so only the
     * literal matches.
     */
    public final static String ACTION_REPORT_ADJUST_EVENT = "reportAdjuestEvent";
    public static final String ACTION_ENTER_CP_DETAIL="ACTION_ENTER_CP_DETAIL";
    public static final String ACTION_LAUNCH_COUPLE="ACTION_LAUNCH_COUPLE";
    public static final String ACTION_GO_ROCKET_LOBBY = "ACTION_GO_ROCKET_LOBBY";
    public static final String ACTION_GO_ROCKET_MATCH = "ACTION_GO_ROCKET_MATCH";
    public final static String CLEAR_APP_DATA = "CLEAR_APP_DATA";


    /**
     * This constant and the ones after it are lower-case parameter keys, except CANCEL, whose
     * value is upper case.
     */
    public static final String PLATFORM = "platform";
    public static final String ROOM_TYPE_LOWER = "room_type";
    public static final String ROOM_PASSWORD_LOWER = "room_password";
    public static final String ROOM_CHILD_TYPE = "child_type";
    public static final String ROOM_ID_LOWER = "room_id";
    public static final String ROOM_WHERE = "where";
    public static final String CANCEL = "CANCEL";
    public static final String SUD_TRAIN = "sud_train";
    public static final String URL = "url";
    public static final String PATH = "path";

    public static final String ACTION_GAME_RECORD_USER_INFO = "game_record_user_info";

    /**
     * The value "hig_rocket_home" shares only its first word with the identifier; the three HIG_
     * constants that follow are also lower-case keys.
     */
    public static final String ACTION_HIG_FIREFOX = "hig_rocket_home";
    public static final String HIG_LEFT = "slide_to_left";
    public static final String HIG_RIGHT = "slide_to_right";
    public static final String HIG_ACTIVE_COUNT = "active_count";

    public static final String ACTION_OPEN_DEVELOPER = "ACTION_OPEN_DEVELOPER";

    public static final String ACTION_SOLO_SING_HOME = "solo_sing_home";

    public static final String ACTION_OPEN_NEXUS_LIST = "ACTION_OPEN_NEXUS_LIST";

    public static final String ACTION_OPEN_GIFT_COLLECTION = "ACTION_OPEN_GIFT_COLLECTION";

    /**
     * The value drops the ACTION_ prefix.
     */
    public static final String ACTION_OPEN_REPAIR_TOOL = "OPEN_REPAIR_TOOL";

    public static final String ACTION_OPEN_SQUARE_VIDEO = "ACTION_OPEN_SQUARE_VIDEO";

    public static final String ACTION_RACT_APP_CONFIG = "ACTION_RACT_APP_CONFIG";

    public static final String ACTION_SET_APP_STYLE_KEY = "ACTION_SET_APP_STYLE_KEY";

    public static final String ACTION_UPDATE_JUDGE_SOUND = "ACTION_UPDATE_JUDGE_SOUND";

    public static final String ACTION_HIDE_CLOSE_BUTTON = "ACTION_HIDE_CLOSE_BUTTON"; //隱藏關閉按鍵

    public static final String UPDATE_ONE_SQUARE_MOMENT_INFO = "UPDATE_ONE_SQUARE_MOMENT_INFO"; //更新集市/廣場某一條動態的信息

    /**
     * Differs from ACTION_UPDATE_USERINFO only by the underscore between USER and INFO.
     */
    public final static String ACTION_UPDATE_USER_INFO = "ACTION_UPDATE_USER_INFO";

}
