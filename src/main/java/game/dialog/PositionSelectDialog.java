/*
 * Base seat-picking dialog whose constructor wires buttons by type: 0 gives one confirm button,
 * and 1 gives an empty-send left button plus a confirm right button. Each confirm sends the chosen
 * real seat under the given event name through the room socket and closes. Any other type leaves
 * the buttons unbound.
 */
package game.dialog;

import android.content.Context;
import android.view.View;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import java.util.List;

import werewolf.dialog.WereWolfBaseSelectDialog;
import werewolf.model.WereWolfSelectMember;

public class PositionSelectDialog extends WereWolfBaseSelectDialog {

    public PositionSelectDialog(Context context, List<WereWolfSelectMember> selectMembers, String title, String event, int type) {
        super(context, selectMembers, 1);
        if (type == 0) {
            setupSingleButton(title, event);
        } else if (type == 1) {
            setupDoubleButtons(title, event);
        }
    }

    private void onSingleConfirmClicked(String event, View view) {
        // Confirm does nothing, and the dialog stays open, unless exactly one seat is selected.
        if (hasSingleSelection()) {
            RoomSocketEngineHelper.sendPositionMessage(event, getSelectedRealPositions().get(0));
            dismiss();
        }
    }

    private void onEmptyConfirmClicked(String event, View view) {
        // Sends the event with no seat and closes, whatever the selection is.
        RoomSocketEngineHelper.sendEmptyType(event);
        dismiss();
    }

    private void onDoubleConfirmClicked(String event, View view) {
        if (hasSingleSelection()) {
            RoomSocketEngineHelper.sendPositionMessage(event, getSelectedRealPositions().get(0));
            dismiss();
        }
    }

    public final void setupSingleButton(String title, String event) {
        setTitleText(title);
        setButtonStyle(0);
        getOneButton().setOnClickListener(v -> onSingleConfirmClicked(event, v));
    }

    public final void setupDoubleButtons(String title, String event) {
        setTitleText(title);
        setButtonStyle(1);
        getLeftButton().setOnClickListener(v -> onEmptyConfirmClicked(event, v));
        getRightButton().setOnClickListener(v -> onDoubleConfirmClicked(event, v));
    }

    public boolean hasSingleSelection() {
        List<Integer> selectedMember = getSelectedRealPositions();
        // Null, or any count other than one, gives false; for example, two seats picked returns
        // false.
        return selectedMember != null && selectedMember.size() == 1;
    }
}
