/*
 * Shows the result of a server action: a title, optional content text and the members at the
 * result's positions in a grid, with one button that closes the dialog. showCountdown stores a
 * DismissListener and then calls showDialog. The overridden dismiss notifies that listener on
 * every dismiss path, including the button.
 */
package game.dialog

import android.text.TextUtils
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.garteria.view.DensityUtils
import com.cybemex.game.R
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult
import com.cybemex.lib_common.old.utils.CommonUtils
import app.werewolf.vote.DismissListener
import app.werewolf.vote.TimedDialog
import werewolf.WereWolfRoomContext
import werewolf.dialog.WereWolfBaseSelectDialog

class ActionResultDialog(wereWolfGameContext: WereWolfRoomContext, serverActionSelectResult: ServerActionSelectResult) : WereWolfBaseSelectDialog(wereWolfGameContext.getAndroidContext(), wereWolfGameContext.getSelectMember(serverActionSelectResult.positions), 0), TimedDialog {

    private var observer: DismissListener? = null

    init {
        setTitleText(serverActionSelectResult.title)
        // The content view is only made visible when there is text; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(serverActionSelectResult.content)) {
            val contentView = findViewById<View>(R.id.content) as TextView
            contentView.visibility = View.VISIBLE
            contentView.text = serverActionSelectResult.content
        }
        setButtonStyle(0)
        getOneButton().setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onGridCreated(gridView: GridView?) {
        gridView ?: return
        val count = adapter.count
        // Only 1 to 3 members get a resized grid, using a 70dp item width and 74dp spacing; 0 or 4
        // or more keep the default grid.
        if (count < 4 && count > 0) {
            val width = DensityUtils.dpToPx(70f)
            val space = DensityUtils.dpToPx(74f)
            CommonUtils.fitGridViewSize(this.gridView, count, width, space)
        }
    }

    override fun showCountdown(seconds: Int, observer: DismissListener?) {
        this.observer = observer
        showDialog(seconds)
    }

    /**
     * The listener is called after the base dismiss has run, so it sees the dialog already closed.
     */
    override fun dismiss() {
        super.dismiss()
        observer?.onDismiss(this)
    }
}
