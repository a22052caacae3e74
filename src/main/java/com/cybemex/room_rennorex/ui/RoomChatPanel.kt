/*
 * Shows room chat in a RecyclerView with the newest message at the bottom. A LinkedList copy of
 * the context's chat source backs the adapter. An inner observer on that source mirrors clears,
 * additions and removals into the copy and notifies the adapter, and detach removes that observer.
 */
package com.cybemex.room_rennorex.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RennoRexMessageViewBinding
import roomchat.ChatObserver
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.room_rennorex.context.RennoRexContext
import adapter.ChatMessageAdapter
import java.util.LinkedList

class RoomChatPanel(
    private val binding: RennoRexMessageViewBinding,
    private val rennoRexContext: RennoRexContext
) {

    private val chatSource = rennoRexContext.getChatSource()
    /**
     * A copy taken at construction; later changes reach it only through MsgObserver.
     */
    private val msgList = LinkedList(chatSource)
    private val msgAdapter = ChatMessageAdapter(msgList)
    private val msgObserver = MsgObserver()

    init {
        setupList()
    }

    fun detach() {
        chatSource.removeObserver(msgObserver)
    }

    private fun setupList() {
        // reverseLayout set to true puts index 0 at the bottom, so addFirst plus scrolling to 0
        // keeps the newest message in view.
        val layoutManager = LinearLayoutManager(binding.rvMsg.context, RecyclerView.VERTICAL, true)
        binding.rvMsg.layoutManager = layoutManager
        binding.rvMsg.adapter = msgAdapter
        chatSource.addObserver(msgObserver)
    }

    //消息更新观察者
    private inner class MsgObserver : ChatObserver {
        override fun onClear() {
            msgList.clear()
            msgAdapter.notifyDataSetChanged()
        }

        override fun onAdd(msg: ServerActionRoomChat) {
            msgList.addFirst(msg)
            msgAdapter.notifyItemInserted(0)
            binding.rvMsg.scrollToPosition(0)
        }

        override fun onRemove(msg: ServerActionRoomChat) {
            msgList.remove(msg)
            msgAdapter.notifyDataSetChanged()
        }

        override fun onRefresh() {
            msgAdapter.notifyDataSetChanged()
        }
    }

}
