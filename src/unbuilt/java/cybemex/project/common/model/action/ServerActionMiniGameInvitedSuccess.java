/*
 * Plain holder of a wait timer, a message id, a uuid and a game type.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionMiniGameInvitedSuccess implements BaseBean2 {

    public long wait_timer;
    public long msg_id;
    public String uuid;
    public String game_type;
}
