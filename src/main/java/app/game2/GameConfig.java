/*
 * Holds string keys, message and action type names, role names, server request paths and small
 * numeric codes for the game client, plus three mutable static URLs. Several differently named
 * constants hold the same string, so a comparison by value cannot tell them apart. setServerUrl
 * and setShareUrls overwrite the URL fields directly. loadShareUrls copies saved values from
 * PreferenceStore and leaves a field unchanged when its stored value is empty. Whichever of
 * setShareUrls and loadShareUrls runs last decides the share fields.
 */
package app.game2;

import android.content.Context;
import android.text.TextUtils;

import app.util4.PreferenceStore;

public class GameConfig {

    /**
     * Fixed base addresses: the first uses the https scheme, the second the wss scheme, which is a
     * TLS WebSocket connection. Both are final, unlike serverUrl further down, which can be
     * replaced at run time.
     */
    public static final String LEANCLOUD_API_URL = "https://api.example";
    public static final String LEANRTM_URL = "wss://rtm.example";
    /**
     * Keys whose string value repeats the constant's own name. LEANCLOUD_NODE and
     * LEANCLOUD_NODE_CONFIG further down follow the same pattern.
     */
    public static final String LEANCLOUD_SERVER_API = "LEANCLOUD_SERVER_API";
    public static final String LEANCLOUD_SERVER_RTM = "LEANCLOUD_SERVER_RTM";
    public static final String LEANCLOUD_NODE_RN = "LEANCLOUD_NODE_RN";
    public static final String LEANCLOUD_NODE_RN_CONFIG = "LEANCLOUD_NODE_RN_CONFIG";
    /**
     * Paths ending in "version=", so the version is concatenated straight onto them. For example,
     * KUAIWAN_SHARE_CASE_PATH + "12" ends in "type=kuaiwan&version=12". The two paths differ only
     * in the type parameter.
     */
    public static final String WEREWOLF_SHARE_CASE_PATH = "/share_case/get_share_case_from_client_V2?type=werewolf&version=";
    public static final String KUAIWAN_SHARE_CASE_PATH = "/share_case/get_share_case_from_client_V2?type=kuaiwan&version=";
    public static final String SINGLE = "SINGLE";
    public static final String FAMILY = "FAMILY";
    /**
     * Values 2000 and 5000, which are two and five seconds when read as milliseconds, the unit
     * that Thread.sleep and Android Handler delays take.
     */
    public static final long TWO_SECONDS = 2000L;
    public static final long FIVE_SECONDS = 5000L;
    /**
     * Lookup names used by loadShareUrls: REQUEST_NAME is passed together with REQUEST_URL to read
     * shareUrl, and together with REQUEST_AUDIO_URL to read audioShareUrl.
     */
    public static final String REQUEST_URL = "REQUEST_URL";
    public static final String REQUEST_NAME = "REQUEST_NAME";
    public static final String REQUEST_AUDIO_URL = "REQUEST_AUDIO_URL";
    public static final String TEMPORARY_MSG = "temporary_msg";
    /**
     * Relative directory names with a trailing slash, so a file name can be appended directly:
     * LOGGER_PATH + "a.log" gives "logger/a.log".
     */
    public static final String LOGGER_PATH = "logger/";
    public static final String CRASH_PATH = "crash/";
    public static final String SHARE = "share";
    /**
     * Leading slash and no query, unlike the paths ending in "=" that expect a value appended.
     */
    public static final String AUDIO_EMOTICON_PATH = "/config/audio_emoticon";

    /**
     * ROOM_ID and USER_ID hold upper-case strings, while ROOM_ID_KEY and USER_ID_KEY hold
     * "room_id" and "user_id". String.equals is case-sensitive, so the two sets never match each
     * other.
     */
    public static final String ROOM_ID = "ROOM_ID";
    public static final String USER_ID = "USER_ID";
    public static final String LINKED = "linked";
    public static final String DISPLAY_TYPE = "display_type";
    public final static String CHANNEL = "channel";

    /**
     * The values here mix conventions: MSG_ID is snake case, CONVERSATION_TYPE is camel case and
     * most others are upper case. Each key matches only its exact spelling.
     */
    public final static String MSG_ID = "msg_id";
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final String MESSAGE_TYPE_CHAT = "MESSAGE_TYPE_CHAT";
    public static final String CONVERSATION_ID = "CONVERSATION_ID";
    public static final String IS_SINGLE_CHAT = "IS_SINGLE_CHAT";
    public static final String CONVERSATION_TYPE = "conversationType";
    public static final String UID = "uid";
    public static final String MSG = "msg";
    public static final String CODE = "code";
    public static final String IS_FRIEND = "IS_FRIEND";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ICON = "USER_ICON";
    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String CHAT_TIME = "CHAT_TIME";
    public static final String USER_CHAT_TYPE = "USER_CHAT_TYPE";
    public static final String USER_SEX = "USER_SEX";
    public static final String INTENT = "INTENT";
    public static final String GIFT_NAME = "GIFT_NAME";
    public static final String GIFT_REBATE = "GIFT_REBATE";
    public static final String GIFT_REBATE_DATA = "GIFT_REBATE_DATA";
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String MINI_GAME_TYPE = "MINI_GAME_TYPE";
    public static final String MINI_GAME_NAME = "MINI_GAME_NAME";
    public static final String MINI_GAME_ICON = "MINI_GAME_ICON";
    public static final String MINI_COUNTDOWN_TIME = "MINI_COUNTDOWN_TIME";
    public static final String PRIVACY_COUNTDOWN_TIME = "PRIVACY_COUNTDOWN_TIME";
    public static final String SELF_SPEECH_DANGER = "SELF_SPEECH_DANGER";
    public static final String SELF_SPEECH = "SELF_SPEECH";
    public static final String SPEECH_DANGER_TIME = "SPEECH_DANGER_TIME";

    /**
     * TITLE_KEY, TITLE_ALT and TITLE all hold "title", so any of the three stands for the same
     * string.
     */
    public static final String PER_SIMPLE_NEW = "pre_simple_new";
    public static final String SIMPLE_10 = "simple_10";
    public static final String TITLE_KEY = "title";
    public static final String PRE_SIMPLE = "pre_simple";
    public static final String KICK_OUT = "kick_out";
    public static final String VOTE = "vote";
    public static final String EXPORT = "export";
    public static final String TITLE_ALT = "title";
    public static final String SHARE_TO_WEIXIN_QQ = "share_to_weixin_qq";
    public static final String READ = "READ";
    public static final String EXPORT_PAY = "export_pay";
    public static final String CONFIG_DATA = "config_data";
    public static final String SHOW_EMOTICON = "show_emoticon";
    public static final String SHARE_TO_WXWALL = "share_to_wxwall";
    public static final String SHERIFF_RESULT = "sheriff_result";
    public static final String APPLY = "apply";
    public static final String IMAGE = "image";
    public static final String GIFT = "gift";
    public static final String INVITE = "invite";
    public static final String CHEAT = "cheat";

    public static final String DIALOG = "dialog";
    public static final String URL = "url";
    public static final String DURATION = "duration";
    /**
     * The value is spelled differently from the constant name. What other code receives is the
     * value, so searching by the name's spelling will not find the string.
     */
    public static final String APPROVE_FRIEND = "APPREOVE_FRIEND";
    public static final String ADD_FRIEND = "add_friend";
    public static final String PASSWORD = "password";
    public static final String RESTORE_ROOM = "restore_room";
    /**
     * Role names as lower-case strings. WEREWOLF_ROLE below holds "werewolf", the same value as
     * WEREWOLF_TAG, WEREWOLF_2 and WerewolfConstants.WEREWOLF_GAME.
     */
    public static final String PEOPLE_ROLE = "people";
    public static final String WEREWOLF_KING_ROLE = "werewolf_king";
    public static final String UPDATE_BACKGROUND = "update_background";
    public static final String RESET_MASTER = "reset_master";
    public static final String HANDOVER_MASTER = "handover_master";
    public static final String UPDATE_CONFIG = "update_config";
    public static final String UPDATE_ROOM_TYPE = "update_room_type";
    public static final String UPDATE_TITLE = "update_title";
    public static final String CHANGE_USER_STATE = "change_user_state";
    public static final String WEREWOLF_ROLE = "werewolf";
    public static final String CONTINUE = "continue";
    public static final String DEAD = "dead";
    public static final String MUTE_ALL = "mute_all";
    public static final String UNMUTE_ALL = "unmute_all";

    public static final String BLACK_MARKETEERS = "black_marketeers";
    public static final String SEER_ROLE = "seer";
    public static final String WITCH_ROLE = "witch";
    public static final String HUNTER_ROLE = "hunter";
    public static final String GUARD_ROLE = "guard";
    public static final String CUPID_ROLE = "cupid";
    public static final String DEATH_INFO = "death_info";
    public static final String KILL_RESULT = "kill_result";
    public static final String COUNT = "count";
    public static final String POISON_RESULT = "poison_result";
    public static final String PROTECT_RESULT = "protect_result";
    public static final String LAST_PROTECTED = "last_protected";
    /**
     * As with APPROVE_FRIEND, the value's spelling differs from the constant name.
     */
    public static final String PERMISSION_KEY = "premission_key";
    /**
     * The value has mixed case, and String.equals is case-sensitive, so "action_robot" would not
     * match it.
     */
    public static final String ACTION_ROBOT = "action_Robot";
    public static final String ROOM_CODE = "room_code";
    public static final String PLAY_VOICE = "play_voice";
    public static final String USER_ID_KEY = "user_id";
    public static final String ROOM_ID_KEY = "room_id";
    /**
     * This is an int rather than a String, so it compares with numbers, not with the text "-1".
     */
    public static final int MINUS_ONE = -1;
    public static final String SEAT = "seat";
    public static final String TO = "to";
    public static final String CHAT = "chat";
    public static final String BACKGROUND = "background";
    public static final String NONE = "none";
    public static final String SEND_GIFT_V1 = "send_gift_v1";
    public static final String SEND_GIFT_CARD_V1 = "send_gift_card_v1";
    public static final String SEND_CARD = "send_card";
    public static final String HIGH_LEVEL = "high_level";
    public static final String NORMAL_GUARD = "normal_guard";
    public static final String HIGH_KING = "high_king";
    public static final String GANG_UP = "gang_up";
    public static final String LINK = "link";
    public static final String POISONED = "poisoned";

    public static final String PREPARE = "prepare";
    /**
     * The game-over outcomes use upper-case values, while the action names around them are lower
     * case.
     */
    public static final String GAMEOVER_WOLF_WIN = "GAMEOVER_WOLF_WIN";
    public static final String GAMEOVER_CUPID_WIN = "GAMEOVER_CUPID_WIN";
    public static final String GAMEOVER_PEOPLE_WIN = "GAMEOVER_PEOPLE_WIN";
    public static final String HAND_OVER = "hand_over";
    public static final String REQUEST_RESET_MASTER = "request_reset_master";
    public static final String RESET_MASTER_RESULT = "reset_master_result";
    public static final String REJECT_RESET_MASTER = "reject_reset_master";
    public static final String POISON = "poison";
    public static final String UNACTIVE_WARNING = "unactive_warning";

    public static final String CHECK_UPGRADE = "check_upgrade";
    public static final String LEANCLOUD_NODE = "LEANCLOUD_NODE";
    public static final String LEANCLOUD_NODE_CONFIG = "LEANCLOUD_NODE_CONFIG";

    /**
     * Event names whose values repeat their names in upper case.
     */
    public static final String EVENT_START_BROWSABLE = "EVENT_START_BROWSABLE";
    public static final String EVENT_CHAT = "EVENT_CHAT";
    /**
     * A numeric code named by its own value. CODE_1008, CODE_500, CODE_1020, CODE_1001, CODE_1032
     * and CODE_MINUS_101 follow the same pattern, and each holds exactly the number in its name.
     */
    public static final int CODE_1039 = 1039;
    public static final String LEAVE_EVENT_CHAT = "LEAVE_EVENT_CHAT";
    public static final String EVENT_USER_MAIN_PAGE = "EVENT_USER_MAIN_PAGE";
    public static final String EVENT_USER_LEAVE = "EVENT_USER_LEAVE";
    public static final String EVENT_USER_START = "EVENT_USER_START";
    public static final String EVENT_USER_LEAVE_FROM_WEB = "EVENT_USER_LEAVE_FROM_WEB";
    public static final String GAME = "game";
    public static final String SHOW_GAME_EMOTICON = "show_game_emoticon";
    public static final String HIG_EMOTION = "hig_emotion";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String KILLED = "killed";
    public static final String DEATH = "death";
    public static final String TOAST = "toast";
    public static final String MESSAGE = "message";
    public static final String UNPREPARE = "unprepare";
    public static final String APP = "APP";
    public static final String FORCE_SEAT = "force_seat";
    public static final String REMOVE = "remove";
    /**
     * ZERO_CODE is the String "0", unlike the int constant ZERO, so it equals only a string, never
     * a number.
     */
    public static final String ZERO_CODE = "0";
    public static final String SYSTEM_MSG = "system_msg";
    public static final String BROADCAST_SYSTEM_MSG = "broadcast_system_msg";
    public static final String ENTER_SERVER = "enter_server";
    /**
     * A camel-case value among snake-case neighbours; it matches only "joinTimeLimit" exactly.
     */
    public static final String JOIN_TIME_LIMIT = "joinTimeLimit";
    public static final int CODE_1008 = 1008;
    public static final int CODE_500 = 500;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1001 = 1001;
    public static final int SPECIAL_CODE = 10086;
    public static final String ENTER = "enter";

    /**
     * WEREWOLF_TAG, TYPE_KEY and CHAT_STRING repeat values already held by WEREWOLF_ROLE, the
     * later "type" keys and CHAT. They are separate names for the same strings.
     */
    public static final String WEREWOLF_TAG = "werewolf";
    public static final String CHILD_TYPE = "child_type";
    public static final String TYPE_KEY = "type";
    public static final String DOWN_SEAT = "down_seat";
    public static final String UP_SEAT = "up_seat";
    public static final String DOWNLOAD_APK = "download_apk";
    public static final String CHAT_STRING = "chat";
    public static final String THEME = "theme";
    /**
     * The id is concatenated after "friend_id=". For example, FRIEND_REJECT_PATH + "42" gives
     * "/friend/reject?friend_id=42", and no encoding is applied here.
     */
    public static final String FRIEND_ACCEPT_PATH = "/friend/accept?friend_id=";
    public static final String FRIEND_REJECT_PATH = "/friend/reject?friend_id=";
    public static final String RES = "res";
    public static final String ADV_STATUS = "adv_status";
    public static final String ADV_SUCCESS = "adv_success";
    public static final String ADV_FAIL = "adv_fail";
    public static final String ADV_FAIL_COUNT = "adv_fail_count";
    public static final String LANGUAGE = "language";
    public static final String SPEAK = "speak";
    public static final String UNSPEAK = "unspeak";
    public static final String LIKE_ROOM = "like_room";
    /**
     * Four different strings name a user id in this class: "USER_ID", "user_id", "userId" and
     * "uid". Each matches only itself, so they are not interchangeable.
     */
    public static final String USER_ID_CAMEL = "userId";
    public static final String DAY_INDEX = "day_index";

    public static final String TYPE_DEFAULT = "type_default";
    public static final String TYPE_AUDIO = "type_audio";
    public static final String CHECK = "check";
    public static final String APPEND_DURATION = "append_duration";
    public static final String BLOCK_USER_LIST = "block_user_list";
    public static final String BLOCK = "block";
    public static final String UNBLOCK_USER = "unblock_user";
    public static final String ABUSE = "abuse";
    public static final String OLIVE_CHANGED = "olive_changed";

    public static final String AUDIO = "audio";
    public static final String GVOICE = "gvoice";
    public static final String APPEND_TIME = "append_time";
    public static final String APPEND_TIME_RESULT = "append_time_result";
    public static final String NO_DEATH = "no_death";

    /**
     * Mutable base server address. It starts at a plain-http test host and is replaced by
     * setServerUrl. As a non-final static, it gives every reader the most recently assigned value,
     * and nothing here checks its form.
     */
    public static String serverUrl = "http://test.example:9500";
    /**
     * Both share addresses start empty until setShareUrls or loadShareUrls assigns them.
     */
    public static String shareUrl = "";
    public static String audioShareUrl = "";
    /**
     * A String.format pattern with two %s slots: room id first, then password. For example,
     * String.format(shareRoomPathFormat, "7", "ab") gives
     * "/share/?roomid=7&type=audio&password=ab". The type parameter is fixed to audio.
     */
    public static String shareRoomPathFormat = "/share/?roomid=%s&type=audio&password=%s";

    /**
     * Stores the argument as given, with no null or format check, so passing null makes serverUrl
     * null.
     */
    public static void setServerUrl(String _url) {
        serverUrl = _url;
    }

    /**
     * Sets both share fields to the same address. audioShareUrl gets its own address only if a
     * later loadShareUrls finds a saved REQUEST_AUDIO_URL.
     */
    public static void setShareUrls(String url) {
        shareUrl = url;
        audioShareUrl = url;
    }

    /**
     * Copies saved share addresses into the static fields. The local shareUrl shadows the field,
     * which is why the assignment below names GameConfig.shareUrl. TextUtils.isEmpty treats null
     * and zero-length values alike, so a missing entry returns early with both fields untouched.
     * The audio address is read only after a non-empty main one. For example, a saved REQUEST_URL
     * "A" with no REQUEST_AUDIO_URL sets shareUrl to "A" and leaves audioShareUrl at its previous
     * value.
     */
    public static void loadShareUrls(Context context) {
        String shareUrl = PreferenceStore.getString(REQUEST_NAME, context, REQUEST_URL);
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        GameConfig.shareUrl = shareUrl;
        String audioUrl = PreferenceStore.getString(REQUEST_NAME, context, REQUEST_AUDIO_URL);
        // Returning here keeps the shareUrl assigned just above, because the two fields are
        // updated independently.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        GameConfig.audioShareUrl = audioUrl;
    }

    public static void reset() {
    }

    /**
     * These request paths have a leading slash and no query, except GG_CONFIG_PATH, whose "?type="
     * ending takes the type value appended directly.
     */
    public static final String ADD_FRIEND_PATH = "/friend/add";
    public static final String GIFT_CARD_LIST_PATH = "/gifts/gift_card/list_v1";
    public static final String USER_INFO_PATH = "/user/info";
    public static final String UNUSED_CARDS_PATH = "/wealth/unusedCards";
    public static final String FRIEND_DELETE_PATH = "/friend/delete";
    public static final String UPGRADE_PATH = "/upgrade";
    public static final String IS_NO_PLAY_PATH = "/isnoplay";
    public static final String GG_CONFIG_PATH = "/config/gg?type=";
    public static final String TASK_DO_PATH = "/task/do";
    public static final String ACCOUNT_REPORT_PATH = "/account/report";
    public static final String GOOGLE_PAY_PATH = "/pay/googlePay";
    public static final String PRIVACY = "privacy";
    public static final int CODE_MINUS_101 = -101;
    public static final String VIP_ACTIVE_PATH = "/vip/werewolf/active_android";

    public static final String COUNTRY_CN = "cn";
    public static final String US_COUNTRY = "us";
    /**
     * The speaking-turn names run from member_1_speak to member_12_speak, interleaved with int
     * constants named by their own values. Each of those ints, from ONE to THIRTY_FIVE, holds
     * exactly the number in its name.
     */
    public static final String MEMBER_1_SPEAK = "member_1_speak";
    public static final int EIGHT = 8;
    public static final int TWO = 2;
    public static final int ONE = 1;
    public static final String MEMBER_2_SPEAK = "member_2_speak";
    public static final int SIX = 6;
    public static final int THREE = 3;
    public static final String MEMBER_3_SPEAK = "member_3_speak";
    public static final int THIRTY_FIVE = 35;
    public static final int FOUR = 4;
    public static final String MEMBER_4_SPEAK = "member_4_speak";
    public static final int TWENTY = 20;
    public static final int FIVE = 5;
    public static final String MEMBER_5_SPEAK = "member_5_speak";
    public static final String MEMBER_6_SPEAK = "member_6_speak";
    public static final String MEMBER_7_SPEAK = "member_7_speak";
    public static final String MEMBER_8_SPEAK = "member_8_speak";
    public static final String FROM = "from";
    public static final String CARD_CHECK_RESULT = "card_check_result";
    /**
     * Every constant in this class whose name ends in _2 to _5 repeats a value another constant
     * already holds. For example, CARD_TYPE_2 and CARD_TYPE are both "card_type".
     */
    public static final String CARD_TYPE_2 = "card_type";
    public static final String CARD_CHECK = "card_check";
    public static final String APPLY_ROLE = "apply_role";
    public static final String APPLY_ROLE_RESULT = "apply_role_result";
    public static final String GIVE_UP_APPLY = "give_up_apply";
    public static final String MEMBER_9_SPEAK = "member_9_speak";
    public static final String MEMBER_10_SPEAK = "member_10_speak";
    /**
     * The value is spelled "skiped", and matching goes by that exact string, not by the constant
     * name.
     */
    public static final String SKIPPED = "skiped";
    public static final String SUNSET = "sunset";
    public static final String MEMBER_11_SPEAK = "member_11_speak";
    public static final String BOOM = "boom";
    public static final String BOOM_AWAY = "boom_away";
    public static final String SEER_CHECK = "seer_check";
    public static final String TITLE = "title";
    public static final String MEMBER_12_SPEAK = "member_12_speak";
    public static final String VOTE_RESULT = "vote_result";
    public static final String BOOM_AWAY_RESULT = "boom_away_result";
    /**
     * The values do not follow the day numbers in the names: DAY_ZERO is "simple", DAY_ONE is
     * "simple_6" and DAY_TWO_OTHER is "simple_9".
     */
    public static final String DAY_ZERO = "simple";
    public static final String DAY_ONE = "simple_6";
    public static final String DAY_ONE_OTHER = "simple_7";
    public static final String DAY_TWO = "simple_8";
    public static final String DAY_TWO_OTHER = "simple_9";
    public static final String LEAVE = "leave";
    /**
     * "None" has a capital letter, so it does not equal NONE's lower-case "none" under
     * String.equals.
     */
    public static final String NONE_VALUE = "None";
    public static final String MEMBER_SELF_SPEAK = "member_self_speak";
    public static final String PLAY_APPLAUSE = "play_applause";
    public static final String END_SPEECH = "end_speech";
    public static final String SPEECH = "speech";
    public static final String ALL = "all";
    public static final String JOIN = "join";
    public static final String TICKET = "ticket";
    public static final String SPEECH_DIRECTION = "speech_direction";
    public static final String SPEECH_DIRECTION_RESULT = "speech_direction_result";
    public static final String LEFT_TIME = "left_time";
    public static final String DIRECTION = "direction";
    public static final String SYSTEM = "system";
    public static final String CARD_TYPE = "card_type";
    public static final String COUNT_2 = "count";
    public static final String SEND_COUNT = "send_count";
    public static final String CAN_SAVE = "can_save";
    public static final String CAN_BOOM = "can_boom";
    public static final String KILL_INFO = "kill_info";
    public static final String WAKE_TO_KILL = "wake_to_kill";
    public static final String NOT_ENOUGH_ROLES = "not_enough_roles";
    public static final String NOT_ENOUGH_CARD = "not_enough_card";
    public static final String BLOCK_2 = "block";
    /**
     * Upper-case values equal to their names, unlike the lower-case game actions around them; the
     * MEDIA_ group below follows the same pattern.
     */
    public static final String SUNSET_WITH_SEER = "SUNSET_WITH_SEER";
    public static final String SUNSET_WITHOUT_SEER = "SUNSET_WITHOUT_SEER";
    public static final String SUNSET_ONLY_SEER = "SUNSET_ONLY_SEER";
    public static final String SUNSET_NORMAL_PEOPLE = "SUNSET_NORMAL_PEOPLE";
    public static final String SAVE = "save";
    public static final String POSITIONS = "positions";
    public static final String MEDIA_SEER_WOLF = "MEDIA_SEER_WOLF";
    public static final String MEDIA_SEER_WITCH_WOLF = "MEDIA_SEER_WITCH_WOLF";
    public static final String MEDIA_SEER_GUARD_WOLF = "MEDIA_SEER_GUARD_WOLF";
    public static final String MEDIA_SEER_GUARD_WITCH_WOLF = "MEDIA_SEER_GUARD_WITCH_WOLF";
    public static final String UNDERCOVER = "undercover";
    public static final String APPLY_2 = "apply";
    public static final String SUCCESS = "success";
    public static final String SAVE_RESULT = "save_result";
    public static final String ALIVES = "alives";
    public static final String ESCAPE = "escape";
    public static final String TAKE_AWAY = "take_away";
    public static final String TAKE_AWAY_RESULT = "take_away_result";
    public static final String DEATH_2 = "death";
    public static final String ALIVE = "alive";
    /**
     * Message type values. MSG_TYPE_GIFT holds "gift", the same string as GIFT, and MSG_TYPE_DROP
     * is "drop_msg", not "drop".
     */
    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_GIFT = "gift";
    public static final String MSG_TYPE_USERNAME = "username";
    public static final String MSG_TYPE_DROP = "drop_msg";
    public static final String HAND_OVER_RESULT = "hand_over_result";
    public static final String AD = "ad";
    public static final String SHARE_TO_WEIXIN_QQ_2 = "share_to_weixin_qq";
    public static final int THOUSAND = 1000;
    public static final String WEREWOLF_2 = "werewolf";
    public static final String CAN_SPEAK = "can_speak";
    public static final String PREPARE_2 = "prepare";
    public static final String BOOM_2 = "boom";
    public static final String BOOM_STATE = "boom_state";
    public static final String SUNUP = "sunup";
    /**
     * The value is "sing", not the constant name's "singing".
     */
    public static final String SINGING = "sing";
    public static final String SOUND = "sound";
    public static final String NORMAL = "normal";
    public static final String TYPE_KEY_2 = "type";
    public static final String USER_ID_KEY_2 = "user_id";
    public static final String KILL = "kill";
    public static final String UNPREPARE_2 = "unprepare";
    public static final String GAME_OVER = "game_over";
    public static final String ALLOW = "allow";
    public static final String UNLOCK = "unlock";
    public static final String LOCK = "lock";
    public static final String INITIATIVE_CHECK = "initiative_check";
    public static final String FAILED = "failed";
    public static final String CHECK_RESULT = "check_result";
    public static final String KTV = "ktv";
    public static final String SUNUP_SHERIFF = "sunup_sheriff";
    /**
     * Each script value carries a _v3 or _v4 suffix that the constant name omits, so the name
     * alone does not give the exact string.
     */
    public static final String SCRIPT_1_1_START = "script1_1_start_v3";
    public static final String SCRIPT_1_1_1 = "script1_1_1_v3";
    public static final String UP_SEAT_2 = "up_seat";
    public static final String DOWN_SEAT_2 = "down_seat";
    public static final String SCRIPT_1_3_1 = "script1_3_1_v3";
    public static final String SCRIPT_1_3_2 = "script1_3_2_v4";
    public static final String SCRIPT_1_4_1 = "script1_4_1_v4";
    public static final String EQUAL = "equal";
    public static final String FREE = "free";
    public static final String MARK = "mark";
    public static final String SCRIPT_1_5_1 = "script1_5_1_v3";
    public static final String CONTINUE_LOGIN = "CONTINUE_LOGIN";
    public static final String SCRIPT_1_5_2 = "script1_5_2_v3";
    public static final String SCRIPT_1_6_1 = "script1_6_1_v3";
    public static final String XIAOYU ="xiaoyu";
    public static final String NAME = "name";
    public static final String IS_FAMILY_CONVERSATION = "IS_FAMILY_CONVERSATION";

    public static final String ROLE = "role";
    public static final String LEAVED = "leaved";
    public static final String FIGHT_AWAY_RESULT = "fight_away_result";
    public static final String HOST = "host";
    public static final String WAITING_READY = "waiting_ready";
    public static final String CONTENT = "content";
    public static final String SEAT_TIP = "seat_tip";
    /**
     * An int zero, distinct from the String ZERO_CODE.
     */
    public static final int ZERO = 0;
    public static final String UNMUTE_SEND = "unmute_send";
    public static final String ASSIGNED_ROLE = "assigned_role";
    public static final String ORBIT = "orbit";
    public static final String PEER_ID = "peer_id";
    public static final String STATE = "state";
    public static final String GIFT_TYPE = "gift_type";
    public static final String JOY = "joy";
    public static final String GIFT_TYPE_2 = "gift_type";
    public static final String THUMBNAIL = "thumbnail";
    public static final String PAIR = "pair";
    public static final String ILLEGAL_STATE = "illegal_state";
    public static final String STAY_TIME = "stay_time";
    public static final String FRIEND_ID = "friend_id";
    public static final String FRIEND_ID_2 = "friend_id";
    public static final String UPDATE_MASTER = "update_master";
    public static final String SEX = "sex";
    public static final String ID = "id";
    public static final String START = "start";
    public static final String USERS = "users";
    public static final int FIVE_2 = 5;
    public static final String TROUBLE = "trouble";
    public static final String PREPARE_TIME = "prepare_time";
    public static final String LINK_RESULT = "link_result";
    public static final String LIMIT = "limit";
    public static final String LC = "lc";
    public static final String EMPTY = "";
    public static final String ALL_2 = "all";
    public static final int THREE_2 = 3;
    public static final String APPLY_RESULT = "apply_result";
    public static final String OPEN_BOX = "open_box";
    public static final String END_SPEECH_2 = "end_speech";
    public static final int THOUSAND_2 = 1000;
    public static final String TYPE_KEY_3 = "type";
    public static final String INVITE_2 = "invite";
    public static final int CODE_1032 = 1032;
    public static final String AVATAR = "avatar";
    public static final String DEATH_3 = "death";
    public static final String INVITE_3 = "invite";
    public static final String EMPTY_2 = "";
    public static final String KILL_2 = "kill";
    public static final String INVITE_4 = "invite";
    public static final String INVITE_5 = "invite";
    public static final String DATA = "data";
    public static final String PEOPLE = "people";
    public static final String SIGNATURE = "signature";
    public static final String THIRD_PARTY = "third_party";
    public static final String VOTED = "voted";
    public static final String TO_2 = "to";
    public static final String TYPE_KEY_4 = "type";
    public static final String FROM_2 = "from";
    public static final String LEVEL = "level";
    /**
     * These three codes are Strings, not ints, so they equal only the matching text.
     */
    public static final String FIFTEEN_CODE = "15";
    public static final String POSITION = "position";
    public static final String PING = "ping";
    public static final String PROTECT = "protect";
    public static final String THIRTY_CODE = "30";
    public static final String DEST_POSITION = "dest_position";
    public static final String FIFTY_CODE = "50";
    public static final String TOKEN_AWAY = "token_away";
    public static final String PASSWORD_2 = "password";
    public static final String BOOM_AWAY_2 = "boom_away";
}
