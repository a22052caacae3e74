/*
 * Renders each pending room PK invitation as one list row showing the inviting room and its length
 * in minutes. It also registers the accept and reject buttons, so the adapter's child-click
 * listener receives those taps.
 */
package cybemex.project.voice.pk.roompk

import android.view.View
import com.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import cybemex.project.common.utils.MessageUtils
import cybemex.project.voice.pk.roompk.bean.PKRoomApplyResult

class PKApplyListAdapter : BaseQuickAdapter<PKRoomApplyResult, PKApplyListAdapter.PetCallApplyViewHolder>(R.layout.item_room_pk_apply) {
    override fun convert(helper: PetCallApplyViewHolder, result: PKRoomApplyResult?) {
        result?.let {
            // Dividing duration by 60000 turns milliseconds into whole minutes, so 300000 shows as
            // 5.
            helper.setText(R.id.message_tv, MessageUtils.getString(R.string.pk_room_invite_info, result.room_id, result.duration / 60000))
            helper.addOnClickListener(R.id.no_btn)
            helper.addOnClickListener(R.id.yes_btn)
        }
    }

    inner class PetCallApplyViewHolder(view: View) : BaseViewHolder(view)
}
