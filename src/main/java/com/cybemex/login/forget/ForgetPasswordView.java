/*
 * Password-reset form built on VerifyCodeView. This class supplies the widgets and the two
 * requests, while the parent sends and checks the code and calls back onCheckSuccess or
 * onCheckFailure. The send request holds the country prefix and phone number; the check request
 * adds the code and new password, plus the user name, device id and user id from the login
 * context. On success, a returned user is stored and the main page opens; otherwise phone login is
 * launched. The activity finishes in both cases.
 */
package com.cybemex.login.forget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.LoginActivity;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.verify.VerifyCodeResponse;
import com.cybemex.login.verify.VerifyCodeView;

import app.login.binding.ForgetPasswordBinding;
import app.LogicUtils;
import app.verify.VerifyCodeRequest;

public class ForgetPasswordView extends VerifyCodeView {

    public ForgetPasswordBinding binding;


    @Override
    public void showCountryCode(CountryCode.CodeInfo codeInfo) {
        binding.tvPhone.setText(codeInfo.getCode_number());
        binding.tvCurrentCountry.setText(codeInfo.getName());
    }

    @Override
    public void onCheckSuccess(VerifyCodeResponse response) {
        if (response.getUserBean() != null) {
            LoginApplication.getLoginContext().setUser(response.getUserBean());
            LoginApplication.getLoginContext().setUserId(response.getUserBean().getId());
            startPage("/app/activity_main");
        } else {
            LoginActivity.launchPhoneLogin(getContext());
        }
        finishActivity();
    }

    @Override
    public void onCheckFailure(VerifyCodeResponse response) {

    }

    @Override
    public VerifyCodeRequest getCheckCodeRequest() {
        String code = LogicUtils.toStringSafe(binding.tvPhone.getText());
        String phone = LogicUtils.toStringSafe(binding.etPhone.getText());
        String verifyCode = LogicUtils.toStringSafe(binding.etVerifyCode.getText());
        String psw = LogicUtils.toStringSafe(binding.etPsw.getText());
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(code, phone, verifyCode, psw);
        // Both requests built here are marked unverified, whereas RegisterPreView marks its
        // requests verified.
        verifyCodeRequest.setVerified(false);
        // The three login-context values go into the request id, token and session id fields, in
        // that order.
        verifyCodeRequest.setRequestId(LoginApplication.getLoginContext().getUserName());
        verifyCodeRequest.setToken(LoginApplication.getLoginContext().getDeviceId());
        verifyCodeRequest.setSessionId(LoginApplication.getLoginContext().getUserId());
        return verifyCodeRequest;
    }

    @Override
    public View getCheckVerifyCodeBtn() {
        return binding.btnNext;
    }

    @Override
    public LTextView getCountDownTextView() {
        // The send button also serves as the countdown text view, so one control both sends the
        // code and shows the countdown.
        return binding.btnVerifyCode;
    }

    @Override
    public View getSelectCountryCodeView() {
        return binding.llCountry;
    }

    @Override
    public View getSendVerifyCodeBtn() {
        return binding.btnVerifyCode;
    }

    @Override
    public VerifyCodeRequest getVerifyCodeRequest() {
        String code = LogicUtils.toStringSafe(binding.tvPhone.getText());
        String phone = LogicUtils.toStringSafe(binding.etPhone.getText());
        VerifyCodeRequest request = new VerifyCodeRequest(code, phone);
        request.setVerified(false);
        return request;
    }

    @Override
    public boolean isAgreed() {
        // Returns true without checking any control.
        return true;
    }

    private void onSendClick(View v) {
        finishActivity();
    }

    @Override
    public void initView2(Context context) {
        // The binding is inflated and attached to this view before super.initView2 runs, so the
        // widget getters return views from then on.
        binding = ForgetPasswordBinding.inflate(getActivity().getLayoutInflater(), this, true);
        binding.ivBack.setOnClickListener(this::onSendClick);
        super.initView2(context);
    }

    public ForgetPasswordView(Context context) {
        super(context);
    }

    public ForgetPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgetPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
