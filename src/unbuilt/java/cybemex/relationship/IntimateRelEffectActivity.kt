/*
 * Lists the effects of one intimate relationship in a two-column grid, and lets the user switch an
 * effect on or off through a confirmation dialog, reloading the list after each successful change.
 * The relationship id is handed over through TransportHelper under TAG by start() before the
 * activity launches. onCreate binds views and the layout manager before initData installs the
 * adapter, and only then triggers the first load. A SendBlessEvent posted on the EventBus closes
 * the screen.
 */
package cybemex.relationship

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garteria.transport.TransportHelper
import com.garteria.ToastUtils
import com.cybemex.lib_tools.view.WindowUtils

import events.RelationshipEvents

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.relationship.adapter.IntimaciesRelEffectAdapter
import cybemex.relationship.api.RelationshipApi
import cybemex.relationship.bean.RelEffectListBean
import cybemex.relationship.dailogfragment.DynamicDailog

class IntimateRelEffectActivity : SafeActivity() {
    private var rvIntimacies: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: IntimaciesRelEffectAdapter? = null
    private var data: ArrayList<RelEffectListBean.RelEffectListItem>? = null
    /**
     * Filled from TransportHelper in onCreate and may be null; it is passed unchanged to both API
     * calls.
     */
    private var intimateId: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so onSendBlessEvent is delivered only while the
        // activity is alive.
        EventBus.getDefault().register(this)
        WindowUtils.setupWindow(window)
        WindowUtils.setStatusBarMode(this, true)
        setContentView(R.layout.layout_intimacies_bg_list)
        // Must be read before loadEffectList, which sends this id.
        intimateId = TransportHelper.getTransport(TAG) as String?
        initView()
        setupRecyclerView()
        initData()
        loadEffectList()
    }

    private fun initData() {
        data = ArrayList()
        // The adapter keeps this same list instance, and loadEffectList refills it in place
        // instead of replacing it, so notifyDataSetChanged shows the new items.
        adapter = IntimaciesRelEffectAdapter(data!!)
        adapter?.let { rvIntimacies?.adapter = it }
        adapter?.setOnItemClickListener { item, effectName, isLock ->
            DynamicDailog(this, item.res_type, effectName, true, isLock, false).apply {
                setOnWedingdListener {
                    // Toggles the effect: one already in use is sent as "unload", any other as
                    // "load".
                    if (item.is_using) {
                        updateEffect(item.res_type, typeUnUsing)
                    } else {
                        updateEffect(item.res_type, typeUsing)
                    }
                }
            }.show()
        }
    }

    private fun initView() {
        rvIntimacies = findViewById(R.id.rv_intimacies)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        findViewById<TextView>(R.id.title).text = MessageUtils.getString(R.string.str_dissolution_choose_relationship_dress)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        // Two columns, laid out vertically.
        rvIntimacies?.layoutManager = WrapContentGridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        // Pull-to-refresh repeats the same request as the initial load.
        swipeRefreshLayout?.setOnRefreshListener {
            loadEffectList()
        }
    }

    private fun loadEffectList() {
        RelationshipApi.getRelEffectList(intimateId) { bean, e ->
            if (e == null) {
                // The list, adapter and refresh view are updated on the UI thread.
                runOnUiThread {
                    bean?.let {
                        data?.clear()
                        data?.addAll(it.list)
                    }

                    adapter?.notifyDataSetChanged()
                    swipeRefreshLayout?.isRefreshing = false
                }
            } else {
                runOnUiThread { swipeRefreshLayout?.isRefreshing = false }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendBlessEvent(event: RelationshipEvents.SendBlessEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun updateEffect(resId: String, type: String) {
        // On success, shows a toast and reloads the list so each item's is_using flag reflects the
        // change; the first callback value is unused.
        RelationshipApi.updateRelEffect(intimateId, resId, type) { e, err ->
            if (err == null) {
                ToastUtils.show(MessageUtils.getString(R.string.str_edit_success))
                runOnUiThread { loadEffectList() }
            }
        }
    }

    companion object {
        var TAG = "IntimateRelEffectActivity"
        fun start(context: Context?, id: String?) {
            val intent = Intent(context, IntimateRelEffectActivity::class.java)
            // Stored before startActivity so that onCreate can read it back under the same key.
            TransportHelper.putTransportable(TAG, id)
            context?.startActivity(intent)
        }

        /**
         * Type values sent to updateRelEffect to switch an effect on or off.
         */
        private const val typeUsing = "load"
        private const val typeUnUsing = "unload"
    }
}
