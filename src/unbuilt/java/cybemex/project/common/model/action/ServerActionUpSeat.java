/*
 * Seat move data: user id, target and previous positions, user and role info, a display flag
 * starting true, and decor fields.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionUpSeat implements BaseBean2 {
    public String user_id;
    public int dest_position = -1;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public EnterRoomResult.UserDisplay role;
    public EnterRoomResult.EnterRoomUserItem client_user;//服务器给客户端的信息
    public boolean display = true;
    public String upseat_decor = "";
    public boolean is_decor_suit = false;
    public int last_position = -1;//自己的位置是否发生改变
    /**
     * dest_position, last_position and client_old_position all start at -1, so any that are never
     * assigned read -1.
     */
    public int client_old_position = -1;//用于客户端判断是否自己的位置发生改变
}
