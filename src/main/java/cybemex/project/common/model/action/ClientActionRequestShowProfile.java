/*
 * Client request tagged request_show_profile that carries a single integer duration.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ClientActionRequestShowProfile implements BaseBean2 {

    public static final String TYPE = "request_show_profile";
    public int duration;

}
