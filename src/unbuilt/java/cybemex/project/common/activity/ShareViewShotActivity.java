/*
 * Shows a captured bitmap on a share screen and sends it to WeChat, WeChat Moments, QQ, Line or
 * Facebook through the Umeng share SDK. It can also upload the image to Qiniu and publish it to
 * the square. Launchers hand the bitmap, an optional web share event and a share source to
 * onCreate through TransportHelper slots. A platform tap requests a share code, shares on the UI
 * thread, and on success reports the share, notifies the web page if asked and closes. A square
 * upload runs beside the platform share, limited to one per day by a stored timestamp.
 */
package cybemex.project.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.R;
import com.garteria.DateUtils2;
import com.garteria.FileUtils2;
import com.garteria.ThreadUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.Date;

import cn.sytarex.support.ShareAvailabilityChecker;

import cybemex.project.MainApplication;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.event.ShareBitmapViewEvent;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.utils.ShareMedia;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_share.bean.ShareCodeBean;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import ra.RoomEvents;

public class ShareViewShotActivity extends SafeActivity implements View.OnClickListener {

    /**
     * The same string names the transport slot for the bitmap, the preferences file, and the
     * preference key that holds the last square-share time in milliseconds.
     */
    private static final String KEY_BITMAP_CONTAINER = "BITMAP_CONTAINER";
    private static final String KEY_SHARE_EVENT = "SHARE_EVENT";
    private static final String KEY_SHARE_TYPE = "SHARE_TYPE";
    /**
     * These flags are static, so every instance shares them. shareToSquare is set by the launchers
     * and the check box and cleared after a successful publish. uploading blocks a second upload
     * and is reset when the token request fails, the token is empty, the upload fails, the upload
     * response lacks a url or key, or the publish call returns.
     */
    private static boolean shareToSquare = false;
    private static boolean uploading = false;

    private FrameLayout container;

    private View wechatButton, wechatGroupButton, qqButton, lineButton, facebookButton;
    private CheckBox squareCheckBox;
    private SharedPreferences sharePreferences;
    private String shareType;
    private String shareCode;

    /**
     * Kept for the lifetime of the screen because every platform share and the square upload reuse
     * this same image.
     */
    private Bitmap bitmap;

    /**
     * Draws the view at its current laid-out size without measuring it again.
     */
    public static Bitmap captureView(View view) {
        return captureViewMeasured(view, false);
    }

    /**
     * The bitmap is sized from the view's current width and height, so the view must already be
     * laid out, because Bitmap.createBitmap throws for a zero width or height. With autoMeasure
     * the view is measured and laid out again before drawing, but the bitmap keeps the size read
     * beforehand.
     */
    public static Bitmap captureViewMeasured(View view, boolean autoMeasure) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (autoMeasure) {
            view.measure(w, h);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The data travels in TransportHelper slots rather than Intent extras, and an empty share
     * source becomes from_web. The square flag goes into the static field that onCreate reads.
     */
    public static void launchWithEvent(Context context, Bitmap bitmap, boolean shareToSquare, ShareBitmapViewEvent event, String share_from) {
        Intent intent = new Intent(context, ShareViewShotActivity.class);
        TransportHelper.putTransportable(KEY_BITMAP_CONTAINER, bitmap);
        TransportHelper.putTransportable(KEY_SHARE_EVENT, event);
        if (!TextUtils.isEmpty(share_from)) {
            TransportHelper.putTransportable(KEY_SHARE_TYPE, share_from);
        } else {
            TransportHelper.putTransportable(KEY_SHARE_TYPE, "from_web");
        }
        context.startActivity(intent);
        ShareViewShotActivity.shareToSquare = shareToSquare;
    }

    /**
     * Captures the view at once, so it must be laid out. This launcher stores no share source, so
     * onCreate uses from_cp when the slot yields null.
     */
    public static void launchWithView(Context context, View view, boolean shareToSquare) {
        ShareViewShotActivity.shareToSquare = shareToSquare;
        Bitmap bitmap = captureView(view);
        Intent intent = new Intent(context, ShareViewShotActivity.class);
        TransportHelper.putTransportable(KEY_BITMAP_CONTAINER, bitmap);
        context.startActivity(intent);
    }

    /**
     * Like launchWithView, but it also stores the share source, which becomes shareType and is
     * sent with every share-code request.
     */
    public static void launchWithViewAndType(Context context, View view, boolean shareToSquare, String share_type) {
        ShareViewShotActivity.shareToSquare = shareToSquare;
        Bitmap bitmap = captureView(view);
        Intent intent = new Intent(context, ShareViewShotActivity.class);
        TransportHelper.putTransportable(KEY_BITMAP_CONTAINER, bitmap);
        TransportHelper.putTransportable(KEY_SHARE_TYPE, share_type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_view_shot);
        EventBus.getDefault().register(this);
        container = (FrameLayout) findViewById(R.id.main_container);
        wechatButton = findViewById(R.id.id_wechat); //weixin
        wechatGroupButton = findViewById(R.id.id_wechat_group);//cricle
        facebookButton = findViewById(R.id.id_facebook);//facebook
        lineButton = findViewById(R.id.id_line);//line
        qqButton = findViewById(R.id.id_qq);//qq
        squareCheckBox = (CheckBox) findViewById(R.id.share_to_square);

        wechatButton.setOnClickListener(this);
        wechatGroupButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);

        // The daily limit uses the timestamp that recordShareTime writes after a successful
        // publish. A missing entry reads as 0, which is not today, so square sharing stays
        // allowed.
        sharePreferences = MainApplication.getInstance().getSharedPreferences(KEY_BITMAP_CONTAINER, Context.MODE_PRIVATE);
        if (ShareViewShotActivity.shareToSquare) {
            long lastTimeMills = sharePreferences.getLong(KEY_BITMAP_CONTAINER, 0);
            // only one square share per day
            ShareViewShotActivity.shareToSquare = !DateUtils2.isToday(new Date(lastTimeMills));
            // The check box appears only when the caller asked for square sharing. onResume then
            // sets its checked state from the flag just computed.
            squareCheckBox.setVisibility(View.VISIBLE);
            squareCheckBox.setOnCheckedChangeListener((button, flag) -> ShareViewShotActivity.setToSquare(button, flag));
        }
        shareType = (String) TransportHelper.getTransport(KEY_SHARE_TYPE);
        if (shareType == null) {
            shareType = "from_cp";
        }
        // Without a bitmap there is nothing to show or share, so the screen closes at once.
        final Bitmap bitmap = (Bitmap) TransportHelper.getTransport(KEY_BITMAP_CONTAINER);
        if (bitmap == null) {
            finish();
            return;
        }
        this.bitmap = bitmap;
        // Posting waits until the container has been laid out and reports the real width and
        // height that addBitmapView compares against.
        container.post(() -> showBitmap(bitmap));
    }

    //show the bitmap on this screen
    private void showBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        addBitmapView(w, h, bitmap);
    }

    // shrinks the size by 0.85 until it fits into the container
    private void addBitmapView(int w, int h, Bitmap bitmap) {
        int pw = container.getWidth();
        int ph = container.getHeight();
        // Both sides must be strictly smaller than the container. Example: a 1080x1920 bitmap in a
        // 1000x1500 container shrinks to 918x1632, then to 780x1387, which fits. FIT_XY then draws
        // the whole image into that box.
        if (w < pw && h < ph) {
            ImageView image = new ImageView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.gravity = Gravity.CENTER;
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(params);
            image.setImageBitmap(bitmap);
            container.addView(image);
        } else {
            addBitmapView((int) (w * 0.85F), (int) (h * 0.85F), bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the static flag, which onCreate may have cleared for the daily limit or the check
        // box may have changed.
        squareCheckBox.setChecked(shareToSquare);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Delivered on the main thread while the screen is registered, from onCreate to onDestroy. The
     * web page gets a success callback only when the launch event asked for one. Unlike
     * onShareFinished, this handler does not call reportShare before closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.ShareSuccessEvent event) {
        final ShareBitmapViewEvent shareBitmapViewEvent = (ShareBitmapViewEvent) TransportHelper.getTransport(KEY_SHARE_EVENT);
        if (shareBitmapViewEvent != null && shareBitmapViewEvent.getParams() != null
                && shareBitmapViewEvent.getParams().getOptions() != null
                && shareBitmapViewEvent.getParams().getOptions().getNeedcallback()) {
            UnifiedBridge
                    .Api()
                    .SendJsCommend(shareBitmapViewEvent.getAction(),
                            shareBitmapViewEvent.getParams().getTicket(),
                            true,
                            "分享成功");
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_wechat) {
            startWeixinShare();
        } else if (viewId == R.id.id_wechat_group) {
            startWeixinCircleShare();
        } else if (viewId == R.id.id_facebook) {
            startFacebookShare();
        } else if (viewId == R.id.id_line) {
            startLineShare();
        } else if (viewId == R.id.id_qq) {
            startQqShare();
        }
        // The square upload starts beside the platform share and does not wait for its result. It
        // needs storage permission because the bitmap is saved to a file before uploading.
        if (shareToSquare) {
            ChatShareUtils.requestStoragePermission(this, (flag) -> {
                uploadIfGranted(flag);
            });
        }
    }

    /**
     * The static uploading guard means repeated taps, even from another instance, start at most
     * one upload at a time. A denied permission is ignored with no message.
     */
    private void uploadIfGranted(Boolean granted) {
        if (granted) {
            if (!uploading) {
                uploadBitmap(bitmap);
            }
        }
    }

    /**
     * Static so the check box lambda writes straight to the shared flag that onClick and onResume
     * read.
     */
    private static void setToSquare(CompoundButton button, boolean isChecked) {
        ShareViewShotActivity.shareToSquare = isChecked;
    }

    /**
     * WeChat and Facebook shares are posted through ThreadUtils without a permission request,
     * while QQ and Line first ask for storage permission. Each sets the shared ShareMedia
     * platform, then checks that sharing through it is available, and shows share_error when it is
     * not.
     */
    private void startWeixinShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
        if (ShareAvailabilityChecker.isAvailable(this, "share_through_weixin")) {
            ThreadUtils.post(this::shareToWeixin);
        } else {
            ToastUtils.show(R.string.share_error);
        }
    }

    private void startWeixinCircleShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
        if (ShareAvailabilityChecker.isAvailable(this, "share_through_weixin")) {
            ThreadUtils.post(this::shareToWeixinCircle);

        } else {
            ToastUtils.show(R.string.share_error);
        }
    }

    private void startQqShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
        if (ShareAvailabilityChecker.isAvailable(this, "share_through_qq")) {
            // The permission result arrives as the Boolean that shareToQq takes. A denial shows
            // permission_read_store_error instead of sharing.
            ChatShareUtils.requestStoragePermission(this, this::shareToQq);
        } else {
            ToastUtils.show(R.string.share_error);
        }
    }

    private void startLineShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
        if (ShareAvailabilityChecker.isAvailable(this, "share_through_line")) {
            ChatShareUtils.requestStoragePermission(this, this::shareToLine);
        } else {
            ToastUtils.show(R.string.share_error);
        }
    }

    private void startFacebookShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
        if (ShareAvailabilityChecker.isAvailable(this, "share_through_facebook")) {
            ThreadUtils.post(this::shareToFacebook);
        } else {
            ToastUtils.show(R.string.share_error);
        }
    }

    private void shareToWeixin() {
        shareToPlatform(SHARE_MEDIA.WEIXIN);
    }

    private void shareToWeixinCircle() {
        shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareToQq(Boolean flag) {
        if (flag) {
            shareToPlatform(SHARE_MEDIA.QQ);
        } else {
            ToastUtils.show(R.string.permission_read_store_error);
        }
    }

    private void shareToLine(Boolean flag) {
        if (flag) {
            shareToPlatform(SHARE_MEDIA.LINE);
        } else {
            ToastUtils.show(R.string.permission_read_store_error);
        }
    }

    private void shareToFacebook() {
        shareToPlatform(SHARE_MEDIA.FACEBOOK);
    }

    /**
     * Fetches a share code for the platform's channel and this screen's share source before
     * sharing. The SDK call then runs on the UI thread through shareOnUiThread. With no bitmap
     * nothing happens.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        if (bitmap != null) {
            ApiRequestManager.requestShareCode(ShareBridgeData.reflectShareChannel(platform), shareType, (data, exception) -> shareOnUiThread(platform, data, exception));
        }
    }

    private void shareOnUiThread(SHARE_MEDIA platform, ShareCodeBean data, Exception exception) {
        runOnUiThreadSafely(() -> {
            shareImage(exception, data, platform);
        });
    }

    private void shareImage(Exception exception, ShareCodeBean data, SHARE_MEDIA platform) {
        // A failed or empty share-code response does not stop the share. shareCode keeps its
        // earlier value, null on the first share, and is later passed to reportShare.
        if (exception == null) {
            if (data != null && !TextUtils.isEmpty(data.code)) {
                shareCode = data.code;
            }
        }
        ShareMedia.getShareMedia().setType("share");
        // The same bitmap backs both the image and its thumbnail, with the SCALE compress style.
        // The result reaches onShareFinished through ShareResultListener.
        UMImage image = new UMImage(this, bitmap);
        UMImage thumb = new UMImage(this.getApplicationContext(), bitmap);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(ShareViewShotActivity.this)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(new ShareResultListener(ShareViewShotActivity.this))
                .share();
    }

    /**
     * ShareResultListener calls this when the platform reports success. It notifies the web page
     * if the launch event asked for a callback, reports one share of the given type with the share
     * code, then closes the screen.
     */
    final void onShareFinished(String type) {
        final ShareBitmapViewEvent shareBitmapViewEvent = (ShareBitmapViewEvent) TransportHelper.getTransport(KEY_SHARE_EVENT);
        if (shareBitmapViewEvent != null && shareBitmapViewEvent.getParams() != null
                && shareBitmapViewEvent.getParams().getOptions() != null
                && shareBitmapViewEvent.getParams().getOptions().getNeedcallback()) {
            UnifiedBridge
                    .Api()
                    .SendJsCommend(shareBitmapViewEvent.getAction(),
                            shareBitmapViewEvent.getParams().getTicket(),
                            true,
                            "分享成功");
        }
        ApiRequestManager.reportShare(type, 1, shareCode);
        ShareViewShotActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK finish platform flows that return through an activity
        // result, so its listener callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void uploadBitmap(Bitmap bitmap) {
        // The flag is set before the asynchronous token request, so further taps are ignored until
        // a later step clears it. The token is requested for the current voice room id.
        uploading = true;
        ApiRequestManager.requestUploadToken(LantaRenConfig.getRoomId(), (data, exception) -> {
            uploadToQiniu(bitmap, data, exception);
        });
    }

    /**
     * This is one step in a chain of asynchronous steps: get a token, save the bitmap to a file,
     * upload it to Qiniu, then publish it to the square. The file is written before the token is
     * checked.
     */
    private void uploadToQiniu(Bitmap bitmap, UpLoadTokenResult data, Exception exception) {
        if (exception != null) {
            uploading = false;
            return;
        }
        File file = FileUtils2.saveBitmap(bitmap);
        if (!TextUtils.isEmpty(data.token)) {
            // UploadOptions gets no extra params, no MIME type and no CRC check. Its progress
            // handler does nothing and its cancellation signal always answers false, so the upload
            // runs to completion.
            QiNiuManager.UpLoadImage(file, data.saveKey, data.token, (key, info, response) -> {
                onImageUploaded(key, info, response);
            }, new UploadOptions(null, null, false,
                    (key, percent) -> onUploadProgress(key, percent),
                    () -> isUploadCancelled()
            ));
        } else {
            uploading = false;
        }
    }

    private void onImageUploaded(String key, ResponseInfo info, JSONObject response) {
        // The square post is published with type 2, using the url and key from the upload
        // response. If either is empty, nothing is published.
        int reportType = 2;
        if (info.isOK()) {
            String url = response.optString("url");
            String saveKey = response.optString("key");
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(saveKey)) {
                ApiRequestManager.publishToSquare(url, saveKey, reportType, (saveKey1, exception) -> recordShareTime(saveKey1, exception));
            } else {
                uploading = false;
            }
        } else {
            uploading = false;
        }
    }

    // remembers when the bitmap was last shared to the square
    private void recordShareTime(String data, Exception exception) {
        // On success, square sharing is turned off and the current time is stored, so the next
        // onCreate can allow only one square share per day. An error only releases the upload
        // guard, so a later tap can retry.
        if (exception == null) {
            uploading = false;
            ShareViewShotActivity.shareToSquare = false;
            sharePreferences.edit().putLong(KEY_BITMAP_CONTAINER, System.currentTimeMillis()).apply();
        } else {
            uploading = false;
        }
    }

    private static boolean isUploadCancelled() {
        return false;
    }

    private static void onUploadProgress(String key, double percent) {

    }
}
