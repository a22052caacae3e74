/*
 * Tagged by TYPE, reports a mute action on user_id, which starts empty, with a success flag, an
 * isDisconnect flag and two timing fields.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionSilence implements BaseBean2 {

    public final static String TYPE = "mute_mic_speaker";

    public String user_id = "";
    public boolean success;
    public boolean isMute;//判断是否是禁麦
    public long delay;//禁言剩余时间
    public long curr_time;//被操作人当前时间
    public boolean isDisconnect;
}
