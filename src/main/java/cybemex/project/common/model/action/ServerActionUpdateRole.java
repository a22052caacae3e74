/*
 * Tagged by TYPE, records the target user, the new audio_role value and the operator.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionUpdateRole implements BaseBean2 {
    public final static String TYPE = "update_role";

    public String user_id;//被操作人id
    public int audio_role;
    public String op_id;//操作人
}
