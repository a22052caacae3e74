/*
 * Shows a selection dialog built from a server action, listing members drawn from its alive list;
 * confirming sends the chosen positions with the action's operator type over the room socket, then
 * closes.
 */
package cybemex.werewolf.dialog

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog
import werewolf.WereWolfRoomContext
import werewolf.dialog.WereWolfBaseSelectDialog

class WereWolfServerSelectDialog(wereWolfGameContext: WereWolfRoomContext, serverActionSelectDialog: ServerActionSelectDialog) : WereWolfBaseSelectDialog(
        wereWolfGameContext.getAndroidContext(), wereWolfGameContext.getSelectMember(serverActionSelectDialog.alives), serverActionSelectDialog.select_count) {

    /**
     * Kept so the click check can compare the selection against select_count.
     */
    private var wereWolfServerActionSelectDialog: ServerActionSelectDialog = serverActionSelectDialog

    init {
        initViewTwoButton(serverActionSelectDialog.title, serverActionSelectDialog.operator_type)
    }

    private fun initViewTwoButton(title: String, operatorType: String) {
        setTitleText(title)
        setButtonStyle(0)
        oneButton.setOnClickListener {
            // If the check fails, the click does nothing and the dialog stays open.
            if (selectIslegal()) {
                RoomSocketEngineHelper.sendCustomSelectPosition(operatorType, selectedRealPositions!!)
                dismiss()
            }
        }
    }

    private fun selectIslegal(): Boolean {
        val realPosition = this.selectedRealPositions
        if (realPosition == null) {
            return false
        }
        // The count must match exactly: with select_count 2, choosing one or three members returns
        // false.
        return realPosition.size == wereWolfServerActionSelectDialog.select_count
    }


}
