/*
 * Holds, as string constants, the socket event names and a few related keys used by the room code;
 * as interface fields they are implicitly public, static and final.
 */
package app.room.socket;

public interface SocketEvents {
    String JOIN_ROOM = "join_room";                        // 加入房间

    String INVITE = "invite";                               // 邀请
    String BE_INVITED = "be_invited";                       // 被邀请
    String INVITED_SUCCESS = "invited_success";             // 邀请成功
    String ACCEPT_INVITE = "accept_invite";                 // 接受邀请
    String INVITE_IS_VALID = "invite_is_vaild";             // 邀请是否有效
    String CANCEL_INVITE = "cancel_invite";                 // 取消邀请
    String REFUSE_INVITE = "refuse_invite";                 // 拒绝邀请
    String INVITE_BE_REFUSED = "invite_be_refused";         // 邀请被拒
    String INVITE_USER_ID = "invite_user_id";               // 邀请用户 id
    String PRI_ROOM = "pri_room";                           // 发送房间信息
    /**
     * Each value ending in _server pairs with the same name without that suffix.
     */
    String PRI_ROOM_SERVER = "pri_room_server";             // 服务器应答或向转发房间信息
    String TARGET_USER_ID = "target_user_id";
    String WAIT_TIMER = "wait_timer";                       // 邀请超时时间
    String ROOM_TYPE = "room_type";                         // 房屋标识
    String PLAY_MINI_GAME = "play_mini_game";
    String PLAY_MINI_GAME_SERVER = "play_mini_game_server";
    String NOTIFY_SERVER = "notify_server";                 // 服务器通知
    String MG_WT_ST = "mg_wt_st";                           // 小游戏等待状态
    String MULTI_PRI_ROOM = "multi_pri_room";               // 多人邀请房间服务
    String MULTI_PRI_ROOM_SERVER = "multi_pri_room_server";  // 多人邀请房间服务（服务器回调）
    /**
     * Unlike the rest, these values use a hyphen or camelCase rather than snake_case, so they
     * cannot be derived from the constant names.
     */
    String PET_MESSAGE = "pet-message";
    String GET_PET_STATUS = "getPetStatus";
    String LIKE_ROOM = "likeRoom";
}
