package temporaryconversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding3.TemporaryConversationListBinding
import app.chat.listener.ChatRepository
import cybemex.project.common.activity.TemporaryConversationActivity
import cybemex.project.voice.adapter.TemporaryConversationListAdapter

/**
 * The user's private (temporary) conversations in the room, as a list: one row a member who wrote
 * (ChatRepository keeps them); a row opens its conversation.
 */
class TemporaryConversationListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TemporaryConversationListBinding.inflate(inflater, container, false)
        val adapter = TemporaryConversationListAdapter(requireActivity())
        val conversations = ChatRepository.tempConversations()
        binding.msgRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.msgRecyclerView.adapter = adapter
        adapter.setConversationClickedListener { TemporaryConversationActivity.start(requireActivity(), conversations[it]) }
        adapter.updateList(conversations)
        return binding.root
    }
}
