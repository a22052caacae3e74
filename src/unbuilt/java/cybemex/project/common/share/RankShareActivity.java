/*
 * Hosts the rank-share flow. start passes a RankSharePayload under the "data" extra, and onCreate
 * reads it back and opens RankShareDialog with this activity as its share listener. A platform tap
 * records the platform in ShareMedia and checks availability; QQ and LINE also need storage
 * permission first. shareToMedia then renders a ShareableView chosen by payload kind, whose image
 * goes to ShareImageCallback for upload and share. ShareImageCallback and ShareResultListener
 * reach back into loadingDialog and releaseShareableView, and finish tears both down.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.sytarex.support.ShareAvailabilityChecker;

import com.R;
import com.garteria.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ShareMedia;

public class RankShareActivity extends SafeActivity implements ShareListener, Runnable {

    private static final String TAG = "RankShareActivity";

    private RankSharePayload sharePayload;
    private RankShareDialog shareDialog;

    /**
     * Set only while a share image is being made or shared; it is cleared by releaseShareableView
     * or finish.
     */
    @Nullable
    private ShareableView shareableView;

    /**
     * Package-visible so ShareImageCallback can show and dismiss it around image creation.
     */
    ShareLoadingDialog loadingDialog;

    public static void start(Context ctx, RankSharePayload payload) {
        // A null payload starts nothing.
        if (payload == null) {
            return;
        }
        Intent intent = new Intent(ctx, RankShareActivity.class);
        intent.putExtra("data",
                payload);
        ctx.startActivity(intent);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Picks the view by the first matching flag in this order: owner ranks (yesterday, last week,
     * all), total popular, family, last-week popular, today popular. A payload with both
     * isOwnerAll and isFamily gets the room rank view. Returns null when no flag matches.
     */
    private ShareableView createShareableView(RankSharePayload sharePayload) {
        if (sharePayload.isOwnerYesterDay() ||
                sharePayload.isOwnerLastWeek() ||
                sharePayload.isOwnerAll()) {

            RoomRankShareableView view = new RoomRankShareableView(this);
            view.initData(sharePayload);
            return view;

        } else if (sharePayload.isTotalPopular()) {

            TotalPopularRankShareableView view = new TotalPopularRankShareableView(this);
            view.initData(sharePayload);
            return view;

        } else if (sharePayload.isFamily()) {

            AlmeLinShareableView view = new AlmeLinShareableView(this);
            view.initData(sharePayload);
            return view;

        } else if (sharePayload.isLastWeekPopular()) {

            // Both popular kinds share one view class and differ only in the background set before
            // initData.
            PopularRankShareableView view = new PopularRankShareableView(this);
            view.setBackGround(R.mipmap.ico_popular_last_week_share_1);
            view.initData(sharePayload);
            return view;

        } else if (sharePayload.isTodayPopular()) {

            PopularRankShareableView view = new PopularRankShareableView(this);
            view.setBackGround(R.mipmap.ico_popular_today_rank_share_1);
            view.initData(sharePayload);
            return view;
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePayload = getIntent().getParcelableExtra("data");
        loadingDialog = new ShareLoadingDialog(this);

        // The activity is passed as dismiss listener as well; its run() finishes it, so no
        // activity is left without a dialog.
        shareDialog = new RankShareDialog(this, sharePayload);
        shareDialog.setShareListener(this);
        shareDialog.setDismissListener(this);
        shareDialog.show();
    }

    @Override
    public void onQqShareClick() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
        // QQ sharing needs storage permission before rendering; the result comes back through
        // onQqShareGranted.
        if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_qq")) {
            ChatShareUtils.requestStoragePermission(this, this::onQqShareGranted);
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.share_error));
        }
    }

    /**
     * A refusal shows the storage error toast and nothing is shared.
     */
    private void onQqShareGranted(Boolean granted) {
        if (granted) {
            shareToMedia(SHARE_MEDIA.QQ);
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.permission_read_store_error));
        }
    }

    @Override
    public void onLineShareClick() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
        if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_line")) {
            ChatShareUtils.requestStoragePermission(this, this::onLineShareGranted);
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.share_error));
        }
    }

    private void onLineShareGranted(Boolean granted) {
        if (granted) {
            shareToMedia(SHARE_MEDIA.LINE);
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.permission_read_store_error));
        }
    }

    /**
     * Marks the flow as a plain share, which ShareResultListener uses to pick the record key. A
     * payload of unknown kind gets the failure toast. Otherwise make starts the render and reports
     * to ShareImageCallback.
     */
    private void shareToMedia(SHARE_MEDIA media) {
        ShareMedia.getShareMedia().setType("share");
        shareableView = createShareableView(sharePayload);
        if (shareableView == null) {
            ToastUtils.showToast(MessageUtils.getString(R.string.string_action_failed));
            return;
        }
        shareableView.make(new ShareImageCallback(this, media));
    }

    @Override
    public void onWeixinCircleShareClick() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
        if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_weixin")) {
            shareToMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.share_error));
        }
    }

    @Override
    public void onFacebookShareClick() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
        if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_facebook")) {
            shareToMedia(SHARE_MEDIA.FACEBOOK);
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.share_error));
        }

    }

    @Override
    public void onWeixinShareClick() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
        if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_weixin")) {
            shareToMedia(SHARE_MEDIA.WEIXIN);
        } else {
            ToastUtils.showToast(MessageUtils.getString(R.string.share_error));
        }
    }

    @Override
    public void run() {
        finish();
    }

    /**
     * Called from ShareResultListener once the share ends in any way, so the rendered view is
     * destroyed before the next share.
     */
    final void releaseShareableView() {
        if (shareableView != null) {
            shareableView.destroy();
            shareableView = null;
        }
    }

    /**
     * Releases the view and closes the loading dialog so neither outlives the activity.
     */
    @Override
    public void finish() {
        super.finish();
        if (shareableView != null) {
            shareableView.destroy();
            shareableView = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Forwards results to UMShareAPI so the share SDK can finish and call ShareResultListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
