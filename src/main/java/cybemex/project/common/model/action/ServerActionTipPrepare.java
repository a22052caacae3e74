/*
 * Tagged by TYPE, says whether preparing is needed, together with an expiry and the current time.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionTipPrepare implements BaseBean2 {

    public final static String TYPE = "game_is_need_prepare";
    public boolean is_need_prepare;
    public long prepared_expire;
    public long curr_time;
}
