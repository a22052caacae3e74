/*
 * Stand-in for Umeng share (com.umeng.socialize, an Android SDK not served here). No share app is
 * reached from here: ShareAction.share() reports start and then an error to its listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }


    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }


    /** No share app is reachable here: the listener hears start, then an error. */
    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + media + (text == null ? "" : " " + text));
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, new IllegalStateException("no share app for " + platform));
        }
    }
}
