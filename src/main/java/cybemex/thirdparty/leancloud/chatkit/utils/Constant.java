/*
 * String keys shared across the chat code for passing conversation, user, chat, game invite, room
 * and gift values between components. Most keys equal their own names.
 */
package cybemex.thirdparty.leancloud.chatkit.utils;

public class Constant {
    /**
     * MSG_TYPE is a key, and MSG_TYPE_FAMILY and MSG_TYPE_SINGLE hold the short strings FAMILY and
     * SINGLE rather than their own names.
     */
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String MSG_TYPE_FAMILY = "FAMILY";
    public static final String MSG_TYPE_SINGLE = "SINGLE";

    public static final String CONVERSATION_ID = "CONVERSATION_ID";
    public static final String CONVERSATION_TYPE = "CONVERSATION_TYPE";

    public static final String USER_ICON = "USER_ICON";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_SEX = "USER_SEX";
    public static final String USER_ID = "USER_ID";

    public static final String CHAT_TIME = "CHAT_TIME";
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";

    public static final String IS_SINGLE_CHAT = "IS_SINGLE_CHAT";

    public static final String IS_FAMILY_CONVERSATION = "IS_FAMILY_CONVERSATION";
    public static final String APPREOVE_FRIEND = "APPREOVE_FRIEND";
    public static final String APP = "APP";
    public static final String READ = "READ";

    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String PRIVACY_COUNTDOWN_TIME = "PRIVACY_COUNTDOWN_TIME";

    //邀请游戏 类型
    public static final String MINI_GAME_TYPE = "MINI_GAME_TYPE";
    //邀请游戏 图标
    public static final String MINI_GAME_ICON = "MINI_GAME_ICON";
    //邀请游戏 名字
    public static final String MINI_GAME_NAME = "MINI_GAME_NAME";
    //邀请游戏 倒计时等候 时间
    public static final String MINI_COUNTDOWN_TIME = "MINI_COUNTDOWN_TIME";

    public static final String ROOM_ID = "ROOM_ID";
    public static final String ROOM_PASSWORD = "ROOM_PASSWORD";


    public static final String GIFT_IMAGE = "GIFT_IMAGE";
    public static final String GIFT_TYPE = "GIFT_TYPE";
    public static final String GIFT_NAME = "GIFT_NAME";

    public static final String GIFT_REBATE = "GIFT_REBATE";
    public static final String GIFT_REBATE_DATA = "GIFT_REBATE_DATA";

    public static final String EVENT_CHAT = "EVENT_CHAT";
    /**
     * Its string puts LEAVE first, so it differs from its constant name; always refer to it
     * through the constant.
     */
    public static final String EVENT_LEAVE_CHAT = "LEAVE_EVENT_CHAT";

    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final String MESSAGE_TYPE_CHAT = "MESSAGE_TYPE_CHAT";

    public static final String INTENT = "INTENT";

    public static final String USER_CHAT_TYPE = "USER_CHAT_TYPE";
}
