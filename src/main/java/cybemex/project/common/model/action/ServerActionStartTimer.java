/*
 * Tagged by TYPE, holds a time and two delays, score_delay and show_profile_delay, all starting at
 * 0.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionStartTimer implements BaseBean2 {
    public final static String TYPE = "start_timer";
    public long time = 0;//服务器客户端一起弹出的时间
    public long score_delay = 0;
    public long show_profile_delay = 0;
}
