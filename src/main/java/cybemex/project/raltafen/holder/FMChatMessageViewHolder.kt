/*
 * Shows a room chat message as a text bubble inside the base holder's container. The TextView is
 * inflated once per holder and added in init. Long-pressing it copies its text to the clipboard
 * with surrounding blanks trimmed, then shows a toast. Each bind resets the text, padding, colour
 * and background, then applies the sender's message decoration or a default bubble drawable.
 */
package cybemex.project.raltafen.holder

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import logging.Logger2

import com.R
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorToolKit
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

import app.toolkit.ToastUtils

import cybemex.project.MainApplication
import cybemex.project.common.utils.MessageUtils

class FMChatMessageViewHolder(rootView: ViewGroup) : FMBaseMessageViewHolder(rootView) {

    private val mMsg: TextView = View.inflate(rootView.context, R.layout.layout_fm_item_msg_chat, null) as TextView

    init {
        mMsgContainer.addView(mMsg, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mMsg.setOnLongClickListener {
            val cmb = MainApplication.getApplicationInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var chat = mMsg.text.toString()
            // i scans forward from the start. Once flag turns true at the first non-blank char, f
            // scans back from the end instead.
            var i = 0
            var f = chat.length - 1
            var flag = false
            // Trim leading and trailing whitespace/control characters before copying
            while (i <= f) {
                val c: Char = if (!flag) chat[i] else chat[f]
                // Any char with a code at or below space counts as blank, so control chars such as
                // newline and tab are trimmed too.
                val wh = c <= ' '
                if (!flag) {
                    if (!wh) {
                        flag = true
                    } else {
                        i++
                    }
                } else {
                    if (!wh) {
                        break
                    } else {
                        f--
                    }
                }
            }
            // Example: "  hi \n" stops i at 2 and f at 3, giving "hi". An all-blank "   " ends
            // with i = 3 and f = 2, giving "".
            chat = chat.subSequence(i, f + 1).toString()
            cmb.text = chat
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_copy))
            // Returning true consumes the long press.
            true
        }
    }

    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        Logger2.d("RennoRexMessageAdapter", serverActionRoomChat.toString())
        mMsg.text = serverActionRoomChat.message
        // Six dp on every side, converted to pixels; these are reapplied on each bind along with
        // the colour.
        mMsg.setPadding(DensityUtils.dp2px(6F), DensityUtils.dp2px(6F), DensityUtils.dp2px(6F), DensityUtils.dp2px(6F))
        mMsg.setTextColor(Color.WHITE)
        // Start from the layout's own (no) background, so a recycled holder drops the previous
        // sender's; a sender's decoration or the default replaces it below.
        mMsg.background = null
        // With no msgUser the background stays null, so the message shows no bubble.
        serverActionRoomChat.msgUser?.let {
            val item = EffectsManager.GetMsgDecorItem(it.message_box?.message_box_type)
            if (item != null) {
                MsgDecorToolKit.applyMsgDecor(mMsg, mMsg, item.animate)
            } else {
                mMsg.setBackgroundResource(R.drawable.drawable_common_6d5979_6dp)
            }
        }
    }
}
