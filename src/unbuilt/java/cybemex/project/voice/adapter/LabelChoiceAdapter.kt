/*
 * Binds LabelEffect items into label-choice rows. Each row's image switches between the selected
 * and unselected drawable by the item's check flag. The label's background and text views go to
 * the label effects manager to be drawn.
 */
package cybemex.project.voice.adapter

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.effect.EffectsManager
import cybemex.project.common.effect.label.LabelEffect

class LabelChoiceAdapter : BaseQuickAdapter<LabelEffect, LabelChoiceAdapter.LabelChoiceViewHolder>(R.layout.item_user_label) {

    override fun convert(helper: LabelChoiceViewHolder, item: LabelEffect?) {
        // A null item leaves the row as it was, so a recycled holder keeps its previous content.
        item?.let {
            helper.setImageResource(R.id.label_iv, if (item.check) R.drawable.ic_room_bg_sel else R.drawable.drawable_label_nor)
            EffectsManager.labelEffectsManager.bindLabelEffect(item, helper.getView(R.id.label_background), helper.getView(R.id.label_tv))
        }
    }

    inner class LabelChoiceViewHolder(view: View) : BaseViewHolder(view)
}
