/*
 * Names the user id and seat position whose call-in stops.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionStopCallIn implements BaseBean2 {

    public String user_id;
    public int position;

}
