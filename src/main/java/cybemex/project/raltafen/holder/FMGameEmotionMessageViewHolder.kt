/*
 * Reuses the picture layout to show a built-in game emotion from a local resource. It hides the
 * progress view because nothing is loaded; a failure is only printed.
 */
package cybemex.project.raltafen.holder

import android.view.View
import android.view.ViewGroup

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

class FMGameEmotionMessageViewHolder(viewGroup: ViewGroup) : FMPictureMessageViewHolder(viewGroup) {

    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        mProgress.visibility = View.GONE
        try {
            mPicture.setImageResource(serverActionRoomChat.emotion.resourceID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
