/*
 * Lets a player pick exactly two members to join as a couple. The base selection dialog is told to
 * allow two selections. Confirming sends both positions through
 * RoomSocketEngineHelper.sendCoupleMessage.
 */
package game.dialog;

import android.content.Context;
import android.view.View;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import java.util.List;

import werewolf.dialog.WereWolfBaseSelectDialog;
import werewolf.model.WereWolfSelectMember;

public class CoupleSelectDialog extends WereWolfBaseSelectDialog {

    public CoupleSelectDialog(Context context, List<WereWolfSelectMember> members, String title) {
        super(context, members, 2);
        setupWithTitle(title);
    }

    public final void setupWithTitle(String title) {
        setTitleText(title);
        setButtonStyle(0);
        getOneButton().setOnClickListener(this::onConfirmCouple);
    }

    private void onConfirmCouple(View v) {
        if (isSelectionComplete()) {
            // Each selected position is lowered by one before sending, so seats 3 and 7 go out as
            // 2 and 6. With fewer than two picks the click does nothing and the dialog stays open.
            RoomSocketEngineHelper.sendCoupleMessage(getSelectedRealPositions().get(0) - 1, getSelectedRealPositions().get(1) - 1);
            dismiss();
        }
    }

    public final boolean isSelectionComplete() {
        List<Integer> localPositions = getSelectedRealPositions();
        return localPositions != null && localPositions.size() == 2;
    }
}
