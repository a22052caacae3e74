/*
 * Exposes native app features to React Native JavaScript under the module name NativeJSModule.
 * Each @ReactMethod is callable from JS, and sendMessageToReact pushes strings back as
 * "ReactNativeBridge" device events. Calls either act directly or hand the JS callback to other
 * native code. Direct actions include launching room, web, profile and mini-game screens,
 * uploading files to QiNiu after fetching an upload token, and reading or deleting saved
 * recordings. Hand-offs post callback holders on EventBus or register markers with RxToolKit.
 * Shared user state lives in GlobalUserState: syncLoginInfo fills it through init and may start
 * GlobalService, initUserData refreshes it and restarts that service when a stored token is
 * replaced, and the web openers read the token from it.
 */
package cybemex.project.common.bridge.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.R;
import com.garteria.location.GlobalLocation;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cybemex.lib_common.chat.ConversationsManager;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionRNLaunch;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilter;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.common.union.CallbackHolder;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander;
import com.cybemex.lib_common.old.floatwindow.permission.FloatPermissionManager;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.upgrade.UpgradeService;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.view.RNActivityManager;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.old.support.ConstInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import app.event.Lifecycle2;
import app.event.Markers;

import java.util.HashMap;
import java.util.Map;

import app.toolkit.RxToolKit;
import toolkit.DeviceIdHelper;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;
import app.toolkit.LogUtils;

import app.bridge.ReactCallbackHolder;

import log.Logger2;

import cybemex.project.MainApplication;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.exception.ApiFailedException;
import api.ApiManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.utils.CheckApkExist;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.web.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import location.LocationFinder;

import app.game2.Decorator;
import app.game2.AppConfig;
import app.game2.UrlBuilder;

import app.util3.AppVersion;
import app.util4.JsonUtils;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import cybemex.project.common.db.MusicDataEntityDaoHelper;
import cybemex.project.music.daoentity.MusicDataEntity;
import app.util4.PreferenceStore;

import app.schedulers.AndroidSchedulers;

import json.GsonParser;

import tracking.AdjustTracker;

public class NativeJSModule extends ReactContextBaseJavaModule {

    private static final String SHARE_TO_WECHAN = "SendMessageToWX.Resp";
    //rn的上下文
    private final ReactApplicationContext mContext;
    /**
     * TAG is both the log tag and, through getName, the name JS uses to reach this module, so
     * changing it changes the JS-side module name.
     */
    private static final String TAG = "NativeJSModule";
    /**
     * Created lazily in sendMessageToNative once an activity exists, then registered with
     * UnifiedBridgeRouter. unRegisterBridgeFilter removes, destroys and clears it, so the next
     * message builds a new one.
     */
    private UnifiedBridgeFilter mBridgeFilter = null;

    public NativeJSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void sendMessageToNative(String Data) {
        LogUtils.error(TAG, Data + "");
        // The filter needs an activity. A message that arrives with no current activity is still
        // routed, just without this filter, and a later message retries creation.
        if (mBridgeFilter == null) {
            if (getCurrentActivity() != null) {
                mBridgeFilter = new UnifiedBridgeFilterImpl(getCurrentActivity());
            }
        }
        if (mBridgeFilter != null) {
            // Registration happens here, before the routing below is posted, so the filter is in
            // the router by the time this message is handled.
            UnifiedBridgeRouter.addFilter(mBridgeFilter);
        }

        // React methods run on a React Native background thread, so routing of the raw message is
        // posted to the UI thread.
        UiThread2.postSafely(() -> Utils.runSafely(() -> UnifiedBridgeRouter.handleRNMessage(Data)));
    }

    public void sendMessageToReact(String Data) {
        // This is the native-to-JS half of the bridge: JS receives the string under the key "Data"
        // of a "ReactNativeBridge" device event.
        LogUtils.info("UnifiedBridge", "sendMessageToReact: " + Data);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("Data", Data);
        sendEvent("ReactNativeBridge", writableMap);
    }

    public void sendEvent(String eventName, WritableMap params) {
        try {
            // Any exception from the emitter is printed and the event dropped, so delivery is
            // best-effort and callers get no failure signal.
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void sendMessageToGlobalSocket(String type, String message) {
        GlobalSocketEngine.INSTANCE.sendMessage(type, message);
    }

    @ReactMethod
    public void onRNInitDone(String data, Callback callback) {
        // The JS callback is not invoked here. It is wrapped and posted on EventBus, so the
        // SimpleCallback subscriber decides when to call it; data is not read.
        EventBus.getDefault().post(new ReactCallbackHolder.SimpleCallback(callback));
    }

    @ReactMethod
    public void onOpenDialog(String data, Callback callback) {
        // data is parsed as RNShowNativeDialog JSON and posted with the callback, leaving display
        // and the reply to the DialogCallback subscriber.
        UnifiedBridgeModel.RNShowNativeDialog dialog = GsonParser.fromJson2(data, UnifiedBridgeModel.RNShowNativeDialog.class);
        EventBus.getDefault().post(new ReactCallbackHolder.DialogCallback(dialog, callback));
    }

    @ReactMethod
    public void reactNativeInitDone() {
        // Registers a Lifecycle2.ReadyState with RxToolKit; unlike onRNInitDone, no callback
        // travels with it.
        RxToolKit.register(new Lifecycle2.ReadyState());
    }

    @ReactMethod
    public void lineLogin(Callback callback) {
        // lineLogin and googleLogin only post the JS callback on EventBus, wrapped as a
        // RejectCallback here and a ResolveCallback in googleLogin, and the subscriber replies
        // through it.
        EventBus.getDefault().post(new CallbackHolder.RejectCallback(callback));
    }

    @ReactMethod
    public void googleLogin(Callback callback) {
        EventBus.getDefault().post(new CallbackHolder.ResolveCallback(callback));

    }

    @ReactMethod
    public void rnSendGift(String data, Callback callback) {
        Activity activity = getCurrentActivity();
        // With no current activity the gift screen is not opened and the tracking token is not
        // sent. The JSON in data becomes the ExhibitionRNLaunch the screen starts with.
        if (activity != null) {
            ExhibitionRNLaunch launch = GsonParser.fromJson2(data, ExhibitionRNLaunch.class);
            ExhibitionsActivity.startWithLaunch(activity, launch);
            AdjustTracker.track("n0zve6");
        }
    }

    /**
     * content must be JSON object text; otherwise the JSONException is caught and the fail callback
     * gets its message.
     */
    @ReactMethod
    public void rnSendChatMessage(String targetId, String type, String messageType, String content, Callback successCallback, Callback failCallback) {
        try {
            // new JSONObject(content) is evaluated before sending, so malformed content reaches
            // the outer catch and nothing is sent.
            ConversationsManager.INSTANCE.sendConversationMessage(ConversationLaunch.rnClientSender, targetId, type, messageType, new JSONObject(content),
                    (code, data) -> {
                        if (successCallback != null) {
                            try {
                                JSONObject result = new JSONObject();
                                // Success is reported with a fixed code of 1000 whatever code the
                                // sender passed. data must itself be JSON object text; if not, the
                                // inner JSONException is printed and the success callback is never
                                // called.
                                result.put("code", 1000);
                                result.put("data", new JSONObject(data));
                                successCallback.invoke(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    (code, message) -> {
                        if (failCallback != null) {
                            try {
                                // Failure forwards the sender's own code and message as one JSON
                                // string, for example {"code":..., "message":"..."}.
                                JSONObject result = new JSONObject();
                                result.put("code", code);
                                result.put("message", message);
                                failCallback.invoke(result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            if (failCallback != null) {
                // JSONObject.quote escapes the message into a JSON string, and String.valueOf
                // turns a null message into the text null, giving {"message":"null"}.
                failCallback.invoke("{\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
            }
        }
    }

    @ReactMethod
    public void rnEnterRoom(String roomId, String password, String gameType) {
        // The launch runs later on the UI thread, and getCurrentActivity is read when the runnable
        // runs, not when JS called.
        UiThread2.post(() -> RoomLaunchActivity.startRoomWithSimplePayload(getCurrentActivity(), "TYPE_ENTER_ROOM_FROM_RN", gameType, roomId, password));
    }

    @ReactMethod
    public void quickEnterRoom(String gameType, String password) {

    }

    @ReactMethod
    public void rnEnterAmateurGame() {
        Utils.runSafely(() -> {
            // Enters a "pre_simple" game with empty room id and password. Every user field comes
            // from GlobalUserState, so it reflects whatever syncLoginInfo, initUserData or
            // updateGlobalUserState last stored.
            EnterRoomPayload payload = new EnterRoomPayload();
            payload.password = "";
            payload.gameType = "pre_simple";
            payload.roomId = "";
            payload.userName = GlobalUserState.getGlobalState().getUserName();
            payload.userId = GlobalUserState.getGlobalState().getUserId();
            payload.userSex = GlobalUserState.getGlobalState().getUserSex();
            payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
            payload.exp = GlobalUserState.getGlobalState().getUserExp();
            payload.token = GlobalUserState.getGlobalState().getToken();
            RoomLaunchActivity.startRoomWithPayload(getCurrentActivity(), "TYPE_ENTER_ROOM_FROM_RN", payload);
        });
    }

    @ReactMethod
    public void startLoadAv() {
        LogUtils.info("MainActivity", "startLoadAv:----- ");
        // startLoadAv registers SecondMarker and stopLoadAv registers FirstMarker with RxToolKit.
        // Nothing else happens here, so listeners for those markers do the work.
        RxToolKit.register(new Markers.SecondMarker());
    }

    @ReactMethod
    public void stopLoadAv() {
        LogUtils.info("MainActivity", "stopLoadAv:----- ");
        RxToolKit.register(new Markers.FirstMarker());
    }

    @ReactMethod
    public void rnCallNative(String data) {
        ToastUtils.enqueueIfNotEmpty(data);
    }

    /**
     * Not a React method, so only native code can call it. It reverses sendMessageToNative's
     * registration and destroys the filter; the next JS message then creates a fresh filter from
     * the activity current at that time.
     */
    public void unRegisterBridgeFilter() {
        if (this.mBridgeFilter != null) {
            UnifiedBridgeRouter.removeFilter(mBridgeFilter);
            mBridgeFilter.destroy();
            mBridgeFilter = null;
        }
    }

    @ReactMethod
    public void syncLoginInfo(String data) {
        try {
            JSONObject token = new JSONObject(data);
            // Keys map as token, isTourist, id (member id), uid (int, 0 if absent), name, sex,
            // image and touristConnectLobby (false if absent). Malformed data is printed and no
            // state changes.
            this.init(token.optString("token"),
                    token.optBoolean("isTourist"),
                    token.optString("id"),
                    token.optInt("uid"),
                    token.optString("name"),
                    token.optInt("sex"),
                    token.optString("image"),
                    token.optBoolean("touristConnectLobby", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void initUserData(String data) {
        try {
            LogUtils.info("Global", "initUserData");
            JSONObject jsonObject = new JSONObject(data);
            // Profile fields are written before any token check, so they update even when the
            // token is unchanged and the method returns early.
            GlobalUserState.getGlobalState().setUserId(jsonObject.optString("id"));
            GlobalUserState.getGlobalState().setUserSex(jsonObject.optInt("sex"));
            GlobalUserState.getGlobalState().setUserIcon(jsonObject.optString("image"));
            GlobalUserState.getGlobalState().setUserUid(jsonObject.optString("uid"));
            GlobalUserState.getGlobalState().setTourist(jsonObject.optBoolean("isTourist"));
            String token = jsonObject.optString("token");
            // The red-packet type lookup starts for every non-empty token, including one equal to
            // the stored token.
            getPackSpecial(token);
            // There are three cases. If the stored token is empty, the incoming one is not saved
            // here (init is what stores a token). If the token is the same, the method returns
            // without touching the service. If it differs, it is stored and GlobalService is
            // restarted: stored "a" and incoming "b" stores "b", then destroys and re-inits.
            if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getToken())) {
                LogUtils.info("Global", "skip first initUserData(token)");
            } else {
                if (TextUtils.equals(token, GlobalUserState.getGlobalState().getToken())) {
                    return;
                }
                GlobalUserState.getGlobalState().setToken(token);
                try {
                    // Destroy comes before init, and both follow setToken. A failure in either is
                    // printed, and the new token stays stored.
                    GlobalService.destroyGlobalService(getCurrentActivity());
                    GlobalService.initGlobalService(getCurrentActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void rnShareMessage(String data) {
    }

    @ReactMethod
    public void getGiftInfo(String giftId, Callback onCallBack) {
        if (TextUtils.isEmpty(giftId)) {
            return;
        }
    }

    @ReactMethod
    public void rnStartCommentShare(String data) {

    }

    @ReactMethod
    public void rnStartMiniGameSytarex(String token, String serial, String session_id, String limit, String deviation) {

    }

    @ReactMethod
    public void rnStartGame(String password, String gameType, String roomId, String userName, String userId, int userSex, String avatar, int userExp, String token, Callback userLocal, Callback sex) {
        Utils.runSafely(() -> {
            if (userLocal != null) {
                // userLocal is invoked with an empty string before the room launches. The payload
                // copies every argument as given, unlike rnEnterAmateurGame, which reads
                // GlobalUserState.
                userLocal.invoke("");
            }
            EnterRoomPayload payload = new EnterRoomPayload();
            payload.password = password;
            payload.gameType = gameType;
            payload.roomId = roomId;
            payload.userName = userName;
            payload.userId = userId;
            payload.userSex = userSex;
            payload.avatar = avatar;
            payload.exp = userExp;
            payload.token = token;
            RoomLaunchActivity.startRoomWithPayload(getCurrentActivity(), "TYPE_ENTER_ROOM_FROM_RN", payload);
        });
    }

    @ReactMethod
    public void rnStartMiniGame(String extra) {
        // The three mini-game entries hand the raw extra string to RoomLaunchActivity with the
        // activity current when the lambda runs; the room id variant also passes roomId.
        Utils.runSafely(() -> RoomLaunchActivity.startAmusementActivity(getCurrentActivity(), extra));
    }

    @ReactMethod
    public void rnStartMiniGameWithRoomId(String roomId, String extra) {
        Utils.runSafely(() -> RoomLaunchActivity.startAmusementActivity(getCurrentActivity(), roomId, extra));
    }

    @ReactMethod
    public void rnStartConsoleMiniGame(String extra) {
        Utils.runSafely(() -> RoomLaunchActivity.startConsoleActivity(getCurrentActivity(), extra));
    }

    @ReactMethod
    public void uMengReport(String key) {
        // The key goes to ReportRobot without extras; uMengReportEvents is the variant that adds
        // one extra pair.
        ReportRobot.robot.report(key);
    }

    /**
     * Uploads the recording json names (its file_path, local_id) to QiNiu; progress and the result
     * reach JS as the local-music upload events, and the result also through the callback.
     */
    @ReactMethod
    public void uploadLocalRecordMusic(String json, Callback callback) {
        // Unparseable json returns here without invoking the callback or sending any event.
        UnifiedBridgeModel.RNRecordMusicBean bean = JsonUtils.fromJson(json, UnifiedBridgeModel.RNRecordMusicBean.class);
        if (bean == null) {
            return;
        }
        // One result object serves every path: local_id is set once, and each path adds only its
        // own fields.
        UnifiedBridgeModel.RNUploadResult result = new UnifiedBridgeModel.RNUploadResult();
        result.local_id = bean.local_id;
        ApiManager.getUploadToken("", (uploadToken, ex) -> {
            // A token failure is reported both as a local-music upload event and through the
            // callback. message is "" when the token is null without an exception.
            if (ex != null || uploadToken == null) {
                result.message = ex == null ? "" : ex.getMessage();
                RnBridgeEvents.sendLocalMusicUploadResult(result);
                callback.invoke(null, JsonUtils.toJson(result));
                return;
            }
            QiNiuManager.UpLoadFile(bean.file_path, null, uploadToken.token, (key, info, response) -> {
                // On success url, hash and status 1 are copied from the response. On failure only
                // the error text is set, so status keeps its default.
                if (info.isOK()) {
                    result.url = response.optString("url");
                    result.hash = response.optString("hash");
                    result.status = 1;
                } else {
                    result.message = info.error;
                }
                RnBridgeEvents.sendLocalMusicUploadResult(result);
                callback.invoke(null, JsonUtils.toJson(result));
            }, new UploadOptions(null, null, false, (key, percent) -> {
                UnifiedBridgeModel.RNUploadProgress progress = new UnifiedBridgeModel.RNUploadProgress();
                progress.local_id = bean.local_id;
                // percent arrives as a double and is narrowed to float. Each progress report
                // becomes an upload-progress event tagged with the same local_id.
                progress.progress = (float) percent;
                RnBridgeEvents.sendLocalMusicUploadProgress(progress);
            }, () -> false));
        });
    }

    /**
     * Deletes the saved recording whose local_id json names and its file (deletePathUrl, else the
     * saved path); the callback gets {data: {local_id, status, message}}, status 1 once deleted.
     */
    @ReactMethod
    public void deleteLocalRecordMusic(String json, String deletePathUrl, Callback callback) {
        UnifiedBridgeModel.RNRecordMusicBean bean = JsonUtils.fromJson(json, UnifiedBridgeModel.RNRecordMusicBean.class);
        UnifiedBridgeModel.RNRecordMusicDeleteBean result = new UnifiedBridgeModel.RNRecordMusicDeleteBean();
        result.data = new UnifiedBridgeModel.RNRecordMusicDeleteBean.Data();
        MusicDataEntityDaoHelper helper = MainApplication.getInstance().getMusicDataEntityDaoHelper();
        // A null bean, from unparseable json, is handled like an unknown local_id and gets "no
        // such record".
        MusicDataEntity entity = bean == null ? null : helper.getEntityByLocalID(bean.local_id);
        if (entity == null) {
            result.data.status = 0;
            result.data.message = "no such record";
        } else {
            result.data.local_id = bean.local_id;
            // With deletePathUrl "" and a saved path "/sdcard/a.aac", "/sdcard/a.aac" is deleted;
            // a non-empty deletePathUrl is deleted instead. The file deletion's result is not
            // checked, so only the database delete can set status 0 here.
            String path = TextUtils.isEmpty(deletePathUrl) ? entity.getLocalPath() : deletePathUrl;
            if (!TextUtils.isEmpty(path)) {
                new java.io.File(path).delete();
            }
            if (!helper.deleteByLocalID(bean.local_id)) {
                result.data.status = 0;
            }
        }
        // The callback is invoked once on every path, including the not-found one.
        callback.invoke(JsonUtils.toJson(result));
    }

    @ReactMethod
    public void enterExhibitionRecord(String data) {
    }

    /** The saved recordings (the music stock's rows marked as records), as a JSON list. */
    @ReactMethod
    public void getLocalRecordMusicList(Callback callback) {
        java.util.List<UnifiedBridgeModel.RNRecordMusicBean> list = new java.util.ArrayList<>();
        // Each row returned by queryForAllRecord becomes one bean in the list, in query order.
        for (MusicDataEntity entity : MainApplication.getInstance().getMusicDataEntityDaoHelper().queryForAllRecord()) {
            UnifiedBridgeModel.RNRecordMusicBean bean = new UnifiedBridgeModel.RNRecordMusicBean();
            bean.music_id = entity.getId();
            bean.file_path = entity.getLocalPath();
            bean.room_id = entity.getRoomId();
            try {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text, so
                // "12" becomes 12 while "" or "1.5" becomes 0.
                bean.length = Integer.parseInt(entity.getTimelength());
            } catch (NumberFormatException e) {
                bean.length = 0;
            }
            bean.song_name = entity.getSong_name();
            bean.avater = entity.getImg();
            bean.local_id = entity.getExtraData();
            bean.size = entity.getFilesize();
            bean.creat_time = entity.getTime();
            list.add(bean);
        }
        callback.invoke(JsonUtils.toJson(list));
    }

    @ReactMethod
    public void uMengReportEvents(String key, String events) {
        Map<String, String> extras = new HashMap<>();
        try {
            JSONObject eventObject = new JSONObject(events);
            // Only one extra pair is sent: events {"key":"k","value":"v"} gives extras {k=v}, and
            // absent fields become "" through optString. Malformed events are printed and nothing
            // is reported.
            extras.put(eventObject.optString("key"), eventObject.optString("value"));
            ReportRobot.robot.report(key, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void uMengErrorReport(String key, String events) {
        // key and events are joined without a separator into one exception message, so "A" and
        // "{x}" report as "A{x}".
        ReportEventUtils2.reportException(new Exception(key + events));
    }

    @ReactMethod
    public void setLocation(String location) {
        // The location string is stored as given, without parsing.
        Utils.runSafely(() -> GlobalUserState.getGlobalState().setUserLocation(location));
    }

    @ReactMethod
    public void setHeaderPrivacyKey(String privacyKey) {
        // The privacy key is passed to the header decorator's setHost; when no decorator exists
        // the key is dropped.
        Decorator decorator = GlobalDecorateManager.INSTANCE.getHeaderDecorate();
        if (decorator != null) {
            decorator.setHost(privacyKey);
        }
    }

    @ReactMethod
    public void permissionExit(Callback callback) {
        UiThread2.postSafely(() -> {
            // Exit is refused while the float window is open: a toast explains why and the
            // callback gets -1. Otherwise the PlainCallback event is posted, GlobalService is
            // destroyed and the callback gets 0, all on the UI thread.
            if (FloatWindowCommander.IsFloatWindowOpen()) {
                ToastUtils.postLong(MessageUtils.getString(R.string.str_voice_can_not_exit_because_small_window));
                if (callback != null) {
                    callback.invoke(-1);
                }
            } else {
                EventBus.getDefault().post(new CallbackHolder.PlainCallback());
                GlobalService.destroyGlobalService(getCurrentActivity());
                if (callback != null) {
                    callback.invoke(0);
                }
            }
        });
    }

    @ReactMethod
    public void adjustReport(String token) {
        AdjustTracker.track(token);
    }

    @ReactMethod
    public void updateGlobalUserState(String user_name, int sex, String avatar) {
        // init also calls this method, so name, sex and avatar from JS and from login sync go
        // through the same three setters.
        GlobalUserState.getGlobalState().setUserName(user_name);
        GlobalUserState.getGlobalState().setUserSex(sex);
        GlobalUserState.getGlobalState().setUserIcon(avatar);
    }

    @ReactMethod
    public void uploadImageToQiNiu(String filePath, int timeout, Callback callback) {
        UnifiedBridgeModel.RNImageUploadResult result = new UnifiedBridgeModel.RNImageUploadResult();
        result.file_path = filePath;
        ApiManager.getUploadToken("", (uploadToken, ex) -> {
            if (ex == null) {
                if (uploadToken != null) {
                    Configuration.Builder builder = new Configuration.Builder();
                    // timeout is in milliseconds and integer division truncates. 15000 gives 15
                    // seconds for both connect and response, and anything under 1000 gives 0.
                    int timeoutSeconds = timeout / 1000;
                    UploadManager uploadManager = QiNiuManager.newUploadManager(builder.connectTimeout(timeoutSeconds).responseTimeout(timeoutSeconds));
                    // Each call builds its own UploadManager so its timeout applies. Success
                    // copies key, url and hash and sets result true; failure copies the HTTP
                    // status code and error text.
                    uploadManager.put(filePath, null, uploadToken.token, (key, info, response) -> {
                        if (info.isOK()) {
                            result.file_id = response.optString("key");
                            result.file_url = response.optString("url");
                            result.file_hash = response.optString("hash");
                            result.result = true;
                            callback.invoke(null, JsonUtils.toJson(result));
                        } else {
                            result.code = info.statusCode;
                            result.message = info.error;
                            callback.invoke(null, JsonUtils.toJson(result));
                        }
                    }, new UploadOptions(null, null, false, (key, percent) -> {

                    }, () -> false));
                }
            } else {
                // Only ApiFailedException carries an API code. Other exceptions leave code at its
                // default and pass only their message.
                if (ex instanceof ApiFailedException) {
                    result.code = ((ApiFailedException) ex).getCode();
                }
                result.message = ex.getMessage();
                callback.invoke(null, JsonUtils.toJson(result));
            }
        });

    }

    @ReactMethod
    public void uploadSourceToQiNiu(String params, Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // params carries filePath, directory and timeout in milliseconds. A missing timeout
            // gives 0 through optInt, and so 0-second timeouts.
            String filePath = jsonObject.optString("filePath");
            String directory = jsonObject.optString("directory");
            int timeout = jsonObject.optInt("timeout");

            UnifiedBridgeModel.RNImageUploadResult result = new UnifiedBridgeModel.RNImageUploadResult();
            result.file_path = filePath;
            // The token request URL changes only when directory is set: directory "avatar" turns
            // url into url?type=avatar. The upload and callback handling match uploadImageToQiNiu.
            ApiManager.getUploadTokenWithUrlFunc(url -> TextUtils.isEmpty(directory) ? url : url + "?type=" + directory, (upload_token, ex) -> {
                if (ex == null) {
                    if (upload_token != null) {
                        Configuration.Builder builder = new Configuration.Builder();
                        int timeoutSeconds = timeout / 1000;
                        UploadManager uploadManager = QiNiuManager.newUploadManager(builder.connectTimeout(timeoutSeconds).responseTimeout(timeoutSeconds));
                        uploadManager.put(filePath, null, upload_token.token, (key, info, response) -> {
                            if (info.isOK()) {
                                result.file_id = response.optString("key");
                                result.file_url = response.optString("url");
                                result.file_hash = response.optString("hash");
                                result.result = true;
                                callback.invoke(null, JsonUtils.toJson(result));
                            } else {
                                result.code = info.statusCode;
                                result.message = info.error;
                                callback.invoke(null, JsonUtils.toJson(result));
                            }
                        }, new UploadOptions(null, null, false, (key, percent) -> {

                        }, () -> false));
                    }
                } else {
                    if (ex instanceof ApiFailedException) {
                        result.code = ((ApiFailedException) ex).getCode();
                    }
                    result.message = ex.getMessage();
                    callback.invoke(null, JsonUtils.toJson(result));
                }
            });
        } catch (JSONException e) {
            // Malformed params are printed, and the callback is not invoked.
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void appVersion(Callback callback) {
        Utils.runSafely(() -> {
            String versionName = AppVersion.getVersionName(getCurrentActivity());
            // An empty version name leaves the callback uninvoked.
            if (!TextUtils.isEmpty(versionName)) {
                callback.invoke(versionName);
            }
        });
    }

    @ReactMethod
    public void checkApkExist(String packageName, Callback callback) {
        Utils.runSafely(() -> {
            // An empty packageName falls back to CheckApkExist.checkFacebookExist; any other name
            // is checked directly.
            if (TextUtils.isEmpty(packageName)) {
                callback.invoke(CheckApkExist.checkFacebookExist(getCurrentActivity()));
            } else {
                callback.invoke(CheckApkExist.checkApkExist(getCurrentActivity(), packageName));
            }
        });
    }

    @ReactMethod
    public void launchFeedBack(String data) {
        // type starts as "default", and the finally block restores it whenever it ends up empty.
        // That covers malformed data and a missing type, for which optString returns "". Example:
        // {} opens a "default" feedback conversation, and {"type":"pay"} opens "pay".
        String type = "default";
        try {
            JSONObject jsonObject = new JSONObject(data);
            type = jsonObject.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(type)) {
                type = "default";
            }
        }
        GlobalConversationHelper.startFeedbackConversation(getCurrentActivity(), type);
    }

    @ReactMethod
    public void openPayFAQ() {
        // The FAQ URL is the game type path plus "/pay_faq", with AppConfig.getClientSecret
        // appended directly.
        Utils.runSafely(() ->
                WebViewActivity.openUrl(getCurrentActivity(), UrlBuilder.getGameTypePath() + "/pay_faq" + AppConfig.getClientSecret())
        );
    }

    @ReactMethod
    public void getDeviceId(Callback callback) {
        Utils.runSafely(() -> {
            // getDeviceId reads ConstInfo with the application context, while getUniquePsuedoID
            // below asks DeviceIdHelper, so the two come from different helpers.
            String deviceId = ConstInfo.getDeviceId(MainApplication.getApplicationInstance());
            callback.invoke(deviceId);
        });
    }

    @ReactMethod
    public void getUniquePsuedoID(Callback callback) {
        Utils.runSafely(() -> {
            String uniqueId = DeviceIdHelper.getUniqueId();
            callback.invoke(uniqueId);
        });
    }

    @ReactMethod
    public void applyPermission() {
        UiThread2.post(() -> {
            // Runs on the UI thread against the React Native activity from RNActivityManager;
            // without that activity neither permission is requested.
            Activity activity = RNActivityManager.INSTANCE.GetRNActivity();
            if (activity != null) {
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.getScheduler())
                    .subscribeOn(AndroidSchedulers.getScheduler())
                    .subscribe(granted -> {
                        if (granted) {
                            // A lookup starts only when both location permissions are granted,
                            // since RxPermissions emits true only if every requested permission is
                            // granted. A found location is stored in GlobalLocation as decimal
                            // strings, and a failed lookup is ignored.
                            LocationFinder.findLocation(activity, 60000, true, new LocationFinder.LocationListener() {
                                @Override
                                public void foundLocation(String provider, Location loc) {
                                    if (loc != null) {
                                        GlobalLocation.INSTANCE.setLatitude(String.valueOf(loc.getLatitude()));
                                        GlobalLocation.INSTANCE.setLongitude(String.valueOf(loc.getLongitude()));
                                    }
                                }

                                @Override
                                public void couldntFindLocation() {

                                }
                            });
                        }
                    });
                // The float-window permission request does not wait for the location answer; it
                // starts right after subscribing, whatever the user decides.
                FloatPermissionManager.getInstance().applyFloatWindow(activity);
            }
        });
    }

    @ReactMethod
    public void getCurrentPosition(Callback callback) {
        Utils.runSafely(() -> {
            Activity activity = RNActivityManager.INSTANCE.GetRNActivity();
            if (activity != null) {
                // A failed lookup reports -1 to the callback. With no React Native activity, the
                // callback is never invoked.
                LocationFinder.findLocation(activity, 60000, true, new LocationFinder.LocationListener() {
                    @Override
                    public void foundLocation(String provider, Location loc) {

                    }

                    @Override
                    public void couldntFindLocation() {
                        callback.invoke(-1);
                    }
                });
            }
        });
    }

    @ReactMethod
    public void updateResumeHack(String status) {
        // Only the exact string "true" takes the first branch; anything else, null included, takes
        // the second. The constants go to onTrimMemory unchanged, and a missing activity surfaces
        // as an exception that is printed.
        if (TextUtils.equals(status, "true")) {
            try {
                RNActivityManager.INSTANCE.GetRNActivity().onTrimMemory(2147481920);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                RNActivityManager.INSTANCE.GetRNActivity().onTrimMemory(-2147481921);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void launchAppDetail(String pkg) {
        try {
            // The store URI always names this app's own package; pkg, when set, only chooses which
            // app handles the view intent. Any failure, such as no current activity or no handler,
            // is printed.
            Uri uri = Uri.parse("market://details?id=" + getCurrentActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(getCurrentActivity(), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void updateRequestUrl(String baseUrl, String audioBaseUrl) {
        Logger2.d(TAG, "updateRequestUrl will exitApp");
        Utils.runSafely(() -> {
            // Both URLs go into the "REQUEST_NAME" preferences, and Utils.exitApp runs only after
            // both writes.
            PreferenceStore.put("REQUEST_NAME", getCurrentActivity(), "REQUEST_URL", baseUrl);
            PreferenceStore.put("REQUEST_NAME", getCurrentActivity(), "REQUEST_AUDIO_URL", audioBaseUrl);
            Utils.exitApp();
        });
    }

    @ReactMethod
    public void getUserInfoForMiniGame(String id) {
        Utils.runSafely(() -> PersonalInfoActivity.LaunchForMiniGameRecord(getCurrentActivity(), id));
    }

    @ReactMethod
    public void checkUpgrade(boolean userInitiative) {
        Utils.runSafely(() -> {
            try {
                // Starts UpgradeService with type "check_upgrade" and the initiative flag from JS.
                // A failure to start, including no current activity, is printed.
                Intent intent = new Intent(getCurrentActivity(), UpgradeService.class);
                IntentExtras.setUpgradeType(intent, "check_upgrade");
                IntentExtras.setInitiativeCheck(intent, userInitiative);
                getCurrentActivity().startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @ReactMethod
    public void rnStartPersonalInfoActivtiy(String uid, String page, String userId, Boolean isUseSkill) {
        // uid and isUseSkill are not read, and with no current activity nothing opens.
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The argument mapping is fixed: page is the user id (userId was the token extra).
                PersonalInfoActivity.Launch(activity, page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void LaunchPersonalInfoActivity(String id) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            PersonalInfoActivity.Launch(activity, id);
        }
    }

    @ReactMethod
    public void rnShareBridge(String shareData) {
        Utils.runSafely(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The event carries the raw share JSON tagged "share_from_rn" with an empty middle
                // field. Nothing is posted without a current activity.
                ShareBridgeData bridgeData = new ShareBridgeData("share_from_rn", "", shareData);
                EventBus.getDefault().post(new GlobalEvent.RNShareEvent(bridgeData));
            }
        });
    }

    @ReactMethod
    public void openLeaderboard() {
        // The leaderboard URL adds "&share_version=3" after the client secret. The call-up,
        // recharge, VIP, treasure and wealth URLs instead put access_token right after "?",
        // followed by the session salt.
        Utils.runSafely(() -> WebViewActivity.openUrl(getCurrentActivity(), UrlBuilder.getGameTypePath() + "/rank" + AppConfig.getClientSecret() + "&share_version=3"));
    }

    @ReactMethod
    public void openCallUp() {
        Utils.runSafely(() -> WebViewActivity.openUrl(getCurrentActivity(), UrlBuilder.getGameTypePath() + "/recommend?access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt()));
    }

    @ReactMethod
    public void openStoreRecharge() {
        Utils.runSafely(() -> {
            WebViewActivity.openUrl(getCurrentActivity(), UrlBuilder.getGameTypePath() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt());
            AdjustTracker.track("5a1mqp");
        });
    }

    public void openVipRecharge() {
        Utils.runSafely(() -> WebViewActivity.openUrl(getCurrentActivity(), UrlBuilder.getGameTypePath() + "/buyvip?access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt()));
    }

    @ReactMethod
    public void openTreasureBox() {
        // Same token URL pattern under "/task", opened with the "open_box" page type.
        Utils.runSafely(() -> WebViewActivity.openUrlWithPageType(getCurrentActivity(), UrlBuilder.getGameTypePath() + "/task?access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt(), "open_box"));
    }

    @ReactMethod
    public void openWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            Utils.runSafely(() -> {
                String target = url;
                if (isGameHostUrl(url)) {
                    String token = (url.indexOf("?") != -1) ? "&" : "?";
                    target = url + token + "access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt();
                }
                WebViewActivity.openUrl(getCurrentActivity(), target);
            });
        }
    }

    @ReactMethod
    public void openWebViewWithColor(String url, String nav_background_color) {
        if (!TextUtils.isEmpty(url)) {
            Utils.runSafely(() -> {
                String target = url;
                if (isGameHostUrl(url)) {
                    String token = (url.indexOf("?") != -1) ? "&" : "?";
                    target = url + token + "access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt();
                }
                // Same rewriting as openWebView; nav_background_color is passed through for the
                // title bar.
                WebViewActivity.openUrlWithTitleColor(getCurrentActivity(), target, nav_background_color);
            });
        }
    }

    @ReactMethod
    public void openStoreWealth() {
        Utils.runSafely(() -> WebViewActivity.openUrl(getCurrentActivity(), UrlBuilder.getGameTypePath() + "/wealth?access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt()));
    }

    @ReactMethod
    public void openStore() {
        Utils.runSafely(() -> WebViewActivity.openRechargePage(getCurrentActivity()));
    }

    @ReactMethod
    public void weChatCallback(String data, int code) {

    }

    private static boolean isGameHostUrl(String url) {
        try {
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(UrlBuilder.getGameTypePath());
            String host = target.getHost();
            return host != null && host.equalsIgnoreCase(base.getHost())
                    && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme());
        } catch (Exception e) {
            return false;
        }
    }

    private void getPackSpecial(String token) {
        if (!TextUtils.isEmpty(token)) {
            // An empty token skips the request. Otherwise the red-packet default type is stored
            // only when a result arrives without error, and failures keep the old value.
            ApiManager.fetchPersonalRedPacketType(token, (result, ex) -> {
                if (result != null && ex == null) {
                    GlobalUserState.getGlobalState().setDefault_type(result.getDefault_type());
                }
            });
        }
    }

    private void init(String token, boolean isTourist, String memberId, int memeberUid, String name, int sex, String image, boolean touristConnectToLobby) {
        LogUtils.info("Global", "Init isTourist:" + isTourist + ",userId:" + memberId + ",userName:" + name + ",userSex:" + sex + ",userIv:" + image + " ,touristConnectLobby:" + touristConnectToLobby);
        // An empty member id returns before any state changes, so no token or init flag is set.
        if (TextUtils.isEmpty(memberId)) {
            //也就是初始化的时候没有传递对应的值
            return;
        }
        if (isTourist) {
            // Tourists start with the family memo cleared.
            FamilyMemo.ClearFamilyMemo();
        }
        //把这些值都放到全局变量里面去
        GlobalUserState.getGlobalState().setTourist(isTourist);
        GlobalUserState.getGlobalState().setUserId(memberId);
        GlobalUserState.getGlobalState().setUserUid(String.valueOf(memeberUid));
        updateGlobalUserState(name, sex, image);
        GlobalUserState.getGlobalState().setToken(token);
        // Members always start GlobalService from the React Native activity; tourists start it
        // only when touristConnectToLobby is true.
        if (!isTourist) {
            //非游客模式连接大厅服务器
            GlobalService.initGlobalService(RNActivityManager.INSTANCE.GetRNActivity());
        } else {
            if (touristConnectToLobby) {
                GlobalService.initGlobalService(RNActivityManager.INSTANCE.GetRNActivity());
            }
        }
        // RestartState is registered and the init flag set last, after every field is stored and
        // the service decision made.
        RxToolKit.register(new Lifecycle2.RestartState());
        GlobalUserState.getGlobalState().setReactiveNativeDataInit(true);
    }

    // Logs the call and reports the intent to SafeDK brand safety before starting the activity
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns after the log line, before detection or launch. A null activity
        // throws at startActivity, which launchAppDetail's catch absorbs.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        activity.startActivity(intent);
    }

}
