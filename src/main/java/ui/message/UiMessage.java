/*
 * Bundles a message's display type, title and text, and shows it as a short toast, a
 * MessageDialog, or nothing at all. The constructors only set fields: type stays TYPE_TOAST and
 * title stays null unless given. The static show method reads type to pick the output.
 */
package ui.message;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.ui.decoration.MessageDialog;

public class UiMessage {
    public static final int TYPE_TOAST = 0;
    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_SILENT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    /**
     * Defaults to TYPE_TOAST, so the constructors without a type argument produce toasts.
     */
    public int type = TYPE_TOAST;
    public String title;
    public String text;

    public UiMessage(String text) {
        this.text = text;
    }

    public UiMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public UiMessage(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public UiMessage(int type, String title, String text) {
        this.type = type;
        this.title = title;
        this.text = text;
    }

    public static void show(Context context, UiMessage message) {
        // A null message is ignored without any output.
        if (message == null) return;
        switch (message.type) {
            case TYPE_TOAST:
            // Any other type value, such as 7, falls through to the toast; the toast shows only
            // text, not title.
            default:
                Toast.makeText(context, message.text, Toast.LENGTH_SHORT).show();
                break;
            case TYPE_DIALOG:
                // context must be a FragmentActivity here, or the cast throws ClassCastException.
                // The dialog is tagged with MessageDialog's class name.
                MessageDialog.newInstance(message.title, message.text)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), MessageDialog.class.getName());
                break;
            // Silent messages are dropped without any output.
            case TYPE_SILENT:
                break;
        }
    }
}
