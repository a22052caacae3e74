/*
 * Holds string tags for mini game messages plus one int value. Some client tags have a counterpart
 * ending in _server, such as READY and READY_SERVER or NOTIFY and NOTIFY_SERVER. All of them are
 * compile-time constants, so callers get the values inlined and must be recompiled if a value
 * changes.
 */
package com.cybemex.lib_common.old.model.minigame;

public class MiniGameConstant {
    /**
     * The text of an empty JSON object.
     */
    public static final String EMPTY_JSON_STRING = "{}";

    /**
     * In this group each value is the lowercase form of its constant name. Compare received
     * strings against these with equals, not ==.
     */
    public static final String INVITE = "invite";
    public static final String CANCEL_INVITE = "cancel_invite";
    public static final String REQUIRE = "require";
    public static final String REQUIRE_ADD = "require_add";
    public static final String REQUIRE_SENDED = "require_sended";
    public static final String REPLAY = "replay";
    public static final String MOVE = "move";
    public static final String READY = "ready";
    public static final String CHANGE_USER = "change_user";
    public static final String CHANGE_GAME = "change_game";
    public static final String CHANGE_OPPO = "change_oppo";
    public static final String CHANGE_AT_GAMEOVER = "change_at_gameover";

    /**
     * This group mixes _server tags with others such as GAME_TYPE. CHANGE_AT_GAMEOVER_SERVER,
     * READY_SERVER and REPLAY_SERVER mirror client tags above.
     */
    public static final String CHANGE_GAME_REQUIRED = "change_game_required";
    public static final String CHANGE_AT_GAMEOVER_SERVER = "change_at_gameover_server";
    public static final String INVITE_BE_REFUSED = "invite_be_refused";
    public static final String USER_RETURN_SERVER = "user_return_server";
    public static final String READY_SERVER = "ready_server";
    public static final String START_GAME_SERVER = "start_game_server";
    public static final String GAME_TYPE = "game_type";
    public static final String REPLAY_SERVER = "replay_server";
    public static final String FORCE_LEAVE_SERVER = "force_leave_server";
    public static final String GAME_OVER_SERVER = "game_over_server";

    public static final String NATIVE_DESTROY = "native_destroy";

    //第一次打开游戏的时候
    public static final String DOM_SHOW = "dom_show";

    //第一次进入页面的时候逻辑
    public static final String DOM_INIT = "dom_init";



    //第一次进入房间的时候

    public static final String ENTER_INIT = "enter_init";

    /**
     * Join and leave exist only as server-suffixed tags.
     */
    public static final String JOIN_SERVER = "join_server";
    public static final String LEAVE_SERVER = "leave_server";

    //消息广播
    public static final String NOTIFY = "notify";
    public static final String NOTIFY_SERVER = "notify_server";

    /**
     * These values drop the NOTIFY_ prefix and are just go1 to go5.
     */
    public static final String NOTIFY_GO1 = "go1";
    public static final String NOTIFY_GO2 = "go2";
    public static final String NOTIFY_GO3 = "go3";
    public static final String NOTIFY_GO4 = "go4";
    public static final String NOTIFY_GO5 = "go5";


    public static final String FIREND_REQUIRE = "friend_require";  //请求添加好友

    public static final String FIREND_REQUIRE_SERVER = "friend_require_server";  //请求添加好友

    public static final String ADD_FIREND_SUCCESS = "add_friend_success";  //请求添加好友成功

    /**
     * Close and connection tags; here SERVER_ is a prefix, not a suffix.
     */
    public static final String GAME_CLOSE_SERVER = "game_close_server";

    public static final String SERVER_DISCONNECT = "server_disconnect";

    public static final String SERVER_CONNECT = "server_connect";


    /**
     * Open and close tags come in pairs for speaker and record. They sit alongside enter, exit,
     * exited, connect and disconnect.
     */
    public static final String ORBIT_CLOSE_SPEAKER = "orbit_close_speaker";
    public static final String ORBIT_OPEN_SPEAKER = "orbit_open_speaker";
    public static final String ORBIT_CLOSE_RECORD = "orbit_close_record";
    public static final String ORBIT_OPEN_RECORD = "orbit_open_record";
    public static final String ORBIT_ENTER = "orbit_enter";
    public static final String ORBIT_EXIT = "orbit_exit";
     public static final String ORBIT_DISCONNECT = "orbit_disconnect";
     public static final String ORBIT_CONNECT = "orbit_connect";
    public static final String ORBIT_PERMISSION_DINED = "orbit_permission_dined";

    public static final String ORBIT_EXITED = "orbit_exited";



    public static final String REPORT_ERROR_TO_UMENG = "report_error_to_umeng";

    /**
     * Same string as the default type of MiniGameSendMsgToGlobalEvent.
     */
    public static final String PLAY_MINI_GAME="play_mini_game";

    /**
     * The only int constant in the class.
     */
    public static final int MINI_GAME_AI_DEFAULT_LEVEL=3;





}
