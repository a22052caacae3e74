/*
 * Shows a whisper-room system-topic message as a bubble. It goes on the right with one background
 * when the message's position is the current user's own seat, and on the left with another
 * background otherwise. The room context is read once, when the holder is built, and reused for
 * every bind.
 */
package cybemex.project.whisperroom.holder

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.R

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

import roomcontext.RoomContextHolder
import roomcontext.RoomEventSource

class WhisperSystemTopicViewHolder(parent: View) : WhisperBaseMsgViewHolder(View.inflate(parent.context, R.layout.layout_whisper_systemtopic_viewholder,null)) {

    private val mContentContainer = mRootView.findViewById<View>(R.id.content_container)
    private val mContent = mRootView.findViewById<TextView>(R.id.content)

    /**
     * Captured at construction. If no room context is active it is null, and every message then
     * takes the left-aligned branch.
     */
    private var mWhisperContext : RoomEventSource? = RoomContextHolder.getCurrentRoomContext()

    override fun onBindData(serverActionChat: ServerActionRoomChat) {
        // A null layoutParams only skips the gravity change; the background and text are still
        // applied.
        val layoutParams = mContentContainer.layoutParams as FrameLayout.LayoutParams?
        if (mWhisperContext?.isSelfPosition(serverActionChat.position) == true) {
            mContentContainer.setBackgroundResource(R.drawable.drawable_common_f28983_6dp)
            layoutParams?.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        } else {
            mContentContainer.setBackgroundResource(R.drawable.drawable_common_66bead_6dp)
            layoutParams?.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        }

        mContent.text = serverActionChat.message
    }

}
