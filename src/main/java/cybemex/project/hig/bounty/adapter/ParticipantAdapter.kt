/*
 * Binds ranked score entries, each row showing a participant's avatar, name, score, formatted time
 * and a 1-based rank taken from its list position. The constructor argument picks the mode.
 * Without a BountyRoomContext, users come from the record data passed to setRecordData, and a flag
 * view is shown only for ids in the record's top_8. With a context, users come from its sign-up
 * list and the flag is always gone. Avatar taps reach the base adapter's child-click listener
 * through addOnClickListener.
 */
package cybemex.project.hig.bounty.adapter

import android.text.TextUtils
import com.R
import com.garteria.DateUtils2
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.hig.bounty.action.BountyInFo
import cybemex.project.hig.bounty.context.BountyRoomContext
import cybemex.project.hig.bounty.manager.bean.RecordBean

class ParticipantAdapter(
    private val bountyRoomContext: BountyRoomContext?
) : BaseQuickAdapter<BountyInFo.ScoreItem, BaseViewHolder>(R.layout.layout_bounty_participant_item) {

    private var userInfos: ArrayList<RecordBean.UserInfos>? = null
    /**
     * Supplies the top_8 id list read by isInTop8.
     */
    private var recordDocs: RecordBean.Docs? = null

    /**
     * True only when userId appears in recordDocs.info.result.top_8; any null link in that chain
     * gives false.
     */
    private fun isInTop8(userId: String?): Boolean {
        recordDocs?.info?.let {
            it.result?.top_8?.let { top_8 ->
                for (uid in top_8) {
                    if (TextUtils.equals(uid, userId)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Linear scan of the setRecordData list; returns null when the list is null or no id matches,
     * and TextUtils.equals lets a null id match a null id.
     */
    private fun findUserInfoById(userId: String?): RecordBean.UserInfos? {
        userInfos?.let {
            for (user in it) {
                if (TextUtils.equals(user.id, userId)) {
                    return user
                }
            }
        }
        return null
    }

    override fun convert(helper: BaseViewHolder, item: BountyInFo.ScoreItem?) {
        if (bountyRoomContext == null) {
            val userInfos = findUserInfoById(item?.user_id)
            ImageLoader.loadImageWithPlaceholder(
                this.mContext,
                userInfos?.image ?: "",
                helper.getView(R.id.user_head_circle_top),
                R.drawable.default_head
            )
            helper.setText(R.id.ltv_participating,userInfos?.name)
            // setGone shows the view for true and hides it (GONE) for false, so only top-8 players
            // show ltv_integral_round.
            helper.setGone(R.id.ltv_integral_round,isInTop8(item?.user_id))
        } else {
            // In context mode the record data is ignored entirely, and a missing user leaves the
            // default head image and a null name.
            val userInfos = bountyRoomContext?.findSignUpUser(item?.user_id)
            ImageLoader.loadImageWithPlaceholder(
                this.mContext,
                userInfos?.image ?: "",
                helper.getView(R.id.user_head_circle_top),
                R.drawable.default_head
            )
            helper.setText(R.id.ltv_participating,userInfos?.name)
            helper.setGone(R.id.ltv_integral_round,false)
        }
        helper.setText(R.id.ltv_integral,item?.score?.toString())
        // Time is converted to Long before formatting; a null time passes null to setText.
        helper.setText(R.id.ltv_time,item?.time?.let { DateUtils2.formatTime(it.toLong()) })
        // Rank follows the row's position, so the first row shows "1"; the data must already be in
        // rank order.
        helper.setText(R.id.ltv_ranking,(helper.adapterPosition + 1).toString())
        helper.addOnClickListener(R.id.user_head_circle_top)
    }

    /**
     * Empties the list and redraws all rows.
     */
    fun clear(){
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter; rows already bound keep their old users until the next refresh.
     */
    fun setRecordData(userInfos: ArrayList<RecordBean.UserInfos>?, recordDocs: RecordBean.Docs?) {
        this.userInfos = userInfos
        this.recordDocs = recordDocs
    }
}
