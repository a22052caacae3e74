/*
 * Dark full-screen dialog that returns the typed text through OnTextInputListener when sure is
 * pressed; cancel only closes it.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.binding3.FriendApplyDialogBinding;
import app.view.WindowUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class TextInputDialog extends SafeDialog {

    public final Context context;
    public FriendApplyDialogBinding binding;

    /**
     * 对话框输入结果回调接口
     * 在用户确认输出后触发
     */
    public interface OnTextInputListener {
        /**
         * @param textInput 输入的内容
         */
        void onInput(String textInput);
    }

    public final OnTextInputListener listener;

    public TextInputDialog(@NonNull Context context, OnTextInputListener listener) {
        super(context, R.style.DarkDialog);
        this.context = context;
        this.listener = listener;
        // initView must run first because initListener reads the binding created there.
        initView();
        initListener();
    }

    public final void initListener() {
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.sureButton.setOnClickListener(v -> {
            // The text is trimmed and is delivered even if empty; the dialog closes whether or not
            // a listener is set.
            String text = binding.inputField.getEditableText().toString().trim();
            if (listener != null) {
                listener.onInput(text);
            }
            dismiss();
        });
    }

    public final void initView() {
        binding = FriendApplyDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
    }

    @Override
    public void release() {
    }
}
