/*
 * Binds one live tournament row, covering the game name with player count, the images, the room
 * id, the start time, a watch button and a fold toggle. A row shows its nested results only when
 * it is unfolded and has both participant info and tournament info. In that case the tournament
 * status code picks what fills the inner RecyclerView: a points ranking built by
 * ParticipantAdapter, or a table list built by LiveEliminateAdapter. Taps on score rows in either
 * nested list open that player's profile.
 */
package cybemex.project.hig.bounty.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.DateUtils2
import com.garteria.ImageLoader
import com.garteria.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Date
import cybemex.project.common.activity.PersonalInfoActivity
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.hig.bounty.action.BountyInFo
import cybemex.project.hig.bounty.activity.BountyGoActivity
import cybemex.project.hig.bounty.manager.bean.LiveBean

class BountyLiveAdapter : BaseQuickAdapter<LiveBean.LiveItem, BaseViewHolder>(R.layout.layout_tourament_bounty_live) {

    override fun convert(helper: BaseViewHolder, item: LiveBean.LiveItem?) {
        if (item == null) return
        helper.setText(R.id.ltv_game_name, (item.name + "  " + item.player_count + "人"))
        ImageLoader.loadImage(mContext, item.image, helper.getView(R.id.liv_game))
        ImageLoader.loadImageWithDefault(mContext, item.background, helper.getView(R.id.liv_item_game_bg), R.drawable.ic_bounty_liv_item_game_bg)
        helper.setText(R.id.ltv_game_room_id, item.room_id)

        // start_time is read as epoch milliseconds by Date.
        val date = Date(item.start_time)
        helper.setText(R.id.ltv_time, (MessageUtils.getString(R.string.str_bounty_game_time) + DateUtils2.format(date, "yyyy/MM/dd HH:mm")?.toString()))

        helper.getView<View>(R.id.ltv_go_watch_game).setOnClickListener {
            onWatchGameClick(item, this, it)
        }

        // The tag keeps the fold state on the view: 0 while unfolded, when the label offers to
        // collapse, and 1 while folded.
        val matchResult = helper.getView<TextView>(R.id.ltv_match_results)
        if (item.isUnfold) {
            matchResult.tag = 0
            matchResult.setText(R.string.str_bounty_application_collapse)
        } else {
            matchResult.tag = 1
            matchResult.setText(R.string.str_bounty_application_results)
        }
        // The toggle is only registered as a child click, so the listener attached to this adapter
        // receives the tap; convert itself never changes isUnfold.
        helper.addOnClickListener(R.id.ltv_match_results)

        val progress = helper.getView<TextView>(R.id.ltv_progress)
        val rvCompetitions = helper.getView<RecyclerView>(R.id.rv_competitions)
        // Both setup methods later replace this animator with null, so it stays only when no
        // nested list is built.
        rvCompetitions.itemAnimator = DefaultItemAnimator()
        val coverGroup = helper.getView<Group>(R.id.cover_group)


        // The detailed branch needs all three conditions: the row is unfolded, at least one user
        // info exists (a null list counts as 0), and tournament_info is non-null.
        if (item.isUnfold && item?.userInfos?.size ?: 0 > 0 && item?.tournament_info != null) {
            progress.visibility = View.VISIBLE
            // A missing status falls back to 0, the first case. Any code not listed hides the
            // list, the cover group and the progress text.
            val tourType = item?.tournament_info?.game_status ?: 0
            when (tourType) {
                0 -> {//尚未开始
                    coverGroup.visibility = View.GONE
                    rvCompetitions.visibility = View.GONE
                    progress.setText(MessageUtils.getString(R.string.str_bounty_match_waiting))
                }
                1, 11 -> {//积分赛
                    coverGroup.visibility = View.VISIBLE
                    rvCompetitions.visibility = View.VISIBLE
                    setupPointsList(rvCompetitions, item)
                    progress.setText(MessageUtils.getString(R.string.str_bounty_points_race_waiting))
                }
                5, 6, 7, 15, 16, 17 -> {//淘汰赛
                    coverGroup.visibility = View.GONE
                    rvCompetitions.visibility = View.VISIBLE
                    setupKnockoutList(rvCompetitions, item)
                    progress.setText(MessageUtils.getString(R.string.str_bounty_knockout_matches))
                }
                9 -> {//比赛结束
                    coverGroup.visibility = View.GONE
                    rvCompetitions.visibility = View.GONE
                    progress.setText(MessageUtils.getString(R.string.str_bounty_receive_the_contest_over))
                }
                else -> {
                    coverGroup.visibility = View.GONE
                    rvCompetitions.visibility = View.GONE
                    progress.visibility = View.GONE
                }

            }
        } else {
            // If the row is unfolded but lacks data, only the waiting text shows; if it is folded,
            // all three views are hidden.
            if (item.isUnfold) {
                progress.visibility = View.VISIBLE
                coverGroup.visibility = View.GONE
                rvCompetitions.visibility = View.GONE
                progress.setText(MessageUtils.getString(R.string.str_bounty_wait_game_start))
            } else {
                progress.visibility = View.GONE
                rvCompetitions.visibility = View.GONE
                coverGroup.visibility = View.GONE
            }
        }
    }

    /**
     * A null or empty room id only shows a toast and does not try to enter the room.
     */
    private fun onWatchGameClick(item: LiveBean.LiveItem, bountyAdapter: BountyLiveAdapter, view: View) {
        if (item.room_id.isNullOrEmpty()) {
            ToastUtils.show(R.string.string_float_enter_failed1)
        } else {
            BountyGoActivity.launcher.enterRoom(bountyAdapter.mContext, item.room_id)
        }
    }

    /**
     * A new LiveEliminateAdapter is built on every bind. Its rows are the values of the table_info
     * map, added one by one in the map's iteration order, after the user infos have been handed
     * over.
     */
    private fun setupKnockoutList(rv: RecyclerView, item: LiveBean.LiveItem?) {
        rv.layoutManager = WrapContentLinearLayoutManager(rv.context)
        rv.itemAnimator = null

        val knockoutAdapter = LiveEliminateAdapter()
        rv.adapter = knockoutAdapter
        knockoutAdapter.setUserInfos(item?.userInfos)
        if (item?.tournament_info != null && item?.tournament_info?.table_info != null) {
            for (entry in (item?.tournament_info?.table_info?.entries ?: emptySet())) {
                knockoutAdapter.addData(entry.value)
            }
        }
        // Child clicks inside a table row are sent to the profile launcher below.
        knockoutAdapter.setOnItemChildClickListener { adapter, view, position ->
            onKnockoutItemClick(this@BountyLiveAdapter, adapter, view, position)
        }
    }

    /**
     * Only a BountyInFo.ScoreItem at the clicked position opens a profile; a null adapter or any
     * other item type is ignored.
     */
    private fun onKnockoutItemClick(bountyAdapter: BountyLiveAdapter, adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val scoreItem = adapter?.getItem(position)
        if (scoreItem !is BountyInFo.ScoreItem) {
            return
        }
        PersonalInfoActivity.Launch(bountyAdapter.mContext, scoreItem.user_id)
    }

    /**
     * The ranking rows are the score_sort_user_ids list in its given order. The user info records
     * are set first, with null as the second argument.
     */
    private fun setupPointsList(rv: RecyclerView, item: LiveBean.LiveItem?) {
        rv.layoutManager = WrapContentLinearLayoutManager(rv.context)
        rv.itemAnimator = null

        val rankAdapter = ParticipantAdapter(null)
        rv.adapter = rankAdapter
        rankAdapter.setRecordData(item?.userInfos, null)
        rankAdapter.setNewData(item?.tournament_info?.score_sort_user_ids)
        rankAdapter.setOnItemChildClickListener { adapter, view, position ->
            onPointsItemClick(this@BountyLiveAdapter, adapter, view, position)
        }
    }

    private fun onPointsItemClick(bountyAdapter: BountyLiveAdapter, adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val scoreItem = adapter?.getItem(position)
        if (scoreItem !is BountyInFo.ScoreItem) {
            return
        }
        PersonalInfoActivity.Launch(bountyAdapter.mContext, scoreItem.user_id)
    }

}
