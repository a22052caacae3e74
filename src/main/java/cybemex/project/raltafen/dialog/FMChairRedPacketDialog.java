package cybemex.project.raltafen.dialog;

import android.content.Context;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * The FM room's dialog for a user picked from a red packet: as the seat dialog, for a user who may
 * have no seat (position -1).
 */
public class FMChairRedPacketDialog extends FMChairDialog {

    public FMChairRedPacketDialog(Context context, String userId, int position, EnterRoomResult.EnterRoomUserItem item, boolean fromSeat) {
        super(context, position, item, fromSeat);
    }
}
