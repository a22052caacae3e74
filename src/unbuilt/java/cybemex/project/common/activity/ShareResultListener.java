/*
 * Receives share outcomes from the Umeng SDK for ShareViewShotActivity and turns a successful
 * result into a call to onShareFinished, which reports the share and closes the screen. Start,
 * error and cancel callbacks do nothing, so the screen stays open after them.
 */
package cybemex.project.common.activity;

import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cybemex.project.common.utils.ShareMedia;

class ShareResultListener implements UMShareListener {

    final ShareViewShotActivity activity;

    ShareResultListener(final ShareViewShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        final String type = ShareMedia.getShareMedia().getType();
        // Both branches report the type share_to_weixin_qq, whatever type ShareMedia holds.
        if (TextUtils.equals(type, "share_to_weixin_qq")) {
            activity.onShareFinished("share_to_weixin_qq");
        } else {
            activity.onShareFinished("share_to_weixin_qq");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
