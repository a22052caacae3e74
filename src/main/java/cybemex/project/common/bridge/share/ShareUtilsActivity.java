/*
 * Runs a short-lived screen that takes one ShareBridgeData and hands it to a single share target
 * picked by its share_channel string. onCreate reads the extra, downloads the preview image on a
 * worker thread, stores a 150x150 copy in data.bitmap, and then posts shareByType to the UI
 * thread. shareByType first sets the shareTo and shareChannel fields, which shareReport later
 * sends along with the user token; each branch then builds a platform intent, a Facebook
 * ShareDialog or a WeChat request. The activity closes after reporting, on Facebook callbacks, on
 * failed install checks or sends, and on either ShareRequest event posted over EventBus while it
 * is registered.
 */
package cybemex.project.common.bridge.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import logging.Logger2;

import com.R;
import com.garteria.ImageUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.share.ShareApi;
import app.share.ShareCache;
import share.ThumbnailCompressor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.toolkit.StorageToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.utils.Utils;

import org.greenrobot.eventbus.ThreadMode;

import app.util4.PackageInstallChecker;

import app.dispatch2.AsyncExecutor;

import app.share3.ShareRequest;

public class ShareUtilsActivity extends AppCompatActivity {

    /**
     * Side length in pixels of WeChat thumbnails; both WeChat methods scale to this square before
     * compressing, and onCreate uses the same 150 as a literal.
     */
    static final private int THUMB_SIZE = 150;
    static private final String TAG = "ShareUtilsActivity";
    /**
     * Created in onCreate with ShareCache.WECHAT_APP_ID, so the WeChat send methods only work once
     * onCreate has run.
     */
    private IWXAPI api;
    /**
     * Created on the first Facebook share and null until then; onActivityResult passes dialog
     * results to it, which is how the registered callback fires.
     */
    private CallbackManager callbackManager;
    /**
     * Payload read from the launching intent in onCreate; shareReport reads it later, and it is
     * reached only on paths that start with a non-null payload.
     */
    private ShareBridgeData data;
    /**
     * Set by shareByType just before the channel method runs, then read by shareReport together
     * with shareChannel.
     */
    private String shareTo;
    private String shareCode;
    private String shareChannel;

    /**
     * Stores the payload under the same key that onCreate reads back, so the key strings must
     * match; the payload must be Serializable to go into the Bundle.
     */
    public static void Launch(Context context, ShareBridgeData data) {
        Intent intent = new Intent(context, ShareUtilsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAMS_SHARE_DATA", data);
        intent.putExtras(bundle);
        safedk_Context_startActivity(context, intent);
    }

    /**
     * Tags a WeChat request with the current millis, e.g. type "img" at millis 12345 gives
     * "img12345"; a null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * When the target app is missing, this shows the error toast, finishes, and returns false, and
     * every caller returns at once on false.
     */
    private boolean checkInstall(String channelFeature) {
        if (!PackageInstallChecker.isInstalled(this, channelFeature)) {
            ToastUtils.enqueueResId(R.string.share_error);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Appends the code as an extra query parameter, e.g. "p?a=1" with key "K" gives
     * "p?a=1&code=K"; the path must already contain a query.
     */
    private String concatUrl(String path, String Key) {
        return path + "&" + "code=" + Key;
    }

    /**
     * The callback is registered before show so the result can be delivered; every outcome closes
     * the activity, but only success runs shareReport.
     */
    private void doFBShare(ShareContent shareContent) {
        FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new ShareDialog(this);
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger2.log(TAG, "onSuccess");
                shareReport();
                onShareFinish();
            }

            @Override
            public void onCancel() {
                Logger2.log(TAG, "onCancel");
                onShareFinish();
            }

            @Override
            public void onError(FacebookException error) {
                Logger2.log(TAG, "onError" + error.toString());
                onShareFinish();
            }
        });
        shareDialog.show(shareContent);
    }

    private void onShareFinish() {
        finish();
    }

    /**
     * Analytics event through ReportRobot, kept apart from the server report that shareReport
     * sends.
     */
    private void report(String shareTo, String shareType) {
        ReportRobot.robot.reportShare(shareTo, shareType);
    }

    /**
     * Matches share_channel against the CHANNEL_ constants; a null channel makes the String switch
     * throw NullPointerException, and an unknown one does nothing, so the activity stays open
     * until an event closes it.
     */
    private void shareByType(ShareBridgeData data) {
        switch (data.share_channel) {
            case CHANNEL_WEIXIN:
                shareTo = REPORT_TO_WX;
                shareChannel = CHANNEL_WEIXIN;
                // WXSceneSession targets a chat, while WXSceneTimeline in the next case targets
                // the timeline; both go through the same shareWX path.
                shareWX(data, SendMessageToWX.Req.WXSceneSession);
                break;
            case CHANNEL_WEIXIN_CIRCLE:
                shareTo = REPORT_TO_WX_WALL;
                shareChannel = CHANNEL_WEIXIN_CIRCLE;
                shareWX(data, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case CHANNEL_FACEBOOK:
                shareTo = REPORT_TO_WX;
                shareChannel = CHANNEL_FACEBOOK;
                shareFB(data);
                break;
            case CHANNEL_MESSENGER:
                shareTo = REPORT_TO_WX;
                shareChannel = CHANNEL_MESSENGER;
                shareMessenger(data);
                break;
            case CHANNEL_WHATSAPP:
                shareTo = REPORT_TO_WX;
                shareChannel = CHANNEL_WHATSAPP;
                shareWhatsApp(data);
                break;
            case CHANNEL_INSTAGRAM:
                shareTo = REPORT_TO_WX;
                shareChannel = CHANNEL_INSTAGRAM;
                shareIns(data);
                break;
            default:
                break;
        }
    }

    private void shareFB(ShareBridgeData data) {
        // Both image and view payloads go to the photo path, which falls back to a link when no
        // bitmap is there.
        if (data.isImg() || data.isView()) {
            shareFBImg(data);
        } else {
            shareFBLink(data);
        }
    }

    private void shareFBImg(ShareBridgeData data) {
        // Uses the downloaded 150x150 copy set in onCreate, not the ShareCache image; it is null
        // when the download threw IOException, which sends the share to the link path.
        Bitmap bitmap = data.bitmap;
        Logger2.debug(TAG, "shareFBImg, bitmap: " + bitmap);
        if (bitmap == null) {
            shareFBLink(data);
            return;
        }
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        doFBShare(content);
        report(REPORT_TO_WX, ShareCache.SHARE_IMG);
    }

    private void shareFBLink(ShareBridgeData data) {
        // Title, description and URL all come from the payload getters; the link is parsed into a
        // Uri for the content URL.
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setContentTitle(data.getTitle())
                .setContentDescription(data.getMessage())
                .setContentUrl(Uri.parse(data.getLink()))
                .build();
        doFBShare(shareContent);
        report(REPORT_TO_WX, ShareCache.SHARE_LINK);
    }

    private void shareIns(ShareBridgeData data) {
        // The install check runs before the permission request, so a missing app closes the
        // activity with no permission prompt.
        if (!checkInstall("share_through_instagram")) return;
        // Wrapped in a Runnable so that it runs only after storage permission is granted in the
        // subscriber below.
        Runnable shareMission = () -> {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.setPackage("com.instagram.android");
            // Write the cached page bitmap to a file off the main thread, then share it on the main thread
            AsyncExecutor.runInBackground(() -> {
                // A fixed file name in the app's share directory, so each share reuses the same
                // path.
                String path = StorageToolKit.getStoragePath(this, "share");
                File file = new File(path, "share_page.png");
                // Remove any file left from an earlier share so it is never sent again.
                if (file.exists()) {
                    file.delete();
                }
                // The full page image is taken from ShareCache by the payload type; PNG is
                // lossless, so the quality value 100 has no effect on the output.
                Bitmap cacheBitmap = ShareCache.takeBitmap(data.getType());
                if (cacheBitmap != null) {
                    try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                        cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Toast and finish are posted to the main thread because this code runs on
                        // a background thread.
                        AsyncExecutor.runOnMainThread(() -> { ToastUtils.enqueueResId(R.string.share_error); finish(); });
                        return;
                    }
                } else {
                    Log.e(TAG, "get bitmap is null, type is " + data.getType());
                    AsyncExecutor.runOnMainThread(() -> { ToastUtils.enqueueResId(R.string.share_error); finish(); });
                    return;
                }
                AsyncExecutor.runOnMainThread(() -> {
                    // FileProvider gives a content Uri that another app can open; the authority
                    // string must match a configured provider whose paths include the share
                    // directory.
                    Uri uri = FileProvider.getUriForFile(ShareUtilsActivity.this,
                            "en.cybemex.werewolf.provider",
                            file);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    safedk_Activity_startActivity(ShareUtilsActivity.this, share);
                    // shareReport also finishes the activity, but finish only schedules the close,
                    // so the analytics report on the next line still runs.
                    shareReport();
                    report(REPORT_TO_WX, ShareCache.SHARE_IMG);
                });
            });
        };
        RxPermissions rxPermissions = new RxPermissions(ShareUtilsActivity.this);
        // The subscriber gets one boolean; on denial it only logs, so nothing closes the activity
        // from this path.
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) {
                shareMission.run();
            } else {
                Log.e(TAG, "request permissions failed");
            }
        });
    }

    private void shareMessenger(ShareBridgeData data) {
        if (!checkInstall("share_through_messenger")) return;
        // Throwable is caught so that a failed launch still reaches the reports below, which run
        // whether the launch worked or not.
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(data.getTitle())) {
                shareIntent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, data.getLink());
            shareIntent.setType("text/*");
            shareIntent.setPackage("com.facebook.orca");
            safedk_Activity_startActivity(ShareUtilsActivity.this, shareIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        shareReport();
        report(REPORT_TO_WX, ShareCache.SHARE_LINK);
    }


    /**
     * Sends the payload's report type and share ID, the fields set by shareByType, shareCode and
     * the current global user token, and then closes the activity.
     */
    private void shareReport() {
        ShareApi.reportShare(data.getReportType(), shareTo, shareCode,
                GlobalUserState.getGlobalState().getToken(), shareChannel, data.getShareID());
        finish();
    }


    private void shareWX(ShareBridgeData data, int scene) {
        // Either send method may toast and call finish when sendReq fails; shareReport still runs
        // afterwards, so the server report goes out either way.
        if (data.isImg() || data.isView()) {
            shareWXImg(data, scene);
        } else {
            shareWXLink(data, scene);
        }
        shareReport();
    }

    private void shareWhatsApp(ShareBridgeData data) {
        if (!checkInstall("share_through_whatsapp")) {
            data.getMessage();
            return;
        }
        // Builds the same plain-text intent as the Messenger path, pointed at the WhatsApp
        // package, with the link as the text and the title added only when it is non-empty.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(data.getTitle())) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, data.getLink());
        shareIntent.setType("text/*");
        shareIntent.setPackage("com.whatsapp");
        safedk_Activity_startActivity(ShareUtilsActivity.this, shareIntent);
        shareReport();
        report(REPORT_TO_WX, ShareCache.SHARE_LINK);
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size; a view not yet laid out has
     * zero width or height, and createBitmap throws IllegalArgumentException. A 1080x1920 view
     * takes 1080*1920*4 = 8,294,400 bytes.
     */
    public Bitmap createBitmap(View page) {
        int w = page.getWidth();
        int h = page.getHeight();
        Bitmap screenShot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        page.draw(canvas);
        return screenShot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.print("onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Exceptions from the Facebook callback dispatch are logged and not rethrown.
        try {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger2.error("UMShareAPI onActivityResult error: " + e + "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API and the EventBus registration are set up before the intent is read, so
        // both exist even when the payload is missing.
        api = WXAPIFactory.createWXAPI(this, ShareCache.WECHAT_APP_ID, false);
        Utils.setWindowStatusBarColor(this, android.R.color.transparent);
        EventBus.getDefault().register(this);
        // The do/while(false) block lets break skip to the end; a null intent or payload stops
        // here, with no share and no finish.
        do {
            Intent intent = getIntent();
            if (intent == null) return;
            try {
                this.data = (ShareBridgeData) intent.getSerializableExtra("PARAMS_SHARE_DATA");
                if (data == null) break;
                // The image download is network I/O, so it runs on a worker thread. The share is
                // posted back to the UI thread only after data.bitmap holds the 150x150 copy. If
                // an IOException is thrown, the share still runs without that bitmap.
                new Thread(() -> {
                    try {
                        Bitmap bitmap = ImageUtils.fetchUrlBitmap(ShareUtilsActivity.this, data.image);
                        // The image is stretched to 150x150 without keeping its aspect ratio, e.g.
                        // 300x200 becomes 150x150.
                        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        data.bitmap = bitmap2;
                        // shareByType is posted to the UI thread because it starts activities and
                        // dialogs.
                        UiThread2.postSafely(() -> shareByType(data));
                    } catch (IOException e) {
                        e.printStackTrace();
                        UiThread2.postSafely(() -> shareByType(data));
                    }
                }).start();
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareRequest.ShareResult result) {
        onShareFinish();
    }

    public void shareWXImg(ShareBridgeData data, int scene) {
        // The full image comes from ShareCache, and the payload's downloaded copy, when present,
        // supplies only the thumbnail.
        Bitmap bitmap = ShareCache.takeBitmap(data.type);
        Logger2.debug(TAG, "shareWXImg, bitmap: " + bitmap);
        if (bitmap == null) {
            shareWXLink(data, scene);
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = data.bitmap;
        if (thumbBmp == null) {
            // With no downloaded copy, the cached image itself is scaled for the thumbnail and
            // then recycled.
            thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.thumbData = ThumbnailCompressor.compress(thumbBmp, true);
        } else {
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = ThumbnailCompressor.compress(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        // sendReq returning false toasts and finishes, but the analytics report below fires in
        // both cases.
        boolean ret = api.sendReq(req);
        if (!ret) {
            ToastUtils.enqueueResId(R.string.share_error);
            finish();
        }
        report(REPORT_TO_WX_WALL, ShareCache.SHARE_IMG);
    }

    public void shareWXLink(ShareBridgeData data, int scene) {
        Logger2.debug(TAG, "shareWXLink: " + data);
        WXWebpageObject webpage = new WXWebpageObject();
        // The WeChat page uses the url, title and message fields directly, not the getters used by
        // the other channels.
        webpage.webpageUrl = data.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.title;
        msg.description = data.message;
        Bitmap thumbBmp = data.bitmap;
        if (thumbBmp == null) {
            // With no downloaded copy, the app's ic_share icon is decoded and used as the
            // thumbnail.
            thumbBmp = BitmapFactory.decodeResource(ShareUtilsActivity.this.getResources(),
                    R.mipmap.ic_share);
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = ThumbnailCompressor.compress(thumbBmp, true);
        } else {
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = ThumbnailCompressor.compress(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        boolean ret = api.sendReq(req);
        if (!ret) {
            ToastUtils.enqueueResId(R.string.share_error);
            finish();
        }
        report(REPORT_TO_WX_WALL, ShareCache.SHARE_LINK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareRequest.ShareStyle style) {
        finish();
    }

    // Logs the call through SafeDK, then starts the activity if an intent is given
    public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call through SafeDK, then starts the activity if an intent is given
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Compared against data.share_channel in shareByType; as compile-time constants they can serve
     * as switch labels.
     */
    private static final String CHANNEL_INSTAGRAM = "instagram";
    private static final String CHANNEL_FACEBOOK = "facebook";
    private static final String CHANNEL_WHATSAPP = "whatsapp";
    private static final String CHANNEL_MESSENGER = "messenger";
    private static final String CHANNEL_WEIXIN = "weixin";
    private static final String CHANNEL_WEIXIN_CIRCLE = "weixin_circle";

    /**
     * Destination values passed as shareTo to the server report and as the first argument to the
     * analytics report.
     */
    private static final String REPORT_TO_WX = "share_to_weixin_qq";
    private static final String REPORT_TO_WX_WALL = "share_to_wxwall";
}
