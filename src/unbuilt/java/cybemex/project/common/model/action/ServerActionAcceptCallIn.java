/*
 * Server notice that a call-in was accepted for a user at a position, with its call-in state.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionAcceptCallIn implements BaseBean2 {
    public int position;
    public String user_id;
    public EnterRoomResult.CallInState callin_state;
}
