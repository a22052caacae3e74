/*
 * A dialog pinned near the bottom of the screen that lists a GiftMsgContext's gift messages in a
 * RecyclerView with dividers. All setup runs once in init: window sizing and position, the close
 * button, then the list. The list is laid out reversed and stacked from the end, so items start at
 * the bottom.
 */
package cybemex.project.dialog.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.view.ScreenUtils

import cybemex.project.common.dialog.SafeDialog
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager

@SuppressLint("UseCompatLoadingForDrawables")
class GiftListDialog(context: Context, giftMsgContext: GiftMsgContext) : SafeDialog(context, R.style.radius_dialog_material) {

    /**
     * Nothing beyond the dialog's own views is held, so there is nothing to free here.
     */
    override fun release() {
    }

    init {
        setContentView(R.layout.layout_gift_dialog)
        if (this.window != null) {
            val dialogWidthDp = 375
            val params = this.window!!.attributes
            // The dialog is 375dp wide only if more than a quarter of the screen would be left
            // over; otherwise it is 95% of the screen width. For example, on a 1080px screen where
            // dp(375) is 1125px, 1080 − 1125 is not greater than 270, so the width is 1026px.
            val maxLimitWidth = (0.25f * ScreenUtils.screenWidth()).toInt()
            if (ScreenUtils.screenWidth() - ScreenUtils.dp(dialogWidthDp.toFloat()) > maxLimitWidth) {
                params.width = ScreenUtils.dp(dialogWidthDp.toFloat())
            } else {
                params.width = (0.95f * ScreenUtils.screenWidth()).toInt()
            }
            params.gravity = Gravity.BOTTOM
            // With BOTTOM gravity, y lifts the window 73dp above the bottom edge.
            params.y = ScreenUtils.dp(73f)
            this.window!!.attributes = params
            (this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)))
        }

        this.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        val recyclerView = this.findViewById<RecyclerView>(R.id.recycler_view)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(context.resources.getDrawable(R.drawable.drawable_common_f1f1f1_rect))
        recyclerView.addItemDecoration(itemDecoration)
        val layoutManager = WrapContentLinearLayoutManager(context)
        /**
         * layoutManager.setReverseLayout(true) 与 layoutManager.setStackFromEnd(true) 结合使用，
         * 即数据是从底部开始显示
         */
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        recyclerView.layoutManager = layoutManager
        // The adapter receives the list returned by giftMessages() once, when the dialog is
        // created.
        val adapter = GiftListAdapter(giftMsgContext.giftMessages())
        recyclerView.adapter = adapter
    }
}
