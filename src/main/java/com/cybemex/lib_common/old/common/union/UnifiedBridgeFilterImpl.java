/*
 * Maps JS bridge action names to native work. Most actions re-serialise params, map them with Gson
 * onto a UnifiedBridgeModel type and post the result on the EventBus, often wrapped in a
 * ReactCallbackHolder event, for whichever subscriber handles that type. Others open native
 * screens or dialogs from the bound Activity, report analytics, show a toast or run work on a
 * background pool. Every named case returns true, even when its params are missing or its work
 * throws and is caught; only an unknown action returns false, so the caller can tell claimed
 * actions from the rest.
 */
package com.cybemex.lib_common.old.common.union;

import android.app.Activity;
import android.text.TextUtils;

import app.bridge.ReactCallbackHolder;
import app.toolkit.LogUtils;
import app.toolkit.ThreadToolKit;
import app.toolkit.ToastUtils;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.MyFriendIDsBean;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.norvenex.transport.Constant;

import com.R;
import com.cybemex.lib_datasource.GlobalUserState;
import cybemex.project.AppState;
import cybemex.project.common.PetHomeRecorder;
import cybemex.project.common.dialog.AdmissionEffectsDialog;
import cybemex.project.common.dialog.PersonalInfoDialog;
import cybemex.project.common.dialog.UserProfileShowDialog;
import cybemex.project.common.model.DecorPreview;
import cybemex.project.common.effect.medal.PersonalMedalActivity;
import cybemex.project.common.exhibition.gift.wall.GiftWallActivity;
import cybemex.project.common.exhibition.gift.wall.model.GiftWallUserData;
import cybemex.unity.UnityActivity;
import cybemex.unity.UnityResourceManager;
import cybemex.werewolf.achievement.AchievementListActivity;
import nexus.NexusListHelper;
import profile.ProfileNavigator;
import json.GsonParser;

import org.greenrobot.eventbus.EventBus;
import app.toolkit.RxToolKit;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.event.ActivityEvent;
import org.json.JSONException;
import org.json.JSONObject;
import cybemex.project.dialog.media.AudioTypeChangeActivity;

public class UnifiedBridgeFilterImpl implements UnifiedBridgeFilter {

    private static final String TAG = "UnifiedBridgeFilterImpl";

    /** The screen the actions that open a native screen start it from (null: those do nothing). */
    private Activity bindActivity;

    public UnifiedBridgeFilterImpl(Activity activity) {
        this.bindActivity = activity;
    }

    /**
     * Without an Activity, the screen-opening actions that check for null do nothing; the event,
     * analytics and toast actions work as usual.
     */
    public UnifiedBridgeFilterImpl() {
        this.bindActivity = null;
    }

    @Override
    public boolean filterAction(String action, JSONObject params, UnifiedBridgeModel.UnifiedBridgeOption options, UnifiedBridgeSender sender) {
        // Logged at error level on every call, whatever the outcome.
        LogUtils.error(TAG, "action = "+action);
        // action must not be null: a switch on a null String throws NullPointerException before
        // any case runs.
        switch (action) {
            case "REPORT_TO_SHUSHU":
            {

                // Both keys must be present. optString returns a nested JSON object as its text,
                // so properties may arrive as an object or as a JSON string; either way it is
                // parsed into jsProp, and text that is not a JSON object throws JSONException,
                // which is printed and tracks nothing.
                if (params.has("event") && params.has("properties")) {
                    try {
                        String event = params.optString("event");
                        String properties = params.optString("properties");
                        JSONObject jsProp = new JSONObject(properties);
                        // An empty event name skips tracking even when properties parsed.
                        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(properties)) {
                            AnalyticsTracker.INSTANCE.trackEvent(event, jsProp);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
            case "ACTION_START_NATIVE_PAGE": {
                // params.toString() is mapped by Gson onto RNShowNativePage, so only keys matching
                // its field names carry over; params must not be null here or in the other cases
                // that call toString.
                UnifiedBridgeModel.RNShowNativePage data = GsonParser.fromJson2(params.toString(), UnifiedBridgeModel.RNShowNativePage.class);
                EventBus.getDefault().post(new ReactCallbackHolder.ShowPageParams(data));
            }
            return true;
            case "ACTION_SHOW_USER_INFO": {
                try {
                    String id = params.optString("user_id");
                    boolean isFromWeb = params.optBoolean("isFromWeb");
                    // A missing user_id becomes "" through optString and opens nothing.
                    if (!TextUtils.isEmpty(id)) {
                        ProfileNavigator.showUserInfo(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
            case "FRIENDLY_USER_REQUEST": {
                // Parsing and posting run on the single pool rather than the calling thread, so
                // MyFriendIDsBean subscribers are reached later; a parse failure there is printed
                // and lost, while the action has already returned true.
                ThreadToolKit.executeOnSinglePool(() -> {
                    try {
                        MyFriendIDsBean myFriendIDsBean = GsonParser.fromJson2(params.toString(), MyFriendIDsBean.class);
                        EventBus.getDefault().post(myFriendIDsBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            return true;
            case "ACTION_REPORT": {
                try {
                    // A missing key is reported as the empty string.
                    String key = params.optString("key");
                    ReportRobot.robot.report(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
            case "ACTION_RESUM_ROOM_NATIVE": {
                // RouteHolder, Empty and NoArgs carry no data; the subscribers for each type
                // decide what follows.
                EventBus.getDefault().post(new ReactCallbackHolder.RouteHolder());
            }
            return true;
            case "ACTION_NATIVE_LOGOUT": {
                EventBus.getDefault().post(new ReactCallbackHolder.Empty());
            }
            return true;
            case "ACTION_APP_GOTO": {
                UnifiedBridgeModel.RNRgoto data = GsonParser.fromJson2(params.toString(), UnifiedBridgeModel.RNRgoto.class);
                EventBus.getDefault().post(new ReactCallbackHolder.RouteParams(data));
            }
            return true;
            case "ACTION_DISMISS_NATIVE_LAUNCHER": {
                EventBus.getDefault().post(new ReactCallbackHolder.NoArgs());
            }
            return true;
            case "ACTION_FRIENDS_REMARK_NAME_LIST": {
                UnifiedBridgeModel.RNFriendsRemarkList data = GsonParser.fromJson2(params.toString(), UnifiedBridgeModel.RNFriendsRemarkList.class);
                EventBus.getDefault().post(new ReactCallbackHolder.FriendsRemarkListData(data));
            }
            return true;
            case "ACTION_SHOW_FAMILY_INFO": {
                // handled, nothing to do here
            }
            return true;
            case "ACTION_SHOW_NATIVE_LOADING": {
                // Posted as is, without a ReactCallbackHolder wrapper; its show() is true only
                // when status is exactly "show".
                UnifiedBridgeModel.RNShowLoading loading = GsonParser.fromJson2(params.toString(), UnifiedBridgeModel.RNShowLoading.class);
                EventBus.getDefault().post(loading);
            }
            return true;
            case "ACTION_GET_APP_SUPPORT_GIFTS": {
                // Runs on the worker pool. No gift list is sent while the gift effects check is
                // running or when no manifest is loaded.
                ThreadToolKit.executeOnWorkerPool(() -> {
                    if (!EffectsManager.INSTANCE.getGiftsEffectsManager().isChecking()) {
                        GiftManifest vm = EffectsMainFestManager.aManager.getGiftManifest();
                        if (vm != null) {
                            RnBridgeEvents.sendSupportGifts(vm);
                        }
                    }
                });
            }
            return true;
            case "ACTION_SHOW_NATIVE_TOAST": {
                String message = params.optString("message");
                // An empty or missing message shows nothing.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.enqueueIfNotEmpty(message);
                }

            }
            return true;
            case "ACTION_NEED_UPDATE_USER_INFO": {
                // The same event type serves two actions: false here, true for ACTION_CONNECT_INS
                // below.
                EventBus.getDefault().post(new ReactCallbackHolder.InstagramStateData(false));
            }
            return true;
            case "ACTION_CONNECT_INS": {
                EventBus.getDefault().post(new ReactCallbackHolder.InstagramStateData(true));
            }
            return true;
            case "ACTION_COPY_LINK": {
                UnifiedBridgeModel.Copy data = GsonParser.fromJson2(params.toString(), UnifiedBridgeModel.Copy.class);
                EventBus.getDefault().post(new ReactCallbackHolder.CopyData(data));
            }
            return true;
            case "ACTION_FRIENDS_INTOPS_LIST": {
                UnifiedBridgeModel.RNFriendsTopList data = GsonParser.fromJson2(params.toString(), UnifiedBridgeModel.RNFriendsTopList.class);
                EventBus.getDefault().post(new ReactCallbackHolder.FriendsTopListData(data));
            }
            return true;
            case "ACTION_MEDAL_DRESS": {
                if (bindActivity != null) {
                    PersonalMedalActivity.Launcher.start(bindActivity);
                }
            }
            return true;
            case "ACTION_ACHIEVEMENT_SHOW": {
                // the signed-in user's achievements, as the werewolf service's list opens them
                if (bindActivity != null) {
                    AchievementListActivity.Launch(bindActivity, "");
                }
            }
            return true;
            case "ACTION_NATIVE_SETTINGS": {
                // the voice output (call or media route) screen
                if (bindActivity != null) {
                    AudioTypeChangeActivity.Launcher.start(bindActivity);
                }
            }
            return true;
            case "ACTION_ENTER_ELF_GAME": {
                // the Unity-hosted block game, as the other copy of the bridge filter opens it
                if (bindActivity == null) {
                    return true;
                }
                // Checks run in order: the Unity resource path must be non-empty, then the user
                // must not be in a room. A missing path toasts "empty path", being in a room
                // toasts the mini-game error, and only otherwise does the game start with the
                // user's token and id.
                if (UnityResourceManager.INSTANCE.getResourcePath(UnityActivity.BLOCK).isEmpty()) {
                    com.garteria.ToastUtils.showMessage("empty path");
                } else if (!AppState.INSTANCE.isInRoom()) {
                    UnityActivity.Launch(bindActivity, GlobalUserState.getGlobalState().getToken(), GlobalUserState.getGlobalState().getUserId());
                } else {
                    com.garteria.ToastUtils.show(R.string.mini_game_enter_error);
                }
            }
            return true;
            case "ACTION_GET_FRIEND_SORT_PET_HOME_LV": {
                // the Unity-hosted pet home, with the friends JS hands in
                if (bindActivity == null) {
                    return true;
                }
                if (UnityResourceManager.INSTANCE.getResourcePath(UnityActivity.JIAYUAN).isEmpty()) {
                    com.garteria.ToastUtils.showMessage("empty path");
                } else if (!AppState.INSTANCE.isInRoom()) {
                    // This overload also passes the pet home URL, resource version, user name and
                    // icon, plus the whole params JSON as text.
                    UnityActivity.Launch(bindActivity, Constant.getPetHomeHttpUrl(),
                            GlobalUserState.getGlobalState().getToken(),
                            GlobalUserState.getGlobalState().getUserId(),
                            UnityResourceManager.INSTANCE.getResourceVersion(),
                            GlobalUserState.getGlobalState().getUserName(),
                            GlobalUserState.getGlobalState().getUserIcon(),
                            params.toString());
                    // Recorded only when the game actually launches, not on either toast path.
                    PetHomeRecorder.onEnter();
                } else {
                    com.garteria.ToastUtils.show(R.string.mini_game_enter_error);
                }
            }
            return true;
            case "ACTION_OPEN_GIFT_COLLECTION": {
                // Uses a different Gson helper from the other cases; a null result or a missing
                // Activity opens nothing.
                GiftWallUserData userData = cybemex.project.common.tool.GsonUtils.fromJson(params.toString(), GiftWallUserData.class);
                if (userData != null && bindActivity != null) {
                    GiftWallActivity.Companion.launch(bindActivity, userData);
                }
            }
            return true;
            case "ACTION_TOKEN_INVALID": {
                // Both steps run on the calling thread: the token-lapse logout event goes out
                // first, then the global socket engine is destroyed.
                RxToolKit.post(new ActivityEvent.ToKenLapseLogOutEvent());
                GlobalSocketEngine.INSTANCE.destroy();
            }
            return true;
            case "ACTION_OPEN_NEXUS_LIST": {
                try {
                    String userId = params.optString("user_id");
                    // bindActivity is passed as is; any exception from opening is printed, and the
                    // action still counts as handled.
                    NexusListHelper.open(bindActivity, userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
            case "ACTION_OPEN_CHAMPIONSHIP_HALL": {
                if (bindActivity != null) {
                    cybemex.project.hig.bounty.activity.BountySquareActivity.Companion.launch(bindActivity);
                }
            }
            return true;
            case "ACTION_DECOR_PREVIEW": {
                try {
                    DecorPreview.DecorPreviewItem previewItem = cybemex.project.common.tool.GsonUtils.fromJson(params.toString(), DecorPreview.DecorPreviewItem.class);
                    if (previewItem != null) {
                        // decor picks the dialog: "card_effect" shows UserProfileShowDialog,
                        // "page_effect" shows PersonalInfoDialog and "enter_effect" shows
                        // AdmissionEffectsDialog. The third test is a separate if, but the values
                        // exclude each other, so at most one dialog shows and any other decor
                        // shows none.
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
            return true;
            default:
                // Unlisted action names return false, so the caller knows this filter did not take
                // them.
                return false;
        }
    }

    /**
     * Nothing to release here; the Activity reference stays set.
     */
    @Override
    public void destroy() {

    }
}
