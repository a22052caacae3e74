// Stand-in for the Facebook SDK (com.facebook, not on the class path here): how a Facebook call
// (here the login) ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
