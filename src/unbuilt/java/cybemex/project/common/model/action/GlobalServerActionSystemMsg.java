/*
 * system_msg payload with content, title and duration; show_type sets the display style and
 * defaults to toast.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class GlobalServerActionSystemMsg implements BaseBean2 {

    public static final String TYPE = "system_msg";

    public String content = "";
    /**
     * alert
     * toast
     */
    public String show_type = "toast";
    public String title = "";
    public int duration = 0;

}
