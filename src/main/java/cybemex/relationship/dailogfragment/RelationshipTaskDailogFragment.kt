/*
 * Shows a bottom dialog listing relationship tasks for one intimate id, where the user can claim a
 * task's award or open a gift dialog for it. newInstance stores the id with TransportHelper under
 * TAG, and initData reads it back, so the fragment must be built through newInstance before
 * initData runs. initData builds the adapter over the shared data list and fetches tasks. Each
 * fetch replaces that list's contents and refreshes the adapter, and a successful award triggers a
 * refetch plus an AwardSuccessEvent on the default EventBus.
 */
package cybemex.relationship.dailogfragment

import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garteria.transport.TransportHelper
import com.garteria.view.ScreenUtils
import com.garteria.ToastUtils

import db.RelationshipEvents

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.relationship.R
import cybemex.relationship.adapter.TaskListAdapter
import cybemex.relationship.api.RelationshipApi
import cybemex.relationship.bean.RelationshipTaskBean
import cybemex.relationship.dailogfragment.base.RelationshipBaseDialogFragment

import org.greenrobot.eventbus.EventBus

class RelationshipTaskDailogFragment(themeResId: Int, gravity: Int, intimateType: String?) : RelationshipBaseDialogFragment(themeResId, gravity, intimateType) {

    var data: ArrayList<RelationshipTaskBean.RelationshipList>? = null
    private var adapter: TaskListAdapter? = null
    /**
     * Empty until initData reads the transported id; every task fetch and award call uses it.
     */
    private var intimateId: String = ""

    init {
        mHasTittle = true
        val title: String = MessageUtils.getString(R.string.str_list_of_task)
        setTitle(title)
    }

    /**
     * No-argument constructor: full-screen dialog style, bottom gravity and no intimate type.
     */
    constructor() : this(R.style.Dialog_ImmersiveFullScreen, Gravity.BOTTOM, null)

    private fun loadTasks() {
        // A failed request is dropped without changing the list or showing an error.
        RelationshipApi.getTasks(intimateId) { bean, e ->
            if (e == null) {
                tryApplyTasks(bean)
            }
        }
    }

    // Shows the empty view when no task list came back or it is empty
    private fun tryApplyTasks(bean: RelationshipTaskBean?) = runSafely {
        // A non-empty list clears data and refills it in place, so the adapter, which holds this
        // same list instance, sees the new tasks.
        if (bean != null && !bean.list.isNullOrEmpty()) {
            data?.clear()
            data?.addAll(bean.list!!)
            adapter?.notifyDataSetChanged()
            swipeRefreshLayout?.isRefreshing = false
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    override fun setupViews() {
        recyclerView?.setLayoutManager(WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false))
        recyclerView?.setPadding(0, ScreenUtils.dpToPx(60f), 0, 0)
    }

    override fun setupListeners() {}

    override fun loadData() {
        loadTasks()
    }

    override fun initData() {
        try {
            // The intimate id is handed over by newInstance
            intimateId = TransportHelper.getTransport(TAG)
            // data must exist before the adapter is built, since TaskListAdapter receives this
            // list instance.
            data = ArrayList()
            adapter = TaskListAdapter(data!!)
            recyclerView?.adapter = adapter
            loadTasks()

            adapter?.setOnAwardListener { id ->
                RelationshipApi.awardTask(intimateId, id) { _, e ->
                    if (e == null) {
                        // Refetch so the claimed task's new state appears in the list.
                        loadTasks()

                        EventBus.getDefault().post(RelationshipEvents.AwardSuccessEvent())
                        ToastUtils.show(MessageUtils.getString(R.string.award_success))
                    }
                }
            }

            adapter?.setOnGiftListener { id ->
                context?.let { GiftButtonDailog(it, id).show() }
                // The task dialog closes after the gift dialog has been shown.
                dismiss()
            }
        } catch (e: Exception) {
        }
    }

    override fun release() {}

    companion object {
        const val TAG: String = "RelationshipTaskDailogFragment"
        fun newInstance(intimateId: String?, themeResId: Int, gravity: Int, intimateType: String?): RelationshipTaskDailogFragment {
            // The id is stored before construction, and initData later fetches it by the same TAG
            // key.
            TransportHelper.putTransportable(TAG, intimateId)
            return RelationshipTaskDailogFragment(themeResId, gravity, intimateType);
        }
    }
}
