/*
 * Shows a full-screen country picker and reports the confirmed choice. Each pick from the embedded
 * picker overwrites selectedCountry. The confirm button passes that value to the
 * OnCountrySelectedListener and dismisses. Back presses and outside taps do not close the dialog.
 */
package com.cybemex.gamewolfenglish.dialog;

import app.binding2.CountrySelectDialogBinding;
import app.toolkit.ToastUtils;
import app.view.WindowUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class SelectCountryDialog extends SafeDialog {

    public interface OnCountrySelectedListener {
        void onSure(String value);
    }

    public final Context context;
    public CountrySelectDialogBinding binding;
    public String selectedCountry;
    public com.cybemex.gamewolfenglish.dialog.SelectCountryDialog.OnCountrySelectedListener sureListener;

    public SelectCountryDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        initView();
        initListener();
    }

    public final void initListener() {
        // The picker hands back a code string that is stored as-is, so the latest pick wins.
        binding.countrySelectView.setOnSelectedListener(this::setSelectedCountry);
        binding.sure.setOnClickListener(v -> {
            // A null or empty selection blocks confirming: a toast is queued and the dialog stays
            // open.
            if (TextUtils.isEmpty(selectedCountry)) {
                ToastUtils.enqueueResId(R.string.str_please_select_country);
                return;
            }
            if (sureListener != null) {
                sureListener.onSure(selectedCountry);
            }
            dismiss();
        });


    }

    public final void initView() {
        binding = CountrySelectDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With both cancel paths off, the dialog only closes through dismiss, as the confirm
        // button calls it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        binding.countrySelectView.setSelectEnabled(true);
        binding.countrySelectView.setAll(true);
        WindowUtils.setFullScreenLayout(getWindow());
    }

    private void setSelectedCountry(String code) {
        this.selectedCountry = code;
    }

    @Override
    public void release() {
        // NOP
    }

    public void setOnSureListener(com.cybemex.gamewolfenglish.dialog.SelectCountryDialog.OnCountrySelectedListener listener) {
        this.sureListener = listener;
    }
}
