/*
 * Wraps the app's server endpoints as static calls that each build a request with the RequestTask
 * builder or RequestTask.create and run it at once. A method puts its input into a JSONObject
 * body, a query string or a query map, usually adds the session token read from GlobalUserState,
 * and supplies a RequestCallback. That callback's success, failure and error branches become a
 * ResultCallback or Callback2 result, typically a parsed model, an ApiFailedException or a
 * NetWorkException. Many public methods are thin wrappers that fix some arguments and forward to
 * one worker. Some methods also write shared state, post toasts or events, or show a dialog.
 */
package cybemex.project.common.manager;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import logging.Logger2;

import com.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGroundManifest;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.model.ApiUserVipInfo;
import com.cybemex.lib_common.old.model.BlockListResult;
import com.cybemex.lib_common.old.model.DisConnectInfoResult;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GiftCardListResult;
import com.cybemex.lib_common.old.model.GiftHistoryResult;
import com.cybemex.lib_common.old.model.LeanCloudConfig;
import com.cybemex.lib_common.old.model.RoomDeedControl;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.UpLoadTokenResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.action.RennoRexNewRoomBean;
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList;
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox;
import com.cybemex.lib_common.old.model.action.ServerGameMiNiReecords;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_datasource.GlobalUserState;

import events.EventCenter;

import app.event.RequestEvents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import app.callback2.ResultCallback;
import app.callback2.Function;

import app.toolkit.RxToolKit;
import app.toolkit.ThreadToolKit;
import app.toolkit.UiThreadExecutor;
import app.toolkit.LogUtils;

import okhttp3.Request;

import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.common.exception.NetWorkException;
import cybemex.project.common.exception.UnKnownException;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.RunnableFactory;
import cybemex.project.common.utils.Utils;
import cybemex.project.raltafen.model.FMUpLoadTokenResult;
import cybemex.project.notice.entity.ActivityNoticeBean;
import cybemex.share.ShareCodeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.game2.RequestTask;
import app.game2.RequestCallback;
import app.game2.UrlBuilder;

import json.JsonHelper;

import app.support2.RoomState;
import app.support2.CodePushKeys;

import app.room2.ChatManager;
import app.room2.ChatService;

import app.util4.JsonUtils;

public class ApiManager {
    /**
     * Log tag used by the Logger2, LogUtils and Log.i calls below. The manifest fetchers use the
     * literal tag "Api" instead, so filtering on this tag alone will not show their length logs.
     */
    public static final String TAG = "ApiManager";
    /**
     * String values a caller can pass as the type argument of fetchUserInfoByType or
     * fetchUserInfoDetail. NORMAL_TYPE is also the fallback that fetchUserInfoDetail writes into
     * the body when the type is empty, and the fixed type used by fetchNormalUserInfo.
     */
    public static final String DIALOG_TYPE = "dialog";
    public static final String SIMPLE_TYPE = "simple";
    public static final String NORMAL_TYPE = "normal";

    /**
     * Sends a request to the path that UrlBuilder.getEscapePath() returns, carrying the session
     * token but no body and no callback. Nothing in this method sees the response, so callers get
     * no signal of success or failure.
     */
    public static void postSimpleRequest() {
        RequestTask.builder()
                .setCancelled(false)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .url(UrlBuilder.getEscapePath())
                .build()
                .execute();
    }

    /**
     * 上传图片的tokens
     *
     * @param callback
     */
    public static void fetchUploadToken(ResultCallback<UpLoadTokenResult> callback) {
        // Forwards an empty roomId. Because buildRoomUrl returns the base path unchanged for an
        // empty id, this asks for a token at plain "/image/token" with no type query.
        fetchRoomUploadToken("", callback);
    }

    /**
     * The pwd argument becomes the type query through buildTypeUrl, which the Function applies to
     * the base path inside fetchImageUploadToken. For example, pwd "avatar" yields
     * "/image/token?type=avatar". An empty or null pwd leaves the path bare, which gives the same
     * request as fetchUploadToken.
     */
    public static void fetchUserUploadToken(String pwd, ResultCallback<UpLoadTokenResult> callback) {
        Function<String, String> urlFunction = new Function<String, String>() {
            @Override
            public String func(String input) {
                return buildTypeUrl(pwd, input);
            }
        };
        fetchImageUploadToken(urlFunction, callback);
    }

    /**
     * The Function captures roomId and prefixes it with "room/" in the type query. Example: roomId
     * "123" yields "/image/token?type=room/123". An empty roomId gives the bare path, which is how
     * fetchUploadToken reuses this method.
     */
    public static void fetchRoomUploadToken(String roomId, ResultCallback<UpLoadTokenResult> callback) {
        Function<String, String> urlFunction = new Function<String, String>() {
            @Override
            public String func(String input) {
                return buildRoomUrl(roomId, input);
            }
        };
        fetchImageUploadToken(urlFunction, callback);
    }

    /**
     * Shared worker behind the three upload-token entry points. The caller's Function only
     * rewrites the fixed base path; a null Function keeps "/image/token" as is. Outcomes map as
     * follows: a parsed non-null result goes to the callback, a null parse becomes
     * UnKnownException, onFailed becomes ApiFailedException carrying the server code and message,
     * and onError becomes a fresh NetWorkException that does not carry the original exception.
     */
    public static void fetchImageUploadToken(Function<String, String> urlFunction, ResultCallback<UpLoadTokenResult> callback) {
        String baseUrl = "/image/token";
        if (urlFunction != null) {
            baseUrl = urlFunction.func(baseUrl);
        }
        RequestTask.builder()
                .setCancelled(true)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .url(baseUrl)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UpLoadTokenResult tokenResult = JsonUtils.getGson().fromJson(response, UpLoadTokenResult.class);
                        try {
                            // Gson returns null for an empty response body, so an empty success
                            // reply reaches the else branch and is reported as UnKnownException
                            // rather than as a null result.
                            if (tokenResult != null) {
                                if (callback != null) {
                                    callback.onResult(tokenResult, null);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(null, new UnKnownException());
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onResult(null, new UnKnownException());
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
     * 拉取服务器信息
     *
     * @param level
     * @param roomId
     * @param userId
     * @param higCount
     * @param lc
     * @param callback
     */
    public static void fetchServerGet(String level,
                                      String roomId,
                                      String userId,
                                      int higCount,
                                      String lc,
                                      ResultCallback<ServerGet> callback) {
        // Builds the body in a fixed shape. room_id is added only for a non-empty roomId, and
        // HIG_ACTIVE_COUNT only when higCount is above zero, so 0 and negative counts are omitted.
        // lc, user_id and level are always put, but org.json's put removes the key when the value
        // is null, so a null string among them drops that key from the body.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("room_id", roomId);
            }
            jsonObject.put("lc", lc);
            jsonObject.put("user_id", userId);
            jsonObject.put("level", level);
            if (higCount > 0) {
                jsonObject.put("HIG_ACTIVE_COUNT", higCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/server/get")
                .param(jsonObject)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The parsed ServerGet is handed over without a null check. An empty body
                        // therefore reaches the callback as a null value with a null error, which
                        // callers must tell apart from a real result.
                        ServerGet serverGet = JsonUtils.getGson().fromJson(response, ServerGet.class);
                        if (callback != null) {
                            callback.onResult(serverGet, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, msg));
                        }
                        // After the caller's callback runs, the failure is also reported to
                        // RnBridgeEvents.enterRoomResult with the same level. Server-reported
                        // failures send 1002 and transport errors send 1003, so the bridge side
                        // can tell the two apart. A successful reply sends no bridge event.
                        RnBridgeEvents.enterRoomResult(level, 1002);
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                        RnBridgeEvents.enterRoomResult(level, 1003);
                    }
                }).build().execute();
    }

    /**
     * 注册Firebase的token
     *
     * @param authToken
     * @param fid
     * @param token
     */
    public static void registerFirebaseToken(String authToken, String fid, String token) {
        // The parameter order flips when forwarding: this method takes (authToken, fid, token) but
        // uploadFirebaseToken takes (token, fid, authToken). Keep the order in mind when editing
        // either signature. The upload is scheduled on ThreadToolKit's worker pool, so this call
        // returns before the request is built.
        ThreadToolKit.executeOnWorkerPool(() -> uploadFirebaseToken(token, fid, authToken));
    }

    public static void uploadFirebaseToken(String token, String fid, String authToken) {
        // Uses the authToken argument rather than the global session token, so it can register a
        // push token for a session other than the one currently stored. All three response
        // handlers are empty, so the outcome is discarded.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("fid", fid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/push/firebase/set")
                .authToken(authToken)
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(Exception error) {

                    }
                }).build().execute();
    }

    /**
     * 上报红包
     *
     * @param roomId
     * @param userId
     * @param duration
     * @param count
     * @param packetId
     */
    public static void reportRedPacket(String roomId, String userId, Long duration, int count, String packetId) {
        // duration is a boxed Long. A null duration makes org.json's put remove the key, so the
        // report goes out without a duration field instead of failing. The response handlers below
        // are empty, so this report is fire-and-forget.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", roomId);
            jsonObject.put("user_id", userId);
            jsonObject.put("duration", duration);
            jsonObject.put("count", count);
            jsonObject.put("packet_id", packetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/packet/report")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(Exception error) {
                    }
                }).build().execute();
    }

    /**
     * 获取用户详细信息
     *
     * @param uid
     * @param callback
     */
    public static void fetchUserInfoById(int uid, ResultCallback<UserInfoResult> callback) {
        // The int uid is sent as a string through concatenation, so uid 42 goes out as "42". This
        // endpoint is the same /user/info used by fetchUserInfoDetail but keyed by "uid" rather
        // than "user_id", and it adds no type or room_status fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/user/info")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UserInfoResult userInfoResult = JsonUtils.getGson().fromJson(response, UserInfoResult.class);
                        if (callback != null) {
                            callback.onResult(userInfoResult, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            // Unlike most methods here, a server failure surfaces as a plain
                            // Exception holding only the message; the numeric code is dropped.
                            callback.onResult(null, new Exception(msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build().execute();
    }

    /**
     * 获取用户详细信息
     *
     * @param userId
     * @param callback
     */
    public static void fetchUserInfo(String userId, ResultCallback<UserInfoResult> callback) {
        // Shortest entry point of the user-info chain. It forwards to fetchUserInfoWithMgRanks
        // with withMgRanks false, which in turn forwards to fetchNormalUserInfo and then to
        // fetchUserInfoDetail with NORMAL_TYPE and room status false.
        fetchUserInfoWithMgRanks(userId, false, callback);
    }


    /**
     * 获取用户详细信息
     *
     * @param userId
     * @param withMgRanks
     * @param callback
     */
    public static void fetchUserInfoWithMgRanks(String userId, boolean withMgRanks, ResultCallback<UserInfoResult> callback) {
        // Fixes roomStatus to false and keeps the caller's withMgRanks flag, then continues down
        // the chain toward fetchUserInfoDetail.
        fetchNormalUserInfo(userId, false, withMgRanks, callback);
    }

    /**
     * 获取用户信息 typeStr 使用 NORMAL_TYPE
     *
     * @param userId
     * @param roomStatus
     * @param withMgRanks
     * @param callback
     */
    public static void fetchNormalUserInfo(String userId, boolean roomStatus, boolean withMgRanks, ResultCallback<UserInfoResult> callback) {
        // Pins the type to NORMAL_TYPE and passes both booleans through unchanged to
        // fetchUserInfoDetail.
        fetchUserInfoDetail(NORMAL_TYPE, userId, roomStatus, withMgRanks, callback);
    }

    public static void fetchUserInfoByType(String type, String userId, ResultCallback<UserInfoResult> callback) {
        // Lets callers choose the type while both booleans stay false. An empty type still ends up
        // as NORMAL_TYPE because fetchUserInfoDetail substitutes it.
        fetchUserInfoDetail(type, userId, false, false, callback);
    }

    /**
     * Worker for every user-info variant above. It validates the user id, builds the body, posts
     * to /user/info and parses a UserInfoResult. On success, and only when the returned id belongs
     * to the signed-in user, it also refreshes the global couple flag before notifying the caller.
     */
    public static void fetchUserInfoDetail(String type, String userId, boolean enterRoom, boolean withMgRank, ResultCallback<UserInfoResult> callback) {
        // An empty or null id fails synchronously: the callback is called on the caller's thread
        // before any request exists, with an Exception carrying the text "UserId is Null".
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onResult(null, new Exception("UserId is Null"));
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            // with_mg_ranks is sent as the string "1" only when requested. When the flag is false
            // the key is absent rather than set to "0".
            if (withMgRank) {
                jsonObject.put("with_mg_ranks", "1");
            }
            // room_status is always present as a JSON boolean, so a false value is still sent
            // explicitly.
            jsonObject.put("room_status", enterRoom);
            // Example of the fallback: type "" or null sends "type":"normal", while type "dialog"
            // sends "type":"dialog".
            if (TextUtils.isEmpty(type)) {
                jsonObject.put("type", NORMAL_TYPE);
            } else {
                jsonObject.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/user/info")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            UserInfoResult userInfoResult = JsonUtils.getGson().fromJson(response, UserInfoResult.class);
                            // Side effect on shared state: when the fetched profile is the current
                            // user's own, GlobalUserState's couple flag is updated from it. If
                            // Gson returns null for an empty body, reading id throws a
                            // NullPointerException, which the catch below delivers to the
                            // callback.
                            if (GlobalUserState.INSTANCE.isSelf(userInfoResult.id)) {
                                GlobalUserState.INSTANCE.setHasCouple(userInfoResult.hasCouple());
                            }
                            if (callback != null) {
                                callback.onResult(userInfoResult, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            // As in fetchUserInfoById, only the server message survives here; the
                            // numeric code is not passed on.
                            callback.onResult(null, new Exception(msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build().execute();
    }

    /**
     * 搜索房间
     *
     * @param roomId
     * @param callback
     */
    public static void searchRoom(String roomId, ResultCallback<String> callback) {
        // Only roomId goes through Uri.encode, so "a b" becomes "a%20b" in the query. The location
        // and user id read from GlobalUserState are appended as they are. No body is supplied; the
        // whole request is carried by the path and query string.
        RequestTask.create(true,
                "/room/search?room_id=" + Uri.encode(roomId) + "&lc=" + GlobalUserState.getGlobalState().getUserLocation() + "&user_id="
                        + GlobalUserState.getGlobalState().getUserId(),
                GlobalUserState.getGlobalState().getToken(),
                null,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            // Hands back the raw response text; parsing is left to the caller.
                            callback.onResult(response, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }
        ).execute();
    }


    /**
     * 打开房间招募
     */
    public static void openRoomRecruitment(String roomId, ResultCallback<Integer> callback) {
        // Sends the id under the camel-case key "roomId", unlike the snake-case room_id used
        // elsewhere. The Integer result is 1000 on success and 0 on failure, with the error
        // argument telling the failure kinds apart. Transport errors pass through the original
        // exception instead of wrapping it in NetWorkException.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/group/room/recruitment/open")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(0, new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(0, error);
                        }
                    }
                }).build().execute();
    }


    /**
     * 关闭房间招募
     */
    public static void closeRoomRecruitment(String roomId, ResultCallback<Integer> callback) {
        // Same contract as openRoomRecruitment, but against the close path: 1000 on success, 0 on
        // failure, and the raw exception on transport errors.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/group/room/recruitment/close")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(0, new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(0, error);
                        }
                    }
                }).build().execute();
    }

    /**
     * 带自定义请求头请求用户信息
     */
    public static void uploadUserInfo() {
        // Posts an empty JSON body to /user/info under the "url_parent" url type without an auth
        // token. The header interceptor lets addCustomHeader change the okhttp Request.Builder
        // before the request is built. All three response handlers are empty, so nothing is
        // reported back.
        JSONObject jsonObject = new JSONObject();
        RequestTask.builder()
                .method("post")
                .param(jsonObject)
                .urlType("url_parent")
                .url("/user/info")
                .headerInterceptor(new Function<Request.Builder, Request.Builder>() {
                    @Override
                    public Request.Builder func(Request.Builder input) {
                        return addCustomHeader(input);
                    }
                })
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(Exception error) {
                    }
                })
                .build()
                .execute();
    }

    /**
     * Adds one fixed header and returns the same builder it was given, which is what lets it serve
     * as a Function from builder to builder in a header interceptor.
     */
    public static Request.Builder addCustomHeader(Request.Builder input) {
        input.addHeader("customHeadKey", "customHeadValue");
        return input;
    }

    /**
     * 上传用户信息到staging
     */
    public static void sendStagingUserInfo() {
        // Sends the current user id and sex as query parameters of a GET. The sex value becomes a
        // string through "" + concatenation. "url_custom" together with fullUrl makes the request
        // use the given absolute address instead of a path. The outcome is ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", GlobalUserState.getGlobalState().getUserId());
        params.put("user_sex", "" + GlobalUserState.getGlobalState().getUserSex());
        RequestTask.builder()
                .method("get")
                .queryParams(params)
                .urlType("url_custom")
                .fullUrl("http://staging.example:8201/user/info")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(Exception error) {
                    }
                })
                .build()
                .execute();
    }

    /**
     * The caller supplies the complete address, sent as a GET with the session token. The result
     * is only logged through Logger2; for example, a failure with code 500 and message "x" logs
     * "onFailed500x", since the parts are joined with no separator.
     */
    public static void requestCustomUrl(String fullCustomUrl) {
        RequestTask.builder()
                .method("get")
                .urlType("url_custom")
                .fullUrl(fullCustomUrl)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.d(TAG, "onSuccess" + response);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger2.d(TAG, "onFailed" + code + msg);
                    }

                    @Override
                    public void onError(Exception error) {
                        Logger2.d(TAG, "Exception" + error.toString());
                    }
                })
                .build()
                .execute();
    }

    /**
     * 获取狼人杀房间弹窗
     */
    public static void fetchPopup(ResultCallback<String> callback) {
        // The callback is reached only on success, and it is invoked without a null check, so a
        // callback must be supplied. Server failures and transport errors are just logged, which
        // means the caller receives nothing in those cases.
        Logger2.d(TAG, "getPopup: ");
        RequestTask.builder()
                .setCancelled(true)
                .url("/popup/popupWolfRoom")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.d(TAG, "getPopup: onSuccess");
                        callback.onResult(response, null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger2.d(TAG, "getPopup: onFailed");
                    }

                    @Override
                    public void onError(Exception error) {
                        Logger2.d(TAG, "getPopup: onError");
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
    public static void fetchMiniGameHistory(String limit, String skip, ResultCallback<ServerGameMiNiReecords> callback) {

        // Both values are strings placed straight into the query, skip first. Example: limit "20"
        // and skip "40" produce "/game/mini_game_history?skip=40&limit=20".
        String torl = "?skip=" + skip + "&limit=" + limit;
        RequestTask.builder()
                .setCancelled(true)
                .url("/game/mini_game_history" + torl)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.d(TAG, ", RequestTask receive Response:" + response);
                        ServerGameMiNiReecords data = JsonHelper.fromJson(response, ServerGameMiNiReecords.class);
                        Logger2.d(TAG, ", RequestTask receive Response:" + data.toString());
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
                            // Transport errors pass the original exception through instead of
                            // wrapping it in NetWorkException.
                            callback.onResult(null, error);
                        }
                    }
                })
                .build().execute();
    }

    /**
     * 获取单人房间列表
     */
    public static RequestTask fetchSoloRoomList(int page, int limit, ResultCallback<RennoRexNewRoomBean> callback) {
        // Page, limit and the user's country code all travel in the query string. Example: country
        // code "SG", page 2 and limit 20 give "/room/soloList?country_code=SG&page=2&limit=20".
        String url = "/room/soloList?country_code=" + GlobalUserState.getGlobalState().getCountryCode() + "&page=" + page + "&limit=" + limit;

        RequestTask requestTask = RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Logger2.d(TAG, ", RequestTask receive Response:" + response);
                        RennoRexNewRoomBean data = JsonHelper.fromJson(response, RennoRexNewRoomBean.class);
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
                .build();
        // The task is executed before it is returned, so the caller receives a handle to a request
        // that is already running, not one waiting to be started.
        requestTask.execute();
        return requestTask;
    }


    /**
     * 获取临时口令
     */
    public static void fetchShareCode(String channel, String share_type, String room_id, String child_type, ResultCallback<ShareCodeBean> callback) {

        // channel and share_type are always present; the optional parts are appended after them,
        // child_type first, then room_id. Example: channel "c1", share_type "room", room_id "88"
        // and an empty child_type give "/share/code?channel=c1&share_type=room&room_id=88". Values
        // are not URL-encoded.
        String url = "/share/code?channel=" + channel + "&share_type=" + share_type;
        if (!TextUtils.isEmpty(child_type)) {
            url += "&child_type=" + child_type;
        }
        if (!TextUtils.isEmpty(room_id)) {
            url += "&room_id=" + room_id;
        }
        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.error(TAG, "getShareInfo: " + response);
                        // Parsing and the write to CodePushKeys.shareCode both sit inside the
                        // callback check. A call without a callback therefore leaves the stored
                        // share code unchanged even when the request succeeds.
                        if (callback != null) {
                            ShareCodeBean data = JsonHelper.fromJson(response, ShareCodeBean.class);
                            if (data != null) {
                                // Stores the returned code in a static field that other code can
                                // read later; a null parse leaves the previous value in place.
                                CodePushKeys.shareCode = data.code;
                            }
                            callback.onResult(data, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.error(TAG, "code = " + code + ", failed = " + msg);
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
     * Forwards with a null child_type, which in turn reaches fetchShareCode with a null room_id.
     * Only channel and share_type then appear in the query.
     */
    public static void fetchShareCodeSimple(String channel, String share_type, ResultCallback<ShareCodeBean> callback) {
        fetchShareCodeByChannel(channel, share_type, null, callback);
    }

    /**
     * 获取完成任务上传
     */
    public static void doTaskWithShare(String type, int count, String share_type, String code) {
        // Passes a null callback and reorders the arguments for doShareTask, so callers of this
        // method never learn whether the task report succeeded.
        doShareTask(type, share_type, count, null, code);
    }

    /**
     * 获取完成任务上传
     */
    public static void doTask(String type, int count, String code) {
        // Sends an empty share_type, so the body always carries "share_type":"" from this entry
        // point.
        doTaskWithShare(type, count, "", code);
    }

    /**
     * 获取完成任务上传
     */
    public static void doShareTask(String type, String share_type, int count, ResultCallback<String> callback, String code) {
        // Fixes showedShare to false, so a report made through this path never fires the mini-game
        // share bridge event in postTaskRequest.
        postTaskRequest(type, share_type, count, callback, false, code);
    }


    /**
     * 获取临时口令
     */
    public static void fetchShareCodeByChannel(String channel, String share_type, String child_type, ResultCallback<ShareCodeBean> callback) {
        // Supplies a null room_id, so only channel, share_type and any non-empty child_type reach
        // the query string.
        fetchShareCode(channel, share_type, null, child_type, callback);
    }

    /**
     * 删除关注
     */
    public static void unfollowUser(String userId, ResultCallback<String> callback) {
        // An empty id, or one that Utils flags as a tourist id, makes the method return silently.
        // The callback is not called in either case, so callers waiting on it get no answer.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (Utils.checkUserIdIsTourist(userId)) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/feed/follower/remove")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            // On success the caller receives a localized confirmation string from
                            // resources, not the server response.
                            callback.onResult(MessageUtils.getString(R.string.string_remove_follow_success), null);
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
     * 关注用户
     *
     * @param userId
     * @param callback
     */
    public static void followUser(String userId, ResultCallback<String> callback) {
        // Same silent-return guards as unfollowUser. On success the callback receives a localized
        // follow-success string instead of the server's response.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (Utils.checkUserIdIsTourist(userId)) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/feed/follower/add")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(MessageUtils.getString(R.string.string_follow_success), null);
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
     * 点赞用户
     *
     * @param userId
     * @param callback
     */
    public static void likeUser(String userId, ResultCallback<Integer> callback) {
        // Same silent-return guards as followUser: an empty or tourist id skips both the request
        // and the callback.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (Utils.checkUserIdIsTourist(userId)) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/user/like")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // optInt returns 0 when "newVal" is missing or not a number, so
                                // such replies report 0. If the body is not a JSON object, the
                                // exception is printed and the callback is not called at all.
                                int newVal = obj.optInt("newVal");
                                callback.onResult(newVal, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * 添加用户至和黑名单
     */
    public static void addToBlacklist(String targetId, ResultCallback<String> callback, Dialog dialog, View v) {
        // The path comes from UrlBuilder.getBlockAddPath(targetId). The callback is called
        // directly in every branch, so a non-null callback is required here. Transport errors are
        // wrapped in NetWorkException together with their cause.
        RequestTask.builder()
                .setCancelled(true)
                .url(UrlBuilder.getBlockAddPath(targetId))
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(MessageUtils.getString(R.string.add_into_black_list_success), null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callback.onResult(null, new Exception(msg));
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onResult(null, new NetWorkException(error));
                    }
                }).build().execute();
        // The dialog is dismissed right after the request is started, without waiting for the
        // reply. A failure is therefore reported only through the callback, after the dialog has
        // already closed.
        dialog.dismiss();
    }

    /**
     * 获取FM歌曲上传Token
     *
     * @param type
     * @param callback
     */
    public static void fetchFmUploadToken(String type, ResultCallback<FMUpLoadTokenResult> callback) {
        // Sends the type in the body and uses the same result mapping as the image token fetch: a
        // null parse becomes UnKnownException. For server failures an ApiFailedException is built
        // from the message alone, without the code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.builder()
                .setCancelled(false)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .url("/fm/song/upload/token")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        FMUpLoadTokenResult tokenResult = JsonUtils.getGson().fromJson(response, FMUpLoadTokenResult.class);
                        try {
                            if (tokenResult != null) {
                                if (callback != null) {
                                    callback.onResult(tokenResult, null);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(null, new UnKnownException());
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onResult(null, new UnKnownException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(msg));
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
     * 上传FM歌曲
     */
    public static void uploadFmMusic(String authorName, long fileSize, String playUrl, String songName, int timeLength, String hash, ResultCallback<String> callback) {
        // The song's metadata goes in the body, with fileSize as a long and timeLength as an int.
        // The callback's value is "" in every branch, so callers must rely on the error argument
        // to know whether the upload registered.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("author_name", authorName);
            jsonObject.put("filesize", fileSize);
            jsonObject.put("play_url", playUrl);
            jsonObject.put("song_name", songName);
            jsonObject.put("timelength", timeLength);
            jsonObject.put("hash", hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/fm/song/create")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.error(TAG, "uploadFMMusic: " + response);
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.error(TAG, "code = " + code + ", failed = " + msg);
                        if (callback != null) {
                            callback.onResult("", new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * 发布动态
     */
    public static void addFeedPost(String link, String img_id, int showed_to, ResultCallback<String> callback) {
        // Wraps the single image in a one-element array. Example body:
        // {"showed_to":1,"pictures":[{"url":"<link>","image_id":"<img_id>"}]}. putOpt adds the
        // array because both the key and the value are non-null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("showed_to", showed_to);
            JSONObject picture = new JSONObject();
            picture.put("url", link);
            picture.put("image_id", img_id);
            JSONArray pictures = new JSONArray();
            pictures.put(picture);
            jsonObject.putOpt("pictures", pictures);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/feed/post/add")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Every branch reports "" as the value; only the error argument tells
                        // success from failure. The response is logged at error level even on
                        // success.
                        LogUtils.error(TAG, "uploadRecordMusic: " + response);
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.error(TAG, "code = " + code + ", failed = " + msg);
                        if (callback != null) {
                            callback.onResult("", new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * 动态送礼
     *
     * @param url
     * @param callback
     */
    public static void postFeedGift(int openLock, String post_id, String gift_type, String url, ResultCallback<String> callback) {
        // Posts to the path chosen by the caller, which sendFeedGift and sendFeedGiftCard fix to
        // their endpoints. open_lock is sent as an int. Success hands back the raw response text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", post_id);
            jsonObject.put("gift_type", gift_type);
            jsonObject.put("open_lock", openLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url(url)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(response, null);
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
     * 情侣送礼
     *
     * @param url
     * @param callback
     */
    public static void postCoupleGift(int openLock, String couple_info_id, String gift_type, String url, ResultCallback<String> callback) {
        // Same body pattern as postFeedGift, keyed by couple_info_id instead of post_id. This
        // variant sets the method to "post" and the url type to "url_parent" explicitly rather
        // than calling setCancelled(false).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("couple_info_id", couple_info_id);
            jsonObject.put("gift_type", gift_type);
            jsonObject.put("open_lock", openLock);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .method("post")
                .urlType("url_parent")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .url(url)
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(response, null);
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
                })
                .build().execute();
    }

    public static void sendFeedGiftCard(String post_id, String gift_type, int openLock, ResultCallback<String> callback) {
        // Selects the gift-card endpoint for a feed post; the body is the same as for
        // sendFeedGift.
        postFeedGift(openLock, post_id, gift_type, "/feed/post/send_gift_card_v1", callback);
    }

    public static void sendFeedGift(String post_id, String gift_type, int openLock, ResultCallback<String> callback) {
        // Selects the plain gift endpoint for a feed post, with the same post_id, gift_type and
        // open_lock body.
        postFeedGift(openLock, post_id, gift_type, "/feed/post/send_gift_v1", callback);
    }

    public static void sendCoupleGift(String couple_info_id, String gift_type, int openLock, ResultCallback<String> callback) {
        // Selects the couple gift endpoint; sendCoupleGiftCard differs only in the path it passes.
        postCoupleGift(openLock, couple_info_id, gift_type, "/couple/gift/send_v1", callback);
    }

    public static void sendCoupleGiftCard(String couple_info_id, String gift_type, int openLock, ResultCallback<String> callback) {
        // Selects the couple gift-card endpoint through postCoupleGift.
        postCoupleGift(openLock, couple_info_id, gift_type, "/couple/gift/send_card_v1", callback);
    }

    /**
     * 获取礼物记录
     *
     * @param id
     * @param page
     * @param show_dialog
     * @param callback
     */
    public static void fetchGiftHistory(String id, int page, boolean show_dialog, ResultCallback<GiftHistoryResult> callback) {
        // id and page go in the body. show_dialog is handed to the builder's showLoading, so
        // whether a loading indicator appears is decided per call. Server failures keep only the
        // message.
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.builder()
                .setCancelled(false)
                .url("/gift/history")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(params)
                .showLoading(show_dialog)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        GiftHistoryResult userInfoResult = JsonUtils.getGson().fromJson(response, GiftHistoryResult.class);
                        if (callback != null) {
                            callback.onResult(userInfoResult, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                })
                .build().execute();
    }

    /**
     * 获取礼物仓库信息
     *
     * @param callback
     */
    public static void fetchGiftCardList(ResultCallback<GiftCardListResult> callback) {
        // No body or query is sent; the gift card list is fetched for the session token alone.
        RequestTask.builder()
                .setCancelled(true)
                .url("/gifts/gift_card/list")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        GiftCardListResult userInfoResult = JsonHelper.fromJson(response, GiftCardListResult.class);
                        if (callback != null) {
                            callback.onResult(userInfoResult, null);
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
                })
                .build().execute();
    }

    /**
     * 获取活动通知列表
     */
    public static void fetchActivityNotices(int page, int limit, String roomId, int inRoom, ResultCallback<ActivityNoticeBean.DataBean> callback) {
        // All four values are concatenated into the query. Java string concatenation turns a null
        // roomId into the text "null", so roomId null gives "...&room_id=null&in_room=0" when
        // inRoom is 0. Parse errors reach the callback through the catch.
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .url("/notify/get_activity_list_v1?page=" + page + "&limit=" + limit + "&room_id=" + roomId + "&in_room=" + inRoom)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ActivityNoticeBean.DataBean manifest = JsonHelper.fromJson(response, ActivityNoticeBean.DataBean.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }

    /**
     * 报名或取消活动
     */
    public static void applyOrCancelActivity(String activityId, String type, ResultCallback<String> callback) {
        // The try around the callback means an exception thrown by the caller's own onResult leads
        // to a second call with a null value and that exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_id", activityId);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .urlType("url_parent")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .url("/notify/from_user/apply_or_cancel")
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (callback != null) {
                                callback.onResult(response, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }

    /**
     * Adds the type as a query parameter only when it is non-empty. Example: ("avatar",
     * "/image/token") returns "/image/token?type=avatar", while ("", "/image/token") returns
     * "/image/token".
     */
    public static String buildTypeUrl(String type, String pathLoger) {
        if (!TextUtils.isEmpty(type)) {
            return pathLoger + "?type=" + type;
        } else {
            return pathLoger;
        }
    }

    /**
     * Puts "room/" in front of the id inside the type query. Example: ("123", "/image/token")
     * returns "/image/token?type=room/123"; an empty or null id returns the path unchanged.
     */
    public static String buildRoomUrl(String roomId, String pathLogger) {
        if (!TextUtils.isEmpty(roomId)) {
            return pathLogger + "?type=" + "room/" + roomId;
        } else {
            return pathLogger;
        }
    }

    /**
     * 加好友
     *
     * @param friendId
     */
    public static void addFriend(String friendId, Callback2<String> success, Callback2<String> failed, Callback2<String> error) {
        // Entry point that always asks for the friend-added notification; use addFriendAndNotify
        // with false to skip posting the NameHolder event.
        addFriendAndNotify(friendId, success, failed, error, true);

    }

    public static void addFriendAndNotify(String friendId, Callback2<String> success, Callback2<String> failed, Callback2<String> error, boolean notify) {
        // Three local checks run in order before any request: the signed-in user is a tourist, the
        // target id is a tourist id, or the target is in the local block store. Each one shows its
        // own toast and returns without calling any of the three callbacks.
        if (GlobalUserState.getGlobalState().isTourist()) {
            UiThreadExecutor.postSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.tourist_friend)));
            return;
        }
        if (Utils.checkUserIdIsTourist(friendId)) {
            UiThreadExecutor.postSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.str_login_add_friend_2)));
            return;
        }
        if (AppLifecycleDataStore.INSTANCE.getBlockStore().isBlocked(friendId)) {
            // The blocked case uses the long toast variant, unlike the two tourist checks above.
            UiThreadExecutor.postSafely(RunnableFactory.createMsgToastLongRunnable(MessageUtils.getString(R.string.action_add_friend_in_blacklist)));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/friend/add")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // With notify set, the same friend id is first registered through
                        // RxToolKit and then posted on the EventCenter bus, each time as a new
                        // NameHolder instance.
                        if (notify) {
                            RxToolKit.register(new RequestEvents.NameHolder(friendId));
                            EventCenter.getDefault().post(new RequestEvents.NameHolder(friendId));
                        }
                        UiThreadExecutor.postSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.add_success)));
                        // The chat service is looked up on the UI thread at the time the runnable
                        // runs. If no service exists yet, the friend-added notice is skipped
                        // rather than queued.
                        UiThreadExecutor.postSafely(() -> {
                            ChatService chatService = ChatManager.INSTANCE.getService();
                            if (chatService != null) {
                                chatService.onFriendAdded(friendId);
                            }
                        });
                        if (success != null) {
                            success.func(response);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The server's message is shown as a toast before the failed callback
                        // receives the same message.
                        UiThreadExecutor.postSafely(RunnableFactory.createMsgToastRunnable(msg));
                        if (failed != null) {
                            failed.func(msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A generic network-error toast is shown; the error callback receives only
                        // the exception's message, which may be null.
                        UiThreadExecutor.postSafely(RunnableFactory.createNetworkErrorRunnable());
                        if (error != null) {
                            error.func(e.getMessage());
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 删除好友
     */
    public static void deleteFriend(String friendId, ResultCallback<String> callback) {
        // putOpt skips the entry when the value is null, so a null friendId sends a body without
        // friend_id instead of failing locally.
        JSONObject params = new JSONObject();
        try {
            params.putOpt("friend_id", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses RequestTask.create with false and a JSON body, in contrast to the friend request
        // handlers below, which pass true, a query string and no body. Server failures keep only
        // the message.
        RequestTask.create(false, "/friend/delete", GlobalUserState.getGlobalState().getToken(), params, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onResult(response, null);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(msg));
                }
            }

            @Override
            public void onError(Exception error) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    /**
     * 拒绝好友请求
     *
     * @param friendId
     */
    public static void acceptFriendRequest(String friendId, ResultCallback<String> callback) {
        // Sends the id to the "/friend/reject" path, and on success records "拒绝" with
        // AnalyticsTracker before returning the localized refusal text. The callback is called
        // without a null check. On failure the message is passed both as the value and inside the
        // Exception.
        final String path = "/friend/reject?friend_id=" + friendId;
        RequestTask.create(true, path, GlobalUserState.getGlobalState().getToken(), null, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                AnalyticsTracker.INSTANCE.trackFriendRequestDealWith(friendId, "拒绝");
                callback.onResult(MessageUtils.getString(R.string.refuse_friend_success), null);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onResult(msg, new Exception(msg));
            }

            @Override
            public void onError(Exception error) {
                // On transport errors the value is a localized network-unavailable string, and the
                // error wraps the original exception.
                callback.onResult(MessageUtils.getString(R.string.network_is_unavailable), new NetWorkException(error));
            }
        }).execute();
    }

    /**
     * 接受好友请求
     *
     * @param friendId
     */
    public static void acceptFriendRequest2(String friendId, ResultCallback<String> callback) {
        // Sends the id to "/friend/accept". Here the caller's callback runs before the "接受"
        // analytics record, which is the reverse of the order in acceptFriendRequest. The callback
        // must be non-null.
        final String path = "/friend/accept?friend_id=" + friendId;

        RequestTask.create(true, path, GlobalUserState.getGlobalState().getToken(), null, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onResult(MessageUtils.getString(R.string.add_friend_success), null);
                AnalyticsTracker.INSTANCE.trackFriendRequestDealWith(friendId, "接受");
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onResult(msg, new Exception(msg));
            }

            @Override
            public void onError(Exception error) {
                callback.onResult(MessageUtils.getString(R.string.network_is_unavailable), new NetWorkException(error));
            }
        }).execute();
    }

    /**
     * 返回上一个房间
     *
     * @param roomId
     * @param callback
     */
    public static void revertRoomTransfer(String roomId, ResultCallback<String> callback) {
        // putOpt leaves room_id out when roomId is null. The value is "" in every branch, so only
        // the error tells the outcome.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/room/revertTransfer")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.error(TAG, "revertTransfer: " + response);
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.error(TAG, "code = " + code + ", failed = " + msg);
                        if (callback != null) {
                            callback.onResult("", new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * 设置隐私模式
     *
     * @param index
     * @param callback
     */
    public static void setPrivacy(int index, ResultCallback<String> callback) {
        // The state is sent in a JSON body here, whereas setPrivacyState sends the same endpoint
        // its state in the query string. The value is "" in all branches, so callers must check
        // the error argument.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("state", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/user/updatePrivacy")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(jsonObject)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.error(TAG, "updatePrivacy: " + response);
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.error(TAG, "code = " + code + ", failed = " + msg);
                        if (callback != null) {
                            callback.onResult("", new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }
                }).build().execute();
    }

    /**
     * 举报帐号
     *
     * @param userId
     * @param type
     * @param message
     * @param callback
     */
    public static void reportAccount(String userId, String type, String message, ResultCallback<String> callback) {
        // room_id is added only while RoomState reports the user inside a room, and it is taken
        // from GlobalUserState rather than from a parameter. A report made outside a room
        // therefore carries no room id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("type", type);
            jsonObject.put("message", message);
            if (RoomState.INSTANCE.isInRoom()) {
                jsonObject.put("room_id", GlobalUserState.getGlobalState().getCurRoomId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false, "/account/report", GlobalUserState.getGlobalState().getToken(), jsonObject, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onResult("", null);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(msg));
                }
            }

            @Override
            public void onError(Exception error) {
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    /**
     * 房间内关闭好友申请
     */
    public static void disableFriendRequireAtRoom() {

        // No body and no callback parameter. Only success has a visible effect, a toast; failures
        // and errors are silent.
        RequestTask.builder()
                .setCancelled(false)
                .url("/friend/disable_require_at_room")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UiThreadExecutor.postSafely(RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.str_voice_close_friend_request_success)));
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(Exception error) {

                    }
                })
                .build().execute();
    }

    /**
     * The state travels in the query string under the "url_parent" url type. The Integer result is
     * 1000 on success and -1 on failure, with the raw exception passed through on transport
     * errors.
     */
    public static void setPrivacyState(int index, ResultCallback<Integer> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/user/updatePrivacy?state=" + index)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(1000, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(-1, new ApiFailedException(code, msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(-1, error);
                        }
                    }
                })
                .build().execute();
    }


    /**
     * 获取房间活跃信息
     *
     * @param roomId
     * @param callback
     */
    public static void fetchRoomActiveInfo(String roomId, ResultCallback<RoomDeedControl> callback) {
        // The room id is appended to the query without encoding.
        String url = "/room/activeInfo?&room_id=" + roomId;
        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response ends the call without notifying the callback, so
                        // callers relying on the callback can wait indefinitely on an empty reply.
                        if (!TextUtils.isEmpty(response)) {
                            if (callback != null) {
                                RoomDeedControl data = JsonHelper.fromJson(response, RoomDeedControl.class);
                                callback.onResult(data, null);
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
     * The token parameter is sent in the body as the box's own token; it is separate from the
     * session token placed in the auth header. The success branch calls the callback without a
     * null check and logs data.toString(), so a null parse throws there.
     */
    public static void grabTreasureBox(String token, String box_type, String roomId, ResultCallback<ServerActionTreasureBox.GrabBox> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("box_type", box_type);
            params.put("token", token);
            params.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/treasurebox/grab")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ServerActionTreasureBox.GrabBox data = JsonHelper.fromJson(response, ServerActionTreasureBox.GrabBox.class);
                        Logger2.d(TAG, ", RequestTask receive Response:" + data.toString());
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

    /**
     * 宝箱信息
     *
     * @param roomId
     * @param callback
     */
    public static void fetchTreasureBoxInfo(String roomId, ResultCallback<ServerActionTreasureBox.BoxBean> callback) {
        // room_id is sent twice, once in the query string and once in the body, so the server can
        // read it from either place.
        String url = "/treasurebox/info?room_id=" + roomId;
        JSONObject params = new JSONObject();
        try {
            params.put("room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.builder()
                .setCancelled(true)
                .url(url)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ServerActionTreasureBox.BoxBean data = JsonHelper.fromJson(response, ServerActionTreasureBox.BoxBean.class);
                        Logger2.d(TAG, ", RequestTask receive Response:" + data.toString());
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

    /**
     * 获取房间用户列表
     */
    public static void fetchRoomUserList(List<EnterRoomResult.EnterRoomUserItem> users, String queryToken, ResultCallback<ServerActionRoomUserList> callback) {
        // users must be non-null: iterating a null list throws a NullPointerException, which the
        // JSONException catch does not handle, before any request is built. An empty list sends
        // "uid_list":[] together with the query token.
        JSONObject params = new JSONObject();
        try {
            JSONArray uidList = new JSONArray();
            for (EnterRoomResult.EnterRoomUserItem item : users) {
                uidList.put(item.uid);
            }
            params.put("uid_list", uidList);
            params.put("query_token", queryToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/room/room_user_list")
                .param(params)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ServerActionRoomUserList data = JsonHelper.fromJson(response, ServerActionRoomUserList.class);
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


    /**
     * Manifest fetcher pattern shared by the decor methods below: a GET-style query with the
     * revision number, the "url_parent" url type and no auth token. Parsing happens inside the
     * try, so malformed JSON reaches the callback as an exception. A null response would throw at
     * response.length() and take the same path.
     */
    public static void fetchHeadDecorManifest(int rev, ResultCallback<HeadDecorManiFest> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/avatar_box/android?rev=" + rev)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "HeadDecor onSuccess: json->length[" + response.length() + "]");
                            HeadDecorManiFest manifest = JsonHelper.fromJson(response, HeadDecorManiFest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }


    /**
     * Same pattern as fetchHeadDecorManifest, for the message-box manifest at
     * "/message_box/android".
     */
    public static void fetchMsgDecorManifest(int rev, ResultCallback<MsgDecorManiFest> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/message_box/android?rev=" + rev)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "MsgDecor onSuccess: json->length[" + response.length() + "]");
                            MsgDecorManiFest manifest = JsonHelper.fromJson(response, MsgDecorManiFest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }


    /**
     * Same pattern, but the revision goes under the query key "version" instead of "rev". For
     * example, rev 7 gives "/role/list?version=7".
     */
    public static void fetchWereWolfManifest(int rev, ResultCallback<WereWolfManifest> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/role/list?version=" + rev)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "WereWolfManifest onSuccess: json->length[" + response.length() + "]");
                            WereWolfManifest manifest = JsonHelper.fromJson(response, WereWolfManifest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }


    /**
     * Same manifest pattern for the room-owner effect list. It reuses the "HeadDecor" text in its
     * log line, so the logs cannot tell it apart from fetchHeadDecorManifest.
     */
    public static void fetchRoomHeadDecorManifest(int rev, ResultCallback<RoomHeadDecorManiFest> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/owner_effect/android?rev=" + rev)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "HeadDecor onSuccess: json->length[" + response.length() + "]");
                            RoomHeadDecorManiFest manifest = JsonHelper.fromJson(response, RoomHeadDecorManiFest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }

    /**
     * Same manifest pattern for card effects, requested with the rev query key.
     */
    public static void fetchCardDecorManifest(int rev, ResultCallback<CardDecorManifest> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/card_effect/android?rev=" + rev)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "CardDecor onSuccess: json->length[" + response.length() + "]");
                            CardDecorManifest manifest = JsonHelper.fromJson(response, CardDecorManifest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }

    /**
     * Same manifest pattern for microphone effects, requested with the rev query key.
     */
    public static void fetchMicDecorManifest(int rev, ResultCallback<MicDecorManifest> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/mic_effect/android?rev=" + rev)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "MicDecor onSuccess: json->length[" + response.length() + "]");
                            MicDecorManifest manifest = JsonHelper.fromJson(response, MicDecorManifest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }

    public static void fetchWereWolfBackgroundManifest(int rev, String room_id, String level, ResultCallback<WereWolfBackGroundManifest> callback) {
        // Parameters go through a query map instead of string concatenation; the revision is
        // converted with Integer.toString, so rev 5 is sent as "5". Unlike the other manifest
        // fetchers there is no "url_parent" url type, and parsing is not wrapped in a try.
        Map<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        map.put("level", level);
        map.put("pt", "android");
        map.put("version", Integer.toString(rev));
        RequestTask.builder()
                .setCancelled(true)
                .url("/wolf/background")
                .queryParams(map)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        WereWolfBackGroundManifest manifest = JsonHelper.fromJson(response, WereWolfBackGroundManifest.class);
                        if (callback != null) {
                            // The size log runs only when a callback is present; a call without a
                            // callback still parses the response but logs nothing.
                            Log.i(TAG, "background request success size =" + response.length());
                            callback.onResult(manifest, null);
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
                })
                .build()
                .execute();
    }

    /**
     * Same manifest pattern, with the revision under the query key "version", as in
     * fetchWereWolfManifest.
     */
    public static void fetchEmotionManifest(int rev, ResultCallback<EmotionManiFest> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .urlType("url_parent")
                .url("/config/audio_emoticon_V2?version=" + rev)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.i("Api", "Emotion onSuccess: json->length[" + response.length() + "]");
                            EmotionManiFest manifest = JsonHelper.fromJson(response, EmotionManiFest.class);
                            if (callback != null) {
                                callback.onResult(manifest, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, e);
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
                }).build().execute();
    }

    /**
     * The room id travels in a query map. The callback is called without a null check in every
     * branch. A failure passes the server message as the value as well as inside the Exception,
     * and a transport error passes "" with the cause wrapped in NetWorkException.
     */
    public static void fetchLotteryConfig(String room_id, ResultCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        RequestTask.builder()
                .setCancelled(true)
                .url("/config/lottery")
                .queryParams(map)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(response, null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callback.onResult(msg, new Exception(msg));
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onResult("", new NetWorkException(error));
                    }
                }).build().execute();
    }

    /**
     * 更新FM房间装扮
     */
    public static void updateFmDecoration(String roomId, String type, int setType, ResultCallback<String> callback) {
        // type is included only when non-empty, and setType is always sent as a string. Example:
        // setType 2 with an empty type sends room_id and setType "2" only. Failures pass the
        // message as the value alongside the Exception.
        Map<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        map.put("setType", "" + setType);
        RequestTask.builder()
                .setCancelled(true)
                .url("/room/fm/update/decoration")
                .queryParams(map)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(msg, new Exception(msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, error);
                        }
                    }
                }).build().execute();
    }


    /**
     * No auth token is attached, so the request goes out without the session token.
     */
    public static void fetchAnonymousList(ResultCallback<AnonymousListResult> callback) {
        RequestTask.builder()
                .setCancelled(true)
                .url("/anonymous/list")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AnonymousListResult manifest = JsonHelper.fromJson(response, AnonymousListResult.class);
                        if (callback != null) {
                            callback.onResult(manifest, null);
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
                })
                .build()
                .execute();
    }

    /**
     * 获取上麦申请用户信息
     *
     * @param room_id
     * @param user_id
     * @param password
     * @param callback
     */
    public static void fetchApplySeat(String room_id, String user_id, String password, ResultCallback<SeatApplyUserInfo> callback) {
        // Room id, user id and password all go into the query map, and no auth token is attached.
        // The success branch calls the callback without a null check.
        Map<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        map.put("user_id", user_id);
        map.put("password", password);
        RequestTask.builder()
                .setCancelled(true)
                .url("/room/getApplySeat")
                .queryParams(map)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        SeatApplyUserInfo manifest = JsonHelper.fromJson(response, SeatApplyUserInfo.class);
                        callback.onResult(manifest, null);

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
     * 获取 LeanCloud 配置
     */
    public static void fetchLeanCloudConfig(ResultCallback<LeanCloudConfig> callback) {
        // Passes an empty auth token and an empty JSON body, so the config request does not depend
        // on a signed-in session. Server failures keep only the message.
        RequestTask.create(false, "/lean/config",
                "", new JSONObject(), new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            LeanCloudConfig serverConfig = JsonUtils.getGson().fromJson(response, LeanCloudConfig.class);
                            callback.onResult(serverConfig, null);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(msg));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).execute();
    }

    /**
     * 获取黑名单用户列表
     *
     * @param callback
     */
    public static void fetchBlockList(ResultCallback<BlockListResult> callback) {
        // Uses the shared Gson instance for parsing; a null parse reaches the callback as a null
        // value with no error.
        RequestTask.builder()
                .setCancelled(true)
                .url("/block/list/all")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        BlockListResult manifest = JsonUtils.getGson().fromJson(response, BlockListResult.class);
                        if (callback != null) {
                            callback.onResult(manifest, null);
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
                })
                .build()
                .execute();
    }

    /**
     * The user id is placed in the path itself, so "42" yields "/vip/werewolf/vip_info/42" as a
     * GET under the "url_parent" url type. Parse failures are reported as NetWorkException, the
     * same type as transport errors.
     */
    public static void fetchWereWolfVipInfo(String userId, ResultCallback<ApiUserVipInfo> callback) {
        RequestTask.builder()
                .method("get")
                .urlType("url_parent")
                .url("/vip/werewolf/vip_info/" + userId)
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiUserVipInfo vipInfo = JsonHelper.fromJson(response, ApiUserVipInfo.class);
                            if (callback != null) {
                                callback.onResult(vipInfo, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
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
                })
                .build()
                .execute();
    }


    /**
     * 获取个人红包类型
     *
     * @param token
     * @param callback
     */
    public static void fetchPersonalRedPacketType(String token, ResultCallback<PersonalRedPacketTypeBean> callback) {
        // Uses the token passed in as the auth token instead of the global one. As in
        // fetchWereWolfVipInfo, parse failures surface as NetWorkException.
        RequestTask.builder()
                .setCancelled(true)
                .authToken(token)
                .url("/packet/get_special")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            PersonalRedPacketTypeBean data = JsonUtils.getGson().fromJson(response, PersonalRedPacketTypeBean.class);
                            if (callback != null) {
                                callback.onResult(data, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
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

    public static void showBlacklistConfirmDialog(Context context, String targetId, ResultCallback<String> callback) {
        // Builds the confirmation dialog from a layout and makes it cancelable, so back or an
        // outside tap also closes it without sending a request.
        Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog);
        View v = View.inflate(context, R.layout.dialog_user_black_confirm, null);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        ((Button) v.findViewById(R.id.btn_sure)).setOnClickListener(v1 -> {
            // The confirm button starts the block request, and addToBlacklist dismisses this
            // dialog right after starting it.
            addToBlacklist(targetId, callback, dialog, v1);
        });
        ((Button) v.findViewById(R.id.btn_cancel)).setOnClickListener(v1 -> {
            // The cancel button only closes the dialog; no callback is invoked, so the caller gets
            // no result when the user cancels.
            dismissDialog(dialog, v1);
        });
        dialog.show();
    }

    /**
     * Closes the given dialog; the view argument plays no part.
     */
    public static void dismissDialog(Dialog dialog, View v1) {
        dialog.dismiss();
    }

    /**
     * Shared worker for the task-report chain. type, count, share_type and code go in the body,
     * and org.json's put drops any key whose value is null. On success the callback, if present,
     * receives "". When showedShare is true, the mini-game share bridge event is then fired as
     * well.
     */
    public static void postTaskRequest(String type, String share_type, int count, ResultCallback<String> callback, boolean showedShare, String code) {
        JSONObject param = new JSONObject();
        try {
            param.put("type", type);
            param.put("count", count);
            param.put("share_type", share_type);
            param.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.create(false, "/task/do", GlobalUserState.getGlobalState().getToken(), param, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.info("DoShareApi", "onSuccess: " + response);
                if (callback != null) {
                    callback.onResult("", null);
                }
                // The bridge event fires after the callback and only on success. doShareTask
                // passes false, so this line runs only for callers that call postTaskRequest
                // directly with true.
                if (showedShare) {
                    RnBridgeEvents.shareMiniGameSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.info("DoShareApi", "onFailed: " + msg);
                if (callback != null) {
                    callback.onResult(null, new ApiFailedException(msg));
                }
            }

            @Override
            public void onError(Exception error) {
                LogUtils.errorWithThrowable(TAG, "onError: ", error);
                if (callback != null) {
                    callback.onResult(null, new NetWorkException());
                }
            }
        }).execute();
    }

    /*
    上报审核结果
     */
    public static void reportReviewResult(int review) {
        // Sends the review result as an int under "result". All three handlers are empty, so the
        // report is fire-and-forget.
        JSONObject param = new JSONObject();
        try {
            param.put("result", review);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/pro_evt_common/review_result")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(param)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(Exception error) {

                    }
                })
                .build().execute();
    }


    /**
     * with_feed is sent as the given int. The callback is called without a null check. A failure
     * passes the server message as the value as well as inside the Exception, and a transport
     * error passes "" with the cause wrapped.
     */
    public static void broadcastGroupMessage(String message, int withFeed, ResultCallback<String> callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("text", message);
            param.put("with_feed", withFeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .url("/group/broadcast/add")
                .authToken(GlobalUserState.getGlobalState().getToken())
                .param(param)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(response, null);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callback.onResult(msg, new Exception(msg));
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onResult("", new NetWorkException(error));
                    }
                }).build().execute();
    }

    /**
     * 上报离开应用
     */
    public static void reportLeaveApp() {
        // Passes a null body and a null callback, so the status report is fire-and-forget with no
        // response handling.
        RequestTask.create(true, "/user/status/leaveApp", GlobalUserState.getGlobalState().getToken(), null, null).execute();
    }

    /**
     * 上报回到应用
     */
    public static void reportResumeApp() {
        // Counterpart of reportLeaveApp for the resume path, with the same null body and null
        // callback.
        RequestTask.create(true, "/user/status/resumeApp", GlobalUserState.getGlobalState().getToken(), null, null).execute();
    }

    /**
     * The path comes from UrlBuilder.getDisconnectInfoPath(). Only a successful parse reaches the
     * success callback; parse exceptions are printed, and server failures and transport errors are
     * ignored, so the caller hears nothing in those cases.
     */
    public static void fetchDisconnectInfo(Callback2<DisConnectInfoResult> success) {
        RequestTask.builder()
                .setCancelled(false)
                .url(UrlBuilder.getDisconnectInfoPath())
                .authToken(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            DisConnectInfoResult result = JsonUtils.getGson().fromJson(response, DisConnectInfoResult.class);
                            if (success != null) {
                                success.func(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(Exception error) {

                    }
                }).build().execute();
    }
}
