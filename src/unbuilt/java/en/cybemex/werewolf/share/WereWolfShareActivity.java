/*
 * Runs a share sheet for game, voice-room, video and app-invite content, then hands the chosen
 * item to the Umeng share SDK, to an in-app friend dialog or to a family chat. onCreate reads a
 * ShareBridgeData extra, and dispatchShareOrigin picks a handle*Share method. Each of those fills
 * the shared fields (title, text, url, icon, jumpType, fromSource) and opens the dialog. A click
 * on a platform sets shareChannel and calls startShare. startShare asks the server for a share
 * code, and its callback runs buildAndShare on the UI thread. The result comes back through
 * shareListener, which reports success and finishes the activity.
 */
package en.cybemex.werewolf.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sytarex.support.AppStateListener;
import cn.sytarex.support.ShareAvailabilityChecker;

import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.FileUtils2;
import com.garteria.ThreadUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.URLManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import screenshot.ScreenshotHelper;

import en.cybemex.werewolf.R;

import events.AppGotoEvent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import cybemex.project.JsonUtils;
import cybemex.project.ChatHelper;
import cybemex.project.AppState;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.share.PictureShareActivity;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.ShareImageEvents;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.common.utils.Utils;
import cybemex.project.raltafen.model.FMShareBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_share.bean.ShareCodeBean;
import cybemex.werewolf.dialog.InviteFriendDialog;
import cybemex.werewolf.dialog.WereWolfSytarexFriendDialog;
import cybemex.werewolf.view.WerewolfShareViewPagerGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

/**
 * Holds per-launch share state in plain fields. A handle*Share method must fill them before the
 * user taps an item, because startShare and buildAndShare read them later on the UI thread.
 */
public class WereWolfShareActivity extends SafeActivity {
    private static final String logTag = "WereWolfShareActivity";
    /**
     * Chooses the buildAndShare branch: "pics" opens the picture screen, "screen" captures
     * contentView, and anything else, including null, shares a web link. It only ever gets a value
     * from a non-null shareBean, apart from the "screen" to "link" rewrite in handleAppShare.
     */
    private String jumpType;
    /**
     * Source tag sent to reports and to the share-code request. buildShareView also uses it to
     * hide items. handleCustomShare never sets it, so it stays null on that path.
     */
    private String fromSource;
    private String roomId;
    private String shareText;
    private String shareTitle;
    private String shareUrl;
    private String shareIcon = "";
    /**
     * Key for the share-code request and for the shareBean.jump_config lookup in startShare. The
     * click branches and permission handlers set it before startShare runs.
     */
    private String shareChannel;
    private WerewolfShareDialog shareDialog;
    /**
     * Platform used by the image-sharing branches, shareImageFile and shareBitmapImage. Only
     * startShare sets it, so image shares need a prior startShare call.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Screen views fetched from TransportHelper by the room handlers. If both are present,
     * buildAndShare captures asynchronously with a background. If only contentView is present, it
     * captures synchronously. If neither is present, the screen branches are skipped.
     */
    private View contentView;
    private View contentViewBg;
    /**
     * Server-side share configuration for the current origin. It stays null for custom shares or
     * when the manager returns nothing, and then the built-in text and URL are used.
     */
    private PublicShareCase.ShareBean shareBean;
    /**
     * Filled only when the share-code response carries a code but no url. Otherwise it stays null,
     * and that null is what reportShareResult sends.
     */
    private String inviteCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarColor(this, android.R.color.transparent);
        // Registers before dispatching, so an AppGotoEvent or RoomClosedEvent posted while the
        // dialog opens still closes this screen.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A wrong extra type throws ClassCastException here. A null shareOrigin makes the
                // string switch in dispatchShareOrigin throw NullPointerException. Both are caught
                // below, and the activity then stays open with no dialog.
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the static share-screen state in ShareBridgeData when the activity goes away,
        // however it closes.
        ShareBridgeData.clearShareScreen();
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Leaving for another screen closes the share sheet and this activity on the main thread, so
     * no half-finished share stays behind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent event) {
        dismissShareDialog();
        finish();
    }

    /**
     * Nulls the field after dismissing, so a later showShareDialog builds a new dialog instead of
     * reusing a dismissed one.
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
    }

    private void dismissAndFinish() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Closing the room ends the share too. The handlers build invite URLs from the room id, so
     * those URLs would no longer lead anywhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.RoomClosedEvent event) {
        dismissShareDialog();
        finish();
    }

    /**
     * Image events carry a file path. ImageLoader loads it and passes the File to shareImageFile,
     * which needs shareMedia and shareBean to be set already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareImageEvents.ShareImageEvent event) {
        if (event != null && !TextUtils.isEmpty(event.path)) {
            ImageLoader.loadFile(this, event.path, this::shareImageFile);
        }
    }

    /**
     * Returns false and shows the generic share error toast when ShareAvailabilityChecker reports
     * the target unavailable. Callers then skip the share but still log the click report.
     */
    private boolean checkAppInstalled(String appName) {
        boolean isInstalled = ShareAvailabilityChecker.isAvailable(this, appName);
        if (!isInstalled) {
            ToastUtils.showText(MessageUtils.getString(R.string.share_error));
            return false;
        }
        return true;
    }

    /**
     * Builds the item list in display order. onShareItemClicked later matches each item by its
     * name string resource id, so that id works as the action key.
     */
    private View buildShareView() {
        ArrayList<FMShareBean.ShareItem> shareItems = new ArrayList<>();
        // The in-app friend invite is left out for turtle-rank and lite-video shares, since those
        // carry no joinable room invite in this flow.
        if (!(TextUtils.equals(fromSource, "from_room_turtle_rank") || TextUtils.equals(fromSource, "from_lite_video"))) {
            shareItems.add(new FMShareBean.ShareItem(R.string.share_sytarex, R.mipmap.invite_icon_friends));
        }
        // The family item needs a joined family and is also hidden for lite-video, turtle-rank and
        // lobby-user sources. shareToFamily reads the room from the global user state, not from
        // this share.
        if (FamilyMemo.iMemo.isHasJoinFamily() && !TextUtils.equals(fromSource, "from_lite_video")
                && !TextUtils.equals(fromSource, "from_room_turtle_rank")
                && !(TextUtils.equals(fromSource, "from_room_lobby_user"))) {
            shareItems.add(new FMShareBean.ShareItem(R.string.werewolf_family, R.mipmap.ico_family_smaller));
        }
        shareItems.add(new FMShareBean.ShareItem(R.string.share_we_chat, R.mipmap.share_through_weixin));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_moments, R.mipmap.share_through_moments));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_qq, R.mipmap.share_through_qq));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_facebook, R.mipmap.icon_facebook));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_line, R.mipmap.icon_line));
        // WhatsApp shows only when it is installed. The other platform items always show and are
        // checked only on click.
        if (JsonUtils.isWhatsappInstalled()) {
            shareItems.add(new FMShareBean.ShareItem(R.string.share_whatsapp, R.mipmap.icon_whatsapp));
        }
        WerewolfShareViewPagerGroup group = new WerewolfShareViewPagerGroup(this);
        group.initResource(R.layout.layout_fm_item_share, 8, 4, 0, 0);
        group.setData(shareItems);
        bindItemClickListener(group);
        return group;
    }

    private void bindItemClickListener(WerewolfShareViewPagerGroup group) {
        group.setOnItemClickedListener(this::onShareItemClicked);
    }

    private void shareToWeixin() {
        startShare(SHARE_MEDIA.WEIXIN);
    }

    private void shareToWeixinCircle() {
        startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Storage-permission callback for QQ. The share only starts when permission was granted, and a
     * denial just shows a toast and leaves the sheet open.
     */
    private void handleQqPermission(Boolean aBoolean) {
        if (aBoolean) {
            if (!TextUtils.isEmpty(shareText)) {
                // QQ text is capped at 60 characters. For example, a 75-character text becomes its
                // first 57 characters plus "...", which is exactly 60. The shortened text is
                // stored back in shareText, so it stays short for any later share in this
                // activity.
                if (shareText.length() > 60) {
                    shareText = shareText.substring(0, 60 - 3) + "...";
                }
            }
            this.shareChannel = "qq";
            startShare(SHARE_MEDIA.QQ);
        } else {
            ToastUtils.showTextRes(R.string.permission_read_store_error);
        }
    }

    private void shareToFacebook() {
        startShare(SHARE_MEDIA.FACEBOOK);
    }

    private void shareToLine() {
        startShare(SHARE_MEDIA.LINE);
    }

    /**
     * Sets the media type and channel only after permission is granted. shareChannel must be
     * "line" before startShare, because startShare uses it to look up jump_config.
     */
    private void handleLinePermission(Boolean aBoolean) {
        if (aBoolean) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
            this.shareChannel = "line";
            ThreadUtils.post(this::shareToLine);
        } else {
            ToastUtils.showTextRes(R.string.permission_read_store_error);
        }
    }

    private void shareToWhatsapp() {
        shareChannel = "whatsapp";
        startShare(SHARE_MEDIA.WHATSAPP);
    }

    private void handleWhatsappPermission(Boolean aBoolean) {
        if (aBoolean) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WHATSAPP);
            // shareToWhatsapp sets shareChannel itself, because this path, unlike the others, does
            // not set it before posting.
            ThreadUtils.post(this::shareToWhatsapp);
        } else {
            ToastUtils.showTextRes(R.string.permission_read_store_error);
        }
    }

    /**
     * Shares the room currently held in GlobalUserState, with an empty second argument, to the
     * family ids in FamilyMemo. It never goes through startShare or shareListener, so no share
     * code is requested and the activity is not finished here.
     */
    private void shareToFamily() {
        shareChannel = "family";
        String type = GlobalUserState.getGlobalState().getCurGameType();
        String objectId = GlobalUserState.getGlobalState().getCurRoomId();
        String password = GlobalUserState.getGlobalState().getPassword();
        ChatHelper.shareRoomToFamily(type, "", objectId, password, FamilyMemo.iMemo.getFamilyId(), FamilyMemo.iMemo.getFamilyLcId());
    }

    /**
     * Routes a tapped item by its name resource id. Each platform branch sets the ShareMedia type,
     * checks availability, records shareChannel and queues startShare. The click report is sent
     * whether or not the app check passes.
     */
    private void onShareItemClicked(FMShareBean.ShareItem item) {
        int nameId = item.nameId;
        if (nameId == R.string.share_we_chat) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
            if (checkAppInstalled("share_through_weixin")) {
                shareChannel = "weixin";
                ThreadUtils.post(this::shareToWeixin);
            }
            // The report uses the localized item label, so the value sent depends on the device
            // language.
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.share_we_chat));
        } else if (nameId == R.string.share_moments) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
            if (checkAppInstalled("share_through_weixin")) {
                shareChannel = "weixin_circle";
                ThreadUtils.post(this::shareToWeixinCircle);
            }
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.share_moments));
        } else if (nameId == R.string.share_qq) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
            if (checkAppInstalled("share_through_qq")) {
                // QQ, LINE and WhatsApp first request storage permission. The share continues only
                // in the matching handle*Permission callback.
                ChatShareUtils.requestStoragePermission(this, this::handleQqPermission);
            }
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.share_qq));
        } else if (nameId == R.string.share_sytarex) {
            shareChannel = "game_friend";
            // AppState decides which friend dialog opens. Only the InviteFriendDialog path
            // switches to the mini-game friend list for lobby-user shares.
            if (AppState.INSTANCE.isEnabled()) {
                String action = "ACTION_REQUEST_FRIENDS_LIST";
                if (TextUtils.equals(fromSource, "from_room_lobby_user")) {
                    action = "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME";
                }
                InviteFriendDialog sytarexFriendDialog = new InviteFriendDialog(action, this);
                sytarexFriendDialog.show();
            } else {
                WereWolfSytarexFriendDialog dialog = new WereWolfSytarexFriendDialog("ACTION_REQUEST_FRIENDS_LIST", this);
                dialog.show();
            }
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.share_sytarex));
        } else if (nameId == R.string.share_facebook) {
            // For Facebook the media type is set only after the availability check passes, while
            // the WeChat and QQ branches set it before checking.
            if (checkAppInstalled("share_through_facebook")) {
                ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
                shareChannel = "facebook";
                ThreadUtils.post(this::shareToFacebook);
            }
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.share_facebook));
        } else if (nameId == R.string.share_line) {
            if (checkAppInstalled("share_through_line")) {
                ChatShareUtils.requestStoragePermission(this, this::handleLinePermission);
            }
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.share_line));
        } else if (nameId == R.string.share_whatsapp) {
            if (checkAppInstalled("share_through_whatsapp")) {
                ChatShareUtils.requestStoragePermission(this, this::handleWhatsappPermission);
            }
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.share_whatsapp));
        } else if (nameId == R.string.werewolf_family) {
            // runSafely wraps the family share so that a failure while reading global or family
            // state does not escape the click handler.
            Utils.runSafely(this::shareToFamily);
            ReportUtils.INSTANCE.shareGame(fromSource, MessageUtils.getString(R.string.werewolf_family));
        }
    }


    /**
     * Shares a loaded image file with the configured title and description, using the same file as
     * its thumbnail. It dereferences shareBean, so it needs a share bean to have been loaded.
     */
    private void shareImageFile(File image) {
        UMImage umImage = new UMImage(getApplicationContext(), image);
        umImage.setTitle(shareBean.getLocaleTitle());
        umImage.setDescription(shareBean.getLocaleContent());
        umImage.setThumb(new UMImage(getApplicationContext(), image));
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this).withMedia(umImage).setPlatform(shareMedia).setCallback(shareListener).share();
    }

    /**
     * Callback for ScreenshotHelper.captureAsync. The Unit return type lets a Java method stand in
     * for the Kotlin function parameter, and the value returned is not used here.
     */
    private Unit shareBitmapImage(Bitmap bmp) {
        UMImage umImage = new UMImage(getApplicationContext(), bmp);
        umImage.setTitle(shareBean.getLocaleTitle());
        umImage.setDescription(shareBean.getLocaleContent());
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this).withMedia(umImage).setPlatform(shareMedia).setCallback(shareListener).share();
        return null;
    }

    /**
     * Runs on the UI thread once the share-code request answers. A server url replaces realUrl
     * outright. Failing that, a code is appended to shareUrl by concatShareUrl and remembered for
     * the report. On an error or an empty response, realUrl keeps the value startShare gave it.
     */
    private void buildAndShare(Exception e, ShareCodeBean result, AtomicReference realUrl, SHARE_MEDIA platform) {
        if (e == null && result != null) {
            if (!TextUtils.isEmpty(result.url)) {
                realUrl.set(result.url);
            } else if (!TextUtils.isEmpty(result.code)) {
                realUrl.set(ShareBridgeData.concatShareUrl(shareUrl, result.code));
                inviteCode = result.code;
            }
        }

        // The bundled app icon is the default thumbnail. A failure while reading shareIcon is
        // caught and keeps the default, but a file that decodes to nothing leaves bmp null.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_share);
        try {
            if (!TextUtils.isEmpty(shareIcon)) {
                byte[] file = FileUtils2.toBytes(shareIcon);
                bmp = BitmapFactory.decodeByteArray(file, 0, file.length);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        UMImage image = new UMImage(getApplicationContext(), bmp);
        // The picture screen does its own sharing, so this branch starts no ShareAction and
        // shareListener is not called from here.
        if (TextUtils.equals("pics", this.jumpType)) {
            PictureShareActivity.start(this, new ArrayList<>(this.shareBean.jump_pics));
        } else if (TextUtils.equals("screen", this.jumpType) && contentView != null && contentViewBg != null) {
            // With a background view available, capture runs asynchronously and shareBitmapImage
            // shares the result later. With only contentView, the capture below is synchronous and
            // is shared straight away.
            ScreenshotHelper.INSTANCE.captureAsync(contentView, shareBean.jump_screen, contentViewBg, this::shareBitmapImage);
        } else if (TextUtils.equals("screen", this.jumpType) && contentView != null) {
            Bitmap screenBitmap = ScreenshotHelper.INSTANCE.capture(contentView, null, false, -1, 0);
            UMImage uImage = new UMImage(getApplicationContext(), screenBitmap);
            uImage.setTitle(shareBean.getLocaleTitle());
            uImage.setDescription(shareBean.getLocaleContent());
            uImage.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(this).withMedia(uImage).setPlatform(shareMedia).setCallback(shareListener).share();

        } else {
            // The link branch uses the platform argument while the image branches use the
            // shareMedia field. Both come from the same startShare call.
            UMWeb web = new UMWeb((String) realUrl.get());
            web.setTitle(shareTitle);
            web.setThumb(image);
            web.setDescription(shareText);
            new ShareAction(this).withMedia(web).setPlatform(platform).setCallback(shareListener).share();
        }
    }

    /**
     * The share-code callback may arrive off the main thread, and building a ShareAction and
     * capturing views need the UI thread, so the work is moved there.
     */
    private void postBuildAndShare(AtomicReference realUrl, SHARE_MEDIA platform, ShareCodeBean result, Exception e) {
        runOnUiThreadSafely(() -> buildAndShare(e, result, realUrl, platform));
    }

    /**
     * Maps the origin string to a handler. An unknown origin falls to the default and shows
     * nothing, leaving an empty activity until something finishes it.
     */
    private void dispatchShareOrigin(ShareBridgeData shareData) {
        switch (shareData.shareOrigin) {
            case "share_from_mini_game":
                handleMiniGameShare(shareData);
                break;
            case "share_from_setting":
                handleAppShare(shareData);
                break;
            case "share_from_game":
                handleGameRoomShare(shareData);
                break;
            case "SHARE_FROM_SING":
                handleSingShare(shareData);
                break;
            case "share_from_firefox":
                handleTurtleShare(shareData);
                break;
            case "share_from_firefox_rank":
                handleTurtleRankShare(shareData);
                break;
            case "share_from_js":
                handleJsShare(shareData);
                break;
            case "share_from_custom":
                handleCustomShare(shareData);
                break;
            case "share_from_lobby":
                handleLobbyShare(shareData);
                break;
            case "share_from_clocktower":
                handleClocktowerShare(shareData);
                break;
            case "share_from_lobby_user":
                handleLobbyUserShare(shareData);
                break;
            case "share_from_lite_video":
                handleLiteVideoShare(shareData);
                break;
            default:
        }
    }

    private void unregisterEventBus() {
        RxToolKit.release(this);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Rewrites the stored shareUrl through roomJump on every call, so repeated shares feed the
     * already rewritten value back into it. realUrl starts from that rewritten URL and is the
     * fallback if the server returns nothing.
     */
    private void startShare(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
        this.shareUrl = ShareBridgeData.roomJump(this.shareUrl);
        AtomicReference<String> realUrl = new AtomicReference<>(shareUrl);
        // Per-channel jump types replace the handler's jump_type unless the bean is flagged
        // custome. shareChannel therefore has to be set before this call.
        if (this.shareBean != null && !shareBean.custome) {
            this.jumpType = shareBean.jump_config.get(shareChannel);
        }
        // Sends a null fourth argument. The lambda captures the shareMedia parameter, so the
        // platform cannot change if the field does before the response arrives.
        ApiRequestManager.requestShareCode(shareChannel, this.fromSource, roomId, null, (infoBean, e) -> postBuildAndShare(realUrl, shareMedia, infoBean, e));
    }

    /**
     * Reports one successful share of the given type together with any invite code from
     * buildAndShare.
     */
    private void reportShareResult(String shareType) {
        ApiRequestManager.reportShare(shareType, 1, inviteCode);
    }

    /**
     * The SDK calls back here. Cancel, error and success all dismiss the dialog and finish, so the
     * activity lives for a single share attempt.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.log(logTag, "share-->cancel");
            dismissShareDialog();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.log(logTag, "share-->onError:" + t.getMessage());
            dismissShareDialog();
            finish();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.log(logTag, "share-->success" + platform);
            String shareType;
            String type = ShareMedia.getShareMedia().getType();
            // Any ShareMedia type other than "invite", including "share" from the app and
            // lite-video handlers, is reported as "share_to_weixin_qq".
            if (!TextUtils.equals(type, "invite")) {
                shareType = "share_to_weixin_qq";
            } else {
                shareType = "invite";
            }
            reportShareResult(shareType);
            dismissShareDialog();
            finish();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.log(logTag, "share-->onStart" + platform);
        }
    };


    /**
     * Forwards the result to UMShareAPI, which needs it to finish platform logins and shares and
     * then call shareListener. Errors are only printed.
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
     * Reuses an existing dialog but rebuilds its content every time, so the item list always
     * reflects the current fromSource and family state.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new WerewolfShareDialog(this);
        }
        String title = getString(R.string.title_share);
        shareDialog.changeContentView(buildShareView());
        shareDialog.setTitle(title);
        shareDialog.show();
    }

    /**
     * App invitation from settings. It needs no room or inviter, so unlike the room handlers it
     * always reaches showShareDialog.
     */
    public void handleAppShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_app";
        ShareMedia.getShareMedia().setType("share");
        // Built-in fallback link carrying the install channel, used only when the bridge data has
        // no url and the share bean gives no link.
        String defaultUrl = URLManager.GetDefaultURL() + "/share?channel=" + AppStateListener.getChannel(this);
        String[] shareMsg = getResources().getStringArray(R.array.share_message_from_setting);
        String[] shareTitle = getResources().getStringArray(R.array.share_title);
        // Picks a matching title and message index. With 4 titles, Math.random()*3 lies in [0,3)
        // and rounds to 0 to 3, with the ends less likely. The message array must be at least as
        // long as the title array.
        int random = (int) Math.round(Math.random() * (shareTitle.length - 1));
        String shareMessage = shareMsg[random];
        String shareGameTitle = shareTitle[random];
        this.shareText = shareMessage;
        this.shareTitle = shareGameTitle;
        // At this point the bridge URL wins over the default. A non-empty shareBean.link later
        // overrides both.
        this.shareUrl = !TextUtils.isEmpty(shareData.url) ? shareData.url : defaultUrl;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getAppShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                this.shareText = content;
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        // Without a password, the regex removes the password clause. For "Room
                        // $roomid\nPassword: $password" with room 12 it yields "Room 12", because
                        // \s+ starts at the newline and .* stops at the line end. On a one-line
                        // template, the removal starts at the first whitespace on that line. If
                        // replace throws, for example on a null roomId, the catch keeps the
                        // unreplaced content set just above.
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                // The query is appended directly with no separator, so the link must already end
                // in "?" or "&". A link ending in "?" becomes link plus
                // "channel=…&caseid=…&uid=…".
                this.shareUrl = shareBean.link + String.format("channel=%s&caseid=%s&uid=%s", AppStateListener.getChannel(this), shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }
        // The app-share path never sets contentView. startShare replaces jumpType from jump_config
        // unless the bean is custome, so this downgrade to a link only holds in that case.
        if (TextUtils.equals("screen", this.jumpType)) {
            this.jumpType = "link";
        }
        showShareDialog();
    }

    public void handleMiniGameShare(@NonNull ShareBridgeData shareData) {

    }

    /**
     * Game-room invite: builds an invite URL and message from room id, inviter and optional
     * password, overlays the game-room share bean, and collects the views for screen capture.
     */
    public void handleGameRoomShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_room_game";
        roomId = shareData.roomId;
        String inviterName = shareData.userName;
        // Without an inviter name the method returns before showing the dialog, and the activity
        // stays open with nothing on screen.
        if (TextUtils.isEmpty(inviterName)) return;
        ShareMedia.getShareMedia().setType("invite");
        String baseUrl = URLManager.GetDefaultURL() + "/invite?id=";
        StringBuilder shareUrlBuilder = new StringBuilder();
        try {
            // The inviter name is URL-encoded for the built-in URL. If encoding fails the whole
            // share is dropped, again without a dialog.
            inviterName = URLEncoder.encode(inviterName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        shareUrlBuilder.append(baseUrl + shareData.roomId + "&inviter=" + inviterName + "&channel=" + AppStateListener.getChannel(this));
        if (!TextUtils.isEmpty(shareData.password)) {
            shareUrlBuilder.append("&password=" + shareData.password);
        }
        String[] shareMsg = getResources().getStringArray(R.array.share_message_from_game);
        String[] shareTitles = getResources().getStringArray(R.array.share_game_title);
        int random = (int) Math.round(Math.random() * (shareTitles.length - 1));
        String shareMessage = shareMsg[random];
        String shareGameTitle = shareTitles[random];
        // Fills the message template with the room id and either an empty string or the localized
        // str_psw text, so a share without a password carries no password mention.
        this.shareText = TextUtils.isEmpty(shareData.password)
                ? String.format(shareMessage, roomId, "")
                : String.format(shareMessage, roomId, MessageUtils.getString(R.string.str_psw, shareData.password));
        this.shareTitle = shareGameTitle;
        // A URL in the bridge data replaces the built invite URL completely, including its channel
        // and password parameters.
        this.shareUrl = TextUtils.isEmpty(shareData.url) ? shareUrlBuilder.toString() : shareData.url;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getGameRoomShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                // Like the built-in URL, this query uses the encoded inviterName, and a missing
                // password is sent as an empty value.
                this.shareUrl = shareBean.link + String.format("channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", AppStateListener.getChannel(this), shareData.roomId, TextUtils.isEmpty(shareData.password) ? "" : shareData.password, inviterName, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }

        // Views are picked up from TransportHelper by key. If another screen has not stored them,
        // they stay null and the screen jump type falls back to a link share.
        contentView = (View) TransportHelper.getTransport("game_content_view");
        contentViewBg = (View) TransportHelper.getTransport("content_view_bg");
        showShareDialog();
    }

    /**
     * Sing-room invite: same steps as the game-room handler, but with the settings message and
     * title arrays and the solo-room share bean. It fetches only a content view, so captures here
     * are synchronous.
     */
    public void handleSingShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_room_sing";
        roomId = shareData.roomId;
        String inviterName = shareData.userName;
        if (TextUtils.isEmpty(inviterName)) return;
        ShareMedia.getShareMedia().setType("invite");
        String baseUrl = URLManager.GetDefaultURL() + "/invite?id=";
        StringBuilder shareUrlBuilder = new StringBuilder();
        try {
            inviterName = URLEncoder.encode(inviterName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        shareUrlBuilder.append(baseUrl + shareData.roomId + "&inviter=" + inviterName + "&channel=" + AppStateListener.getChannel(this));
        if (!TextUtils.isEmpty(shareData.password)) {
            shareUrlBuilder.append("&password=");
            shareUrlBuilder.append(shareData.password);
        }
        String[] shareMsg = getResources().getStringArray(R.array.share_message_from_setting);
        String[] shareTitle = getResources().getStringArray(R.array.share_title);
        int random = (int) Math.round(Math.random() * (shareTitle.length - 1));
        String shareMessage = shareMsg[random];
        String shareGameTitle = shareTitle[random];
        this.shareText = TextUtils.isEmpty(shareData.password)
                ? String.format(shareMessage, roomId, "")
                : String.format(shareMessage, roomId, MessageUtils.getString(R.string.str_psw, shareData.password));
        this.shareTitle = shareGameTitle;
        this.shareUrl = TextUtils.isEmpty(shareData.url) ? shareUrlBuilder.toString() : shareData.url;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getSoloRoomShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", AppStateListener.getChannel(this), shareData.roomId, TextUtils.isEmpty(shareData.password) ? "" : shareData.password, inviterName, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }

        // Stores no background view, so buildAndShare takes the synchronous screenshot branch for
        // this origin.
        contentView = (View) TransportHelper.getTransport("sing_view_bg");
        showShareDialog();
    }

    /**
     * Turtle-room invite: same as the sing handler but with the FireFox room share bean and its
     * own fromSource. It reuses the "sing_view_bg" view for captures.
     */
    public void handleTurtleShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_room_turtle";
        roomId = shareData.roomId;
        String inviterName = shareData.userName;
        if (TextUtils.isEmpty(inviterName)) return;
        ShareMedia.getShareMedia().setType("invite");
        String baseUrl = URLManager.GetDefaultURL() + "/invite?id=";
        StringBuilder shareUrlBuilder = new StringBuilder();
        try {
            inviterName = URLEncoder.encode(inviterName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        shareUrlBuilder.append(baseUrl + shareData.roomId + "&inviter=" + inviterName + "&channel=" + AppStateListener.getChannel(this));
        if (!TextUtils.isEmpty(shareData.password)) {
            shareUrlBuilder.append("&password=");
            shareUrlBuilder.append(shareData.password);
        }
        String[] shareMsg = getResources().getStringArray(R.array.share_message_from_setting);
        String[] shareTitle = getResources().getStringArray(R.array.share_title);
        int random = (int) Math.round(Math.random() * (shareTitle.length - 1));
        String shareMessage = shareMsg[random];
        String shareGameTitle = shareTitle[random];
        this.shareText = TextUtils.isEmpty(shareData.password)
                ? String.format(shareMessage, roomId, "")
                : String.format(shareMessage, roomId, MessageUtils.getString(R.string.str_psw, shareData.password));
        this.shareTitle = shareGameTitle;
        this.shareUrl = TextUtils.isEmpty(shareData.url) ? shareUrlBuilder.toString() : shareData.url;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getFireFoxRoomShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", AppStateListener.getChannel(this), shareData.roomId, TextUtils.isEmpty(shareData.password) ? "" : shareData.password, inviterName, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }

        contentView = (View) TransportHelper.getTransport("sing_view_bg");
        showShareDialog();
    }

    /**
     * Turtle-rank share: same content source as the turtle room, but its fromSource hides the
     * friend and family items in buildShareView.
     */
    public void handleTurtleRankShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_room_turtle_rank";
        roomId = shareData.roomId;
        String inviterName = shareData.userName;
        if (TextUtils.isEmpty(inviterName)) return;
        ShareMedia.getShareMedia().setType("invite");
        String baseUrl = URLManager.GetDefaultURL() + "/invite?id=";
        StringBuilder shareUrlBuilder = new StringBuilder();
        try {
            inviterName = URLEncoder.encode(inviterName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        shareUrlBuilder.append(baseUrl + shareData.roomId + "&inviter=" + inviterName + "&channel=" + AppStateListener.getChannel(this));
        if (!TextUtils.isEmpty(shareData.password)) {
            shareUrlBuilder.append("&password=");
            shareUrlBuilder.append(shareData.password);
        }
        String[] shareMsg = getResources().getStringArray(R.array.share_message_from_setting);
        String[] shareTitle = getResources().getStringArray(R.array.share_title);
        int random = (int) Math.round(Math.random() * (shareTitle.length - 1));
        String shareMessage = shareMsg[random];
        String shareGameTitle = shareTitle[random];
        this.shareText = TextUtils.isEmpty(shareData.password)
                ? String.format(shareMessage, roomId, "")
                : String.format(shareMessage, roomId, MessageUtils.getString(R.string.str_psw, shareData.password));
        this.shareTitle = shareGameTitle;
        this.shareUrl = TextUtils.isEmpty(shareData.url) ? shareUrlBuilder.toString() : shareData.url;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getFireFoxRoomShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", AppStateListener.getChannel(this), shareData.roomId, TextUtils.isEmpty(shareData.password) ? "" : shareData.password, inviterName, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }

        contentView = (View) TransportHelper.getTransport("sing_view_bg");
        showShareDialog();
    }

    /**
     * Lobby-user share: needs no inviter name, takes its default title from LantaRenConfig and
     * text from a fixed string. Its fromSource makes the friend dialog use the mini-game list and
     * hides the family item.
     */
    public void handleLobbyUserShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_room_lobby_user";
        roomId = shareData.roomId;
        String shareUlr = shareData.url;
        if (TextUtils.isEmpty(shareUlr)) {
            shareUlr = String.format(URLManager.GetDefaultURL() + "/share/game?", shareData.roomId, shareData.password);
        }
        this.shareTitle = LantaRenConfig.getRoomTitle();
        this.shareText = MessageUtils.getString(R.string.str_lobby_share_share_message);
        this.shareUrl = shareUlr;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getLobbyShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                // The lobby link gets only the case id and user uid. The room id and password
                // appear only in the bridge URL and the text.
                this.shareUrl = shareBean.link + String.format("caseid=%s&uid=%s", shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }
        contentView = (View) TransportHelper.getTransport("lobby_content_view");
        showShareDialog();
    }

    /**
     * Lobby share: same as handleLobbyUserShare apart from fromSource, so it keeps the family item
     * and the regular friend list.
     */
    public void handleLobbyShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_room_lobby";
        roomId = shareData.roomId;
        String shareUlr = shareData.url;
        if (TextUtils.isEmpty(shareUlr)) {
            shareUlr = String.format(URLManager.GetDefaultURL() + "/share/game?", shareData.roomId, shareData.password);
        }
        this.shareTitle = LantaRenConfig.getRoomTitle();
        this.shareText = MessageUtils.getString(R.string.str_lobby_share_share_message);
        this.shareUrl = shareUlr;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getLobbyShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("caseid=%s&uid=%s", shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }
        contentView = (View) TransportHelper.getTransport("lobby_content_view");
        showShareDialog();
    }

    /**
     * Clocktower invite: game-room style URL and text with the blood-room share bean. Like the
     * game room it fetches both the content and background views, so screen shares use the
     * asynchronous capture.
     */
    public void handleClocktowerShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_room_clocktower";
        roomId = shareData.roomId;
        String inviterName = shareData.userName;
        if (TextUtils.isEmpty(inviterName)) return;
        ShareMedia.getShareMedia().setType("invite");
        String baseUrl = URLManager.GetDefaultURL() + "/invite?id=";
        StringBuilder shareUrlBuilder = new StringBuilder();
        try {
            inviterName = URLEncoder.encode(inviterName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        shareUrlBuilder.append(baseUrl + shareData.roomId + "&inviter=" + inviterName + "&channel=" + AppStateListener.getChannel(this));
        if (!TextUtils.isEmpty(shareData.password)) {
            shareUrlBuilder.append("&password=" + shareData.password);
        }
        String[] shareMsg = getResources().getStringArray(R.array.share_message_from_game);
        String[] shareTitles = getResources().getStringArray(R.array.share_game_title);
        int random = (int) Math.round(Math.random() * (shareTitles.length - 1));
        String shareMessage = shareMsg[random];
        String shareGameTitle = shareTitles[random];
        this.shareText = TextUtils.isEmpty(shareData.password)
                ? String.format(shareMessage, roomId, "")
                : String.format(shareMessage, roomId, MessageUtils.getString(R.string.str_psw, shareData.password));
        this.shareTitle = shareGameTitle;
        this.shareUrl = TextUtils.isEmpty(shareData.url) ? shareUrlBuilder.toString() : shareData.url;

        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getBloodRoomShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", AppStateListener.getChannel(this), shareData.roomId, TextUtils.isEmpty(shareData.password) ? "" : shareData.password, inviterName, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }

        contentView = (View) TransportHelper.getTransport("game_content_view");
        contentViewBg = (View) TransportHelper.getTransport("content_view_bg");
        showShareDialog();
    }

    /**
     * Custom share: takes message, title and url from the bridge data as given. It leaves
     * shareBean, jumpType and fromSource unset, so buildAndShare always sends a web link and
     * reports carry a null source.
     */
    public void handleCustomShare(@NonNull ShareBridgeData shareData) {
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");
        this.shareText = shareData.message;
        this.shareTitle = shareData.title;
        this.shareUrl = shareData.url;
        showShareDialog();
    }

    public void handleJsShare(@NonNull ShareBridgeData shareData) {

    }

    /**
     * Lite-video share: links to a video page keyed by the roomId field as post id, with no room
     * or invite semantics. Its fromSource hides the friend and family items.
     */
    public void handleLiteVideoShare(@NonNull ShareBridgeData shareData) {
        this.fromSource = "from_lite_video";
        String inviterName = shareData.userName;
        if (TextUtils.isEmpty(inviterName)) return;
        ShareMedia.getShareMedia().setType("share");
        StringBuilder shareUrlBuilder = new StringBuilder();
        try {
            inviterName = URLEncoder.encode(inviterName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // This URL carries no inviter or channel. The encoded inviterName is computed above but
        // only its presence and encodability decide whether the dialog opens.
        shareUrlBuilder.append(URLManager.GetDefaultURL() + "/hl/actions/video_share?post_id=" + shareData.roomId);
        if (!TextUtils.isEmpty(shareData.password)) {
            shareUrlBuilder.append("&password=");
            shareUrlBuilder.append(shareData.password);
        }
        String[] shareMsg = getResources().getStringArray(R.array.share_message_from_setting);
        String[] shareTitle = getResources().getStringArray(R.array.share_title);
        int random = (int) Math.round(Math.random() * (shareTitle.length - 1));
        String shareMessage = shareMsg[random];
        String shareGameTitle = shareTitle[random];
        this.shareText = TextUtils.isEmpty(shareData.password)
                ? String.format(shareMessage, shareData.roomId, "")
                : String.format(shareMessage, shareData.roomId, MessageUtils.getString(R.string.str_psw, shareData.password));
        this.shareTitle = shareGameTitle;
        this.shareUrl = TextUtils.isEmpty(shareData.url) ? shareUrlBuilder.toString() : shareData.url;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getVideoShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            this.jumpType = shareBean.jump_type;
            String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(shareData.password)) {
                        this.shareText = content.replace("$roomid", shareData.roomId).replace("$password", shareData.password);
                    } else {
                        this.shareText = content.replace("$roomid", shareData.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                // The bean link gets the post id and user uid, with no channel or case id, unlike
                // the room handlers.
                this.shareUrl = shareBean.link + String.format("post_id=%s&uid=%s", shareData.roomId, GlobalUserState.getGlobalState().getUserUid());
            }
            this.shareIcon = shareBean.share_icon;
        }

        contentView = (View) TransportHelper.getTransport("sing_view_bg");
        showShareDialog();
    }

    /**
     * Unregistering before super.finish stops bus events from reaching the activity after every
     * finish path, including the ones in shareListener and the event handlers.
     */
    @Override
    public void finish() {
        unregisterEventBus();
        super.finish();
    }
}
