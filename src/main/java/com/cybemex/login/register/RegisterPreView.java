/*
 * First registration step, built on VerifyCodeView. It collects the country, phone number, verify
 * code and two passwords, and the parent sends and checks the code using the requests built here.
 * When the check succeeds, it builds a RegisterRequest from the same fields and opens
 * RegisterActivity with it. The agreement checkbox drives isAgreed, and its state is written to
 * the login context's logged-in flag and restored from it in onResume.
 */
package com.cybemex.login.register;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.R;
import com.cybemex.login.RegisterActivity;
import com.cybemex.login.verify.VerifyCodeResponse;
import com.cybemex.login.verify.VerifyCodeView;

import app.login.binding.RegisterPreBinding;
import app.LogicUtils;
import app.verify.VerifyCodeRequest;
import app.web.WebUrlLauncher;

public class RegisterPreView extends VerifyCodeView {

    public RegisterPreBinding binding;


    /**
     * Only showCountryCode sets this, so it stays null if no country was shown, and the register
     * request then carries a null country code.
     */
    public String countryCode;

    @Override
    public boolean isAgreed() {
        return binding.cbLoginProtocol.isChecked();
    }

    @Override
    public void showCountryCode(CountryCode.CodeInfo codeInfo) {
        binding.tvPhone.setText(codeInfo.getCode_number());
        binding.tvCurrentCountry.setText(codeInfo.getName());
        countryCode = codeInfo.getCode();
    }

    @Override
    public void onCheckSuccess(VerifyCodeResponse response) {
        RegisterRequest request = new RegisterRequest();
        // Joins the dial prefix shown in tvPhone directly to the typed number, with no separator.
        request.setPhone(LogicUtils.toStringSafe(binding.tvPhone.getText()) + LogicUtils.toStringSafe(binding.etPhone.getText()));
        request.setCode(LogicUtils.toStringSafe(binding.etVerifyCode.getText()));
        request.setPassword(LogicUtils.toStringSafe(binding.etPsw.getText()));
        request.setrPassword(LogicUtils.toStringSafe(binding.etConfirmPsw.getText()));
        request.setCountry_code(this.countryCode);
        RegisterActivity.launch(getContext(), request);
    }

    @Override
    public void onCheckFailure(VerifyCodeResponse response) {

    }

    @Override
    public VerifyCodeRequest getCheckCodeRequest() {
        String code = LogicUtils.toStringSafe(binding.tvPhone.getText());
        String phone = LogicUtils.toStringSafe(binding.etPhone.getText());
        String verifyCode = LogicUtils.toStringSafe(binding.etVerifyCode.getText());
        String password = LogicUtils.toStringSafe(binding.etPsw.getText());
        String rp = LogicUtils.toStringSafe(binding.etConfirmPsw.getText());
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(code, phone, verifyCode, password, rp);
        // Both requests built here are marked verified, and the check request also carries the
        // confirm password.
        verifyCodeRequest.setVerified(true);
        return verifyCodeRequest;
    }

    @Override
    public View getCheckVerifyCodeBtn() {
        return binding.btnNext;
    }

    @Override
    public LTextView getCountDownTextView() {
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
        request.setVerified(true);
        return request;
    }

    private void onSendClick(View v) {
        finishActivity();
    }

    /**
     * Bound to the protocol text; opens the agreement page through WebUrlLauncher.
     */
    private void onCountryClick(View v) {
        WebUrlLauncher.openAgreement(getContext());
    }

    /**
     * Static, so it writes the checkbox state into the shared login context's logged-in flag
     * rather than into any view field.
     */
    public static void onAgreeChanged(CompoundButton compoundButton, boolean isChecked) {
        LoginApplication.getLoginContext().setLoggedIn(isChecked);
    }

    @Override
    public void initView2(Context context) {
        binding = RegisterPreBinding.inflate(getActivity().getLayoutInflater(), this, true);
        binding.ivBack.setOnClickListener(this::onSendClick);
        super.initView2(context);
        // The listener is set after inflation and after super.initView2, so it sees every later
        // toggle, including one made in onResume.
        binding.cbLoginProtocol.setOnCheckedChangeListener(RegisterPreView::onAgreeChanged);
        // The agreement text comes from a string resource that is interpreted as HTML.
        binding.tvProtocol1.setText(Html.fromHtml(OnlineStatusFormatter.getLocalizedString(R.string.str_login_protocol_agree1)));
        binding.tvProtocol1.setOnClickListener(this::onCountryClick);
    }

    @Override
    public void onResume() {
        // Restores the checkbox from the login context on every resume, which also fires
        // onAgreeChanged when the state changes.
        binding.cbLoginProtocol.setChecked(LoginApplication.getLoginContext().isLoggedIn());
    }

    public RegisterPreView(Context context) {
        super(context);
    }

    public RegisterPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
