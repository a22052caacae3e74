/*
 * Holds only public static final String constants, grouped by blank lines. Nothing is computed, so
 * each value is exactly its literal text. Any code that compares against these values must use the
 * same spelling and case, because a near miss such as "Seer" will not match "seer".
 */
package app.werewolf;

public class WereWolfConstants {
    /**
     * Mode-style keys. simple_6 to simple_10 share one naming pattern, and each is spelled out as
     * its own literal rather than built from a number.
     */
    public static final String SIMPLE = "simple";
    public static final String NORMAL = "normal";
    public static final String PRE_SIMPLE = "pre_simple";
    public static final String PRE_SIMPLE_NEW = "pre_simple_new";
    public static final String SIMPLE_6 = "simple_6";
    public static final String SIMPLE_7 = "simple_7";
    public static final String SIMPLE_8 = "simple_8";
    public static final String SIMPLE_9 = "simple_9";
    public static final String SIMPLE_10 = "simple_10";
    public static final String NORMAL_GUARD = "normal_guard";

    /**
     * These three are unrelated in value. Each is a separate key, not a prefix of another.
     */
    public static final String HIGH_KING = "high_king";
    public static final String WEREWOLF_FRIEND_REQUEST = "werewolf_friend_request";
    public static final String DEMON = "demon";

    public static final String MAGICIAN = "magician";
    public static final String ROLE_GOD = "role_god";
    public static final String ROLE_NOT_GOD = "role_not_god";
    public static final String KNIGHT = "knight";
    public static final String BLACK_WEREWOLF_KING = "black_werewolf_king";
    /**
     * The name and the value differ here: the value is just "unknown", not "role_unknown".
     */
    public static final String ROLE_UNKNOWN = "unknown";
    public static final String SNOW_WOLF = "snow_wolf";




    /**
     * CHECK is a separate key from DEMON_CHECK below. Matching on a prefix would confuse "check"
     * with "demon_check".
     */
    public static final String APPEND_TIME = "append_time";
    public static final String CHECK = "check";
    public static final String SEER = "seer";
    public static final String HUNTER = "hunter";
    public static final String PEOPLE = "people";

    public static final String WITCH = "witch";
    public static final String WEREWOLF = "werewolf";
    public static final String CUPID = "cupid";
    public static final String GUARD = "guard";
    public static final String WEREWOLF_KING = "werewolf_king";


    /**
     * These six values are upper-case codes, unlike every other constant here. Any lookup against
     * them is case sensitive.
     */
    public static final String YNLS = "YNLS";
    public static final String YNLM = "YNLM";
    public static final String LLLW = "LLLW";
    public static final String LLLE = "LLLE";
    public static final String YNQS = "YNQS";
    public static final String LLLH = "LLLH";


    public static final String UPDATE_CONFIG = "update_config";
    public static final String UPDATE_COUNTRY_CODE = "update_country_code";
    public static final String LEVEL = "level";

    public static final String CAN_CUT_SPEAKER = "can_cut_speaker";


    public static final String PEOPLE_PARTS = "people_parts";
    public static final String WEREWOLF_PARTS = "werewolf_parts";


    /**
     * DEMON_CHECK, EXCHANGE and FIGHT_AWAY each have a companion ending in _result. When adding or
     * renaming one, keep the pair's spelling in step.
     */
    public static final String DEMON_CHECK = "demon_check";
    public static final String DEMON_CHECK_RESULT = "demon_check_result";
    public static final String EXCHANGE = "exchange";
    public static final String EXCHANGE_RESULT = "exchange_result";
    public static final String FIGHT = "fight";
    public static final String FIGHT_AWAY = "fight_away";
    public static final String FIGHT_AWAY_RESULT = "fight_away_result";
    public static final String FIGHT_STATE = "fight_state";
    public static final String APOLOGIZE_DEATH = "apologize_death";
    public static final String OBSERVER_LEAVE = "observer_leave";
    public static final String OBSERVER_JOIN = "observer_join";
    public static final String SELECT_DIALOG = "select_dialog";
    public static final String HIGH_CONFIG = "high_config";
    public static final String SELECT_RESULT = "select_result";
    public static final String JUDGE_MESSAGE = "judge_message";
    public static final String UPDATE_DISPLAY = "update_display";


    public static final String TYPE = "type";
    public static final String DEFAULT = "default";
    public static final String BG_TYPE = "bg_type";
    public static final String PURCHASE_BG = "purchase_bg";


    /**
     * There is one key for each number from 1 to 12, plus a self variant. Nothing here builds
     * these from a number, so a thirteenth would need a new constant.
     */
    public static final String MEMBER_1_SPEAK = "member_1_speak";
    public static final String MEMBER_2_SPEAK = "member_2_speak";
    public static final String MEMBER_3_SPEAK = "member_3_speak";
    public static final String MEMBER_4_SPEAK = "member_4_speak";
    public static final String MEMBER_5_SPEAK = "member_5_speak";
    public static final String MEMBER_6_SPEAK = "member_6_speak";
    public static final String MEMBER_7_SPEAK = "member_7_speak";
    public static final String MEMBER_8_SPEAK = "member_8_speak";
    public static final String MEMBER_9_SPEAK = "member_9_speak";
    public static final String MEMBER_10_SPEAK = "member_10_speak";
    public static final String MEMBER_11_SPEAK = "member_11_speak";
    public static final String MEMBER_12_SPEAK = "member_12_speak";
    public static final String MEMBER_SELF_SPEAK = "member_self_speak";



    /**
     * MARK_GOOD and MARK_GOD differ by a single letter in both name and value, so choose between
     * them with care.
     */
    public static final String MARK_GOOD = "mark_good";

    public static final String MARK_GOD = "mark_god";

    public static final String MARK_GOLD = "mark_gold";

    public static final String MARK_SILVER = "mark_silver";


    public static final String VOTED = "voted";


    public static final String BOOM = "boom";


    /**
     * These keys use snake_case values, the same style as query parameters in WereWolfApi such as
     * room_id.
     */
    public static final String ROOM_ID = "room_id";
    public static final String LIMIT_LEVEL = "limit_level";
    public static final String COVER = "cover";
    public static final String CURRENT = "current";
    public static final String TOTAL = "total";



    /**
     * ROLES and ROLE_TYPES are distinct keys; "roles" does not match "role_types".
     */
    public static final String ROLES = "roles";

    public static final String ROLE_TYPES = "role_types";



}
