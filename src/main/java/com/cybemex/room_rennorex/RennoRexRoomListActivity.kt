package com.cybemex.room_rennorex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import app.binding.ActivityRennoRexAllRoomBinding
import app.toolkit.ToastUtils
import app.view.WindowUtils
import com.cybemex.lib_common.brigde.game.GameActionBean
import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_tools.view.LoadingDialog
import com.cybemex.lib_common.old.model.action.RennoRexNewRoomBean
import com.cybemex.lib_datasource.GlobalUserState
import gameaction.EnterCallback
import gameaction.GameActionLauncher
import rennorex.adapter.RoomListAdapter

/**
 * All solo singing rooms of the user's country, paged from the server. Pull to refresh reloads
 * from the first page; scrolling to the end loads the next page. Tapping a room enters it.
 */
class RennoRexRoomListActivity : SafeActivity() {

    private lateinit var binding: ActivityRennoRexAllRoomBinding

    private var loadingDialog: LoadingDialog? = null

    /** One dialog is built lazily and reused; hideLoading does nothing if it was never built. */
    fun showLoading() {
        val dialog = loadingDialog ?: LoadingDialog.Builder(this)
                .setCancelable(false)
                .setShowTip(false)
                .build()
        loadingDialog = dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    private val rooms = ArrayList<RennoRexNewRoomBean.RennoRexRoom>()
    private lateinit var adapter: RoomListAdapter

    private var page = FIRST_PAGE
    private var loading = false
    private var hasMore = true

    companion object {
        private const val TAG = "RennoRexRoomListActivity"
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 20

        fun start(context: Context) {
            val i = Intent(context, RennoRexRoomListActivity::class.java)
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRennoRexAllRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowUtils.setTransparentStatusBar(window)
        init()
        loadPage(FIRST_PAGE)
    }

    private fun init() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        adapter = RoomListAdapter(rooms) { roomId -> joinRoom(roomId) }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !loading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= rooms.size - 3) {
                    loadPage(page + 1)
                }
            }
        })
        binding.swipeRefresh.setOnRefreshListener { loadPage(FIRST_PAGE) }
    }

    private fun loadPage(target: Int) {
        if (loading) {
            return
        }
        loading = true
        if (target == FIRST_PAGE && !binding.swipeRefresh.isRefreshing) {
            binding.loading.visibility = View.VISIBLE
        }
        ApiManager.fetchSoloRoomList(target, PAGE_SIZE) { result, e ->
            runOnUiThread { onPageLoaded(target, result, e) }
        }
    }

    private fun onPageLoaded(target: Int, result: RennoRexNewRoomBean?, e: Exception?) {
        loading = false
        binding.loading.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        if (e != null) {
            ToastUtils.show(e.message)
            return
        }
        val list = result?.rooms ?: emptyList()
        if (target == FIRST_PAGE) {
            rooms.clear()
        }
        rooms.addAll(list)
        page = target
        hasMore = list.size >= PAGE_SIZE
        adapter.setRooms(rooms)
    }

    private fun joinRoom(roomID: String) {
        val bean = GameActionBean(roomID)
        bean.userId = GlobalUserState.getGlobalState().userId
        bean.token = GlobalUserState.getGlobalState().token
        GameActionLauncher().launch(bean, this, object : EnterCallback {
            override fun beforeEnter() {
                showLoading()
            }

            override fun afterEnter(error: String?) {
                hideLoading()
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(error)
                }
            }
        })
    }
}
