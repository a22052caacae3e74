/*
 * Confirms a switch of the room to another type, showing a message that names roomType. Confirm
 * requests the change over the room socket by level and child_type, dismisses, and then calls the
 * optional click listener.
 */
package cybemex.werewolf.dialog;


import werewolf.dialog.WereWolfBaseDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.werewolf.R;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.utils.MessageUtils;
import werewolf.model.WereWolfRoomTypeInfo;

public class WereWolfChangeRoomTypeConfirmDialog extends WereWolfBaseDialog {

    public WereWolfChangeRoomTypeConfirmDialog(@NonNull Context context, WereWolfRoomTypeInfo.WereWolfRoomType roomType) {
        this(context, roomType, null);
    }

    public WereWolfChangeRoomTypeConfirmDialog(@NonNull Context context,
                                               WereWolfRoomTypeInfo.WereWolfRoomType roomType,
                                               View.OnClickListener onClickListener) {
        super(context);
        TextView dialogView = (TextView) View.inflate(context, R.layout.layout_werewolf_change_room_type, null);
        addContent(dialogView);
        String content = MessageUtils.getString(R.string.werewolf_change_room_type_confirm, roomType.name);
        dialogView.setText(content);
        setTitle(R.string.werewolf_change_room_type);
        setButtonStyle(1);
        View confirmButton = getRightButton();
        View cancelButton = getLeftButton();
        confirmButton.setOnClickListener(v -> {
            // No success handler is passed, so only a failure shows a toast with the server
            // message. The dialog is dismissed right away without waiting for either reply.
            RoomSocketEngineHelper.updateRoomType(roomType.level, roomType.child_type, null, (code, msg) -> {
                ToastUtils.show(msg);
            });
            dismiss();
            // The extra listener runs after dismiss and receives the confirm button view; the
            // two-argument constructor passes null, so it is skipped there.
            if (onClickListener !=null){
                onClickListener.onClick(v);
            }
        });
        cancelButton.setOnClickListener(v -> dismiss());
    }
}
