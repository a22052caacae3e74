/*
 * Adds user_id, dest_position and duration to the fields inherited from
 * ServerActionContainsPosition.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionInviteSeat extends ServerActionContainsPosition implements BaseBean2 {
    public String user_id;
    public int dest_position;
    public int duration;
}
