/*
 * Shows a bounty's score results as a vertical list. onCreateView inflates the layout, and
 * initView connects the RecyclerView to a lazily built ParticipantAdapter. Callers supply data
 * through showRecord. Because the adapter is lazy, showRecord can run before or after the view
 * exists. Tapping a child view of a row whose item is a BountyInFo.ScoreItem opens that user's
 * personal info screen.
 */
package cybemex.project.hig.bounty.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import cybemex.project.common.activity.PersonalInfoActivity
import app.fragment.SafeFragment
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.hig.bounty.action.BountyInFo
import cybemex.project.hig.bounty.adapter.ParticipantAdapter
import cybemex.project.hig.bounty.manager.bean.RecordBean

class BountyResultsIntegraFragment : SafeFragment() {

    private var rvCompetitions: RecyclerView? = null

    private val mTopAdapter by lazy { ParticipantAdapter(null) }

    /**
     * Does nothing when the adapter is null or the tapped item is not a ScoreItem.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val data = adapter?.getItem(position)
        if (data is BountyInFo.ScoreItem) {
            PersonalInfoActivity.Launch(context, data.user_id)
        }
    }

    fun initView(view: View) {
        rvCompetitions = view.findViewById(R.id.rv_competitions)
        rvCompetitions.apply {
            this?.layoutManager = WrapContentLinearLayoutManager(this?.context)
        }
        // With no item animator, new data rebinds rows in place instead of running change
        // animations.
        rvCompetitions?.itemAnimator = null
        rvCompetitions?.adapter = mTopAdapter
        mTopAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter,
                                                                                           view,
                                                                                           position ->
            onItemChildClick(adapter, view, position)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_bounty_results_integra, container, false)
        initView(view)
        return view
    }

    public fun showRecord(result: RecordBean) {
        // The record data goes in before setNewData, so the rows that setNewData rebinds can read
        // the user infos and the record. When record or its info is null, the id list passed on is
        // null.
        mTopAdapter.setRecordData(result.userInfos, result.record)
        val scoreSortUserIds = result.record?.info?.score_sort_user_ids
        mTopAdapter.setNewData(scoreSortUserIds)
    }

}
