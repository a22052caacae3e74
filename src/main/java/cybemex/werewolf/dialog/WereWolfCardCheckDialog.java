/*
 * Single-pick dialog for the card check action. The left button posts a CloseEvent and dismisses.
 * The right button sends the picked seat number over the room socket under "card_check" and then
 * dismisses.
 */
package cybemex.werewolf.dialog;

import app.room.event.RoomEvents;

import android.content.Context;
import android.view.View;

import app.toolkit.RxToolKit;
import com.werewolf.R;

import java.util.List;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.MessageUtils;
import werewolf.model.WereWolfSelectMember;

public class WereWolfCardCheckDialog extends WereWolfOnePersonSelectDialog {

    public WereWolfCardCheckDialog(Context context, List<WereWolfSelectMember> list) {
        super(context, list, MessageUtils.getString(R.string.check_card_title), "card_check", 1);
        View leftButton = getLeftButton();
        View rightButton = getRightButton();
        leftButton.setOnClickListener(v -> {
            RxToolKit.post(new RoomEvents.CloseEvent());
            dismiss();
        });
        rightButton.setOnClickListener(v -> {
            // Nothing is sent and the dialog stays open unless selectIslegal() returns true; the
            // first entry of getRealPosition is the picked seat.
            if (selectIslegal()) {
                List<Integer> positions = getSelectedRealPositions();
                RoomSocketEngineHelper.sendPositionMessage("card_check", positions.get(0));
                dismiss();
            }
        });
    }
}
