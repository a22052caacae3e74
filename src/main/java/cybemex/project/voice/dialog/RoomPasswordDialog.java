package cybemex.project.voice.dialog;

import android.content.Context;

import com.cybemex.lib_common.dialog.PasswordDialog;

import app.LogicUtils;

/**
 * Asks for the four-digit password of a locked room before entering it: the room's name as the
 * title, the boxes filled with a password given before, and one callback for confirm and one for
 * cancel, each with the text typed so far.
 */
public class RoomPasswordDialog extends PasswordDialog {

    public interface PasswordCallback {
        void onPassword(String password);
    }

    public RoomPasswordDialog(String title, Context context, String previous,
                              PasswordCallback onConfirm, PasswordCallback onCancel) {
        super(context);
        setTitle(title);
        if (previous != null && !previous.isEmpty()) {
            binding.editText.setText(previous);
        }
        setConfirmListener(password -> {
            if (onConfirm != null) {
                onConfirm.onPassword(password);
            }
        });
        setCancelListener(() -> {
            if (onCancel != null) {
                onCancel.onPassword(LogicUtils.toStringSafe(binding.editText.getText()));
            }
        });
    }
}
