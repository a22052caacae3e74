/*
 * Lets the player pick members from the server's alives list and confirm the choice. Confirming
 * sends the chosen real positions, tagged with the server's operator_type, through
 * RoomSocketEngineHelper and then closes the dialog. The selection must contain exactly
 * select_count members; otherwise the tap does nothing and the dialog stays open.
 */
package game.dialog

import android.view.View
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog
import werewolf.WereWolfRoomContext
import werewolf.dialog.WereWolfBaseSelectDialog

class ActionSelectDialog(wereWolfGameContext: WereWolfRoomContext, private val serverActionSelectDialog: ServerActionSelectDialog) : WereWolfBaseSelectDialog(wereWolfGameContext.getAndroidContext(), wereWolfGameContext.getSelectMember(serverActionSelectDialog.alives), serverActionSelectDialog.select_count) {

    init {
        setup(serverActionSelectDialog.title, serverActionSelectDialog.operator_type)
    }

    private fun setup(title: String, type: String) {
        setTitleText(title)
        setButtonStyle(0)
        getOneButton().setOnClickListener {
            onConfirmClick(type, it)
        }
    }

    private fun onConfirmClick(type: String, view: View) {
        if (isSelectionComplete()) {
            // The !! holds because isSelectionComplete returns true only when this list is
            // non-null.
            val selectedPosition = getSelectedRealPositions()!!
            RoomSocketEngineHelper.sendCustomSelectPosition(type, selectedPosition)
            dismiss()
        }
    }

    private fun isSelectionComplete(): Boolean {
        val selected = getSelectedRealPositions() ?: return false
        // Fewer and more than select_count are both rejected; with select_count 0, an empty
        // non-null list passes.
        return selected.size == serverActionSelectDialog.select_count
    }
}
