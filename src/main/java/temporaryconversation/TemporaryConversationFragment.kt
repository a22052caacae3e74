package temporaryconversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding3.TemporaryConversationBinding
import app.chat.listener.AmountHolder
import app.chat.listener.ChatMessageListener
import app.chat.listener.ChatRepository
import app.util4.JsonUtils
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ClientActionSendPaperPlane
import com.cybemex.lib_common.old.model.action.ServerActionChat
import cybemex.project.common.model.action.ClientActionSendTemporaryMsg
import cybemex.project.voice.adapter.TemporaryMessageAdapter
import org.json.JSONObject
import java.util.Date

/**
 * A private (temporary) conversation with a member of the room ("users"): the messages with them,
 * oldest first, and an input row whose text goes to the member through the room; the member's
 * replies and the user's own lines, as the room hands them on, show as they come.
 */
class TemporaryConversationFragment : Fragment(), ChatMessageListener {

    private var binding: TemporaryConversationBinding? = null
    private var adapter: TemporaryMessageAdapter? = null
    private var user: TempUserInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val user = arguments?.getSerializable("users") as TempUserInfo
        val binding = TemporaryConversationBinding.inflate(inflater, container, false)
        this.user = user
        this.binding = binding
        adapter = TemporaryMessageAdapter(user, requireActivity())
        binding.nameText.text = user.name
        binding.messageList.layoutManager = LinearLayoutManager(inflater.context)
        binding.messageList.adapter = adapter
        binding.backButton.setOnClickListener { requireActivity().finish() }
        binding.sendButton.setOnClickListener { send() }
        ChatRepository.setCurrentConversation(user.userId)
        ChatRepository.addListener(this)
        showMessages()
        return binding.root
    }

    private fun showMessages() {
        adapter?.updateList(ChatRepository.conversationMessages(user?.userId).map { AmountHolder(it) })
        binding?.messageList?.scrollToPosition((adapter?.itemCount ?: 1) - 1)
    }

    /** The input's text to the member, as a temporary_msg chat of the room. */
    private fun send() {
        val input = binding?.inputField ?: return
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        val to = ClientActionSendPaperPlane.ClientActionSendPaperItem()
        to.id = user?.userId
        val msg = ClientActionSendTemporaryMsg()
        msg.message = text
        msg.to = ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo()
        msg.to.users = arrayListOf(to)
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("chat", JSONObject(JsonUtils.toJson(msg)))
        input.setText("")
    }

    override fun onReceiveTempMsgForConversion(sender: String?, receive: String?, content: String?, image: String?) {
        if (sender == user?.userId || receive == user?.userId) {
            activity?.runOnUiThread { showMessages() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ChatRepository.removeListener(this)
        ChatRepository.releaseChat(user?.userId)
        binding = null
    }

    override fun onReceiveTempMsgForBox(unReadCount: Int) {}

    override fun onReceiveApplySeatForBox(unReadCount: Int) {}

    override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat) {}

    override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {}
}
