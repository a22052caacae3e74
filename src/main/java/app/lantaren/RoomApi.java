/*
 * Wraps the room endpoints as static calls. Each call builds a RequestTask, sends it, and turns
 * its three outcomes into one ResultCallback.onResult call. onSuccess passes a parsed bean or the
 * raw body with a null error, onError reports a NetWorkException, and onFailed reports the server
 * message, most often as an ApiFailedException. GET calls put their values straight into the URL,
 * while POST calls send a JSONObject body. All calls except the popularity and fans rank reads
 * attach the token from GlobalUserState. Nothing is returned; results arrive only through the
 * callback.
 */
package app.lantaren;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.voice.model.RoomBlackListResult;
import com.cybemex.lib_common.old.model.voice.model.RoomDataBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceAdminListMode;
import cybemex.project.voice.model.LantaRenBackGroundApiResult;
import com.cybemex.lib_common.old.model.voice.model.LantaRenConfigAPI;
import com.cybemex.lib_common.old.model.voice.model.LantaRenFansRankBean;
import com.cybemex.lib_common.old.model.voice.model.LantaRenPopularityBean;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback2.ResultCallback;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.toolkit.LogUtils;
import app.util4.JsonUtils;
import json.JsonHelper;

import cybemex.project.common.exception.ApiFailedException;
import com.cybemex.lib_common.old.common.exception.NetWorkException;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomApi {

    /**
     * 拉取房间信息
     */

    public static void getRoomData(String room_id, ResultCallback<RoomDataBean> callback) {
        // room_id is appended as given, so "42" gives /room/data?room_id=42.
        String path = "/room/data?room_id=" + room_id;
        // The builder chain sets the method, path, token and callback, then
        // enqueueLast().execute() sends the request. Results come back later through the
        // RequestCallback below.
        RequestTask.builder()
                .useGet(true)
                .url(path)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Whatever parseJson returns is passed on unchecked, so callers should
                        // check the bean as well as the error.
                        RoomDataBean info = JsonUtils.parseJson(response, RoomDataBean.class);
                        // callback may be null in this method; each of its three handlers checks
                        // it before calling.
                        if (callback != null) {
                            callback.onResult(info, null);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            // The exception received here is not attached, so callers see only a
                            // fresh NetWorkException.
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // Keeps the server's code and message for the caller.
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 拉取房间人气信息
     */

    public static void getRoomPopularity(String room_id, int num, int skip, ResultCallback<LantaRenPopularityBean> callback) {
        // With room_id "42", num 20 and skip 40, the path is
        // /room/sender_pop_rank/a/42?limit=20&skip=40. This method always uses PATH_POP_RANK_ALL;
        // the day, week and month paths are not read here.
        String path = ApiConfig.PATH_POP_RANK_ALL + room_id + "?limit=" + num + "&skip=" + skip;
        // No token is attached, and none of these handlers checks callback for null, so callers
        // must pass one.
        RequestTask.builder()
                .useGet(true)
                .url(path)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body or a null parse result is reported to the callback as a
                        // NetWorkException.
                        if (!TextUtils.isEmpty(response)) {
                            LantaRenPopularityBean o = JsonUtils.parseJson(response, LantaRenPopularityBean.class);
                            if (o != null) {
                                callback.onResult(o, null);
                                return;
                            }
                        }
                        callback.onResult(null, new NetWorkException());

                    }

                    @Override
                    public void onError(Exception ex) {
                        callback.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onResult(null, new ApiFailedException(code, message));
                    }

                })
                .enqueueLast()
                .execute();

    }

    /**
     * 拉取房间的人气排行，每次 20 条
     */
    public static void getRoomPopularityTop(String room_id, int skip, ResultCallback<LantaRenPopularityBean> callback) {
        // Fixes the page size at 20 and forwards skip unchanged, so skip 40 requests
        // limit=20&skip=40.
        getRoomPopularity(room_id, 20, skip, callback);
    }

    /**
     * 拉取房间魅力值信息
     */

    public static void getRoomFansRank(String room_id, int num, int skip, ResultCallback<LantaRenFansRankBean> callback) {

        // PATH_FANS_RANK already ends in "?room_id=", so the limit and skip pairs are joined with
        // "&". For example, room "42", num 20 and skip 0 give
        // /room/fans_rank_v2?room_id=42&limit=20&skip=0.
        String uri = ApiConfig.PATH_FANS_RANK + room_id + "&limit=" + num + "&skip=" + skip;

        RequestTask.builder()
                .useGet(true)
                .url(uri)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw body is logged through LogUtils.error on every success, before
                        // any parsing.
                        LogUtils.error("getRoomFansRankList", "onSuccess = " + response);
                        // As in getRoomPopularity, an empty or unparsable body is reported as a
                        // NetWorkException, and the null result is still logged.
                        if (!TextUtils.isEmpty(response)) {
                            LantaRenFansRankBean o = JsonUtils.parseJson(response, LantaRenFansRankBean.class);
                            if (o != null) {
                                callback.onResult(o, null);
                            } else {
                                callback.onResult(null, new NetWorkException());
                            }
                            LogUtils.error("getRoomFansRankList", "Rank = " + o);
                        } else {
                            callback.onResult(null, new NetWorkException());
                        }

                    }

                    @Override
                    public void onError(Exception ex) {
                        callback.onResult(null, new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callback.onResult(null, new ApiFailedException(code, message));
                    }

                })
                .enqueueLast()
                .execute();

    }

    /**
     * 拉取房间的魅力值排行，每次 20 条
     */
    public static void getRoomFansRankTop(String room_id, int skip, ResultCallback<LantaRenFansRankBean> callback) {
        // The same 20-entry page wrapper as getRoomPopularityTop, applied to the fans rank.
        getRoomFansRank(room_id, 20, skip, callback);
    }

    /**
     * audio 房间的配置
     */
    public static void getAudioConfig(String roomId, ResultCallback<String> callback) {

        // The body is {"room_id": roomId}. A put failure is only printed, and the POST is still
        // sent.
        JSONObject postData = new JSONObject();
        try {
            postData.put("room_id", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestTask.builder()
                .useGet(false)
                .url("/config/audio")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(postData)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Returns the raw body, so parsing is left to the caller; this handler and
                        // the two below call callback without a null check.
                        callback.onResult(response, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On error the result is an empty string rather than null, and the cause
                        // is wrapped inside the NetWorkException.
                        callback.onResult("", new NetWorkException(e));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure the server message is both the result and the message of a
                        // plain Exception, and the code is dropped.
                        callback.onResult(message, new Exception(message));
                    }
                }).enqueueLast().execute();
    }

    public static void getRoomNotice(String roomId, ResultCallback<String> callback) {
        // PATH_GET_NOTICE ends in "room_id=", so roomId "42" gives /room/getNotice?room_id=42.
        String path = ApiConfig.PATH_GET_NOTICE + roomId;
        RequestTask.builder()
                .useGet(true)
                .url(path)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw body is passed on; none of the three handlers checks callback,
                        // so it must be non-null.
                        callback.onResult(response, null);
                    }

                    @Override
                    public void onError(Exception ex) {
                        LogUtils.error("getRoomNotice", "onError = " + ex.getMessage());
                        // The error is logged first, and the result is "" rather than null.
                        callback.onResult("", new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        LogUtils.error("getRoomNotice", "onFailed = " + message);
                        // The failure message is passed as the result and also inside the
                        // ApiFailedException, along with the code.
                        callback.onResult(message, new ApiFailedException(code, message));
                    }
                })
                .enqueueLast()
                .execute();

    }

    /**
     * 设置房间的公告
     */
    public static void setRoomNotice(String roomId, String notice, ResultCallback<String> callback) {
        // The body is {"room_id": roomId, "text": notice}, posted to PATH_SET_NOTICE. A JSON
        // failure is only printed, and the request is still sent.
        JSONObject postData = new JSONObject();
        try {
            postData.put("room_id", roomId);
            postData.put("text", notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(postData)
                .url(ApiConfig.PATH_SET_NOTICE)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.error("setRoomNotice", "onSuccess = " + response);
                        // Only onSuccess checks callback for null; onError and onFailed below call
                        // it directly, so callers need to pass one.
                        if (callback != null) {
                            callback.onResult(response, null);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        LogUtils.error("setRoomNotice", "onError = " + ex.getMessage());
                        callback.onResult("", new NetWorkException());
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        LogUtils.error("setRoomNotice", "onFailed = " + message);
                        callback.onResult(message, new ApiFailedException(code, message));
                    }
                })
                .enqueueLast()
                .execute();
    }

    public static void getRoomConfig(String room_id, String type, ResultCallback<LantaRenConfigAPI> callback) {
        // An empty room_id or type makes the method return at once: no request is sent and the
        // callback is never invoked.
        if (TextUtils.isEmpty(room_id)) return;
        if (TextUtils.isEmpty(type)) return;
        JSONObject postData = new JSONObject();
        try {
            postData.put("room_id", room_id);
            postData.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .token(GlobalUserState.getGlobalState().getToken())
                .body(postData)
                .url("/config/room")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // Gson parse errors are caught and reported as NetWorkException, so the
                        // caller sees a malformed body the same way as a network error.
                        try {
                            LantaRenConfigAPI info = JsonUtils.getGson().fromJson(response, LantaRenConfigAPI.class);
                            if (callback != null) {
                                callback.onResult(info, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }

                    }
                })
                .enqueueLast()
                .execute();

    }

    /**
     * 激活配置列表
     */
    public static void getActiveConfigList(ResultCallback<String> callback) {
        // A GET with the token and no parameters; it returns the raw body.
        RequestTask.builder()
                .useGet(true)
                .url("/config/active/list")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(response, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Same mapping as getAudioConfig: "" with the wrapped cause on error.
                        callback.onResult("", new NetWorkException(e));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure the message is both the result and a plain Exception, and the
                        // code is dropped.
                        callback.onResult(message, new Exception(message));
                    }
                }).enqueueLast().execute();
    }

    public static void deleteRoomImage(String roomId, String imageId, String url, ResultCallback<String> callback) {
        // Posts room_id, image_id and url to /room/deleteImage, sending the request even if a put
        // fails.
        JSONObject postData = new JSONObject();
        try {
            postData.put("room_id", roomId);
            postData.put("image_id", imageId);
            postData.put("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/room/deleteImage")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(postData)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            // The response body is discarded; success is signalled only by an
                            // empty result with a null error.
                            callback.onResult("", null);
                        }

                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // ApiFailedException is built from the message alone here, so the code
                            // is not passed on, unlike in addRoomImage and replaceRoomImage.
                            callback.onResult("", new ApiFailedException(message));
                        }

                    }
                })
                .enqueueLast()
                .execute();
    }

    public static void addRoomImage(String roomId, String imageId, String url, ResultCallback<String> callback) {
        // Same body fields and result mapping as deleteRoomImage, sent to /room/addImage, except
        // that onFailed keeps the code.
        JSONObject postData = new JSONObject();
        try {
            postData.put("room_id", roomId);
            postData.put("image_id", imageId);
            postData.put("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/room/addImage")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(postData)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult("", new ApiFailedException(code, message));
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    public static void replaceRoomImage(String roomId, String pre_image_id, String url, String image_id, ResultCallback<String> callback) {
        // Sends pre_image_id together with url and image_id to /room/replaceImage. Results map to
        // "" as in addRoomImage, and the code is kept on failure.
        JSONObject postData = new JSONObject();
        try {
            postData.put("room_id", roomId);
            postData.put("pre_image_id", pre_image_id);
            postData.put("url", url);
            postData.put("image_id", image_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/room/replaceImage")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(postData)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback != null) {
                            callback.onResult("", null);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult("", new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            callback.onResult("", new ApiFailedException(code, message));
                        }

                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取房间背景
     */
    public static void getRoomBackground(String roomId, ResultCallback<LantaRenBackGroundApiResult> callback) {
        // Posts {"room_id": roomId} to /room/background with the token.
        JSONObject postData = new JSONObject();
        try {
            postData.put("room_id", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .useGet(false)
                .url("/room/background")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(postData)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The result of the shared Gson's fromJson goes to the callback as is.
                        LantaRenBackGroundApiResult result = JsonUtils.getGson()
                                .fromJson(response, LantaRenBackGroundApiResult.class);
                        if (callback != null) {
                            callback.onResult(result, null);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // As in deleteRoomImage, only the message reaches the
                            // ApiFailedException.
                            callback.onResult(null, new ApiFailedException(message));
                        }

                    }
                })
                .enqueueLast()
                .execute();
    }

    public static void getRoomBlackList(String roomId, int page, int pageSize, ResultCallback<RoomBlackListResult> callback) {
        // page and pageSize go into the query; for example, room "42", page 1 and pageSize 20 give
        // /room/block/getblockinfo?room_id=42&page=1&page_size=20.
        RequestTask.builder()
                .useGet(true)
                .url("/room/block/getblockinfo?room_id=" + roomId + "&page=" + page + "&page_size=" + pageSize)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Parsed with JsonHelper rather than JsonUtils. A parse exception is
                            // caught and handed to the callback itself, not wrapped in a
                            // NetWorkException.
                            RoomBlackListResult result = JsonHelper.fromJson(response, RoomBlackListResult.class);
                            if (callback != null) {
                                callback.onResult(result, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onResult(null, e);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // Failures arrive as a plain Exception carrying the message, and the
                            // code is dropped.
                            callback.onResult(null, new Exception(message));
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取房间的角色信息
     */

    public static void getRoleInfo(String roomId, ResultCallback<VoiceAdminListMode> callback) {
        // Room "42" gives /room/roleInfo/42. The path is built before the check, but an empty
        // roomId returns without sending anything or calling back.
        String path = "/room/roleInfo/" + roomId;
        if (TextUtils.isEmpty(roomId)) return;
        RequestTask.builder()
                .useGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .url(path)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Gson errors become NetWorkException, as in getRoomConfig.
                            VoiceAdminListMode info = JsonUtils.getGson().fromJson(response, VoiceAdminListMode.class);
                            if (callback != null) {
                                callback.onResult(info, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(code, message));
                        }
                    }

                })
                .enqueueLast()
                .execute();
    }

}
