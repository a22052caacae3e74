/*
 * Shows a paged list of memorabilia items for one intimate relationship, in a bottom-gravity,
 * full-screen-themed dialog fragment titled with the major-incidents string. create stores the
 * intimate id with TransportHelper under TAG, and initData reads it back, so the id is only set
 * when create ran first. refresh restarts from offset zero, and loadMore continues from the stored
 * offset while no load is running. Each request goes through RelationshipApi.getMemorabilia, and
 * an error-free reply is applied to items and the adapter inside runSafely.
 */
package cybemex.relationship.dailogfragment

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.relationship.R
import cybemex.relationship.adapter.MemorabiliaAdapter
import cybemex.relationship.api.RelationshipApi
import cybemex.relationship.bean.Memorabiliabean
import cybemex.relationship.dailogfragment.base.RelationshipBaseDialogFragment

class RelationshipMemorabiliaDailogFragment(mThemeResId: Int, mGravity: Int, intimateType: String?) : RelationshipBaseDialogFragment(mThemeResId, mGravity, intimateType) {

    constructor() : this(R.style.Dialog_ImmersiveFullScreen, Gravity.BOTTOM, null)

    companion object {
        const val TAG = "RelationshipMemorabiliaDailogFragment"
        fun create(intimateId: String?, themeResId: Int, gravity: Int, intimateType: String?): RelationshipMemorabiliaDailogFragment {
            TransportHelper.putTransportable(TAG, intimateId)
            return RelationshipMemorabiliaDailogFragment(themeResId, gravity, intimateType)
        }
    }

    init {
        disableDataFrameV(true)
        var str = MessageUtils.getString(R.string.str_list_of_major_incidents)
        setTitle(str)
    }

    /**
     * This is the next position to request: zero after refresh, and skip + limit after each
     * non-empty page.
     */
    private var offset = 0
    private var intimateId: String? = ""
    private var items: ArrayList<Memorabiliabean.MemorabiliaItem>? = null
    private var memorabiliaAdapter: MemorabiliaAdapter? = null

    override fun initData() {
        intimateId = TransportHelper.getTransport(TAG) as String?
        items = arrayListOf()
        // items starts empty and is filled by applyPage, which then notifies this adapter.
        memorabiliaAdapter = MemorabiliaAdapter(items!!)
        getRecylerView()?.adapter = memorabiliaAdapter
        refresh()
    }

    override fun release() {

    }

    override fun setupRecyclerView() {
        getRecylerView()?.layoutManager = WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
    }

    private fun loadPage(offset: Int) {
        RelationshipApi.getMemorabilia(intimateId, offset, getPageLimit()) { b, e ->
            onPageLoaded(this, offset, b, e)
        }
    }

    /**
     * Only an error-free reply reaches applyPage, and the view update runs inside the fragment's
     * runSafely.
     */
    private fun onPageLoaded(f: RelationshipMemorabiliaDailogFragment, offset: Int, b: Memorabiliabean?, e: Exception?) {
        f.runSafely {
            f.setLoading(false)
            if (e == null) {
                applyPage(b, offset, f)
            }
        }
    }

    /**
     * For example, a refresh reply with skip 0, limit 20 and 20 items clears items, adds the 20
     * and sets the next offset to 20. A loadMore reply with skip 20 and limit 20 then moves it to
     * 40.
     */
    private fun applyPage(b: Memorabiliabean?, offset: Int, f: RelationshipMemorabiliaDailogFragment) {
        // an empty first page shows the no-data view; an empty later page changes nothing
        if (b != null && (offset != 0 || b.list?.isEmpty() != true)) {
            if (b.list?.isNotEmpty() == true) {
                // Only a first page replaces the existing rows; later pages append to them.
                if (offset == 0) {
                    f.items?.clear()
                }
                f.offset = b.skip + b.limit
                f.items?.addAll(b.list)
                f.memorabiliaAdapter?.notifyDataSetChanged();
                f.vNoData()?.visibility = View.GONE
                f.mRefLayout()?.isRefreshing = false
                f.setLoading(false)
            }
        } else {
            f.vNoData()?.visibility = View.VISIBLE
            f.mRefLayout()?.isRefreshing = false
        }
    }

    /**
     * The loading flag keeps a second loadMore from requesting the same offset before the first
     * reply clears the flag.
     */
    override fun loadMore() {
        if (!isLoading()) {
            setLoading(true)
            loadPage(this.offset)
        }
    }

    /**
     * Resetting offset to zero makes applyPage clear the current rows when a non-empty reply
     * arrives.
     */
    override fun refresh() {
        this.offset = 0
        loadPage(this.offset)
    }
}
