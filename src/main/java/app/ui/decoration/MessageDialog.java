package app.ui.decoration;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message shown as a dialog: its title (when there is one), its text and an OK button that
 * closes it.
 */
public class MessageDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";

    public static MessageDialog newInstance(String title, String text) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_TEXT, text);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(KEY_TEXT))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss());
        String title = args.getString(KEY_TITLE);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
