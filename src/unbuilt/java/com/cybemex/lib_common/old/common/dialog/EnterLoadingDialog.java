/*
 * Dark loading dialog with one line of text that cannot be closed by back press or an outside
 * touch, so the caller must dismiss it. The message can be set at creation or changed later
 * through setMessage. release has nothing to free.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;

public class EnterLoadingDialog extends SafeDialog {

    public final TextView messageView;

    public EnterLoadingDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        messageView = findViewById(R.id.dialog_text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public EnterLoadingDialog(@NonNull Context context, String message) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        messageView = findViewById(R.id.dialog_text);
        messageView.setText(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void release() {

    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
