// Stand-in for the Facebook SDK (com.facebook, not on the class path here): a dialog of the
// Facebook app that shows some content and reports its result to a registered callback.
package com.facebook.internal;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    protected FacebookCallback<RESULT> callback;

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
    }

    public abstract void show(CONTENT content);
}
