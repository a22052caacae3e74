/*
 * Renders a gift message as a text line plus the gift image, both inflated once in init. Bind
 * returns without touching the views when there is no gift or no room controller.
 */
package cybemex.project.raltafen.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.R
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

import app.room2.ChatManager

class FMGiftMessageViewHolder(rootView: ViewGroup) : FMBaseMessageViewHolder(rootView) {

    private lateinit var mMsg: TextView
    private lateinit var mIv: ImageView

    init {
        val view = View.inflate(rootView.context, R.layout.layout_fm_item_msg_gift, null)
        mMsg = view.findViewById<TextView>(R.id.msg_text)!!
        mIv = view.findViewById<ImageView>(R.id.msg_iv)!!
        mMsgContainer.addView(view)
    }

    override fun onBindData(serverActionRoomChat: ServerActionRoomChat) {
        val gift = serverActionRoomChat.gift ?: return
        ChatManager.instance.getRoomController() ?: return
        // The localized gift name wins when present and non-empty; otherwise the plain chat
        // message is shown.
        val message = if (serverActionRoomChat.gift?.msg_i18n != null && !TextUtils.isEmpty(serverActionRoomChat.gift.msg_i18n.getName())) {
            serverActionRoomChat.gift.msg_i18n.getName();
        } else {
            serverActionRoomChat.message
        }
        mMsg.text = message
        // The gift's type and image are both passed to EffectsManager, which fills mIv.
        EffectsManager.FillGiftImageView(gift.type, gift.image, mIv)
    }
}
