/*
 * Shows a grid of share targets over a tappable root view and sends the ShareData passed in the
 * intent to the target the user picks. onCreate registers with EventBus and calls init, which
 * reads the ShareData, builds the item list, draws or previews any shared bitmap through
 * ShareCache, and tints the background. A tap goes to dispatchShare, which handles copy-link,
 * friends and family at once. Every other target first fetches a share code; the callback is moved
 * to the UI thread, then onShareCodeResult updates the link, sets shareAction and shareTarget, and
 * calls the per-platform method. shareReport sends those fields together with shareCode, so they
 * must be set before it runs.
 */
package com.cybemex.lib_share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_share.bean.ShareCodeBean;
import com.cybemex.lib_share.bean.ShareData;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.ShareApi;
import app.share.ShareCache;
import share.ThumbnailCompressor;

import app.share2.ShareItem;

import app.share3.ShareRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.toolkit.StorageToolKit;
import app.toolkit.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util4.PackageInstallChecker;

import app.dispatch2.AsyncExecutor;

@Route(path = "/share/activity_share")
public class ShareActivity extends AppCompatActivity {

    public static final String TAG = "ShareActivity";

    /**
     * Width and height in pixels of the square thumbnail attached to both kinds of WeChat message.
     */
    public static final int THUMB_SIZE = 150;

    public ImageView previewView;
    public View rootView;
    public ShareData shareData;
    /**
     * Created on the first Facebook share and fed every onActivityResult so the Facebook dialog
     * receives its result. It is null until that first share.
     */
    public CallbackManager callbackManager;
    /**
     * Set in init; every WeChat request is sent through it.
     */
    public IWXAPI wxApi;

    // report args
    public String shareAction;
    /**
     * shareAction and shareTarget are set per branch in dispatchShare and onShareCodeResult, while
     * shareCode is set only when the code fetch returns a result. shareReport sends whatever these
     * hold at the time, including null.
     */
    public String shareTarget;
    public String shareCode;

    /**
     * Passes the data as a Serializable extra under PARAMS_SHARE_DATA, the same key that init
     * reads back.
     */
    public static void start(Context context, ShareData shareData) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAMS_SHARE_DATA", shareData);
        intent.putExtras(bundle);

        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    /**
     * Tapping the root view closes the page without sharing.
     */
    private void onRootClicked(View v) {
        finish();
    }

    private void handleItemClick(ShareItem item) {
        Logger2.info(item);

        dispatchShare(item);
    }

    /**
     * Moves handling of the share-code callback onto the UI thread, because the follow-up starts
     * SDK dialogs and activities and calls finish.
     */
    private void postShareCodeResult(AtomicReference url, ShareItem item, ShareCodeBean result, Exception e) {
        runOnUiThread(() -> onShareCodeResult(e, result, url, item));
    }

    /**
     * A failed fetch (non-null e or null result) leaves the link as it was and shareCode unset,
     * and sharing still goes ahead. A returned url wins over appending the code. For example, with
     * link "base", code "abc" and no url, the link becomes "base&code=abc".
     */
    private void onShareCodeResult(Exception e, ShareCodeBean result, AtomicReference url, ShareItem item) {
        if (e == null && result != null) {
            shareCode = result.code;
            if (!TextUtils.isEmpty(result.url)) {
                url.set(result.url);
            } else if (!TextUtils.isEmpty(result.code)) {
                url.set(concatUrl((String) url.get(), result.code));
            }
        }
        // Writes the link back only when the value is non-empty, so an empty value never
        // overwrites the ShareData link.
        if (!TextUtils.isEmpty((CharSequence) url.get())) {
            shareData.setLink((String) url.get());
        }


        // The scene argument, 0 for WEIXIN and 1 for WEIXIN_CIRCLE, is copied as is into the
        // WeChat request.
        if (item.getShareMedia() == ShareMedia.WEIXIN) {
            shareAction = "share_to_weixin_qq";
            shareTarget = "weixin";
            shareToWeixin(shareData, 0);
        } else if (item.getShareMedia() == ShareMedia.WEIXIN_CIRCLE) {
            shareAction = "share_to_wxwall";
            shareTarget = "weixin_circle";
            shareToWeixin(shareData, 1);
        } else if (item.getShareMedia() == ShareMedia.FACEBOOK) {
            // Every target except WEIXIN_CIRCLE reports under the same share_to_weixin_qq action,
            // so only shareTarget tells them apart.
            shareAction = "share_to_weixin_qq";
            shareTarget = "facebook";
            shareToFacebook(shareData);
        } else if (item.getShareMedia() == ShareMedia.WHATSAPP) {
            shareAction = "share_to_weixin_qq";
            shareTarget = "whatsapp";
            shareToWhatsapp(shareData);
        } else if (item.getShareMedia() == ShareMedia.INS) {
            shareAction = "share_to_weixin_qq";
            shareTarget = "instagram";
            shareToInstagramStart(shareData);
        } else if (item.getShareMedia() == ShareMedia.MESSENGER) {
            shareAction = "share_to_weixin_qq";
            shareTarget = "messenger";
            shareToMessenger(shareData);
        }

        // 关闭页面
        finish();
    }

    /**
     * LINK, FRIENDS and FAMILY never fetch a share code, so the link is copied exactly as it
     * stands now. FRIENDS hands shareReport to the request as its callback, while FAMILY reports
     * at once.
     */
    public final void dispatchShare(ShareItem item) {
        if (item.getShareMedia() == ShareMedia.LINK) {
            String link = shareData.getLink();
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard service can be null; then nothing is copied and no toast is shown, but
            // the page still closes.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, link));
                ToastUtils.enqueueResId(R.string.str_copied);
            }

            finish();
        } else if (item.getShareMedia() == ShareMedia.FRIENDS) {
            shareAction = "friend";
            shareTarget = "game_friend";

            // The callback is this activity's shareReport, so whenever the request's handler calls
            // it, the report uses the action and target set just above.
            EventBus.getDefault().post(new ShareRequest(item.getShareMedia())
                    .setCallback(this::shareReport));

            finish();
        } else if (item.getShareMedia() == ShareMedia.FAMILY) {
            shareAction = "family_invite";
            shareTarget = "family";
            EventBus.getDefault().post(new ShareRequest(item.getShareMedia()));
            shareReport();
            finish();
        } else {
            // 获取分享链接
            AtomicReference<String> result = new AtomicReference<>(shareData.getLink());
            // The link sits in an AtomicReference so that the fetch callback and onShareCodeResult
            // can replace it after the code arrives. The report type and token passed to the fetch
            // are the same ones that shareReport sends.
            shareData.getIcon();
            // 获取分享码后再分享
            ShareApi.fetchShareCode(shareData.getReportType(),
                    shareData.getToken(), (shareCodeBean, e) ->
                            postShareCodeResult(result, item, shareCodeBean, e));
        }
    }

    /**
     * Must run after setContentView, since it looks up the preview, root and recycler views.
     */
    public final void init() {
        wxApi = WXAPIFactory.createWXAPI(this, ShareCache.WECHAT_APP_ID, false);
        //处理intent
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                shareData = (ShareData) bundle.getSerializable("PARAMS_SHARE_DATA");
            }
        }

        // Missing extras fall back to an empty ShareData with the WeChat credential as its token
        // and app() applied, so all later code can treat shareData as non-null.
        if (shareData == null) {
            shareData = ShareData.empty().setToken(ShareCache.WECHAT_CREDENTIAL).app();
        }

        previewView = findViewById(R.id.iv_preview);

        rootView = findViewById(R.id.root);
        rootView.setOnClickListener(this::onRootClicked);

        // recycler view
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Four columns. The 7 fixed targets plus both optional items make 9, laid out in rows of
        // 4, 4 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        List<ShareItem> pairList = new ArrayList<>();

        // The optional items are added first, so when they are shown they take the leading grid
        // cells.
        if (shareData.showFriend()) {
            pairList.add(new ShareItem(R.mipmap.icon_friends, R.string.share_friends, ShareMedia.FRIENDS));
        }

        if (shareData.isShowFM()) {
            pairList.add(new ShareItem(R.mipmap.icon_family, R.string.share_family, ShareMedia.FAMILY));
        }

        pairList.add(new ShareItem(R.mipmap.icon_wechat, R.string.share_we_chat, ShareMedia.WEIXIN));
        pairList.add(new ShareItem(R.mipmap.icon_moments, R.string.share_moments, ShareMedia.WEIXIN_CIRCLE));
        pairList.add(new ShareItem(R.mipmap.icon_facebook, R.string.share_facebook, ShareMedia.FACEBOOK));
        pairList.add(new ShareItem(R.mipmap.icon_whatsapp, R.string.share_whatsapp, ShareMedia.WHATSAPP));
        pairList.add(new ShareItem(R.mipmap.icon_instragram, R.string.share_ins, ShareMedia.INS));
        pairList.add(new ShareItem(R.mipmap.icon_messenger, R.string.share_messenger, ShareMedia.MESSENGER));
        pairList.add(new ShareItem(R.mipmap.icon_copy_link, R.string.share_link, ShareMedia.LINK));

        ShareAdapter adapter = new ShareAdapter(pairList);
        adapter.setListener(this::handleItemClick);
        recyclerView.setAdapter(adapter);

        //获取传进来的view
        if (shareData.isView()) {
            // For a view share, the view stored in ShareCache under the data's type is drawn into
            // a bitmap now and stored back under the same type, where the share methods read it.
            View shareView = ShareCache.takeView(shareData.getType());
            if (shareView != null) {
                Bitmap bitmap = createBitmap(shareView);
                ShareCache.putBitmap(shareData.getType(), bitmap);
            } else {
                Logger2.debug(TAG, "share view but view is null");
            }
        }

        // Preview applies only to image or view data. The bitmap is put back under the same type
        // afterwards because the image share methods read it again with takeBitmap.
        if (shareData.isPreview() && (shareData.isImg() || shareData.isView())) {
            Bitmap bitmap = ShareCache.takeBitmap(shareData.getType());
            showPreview(bitmap);
            ShareCache.putBitmap(shareData.getType(), bitmap);
        }

        //change color
        String color = shareData.getColor();
        // Color.parseColor throws IllegalArgumentException on an unrecognized string, and the
        // catch then keeps the current background.
        if (!TextUtils.isEmpty(color)) {
            try {
                setRootBackground(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info("onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);

        try {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger2.error("UMShareAPI onActivityResult error: " + e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Lays the content under the status bar and makes the bar transparent, on API 21 and above
        // where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Registered before init and unregistered in onDestroy, so the two @Subscribe handlers can
        // close the page only while it is alive.
        EventBus.getDefault().register(this);

        init();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Draws the view at its current width and height. Bitmap.createBitmap throws for a width or
     * height of zero, which is what a view that was never laid out reports.
     */
    public Bitmap createBitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Also dims the background with a fixed grey. A color from ShareData, applied later in init,
     * replaces this grey.
     */
    public final void showPreview(Bitmap bitmap) {
        previewView.setImageBitmap(bitmap);
        previewView.setVisibility(View.VISIBLE);
        setRootBackground(Color.parseColor("#66666666"));
    }

    public final void setRootBackground(int color) {
        rootView.setBackgroundColor(color);
    }


    //----------分享----------------//

    ///////////////////微信///////////////////////////
    public final void shareToWeixin(ShareData shareData, int scene) {
        // Image or view data goes out as a picture, anything else as a web page. shareReport runs
        // as soon as the request is sent, without waiting for a result from WeChat.
        if (shareData.isImg() || shareData.isView()) {
            shareWeixinImage(shareData, scene);
        } else {
            shareWeixinLink(shareData, scene);
        }

        shareReport();
    }

    //微信分享图片
    public void shareWeixinImage(ShareData shareData, int scene) {
        // With no bitmap, falls back to the link share so the call still sends something.
        Bitmap bitmap = ShareCache.takeBitmap(shareData.getType());
        Logger2.debug(TAG, "shareWXImg, bitmap: " + bitmap);
        if (bitmap == null) {
            shareWeixinLink(shareData, scene);
            return;
        }

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The full image goes in imageObject and a THUMB_SIZE square copy becomes thumbData. The
        // aspect ratio is not kept, so a 300×600 image gives a squashed 150×150 thumbnail.
        Bitmap thumpBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        msg.thumbData = ThumbnailCompressor.compress(thumpBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Builds the transaction tag from the type plus the current millisecond count.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        // A false result from sendReq only shows a toast; the report below and the caller's
        // shareReport still run.
        boolean result = wxApi.sendReq(req);
        if (!result) {
            ToastUtils.enqueueResId(R.string.share_error);
        }

        // report
        report("share_to_wxwall", ShareCache.TYPE_SHARE_IMG);
    }

    //微信分享链接
    public void shareWeixinLink(ShareData shareData, int scene) {
        Logger2.debug(TAG, "shareWXLink: " + shareData);

        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = shareData.getLink();
        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        msg.title = shareData.getTitle();
        msg.description = shareData.getMessage();
        // The link thumbnail always comes from the app's ic_share resource, not from the shared
        // content.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_share);
        Bitmap thumpBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = ThumbnailCompressor.compress(thumpBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        boolean result = wxApi.sendReq(req);
        if (!result) {
            ToastUtils.enqueueResId(R.string.share_error);
        }

        // report
        report("share_to_wxwall", ShareCache.TYPE_SHARE_LINK);
    }

    // facebook分享
    public final void shareToFacebook(ShareData shareData) {
        // Unlike the WeChat path, nothing calls shareReport here; for Facebook it is sent only
        // from the dialog's onSuccess callback.
        if (shareData.isImg() || shareData.isView()) {
            shareFacebookImage(shareData);
        } else {
            shareFacebookLink(shareData);
        }

    }

    public final void shareFacebookImage(ShareData shareData) {
        // With no bitmap, falls back to the link share, as the WeChat image path does.
        Bitmap bitmap = ShareCache.takeBitmap(shareData.getType());
        Logger2.debug(TAG, "shareFBImg, bitmap: " + bitmap);
        if (bitmap == null) {
            shareFacebookLink(shareData);
            return;
        }

        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent photoContent =
                new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

        doFBShare(photoContent);

        // report
        report("share_to_weixin_qq", ShareCache.TYPE_SHARE_IMG);
    }

    public final void shareFacebookLink(ShareData shareData) {
        ShareLinkContent shareLinkContent =
                new ShareLinkContent.Builder()
                        .setContentTitle(shareData.getTitle())
                        .setContentDescription(shareData.getMessage())
                        .setContentUrl(Uri.parse(shareData.getLink()))
                        .build();

        doFBShare(shareLinkContent);
        // report
        report("share_to_weixin_qq", ShareCache.TYPE_SHARE_LINK);
    }

    /**
     * Creates the CallbackManager once and reuses it, so onActivityResult forwards to the manager
     * this dialog registered with.
     */
    public final void doFBShare(ShareContent shareContent) {
        ShareDialog shareDialog = new ShareDialog(this);

        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger2.info(TAG, "onSuccess");
                // Only success sends shareReport; cancel and error just close the page.
                callReport(ShareActivity.this);
                callFinishShare(ShareActivity.this);
            }

            @Override
            public void onCancel() {
                Logger2.info(TAG, "onCancel");
                callFinishShare(ShareActivity.this);
            }

            @Override
            public void onError(FacebookException error) {
                Logger2.info(TAG, "onError" + error.toString());
                callFinishShare(ShareActivity.this);
            }
        });

        shareDialog.show(shareContent);

    }

    // whatsapp分享
    public final void shareToWhatsapp(ShareData shareData) {

        //是否安装了whatsapp
        if (!checkInstall("share_through_whatsapp")) {
            // When the check fails, checkInstall has already shown the error toast, and nothing is
            // sent or reported.
            shareData.getMessage();
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        // The title is added only when it is non-empty, and the shared text is the link alone, not
        // the message.
        if (!TextUtils.isEmpty(shareData.getTitle())) {
            intent.putExtra(Intent.EXTRA_TITLE, shareData.getTitle());
        }

        intent.putExtra(Intent.EXTRA_TEXT, shareData.getLink());
        intent.setType("text/*");
        intent.setPackage("com.whatsapp");


        // The intent is pinned to one package, so it opens that app directly with no chooser. Both
        // reports below are sent as soon as it starts, whether or not the user finishes the share
        // there.
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);

        // report
        shareReport();
        report("share_to_weixin_qq", ShareCache.TYPE_SHARE_LINK);
    }

    //Messenger分享
    public final void shareToMessenger(ShareData shareData) {

        if (!checkInstall("share_through_messenger")) {
            return;
        }

        // Unlike the WhatsApp path, a failure to start the intent (for example
        // ActivityNotFoundException) is caught and printed, and reporting still runs.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(shareData.getTitle())) {
                intent.putExtra(Intent.EXTRA_TITLE, shareData.getTitle());
            }
            intent.putExtra(Intent.EXTRA_TEXT, shareData.getLink());
            intent.setType("text/*");
            intent.setPackage("com.facebook.orca");
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //report
        shareReport();
        report("share_to_weixin_qq", ShareCache.TYPE_SHARE_LINK);
    }


    //Instagram分享
    public final void shareToInstagramStart(ShareData shareData) {
        // The share goes on only after WRITE_EXTERNAL_STORAGE is granted. A denial is only logged,
        // and nothing is reported.
        if (!checkInstall("share_through_instagram")) {
            return;
        }
        Runnable runnable = () -> shareToInstagram(shareData);
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(success -> {
            runIfPermitted(runnable, success);
        });
    }

    /**
     * Builds an intent aimed at Instagram for an image. The PNG is written on a background thread,
     * and the activity is started back on the main thread.
     */
    private void shareToInstagram(ShareData shareData) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage("com.instagram.android");

        AsyncExecutor.runInBackground(() -> saveAndShareImage(shareData, intent));
    }

    private void saveAndShareImage(ShareData shareData, Intent intent) {

        // The file name is fixed, so each Instagram share writes to the same share_page.png in the
        // share storage directory.
        String dataStorageDir = StorageToolKit.getStoragePath(this, "share");
        File imageFile = new File(dataStorageDir, "share_page.png");
        if (imageFile.exists()) {
            imageFile.deleteOnExit();
        }

        // A null bitmap is only logged and the share continues with whatever file exists, while a
        // write failure stops the share. PNG is lossless, so the quality value of 100 has no
        // effect.
        Bitmap bitmap = ShareCache.takeBitmap(shareData.getType());
        if (bitmap != null) {
            try (BufferedOutputStream bs = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            Log.e(TAG, "get bitmap is null, type is " + shareData.getType());
        }

        // 回到主线程分享照片
        AsyncExecutor.runOnMainThread(() -> shareFileToIntent(imageFile, intent));
    }

    private void shareFileToIntent(File imageFile, Intent intent) {

        // The authority must match a FileProvider declared in the manifest, and that provider's
        // paths must cover the storage directory; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this,
                "en.cybemex.werewolf.provider", imageFile);

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
        shareReport();
        report("share_to_weixin_qq", ShareCache.TYPE_SHARE_IMG);
    }
    //----------分享----------------//

    //////////// util /////////////////

    public final String buildTransaction(String type) {
        // For example, "img" followed by the current millisecond count; a null type gives just the
        // digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Shows the share error toast itself when the check fails, so callers only need to return.
     */
    public final boolean checkInstall(String packageName) {
        boolean isInstalled = PackageInstallChecker.isInstalled(this, packageName);
        if (!isInstalled) {
            ToastUtils.enqueueResId(R.string.share_error);
        }
        return isInstalled;
    }

    /**
     * Static bridge that the anonymous Facebook callback uses to reach this activity's
     * shareReport.
     */
    public static void callReport(ShareActivity activity) {
        activity.shareReport();
    }

    /**
     * Static bridge that the anonymous Facebook callback uses to close the page.
     */
    public static void callFinishShare(ShareActivity activity) {
        activity.onShareFinish();
    }

    /**
     * Unboxes granted, so a null Boolean would throw NullPointerException.
     */
    public static void runIfPermitted(Runnable runnable, Boolean granted) {
        if (granted) {
            runnable.run();
        } else {
            Log.e(TAG, "request permissions failed");
        }
    }

    /**
     * For example, base "base" and code "abc" give "base&code=abc".
     */
    public final String concatUrl(String baseURL, String code) {
        return baseURL + "&code=" + code;
    }

    //report
    public final void shareReport() {
        // Sends the report type, token and share id from shareData together with the current
        // action, code and target fields; any field not yet set goes as null.
        ShareApi.reportShare(shareData.getReportType(), shareAction,
                shareCode, shareData.getToken(),
                shareTarget, shareData.getShareID());

    }

    //------------------------------------------------------------

    /**
     * 关闭分享页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareRequest.ShareStyle event) {
        // Any ShareStyle event posted while the page is registered closes it on the main thread.
        finish();
    }

    /**
     * 分享结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareRequest.ShareResult result) {
        // A ShareResult event closes the page, as the Facebook callbacks do.
        onShareFinish();
    }

    /**
     * Common close path for the result event and the Facebook callbacks.
     */
    public final void onShareFinish() {
        finish();
    }


    /**
     * 分享上报
     */
    public final void report(String action, String type) {
        // Separate from shareReport: this sends an action and a link-or-image type to ReportRobot
        // instead of to ShareApi.
        ReportRobot.robot.reportShare(action, type);
    }


    /**
     * Logs a fixed marker, returns early on a null intent and otherwise starts the activity. Every
     * external-app share in this class goes through it.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    /**
     * Same as the Activity variant, but for the Context passed to start.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
