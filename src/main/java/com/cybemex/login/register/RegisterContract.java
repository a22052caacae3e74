/*
 * Callback interfaces for registration: one receives a request, one receives a response, and
 * RegisterListener combines both methods.
 */
package com.cybemex.login.register;

public interface RegisterContract {

    interface RequestCallback {

        void onRequest(RegisterRequest request);
    }

    interface ResponseCallback {

        void onResponse(RegisterResponse response);
    }

    interface RegisterListener {

        void onResponse(RegisterResponse response);

        void onRequest(RegisterRequest request);
    }


}
