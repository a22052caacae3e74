/*
 * Keeps a room's online members in two indexes, one keyed by seat position and one keyed by user
 * id, and exposes them through the MemberCollection interface. Each add, remove, move and refresh
 * writes both indexes and updates the size LiveData. It then hands one callback per registered
 * MemberObserver to the room context's post. The master's seat is tracked separately in
 * mMasterPosition and the mMaster LiveData. destroy empties both indexes and drops every observer.
 */
package cybemex.project.common.engine.context.helper

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mirezo.CollectionUtils
import lifecycle.Destroyable
import k2.MemberTravel
import cybemex.project.WindowUtils
import cybemex.project.common.event.SmallWindowEvent.NotifySWChangeHead
import cybemex.project.common.model.EnterRoomResult.EnterRoomUserItem
import com.cybemex.lib_common.old.model.ServerMessageEnterResult
import com.cybemex.lib_common.old.model.action.ServerActionRoleUpdate
import org.greenrobot.eventbus.EventBus
import u8.RoomInfo
import u8.RoomManager
import v8.MemberCollection
import v8.MemberObserver

class RoomOnlineMember(private val mRoomContext: RoomInfo) : MemberCollection, Destroyable {

    private var mOnlineMemberSize: MutableLiveData<Int> = MutableLiveData()
    /**
     * SparseArray keeps its keys sorted, so index-based reads walk the occupied seats in ascending
     * order.
     */
    private var mOnlineMemberByPosition: SparseArray<EnterRoomUserItem> = SparseArray()
    /**
     * Holds the same member objects as the position index; iteration, isEmpty, containsAll and
     * asList read from this map.
     */
    private var mOnlineMemberById: MutableMap<String, EnterRoomUserItem> = HashMap()
    private var mObserver: MutableList<MemberObserver> = mutableListOf()

    /**
     * -1 means no master seat is known. updateMemberMasterPosition sets it, and removing the
     * master by position resets it.
     */
    private var mMasterPosition: Int = -1//群主的固定位置
    private var mMaster: MutableLiveData<EnterRoomUserItem?> = MutableLiveData()

    init {
        mOnlineMemberSize.value = 0//初始化大小
    }

    private fun notifyMemberChange() {
        // The count comes from the position index, not the id map. setValue must be called on the
        // main thread.
        mOnlineMemberSize.value = mOnlineMemberByPosition.size()
    }

    override val size: Int
        get() = mOnlineMemberByPosition.size()

    override fun contains(element: EnterRoomUserItem): Boolean {
        // Matches against the stored members, the same way containsAll does.
        return mOnlineMemberById.values.contains(element)
    }

    override fun containsAll(elements: Collection<EnterRoomUserItem>): Boolean {
        return mOnlineMemberById.values.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return mOnlineMemberById.isEmpty()
    }

    override fun iterator(): Iterator<EnterRoomUserItem> {
        return mOnlineMemberById.values.iterator()
    }

    override fun getMember(position: Int): EnterRoomUserItem? {
        return mOnlineMemberByPosition[position]
    }

    override fun getMember(id: String): EnterRoomUserItem? {
        return mOnlineMemberById[id]
    }

    override fun getIndex(index: Int): EnterRoomUserItem? {
        // index is an ordinal over occupied seats, not a seat number. With seats 2 and 5 occupied,
        // getIndex(1) returns the member on seat 5.
        return mOnlineMemberByPosition.valueAt(index)
    }

    override fun asList(): MutableList<EnterRoomUserItem> {
        // Builds a new list on each call, so editing the result does not change the collection.
        return mOnlineMemberById.values.toMutableList()
    }

    override fun addObserver(observer: MemberObserver) {
        mObserver.add(observer)
    }

    override fun removeObserver(observer: MemberObserver) {
        mObserver.remove(observer)
    }

    fun clearObserver() {
        mObserver.clear()
    }

    fun getMemberSize(): LiveData<Int> {
        return mOnlineMemberSize
    }

    fun getMasterMember(): LiveData<EnterRoomUserItem?> {
        return mMaster
    }

    /**
     * 获取群主的坑位
     */
    fun getMasterPosition(): Int {
        return mMasterPosition
    }

    fun clearData() {
        // Only the two indexes are emptied; observers and the master fields are left as they are.
        mOnlineMemberByPosition.clear()
        mOnlineMemberById.clear()
    }

    fun notifyMembersRestore() {
        mObserver.forEach {
            it.onMembersRestore()
        }
    }

    fun addMember(position: Int, user: EnterRoomUserItem) {
        addMember(position, user, true)
    }

    fun addMember(position: Int, user: EnterRoomUserItem, notify: Boolean) {
        // A later removeMember(id) clears the seat at user.position, not the position passed here.
        mOnlineMemberById[user.id] = user
        mOnlineMemberByPosition.put(position, user)
        notifyMemberChange()
        if (notify) {
            mObserver.forEach {
                // Each observer's callback goes into its own block handed to mRoomContext.post
                // rather than being called directly.
                mRoomContext.post {
                    it.onMemberAdd(user)
                }
            }
        }
    }

    /**
     * Each user goes to its own user.position, and the size LiveData is set once after the loop.
     */
    fun addMember(users: List<ServerMessageEnterResult>, notify: Boolean) {
        users.forEach { result ->
            val user = result.user
            mOnlineMemberById[user.id] = user
            mOnlineMemberByPosition.put(user.position, user)
            if (notify) {
                mObserver.forEach {
                    mRoomContext.post {
                        it.onMemberAdd(user)
                    }
                }
            }
        }
        notifyMemberChange()
    }

    fun updateMemberMasterPosition(position: Int) {
        // When the master seat is fixed, the is_master flags and the stored position stay
        // unchanged.
        if (RoomManager.isMasterFixed()) {
            return
        }
        // The old seat's flag is cleared before the new one is set. Moving from seat 3 to seat 5
        // leaves only seat 5 flagged, and passing the same seat keeps it flagged.
        getMember(mMasterPosition)?.let {
            it.is_master = false
        }
        getMember(position)?.let {
            it.is_master = true
        }
        mMasterPosition = position
        // If the new seat is empty, mMaster becomes null and the small-window event carries a null
        // avatar.
        mMaster.value = getMember(mMasterPosition)
        EventBus.getDefault().post(NotifySWChangeHead(mMaster.value?.avatar))
    }

    fun removeMember(position: Int) {
        removeMember(position, true)
    }

    /**
     * 移除成员通知
     */
    fun removeMember(position: Int, notify: Boolean) {
        getMember(position)?.let { member ->
            mOnlineMemberById.remove(member.id)
            mOnlineMemberByPosition.remove(position)
            // Only this seat-based removal resets the master state; removeMember(id) leaves
            // mMaster and mMasterPosition untouched.
            if (member.is_master) {
                //当群主离开房间时
                mMaster.value = null
                mMasterPosition = -1
            }
            notifyMemberChange()
            if (notify) {
                mObserver.forEach {
                    mRoomContext.post {
                        it.onMemberRemove(member)
                    }
                }
            }
        }
    }

    /**
     * 用户位置信息发生变化
     */
    fun changeMemberPosition(id: String, position: Int) {
        getMember(id)?.let { member ->
            if (member.position != position && member.is_master) {
                //被移动了位置
                if (!RoomManager.isMasterFixed()) {
                    member.is_master = false
                }
            }
            // The remove and re-add are both silent, so observers receive only the single
            // onMemberChangePosition callback.
            removeMember(id, false)
            member.position = position
            addMember(position, member, false)
            notifyMemberChange()
            mObserver.forEach {
                mRoomContext.post {
                    it.onMemberChangePosition(position, member)
                }
            }
        }
    }

    fun addMember(id: String, user: EnterRoomUserItem) {
        addMember(id, user, true)
    }

    fun addMember(id: String, user: EnterRoomUserItem, notify: Boolean) {
        // The map key is the given id, which may differ from user.id, while the seat comes from
        // user.position.
        mOnlineMemberById[id] = user
        mOnlineMemberByPosition.put(user.position, user)
        notifyMemberChange()
        if (notify) {
            mObserver.forEach {
                mRoomContext.post { it.onMemberAdd(user) }
            }
        }
    }

    fun removeMember(id: String) {
        removeMember(id, true)
    }

    fun removeMember(id: String, notify: Boolean) {
        // An unknown id does nothing and posts no callback.
        mOnlineMemberById.remove(id)?.let { member ->
            mOnlineMemberByPosition.remove(member.position)
            notifyMemberChange()
            if (notify) {
                mObserver.forEach {
                    mRoomContext.post {
                        it.onMemberRemove(member)
                    }
                }
            }
        }
    }

    /**
     * 刷新用户在线状态
     */
    fun refreshMember(user: EnterRoomUserItem?) {
        if (user == null) {
            return
        }
        // Only users already present by id are refreshed; an unknown user is ignored.
        val old = getMember(user.id) ?: return
        mOnlineMemberById.remove(old.id)
        mOnlineMemberById[user.id] = user
        // The old seat is removed before the new one is written, so a changed user.position moves
        // the member.
        mOnlineMemberByPosition.remove(old.position)
        mOnlineMemberByPosition.put(user.position, user)
        //更新到悬浮窗用户列表
        WindowUtils.updateUser(user)
        // A refresh only sets mMaster when the incoming user is flagged master; it never clears
        // it.
        if (user.is_master) {
            mMaster.value = user//设置当前群主
        }
        mObserver.forEach {
            mRoomContext.post {
                it.onMemberRefresh(old, user)
            }
        }
    }

    fun updateRoleInfo(roleUpdate: ServerActionRoleUpdate) {
        // audio_role is copied onto the existing object, so both indexes see the change without
        // being rewritten.
        val member = getMember(roleUpdate.user_id) ?: return
        //更新用户的信息
        member.audio_role = roleUpdate.audio_role
        mObserver.forEach {
            mRoomContext.post { it.onMembersRoleUpdate(member) }
        }
    }

    fun travel(travel: MemberTravel<String, EnterRoomUserItem>?) {
        // Passes the id map and the possibly null visitor to CollectionUtils.travel.
        CollectionUtils.travel(mOnlineMemberById, travel)
    }

    override fun destroy() {
        // No removal callbacks are sent before the observers are dropped.
        clearData()
        clearObserver()
    }
}
