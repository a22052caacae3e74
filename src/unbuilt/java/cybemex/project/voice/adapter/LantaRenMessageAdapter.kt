/*
 * Feeds room chat messages from an ObservableData list into a RecyclerView and picks a holder
 * class for each kind of message. getItemViewType sorts each ServerActionRoomChat into one of the
 * type constants, and onCreateViewHolder maps that constant to a holder. onBindViewHolder then
 * passes the raw list entry to the holder's bindData. The item count and contents are read from
 * the shared ObservableData on every call, so the adapter keeps no copy of the data.
 */
package cybemex.project.voice.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

import lifecycle.Destroyable

import app.toolkit.LogUtils

import cybemex.project.raltafen.holder.FMActionMessageViewHolder
import cybemex.project.raltafen.holder.FMBaseMessageViewHolder
import cybemex.project.raltafen.holder.FMChatMessageViewHolder
import cybemex.project.raltafen.holder.FMGameEmotionMessageViewHolder
import cybemex.project.raltafen.holder.FMGiftMessageViewHolder
import cybemex.project.raltafen.holder.FMPictureMessageViewHolder

import observable.ObservableData

class LantaRenMessageAdapter(private val mObservableData: ObservableData) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Destroyable {

    companion object {
        const val SYSTEM_MSG = 100
        const val CHAT_MSG = 101
        const val GIFT_MSG = 102
        const val GAME_EMOTION_MSG = 103
        const val IMAGE_MSG = 104
        const val ACTION_MSG = 106
    }

    override fun getItemCount(): Int {
        return mObservableData.size()
    }

    /**
     * Every entry must be a ServerActionRoomChat, or the cast throws. The checks run in order and
     * the first match wins, so a message that is both a gift and an image is shown as a gift. A
     * message that matches none of them falls back to CHAT_MSG.
     */
    override fun getItemViewType(position: Int): Int {
        val serverChat = (mObservableData.get(position) as ServerActionRoomChat)
        return when {
            serverChat.isGiftMsg() -> {
                GIFT_MSG
            }
            serverChat.isChatImage() -> {
                IMAGE_MSG
            }
            serverChat.isSysMsg() -> {
                SYSTEM_MSG
            }
            serverChat.isEmotionMsg() -> {
                GAME_EMOTION_MSG
            }
            serverChat.isActionMsg() -> {
                ACTION_MSG
            }
            else -> CHAT_MSG
        }
    }

    /**
     * Every holder created below has to be an FMBaseMessageViewHolder, or this cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LogUtils.info("RaltaFenMessageAdapter", "onBindViewHolder $position")
        (holder as FMBaseMessageViewHolder).run {
            bindData(mObservableData.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SYSTEM_MSG -> FMBaseMessageViewHolder(parent)
            CHAT_MSG -> FMChatMessageViewHolder(parent)
            GIFT_MSG -> FMGiftMessageViewHolder(parent)
            GAME_EMOTION_MSG -> FMGameEmotionMessageViewHolder(parent)
            IMAGE_MSG -> FMPictureMessageViewHolder(parent)
            // The action holder receives a callback that takes an item position and redraws only
            // that row through notifyItemChanged.
            ACTION_MSG -> FMActionMessageViewHolder(parent) {
                notifyItemChanged(it)
            }
            else -> FMChatMessageViewHolder(parent)
        }
    }

    override fun destroy() {

    }

}
