/*
 * Asks the user to confirm switching the room to another type, naming the type in the message. The
 * right button sends the type's level and child_type through RoomSocketEngineHelper.updateRoomType
 * and then closes. The left button only closes. Only failures produce feedback, by toasting the
 * error message.
 */
package game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.toolkit.ToastUtils;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfRoomTypeInfo;

public class ChangeRoomTypeDialog extends WereWolfBaseDialog {
    public ChangeRoomTypeDialog(@NonNull Context context, WereWolfRoomTypeInfo.WereWolfRoomType roomType) {
        super(context);
        TextView view = (TextView) View.inflate(context, R.layout.layout_werewolf_change_room_type, null);
        setContent(view);

        // The room type's name is inserted into the localized confirmation template.
        view.setText(OnlineStatusFormatter.getFormattedString(R.string.werewolf_change_room_type_confirm, roomType.name));
        setTitle(R.string.werewolf_change_room_type);
        setButtonStyle(1);
        getRightButton().setOnClickListener(v -> onConfirmChangeType(roomType, v));
        getLeftButton().setOnClickListener(this::onCancelChangeType);
    }

    public static void onChangeTypeError(int code, String message) {
        ToastUtils.enqueueIfNotEmpty(message);
    }

    private void onConfirmChangeType(WereWolfRoomTypeInfo.WereWolfRoomType roomType, View view) {
        // No success handler is passed, so a successful change gives no feedback here. The dialog
        // closes without waiting for the reply.
        RoomSocketEngineHelper.updateRoomType(roomType.level, roomType.child_type, null,
                (code, message) -> onChangeTypeError(code, message));
        dismiss();
    }

    private void onCancelChangeType(View view) {
        dismiss();
    }
}
