/*
 * Declares the three callback sets of the verify-code flow. The view hears start and result
 * events, the presenter takes requests and model results, and the model takes send and check
 * calls.
 */
package com.cybemex.login.verify;

import app.verify.VerifyCodeRequest;

public interface VerifyCodeContract {

    interface VerifyCodeViewContract {
        void onSendStart();

        void onCheckStart();

        void onCheckResult(VerifyCodeResponse response);

        void onSendResult(VerifyCodeResponse response);
    }

    interface VerifyCodePresenterContract {
        void checkCode(VerifyCodeRequest request);

        void onCheckResult(VerifyCodeResponse response);

        void requestCode(VerifyCodeRequest request);

        void onRequestResult(VerifyCodeResponse response);
    }

    interface VerifyCodeModelContract {
        void sendCode(VerifyCodeRequest request);

        void verifyCode(VerifyCodeRequest request);
    }
}
