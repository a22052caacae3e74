/*
 * can_show_profile reply; can_show starts false until set.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionCanShowProfile implements BaseBean2 {

    public static final String TYPE = "can_show_profile";

    public boolean can_show = false;

}
