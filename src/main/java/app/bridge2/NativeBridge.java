/*
 * Routes requests from React Native to native Android screens and dialogs. The constructor fills
 * two string-keyed tables whose lambdas capture the given Activity: pages keyed by
 * RNShowNativePage.pageName and dialogs keyed by DialogCallback.dialog.type. startPage and
 * showDialog look up the key and run its handler. Dialogs that answer React do so through
 * dc.callback. For the two delete confirmations, that answer arrives via DeleteMessageListener or
 * DeleteFriendListener calling back into the static onMessageDeleteSure or onFriendDeleteSure.
 * Family-apply and report requests toast their outcome, and picture shares load the image, stamp a
 * QR code on a copy, cache it and then open the share screen.
 */
package app.bridge2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import log.Logger;

import api.ApiManager;

import app.bridge.ReactCallbackHolder;
import app.callback.FamilyGroupApi;
import app.chat.ui.ChatListFragment;
import app.dispatch2.AsyncExecutor;
import app.event2.EventReporter;
import app.family3.FamilyApplyDialog;
import app.friends.FriendsFragment;
import app.game2.UrlBuilder;
import app.share.ShareCache;
import app.toolkit.ToastUtils;

import com.garteria.ImageUtils;

import com.cybemex.gamewolfenglish.announce.AnnounceDialog;
import com.cybemex.gamewolfenglish.help.HelpActivity;
import com.cybemex.gamewolfenglish.home.GameModeListActivity;
import com.cybemex.gamewolfenglish.home.GameRoomListActivity;
import com.cybemex.gamewolfenglish.home.ludo.LuDoHomeActivity;
import com.cybemex.gamewolfenglish.profile.JudgeSoundActivity;
import com.cybemex.gamewolfenglish.profile.PrivacySettingActivity;
import com.cybemex.gamewolfenglish.profile.SystemSettingActivity;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.GameModeUtils;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.dialog.ConfirmDialog;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.family.FamilyApproveListActivity;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.cybemex.profile.LocationActivity;
import com.cybemex.profile.dialog.LanguageDialog;
import com.cybemex.room_rennorex.RennoRexHomeActivity;
import cybemex.project.common.activity.FragmentContainerActivity;

import en.cybemex.werewolf.R;

import profile.ProfileNavigator;

import login.LoginTipsDialog;

import utils.CoupleServiceHelper;

import java.util.HashMap;

public class NativeBridge {

    public static final String TAG = "RNNativeBridge";

    /**
     * Second argument of every dc.callback.invoke in this class (delete message, delete friend,
     * family apply). The first argument is always null.
     */
    public final String confirmJson = "{\"type\":\"confirm\"}";
    public final String cancelJson = "{\"type\":\"cancel\"}";

    /**
     * Handlers capture the Activity passed to registerPages or registerDialogs. Calling either
     * again replaces the handler stored under each key it puts.
     */
    public final HashMap<String, PageHandler> pages = new HashMap<>();
    public final HashMap<String, DialogHandler> dialogs = new HashMap<>();

    /**
     * Both tables are filled here, so startPage and showDialog can be used as soon as the
     * constructor returns.
     */
    public NativeBridge(Activity a) {
        registerPages(a);
        registerDialogs(a);
    }

    public static void openLudoHome(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        LuDoHomeActivity.Launch(a);
    }

    public static void openWolfHome(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        // When getGameMode finds no mode for p.type, nothing opens. Otherwise the list title is
        // the localized text for the same type, and GM.sub is passed on.
        GameModeConfig.GameMode GM = GameModeUtils.getGameMode(p.type);
        if (GM == null) return;
        GameModeListActivity.launch(
                a,
                OnlineStatusFormatter.getLocalizedString(GameModeUtils.getGameModeTextRes(p.type)),
                GM.sub
        );
    }

    public static void openNativeWeb(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        // p.url is concatenated directly onto UrlBuilder.getGameTypePath(), so any separator
        // between the two has to come from one of them.
        WebViewActivity.openUrl(a, UrlBuilder.getGameTypePath() + p.url);
    }

    public static void openProfile(UnifiedBridgeModel.RNShowNativePage p) {
        ProfileNavigator.openUserProfile(p.id);
    }

    public static void openFeedback(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        GlobalConversationHelper.startDefaultConversation(a);
    }

    public static void openCountrySelect(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        CountryCodeActivity.launchWithCode(a, p.current, p.from);
    }

    public static void showNoticeDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        AnnounceDialog ad = new AnnounceDialog(a);
        ad.showAnnounce(null);
        ad.show();
    }

    public static void showTouristsLoginDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        // The tourists_login and token_invalid entries differ only in the boolean given to
        // LoginTipsDialog: true here, false in showTokenInvalidDialog.
        final LoginTipsDialog td = new LoginTipsDialog(a, true);
        td.show();
    }

    public static void showTokenInvalidDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        final LoginTipsDialog td = new LoginTipsDialog(a, false);
        td.show();
    }

    public static void showLanguageDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        final LanguageDialog ld = new LanguageDialog(a);
        ld.show();
    }

    /**
     * An instance method because it reads the instance field confirmJson. DeleteMessageListener
     * reaches it through the static onMessageDeleteSure.
     */
    private void runMessageDeleteConfirm(ReactCallbackHolder.DialogCallback dc) {
        dc.callback.invoke(null, confirmJson);
    }

    private void showDeleteMessageDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        final ConfirmDialog cd = new ConfirmDialog(a, OnlineStatusFormatter.getLocalizedString(R.string.str_message_delete_sure_tip));
        // The listener captures this bridge and dc, so the React callback is answered only when
        // the user confirms.
        cd.setListener(new DeleteMessageListener(this, dc));
        cd.show();
    }

    private void runFriendDeleteConfirm(ReactCallbackHolder.DialogCallback dc) {
        dc.callback.invoke(null, confirmJson);
    }

    private void showDeleteFriendDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        final ConfirmDialog cd = new ConfirmDialog(a, OnlineStatusFormatter.getLocalizedString(R.string.str_friend_delete_sure_tip));
        // Same pattern as the message dialog. DeleteFriendListener reaches runFriendDeleteConfirm
        // through onFriendDeleteSure.
        cd.setListener(new DeleteFriendListener(this, dc));
        cd.show();
    }

    public static void toastApplyResult(Exception ex) {
        // A null exception counts as success and toasts string_family_apply_in. Otherwise the
        // exception's message goes to enqueueIfNotEmpty.
        if (null != ex) {
            ToastUtils.enqueueIfNotEmpty(ex.getMessage());
        } else {
            ToastUtils.enqueueResId(com.R.string.string_family_apply_in);
        }
    }

    public static void onApplyFamilyResult(Activity a, Integer code, Exception ex) {
        // The code argument is not consulted. The toast is posted through runOnUiThread because
        // the join request reports back through a callback.
        a.runOnUiThread(() -> toastApplyResult(ex));
    }

    private void applyToFamily(ReactCallbackHolder.DialogCallback dc, Activity a, String msg) {
        // The family id comes from dialog.group._id, and the text the user typed becomes the join
        // message.
        FamilyGroupApi.requestJoinFamily(dc.dialog.group._id, msg, (code, ex) -> onApplyFamilyResult(a, code, ex));
        EventReporter.trackEvent("7rl31e");
        // React is answered with confirmJson as soon as the request is sent, without waiting for
        // its result. The user only learns the outcome from the toast.
        dc.callback.invoke(null, confirmJson);
    }

    private void showFamilyApplyDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        // With no group in the request, no dialog is shown and dc's callback is never invoked.
        if (null == dc.dialog.group) return;
        final FamilyApplyDialog ad = new FamilyApplyDialog(a, dc.dialog.group.image, dc.dialog.group.level);
        ad.setListener(message -> applyToFamily(dc, a, message));
        ad.show();
    }

    public static void onReportResult(Exception ex, ReportDialog d) {
        // Only ex decides the outcome: null toasts game_report_success, anything else toasts
        // game_report_fail.
        if (null == ex) {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(com.R.string.game_report_success));
        } else {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(com.R.string.game_report_fail));
        }
        // The report dialog is dismissed after either toast.
        d.dismiss();
    }

    public static void onReportSubmitted(ReportDialog d, String result, Exception ex) {
        CommonUtils.runSafely(() -> onReportResult(ex, d));
    }

    public static void submitReport(ReactCallbackHolder.DialogCallback dc, ReportDialog d, String type, String desc) {
        // The reported id is dialog.group._id, from the same group object whose image, name, level
        // and sex the dialog displays.
        ApiManager.reportAccount(
                dc.dialog.group._id, type, desc, (result, ex) -> onReportSubmitted(d, result, ex)
        );
    }

    public static void showReportDialog(Activity a, ReactCallbackHolder.DialogCallback dc) {
        // A missing group skips the report dialog entirely.
        if (null == dc.dialog.group) return;
        final ReportDialog rd = new ReportDialog(a);
        // group.level is a string parsed with Integer.parseInt, so an empty or non-numeric level
        // throws NumberFormatException before the dialog appears.
        rd.showUser(
                dc.dialog.group.image,
                dc.dialog.group.name,
                Integer.parseInt(dc.dialog.group.level),
                dc.dialog.group.sex
        );
        rd.setListener((type, desc) -> submitReport(dc, rd, type, desc));
        rd.show();
    }

    public static void openSettings(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        SystemSettingActivity.launch(a);
    }

    public static void openWolfTutorial(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        HelpActivity.Launch(a);
    }

    public static void openNewFriends(UnifiedBridgeModel.RNShowNativePage p) {
        ProfileNavigator.openNewFriends();
    }

    public static void onFriendDeleteSure(NativeBridge bridge, ReactCallbackHolder.DialogCallback dc) {
        bridge.runFriendDeleteConfirm(dc);
    }

    public static void openSingleChat(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        // The first argument is an empty string. The id, name, sex and avatar come straight from
        // the page request.
        GlobalConversationHelper.startConversation(a, "", p.id, p.name, p.sex, p.avatar);
    }

    public static void openFamilyChat(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        GlobalConversationHelper.startGroupConversation(a, p.id, p.title);
    }

    public static void openJudgeSound(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        JudgeSoundActivity.launch(a);
    }

    public static void openPrivacySettings(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        PrivacySettingActivity.launch(a);
    }

    public static void openLocation(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        LocationActivity.start(a, p.from);
    }

    public static void openSpectate(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        GameRoomListActivity.Launch(a);
    }

    public static void shareBitmapWithQr(Bitmap bitmap, Activity a, UnifiedBridgeModel.RNShowNativePage p, LoadingDialog ld, ShareData sd) {
        // Stamp the QR code near the bottom-right corner of a mutable copy
        final Bitmap cloned = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy. The QR image's top-left
        // corner sits 300 px in from the right and bottom edges; for example, a 1080x1920 image
        // gets it at (780, 1620), and anything past the edges is clipped.
        new Canvas(cloned)
                .drawBitmap(
                        BitmapFactory.decodeResource(a.getResources(), com.R.drawable.ic_qr_code),
                        cloned.getWidth() - 300,
                        cloned.getHeight() - 300,
                        new Paint()
                );
        // The stamped copy is cached under p.share_source, the same value openShare set as sd's
        // type. Only after that is the loading dialog dismissed and the share screen started.
        ShareCache.putBitmap(p.share_source, cloned);
        ld.dismiss();
        ShareActivity.start(a, sd);
    }

    public static void onShareBitmapLoaded(Activity a, UnifiedBridgeModel.RNShowNativePage p, LoadingDialog ld, ShareData sd, Bitmap bitmap) {
        // Stamping and opening the share screen run as a task posted to AsyncExecutor, not inside
        // the image loader's callback.
        AsyncExecutor.post(() -> shareBitmapWithQr(bitmap, a, p, ld, sd));
    }

    public static void openShare(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        final ShareData sd = new ShareData();
        sd.setType(p.share_source);
        // The share carries the current user's token from GlobalUserState.
        sd.setToken(GlobalUserState.getGlobalState().getToken());
        sd.setShareID(p.share_id);
        // TextUtils.equals accepts null, so a null or any other share_type falls through to the
        // link branch.
        if (TextUtils.equals("picture", p.share_type)) {
            sd.setShareType(ShareCache.SHARE_IMG);
            sd.setImage(p.url);
            final LoadingDialog ld = new LoadingDialog(a);
            // The loading dialog stays up until shareBitmapWithQr dismisses it, after the bitmap
            // has been stamped and cached.
            ld.show();
            ImageUtils.loadUrlBitmapAsync(a, p.url, bitmap -> onShareBitmapLoaded(a, p, ld, sd, bitmap));
        } else {
            // A link share needs no image, so the share screen opens at once with no loading
            // dialog.
            sd.setShareType(ShareCache.SHARE_LINK);
            sd.setLink(p.url);
            ShareActivity.start(a, sd);
        }
    }

    public static void openFamilyDetail(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        FamilyInfoActivity.launchWithGid(a, p.gid);
    }

    public static void openFamilyApproveList(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        FamilyApproveListActivity.Launch(a);
    }

    public static void openMyCouple(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        // my_couple passes whether the current user has a couple, while couple_ranking always
        // passes false to the same call.
        CoupleServiceHelper.setCoupleEnabled(a, GlobalUserState.getGlobalState().isHasCouple());
    }

    public static void openCoupleRanking(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        CoupleServiceHelper.setCoupleEnabled(a, false);
    }

    public static void openSoloSingHome(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        RennoRexHomeActivity.Companion.start(a);
    }

    public static void openCoupleDetail(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        // p.id is passed for all three parameters.
        CoupleServiceHelper.openCoupleDialog(a, p.id, p.id, p.id);
    }

    public static void openFamilyList(Activity a, UnifiedBridgeModel.RNShowNativePage p) {
        FamilyListActivity.Launch(a);
    }

    public void showDialog(ReactCallbackHolder.DialogCallback dc) {
        // An unknown dialog type does nothing, and dc's callback is never invoked.
        Logger.d(TAG, "showDialog, name = " + dc.dialog.type);
        DialogHandler h = dialogs.get(dc.dialog.type);
        if (null != h) {
            h.handle(dc);
        }
    }

    public void startPage(UnifiedBridgeModel.RNShowNativePage p) {
        Logger.d(TAG, "startPage, name = " + p.pageName);
        // Both an unknown name and the "room" key yield null here, so nothing opens for either.
        PageHandler h = pages.get(p.pageName);
        if (null != h) {
            h.handle(p);
        }
    }

    public final void registerDialogs(Activity a) {
        // The two login entries and the notice and language entries only show a dialog. The
        // delete, family-apply and report entries need dc to answer React or to read the group.
        dialogs.put("notice", d -> showNoticeDialog(a, d));
        dialogs.put("tourists_login", d -> showTouristsLoginDialog(a, d));
        dialogs.put("token_invalid", d -> showTokenInvalidDialog(a, d));
        dialogs.put("language", d -> showLanguageDialog(a, d));
        dialogs.put("delete_message", d -> showDeleteMessageDialog(a, d));
        dialogs.put("delete_friend", d -> showDeleteFriendDialog(a, d));
        dialogs.put("apply_to_join_family", d -> showFamilyApplyDialog(a, d));
        dialogs.put("report_user", d -> showReportDialog(a, d));
    }

    public final void registerPages(Activity a) {
        // Keys must match RNShowNativePage.pageName exactly, because the HashMap lookup is
        // case-sensitive.
        pages.put("settings", p -> openSettings(a, p));
        pages.put("wolf_tutorial", p -> openWolfTutorial(a, p));
        pages.put("family_detail", p -> openFamilyDetail(a, p));
        pages.put("family_list", p -> openFamilyList(a, p));
        pages.put("ludo_home", p -> openLudoHome(a, p));
        pages.put("wolf_home", p -> openWolfHome(a, p));
        pages.put("native_web", p -> openNativeWeb(a, p));
        pages.put("profile", p -> openProfile(p));
        pages.put("feedback", p -> openFeedback(a, p));
        pages.put("select_country", p -> openCountrySelect(a, p));
        pages.put("new_friends", p -> openNewFriends(p));
        pages.put("single_chat", p -> openSingleChat(a, p));
        pages.put("family_chat", p -> openFamilyChat(a, p));
        pages.put("judge_sound", p -> openJudgeSound(a, p));
        pages.put("privacy_settings", p -> openPrivacySettings(a, p));
        // "room" is registered without a native handler
        pages.put("room", null);
        pages.put("location", p -> openLocation(a, p));
        pages.put("spectate", p -> openSpectate(a, p));
        pages.put("share", p -> openShare(a, p));
        pages.put("family_apply_list", p -> openFamilyApproveList(a, p));
        pages.put("my_couple", p -> openMyCouple(a, p));
        pages.put("couple_ranking", p -> openCoupleRanking(a, p));
        pages.put("solo_sing_home", p -> openSoloSingHome(a, p));
        pages.put("couple_detail", p -> openCoupleDetail(a, p));
        // the native home's news and friends tabs (MainActivityBinding), each in the fragment host
        pages.put("news", p -> FragmentContainerActivity.Launch(a, ChatListFragment.class.getName()));
        pages.put("friends", p -> FragmentContainerActivity.Launch(a, FriendsFragment.class.getName()));
    }

    public static void onMessageDeleteSure(NativeBridge bridge, ReactCallbackHolder.DialogCallback dc) {
        // Static entry point used by DeleteMessageListener. It runs the instance's confirm reply
        // for dc.
        bridge.runMessageDeleteConfirm(dc);
    }
}
