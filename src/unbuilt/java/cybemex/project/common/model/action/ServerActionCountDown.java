/*
 * count_down payload: position starts at -1 and duration at 10000.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionCountDown implements BaseBean2 {

    public static final String TYPE = "count_down";

    public int position = -1;
    public long duration = 10000l;

}
