/*
 * Lets the magician pick two seats from the member list and sends them on confirm. The parent is
 * built with 2, and confirming does nothing until exactly two positions are selected; a null list
 * from the parent counts as incomplete.
 */
package game.dialog;

import android.content.Context;
import android.view.View;

import com.cybemex.game.R;

import java.util.List;

import game.message.RoomFormatter;
import game.message.WereWolfMessages;

import werewolf.dialog.WereWolfBaseSelectDialog;
import werewolf.model.WereWolfSelectMember;

public class WereWolfMagicianDialog extends WereWolfBaseSelectDialog {

    public WereWolfMagicianDialog(Context context, List<WereWolfSelectMember> memberData) {
        super(context, memberData, 2);
        setupTitle(WereWolfMessages.getString2(R.string.werewolf_role_magician_title));
    }

    /**
     * 点击确认
     */
    private void onConfirmClick(View v) {
        if (isSelectionComplete()) {
            // Both selected positions are reduced by one before sending, in the order the parent
            // returns them. For example, picks 3 and 7 are sent as 2 and 6.
            int firstSeat = getSelectedRealPositions().get(0) - 1;
            int secondSeat = getSelectedRealPositions().get(1) - 1;
            RoomFormatter.sendMagicianPositions(firstSeat, secondSeat);
            dismiss();
        }
    }

    public final void setupTitle(String title) {
        setTitleText(title);
        setButtonStyle(0);
        getOneButton().setOnClickListener(v -> onConfirmClick(v));
    }

    public final boolean isSelectionComplete() {
        List<Integer> positions = getSelectedRealPositions();
        return positions != null && positions.size() == 2;
    }
}
