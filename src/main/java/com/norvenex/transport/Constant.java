/*
 * Holds the shared keys that client code compares and sends: socket message types, JSON field
 * names, game and room types, roles, player states and relative request paths. It also computes
 * three base URLs lazily. getHttpUrl fills a private static cache on its first call from a config
 * lookup keyed by the package name, falling back to AppInfo.DEFAULT_URL. isProduct tests that
 * cached URL for a substring, and getHigHttpUrl and getPetHomeHttpUrl choose between fixed hosts
 * from that answer. Every URL method therefore goes through getHttpUrl first, and the cached
 * values are process-wide static state that nothing here resets.
 */
package com.norvenex.transport;

import android.text.TextUtils;

import cn.sytarex.support.BillingManager;

import com.garteria.AppInfo;

/**
 * Only static members, so no per-instance state exists. Most fields are compile-time constants,
 * which the Java compiler copies into each class that reads them. A changed value reaches a caller
 * only after that caller is recompiled.
 */
public class Constant {
    /**
     * Ends with "=", so a friend id is appended straight after it. For example, ACCEPT_FRIEND + 42
     * gives "/friend/accept?friend_id=42". REJECT_FRIEND follows the same pattern.
     */
    public static final String ACCEPT_FRIEND = "/friend/accept?friend_id=";
    public static final String ACTION = "action";
    /**
     * Stored as a bare count. Multiplied by SECONDS it gives 35 * 1000 = 35000, which is how a
     * millisecond value is derived from counts like this one.
     */
    public static final int ACTION_CHECK_TIME = 35;
    public static final String ACTION_CONTINUE = "continue";
    public static final String ACTION_ROBOT = "action_Robot";
    /**
     * Holds the same value as BLOCK. A receiver comparing strings with equals cannot tell which of
     * the two names a sender used.
     */
    public static final String ADD_BLACK = "block";
    public static final String ADD_COLLECT_ROOM = "add_collect_room";
    public static final String ADD_FRIEND_REQUEST = "/friend/add";
    public static final String ADV_FAIL = "adv_fail";
    public static final String ADV_FAIL_COUNT = "adv_fail_count";
    public static final String ADV_STATUS = "adv_status";
    public static final String ADV_SUCCESS = "adv_success";
    /**
     * Logger folder names end with "/", so appending a file name yields a path directly, e.g.
     * AGO_LOGGER + "a.txt" gives "ago_logger_en/a.txt". CRASH, GME_LOGGER, LOGGER, SUD_LOGGER and
     * VOLCANO_LOGGER follow the same form.
     */
    public static final String AGO_LOGGER = "ago_logger_en/";
    public static final String ALIVES = "alives";
    public static final String ALLOW = "allow";
    public static final String ANSWER_ROOM_PK = "answer_room_pk";
    public static final String APPEND_DURATION = "append_duration";
    public static final String APPEND_TIME = "append_time";
    public static final String APPEND_TIME_RESULT = "append_time_result";
    public static final String APPLY = "apply";
    public static final String APPLY_RESULT = "apply_result";
    public static final String APPLY_ROLE = "apply_role";
    public static final String APPLY_ROLE_RESULT = "apply_role_result";
    /**
     * APP_TYPE_WEREWOLF has the same value as ROLE_WOLF and WIN_Wolf. A bare "werewolf" string can
     * only be told apart by the key it was read from.
     */
    public static final String APP_TYPE_WEREWOLF = "werewolf";
    public static final String APP_TYPE_XIAOYU = "xiaoyu";
    public static final String ASSIGNED_ROLE = "assigned_role";
    public static final String AVATAR_LOWER = "avatar";
    public static final String BACKGROUND = "background";
    /**
     * Numeric codes like this one, CODE_1000, CODE_1032, ERROR_CODE_* and NO_RECOGNIZED are ints.
     * They can be compared with == or used as switch labels, unlike the string keys, which need
     * equals.
     */
    public static final int BALANCE_NO_ENOUGH = 1039;
    public static final String BLACK_MARKET = "black_marketeers";
    public static final String BLOCK = "block";
    public static final String BOOM = "boom";
    public static final String BOOM_ABLE = "can_boom";
    public static final String BOOM_AWAY = "boom_away";
    public static final String BOOM_AWAY_RESULT = "boom_away_result";
    public static final String BOOM_STATE = "boom_state";
    public static final String BROADCAST_SYSTEM_MSG = "broadcast_system_msg";
    public static final String CALL_TYPE_GAME = "game";
    public static final String CALL_TYPE_HIGH_LEVEL = "high_level";
    public static final String CALL_TYPE_JOY = "joy";
    public static final String CALL_TYPE_LANGUAGE = "language";
    public static final String CANCEL_COLLECT_ROOM = "cancel_collect_room";
    public static final String CANCEL_ROOM_PK = "cancel_room_pk";
    public static final String CAN_SAVE = "can_save";
    public static final String CAN_SPEAK = "can_speak";
    public static final String CARD_CHECK = "card_check";
    public static final String CARD_CHECK_RESULT = "card_check_result";
    public static final String CARD_TYPE = "card_type";
    public static final String CHANGE_PASSWORD = "change_password";
    public static final String CHANGE_USER_STATE = "change_user_state";
    /**
     * Unlike most socket keys, this value and CHAT_TIME are upper case. String.equals is
     * case-sensitive, so "chat_message" would not match it.
     */
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String CHAT_TIME = "CHAT_TIME";
    public static final String CHECK = "check";
    public static final String CHECKRESULT = "check_result";
    public static final String CHECK_UPGRADE = "check_upgrade";
    public static final String CHILD_TYPE = "child_type";
    public static final String CODE = "code";
    public static final int CODE_1000 = 1000;
    public static final int CODE_1032 = 1032;
    public static final String CONFIG_DATA = "config_data";
    public static final String CONTENT = "content";
    public static final String CONTINUE_LOGIN = "CONTINUE_LOGIN";
    public static final String CONVERSATION_TYPE = "conversationType";
    public static final String COUNT = "count";
    public static final String CRASH = "crash_cn/";
    /**
     * Also a bare count. DANGEROUS_TIME * SECONDS is 5 * 1000 = 5000.
     */
    public static final int DANGEROUS_TIME = 5;
    public static final String DATA = "data";
    public static final String DAYINDEX = "day_index";
    public static final String DEAD = "dead";
    public static final String DEATH = "death";
    public static final String DEATHINFO = "death_info";
    public static final String DEST_POSITION = "dest_position";
    public static final String DIRECTION = "direction";
    public static final String DISPLAY_TYPE = "display_type";
    public static final String DISPLAY_TYPE_SEAT = "seat";
    public static final String DISPLAY_TYPE_SING = "sing";
    public static final String DOWNLOAD_APK = "download_apk";
    public static final String DOWN_SEAT = "down_seat";
    public static final String DROP_MSG = "drop_msg";
    /**
     * The values grouped under DROP_MSG are plain words that other keys reuse. DROP_MSG_TYPE_CHAT
     * equals TYPE_CHAT, DROP_MSG_TYPE_GIFT equals GIFT_CHAT, and DROP_MSG_TYPE_ALL equals
     * MESSAGE_ALL. Only the key they are read from separates them.
     */
    public static final String DROP_MSG_TYPE_ALL = "all";
    public static final String DROP_MSG_TYPE_CHAT = "chat";
    public static final String DROP_MSG_TYPE_GIFT = "gift";
    public static final String DROP_MSG_TYPE_MY_GIFT = "mygift";
    public static final String DROP_MSG_TYPE_SYSTEM = "system";
    public static final String DURATION = "duration";
    public static final String EMPTY = "";
    /**
     * ENDSPEECH and END_SPEECH hold the identical string. Either name produces and matches the
     * same value.
     */
    public static final String ENDSPEECH = "end_speech";
    public static final String END_SPEECH = "end_speech";
    /**
     * The voice engine names are lower-case strings compared exactly, so only "gvoice" or "orbit"
     * match these two constants.
     */
    public static final String ENGINE_GVOICE = "gvoice";
    public static final String ENGINE_ORBIT = "orbit";
    public static final int ERROR_CODE_BUY_ERROR = 1001;
    public static final int ERROR_CODE_NOT_ENOUGH_MONEY = 1008;
    public static final int ERROR_CODE_SAFE_CLOCK_CLOSE = 1302;
    public static final String EVENT_CHAT = "EVENT_CHAT";
    public static final String EVENT_LEAVE_CHAT = "LEAVE_EVENT_CHAT";
    public static final String EVENT_START_BROWSABLE = "EVENT_START_BROWSABLE";
    public static final String EVENT_USER_LEAVE = "EVENT_USER_LEAVE";
    public static final String EVENT_USER_LEAVE_FROM_WEB = "EVENT_USER_LEAVE_FROM_WEB";
    public static final String EVENT_USER_MAIN_PAGE = "EVENT_USER_MAIN_PAGE";
    public static final String EVENT_USER_START = "EVENT_USER_START";
    public static final String EXPORT = "export";
    public static final String EXPORT_PAY = "export_pay";
    /**
     * Ends with "type=", so a type value is appended. For example, appending 5 gives
     * "/config/gg?type=5".
     */
    public static final String FACEBOO_ADV_CONFIG = "/config/gg?type=";
    public static final String FAILED = "failed";
    public static final String FIGHT_AWAY_RESULT = "fight_away_result";
    public static final String FORCE_SEAT = "force_seat";
    public static final String FREE = "free";
    public static final String FRIEND_DELETE = "/friend/delete";
    public static final String FRIEND_ID = "friend_id";
    public static final String FROM = "from";
    public static final String FROM_VIDEO_TO_AUDIO = "from_video_to_audio";
    public static final String GAMEOVER = "game_over";
    public static final String GAMEOVER_CUPID_WIN = "GAMEOVER_CUPID_WIN";
    public static final String GAMEOVER_PEOPLE_WIN = "GAMEOVER_PEOPLE_WIN";
    public static final String GAMEOVER_WOLF_WIN = "GAMEOVER_WOLF_WIN";
    public static final String GAME_ACTION = "game_action";
    /**
     * GAME_DOWN_SEAT equals DOWN_SEAT and GAME_UP_SEAT equals UP_SEAT. Code may use either name
     * for the same wire value.
     */
    public static final String GAME_DOWN_SEAT = "down_seat";
    public static final String GAME_LEVEL = "level";
    public static final String GAME_TYPE_AUDIO = "audio";
    /**
     * The value "hig_ludo" does not follow the constant's name. Matching is done on the value, so
     * incoming data must carry "hig_ludo" to equal this constant.
     */
    public static final String GAME_TYPE_FLIGHT = "hig_ludo";
    public static final String GAME_TYPE_HIGH_KING = "high_king";
    public static final String GAME_TYPE_KTV = "ktv";
    public static final String GAME_TYPE_NORMAL = "normal";
    public static final String GAME_TYPE_NORMAL_GUARD = "normal_guard";
    public static final String GAME_TYPE_PAIR = "pair";
    public static final String GAME_TYPE_PRE_SIMPLE = "pre_simple";
    public static final String GAME_TYPE_PRE_SIMPLE_NEW = "pre_simple_new";
    public static final String GAME_TYPE_PRIVACY = "privacy";
    public static final String GAME_TYPE_SIMPLE = "simple";
    /**
     * Each sized variant is a separate string. All of them start with "simple", so
     * startsWith("simple") matches every one, as well as GAME_TYPE_SIMPLE itself. equals matches
     * only the exact variant, e.g. "simple_10" equals GAME_TYPE_SIMPLE_10 and nothing else.
     */
    public static final String GAME_TYPE_SIMPLE_10 = "simple_10";
    public static final String GAME_TYPE_SIMPLE_6 = "simple_6";
    public static final String GAME_TYPE_SIMPLE_7 = "simple_7";
    public static final String GAME_TYPE_SIMPLE_8 = "simple_8";
    public static final String GAME_TYPE_SIMPLE_9 = "simple_9";
    public static final String GAME_TYPE_SPY = "undercover";
    public static final String GAME_UP_SEAT = "up_seat";
    /**
     * Request paths start with a slash and carry no scheme or host. They need a base URL in front
     * before they can be requested.
     */
    public static final String GET_CARD_LIST = "/wealth/unusedCards";
    public static final String GET_DRESS_CARD_LIST = "/gifts/decor_card/un_used_list";
    public static final String GET_PET_CARD_LIST = "/wealth/propCards";
    public static final String GET_SOUVENIR_LIST = "/gifts/gift_card/list_v1";
    /**
     * Several gift keys share values with general keys. GIFT_FROM equals FROM, GIFT_TO equals TO,
     * GIFT_TYPE equals TYPE, and GIFT_CHAT equals DROP_MSG_TYPE_GIFT.
     */
    public static final String GIFT_CHAT = "gift";
    public static final String GIFT_FROM = "from";
    public static final String GIFT_IMAGE = "image";
    public static final String GIFT_TICKET = "ticket";
    public static final String GIFT_TO = "to";
    public static final String GIFT_TYPE = "type";
    public static final String GIVE_UP_APPLY = "give_up_apply";
    public static final String GME_LOGGER = "gme_logger_en/";
    public static final String GOOGLE_PAY = "/pay/googlePay";
    public static final String GOOGLE_SUBS_PAY = "/vip/werewolf/active_android";
    public static final String GOT_ANSWER_ROOM_PK = "got_answer_room_pk";
    public static final String GOT_CANCEL_ROOM_PK = "got_cancel_room_pk";
    public static final String GOT_REQUEST_ROOM_PK = "got_request_room_pk";
    public static final String GRAFFITI = "graffiti";
    public static final String HAND_OVER = "hand_over";
    public static final String HAND_OVER_MASTER = "handover_master";
    public static final String HAND_OVER_RESULT = "hand_over_result";
    public static final String HIG = "hig";
    public static final String HIG_EMOTION = "hig_emotion";
    /**
     * Empty until getHigHttpUrl first runs. Only that method writes it, so once set it keeps the
     * chosen host for the rest of the process.
     */
    private static String HIG_HTTP_URL = "";
    public static final String HOST = "host";
    /**
     * Empty until getHttpUrl first runs. It is private, so reads go through the getters.
     * getPetHomeHttpUrl reads it directly, but only after its isProduct call has already run
     * getHttpUrl.
     */
    private static String HTTP_URL = "";
    public static final String ID = "id";
    public static final String ILLEGAL_STATE = "illegal_state";
    public static final String INITIATIVE_CHECK = "initiative_check";
    /**
     * All five INVITE constants hold "invite". Choosing one name over another changes nothing in
     * what is sent or matched.
     */
    public static final String INVITE = "invite";
    public static final String INVITE_TO_FRIEND = "invite";
    public static final String INVITE_TO_QQ = "invite";
    public static final String INVITE_TO_WEIXIN = "invite";
    public static final String INVITE_TO_WEIXIN_CIRCLE = "invite";
    public static final String IS_FRIEND = "IS_FRIEND";
    public static final String IS_KICKED = "is_kicked";
    public static final String IS_NOPLAY = "/isnoplay";
    public static final String JOIN_TIME_LIMIT = "joinTimeLimit";
    public static final String KICK_OUT = "kick_out";
    public static final String KILL = "kill";
    public static final String KILL_INFO = "kill_info";
    public static final String KILL_RESULT = "kill_result";
    public static final String LABEL_UPDATE = "set_audio_user_label";
    public static final String LAST_PROTECTED = "last_protected";
    public static final String LEANCLOUD_CN = "cn";
    /**
     * The LEANCLOUD_NODE*, LEANCLOUD_SERVER_API and LEANCLOUD_SERVER_RTM values are upper-case key
     * names. They name settings rather than carrying a setting value themselves.
     */
    public static final String LEANCLOUD_NODE = "LEANCLOUD_NODE";
    public static final String LEANCLOUD_NODE_CONFIG = "LEANCLOUD_NODE_CONFIG";
    public static final String LEANCLOUD_NODE_RN = "LEANCLOUD_NODE_RN";
    public static final String LEANCLOUD_NODE_RN_CONFIG = "LEANCLOUD_NODE_RN_CONFIG";
    public static final String LEANCLOUD_SERVER_API = "LEANCLOUD_SERVER_API";
    /**
     * The default API value uses an https scheme. The RTM default just below uses wss, the secure
     * WebSocket scheme. Each pairs with the key of the same prefix.
     */
    public static final String LEANCLOUD_SERVER_API_DEFAULT = "https://leanapi.example";
    /**
     * "None" is capitalised, so it does not equal NONE ("none") under equals. The two names are
     * not interchangeable.
     */
    public static final String LEANCLOUD_SERVER_NONE = "None";
    public static final String LEANCLOUD_SERVER_RTM = "LEANCLOUD_SERVER_RTM";
    public static final String LEANCLOUD_SERVER_RTM_DEFAULT = "wss://leanrtm.example";
    public static final String LEANCLOUD_US = "us";
    public static final String LEAVE = "leave";
    public static final String LEFT = "left";
    public static final String LEFT_TIME = "left_time";
    /**
     * Level limits are stored as strings and compared as text. To compare numerically,
     * Integer.parseInt turns "15" into 15, and LEVEL_LIMIT_NONE parses to 0, the smallest of the
     * four.
     */
    public static final String LEVEL_LIMIT_15 = "15";
    public static final String LEVEL_LIMIT_30 = "30";
    public static final String LEVEL_LIMIT_50 = "50";
    public static final String LEVEL_LIMIT_NONE = "0";
    public static final String LIKE_ROOM = "like_room";
    public static final String LIMIT = "limit";
    public static final String LINK = "link";
    public static final String LINK_RESULT = "link_result";
    /**
     * A long, not an int. 8000 equals 8 * SECONDS, and LOADING_DURATION's 5000 equals 5 * SECONDS.
     */
    public static final long LOADING_DELAY = 8000;
    public static final long LOADING_DURATION = 5000;
    public static final String LOCK = "lock";
    public static final String LOGGER = "logger_cn/";
    public static final String MAIN_TYPE = "main_type";
    public static final String MARK = "mark";
    public static final int MASTER_POSITION = 0;
    public static final int MAX_CHAIR = 8;
    /**
     * MAX_RETRY (20) and MAX_RETRY_COUNT (3) are separate limits with similar names. Callers must
     * pick the one whose value they need.
     */
    public static final int MAX_RETRY = 20;
    public static final int MAX_RETRY_COUNT = 3;
    public static final String MEDIA_SEER_GUARD_WITCH_WOLF = "MEDIA_SEER_GUARD_WITCH_WOLF";
    public static final String MEDIA_SEER_GUARD_WOLF = "MEDIA_SEER_GUARD_WOLF";
    public static final String MEDIA_SEER_WITCH_WOLF = "MEDIA_SEER_WITCH_WOLF";
    public static final String MEDIA_SEER_WOLF = "MEDIA_SEER_WOLF";
    /**
     * The per-seat names follow "member_" + n + "_speak" for n from 1 to 12. For n = 7 this gives
     * "member_7_speak", which equals MEMBER_7_SPEAK. MEMBER_SELF_SPEAK uses "self" in place of a
     * number.
     */
    public static final String MEMBER_10_SPEAK = "member_10_speak";
    public static final String MEMBER_11_SPEAK = "member_11_speak";
    public static final String MEMBER_12_SPEAK = "member_12_speak";
    public static final String MEMBER_1_SPEAK = "member_1_speak";
    public static final String MEMBER_2_SPEAK = "member_2_speak";
    public static final String MEMBER_3_SPEAK = "member_3_speak";
    public static final String MEMBER_4_SPEAK = "member_4_speak";
    public static final String MEMBER_5_SPEAK = "member_5_speak";
    public static final String MEMBER_6_SPEAK = "member_6_speak";
    public static final String MEMBER_7_SPEAK = "member_7_speak";
    public static final String MEMBER_8_SPEAK = "member_8_speak";
    public static final String MEMBER_9_SPEAK = "member_9_speak";
    public static final String MEMBER_SELF_SPEAK = "member_self_speak";
    public static final String MESSAGE = "message";
    public static final String MESSAGE_ALL = "all";
    public static final String MESSAGE_CHANNEL = "channel";
    public static final String MESSAGE_DEATH = "death";
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final String MESSAGE_TYPE_CHAT = "MESSAGE_TYPE_CHAT";
    /**
     * The value is "state", not "model". Anything reading or writing this key sees "state".
     */
    public static final String MODEL = "state";
    public static final String MSG = "msg";
    public static final String MSG_ID = "msg_id";
    public static final String MUTE_ALL = "mute_all";
    public static final String NAME_LOWER = "name";
    public static final String NONE = "none";
    public static final String NOT_ENOUGH_CARD = "not_enough_card";
    public static final String NOT_ENOUGH_ROLES = "not_enough_roles";
    public static final int NO_RECOGNIZED = 1020;
    public static final int NO_RES = -1;
    public static final String OBSERVER_JOIN = "observer_join";
    public static final String OBSERVER_LEAVE = "observer_leave";
    public static final String OLIVE_CHANGE = "olive_changed";
    public static final String OPEN_BOX = "open_box";
    public static final String OPEN_VIDEO = "open_video";
    public static final String OPERATOR_MSG = "operator_msg";
    public static final int OVER_POSITION = 10086;
    public static final String PARAMETER_FRIEND_ID = "friend_id";
    public static final String PARAMETER_ROOM_ID = "room_id";
    public static final String PARAMETER_TITLE = "title";
    public static final String PARAMETER_USER_ID = "user_id";
    public static final String PASSWORD = "password";
    public static final String PING = "ping";
    public static final String PLAY_MEDIA = "PLAY_MEDIA";
    public static final String PLAY_VOICE = "play_voice";
    public static final String POISON = "poison";
    public static final String POISON_RESULT = "poison_result";
    public static final String POSITION = "position";
    public static final String POSITIONS = "positions";
    public static final String PREMISSION_KEY = "premission_key";
    public static final String PREPARE = "prepare";
    public static final String PREPARE_TIME = "prepare_time";
    public static final String PROTECT = "protect";
    public static final String PROTECT_RESULT = "protect_result";
    /**
     * Both share-case paths end with "version=", so a version string is appended. The CN variant
     * asks a V2 path with a different type parameter.
     */
    public static final String PUBLIC_SHARE_CASE = "/share_case/get_share_case_from_client_V3?type=werewolf&version=";
    public static final String PUBLIC_SHARE_CASE_CN = "/share_case/get_share_case_from_client_V2?type=kuaiwan&version=";
    public static final String REJECT_FRIEND = "/friend/reject?friend_id=";
    public static final String REJECT_RESET_MASTER = "reject_reset_master";
    public static final String REMOVE = "remove";
    public static final String REPORT_ABUSE = "abuse";
    public static final String REPORT_AD = "ad";
    public static final String REPORT_CHEAT = "cheat";
    public static final String REPORT_ESCAPE = "escape";
    public static final String REPORT_GANG_UP = "gang_up";
    public static final String REPORT_PRE_JOIN = "pre_join";
    public static final String REPORT_SEX = "sex";
    public static final String REPORT_TROUBLE = "trouble";
    public static final String REPORT_URL = "/account/report";
    public static final String REQUEST_NAME = "REQUEST_NAME";
    public static final String REQUEST_RESET_MASTER = "request_reset_master";
    public static final String REQUEST_ROOM_PK = "request_room_pk";
    public static final String REQUEST_URL_KEY = "REQUEST_URL";
    public static final String RES = "res";
    public static final String RESET_MASTER = "reset_master";
    public static final String RESET_MASTER_RESULT = "reset_master_result";
    public static final String RESTORE_ROOM = "restore_room";
    public static final String RIGHT = "right";
    /**
     * These are fixed script identifiers. The digit in each constant name does not follow from its
     * value, e.g. ROBOT_7 holds "script1_5_1_v3".
     */
    public static final String ROBOT_1 = "script1_1_start_v3";
    public static final String ROBOT_2 = "script1_1_1_v3";
    public static final String ROBOT_3 = "script1_3_1_v3";
    public static final String ROBOT_4 = "script1_3_2_v4";
    public static final String ROBOT_5 = "script1_4_1_v4";
    public static final String ROBOT_7 = "script1_5_1_v3";
    public static final String ROBOT_8 = "script1_5_2_v3";
    public static final String ROBOT_9 = "script1_6_1_v3";
    /**
     * The ROB_SING keys are upper-case event names, distinct from the lower-case socket keys
     * elsewhere in this class.
     */
    public static final String ROB_SING_COME_ON = "ROB_SING_COME_ON";
    public static final String ROB_SING_FAIL = "ROB_SING_FAIL";
    public static final String ROB_SING_FULL = "ROB_SING_FULL";
    public static final String ROB_SING_GO = "ROB_SING_GO";
    public static final String ROB_SING_IN = "ROB_SING_IN";
    public static final String ROB_SING_NEXT = "ROB_SING_NEXT";
    public static final String ROB_SING_NO_ONE = "ROB_SING_NO_ONE";
    public static final String ROB_SING_SUCCEED = "ROB_SING_SUCCEED";
    public static final String ROCKET_FINISH_LOAD = "rocket_finish_load";
    public static final String ROLE = "role";
    /**
     * Role values are lower-case strings. ROLE_WOLF equals WIN_Wolf and ROLE_PEOPLE equals
     * WIN_PEOPELE, so a winner value can be compared directly against a role.
     */
    public static final String ROLE_CUPID = "cupid";
    public static final String ROLE_GUARD = "guard";
    public static final String ROLE_HUNTER = "hunter";
    public static final String ROLE_PEOPLE = "people";
    public static final String ROLE_SEER = "seer";
    public static final String ROLE_WEREWOLF_KING = "werewolf_king";
    public static final String ROLE_WITCH = "witch";
    public static final String ROLE_WOLF = "werewolf";
    public static final String ROOM_CODE = "room_code";
    public static final String ROOM_ENTER_FROM = "entry_from";
    public static final String ROOM_PASSWORD = "password";
    public static final int RX_BACK_PRESSURE = 500;
    public static final String SAVE = "save";
    public static final String SAVE_RESULT = "save_result";
    public static final String SEAT_TIP = "seat_tip";
    /**
     * A multiplier from seconds to milliseconds. Counts such as ACTION_CHECK_TIME or
     * DANGEROUS_TIME become milliseconds through it, e.g. 5 * SECONDS = 5000.
     */
    public static final int SECONDS = 1000;
    public static final String SEER_CHECK = "seer_check";
    public static final String SELF_SPEECH = "SELF_SPEECH";
    public static final String SELF_SPEECH_DANGER = "SELF_SPEECH_DANGER";
    public static final String SEND_GRAFFITI_GIFT = "send_graffiti_gift";
    public static final String SEND_GRAFFITI_GIFT_CARD = "send_graffiti_gift_card";
    public static final String SERVER_GET_LOCATION = "lc";
    public static final String SHARE = "share";
    /**
     * Not final, so the compiler does not inline it and any code may reassign it. It is a
     * String.format pattern with two %s slots, room id then password.
     * String.format(SHARE_AUDIO_URL, "123", "abc") gives
     * "/share/?roomid=123&type=audio&password=abc".
     */
    public static String SHARE_AUDIO_URL = "/share/?roomid=%s&type=audio&password=%s";
    /**
     * SHARE_TO_QQ and SHARE_TO_WEIXIN hold the same value. SHARE_TO_WEIXIN_CIRCLE is the only
     * distinct share target here.
     */
    public static final String SHARE_TO_QQ = "share_to_weixin_qq";
    public static final String SHARE_TO_WEIXIN = "share_to_weixin_qq";
    public static final String SHARE_TO_WEIXIN_CIRCLE = "share_to_wxwall";
    public static final String SHERIFF_RESULT = "sheriff_result";
    public static final String SHOW_EMOTION = "show_emoticon";
    public static final String SHOW_GAME = "show_game_emoticon";
    public static final String SIGNATURE = "signature";
    public static final String SKIPED = "skiped";
    public static final String SOCKET_SEND_CARD = "send_card";
    /**
     * Each send action comes as a single-target key and a "_to_all_seat" key for cards, gifts and
     * souvenirs. SOCKET_SEND_GIFT_GIFT_TYPE and SOCKET_SEND_GIFT_SOUVENIR_TYPE both hold
     * "gift_type". SOCKET_SEND_GIFT_CARD_TYPE equals CARD_TYPE.
     */
    public static final String SOCKET_SEND_CARD_BY_SEAT = "send_card_to_all_seat";
    public static final String SOCKET_SEND_COUNT_TYPE = "send_count";
    public static final String SOCKET_SEND_GIFT = "send_gift_v1";
    public static final String SOCKET_SEND_GIFT_BY_SEAT = "send_gift_to_all_seat";
    public static final String SOCKET_SEND_GIFT_CARD_TYPE = "card_type";
    public static final String SOCKET_SEND_GIFT_GIFT_TYPE = "gift_type";
    public static final String SOCKET_SEND_GIFT_OPEN_LOCK = "open_lock";
    public static final String SOCKET_SEND_GIFT_PEER_ID = "peer_id";
    public static final String SOCKET_SEND_GIFT_PEER_IDS = "peer_ids";
    public static final String SOCKET_SEND_GIFT_SOUVENIR_TYPE = "gift_type";
    public static final String SOCKET_SEND_SOUVENIR = "send_gift_card_v1";
    public static final String SOCKET_SEND_SOUVENIR_BY_SEAT = "send_gift_card_to_all_seat";
    public static final String SOUND = "sound";
    public static final String SOUND_APPLAUSE = "play_applause";
    public static final String SPACE_STR = "";
    public static final String SPEAK = "speak";
    public static final String SPEECH = "speech";
    public static final String SPEECH_DANGER_TIME = "SPEECH_DANGER_TIME";
    public static final String SPEECH_DIRECTION = "speech_direction";
    public static final String SPEECH_DIRECTION_RESULT = "speech_direction_result";
    public static final String START = "start";
    public static final String START_ROOM_PK = "start_room_pk";
    /**
     * State values partly reuse action values. STATE_BOOM equals BOOM, and STATE_BOOM_AWAY equals
     * BOOM_AWAY. STATE_POISON is "poisoned", which does not equal POISON ("poison").
     */
    public static final String STATE_ALIVE = "alive";
    public static final String STATE_BOOM = "boom";
    public static final String STATE_BOOM_AWAY = "boom_away";
    public static final String STATE_KILLED = "killed";
    public static final String STATE_LEAVED = "leaved";
    public static final String STATE_LINKED = "linked";
    public static final String STATE_POISON = "poisoned";
    public static final String STATE_TOKEN_AWAY = "token_away";
    public static final String STATE_VOTED = "voted";
    public static final String STAY_TIME = "stay_time";
    public static final String STOP_MEDIA = "STOP_MEDIA";
    public static final String STOP_ROOM_PK = "stop_room_pk";
    public static final String SUCCESS = "success";
    public static final String SUD_LOGGER = "sud_logger_cn/";
    public static final String SUD_READY = "sud_ready";
    public static final String SUNSET = "sunset";
    public static final String SUNSET_NORMAL_PEOPLE = "SUNSET_NORMAL_PEOPLE";
    public static final String SUNSET_ONLY_SEER = "SUNSET_ONLY_SEER";
    public static final String SUNSET_WITHOUT_SEER = "SUNSET_WITHOUT_SEER";
    public static final String SUNSET_WITH_SEER = "SUNSET_WITH_SEER";
    public static final String SUNUP = "sunup";
    public static final String SUNUP_WITH_SHERIFF = "sunup_sheriff";
    public static final String SYSTEM_MSG = "system_msg";
    public static final String SYSTEM_MSG_TYPE_DIALOG = "dialog";
    public static final String SYSTEM_MSG_TYPE_TEXT = "text";
    public static final String SYSTEM_MSG_TYPE_TOAST = "toast";
    public static final String TAKEAWAY = "take_away";
    public static final String TAKE_AWAY_RESULT = "take_away_result";
    public static final int TEMPORARY_POSITION = -101;
    public static final String THEME = "theme";
    public static final String THUMBNAIL = "thumbnail";
    public static final String TITLE = "title";
    public static final String TO = "to";
    public static final String TYPE = "type";
    public static final String TYPE_ADD_FRIEND = "add_friend";
    /**
     * Ad type ids run from 1 to 6, one value each. They are declared in alphabetical order rather
     * than numeric order, e.g. TYPE_ENTER_GAME_ADV is 1 and TYPE_DISK_ADV is 6.
     */
    public static final int TYPE_AWARD_ADV = 3;
    public static final int TYPE_BANNER_ADV = 5;
    public static final String TYPE_CHAT = "chat";
    public static final int TYPE_DIE_ADV = 2;
    public static final int TYPE_DISK_ADV = 6;
    public static final String TYPE_ENTER = "enter";
    public static final int TYPE_ENTER_GAME_ADV = 1;
    public static final String TYPE_ENTER_SERVER = "enter_server";
    public static final int TYPE_GAME_OVER_ADV = 4;
    public static final String TYPE_JOIN = "join";
    public static final String TYPE_PREPARE = "prepare";
    public static final String TYPE_UNPREPARE = "unprepare";
    public static final String TYPE_UPDATE_MASTER = "update_master";
    /**
     * TYPE_VOTE_RESULT_DEATH equals DEATH and MESSAGE_DEATH. A "death" value only means a vote
     * result when read from a vote-result field.
     */
    public static final String TYPE_VOTE_RESULT_DEATH = "death";
    public static final String TYPE_VOTE_RESULT_EQUAL = "equal";
    public static final String TYPE_VOTE_RESULT_NO_DEATH = "no_death";
    public static final String UID = "uid";
    public static final String UNACTIVE_WARNING = "unactive_warning";
    public static final String UNLOCK = "unlock";
    public static final String UNMUTE_ALL = "unmute_all";
    public static final String UNMUTE_SEND = "unmute_send";
    public static final String UNPREPARE = "unprepare";
    public static final String UNSPEAK = "unspeak";
    public static final String UN_BLACK = "unblock_user";
    public static final String UPDATE_BACKGROUND = "update_background";
    public static final String UPDATE_CONFIG = "update_config";
    public static final String UPDATE_CONFIG_AUDIO = "update_config_audio";
    public static final String UPDATE_KTV_BACKGROUND = "update_ktv_background";
    public static final String UPDATE_ROOM_CHILD_TYPE = "update_child_type";
    public static final String UPDATE_ROOM_PK = "update_room_pk";
    public static final String UPDATE_ROOM_TYPE = "update_room_type";
    public static final String UPDATE_TITLE = "update_title";
    public static final String UP_SEAT = "up_seat";
    public static final String UP_SEAT_WARNING = "up_seat_warning";
    public static final String URI_APP_UPDATE = "/upgrade";
    public static final String URI_TASK_DO = "/task/do";
    public static final String URL = "url";
    public static final String URL_TYPE_DEFAULT = "type_default";
    public static final String URL_VOICE_EMOTIONS = "/config/audio_emoticon";
    public static final String USERNAME = "username";
    public static final String USERS = "users";
    public static final String USER_CHAT_TYPE = "USER_CHAT_TYPE";
    public static final String USER_DETAIL_REQUEST = "/user/info";
    public static final String USER_ICON = "USER_ICON";
    public static final String USER_ID = "USER_ID";
    /**
     * Three spellings of the same idea: "USER_ID", "userId" and "user_id". The last equals
     * PARAMETER_USER_ID. Pick the one matching the format the other side expects.
     */
    public static final String USER_ID_CAMEL = "userId";
    public static final String USER_ID_LOWER = "user_id";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_SEX = "USER_SEX";
    public static final String VOICE_BLACK_LIST = "block_user_list";
    public static final String VOICE_COUNT = "count";
    public static final String VOICE_TITLE = "title";
    public static final String VOICE_TITLE_TYPE = "type";
    public static final String VOLCANO_LOGGER = "volcano_logger_en/";
    public static final String VOTE = "vote";
    public static final String VOTE_RESULT = "vote_result";
    /**
     * VOTE_TYPE equals TYPE. VOTE_TYPE_APPLY and VOTE_TYPE_KILL equal APPLY and KILL.
     */
    public static final String VOTE_TYPE = "type";
    public static final String VOTE_TYPE_APPLY = "apply";
    public static final String VOTE_TYPE_KILL = "kill";
    public static final String WAITING_READY = "waiting_ready";
    public static final String WAKE_TO_KILL = "wake_to_kill";
    /**
     * WIN_PEOPELE keeps that spelling in its name. Its value is "people", equal to ROLE_PEOPLE.
     */
    public static final String WIN_PEOPELE = "people";
    public static final String WIN_THIRD = "third_party";
    public static final String WIN_Wolf = "werewolf";

    /**
     * Has no body. Calling it only forces this class to load and initialise. That sets HTTP_URL
     * and HIG_HTTP_URL to empty and SHARE_AUDIO_URL to its pattern, if that has not happened
     * already.
     */
    public static void init() {
    }

    /** Cached request URL; falls back to the default when none is stored. */
    public static String getHttpUrl() {
        // An empty string marks "not loaded yet". The lookup runs on the first call and again on
        // any later call while the cache is still empty.
        if (HTTP_URL.isEmpty()) {
            // The literal keys repeat the values of REQUEST_NAME and REQUEST_URL_KEY, and the
            // package name from AppInfo selects the entry. Changing either constant does not
            // change this lookup.
            HTTP_URL = BillingManager.getConfigValue("REQUEST_NAME", AppInfo.getPackageName(), "REQUEST_URL");
            // TextUtils.isEmpty is true for both null and a zero-length string, so a missing or
            // blank config value falls back to AppInfo.DEFAULT_URL.
            if (TextUtils.isEmpty(HTTP_URL)) {
                HTTP_URL = AppInfo.DEFAULT_URL;
            }
        }
        // Later calls return the cached string without another config lookup, as long as the cache
        // is non-empty.
        return HTTP_URL;
    }

    public static String getHigHttpUrl() {
        // Decided once. The first call asks isProduct, which loads HTTP_URL as a side effect. Its
        // answer is then frozen in HIG_HTTP_URL, so later calls never re-evaluate the choice.
        if (HIG_HTTP_URL.isEmpty()) {
            // The production branch uses an https host. The other branch uses a plain http host
            // with an explicit port.
            if (isProduct()) {
                HIG_HTTP_URL = "https://gateway.example";
            } else {
                HIG_HTTP_URL = "http://staging.example:9500";
            }
        }
        return HIG_HTTP_URL;
    }

    public static String getPetHomeHttpUrl() {
        // Nothing is cached here, so isProduct runs on every call. After the first call it only
        // reads the cached HTTP_URL and does a substring test.
        if (isProduct()) {
            return "https://pethome.example";
        }
        // HTTP_URL was filled by the isProduct call above, so this returns the same value
        // getHttpUrl would.
        return HTTP_URL;
    }

    public static boolean isProduct() {
        // Calls getHttpUrl, so the first isProduct call also triggers the config lookup. contains
        // is a case-sensitive substring test over the whole URL: "hati" anywhere, host or path,
        // gives true, while "HATI" gives false.
        return getHttpUrl().contains("hati");
    }
}
