/*
 * String keys and integer code constants, all compile-time constants. The code that stores a value
 * and the code that reads it can name the same field instead of repeating the literal.
 */
package app.extras;

public class IntentExtras {
    /**
     * A value put under one of these keys can only be read back with an equal string, so both
     * sides should use the same constant.
     */
    public static final String GIFT_TYPE_KEY = "GIFT_TYPE";
    public static final String GIFT_NAME_KEY = "GIFT_NAME";//礼物名字
    public static final String GIFT_IMAGE_KEY = "GIFT_IMAGE";//礼物图片地址
    public static final String GIFT_REBATE_KEY = "GIFT_REBATE";
    public static final String GIFT_REBATE_DATA_KEY = "GIFT_REBATE_DATA";

    public static final String MINI_GAME_TYPE_KEY = "MINI_GAME_TYPE";
    public static final String MINI_GAME_NAME_KEY = "MINI_GAME_NAME";
    public static final String MINI_GAME_ICON_KEY = "MINI_GAME_ICON";

    /**
     * The mini and privacy countdowns use separate keys, so both values can travel together
     * without one overwriting the other.
     */
    public static final String MINI_COUNTDOWN_TIME_KEY = "MINI_COUNTDOWN_TIME";

    public static final String PRIVACY_COUNTDOWN_TIME_KEY = "PRIVACY_COUNTDOWN_TIME";

    public static final String FAMILY_KEY = "FAMILY";
    public static final String SINGLE_KEY = "SINGLE";

    public static final String CONVERSATION_ID_KEY = "CONVERSATION_ID";
    public static final String CONVERSATION_TYPE_KEY = "CONVERSATION_TYPE";

    /**
     * The local path and the remote URL have separate keys, so a receiver can check which of the
     * two is present.
     */
    public static final String IMAGE_LOCAL_PATH_KEY = "IMAGE_LOCAL_PATH";
    public static final String IMAGE_URL_KEY = "IMAGE_URL";

    public static final String CHAT_AT_ROOM_ID_KEY = "CHAT_AT_ROOM_ID";

    /**
     * Each value equals its suffix. The numbers run 0 to 28 and then 100 to 106, with nothing in
     * between.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;




    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;

    /**
     * These repeat the values of CODE_0, CODE_1 and CODE_2. A switch that mixes labels from both
     * sets fails to compile with duplicate case labels, and a received int cannot tell which set
     * it came from.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    /**
     * Every error code is negative, so none can equal any CODE_ value above, all of which are zero
     * or positive.
     */
    public static final int ERROR_CODE_MINUS_ONE = -1;
    public static final int ERROR_CODE_MINUS_TWO = -2;
    public static final int ERROR_CODE_MINUS_THREE = -3;
    public static final int ERROR_CODE_MINUS_FOUR = -4;
    public static final int ERROR_CODE_MINUS_FIVE = -5;
    public static final int ERROR_CODE_MINUS_SIX = -6;

    public static final String USER_ICON_KEY = "USER_ICON";
    public static final String USER_ID_KEY = "USER_ID";
    public static final String USER_SEX_KEY = "USER_SEX";
    public static final String USER_NAME_KEY = "USER_NAME";

    public static final String MSG_TYPE_KEY = "MSG_TYPE";//消息类型

    public static final String CLIENT_MSG_TIME_OUT_KEY = "CLIENT_MSG_TIME_OUT";//消息发送超时通知

    public static final String SHOW_BIG_IMG_KEY = "SHOW_BIG_IMG";


    //房间信息
    public static final String ROOM_ID_KEY = "ROOM_ID";
    public static final String GAME_TYPE_KEY = "GAME_TYPE";
    public static final String ROOM_PASSWORD_KEY = "ROOM_PASSWORD";
    /**
     * This key is lower case while the others are upper case, so a reader must use this constant
     * rather than an upper-case literal that follows the pattern of the rest.
     */
    public static final String CHILD_TYPE_KEY = "child_type";//房间类型

}
