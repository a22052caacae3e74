package cybemex.project.raltafen.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * The FM room's dialog for a user on a seat (or in the room): the user's name and seat. The FM
 * room's own version comes with its part; the function box opens this one.
 */
public class FMChairDialog {

    private final Context context;
    private final int position;
    private final EnterRoomResult.EnterRoomUserItem item;

    public FMChairDialog(Context context, int position, EnterRoomResult.EnterRoomUserItem item, boolean fromSeat) {
        this.context = context;
        this.position = position;
        this.item = item;
    }

    public Dialog build() {
        String name = item != null ? item.name : "";
        return new AlertDialog.Builder(context)
                .setTitle(name)
                .setMessage(position >= 0 ? String.valueOf(position) : "")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
