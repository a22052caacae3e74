package norlevik.chat

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.listener.ChatMessageListener
import app.chat.listener.ChatRepository
import app.chat.model.RoomMemberEntity
import app.fragment.BaseFragment
import app.util2.CommonUtils
import com.garteria.view.DensityUtils
import com.norlevik.R
import com.cybemex.norlevik.manager.NorleVikDataSourceManager
import com.cybemex.lib_common.chat.GlobalConversationHelper
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import com.cybemex.lib_common.old.utils.DividerItemDecoration
import com.cybemex.lib_datasource.GlobalUserState
import flight.adapter.FriendMessageAdapter
import java.util.Collections
import java.util.Date

/**
 * Lists conversations with room members in this order: unread lobby conversations, then the rest,
 * then the leave messages from the data source. A live message moves its conversation to the top.
 */
class TempMessageFragment : BaseFragment(), ChatMessageListener {

    private var rvFriendMessage: RecyclerView? = null
    private var noMessageView: View? = null
    private var mConversationAdapter: FriendMessageAdapter? = null
    private val mConversationList = ArrayList<TempUserInfo>()

    override fun getLayoutId(): Int {
        return (R.layout.fragment_temp_message)
    }

    override fun initView(view: View) {
        noMessageView = view.findViewById(R.id.no_message)
        rvFriendMessage = view.findViewById(R.id.rv_friend_message)
        rvFriendMessage?.layoutManager = WrapContentLinearLayoutManager(view.context)
        rvFriendMessage?.addItemDecoration(DividerItemDecoration(lifecycleActivity, 0, DensityUtils.dip2px(1f), Color.parseColor("#F1F1F1")))
        initData()
        ChatRepository.addListener(this)
    }

    private fun initData() {
        mConversationAdapter = FriendMessageAdapter()
        rvFriendMessage?.adapter = mConversationAdapter
        mConversationAdapter?.setConversationListener {
            onConversationClick(it)
        }
        loadConversations()
    }

    private fun loadConversations() {
        with(GlobalUserState.getGlobalState()) {
            ChatRepository.queryRoomMembers(this.curRoomId, this.userId) {
                onConversationsLoaded(it)
            }
        }
    }

    private fun onConversationsLoaded(roomMembers: MutableList<RoomMemberEntity>?) {
        if (roomMembers != null) {
            try {
                // Newest conversation first
                Collections.sort<RoomMemberEntity>(
                        roomMembers,
                        Comparator<RoomMemberEntity> { o1, o2 ->
                            val date1 = ChatRepository.getLastMessage(o1.uniqueId).createdAt
                            // A last message without a date counts as time 0, so that conversation
                            // sorts after every dated one.
                            val time1 = date1?.time ?: 0

                            val date2 = ChatRepository.getLastMessage(o2.uniqueId).createdAt
                            val time2 = date2?.time ?: 0

                            // Comparing time2 to time1 gives newest first. For example, 2000 sorts
                            // before 1000.
                            time2.compareTo(time1)
                        }
                )

                val readList = ArrayList<TempUserInfo>()
                for (entity in roomMembers) {
                    val messages = ChatRepository.getMessages(entity.uniqueId)
                    // Members with no messages get no row.
                    if (CommonUtils.isCollectionEmpty(messages)) {
                        continue
                    }
                    var unreadCount = 0
                    var lastRoomId = ""
                    for (message in messages) {
                        // Only lobby messages count as unread and set lastRoomId. The receiver of
                        // the last lobby message in iteration order wins, and lastRoomId stays ""
                        // when there is none.
                        if (message.lobby) {
                            lastRoomId = message.receiver
                            if (message.unread == 1) {
                                unreadCount++
                            }
                        }
                    }
                    val lastMsg = ChatRepository.getLastMessage(entity.uniqueId)
                    // Conversations with unread lobby messages go to the top
                    if (unreadCount > 0) {
                        // The date order from the sort holds within each group. If the sorted
                        // order is A (unread), B (read), C (unread), the result is A, C, B.
                        mConversationList.add(TempUserInfo(entity.otherName, lastRoomId, entity.other, lastMsg.createdAt, entity.otherIcon, unreadCount, entity.sex, lastMsg.image, true))
                    } else {
                        readList.add(TempUserInfo(entity.otherName, lastRoomId, entity.other, lastMsg.createdAt, entity.otherIcon, unreadCount, entity.sex, lastMsg.image, true))
                    }
                }
                mConversationList.addAll(readList)
                // getLeaveMsgs is given the conversations built so far, and its results go after
                // both groups.
                val leavePlayerTimeList = NorleVikDataSourceManager.getInstance().getLeaveMsgs(mConversationList)
                mConversationList.addAll(leavePlayerTimeList)
                post({
                    updateViews()
                }, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updateViews() {
        // An empty list leaves the visibility unchanged, though the adapter still receives the
        // list.
        if (!CommonUtils.isCollectionEmpty(mConversationList)) {
            rvFriendMessage?.visibility = View.VISIBLE
            noMessageView?.visibility = View.GONE
        }
        mConversationAdapter?.updateList(mConversationList)
    }

    private fun onConversationClick(pos: Int) {
        val ac = lifecycleActivity
        ac?.let {
            // The click position indexes mConversationList directly, so the adapter must keep the
            // list's order.
            val conversationInfo = mConversationList[pos]
            // Only lobby conversations respond to clicks.
            if (conversationInfo.isLobby) {
                // The global unread count is reduced by this row's count before the row is zeroed.
                // The other order would subtract 0.
                NorleVikDataSourceManager.getInstance().clearFriendMessageUnReadCount(conversationInfo.unRead)
                conversationInfo.unRead = 0
                mConversationAdapter?.updateList(mConversationList)
                ChatRepository.markMessagesRead(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId, conversationInfo.userId
                        ?: "", true)
                ChatRepository.markChatActive(conversationInfo.userId)
                GlobalConversationHelper.launchConversation(context,
                        "",
                        conversationInfo.userId,
                        conversationInfo.name,
                        conversationInfo.sex,
                        conversationInfo.avatar,
                        GlobalUserState.getGlobalState().userId,
                        GlobalUserState.getGlobalState().userName,
                        GlobalUserState.getGlobalState().userSex,
                        GlobalUserState.getGlobalState().userIcon)
                // The hosting activity closes once the conversation is launched.
                it.finish()
            }
        }
    }

    override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, time: Date, isCount: Boolean, lobby: Boolean) {
        var conversationInfo = TempUserInfo()
        var pos = -1
        for ((i, e) in mConversationList.withIndex()) {
            // Matching uses both sender id and lobby flag, so one user can have separate lobby and
            // non-lobby rows.
            if (fromUser.id == e.userId && e.isLobby == lobby) {
                pos = i
                conversationInfo = e
                break
            }
        }
        if (pos != -1) {
            // The existing row is removed here and reinserted at index 0, so the latest
            // conversation is on top.
            mConversationList.removeAt(pos)
            // When isCount is false, only the content and time change and the unread count stays
            // the same.
            if (isCount) {
                conversationInfo.unRead++
            }
            conversationInfo.content = content
            conversationInfo.time = time
        } else {
            // A new row is incremented whatever isCount is.
            conversationInfo.unRead++
            conversationInfo.content = content
            conversationInfo.time = time
            conversationInfo.userId = fromUser.id
            conversationInfo.avatar = fromUser.avatar
            conversationInfo.sex = fromUser.sex
            conversationInfo.name = fromUser.name
            conversationInfo.isLobby = lobby
        }
        rvFriendMessage?.visibility = View.VISIBLE
        noMessageView?.visibility = View.GONE
        mConversationList.add(0, conversationInfo)
        mConversationAdapter?.updateList(mConversationList)
        rvFriendMessage?.scrollToPosition(0)
        ChatRepository.refreshUnreadCount(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId)
    }

    override fun onResume() {
        super.onResume()
        ChatRepository.setPageVisible(ChatRepository.getTempMessagePage())
        ChatRepository.setPageHidden(ChatRepository.getRoomChatPage())
        ChatRepository.setPageHidden(ChatRepository.getOtherPage())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is added in initView and removed here, matching the view lifecycle rather
        // than the fragment's.
        ChatRepository.removeListener(this)
    }

    override fun onReceiveTempMsgForDialog(from: EnterRoomResult.EnterRoomUserItem, to: EnterRoomResult.EnterRoomUserItem, message: ServerActionChat) {
    }

    override fun onReceiveApplySeatForBox(position: Int) {
    }

    override fun onReceiveTempMsgForBox(position: Int) {
    }

    override fun onReceiveTempMsgForConversion(userId: String?, roomId: String?, lobby: String?, time: String?) {
    }
}
