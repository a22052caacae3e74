/*
 * Common response envelope for the chat module: r_id plus an optional err object that holds an int
 * code and a message.
 */
package cybemex.project.chat.bean;

import bean.BaseBean2;

/**
 * 统一的 Response 内容
 */
public class ConversationBasePayload implements BaseBean2 {

    public String r_id;

    public Error err;


    public static class Error implements BaseBean2 {
        public int code;
        public String msg;
    }
}
