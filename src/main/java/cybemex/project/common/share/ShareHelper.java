/*
 * Gathers the parameters for one share action and prepares what a channel handler needs. share()
 * copies values from a ShareBridgeData into public fields, may swap in the square content from
 * PublicShareManager, may render a screenshot bitmap, and then picks a local icon bitmap. If the
 * data carries a remote icon URL, onShareChannel runs only after the download result is posted to
 * the UI thread; otherwise it runs at once. The fields persist between calls, so anything a later
 * share() does not set keeps its earlier value. requestPermissions and withStoragePermission turn
 * an RxPermissions result into one of two runnables, and doShare reports a finished share.
 */
package cybemex.project.common.share;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.R;
import com.garteria.ImageUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import app.resources.ShareIconRes;

import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;

import app.util4.PackageInstallChecker;

import app.schedulers.AndroidSchedulers;

import api.ApiManager;

import screenshot.ShareImageUtils;

public class ShareHelper {

    public static final String TAG = "RNShareHelper";

    public String musicUrl = "";

    /**
     * Created once per helper, from the activity given to the constructor.
     */
    public final RxPermissions permissions;

    public String sharePath;

    public String shareType; //分享类型
    public String childType;
    public String jumpType;   //分享跳转类型
    public String shareChannel;
    public String linkUrl;//跳转链接
    public String shareMessage;
    public String shareUrl;
    public String shareTitle;
    public Bitmap shareIconBitmap;
    public String shareSource;
    /**
     * Replaced only when PublicShareManager has square content, so otherwise a bean from an
     * earlier share() stays in use.
     */
    public PublicShareCase.ShareBean shareBean;
    /**
     * Set only on the screenshot path in share(); other calls leave an earlier bitmap in place.
     */
    public Bitmap screenBitmap;//截屏


    public final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        this.permissions = new RxPermissions(activity);
    }

    public final boolean isAppInstalled(String packageName) {
        return PackageInstallChecker.isInstalled(activity.getApplicationContext(), packageName);
    }

    /**
     * 是否来自小游戏分享
     *
     * @return true：是 false否
     */
    public final boolean isFromMiniGame() {
        // TextUtils.equals returns false when shareSource is null, so before share() runs this is
        // never a mini-game share.
        return TextUtils.equals("from_miniGame", shareSource);
    }


    /**
     * 请求权限
     */
    public final void requestPermissions(final Runnable granted, final Runnable denied, String... permissions) {
        // Both subscribeOn and observeOn use the AndroidSchedulers scheduler, so granted or denied
        // runs on that scheduler's thread, not on the caller's.
        this.permissions
                .request(permissions)
                .onBackpressureBuffer(500)
                .subscribeOn(AndroidSchedulers.getScheduler())
                .observeOn(AndroidSchedulers.getScheduler())
                .subscribe((ok) -> runByGrant(granted, denied, ok));
    }

    /**
     * ok is unboxed, so it must be non-null; only the runnable for the chosen branch is run.
     */
    public static void runByGrant(Runnable granted, Runnable denied, Boolean ok) {
        if (ok) {
            granted.run();
        } else {
            denied.run();
        }
    }

    /**
     * 弹出存储卡权限申请
     */
    public final void withStoragePermission(final Runnable granted) {
        requestPermissions(granted, ShareHelper::showStoragePermissionError, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void showStoragePermissionError() {
        ToastUtils.enqueueResId(R.string.permission_read_store_error);
    }

    /**
     * 包装参数
     */
    public void share(ShareBridgeData data, View content) {
        //  1. 设置分享渠道
        shareChannel = data.share_channel;
        shareSource = data.share_source;
        shareType = data.share_type;
        shareMessage = data.message;
        shareTitle = data.title;
        shareUrl = data.url;
        linkUrl = data.url;
        musicUrl = data.musicDataUrl;
        childType = data.child_type;
        PublicShareCase.ShareBean squareShareContent = PublicShareManager.INSTANCE.getSquareShareContent();
        if (squareShareContent != null) {
            shareBean = squareShareContent;
        }
        if (shareBean != null) {
            // The bean is rewritten in place before jumpType is copied, so jumpType is never
            // "pics" when a bean is present.
            if (TextUtils.equals("pics", shareBean.jump_type)) {
                shareBean.jump_type = "link";
            }
            //生成截屏图片
            if (shareBean.isShareScreen(shareChannel)) {
                ShareBridgeData.MeasureData measureData = data.measureData;
                if (measureData != null) {
                    PublicShareCase.ShareBean.ScreenShare screen = shareBean.jump_screen;
                    if (screen != null) {
                        screen.link = shareUrl;
                        screenBitmap = ShareImageUtils.INSTANCE.buildShareImage(content, screen, true, measureData.height, measureData.pageY);
                    }
                }
            }
            // Left unchanged when there is no bean.
            jumpType = shareBean.jump_type;
        }


        //2. 初始化分享图标
        int resId = ShareIconRes.defaultIcon;
        if (isFromMiniGame()) {
            resId = R.mipmap.ico_share_web_custom;
        }
        // 单独设置分享 icon
        if (data.shareIconId > 0) {
            resId = data.shareIconId;
        }
        shareIconBitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        //3. 获取分享头像
        String remoteIconUrl = data.shareIcon;
        // The local bitmap stays as the fallback until the remote one arrives.
        if (!TextUtils.isEmpty(remoteIconUrl)) {
            ImageUtils.loadUrlBitmapAsync(
                    activity.getApplicationContext(),
                    remoteIconUrl,
                    this::onIconDownloaded
            );
        } else {
            onShareChannel(shareChannel);
        }
    }


    public final void onShareChannel(String channel) {
    }


    /**
     * 处理头像异步回调
     */
    private void onIconDownloaded(Bitmap bitmap) {
        // Re-posted through UiThread2 so the icon swap and onShareChannel run there, not on the
        // loader's callback thread.
        UiThread2.post(() -> applyIconAndShare(bitmap));
    }

    private void applyIconAndShare(Bitmap bitmap) {
        // On a null bitmap the local icon is kept and the share still proceeds.
        if (bitmap != null) {
            shareIconBitmap = bitmap;
        }
        onShareChannel(shareChannel);
    }

    /**
     * 任务上报
     *
     * @param source 分享来源
     * @param key    分享任务id
     */
    public final void doShare(String source, String key) {
        int count = 1; //默认为1次
        // Mini-game shares are reported through doTask and all others through
        // shareTask. Both pass sharePath, which share() does not set.
        if (isFromMiniGame()) {
            ApiManager.doTask(source, key, count, null, true, sharePath);
        } else {
            ApiManager.shareTask(source, count, key, sharePath);
        }
    }

}
