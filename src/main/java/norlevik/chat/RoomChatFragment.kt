/*
 * Shows a room's chat messages in a vertical list and sends typed text over the room socket. When
 * the view is built, every message already in the shared message map is copied into a local list,
 * with each entry tagged by whether its sender is the current user. That list backs the adapter.
 * The fragment then listens to the map, so each new message is appended and scrolled into view.
 * The listener is removed in onDestroy. On each resume it marks the room chat page visible and
 * clears the room's unread count.
 */
package norlevik.chat

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.listener.ChatRepository
import app.fragment.BaseFragment
import app.toolkit.LogUtils
import com.norlevik.R
import com.cybemex.norlevik.adapter.FlightRoomChatMsgAdapter
import com.cybemex.norlevik.bean.RoomChatMsgBean
import com.cybemex.norlevik.manager.NorleVikDataSourceManager
import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.SystemMessageItem
import com.cybemex.lib_datasource.GlobalUserState

class RoomChatFragment : BaseFragment(), ObservableAdapterMap.MapListener<SystemMessageItem> {

    /**
     * Shared map taken from the data source manager singleton at construction, so it is ready
     * before initView reads it.
     */
    private val mRoomChatMessage: ObservableAdapterMap<Long, SystemMessageItem>

    init {
        mRoomChatMessage = NorleVikDataSourceManager.getInstance().dataSource.roomChatMessage
    }

    private lateinit var mRvRoomMsg: RecyclerView
    private lateinit var mRoomChatMsgAdapter: FlightRoomChatMsgAdapter
    /**
     * The adapter is built over this same list object, so appending to it and notifying the
     * adapter is enough to show a new message.
     */
    private val roomChatMsgList = mutableListOf<RoomChatMsgBean>()

    override fun getLayoutId(): Int {
        return (R.layout.fragment_room_message)
    }

    override fun initView(view: View) {
        mRvRoomMsg = view.findViewById<RecyclerView>(R.id.rv_room_message)!!
        refreshMessageList()
        this.view!!.findViewById<AppCompatButton>(R.id.btn_send)!!.setOnClickListener {
            onSendButtonClick(it)
        }
    }

    private fun onSendButtonClick(it: View?) {
        handleSendMessage()
    }

    private fun handleSendMessage() {
        val editText = view!!.findViewById<AppCompatEditText>(R.id.et_message)!!
        val text = editText.text.toString().trim()
        // Text is trimmed first, so input made only of whitespace sends nothing.
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Hidden commands that switch log output on instead of sending a message
        if (TextUtils.equals(text, "/I want see log 741/")) {
            LogUtils.makeLogVisibleAsync()
            return
        }
        if (TextUtils.equals(text, "/I want read log 250/")) {
            LogUtils.makeLogReadableAsync()
            return
        }
        sendMessage(text)
    }

    private fun sendMessage(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        RoomSocketEngineHelper.sendChatMessage(text, NorleVikDataSourceManager.getInstance().showBullet())
        // The input field is cleared only after the send call returns.
        view!!.findViewById<AppCompatEditText>(R.id.et_message)!!.setText("")
    }

    override fun onDestroy() {
        super.onDestroy()
        mRoomChatMessage.removeListener(this)
    }

    private fun refreshMessageList() {
        // Clearing first stops a repeated refresh from showing the stored messages twice.
        if (roomChatMsgList.size > 0) {
            roomChatMsgList.clear()
        }
        val msgSize = mRoomChatMessage.size()
        if (msgSize > 0) {
            for (i in 0 until msgSize) {
                mRoomChatMessage.getValueAt(i).let {
                    // 1 marks a message sent by another user, 0 one sent by the current user
                    roomChatMsgList.add(RoomChatMsgBean(it.msg, it.user, if (!TextUtils.equals(it.user.id, GlobalUserState.getGlobalState().userId)) 1 else 0))
                }
            }
        }
        // The listener is registered after the copy, so only messages added later arrive through
        // onMessageAdded.
        mRoomChatMessage.addListener(this)
        mRvRoomMsg.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRoomChatMsgAdapter = FlightRoomChatMsgAdapter(roomChatMsgList)
        mRvRoomMsg.adapter = mRoomChatMsgAdapter
        if (mRoomChatMsgAdapter.data.size > 0) {
            // Jumps to the newest message; with 5 messages it scrolls to position 4.
            mRvRoomMsg.scrollToPosition(mRoomChatMsgAdapter.data.size - 1)
        }
    }

    /**
     * Clears, removals and updates in the map are ignored, so the list only ever grows while the
     * fragment is alive.
     */
    override fun onMessageClear() {
    }

    override fun onMessageRemoved(index: Int, removedM: SystemMessageItem) {
    }

    override fun onMessageRemovedRange(index: Int, listM: Int) {
    }

    override fun onMessageUpdated(index: Int, updatedM: SystemMessageItem) {
    }

    override fun onMessageAdded(newIndex: Int, addedM: SystemMessageItem) {
        // Items with no user, or with an empty user id, are never added to the list.
        if (addedM.user != null && !TextUtils.isEmpty(addedM.user.id)) {
            roomChatMsgList.add(RoomChatMsgBean(addedM.msg, addedM.user, if (!TextUtils.equals(addedM.user.id, GlobalUserState.getGlobalState().userId)) 1 else 0))
            // The whole list is rebound before the view scrolls to the last entry.
            mRoomChatMsgAdapter.notifyDataSetChanged()
            mRvRoomMsg.scrollToPosition(mRoomChatMsgAdapter.data.size - 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks room chat as the visible page and the temporary-message and other pages as hidden,
        // then resets the room's unread count.
        ChatRepository.setPageVisible(ChatRepository.getRoomChatPage())
        ChatRepository.setPageHidden(ChatRepository.getTempMessagePage())
        ChatRepository.setPageHidden(ChatRepository.getOtherPage())
        NorleVikDataSourceManager.getInstance().clearRoomMessageUnReadCount()
    }
}
