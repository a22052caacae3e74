/*
 * Holds one show flag, false by default, alongside two tag constants, TYPE_BROADCAST and TYPE.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionShowProfileResult implements BaseBean2 {

    public static final String TYPE_BROADCAST = "show_profile";
    public static final String TYPE = "show_profile_result";
    public boolean show = false;
}
