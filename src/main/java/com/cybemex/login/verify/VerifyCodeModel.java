/*
 * Runs the two network calls of the verify-code flow through LoginApi and hands their results back
 * to the presenter's contract. In each method, request.isVerified picks the endpoint: the register
 * calls when it is true, the change-password calls when it is false. Code-sending results go to
 * the presenter's onCheckResult and code-checking results go to its onRequestResult. The presenter
 * maps these to the view's send result and check result respectively.
 */
package com.cybemex.login.verify;

import com.cybemex.login.forget.ChangePswResponse;

import app.login.LoginApi;
import app.callback2.ResultCallback;
import app.mvp.BaseModel;
import app.verify.VerifyCodeRequest;

public class VerifyCodeModel<P extends VerifyCodePresenter, CONTRACT extends VerifyCodeContract.VerifyCodeModelContract>
        extends BaseModel<VerifyCodePresenter, VerifyCodeContract.VerifyCodeModelContract> {

    public VerifyCodeModel(VerifyCodePresenter presenter) {
        super(presenter);
    }

    @Override
    public VerifyCodeContract.VerifyCodeModelContract getContract() {
        return new VerifyCodeContract.VerifyCodeModelContract() {
            @Override
            public void sendCode(VerifyCodeRequest request) {
                // The result goes on as it is, even when null; the presenter's onCheckResult then
                // substitutes a ServerException response.
                if (request.isVerified()) {
                    LoginApi.requestRegisterCode(request.getFullPhone(), new ResultCallback<VerifyCodeResponse>() {
                        @Override
                        public void onResult(VerifyCodeResponse result, Exception exception) {
                            presenter.getContract().onCheckResult(result);
                        }
                    });
                } else {
                    LoginApi.requestChangeCode(request.getFullPhone(), new ResultCallback<VerifyCodeResponse>() {
                        @Override
                        public void onResult(VerifyCodeResponse result, Exception exception) {
                            presenter.getContract().onCheckResult(result);
                        }
                    });
                }
            }

            @Override
            public void verifyCode(VerifyCodeRequest request) {
                if (request.isVerified()) {
                    LoginApi.verifyCode(request, new ResultCallback<VerifyCodeResponse>() {
                        @Override
                        public void onResult(VerifyCodeResponse result, Exception exception) {
                            // A null result is replaced by a response holding the callback's
                            // exception, so this branch always hands the presenter a non-null
                            // response.
                            if (result == null) {
                                presenter.getContract().onRequestResult(new VerifyCodeResponse(exception));
                            } else {
                                presenter.getContract().onRequestResult(result);
                            }
                        }
                    });
                } else {
                    LoginApi.changePassword(request, new ResultCallback<VerifyCodeResponse>() {
                        @Override
                        public void onResult(VerifyCodeResponse result, Exception exception) {
                            if (result == null) {
                                // The change-password branch wraps a failure as ChangePswResponse,
                                // which must be a VerifyCodeResponse subtype to be accepted by
                                // onRequestResult.
                                presenter.getContract().onRequestResult(new ChangePswResponse(exception));
                            } else {
                                presenter.getContract().onRequestResult(result);
                            }
                        }
                    });
                }
            }
        };
    }
}
