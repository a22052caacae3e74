package cybemex.project.raltafen.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * The FM room master's dialog for another user (from a red packet's list): the user's name.
 */
public class FMMsgDialog extends AlertDialog {

    public FMMsgDialog(Context context, EnterRoomResult.EnterRoomUserItem item, String userId) {
        super(context);
        setTitle(item != null ? item.name : userId);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, w) -> dismiss());
    }
}
