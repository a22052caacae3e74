/*
 * Single child_type string that starts empty rather than null.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionDropMsg implements BaseBean2 {

    public String child_type = "";
}
