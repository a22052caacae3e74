/*
 * Shows a room's pending seat applications in a list and lets the user accept or refuse them one
 * at a time or all at once. Each decision goes to RoomSocketEngineHelper.handleSeatApply, and the
 * server's description comes back as a toast. The list is loaded from RoomTempManager when the
 * view is created. It is reloaded whenever the manager reports a new seat application, because the
 * fragment stays registered as a TempMsgListener for as long as its view exists. Clicks and
 * callbacks run through a SafeHandler that follows the view's lifecycle, and the back button swaps
 * in the temporary conversation list.
 */
package cybemex.project.common.seatapply.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.ToastUtils
import com.garteria.view.ScreenUtils
import java.util.Date
import cybemex.project.common.activity.SafeFragment
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import cybemex.project.common.fragment.TemporaryConversationListFragment
import cybemex.project.common.model.EnterRoomResult.EnterRoomUserItem
import com.cybemex.lib_common.old.model.action.ServerActionChat
import cybemex.project.common.seatapply.adapter.SeatApplyListAdapter
import cybemex.project.common.seatapply.model.SeatApplyUserInfo.SeatApplyUser
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.view.RecycleViewDivider
import cybemex.project.voice.msg.RoomTempManager
import cybemex.project.voice.msg.TempMsgListener

class SeatApplyFragment : SafeFragment(), TempMsgListener {

    private lateinit var applyNoneView: View
    private lateinit var applyAllView: View
    private lateinit var backView: View
    private lateinit var listView: RecyclerView

    private lateinit var adapter: SeatApplyListAdapter

    /**
     * Points to the list RoomTempManager returns, and is reassigned on every refresh. Single and
     * bulk actions change this object in place, and the adapter shows it.
     */
    private var seatApplyList: MutableList<SeatApplyUser>? = ArrayList()

    // Operation types passed to handleSeatApply
    private var applyType = 1
    private var refuseType = 0

    /**
     * Resumed in onCreateView and released in onDestroyView, so the work it posts is tied to the
     * view's lifetime.
     */
    private val safeHandler = SafeHandler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_seat_apply, container, false)
        // The listener is registered before the views exist, but a callback only posts through
        // safeHandler. That handler is resumed on the next line, before anything it runs could
        // touch the list.
        RoomTempManager.addListener(this)
        safeHandler.resume()
        // The order matters: initData sets listView.adapter, so the views must come first.
        // initListener reads the lateinit adapter, so it must follow initData.
        initView(view)
        initData()
        initListener()
        return view
    }

    private fun initData() {
        seatApplyList = RoomTempManager.getSeatApplyUsers()
        adapter = SeatApplyListAdapter(seatApplyList).also {
            listView.adapter = it
        }
    }

    private fun initListener() {
        adapter.setApplyListener {
            onApplyUserClick(it)
        }
        adapter.setRefuseListener {
            onRefuseUserClick(it)
        }
        applyNoneView.setOnClickListener { onRefuseAllClick(it) }
        applyAllView.setOnClickListener { onApplyAllClick(it) }
        backView.setOnClickListener { onBackClick(it) }
    }

    private fun initView(view: View) {
        applyNoneView = view.findViewById(R.id.refuse)
        applyAllView = view.findViewById(R.id.apply)
        backView = view.findViewById(R.id.back)
        listView = view.findViewById(R.id.msg_recycler_view)
        listView.layoutManager = WrapContentLinearLayoutManager(view.context)
        // Draws a 0.5dp light-grey divider between rows.
        listView.addItemDecoration(RecycleViewDivider(getSafeActivity(), RecyclerView.HORIZONTAL, ScreenUtils.dp(0.5f), Color.parseColor("#e0e0e0")))
    }

    override fun onDestroyView() {
        // Releases the handler before unregistering, so work queued by a late callback is tied to
        // a handler that has already been released.
        safeHandler.release()
        RoomTempManager.removeListener(this)
        super.onDestroyView()
    }

    /**
     * Ignores unReadCount and reloads the whole list, so the rows always match RoomTempManager's
     * current applicants.
     */
    override fun onReceiveApplySeatForBox(unReadCount: Int) {
        safeHandler.postSafely {
            refreshApplyList()
        }
    }

    /**
     * Other temporary-message events don't change this screen.
     */
    override fun onReceiveTempMsgForBox(unReadCount: Int) {

    }

    override fun onReceiveRoomPKApplyForBox(unReadCount: Int) {

    }

    override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomUserItem, toUser: EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {
    }

    override fun onReceivePetCallApplyForBox(unReadCount: Int) {

    }

    override fun onReceiveTempMsgForConversion(sender: String?, receive: String?, content: String?, image: String?) {
    }

    override fun onReceiveTempMsgForDialog(self: EnterRoomUserItem, other: EnterRoomUserItem, serverActionChat: ServerActionChat) {
    }

    private fun onRefuseAllClick(view: View) {
        safeHandler.postSafely {
            refuseAllUsers()
        }
    }

    private fun onApplyAllClick(view: View) {
        safeHandler.postSafely {
            applyAllUsers()
        }
    }

    private fun onBackClick(view: View) {
        val activity = getSafeActivity()
        if (null != activity) {
            val fragment = TemporaryConversationListFragment()
            // The fragment was just created, so isAdded is false here. The replace only depends on
            // whether the activity is finishing.
            if (!activity.isFinishing && !fragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
            }
        }
    }

    private fun onApplyUserClick(seatApplyUser: SeatApplyUser) {
        safeHandler.postSafely {
            applyUser(seatApplyUser)
        }
    }

    private fun onRefuseUserClick(seatApplyUser: SeatApplyUser) {
        safeHandler.postSafely {
            refuseUser(seatApplyUser)
        }
    }

    /**
     * Removes the row before the server answers. A failure only shows up as a toast, and the row
     * is not put back.
     */
    private fun refuseUser(seatApplyUser: SeatApplyUser) {
        val needRefuseUser: MutableList<String> = ArrayList()
        needRefuseUser.add(seatApplyUser.user_id)
        seatApplyList?.remove(seatApplyUser)
        adapter.notifyDataSetChanged()
        RoomSocketEngineHelper.handleSeatApply(refuseType, needRefuseUser, null) { s, s1 ->
            showRefuseUserResult(s, s1)
        }
    }

    private fun showRefuseUserResult(s: Int, s1: String?) {
        ToastUtils.show(s1)
    }

    private fun applyUser(seatApplyUser: SeatApplyUser) {
        val needApplyUser: MutableList<String> = ArrayList()
        needApplyUser.add(seatApplyUser.user_id)
        seatApplyList?.remove(seatApplyUser)
        adapter.notifyDataSetChanged()
        RoomSocketEngineHelper.handleSeatApply(applyType, needApplyUser, null) { s, s1 ->
            showApplyUserResult(s, s1)
        }
    }

    private fun showApplyUserResult(s: Int, s1: String?) {
        ToastUtils.show(s1)
    }

    /**
     * Collects the IDs before clearing, because clearing first would send an empty list. With no
     * applicants, handleSeatApply is still called with an empty list. For example, three
     * applicants send three IDs in a single request, and then all three rows disappear.
     */
    private fun applyAllUsers() {
        val allUserIds: MutableList<String> = ArrayList()
        seatApplyList?.forEach {
            allUserIds.add(it.user_id)
        }
        RoomSocketEngineHelper.handleSeatApply(applyType, allUserIds, null) { s, s1 ->
            showSeatApplyResult(s, s1)
        }
        seatApplyList?.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Works like applyAllUsers but sends refuseType, with the same rule that IDs are gathered
     * before the list is cleared.
     */
    private fun refuseAllUsers() {
        val allUserIds = mutableListOf<String>()
        seatApplyList?.forEach {
            allUserIds.add(it.user_id)
        }
        RoomSocketEngineHelper.handleSeatApply(refuseType, allUserIds, null) { s, s1 ->
            showRefuseAllResult(s, s1)
        }
        seatApplyList?.clear()
        adapter.notifyDataSetChanged()
    }

    private fun showSeatApplyResult(result: Int, desc: String?) {
        ToastUtils.show(desc)
    }

    private fun showRefuseAllResult(result: Int, desc: String?) {
        ToastUtils.show(desc)
    }

    /**
     * The adapter was built around the earlier list object, so the new one has to be handed over
     * through updateList before notifying. Replacing the field alone would leave the adapter
     * showing stale rows.
     */
    private fun refreshApplyList() {
        seatApplyList = RoomTempManager.getSeatApplyUsers()
        adapter.updateList(seatApplyList)
        adapter.notifyDataSetChanged()
    }
}
