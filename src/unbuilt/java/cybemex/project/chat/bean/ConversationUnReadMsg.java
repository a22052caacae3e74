/*
 * Last-message summary inside a conversation list item: id, the ConversationMsgData payload, and
 * from and at strings. It offers a safe attrs lookup and a timestamp parsed from at.
 */
package cybemex.project.chat.bean;

import com.garteria.DateUtils2;

import java.text.ParseException;

import bean.BaseBean2;

/**
 * 聊天会话列表未读消息
 */
public class ConversationUnReadMsg implements BaseBean2 {
    public String id;
    public ConversationMsg.ConversationMsgData msg;
    public String from, at;

    /**
     * A null msg is caught by this try; a missing data, attrs or key is handled inside
     * ConversationMsgData.fromAttrs; either way the result is "".
     */
    public String fromAttrs(String key) {
        String ret = "";
        try {
            ret = this.msg.fromAttrs(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret != null ? ret : "";
    }


    /**
     * 获取消息的时间戳
     */
    public long getMsgTimeLong() {
        // An unparseable at falls back to the current clock time.
        long ret = 0;
        try {
            ret = DateUtils2.parseDate(this.at).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = System.currentTimeMillis();
        }
        return ret;
    }


}
