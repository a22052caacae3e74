/*
 * Carries a password string, initialized to empty rather than null.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionChangePassword implements BaseBean2 {

    public String password = "";

}
