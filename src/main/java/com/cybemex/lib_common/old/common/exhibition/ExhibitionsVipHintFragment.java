package com.cybemex.lib_common.old.common.exhibition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_datasource.GlobalUserState;

import app.binding3.FragmentViphintDialogBinding;
import app.game2.AppConfig;
import app.game2.UrlBuilder;

/**
 * Shown when a gift needs VIP: confirm opens the buy-VIP page, cancel only closes the hint.
 */
public class ExhibitionsVipHintFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        FragmentViphintDialogBinding binding = FragmentViphintDialogBinding.inflate(inflater, container, false);
        binding.vipHint.setText(R.string.string_gift_vip_hint);
        binding.cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.confirm.setOnClickListener(v -> {
            if (getContext() != null) {
                WebViewActivity.openUrl(getContext(), UrlBuilder.getGameTypePath() + "/buyvip?access_token="
                        + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt());
            }
            dismissAllowingStateLoss();
        });
        return binding.getRoot();
    }
}
