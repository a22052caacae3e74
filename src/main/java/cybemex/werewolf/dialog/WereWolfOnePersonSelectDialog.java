/*
 * Offers a member list from which exactly one seat is picked and sent to the room socket under the
 * given message type. With buttonType 0 there is a single confirm button. With 1 there is also a
 * left button that sends the type with no position. Any other value leaves the buttons without
 * listeners.
 */
package cybemex.werewolf.dialog;


import werewolf.dialog.WereWolfBaseSelectDialog;
import android.content.Context;

import java.util.List;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import werewolf.model.WereWolfSelectMember;

public class WereWolfOnePersonSelectDialog extends WereWolfBaseSelectDialog {


    public WereWolfOnePersonSelectDialog(Context context, List<WereWolfSelectMember> list, String title, String type, int buttonType) {
        super(context, list, 1);
        if (buttonType == 0) {
            initViewOneButton(title, type);
        } else if (buttonType == 1) {
            initViewTwoButton(title, type);
        }
    }

    private void initViewOneButton(String title, String type) {
        setTitle(title);
        setButtonStyle(0);
        getOneButton().setOnClickListener((view) -> {
            if (selectIslegal()) {
                RoomSocketEngineHelper.sendPositionMessage(type, getSelectedRealPositions().get(0));
                dismiss();
            }
        });
    }

    private void initViewTwoButton(String title, String type) {
        setTitle(title);
        setButtonStyle(1);
        getLeftButton().setOnClickListener((view) -> {
            // The left button sends the type without a position and closes, with no selection
            // check.
            RoomSocketEngineHelper.sendEmptyType(type);
            dismiss();
        });
        getRightButton().setOnClickListener((view) -> {
            if (selectIslegal()) {
                RoomSocketEngineHelper.sendPositionMessage(type, getSelectedRealPositions().get(0));
                dismiss();
            }
        });
    }

    /**
     * True only when the real position list holds exactly one entry. With null, empty or several
     * picks, the click handlers neither send nor dismiss, so the dialog stays open.
     */
    protected boolean selectIslegal() {
        List<Integer> realSelectList = getSelectedRealPositions();
        if (realSelectList != null && realSelectList.size() == 1) {
            return true;
        }
        return false;
    }
}
