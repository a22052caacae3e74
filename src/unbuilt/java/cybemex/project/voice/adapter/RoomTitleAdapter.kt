/*
 * Binds room users into rows with an option button for granting or cancelling a title. A user with
 * an empty label gets a grant button and hidden label views. A user with a label gets a cancel
 * button, and the label is drawn by the label effects manager. Both branches register the option
 * button as a child click target, so the hosting screen handles taps through the adapter's
 * child-click listener.
 */
package cybemex.project.voice.adapter

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import com.R
import com.garteria.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.effect.EffectsManager
import com.cybemex.lib_common.old.model.EnterRoomResult

class RoomTitleAdapter : BaseQuickAdapter<EnterRoomResult.EnterRoomUserItem, RoomTitleAdapter.RoomTitleViewHolder>(R.layout.item_room_title) {

    override fun convert(helper: RoomTitleViewHolder, item: EnterRoomResult.EnterRoomUserItem?) {
        item?.let {
            ImageLoader.load(mContext, item.avatar, helper.getView<ImageFilterView>(R.id.avatar_iv), R.drawable.default_head)
            if (TextUtils.isEmpty(item.label)) {
                // setGone with false hides the label background and text, since an empty label has
                // nothing to show.
                helper.setGone(R.id.label_background, false)
                        .setGone(R.id.label_tv, false)
                        .setBackgroundRes(R.id.opt_tv, R.drawable.drawable_common_8464ff_6dp)
                        .setTextColor(R.id.opt_tv, ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                        .setText(R.id.opt_tv, R.string.grant_title)
                        .setText(R.id.name_tv, item.name)
                        .addOnClickListener(R.id.opt_tv)
            } else {
                // Uses the cancel background and colour, the reverse of the grant branch's white
                // text on a filled button.
                helper.setBackgroundRes(R.id.opt_tv, R.drawable.drawable_room_label_cancel_bg)
                        .setTextColor(R.id.opt_tv, ContextCompat.getColor(mContext, R.color.color_8464FF))
                        .setText(R.id.opt_tv, R.string.cancel_title)
                        .setText(R.id.name_tv, item.name)
                        .addOnClickListener(R.id.opt_tv)
                // Draws the label string into the row's background and text views.
                EffectsManager.labelEffectsManager.bindLabel(item.label, helper.getView(R.id.label_background), helper.getView(R.id.label_tv))
            }
        }
    }

    inner class RoomTitleViewHolder(view: View) : BaseViewHolder(view)

}
