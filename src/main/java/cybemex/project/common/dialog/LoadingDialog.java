/*
 * Shows a progress dialog that the user cannot close: a title view and a loading-text view are
 * inflated, added to the base dialog and kept, so setTitle and setMessage can update them while it
 * is showing.
 */
package cybemex.project.common.dialog;
import com.cybemex.lib_common.dialog.BaseCustomDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.R;

public class LoadingDialog extends BaseCustomDialog {

    private final TextView title;
    private final TextView main;

    public LoadingDialog(Context context) {
        super(context, true);
        View inflate_title = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        title = inflate_title.findViewById(R.id.dialog_title);
        View inflate_main = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        main = inflate_main.findViewById(R.id.loading_data);
        addTitle(inflate_title);
        addContent(inflate_main);
        // The only button gets empty text and is disabled, and cancelling by back key or outside
        // touch is turned off, so the caller must dismiss the dialog in code.
        showButtons(1);
        setOnlyConfirmText("");
        setOnlyConfirmEnabled(false);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String msg) {
        if (main != null) {
            main.setText(msg);
        }
    }

    public void setTitle(String msg) {
        if (title != null) {
            title.setText(msg);
        }
    }
}
