/*
 * Confirmation dialog with a cancel and a sure button, each of which reports to an optional
 * DeleteTipListener and then dismisses the dialog. The constructor builds the views before wiring
 * clicks, because initListener uses the views initView finds.
 */
package cybemex.couple;

import app.view.WindowUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class DeleteTipDialog extends SafeDialog {


    public TextView cancelView;
    public TextView sureView;
    public DeleteTipListener listener;

    public DeleteTipDialog(@NonNull Context context) {
        super(context, com.cybemex.lib_common.R.style.DarkDialog);
        initView();
        initListener();
    }

    /**
     * Empty or null text keeps the layout's cancel label; returns this for chaining, with the same
     * effect as setCancelButtonText.
     */
    public DeleteTipDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
        }
        return this;
    }

    public void setListener(DeleteTipListener listener) {
        this.listener = listener;
    }

    public DeleteTipDialog setCancelButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
        }
        return this;
    }

    public final void initListener() {
        // The listener is read at click time, so setListener may be called after construction; the
        // dialog is dismissed with or without one.
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        sureView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
    }

    public final void initView() {
        setContentView(R.layout.layout_delete_msg);
        sureView = findViewById(com.cybemex.lib_common.R.id.sure);
        cancelView = findViewById(com.cybemex.lib_common.R.id.cancel);
        WindowUtils.setFullScreenLayout(getWindow());
    }

    @Override
    public void release() {

    }

    public interface DeleteTipListener {
        void onCancel();

        void onSure();
    }
}
