/*
 * Runs one HTTP call and maps the server's JSON envelope onto a RequestCallback. A Builder
 * collects path, method, token, body, params and hooks, and build() creates the Request and Call
 * at once through RequestFactory, so every setter must be called before it. execute runs run() on
 * a shared pool, while enqueueFirst and enqueueLast hand the task to ThreadToolKit. run() checks
 * the static intercepting flag and the cancelled flag around the network call, delivers success
 * data or the server's code and message, optionally registers the task in CancelableManager while
 * it runs, and drops the callback when done; stateLock guards the executing and cancelled flags.
 */
package app.game2;

import android.text.TextUtils;

import app.callback2.Cancelable;
import app.callback2.Executable;
import app.util2.CancelableManager;
import app.toolkit.ThreadToolKit;

import app.log.Logger2;

import com.cybemex.lib_tools.network.ApiFailedException;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.HttpManager;

public class RequestTask implements Cancelable,Executable, Runnable {

    public static final String TAG = "RequestTask";

    /**
     * A SynchronousQueue holds no elements: each submit is handed straight to an idle thread or
     * starts a new one, so the queue is normally empty.
     */
    public final static SynchronousQueue<Runnable> requestQueue = new SynchronousQueue<>();
    /**
     * Core size 0 with a 60 second keep-alive lets idle threads exit; the rejection handler only
     * logs, so a rejected task never runs and its callback never hears back.
     */
    public final static ExecutorService EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, requestQueue,new ThreadToolKit.NamedThreadFactory("RequestTask"),
            (r, e) -> {
                Logger2.d(TAG,"已拒绝执行...");
            });
    /**
     * Static, so it stops the run() of every task in the process, not just one; volatile makes a
     * change visible to worker threads at once.
     */
    public static volatile boolean intercepting = false;
    /**
     * Runs on the worker thread whenever a failure response carries code 1004, before the task's
     * own onFailed.
     */
    public static Runnable tokenFailureCallback;

    /**
     * Read and written only through the accessors under stateLock; cancel() acts only while this
     * is true.
     */
    public boolean executing = false;
    public boolean cancelled = false;
    public final Object stateLock = new Object();

    /**
     * Created by Builder.build() before the task exists; null when no request could be built, and
     * cancel() clears it after cancelling.
     */
    public Call call;
    public RequestCallback callback;
    /**
     * Holds the builder's path, not the full URL; it serves as the log label and as the
     * CancelableManager key, so tasks with the same path register under the same key.
     */
    public final String url;
    public boolean cacheEnabled = false;
    public ResponseInterceptor interceptor;

    /**
     * Only these builder settings are kept; token, body, params and decorator are consumed by
     * build() through RequestFactory and not stored.
     */
    public RequestTask(Builder builder, Call call) {
        this.url = Builder.pathOf(builder);
        this.call = call;
        this.callback = Builder.callbackOf(builder);
        this.cacheEnabled = Builder.isCacheEnabled(builder);
        this.interceptor = Builder.interceptorOf(builder);
    }

    /**
     * intercepting is true only while the clear runs, so tasks already running stop early only if
     * they check the flag within that window.
     */
    public static void clearQueue() {
        setIntercepting(true);
        Logger2.d(TAG,"开始清空请求队列，size = " + requestQueue.size());
        requestQueue.clear();
        Logger2.d(TAG,"清空请求队列完毕...");
        setIntercepting(false);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Other names the callers use for builder() and newTask(). */
    public static Builder create() {
        return builder();
    }

    public static RequestTask create(boolean isGetRequest, String path, String token, JSONObject body, RequestCallback callback) {
        return newTask(isGetRequest, path, token, body, callback);
    }

    @Deprecated
    public static RequestTask newTask(boolean isGetRequest,
                                      String path,
                                      String token,
                                      JSONObject body,
                                      RequestCallback callback) {

        // Type "type_default" makes UrlBuilder.pathForType pick SocketCenterManager.linkUrl as the
        // base for the path.
        return RequestTask.builder()
                .setGet(isGetRequest)
                .setPath(path)
                .setType("type_default")
                .setToken(token)
                .setBody(body)
                .setCallback(callback)
                .build();
    }

    @Override
    public void cancel() {
        // A task whose run() has not set executing is left unchanged, so a task cancelled before
        // it starts still runs normally.
        if (isCancelled()) {
            return;
        }
        if (!isExecuting()) {
            return;
        }
        // The flag is set before the call is cancelled so that run(), once HttpManager.execute
        // returns, sees it and skips delivery.
        setCancelled(true);
        synchronized (stateLock) {
            try {
                if (this.call != null) {
                    // Only a started call is cancelled; OkHttp's isExecuted turns true once the
                    // call has been executed or enqueued.
                    if (call.isExecuted()) {
                        if (!this.call.isCanceled()) {
                            this.call.cancel();
                            this.call = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setExecuting(false);
        if (callback != null) {
            // Later callback checks in run() then see null and skip delivery to the caller.
            callback = null;
        }
        Logger2.d(TAG, url + ", Cancel a RequestTask successfully");
    }

    public void enqueueFirst(){
        // Ignored while run() is in progress; otherwise the task goes to ThreadToolKit's worker
        // pool instead of EXECUTOR.
        if (isExecuting()){
            return;
        }
        ThreadToolKit.executeOnWorkerPool(this);
    }

    @Override
    public void execute() {
        // Skips submission while this task's run() is in progress.
        if (isExecuting()){
            return;
        }
        EXECUTOR.execute(this);
    }

    public void enqueueLast(){
        if (isExecuting()){
            return;
        }
        // Uses ThreadToolKit.runOnCurrentThread instead of a pool.
        ThreadToolKit.runOnCurrentThread(this);
    }

    /** Other names the callers use for execute(). */
    public void enqueue() {
        // Both of these aliases submit to EXECUTOR through execute().
        execute();
    }

    public void executeInBackground() {
        execute();
    }

    public boolean isIntercepting(){
        return intercepting;
    }

    public boolean isCancelled() {
        // Both flags go through stateLock so that cancel() on one thread and run() on another see
        // each other's updates.
        synchronized (stateLock) {
            return cancelled;
        }
    }

    public boolean isExecuting() {
        synchronized (stateLock) {
            return executing;
        }
    }

    public final void removeFromCache(){
        CancelableManager.getInstance().removeCancelable(url);
    }

    /**
     * Once this is called, run() calls removeFromCache on every exit path, including intercept,
     * cancel and error.
     */
    public final void addToCache(){
        CancelableManager.getInstance().addCancelable(url,this);
    }

    public final void setCancelled(boolean isCancelled) {
        synchronized (stateLock) {
            this.cancelled = isCancelled;
            Logger2.d(TAG, "setCancel:" + isCancelled);
        }
    }

    public final void setExecuting(boolean isExecuting) {
        synchronized (stateLock) {
            this.executing = isExecuting;
            Logger2.d(TAG, "setExecuting:" + isExecuting);
        }
    }

    public static void setIntercepting(boolean intercepting) {
        RequestTask.intercepting = intercepting;
    }

    @Override
    public void run() {
        // This first check comes before setExecuting, so an intercepted task returns without
        // touching any state or callback.
        if (isIntercepting()){
            Logger2.d(TAG,"进入请求，拦截..." + url);
            return;
        }
        setExecuting(true);
        if (cacheEnabled) {
            addToCache();
        }
        Response response = null;
        try {
            Logger2.d(TAG, "Begin RequestTask Url:" + url);
            // Rechecked after registration; on interception the cache entry and executing flag are
            // undone and the callback is not told.
            if (isIntercepting()){
                Logger2.d(TAG,"准备请求，拦截...");
                if (cacheEnabled) {
                    removeFromCache();
                }
                setExecuting(false);
                return;
            }
            // Runs the prepared Call synchronously on the current worker thread.
            response = HttpManager.execute(this.call);
            // A cancel that arrived while the call was in flight makes the result be closed and
            // dropped without any callback.
            if (isCancelled()) {
                Logger2.d(TAG, url + ", RequestTask has been Canceled");
                response.close();
                if (cacheEnabled) {
                    removeFromCache();
                }
                setExecuting(false);
                return;
            }
            // Only a 2xx response is parsed; its body is read once into a string.
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger2.d(TAG, url + ", RequestTask receive Response:" + result);
                ResponseInterceptor interceptor = this.interceptor;
                // 服务器响应处理 (失败/成功响应)
                if (interceptor == null || !interceptor.intercept(result, null)) {
                    JSONObject resultObj = new JSONObject(result);
                    // optInt gives 0 when "code" is missing, which falls into the failure branch
                    // with the same value as DEFAULT_CODE.
                    int code = resultObj.optInt("code");
                    String message = resultObj.optString("message");
                    // 成功响应 (1000)
                    if (code == 1000) {
                        // getJSONObject throws when "data" is missing or not an object, so:
                        // {"code":1000,"data":{"id":1}} delivers "{"id":1}";
                        // {"code":1000,"data":[1,2]} goes to the catch, which delivers "[1,2]";
                        // with no data the catch delivers the message.
                        try {
                            JSONObject data = resultObj.getJSONObject("data");
                            if (data != null) {
                                if (callback != null) {
                                    callback.onSuccess(data.toString());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(message);
                                }
                            }
                        } catch (Exception e) {
                            Logger2.d(TAG,url + ", error: " + e);
                            JSONArray dataArray = resultObj.optJSONArray("data");
                            if (dataArray != null) {
                                if (callback != null) {
                                    callback.onSuccess(dataArray.toString());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(message);
                                }
                            }
                        }
                    }
                    // 失败响应
                    else {
                        // Only failure responses recheck interception; success data is delivered
                        // even if clearQueue ran during the call.
                        if (isIntercepting()){
                            Logger2.d(TAG,"请求结果回来了，拦截..." + url);
                            response.close();
                            if (cacheEnabled) {
                                removeFromCache();
                            }
                            setExecuting(false);
                            return;
                        }
                        // 1004 时执行 token 失效回调
                        if (code == 1004) {
                            if (tokenFailureCallback != null) {
                                Logger2.d(TAG,"get 1004, so run tokenFailure");
                                tokenFailureCallback.run();
                            }
                        }
                        if (callback != null) {
                            Logger2.d(TAG,"onFailed " + message);
                            callback.onFailed(code, message);
                        }
                    }
                }
            } else {
                // A non-2xx status skips JSON parsing; when a callback exists, the interceptor
                // gets a null result with an ApiFailedException, and if it declines, onFailed gets
                // code 0 and the fixed network message.
                Logger2.d(TAG, url + ", onFailed Request Failed");
                if (callback != null) {
                    ResponseInterceptor interceptor = this.interceptor;
                    if (interceptor == null || !interceptor.intercept(null, new ApiFailedException(LanguageUtils.getNetworkErrorMessage()))) {
                        callback.onFailed(RequestCallback.DEFAULT_CODE,
                                LanguageUtils.getNetworkErrorMessage());
                    }
                }
            }
            // Normal completion drops the callback and interceptor, so the finished task keeps no
            // references to caller objects.
            response.close();
            if (cacheEnabled) {
                removeFromCache();
            }
            callback = null;
            interceptor = null;
            setExecuting(false);
            Logger2.d(TAG, "RequestTask Execute Successfully");
        } catch (Throwable e) {
            Logger2.d(TAG, url + ", RequestTask Error: " + e);
            e.printStackTrace();
            if (cacheEnabled) {
                removeFromCache();
            }
            try {
                setExecuting(false);
                ResponseInterceptor interceptor = this.interceptor;
                // Unlike the non-2xx path, the interceptor is asked here even when the callback is
                // null.
                if (interceptor == null || !interceptor.intercept(null, new ApiFailedException(LanguageUtils.getNetworkErrorMessage()))) {
                    if (callback != null) {
                        callback.onError(new Exception(LanguageUtils.getNetworkErrorMessage()));
                    }
                }
                if (response != null) {
                    response.close();
                }
                cancel();
            } catch (Exception exception) {
                Logger2.d(TAG, url + ", RequestTask Error");
                exception.printStackTrace();
            }
        }
    }

    /**
     * Mutable settings read by RequestFactory.buildRequest when build() runs; method stays "post",
     * and only the get flag decides between GET and POST.
     */
    public static class Builder {
        public static final String MODE_GET = "get";
        public static final String MODE_POST = "post";

        public static final String URL_MODE_PARENT = "url_parent";
        public static final String URL_MODE_CUSTOM = "url_custom";

        public final String method = MODE_POST;

        public boolean get = false;
        public String urlMode = URL_MODE_PARENT;
        /**
         * In parent URL mode this picks the base: "type_audio" selects the audio URL, any other
         * value the link URL.
         */
        public String type = "type_default";
        public String path = "";
        public String customUrl = "";
        public String token = "";
        public JSONObject body = null;
        public Map<String,String> params = null;
        public RequestCallback callback = null;
        public RequestDecorator decorator = null;
        /**
         * When true, run() registers the task in CancelableManager under its path for as long as
         * it runs.
         */
        public boolean cacheEnabled = false;
        public ResponseInterceptor interceptor;

        public static String pathOf(Builder builder) {
            return builder.path;
        }

        public static RequestCallback callbackOf(Builder builder){
            return builder.callback;
        }

        public static boolean isCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static ResponseInterceptor interceptorOf(Builder builder) {
            return builder.interceptor;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setParams(Map<String,String> params) {
            // Ignored unless get is already true, so call setGet or setMode(MODE_GET) first.
            if (get) {
                this.params = params;
            }
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public RequestTask build() {
            // The Request and Call are created here, so setters called afterwards have no effect
            // on the task; throws IllegalArgumentException when the URL mode yields an empty URL.
            return new RequestTask(this,RequestFactory.newCall(RequestFactory.buildRequest(this)));
        }

        public Builder setMode(String mode) {
            // Only "get" and "post" are accepted; any other string, null included, throws.
            if (TextUtils.equals(mode, MODE_GET)) {
                get = true;
            } else if (TextUtils.equals(mode, MODE_POST)){
                get = false;
            } else {
                throw new IllegalArgumentException("not support mode = " + mode);
            }
            return this;
        }

        public Builder setUrlMode(String mode) {
            urlMode = mode;
            return this;
        }

        public boolean isCustomUrlMode() {
            return TextUtils.equals(urlMode,URL_MODE_CUSTOM);
        }

        public boolean isParentUrlMode() {
            return TextUtils.equals(urlMode,URL_MODE_PARENT);
        }

        public Builder setCustomUrl(String customUrl) {
            // setUrlMode(URL_MODE_CUSTOM) must come first or this throws.
            if (!isCustomUrlMode())
                throw new IllegalStateException("you should set urlmode before you invoke this method");

            this.customUrl = customUrl;
            return this;
        }

        public Builder setInterceptor(ResponseInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setDecorator(RequestDecorator decorator) {
            this.decorator = decorator;
            return this;
        }

        @Deprecated
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setGet(boolean get) {
            this.get = get;
            return this;
        }

        @Deprecated
        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * Other names the callers use for the setters above.
         */
        public Builder url(String path) {
            return setPath(path);
        }

        public Builder setUrl(String path) {
            return setPath(path);
        }

        /**
         * Sets the GET flag, as do isGet, useGet, authorized, flag and plainText below.
         */
        public Builder setCancelled(boolean get) {
            return setGet(get);
        }

        public Builder method(String mode) {
            return setMode(mode);
        }

        public Builder hostType(String mode) {
            return setUrlMode(mode);
        }

        public Builder fullUrl(String customUrl) {
            return setCustomUrl(customUrl);
        }

        public Builder decorateRequest(RequestDecorator decorator) {
            return setDecorator(decorator);
        }

        public Builder payload(JSONObject body) {
            return setBody(body);
        }

        public Builder cache(boolean cacheEnabled) {
            return setCacheEnabled(cacheEnabled);
        }

        /**
         * Sets cacheEnabled, the same as cache and enable.
         */
        public Builder showLoading(boolean cacheEnabled) {
            return setCacheEnabled(cacheEnabled);
        }

        /**
         * Only builds the task; nothing is run or queued.
         */
        public RequestTask enqueueLast() {
            return build();
        }

        public Builder path(String path) {
            return setPath(path);
        }

        public Builder token(String token) {
            return setToken(token);
        }

        public Builder isGet(boolean get) {
            return setGet(get);
        }

        public Builder useGet(boolean get) {
            return setGet(get);
        }

        public Builder authorized(boolean get) {
            return setGet(get);
        }

        public Builder flag(boolean get) {
            return setGet(get);
        }

        public Builder callback(RequestCallback callback) {
            return setCallback(callback);
        }

        public Builder onResponse(ResponseInterceptor interceptor) {
            return setInterceptor(interceptor);
        }

        public Builder enable(boolean cacheEnabled) {
            return setCacheEnabled(cacheEnabled);
        }

        public Builder body(JSONObject body) {
            return setBody(body);
        }

        public Builder urlKey(String mode) {
            return setUrlMode(mode);
        }

        public Builder plainText(boolean get) {
            return setGet(get);
        }

        public Builder params(Map<String, String> params) {
            return setParams(params);
        }

        /**
         * With a JSONObject argument, params sets the POST body instead of the query parameters.
         */
        public Builder params(JSONObject body) {
            return setBody(body);
        }

        public String getCustomUrl() {
            return customUrl;
        }

        public RequestDecorator getDecorator() {
            return decorator;
        }

        public String getType() {
            return type;
        }

        public boolean isGet() {
            return get;
        }

        public JSONObject getBody() {
            return body;
        }

        public String getPath() {
            return path;
        }

        public String getToken() {
            return token;
        }

        public Map<String, String> getParams() {
            return params;
        }

    }

    /**
     * Stored statically and shared by all tasks; each call replaces the previous handler.
     */
    public static void setTokenFailureCallback(Runnable tokenFailureCallback) {
        RequestTask.tokenFailureCallback = tokenFailureCallback;
    }

    /**
     * Ignores every outcome, for callers that must pass a RequestCallback but need no result.
     */
    public static class EmptyCallback implements RequestCallback {
        @Override
        public void onSuccess(String message) {
        }

        @Override
        public void onFailed(int code, String error) {
        }

        @Override
        public void onError(Exception e) {
        }
    }
}
