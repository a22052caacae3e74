/*
 * Shows a paged song list from MusicApi, either the recommended list or search results for a
 * keyword, kept in MusicStock.mainList and drawn by MusicStockAdapter. Swipe refresh and the
 * search bar go through search(), which restarts at page 1, while the load-more button and the
 * scroll helper go through loadMore(), which asks for the next page. search() and loadMore() do
 * nothing while isLoading is set, and each request clears it in its callback. Replies that arrive
 * after the view was destroyed are dropped by comparing viewGeneration. Download events from
 * EventBus refresh one row, all rows, or the whole data set.
 */
package cybemex.project.raltafen.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.R
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import com.cybemex.lib_datasource.bean.MusicInfo
import app.dispatch2.MainThreadPoster
import app.music.MusicEvents
import app.music.MusicStock
import cybemex.project.raltafen.FMMusicActivity
import cybemex.project.raltafen.adapter.MusicStockAdapter
import cybemex.project.raltafen.view.FMSearchBar
import cybemex.project.voice.musiccompany.api.MusicApi
import cybemex.project.voice.musiccompany.api.MusicApiConstants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.toolkit.LogUtils
import app.toolkit.ToastUtils
import app.view.LinearBottomScrollHelper

class FMMusicStockFragment : Fragment() {

    private var isCreateView = false
    private lateinit var slRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnLoadMore: TextView
    private lateinit var fmSearchBar: FMSearchBar

    private lateinit var adapter: MusicStockAdapter
    private var isSearch = false
    private var isLoading = false

    private var musicList = ArrayList<MusicInfo>()

    /**
     * Runs the request callbacks; onDestroyView calls removeAll so callbacks still queued for an
     * old view are discarded.
     */
    private val taskQueue = MainThreadPoster()

    /**
     * Passed to LinearBottomScrollHelper when the scroll listener is built.
     */
    private var minPage = 10
    /**
     * Page size sent with every request, so page 3 covers items 41 to 60.
     */
    private val size = 20
    /**
     * Page numbers start at 1 and are kept apart for the stock list and for search; search()
     * resets both.
     */
    private var currentIndex = 1
    private var searchIndex = 1
    /**
     * True for the first page of a refresh or search and false for load-more pages; handed to
     * MusicStock.addToMainList with each page of results.
     */
    private var needClear = true
    private var keyword = ""
    /**
     * Bumped in onDestroyView; each request captures it so its reply can tell whether the view it
     * was sent for still exists.
     */
    private var viewGeneration = 0

    companion object {
        val TAG = "FMMusicStockFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.error(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.error(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.layout_fm_fragment_music_stock, container, false);
        slRefreshLayout = view.findViewById(R.id.sl_swipe)
        btnLoadMore = view.findViewById(R.id.tv_load_more)
        recyclerView = view.findViewById(R.id.list_music)
        fmSearchBar = view.findViewById(R.id.search_bar)
        isCreateView = true
        // Requires the host activity to be an FMMusicActivity with a non-null music host, or this
        // throws.
        adapter = MusicStockAdapter(musicList, (activity as FMMusicActivity).getMusicHost()!!, TAG)
        init()
        return view
    }

    override fun onDestroy() {
        LogUtils.error(TAG, "onDestroy")
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        LogUtils.error(TAG, "onDestroyView")
        super.onDestroyView()
        // Resets paging and search state so a re-created view starts again on page 1 of the stock
        // list.
        fmSearchBar.clearSearchInfo()
        currentIndex = 1
        searchIndex = 1
        needClear = true
        isSearch = false
        keyword = ""
        isCreateView = false
        viewGeneration++
        taskQueue.removeAll()
    }

    private fun init() {
        slRefreshLayout.setOnRefreshListener {
            search()
        }
        btnLoadMore.setOnClickListener {
            loadMore()
        }
        btnLoadMore.visibility = View.GONE

        recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        recyclerView.adapter = adapter

        fmSearchBar.changeHint(R.string.str_music_stock_search_hint_by_name)
        fmSearchBar.setOnSearchClick {
            search(it)
        }

        recyclerView.addOnScrollListener(object : LinearBottomScrollHelper(minPage) {
            override fun onBottomReached() {

            }

            override fun onLoadNextPage() {
                super.onLoadNextPage()
                loadMore()
            }
        })
        // Every new view loads stock page 1 directly, without going through search().
        requestStockPage(currentIndex)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(event: MusicEvents.DownloadEvent) {
        // Active download events are ignored here.
        if (event.isActive) {
            return
        }
        // Progress events tagged for this fragment only redraw rows; any other event reloads the
        // adapter from MusicStock.mainList.
        if (event.isProgress && event.matchesTag(TAG)) {
            if (event.position == -1) {
                //全选更新
                adapter.notifyDataSetChanged()
            } else {
                //单个更新
                adapter.notifyItemChanged(event.position, event.music)
            }
        } else {
            //需要更新数据
            adapter.updateData(MusicStock.mainList)
        }
    }

    //音乐库搜索音乐字段
    private fun search(keyword: String = this.keyword) {
        // With no argument the last keyword is reused, so a swipe refresh repeats the current
        // search.
        if (isLoading) {
            return
        }
        searchIndex = 1
        currentIndex = 1
        needClear = true
        this.keyword = keyword
        // An empty keyword switches back to the stock list.
        isSearch = !TextUtils.isEmpty(keyword)
        slRefreshLayout.isRefreshing = true
        if (isSearch) {
            requestSearchPage(searchIndex)
        } else {
            requestStockPage(currentIndex)
        }
    }

    //加载下一页
    private fun loadMore() {
        if (isLoading) {
            return
        }
        // Later pages are appended rather than replacing the list.
        needClear = false
        if (isSearch) {
            // The index is raised before the request is sent.
            searchIndex++
            requestSearchPage(searchIndex, true)
        } else {
            currentIndex++
            requestStockPage(currentIndex, true)
        }
    }

    private fun requestStockPage(index: Int, needToast: Boolean = false) {
        isLoading = true
        val generation = viewGeneration
        MusicApi.getRecommendSongList(MusicApiConstants.getRecommendSongListParams(index, size)) { data, e ->
            taskQueue.post {
                // A reply for a destroyed view returns before touching views or clearing
                // isLoading.
                if (generation != viewGeneration) return@post
                if (e == null) {
                    if (data != null) {
                        val stock = MusicStock
                        // Even an empty page is passed on together with needClear.
                        stock.addToMainList(needClear, data.docs)
                        adapter.updateData(stock.mainList)
                        if (!needClear) {
                            onListUpdated()
                        }
                        if (data.docs.isEmpty() && needToast) {
                            // The no-more toast shows only on load-more, for an empty page, once
                            // the list holds at least data.total items; with total 40 and 40 rows
                            // shown, an empty page 3 shows it.
                            if (adapter.itemCount >= data.total) {
                                ToastUtils.enqueueResId(R.string.str_no_more_data)
                            }
                        }
                    } else {
                        if (needToast) {
                            ToastUtils.enqueueResId(R.string.str_no_more_data)
                        }
                    }
                } else {
                    ToastUtils.enqueueResId(R.string.txt_request_failed)
                }
                // Reached on every path that passes the generation check, so the spinner stops and
                // new requests are allowed again.
                slRefreshLayout.isRefreshing = false
                isLoading = false
            }
        }
    }

    /**
     * Only logs the visibility change.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.error(TAG, "setUserVisibleHint = $isVisibleToUser")
    }

    private fun requestSearchPage(index: Int, needToast: Boolean = false) {
        isLoading = true
        val generation = viewGeneration
        MusicApi.getSongStockByStepList(MusicApiConstants.getSearchSongListParams(keyword, index, size)) { data, e ->
            taskQueue.post {
                if (generation != viewGeneration) return@post
                if (e == null) {
                    if (data != null) {
                        // Unlike the stock list, an empty search page leaves the current list
                        // untouched.
                        if (data.docs.isNotEmpty()) {
                            val stock = MusicStock
                            stock.addToMainList(needClear, data.docs)
                            adapter.updateData(stock.mainList)
                            if (!needClear) {
                                onListUpdated()
                            }
                        } else {
                            //说明没有更多了
                            if (needToast && adapter.itemCount >= data.total) {
                                ToastUtils.enqueueResId(R.string.str_no_more_data)
                            } else if (needClear && !TextUtils.isEmpty(keyword)) {
                                // The first page of a keyword search came back empty, so the user
                                // is told that nothing matched.
                                ToastUtils.enqueueResId(R.string.str_fm_no_search_song)
                            }
                        }
                    } else {
                        // A null reply is handled like an empty page: a no-more toast on
                        // load-more, or a no-match toast on the first page of a keyword search.
                        if (needToast)
                            ToastUtils.enqueueResId(R.string.str_no_more_data)
                        else {
                            if (needClear && !TextUtils.isEmpty(keyword)) {
                                ToastUtils.enqueueResId(R.string.str_fm_no_search_song)
                            }

                        }
                    }
                } else {
                    ToastUtils.enqueueResId(R.string.txt_request_failed)
                }
                slRefreshLayout.isRefreshing = false
                isLoading = false
            }
        }
    }

    private fun onListUpdated() {

    }
}
