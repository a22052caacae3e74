/*
 * Checks a registration form before it reaches the model and relays the model's answer to the
 * view. onRequest runs validate: a pass goes to the model's contract, and a fail becomes a
 * RegisterResponse wrapping a CheckException. Either way the view hears through the same
 * onResponse path, whether the error was found locally or came from the server.
 */
package com.cybemex.login.register;

import com.cybemex.login.FormValidator;
import com.cybemex.login.exception.CheckException;

import app.mvp.BasePresenter;
import validation.ValidationResult;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView, RegisterContract.RegisterListener> {

    @Override
    public RegisterModel createModel() {
        return new RegisterModel(this);
    }

    /**
     * Checks the phone, then the password, then that both passwords match, and returns the first
     * failing result so only one message shows at a time; for example, a bad phone hides any
     * password error.
     */
    public final ValidationResult validate(RegisterRequest request) {
        // 账号必须是手机号
        ValidationResult accountResult = FormValidator.validatePhone(request.getPhone());
        if (!accountResult.isValid()) return accountResult;

        // 验证密码
        ValidationResult passwordResult = FormValidator.validatePassword(request.getPassword());
        if (!passwordResult.isValid()) return passwordResult;

        // 验证密码是否匹配
        return FormValidator.validatePasswordMatch(request.getPassword(), request.getrPassword());
    }

    @Override
    public RegisterContract.RegisterListener getContract() {
        return new RegisterContract.RegisterListener() {
            @Override
            public void onResponse(RegisterResponse response) {
                // With no view attached, the response is dropped.
                RegisterView view = getView();
                if (view != null) {
                    view.getContract().onResponse(response);
                }
            }

            @Override
            public void onRequest(RegisterRequest request) {
                ValidationResult result = validate(request);
                if (result.isValid()) {
                    model.getContract().onRequest(request);
                } else {
                    RegisterView view = getView();
                    if (view != null) {
                        RegisterResponse response = new RegisterResponse(new CheckException(result.getMessage()));
                        view.getContract().onResponse(response);
                    }
                }
            }
        };
    }
}
