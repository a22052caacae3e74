/*
 * Shows a share sheet for an FM room or a red packet, then sends the chosen share through the
 * UMeng share SDK. onCreate reads a ShareBridgeData extra, and handleShareData fills the url,
 * title, content, icon and jump type fields before showShareDialog opens a grid of targets. A
 * click sets shareType, sometimes only after a storage-permission request. startShare then asks
 * the server for a share code, and doShare builds a web link, screenshot or picture share from the
 * reply. Every outcome of the SDK listener, close events and navigation events ends in finish(),
 * which also releases the dialog and the toolkit bus subscription.
 */
package en.cybemex.werewolf.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sytarex.support.ShareAvailabilityChecker;

import com.garteria.FileUtils2;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.URLManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import en.cybemex.werewolf.R;

import fb.AppGotoEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import cybemex.project.ChatHelper;
import cybemex.project.JsonUtils;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.share.PictureShareActivity;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.ShareEvents;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.common.utils.Utils;
import cybemex.project.raltafen.dialog.FMShareDialog;
import cybemex.project.raltafen.model.FMShareBean;
import cybemex.project.raltafen.ui.FMShareViewPagerGroup;
import cybemex.project.voice.dialog.VoiceInviteFriendDialog;
import app.toolkit.RxToolKit;
import com.cybemex.lib_share.bean.ShareCodeBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ra.RoomEvents;

import u8.RoomContextHolder;
import u8.RoomInfo;

public class RaltaFenShareActivity extends SafeActivity {

    private static final String TAG = "RaltaFenShareActivity";
    private String roomId;
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareContent = "";
    private String shareIconData = "";
    /**
     * Target key set by the clicked item. It is sent with the share-code request and used as the
     * key into the bean's jump_config, so it must be set before startShare runs.
     */
    private String shareType;
    private String shareSource;
    /**
     * Filled only when a share-code reply carries a code but no url; reportShare sends it with the
     * success report and otherwise sends null.
     */
    private String shareCode;
    /**
     * Selects the branch in doShare: "pics", "screen", or anything else for a web link.
     */
    private String jumpType;
    private SHARE_MEDIA shareMedia;
    /**
     * Taken from TransportHelper under "fm_content_view" in the FM path; only the "screen" branch
     * of doShare reads it.
     */
    private Bitmap screenBitmap;

    private FMShareDialog shareDialog;
    /**
     * Only handleFmShare assigns this field. The red-packet path reads its bean into a local
     * variable, so on that path this stays null and startShare never replaces its jumpType.
     */
    private PublicShareCase.ShareBean shareBean;

    /**
     * Every callback finishes the activity. Only onResult reports: it sends the fixed item
     * "share_to_weixin_qq" with the current shareCode plus an FM success event, whatever platform
     * was used.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.d(TAG, "share-->onStart"+share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.d(TAG, "share-->success"+share_media);
            TextUtils.equals(ShareMedia.getShareMedia().getType(), "share_to_weixin_qq");
            reportShare("share_to_weixin_qq");
            ReportEventUtils.reportRaltaFenShareSuccess();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors are not shown to the user; the screen simply closes.
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.d(TAG, "share-->cancel");
            finish();
        }
    };

    private void dismissAndFinish() {
        dismissDialog();
        finish();
    }

    private void dismissDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * The keys are the checker's app names; WeChat and Moments both check "share_through_weixin".
     * On false the caller stops and the sheet stays open.
     */
    private boolean checkShareApp(String app) {
        if (!ShareAvailabilityChecker.isAvailable(this, app)) {
            ToastUtils.showToast(MessageUtils.getString(R.string.share_error));
            return false;
        }
        return true;
    }

    /**
     * Items are matched later by their name resource id in onShareItemClicked, so each id added
     * here needs a branch there. WhatsApp appears only when JsonUtils reports support, and the
     * family invite only after the user has joined a family.
     */
    private View buildShareView() {
        ArrayList<FMShareBean.ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new FMShareBean.ShareItem(R.string.share_we_chat, R.mipmap.share_through_weixin));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_moments, R.mipmap.share_through_moments));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_qq, R.mipmap.share_through_qq));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_facebook, R.mipmap.icon_facebook));
        shareItems.add(new FMShareBean.ShareItem(R.string.share_line, R.mipmap.icon_line));
        if (JsonUtils.isWhatsAppSupported()) {
            shareItems.add(new FMShareBean.ShareItem(R.string.share_whatsapp, R.mipmap.icon_whatsapp));
        }
        shareItems.add(new FMShareBean.ShareItem(R.string.share_sytarex, R.mipmap.invite_icon_friends));
        if (FamilyMemo.iMemo.isHasJoinFamily()) {
            shareItems.add(new FMShareBean.ShareItem(R.string.string_sytarex_into_family, R.mipmap.ico_family_smaller));
        }
        FMShareViewPagerGroup group = new FMShareViewPagerGroup(this);
        group.initResource(R.layout.layout_fm_item_share, 8, 4, 0, 0);
        group.setData(shareItems);
        setItemListener(group);
        return group;
    }

    /**
     * Closes on a room CloseEvent from the toolkit bus; releaseShareDialog removes this
     * subscription during finish().
     */
    private void subscribeCloseEvent() {
        RxToolKit.build(this, RoomEvents.CloseEvent.class).action(event -> {
            onCloseEvent(event);
        }).register();
    }

    private void setItemListener(FMShareViewPagerGroup group) {
        group.setOnItemClickedListener(item -> {
            onShareItemClicked(item);
        });
    }

    private void onCloseEvent(RoomEvents.CloseEvent event) {
        finish();
    }

    /**
     * Sends an invite for the current room and its password straight into the family chat. No
     * share code or SDK call is involved, and the sheet is not dismissed.
     */
    private void shareToFamily() {
        shareType = "family";
        String roomId = GlobalUserState.getGlobalState().getCurRoomId();
        String password = GlobalUserState.getGlobalState().getPassword();
        FamilyMemo memo = FamilyMemo.iMemo;
        ChatHelper.sendRoomInvite("", "", roomId, password, memo.getFamilyId(), memo.getFamilyLcId());
    }

    /**
     * Dispatches on the name resource id. WeChat, Moments and Facebook start right away, while QQ,
     * LINE and WhatsApp first request storage permission and continue in their permission
     * callback. The in-app friend option opens a VoiceInviteFriendDialog and hides the sheet
     * without finishing.
     */
    private void onShareItemClicked(FMShareBean.ShareItem item) {
        int nameId = item.nameId;
        if (nameId == R.string.share_we_chat) {
            // The media type is set before the app check, so it changes even when the app is
            // missing; Facebook sets it only after its check passes.
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
            if (checkShareApp("share_through_weixin")) {
                shareType = "weixin";
                ThreadUtils.post(() -> {
                    shareToWeixin();
                });
            }
        } else if (nameId == R.string.share_moments) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
            if (checkShareApp("share_through_weixin")) {
                shareType = "weixin_circle";
                ThreadUtils.post(() -> {
                    shareToWeixinCircle();
                });
            }
        } else if (nameId == R.string.share_qq) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
            if (checkShareApp("share_through_qq")) {
                ChatShareUtils.requestStoragePermission(this, (result) -> {
                    onQqPermission(result);
                });
            }
        } else if (nameId == R.string.share_sytarex) {
            shareType = "game_friend";
            new VoiceInviteFriendDialog(this).show();
            dismissDialog();
        } else if (nameId == R.string.share_facebook) {
            if (checkShareApp("share_through_facebook")) {
                ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
                dismissDialog();
                shareType = "facebook";
                ThreadUtils.post(() -> {
                    shareToFacebook();
                });
            }
        } else if (nameId == R.string.share_line) {
            if (checkShareApp("share_through_line")) {
                ChatShareUtils.requestStoragePermission(this, (result) -> {
                    onLinePermission(result);
                });
            }
        } else if (nameId == R.string.share_whatsapp) {
            if (checkShareApp("share_through_whatsapp")) {
                ChatShareUtils.requestStoragePermission(this, (result) -> {
                    onWhatsappPermission(result);
                });
            }
        } else if (nameId == R.string.string_sytarex_into_family) {
            Utils.runSafely(this::shareToFamily);
        }
    }

    private void shareToWeixin() {
        startShare(SHARE_MEDIA.WEIXIN);
    }

    private void shareToWeixinCircle() {
        startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Trims long content for QQ: a 75-character text keeps its first 57 characters plus "...", 60
     * in all, while 60 or fewer stay as they are. The trimmed text stays in shareContent. The
     * sheet is dismissed only after startShare has sent its request.
     */
    private void onQqPermission(Boolean result) {
        if (result) {
            if(!TextUtils.isEmpty(shareContent) && shareContent.length() > 60) {
                shareContent = shareContent.substring(0,57) + "...";
            }
            shareType = "qq";
            startShare(SHARE_MEDIA.QQ);
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        } else {
            ToastUtils.showToastById(R.string.permission_read_store_error);
        }
    }

    private void shareToFacebook() {
        startShare(SHARE_MEDIA.FACEBOOK);
    }

    private void shareToLine() {
        startShare(SHARE_MEDIA.LINE);
    }

    /**
     * LINE sets its media type only after permission is granted; a refusal shows a toast and
     * leaves the sheet open.
     */
    private void onLinePermission(Boolean result) {
        if (result) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
            dismissDialog();
            shareType = "line";
            ThreadUtils.post(() -> {
                shareToLine();
            });
        } else {
            ToastUtils.showToastById(R.string.permission_read_store_error);
        }
    }


    private void shareToWhatsapp() {
        // shareType is set inside the posted task, right before startShare reads it for the
        // request and the jump lookup.
        shareType = "whatsapp";
        startShare(SHARE_MEDIA.WHATSAPP);
    }

    private void onWhatsappPermission(Boolean result) {
        if (result) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WHATSAPP);
            dismissDialog();
            ThreadUtils.post(() -> {
                shareToWhatsapp();
            });
        } else {
            ToastUtils.showToastById(R.string.permission_read_store_error);
        }
    }

    /**
     * Shares a downloaded image file on the platform stored by the last startShare, using the
     * bean's localized title and description and the same file as thumbnail.
     */
    private void shareImage(File file) {
        UMImage umImage = new UMImage(getApplicationContext(), file);
        umImage.setTitle(shareBean.getLocaleTitle());
        umImage.setDescription(shareBean.getLocaleContent());
        UMImage thumb = new UMImage(getApplicationContext(), file);
        umImage.setThumb(thumb);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this).withMedia(umImage).setPlatform(shareMedia).setCallback(shareListener).share();
    }

    /**
     * Picks the link first. The reply's url wins; otherwise a code is appended to shareUrl by
     * ShareBridgeData.concatShareUrl and kept for reporting. On an error or an empty reply, the
     * url set in startShare stays, so a reply with an empty url and code "ab" yields
     * concatShareUrl(shareUrl, "ab").
     */
    private void doShare(Exception e, ShareCodeBean codeBean,AtomicReference<String> extraShareUrl , SHARE_MEDIA platform) {
        if (e == null && codeBean != null) {
            if (!TextUtils.isEmpty(codeBean.url)) {
                extraShareUrl.set(codeBean.url);
            } else if (!TextUtils.isEmpty(codeBean.code)) {
                extraShareUrl.set(ShareBridgeData.concatShareUrl(shareUrl,codeBean.code));
                shareCode = codeBean.code;
            }
        }

        // Thumbnail: the avatar of the current room's user item if there is one. Otherwise the
        // bundled icon_fm_share bitmap is used, replaced by the decoded share_icon data when that
        // is set; a failed conversion is printed and keeps the bundled bitmap.
        RoomInfo roomInfo = RoomContextHolder.RoomManager.getCurrentRoom();
        String shareAvatar = "";
        if (roomInfo != null && roomInfo.getUserItem().getValue() != null) {
            shareAvatar = roomInfo.getUserItem().getValue().avatar;
        }
        UMImage umImage;
        if (shareAvatar.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fm_share);
            try {
                if (!TextUtils.isEmpty(this.shareIconData)) {
                    byte[] shareIconBytes = FileUtils2.toBytes(this.shareIconData);
                    bitmap = BitmapFactory.decodeByteArray(shareIconBytes, 0, shareIconBytes.length);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            umImage = new UMImage(getApplicationContext(), bitmap);
        } else {
            umImage = new UMImage(getApplicationContext(), shareAvatar);
        }
        // A "pics" jump opens PictureShareActivity with the bean's jump_pics instead of sharing
        // here, so shareListener is not invoked for it.
        if (TextUtils.equals("pics", jumpType)) {
            PictureShareActivity.launch(this, new ArrayList<>(shareBean.jump_pics));
        } else if (TextUtils.equals("screen", jumpType) && screenBitmap != null) {
            UMImage umImage1 = new UMImage(getApplicationContext(), screenBitmap);
            umImage1.setTitle(shareBean.getLocaleTitle());
            umImage1.setDescription(shareBean.getLocaleContent());
            UMImage thumb = new UMImage(getApplicationContext(), screenBitmap);
            umImage1.setThumb(thumb);
            umImage1.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(this).withMedia(umImage1).setPlatform(platform).setCallback(shareListener).share();
        } else {
            // Web share: the chosen link with the title and content set by the handle method and
            // the thumbnail picked above.
            UMWeb umWeb = new UMWeb(extraShareUrl.get());
            umWeb.setTitle(shareTitle);
            umWeb.setThumb(umImage);
            umWeb.setDescription(shareContent);
            new ShareAction(this).withMedia(umWeb).setPlatform(platform).setCallback(shareListener).share();
        }
    }

    /**
     * Hands the share-code reply to runOnUiThreadSafely before doShare builds and starts the share
     * action.
     */
    private void onShareCodeReady(AtomicReference<String> extraShareUrl , SHARE_MEDIA platform,ShareCodeBean bean, Exception e) {
        runOnUiThreadSafely(() -> {
            doShare(e,bean,extraShareUrl,platform);
        });
    }

    private void onCancelClicked(View v) {
        dismissAndFinish();
    }

    /**
     * Only "share_red_packet" and "share_from_fm" are handled; any other origin fills nothing and
     * shows no sheet.
     */
    private void handleShareData(ShareBridgeData data) {
        switch (data.shareOrigin) {
            case "share_red_packet":
                handleRedPacketShare(data);
                break;
            case "share_from_fm":
                handleFmShare(data);
                break;
        }
    }

    /**
     * Used for every target except the family and friend options. shareUrl is passed through
     * ShareBridgeData.roomJump and stored back, then copied into an AtomicReference that doShare
     * may replace with the server's link. When the FM bean exists, the jump type comes from
     * jump_config by shareType; if that lookup yields null, doShare takes the web-link branch.
     */
    private void startShare(SHARE_MEDIA platform) {
        shareMedia = platform;
        shareUrl = ShareBridgeData.roomJump(shareUrl);
        AtomicReference<String> extraShareUrl = new AtomicReference<>(shareUrl);
        if (shareBean != null) {
            jumpType = shareBean.jump_config.get(shareType);
        }
        // A failed code request does not stop the share, because doShare then keeps the link
        // already held in extraShareUrl.
        ApiRequestManager.requestShareCode(shareType, shareSource, roomId,null, (c, e) -> {
            onShareCodeReady(extraShareUrl,platform, c, e);
        });
    }

    /**
     * Reports a count of 1 for the item, with the code recorded by doShare.
     */
    private void reportShare(String shareItem) {
        ApiRequestManager.reportShareResult(shareItem,1,shareCode);
    }

    /**
     * Built only once. It cannot be cancelled by the back key or an outside touch, so it closes
     * only through the cancel button, item actions or finish().
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new FMShareDialog(this);
            shareDialog.changeContentView(buildShareView());
            shareDialog.setCancelButtonListener(this::onCancelClicked);
            shareDialog.setCancelable(false);
            shareDialog.setCanceledOnTouchOutside(false);
            shareDialog.show();
        }
    }

    /**
     * Called from finish(): it dismisses and drops the dialog, then removes this activity's
     * toolkit bus subscriptions. The null check makes a second call do nothing for the dialog.
     */
    private void releaseShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
        RxToolKit.release(this);
    }

    /**
     * FM path. The fallback url puts roomid and password into the default host's share_fm page,
     * and the content comes from share_message_from_fm with an optional password clause. A
     * configured bean then overrides content, link and icon; its link is followed directly by the
     * query string, so any separator must already end the link.
     */
    public void handleFmShare(ShareBridgeData data) {
        shareSource = "from_room_fm";
        roomId = data.roomId;
        String urlPassword = null;
        String content;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");
        if (!TextUtils.isEmpty(data.url)) {
            shareUrl = data.url;
        } else {
            shareUrl = String.format(URLManager.GetDefaultURL() + "/share_fm?roomid=%s&password=%s", data.roomId, data.password);
        }
        if(!TextUtils.isEmpty(data.password)) {
            urlPassword = MessageUtils.getString(R.string.str_psw,data.password);
        } else {
            urlPassword = "";
        }
        content = MessageUtils.getString(R.string.share_message_from_fm, data.roomId,urlPassword);
        RoomInfo roomInfo = RoomContextHolder.RoomManager.getCurrentRoom();
        // The title is the current room's title, or empty when no room is held.
        String roomName = roomInfo != null ? roomInfo.getRoomTitle().getValue() : "";
        shareContent = content;
        shareTitle = roomName;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getRaltaFenShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
            jumpType = shareBean.jump_type;
            String shareBeanContent = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(shareBeanContent)) {
                try {
                    if(!TextUtils.isEmpty(data.password)) {
                        // Placeholders are filled in; without a password, the line part holding
                        // $password is cut. For room 123, "Room $roomid\nPassword: $password"
                        // becomes "Room 123", since the match starts at the newline and runs to
                        // $password.
                        shareContent = shareBeanContent.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        shareContent = shareBeanContent.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)","");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                shareUrl = shareBean.link + String.format("type=fm&roomid=%s&password=%s&caseid=%s&uid=%s", data.roomId, data.password, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            shareIconData = shareBean.share_icon;
        }
        // The screenshot left by the FM room for the "screen" jump; the cast requires the stored
        // object to be a Bitmap.
        screenBitmap = (Bitmap) TransportHelper.getTransport("fm_content_view");
        showShareDialog();
    }

    /**
     * Red-packet path. jumpType is fixed to "link" and this.shareBean is never set here, so
     * startShare keeps it and the share is a web link. The bean may replace title, content, link
     * and icon under the same placeholder rules as the FM path; its link is followed by id,
     * password, inviter, case id and uid.
     */
    public void handleRedPacketShare(ShareBridgeData data) {
        shareSource = "from_red_packet";
        jumpType = "link";
        roomId = data.roomId;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");
        shareContent = data.message;
        shareTitle = data.title;
        shareUrl = data.url;
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getRedPacketShareContent();
        if(shareBean != null) {
            String shareBeanTitle = shareBean.getLocaleTitle();
            if(!TextUtils.isEmpty(shareBeanTitle)) {
                shareTitle = shareBeanTitle;
            }
            String shareBeanContent = shareBean.getLocaleContent();
            if(!TextUtils.isEmpty(shareBeanContent)) {
                // Assigned before the try, so a replace that throws still leaves the bean's raw
                // text.
                shareContent = shareBeanContent;

                try {
                    if(!TextUtils.isEmpty(data.password)) {
                        shareContent = shareBeanContent.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        shareContent = shareBeanContent.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)","");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(shareBean.link)) {
                shareUrl = shareBean.link + String.format("id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", data.roomId, data.password, GlobalUserState.getGlobalState().getUserUid(),shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            shareIconData = shareBean.share_icon;
        }
        showShareDialog();
    }

    @Override
    public void finish() {
        releaseShareDialog();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes the launched platform app's result to the share SDK; its failures are only
            // logged.
            UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Logger.e("error", "error:" + e.getMessage());
        }
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lays content under a transparent status bar; a failure here is printed and ignored.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().register(this);
        subscribeCloseEvent();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The extra must be a ShareBridgeData. A wrong type, or an exception from the
                // handlers, is printed and leaves the activity without a sheet.
                ShareBridgeData data = (ShareBridgeData) intent.getSerializableExtra("data");
                if (data != null) {
                    handleShareData(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        RxToolKit.release(this);
        //及时释放分享页面的内容
        ShareBridgeData.clearShareScreen();
        super.onDestroy();
    }

    /**
     * Any app navigation event closes this share screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent gotoEvent) {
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
     * The toolkit bus subscription also handles CloseEvent, so finish() can run twice;
     * releaseShareDialog's null check covers the second call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.CloseEvent  event) {
        finish();
    }

    /**
     * Events without an image url are ignored; otherwise the file is downloaded and shared through
     * shareImage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvents.ImageShareEvent bus) {
        if (bus == null || TextUtils.isEmpty(bus.imageUrl)) return;
        ImageLoader.downloadFile(this, bus.imageUrl, file -> {
            shareImage(file);
        });
    }

}
