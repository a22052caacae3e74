/*
 * Opens the chat pages that screens outside the chat reach.
 */
package cybemex.project.common.service

import android.content.Context
import com.cybemex.lib_common.chat.GlobalConversationHelper

object ChatService {

    /** The family's group conversation. */
    fun openFamily(context: Context, conversationId: String?) {
        GlobalConversationHelper.startGroupConversation(context, conversationId, "")
    }
}
