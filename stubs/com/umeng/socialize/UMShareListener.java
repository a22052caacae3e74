/*
 * Stand-in for Umeng share (com.umeng.socialize, an Android SDK not served here). No share app is
 * reached from here: ShareAction.share() reports start and then an error to its listener.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
