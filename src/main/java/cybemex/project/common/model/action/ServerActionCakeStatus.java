/*
 * Cake status with remaining time, current step name and a type string.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionCakeStatus implements BaseBean2 {
    public long left_time;
    public String step;



    public String type;
}
