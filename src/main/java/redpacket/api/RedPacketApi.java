/*
 * Issues the red-packet HTTP requests and the room audio-config request as static, asynchronous
 * calls. Each method builds a RequestTask with the global user token, queues it via
 * enqueueLast().execute() and returns at once; the outcome arrives later through
 * ResultCallback.onResult(value, error). The packet calls parse the reply body with the shared
 * Gson into a bean. They report server failures as ApiFailedException with errno and message, and
 * report both parse failures and transport errors as NetWorkException. Methods that guard an id
 * return early on an empty one, without sending anything or calling back.
 */
package redpacket.api;

import android.text.TextUtils;

import com.cybemex.lib_datasource.GlobalUserState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.callback2.ResultCallback;

import app.game2.RequestCallback;
import app.game2.RequestTask;

import app.util4.JsonUtils;

import cybemex.project.common.exception.ApiFailedException;
import com.cybemex.lib_common.old.common.exception.NetWorkException;
import cybemex.redpacket.model.RedPacketCoverSetBean;
import cybemex.redpacket.model.RedPacketHttpGrabBean;
import cybemex.redpacket.model.RedPacketInfoBean;
import cybemex.redpacket.model.RedPacketListBean;
import cybemex.redpacket.model.RedPacketSpecialBean;
import cybemex.redpacket.model.RedPacketSpecialConfigBean;

import org.json.JSONObject;

/**
 * 红包相关Api
 */
public class RedPacketApi {

    /**
     * 获取特殊红包信息
     */
    public static void fetchSpecialPacket(ResultCallback<RedPacketSpecialBean> callback) {
        // The token is read from GlobalUserState while the request is built, so a token change
        // after this call does not affect the queued request.
        RequestTask.builder()
                .useGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/packet/get_special")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            // The try wraps both parsing and the callback. Malformed JSON, or an
                            // exception thrown inside callback.onResult, lands in the catch, so in
                            // the second case the callback is invoked again with a
                            // NetWorkException.
                            RedPacketSpecialBean bean = JsonUtils.getGson().fromJson(message, RedPacketSpecialBean.class);
                            // A null callback is allowed here; the request still runs and its
                            // result is simply dropped.
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            // The stack trace is only printed; callers learn of the failure solely
                            // through the NetWorkException below.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        if (callback != null) {
                            // errno and message from the server's failure reply are forwarded
                            // unchanged, so the code stays available to callers.
                            callback.onResult(null, new ApiFailedException(errno, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            // ex is not attached, so callers only see that a transport error
                            // happened, not its cause.
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 获取特殊红包配置
     */
    public static void fetchSpecialConfig(ResultCallback<RedPacketSpecialConfigBean> callback) {
        // Same flow as fetchSpecialPacket, including the token read and error mapping, but against
        // the config endpoint and parsed into RedPacketSpecialConfigBean.
        RequestTask.builder()
                .useGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .url("/packet/get_special_config")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            RedPacketSpecialConfigBean bean = JsonUtils.getGson().fromJson(message, RedPacketSpecialConfigBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(errno, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 获取房间的语音配置
     */
    public static void fetchAudioConfig(String roomId, final ResultCallback<String> callback) {
        // room_id travels in a JSON body here, whereas the other lookups send their ids as params
        // or in the URL.
        JSONObject extra = new JSONObject();
        try {
            // org.json removes a key when put receives a null value, so a null roomId sends an
            // empty payload rather than reaching the catch.
            extra.put("room_id", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A POST whose reply body is handed to the callback as a raw string, without Gson parsing.
        RequestTask.builder()
                .useGet(false)
                .url("/config/audio")
                .token(GlobalUserState.getGlobalState().getToken())
                .payload(extra)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        // callback is used without a null check throughout this method, so it must
                        // not be null.
                        callback.onResult(message, null);
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        // On a server failure both arguments are set: message as the value and
                        // again as the text of a plain Exception; errno is not passed on.
                        callback.onResult(message, new Exception(message));
                    }

                    @Override
                    public void onError(Exception ex) {
                        // A transport error yields an empty-string value with ex wrapped in the
                        // NetWorkException, unlike the packet calls, which drop ex.
                        callback.onResult("", new NetWorkException(ex));
                    }
                }).enqueueLast().execute();
    }


    /**
     * 获取房间的所有红包流水
     */
    public static void fetchPacketList(String roomId,
                                       long start,
                                       int page,
                                       int limit,
                                       ResultCallback<RedPacketListBean> callback) {
        // A null or empty roomId returns before any request is made, and the callback is never
        // invoked, so a caller waiting for a reply gets none.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Every value is sent as a string. For example, page 2, limit 20 and start 0 produce
        // room_id, page=2, limit=20 and start_time=0; start keeps its full long range via
        // Long.toString.
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("page", Integer.toString(page));
        params.put("limit", Integer.toString(limit));
        params.put("start_time", Long.toString(start));
        RequestTask.builder()
                .useGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .url("/packet/all")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            // Parsed into RedPacketListBean, with the same error mapping and
                            // null-callback handling as fetchSpecialPacket.
                            RedPacketListBean bean = JsonUtils.getGson().fromJson(message, RedPacketListBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(errno, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 根据红包id查看红包信息
     */
    public static void fetchPacketInfo(String packetId, ResultCallback<RedPacketInfoBean> callback) {
        // Only packetId is guarded; a null or empty id returns without a request or callback.
        if (TextUtils.isEmpty(packetId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The id is the sole query parameter sent with this GET.
        params.put("packet_id", packetId);
        RequestTask.builder()
                .useGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .url("/packet/info")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            // Parsed into RedPacketInfoBean; failures map to the same exceptions
                            // as the other packet lookups.
                            RedPacketInfoBean bean = JsonUtils.getGson().fromJson(message, RedPacketInfoBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(errno, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 抢红包
     */
    public static void grabPacket(String roomId,
                                  String packetId,
                                  ResultCallback<RedPacketHttpGrabBean> callback) {
        // Only roomId is guarded; packetId is appended unchecked, and a null one is written as the
        // text null by StringBuffer.append.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Both ids are placed in the query string of this POST without URL encoding, so they are
        // sent exactly as given; for example, room 12 and packet 7 give
        // /packet/grab?room_id=12&packet_id=7.
        StringBuffer url = new StringBuffer("/packet/grab?");
        url.append("room_id=").append(roomId);
        url.append("&").append("packet_id=").append(packetId);
        // No payload or params are set; everything the request carries is in the URL.
        RequestTask.builder()
                .useGet(false)
                .url(url.toString())
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            // Parsed into RedPacketHttpGrabBean, the same type grabPacketWithKey
                            // produces, so both grab calls can share a callback type.
                            RedPacketHttpGrabBean bean = JsonUtils.getGson().fromJson(message, RedPacketHttpGrabBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(errno, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 带msgkey抢红包
     */
    public static void grabPacketWithKey(String roomId,
                                         String packetId,
                                         String msgKey,
                                         ResultCallback<RedPacketHttpGrabBean> callback) {
        // Same roomId guard as grabPacket: an empty room id sends nothing and never calls back.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        String url;
        try {
            // Only msgKey is URL-encoded as UTF-8; for example, a space becomes + and & becomes
            // %26, while the ids are concatenated raw. msgKey must not be null, since
            // URLEncoder.encode would then throw an exception this catch does not handle.
            url = "/packet/grab?room_id=" + roomId + "&packet_id=" + packetId + "&msgkey=" + URLEncoder.encode(msgKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this unencoded fallback is not expected to run.
            url = "/packet/grab?room_id=" + roomId + "&packet_id=" + packetId + "&msgkey=" + msgKey;
        }
        RequestTask.builder()
                .useGet(false)
                .url(url)
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            RedPacketHttpGrabBean bean = JsonUtils.getGson().fromJson(message, RedPacketHttpGrabBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(errno, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).enqueueLast().execute();
    }

    /**
     * 设置默认的特殊红包
     */
    public static void setSpecialDefault(String type, ResultCallback<RedPacketCoverSetBean> callback) {
        // type is not checked, so a null or empty value goes into params as-is.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // A GET like the lookups, with the chosen type as its only parameter.
        RequestTask.builder()
                .useGet(true)
                .token(GlobalUserState.getGlobalState().getToken())
                .params(params)
                .url("/packet/set_special_default")
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            // Parsed into RedPacketCoverSetBean, with the same error mapping as
                            // the other packet calls.
                            RedPacketCoverSetBean bean = JsonUtils.getGson().fromJson(message, RedPacketCoverSetBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(null, new NetWorkException());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errno, String message) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(errno, message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (callback != null) {
                            callback.onResult(null, new NetWorkException());
                        }
                    }
                }).enqueueLast().execute();
    }
}
