/*
 * Ends a share started by ShareImageCallback: every outcome releases the activity's ShareableView.
 * Only success is also recorded on the server with the share code.
 */
package cybemex.project.common.share;

import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.utils.ShareMedia;

class ShareResultListener implements UMShareListener {

    /**
     * Gives access to the activity whose view must be released.
     */
    final ShareImageCallback callback;
    /**
     * May be null when no code was obtained; it is recorded as is.
     */
    final String shareCode;

    ShareResultListener(final ShareImageCallback callback, final String shareCode) {
        this.callback = callback;
        this.shareCode = shareCode;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        callback.activity.releaseShareableView();
        // A rank share has type "share" from shareToMedia, so it is recorded as
        // "share_to_weixin_qq"; only type "invite" records as "invite".
        final String shareTo = TextUtils.equals(ShareMedia.getShareMedia().getType(), "invite") ? "invite" : "share_to_weixin_qq";
        ApiRequestManager.recordShare(shareTo, 1, shareCode);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        callback.activity.releaseShareableView();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        callback.activity.releaseShareableView();
    }

}
