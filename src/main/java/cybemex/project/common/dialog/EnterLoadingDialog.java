/*
 * A non-cancelable loading dialog showing one line of text. Both constructors build the same
 * layout; the second also sets the first text. updateText changes the text later.
 */
package cybemex.project.common.dialog;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

public class EnterLoadingDialog extends SafeDialog {

    private final TextView textView;

    public EnterLoadingDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        textView = (TextView) (findViewById(R.id.dialog_text));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Can be called while the dialog is showing to change the text in place.
     */
    public void updateText(String text) {
        textView.setText(text);
    }

    public EnterLoadingDialog(@NonNull Context context, String text) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        textView = (TextView) (findViewById(R.id.dialog_text));
        textView.setText(text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Nothing to release beyond the views.
     */
    @Override
    public void release() {

    }

}
