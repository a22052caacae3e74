/*
 * Runs one share flow from start to finish for a ShareBridgeData passed in the launching intent.
 * dispatchShareOrigin sends the data to a setup method chosen by its origin string. Each setup
 * method fills the shared fields (title, text, URL, icon URL, jump type, configured share bean and
 * flags) and usually opens a dialog that lists the platforms. Picking a platform checks that the
 * app is installed and that storage permission is granted, then calls shareToPlatform. That method
 * asks the server for a share code, rewrites the URL, loads the icon and hands the result to
 * shareContent, which picks the Umeng media type. Every result reaching shareListener ends with
 * finish(), which releases dialogs, the load task and the EventBus registration.
 */
package en.cybemex.werewolf.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.sytarex.support.AppStateListener;
import cn.sytarex.support.ShareAvailabilityChecker;

import com.garteria.ImageLoader;
import com.garteria.FileUtils2;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import app.toolkit.HttpUtils;
import com.garteria.g0_2;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.URLManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import screenshot.ScreenshotHelper;

import en.cybemex.werewolf.R;

import events.AppGotoEvent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import cybemex.project.ChannelConfig;
import cybemex.project.JsonUtils;
import cybemex.project.MainApplication;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.dialog.EnterLoadingDialog;
import cybemex.project.common.dialog.ShareDialog;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.share.PictureShareActivity;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.ShareEvents;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.ImageUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ShareDialogAdapter;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.dialog.ShareImageDialog;
import com.cybemex.lib_share.bean.ShareCodeBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.room.event.RoomEvents;

/**
 * A transient screen: it never renders its own content, only dialogs, and it ends itself after any
 * share result or dialog dismissal.
 */
public class ShareUtilsActivity extends SafeActivity {

    private final static String TAG = "ShareUtilsActivity";

    /**
     * cachedBitmap is the thumbnail source: onShareCodeResult resets it to the bundled app icon,
     * and shareContent replaces it when the remote icon loads. screenBitmap is only assigned by
     * the JS "screen" branch, from a web view capture.
     */
    private Bitmap iconBitmap, screenBitmap, cachedBitmap;
    /**
     * Records the platform picked last; the image-share paths and shareImageFile read this field
     * instead of a parameter.
     */
    private SHARE_MEDIA shareMedia;
    private ShareDialog shareDialog;
    /**
     * Only shareOnlyImage creates this; releaseResources cancels it while it is running.
     */
    private AsyncTask<ShareBridgeData, Integer, Bitmap> loadTask;
    private EnterLoadingDialog loadingDialog;
    /**
     * shareChannel is the platform key ("qq", "weixin", "line" and so on), used to look up
     * jump_config, to request the share code and to notify JS; it must be set before
     * shareToPlatform runs. shareCode stays null unless the server returns a code without a URL.
     */
    private String shareCode, shareFrom, shareUrl, shareText, shareTitle, shareChannel, jumpType;
    /**
     * Server-configured share case; it stays null for the square, JS, voice and image-only
     * origins, so the branches that read it depend on which setup method ran.
     */
    private PublicShareCase.ShareBean shareContent;
    /**
     * Set only by the mini-game path; it becomes the report source unless rnShareDataType is set.
     */
    private String sharePageSource = "";
    private int shareIconId = -1;
    private String shareIconUrl = "";
    private String shareType = "";
    /**
     * When true, reportShareResult uses the mini-game report endpoint instead of the general one.
     */
    private boolean isMiniGameShare = false;
    /**
     * Selects the JS media branch in shareContent and makes a successful share notify JS and RN.
     */
    private boolean isJsShare = false;
    private String shareImageUrl = "";
    private String shareVideoUrl = "";
    private String shareMusicUrl = "";
    /**
     * Set by shareFromApp when the caller names a share data type; a successful share then reports
     * "from_" plus this value as its source, and the field is cleared afterwards.
     */
    public String rnShareDataType = "";

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Registers with EventBus before dispatching, so finish events posted during setup already
     * reach this activity. If the extra is missing, is not a ShareBridgeData or a setup method
     * throws, the exception is printed and the activity stays open with nothing shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarColor(this, android.R.color.transparent);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                ShareBridgeData data = (ShareBridgeData) intent.getSerializableExtra("data");
                if (data != null) {
                    dispatchShareOrigin(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters here as well, because onDestroy can be reached without going through
        // finish().
        EventBus.getDefault().unregister(this);
        ShareBridgeData.clearShareScreen();
        TransportHelper.getTransport("web_view");
        super.onDestroy();
    }

    /**
     * Leaving for another app screen always closes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent e) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates a new dialog on each call, so dismissLoadingDialog only reaches the one created
     * last.
     */
    @Override
    protected void showLoading() {
        loadingDialog = new EnterLoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * Records the origin tag and clears the JS flag; this method opens no dialog.
     */
    public void shareFromVoice(ShareBridgeData data) {
        shareFrom = "from_room_voice";
        isJsShare = false;
    }

    /**
     * Copies the caller's texts and URLs as they are, with no server-configured content. When an
     * icon URL is given, the dialog only opens in the load callback; the loaded bitmap is not
     * kept, because onShareIconLoaded ignores it.
     */
    @SuppressLint("StaticFieldLeak")
    public void shareFromSquare(ShareBridgeData data) {
        shareFrom = "from_square";
        ShareMedia.getShareMedia().setType("share");
        shareText = data.message;
        shareTitle = data.title;
        shareUrl = data.url;
        shareIconId = data.shareIconId;
        shareIconUrl = data.shareIcon;
        shareMusicUrl = data.musicDataUrl;
        isJsShare = false;
        jumpType = "link";
        if (!TextUtils.isEmpty(shareIconUrl)) {
            ImageLoader.loadImage(getApplicationContext(), shareIconUrl, (bitmap) -> onShareIconLoaded(bitmap));
        } else {
            showShareDialog();
        }
    }

    /**
     * Shares one picture through ShareImageDialog rather than through the platform list. The
     * bitmap is loaded off the UI thread, and onPostExecute runs back on it.
     */
    @SuppressLint("StaticFieldLeak")
    public void shareOnlyImage(ShareBridgeData shareData) {
        jumpType = "link";
        shareFrom = "from_dress";
        isJsShare = false;
        loadTask = new AsyncTask<ShareBridgeData, Integer, Bitmap>() {

            @Override
            protected Bitmap doInBackground(ShareBridgeData... params) {
                ShareBridgeData data = params[0];
                // The outer shareData is checked while the inner data is used; both are the same
                // object because execute receives shareData.
                if (shareData != null) {
                    // data.url is used both as a local file path and as a fetch URL. A file
                    // already at that path is decoded as it is, so the watermark is only added
                    // when the bytes are first fetched.
                    byte[] fileData = FileUtils2.readBytes(data.url);
                    if (fileData == null) {
                        byte[] data1 = HttpUtils.fetchBytes(data.url);
                        if (data1 != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data1, 0, data1.length);
                            bitmap = ImageUtils.decorateBitmapByWatermark(bitmap, ChannelConfig.watermarkPrimary, ChannelConfig.watermarkSecondary);
                            byte[] userDateVersion = ImageUtils.bitmapToByteArray(bitmap);
                            // Writes the watermarked bitmap back to the same path, so the next
                            // call takes the file branch and does not stamp the image twice.
                            FileUtils2.writeBytes(data.url, userDateVersion);
                            return bitmap;
                        }
                        return null;
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
                        Logger.log(TAG, "bitmap size: " + bitmap.getByteCount());
                        return bitmap;
                    }
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // On success only the loading dialog is closed and the image dialog takes over. A
                // null result ends the activity through dismissShareAndFinish, whose finish() also
                // closes the loading dialog.
                if (result != null) {
                    dismissLoadingDialog();
                    new ShareImageDialog(ShareUtilsActivity.this, result).show();
                } else {
                    dismissShareAndFinish();
                }
            }
        };
        showLoading();
        Logger.log(TAG, "bitmap: shareOnlyImage");
        loadTask.execute(shareData);
    }

    /**
     * The generic app share: a random localized title and message, a default landing URL, then any
     * server-configured case overrides them.
     */
    public void shareFromApp(ShareBridgeData data) {
        shareFrom = "from_app";
        ShareMedia.getShareMedia().setType("share");
        String[] messageArray = MainApplication.getInstance().getResources().getStringArray(R.array.share_message_from_setting);
        String[] titleArray = MainApplication.getInstance().getResources().getStringArray(R.array.share_title);
        // Picks one index for both arrays, so messageArray needs at least as many entries as
        // titleArray. With 5 titles, Math.random()*4 rounds to 0 through 4, and 0 and 4 come up
        // half as often as the middle values.
        int index = (int) Math.round(Math.random() * (titleArray.length - 1));
        String message = messageArray[index];
        String title = titleArray[index];
        String defaultUrl = URLManager.GetDefaultURL() + "/share?channel=" + AppStateListener.getChannel(MainApplication.getInstance());

        shareText = message;
        shareTitle = title;
        shareUrl = TextUtils.isEmpty(data.url) ? defaultUrl : data.url;
        PublicShareManager shareManager = PublicShareManager.INSTANCE;
        PublicShareCase.ShareBean shareBean = shareManager.getAppShareContent();
        // A named data type swaps the default app case for a type-specific one. If that lookup
        // returns null, the random texts and default URL stay, but the type is still recorded for
        // reporting.
        if (!TextUtils.isEmpty(data.rnShareDataType)) {
            shareBean = shareManager.getShareContent(data.rnShareDataType);
            rnShareDataType = data.rnShareDataType;
        }
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            String localeTitle = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(localeTitle)) {
                shareTitle = localeTitle;
            }
            String localeContent = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(localeContent)) {
                shareText = localeContent;
            }
            // The parameters are appended with no separator, so the configured link must already
            // end in "?" or "&"; a link ending in "?" becomes link plus
            // "channel=<channel>&caseid=<id>&uid=<uid>".
            if (!TextUtils.isEmpty(shareBean.link)) {
                String param = String.format("channel=%s&caseid=%s&uid=%s",
                        AppStateListener.getChannel(ShareUtilsActivity.this), shareBean.share_case_id,
                        GlobalUserState.getGlobalState().getUserUid());
                shareUrl = shareBean.link + param;
            }
            shareIconUrl = shareBean.share_icon;
        }
        // This only sets the value seen before a platform is chosen; when shareContent is set,
        // shareToPlatform replaces jumpType with the per-channel value from jump_config.
        if ("screen".equals(jumpType)) {
            jumpType = "link";
        }
        isJsShare = false;
        showShareDialog();
    }

    /**
     * The room invitation share. It returns before showing anything when userName is empty or
     * cannot be URL-encoded, and the activity then stays open.
     */
    public void shareFromRoomGame(ShareBridgeData data) {
        shareFrom = "from_room_game";
        if (TextUtils.isEmpty(data.userName)) {
            return;
        }
        // The "invite" type later makes shareListener report the task as "invite" instead of
        // "share_to_weixin_qq".
        ShareMedia.getShareMedia().setType("invite");
        StringBuilder builder = new StringBuilder();
        String userName;
        try {
            userName = URLEncoder.encode(data.userName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Builds the invite fallback URL from the room id, the encoded inviter name and the
        // channel; the password is appended unencoded and only when it is present.
        builder.append(URLManager.GetDefaultURL() + "/invite"
                + "?id=" + data.roomId + "&inviter=" + userName + "&channel=" + AppStateListener.getChannel(ShareUtilsActivity.this));
        if (!TextUtils.isEmpty(data.password)) {
            builder.append("&password=" + data.password);
        }
        String[] messageArray = MainApplication.getInstance().getResources().getStringArray(R.array.share_message_from_game);
        String[] titleArray = MainApplication.getInstance().getResources().getStringArray(R.array.share_game_title);
        int index = (int) Math.round(Math.random() * (titleArray.length - 1));
        String title = titleArray[index];
        // Each message template takes two %s values: the room id and a password fragment, which is
        // empty unless a password exists.
        String message = String.format(messageArray[index], data.roomId, "");
        if (!TextUtils.isEmpty(data.password)) {
            String psw = MessageUtils.getString(R.string.str_psw, data.password);
            message = String.format(messageArray[index], data.roomId, psw);
        }
        shareText = message;
        shareTitle = title;
        shareUrl = TextUtils.isEmpty(data.url) ? builder.toString() : data.url;

        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getGameRoomShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            String localeTitle = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(localeTitle)) {
                shareTitle = localeTitle;
            }
            String localeContent = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(localeContent)) {
                // Without a password, this pattern deletes the text from the earliest whitespace
                // run that can reach "$password" on the same line through the last "$password",
                // removing the password part of the template.
                String contentNoPsw = "(\\s+)(.*)(\\$password)";
                try {
                    if (!TextUtils.isEmpty(data.password)) {
                        shareText = localeContent.replace("$roomid", data.roomId)
                                .replace("$password", data.password);
                    } else {
                        shareText = localeContent.replace("$roomid", data.roomId)
                                .replaceAll(contentNoPsw, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(shareBean.link)) {
                // Every value goes in through %s, so a missing password or user name becomes the
                // text "null" in the query.
                String param = String.format("channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s",
                        AppStateListener.getChannel(ShareUtilsActivity.this),
                        data.roomId, data.password, userName, shareBean.share_case_id,
                        GlobalUserState.getGlobalState().getUserUid());
                shareUrl = shareBean.link + param;
            }
            shareIconUrl = shareBean.share_icon;
        }
        isJsShare = false;
        showShareDialog();
    }

    /**
     * Takes all content from the web page. share_type later chooses picture, audio, video,
     * screenshot or link media in shareContent. It also sets the global ChannelConfig.isJsShare
     * flag, which no path in this class clears.
     */
    @SuppressLint("StaticFieldLeak")
    public void shareFromJs(ShareBridgeData data) {
        ChannelConfig.isJsShare = true;
        ShareMedia.getShareMedia().setType("share");
        shareTitle = data.title;
        shareText = data.message;
        shareUrl = data.url;
        shareIconUrl = data.shareIcon;
        jumpType = "link";
        shareFrom = "from_js";
        // The page can replace the default "from_js" origin tag that is sent with the share-code
        // request.
        if (!TextUtils.isEmpty(data.share_from)) {
            shareFrom = data.share_from;
        }
        shareType = data.share_type;
        shareImageUrl = data.image;
        shareMusicUrl = data.musicDataUrl;
        shareVideoUrl = data.videoDataUrl;
        isJsShare = true;
        showShareDialog();
    }

    @SuppressLint("StaticFieldLeak")
    public void shareFromRn(ShareBridgeData data) {
        // Requests from React Native are ignored here.
    }

    /**
     * A shared mini-game entry point. Server content replaces the caller's texts and URL when
     * configured, and "$mini_game_name" in the title or content is replaced with the name taken
     * from the JSON payload.
     */
    public final void shareFromMiniGame(String title, String url, String content, String type, String source, String json) {
        shareFrom = "from_miniGame";
        if (TextUtils.isEmpty(type)) {
            ShareMedia.getShareMedia().setType("share");
        } else {
            ShareMedia.getShareMedia().setType(type);
        }
        shareText = content;
        shareTitle = title;
        shareUrl = url;

        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getMinigameShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            String miniGameName = "";
            String miniGameType = "";
            // If the JSON is empty or malformed, the name and type stay empty: the placeholder is
            // replaced with nothing and game_type is sent empty.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    miniGameName = jsonObject.optString("name");
                    miniGameType = jsonObject.optString("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String localeTitle = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(localeTitle)) {
                shareTitle = localeTitle;
                if (shareTitle.contains("$mini_game_name")) {
                    try {
                        shareTitle = shareTitle.replace("$mini_game_name", miniGameName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String localeContent = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(localeContent)) {
                shareText = localeContent;
                if (shareText.contains("$mini_game_name")) {
                    try {
                        shareText = shareText.replace("$mini_game_name", miniGameName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // As in the other cases, the configured link must end with its own "?" or "&" before
            // the parameters are appended.
            if (!TextUtils.isEmpty(shareBean.link)) {
                String param = String.format("game_type=%s&caseid=%s&uid=%s",
                        miniGameType, shareBean.share_case_id,
                        GlobalUserState.getGlobalState().getUserUid());
                shareUrl = shareBean.link + param;
            }
            shareIconUrl = shareBean.share_icon;
        }

        this.sharePageSource = source;
        isMiniGameShare = true;
        isJsShare = false;
        // Forced to "link" here, but when a mini-game case is configured, shareToPlatform still
        // replaces it from jump_config.
        jumpType = "link";
        showShareDialog();
        // Set after the dialog is shown, so the global holds the source of the most recent
        // mini-game share.
        ChannelConfig.miniGameShareSource = sharePageSource;
    }

    public void shareFromMiniGameData(ShareBridgeData data) {
        // data.type is passed as the page source, and the share type is always "share".
        shareFromMiniGame(data.title, data.url, data.message, "share", data.type, data.json);
    }

    /**
     * Releases dialogs and the task before the activity begins to close, so no dialog stays
     * attached to a closing window.
     */
    @Override
    public void finish() {
        releaseResources();
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.FinishEvent e) {
        finish();
    }

    /**
     * Downloads the image to a file, then shares it on the last chosen platform; events with no
     * image URL are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvents.ShareImageEvent e) {
        if (e == null || TextUtils.isEmpty(e.imageUrl)) return;
        ImageLoader.downloadFile(this, e.imageUrl, (result) -> {
            shareImageFile(result);
        });
    }

    /**
     * Forwards results to UMShareAPI so platform callbacks can reach shareListener; any Throwable
     * it raises is printed and not rethrown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Can run more than once, through finish() and again around onDestroy; each step checks for
     * null or state first.
     */
    private void releaseResources() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }

        try {
            // Only a running task is cancelled; a pending or finished task is left alone.
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }

        dismissLoadingDialog();
        g0_2.i(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs shareContent and shareMedia already set, because the titles come from the configured
     * case and the platform from the last choice. A null file from the download is ignored.
     */
    private void shareImageFile(File result) {
        if (result == null) return;
        Logger.log(TAG, "get file is: " + result.getAbsolutePath());
        UMImage image = new UMImage(getApplicationContext(), result);//本地文件
        image.setTitle(shareContent.getLocaleTitle());
        image.setDescription(shareContent.getLocaleContent());//描述
        image.setThumb(new UMImage(getApplicationContext(), result));
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(ShareUtilsActivity.this).withMedia(image).setPlatform(shareMedia).setCallback(shareListener).share();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void showShareDialog() {
        // Reuses one dialog instance for the activity. The dialog cannot be cancelled by back or
        // outside touch, so it is closed through a platform choice or the dismiss runnable, which
        // ends the activity through onShareDialogDismissed.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(ShareUtilsActivity.this);
        }
        String title = getString(R.string.title_share);
        shareDialog.addContentView(buildShareListView());
        View titleView = LayoutInflater.from(ShareUtilsActivity.this).
                inflate(R.layout.layout_game_dialog_title, null);
        TextView tvTitle = (TextView) titleView.findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.color_000000));
        shareDialog.addTitleView(titleView);
        shareDialog.setDismissRunnable(() -> {
            ShareUtilsActivity.this.onShareDialogDismissed();
        });
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    private void dismissShareAndFinish() {
        dismissShareDialog();
        finish();
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Availability is decided by ShareAvailabilityChecker from the platform key string.
     */
    private boolean isPlatformInstalled(String platformName) {
        return ShareAvailabilityChecker.isAvailable(this, platformName);
    }

    /**
     * Shows a share error toast when the platform is missing, and the click then does nothing
     * more.
     */
    private boolean checkPlatformInstalled(String platformName) {
        if (isPlatformInstalled(platformName)) {
            return true;
        } else {
            ToastUtils.showMessage(MessageUtils.getString(R.string.share_error));
            return false;
        }
    }

    /**
     * Builds two parallel lists, labels and icons in the same order, with WhatsApp added last only
     * when it is enabled. Clicks are resolved by label resource id, not by position, so the order
     * can change safely as long as both lists change together.
     */
    private View buildShareListView() {
        ArrayList<Integer> stringIds = new ArrayList<>();
        ArrayList<Integer> iconIds = new ArrayList<>();
        stringIds.add(R.string.share_we_chat);
        stringIds.add(R.string.share_moments);
        stringIds.add(R.string.share_qq);
        stringIds.add(R.string.share_facebook);
        stringIds.add(R.string.share_line);

        iconIds.add(R.mipmap.share_through_weixin);
        iconIds.add(R.mipmap.share_through_moments);
        iconIds.add(R.mipmap.share_through_qq);
        iconIds.add(R.mipmap.icon_facebook);
        iconIds.add(R.mipmap.icon_line);

        if (JsonUtils.isWhatsAppEnabled()) {
            stringIds.add(R.string.share_whatsapp);
            iconIds.add(R.mipmap.icon_whatsapp);
        }

        ListView listView = new ListView(ShareUtilsActivity.this);
        listView.setSelector(android.R.color.transparent);
        // The empty footer takes the position just after the last item; onShareItemClick's bounds
        // check against the label list rejects it.
        listView.addFooterView(new View(ShareUtilsActivity.this));
        listView.setFooterDividersEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        ShareDialogAdapter adapter = new ShareDialogAdapter(ShareUtilsActivity.this,
                stringIds, iconIds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onShareItemClick(stringIds, adapter, parent, view, position, id);
        });

        listView.setPadding(ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(8.0F),
                ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(8.0F));
        return listView;
    }

    /**
     * Each of these wrappers sets shareChannel before shareToPlatform reads it; the two WeChat
     * channels are set in their prepare methods instead.
     */
    private void shareToQq() {
        shareChannel = "qq";
        shareToPlatform(SHARE_MEDIA.QQ);
    }

    private void shareToWeixin() {
        shareToPlatform(SHARE_MEDIA.WEIXIN);
    }

    private void shareToWeixinCircle() {
        shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareToFacebook() {
        shareChannel = "facebook";
        shareToPlatform(SHARE_MEDIA.FACEBOOK);
    }

    private void shareToLine() {
        shareChannel = "line";
        shareToPlatform(SHARE_MEDIA.LINE);
    }

    private void shareToWhatsapp() {
        shareChannel = "whatsapp";
        shareToPlatform(SHARE_MEDIA.WHATSAPP);
    }

    /**
     * Applies the room-jump rewrite to shareUrl once per choice, then keeps the working URL in an
     * AtomicReference so the asynchronous callbacks can replace it with a server URL. A channel
     * missing from jump_config leaves jumpType null, which leads to the plain web-link branch in
     * shareContent.
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
        shareUrl = ShareBridgeData.roomJump(shareUrl);
        AtomicReference<String> shareUrlRef = new AtomicReference<>(shareUrl);
        if (shareContent != null) {
            jumpType = shareContent.jump_config.get(shareChannel);
        }
        ApiRequestManager.requestShareCode(shareChannel, shareFrom, (value, e) -> {
            onShareCodeReady(shareUrlRef, shareMedia, value, e);
        });
    }

    /**
     * Always reports a count of 1. shareCode is null unless this choice or an earlier one got a
     * bare code from the server.
     */
    private void reportShareResult(String type, String source) {
        if (isMiniGameShare) {
            ApiRequestManager.reportMiniGameShare(type, source, 1, null, true, shareCode);
        } else {
            ApiRequestManager.reportShare(type, 1, source, shareCode);
        }
    }

    /**
     * Every outcome (success, error or cancel) ends the activity, so each share attempt gets
     * exactly one callback's worth of work.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.trace(TAG, "share-->onStart: " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.trace(TAG, "share-->success: " + platform);
            // The task name depends on the global share type: only the room invite sets "invite";
            // every other flow reports "share_to_weixin_qq".
            String shareType = ShareMedia.getShareMedia().getType();
            String task = "invite";
            if (!TextUtils.equals(shareType, "invite")) {
                task = "share_to_weixin_qq";
            }

            // Web-origin shares tell both the JS bridge and React Native which channel succeeded.
            if (isJsShare) {
                try {
                    JSONObject value = new JSONObject();
                    value.put("channel", shareChannel);
                    UnifiedBridge.Api().SendCommendIntoJS("ACTION_SHARE_SUCCESS", value, true,
                            false, 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UnifiedBridgeHelper.sendShareToRn(ShareUtilsActivity.this.shareChannel);
            }
            // A named app data type takes precedence over the page source, so a settings share
            // with type T reports its source as "from_T".
            if (TextUtils.isEmpty(rnShareDataType)) {
                reportShareResult(task, sharePageSource);
            } else {
                reportShareResult(task, "from_" + rnShareDataType);
            }
            rnShareDataType = "";
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.trace(TAG, "share-->onError: " + t.getMessage());
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.trace(TAG, "share-->cancel");
            finish();
        }
    };

    /**
     * Runs the share step only on a granted permission; a denial shows a toast and leaves the
     * dialog open.
     */
    private static void runIfStoragePermitted(Runnable runnable, Boolean granted) {
        if (granted) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            ToastUtils.showMessageRes(R.string.permission_read_store_error);
        }
    }

    /**
     * The position is checked against the label list before asking the adapter, and the adapter's
     * item is the label resource id. If getItem fails, the id stays 0, matches no branch and the
     * click is ignored.
     */
    private void onShareItemClick(ArrayList<Integer> adapterData, ShareDialogAdapter adapter,
                                  AdapterView<?> parent, View view, int position, long id) {
        boolean isDataSetValid = position >= 0 && position < adapterData.size();
        if (!isDataSetValid) return;
        int vaildPosition = 0;
        try {
            vaildPosition = (Integer) adapter.getItem(position);
        } catch (IndexOutOfBoundsException e) {
            Logger.log(TAG, e.getMessage());
        }
        if (vaildPosition == R.string.share_we_chat) {
            if (checkPlatformInstalled("share_through_weixin")) {
                requestStoragePermission(() -> prepareWeixinShare());
            }
        } else if (vaildPosition == R.string.share_moments) {
            // Moments uses the WeChat availability key, because both go through the same app.
            if (checkPlatformInstalled("share_through_weixin")) {
                requestStoragePermission(() -> prepareWeixinCircleShare());
            }
        } else if (vaildPosition == R.string.share_qq) {
            if (checkPlatformInstalled("share_through_qq")) {
                requestStoragePermission(() -> prepareQqShare());
            }
        } else if (vaildPosition == R.string.share_facebook) {
            if (checkPlatformInstalled("share_through_facebook")) {
                requestStoragePermission(() -> prepareFacebookShare());
            }
        } else if (vaildPosition == R.string.share_line) {
            if (checkPlatformInstalled("share_through_line")) {
                requestStoragePermission(() -> shareToLineDeferred());
            }
        } else if (vaildPosition == R.string.share_whatsapp) {
            if (checkPlatformInstalled("share_through_whatsapp")) {
                requestStoragePermission(() -> shareToWhatsappDeferred());
            }
        }
    }

    /**
     * WeChat and QQ keep the platform dialog open, unlike Facebook, LINE and WhatsApp, which close
     * it before sharing.
     */
    private void prepareWeixinShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
        shareChannel = "weixin";
        ThreadUtils.post(() -> {
            shareToWeixin();
        });
    }

    private void prepareWeixinCircleShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareChannel = "weixin_circle";
        ThreadUtils.post(() -> {
            shareToWeixinCircle();
        });
    }

    private void prepareFacebookShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
        dismissShareDialog();
        ThreadUtils.post(() -> {
            shareToFacebook();
        });
    }

    /**
     * QQ text is limited to 60 characters: a 75-character text becomes its first 57 characters
     * plus "...", exactly 60, while a 60-character text is left as it is.
     */
    private void prepareQqShare() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
        int qqMaxLength = 60;
        int qqContentLength = 57;
        if (!TextUtils.isEmpty(shareText) && shareText.length() > qqMaxLength) {
            shareText = shareText.substring(0, qqContentLength) + "...";
        }
        ThreadUtils.post(() -> {
            shareToQq();
        });
    }

    private void shareToLineDeferred() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
        dismissShareDialog();
        ThreadUtils.post(() -> {
            shareToLine();
        });
    }

    private void shareToWhatsappDeferred() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WHATSAPP);
        dismissShareDialog();
        ThreadUtils.post(() -> {
            shareToWhatsapp();
        });
    }

    /**
     * Shares the loaded picture as an image with its own thumbnail; when the picture failed to
     * load, it falls back to a web link carrying the icon thumbnail.
     */
    private void shareBitmapOrWeb(Bitmap shareScreen, AtomicReference<String> shareUrlRef,
                                  UMImage thumb, SHARE_MEDIA shareMedia) {
        if (shareScreen != null) {
            UMImage imagePicture = new UMImage(getApplicationContext(), shareScreen);
            imagePicture.setTitle(shareTitle);//标题
            imagePicture.setDescription(shareText);//描述
            imagePicture.compressStyle = UMImage.CompressStyle.SCALE;
            imagePicture.setThumb(new UMImage(getApplicationContext(), shareScreen));
            new ShareAction(ShareUtilsActivity.this).withMedia(imagePicture).setPlatform(ShareUtilsActivity.this.shareMedia).setCallback(shareListener).share();
        } else {
            Logger.log(TAG, "shareFromPicture error");
            String url = shareUrlRef.get();
            UMWeb web = new UMWeb(url);
            web.setTitle(shareTitle);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(shareText);//描述
            new ShareAction(ShareUtilsActivity.this).withMedia(web).setPlatform(shareMedia).setCallback(shareListener).share();
        }
    }

    /**
     * Image loading completes in a callback, so the share is sent back through runOnUiThreadSafely
     * before any ShareAction is built.
     */
    private void runShareOnUi(AtomicReference<String> shareUrlRef, UMImage thumb, SHARE_MEDIA shareMedia, Bitmap bitmap) {
        runOnUiThreadSafely(() -> {
            shareBitmapOrWeb(bitmap, shareUrlRef, thumb, shareMedia);
        });
    }

    /**
     * Chooses the media for the chosen platform. A loaded icon replaces the default thumbnail,
     * otherwise the app icon set in onShareCodeResult is used. JS shares branch on shareType;
     * other shares branch on jumpType.
     */
    @SuppressLint("StaticFieldLeak")
    private void shareContent(Bitmap shareScreen, AtomicReference<String> shareUrlRef,
                              SHARE_MEDIA shareMedia) {
        if (shareScreen != null) {
            cachedBitmap = shareScreen;
        }

        UMImage thumb = new UMImage(getApplicationContext(), cachedBitmap);
        if (isJsShare) {
            if ("picture".equals(shareType)) {
                ImageLoader.loadBitmap(ShareUtilsActivity.this, shareImageUrl, (bitmap) -> {
                    runShareOnUi(shareUrlRef, thumb, shareMedia, bitmap);
                });
            } else if ("audio".equals(shareType)) {
                // Audio is not sent to Facebook or LINE; returning here starts no ShareAction, so
                // no listener callback ends the activity.
                if (SHARE_MEDIA.FACEBOOK == shareMedia || SHARE_MEDIA.LINE == shareMedia) {
                    return;
                }
                UMusic uMusic = new UMusic(shareMusicUrl);
                uMusic.setTitle(shareTitle);
                uMusic.setThumb(thumb);
                uMusic.setDescription(shareText);
                uMusic.setmTargetUrl(shareUrlRef.get());
                new ShareAction(ShareUtilsActivity.this).withMedia(uMusic).setPlatform(shareMedia).setCallback(shareListener).share();
            } else if ("video".equals(shareType)) {
                UMVideo umVideo = new UMVideo(shareVideoUrl);
                umVideo.setTitle(shareTitle);
                umVideo.setThumb(thumb);
                umVideo.setDescription(shareText);
                new ShareAction(ShareUtilsActivity.this).withMedia(umVideo).setPlatform(shareMedia).setCallback(shareListener).share();
            } else if ("screen".equals(shareType)) {
                // Captures the registered web view at the moment of sharing; if no view is
                // registered or the capture fails, a web link is shared instead.
                WebView webView = (WebView) TransportHelper.getTransport("web_view");
                if (webView != null) {
                    screenBitmap = ScreenshotHelper.INSTANCE.capture(webView);
                }
                if (screenBitmap != null) {
                    UMImage imagePicture = new UMImage(getApplicationContext(), screenBitmap);
                    imagePicture.setTitle(shareTitle);//标题
                    imagePicture.setDescription(shareText);//描述
                    imagePicture.compressStyle = UMImage.CompressStyle.SCALE;
                    imagePicture.setThumb(new UMImage(getApplicationContext(), screenBitmap));
                    new ShareAction(ShareUtilsActivity.this).withMedia(imagePicture).setPlatform(ShareUtilsActivity.this.shareMedia).setCallback(shareListener).share();
                } else {
                    Logger.log(TAG, "shareFromWeb error, screenCap is null");
                    String url = shareUrlRef.get();
                    UMWeb web = new UMWeb(url);
                    web.setTitle(shareTitle);//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription(shareText);//描述
                    new ShareAction(ShareUtilsActivity.this).withMedia(web).setPlatform(shareMedia).setCallback(shareListener).share();
                }
            } else {
                String url = shareUrlRef.get();
                UMWeb web = new UMWeb(url);
                web.setTitle(shareTitle);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(shareText);//描述
                new ShareAction(ShareUtilsActivity.this).withMedia(web).setPlatform(shareMedia).setCallback(shareListener).share();
            }
        } else if ("pics".equals(jumpType)) {
            PictureShareActivity.start(this, new ArrayList<>(shareContent.jump_pics));
        } else if ("screen".equals(jumpType) && screenBitmap != null) {
            UMImage imagePicture = new UMImage(getApplicationContext(), screenBitmap);
            imagePicture.setTitle(shareContent.getLocaleTitle());//标题
            imagePicture.setDescription(shareContent.getLocaleContent());//描述
            imagePicture.setThumb(new UMImage(getApplicationContext(), screenBitmap));
            imagePicture.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(ShareUtilsActivity.this).withMedia(imagePicture).setPlatform(ShareUtilsActivity.this.shareMedia).setCallback(shareListener).share();
        } else {
            String url = shareUrlRef.get();
            UMWeb web = new UMWeb(url);
            web.setTitle(shareTitle);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(shareText);//描述
            new ShareAction(ShareUtilsActivity.this).withMedia(web).setPlatform(shareMedia).setCallback(shareListener).share();
        }
    }

    /**
     * The bitmap passed here is the share icon loaded from shareIconUrl; it becomes the thumbnail
     * source in shareContent.
     */
    private void onScreenBitmapLoaded(AtomicReference<String> shareUrlRef, SHARE_MEDIA shareMedia,
                                      Bitmap bitmap) {
        runOnUiThreadSafely(() -> {
            shareContent(bitmap, shareUrlRef, shareMedia);
        });
    }

    /**
     * A server URL replaces the working URL outright; when only a code comes back, it is appended
     * to shareUrl, which shareToPlatform has already rewritten, and it is stored both here and in
     * ChannelConfig. Errors keep the URL unchanged.
     */
    private void onShareCodeResult(Exception e, ShareCodeBean value, AtomicReference<String>
            shareUrlRef, SHARE_MEDIA shareMedia) {
        if (e == null && value != null) {
            if (!TextUtils.isEmpty(value.url)) {
                shareUrlRef.set(value.url);
            } else if (!TextUtils.isEmpty(value.code)) {
                shareUrlRef.set(ShareBridgeData.concatShareUrl(shareUrl, value.code));
                ChannelConfig.shareCode = shareCode = value.code;
            }
        }
        // Sets the default thumbnail before the icon load, so shareContent still has a bitmap if
        // loading fails.
        cachedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_share);
        ImageLoader.loadBitmap(ShareUtilsActivity.this, shareIconUrl, (bitmap) -> {
            onScreenBitmapLoaded(shareUrlRef, shareMedia, bitmap);
        });
    }

    /**
     * The share-code callback is moved onto the UI thread before any state or views are touched.
     */
    private void onShareCodeReady(AtomicReference<String> shareUrlRef, SHARE_MEDIA shareMedia,
                                  ShareCodeBean value, Exception e) {
        runOnUiThreadSafely(() -> {
            onShareCodeResult(e, value, shareUrlRef, shareMedia);
        });
    }

    /**
     * Closing the platform dialog always ends the activity.
     */
    private void onShareDialogDismissed() {
        this.dismissShareAndFinish();
    }

    /**
     * The share step runs only after ChatShareUtils reports the storage permission result, and
     * only if it was granted.
     */
    private void requestStoragePermission(Runnable runnable) {
        ChatShareUtils.checkStoragePermission(this, (granted) -> {
            runIfStoragePermitted(runnable, granted);
        });
    }

    /**
     * The icon only gates when the dialog opens; the bitmap itself is loaded again later in
     * onShareCodeResult.
     */
    private void onShareIconLoaded(Bitmap result) {
        showShareDialog();
    }

    /**
     * Unknown origin strings match no case, so the activity opens no dialog and stays until it is
     * finished from elsewhere.
     */
    private void dispatchShareOrigin(ShareBridgeData data) {
        switch (data.shareOrigin) {
            case "share_from_custom":
                shareFromSquare(data);
                break;
            case "share_from_voice":
                shareFromVoice(data);
                break;
            case "share_only_image":
                shareOnlyImage(data);
                break;
            case "share_from_setting":
                shareFromApp(data);
                break;
            case "share_from_game":
                shareFromRoomGame(data);
                break;
            case "share_from_js":
                shareFromJs(data);
                break;
            case "share_from_rn":
                shareFromRn(data);
                break;
            case "share_from_mini_game":
                shareFromMiniGameData(data);
                break;
            default:
                break;
        }
    }
}
