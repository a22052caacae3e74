/*
 * Base Android view for phone verification screens. Subclasses supply the buttons, text view,
 * requests and success/failure hooks, and this class wires clicks to its presenter and reacts to
 * the results. The send click asks for a code; the check click checks it, but only once the login
 * protocol is agreed. Each contract callback posts its UI work through postTask. It disables a
 * button when a request starts and, on the result, shows any message. Then it either re-enables
 * the check button or, for a successful send, runs a countdown that re-enables the send button
 * when it ends. The chosen country is kept in codeInfo and in the application's main context.
 */
package com.cybemex.login.verify;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.view.CountDownView2;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

import app.toolkit.ToastUtils;
import app.verify.VerifyCodeRequest;

public abstract class VerifyCodeView<P extends VerifyCodePresenter, CONTRACT extends VerifyCodeContract.VerifyCodeViewContract>
        extends BaseView<VerifyCodePresenter, VerifyCodeContract.VerifyCodeViewContract> {

    /**
     * Countdown length handed to CountDownView2 by startCountDown; a subclass may change it before
     * a countdown starts.
     */
    public int countDownSeconds = 60;
    /**
     * The running timer, if any; startCountDown replaces it, and onDestroy and
     * onDetachedFromWindow cancel it.
     */
    public CountDownView2 countDown;
    /**
     * The currently chosen country, passed to the picker as its starting choice.
     */
    public CountryCode.CodeInfo codeInfo;

    public VerifyCodeView(Context context) {
        super(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return true if the login protocol is agreed
     */
    public abstract boolean isAgreed();

    public abstract View getCheckVerifyCodeBtn();

    public abstract LTextView getCountDownTextView();

    public abstract View getSendVerifyCodeBtn();

    public abstract View getSelectCountryCodeView();

    public abstract VerifyCodeRequest getCheckCodeRequest();

    public abstract VerifyCodeRequest getVerifyCodeRequest();

    public abstract void showCountryCode(CountryCode.CodeInfo codeInfo);

    public abstract void onCheckSuccess(VerifyCodeResponse response);

    public abstract void onCheckFailure(VerifyCodeResponse response);

    /**
     * Any of the subclass getters may return null, so each view is set up only if present, and a
     * screen may leave out any of them.
     */
    @Override
    public void initView2(Context context) {
        LTextView countDownTextView = getCountDownTextView();
        if (countDownTextView != null) {
            countDownTextView.setText(R.string.str_get_verify_code);
        }

        View sendView = getSendVerifyCodeBtn();
        if (sendView != null) {
            sendView.setOnClickListener(this::onSendClick);
        }

        View checkView = getCheckVerifyCodeBtn();
        if (checkView != null) {
            checkView.setOnClickListener(this::onCheckClick);
        }

        View countryView = getSelectCountryCodeView();
        if (countryView != null) {
            countryView.setOnClickListener(this::onCountryClick);
        }

        loadDefaultCountry();
    }

    private void onSendClick(View view) {
        getVerifyCode();
    }

    private void onCheckClick(View view) {
        checkVerifyCode();
    }

    private void onCountryClick(View view) {
        // The picker's answer comes back through onActivityResult, matched by this same request
        // code 8193.
        CountryCodeActivity.launchAllForResult(getActivity(), 8193, codeInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 8193) {
            // Only this result code with non-null data applies a country; any other result leaves
            // the current choice as it is.
            if (resultCode == 8194) {
                if (data != null) {
                    CountryCode.CodeInfo codeInfo = (CountryCode.CodeInfo) data.getSerializableExtra("COUNTRY_CODE");
                    applyCountryCode(codeInfo);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both this method and onDetachedFromWindow cancel the timer, so it stops whichever of the
        // two happens.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDown != null) {
            countDown.cancel();
        }
    }

    /***********************************************************************************************
     *
     * OPERATION/UI
     *
     ***********************************************************************************************/

    public void checkVerifyCode() {
        // Checking a code needs the login protocol agreed; otherwise only a toast is shown and
        // nothing reaches the presenter.
        if (isAgreed()) {
            VerifyCodeRequest request = getCheckCodeRequest();
            presenter.getContract().checkCode(request);
        } else {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
        }
    }

    /**
     * Asking for a code has no agreement check, and the presenter validates only the phone.
     */
    public void getVerifyCode() {
        VerifyCodeRequest request = getVerifyCodeRequest();
        presenter.getContract().requestCode(request);
    }

    /**
     * Buttons are disabled with setClickable, so a disabled one stays visible but ignores taps;
     * each of these methods does nothing when its view is missing.
     */
    public void disableCheckButton() {
        View view = getCheckVerifyCodeBtn();
        if (view != null) {
            view.setClickable(false);
        }
    }

    public void disableSendButton() {
        View view = getSendVerifyCodeBtn();
        if (view != null) {
            view.setClickable(false);
        }
    }

    public void enableCheckButton() {
        View view = getCheckVerifyCodeBtn();
        if (view != null) {
            view.setClickable(true);
        }
    }

    public void enableSendButton() {
        View view = getSendVerifyCodeBtn();
        if (view != null) {
            view.setClickable(true);
        }
    }

    public void onSendResult(VerifyCodeResponse response) {
        // Any message the response carries is shown first. A failed send re-enables the send
        // button at once, while a successful one leaves it disabled until the countdown ends.
        if (response.msg()) {
            ToastUtils.enqueueIfNotEmpty(response.getMsg());
        }
        if (response.success()) {
            startCountDown();
        } else {
            enableSendButton();
        }
    }

    public void onCheckResult(VerifyCodeResponse response) {
        if (response.msg()) {
            ToastUtils.enqueueIfNotEmpty(response.getMsg());
        }
        // The check button is re-enabled whatever the outcome, before the subclass hook runs, so a
        // hook can still disable it again.
        enableCheckButton();
        if (response.success()) {
            onCheckSuccess(response);
        } else {
            onCheckFailure(response);
        }
    }

    /**
     * Stores the choice locally, shows it and saves it in the application's main context, where
     * loadDefaultCountry reads it on the next setup.
     */
    public final void applyCountryCode(CountryCode.CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
        showCountryCode(codeInfo);
        MainApplication.get().getMainContext().setCountryInfo(codeInfo);
    }

    public final void startCountDown() {
        // Cancelling any earlier timer first keeps only one countdown writing to the text view.
        if (countDown != null) {
            countDown.cancel();
        }
        LTextView countText = getCountDownTextView();
        // Without a countdown text view no timer starts, so the send button is re-enabled at once.
        if (countText == null) {
            enableSendButton();
            return;
        }
        // When the countdown ends, the text goes back to the get-code label and the send button is
        // enabled again.
        countDown = new CountDownView2(countText, countDownSeconds, () -> resetCountDownText(countText));
        countDown.setFormatResId(R.string.str_verify_code_rule);
        countDown.start();
    }

    private void resetCountDownText(LTextView textView) {
        textView.setText(R.string.str_get_verify_code);
        enableSendButton();
    }

    public final void loadDefaultCountry() {
        // With no saved country, codeInfo and the shown country stay unchanged.
        CountryCode.CodeInfo codeInfo = MainApplication.get().getMainContext().getCountryInfo();
        if (codeInfo != null) {
            this.codeInfo = codeInfo;
            showCountryCode(codeInfo);
        }
    }

    /***********************************************************************************************
     *
     * CONTRACT
     *
     ***********************************************************************************************/

    public static void runOnSendStart(VerifyCodeView view, Runnable r) {
        // Each of the four runOn helpers just hands its task to postTask, so every contract event
        // goes through a named static method.
        view.postTask(r);
    }

    public static void runOnSendResult(VerifyCodeView view, Runnable r) {
        view.postTask(r);
    }

    public static void runOnCheckStart(VerifyCodeView view, Runnable r) {
        view.postTask(r);
    }

    public static void runOnCheckResult(VerifyCodeView view, Runnable r) {
        view.postTask(r);
    }

    @Override
    public VerifyCodeContract.VerifyCodeViewContract getContract() {
        // Each contract method runs its UI step through postTask rather than directly, since the
        // presenter may call it from inside a LoginApi callback.
        return new VerifyCodeContract.VerifyCodeViewContract() {
            private void checkResultUi(VerifyCodeResponse response) {
                VerifyCodeView.this.onCheckResult(response);
            }

            private void sendResultUi(VerifyCodeResponse response) {
                VerifyCodeView.this.onSendResult(response);
            }

            private void disableCheckUi() {
                VerifyCodeView.this.disableCheckButton();
            }

            private void disableSendUi() {
                VerifyCodeView.this.disableSendButton();
            }

            @Override
            public void onSendStart() {
                runOnSendStart(VerifyCodeView.this, this::disableSendUi);
            }

            @Override
            public void onCheckStart() {
                runOnCheckStart(VerifyCodeView.this, this::disableCheckUi);
            }

            @Override
            public void onCheckResult(VerifyCodeResponse response) {
                runOnCheckResult(VerifyCodeView.this, () -> checkResultUi(response));
            }

            @Override
            public void onSendResult(VerifyCodeResponse response) {
                runOnSendResult(VerifyCodeView.this, () -> sendResultUi(response));
            }
        };
    }

    /**
     * Returns a fresh VerifyCodePresenter on each call.
     */
    @Override
    public VerifyCodePresenter getPresenter() {
        return new VerifyCodePresenter<>();
    }
}
