/*
 * Request for group unread-message info, identified by a per-instance msg_id; TYPEC and TYPES are
 * the client-side and server-side type strings.
 */
package cybemex.project.chat.bean;

import java.util.UUID;

import bean.BaseBean2;

public class ConversationGroupUnReadMsgRequest implements BaseBean2 {

    public static final String TYPEC = "cs_ggcii";
    public static final String TYPES = "cs_ggcii_sr";

    public String msg_id;

    /**
     * Each construction draws a fresh random UUID, so every new request starts with its own id
     * unless msg_id is reassigned.
     */
    public ConversationGroupUnReadMsgRequest() {
        msg_id = UUID.randomUUID().toString();
    }
}
