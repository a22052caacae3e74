/*
 * Sends a registration request to LoginApi and turns its callback into a RegisterResponse for the
 * presenter's contract. The presenter reaches it through the RequestCallback from getContract,
 * whose onRequest goes straight to register.
 */
package com.cybemex.login.register;

import com.cybemex.lib_common.bean.UserBean;

import app.login.LoginApi;
import app.callback2.ResultCallback;
import app.mvp.BaseModel;

public class RegisterModel extends BaseModel<RegisterPresenter, RegisterContract.RequestCallback> {

    public RegisterModel(RegisterPresenter presenter) {
        super(presenter);
    }

    public final void register(RegisterRequest request) {
        LoginApi.register(request, new ResultCallback<UserBean>() {
            @Override
            public void onResult(UserBean result, Exception exception) {
                // A null user means failure, so only the exception is carried; otherwise the user
                // goes along with whatever exception came back.
                if (result == null) {
                    presenter.getContract().onResponse(new RegisterResponse(exception));
                } else {
                    presenter.getContract().onResponse(new RegisterResponse(exception, result));
                }
            }
        });
    }

    @Override
    public RegisterContract.RequestCallback getContract() {
        return new RegisterContract.RequestCallback() {
            @Override
            public void onRequest(RegisterRequest request) {
                register(request);
            }
        };
    }
}
