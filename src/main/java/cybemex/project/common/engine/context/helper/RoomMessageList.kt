/*
 * Keeps a room's chat messages in a bounded linked list and tells registered observers when
 * messages are added, removed or cleared, or when a refresh is needed. The list-interface methods
 * read straight from the backing list. setNewData, addMsg, removeMsg and clearMsg change it.
 * addMsg keeps the count under mMaxSize by dropping the oldest mClearSize messages from the front
 * before appending, and it posts a trim event on the default EventBus.
 */
package cybemex.project.common.engine.context.helper

import java.util.LinkedList

import lifecycle.Destroyable

import com.cybemex.lib_common.old.model.action.ServerActionRoomChat

import org.greenrobot.eventbus.EventBus

import app.room.event.RoomEvents

import v8.MessageCollection
import v8.MessageObserver

/*
* 房间消息调度
 */
class RoomMessageList : MessageCollection, Destroyable {


    /**
     * Size at which addMsg starts trimming; updateMaxSize changes it, but mClearSize stays fixed.
     */
    private var mMaxSize = 300
    private var mClearSize = 150

    /**
     * The oldest message sits at the front, since addMsg appends at the end and trims from the
     * start.
     */
    private var mRoomMessage: MutableList<ServerActionRoomChat> = LinkedList()

    /**
     * Observers are called in the order they were added; adding the same observer twice means it
     * is called twice.
     */
    private var mObservers = mutableListOf<MessageObserver>()

    override fun contains(element: ServerActionRoomChat): Boolean {
        return mRoomMessage.contains(element)
    }

    override fun containsAll(elements: Collection<ServerActionRoomChat>): Boolean {
        return mRoomMessage.containsAll(elements)
    }

    override fun get(index: Int): ServerActionRoomChat {
        return mRoomMessage[index]
    }

    override fun iterator(): Iterator<ServerActionRoomChat> {
        return mRoomMessage.iterator()
    }

    override fun listIterator(): ListIterator<ServerActionRoomChat> {
        return mRoomMessage.listIterator()
    }

    override fun indexOf(element: ServerActionRoomChat): Int {
        return mRoomMessage.indexOf(element)
    }

    override fun lastIndexOf(element: ServerActionRoomChat): Int {
        return mRoomMessage.lastIndexOf(element)
    }

    override fun listIterator(index: Int): ListIterator<ServerActionRoomChat> {
        return mRoomMessage.listIterator(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<ServerActionRoomChat> {
        return mRoomMessage.subList(fromIndex, toIndex)
    }

    override fun isEmpty(): Boolean {
        return mRoomMessage.isEmpty()
    }


    /**-------------------------------Room---------------------------------------------------------------------**/

    fun setNewData(msgList: List<ServerActionRoomChat>): RoomMessageList {
        // Adds to whatever is already held and notifies no observer. With the defaults, a list of
        // 400 keeps only its last (newest) 150 messages, while a list of exactly 300 is added whole.
        if (msgList.size > mMaxSize) {
            //只取最后 mMaxSize - mClearSize 条消息.
            val keep = if (mMaxSize > mClearSize) mMaxSize - mClearSize else mMaxSize
            mRoomMessage.addAll(msgList.subList(msgList.size - keep, msgList.size))
        } else {
            mRoomMessage.addAll(msgList)

        }
        return this
    }

    /*
     *消息数量更新
     */

    fun updateMaxSize(maxSize: Int) {
        this.mMaxSize = maxSize
    }

    /*
     *消息的数量
     */
    override val size: Int
        get() = mRoomMessage.size

    /**
     * Observers get a single onClear, not one onRemove per message.
     */
    fun clearMsg() {
        mRoomMessage.clear()
        mObservers.forEach {
            it.onClear()
        }

    }

    fun removeMsg(msg: ServerActionRoomChat) {
        mRoomMessage.remove(msg)
        mObservers.forEach {
            it.onRemove(msg)
        }
    }

    override fun addMsg(msg: ServerActionRoomChat, notify: Boolean) {
        // With the defaults, adding to a list of 300 removes the 150 oldest, then appends, leaving
        // 151. Removed messages reach onRemove only when notify is true, but the trim event is
        // posted either way.
        if (size >= mMaxSize) {
            var clearSize = 0
            val iterator = mRoomMessage.iterator()
            // Stops early if fewer than mClearSize messages are held, for example after
            // updateMaxSize lowered the limit below it.
            while (iterator.hasNext() && clearSize < mClearSize) {
                val obj = iterator.next()
                iterator.remove()
                clearSize++
                if (notify) {
                    mObservers.forEach {
                        it.onRemove(obj)
                    }
                }
            }
            EventBus.getDefault().post(RoomEvents.MessageTrimmed(-99))
        }
        mRoomMessage.add(msg)
        if (notify) {
            mObservers.forEach {
                it.onAdd(msg)
            }
        }
    }

    override fun forceRefresh() {
        mObservers.forEach {
            it.onRefresh()
        }
    }

    override fun addObserver(observer: MessageObserver) {
        mObservers.add(observer)
    }

    override fun removeObserver(observer: MessageObserver) {
        mObservers.remove(observer)
    }

    override fun getIndex(position: Int): ServerActionRoomChat? {
        return mRoomMessage[position]
    }

    /**
     * Returns the live backing list, so changes made through it skip the size limit and the
     * observers.
     */
    fun getMsg(): MutableList<ServerActionRoomChat>? {
        return mRoomMessage
    }

    fun clearData() {

    }

    fun clearObserver() {
        mObservers.clear()
    }

    /**
     * Removes every observer, so later adds, removals and clears notify no one; the held messages
     * are left as they are.
     */
    override fun destroy() {
        this.clearData()
        this.clearObserver()
    }
}
