/*
 * Maps action names that arrive over the unified bridge to native work and tells the caller
 * whether the name was recognised. The filter keeps the Activity it was built with until destroy()
 * clears it, and most cases use that Activity to launch a screen or dialog. A handler does one of
 * a few things: it posts an event on RxToolKit or EventBus for other components, writes a flag
 * into GlobalUserState, launches an Activity, or moves parsing and network work off the calling
 * thread. filterAction is the only entry point, and the option and bridge arguments are read by
 * just a few cases.
 */
package cybemex.project.common.union;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import account.RoomContextHolder;

import cn.sytarex.support.NetworkHelper;
import cn.sytarex.support.PackageUtils;

import com.R;
import app.toolkit.HttpUtils;
import app.toolkit.RxToolKit;
import com.garteria.FileUtils2;
import com.garteria.HandlerUtils;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import com.nornedex.BindEmailConfig;
import com.nornedex.GlobalUserState;
import com.norvenex.transport.Constant;
import com.norvenex.transport.TransportConfig;
import com.norvenex.transport.URLManager;
import com.mirezo.CollectionUtils;

import java.util.HashMap;

import nexus.NexusListHelper;

import cybemex.project.AppState;
import cybemex.project.ChannelConfig;
import cybemex.project.ChatHelper;
import cybemex.project.MainApplication;
import app.chat.ChatLogger;
import cybemex.project.chat.bean.ConversationMsg;
import cybemex.project.chat.bless.BlessCardActivity;
import cybemex.project.chat.bless.BlessCardInfo;
import cybemex.project.common.PetHomeRecorder;
import cybemex.project.common.activity.BlackListActivity;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.dialog.AdmissionEffectsDialog;
import cybemex.project.common.dialog.PersonalInfoDialog;
import cybemex.project.common.dialog.UserProfileShowDialog;
import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.medal.MedalActivity;
import cybemex.project.common.effect.medal.NMedalListDialog;
import cybemex.project.common.effect.medal.PersonalMedalActivity;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.engine.OrbitEngineManager;
import cybemex.project.common.event.ActivityEvent;
import cybemex.project.common.event.DraftEvent;
import cybemex.project.common.event.FBRewardEvent;
import cybemex.project.common.event.SmallWindowEvent;
import cybemex.project.common.event.WebToNativeHideEvent;
import cybemex.project.common.exhibition.ExhibitionsActivity;
import cybemex.project.common.exhibition.gift.model.GiftManifest;
import cybemex.project.common.exhibition.gift.model.GiftSendInfoForReact;
import cybemex.project.common.exhibition.gift.wall.GiftWallActivity;
import cybemex.project.common.exhibition.gift.wall.model.GiftWallUserData;
import cybemex.project.common.family.FamilyMemo;
import cybemex.project.common.family.model.FamilyInfo;
import cybemex.project.common.floatwindow.FloatWindowCommander;
import cybemex.project.common.floatwindow.event.RestoreEvent;
import cybemex.project.common.floatwindow.permission.FloatPermissionManager;
import cybemex.project.common.model.DecorPreview;
import cybemex.project.common.model.EnterRoomPayload;
import cybemex.project.common.model.MyFriendIDsBean;
import cybemex.project.common.model.UpLoadFileModel;
import cybemex.project.common.model.UserInfoResult;
import cybemex.project.common.model.action.ReactFriendRemarkNameAction;
import cybemex.project.common.model.action.ReactMessageRead;
import cybemex.project.common.recharge.RechargeActivity;
import cybemex.project.common.service.ChatService;
import cybemex.project.common.service.MessageTypes;
import cybemex.project.common.share.RankShareActivity;
import cybemex.project.common.share.RankSharePayload;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.SharePoolManager;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.union.model.ReactNativeSocketFilter;
import cybemex.project.common.utils.ImageUtils;
import cybemex.project.common.utils.NotificationUtil;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.web.ServerNotifyWebViewActivity;
import cybemex.project.common.web.ServerNotifyWebViewSingleInstanceActivity;
import cybemex.project.common.web.TransWebViewActivity;
import cybemex.project.common.web.WebViewActivity;
import cybemex.project.common.web.WebViewSingleInstanceActivity;
import cybemex.project.dialog.media.AudioTypeChangeActivity;
import cybemex.project.guard.GuardListActivity;
import cybemex.project.hig.bounty.activity.BountySquareActivity;
import cybemex.project.hig.championships.action.ChampionshipsInFoRnEvent;
import cybemex.project.hig.championships.activity.TournamentResultsDetailActivity;
import cybemex.project.mailbox.MailboxBindActivity;
import cybemex.project.music.musiccompany.MusicCompanyManager;
import cybemex.project.music.musiccompany.MusicUploadActivity;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.model.VoiceDeedShareBean;
import cybemex.unity.UnityActivity;
import cybemex.unity.UnityResourceManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ptt.PttPageHelper;

import roomevent.AppStateListener;

import rx.schedulers.Schedulers;

/**
 * Union bridge filter implementation
 */
public class UnifiedBridgeFilterImpl implements UnifiedBridgeFilter {

    /**
     * Log tag passed to Logger.info by the share cases near the end of the switch.
     */
    private static final String TAG = "UnifiedBridgeFilterImpl";

    /**
     * Activity that launches, dialogs and package lookups run against. It is null once destroy()
     * has run. SHARE_HOUSE_DEEDS and openShareModal test it for null before use; the other cases
     * pass it on as it is.
     */
    private Activity bindActivity;

    /**
     * The filter is tied to one Activity for its whole life, so each bridge command it handles
     * opens screens from that Activity.
     */
    public UnifiedBridgeFilterImpl(Activity activity) {
        this.bindActivity = activity;
    }

    @Override
    public void destroy() {
        // Dropping the reference lets the Activity be released while the bridge may still hold
        // this filter. Any case that runs after this call passes null where it would have passed
        // the Activity.
        this.bindActivity = null;
    }

    @Override
    public boolean filterAction(String action, JSONObject action_params, UnifiedBridgeModel.UnifiedBridgeModelOption option, final IUnifiedBridge bridge) {
        // Starts as handled. Only the default branch clears it, so every listed case returns true,
        // including the ones whose body is empty or whose preconditions fail.
        boolean bFilter = true;
        switch (action) {
            case "ACTION_CREATE_FAMILY_CONVERSATION": {
                // Hands creation of the family conversation to the task manager together with the
                // caller's option and bridge. action_params is not read here.
                UnifiedBridgeTaskManager.CreateAndExecuteFamilyConversationTask(action, option, bridge);
                break;
            }
            case "ACTION_FAMILY_INFO_INIT": {
                try {
                    // A missing or non-object "group" clears the stored family data instead of
                    // keeping the previous group. The break here leaves the whole switch, not only
                    // the try block.
                    JSONObject jsonObject = action_params.optJSONObject("group");
                    if (jsonObject == null) {
                        FamilyMemo.ClearFamilyMemo();
                        break;
                    }
                    // If Gson returns null the memo is also cleared. If parsing throws, the
                    // exception is printed and the old memo stays as it was.
                    FamilyInfo familyInfo = GsonUtils.getGson().fromJson(jsonObject.toString(), FamilyInfo.class);
                    if (familyInfo != null) {
                        FamilyMemo.UpdateMemo(familyInfo);
                    } else {
                        FamilyMemo.ClearFamilyMemo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "ACTION_FIND_DRAFT_MESSAGE_REQUEST": {
                // optString yields "" for absent keys, so the DraftEvent always carries three
                // non-null strings, for example ("", "", "") when the params are empty.
                RxToolKit.post(new DraftEvent(action_params.optString("id"), action_params.optString("message"), action_params.optString("msg_type")));
                break;
            }
            // Four upload actions share one handler. The action name doubles as the task key, so
            // each kind of upload has at most one running task that cancel or start requests can
            // find.
            case "ACTION_UP_LOAD_FAMILY_HEAD":
            case "ACTION_UP_LOAD_SQUARE":
            case "ACTION_UP_LOAD_PHOTOS":
            case "ACTION_UP_LOAD_USER_HEAD": {
                try {
                    UpLoadFileModel model = GsonUtils.getGson().fromJson(action_params.toString(), UpLoadFileModel.class);
                    // A cancel request looks up the running task for this same action and cancels
                    // it. When no task is registered, nothing happens.
                    if (model.cancel) {
                        UnifiedBridgeTask task = UnifiedBridgeTaskManager.getInstance().findTask(action);
                        if (task != null) {
                            task.cancel();
                        }
                    } else if (UnifiedBridgeTaskManager.getInstance().findTask(action) == null) {
                        UnifiedBridgeTaskManager.CreateAndExecuteQiNiuUpLoadFileTask(action, model.path, option, bridge);
                    }
                } catch (Exception e) {
                    // A null model from Gson makes the field access above throw, and the exception
                    // ends up here, so a malformed request neither cancels nor starts anything.
                    e.printStackTrace();
                }
                break;
            }
            case "LAUNCH_WEREWOLF_BACKGROUND_MUSIC": {
                MessageTypes.launchBackgroundMusic(bindActivity);
                break;
            }
            case "ACTION_UPDATE_PROFILE_MODE": {
                try {
                    String mode = action_params.optString("mode");
                    // Only the exact string "light" turns light profile mode on. An absent mode
                    // ("") or any other value such as "dark" turns it off.
                    GlobalUserState.getGlobalState().setProfileLight(TextUtils.equals(mode, "light"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "ACTION_TO_SETTINGS": {
                // Opens the system notification settings from the bound Activity.
                NotificationUtil.Companion.toNotificationSetting(bindActivity);
                break;
            }
            case "ACTION_TOKEN_INVALID": {
                // The logout event is posted first and the global socket engine is destroyed
                // second. Listeners reacting to the event may still see the engine alive.
                RxToolKit.post(new ActivityEvent.ToKenLapseLogOutEvent());
                GlobalSocketEngine.INSTANCE.destroy();
                break;
            }
            case "ACTION_OPEN_NEXUS_LIST": {
                try {
                    String userId = action_params.optString("user_id");
                    // A missing user_id reaches NexusListHelper.open as "" rather than null.
                    NexusListHelper.open(bindActivity, userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "ACTION_OPEN_WEBVIEW": {
                String url = action_params.optString("url");
                String webType = action_params.optString("webType");
                boolean needToken = action_params.optBoolean("needToken");
                boolean noTitleBar = action_params.optBoolean("noTitleBar");
                // switch_controller is read from the target URL's own query and defaults to false.
                // Android treats a present value other than "false" or "0" as true.
                boolean switchController = Uri.parse(url).getBooleanQueryParameter("switch_controller", false);
                // Nothing is opened for an empty url. The query parameter above has already been
                // parsed by then.
                if (!TextUtils.isEmpty(url)) {
                    Utils.runSafely(() -> {
                        //web view need token attr is access_token
                        String fixToken = url.indexOf("?") != -1 ? "&" : "?";
                        // Three flags select one of six launches. webType "transparent" chooses
                        // the ServerNotify pages and ignores noTitleBar. Otherwise noTitleBar
                        // chooses launchNoTitleBar. switchController chooses the SingleInstance
                        // variant in either family. The boolean passed to the non-transparent
                        // launches mirrors needToken.
                        if (needToken) {
                            if (TextUtils.equals(webType, "transparent")) {
                                if (switchController) {
                                    ServerNotifyWebViewSingleInstanceActivity.launch(bindActivity, url + fixToken
                                            + "access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1());
                                } else {
                                    ServerNotifyWebViewActivity.launch(bindActivity, url + fixToken
                                            + "access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1());
                                }
                            } else {
                                if (noTitleBar) {
                                    if (switchController) {
                                        WebViewSingleInstanceActivity.launchNoTitleBar(bindActivity, url + fixToken
                                                + "access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1(), true);
                                    } else {
                                        WebViewActivity.launchNoTitleBar(bindActivity, url + fixToken
                                                + "access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1(), true);
                                    }
                                } else {
                                    if (switchController) {
                                        WebViewSingleInstanceActivity.launch(bindActivity, url + fixToken
                                                + "access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1(), true);
                                    } else {
                                        WebViewActivity.launch(bindActivity, url + fixToken
                                                + "access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1(), true);
                                    }
                                }
                            }
                        } else {
                            // Without needToken the url is passed through unchanged, and the
                            // non-transparent launches receive false as their last argument.
                            if (TextUtils.equals(webType, "transparent")) {
                                if (switchController) {
                                    ServerNotifyWebViewSingleInstanceActivity.launch(bindActivity, url);
                                } else {
                                    ServerNotifyWebViewActivity.launch(bindActivity, url);
                                }
                            } else {
                                if (noTitleBar) {
                                    if (switchController) {
                                        WebViewSingleInstanceActivity.launchNoTitleBar(bindActivity, url, false);
                                    } else {
                                        WebViewActivity.launchNoTitleBar(bindActivity, url, false);
                                    }
                                } else {
                                    if (switchController) {
                                        WebViewSingleInstanceActivity.launch(bindActivity, url, false);
                                    } else {
                                        WebViewActivity.launch(bindActivity, url, false);
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            }
            case "ACTION_USER_LOGIN_OUT": {
                // Logout here goes through the room manager with the bound Activity. It is
                // separate from the ACTION_TOKEN_INVALID and ACTION_LOGIN_OUT paths, which post
                // events instead.
                RoomContextHolder.RoomManager.logout(bindActivity);
                break;
            }
            case "ACTION_INVITE_FRIENDS_MINI_GAME": {
                // The request is forwarded under a different action name,
                // ACTION_REQUEST_FRIENDS_LIST_MINI_GAME, rather than the one received.
                MessageTypes.launchMiniGameAction(bindActivity, "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME");
                break;
            }
            case "ACTION_MESSAGES_READ": {
                // Marks every conversation read. ACTION_MESSAGE_READ below does the same for
                // listed users only.
                ChatHelper.markAllMessagesRead(bindActivity);
                break;
            }
            case "SHOW_FBREWARDEDVIDEOAD": {
                // Showing the reward video and configuring it use the same event type with
                // different constructors. The show form carries only true.
                FBRewardEvent fbRewardEvent = new FBRewardEvent(true);
                EventBus.getDefault().post(fbRewardEvent);
            }
            break;
            case "INIT_FBREWARDEDVIDEOAD": {
                String rewardName = action_params.optString("currency");
                // An absent amount becomes 0 and an absent currency becomes "", and the event is
                // posted with those values.
                int rewardAmount = action_params.optInt("amount");
                FBRewardEvent fbRewardEvent = new FBRewardEvent(rewardName, rewardAmount);
                EventBus.getDefault().post(fbRewardEvent);
            }
            break;
            case "UPDATE_ADMINISTRATOR_STATUS": {
                try {
                    // optBoolean returns false for a missing key, so a request without
                    // "administrator" revokes the flag. The stored flag gates
                    // ACTION_PUSH_SQUARE_VIDEO below.
                    boolean administrator = action_params.optBoolean("administrator");
                    GlobalUserState.getGlobalState().setAdministrator(administrator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "ACTION_OPEN_SQUARE_VIDEO": {
                // The whole params object travels inside the event, and the subscriber reads its
                // fields.
                RNNativeEvent.RNLiteVideoEvent rnLiteVideoEvent = new RNNativeEvent.RNLiteVideoEvent(action_params);
                RxToolKit.post(rnLiteVideoEvent);
            }
            break;
            case "ACTION_PUSH_SQUARE_VIDEO": {
                // Non-administrators get no upload event and no feedback, yet the action still
                // reports as handled.
                if (GlobalUserState.getGlobalState().getAdministrator()) {
                    RxToolKit.post(new RNNativeEvent.RNOpenUploadVideoEvent());
                }
            }
            break;
            case "ACTION_RN_FILTER_LOBAL_MESSAGE": {
                try {
                    ReactNativeSocketFilter nativeSocketFilter = JsonUtils.parse(action_params.toString(), ReactNativeSocketFilter.class);
                    // The parsed filter replaces the one held by UnifiedBridge.Impl(). A parse
                    // failure is printed and leaves the previous filter in place.
                    UnifiedBridge.Impl().setReactFilter(nativeSocketFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_LAUNCH_COUPLE": {
                // Shows a fixed toast and reads no params. ACTION_ENTER_CP_DETAIL behaves the same
                // way.
                ToastUtils.showText("中文CP");
            }
            break;

            case "ACTION_HIDDEN_LOADING": {
                // Posted on EventBus, not RxToolKit, so only EventBus subscribers hide their
                // loading view.
                WebToNativeHideEvent event = new WebToNativeHideEvent();
                EventBus.getDefault().post(event);
            }
            break;
            case "ACTION_OPEN_CHAMPIONSHIP_HALL": {
                // Opens the championship hall page from the bound Activity.
                BountySquareActivity.Companion.launch(bindActivity);
            }
            break;
            case "ACTION_SET_APP_STYLE_KEY": {
                try {
                    String app_style_key = action_params.optString("app_style_key");
                    // A missing key stores "" as the app style key rather than leaving the old
                    // value.
                    GlobalUserState.getGlobalState().setAppStyle(app_style_key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_UMENG_REPORT_DUR": {
                int dur = action_params.optInt("dur");
                String type = action_params.optString("type");
                // The duration defaults to 0, but the report is sent only when a non-empty type
                // names it.
                if (!TextUtils.isEmpty(type)) {
                    ReportEventUtils.reportTypeDur(type, dur);
                }
            }
            break;
            case "ACTION_UPDATE_BINDEDEMAIL": {
                try {
                    BindEmailConfig bindEmailConfig = JsonUtils.parse(action_params.toString(), BindEmailConfig.class);
                    // The parsed config replaces the stored bound email. The raw params are logged
                    // only after the store succeeds.
                    GlobalUserState.getGlobalState().setBindedEmail(bindEmailConfig);
                    Logger.debug("ACTION_UPDATE_BINDEDEMAIL", action_params.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_LOGIN_OUT": {
                // RN-side logout clears two pieces of global state after notifying listeners: the
                // bound email and the flag saying RN data has been initialised.
                RxToolKit.post(new ActivityEvent.ReactNativeLogOutEvent());
                GlobalUserState.getGlobalState().setBindedEmail(null);
                GlobalUserState.getGlobalState().setReactiveNativeDataInit(false);
            }
            break;
            case "ACTION_MESSAGE_READ": {
                ReactMessageRead messageRead = JsonUtils.parse(action_params.toString(), ReactMessageRead.class);
                if (messageRead != null) {
                    // Each listed user's conversation is marked read in order. A null parse result
                    // or an empty user list does nothing.
                    if (!CollectionUtils.isEmpty(messageRead.users)) {
                        for (String user : messageRead.users) {
                            ChatHelper.markMessageRead(bindActivity, user);
                        }
                    }
                }
            }
            break;

            case "ACTION_START_CHAT": {
                // Starts a chat with eleven values read from params; absent strings arrive as ""
                // and absent sex values as 0.
                Utils.runSafely(() -> ChatHelper.startChat(bindActivity, action_params.optString("where"),
                        action_params.optString("id"), action_params.optString("name"), action_params.optInt("sex"),
                        action_params.optString("image"), action_params.optString("self_id"),
                        action_params.optString("self_name"), action_params.optInt("self_sex"),
                        action_params.optString("self_image"), action_params.optString("message")));
            }
            break;
            case "ACTION_BIRTHDAY_CARD_DETAIL": {
                // Builds the card data from a flat user record. fromRnSend is false, and
                // action_type and words are copied, which the ACTION_SET_BLESS_CONFIG path does
                // not do.
                BlessCardInfo.UserInfo userData = GsonUtils.fromJson(action_params.toString(), BlessCardInfo.UserInfo.class);
                if (userData != null) {
                    ConversationMsg.Data data = new ConversationMsg.Data();
                    data.fromRnSend = false;
                    ConversationMsg.Data.Params params = new ConversationMsg.Data.Params();
                    params.theme_type = userData.theme_type;
                    params.event_id = userData.event_id;
                    params.birthday_time = userData.birthday_time;
                    params.birthday_str = userData.birthday_str;
                    params.valid_send_times = userData.valid_send_times;
                    data.params = params;
                    data.action_type = userData.action_type;
                    data.words = userData.words;
                    // The card screen reads the user's icon, name and id from these three fixed
                    // attribute keys. The same keys are filled in ACTION_SET_BLESS_CONFIG.
                    HashMap<String, String> attrs = new HashMap<>();
                    attrs.put("USER_ICON", userData.image);
                    attrs.put("USER_NAME", userData.name);
                    attrs.put("USER_ID", userData.user_id);
                    data.attrs = attrs;
                    BlessCardActivity.Companion.launch(bindActivity, data);
                }
            }
            break;
            case "ACTION_ENTER_CP_DETAIL": {
                ToastUtils.showText("中文CP");
            }
            break;

            case "ACTION_SET_BLESS_CONFIG": {
                BlessCardInfo blessCardInfo = GsonUtils.fromJson(action_params.toString(), BlessCardInfo.class);
                // Requires both the nested user and the bless_config. If either is missing, no
                // card screen opens.
                if (blessCardInfo != null && blessCardInfo.user != null && blessCardInfo.bless_config != null) {
                    ConversationMsg.Data data = new ConversationMsg.Data();
                    // Marks the card as coming from the RN side. The theme comes from
                    // bless_config.type instead of the user record.
                    data.fromRnSend = true;
                    ConversationMsg.Data.Params params = new ConversationMsg.Data.Params();
                    params.theme_type = blessCardInfo.bless_config.type;
                    params.event_id = blessCardInfo.user.event_id;
                    params.birthday_time = blessCardInfo.user.birthday_time;
                    params.birthday_str = blessCardInfo.user.birthday_str;
                    params.valid_send_times = blessCardInfo.user.valid_send_times;
                    data.params = params;
                    HashMap<String, String> attrs = new HashMap<>();
                    attrs.put("USER_ICON", blessCardInfo.user.image);
                    attrs.put("USER_NAME", blessCardInfo.user.name);
                    attrs.put("USER_ID", blessCardInfo.user.user_id);
                    data.attrs = attrs;
                    BlessCardActivity.Companion.launch(bindActivity, data);
                }
            }
            break;
            case "ACTION_REPORT": {
                try {
                    String key = action_params.optString("key");
                    // A missing key sends "" to the reporter.
                    ReportEventUtils.reportType(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_GIVE_UP_PET": {
                // Both keys must be present. pid is read as a number and sent as text; for example
                // pid 42 sends "42", and a non-numeric pid becomes "0".
                if (action_params.has("pid") && action_params.has("type")) {
                    VoiceSocketHelper.sendPetCallApplyCancel(String.valueOf(action_params.optLong("pid")), action_params.optString("type"));
                }
            }
            break;
            // Listed with an empty body so the action is claimed as handled and does nothing.
            // ACTION_PET_TRY_SKIN, ACTION_ONCLICK_PET, ACTION_CANCEL_HUAWEI_AUTHORIZATION,
            // setAudioChildType, ACTION_UPDATE_JUDGE_SOUND and ACTION_PERSON_INFO_RESUME work the
            // same way.
            case "ACTION_REMOVE_PET": {
            }
            break;
            case "ACTION_ENTER_ELF_GAME": {
                // Two gates apply in order. An empty resource path shows the empty-path toast.
                // Being inside a room shows the mini-game error. Only when both pass is the game
                // launched with the current token and user id.
                if (UnityResourceManager.INSTANCE.getResourcePath(UnityActivity.BLOCK).isEmpty()) {
                    ToastUtils.showMessage("empty path");
                } else {
                    if (!AppState.INSTANCE.isInRoom()) {
                        UnityActivity.Launch(bindActivity, GlobalUserState.getGlobalState().getToken(), GlobalUserState.getGlobalState().getUserId());
                    } else {
                        ToastUtils.show(R.string.mini_game_enter_error);
                    }
                }
            }
            break;
            case "ACTION_GET_FRIEND_SORT_PET_HOME_LV": {
                // ACTION_OPEN_PET_HOME below sends a command with this same name into RN. The
                // params received here are forwarded whole as a JSON string to the launch,
                // together with the resource version and the user's name and icon.
                if (UnityResourceManager.INSTANCE.getResourcePath(UnityActivity.JIAYUAN).isEmpty()) {
                    ToastUtils.showMessage("empty path");
                } else {
                    if (!AppState.INSTANCE.isInRoom()) {
                        UnityActivity.Launch(bindActivity, Constant.getPetHomeHttpUrl(),
                                GlobalUserState.getGlobalState().getToken(),
                                GlobalUserState.getGlobalState().getUserId(),
                                UnityResourceManager.INSTANCE.getResourceVersion(),
                                GlobalUserState.getGlobalState().getUserName(),
                                GlobalUserState.getGlobalState().getUserIcon(),
                                action_params.toString());
                        // The enter is recorded only after a launch, not when the toasts are shown
                        // instead.
                        PetHomeRecorder.onEnter();
                    } else {
                        ToastUtils.show(R.string.mini_game_enter_error);
                    }
                }
            }
            break;
            case "ACTION_PET_TRY_SKIN": {
            }
            break;
            case "ACTION_ONCLICK_PET": {
            }
            break;
            case "ACTION_ACHIEVEMENT_SHOW": {
                MessageTypes.showAchievements(bindActivity);
                break;
            }
            case "ACTION_INIT_UMENG_SDK": {
                // The application initialises this SDK only when asked through the bridge.
                MainApplication.getInstance().initUmengSdk();
            }
            break;
            case "ACTION_CANCEL_HUAWEI_AUTHORIZATION": {
            }
            break;
            case "ACTION_UPLOAD_LOCAL_MUSIC": {
                MusicUploadActivity.Companion.launch(bindActivity);
                break;
            }
            case "ACTION_OPEN_GIFT_COLLECTION": {
                GiftWallUserData userData = GsonUtils.fromJson(action_params.toString(), GiftWallUserData.class);
                if (userData != null) {
                    GiftWallActivity.Companion.launch(bindActivity, userData);
                }
            }
            break;
            case "ACTION_NATIVE_SETTINGS": {
                AudioTypeChangeActivity.launcher.launch(bindActivity);
            }
            break;
            case "ACTION_CHANGE_VOICE_TYPE": {
                int type = action_params.optInt("type");
                // changeVoiceType returns 0 on success; any other return value counts as failure.
                boolean success = OrbitEngineManager.INSTANCE.changeVoiceType(type) == 0;
                // A result is sent back only when the caller asked for one. Example: type 2 with a
                // return value of -1 and needcallback true sends success false with type 2.
                if (option.needcallback) {
                    UnifiedBridgeModel.RNChangeVoiceTypeResult chnageVoiceTypeResult = new UnifiedBridgeModel.RNChangeVoiceTypeResult();
                    chnageVoiceTypeResult.success = success;
                    chnageVoiceTypeResult.type = type;
                    UnifiedBridgeHelper.sendChangeVoiceTypeToRN(chnageVoiceTypeResult);
                }
            }
            break;
            case "setAudioChildType": {
            }
            break;
            case "ACTION_UPDATE_JUDGE_SOUND": {
            }
            break;
            case "ACTION_PAGE_RECORD_PTT": {
                PttPageHelper.INSTANCE.openRecordPage(bindActivity);
            }
            break;
            case "ACTION_PAGE_PLAY_PTT": {
                UnifiedBridgeModel.RNRecordBean bean = GsonUtils.fromJson(action_params.toString(),
                        UnifiedBridgeModel.RNRecordBean.class);
                // The parsed bean is passed on even if the parse produced null.
                PttPageHelper.INSTANCE.openPlayPage(bindActivity, bean);
            }
            break;
            case "ACTION_START_NATIVE_PAGE": {
                UnifiedBridgeModel.RNShowNativePage showNativePage = GsonUtils.fromJson(action_params.toString(), UnifiedBridgeModel.RNShowNativePage.class);
                // Asks whichever component listens for RNShowPageEvent to open a native page
                // described by the params.
                RxToolKit.post(new RNNativeEvent.RNShowPageEvent(showNativePage));
            }
            break;
            case "ACTION_SWITCH_CONTROLLER": {
                try {
                    String operate = action_params.optString("operate");
                    // Only "openRN" and "closeRN" do anything. Every other operate value,
                    // including a missing one (""), is ignored.
                    switch (operate) {
                        case "openRN": {
                            EventBus.getDefault().post(new RNNativeEvent.RNShowWebEvent());
                            // The same event type is posted on both EventBus and RxToolKit, as
                            // separate instances, so subscribers on either bus receive it.
                            RxToolKit.post(new RNNativeEvent.RNShowWebEvent());
                        }
                        break;
                        case "closeRN": {
                            // Rebuilds an explicit intent for the RN web component stored in
                            // global state. BROUGHT_TO_FRONT is set so an existing instance is
                            // reused.
                            Intent intent = new Intent().setComponent(GlobalUserState.getGlobalState().getRnWebComponentName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            // The intent is started only if it resolves, which avoids
                            // ActivityNotFoundException when no Activity matches the stored
                            // component.
                            if (intent.resolveActivity(bindActivity.getPackageManager()) != null) {
                                bindActivity.startActivity(intent);
                            }
                            // The refresh events carry the optional sendAction object, which is
                            // null when the key is absent. They are posted whether or not the
                            // Activity was started.
                            EventBus.getDefault().post(new RNNativeEvent.RNWebRefreshEvent(action_params.optJSONObject("sendAction")));
                            RxToolKit.post(new RNNativeEvent.RNWebRefreshEvent(action_params.optJSONObject("sendAction")));
                        }
                        break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_USER_GUARD_RANK": {
                try {
                    // The keys here are camel-case (userID, avatarUrl, userName), unlike the
                    // user_id key used by the other cases.
                    String userId = action_params.optString("userID");
                    String avatarUrl = action_params.optString("avatarUrl");
                    String userName = action_params.optString("userName");
                    GuardListActivity.Companion.launch(bindActivity, userId, userName, avatarUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_SAVE_IMAGE": {
                try {
                    // The save is reported before the download starts, so it counts requests
                    // rather than completed saves.
                    ReportEventUtils.reportSaveChangeFace("dress");
                    String imageUrl = action_params.optString("img");
                    // an already saved image maps to an empty array and is not written again
                    rx.c_2.just(imageUrl).map(s -> {
                        if (FileUtils2.findCachedFile(imageUrl) != null) {
                            return new byte[0];
                        }
                        return HttpUtils.fetchBytes(imageUrl);
                    }).subscribeOn(Schedulers.f()).subscribe(bytes -> {
                        if (bytes != null) {
                            // Only freshly fetched bytes are decoded, watermarked with the two
                            // channel values, re-encoded and written to the cache and the gallery.
                            // The cached case skips all writing and goes straight to the toast.
                            if (bytes.length > 0) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                bitmap = ImageUtils.decorateBitmapByWatermark(bitmap, ChannelConfig.watermarkPrimary, ChannelConfig.watermarkSecondary);
                                byte[] photoBytes = ImageUtils.bitmapToByteArray(bitmap);
                                FileUtils2.saveImage(imageUrl, photoBytes);
                                FileUtils2.saveToGallery(imageUrl, photoBytes);
                            }
                            ToastUtils.show(R.string.string_save_success);
                        } else {
                            ToastUtils.show(R.string.string_save_success);
                        }
                    }, throwable -> throwable.printStackTrace());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_NATIVE_SHARE": {
                String type = action_params.optString("share_type");
                // Share data is tagged as coming from settings and carries the current user name.
                // The share type from params is stored alongside, and the provider is chosen by
                // ChannelConfig.channel.
                ShareBridgeData shareBridgeData = new ShareBridgeData("share_from_setting", GlobalUserState.getGlobalState().getUserName());
                shareBridgeData.rnShareDataType = type;
                SharePoolManager.getProvider(ChannelConfig.channel).showSettingShare(bindActivity, shareBridgeData);
            }
            break;
            case "ACTION_RESUM_ROOM_NATIVE": {
                // A minimized room is simply restored. Otherwise any small window is told to close
                // first, then a new pair room entry is started.
                if (AppState.INSTANCE.isRoomMinimized()) {
                    RxToolKit.post(new RestoreEvent());
                } else {
                    RxToolKit.post(new SmallWindowEvent.NotifyDesTorySW());
                    // Without a network the small window is still closed but no room launch
                    // follows. The launch itself is posted to the main thread.
                    if (NetworkHelper.isNetworkAvailable(MainApplication.getInstance())) {
                        HandlerUtils.postOnMain(() -> {
                            EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
                            // Empty room id and password with game type "pair" let the room screen
                            // pick the room. User fields are copied from global state at the
                            // moment the task runs.
                            enterRoomPayload.roomId = "";
                            enterRoomPayload.password = "";
                            enterRoomPayload.gameType = "pair";
                            enterRoomPayload.userName = GlobalUserState.getGlobalState().getUserName();
                            enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();
                            enterRoomPayload.userSex = GlobalUserState.getGlobalState().getUserSex();
                            enterRoomPayload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                            enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
                            RoomLaunchActivity.launch(bindActivity, "TYPE_ENTER_ROOM_FROM_RN", enterRoomPayload);
                        });
                    }
                }
            }
            break;
            case "REENTER_ROOM": {
                // Restores the room only when the floating window is open. Otherwise the request
                // is handled with no effect.
                if (FloatWindowCommander.IsFloatWindowOpen()) {
                    RxToolKit.post(new RestoreEvent());
                }
            }
            break;
            case "ACTION_SHOW_NATIVE_GIFT": {
                try {
                    String petId = action_params.optString("petId");
                    // An empty petId sends a gift to the user described by the params. A non-empty
                    // petId opens the pet gift path with fixed source values and recipient fields
                    // read one by one.
                    if (TextUtils.isEmpty(petId)) {
                        GiftSendInfoForReact giftSendInfoForReact = GsonUtils.getGson().fromJson(action_params.toString(), GiftSendInfoForReact.class);
                        ExhibitionsActivity.startFromOutsider(bindActivity, giftSendInfoForReact.id, giftSendInfoForReact.name, giftSendInfoForReact.sex, giftSendInfoForReact.image, giftSendInfoForReact.type);
                    } else {
                        ExhibitionsActivity.startFromPet("", "other", "FROM_MAIN_PAGE", bindActivity, petId,
                                action_params.optString("id"), action_params.optString("name"), action_params.optInt("sex"), action_params.optString("image"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_SHOW_FAMILY_INFO": {
                try {
                    String uid = action_params.optString("group_id");
                    ChatService.INSTANCE.showFamilyInfo(bindActivity, uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_ENTER_FAMILY_CONVERSATION": {
                try {
                    // The full params are logged before anything is read. The draft_message value
                    // is read without being used.
                    ChatLogger.log("enter_family_conversation:" + action_params);
                    String gid = action_params.optString("gid");
                    action_params.optString("draft_message");
                    // An empty gid opens nothing.
                    if (!TextUtils.isEmpty(gid)) {
                        ChatHelper.openFamilyConversation(bindActivity, gid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_SHOW_USER_INFO": {
                try {
                    String uid = action_params.optString("user_id");
                    boolean isFromWeb = action_params.optBoolean("isFromWeb");
                    // isFromWeb defaults to false. Nothing opens when user_id is missing or empty.
                    if (!TextUtils.isEmpty(uid)) {
                        PersonalInfoActivity.Launch(bindActivity, uid, isFromWeb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "enterAudioRoom": {
                try {
                    String roomId = action_params.optString("roomId");
                    String password = action_params.optString("roomPassword");
                    // Audio rooms always use gameType "audio". Only the room id and password come
                    // from params; identity fields come from global state.
                    EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
                    enterRoomPayload.password = password;
                    enterRoomPayload.gameType = "audio";
                    enterRoomPayload.roomId = roomId;
                    enterRoomPayload.userName = GlobalUserState.getGlobalState().getUserName();
                    enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();
                    enterRoomPayload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    enterRoomPayload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launch(bindActivity, "TYPE_ENTER_ROOM_FROM_RN", enterRoomPayload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "enterRoom": {
                try {
                    String roomId = action_params.optString("room_id");
                    String roomPassword = action_params.optString("room_password");
                    String roomType = action_params.optString("room_type");
                    String entry_from = action_params.optString("entry_from");
                    String where = action_params.optString("where");
                    String enter_room_from = action_params.optString("enter_room_from");
                    // A missing active_count becomes 0. child_type and the three source fields are
                    // copied as given.
                    int active_count = action_params.optInt("active_count");
                    EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
                    enterRoomPayload.password = roomPassword;
                    enterRoomPayload.gameType = roomType;
                    enterRoomPayload.roomId = roomId;
                    enterRoomPayload.active_count = active_count;
                    enterRoomPayload.where = where;
                    enterRoomPayload.entryFrom = entry_from;
                    enterRoomPayload.enterRoomFrom = enter_room_from;
                    enterRoomPayload.child_type = action_params.optString("child_type");
                    enterRoomPayload.userName = GlobalUserState.getGlobalState().getUserName();
                    enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();
                    enterRoomPayload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    enterRoomPayload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
                    // The room type chooses the path. "audio" and "live_video" post an
                    // AppStateListener event and leave the launch to its subscriber. "sud_match"
                    // launches only when applyFloatWindow returns true. Any other value, including
                    // "", launches directly.
                    if (TextUtils.equals(roomType, "audio") || TextUtils.equals(roomType, "live_video")) {
                        RxToolKit.post(new AppStateListener("TYPE_ENTER_ROOM_FROM_RN", enterRoomPayload));
                    } else if (TextUtils.equals(roomType, "sud_match")) {
                        if (FloatPermissionManager.getInstance().applyFloatWindow(bindActivity)) {
                            RoomLaunchActivity.launch(bindActivity, "TYPE_ENTER_ROOM_FROM_RN", enterRoomPayload);
                        }
                    } else {
                        RoomLaunchActivity.launch(bindActivity, "TYPE_ENTER_ROOM_FROM_RN", enterRoomPayload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_LAUNCH_APP": {
                try {
                    String launchPackage = action_params.optString("package_id");
                    String launchCode = action_params.optString("code");
                    // The target Activity name is derived from the package id. Example: package_id
                    // "a.b" targets component a.b/a.b.LauncherActivity.
                    String launchPackageName = launchPackage + ".LauncherActivity";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("code", launchCode);
                    // An installed target is opened directly. Otherwise a market details URI for
                    // the package is used, pinned to the store app's package when that app is
                    // installed, and the code extra rides along in both cases.
                    if (PackageUtils.isInstalled(bindActivity, launchPackage)) {
                        intent.setComponent(new ComponentName(launchPackage, launchPackageName));
                    } else {
                        if (PackageUtils.isInstalled(bindActivity, "com.android.vending")) {
                            intent.setData(Uri.parse("market://details?id=" + launchPackage));
                            intent.setPackage("com.android.vending");
                        } else {
                            intent.setData(Uri.parse("market://details?id=" + launchPackage));
                        }
                    }
                    // The intent is started only if it resolves. If it does not, nothing happens
                    // and no toast is shown; the toast below appears only when an exception is
                    // thrown.
                    if (intent.resolveActivity(bindActivity.getPackageManager()) != null) {
                        bindActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.show(R.string.string_market_other_failed);
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_SHOW_NATIVE_TOAST": {
                String message = action_params.optString("message");
                // Empty messages are dropped rather than shown as blank toasts.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showText(message);
                }
            }
            break;
            case "ACTION_GET_APP_SUPPORT_GIFTS": {
                ThreadUtils.runSerially(() -> {
                    // Nothing is sent while gift effects are still loading or when no manifest
                    // exists, and no retry is scheduled here.
                    if (!EffectsManager.INSTANCE.getGiftsEffectsManager().isLoading()) {
                        GiftManifest giftManifest = EffectsMainFestManager.aManager.getGiftManifest();
                        if (giftManifest != null) {
                            UnifiedBridgeHelper.SendGiftManifestToRN(giftManifest);
                        }
                    }
                });
            }
            break;
            case "ACTION_EDIT_PROPS_BADGE": {
                MedalActivity.Companion.launch(bindActivity);
            }
            break;
            case "UPLOAD_USER_LOGS": {
                // The four log uploads are started in this order before the toast appears.
                MainApplication.getInstance().uploadUserLogs();
                MainApplication.getInstance().uploadEngineLogs();
                MainApplication.getInstance().uploadNetworkLogs();
                MainApplication.getInstance().uploadCrashLogs();
                ToastUtils.showMessage("upload");
            }
            break;
            case "ACTION_REPORT_FIREBASE": {
                try {
                    String event = action_params.optString("event");
                    // The event name is forwarded even when empty.
                    RxToolKit.post(new RNNativeEvent.RNReportFireBaseEvent(event));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "FRIENDLY_USER_REQUEST": {
                ThreadUtils.runInBackground(() -> {
                    try {
                        // Parsing happens on a background thread, and the bean is posted to
                        // EventBus from that thread.
                        MyFriendIDsBean friendIDsBean = JsonUtils.parse(action_params.toString(), MyFriendIDsBean.class);
                        EventBus.getDefault().post(friendIDsBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            break;
            case "hig_rocket_home": {
                UnifiedBridgeModel.RNShowNativePage showNativePage = new UnifiedBridgeModel.RNShowNativePage();
                // child_type is set only when "where" is present; the page name is always fixed.
                if (action_params.has("where")) {
                    showNativePage.child_type = action_params.optString("where");
                }
                showNativePage.pageName = "hig_rocket_home";
                RxToolKit.post(new RNNativeEvent.RNShowPageEvent(showNativePage));
            }
            break;
            case "black_list": {
                try {
                    BlackListActivity.launch(bindActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_MEDAL_DRESS": {
                PersonalMedalActivity.Companion.launch(bindActivity);
            }
            break;
            case "ACTION_CHANGE_MUSIC_STATE": {
                String musicId = action_params.optString("music_id");
                // A missing option becomes 0 and is passed straight to the music manager.
                int musicOption = action_params.optInt("option");
                MusicCompanyManager.getInstance().setMusicState(musicId, musicOption);
            }
            break;
            case "ACTION_SHARE_H5": {
                Logger.info(TAG, "ACTION_SHARE_H5");
                try {
                    ReportEventUtils.reportShareChangeFace("dress");
                    // The share opens with only the image URL from "img". The report is sent
                    // before the share opens.
                    Utils.runSafely(() -> {
                        ShareBridgeData shareBridgeData = new ShareBridgeData("share_only_image");
                        shareBridgeData.url = action_params.optString("img");
                        Logger.info(TAG, "url = " + shareBridgeData.url);
                        SharePoolManager.getProvider(ChannelConfig.channel).shareImageOnly(bindActivity, shareBridgeData);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_OPEN_GROUPREQ": {
                ChatService.INSTANCE.openGroupRequests(bindActivity);
            }
            break;
            case "ACTION_OPEN_PET_HOME": {
                // userInfo is read as text (an object value yields its JSON) and parsed with Gson.
                // A non-empty id and being outside any room are both required.
                if (action_params.has("userInfo")) {
                    UserInfoResult userInfoResult = GsonUtils.getGson().fromJson(action_params.optString("userInfo"), UserInfoResult.class);
                    if (userInfoResult != null && !TextUtils.isEmpty(userInfoResult.id)) {
                        if (!AppState.INSTANCE.isInRoom()) {
                            try {
                                // The home owner id is set before the two commands go out. The
                                // commands are sent in order: a level sync, then the friend
                                // ranking with page 1 and limit 500.
                                UnityResourceManager.INSTANCE.setHomeOwnerId(userInfoResult.id);
                                UnifiedBridge.Api().SendCommendIntoRN("ACTION_SYNC_PET_HOME_LV");
                                UnifiedBridge.Api().SendCommendIntoRN("ACTION_GET_FRIEND_SORT_PET_HOME_LV",
                                        new JSONObject().put("page", 1).put("limit", 500), true, true, 0L);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show(R.string.mini_game_enter_error);
                        }
                    }
                }
            }
            break;
            case "ACTION_DECOR_PREVIEW": {
                try {
                    DecorPreview.DecorPreviewItem previewItem = JsonUtils.parse(action_params.toString(), DecorPreview.DecorPreviewItem.class);
                    if (previewItem != null) {
                        // card_effect and page_effect each open their own dialog. enter_effect is
                        // tested separately, and since decor holds a single value at most one
                        // dialog opens. Other decor values open nothing.
                        if (TextUtils.equals(previewItem.decor, "card_effect")) {
                            new UserProfileShowDialog(bindActivity, GlobalUserState.getGlobalState().getUserId(), previewItem, null).show();
                        } else if (TextUtils.equals(previewItem.decor, "page_effect")) {
                            new PersonalInfoDialog(bindActivity, GlobalUserState.getGlobalState().getUserId(), previewItem, null).show();
                        }
                        if (TextUtils.equals(previewItem.decor, "enter_effect")) {
                            new AdmissionEffectsDialog(bindActivity, previewItem, null).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "FRIENDS_REMARK_NAME_LIST": {
                ThreadUtils.runSerially(() -> {
                    // Parsing runs on the serial worker, and the result is applied to the data
                    // store on the main thread.
                    ReactFriendRemarkNameAction remarkNameAction = JsonUtils.parse(action_params.toString(), ReactFriendRemarkNameAction.class);
                    HandlerUtils.runOnMain(() -> AppLifecycleDataStore.INSTANCE.updateRemarkNames(remarkNameAction));
                });
            }
            break;
            case "SHARE_HOUSE_DEEDS": {
                try {
                    Utils.runSafely(() -> {
                        String name = action_params.optString("name");
                        int uid = action_params.optInt("uid");
                        long applyTime = action_params.optLong("apply_time");
                        String roomId = action_params.optString("room_id");
                        String image = action_params.optString("image");
                        String roomLevel = action_params.optString("room_level");
                        // The first argument is passed as "". uid is read as an int and apply_time
                        // as a long, defaulting to 0 when absent.
                        VoiceDeedShareBean deedShareBean = new VoiceDeedShareBean("", name, uid, image, roomLevel);
                        deedShareBean.roomId = roomId;
                        deedShareBean.time = applyTime;
                        if (bindActivity != null) {
                            SharePoolManager.getProvider(ChannelConfig.channel).shareHouseDeed(bindActivity, deedShareBean);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "solo_sing_home": {
                UnifiedBridgeModel.RNShowNativePage showNativePage = new UnifiedBridgeModel.RNShowNativePage();
                // Opens a fixed native page through the same page event used by
                // ACTION_START_NATIVE_PAGE.
                showNativePage.pageName = "solo_sing_home";
                RxToolKit.post(new RNNativeEvent.RNShowPageEvent(showNativePage));
            }
            break;
            case "OPEN_REPAIR_TOOL": {
                UnifiedBridgeModel.RNShowNativePage showNativePage = new UnifiedBridgeModel.RNShowNativePage();
                showNativePage.pageName = "OPEN_REPAIR_TOOL";
                RxToolKit.post(new RNNativeEvent.RNShowPageEvent(showNativePage));
            }
            break;
            case "OPEN_CHAMPIONSHIPS_RECORD_DETAIL": {
                try {
                    ChampionshipsInFoRnEvent championshipsEvent = JsonUtils.parse(action_params.toString(), ChampionshipsInFoRnEvent.class);
                    // The parsed event goes to the results screen as it is.
                    TournamentResultsDetailActivity.Companion.launch(bindActivity, championshipsEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_PROPS_BADGE_DIRECTIONS": {
                try {
                    String type = action_params.optString("type");
                    // A missing type opens the medal list dialog with "".
                    new NMedalListDialog(bindActivity, type).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_BIND_EMAIL": {
                try {
                    // Both flags default to false when absent.
                    boolean resetBind = action_params.optBoolean("resetBind");
                    boolean isForce = action_params.optBoolean("is_force");
                    MailboxBindActivity.Companion.launch(bindActivity, isForce, resetBind);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "SHOW_QUICK_RECHARGE": {
                RechargeActivity.Launch(bindActivity);
            }
            break;
            case "openShareModal": {
                Logger.info(TAG, "ACTION_OPEN_SHARE_MODAL:" + action_params);
                try {
                    ShareBridgeData shareBridgeData = new ShareBridgeData("share_from_js");
                    // The share fields are filled from the JS params by ShareBridgeData itself.
                    // Failures are logged with their message as well as printed.
                    shareBridgeData.inflateDataFromJS(action_params);
                    if (bindActivity != null) {
                        SharePoolManager.getProvider(ChannelConfig.channel).showShare(bindActivity, shareBridgeData);
                    }
                } catch (Exception e) {
                    Logger.info(TAG, "error:" + e.getMessage());
                    e.printStackTrace();
                }
            }
            break;
            case "FRUIT_SHOW": {
                try {
                    // A Gson parse failure is printed and no screen opens.
                    RankSharePayload rankSharePayload = GsonUtils.getGson().fromJson(action_params.toString(), RankSharePayload.class);
                    RankShareActivity.launch(bindActivity, rankSharePayload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_PERSON_INFO_RESUME": {
            }
            break;
            case "standings": {
                try {
                    // The standings page address is the default base URL joined with a path built
                    // from the current token.
                    TransWebViewActivity.launch(bindActivity,
                            URLManager.GetDefaultURL() + URLManager.GetStandingsURL(GlobalUserState.getGlobalState().getToken()), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "ACTION_REPORT_EVENT": {
                // Both keys must exist. properties is a string of JSON that is parsed before the
                // emptiness checks run, so an empty properties value throws JSONException and is
                // caught before any report.
                if (action_params.has("event") && action_params.has("properties")) {
                    try {
                        String event = action_params.optString("event");
                        String properties = action_params.optString("properties");
                        JSONObject propertiesObject = new JSONObject(properties);
                        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(properties)) {
                            ReportUtils.INSTANCE.fromRnReport(event, propertiesObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default: {
                // Unknown actions return false so the caller can route them elsewhere.
                bFilter = false;
            }
        }
        // The result only says whether the name was recognised, not whether its handler succeeded.
        return bFilter;
    }
}
