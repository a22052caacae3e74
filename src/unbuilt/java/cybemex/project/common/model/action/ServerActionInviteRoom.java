/*
 * Holds the fields of an invite to a room, tagged by the TYPE constant; client_time starts as the
 * current time in milliseconds when the object is built.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionInviteRoom implements BaseBean2 {
    public static final String TYPE = "invite_room";
    public int total;
    public int current;
    public int from;
    public String room_id = "";
    public String cover = "";
    public String group_image = "";
    public String roles = "";
    public int limit_level;//房间限制等级
    public long client_time = System.currentTimeMillis();
}
