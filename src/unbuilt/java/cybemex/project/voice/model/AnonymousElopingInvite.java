/*
 * Payload of onServerActionRequestTakeAway: a sender number, an invitee, and a user's id, avatar,
 * name and position.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

public class AnonymousElopingInvite implements BaseBean2 {
    public int sender;
    public String invitee;
    public String user_id;
    public String avatar;
    public String name;
    public int position;
}
