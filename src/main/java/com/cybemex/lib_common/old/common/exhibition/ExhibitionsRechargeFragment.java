package com.cybemex.lib_common.old.common.exhibition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.RechargeActivity;

import app.binding3.FragmentViphintDialogBinding;

/**
 * Shown when the balance is too low for a gift: confirm opens the recharge screen, cancel only
 * closes the hint.
 */
public class ExhibitionsRechargeFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        FragmentViphintDialogBinding binding = FragmentViphintDialogBinding.inflate(inflater, container, false);
        binding.vipHint.setText(R.string.str_please_recharge);
        binding.cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.confirm.setOnClickListener(v -> {
            if (getContext() != null) {
                RechargeActivity.Launch(getContext());
            }
            dismissAllowingStateLoss();
        });
        return binding.getRoot();
    }
}
