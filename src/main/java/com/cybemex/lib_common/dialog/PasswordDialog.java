/*
 * Collects a code of up to four characters through an edit field and mirrors it into four
 * single-character boxes. Each text change is cut to four characters and passed to setPassword,
 * which clears the boxes and fills one character per box. Tapping the box container calls
 * showKeyboard on the edit field. Confirm passes the typed text to the caller's listener and
 * cancel calls its own listener, and both then dismiss. The constructor inflates the binding
 * before wiring the listeners that use it.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import app.binding3.PasswordDialogBinding;
import app.LogicUtils;
import app.view.WindowUtils;

public class PasswordDialog extends SafeDialog {


    public final Context context;
    public PasswordDialogBinding binding;

    public PasswordDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        // initView must run first: initListener reads binding, which stays null until it is
        // inflated.
        initView();
        initListener();
    }


    private void onCancelClick(CancelListener listener, View view) {
        listener.onCancel();
        dismiss();
    }

    private void onConfirmClick(ConfirmListener listener, View view) {
        // Sends the field's whole text, which the watcher keeps at four characters or fewer.
        listener.onConfirm(LogicUtils.toStringSafe(binding.editText.getText()));
        dismiss();
    }

    public void setCancelListener(CancelListener listener) {
        // Replaces the dismiss-only close handler that initListener set; the dialog still
        // dismisses after the listener runs.
        binding.searchClose.setOnClickListener((view) -> onCancelClick(listener, view));
    }

    public void setConfirmListener(ConfirmListener listener) {
        binding.search.setOnClickListener((view) -> onConfirmClick(listener, view));
    }

    public final void clearDigits() {
        binding.passwordText1.setText("");
        binding.passwordText2.setText("");
        binding.passwordText3.setText("");
        binding.passwordText4.setText("");
    }

    public final void setPassword(String text) {
        clearDigits();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Longer input is cut to its first four characters before filling.
        if (text.length() > 4) {
            fillDigits(text.substring(0, 4));
        } else {
            fillDigits(text);
        }
    }

    public final void initListener() {
        binding.searchClose.setOnClickListener((view) -> dismiss());
        binding.passwordContainer.setOnClickListener((view) -> showKeyboard(binding.editText));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text == null) return;
                String content = text.toString();
                Editable editable = binding.editText.getText();
                if (content.length() > 4) {
                    // Keeps the caret position so it can be restored after the text is replaced.
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    content = editable.toString().substring(0, 4);
                    // setText fires this watcher again with the cut text, so setPassword runs for
                    // the four characters in that nested call and once more below.
                    binding.editText.setText(content);
                    editable = binding.editText.getText();
                    int length = editable.length();
                    // The caret is clamped to the new length: pasting "123456" with the caret at 6
                    // leaves "1234" with the caret at 4.
                    Selection.setSelection(editable, selectionEnd > length ? length : selectionEnd);
                }

                setPassword(content);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public final void initView() {
        binding = PasswordDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        // The keyboard starts hidden, and the window resizes when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    public final void fillDigits(String text) {
        try {
            // For text shorter than four characters, substring throws at the first missing
            // position and the catch swallows it. For "12", boxes one and two are filled, and
            // boxes three and four stay empty as clearDigits left them.
            binding.passwordText1.setText(text.substring(0, 1));
            binding.passwordText2.setText(text.substring(1, 2));
            binding.passwordText3.setText(text.substring(2, 3));
            binding.passwordText4.setText(text.substring(3, 4));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void release() {

    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm(String password);
    }
}
