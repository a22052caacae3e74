/*
 * Presents a share sheet for rooms and other share origins and sends the chosen content to a
 * social platform through the Umeng share SDK. onCreate reads the intent: a deed extra opens a
 * separate deed dialog, otherwise a ShareBridgeData is routed by its shareOrigin through the
 * handler map, and each handler fills the shared fields (title, message, url, icon path, jump
 * type, source, room id, captured bitmap) before showing the list dialog. A list tap checks
 * platform availability and storage permission, sets shareMediaTag and calls shareMediaTo.
 * shareMediaTo asks the server for a share code and then, on the UI thread, shares a web link or a
 * captured screenshot, or hands off to a picture share screen. The share listener, close events
 * and navigation events all end in finish, which releases the dialog and the event subscriptions.
 */
package en.cybemex.werewolf.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cn.sytarex.support.ShareAvailabilityChecker;

import app.toolkit.RxToolKit;
import com.garteria.FileUtils2;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.URLManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import config.Constant;

import en.cybemex.werewolf.R;

import events.AppGotoEvent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import cybemex.project.AppState;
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
import cybemex.project.common.utils.ShareDialogAdapter;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import cybemex.project.voice.dialog.VoiceDeedShareDialog;
import cybemex.project.voice.dialog.VoiceInviteFriendDialog;
import cybemex.project.voice.dialog.VoiceShareDialog;
import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;
import com.cybemex.lib_share.bean.ShareCodeBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

public class VoiceShareActivity extends SafeActivity {
    private static final String TAG = "ShareUtilsActivity";
    /**
     * Created lazily by showShareDialog and reused; releaseShareDialog sets it to null, so a later
     * show builds a new one.
     */
    private VoiceShareDialog shareDialog;
    private String shareMessage = "";
    private String shareTitle = "";
    private String shareUrl = "";
    private String shareIconPath = "";
    /**
     * Platform chosen in shareMediaTo; the screenshot branch of shareWithResolvedUrl and
     * shareImageFile read it, so it must be set before an image event arrives.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Screen capture fetched from TransportHelper by the room handlers; used only when jumpType is
     * "screen", and a null value makes that branch fall through to the web link.
     */
    private Bitmap contentBitmap;
    /**
     * Server-provided share case for the current origin; shareMediaTo looks up its jump_config by
     * shareMediaTag, and its title, content and jump_pics feed the image and picture paths.
     */
    private PublicShareCase.ShareBean shareContent;
    /**
     * Decides the share form in shareWithResolvedUrl: "pics", "screen", or anything else
     * (including "link" and null), which gives a web link.
     */
    private String jumpType;
    /**
     * Channel name for the current tap. It is both the key into jump_config and the channel sent
     * with the share-code request, so it has to be assigned before shareMediaTo runs.
     */
    private String shareMediaTag;

    private String roomId;
    /**
     * Code returned by the last share-code request that carried one; reportShare sends it, and it
     * stays unchanged when the server returns a full url instead.
     */
    private String shareCode;

    /**
     * Origin tag sent to the server with the share-code request; the video and KTV values also
     * change how the returned code is merged into the url.
     */
    private String shareSource;

    /**
     * Maps ShareBridgeData.shareOrigin to the handler that fills the share fields; init fills it,
     * so onCreate must call init before dispatching.
     */
    private final HashMap<String, ShareHandler> shareHandlers = new HashMap<>();

    /**
     * Used by the cancel button: the dialog is dismissed first, then finish runs
     * releaseShareDialog, which copes with a dialog that is already hidden.
     */
    private void closeAndFinish() {
        dismissShareDialog();
        finish();
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Returns whether the named share target is available on this device and shows the share error
     * toast when it is not, so callers just skip the share on false.
     */
    private boolean checkShareAvailable(String weixin) {
        if (ShareAvailabilityChecker.isAvailable(this, weixin)) {
            return true;
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.share_error));
            return false;
        }
    }

    /**
     * Builds the share sheet. list holds label resource ids and listIcon the matching icons, and
     * the adapter pairs them by index, so every add must go to both lists in the same order. The
     * WhatsApp, friend invite (enabled and not a tourist) and family rows appear only when their
     * conditions hold, so positions shift; clicks are therefore resolved by label id, not by
     * position.
     */
    private View buildShareListView() {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<Integer> listIcon = new ArrayList<>();
        list.add(R.string.share_we_chat);
        list.add(R.string.share_moments);
        list.add(R.string.share_qq);
        list.add(R.string.share_facebook);
        list.add(R.string.share_line);
        listIcon.add(R.mipmap.share_through_weixin);
        listIcon.add(R.mipmap.share_through_moments);
        listIcon.add(R.mipmap.share_through_qq);
        listIcon.add(R.mipmap.icon_facebook);
        listIcon.add(R.mipmap.icon_line);
        if (JsonUtils.isWhatsAppEnabled()) {
            list.add(R.string.share_whatsapp);
            listIcon.add(R.mipmap.icon_whatsapp);
        }

        if (AppState.INSTANCE.isFriendInviteEnabled() && !GlobalUserState.getGlobalState().isTourist()) {
            list.add(R.string.share_sytarex);
            listIcon.add(R.mipmap.invite_icon_friends);
        }

        // 分享到家族
        if (FamilyMemo.iMemo.isHasJoinFamily()) {
            list.add(R.string.string_sytarex_into_family);
            listIcon.add(R.mipmap.ico_family_smaller);
        }
        ListView listView = new ListView(this);
        listView.setSelector(android.R.color.transparent);
        // An empty footer view sits after the last item; a tap on it reports position list.size(),
        // which the bounds check in onShareItemClick rejects.
        View converView = new View(this);
        listView.addFooterView(converView);
        listView.setFooterDividersEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        ShareDialogAdapter adapter = new ShareDialogAdapter(this, list, listIcon);
        listView.setAdapter(adapter);
        // The lambda captures the same list and adapter, so the click handler can map a position
        // back to a label id.
        listView.setOnItemClickListener((parent, view, position, id) -> onShareItemClick(list, adapter, parent, view, position, id));
        listView.setPadding(ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(8.0F));
        return listView;
    }

    /**
     * Adds a second close path beside the EventBus subscriber: a CloseShareEvent from
     * RxToolKit also finishes the activity. RxToolKit.release in releaseShareDialog
     * ends this subscription.
     */
    private void subscribeShareEvent() {
        RxToolKit.build(this, RoomEvents.CloseShareEvent.class)
                .action(this::onShareCaseEvent)
                .build();
    }

    private void shareLine() {
        shareMediaTag = "line";
        shareMediaTo(SHARE_MEDIA.LINE);
    }

    /**
     * Records LINE as the media type and dismisses the sheet, then runs shareLine later through
     * ThreadUtils.post rather than inline.
     */
    private void shareToLine() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
        dismissShareDialog();
        ThreadUtils.post(this::shareLine);
    }

    private void shareWhatsapp() {
        shareMediaTag = "whatsapp";
        shareMediaTo(SHARE_MEDIA.WHATSAPP);
    }

    /**
     * Same sequence as shareToLine, with WHATSAPP as the media type and tag.
     */
    private void shareToWhatsapp() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WHATSAPP);
        dismissShareDialog();
        ThreadUtils.post(this::shareWhatsapp);
    }

    /**
     * Sends a family invite through ChatHelper, using the current game type, share title, room id
     * and password from global state and the joined family's ids. Unlike the platform paths it
     * requests no share code and does not finish the activity.
     */
    private void inviteToFamily() {
        shareMediaTag = "family";
        String type = GlobalUserState.getGlobalState().getCurGameType();
        String title = LantaRenConfig.transferTypeToShareTitle();
        String roomId = GlobalUserState.getGlobalState().getCurRoomId();
        String password = GlobalUserState.getGlobalState().getPassword();
        FamilyMemo memo = FamilyMemo.iMemo;
        ChatHelper.sendFamilyInvite(type, title, roomId, password, memo.getFamilyId(), memo.getFamilyLcId());
    }

    /**
     * Resolves the tapped row to its label resource id and branches on it. Positions outside 0 to
     * list.size()-1, such as the footer, return early. If the adapter lookup still throws, itemId
     * stays 0 and matches no branch. Platform rows pass the availability check first, then the
     * storage permission check, and only then run their shareTo method. Friend invite opens
     * VoiceInviteFriendDialog, and family invite runs through Utils.runSafely.
     */
    private void onShareItemClick(ArrayList list, ShareDialogAdapter shareDialogAdapter, AdapterView<?> parent, View view, int position, long id) {
        boolean indexBound = position >= 0 && position < list.size();
        if (!indexBound) {
            return;
        }
        int itemId = 0;
        try {
            itemId = (int) shareDialogAdapter.getItem(position);
        } catch (IndexOutOfBoundsException e) {
            Logger.error(TAG, e.getMessage());
        }
        if (itemId == R.string.share_we_chat) {
            // The WeChat row records its media type here, before the checks, while the other
            // platforms record it inside their shareTo method after permission is granted.
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
            if (checkShareAvailable("share_through_weixin")) {
                checkPermissionThen(this::shareToWeixin);
            }
        } else if (itemId == R.string.share_moments) {
            // Moments is gated on the same availability key as the WeChat row.
            if (checkShareAvailable("share_through_weixin")) {
                checkPermissionThen(this::shareToWeixinCircle);
            }
        } else if (itemId == R.string.share_qq) {
            if (checkShareAvailable("share_through_qq")) {
                checkPermissionThen(this::shareToQq);
            }
        } else if (itemId == R.string.share_sytarex) {
            shareMediaTag = "game_friend";
            new VoiceInviteFriendDialog(VoiceShareActivity.this).show();
            dismissShareDialog();
        } else if (itemId == R.string.share_facebook) {
            if (checkShareAvailable("share_through_facebook")) {
                checkPermissionThen(this::shareToFacebook);
            }
        } else if (itemId == R.string.share_line) {
            if (checkShareAvailable("share_through_line")) {
                checkPermissionThen(this::shareToLine);
            }
        } else if (itemId == R.string.share_whatsapp) {
            if (checkShareAvailable("share_through_whatsapp")) {
                checkPermissionThen(this::shareToWhatsapp);
            }
        } else if (itemId == R.string.string_sytarex_into_family) {
            Utils.runSafely(this::inviteToFamily);
        }
    }

    /**
     * Unlike the Facebook, LINE and WhatsApp paths, the WeChat, moments and QQ paths leave the
     * sheet open; finish, called from the share listener, closes it.
     */
    private void shareToWeixin() {
        ThreadUtils.post(this::shareWeixin);
    }

    private void shareWeixin() {
        shareMediaTag = "weixin";
        shareMediaTo(SHARE_MEDIA.WEIXIN);
    }

    private void shareToWeixinCircle() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
        ThreadUtils.post(this::shareWeixinCircle);
    }

    private void shareWeixinCircle() {
        shareMediaTag = "weixin_circle";
        shareMediaTo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareToQq() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
        ThreadUtils.post(this::shareQq);
    }

    /**
     * Trims long messages before sharing: a message over 60 characters keeps its first 57 and
     * gains "...", so a 75-character message becomes exactly 60. The field itself is changed, so
     * the trim stays for later shares in this activity.
     */
    private void shareQq() {
        if (!TextUtils.isEmpty(shareMessage) && shareMessage.length() > 60) {
            shareMessage = shareMessage.substring(0, 57) + "...";
        }
        shareMediaTag = "qq";
        shareMediaTo(SHARE_MEDIA.QQ);
    }

    /**
     * Records FACEBOOK as the media type and closes the sheet before the posted share runs.
     */
    private void shareToFacebook() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
        dismissShareDialog();
        ThreadUtils.post(this::shareFacebook);
    }

    private void shareFacebook() {
        shareMediaTag = "facebook";
        shareMediaTo(SHARE_MEDIA.FACEBOOK);
    }

    /**
     * Target of the RxToolKit subscription made in subscribeShareEvent.
     */
    private void onShareCaseEvent(RoomEvents.CloseShareEvent shareCase) {
        finish();
    }

    /**
     * Receives the SDK outcome for every ShareAction built here. Success reports the share and
     * finishes; error and cancel only log and finish, so every completed share attempt closes the
     * activity.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.debug(TAG, "share-->onStart" + platform);

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.debug(TAG, "share-->success" + platform);
            TextUtils.equals(ShareMedia.getShareMedia().getType(), "share_to_weixin_qq");
            // The report always uses the "share_to_weixin_qq" type and the stored shareCode,
            // whichever platform succeeded.
            reportShare("share_to_weixin_qq");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.debug(TAG, "share-->onError:" + t.getMessage());
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.debug(TAG, "share-->cancel");
            finish();
        }
    };

    /**
     * Shares a downloaded image file on the current shareMedia, using the file as both image and
     * thumbnail with scale compression. shareContent must already be set, since its localized
     * title and content are read.
     */
    private void shareImageFile(File file) {
        UMImage image = new UMImage(getApplicationContext(), file);
        image.setTitle(shareContent.getLocaleTitle());
        image.setDescription(shareContent.getLocaleContent());
        image.setThumb(new UMImage(getApplicationContext(), file));
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this).withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(shareListener).share();
    }

    /**
     * init runs first so the handler map is filled before the intent is dispatched. The deed extra
     * takes priority over the "data" extra. A missing extra, an unknown shareOrigin, or a cast
     * failure caught below leaves the activity open with no sheet shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        try {      // make status bar transparent
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0x00000000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The EventBus registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        subscribeShareEvent();  //订阅分享事件
        Intent intent = getIntent();
        if (intent != null) {
            try {                   //protect any potential exception
                boolean isFromDeed = intent.getBooleanExtra("is_from_deed", false);
                if (isFromDeed) {
                    VoiceDeedShareBean bean = (VoiceDeedShareBean) intent.getSerializableExtra("deed");
                    if (bean != null) {
                        shareDeed(bean);
                    }
                } else {
                    ShareBridgeData data = (ShareBridgeData) intent.getSerializableExtra("data");
                    if (data != null) {
                        dispatchShareData(data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the handler up by shareOrigin; an origin that init did not register is ignored.
     */
    private void dispatchShareData(ShareBridgeData data) {
        ShareHandler handler = shareHandlers.get(data.shareOrigin);
        if (handler != null) {
            handler.handle(data);
        }
    }

    private void init() {
        shareHandlers.put("share_from_game", this::shareFromGame);
        shareHandlers.put("share_from_voice", this::shareFromVoice);
        shareHandlers.put("share_from_mini_game", this::shareFromMiniGame);
        shareHandlers.put("share_from_setting", this::shareFromSetting);
        shareHandlers.put("share_from_js", this::shareFromJs);
        shareHandlers.put("share_from_custom", this::shareCustom);
        shareHandlers.put("share_from_spy", this::shareFromSpy);
        shareHandlers.put("share_from_lobby", this::shareFromLobby);
        shareHandlers.put("share_from_private", this::sharePrivateRoom);
        shareHandlers.put("share_red_packet", this::shareRedPacket);
        shareHandlers.put("share_from_video", this::shareFromVideo);
        shareHandlers.put("share_from_ktv", this::shareFromKtv);

    }

    /**
     * Runs the callback only when storage permission was granted, and skips a null callback. A
     * denial shows the read-storage error toast instead.
     */
    private static void runIfPermitted(Runnable callback, Boolean permitted) {
        if (permitted) {
            if (callback != null) {
                callback.run();
            }
        } else {
            ToastUtils.showRes(R.string.permission_read_store_error);
        }
    }

    /**
     * Wraps a share step so it runs only after ChatShareUtils.checkStoragePermission reports its
     * result.
     */
    private void checkPermissionThen(Runnable callback) {
        ChatShareUtils.checkStoragePermission(this, permitted -> runIfPermitted(callback, permitted));
    }

    /**
     * Finishes a share once the share-code request returns, and runs even when the request failed.
     * With no error and a response, the url is chosen in order. A non-empty response.url replaces
     * it outright. For the video and KTV sources "&code=" plus the code is appended to the current
     * value, e.g. "...roomid=7" becomes "...roomid=7&code=ab". Otherwise a non-empty code is
     * merged into the field's url through ShareBridgeData.concatShareUrl. On error the pre-request
     * url is shared unchanged.
     */
    private void shareWithResolvedUrl(Exception error, ShareCodeBean response, AtomicReference shareUrl, SHARE_MEDIA shareMedia) {
        if (error == null && response != null) {
            if (!TextUtils.isEmpty(response.url)) {
                shareUrl.set(response.url);
            } else if (TextUtils.equals(shareSource, "from_room_video")
                    || TextUtils.equals(shareSource, "from_room_ktv")) {
                shareUrl.set(shareUrl + "&code=" + response.code);
                shareCode = response.code;
            } else if (!TextUtils.isEmpty(response.code)) {
                shareUrl.set(ShareBridgeData.concatShareUrl(this.shareUrl, response.code));
                shareCode = response.code;
            }
        }
        // The bundled app icon is the default thumbnail. The image at shareIconPath replaces it
        // when that file can be read, and any exception while reading keeps the default.
        Bitmap defaultShareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_share);
        try {
            if (!TextUtils.isEmpty(shareIconPath)) {
                byte[] bitmapBytes = FileUtils2.readBytes(shareIconPath);
                defaultShareBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMImage image = new UMImage(getApplicationContext(), defaultShareBitmap);
        // There are three outcomes by jumpType. "pics" hands the case's picture list to
        // PictureShareActivity and shares nothing here. "screen" with a captured bitmap shares
        // that bitmap as image and thumbnail. Anything else, including "screen" with no bitmap,
        // shares a web link with title, message and thumbnail.
        if (TextUtils.equals("pics", jumpType)) {
            PictureShareActivity.launch(VoiceShareActivity.this, new ArrayList<>(shareContent.jump_pics));
        } else if (TextUtils.equals("screen", jumpType) && contentBitmap != null) {
            UMImage Umimge = new UMImage(getApplicationContext(), contentBitmap);
            Umimge.setTitle(shareContent.getLocaleTitle());
            Umimge.setDescription(shareContent.getLocaleContent());
            Umimge.setThumb(new UMImage(getApplicationContext(), contentBitmap));
            Umimge.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(VoiceShareActivity.this).withMedia(Umimge)
                    .setPlatform(VoiceShareActivity.this.shareMedia)
                    .setCallback(VoiceShareActivity.this.shareListener).share();
        } else {
            UMWeb web = new UMWeb((String) shareUrl.get());
            web.setTitle(shareTitle);
            web.setThumb(image);
            web.setDescription(shareMessage);
            new ShareAction(VoiceShareActivity.this).withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(shareListener).share();
        }
    }

    /**
     * The share step is posted with runOnUiThreadSafely so it touches views and the SDK on the UI
     * thread, whichever thread delivers the request callback.
     */
    private void onShareCodeResolved(AtomicReference shareUrl, SHARE_MEDIA media, ShareCodeBean response, Exception error) {
        runOnUiThreadSafely(() -> shareWithResolvedUrl(error, response, shareUrl, media));
    }

    /**
     * Starts a share to one platform. The shareUrl field is passed through
     * ShareBridgeData.roomJump and overwritten, then copied into an AtomicReference so the async
     * callback can swap in a server url. Except for red packet shares, which keep the link form,
     * jumpType is looked up in jump_config by shareMediaTag, so the tag must be set first; a
     * missing entry yields null, which later picks the web link. The
     * share code is requested with tag, source and room id, and the result goes to
     * onShareCodeResolved.
     */
    private void shareMediaTo(SHARE_MEDIA shareMedia) {
        shareUrl = ShareBridgeData.roomJump(shareUrl);
        // This local shadows the field: below, shareUrl is the reference and this.shareUrl is the
        // string.
        final AtomicReference shareUrl = new AtomicReference(this.shareUrl);
        VoiceShareActivity.this.shareMedia = shareMedia;
        if (shareContent != null && !TextUtils.equals(shareSource, "from_red_packet")) {
            jumpType = shareContent.jump_config.get(shareMediaTag);
        }
        ApiRequestManager.requestShareCode(shareMediaTag, shareSource, roomId, null, (response, error) -> onShareCodeResolved(shareUrl, shareMedia, response, error));
    }

    /**
     * The parameter is the share type string; it is sent with a count of 1 and the last stored
     * shareCode.
     */
    private void reportShare(String weixin) {
        ApiRequestManager.reportShare(weixin, 1, shareCode);
    }

    /**
     * Rebuilds the list content on every show so the conditional rows reflect the current state.
     * The sheet cannot be dismissed by back or an outside touch, so the cancel button or a share
     * outcome is the only way out.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new VoiceShareDialog(VoiceShareActivity.this);
        }
        shareDialog.changeContentView(buildShareListView());
        shareDialog.setOnlyButtonListener(this::onCancelClicked);
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    /**
     * Cancel button handler; ends the activity.
     */
    private void onCancelClicked(View view) {
        closeAndFinish();
    }


    /**
     * Deed shares bypass the list sheet: only the source tag is set, and VoiceDeedShareDialog
     * takes over.
     */
    public void shareDeed(VoiceDeedShareBean bean) {
        shareSource = "from_deed";
        new VoiceDeedShareDialog(VoiceShareActivity.this,bean).show();
    }

    /**
     * Takes message, title and url straight from the caller and forces the web link form.
     * shareSource and roomId keep their current values, and the share-code request receives them
     * as they are.
     */
    public void shareCustom(ShareBridgeData data) {
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");
        shareMessage = data.message;
        shareTitle = data.title;
        shareUrl = data.url;
        jumpType = "link";
        showShareDialog();
    }

    public void shareFromGame(ShareBridgeData data) {
        shareSource = "from_room_game";
    }

    /**
     * Fills the share fields for a voice room. Defaults come first: data.url, else a share_audio
     * url built from room id and password; a description with room id, optional password phrase
     * and user name; and a title from the room type. A server share case then overrides them: the
     * voice room case, the spy-in-voice case for "undercover" rooms, or the birthday cake case
     * when data.type is "birthday_cake", which also changes shareSource.
     */
    public void shareFromVoice(ShareBridgeData data) {
        shareSource = "from_room_voice";
        roomId = data.roomId;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");             //qq && weixin
        String sharedUrl = data.url;
        String defaultShareTitle;
        if (TextUtils.isEmpty(sharedUrl)) {
            sharedUrl = String.format(URLManager.GetDefaultURL() + "/share_audio/?roomid=%s&type=audio&password=%s", data.roomId, data.password);
        }
        // An empty password gives an empty phrase, so the description has no password part.
        String password = TextUtils.isEmpty(data.password) ? "" : MessageUtils.getString(R.string.str_psw, data.password);
        String defaultShareDesc = MessageUtils.getString(R.string.share_message_from_voice_wolf, data.roomId, password, data.userName);
        String type = LantaRenConfig.getRoomType();
        // For "undercover" the spy title and description are used; any other non-empty type takes
        // the room title; an empty type is used as the title as it is.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("undercover", type)) {
                defaultShareTitle = MessageUtils.getString(R.string.share_title_voice_wolf_spy);
                defaultShareDesc = MessageUtils.getString(R.string.share_message_from_voice_wolf_spy, data.roomId, password);
            } else {
                defaultShareTitle = LantaRenConfig.getRoomTitle();
            }
        } else {
            defaultShareTitle = type;
        }
        shareMessage = defaultShareDesc;
        shareTitle = defaultShareTitle;
        shareUrl = sharedUrl;
        final PublicShareManager shareManager = PublicShareManager.INSTANCE;
        PublicShareCase.ShareBean shareBean = shareManager.getLantaRenShareContent();
        if (TextUtils.equals("undercover", type)) {
            shareBean = shareManager.getSpyInVoiceShareContent();
        }
        if (TextUtils.equals("birthday_cake", data.type)) {
            //生日蛋糕房
            shareSource = "from_room_birthday_cake";
            shareBean = shareManager.getRoomBirthdayCake();
            // data.type is cleared once the birthday case is chosen, so the caller's object no
            // longer carries that type.
            data.type = "";
        }
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            final String shareTitle = shareBean.getLocaleTitle();
            // The case title replaces the default only in undercover rooms; other rooms keep the
            // room title.
            if (TextUtils.equals("undercover", type)
                    && !TextUtils.isEmpty(shareTitle)) {
                this.shareTitle = shareTitle;
            }
            final String shareContent = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(shareContent)) {
                try {
                    // Template placeholders are filled from the room. With a password, both
                    // $roomid and $password are replaced. Without one, the regex removes
                    // everything from the leftmost whitespace run that leads, on one line, to
                    // $password; e.g. "Room $roomid\nPwd: $password" with room 42 becomes "Room
                    // 42". A null room id makes replace throw, and the catch keeps the default
                    // description.
                    if (!TextUtils.isEmpty(data.password)) {
                        this.shareMessage = shareContent.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        this.shareMessage = shareContent.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The query is appended to the case link with no separator added, and carries room,
            // password, case id and the user's uid.
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("type=audio&roomid=%s&password=%s&caseid=%s&uid=%s", data.roomId, data.password, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            shareIconPath = shareBean.share_icon;
        }
        // The captured view stored under "voice_content_view" becomes the screenshot for the
        // "screen" form.
        contentBitmap = (Bitmap) TransportHelper.getTransport("voice_content_view");
        showShareDialog();
    }

    public void shareFromSetting(ShareBridgeData data) {
        shareSource = "from_app";
    }

    public void shareFromJs(ShareBridgeData data) {

    }

    public void shareFromMiniGame(ShareBridgeData data) {
        shareSource = "from_miniGame";
    }

    /**
     * Spy room version of the same flow: defaults come from localized spy strings, then the spy
     * case overrides title, message and link when present.
     */
    public void shareFromSpy(ShareBridgeData data) {
        shareSource = "from_room_spy";
        roomId = data.roomId;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");             //qq && weixin
        String sharedUrl = data.url;
        if (TextUtils.isEmpty(sharedUrl)) {
            sharedUrl = String.format(URLManager.GetDefaultURL() + Constant.SHARE_SPY_URL, data.roomId, data.avatar, data.userName, data.password);
        }
        // Whenever encoding succeeds, this rebuilds sharedUrl from the URL-encoded avatar and user
        // name, replacing both data.url and the unencoded fallback; only an
        // UnsupportedEncodingException keeps the earlier value.
        try {
            String avatar = URLEncoder.encode(data.avatar, "UTF-8");
            String userName = URLEncoder.encode(data.userName, "UTF-8");
            sharedUrl = String.format(URLManager.GetDefaultURL() + Constant.SHARE_SPY_URL, data.roomId, avatar, userName, data.password);
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "error occur when encode spy share url, the message is: " + e.getMessage());
            e.printStackTrace();
        }
        String password = TextUtils.isEmpty(data.password) ? "" : MessageUtils.getString(R.string.str_psw, data.password);
        String sharedTitle = MessageUtils.getString(R.string.str_spy_room_share_title);
        String sharedMessage = MessageUtils.getString(R.string.str_spy_room_share_message, data.roomId, password);

        shareMessage = sharedMessage;
        shareTitle = sharedTitle;
        shareUrl = sharedUrl;
        final PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getSpyRoomShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            final String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            final String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(data.password)) {
                        this.shareMessage = content.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        this.shareMessage = content.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                // The spy case link carries room, password, name, avatar, case id and uid.
                this.shareUrl = shareBean.link + String.format("room_id=%s&pass=%s&name=%s&avatar=%s&caseid=%s&uid=%s", data.roomId, data.password, data.userName, data.avatar, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            shareIconPath = shareBean.share_icon;
        }
        contentBitmap = (Bitmap) TransportHelper.getTransport("spy_content_view");
        showShareDialog();
    }

    /**
     * Lobby version: the url comes from data or a default game share path, the title from the room
     * config, and the message is fixed. The lobby case may override all three, and its link
     * carries only case id and uid. Unlike the room handlers, it does not set the ShareMedia type.
     */
    public void shareFromLobby(ShareBridgeData data) {
        shareSource = "from_room_lobby";
        roomId = data.roomId;
        String sharedUrl = data.url;
        if (TextUtils.isEmpty(sharedUrl)) {
            sharedUrl = String.format(URLManager.GetDefaultURL() + "/share/game?", data.roomId, data.password);
        }
        String sharedTitle = LantaRenConfig.getRoomTitle();

        String sharedMessage = MessageUtils.getString(R.string.str_lobby_share_share_message);
        shareMessage = sharedMessage;
        shareTitle = sharedTitle;
        shareUrl = sharedUrl;

        final PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getLobbyShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            final String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                this.shareTitle = title;
            }
            final String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(data.password)) {
                        this.shareMessage = content.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        this.shareMessage = content.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("caseid=%s&uid=%s", shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            shareIconPath = shareBean.share_icon;
        }
        contentBitmap = (Bitmap) TransportHelper.getTransport("lobby_content_view");
        showShareDialog();
    }

    /**
     * Private room version: title, message and url start from the caller's data and the private
     * game case overrides them. The link adds type=privacy with room, password, case id and uid.
     */
    public void sharePrivateRoom(ShareBridgeData data) {
        shareSource = "from_room_private";
        roomId = data.roomId;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");
        shareMessage = data.message;
        shareTitle = data.title;
        shareUrl = data.url;

        final PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getPrivategameShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            final String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                shareTitle = title;
            }
            final String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    if (!TextUtils.isEmpty(data.password)) {
                        shareMessage = content.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        shareMessage = content.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("type=privacy&roomid=%s&password=%s&caseid=%s&uid=%s", data.roomId, data.password, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserUid());
            }
            shareIconPath = shareBean.share_icon;
        }
        contentBitmap = (Bitmap) TransportHelper.getTransport("private_content_view");
        showShareDialog();
    }

    /**
     * Red packet version: forces the web link form whatever the case's jump type, and takes no
     * screenshot. In the link, id is the room id, and the user's uid is sent both as inviter and
     * as uid.
     */
    public void shareRedPacket(ShareBridgeData data) {
        shareSource = "from_red_packet";
        roomId = data.roomId;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");
        shareMessage = data.message;
        shareTitle = data.title;
        shareUrl = data.url;
        final PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getRedPacketShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = "link";
            final String title = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(title)) {
                shareTitle = title;
            }
            final String content = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(content)) {
                shareMessage = content;
                try {
                    if (!TextUtils.isEmpty(data.password)) {
                        shareMessage = content.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        shareMessage = content.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                shareUrl = shareBean.link + String.format("id=%s&password=%s&inviter=%s&caseid=%s&uid=%s", roomId, data.password, GlobalUserState.getGlobalState().getUserUid(), shareBean.share_case_id,GlobalUserState.getGlobalState().getUserUid());
            }
            shareIconPath = shareBean.share_icon;
        }
        showShareDialog();
    }

    /**
     * Video room version: defaults match the voice room, with the raw room type as the title. The
     * video case may override title, message and link, and the link's uid comes from getUserId
     * rather than getUserUid. The "from_room_video" source makes shareWithResolvedUrl append the
     * code to the url.
     */
    public void shareFromVideo(ShareBridgeData data) {
        shareSource = "from_room_video";
        roomId = data.roomId;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");             //qq && weixin
        String sharedUrl = data.url;
        if (TextUtils.isEmpty(sharedUrl)) {
            sharedUrl = String.format(URLManager.GetDefaultURL() + "/share_audio/?roomid=%s&type=audio&password=%s", data.roomId, data.password);
        }
        String password = TextUtils.isEmpty(data.password) ? "" : MessageUtils.getString(R.string.str_psw, data.password);
        String defaultShareDesc = MessageUtils.getString(R.string.share_message_from_voice_wolf, data.roomId, password, data.userName);
        String type = LantaRenConfig.getRoomType();
        shareMessage = defaultShareDesc;
        shareTitle = type;
        shareUrl = sharedUrl;
        final PublicShareManager shareManager = PublicShareManager.INSTANCE;
        PublicShareCase.ShareBean shareBean = shareManager.getVideoRoomShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            final String shareTitle = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(shareTitle)) {
                this.shareTitle = shareTitle;
            }
            final String shareContent = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(shareContent)) {
                try {
                    if (!TextUtils.isEmpty(data.password)) {
                        this.shareMessage = shareContent.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        this.shareMessage = shareContent.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("type=audio&roomid=%s&password=%s&caseid=%s&uid=%s", data.roomId, data.password, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserId());
            }
            shareIconPath = shareBean.share_icon;
        }
        contentBitmap = (Bitmap) TransportHelper.getTransport("voice_content_view");
        showShareDialog();
    }

    /**
     * KTV room version: same as the video flow but with the KTV case, and the link also carries
     * the room type as its type parameter. The "from_room_ktv" source appends the code the same
     * way.
     */
    public void shareFromKtv(ShareBridgeData data) {
        shareSource = "from_room_ktv";
        roomId = data.roomId;
        ShareMedia.getShareMedia().setType("share_to_weixin_qq");             //qq && weixin
        String sharedUrl = data.url;
        if (TextUtils.isEmpty(sharedUrl)) {
            sharedUrl = String.format(URLManager.GetDefaultURL() + "/share_audio/?roomid=%s&type=audio&password=%s", data.roomId, data.password);
        }
        String password = TextUtils.isEmpty(data.password) ? "" : MessageUtils.getString(R.string.str_psw, data.password);
        String defaultShareDesc = MessageUtils.getString(R.string.share_message_from_voice_wolf, data.roomId, password, data.userName);
        String type = LantaRenConfig.getRoomType();
        shareMessage = defaultShareDesc;
        shareTitle = type;
        shareUrl = sharedUrl;
        final PublicShareManager shareManager = PublicShareManager.INSTANCE;
        PublicShareCase.ShareBean shareBean = shareManager.getKTVRoomShareContent();
        if (shareBean != null) {
            shareContent = shareBean;
            jumpType = shareBean.jump_type;
            final String shareTitle = shareBean.getLocaleTitle();
            if (!TextUtils.isEmpty(shareTitle)) {
                this.shareTitle = shareTitle;
            }
            final String shareContent = shareBean.getLocaleContent();
            if (!TextUtils.isEmpty(shareContent)) {
                try {
                    if (!TextUtils.isEmpty(data.password)) {
                        this.shareMessage = shareContent.replace("$roomid", data.roomId).replace("$password", data.password);
                    } else {
                        this.shareMessage = shareContent.replace("$roomid", data.roomId).replaceAll("(\\s+)(.*)(\\$password)", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(shareBean.link)) {
                this.shareUrl = shareBean.link + String.format("type=%s&roomid=%s&password=%s&caseid=%s&uid=%s", type, data.roomId, data.password, shareBean.share_case_id, GlobalUserState.getGlobalState().getUserId());
            }
            shareIconPath = shareBean.share_icon;
        }
        contentBitmap = (Bitmap) TransportHelper.getTransport("voice_content_view");
        showShareDialog();
    }


    /**
     * Forwards activity results to UMShareAPI so the SDK can complete shares that went through
     * another activity and reach shareListener; SDK exceptions are logged and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {          //避免异常
            Logger.error("error", "error:" + e.getMessage());
        }
    }

    /**
     * finish can be reached several times, from the listener, the close events and cancel.
     * releaseShareDialog checks for a null dialog, so repeated calls skip the dialog step.
     */
    @Override
    public void finish() {
        releaseShareDialog();
        super.finish();
    }

    /**
     * Dismisses the dialog only if it is showing, drops the reference, and ends the
     * RxToolKit subscription made in subscribeShareEvent.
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

    @Override
    protected void onActivityWindowInitFinish() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shares an image by url: ImageLoader loads the file and passes it to shareImageFile. Null
     * events and empty urls are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvents.ShareImageEvent shareUrlEvent) {
        if (shareUrlEvent != null && !TextUtils.isEmpty(shareUrlEvent.imageUrl)) {
            ImageLoader.loadFile(VoiceShareActivity.this, shareUrlEvent.imageUrl, file -> shareImageFile(file));
        }
    }

    /**
     * Same effect as the RxToolKit close path; both end in finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.CloseShareEvent shareCase) {
        finish();
    }

    /**
     * Any app navigation event closes the share screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent event) {
        finish();
    }

    /**
     * Unregisters from EventBus, pairing the registration in onCreate, and calls
     * ShareBridgeData.clearShareScreen before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ShareBridgeData.clearShareScreen();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
