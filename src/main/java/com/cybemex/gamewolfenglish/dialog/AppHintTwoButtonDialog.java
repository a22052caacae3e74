package com.cybemex.gamewolfenglish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.binding3.AppHintDialogBinding;

/**
 * A hint with a title, a message and two buttons (left: cancel, right: confirm). A button without
 * a listener only closes the dialog; with one, the listener decides.
 */
public class AppHintTwoButtonDialog extends Dialog {

    private final AppHintDialogBinding binding;

    public AppHintTwoButtonDialog(Context context) {
        super(context);
        binding = AppHintDialogBinding.inflate(getLayoutInflater());
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnSure.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        binding.tvMsg.setText(message);
    }

    public void setLeftButtonText(CharSequence text) {
        binding.btnCancel.setText(text);
    }

    public void setRightButtonText(CharSequence text) {
        binding.btnSure.setText(text);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        binding.btnCancel.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        binding.btnSure.setOnClickListener(listener);
    }
}
