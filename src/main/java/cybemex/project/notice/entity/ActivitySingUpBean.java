/*
 * Holds a response code and a payload saying whether to jump to chat and with which message.
 */
package cybemex.project.notice.entity;

import bean.BaseBean2;

public class ActivitySingUpBean implements BaseBean2 {

    public Integer code;

    public DataBean data;

    public static class DataBean implements BaseBean2 {
        public int jump_chat = 0;
        public String chat_msg = "";
    }

}
