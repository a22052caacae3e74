/*
 * Tagged by TYPE, names the target by position and user_id and the sender by position and id, plus
 * a total and a duration.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 踢人接受到的服务器消息
 */
public class ServerActionRequestKickOut implements BaseBean2 {

    public final static String TYPE = "request_kick_out";
    public int position;
    public String user_id;
    public int total;
    public int sender;
    public String sender_id;
    public long duration;

}
