/*
 * Bridges the rendered share bitmap to the share SDK. onStart shows the activity's loading dialog.
 * onSuccess requests a share code for the platform's channel with source "from_rank", then on the
 * UI thread hides the loading dialog and launches ShareAction with the bitmap and a
 * ShareResultListener. The callbacks may arrive on any thread, so every UI step goes through
 * runOnUiThreadSafely.
 */
package cybemex.project.common.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.garteria.ToastUtils;

import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_share.bean.ShareCodeBean;
class ShareImageCallback implements ShareableCallback<Bitmap> {

    final RankShareActivity activity;
    final SHARE_MEDIA shareMedia;

    ShareImageCallback(final RankShareActivity activity, final SHARE_MEDIA shareMedia) {
        this.activity = activity;
        this.shareMedia = shareMedia;
    }

    private static void showShareFailedToast() {
        ToastUtils.showToast(MessageUtils.getString(R.string.string_action_failed));
    }

    private void showLoading() {
        activity.loadingDialog.show();
    }

    /**
     * Shares even when the code request failed; the code is kept only if there was no error and
     * the code is non-empty, otherwise null is passed on.
     */
    private void shareImage(Bitmap bitmap, Exception e, ShareCodeBean shareCodeBean, SHARE_MEDIA shareType) {
        activity.loadingDialog.dismiss();
        UMImage thumb = new UMImage(activity, bitmap);
        String shareCode = null;
        if (e == null && shareCodeBean != null && !TextUtils.isEmpty(shareCodeBean.code)) {
            shareCode = shareCodeBean.code;
        }
        new ShareAction(activity)
                .setPlatform(shareType)
                .withMedia(thumb)
                .setCallback(new ShareResultListener(this, shareCode))
                .share();
    }

    private void shareImageOnUiThread(Bitmap result, SHARE_MEDIA shareType, ShareCodeBean shareCodeBean, Exception e) {
        activity.runOnUiThreadSafely(() -> shareImage(result, e, shareCodeBean, shareType));
    }

    @Override
    public void onSuccess(Bitmap result) {
        // The platform is mapped to its channel name by ShareBridgeData before the request.
        ApiRequestManager.requestShareCode(
                ShareBridgeData.reflectShareChannel(shareMedia),
                "from_rank",
                (shareCodeBean, e) -> shareImageOnUiThread(result, shareMedia, shareCodeBean, e));
    }

    @Override
    public void onError(Exception e) {
        // A render failure hides the loading dialog and shows the failure toast on the UI thread.
        activity.runOnUiThreadSafely(() -> {
            activity.loadingDialog.dismiss();
            showShareFailedToast();
        });
    }

    @Override
    public void onStart() {
        activity.runOnUiThreadSafely(this::showLoading);
    }
}
