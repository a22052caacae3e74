/*
 * Shared constants for request codes, image, cache and list sizes, preference and storage keys,
 * report and mode strings, response codes and the HTTP token header. Fields of an interface are
 * implicitly public static final, and every value except JSON_MEDIA_TYPE is a compile-time
 * constant.
 */
package app.tools;

import okhttp3.MediaType;

public interface AppConstants {
    String SMS_TEMPLATE_KEY = "SMS_TEMPLATE";
    /**
     * The camera and gallery request codes differ, so a result handler can tell the two sources
     * apart.
     */
    int REQUEST_CODE_CAMERA = 8193;
    int REQUEST_CODE_GALLERY = 8194;
    int AVATAR_MAX_SIZE = 500;

    int IMAGE_WIDTH = 1080;
    int IMAGE_HEIGHT = 1920;

    int THUMBNAIL_SIZE = 500;
    int PREVIEW_SIZE = 500;

    int STATE_NONE = 0;
    int STATE_ONE = 1;
    int STATE_TWO = 2;

    String NOTICE_VERSION_KEY = "notice_version";
    String FRIEND_VERSION_KEY = "friend_version";
    String NEW_FRIEND_TIME_KEY = "new_friend_time";

    String ESCAPE_TYPE = "escape";
    String AD_TYPE = "ad";
    String SEX_TYPE = "sex";
    String CHEAT_TYPE = "cheat";
    String ABUSE_TYPE = "abuse";
    String GANG_UP_TYPE = "gang_up";
    String TROUBLE_TYPE = "trouble";
    String SINGLE_MODE = "SINGLE";
    String FAMILY_MODE = "FAMILY";
    String FEEDBACK_TYPE = "FEEDBACK";

    int IMAGE_MAX_WIDTH = 1080;
    int IMAGE_MAX_HEIGHT = 1920;

    int CACHE_MAX_SIZE = 500;

    int CODE_SUCCESS = 1000;

    int LIST_PAGE_SIZE = 500;

    int CODE_TOKEN_INVALID = 1003;

    String LANGUAGE_KEY = "language";
    String TOKEN_HEADER = "x-access-token";
    String DEFAULT_LANGUAGE_KEY = "default_language";
    String SV_KEY = "sv";
    String FM_ENTERED_KEY = "FM_ENTERED";

    String CODE_KEY = "code";

    String DEVELOPER_PASSWORD_KEY = "Developer_Password";
    String DATA_KEY = "data";
    String POP_RECORD_TIME_KEY = "POP_RECORD_TIME";
    String MESSAGE_KEY = "message";
    String RESTART_KEY = "RESTART";

    String TOKEN_KEY = "TOKEN";
    String FIGHT_BUY_KEY = "FightBuy";
    String USER_DATA_FILE = "USERDATA.txt";
    String FIGHT_EXPLAIN_KEY = "FIGHTEXPLAIN";
    String REMARK_DATA_KEY = "REMARK_DATA";
    String PROTOCOL_KEY = "PROTOCOL";
    String APP_API_KEY = "APP_API";
    String OLD_USER_ID_KEY = "OLD_USER_ID";
    String JUDGE_SOUND_KEY = "JUDGE_SOUND";
    String GAME_MODE_CONFIG_KEY = "GAME_MODE_CONFIG";
    String CONFIG_SWITCH_KEY = "CONFIG_SWITCH";
    String BLACK_LIST_DATA_KEY = "BLACK_LIST_DATA";
    String GAME_FIRST_TAG_KEY = "GAME_FIRST_TAG";
    String GAME_FIRST_MASTER_KEY = "GAME_FIRST_MASTER";
    String LAUNCHER_CONFIG_KEY = "LAUNCHER_CONFIG_BEAN";

    String COUNTRY_CODE_KEY = "COUNTRY_CODE";
    String LOGIN_COUNTRY_CODE_KEY = "LOGIN_COUNTRY_CODE";
    String FROM_KEY = "from";
    String COUNTRY_CODE_ALL_KEY = "COUNTRY_CODE_ALL";
    String SMS_SV_CODE_KEY = "SMS_SV_CODE";

    /**
     * Built once by okhttp's MediaType.parse when the interface is first initialized, so unlike
     * the other fields it is not inlined by the compiler; it describes a UTF-8 JSON body.
     */
    final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}
