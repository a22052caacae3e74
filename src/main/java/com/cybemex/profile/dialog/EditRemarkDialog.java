/*
 * A full-screen dialog for entering a remark of at most 20 characters. The constructor inflates
 * the layout before wiring the buttons, because every listener reads binding. Save checks the text
 * and passes it to the callback, while clear reports a clear; both then empty the input and
 * dismiss. The caller sets the callback and may preload text with setRemarkText.
 */
package com.cybemex.profile.dialog;

import app.view.WindowUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.profile.R;

import profile.binding.DialogEditRemarkBinding;

public class EditRemarkDialog extends SafeDialog {

    public DialogEditRemarkBinding binding;

    public interface RemarkCallback {
        void onSubmit(String text);

        void onClear();
    }

    public RemarkCallback callback;

    public EditRemarkDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        initView();
        initListener();
    }


    public void setRemarkText(String remark) {
        binding.input.setText(remark);
        // The cursor is placed after the last character so typing continues the existing remark.
        binding.input.setSelection(binding.input.getEditableText().toString().length());
    }

    public void setCallback(RemarkCallback callback) {
        this.callback = callback;
    }


    /**
     * The callback may be unset; the buttons still clear the input and close without notifying
     * anyone.
     */
    public final void initListener() {
        binding.close.setOnClickListener(v -> {
            dismiss();
        });

        // The keyboard is hidden and the callback told before the text is emptied, so a callback
        // reading the input still sees the old remark.
        binding.clear.setOnClickListener(v -> {
            hideKeyboard(binding.input);
            if (callback != null) {
                callback.onClear();
            }
            binding.input.setText("");
            dismiss();
        });

        binding.save.setOnClickListener(v -> {
            String text = binding.input.getEditableText().toString();
            // Empty text shows a prompt and keeps the dialog open. Text over 20 characters, for
            // example 21, shows the length tip and also returns without calling back.
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 20) {
                    ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_input_remark_tip));
                    return;
                }
                hideKeyboard(binding.input);
                if (callback != null) {
                    callback.onSubmit(text);
                }
                binding.input.setText("");
                dismiss();
            } else {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_input_remark));
            }
        });
    }

    public final void initView() {
        binding = DialogEditRemarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        // Resize mode shrinks the window when the keyboard opens, so the input field stays visible
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void release() {
    }
}
