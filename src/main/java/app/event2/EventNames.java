/*
 * Defines opaque event ID strings and EVENT_NAMES, a map from 20 of those IDs to readable
 * snake_case names.
 */
package app.event2;

import java.util.HashMap;
import java.util.Map;

/**
 * 各个事件的ID
 */
public class EventNames {

    // 关注
    public static final String ADD_FRIEND_SUCCESS = "u58vob";

    // 看完小游戏
    public static final String MINI_GAME_FINISH = "ut1ygq";

    // 群聊内点赞
    public static final String LIKE_IN_VOICE = "2sh2xa";

    // 发礼物
    public static final String SEND_GIFT = "utw7z8";

    // 收礼物
    public static final String RECEIVE_GIFT = "u8grns";

    // 每日签到
    public static final String DAILY_LOGIN = "laux6n";

    // 修改个人资料
    public static final String SETTING_PROFILE = "m2m0ar";

    public static final String BUY_DIM = "bs0f9m";

    // 购买VIP
    public static final String BUY_VIP = "fs7mnf";

    // 购买道具
    public static final String BUY_TOOLS = "1s8eib";

    // 进入群聊
    public static final String ENTER_VOICE = "8qr1px";

    // 进入FM
    public static final String ENTER_FM = "cn0sl0";

    // 进入大厅
    public static final String ENTER_LOBBY = "ss71sl";

    // 群聊内发言
    public static final String ROOM_SPEAK = "hxdafq";

    /**
     * Calling get on an ID that is not put below, such as any CODE_ constant, returns null.
     */
    public static final Map<String, String> EVENT_NAMES = new HashMap<>();

    static {
        // This block uses constants declared further down, such as ADD_FAMILY_REQUEST. That works
        // only because they are static final string literals, which are compile-time constants
        // inlined here. If one were made a computed value, it would still be null at this point
        // and would become a null key. The 20 IDs are distinct, and a duplicate would overwrite
        // the earlier name.
        EVENT_NAMES.put(EventNames.ADD_FAMILY_REQUEST, "add_family_request");
        EVENT_NAMES.put(EventNames.ADD_FAMILY_SUCCESS, "add_family_success");
        EVENT_NAMES.put(EventNames.ADD_FRIEND_SUCCESS, "add_friend_success");
        EVENT_NAMES.put(EventNames.MINI_GAME_FINISH, "mini_game_finish");
        EVENT_NAMES.put(EventNames.LIKE_IN_SQUARE, "like_in_square");
        EVENT_NAMES.put(EventNames.LIKE_IN_VOICE, "like_in_voice");
        EVENT_NAMES.put(EventNames.SEND_GIFT, "send_gift");
        EVENT_NAMES.put(EventNames.RECEIVE_GIFT, "receive_gift");
        EVENT_NAMES.put(EventNames.DAILY_LOGIN, "daily_login");
        EVENT_NAMES.put(EventNames.SETTING_PROFILE, "setting_profile");
        EVENT_NAMES.put(EventNames.BUY_DIM, "buy_dim");
        EVENT_NAMES.put(EventNames.BUY_VIP, "buy_vip");
        EVENT_NAMES.put(EventNames.BUY_TOOLS, "buy_tools");
        EVENT_NAMES.put(EventNames.ENTER_VOICE, "enter_voice");
        EVENT_NAMES.put(EventNames.ENTER_WEREWOLF, "enter_werewolf");
        EVENT_NAMES.put(EventNames.ENTER_FM, "enter_fm");
        EVENT_NAMES.put(EventNames.ENTER_SHOP, "enter_shop");
        EVENT_NAMES.put(EventNames.ENTER_LOBBY, "enter_lobby");
        EVENT_NAMES.put(EventNames.ENTER_SQUARE, "enter_square");
        EVENT_NAMES.put(EventNames.ROOM_SPEAK, "room_speak");
    }

    public final static String CODE_A = "gr89jf";
    public final static String CODE_B = "cda6va";
    public final static String CODE_U = "ixxwyv";
    public final static String CODE_V = "bfxluw";
    public final static String CODE_W = "gxwiss";
    public final static String CODE_X = "8x2ct2";
    public final static String CODE_Y = "qjedlp";
    public final static String CODE_Z = "n0zve6";

    /**
     * These are keys in EVENT_NAMES even though they are declared after its static block, so they
     * must stay literal constants.
     */
    public final static String ADD_FAMILY_REQUEST = "7rl31e";
    public final static String ADD_FAMILY_SUCCESS = "nkx4ql";
    public final static String LIKE_IN_SQUARE = "kqkd8s";
    public final static String ENTER_WEREWOLF = "7soisq";
    public final static String ENTER_SHOP = "5a1mqp";
    public final static String ENTER_SQUARE = "eg8j0g";


}
