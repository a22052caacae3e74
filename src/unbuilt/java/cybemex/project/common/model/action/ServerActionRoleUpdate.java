/*
 * Pairs a user id with an integer audio_role value.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionRoleUpdate implements BaseBean2 {
    public String user_id;
    public int audio_role;
}
