/*
 * String constants naming actions exchanged between native code and the H5 page, plus two JSON
 * file names. Most action values equal their constant names, so a message is matched by that exact
 * text. FC_SET_USE_AI is the exception: its value is a lowercase string.
 */
package app.action;

/**
 * Renaming a constant leaves its value, the text actually sent or matched, unchanged.
 */
public class ActionNames {

    /*********** H5调用后将要回复的指令 ************/

    // 头像点击
    public static final String ACTION_H5_ONPRESS_USER_AVATAR = "ACTION_H5_ONPRESS_USER_AVATAR";

    // 游戏状态
    public static final String ACTION_H5_GAME_STATUS = "ACTION_H5_GAME_STATUS";

    // 通知H5更新
    public static final String ACTION_H5_HIG_USER_POSITION_UPDATE = "ACTION_H5_HIG_USER_POSITION_UPDATE";

    // 通知H5设置
    public static final String ACTION_H5_HIG_SETTING = "ACTION_H5_HIG_SETTING";

    // 通知H5说明设置
    public static final String ACTION_H5_HIG_INTRODUCTION = "ACTION_H5_HIG_INTRODUCTION";

    // 通知H5声音开启
    public static final String ACTION_H5_HIG_SOUND_OPEN = "ACTION_H5_HIG_SOUND_OPEN";

    // 通知H5声音关闭
    public static final String ACTION_H5_HIG_SOUND_CLOSE = "ACTION_H5_HIG_SOUND_CLOSE";

    // 通知H5开启声音动画
    public static final String ACTION_H5_HIG_SOUND_ANIMATED = "ACTION_H5_HIG_SOUND_ANIMATED";

    // 通知H5发送房间消息
    public static final String ACTION_H5_SEND_ROOM_MESSAGE = "ACTION_H5_SEND_ROOM_MESSAGE";

    // 通知H5加载资源完毕
    public static final String ACTION_H5_RESOURCE_LOAD_OVER = "ACTION_H5_RESOURCE_LOAD_OVER";

    // 通知H5启动AI
    public static final String ACTION_H5_USE_AI_STATUS = "ACTION_H5_USE_AI_STATUS";

    // 游戏选项
    public static final String ACTION_H5_GAME_OPTION = "ACTION_H5_GAME_OPTION";

    // native发射强制应用AI
    public static final String FC_SET_USE_AI = "fc_set_use_ai";

    // 通知H5修改密码成功
    public static final String ACTION_H5_HIG_CHANGE_PASSWORD_SUCCESS = "ACTION_H5_HIG_CHANGE_PASSWORD_SUCCESS";

    //通知H5游戏外部回调房间消息
    public static final String ACTION_NATIVE_SEND_ROOM_MESSAGE = "ACTION_NATIVE_SEND_ROOM_MESSAGE";

    //H5游戏外部回调游戏消息
    public static final String ACTION_NATIVE_SEND_GAME_MESSAGE = "ACTION_NATIVE_SEND_GAME_MESSAGE";

    //表情json文件
    public static final String EMOJI_LOCAL_JSON_FILE = "emoji_local.json";

    /**
     * A bare file name with no directory, like EMOJI_LOCAL_JSON_FILE.
     */
    public static final String FLIGHT_JSON_FILE = "flight.json";

}
