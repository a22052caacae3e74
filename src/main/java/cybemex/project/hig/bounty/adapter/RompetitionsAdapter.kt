/*
 * Lists championship tables as cards with left and right player avatars and a state icon chosen by
 * table status. Players are looked up by id in a BountyRoomContext's sign-up list. Tapping an
 * avatar opens a profile dialog for that player. Tapping the card background of a status 1 table
 * dispatches a RoundEvent, carrying the table's ids and timing, back through the context.
 * setBountyRoomContext should be called before binding; until then lookups return null, avatars
 * show the default head and card taps dispatch nothing.
 */
package cybemex.project.hig.bounty.adapter

import android.view.View
import android.widget.ImageView
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.dialog.ProfileDialogConfig
import cybemex.project.dialog.UserProfileDialog
import cybemex.project.hig.bounty.action.SignUpUserInfos
import cybemex.project.hig.bounty.context.BountyRoomContext
import cybemex.project.hig.championships.action.ChampionshipsEvent
import cybemex.project.hig.championships.action.TableInfoChampionshipsBean

class RompetitionsAdapter : BaseQuickAdapter<TableInfoChampionshipsBean, BaseViewHolder>(R.layout.layout_tompetitions_item) {

    /**
     * Serves both as the player lookup and as the event sink; while it is null both are skipped.
     */
    private var bountyRoomContext: BountyRoomContext? = null

    /**
     * Opens a UserProfileDialog for the id with a fixed ProfileDialogConfig and null as the last
     * argument.
     */
    private fun showUserProfile(userId: String) {
        val config = ProfileDialogConfig(
            0, false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, true, false, false
        )
        val dialog = UserProfileDialog(mContext, userId, config, null)
        dialog.show()
    }

    /**
     * Does nothing when the player was not resolved or has no id.
     */
    private fun onAvatarLeftClick(singUpData: SignUpUserInfos.SingUpData?,v:View){
        singUpData?.id?.let {
            showUserProfile(it)
        }
    }

    private fun onAvatarRightClick(singUpData: SignUpUserInfos.SingUpData?,v:View){
        singUpData?.id?.let { showUserProfile(it) }
    }

    private fun onStatusZeroClick(v:View){

    }

    /**
     * Builds the RoundEvent from the bound table's table_id, child_round, start_time, ready_time,
     * systemTime and sud_table_id, plus a constant true flag.
     */
    private fun onPkLiveClick(bean: TableInfoChampionshipsBean?,v:View) {
        bountyRoomContext?.dispatchEvent(
            ChampionshipsEvent.RoundEvent(
                bean!!.table_id,
                bean.child_round,
                bean.start_time,
                bean.ready_time,
                bean.systemTime,
                true,
                bean.sud_table_id
            )
        )
    }

    private fun onStatusTwoClick(v:View){

    }

    /**
     * Does not rebind rows already shown; only later binds see the new context.
     */
    fun setBountyRoomContext(bountyRoomContext: BountyRoomContext?) {
        this.bountyRoomContext = bountyRoomContext
    }

    /**
     * Appends one table, then redraws the whole list rather than inserting a single row.
     */
    fun addTableInfo(tableInfoChampionshipsBean: TableInfoChampionshipsBean) {
        data.add(tableInfoChampionshipsBean)
        notifyDataSetChanged()
    }

    /**
     * Unlike addTableInfo, this does not notify; the caller must refresh for the cleared list to
     * show.
     */
    fun clearData() {
        data.clear()
    }

    override fun convert(helper: BaseViewHolder, bean: TableInfoChampionshipsBean?) {
        // Expects players to hold at least two ids; with no context both sides resolve to null.
        val leftPerson = bountyRoomContext?.findSignUpUser(bean?.players?.get(0))
        val rightPerson = bountyRoomContext?.findSignUpUser(bean?.players?.get(1))

        val userHeadCircleLeft=
            helper.getView<ImageView>(R.id.user_head_circle_left)
        val userHeadCircleRight=
            helper.getView<ImageView>(R.id.user_head_circle_right)
        ImageLoader.loadImageWithPlaceholder(
            this.mContext,
            leftPerson?.image ?: "",
            userHeadCircleLeft,
            R.drawable.default_head
        )
        ImageLoader.loadImageWithPlaceholder(
            this.mContext,
            rightPerson?.image ?: "",
            userHeadCircleRight,
            R.drawable.default_head
        )
        val livBg = helper.getView<View>(R.id.liv_bg)

        // Listeners capture this bind's resolved players and are replaced on every bind, so a
        // recycled card never opens a previous row's profile.
        userHeadCircleLeft.setOnClickListener {  onAvatarLeftClick(leftPerson,it) }
        userHeadCircleRight.setOnClickListener {  onAvatarRightClick(rightPerson,it) }

        // Only statuses 0, 1 and 2 set the icon and background listener; any other value or a null
        // bean keeps whatever the holder's previous bind set.
        when (bean?.status) {
            0 -> {
                helper.setImageResource(
                    R.id.game_state,
                    R.drawable.ic_bounty_rompetitions_pk_0
                )
                livBg.setOnClickListener{ onStatusZeroClick(it) }
            }
            1 -> {
                // Status 1 is the only state whose background tap dispatches an event.
                livBg.setOnClickListener{ onPkLiveClick(bean,it) }
                helper.setImageResource(
                    R.id.game_state,
                    R.drawable.ic_bounty_rompetitions_pk
                )
            }
            2 -> {
                helper.setImageResource(
                    R.id.game_state,
                    R.drawable.ic_bounty_rompetitions_pk_2
                )
                livBg.setOnClickListener{ onStatusTwoClick(it) }
            }
        }
    }
}
