/*
 * Phone-number login screen that builds a LoginRequest from the chosen country code, phone and
 * password, and receives the result through a LoginPresenter callback. It embeds LoginOtherView as
 * loginOtherView, forwards onResume and onDestroy to it, and uses that view's agreement checkbox
 * to gate login. The selected country comes from the main context on each resume and is written
 * back there when CountryCodeActivity returns a new one. A fast-login request is built from values
 * stored in MmkvStore instead of the input fields.
 */
package com.cybemex.login.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import storage.MmkvStore;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.login.R;
import com.cybemex.login.RegisterPreActivity;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.forget.ForgetPasswordActivity;
import com.cybemex.login.model.LoginResponse;

import app.login.binding.FragmentLoginByPhoneBinding;

import app.login2.LoginRequest;

import app.login3.LoginCallbacks;
import app.login3.LoginPresenter;

import app.toolkit.ToastUtils;

import app.LogicUtils;

/**
 * 登录电话界面
 */

public class LoginPhoneView extends LoginBaseView {

    /**
     * Set in initView2; every other method assumes it is non-null.
     */
    public FragmentLoginByPhoneBinding binding;
    /**
     * Null until resumeGetCache finds cached info or the picker returns one; it is passed to the
     * picker as the current selection.
     */
    public CountryCode.CodeInfo mCurrentCodeInfo;

    public LoginPhoneView(@NonNull Context context) {
        super(context);
    }

    public LoginPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView2(@NonNull Context context) {
        binding = FragmentLoginByPhoneBinding.inflate(getActivity().getLayoutInflater(),this,true);
        binding.loginOtherView.doNothing();
        binding.backImageView.setOnClickListener(this::onQuickLoginClick);
        binding.loginButton.setOnClickListener(this::onLoginClick);
        binding.countryLayout.setOnClickListener(this::onCountryCodeClick);
        binding.registerTextView.setOnClickListener(this::onRegisterClick);
        binding.forgetPswTextView.setOnClickListener(this::onForgetPasswordClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the country display from the cache before the embedded view restores its
        // checkbox.
        resumeGetCache();
        binding.loginOtherView.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 8193 is the request code onCountryCodeClick passes. The result code must also be 8194
        // and data must be present; other results are ignored.
        if (requestCode == 8193 && resultCode == 8194 && data != null) {
            CountryCode.CodeInfo info = (CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE");
            onCountryCodeChanged(info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.loginOtherView.onDestroy();
    }

    @Override
    public void login() {
        // Uses the embedded view's agreement checkbox; when it is unchecked, a toast is shown and
        // the base login never runs.
        if (!binding.loginOtherView.isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        super.login();
    }

    /**
     * Only a non-null cached entry replaces the current selection, so an earlier choice survives
     * an empty cache.
     */
    public final void resumeGetCache() {
        CountryCode.CodeInfo info = MainApplication.get().getMainContext().getCountryInfo();
        if (info != null) {
            mCurrentCodeInfo = info;
            showCountryInfo(mCurrentCodeInfo);
        }
    }

    private void onQuickLoginClick(View item) {
        goBack();
    }

    private void onLoginClick(View item) {
        login();
    }

    private void onCountryCodeClick(View view) {
        CountryCodeActivity.launchAllForResult(getActivity(), 8193, mCurrentCodeInfo);
    }

    private void onRegisterClick(View view) {
        RegisterPreActivity.Launch(getContext());
        ReportRobot.robot.reportShowRegister();
    }

    private void onForgetPasswordClick(View view) {
        ForgetPasswordActivity.Launch(getContext());
    }

    public final void showCountryInfo(CountryCode.CodeInfo codeInfo) {
        // phoneTextView shows the code number, and getLoginRequest later reads this same text as
        // the country code.
        binding.phoneTextView.setText(codeInfo.getCode_number());
        binding.currentCountryTextView.setText(codeInfo.getName());
    }

    public final void onCountryCodeChanged(CountryCode.CodeInfo code) {
        mCurrentCodeInfo = code;
        showCountryInfo(mCurrentCodeInfo);
        // Persisting to the main context makes resumeGetCache show this choice on the next resume.
        MainApplication.get().getMainContext().setCountryInfo(mCurrentCodeInfo);
    }

    public final String getPhoneText() {
        return LogicUtils.toStringSafe(binding.phoneEditText.getText());
    }

    public final String getPswText() {
        return LogicUtils.toStringSafe(binding.passwordEditText.getText());
    }

    @Override
    public LoginCallbacks.LoginResponseCallback getContract() {
        // A new callback is created on each call; it reposts the response through postTask before
        // handling it.
        return new LoginCallbacks.LoginResponseCallback() {
            @Override
            public void onLoginResponse(LoginResponse response) {
                LoginPhoneView.this.postTask(() -> LoginPhoneView.this.onLoginResponse(response));
            }
        };
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    @Override
    public LoginRequest getFastLoginRequest() {
        // Overwrites the inherited countryCode, loginId and password fields with stored values, so
        // after a fast login those fields hold the cached credentials rather than the typed ones.
        countryCode = MmkvStore.getInstance().getString(LoginEvent.LOGIN_COUNTRY_CODE_NEW);
        loginId = MmkvStore.getInstance().getString(LoginEvent.LOGIN_ID);
        password = MmkvStore.getInstance().getString(LoginEvent.LOGIN_PASSWORD);
        LoginRequest loginRequest = new LoginRequest(
                countryCode,
                loginId,
                password,
                false
        );
        return loginRequest;
    }

    @Override
    public LoginRequest getLoginRequest() {
        // The country code is the displayed text set by showCountryInfo, and the phone and
        // password come from the edit fields. Both request builders pass false as the fourth
        // argument.
        countryCode = LogicUtils.toStringSafe(binding.phoneTextView.getText());
        loginId = getPhoneText();
        password = getPswText();
        LoginRequest loginRequest = new LoginRequest(
                countryCode,
                loginId,
                password,
                false
        );
        return loginRequest;
    }
}
