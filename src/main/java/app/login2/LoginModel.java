/*
 * Sends a login request to LoginApi, by account id or by phone, and hands each asynchronous result
 * to the presenter's contract. The callback gets whichever the call produced, the user or an
 * exception. The contract this model exposes sends a request back into login when the presenter
 * reports a failed pre-check.
 */
package app.login2;

import app.login.LoginApi;
import app.login3.LoginCallbacks;
import app.login3.LoginPresenter;
import app.mvp.BaseModel;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.login.model.LoginResponse;

public class LoginModel extends BaseModel<LoginPresenter, LoginCallbacks.CheckFailureCallback> {
    public LoginModel(LoginPresenter loginHandler) {
        super(loginHandler);
    }


    /**
     * Static shortcut that only calls login on the given model; the anonymous contract below uses
     * it.
     */
    public static void dispatchLogin(LoginModel loginPresenter, LoginRequest request) {
        loginPresenter.login(request);
    }


    public final void login(LoginRequest request) {
        final String token = request.getToken();
        final String nick = request.getNickname();
        final String avatar = request.getAvatar();
        final String pwd = request.getPassword();
        // accountLogin picks the endpoint: true sends the account id, false sends getFullPhone.
        // Both paths pass the same password, token, nickname and avatar.
        if (request.isAccountLogin()) {
            LoginApi.loginWithUid(request.getAccount(), pwd, token, nick, avatar, (res, ex) -> postAccountLoginResult(res, ex));
        } else {
            LoginApi.loginWithPhone(request.getFullPhone(), pwd, token, nick, avatar, (res, ex) -> postThirdPartyLoginResult(res, ex));
        }
    }

    private void postAccountLoginResult(UserBean res, Exception ex) {
        // LoginResponse wraps both the exception and the user, and onLoginSuccess runs in either
        // case. The receiver must inspect the response to learn the outcome. The phone path uses
        // the identical method below.
        LoginResponse response = new LoginResponse(ex, res);
        presenter.getContract().onLoginSuccess(response);
    }

    private void postThirdPartyLoginResult(UserBean res, Exception ex) {
        LoginResponse response = new LoginResponse(ex, res);
        presenter.getContract().onLoginSuccess(response);
    }

    @Override
    public LoginCallbacks.CheckFailureCallback getContract() {
        // Builds a new anonymous callback on every call, so two calls never return the same
        // object.
        return new LoginCallbacks.CheckFailureCallback() {

            @Override
            public void onPreCheckFailed(LoginRequest request) {
                LoginModel.dispatchLogin(LoginModel.this, request);
            }

        };
    }


}
