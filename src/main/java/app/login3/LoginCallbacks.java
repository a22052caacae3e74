/*
 * Callback interfaces for the login flow. LoginListener carries success and failed-check events,
 * and each of the other two delivers one response or one request.
 */
package app.login3;

import com.cybemex.login.model.LoginResponse;

import app.login2.LoginRequest;

public interface LoginCallbacks {
    interface LoginListener {
        void onLoginSuccess(LoginResponse response);

        void onCheckFailed(LoginRequest loginRequest);
    }

    interface LoginResponseCallback {
        void onLoginResponse(LoginResponse response);
    }

    interface CheckFailureCallback {
        void onPreCheckFailed(LoginRequest request);
    }
}
