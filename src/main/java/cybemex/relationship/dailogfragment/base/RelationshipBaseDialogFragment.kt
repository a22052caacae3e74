package cybemex.relationship.dailogfragment.base

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cybemex.project.common.dialog.BaseDialogFragment
import cybemex.relationship.R

/**
 * A relationship dialog: a title (shown when mHasTittle), a list, its pull-to-refresh and an
 * empty view (dialog_fragment_relationship_list). Subclasses fill the list: setupViews and
 * setupListeners once the views are there, then initData; a pull runs loadData.
 */
abstract class RelationshipBaseDialogFragment(private val themeResId: Int, private val gravity: Int, protected val intimateType: String?) : BaseDialogFragment() {

    protected var mHasTittle = false
    private var title: String? = null
    protected var titleView: TextView? = null
    protected var recyclerView: RecyclerView? = null
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
    protected var emptyView: View? = null

    open fun setupViews() {}

    open fun setupListeners() {}

    open fun loadData() {}

    abstract fun initData()

    fun setTitle(title: String?) {
        this.title = title
        titleView?.text = title
    }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_relationship_list

    override fun getThemeResId(): Int = themeResId

    override fun getGravity(): Int = gravity

    override fun initView() {
        val root = view ?: return
        titleView = root.findViewById(R.id.ltv_title)
        recyclerView = root.findViewById(R.id.rv_intimacies)
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout)
        emptyView = root.findViewById(R.id.tv_no_data)
        emptyView?.visibility = View.GONE
        titleView?.visibility = if (mHasTittle) View.VISIBLE else View.GONE
        titleView?.text = title
        swipeRefreshLayout?.setOnRefreshListener { refresh() }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore()
                }
            }
        })
        if (dataFrameDisabled) {
            root.findViewById<View>(R.id.ltv_send_blessings)?.visibility = View.GONE
            root.findViewById<View>(R.id.ltv_task_updates)?.visibility = View.GONE
        }
        setupRecyclerView()
        setupViews()
        setupListeners()
        initData()
    }

    // The paged lists (RelationshipMemorabiliaDailogFragment): a pull refreshes, the list's end loads more.
    private var dataFrameDisabled = false
    private var loading = false

    /** Hides the blessings and task updates above the list. */
    fun disableDataFrameV(disable: Boolean) {
        dataFrameDisabled = disable
    }

    open fun setupRecyclerView() {}

    open fun refresh() {
        loadData()
    }

    open fun loadMore() {}

    fun getPageLimit(): Int = 20

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun getRecylerView(): RecyclerView? = recyclerView

    fun mRefLayout(): SwipeRefreshLayout? = swipeRefreshLayout

    fun vNoData(): View? = emptyView
}
