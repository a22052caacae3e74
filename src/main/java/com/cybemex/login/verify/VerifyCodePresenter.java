/*
 * Validates verify-code requests and mediates between VerifyCodeView and VerifyCodeModel.
 * requestCode needs only a valid phone, while checkCode needs the full request. On success, each
 * first tells the view to disable the matching button and then calls the model. On failure, the
 * view gets a CheckException result at once, without any network call. Model results come back
 * through onCheckResult (code sent) and onRequestResult (code checked), which swap a null response
 * for a ServerException one before handing it to the view.
 */
package com.cybemex.login.verify;

import com.cybemex.login.FormValidator;
import com.cybemex.login.exception.CheckException;
import com.cybemex.login.exception.ServerException;

import app.mvp.BasePresenter;
import validation.ValidationResult;
import app.verify.VerifyCodeRequest;

public class VerifyCodePresenter<M extends VerifyCodeModel, V extends VerifyCodeView, CONTRACT extends VerifyCodeContract.VerifyCodePresenterContract>
        extends BasePresenter<VerifyCodeModel, VerifyCodeView, VerifyCodeContract.VerifyCodePresenterContract> {

    @Override
    public VerifyCodeContract.VerifyCodePresenterContract getContract() {
        return new VerifyCodeContract.VerifyCodePresenterContract() {
            @Override
            public void checkCode(VerifyCodeRequest request) {
                ValidationResult result = validateRequest(request);
                if (result.isValid()) {
                    // Only a valid request reaches the model, once the view is told to disable the
                    // check button (an answer that comes at once enables it again). An invalid one
                    // becomes a CheckException check result instead.
                    VerifyCodeView view = getView();
                    if (view != null) {
                        view.getContract().onCheckStart();
                    }
                    model.getContract().verifyCode(request);
                } else {
                    VerifyCodeView view = getView();
                    if (view != null) {
                        VerifyCodeResponse response = new VerifyCodeResponse(new CheckException(result.getMessage()));
                        view.getContract().onCheckResult(response);
                    }
                }
            }

            @Override
            public void onCheckResult(VerifyCodeResponse response) {
                VerifyCodeView view = getView();
                if (view != null) {
                    if (response != null) {
                        // Sending results arrive here, so they go to the view's onSendResult,
                        // which either starts the countdown or re-enables the send button.
                        view.getContract().onSendResult(response);
                    } else {
                        view.getContract().onSendResult(new VerifyCodeResponse(new ServerException()));
                    }
                }
            }

            @Override
            public void requestCode(VerifyCodeRequest request) {
                // Only the phone number is checked here; the code and passwords are not needed to
                // ask for a code.
                ValidationResult result = validatePhone(request.getPhone());
                if (result.isValid()) {
                    VerifyCodeView view = getView();
                    if (view != null) {
                        view.getContract().onSendStart();
                    }
                    model.getContract().sendCode(request);
                } else {
                    VerifyCodeView view = getView();
                    if (view != null) {
                        VerifyCodeResponse response = new VerifyCodeResponse(new CheckException(result.getMessage()));
                        view.getContract().onSendResult(response);
                    }
                }
            }

            @Override
            public void onRequestResult(VerifyCodeResponse response) {
                VerifyCodeView view = getView();
                if (view != null) {
                    if (response != null) {
                        // Code-checking results arrive here and go to the view's onCheckResult,
                        // which re-enables the check button.
                        view.getContract().onCheckResult(response);
                    } else {
                        view.getContract().onCheckResult(new VerifyCodeResponse(new ServerException()));
                    }
                }
            }
        };
    }

    @Override
    public VerifyCodeModel createModel() {
        return new VerifyCodeModel<>(this);
    }

    /**
     * Used by requestCode; it applies the same phone rule as the first step of validateRequest.
     */
    public final ValidationResult validatePhone(String phone) {
        // 验证手机号
        return FormValidator.validatePhone(phone);
    }

    /**
     * Checks the phone, then the code, then channel under the password rules, returning the first
     * failure. When isVerified is true, extra must also pass the confirm-password rule and match
     * channel. For example, an unverified request with a valid phone, code and channel returns
     * channelResult, which is valid.
     */
    public final ValidationResult validateRequest(VerifyCodeRequest request) {
        // 验证手机号
        ValidationResult phoneResult = FormValidator.validatePhone(request.getPhone());
        if (!phoneResult.isValid()) return phoneResult;

        // 验证验证码
        ValidationResult codeResult = FormValidator.validateVerifyCode(request.getCode());
        if (!codeResult.isValid()) return codeResult;

        ValidationResult channelResult = FormValidator.validatePassword(request.getChannel());
        if (!channelResult.isValid()) return channelResult;

        if (request.isVerified()) {
            ValidationResult result = FormValidator.validateConfirmPassword(request.getExtra());
            if (!result.isValid()) return result;

            return FormValidator.validatePasswordMatch(request.getChannel(), request.getExtra());
        }
        return channelResult;
    }
}
