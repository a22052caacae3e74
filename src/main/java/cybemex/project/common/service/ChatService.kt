/*
 * Opens the chat pages that screens outside the chat reach.
 */
package cybemex.project.common.service

import android.content.Context
import com.cybemex.lib_common.chat.GlobalConversationHelper
import com.cybemex.lib_common.old.family.FamilyInfoActivity

object ChatService {

    /** The family's group conversation. */
    fun openFamily(context: Context, conversationId: String?) {
        GlobalConversationHelper.startGroupConversation(context, conversationId, "")
    }

    /** The family's page, found by its group id (a user card's family row). */
    fun openFamilyPage(context: Context, groupId: String?) {
        FamilyInfoActivity.launchWithGid(context, groupId)
    }
}
