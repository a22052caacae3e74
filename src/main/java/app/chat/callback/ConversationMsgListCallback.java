/*
 * Narrows the generic request callback to the conversation message-list request and response
 * beans.
 */
package app.chat.callback;

import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgListResponse;

public interface ConversationMsgListCallback extends RequestCallback<ConversationMsgListRequest, ConversationMsgListResponse> {

}
