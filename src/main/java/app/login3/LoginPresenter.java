/*
 * Checks login form input and routes results to the view. The LoginListener from getContract
 * passes successful responses straight to the view. When the model reports a failed check, it
 * validates the request locally. A valid request goes back to the model through onPreCheckFailed;
 * otherwise the view gets a LoginResponse that wraps a CheckException holding the validation
 * message.
 */
package app.login3;

import com.cybemex.login.FormValidator;
import com.cybemex.login.exception.CheckException;
import com.cybemex.login.model.LoginResponse;
import com.cybemex.login.view.LoginBaseView;

import app.check.CheckResult;
import app.login2.LoginModel;
import app.login2.LoginRequest;
import app.mvp.BaseModel;
import app.mvp.BasePresenter;

/**
 * 登录业务
 */
public class LoginPresenter extends BasePresenter<LoginModel, LoginBaseView, LoginCallbacks.LoginListener> {

    public static CheckResult runCheck(LoginPresenter presenter, LoginRequest loginRequest) {
        return presenter.checkCredentials(loginRequest);
    }

    /**
     * Returns the model typed as BaseModel; the caller in onCheckFailed casts it back to
     * LoginModel.
     */
    public static BaseModel getCheckModel(LoginPresenter presenter) {
        return presenter.model;
    }

    @Override
    public LoginModel createModel() {
        return new LoginModel(this);
    }

    @Override
    public LoginCallbacks.LoginListener getContract() {
        return new LoginCallbacks.LoginListener() {
            @Override
            public void onLoginSuccess(LoginResponse response) {
                LoginBaseView loginView = getView();
                if (loginView != null) {
                    loginView.getContract().onLoginResponse(response);
                }
            }

            @Override
            public void onCheckFailed(LoginRequest loginRequest) {
                CheckResult checkResult = runCheck(LoginPresenter.this, loginRequest);
                // Success here means the local form checks passed, so the failure came from
                // elsewhere and the model gets the request back.
                if (checkResult.isSuccess()) {
                    ((LoginModel) getCheckModel(LoginPresenter.this)).getContract().onPreCheckFailed(loginRequest);
                } else {
                    LoginBaseView loginView = getView();
                    if (loginView != null) {
                        loginView.getContract().onLoginResponse(new LoginResponse(new CheckException(checkResult.getMessage())));
                    }
                }
            }
        };
    }

    /**
     * Validates the UID for account login and the phone otherwise. A failing ID result is returned
     * without checking the password, so only the first error's message reaches the view.
     */
    public final CheckResult checkCredentials(LoginRequest loginRequest) {
        CheckResult idResult;
        if (loginRequest.isAccountLogin()) {
            idResult = FormValidator.validateUid(loginRequest.getAccount());
        } else {
            idResult = FormValidator.validatePhone(loginRequest.getPhone());
        }
        if (!idResult.isSuccess()) {
            return idResult;
        }
        return FormValidator.validatePassword(loginRequest.getPassword());
    }
}
