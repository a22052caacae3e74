/*
 * Dialog with close, female and male choices that reports the chosen gender code and its localized
 * label to a registered listener and then dismisses itself. The constructor inflates the view and
 * sets up the window before it attaches the click handlers, since those handlers reference the
 * binding.
 */
package com.cybemex.common.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cybemex.lib_tools.view.WindowUtils;
import com.cybemex.login.R;
import com.cybemex.login.databinding.DialogGenderBinding;

import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;

public class GenderDialog extends SafeDialog {

    private DialogGenderBinding binding;
    private GenderListener listener;

    public GenderDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        initView();
        initListener();
    }

    private void initListener() {
        binding.ivClose.setOnClickListener(v -> dismiss());
        // Female reports code 2 and male code 1; with no listener set, a choice only dismisses the
        // dialog.
        binding.genderFemale.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGenderSelected(2, MessageUtils.getString(R.string.sex_female));
            }
            dismiss();
        });
        binding.genderMale.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGenderSelected(1, MessageUtils.getString(R.string.sex_male));
            }
            dismiss();
        });
    }

    private void initView() {
        binding = DialogGenderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.initWindow(getWindow());
    }

    @Override
    protected void release() {
    }

    public interface GenderListener {
        void onGenderSelected(int gender, String sex);
    }

    public void setGenderListener(GenderListener listener) {
        // Replaces any earlier listener, so only the latest one receives selections.
        this.listener = listener;
    }
}
