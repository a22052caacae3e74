// Stand-in for the Facebook SDK (com.facebook.login, not on the class path here). There is no
// Facebook app or account on this machine, so a login started here is cancelled at once: the
// registered callback is told onCancel on the main thread. logOut forgets nothing, as no one is
// logged in.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(target::onCancel);
        }
    }
}
