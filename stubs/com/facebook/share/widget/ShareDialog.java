// Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget). The Facebook app is not
// on this machine, so show() cannot share: it reports the share as cancelled to the registered
// callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
