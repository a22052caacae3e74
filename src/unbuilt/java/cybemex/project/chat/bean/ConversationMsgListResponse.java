/*
 * History reply: r_id, the from/to range, the limit, and the messages in datas.
 */
package cybemex.project.chat.bean;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

public class ConversationMsgListResponse implements BaseBean2 {
    public String r_id;

    public String from;
    public String to;
    public int limit;

    /**
     * Starts as an empty list, so a reply that carries no datas field still gives an empty list
     * rather than null.
     */
    public List<ConversationMsg> datas = new ArrayList<>();

    /**
     * 客户端分页
     */
    public transient int client_response_page = 1;
}
