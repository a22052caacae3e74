/*
 * Binds tournament rows for a RecyclerView, showing the name, occupancy, sponsor grid, start time,
 * image and a status label picked from the item's is_full and status. Tapping a row's background
 * sends the item id to TournamentChecker, and the checked result, not the bound item, decides the
 * refreshed label and where the user goes: a web rule page, a dialog, a room or a results screen.
 * The label mapping in convert and in onCheckResult is the same, so changing one needs the same
 * change in the other. callBack is only run when the checked status is none of the handled values.
 */
package cybemex.project.hig.bounty.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.DateUtils2
import com.garteria.ImageLoader
import com.garteria.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvenex.transport.URLManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager
import cybemex.project.common.utils.MessageUtils
import com.cybemex.lib_common.old.web.WebViewActivity
import cybemex.project.hig.bounty.activity.BountyGoActivity
import cybemex.project.hig.bounty.activity.BountyResultsDetailActivity
import cybemex.project.hig.bounty.dialog.UnableSignupDialog
import cybemex.project.hig.bounty.manager.TournamentChecker
import cybemex.project.hig.bounty.manager.bean.CheckTournamentBean
import cybemex.project.hig.bounty.manager.bean.TournamentBean

/**
 * callBack is invoked from onCheckResult only when the checked status is not 0, 1 or 2, just
 * before that result's message is shown as a toast.
 */
class BountyEventsCurrenAdapter(val callBack: () -> Unit) :
    BaseQuickAdapter<TournamentBean.TournamentItem, BaseViewHolder>(R.layout.layout_bounty_events_curren_item) {

    /**
     * Every view is set on each bind, including the click listener, because a recycled holder
     * still carries the previous row's visibility, background and listener.
     */
    override fun convert(helper: BaseViewHolder, item: TournamentBean.TournamentItem?) {
        helper.apply {
            setText(R.id.ltv_deduction, item?.name)
            // Builds the occupancy text from the two counts, so cur_count 3 and player_count 8
            // shows "3/8人".
            setText(R.id.ltv_number, "${item?.cur_count}/${item?.player_count}人")

            // The sponsor list is rebuilt per bind. The group sponsor, marked isClan = true,
            // always comes first, followed by the regular sponsors marked isClan = false, so the
            // grid keeps that order.
            val sponsorList = mutableListOf<TournamentBean.TournamentSponsor>()
            item?.group_sponsor?.apply {
                isClan = true
                sponsorList.add(this)
            }
            // 赞助商
            item?.sponsors?.let {
                if (it.isNotEmpty()) {
                    item?.sponsors?.forEach { sponsor ->
                        sponsor.isClan = false
                        sponsorList.add(sponsor)
                    }
                }
            }
            // In BaseQuickAdapter, setGone(id, true) makes the view visible, so the wave view and
            // sponsor grid appear only when there is at least one sponsor. The background drawable
            // is switched to match.
            if (sponsorList.isNotEmpty()) {
                helper.setGone(R.id.wave_view, true)
                helper.setGone(R.id.rv_bounth_acknowledgement, true)
                helper.getView<View>(R.id.liv_bg)
                    .setBackgroundResource(R.drawable.ic_bounty_curren_item_add_bg)
                val sponsorRv =
                    helper.getView<RecyclerView>(R.id.rv_bounth_acknowledgement)
                // A new four-column grid layout and a new adapter are attached on every bind. For
                // example, five sponsors take two rows, with four in the first and one in the
                // second.
                sponsorRv?.layoutManager = WrapContentGridLayoutManager(mContext, 4)
                BountyAcknowledgementAdapter().apply {
                    setNewData(sponsorList)
                    sponsorRv?.adapter = this
                }
            } else {
                helper.getView<View>(R.id.liv_bg)
                    .setBackgroundResource(R.drawable.ic_bounty_curren_item_no_bg)
                helper.setGone(R.id.wave_view, false)
                helper.setGone(R.id.rv_bounth_acknowledgement, false)
            }

            // The start time is converted to a Date only when present. A leading space is kept in
            // the pattern, and it is joined to the label by two more spaces.
            helper.setText(
                R.id.ltv_type,
                MessageUtils.getString(R.string.str_bounty_game_time) + "  " + DateUtils2.format(
                    item?.start_time?.let { Date(it) }, " MM/dd HH:mm"
                )
            )

            ImageLoader.loadImage(mContext, item?.image, helper.getView<ImageView>(R.id.liv_game))

            val buttonView = helper.getView<View>(R.id.liv_bg)
            // liv_tournament is visible when is_public is false or null and hidden only when it is
            // exactly true.
            helper.setGone(R.id.liv_tournament, item?.is_public != true)

            // is_full takes priority over status. A full tournament shows the fully booked label
            // whatever its status is.
            if (item?.is_full == true) {
                helper.setText(
                    R.id.liv_period,
                    MessageUtils.getString(R.string.str_bounty_signing_fully_booked)
                )
                helper.setBackgroundRes(R.id.liv_period, R.drawable.ic_bounty_corren_fully_bg)
            } else {
                // Status 0 splits on is_sign_up into the already-applied and signing-up labels.
                // Status 1 and status 2 each have one label. Any other status, or a null item,
                // clears the label text and background.
                when (item?.status) {
                    0 -> {
                        if (item?.is_sign_up == true) {
                            helper.setText(
                                R.id.liv_period,
                                MessageUtils.getString(R.string.str_bounty_already_application)
                            )
                            helper.setBackgroundRes(
                                R.id.liv_period,
                                R.drawable.ic_bounty_corren_application_bg
                            )
                        } else {
                            helper.setText(
                                R.id.liv_period,
                                MessageUtils.getString(R.string.str_bounty_signing_up)
                            )
                            helper.setBackgroundRes(
                                R.id.liv_period,
                                R.drawable.ic_bounty_corren_application_ing_bg
                            )
                        }
                    }
                    1 -> {
                        helper.setText(
                            R.id.liv_period,
                            MessageUtils.getString(R.string.str_bounty_already_competition)
                        )
                        helper.setBackgroundRes(
                            R.id.liv_period,
                            R.drawable.ic_bounty_corren_ing_bg
                        )
                    }
                    2 -> {
                        helper.setText(
                            R.id.liv_period,
                            MessageUtils.getString(R.string.str_bounty_ended)
                        )
                        helper.setBackgroundRes(
                            R.id.liv_period,
                            R.drawable.ic_bounty_corren_end_bg
                        )
                    }
                    else -> {
                        helper.setText(R.id.liv_period, "")
                        helper.setBackgroundRes(R.id.liv_period, 0)
                    }
                }
            }
            // The listener is set on liv_bg, the same view whose background reflects the sponsors,
            // and it captures the item and holder of this bind.
            buttonView.setOnClickListener { onItemClick(item, helper, this@BountyEventsCurrenAdapter, it) }
        }
    }

    companion object {
        /**
         * Does not navigate on the bound data. It asks TournamentChecker for the current state of
         * the item's id and hands both the result and any exception to onCheckResult.
         */
        private fun onItemClick(
            item: TournamentBean.TournamentItem?,
            helper: BaseViewHolder,
            adapter: BountyEventsCurrenAdapter,
            view: View
        ) {
            TournamentChecker.check(item?.id) { result: CheckTournamentBean?, ex: Exception? ->
                onCheckResult(
                    helper,
                    adapter,
                    item,
                    view,
                    result,
                    ex
                )
            }
        }

        /**
         * Only a null exception leads to any work. The labels and navigation then follow
         * result.is_full and result.status, while is_sign_up, nin_white_user_ids and room_id still
         * come from the bound item.
         */
        private fun onCheckResult(
            helper: BaseViewHolder,
            adapter: BountyEventsCurrenAdapter,
            item: TournamentBean.TournamentItem?,
            view: View,
            result: CheckTournamentBean?,
            ex: Exception?
        ) {
            if (ex == null) {
                // Runs on the Main dispatcher so the holder's views are changed and activities
                // started on the UI thread, whichever thread the checker calls back on.
                GlobalScope.launch(Dispatchers.Main) {
                    // Labels are written only while the holder still shows the checked item.
                    val row = if (adapter.data.getOrNull(helper.adapterPosition) === item) helper else null
                    if (result!!.is_full) {
                        //赛事人满
                        row?.setText(
                            R.id.liv_period,
                            MessageUtils.getString(R.string.str_bounty_signing_fully_booked)
                        )
                        row?.setBackgroundRes(
                            R.id.liv_period,
                            R.drawable.ic_bounty_corren_fully_bg
                        )
                        // For a full tournament, the rule page always opens with isSignUp=1, even
                        // though is_sign_up is not checked.
                        WebViewActivity.openUrl(
                            adapter.mContext,
                            URLManager.GetDefaultURL() +
                                    "/hl/actions/jinbiaosai_rule" +
                                    "?tournament_id=${item?.id}" +
                                    "&isSignUp=1" +
                                    "&hideBack=true"
                        )
                    } else {
                        // Each branch updates the row label first, so the list shows the fresh
                        // state before the next screen opens.
                        when (result.status) {
                            0 -> {
                                //报名中
                                if (item?.is_sign_up == true) {
                                    row?.setText(
                                        R.id.liv_period,
                                        MessageUtils.getString(R.string.str_bounty_already_application)
                                    )
                                    row?.setBackgroundRes(
                                        R.id.liv_period,
                                        R.drawable.ic_bounty_corren_application_bg
                                    )

                                    // An item already signed up opens the same rule page with
                                    // isSignUp=1.
                                    WebViewActivity.openUrl(
                                        adapter.mContext,
                                        URLManager.GetDefaultURL() + "/hl/actions/jinbiaosai_rule" +
                                                "?tournament_id=${item.id}" +
                                                "&isSignUp=1" +
                                                "&hideBack=true"
                                    )
                                } else {
                                    row?.setText(
                                        R.id.liv_period,
                                        MessageUtils.getString(R.string.str_bounty_signing_up)
                                    )
                                    row?.setBackgroundRes(
                                        R.id.liv_period,
                                        R.drawable.ic_bounty_corren_application_ing_bg
                                    )
                                    // An item not yet signed up either gets UnableSignupDialog,
                                    // when nin_white_user_ids is true, or the rule page with
                                    // isSignUp=0.
                                    if (item?.nin_white_user_ids == true) {
                                        UnableSignupDialog(adapter.mContext).show()
                                    } else {
                                        WebViewActivity.openUrl(
                                            adapter.mContext,
                                            URLManager.GetDefaultURL() +
                                                    "/hl/actions/jinbiaosai_rule" +
                                                    "?tournament_id=${item?.id}" +
                                                    "&isSignUp=0" +
                                                    "&hideBack=true"
                                        )
                                    }
                                }

                            }
                            1 -> {
                                //进行中
                                row?.setText(
                                    R.id.liv_period,
                                    MessageUtils.getString(R.string.str_bounty_already_competition)
                                )
                                row?.setBackgroundRes(
                                    R.id.liv_period,
                                    R.drawable.ic_bounty_corren_ing_bg
                                )

                                val roomId = item?.room_id
                                // This condition holds only when room_id is non-empty. A null or
                                // empty id shows the enter-failed toast.
                                if (!roomId.isNullOrEmpty()) {
                                    BountyGoActivity.launcher.enterRoom(
                                        adapter.mContext,
                                        item?.room_id
                                    )
                                } else {
                                    ToastUtils.showToastRes(R.string.string_float_enter_failed1)
                                }
                            }
                            2 -> {
                                row?.setText(
                                    R.id.liv_period,
                                    MessageUtils.getString(R.string.str_bounty_ended)
                                )
                                // The results screen is started from the clicked view's context
                                // rather than the adapter's mContext. The background is set after
                                // the start call, but both run in the same coroutine, so the row
                                // ends with the ended drawable.
                                BountyResultsDetailActivity.start(view.context, item?.id)
                                row?.setBackgroundRes(
                                    R.id.liv_period,
                                    R.drawable.ic_bounty_corren_end_bg
                                )
                            }
                            else -> {
                                // For any status outside 0 to 2, the owner's callBack runs before
                                // the server-provided message is shown as a toast. The row label
                                // is left unchanged.
                                adapter.callBack.invoke()
                                ToastUtils.showToast(result.message)
                            }
                        }
                    }
                }
            }
        }
    }
}
