package com.cybemex.gamewolfenglish.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ServerApi
import app.binding2.ActivityFlightRoomListBinding
import app.toolkit.ToastUtils
import app.view.WindowUtils
import com.cybemex.gamewolfenglish.R
import com.cybemex.gamewolfenglish.bean.RoomListBean
import com.cybemex.gamewolfenglish.bean.RoomListResult
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.brigde.game.GameActionBean
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter
import com.cybemex.lib_tools.view.LoadingDialog
import com.garteria.ImageUtils
import com.garteria.view.DensityUtils
import cybemex.project.common.activity.SafeActivity
import game.message.RoomFormatter
import gameaction.EnterCallback
import gameaction.GameActionLauncher

/**
 * Flight chess (Ludo) rooms, paged from the server and filtered by room status (all, waiting,
 * started) with the radio group. Pull to refresh reloads from the first page; scrolling near the end
 * loads the next page. A room is entered by tapping it or by typing its id.
 */
class FlightRoomListActivity : SafeActivity() {

    private lateinit var binding: ActivityFlightRoomListBinding

    private val rooms = ArrayList<RoomListBean>()
    private lateinit var adapter: FlightRoomAdapter

    private var page = FIRST_PAGE
    private var loading = false
    private var hasMore = true
    private var statusType = STATUS_ALL
    private var loadingDialog: LoadingDialog? = null

    companion object {
        private const val TAG = "FlightRoomListActivity"
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 20

        /** statusType values of /room/newludoList, one for each radio button. */
        private const val STATUS_ALL = "all"
        private const val STATUS_READY = "ready"
        private const val STATUS_START = "start"

        /** No child type: the list is not narrowed to one kind of flight room. */
        private const val CHILD_TYPE = ""

        fun launch(context: Context) {
            val intent = Intent(context, FlightRoomListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFlightRoomListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowUtils.setTransparentStatusBar(window)
        init()
        loadPage(FIRST_PAGE)
    }

    private fun init() {
        binding.back.setOnClickListener { onBackPressed() }
        adapter = FlightRoomAdapter(rooms) { room -> enterRoom(room.room_id, room.level) }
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
        binding.swipeRefreshLayout.setOnRefreshListener { loadPage(FIRST_PAGE) }

        binding.rbRoomAll.isChecked = true
        binding.rgRoomStatus.setOnCheckedChangeListener { _, checkedId ->
            statusType = when (checkedId) {
                binding.rbRoomReady.id -> STATUS_READY
                binding.rbRoomStart.id -> STATUS_START
                else -> STATUS_ALL
            }
            loadPage(FIRST_PAGE, true)
        }

        binding.enterRoom.setOnClickListener {
            if (MainApplication.get().intercept()) {
                return@setOnClickListener
            }
            val roomId = binding.search.text?.toString()?.trim() ?: ""
            if (!TextUtils.isEmpty(roomId)) {
                enterRoom(roomId, "")
                binding.search.setText("")
            }
        }
    }

    /**
     * force starts a first-page load even while another page is loading (the status filter
     * changed, so that page's answer no longer fits).
     */
    private fun loadPage(target: Int, force: Boolean = false) {
        if (loading && !force) {
            return
        }
        loading = true
        val requestedStatus = statusType
        ServerApi.fetchLudoRooms(target, PAGE_SIZE, CHILD_TYPE, requestedStatus) { result, e ->
            runOnUiThread {
                // An answer for a filter that is no longer selected is dropped.
                if (requestedStatus == statusType) {
                    onPageLoaded(target, result, e)
                }
            }
        }
    }

    private fun onPageLoaded(target: Int, result: RoomListResult?, e: Exception?) {
        loading = false
        binding.swipeRefreshLayout.isRefreshing = false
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
        hasMore = if (result != null && result.pages > 0) target < result.pages else list.size >= PAGE_SIZE
        adapter.notifyDataSetChanged()
    }

    /**
     * An empty level leaves the choice to the launcher (a room typed by id).
     */
    private fun enterRoom(roomId: String, level: String?) {
        val user = MainApplication.get().mainContext.user
        val bean = GameActionBean(roomId)
        bean.userId = user.id
        bean.token = user.token()
        if (!TextUtils.isEmpty(level)) {
            bean.level = level
        }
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

    class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val roomNameView: TextView = ViewCompat.requireViewById(itemView, R.id.tv_name)
        val levelView: TextView = ViewCompat.requireViewById(itemView, R.id.tv_level)
        val stateView: TextView = ViewCompat.requireViewById(itemView, R.id.tv_state)
        val playersNumberView: TextView = ViewCompat.requireViewById(itemView, R.id.tv_number)
        val lockView: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_lock)
        val userLayoutView: LinearLayoutCompat = ViewCompat.requireViewById(itemView, R.id.ll_active_user)
        val nationView: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_nation)
    }

    /**
     * Rows of the same room layout as the werewolf room list: name, level limit, state, player
     * count, lock for a password, and the avatars of the players in the room.
     */
    class FlightRoomAdapter(
            private val rooms: List<RoomListBean>,
            private val onRoomClick: (RoomListBean) -> Unit
    ) : RecyclerView.Adapter<RoomViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_game_room, parent, false)
            return RoomViewHolder(view)
        }

        override fun getItemCount(): Int = rooms.size

        override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
            val room = rooms[position]
            holder.roomNameView.text = if (!TextUtils.isEmpty(room.title)) room.title else room.name
            holder.levelView.text = OnlineStatusFormatter.getFormattedString(
                    R.string.str_room_lv_above, room.limit_level)
            holder.stateView.text = RoomFormatter.formatStartTime(room.start_time)
            holder.playersNumberView.text = room.userCount.toString()
            holder.lockView.visibility = if (room.needPassword) View.VISIBLE else View.GONE
            holder.nationView.visibility = View.GONE
            // Holders are recycled, so the avatars of the previously bound room go first.
            holder.userLayoutView.removeAllViews()
            room.users?.forEach { user ->
                val layout = LayoutInflater.from(holder.itemView.context)
                        .inflate(R.layout.layout_item_game_room_list, null)
                val headView = ViewCompat.requireViewById<ImageView>(layout, R.id.iv_head)
                val nameView = ViewCompat.requireViewById<TextView>(layout, R.id.tv_name)
                val params = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                params.marginEnd = DensityUtils.dpToPx(4.0f)
                holder.userLayoutView.addView(layout, params)
                if (!TextUtils.isEmpty(user.avatar)) {
                    ImageUtils.loadThumbnailWithFallback(headView.context, user.avatar, headView,
                            R.drawable.default_head)
                } else {
                    headView.setImageResource(R.drawable.default_head)
                }
                if (!TextUtils.isEmpty(user.name)) {
                    nameView.text = user.name
                }
            }
            holder.itemView.setOnClickListener { onRoomClick(room) }
        }
    }
}
