/*
 * Binds friend entries into list rows that show a display name, avatar, level, VIP badge, room
 * icon and a selection highlight. The selected row is held in selectedPosition. Setting it toggles
 * the highlight on rows that are already bound, and convert applies the same comparison when rows
 * are bound later, so both paths agree on which row is highlighted.
 */
package cybemex.project.gdx.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybemex.lib_common.old.model.FriendItem
import com.cybemex.lib_common.old.view.UserHeadView

import cybemex.project.common.utils.FriendListManager
import cybemex.project.common.view.VipIconView

class FriendListAdapter : BaseQuickAdapter<FriendItem, BaseViewHolder>(R.layout.item_friend_list_layout) {

    /**
     * Walks every data index but changes only rows whose highlight view can be found; for the
     * others the ?.let skips them and convert sets them on their next bind.
     */
    fun refreshSelection(position: Int) {
        val size = data.size
        if (size > 0) {
            for (i in 0 until size) {
                if (i == position) {
                    getViewByPosition(i, R.id.mFriendItemBg)?.let {
                        it.visibility = View.VISIBLE
                    }
                } else {
                    getViewByPosition(i, R.id.mFriendItemBg)?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * -1 means nothing is selected: no index equals it, so refreshSelection hides every highlight.
     */
    var selectedPosition: Int = -1
        set(value) {
            refreshSelection(value)
            field = value;
        }

    override fun convert(helper: BaseViewHolder, item: FriendItem?) {
        item?.let {
            val name = helper.getView<TextView>(R.id.mFriendName)
            // A remark that is null or empty falls back to the friend's name.
            name.text = if (it.remark != null && it.remark.isNotEmpty()) {
                it.remark;
            } else {
                it.name;
            }
            helper.getView<UserHeadView>(R.id.mFriendHead).setUserHeadImageUrl(it.image)
            helper.setText(R.id.mFriendLevel, "LV." + it.game.level)
            val vipView = helper.getView<VipIconView>(R.id.mFriendVipLevel)
            val vipInfo = it.vipInfo
            if (vipInfo != null) {
                val vipLevel = vipInfo.lvl.toInt()
                // A level of 0 hides the badge, just as a missing vipInfo does.
                if (vipLevel == 0) {
                    vipView.visibility = View.GONE
                } else {
                    vipView.visibility = View.VISIBLE
                    vipView.setVipLevel(vipLevel)
                }
            } else {
                vipView.visibility = View.GONE
            }
            val room = helper.getView<ImageView>(R.id.mFriendRoom)
            if (FriendListManager.canShowPet(it)) {
                room.visibility = View.VISIBLE
            } else {
                room.visibility = View.GONE
            }

            val mFriendItemBg = helper.getView<View>(R.id.mFriendItemBg)
            // The highlight is set either way on each bind, so a recycled row doesn't keep the
            // visibility left from an earlier position.
            if (helper.adapterPosition == selectedPosition) {
                mFriendItemBg.visibility = View.VISIBLE
            } else {
                mFriendItemBg.visibility = View.GONE
            }
        }
    }
}
