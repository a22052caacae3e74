/*
 * Shows the pending seat requests from ChatRepository in a RecyclerView and lets the user accept
 * or refuse one request or all of them. Each choice calls RoomSocketEngineHelper.handleSeatApply
 * with a type code and a list of user ids, and the result message appears as a toast. The local
 * list is changed right away and does not wait for the server result. Clicks and repository
 * callbacks all run through the SafeHandler, which onCreateView resumes and onDestroyView
 * releases, together with adding and removing the ChatRepository listener.
 */
package seat.apply

import cybemex.project.common.seatapply.adapter.SeatApplyListAdapter as SeatApplyAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.listener.ChatMessageListener
import app.chat.listener.ChatRepository
import app.support2.applyLeftBackIcon
import app.toolkit.ToastUtils
import com.R
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.SeatApplyUserInfo
import com.cybemex.lib_common.old.model.action.ServerActionChat
import cybemex.project.common.activity.LazyFragment
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.view.RecycleViewDivider
import temporaryconversation.TemporaryConversationListFragment
import java.util.ArrayList
import java.util.Date

//申请列表
class SeatApplyFragment : LazyFragment(), ChatMessageListener {

    companion object {
        /**
         * These codes are the first argument to handleSeatApply: 0 refuses the listed users and 1
         * accepts them.
         */
        private const val refuseType = 0
        private const val applyType = 1
    }

    private lateinit var mAdapter: SeatApplyAdapter

    private lateinit var mListView: RecyclerView
    private lateinit var mBack: TextView
    private lateinit var mApplyAll: View
    private lateinit var mApplyNone: View

    /**
     * The list the screen works from; reloadApplyList replaces it as a whole, while the single and
     * bulk actions change it in place with remove or clear.
     */
    private var seatApplyUsers: MutableList<SeatApplyUserInfo.SeatApplyUser>? = ArrayList()
    private val handler = SafeHandler()

    private fun onRefuseClick(view: View) {
        handler.postSafely { refuseAllUsers() }
    }

    private fun refuseAllUsers() {
        // Collects the id of every pending user; if the list is null, the id list stays empty and
        // the request is still sent.
        val userIds = mutableListOf<String>().apply {
            seatApplyUsers?.forEach { add(it.user_id) }
        }
        RoomSocketEngineHelper.handleSeatApply(refuseType, userIds, null) { code, message ->
            showRefuseAllResult(code, message)
        }
        // Clears the local list right after sending the request, without waiting for the reply;
        // the reply only produces a toast.
        seatApplyUsers?.clear()
        mAdapter.notifyDataSetChanged()
    }

    private fun showRefuseAllResult(resultCode: Int, s: String) {
        ToastUtils.enqueueIfNotEmpty(s)
    }

    private fun reloadApplyList() {
        // Takes a fresh list from the repository and hands it to the adapter, so later remove and
        // clear calls act on the new list.
        seatApplyUsers = ChatRepository.getSeatApplyList()
        mAdapter.updateList(seatApplyUsers)
        mAdapter.notifyDataSetChanged()
    }

    private fun onApplyAllClick(view: View) {
        handler.postSafely { applyAllUsers() }
    }

    private fun applyAllUsers() {
        val userIds = mutableListOf<String>().apply {
            seatApplyUsers?.forEach { add(it.user_id) }
        }
        RoomSocketEngineHelper.handleSeatApply(applyType, userIds, null) { code, message ->
            showApplyAllResult(code, message)
        }
        seatApplyUsers?.clear()
        mAdapter.notifyDataSetChanged()
    }

    private fun showApplyAllResult(resultCode: Int, s: String) {
        ToastUtils.enqueueIfNotEmpty(s)
    }

    private fun onBackClick(view: View) {
        // Returns when the fragment is not attached to an activity, because no transaction can be
        // made then.
        val activity = lifecycleActivity ?: return
        val fragment = TemporaryConversationListFragment()
        if (activity.isFinishing || fragment.isAdded) {
            return
        }
        // Swaps the content of fragment_container for the conversation list;
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
    }

    private fun onRefuseUser(item: SeatApplyUserInfo.SeatApplyUser) {
        handler.postSafely { refuseUser(item) }
    }

    private fun refuseUser(item: SeatApplyUserInfo.SeatApplyUser) {
        // Unlike the bulk actions, this removes the user from the list before sending the request,
        // with only that one id.
        val userIds = mutableListOf<String>().apply { add(item.user_id) }
        seatApplyUsers?.remove(item)
        mAdapter.notifyDataSetChanged()
        RoomSocketEngineHelper.handleSeatApply(refuseType, userIds, null) { code, message ->
            showRefuseUserResult(code, message)
        }
    }

    private fun showRefuseUserResult(resultCode: Int, s: String) {
        ToastUtils.enqueueIfNotEmpty(s)
    }

    private fun onApplyUser(item: SeatApplyUserInfo.SeatApplyUser) {
        handler.postSafely { applyUser(item) }
    }

    private fun applyUser(item: SeatApplyUserInfo.SeatApplyUser) {
        // Uses the same order as refuseUser, but sends applyType so the user is accepted.
        val userIds = mutableListOf<String>().apply { add(item.user_id) }
        seatApplyUsers?.remove(item)
        mAdapter.notifyDataSetChanged()
        RoomSocketEngineHelper.handleSeatApply(applyType, userIds, null) { code, message ->
            showApplyUserResult(code, message)
        }
    }

    private fun showApplyUserResult(resultCode: Int, s: String) {
        ToastUtils.enqueueIfNotEmpty(s)
    }

    private fun initData() {
        seatApplyUsers = ChatRepository.getSeatApplyList()
        // Needs mListView from initView, because the new adapter is attached to it here.
        mAdapter = SeatApplyAdapter(seatApplyUsers).apply {
            mListView.adapter = this
        }
    }

    private fun initListener() {
        // Must run after initData, because mAdapter is lateinit. The refuse button rejects
        // everyone and the apply button accepts everyone.
        mAdapter.setRefuseListener { onRefuseUser(it) }
        mAdapter.setApplyListener { onApplyUser(it) }
        mApplyNone.setOnClickListener { onRefuseClick(it) }
        mApplyAll.setOnClickListener { onApplyAllClick(it) }
        mBack.setOnClickListener { onBackClick(it) }
    }

    private fun initView(view: View) {
        mApplyNone = view.findViewById(R.id.refuse)!!
        mApplyAll = view.findViewById(R.id.apply)!!
        mBack = view.findViewById(R.id.back)!!

        mListView = view.findViewById(R.id.msg_recycler_view)!!
        mListView.layoutManager = WrapContentLinearLayoutManager(view.context)
        // Draws a 1dp grey divider between rows.
        val itemDecoration = RecycleViewDivider(lifecycleActivity, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(1f), Color.parseColor("#c9c9c9"))
        mListView.addItemDecoration(itemDecoration)
        applyLeftBackIcon(mBack)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The order matters: the listener and handler are set up first, then initView, initData
        // and initListener, since each step needs fields set by the one before.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_seat_apply, container, false)
        ChatRepository.addListener(this)
        handler.resume()
        initView(view)
        initData()
        initListener()
        return view
    }

    override fun onDestroyView() {
        // Reverses the setup in onCreateView so that no callback reaches a destroyed view.
        handler.release()
        ChatRepository.removeListener(this)
        super.onDestroyView()
    }


    /**
     * Callbacks for temporary messages do nothing here; only changes to seat requests affect this
     * screen.
     */
    override fun onReceiveTempMsgForBox(unReadCount: Int) {

    }

    override fun onReceiveApplySeatForBox(count: Int) {
        // Ignores count and reads the whole list again from the repository.
        handler.postSafely { reloadApplyList() }
    }

    override fun onReceiveTempMsgForConversion(sender: String?, receive: String?, content: String?, image: String?) {

    }

    override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {

    }

    override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, action: ServerActionChat) {

    }


}
