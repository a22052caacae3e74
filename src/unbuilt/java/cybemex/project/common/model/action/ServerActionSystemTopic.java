/*
 * Topic data for a seat and a user; CLIENT_TYPE and SERVER_TYPE give two separate tags for the
 * same fields.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 话题消息
 */
public class ServerActionSystemTopic implements BaseBean2 {
    public final static String CLIENT_TYPE = "request_system_topic";
    public final static String SERVER_TYPE = "system_topic";
    public int position;
    public String user_id;
    public String topic;
}
