/*
 * Wraps server endpoints as static methods. Each method builds one RequestTask (or uses
 * RequestTask.create), fills in a path, token, query parameters or a JSON body, and starts it.
 * Most methods turn the three RequestCallback outcomes into one call of a caller's
 * ResultCallback.onResult(value, error): a parsed value on success, NetWorkException for a
 * transport error, and ApiFailedException or a plain Exception carrying the server's message on
 * refusal. Shared state is read at call time rather than stored here: the token, user id, country
 * and current room come from GlobalUserState, and a few methods write back to GlobalUserState,
 * SpUtils or MmkvStore. Methods that take no callback send the request and drop the answer.
 */
package api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.util.Log;

import app.LogicUtils;
import app.SafeRunner;
import app.blacklist.BlacklistManager;
import app.callback2.Callback2;
import app.callback2.ResultCallback;
import app.callback2.Transformer;
import app.config2.RoomGameChecker;
import app.event.RequestEvents;
import app.game2.AbstractCallback;
import app.game2.ApiPaths;
import app.game2.LanguageUtils;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.room2.ChatManager;
import app.room2.ChatService;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ThreadToolKit;
import app.toolkit.UiThreadExecutor;
import app.util4.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.SpUtils;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import com.cybemex.lib_common.old.common.exception.UnKnownException;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGroundManifest;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectManifestBean;
import cybemex.project.common.effect.pageeffect.PageEffectManifest;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.ins.InsBean;
import com.cybemex.lib_common.old.model.ApiUserVipInfo;
import com.cybemex.lib_common.old.model.BlockListResult;
import com.cybemex.lib_common.old.model.DisConnectInfoResult;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GiftCardListResult;
import com.cybemex.lib_common.old.model.GiftHistoryResult;
import com.cybemex.lib_common.old.model.GiftRecordDecorResult;
import com.cybemex.lib_common.old.model.GiftRecordMedalResult;
import com.cybemex.lib_common.old.model.LeanCloudConfig;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;
import com.cybemex.lib_common.old.upgrade.AppUpgradeInfo;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_datasource.AdConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_common.old.model.action.RennoRexNewRoomBean;
import com.cybemex.lib_share.bean.ShareCodeBean;
import com.cybemex.lib_tools.network.ApiFailedException;

import json.GsonParser;
import json.JsonHelper;

import logger.Logger2;

import storage.MmkvStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No instances are made: every member is static, and several public overloads only fill defaults
 * before passing to one method that does the work, such as getUserInfo through requestUserInfo,
 * the couple and feed gift senders, the share task chain and the three getShareCode overloads.
 * When changing a request, change that last method, because the overloads only fix some of its
 * arguments.
 */
public class ApiManager {


    public static final String TAG ="ApiManager";

    /**
     * Sends the current user id and sex, read from GlobalUserState when called, as GET parameters
     * to a fixed full address with the user's token. The sex is turned into a string by
     * concatenating it with an empty string, so a numeric value such as 1 is sent as "1". The
     * three callback methods have no body, so a caller learns nothing of the outcome.
     */
    static public void syncUserInfo() {
        Map<String,String> params=new HashMap<>();
        params.put("user_id",GlobalUserState.getGlobalState().getUserId());
        params.put("user_sex",""+GlobalUserState.getGlobalState().getUserSex());
        // The "url_custom" host type together with fullUrl makes the request go to that whole
        // address instead of to a path on one of the app's hosts.
        RequestTask.builder()
                .method("get")
                .params(params)
                .hostType("url_custom")
                .fullUrl("http://staging.example:8201/user/info")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }
                }).build().execute();
    }

    /**
     * Posts an empty JSON object to "/user/info" on the "url_parent" host. Before sending, the
     * request builder is passed through addCustomHeader to add its header. No token is set on this
     * request, and the callback methods are empty.
     */
    static public void postUserInfo() {
        JSONObject params =  new JSONObject();
        // decorateRequest receives the OkHttp Request.Builder. The lambda must return a builder,
        // and addCustomHeader returns the same one it was given.
        RequestTask.builder().method("post").body(params).hostType("url_parent").path("/user/info").decorateRequest((requestBuilder) -> {
            return addCustomHeader(requestBuilder);
        }).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailed(int code, String error) {

            }
        }).build().execute();
    }

    /**
     * Values for the "type" field that requestUserInfo sends. When the caller gives an empty type,
     * NORMAL_TYPE is used in its place.
     */
    public static final String SIMPLE_TYPE="simple";
    public static final String DIALOG_TYPE="dialog";
    public static final String NORMAL_TYPE="normal";
    /**
     * Not final. Assigning a new value changes the path used by every later setRoomNotice call.
     */
    public static String setNoticeUrl = "/room/setNotice";
    /**
     * Ends in "room_id=", so getRoomNotice only appends the id. For example, "42" gives
     * "/room/getNotice?room_id=42". Like setNoticeUrl it can be reassigned at run time.
     */
    public static String getNoticeUrl = "/room/getNotice?room_id=";
    public static String senderPopRankAUrl= "/room/sender_pop_rank/a/";
    public static String senderPopRankDUrl= "/room/sender_pop_rank/d/";
    public static String senderPopRankWUrl= "/room/sender_pop_rank/w/";
    public static String senderPopRankMUrl= "/room/sender_pop_rank/m/";
    public static String instagramAuthUrl = "https://api.instagram.com/oauth/authorize?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=https://app.example/&scope=user_profile,user_media&response_type=code";
    /**
     * fetch server data
     */
    public static void fetchServerGet(String roomCostType, String level, String child_type, String roomId, String user_Id, int active_count, String lc, String country_code, ResultCallback<ServerGet> callback) {
        // Every value is written with JSONObject.put. On Android's org.json, put with a null value
        // removes the key, so a null lc, level or user id is left out of the body rather than sent
        // as null.
        JSONObject params = new JSONObject();
        try {
            // room_id and country_code are sent only when non-empty. An empty string leaves the
            // key out, so the server sees no key at all rather than a blank value.
            if (!TextUtils.isEmpty(roomId)) {
                params.put("room_id", roomId);
            }
            params.put("lc", lc);
            params.put("user_id", user_Id);
            params.put("level", level);
            params.put("child_type", child_type);
            params.put("roomCostType", roomCostType);
            if(!TextUtils.isEmpty(country_code)){
                params.put("country_code",country_code);
            }
            // active_count is an int, so it is always present. A caller with no count sends 0.
            params.put("active_count", active_count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // useGet(false) sends a POST with the JSON body to "/server/get", carrying the current
        // token.
        RequestTask.builder().useGet(false).path("/server/get").body(params).token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                Logger2.d("ServerGet",response);
                // The raw response is logged before and after parsing. Whatever fromJson2 returns
                // is given to the callback with a null error, with no null check in between.
                ServerGet serverGet = GsonParser.fromJson2(response, ServerGet.class);
                Logger2.print(serverGet);
                if (callback != null) {
                    callback.onResult(serverGet, null);
                }
            }

            @Override
            public void onError(Exception e) {
                // The original exception from the transport is not passed on. The caller only sees
                // a new NetWorkException.
                if (callback != null) callback.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) {
                    // A server refusal keeps both the numeric code and the message inside
                    // ApiFailedException, so callers can tell refusals from network trouble.
                    callback.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }

    /**
     * get upload Token
     */
    public static void getUploadToken(String roomId, ResultCallback<UpLoadTokenResult> callback) {
        // A non-empty roomId selects the room's token path. For example, "77" gives
        // "/image/token?type=room/77", and "" or null keeps "/image/token". The id is concatenated
        // as given, without encoding.
        String patchUrl = "/image/token";
        if (!TextUtils.isEmpty(roomId)) {
            patchUrl = "/image/token?type=room/" + roomId;
        }
        RequestTask.builder().useGet(true).token(GlobalUserState.getGlobalState().getToken())
                .path(patchUrl).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Gson's fromJson runs before the try. A body that is not valid JSON throws out of
                // onSuccess, and only the callback calls below are guarded. An empty body makes
                // Gson return null, which leads to the UnKnownException branch.
                UpLoadTokenResult result = JsonUtils.getGson().fromJson(response, UpLoadTokenResult.class);
                try {
                    if (result != null) {
                        if (callback != null) {
                            callback.onResult(result, null);
                        }
                    } else {
                        if (callback != null) callback.onResult(null, new UnKnownException());
                    }
                } catch (Exception e) {
                    callback.onResult(null, new UnKnownException());
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }

    /**
     * Passes an empty roomId, which selects the plain "/image/token" path.
     */
    public static void getUploadToken(ResultCallback<UpLoadTokenResult> callback) {
        getUploadToken("", callback);
    }

    /**
     * The upload token under the name other callers use; a non-empty roomId asks for the room's
     * token ("/image/token?type=room/ID").
     */
    public static void fetchRoomUploadToken(String roomId, ResultCallback<UpLoadTokenResult> callback) {
        getUploadToken(roomId, callback);
    }

    /**
     * Calls back a full URL the server handed out (a pop-up page's callback); the answer is only
     * logged.
     */
    public static void requestCustomUrl(String fullCustomUrl) {
        // URL_MODE_CUSTOM tells RequestTask to use fullCustomUrl whole. The current token is still
        // attached, and each outcome is only written to the log.
        RequestTask.builder().useGet(true).hostType(RequestTask.Builder.URL_MODE_CUSTOM).fullUrl(fullCustomUrl)
                .token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                Logger2.d(TAG, "onSuccess" + response);
            }

            @Override
            public void onError(Exception e) {
                Logger2.d(TAG, "Exception" + e);
            }

            @Override
            public void onFailed(int code, String error) {
                Logger2.d(TAG, "onFailed" + code + error);
            }
        }).build().execute();
    }

    /**
     * The werewolf-room pop-up; only an answer reaches callback (as its raw text).
     */
    public static void fetchWolfRoomPopup(ResultCallback<String> callback) {
        RequestTask.builder().useGet(true).path("/popup/popupWolfRoom")
                .token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Only success reaches the caller, as the unparsed response text. On error or
                // failure the callback is never called, so a caller waiting for it must not depend
                // on being called back.
                if (callback != null) {
                    callback.onResult(response, null);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger2.d(TAG, "fetchWolfRoomPopup: onError");
            }

            @Override
            public void onFailed(int code, String error) {
                Logger2.d(TAG, "fetchWolfRoomPopup: onFailed");
            }
        }).build().execute();
    }

    /**
     * The game the user dropped out of, if any (type, room id and password). Only a parsed result
     * reaches success; failures are dropped.
     */
    public static void fetchDisconnectInfo(Callback2<DisConnectInfoResult> success) {
        RequestTask.builder().useGet(true).token(GlobalUserState.getGlobalState().getToken())
                .path(app.game2.UrlBuilder.getDisconnectInfoPath()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Gson returns null for an empty body, and that null is given to success. A
                    // parse exception is printed and success is not called at all.
                    DisConnectInfoResult result = JsonUtils.getGson().fromJson(response, DisConnectInfoResult.class);
                    if (success != null) {
                        success.func(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailed(int code, String error) {
            }
        }).build().execute();
    }

    /**
     * Lets the caller rewrite the base path before the request. For example, a transformer s -> s
     * + "?type=feed" requests "/image/token?type=feed". A null transformer keeps "/image/token".
     * Outcomes map to the callback exactly as in getUploadToken(String, ...).
     */
    public static void getUploadTokenWithUrlFunc(Transformer<String, String> urlFunction, ResultCallback<UpLoadTokenResult> callback) {
        String patchUrl = "/image/token";
        if (urlFunction != null) {
            // The transformer always receives the literal "/image/token". Its return value is used
            // as the whole path, including any query string.
            patchUrl = urlFunction.func("/image/token");
        }
        RequestTask.builder().useGet(true).token(GlobalUserState.getGlobalState().getToken())
                .path(patchUrl).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                UpLoadTokenResult result = JsonUtils.getGson().fromJson(response, UpLoadTokenResult.class);
                try {
                    if (result != null) {
                        if (callback != null) {
                            callback.onResult(result, null);
                        }
                    } else {
                        if (callback != null) callback.onResult(null, new UnKnownException());
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(null, new UnKnownException());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }


    /**
     * Gives up the game the user was disconnected from (the "escape" request), so the server does
     * not hold the seat for a return.
     */
    public static void postSimpleRequest() {
        // Uses url(...) with the escape path from UrlBuilder and attaches no callback, so the
        // server's answer is discarded.
        RequestTask.builder()
                .url(app.game2.UrlBuilder.getEscapePath())
                .token(GlobalUserState.getGlobalState().getToken())
                .build()
                .execute();
    }

    /**
     * Fire-and-forget status update sent through create with the token, no body and no callback.
     * It is started with enqueue, unlike most methods here, which call execute.
     */
    public static void leaveApp() {
        RequestTask.create(true,"/user/status/leaveApp",GlobalUserState.getGlobalState().getToken(),null,null).enqueue();
    }

    /**
     * Counterpart of leaveApp, sent to "/user/status/resumeApp" in the same fire-and-forget way
     * with enqueue.
     */
    public static void resumeApp() {
        RequestTask.create(true,"/user/status/resumeApp",GlobalUserState.getGlobalState().getToken(),null,null).enqueue();
    }

    /**
     * Rejects the friend request from userId, which is appended to the query unencoded. On success
     * the choice is sent to AnalyticsTracker, and the callback gets the localized
     * refuse_friend_success text.
     */
    public static void rejectFriend(String userId, ResultCallback<String> callback) {
        RequestTask.create(true, "/friend/reject?friend_id=" + userId, GlobalUserState.getGlobalState().getToken(), null, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The second argument is a fixed label that tells the analytics event apart from
                // the one acceptFriend sends.
                AnalyticsTracker.INSTANCE.trackFriendRequestDealWith(userId,"拒绝");
                callback.onResult(OnlineStatusFormatter.getLocalizedString(R.string.refuse_friend_success), null);

            }

            @Override
            public void onError(Exception e) {
                // On a network error the value is a localized message as well, next to the
                // exception. The caller can therefore show the value string in every outcome and
                // use the error only to decide how to style it.
                callback.onResult(OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable), new NetWorkException(e));
            }

            @Override
            public void onFailed(int code, String error) {
                // A server refusal passes the server's message as the value and again inside a
                // plain Exception, so the numeric code is lost.
                callback.onResult(error, new Exception(error));
            }
        }).execute();
    }

    /**
     * Mirror of rejectFriend for "/friend/accept": it sends its own analytics label and gives
     * add_friend_success on success. Errors and failures map to the callback the same way.
     */
    public static void acceptFriend(String userId, ResultCallback<String> callback) {
        RequestTask.create(true, "/friend/accept?friend_id=" + userId, GlobalUserState.getGlobalState().getToken()
                , null, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AnalyticsTracker.INSTANCE.trackFriendRequestDealWith(userId,"接受");
                        callback.onResult(OnlineStatusFormatter.getLocalizedString(R.string.add_friend_success), null);
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onResult(OnlineStatusFormatter.getLocalizedString(R.string.network_is_unavailable), new NetWorkException(e));
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        callback.onResult(error, new Exception(error));
                    }
                }).execute();
    }

    /**
     * Sends a friend request after checking tourist, id and blacklist state; results are shown as toasts.
     */
    public static void addFriend(String userId, String applyMsg, Callback2<String> onSuccess, Callback2<String> onFailed, Callback2<String> onError) {
        // The three checks run in order, and the first that matches shows its toast and stops the
        // method before any request is sent. In that case none of the three callbacks is called.
        if (GlobalUserState.getGlobalState().isTourist()) {
            UiThreadExecutor.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.tourist_friend)));
            return;
        }
        // A userId that LogicUtils.isNumeric accepts is refused here with the
        // str_login_add_friend_2 toast.
        if (LogicUtils.isNumeric(userId)) {
            UiThreadExecutor.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_login_add_friend_2)));
            return;
        }
        // Only the local BlacklistManager is checked here. addFriendIfNotBlocked checks
        // AppLifecycleDataStore's blocked users instead.
        if (BlacklistManager.getInstance().contains(userId)) {
            UiThreadExecutor.postSafely(ToastRunnables.createToastRunnable(OnlineStatusFormatter.getLocalizedString(R.string.action_add_friend_in_blacklist)));
            return;
        }
        // The body is {"friend_id": userId, "applyMsg": applyMsg}. A null applyMsg leaves that key
        // out, because JSONObject.put with null removes the key.
        JSONObject params = new JSONObject();
        try {
            params.put("friend_id", userId);
            params.put("applyMsg", applyMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/friend/add").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            // Looks up the ChatService at the moment of the call and tells it about the new
            // friend. If no service exists yet, the notice is dropped.
            private void notifyFriendAdded(String friendId) {
                ChatService chatService = ChatManager.Companion.getChatService();
                if (chatService != null) {
                    chatService.onFriendAdded(friendId);
                }
            }

            @Override
            public void onSuccess(String response) {
                // The same NameHolder event is given to both RxToolKit and EventBus, so listeners
                // on either bus learn of the new friend.
                RxToolKit.register(new RequestEvents.NameHolder(userId));
                EventBus.getDefault().post(new RequestEvents.NameHolder(userId));
                UiThreadExecutor.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.add_success)));
                // Both the toast and the chat notice are posted to the UI thread, so they run
                // there in posting order, after this callback returns.
                UiThreadExecutor.postSafely(() -> notifyFriendAdded(userId));
                // onSuccess is called directly on the request callback's thread, not posted to the
                // UI thread. It may therefore run before the toast and chat notice above.
                if (onSuccess != null) {
                    onSuccess.func(response);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                UiThreadExecutor.postSafely(ToastRunnables.createErrorRunnable(error));
                if (onFailed != null) {
                    onFailed.func(error);
                }
            }

            @Override
            public void onError(Exception e) {
                UiThreadExecutor.postSafely(ToastRunnables.createNetworkErrorRunnable());
                if (onError != null) {
                    // Only the message is passed on, and getMessage() can be null for exceptions
                    // built without one.
                    onError.func(e.getMessage());
                }
            }
        }).build().execute();
    }

    /**
     * Calls getUserInfoWithRanks without ranks, which ends in requestUserInfo with type "normal",
     * room_status false and no with_mg_ranks key.
     */
    public static void getUserInfo(String uid, ResultCallback<UserInfoResult> callback) {
        getUserInfoWithRanks(uid, false, callback);
    }

    /**
     * Fixes room_status to false and passes withRanks through as the ranks flag.
     */
    public static void getUserInfoWithRanks(String uid, boolean withRanks, ResultCallback<UserInfoResult> callback) {
        getNormalUserInfo(uid, false, withRanks, callback);
    }


    /**
     * Passes the literal "normal", the same value as NORMAL_TYPE, as the type.
     */
    public static void getNormalUserInfo(String uid, boolean is_room_status, boolean isRanks, ResultCallback<UserInfoResult> callback) {
        requestUserInfo("normal",uid,is_room_status,isRanks,callback);
    }

    /**
     * Lets the caller choose the type while room status and ranks stay false. An empty type still
     * falls back to NORMAL_TYPE inside requestUserInfo.
     */
    public static void getUserInfoByType(String type,String uid, ResultCallback<UserInfoResult> callback) {
        requestUserInfo( type,uid, false, false, callback);
    }

    /**
     * Posts to "/user/info". For uid "u1" with ranks on, the body is
     * {"user_id":"u1","with_mg_ranks":"1","room_status":false,"type":"normal","flags":["solo"]}.
     * When the result describes the logged-in user, it also refreshes that user's couple flag in
     * GlobalUserState.
     */
    public static void requestUserInfo(String type,String uid, boolean withRoomStatus, boolean isRanks, ResultCallback<UserInfoResult> callback) {
        // An empty or null uid sends nothing. The callback is told at once with an Exception
        // reading "UserId is Null".
        if (TextUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.onResult(null, new Exception("UserId is Null"));
            }
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("user_id", uid);
                // with_mg_ranks is added only when ranks are wanted, and then as the string "1".
                // Otherwise the key is absent.
                if(isRanks){
                    params.put("with_mg_ranks", "1");
                }
                params.put("room_status",withRoomStatus);
                if(TextUtils.isEmpty(type)){
                    params.put("type",NORMAL_TYPE);
                }else{
                    params.put("type",type);
                }
                // flags is always a one-element array holding "solo".
                JSONArray array = new JSONArray();
                array.put("solo");
                params.put("flags", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestTask.builder().useGet(false).path("/user/info").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Parsing, the self check and the callback call all run inside the try. If
                        // Gson returns null for an empty body, reading result.id throws, and the
                        // callback receives that exception instead of a result.
                        UserInfoResult result = JsonUtils.getGson().fromJson(response, UserInfoResult.class);
                        Logger2.d("RennoRexBusinessCard",  response.toString());
                        GlobalUserState state = GlobalUserState.INSTANCE;
                        // isSelf compares the returned id with the current user. Only in that case
                        // is the shared hasCouple state overwritten from this response.
                        if (state.isSelf(result.id)) {
                            state.setHasCouple(result.hasCouple());
                        }
                        if (callback != null) {
                            callback.onResult(result, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    if(callback!=null){
                        callback.onResult(null,new NetWorkException());
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                    if(callback!=null){
                        // A refusal is passed as a plain Exception with the server message,
                        // without the numeric code.
                        callback.onResult(null,new Exception(error));
                    }
                }
            }).build().execute();
        }
    }

    /**
     * GET "/room/fm/update/decoration" with room_id always present. type is added only for a
     * non-empty id, so passing "" sends room_id alone.
     */
    public static void updateFmDecoration(String room_id, String id, ResultCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        if (!TextUtils.isEmpty(id)) {
            map.put("type", id);
        }
        RequestTask.builder().useGet(true)
                .path("/room/fm/update/decoration")
                .params(map)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) callback.onResult(response, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // A refusal gives the server's message both as the value and as the
                        // exception message.
                        if (callback != null) callback.onResult(error, new Exception(error));
                    }
                }).build().execute();
    }

    /**
     * Uses "/couple/gift/send_v1" without open_lock, which is the path the no-lock helper takes.
     */
    public static void sendCoupleGift(String couple_info_id, String gift_type, ResultCallback<String> c) {
        sendCoupleGiftRequestNoLock(couple_info_id,gift_type, "/couple/gift/send_v1",c);
    }

    /**
     * Posts {"couple_info_id", "gift_type"} to the given url on the "url_parent" host. It differs
     * from sendCoupleGiftRequest only by leaving open_lock out of the body.
     */
    public static void sendCoupleGiftRequestNoLock(String couple_info_id,String gift_type,String url,ResultCallback<String> c) {
        JSONObject params = new JSONObject();
        try {
            params.put("couple_info_id", couple_info_id);
            params.put("gift_type", gift_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().method("post").hostType("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .path(url)
                .body(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (c != null) c.onResult(response, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (c != null) c.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (c != null) c.onResult(null, new ApiFailedException(code, error));
                    }
                }).build().execute();
    }

    /**
     * Sends open_lock along with the gift. For example, (ci, "rose", 1) posts
     * {"couple_info_id":ci,"gift_type":"rose","open_lock":1} to "/couple/gift/send_v1".
     */
    public static void sendCoupleGiftWithCount(String couple_info_id,String gift_type,int open_lock, ResultCallback<String> c) {
       sendCoupleGiftRequest(open_lock,couple_info_id,gift_type, "/couple/gift/send_v1",c);
    }

    /**
     * The open_lock argument comes first here, before the ids, unlike the public wrappers, which
     * take it after gift_type.
     */
    public static void sendCoupleGiftRequest(int open_lock,String couple_info_id,String gift_type,String url, ResultCallback<String> c) {
        JSONObject params = new JSONObject();
        try {
            params.put("couple_info_id", couple_info_id);
            params.put("gift_type", gift_type);
            params.put("open_lock", open_lock);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().method("post").hostType("url_parent")
                .token(GlobalUserState.getGlobalState().getToken())
                .path(url)
                .body(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (c != null) c.onResult(response, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (c != null) c.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (c != null) c.onResult(null, new ApiFailedException(code, error));
                    }
                }).build().execute();
    }

    /**
     * Same as sendCoupleGift but posts to "/couple/gift/send_card_v1".
     */
    public static void sendCoupleCardGift(String couple_info_id,String gift_type, ResultCallback<String> c){
        sendCoupleGiftRequestNoLock(couple_info_id,gift_type, "/couple/gift/send_card_v1",c);
    }

    /**
     * Card variant with open_lock, sent to "/couple/gift/send_card_v1".
     */
    public static void sendCoupleCardGiftWithCount(String couple_info_id,String gift_type, int open_lock, ResultCallback<String> c){
        sendCoupleGiftRequest(open_lock,couple_info_id,gift_type, "/couple/gift/send_card_v1",c);
    }
    /**
     * 获取推荐家族列表
     */
    public static void getRecommendFamilies(String countryCode, ResultCallback<FamilyBeans> callback) {
        // countryCode is concatenated unencoded. A null value becomes the text "null" in the
        // query.
        String url = "/group/list_recommend?country_code=" + countryCode;
        // Only onSuccess is written here. Errors and failures go to AbstractCallback, which is
        // handed the same callback.
        RequestTask.builder().useGet(true).path(url).token(GlobalUserState.getGlobalState().getToken()).callback(new AbstractCallback(callback) {
            @Override
            public void onSuccess(String response) {
                Logger2.print(response);
                FamilyBeans familyBeans = GsonParser.fromJson2(response, FamilyBeans.class);
                callback.onResult(familyBeans, null);
            }
        }).build().execute();
    }

    public static void bindInstagram(String code, ResultCallback<UserBean.InstagramInfoDTO> c) {
        // The token is sent twice: once as the access_token query value and once through token().
        // The code is appended unencoded.
        String url = "/ins/opt/bind?access_token=" + GlobalUserState.getGlobalState().getToken() + "&code=" + code;
        RequestTask.builder().useGet(true).path(url).token(GlobalUserState.getGlobalState().getToken()).callback(new AbstractCallback(c) {
            @Override
            public void onSuccess(String response) {
                Logger2.d("ApiManager", "setInsOptBind: " + response);
                // The parsed InstagramInfoDTO goes to the callback with a null error. Failures and
                // errors are left to AbstractCallback.
                final UserBean.InstagramInfoDTO insDTO = JsonHelper.fromJson(response, UserBean.InstagramInfoDTO.class);
                c.onResult(insDTO, null);
            }
        }).build().execute();
    }

    public static void getInsMedia(String code, ResultCallback<InsBean> c) {
        // Requests "/ins/opt/media" with the given value as id, appended unencoded.
        String url = "/ins/opt/media?id="+code;
        RequestTask.builder().useGet(true).path(url).token(GlobalUserState.getGlobalState().getToken()).callback(new AbstractCallback(c) {
            @Override
            public void onError(Exception e) {
                // Calls the parent first so AbstractCallback still reports the error to c. The log
                // line is extra.
                super.onError(e);
                Log.d("GetEnterEffectManifest", "" + e);
            }

            @Override
            public void onFailed(int code, String error) {
                super.onFailed(code, error);
                Log.d("GetEnterEffectManifest", code + "-------" + error);
            }

            @Override
            public void onSuccess(String response) {
                Logger2.d(TAG,"shouldOverrideUrlLoading: "+response);
                InsBean insBean = JsonHelper.fromJson(response, InsBean.class);

                Logger2.d(TAG,"shouldOverrideUrlLoading: "+insBean.toString());
                if (c != null) {
                        c.onResult(insBean, null);
                    }
            }
        }).build().execute();
    }

    /**
     * 账号举报
     */
    public static void reportAccount(String reportId, String reportType, String reportContent, final ResultCallback<String> callback) {
        // Body for "/account/report":
        // {"user_id":reportId,"type":reportType,"message":reportContent}, plus room_id when a game
        // type is set.
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", reportId);
            params.put("type", reportType);
            params.put("message", reportContent);
            // The current room id is attached only while RoomGameChecker reports a game type, so a
            // report made outside a game carries no room.
            if (RoomGameChecker.INSTANCE.hasGameType()){
                params.put("room_id", GlobalUserState.getGlobalState().getCurRoomId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false, "/account/report", GlobalUserState.getGlobalState().getToken(), params, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Success gives an empty string, not the response, so callers only learn that the
                // report was accepted.
                if (callback != null) callback.onResult("", null);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // This ApiFailedException is built from the message alone, so the code is not
                // kept.
                if (callback != null) callback.onResult(null, new ApiFailedException(error));
            }
        }).execute();
    }

    /**
     * 广播
     */
    public static void addGroupBroadcast(String text, int withFeed, ResultCallback<String> callback) {
        // Posts {"text", "with_feed"} to "/group/broadcast/add". withFeed is sent as the given
        // int.
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
            params.put("with_feed", withFeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/group/broadcast/add").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onResult(response, null);
            }

            @Override
            public void onError(Exception e) {
                // A network error gives "" as the value. A refusal gives the server's message as
                // both value and exception.
                callback.onResult("", new NetWorkException(e));
            }

            @Override
            public void onFailed(int code, String error) {
                callback.onResult(error, new Exception(error));
            }
        }).build().execute();
    }

    public static void getMedalRecord(String userId, ResultCallback<GiftRecordMedalResult> c) {
        // The userId is appended unencoded to the badge data query.
        String url = "/props/badge/get_data?user_id=" + userId;
        RequestTask.builder().useGet(true).path(url).token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parsing runs inside the try. A malformed body reaches c as the exception,
                    // and an empty body reaches c as a null result with no error.
                    GiftRecordMedalResult result = JsonUtils.getGson().fromJson(response, GiftRecordMedalResult.class);
                    if (c != null) c.onResult(result, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (c != null) c.onResult(null, e);
                }

            }

            @Override
            public void onError(Exception e) {
                if (c != null) c.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) c.onResult(null, new Exception(error));
            }
        }).build().execute();
    }

    public static void getDecorCardList(String userId, ResultCallback<GiftRecordDecorResult> c) {
        // Same pattern as getMedalRecord, for the decor card list of userId.
        String url = "/gifts/decor_card/list?user_id=" + userId;
        RequestTask.builder().useGet(true).path(url).token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    GiftRecordDecorResult result = JsonUtils.getGson().fromJson(response, GiftRecordDecorResult.class);
                    if (c != null) c.onResult(result, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (c != null) c.onResult(null, e);
                }

            }

            @Override
            public void onError(Exception e) {
                if (c != null) c.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) c.onResult(null, new Exception(error));
            }
        }).build().execute();
    }

    /**
     * 更新隐私
     */
    public static void updatePrivacy(int state, ResultCallback<String> callBack) {
        // putOpt skips only a null name or value. The boxed int is never null, so "state" is
        // always sent.
        JSONObject params = new JSONObject();
        try {
            params.putOpt("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/user/updatePrivacy").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.error("ApiManager", "updatePrivacy: " + response);
                if (callBack != null) {
                    callBack.onResult("", null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callBack != null) {
                    callBack.onResult("", new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.error("ApiManager", "code = " + code + ", failed = " + error);
                if (callBack != null) {
                    // The value is "" in every outcome, so callers must test the error argument to
                    // tell success from failure.
                    callBack.onResult("", new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }

    /**
     * 点赞用户
     */
    public static void likeUser(String userId, ResultCallback<Integer> callback) {
        // An empty id or one that LogicUtils.isNumeric accepts stops the method silently. No
        // request is sent and the callback is never called.
        if (TextUtils.isEmpty(userId) || LogicUtils.isNumeric(userId)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/user/like").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt returns 0 when newVal is absent or not numeric. A body that is
                        // not JSON is printed and passed to the callback as the exception.
                        int newVal = jsonObject.optInt("newVal");
                        callback.onResult(newVal, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(null, e);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();

    }

    /**
     * 动态关注
     */
    public static void followUser(String userId, ResultCallback<String> callback) {
        // Same silent guard as likeUser. Success gives the localized string_follow_success text
        // rather than the response body.
        if (TextUtils.isEmpty(userId) || LogicUtils.isNumeric(userId)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/feed/follower/add").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    // The response body is ignored. Only the localized message reaches the caller.
                    callback.onResult(OnlineStatusFormatter.getLocalizedString(R.string.string_follow_success), null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();

    }

    /**
     * 动态取消关注
     */
    public static void unfollowUser(String userId, ResultCallback<String> callback) {
        // Counterpart of followUser: it posts to "/feed/follower/remove" and answers
        // string_remove_follow_success. The guard against empty or numeric ids is the same.
        if (TextUtils.isEmpty(userId) || LogicUtils.isNumeric(userId)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/feed/follower/remove").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onResult(OnlineStatusFormatter.getLocalizedString(R.string.string_remove_follow_success), null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();

    }

    /**
     * Posts {"post_id","gift_type","open_lock"} to whatever path the caller gives. The feed
     * wrappers pass the gift or gift-card path.
     */
    public static void sendPostGift(int open_lock, String post_id, String gift_type, String url, ResultCallback<String> c) {
        String postUrl = url;
        JSONObject params = new JSONObject();
        try {
            params.put("post_id", post_id);
            params.put("gift_type", gift_type);
            params.put("open_lock", open_lock);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path(postUrl).token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (c != null) c.onResult(response, null);
            }

            @Override
            public void onError(Exception e) {
                if (c != null) c.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) c.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Regular gift to a feed post, sent with open_lock to "/feed/post/send_gift_v1".
     */
    public static void sendFeedGift(String post_id, String gift_type,int open_lock, ResultCallback<String> c) {
       sendPostGift(open_lock,post_id,gift_type,"/feed/post/send_gift_v1",c);
    }

    /**
     * Gift-card variant, sent to "/feed/post/send_gift_card_v1" with open_lock.
     */
    public static void sendFeedGiftCard(String post_id, String gift_type, int open_lock, ResultCallback<String> c) {
        sendPostGift(open_lock,post_id,gift_type,"/feed/post/send_gift_card_v1",c);
    }

    /**
     * Posts {"uid_list":[uid...],"query_token":queryToken} to "/room/room_user_list". The uids are
     * taken from the entries in order, so two entries for one user send that uid twice.
     */
    public static void getRoomUserList(List<EnterRoomResult.EnterRoomUserItem> userIds, String queryToken, ResultCallback<ServerActionRoomUserList> callback) {
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // A null list throws a NullPointerException out of this method, because the catch only
            // handles JSONException.
            for (EnterRoomResult.EnterRoomUserItem userId : userIds) {
                array.put(userId.uid);
            }
            object.put("uid_list", array);
            object.put("query_token", queryToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/room/room_user_list").body(object).token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                ServerActionRoomUserList roomUserList = GsonParser.fromJson2(response, ServerActionRoomUserList.class);
                callback.onResult(roomUserList, null);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // The transport exception is passed through as it is, not wrapped in
                    // NetWorkException as most methods here do.
                    callback.onResult(null, e);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }


    /**
     * Moves the push token upload onto ThreadToolKit's worker pool, so the caller's thread does
     * not build or start the request.
     */
    public static void schedulePushFirebase(String authToken, String fid, String pushToken) {
        ThreadToolKit.executeOnWorkerPool(() -> {
            // The argument order changes here: setFirebaseToken takes the push token first and the
            // auth token last. Keep the order when editing either method.
            setFirebaseToken(pushToken, fid, authToken);
        });
    }


    /**
     * Adds one fixed header and returns the same builder, which lets it serve directly as a
     * decorateRequest lambda, as in postUserInfo.
     */
    public static Request.Builder addCustomHeader(Request.Builder builder) {
        builder.addHeader("customHeadKey", "customHeadValue");
        return builder;
    }

    /**
     * Reports a share task with an empty share type and no callback, so the outcome is only logged
     * inside doTask.
     */
    public static void shareTaskSimple(String type, int count, String code) {
        doShareTask(type, "", count, null, code);
    }

    /**
     * Same as shareTaskSimple but sends the caller's shareType.
     */
    public static void shareTask(String type, int count, String shareType, String code) {
        doShareTask(type, shareType, count, null, code);
    }

    /**
     * Keeps the optional callback and passes withQues false to doTask.
     */
    public static void doShareTask(String type, String shareType, int count, ResultCallback<String> callback, String code) {

        doTask(type, shareType, count, callback, false, code);
    }

    /**
     * Posts {"type","count","share_type","code"} to "/task/do". For example, ("share", 1, "",
     * "ab") sends count 1 and an empty share_type. A null code leaves the key out.
     */
    public static void doTask(String type, String shareType, int count, ResultCallback<String> callback, boolean withQues, String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("count", count);
            params.put("share_type", shareType);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first argument of create is false here, as in the other create calls in this class
        // that carry a JSON body.
        RequestTask.create(false, "/task/do", GlobalUserState.getGlobalState().getToken(), params, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.info("DoShareApi", "onSuccess: " + response);
                if (callback != null) {
                    // Success gives "", so only the error argument tells the caller how the task
                    // report ended.
                    callback.onResult("", null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.errorWithThrowable(TAG, "onError: ", e);
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.info("DoShareApi", "onFailed: " + error);
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(error));
                }
            }
        }).execute();
    }

    /**
     * Uploads the push token together with fid and the device's country from LanguageUtils. It
     * uses the authToken argument instead of the stored token, so it can run with a token that has
     * not been saved to GlobalUserState.
     */
    public static void setFirebaseToken(String pushToken, String fid, String authToken) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", pushToken);
            object.put("fid", fid);
            object.put("country_code", LanguageUtils.getSystemCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Started with enqueue. The answer is not used.
        RequestTask.builder().useGet(false).path("/push/firebase/set").token(authToken).body(object).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailed(int code, String error) {

            }
        }).build().enqueue();
    }

    /**
     * Posts the packet report to "/packet/report" with room_id, user_id, duration and count. The
     * answer is not used.
     */
    public static void reportPacket(String room_id, String userId, Long duration, int count) {
        final String url = "/packet/report";
        JSONObject params = new JSONObject();
        try {
            params.put("room_id", room_id);
            params.put("user_id", userId);
            // duration is a boxed Long. When it is null, JSONObject.put removes the key, so the
            // body is sent without duration.
            params.put("duration", duration);
            params.put("count", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path(url).token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailed(int code, String error) {

            }
        }).build().execute();
    }

    /**
     * Checks the blocked users kept by AppLifecycleDataStore, not BlacklistManager. When userId is
     * among them, a str_block_hint toast is shown and the callback is never called.
     */
    public static void addFriendIfNotBlocked(String userId, String msg, boolean notify, ResultCallback<String> callBack) {
        if (AppLifecycleDataStore.INSTANCE.getBlockedUsers().contains(userId)) {
            UiThreadExecutor.postSafely(ToastRunnables.createToastRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_block_hint)));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("friend_id", userId);
            params.put("applyMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/friend/add")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(params)
                .callback(new AbstractCallback(callBack) {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.print(response);
                        // notify only controls the RxToolKit NameHolder registration. This path
                        // never posts to EventBus or tells ChatService, unlike addFriend.
                        if(notify){
                            RxToolKit.register(new RequestEvents.NameHolder(userId));
                        }
                        if (callBack != null) {
                            callBack.onResult(response, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * GET "/block/add/{userId}". The id goes into the path unencoded, and failures are left to
     * AbstractCallback.
     */
    public static void blockUser(String userId, ResultCallback<String> c) {
        String url = "/block/add/" + userId;
        RequestTask.builder().useGet(true).path(url).token(GlobalUserState.getGlobalState().getToken()).callback(new AbstractCallback(c) {
            @Override
            public void onSuccess(String response) {
                Logger2.print(response);
                if (c != null) {
                    c.onResult(response, null);
                }
            }
        }).build().execute();
    }

    /**
     * Sends the last stored server_time with the user id, then stores the time the server returns.
     * Each call therefore carries the time from the call before it.
     */
    public static void requestNewEvocation(String userId) {
        // The first call sends whatever SpUtils returns for a key that has never been written. The
        // value is concatenated unencoded.
        String url = "/new_evocation?user_id=" + userId + "&server_time=" + SpUtils.getDefault().getString("server_time");
        RequestTask.builder().useGet(true).path(url).token(GlobalUserState.getGlobalState().getToken()).callback(new AbstractCallback(null) {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                Log.d("ApiNewEvocation", "" + e);
            }

            @Override
            public void onFailed(int code, String error) {
                super.onFailed(code, error);
                Log.d("ApiNewEvocation", code + "-------" + error);
            }

            @Override
            public void onSuccess(String response) {
                Logger2.d("ApiManager", "ApiNewEvocation: " + response);
                try {
                    // getString throws when server_time is missing. In that case nothing is stored
                    // and the justlog flag is not set, because both lines come after it.
                    String serverTime = new JSONObject(response).getString("server_time");
                    SpUtils.getDefault().putString("server_time", serverTime);
                    // The flag is set only after the new server time has been saved.
                    MainApplication.get().setJustlog(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).build().execute();
    }

    /**
     * GET "/room/getApplySeat" with room_id, user_id and password as parameters. No token is set
     * on this request.
     */
    public static void applySeat(String roomId, String userId, String password, ResultCallback<SeatApplyUserInfo> callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("room_id", roomId);
        param.put("user_id", userId);
        param.put("password", password);
        RequestTask.builder().useGet(true).path("/room/getApplySeat").params(param).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                SeatApplyUserInfo userInfo = GsonParser.fromJson2(response, SeatApplyUserInfo.class);
                callBack.onResult(userInfo, null);
            }

            @Override
            public void onError(Exception e) {
                if (callBack != null) callBack.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callBack != null) callBack.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Gift-card variant of sendPostGiftNoLock, with no open_lock key in the body.
     */
    public static void sendFeedGiftCardNoCount(String post_id, String gift_type, ResultCallback<String> c) {
        final String url = "/feed/post/send_gift_card_v1";
        sendPostGiftNoLock(post_id, gift_type, url, c);
    }

    /**
     * Regular gift to a feed post, sent to "/feed/post/send_gift_v1" without open_lock.
     */
    public static void sendFeedGiftNoCount(String post_id, String gift_type, ResultCallback<String> c) {
        final String url = "/feed/post/send_gift_v1";
        sendPostGiftNoLock(post_id, gift_type, url, c);
    }

    /**
     * Same as sendPostGift but the body holds only post_id and gift_type.
     */
    public static void sendPostGiftNoLock(String post_id, String gift_type, String url, ResultCallback<String> c) {
        String postUrl = url;
        JSONObject params = new JSONObject();
        try {
            params.put("post_id", post_id);
            params.put("gift_type", gift_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path(postUrl).token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (c != null) c.onResult(response, null);
            }

            @Override
            public void onError(Exception e) {
                if (c != null) c.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) c.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Posts {"id":user_id,"page":page} to "/gift/history".
     */
    public static void getGiftHistory(String user_id, int page, boolean loading, ResultCallback<GiftHistoryResult> c) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", user_id);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // showLoading passes the caller's loading flag to RequestTask, so the same request can be
        // made with or without it.
        RequestTask.builder().useGet(false).path("/gift/history").token(GlobalUserState.getGlobalState().getToken()).body(params).showLoading(loading).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                GiftHistoryResult result = JsonUtils.getGson().fromJson(response, GiftHistoryResult.class);
                if (c != null) {
                    c.onResult(result, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (c != null) {
                    c.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) {
                    // The refusal keeps only the message, without the code.
                    c.onResult(null, new ApiFailedException(error));
                }
            }
        }).build().execute();
    }

    /**
     * GET "/wolf/background" without a token. version travels as a decimal string, so 12 becomes
     * "12", and "pt" is always "android".
     */
    public static void getWerewolfBackground(int version, String roomId, String level, ResultCallback<WereWolfBackGroundManifest> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("level", level);
        params.put("pt", "android");
        params.put("version", Integer.toString(version));
        // Started with enqueue rather than execute.
        RequestTask.builder().useGet(true).path("/wolf/background").params(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                WereWolfBackGroundManifest backGroundManifest = GsonParser.fromJson2(response, WereWolfBackGroundManifest.class);
                if (callBack != null) {
                    // The size is logged only when there is a callback to receive the parsed
                    // manifest.
                    Log.i(TAG, "background request success size =" + response.length());
                    callBack.onResult(backGroundManifest, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callBack != null) callBack.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (callBack != null) callBack.onResult(null, new ApiFailedException(code, error));
            }
        }).build().enqueue();
    }

    /**
     * POSTs to whatever ApiPaths.current() returns, with the token and no body or callback.
     */
    public static void requestCurrentPath() {
        RequestTask.builder().useGet(false).token(GlobalUserState.getGlobalState().getToken()).path(ApiPaths.current()).build().execute();
    }

    public static void getGiftCardList(ResultCallback<GiftCardListResult> c) {
        RequestTask.builder().useGet(true).path("/gifts/gift_card/list").token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Parsed with GsonParser.fromJson2, and the result goes to c with a null error.
                GiftCardListResult result = GsonParser.fromJson2(response, GiftCardListResult.class);
                if (c != null) {
                    c.onResult(result, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (c != null) {
                    c.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) {
                    c.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }


    /**
     * Asks for the gift manifest newer than currentVersion, for example "/gifts/android?rev=5",
     * with no token. Started with executeInBackground.
     */
    public static void fetchGiftManifest(int currentVersion, Callback2<GiftManifest> cb) {
        RequestTask.builder()
                .useGet(true)
                .path("/gifts/android?rev=" + currentVersion)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "Gifts onSuccess: json->length[" + response.length() + "]");
                            GiftManifest manifest = JsonUtils.getGson().fromJson(response, GiftManifest.class);
                            if (cb != null) {
                                cb.func(manifest);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A parse failure is printed and reported through ReportEventUtils2
                            // inside SafeRunner, but cb is not called. A caller waiting for cb
                            // gets no answer in this case.
                            SafeRunner.runSafely(()->reportError(ex));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (cb != null) {
                            // Error and refusal both give cb a null, so a null manifest does not
                            // tell the two apart.
                            cb.func(null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (cb != null) {
                            cb.func(null);
                        }
                    }

                    // Sends only the exception message to ReportEventUtils2.
                    private void reportError(Exception ex) {
                        ReportEventUtils2.reportErrorMessage(ex.getMessage());
                    }
                })
                .build()
                .executeInBackground();
    }

    /**
     * Manifest fetches share one shape: GET "<kind>/android?rev=<version>" on "url_parent" without
     * a token. Parsing runs inside a try that passes any exception to the callback, and the
     * transport exception is passed as it is. This one uses executeInBackground.
     */
    public static void getMicDecorManifest(int version, ResultCallback<MicDecorManifest> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/mic_effect/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("Api", "MicDecor onSuccess: json->length[" + response.length() + "]");
                    MicDecorManifest manifest = GsonParser.fromJson2(response, MicDecorManifest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().executeInBackground();
    }

    /**
     * Message-box manifest, in the same shape as the mic decor fetch, also started with
     * executeInBackground.
     */
    public static void getMsgDecorManifest(int version, ResultCallback<MsgDecorManiFest> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/message_box/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("Api", "MsgDecor onSuccess: json->length[" + response.length() + "]");
                    MsgDecorManiFest manifest = GsonParser.fromJson2(response, MsgDecorManiFest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().executeInBackground();
    }

    /**
     * Card decor manifest, parsed with JsonHelper instead of GsonParser and started with execute.
     */
    public static void getCardDecorManifest(int version, ResultCallback<CardDecorManifest> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/card_effect/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("Api", "CardDecor onSuccess: json->length[" + response.length() + "]");
                    CardDecorManifest manifest = JsonHelper.fromJson(response, CardDecorManifest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Room owner effect manifest from "/owner_effect/android". Parsed with JsonHelper and started
     * with execute.
     */
    public static void getRoomHeadDecorManifest(int version, ResultCallback<RoomHeadDecorManiFest> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/owner_effect/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("Api", "HeadDecor onSuccess: json->length[" + response.length() + "]");
                    RoomHeadDecorManiFest manifest = JsonHelper.fromJson(response, RoomHeadDecorManiFest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }


    /**
     * Avatar box manifest. Parsed with GsonParser and started with executeInBackground.
     */
    public static void getHeadDecorManifest(int version, ResultCallback<HeadDecorManiFest> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/avatar_box/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("Api", "HeadDecor onSuccess: json->length[" + response.length() + "]");
                    HeadDecorManiFest manifest = GsonParser.fromJson2(response, HeadDecorManiFest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().executeInBackground();
    }

    /**
     * Role list for the werewolf game. The query key here is "version", not "rev".
     */
    public static void getWerewolfManifest(int version, ResultCallback<WereWolfManifest> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/role/list?version=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("Api", "WereWolfManifest onSuccess: json->length[" + response.length() + "]");
                    WereWolfManifest manifest = GsonParser.fromJson2(response, WereWolfManifest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Like effect manifest, parsed with JsonHelper. Error and refusal are logged before the
     * callback is told.
     */
    public static void getLikeEffectManifest(int version, ResultCallback<LikeEffectsManiFestBean> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/like_effect/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.d("getLikeEffectManifest", "MicDecor onSuccess: json->length[" + response.length() + "]");
                    LikeEffectsManiFestBean manifest = JsonHelper.fromJson(response, LikeEffectsManiFestBean.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("GetEnterEffectManifest", "" + e);
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                Log.d("GetEnterEffectManifest", error);
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Enter effect manifest, in the same shape as the like effect fetch.
     */
    public static void getEnterEffectManifest(int version, ResultCallback<EnterEffectManifestBean> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/enter_effect/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.d("GetEnterEffectManifest", "MicDecor onSuccess: json->length[" + response.length() + "]");
                    EnterEffectManifestBean manifest = JsonHelper.fromJson(response, EnterEffectManifestBean.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.d("GetEnterEffectManifest", "" + e);
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                Log.d("GetEnterEffectManifest", error);
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }


    public static void getPageEffectManifest(int version, ResultCallback<PageEffectManifest> callback) {
        // Same pattern, for the page_effect path (the personal page's effects).
        RequestTask.builder().useGet(true).hostType("url_parent").path("/page_effect/android?rev=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    PageEffectManifest manifest = JsonHelper.fromJson(response, PageEffectManifest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Emotion manifest from "/config/audio_emoticon_V2", keyed by "version". Started with
     * executeInBackground.
     */
    public static void getEmotionManifest(int version, ResultCallback<EmotionManiFest> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent").path("/config/audio_emoticon_V2?version=" + version).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.i("Api", "Emotion onSuccess: json->length[" + response.length() + "]");
                    EmotionManiFest manifest = GsonParser.fromJson2(response, EmotionManiFest.class);
                    if (callback != null) callback.onResult(manifest, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, e);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, e);
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(code, error));
            }
        }).build().executeInBackground();
    }

    /**
     * The user's personal red packet type (its default_type), for the given token.
     */
    public static void fetchPersonalRedPacketType(String token, ResultCallback<cybemex.project.common.manager.PersonalRedPacketTypeBean> callback) {
        // Uses the token argument, not the stored one, so the caller decides which session is
        // asked.
        RequestTask.builder().useGet(true).token(token).path("/packet/get_special").callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    cybemex.project.common.manager.PersonalRedPacketTypeBean data = JsonUtils.getGson().fromJson(response, cybemex.project.common.manager.PersonalRedPacketTypeBean.class);
                    if (callback != null) {
                        callback.onResult(data, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // A body that cannot be parsed is reported as NetWorkException, the same
                        // as a transport error.
                        callback.onResult(null, new NetWorkException());
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(code, msg));
                }
            }

            @Override
            public void onError(Exception error) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }
        }).build().execute();
    }

    /**
     * GET "/packet/get_special_config?version=<n>" with the stored token. A parse failure is again
     * reported as NetWorkException.
     */
    public static void getRedPacketCoverManifest(int version, ResultCallback<RedPacketCoverManiFest> callback) {
        String patchUrl = "/packet/get_special_config?version=" + version;
        RequestTask.builder().useGet(true).token(GlobalUserState.getGlobalState().getToken())
                .path(patchUrl).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.error("setRoomNotice", "onSuccess = " + response);
                try {
                    RedPacketCoverManiFest manifest
                            = JsonUtils.getGson().fromJson(response, RedPacketCoverManiFest.class);
                    if (callback != null) {
                        callback.onResult(manifest, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }


    public static void getLeanCloudConfig(ResultCallback<LeanCloudConfig> callback) {

        // Sent with an empty token and an empty JSON body, so this call does not depend on a
        // logged-in session.
        RequestTask.create(false, "/lean/config", "", new JSONObject(), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    LeanCloudConfig config = JsonUtils.getGson().fromJson(response, LeanCloudConfig.class);
                    callback.onResult(config, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(error));
                }
            }
        }).execute();
    }

    /**
     * Asks for a share code with no child type and no room.
     */
    public static void getShareCodeDefault(String channel, String shareType, ResultCallback<ShareCodeBean> c) {
        getShareCode(channel, shareType, null, c);
    }

    /**
     * The third argument here is childType. It is passed into the fourth slot of the five-argument
     * overload, with roomId left null.
     */
    public static void getShareCode(String channel, String shareType, String childType, ResultCallback<ShareCodeBean> c) {
        getShareCode(channel, shareType, null, childType, c);
    }

    /**
     * The share code for a room's share: room_id is appended when non-empty.
     */
    public static void getShareCode(String channel, String shareType, String roomId, String childType, ResultCallback<ShareCodeBean> c) {
        // Optional parts are appended only when non-empty. For example, channel "wa", share type
        // "room", no child type and room "88" give
        // "/share/code?channel=wa&share_type=room&room_id=88". None of the values is encoded.
        String shareUrl = "/share/code?channel=" + channel
                + "&share_type=" + shareType;
        if (!TextUtils.isEmpty(childType)) {
            shareUrl += "&child_type=" + childType;
        }
        if (!TextUtils.isEmpty(roomId)) {
            shareUrl += "&room_id=" + roomId;
        }
        RequestTask.builder().useGet(true).path(shareUrl).token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.error("ApiManager", "getShareInfo: " + response);
                        if (c != null) {
                            ShareCodeBean codeBean
                                    = GsonParser.fromJson2(response, ShareCodeBean.class);
                            c.onResult(codeBean, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (c != null) c.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        LogUtils.error("ApiManager", "code = " + code + ", failed = " + error);
                        if (c != null) c.onResult(null, new ApiFailedException(code, error));
                    }
                }).build().execute();
    }

    /**
     * POSTs {"room_id","text"} to setNoticeUrl, whatever that field holds at call time. Success
     * gives the raw response.
     */
    public static void setRoomNotice(String room_id, String message, ResultCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("room_id", room_id);
            params.put("text", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).token(GlobalUserState.getGlobalState().getToken())
                .body(params).path(setNoticeUrl).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.error("setRoomNotice", "onSuccess = " + response);
                if (callback != null) {
                    callback.onResult(response, null);
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtils.error("setRoomNotice", "onError = " + e.getMessage());
                // Error and refusal call callback without a null check, so this method expects a
                // callback.
                callback.onResult("", new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.error("setRoomNotice", "onFailed = " + error);
                callback.onResult(error, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    public static void getRoomNotice(String room_id, ResultCallback<String> callback) {
        // Relies on getNoticeUrl ending in "room_id=". The id is appended unencoded.
        String url = getNoticeUrl + room_id;
        RequestTask.builder().useGet(true).token(GlobalUserState.getGlobalState().getToken())
                .path(url).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.error("getRoomNotice", "onSuccess = " + response);
                callback.onResult(response, null);
            }

            @Override
            public void onError(Exception e) {
                LogUtils.error("getRoomNotice", "onError = " + e.getMessage());
                callback.onResult("", new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.error("getRoomNotice", "onFailed = " + error);
                callback.onResult(error, new ApiFailedException(code, error));
            }
        }).build().execute();
    }

    /**
     * Posts a feed entry with one picture:
     * {"showed_to":showTo,"pictures":[{"url":cover,"image_id":id}]}.
     */
    public static void postFeed(String cover, String id, int showTo, ResultCallback<String> callback) {
        int showedTo = showTo;

        JSONObject params = new JSONObject();
        try {
            params.put("showed_to", showedTo);
            JSONObject pictureInfo = new JSONObject();
            pictureInfo.put("url", cover);
            pictureInfo.put("image_id", id);
            JSONArray array = new JSONArray();
            array.put(pictureInfo);
            // putOpt with a non-null array always adds "pictures".
            params.putOpt("pictures", array);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/feed/post/add").token(GlobalUserState.getGlobalState().getToken()).body(params).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.error("ApiManager", "uploadRecordMusic: " + response);
                if (callback != null) {
                    callback.onResult("", null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult("", new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.error("ApiManager", "code = " + code + ", failed = " + error);
                if (callback != null) {
                    // Every outcome gives "" as the value, so only the error argument carries the
                    // result.
                    callback.onResult("", new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }

    /**
     * 获取黑名单
     */
    public static void getBlockList(ResultCallback<BlockListResult> c) {
        // GET "/block/list/all". The parsed list goes to c, and an empty body gives c a null list
        // with no error.
        RequestTask.builder().useGet(true).path("/block/list/all").token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                BlockListResult blockListResult = JsonUtils.getGson().fromJson(response, BlockListResult.class);
                if (c != null) {
                    c.onResult(blockListResult, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (c != null) {
                    c.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) {
                    c.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }

    /**
     * 举报审查结果发送
     */
    public static void reportReviewResult(int result) {
        // Posts {"result": result} to "/pro_evt_common/review_result". The answer is not used.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder().useGet(false).path("/pro_evt_common/review_result").token(GlobalUserState.getGlobalState().getToken()).body(object).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailed(int code, String error) {

            }
        }).build().execute();
    }

    public static void disableFriendRequireAt() {
        // POST with no body. Success shows the str_voice_close_friend_request_success toast on the
        // UI thread, and the other outcomes show nothing.
        RequestTask.builder().useGet(false).path("/friend/disable_require_at_room").token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                UiThreadExecutor.postSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.str_voice_close_friend_request_success)));
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFailed(int code, String error) {

            }
        }).build().execute();
    }

    /**
     * Sets privacy through a GET on "url_parent", with state in the query. For state 2 the path is
     * "/user/updatePrivacy?state=2". updatePrivacy sends the same change as a POST body instead.
     */
    public static void updatePrivacyState(int state, ResultCallback<Integer> callback) {
        RequestTask.builder().useGet(true).hostType("url_parent")
                .path("/user/updatePrivacy?state=" + state)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if(callback!=null){
                            // The result is a status number rather than the body: 1000 on success
                            // and -1 with an exception otherwise.
                            callback.onResult(1000,null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                       if(callback!=null){
                           callback.onResult(-1,e);
                       }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if(callback!=null){
                            callback.onResult(-1,new ApiFailedException(code,error));
                        }
                    }
                }).build().execute();
    }

    /**
     * Posts {"version_code","system":"android","channel"} to "/upgrade". The parsed
     * AppUpgradeDetail goes to the callback.
     */
    public static void checkUpgrade(int curVersion, String channel, ResultCallback<AppUpgradeInfo.AppUpgradeDetail> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("version_code", curVersion);
            object.put("system", "android");
            object.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false, "/upgrade", GlobalUserState.getGlobalState().getToken(), object, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                AppUpgradeInfo.AppUpgradeDetail upgradeInfo = JsonUtils.getGson().fromJson(response, AppUpgradeInfo.AppUpgradeDetail.class);
                if (callback != null) callback.onResult(upgradeInfo, null);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(error));
            }
        }).execute();

    }


    public static void deleteFriend(String userId, ResultCallback<String> callback) {
        JSONObject object = new JSONObject();
        try {
            // putOpt leaves friend_id out when userId is null, so the request is then sent with an
            // empty object.
            object.putOpt("friend_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false, "/friend/delete", GlobalUserState.getGlobalState().getToken(), object, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) callback.onResult(response, null);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onResult(null, new NetWorkException());
            }

            @Override
            public void onFailed(int code, String error) {
                if (callback != null) callback.onResult(null, new ApiFailedException(error));
            }
        }).execute();
    }

    /**
     * The AdConfig.AD_CONFIG constant is both the request path and the MmkvStore key. No token is
     * set.
     */
    public static void getAdConfig(ResultCallback<AdConfig> callBack) {
        String url = AdConfig.AD_CONFIG;
        RequestTask.builder().useGet(true).path(url).callback(new AbstractCallback(callBack){
            @Override
            public void onSuccess(String response) {
                LogUtils.info("AppLovinAd", "getAdConfig: "+response);
                // The raw body is saved before parsing, so it is stored even if parsing then
                // yields nothing usable.
                MmkvStore.getInstance().putString(AdConfig.AD_CONFIG,response);
                AdConfig config = GsonParser.fromJson2(response, AdConfig.class);
                if (callBack != null) {
                    callBack.onResult(config, null);
                }
            }
        }).build().execute();
    }

    /**
     * GET "/vip/werewolf/vip_info/{userId}" on "url_parent". A parse failure reaches c as
     * NetWorkException.
     */
    public static void getWerewolfVipInfo(String userId, ResultCallback<ApiUserVipInfo> c) {
        RequestTask.builder()
                .method("get")
                .hostType("url_parent")
                .path("/vip/werewolf/vip_info/" + userId)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiUserVipInfo info = GsonParser.fromJson2(response, ApiUserVipInfo.class);
                    if (c != null) {
                        c.onResult(info, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (c != null) {
                        c.onResult(null, new NetWorkException());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (c != null) {
                    c.onResult(null, new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (c != null) {
                    c.onResult(null, new ApiFailedException(code, error));
                }
            }
        }).build().execute();
    }

    /**
     * GET "/config/lottery" with room_id. Success gives the raw body. Every outcome calls callback
     * without a null check.
     */
    public static void getLotteryConfig(String room_id, ResultCallback<String> callback) {
        Map<String,String> list = new HashMap<>();
        list.put("room_id",room_id);
        RequestTask.builder().useGet(true).path("/config/lottery").params(list)
                .token(GlobalUserState.getGlobalState().getToken()).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onResult(response, null);
            }

            @Override
            public void onError(Exception e) {
                callback.onResult("", new NetWorkException(e));
            }

            @Override
            public void onFailed(int code, String error) {
                callback.onResult(error, new Exception(error));
            }
        }).build().execute();
    }

    public static void searchRoom(String roomId,ResultCallback<String> c){
        // room_id is encoded; lc and user_id are concatenated into the query as given. The last two come from
        // GlobalUserState at call time.
        RequestTask.create(true,"/room/search?room_id="+Uri.encode(roomId)+"&lc="+GlobalUserState.getGlobalState().getUserLocation()
                +"&user_id="+GlobalUserState.getGlobalState().getUserId(),GlobalUserState.getGlobalState().getToken(),null,new RequestCallback(){
            @Override
            public void onSuccess(String response) {
                if(c!=null){
                    c.onResult(response,null);
                }
            }

            @Override
            public void onError(Exception e) {
                if(c!=null){
                    c.onResult(null,new NetWorkException());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if(c!=null){
                    c.onResult(null,new ApiFailedException(code,error));
                }
            }
        }).execute();
    }

    /**
     * Posts {"roomId": roomId}, a camel-case key unlike the snake-case keys elsewhere. The result
     * is a status number: 1000 on success and 0 with an exception otherwise.
     */
    public static void closeRecruitment(String roomId, ResultCallback<Integer> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId",roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String url = "/group/room/recruitment/close";
        RequestTask.builder()
                .useGet(false)
                .path(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(0, e);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (callback != null) {
                            callback.onResult(0, new ApiFailedException(code, error));
                        }
                    }
                }).build().execute();
    }

    /**
     * 开启房间招聘
     *
     * @param roomId   房间id
     * @param callback 回调结果
     */
    public static void openRecruitment(String roomId, ResultCallback<Integer> callback) {
        // Counterpart of closeRecruitment for "/group/room/recruitment/open", with the same body
        // key and the same 1000 or 0 results.
        JSONObject params = new JSONObject();
        try {
            params.put("roomId",roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String url = "/group/room/recruitment/open";
        RequestTask.builder()
                .useGet(false)
                .path(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(0, e);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        if (callback != null) {
                            callback.onResult(0, new ApiFailedException(code, error));
                        }
                    }
                }).build().execute();
    }


    /**
     * One page of the solo singing rooms of the user's country. The callback gets the parsed page,
     * or null and the failure.
     */
    public static RequestTask fetchSoloRoomList(int page, int limit, ResultCallback<RennoRexNewRoomBean> callback) {
        // The country code comes from GlobalUserState when called. For example, "US" with page 2
        // and limit 20 gives "/room/soloList?country_code=US&page=2&limit=20".
        String url = "/room/soloList?country_code=" + GlobalUserState.getGlobalState().getCountryCode() + "&page=" + page + "&limit=" + limit;
        RequestTask requestTask = RequestTask.builder()
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.d(TAG, "soloList: " + response);
                        RennoRexNewRoomBean data = JsonHelper.fromJson(response, RennoRexNewRoomBean.class);
                        if (callback != null) {
                            callback.onResult(data, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, error);
                        }
                    }
                })
                .build();
        // The task is started before it is returned, so the caller gets a request that is already
        // running, not one it still has to start.
        requestTask.execute();
        return requestTask;
    }

    /**
     * GET "/anonymous/list". The typed AbstractCallback handles error and refusal, and success
     * gives the parsed list.
     */
    public static void fetchAnonymousList(ResultCallback<AnonymousListResult> callback) {
        RequestTask.builder().useGet(true).path("/anonymous/list").token(GlobalUserState.getGlobalState().getToken())
                .callback(new AbstractCallback<AnonymousListResult>(callback) {
                    @Override
                    public void onSuccess(String response) {
                        AnonymousListResult manifest = JsonHelper.fromJson(response, AnonymousListResult.class);
                        if (callback != null) {
                            callback.onResult(manifest, null);
                        }
                    }
                }).build().execute();
    }

    /**
     * Asks before blocking: the sure button blocks the user (blockUser) and closes the dialog,
     * cancel only closes it.
     */
    public static void showBlacklistConfirmDialog(Context context, String targetId, ResultCallback<String> callback) {
        // Builds the dialog from dialog_user_black_confirm with the AppCompat light dialog theme.
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog);
        View v = View.inflate(context, R.layout.dialog_user_black_confirm, null);
        dialog.setContentView(v);
        // Cancelable, so closing it with back or a tap outside only closes it, and nothing is
        // blocked.
        dialog.setCancelable(true);
        v.findViewById(R.id.btn_sure).setOnClickListener(v1 -> {
            blockUser(targetId, callback);
            // blockUser only starts the request, so the dialog closes at once and the block's
            // result arrives later through callback.
            dialog.dismiss();
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 获取房间活跃信息 (the deed control of the master's settings screen; from the other ApiManager copy)
     */
    public static void fetchRoomActiveInfo(String roomId, ResultCallback<com.cybemex.lib_common.old.model.RoomDeedControl> callback) {
        // roomId is appended after "?&", so "7" gives "/room/activeInfo?&room_id=7". It is not
        // encoded.
        String url = "/room/activeInfo?&room_id=" + roomId;
        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response gives no callback at all. Only a non-empty body is
                        // parsed and passed on.
                        if (!TextUtils.isEmpty(response)) {
                            if (callback != null) {
                                callback.onResult(JsonHelper.fromJson(response, com.cybemex.lib_common.old.model.RoomDeedControl.class), null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, error);
                        }
                    }
                })
                .build().execute();
    }

    /**
     * 获取小游戏历史记录
     *
     * @param limit
     * @param skip
     * @param callback
     */
    public static void fetchMiniGameHistory(String limit, String skip, ResultCallback<com.cybemex.lib_common.old.model.action.ServerGameMiNiReecords> callback) {

        // Builds the query with skip before limit. For example, limit "10" and skip "20" give
        // "?skip=20&limit=10". Both are strings and are appended unencoded.
        String torl = "?skip=" + skip + "&limit=" + limit;
        RequestTask.builder()
                .setCancelled(true)
                .url("/game/mini_game_history" + torl)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.d(TAG, ", RequestTask receive Response:" + response);
                        com.cybemex.lib_common.old.model.action.ServerGameMiNiReecords data = JsonHelper.fromJson(response, com.cybemex.lib_common.old.model.action.ServerGameMiNiReecords.class);
                        Logger2.d(TAG, ", RequestTask receive Response:" + data.toString());
                        // The parsed records go to callback with a null error. The log line before
                        // it calls toString on the parsed object.
                        callback.onResult(data, null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, error);
                        }
                    }
                })
                .build().execute();
    }
}
