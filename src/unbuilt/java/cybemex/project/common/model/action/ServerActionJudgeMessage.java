/*
 * Carries a message, a show_effect string and a show_info entry giving one position, an is_bad
 * flag and a role type.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionJudgeMessage implements BaseBean2 {

    public static class JudgeMessageInfo implements BaseBean2{
        public int position;
        public boolean is_bad;
        public String role_type;
    }
    public JudgeMessageInfo show_info;
    public String show_effect;
    public String message;
}
