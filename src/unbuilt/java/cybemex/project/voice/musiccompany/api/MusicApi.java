/*
 * Wraps music, FM, share, album and topic endpoints as static calls that each build one
 * RequestTask, attach the current user token from GlobalUserState, start it, and report back
 * through a ResultCallback taking a result and an exception. Methods that take parameters either
 * put them in a JSONObject body sent to an address from MusicApiConstants, or pass them to
 * MusicApiConstants to build the URL; the rest send a URL supplied by the caller. Responses are
 * either handed over as raw strings or parsed into beans with JsonHelper or JsonUtils.fromJson3.
 * The class keeps no state, and the token is read when each request is built, so a token change
 * only affects later calls. Failure reporting differs per method (exception, null error,
 * placeholder result), so each caller must follow its own method's contract.
 */
package cybemex.project.voice.musiccompany.api;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.music.model.MusicStockParseBean;
import com.cybemex.lib_common.old.model.music.model.MusicSubjectBean;
import com.cybemex.lib_common.old.model.music.model.MusicTopicBean;
import com.cybemex.lib_datasource.GlobalUserState;

import app.callback2.ResultCallback;

import app.toolkit.LogUtils;

import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.raltafen.model.FMSquareAudios;
import cybemex.project.raltafen.music.MusicListParseBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.game2.RequestCallback;
import app.game2.RequestTask;

import json.JsonHelper;

import app.util4.JsonUtils;

/**
 * 音乐相关接口
 */
public class MusicApi {

    /**
     * 获取歌词
     *
     * @param url      链接
     * @param callback 回调
     */
    public static RequestTask getLyric(String url, ResultCallback<String> callback) {
        // The caller's url is sent as given through setCustomUrl, with no token attached, unlike
        // every other method here. Every onResult call in this method passes a non-null string and
        // a null error: the lyric text, or "" on any failure. A caller therefore cannot tell a
        // failed fetch from an empty lyric. The callback is called without a null check, so it
        // must be non-null.
        try {
            // Only onError and onFailed are handled here, and both turn a failed request into an
            // empty-string result so that the caller still gets an answer.
            RequestTask.EmptyCallback requestCallback = new RequestTask.EmptyCallback() {
                @Override
                public void onError(Exception e) {
                    LogUtils.error("MusicManager", "getLyric: " + e);
                    callback.onResult("", null);
                }

                @Override
                public void onFailed(int rePlace, String msg) {
                    LogUtils.error("MusicManager", "getLyric: " + msg);
                    callback.onResult("", null);
                }
            };
            // The interceptor receives the response string and delivers it as the result; a null
            // string is turned into "", which keeps the result non-null on this path too.
            RequestTask.ResultInterceptor interceptor = (s, exception) -> {
                LogUtils.error("MusicManager", "getLyric: " + s);
                if (s != null) {
                    callback.onResult(s, null);
                } else {
                    callback.onResult("", null);
                }
                return true;
            };
            // The cache key is the same fixed string for every lyric URL, whatever url is passed.
            // Both the interceptor and the callback built above are attached before the task is
            // queued and run.
            RequestTask requestTask = RequestTask.builder()
                    .setCancelled(true)
                    .setCacheKey("url_custom")
                    .setCustomUrl(url)
                    .setInterceptor(interceptor)
                    .setCallback(requestCallback)
                    .enqueueLast();
            requestTask.execute();
            return requestTask;
        } catch (Exception e) {
            LogUtils.error("MusicManager", "getLyric: " + e);
            callback.onResult("", null);
            return null;
        }
    }

    /**
     * 搜索歌曲
     *
     * @param page     页码
     * @param pageSize 页面大小
     * @param songName 歌曲关键字名称
     * @param callback 回调
     */
    public static RequestTask searchSong(int page, int pageSize, String songName, ResultCallback<MusicListParseBean.Data> callback) {
        // Paging values are always sent, but song_name is added only when non-empty. For example,
        // searchSong(1, 20, "", cb) sends {"page":1,"page_size":20} with no keyword key at all,
        // rather than an empty keyword.
        final String url = MusicApiConstants.Companion.getSearchSongApi();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            if (!TextUtils.isEmpty(songName)) {
                jsonObject.put("song_name", songName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned task has already been started by execute(), so the caller gets a handle to
        // a request that is in flight, not one waiting to start.
        RequestTask requestTask = RequestTask.builder()
                .setCancelled(false)
                .setJson(jsonObject)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setUrl(url)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        // All three handlers check for a null callback, so passing null still
                        // sends the request and simply drops the outcome.
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }

                    // onFailed supplies a code and a message instead of an exception. The code is
                    // ignored and the message is wrapped in ApiFailedException, so the caller sees
                    // a non-null error on this path as well as on onError.
                    @Override
                    public void onFailed(int rePlace, String msg) {
                        if (callback != null) {
                            callback.onResult(null, new ApiFailedException(msg));
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        // When the body is null or empty, no callback is made at all and the
                        // caller gets no answer. Otherwise whatever JsonHelper.fromJson returns
                        // becomes the result with a null error.
                        if (!TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                MusicListParseBean.Data data = JsonHelper.fromJson(body, MusicListParseBean.Data.class);
                                callback.onResult(data, null);
                            }
                        }
                    }
                }).enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    /**
     * 获取歌曲真实播放路径
     *
     * @param songType 歌曲类型
     * @param songId   歌曲id
     * @param hash     歌曲hash
     * @param callback 回调
     */
    public static void getSongUrl(int songType, String songId, String hash, ResultCallback<String> callback) {
        // Sends song_type, song_id and hash as a JSON body. The response body is handed back
        // unparsed as the result string, so any extraction of the play address is left to the
        // caller. Nothing is returned, so the caller has no handle on the request.
        final String url = MusicApiConstants.Companion.getSongUrlApi();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("song_type", songType);
            jsonObject.put("song_id", songId);
            jsonObject.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .setJson(jsonObject)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setUrl(url)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        if (callback != null) {
                            callback.onResult(msg, new ApiFailedException(msg));
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        // As in searchSong, an empty body produces no callback.
                        if (!TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onResult(body, null);
                            }
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取歌曲真实播放路径
     *
     * @param source   歌曲类型
     * @param type     歌曲id
     * @param id       歌曲hash
     * @param callback 回调
     */
    public static void getSongPlayUrl(int source, String type, String id, ResultCallback<String> callback) {
        // Sends the same three keys as getSongUrl, with the same callback handling, only to the
        // address from getSongPlayUrlApi. The mapping is source to song_type, type to song_id and
        // id to hash.
        final String url = MusicApiConstants.Companion.getSongPlayUrlApi();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("song_type", source);
            jsonObject.put("song_id", type);
            jsonObject.put("hash", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .setJson(jsonObject)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setUrl(url)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onResult(null, e);
                        }
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        // As in getSongUrl, the failure message arrives both as the result and
                        // inside the exception.
                        if (callback != null) {
                            callback.onResult(msg, new ApiFailedException(msg));
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        if (!TextUtils.isEmpty(body)) {
                            if (callback != null) {
                                callback.onResult(body, null);
                            }
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取FM资源
     *
     * @param name     搜索关键字
     * @param page     页码
     * @param pageSize 每页请求的个数
     * @param callback 完成回调
     */
    public static RequestTask getFmResources(String name, int page, int pageSize, ResultCallback<MusicListParseBean.Data> callback) {
        // The keyword goes under the key "search", not "song_name" as in searchSong. It is only
        // added when non-empty, while page and page_size are always sent. The response is parsed
        // into the same MusicListParseBean.Data type as searchSong, so one list handler can serve
        // both.
        final String url = MusicApiConstants.Companion.getFmResourcesApi();
        LogUtils.error("getFMResources", "url = " + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("search", name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask requestTask = RequestTask.builder()
                .setCancelled(false)
                .setUrl(url)
                .setJson(jsonObject)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getFMResources", "null");
                        // The handlers in this method call the callback without a null check, so
                        // it must be non-null.
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getFMResources", "null");
                        // onFailed reports neither data nor an exception. Callers must treat a
                        // null result as a failure even when the error is null.
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getFMResources", body);
                        // There is no empty-body check here, unlike searchSong. The body always
                        // goes to JsonUtils.fromJson3, and the callback is always called on the
                        // success path with whatever that returns.
                        MusicListParseBean.Data data = JsonUtils.fromJson3(body, MusicListParseBean.Data.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    /**
     * 获取分享资源
     *
     * @param songName 歌曲关键字名称
     * @param page     页码
     * @param pageSize 每页请求的个数
     * @param callback 完成回调
     */
    public static RequestTask getShareResources(String songName, int page, int pageSize, ResultCallback<MusicListParseBean.Data> callback) {
        // Builds the same body as searchSong (page, page_size, and song_name only if non-empty)
        // but sends it to the share address. Callbacks follow the getFmResources pattern: no null
        // checks, and null with a null error on onFailed.
        final String url = MusicApiConstants.Companion.getShareResourcesApi();
        LogUtils.error("getShareResources", "url = " + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            if (!TextUtils.isEmpty(songName)) {
                jsonObject.put("song_name", songName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask requestTask = RequestTask.builder()
                .setCancelled(false)
                .setUrl(url)
                .setJson(jsonObject)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getShareResources", "null");
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getShareResources", "null");
                        // As in getFmResources, a failure here reaches the caller as a null result
                        // with a null error.
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getShareResources", body);
                        MusicListParseBean.Data data = JsonUtils.fromJson3(body, MusicListParseBean.Data.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    /**
     * 修改歌曲的开关
     *
     * @param id          歌曲id
     * @param shareStatus 开关状态
     * @param callback    完成回调
     */
    public static void changeSongState(String id, boolean shareStatus, ResultCallback<Boolean> callback) {
        // Sends the song id and the requested share_status boolean as a JSON body. The callback is
        // called directly in every handler, so it must be non-null.
        final String url = MusicApiConstants.Companion.getChangeSongStateApi();
        LogUtils.error("changeSongState", "url = " + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("share_status", shareStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestTask.builder()
                .setCancelled(false)
                .setUrl(url)
                .setJson(jsonObject)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("changeSongState", "" + e.getMessage());
                        callback.onResult(false, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("changeSongState", "" + msg);
                        // A failure reports false with no exception, while onError passes the
                        // exception along with false.
                        callback.onResult(false, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("changeSongState", body);
                        // The body is logged but not parsed; the result simply echoes the
                        // requested shareStatus. For example, changeSongState(id, false, cb) on
                        // success gives onResult(false, null), which is the same pair onFailed
                        // gives. When switching off, a caller cannot tell success from failure by
                        // these two arguments.
                        callback.onResult(shareStatus, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取音乐库推荐音乐
     *
     * @param callback 完成回调
     */
    public static void getRecommendSong(String url, ResultCallback<MusicStockParseBean.Data> callback) {
        // Sends the caller's URL with no JSON body. This method passes true to setCancelled, as
        // does every method here without a JSON body, while every JSON-body method passes false.
        // onError passes the exception, while onFailed gives null with a null error.
        RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getRecommendSong", "null");
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getRecommendSong", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getRecommendSong", body);
                        // The body is parsed into MusicStockParseBean.Data. getRecommendSongList
                        // sends the same kind of request but parses into MusicListParseBean.Data
                        // and returns the task.
                        MusicStockParseBean.Data data = JsonUtils.fromJson3(body, MusicStockParseBean.Data.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取音乐库推荐音乐 GET
     *
     * @param url      地址
     * @param callback 完成回调
     */
    public static RequestTask getRecommendSongList(String url, ResultCallback<MusicListParseBean.Data> callback) {
        // Same request and failure handling as getRecommendSong. Only the parsed type differs, and
        // the started task is returned to the caller.
        LogUtils.error("getRecommendSong1", "url = " + url);
        RequestTask requestTask = RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getRecommendSong1", "null");
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getRecommendSong1", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getRecommendSong1", body);
                        MusicListParseBean.Data data = JsonUtils.fromJson3(body, MusicListParseBean.Data.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    /**
     * 获取音乐库单个歌曲信息
     *
     * @param url      链接
     * @param callback 完成回调
     */
    public static void getSongDetail(String url, ResultCallback<MusicStockParseBean.Data> callback) {
        // Both onError and onFailed report null with a null error, so an exception never reaches
        // the caller; a null result is the only failure signal. The success body is parsed without
        // being logged.
        RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getSongDetail", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getSongDetail", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        MusicStockParseBean.Data data = JsonUtils.fromJson3(body, MusicStockParseBean.Data.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取个人专辑
     *
     * @param page     页码
     * @param pageSize 每页请求大小
     * @param callback 完成回调
     */
    public static RequestTask getSelfAlbum(String type, long page, int pageSize, ResultCallback<FMSquareAudios> callback) {
        // The URL is built by MusicApiConstants from type, page and pageSize, with page as a long.
        // There is no JSON body. The response is parsed into FMSquareAudios.
        final String url = MusicApiConstants.Companion.getSelfAlbumApi(type, page, pageSize);
        LogUtils.error("getSelfAlbum", "url = " + url);
        RequestTask requestTask = RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getSelfAlbum", "null");
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getSelfAlbum", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getSelfAlbum", body);
                        FMSquareAudios data = JsonUtils.fromJson3(body, FMSquareAudios.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    /**
     * 获取广场专辑
     *
     * @param page     页码
     * @param pageSize 每页请求大小
     * @param callback 完成回调
     */
    public static RequestTask getPublicVoice(String type, long page, int pageSize, ResultCallback<FMSquareAudios> callback) {
        // Same shape as getSelfAlbum, but the URL comes from getPublicVoiceApi. Both methods
        // return the started task and parse into FMSquareAudios.
        final String url = MusicApiConstants.Companion.getPublicVoiceApi(type, page, pageSize);
        LogUtils.error("getPublicVoice", "url = " + url);
        RequestTask requestTask = RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getPublicVoice", "null");
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getPublicVoice", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getPublicVoice", body);
                        FMSquareAudios data = JsonUtils.fromJson3(body, FMSquareAudios.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    /**
     * 获取音乐库根据步骤
     *
     * @param callback 完成回调
     */
    public static void getSongStockByStep(String url, ResultCallback<MusicStockParseBean.Data> callback) {
        // Like getRecommendSong, but onError also reports null with a null error, so as in
        // getSongDetail the exception is dropped and a null result is the only failure signal.
        RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getSongStockByStep", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getSongStockByStep", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getSongStockByStep", body);
                        MusicStockParseBean.Data data = JsonUtils.fromJson3(body, MusicStockParseBean.Data.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取音乐库根据步骤 GET
     *
     * @param callback 完成回调
     */
    public static RequestTask getSongStockByStepList(String url, ResultCallback<MusicListParseBean.Data> callback) {
        // The list counterpart of getSongStockByStep: it parses into MusicListParseBean.Data and
        // returns the started task. Both failure paths report null with a null error.
        LogUtils.error("getSongStockByStep1", "url = " + url);
        RequestTask requestTask = RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getSongStockByStep1", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getSongStockByStep1", "null");
                        callback.onResult(null, null);
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getSongStockByStep1", body);
                        MusicListParseBean.Data data = JsonUtils.fromJson3(body, MusicListParseBean.Data.class);
                        callback.onResult(data, null);
                    }
                })
                .enqueueLast();
        requestTask.execute();
        return requestTask;
    }

    /**
     * 获取推荐话题列表
     *
     * @param cursor   下一页的开始位置
     * @param pageSize 每页大小
     * @param callback 完成回调
     */
    public static void getRecommendTopic(int cursor, int pageSize, String topic, ResultCallback<MusicTopicBean> callback) {
        // cursor, pageSize and topic go into the URL built by MusicApiConstants. onFailed and
        // onSuccess check the callback for null, but onError calls it directly, so the callback
        // must be non-null.
        final String url = MusicApiConstants.Companion.getRecommendTopicApi(cursor, pageSize, topic);
        LogUtils.error("getRecommendTopic", "url: " + url);
        RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getRecommendTopic", "" + e);
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getRecommendTopic", "" + msg);
                        if (callback != null) {
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getRecommendTopic", "" + body);
                        // An empty body produces no callback. Otherwise the bean from
                        // JsonHelper.fromJson is delivered with a null error.
                        if (!TextUtils.isEmpty(body)) {
                            MusicTopicBean bean = JsonHelper.fromJson(body, MusicTopicBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

    /**
     * 获取话题的歌曲
     *
     * @param subject  话题关键字
     * @param cursor   开始位置
     * @param callback 完成回调
     */
    public static void getTopicByKeyword(String subject, int cursor, ResultCallback<MusicSubjectBean> callback) {
        // MusicApiConstants takes the arguments as (cursor, subject), the reverse of this method's
        // parameter order. The callback handling matches getRecommendTopic: a direct call in
        // onError, null checks elsewhere.
        final String url = MusicApiConstants.Companion.getTopicByKeywordApi(cursor, subject);
        LogUtils.error("getTopicByKeyword", "url: " + url);
        RequestTask.builder()
                .setCancelled(true)
                .setUrl(url)
                .setToken(GlobalUserState.getGlobalState().getToken())
                .setCallback(new RequestCallback() {
                    @Override
                    public void onError(Exception e) {
                        LogUtils.error("getTopicByKeyword", "" + e);
                        callback.onResult(null, e);
                    }

                    @Override
                    public void onFailed(int rePlace, String msg) {
                        LogUtils.error("getTopicByKeyword", "" + msg);
                        if (callback != null) {
                            callback.onResult(null, null);
                        }
                    }

                    @Override
                    public void onSuccess(String body) {
                        LogUtils.error("getTopicByKeyword", "" + body);
                        // As in getRecommendTopic, an empty body produces no callback at all, so
                        // the caller gets no answer for it.
                        if (!TextUtils.isEmpty(body)) {
                            MusicSubjectBean bean = JsonHelper.fromJson(body, MusicSubjectBean.class);
                            if (callback != null) {
                                callback.onResult(bean, null);
                            }
                        }
                    }
                })
                .enqueueLast()
                .execute();
    }

}
