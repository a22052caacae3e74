/*
 * Holds the name, avatar and id of one member, tagged by TYPE.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionMvpResult implements BaseBean2 {

    public static final String TYPE = "mvp_result";

    public String name;
    public String avatar;
    public String id;
}
