/*
 * Holds a room's chat messages in a size-bounded list and reports adds, removals, clears and
 * refreshes to registered observers. addMsg drops the oldest batch once the limit is reached, then
 * appends and notifies. setNewData loads a whole list without notifying anyone. The read-only list
 * methods all delegate to the internal list. destroy runs clearData and then drops every observer.
 */
package com.cybemex.lib_common.old.engine.context.helper

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import java.util.ArrayList
import java.util.LinkedList
import lifecycle.Destroyable
import messagelist.MessageList
import messagelist.MessageListObserver
import app.room2.ChatService

/**
 * 房间消息类
 */
class RoomMessageList(private val mRoomContext: ChatService) : MessageList<ServerActionRoomChat>, Destroyable {

    /**
     * Example: at 300 messages, the next addMsg drops the first 150 and then appends, leaving 151.
     */
    private var mMaxSize = 300  //最大消息数量，如果满了 那么移除
    private var mClearSize = 150 //要移除的消息数量
    /**
     * A LinkedList makes removing from the head cheap, but get(index) walks the nodes.
     */
    private var mRoomMessage: MutableList<ServerActionRoomChat> = LinkedList()
    /**
     * Observers are notified in registration order. An observer added twice gets every event
     * twice, and remove drops only one copy.
     */
    private var mObservers: MutableList<MessageListObserver> = ArrayList()

    /**
     * An out-of-range index throws instead of returning null.
     */
    override fun getIndex(index: Int): ServerActionRoomChat? {
        return mRoomMessage.get(index)
    }

    override fun addObserver(observer: MessageListObserver) {
        mObservers.add(observer)
    }

    override fun removeObserver(observer: MessageListObserver) {
        mObservers.remove(observer)
    }

    /**
     * 添加消息
     */
    fun addMsg(msg: ServerActionRoomChat, needObserver: Boolean) {

        // The limit is checked before appending, so the trim only runs once the list already holds
        // mMaxSize or more.
        if (size >= mMaxSize) {//移除你 最前面的消息
            val iterator = mRoomMessage.iterator()
            var count = 0
            while (iterator.hasNext() && count < mClearSize) {
                val next = iterator.next()
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the list.
                iterator.remove()
                count++
                if (needObserver) {
                    // Each dropped message fires onRemove before the new message's onAdd. With
                    // needObserver false, observers see neither event.
                    mObservers.forEach { it.onRemove(next) }
                }
            }
        }

        mRoomMessage.add(msg)

        if (needObserver) {
            mObservers.forEach { it.onAdd(msg) }
        }
    }

    /**
     * 消息列表 强制刷新
     */
    override fun forceRefresh() {
        mObservers.forEach {
            it.onRefresh()
        }
    }


    fun setNewData(msgList: List<ServerActionRoomChat>): RoomMessageList {
        //消息列表太多
        if (msgList.size > mMaxSize) {
            // Over 300 incoming, only the last 150 (300 - 150) of msgList are kept. Messages are
            // appended to existing content and no observer is told.
            mRoomMessage.addAll(msgList.subList(msgList.size - (mMaxSize - mClearSize), msgList.size))
        } else {
            mRoomMessage.addAll(msgList)
        }
        return this
    }

    fun clearMsg() {
        mRoomMessage.clear()
        mObservers.forEach {
            it.onClear()
        }
    }

    fun removeMsg(msg: ServerActionRoomChat) {
        // Only the first equal message is removed, and onRemove is sent whether or not one was
        // found.
        mRoomMessage.remove(msg)
        mObservers.forEach {
            it.onRemove(msg)
        }
    }

    fun clearData() {

    }

    fun clearObserver() {
        mObservers.clear()
    }

    /**
     * clearData runs before the observers are dropped, so any notification it sent would still
     * reach them.
     */
    override fun destroy() {
        clearData()
        clearObserver()
    }

    override val size: Int
        get() = mRoomMessage.size

    override fun contains(element: ServerActionRoomChat): Boolean {
        return mRoomMessage.contains(element)
    }

    override fun containsAll(elements: Collection<ServerActionRoomChat>): Boolean {
        return mRoomMessage.containsAll(elements)
    }

    override fun get(index: Int): ServerActionRoomChat {
        return mRoomMessage.get(index)
    }

    override fun indexOf(element: ServerActionRoomChat): Int {
        return mRoomMessage.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return mRoomMessage.isEmpty()
    }

    override fun iterator(): Iterator<ServerActionRoomChat> {
        return mRoomMessage.iterator()
    }

    override fun lastIndexOf(element: ServerActionRoomChat): Int {
        return mRoomMessage.lastIndexOf(element)
    }

    override fun listIterator(): ListIterator<ServerActionRoomChat> {
        return mRoomMessage.listIterator()
    }

    override fun listIterator(index: Int): ListIterator<ServerActionRoomChat> {
        return mRoomMessage.listIterator(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<ServerActionRoomChat> {
        return mRoomMessage.subList(fromIndex, toIndex)
    }

}
