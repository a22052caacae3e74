package app.chat;

import com.cybemex.lib_common.chat.bean.ConversationMsg;

/**
 * Registered with ConversationsManager: the conversation socket opening and closing, and each
 * message that arrives.
 */
public interface ConversationListener {

    void onConversationOpen();

    void onConversationClose();

    void onReceiveConversationMsg(ConversationMsg msg);
}
