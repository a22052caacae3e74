/*
 * Shows a confirmation dialog with a title and cancel and confirm buttons. The constructor
 * inflates the layout and wires the clicks, so the binding exists before any setter runs. The
 * setters return the dialog so calls can be chained. setListener can be called at any time before
 * a click, because the click handlers read the listener field only when a button is pressed.
 * Either button calls its listener method, if a listener is set, and then dismisses the dialog.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.binding3.TipDialogBinding;
import app.view.WindowUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class ConfirmDialog extends SafeDialog {

    public final Context context;
    public final String title;
    public TipDialogBinding binding;
    public ConfirmListener listener;

    /**
     * initView must run before initListener, because the click listeners are attached to buttons
     * taken from the binding that initView creates.
     */
    public ConfirmDialog(@NonNull Context context, String title) {
        super(context, R.style.DarkDialog);
        this.context = context;
        this.title = title;
        initView();
        initListener();
    }

    /**
     * When true, the content area gets the report background drawable; when false, its background
     * is cleared to null.
     */
    public ConfirmDialog setContentBackground(boolean showBackground) {
        if (showBackground) {
            binding.contentLayout.setBackgroundResource(R.drawable.drawable_report_content_bg);
        } else {
            binding.contentLayout.setBackground(null);
        }
        return this;
    }

    public ConfirmDialog setHintVisible(boolean visibility) {
        binding.hintLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConfirmDialog setTitleIcon(boolean visibility) {
        if (visibility) {
            binding.tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tip, 0, 0, 0);
        } else {
            binding.tipText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        return this;
    }

    /**
     * A null or empty text keeps the label already set in the layout; the same rule holds for
     * setSureText.
     */
    public ConfirmDialog setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            binding.cancelButton.setText(cancelText);
        }
        return this;
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }


    public ConfirmDialog setSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            binding.sureButton.setText(sureText);
        }
        return this;
    }


    /**
     * The listener call comes before dismiss, so the callback runs while the dialog is still
     * showing. A null listener only dismisses.
     */
    public final void initListener() {
        binding.cancelButton.setOnClickListener((view) -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });
        binding.sureButton.setOnClickListener((view) -> {
            if (listener != null) listener.onSure();
            dismiss();
        });
    }

    public final void initView() {

        binding = TipDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tipText.setText(title);
        WindowUtils.setFullScreenLayout(getWindow());
    }

    @Override
    public void release() {

    }

    /**
     * onCancel has an empty default body, so an implementation only has to provide onSure.
     */
    public interface ConfirmListener {
        default void onCancel() {
        }

        void onSure();
    }
}
