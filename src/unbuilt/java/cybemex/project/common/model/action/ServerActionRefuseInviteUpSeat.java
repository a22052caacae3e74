/*
 * Identifies the refusing user by id, seat position, name and avatar.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 拒绝连麦消息
 */
public class ServerActionRefuseInviteUpSeat implements BaseBean2 {
    public String user_id;
    public int position;
    public String name;
    public String avatar;

}
