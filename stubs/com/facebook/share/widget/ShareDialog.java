// Stand-in for the Facebook SDK's share dialog (com.facebook.share, not on the class path here).
// The Facebook app is not installed on this machine, so a share cannot be shown: show reports an
// error to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(ShareContent content) {
        Log.i("ShareDialog", "share " + content + " from " + activity + ": no Facebook app");
        if (callback != null) {
            callback.onError(new FacebookException("Facebook app not available"));
        }
    }
}
