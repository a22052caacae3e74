/*
 * Payload of onServerActionTakeAwayResult: a user id, an accept flag and a sender number.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

public class AnonymousElopingResult implements BaseBean2 {
    public String user_id;
    public boolean accept;
    public int sender;
}
