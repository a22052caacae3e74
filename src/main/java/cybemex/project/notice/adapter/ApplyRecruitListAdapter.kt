/*
 * Binds each recruit application entry to an item_recruit_apply row: the avatar with a
 * default-head placeholder, a localized role label, the comment text, an in-room marker and a
 * private-chat icon. Avatar and chat-icon clicks are registered as child clicks, so the hosting
 * screen handles them through the adapter's child-click listener.
 */
package cybemex.project.notice.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_datasource.GlobalUserState

import cybemex.project.notice.entity.RecruitListBean

import room.util.RoomUserChecker as RoomManager

class ApplyRecruitListAdapter : BaseQuickAdapter<RecruitListBean.DocsBean, ApplyRecruitListAdapter.RecruitViewHolder>(R.layout.item_recruit_apply) {

    /**
     * Raw role values that bean.type is matched against to pick the label string.
     */
    companion object TypeKeys {
        private const val SPONSOR = "sponsor"
        private const val PARTNER = "partner"
        private const val GRAPHER = "grapher"
        private const val HOST = "host"
    }

    /**
     * A null bean skips all binding, so the row's views are left as they were.
     */
    override fun convert(helper: RecruitViewHolder, bean: RecruitListBean.DocsBean?) {
        bean?.apply {
            ImageLoader.loadWithPlaceholder(bean.image, helper.getView<ImageView>(R.id.image_iv), R.drawable.default_head)
            helper.setText(R.id.type_tv, when (bean.type) {
                SPONSOR -> {
                    mContext.getString(R.string.sponsor)
                }
                PARTNER -> {
                    mContext.getString(R.string.partner)
                }
                HOST -> {
                    mContext.getString(R.string.host)
                }
                GRAPHER -> {
                    mContext.getString(R.string.grapher)
                }
                else -> {
                    // Any unmatched or null type shows base_null; matching is exact, so "host"
                    // hits HOST but "Host" falls through here.
                    mContext.getString(R.string.base_null)
                }
            })

            // In this adapter library, setGone(id, true) shows the view. So the in-room label
            // appears only when RoomManager reports the user in a room, and the chat icon appears
            // only on entries whose user_id differs from the current user.
            helper.setText(R.id.comment_tv, bean.comment)
                    .setGone(R.id.in_room_tv, RoomManager.isUserInRoom(bean.user_id))
                    .setGone(R.id.private_chat_iv, !TextUtils.equals(bean.user_id, GlobalUserState.getGlobalState().userId))
                    .addOnClickListener(R.id.image_iv)
                    .addOnClickListener(R.id.private_chat_iv)
        }
    }

    inner class RecruitViewHolder(view: View) : BaseViewHolder(view)
}
