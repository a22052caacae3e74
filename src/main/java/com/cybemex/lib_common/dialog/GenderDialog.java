/*
 * Offers female, male and close choices in a dialog; a choice reports 2 with the localized female
 * label or 1 with the male label to an optional listener, then dismisses.
 */
package com.cybemex.lib_common.dialog;

import app.view.WindowUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.binding3.GenderDialogBinding;

public class GenderDialog extends SafeDialog {

    public GenderDialogBinding binding;


    /**
     * Receives the numeric code and its display text.
     */
    public interface SexSelectListener {
        void onSexSelected(int sex, String msg);
    }

    public SexSelectListener sexListener;

    /**
     * initView must run first, because initListener reads the binding it creates.
     */
    public GenderDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        initView();
        initListener();
    }

    public void setSexListener(SexSelectListener sexListener) {
        this.sexListener = sexListener;
    }

    /**
     * With no listener set, choosing a gender only dismisses the dialog.
     */
    public final void initListener() {
        binding.closeButton.setOnClickListener(view -> dismiss());

        binding.genderFemale.setOnClickListener(view -> {
            if(sexListener!=null){
                sexListener.onSexSelected(2, OnlineStatusFormatter.getLocalizedString(R.string.sex_female));
            }
            dismiss();
        });

        binding.genderMale.setOnClickListener(view -> {
            if(sexListener!=null){
                sexListener.onSexSelected(1, OnlineStatusFormatter.getLocalizedString(R.string.sex_male));
            }
            dismiss();
        });

    }

    public final void initView() {
        binding = GenderDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
    }

    /**
     * Empty; this dialog frees nothing itself.
     */
    @Override
    public void release() {

    }
}
