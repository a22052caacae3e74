package cybemex.project.common.seatapply.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.R;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

import app.toolkit.ToastUtils;

/**
 * Applying for a seat in a room where ordinary users apply: the confirm sends the application
 * (`apply_seat`) for the seat; the owner's accept then seats the user.
 */
public class SeatApplyDialog extends AlertDialog {

    public SeatApplyDialog(Context context, int position) {
        super(context);
        setMessage(context.getString(R.string.str_voice_seat_apply, position));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.str_voice_seat_apply_cancel), (d, w) -> dismiss());
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.str_voice_seat_apply_sure), (d, w) ->
                RoomSocketEngineHelper.sendUpSeatApply(position, GlobalUserState.INSTANCE.getUserId(), null,
                        (code, message) -> ToastUtils.enqueueIfNotEmpty(message)));
    }
}
