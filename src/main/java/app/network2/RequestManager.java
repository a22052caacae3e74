/*
 * Sends HTTP requests through one shared OkHttpClient and hands each result to a RequestCallback.
 * A caller starts with newBuilder, configures the RequestBuilder2 (URL, GET or JSON POST, token,
 * parsing mode), then calls execute to get a RequestCall and enqueue it. deliver then sorts the
 * response into onSuccess, onHttpError or onError. download is a separate path: it issues a ranged
 * GET on a dedicated client whose interceptor wraps the body in ProgressResponseBody.
 */
package app.network2;

import android.util.Log;

import com.cybemex.lib_tools.network.bean.CommonResponseBean;

import java.io.IOException;

import androidx.annotation.NonNull;
import app.tools.AppConstants;
import json.GsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestManager {
    /**
     * Pairs a ready Call with the parsing mode copied from the builder that made it.
     */
    public static class RequestCall {
        public final Call call;
        public boolean parseJson = true;


        public RequestCall(RequestBuilder2 builder) {
            this.call = builder.call;
            this.parseJson = builder.parseJson;
        }


        /**
         * Runs asynchronously; both callbacks arrive on an OkHttp worker thread, not the main
         * thread. Transport failures reach onError as IOException, and a null callback is allowed.
         */
        public void enqueue(final RequestCallback callback) {
            Call call = this.call;
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull final Response response) {
                    if (callback != null) {
                        deliver(callback, response, parseJson);
                    } else {
                        // With no callback, nothing reads the body, so closing it here releases
                        // the connection.
                        response.close();
                    }
                }
            });
        }

        /**
         * A successful status with a readable body goes to onSuccess; any other status goes to
         * onHttpError with the status code and reason phrase.
         */
        public final void deliver(@NonNull RequestCallback callback, @NonNull Response response, boolean parseJson) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        // string() reads the whole body into memory and closes it, so this path
                        // needs no separate close.
                        String content = body.string();
                        Log.d(TAG, "content is " + content);
                        if (parseJson) {
                            // Only the envelope's data field reaches onSuccess, as its toString; a
                            // null bean or data throws and is routed to onError below.
                            CommonResponseBean bean = GsonParser.fromJson2(content, CommonResponseBean.class);
                            callback.onSuccess(bean.data.toString());
                        } else {
                            callback.onSuccess(content);
                        }
                    } catch (Exception e) {
                        // This catch also covers exceptions thrown by the caller's onSuccess, so
                        // onError can follow an onSuccess call.
                        e.printStackTrace();
                        callback.onError(e);
                    }
                }
            } else {
                try {
                    callback.onHttpError(response.code(), response.message());
                } finally {
                    // Runs even if onHttpError throws, so the connection is still released.
                    response.close();
                }
            }
        }

        /**
         * Collects request settings in public mutable fields; execute reads them into a
         * RequestCall.
         */
        public static class RequestBuilder2 {

            public Request.Builder builder;
            public Call call;
            public Request request;
            public boolean parseJson = true;

            public RequestBuilder2() {
                builder = new Request.Builder();
            }

            /**
             * The URL must already be set, since Request.Builder.build throws
             * IllegalStateException without one. The common headers are appended on every call, so
             * use each builder for one execute only.
             */
            public RequestCall execute() {
                LegacyHeaders.addCommonHeaders(builder);
                request = builder.build();
                // Every request built here goes through the same CLIENT and shares its connection
                // pool and dispatcher.
                call = RequestManager.getClient().newCall(request);
                return new RequestCall(this);
            }

            public RequestBuilder2 useGet() {
                builder.get();
                return this;
            }

            public RequestBuilder2 disableJsonParsing() {
                parseJson = false;
                return this;
            }

            /**
             * With null params the method is left unchanged, so the request stays GET unless
             * something else sets it.
             */
            public RequestBuilder2 postJson(JsonParams params) {
                RequestBody body = null;
                if (params != null) {
                    body = RequestBody.create(AppConstants.JSON_MEDIA_TYPE, params.toString());
                }
                if (body != null) {
                    builder.post(body);
                }
                return this;
            }

            /**
             * OkHttp rejects a null value or illegal header characters by throwing; the exception
             * is printed, the header is skipped and chaining continues.
             */
            public RequestBuilder2 addAccessToken(String accessToken) {
                try {
                    builder.addHeader("x-access-token", accessToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return this;
            }

            public RequestBuilder2 setUrl(String url) {
                builder.url(url);
                return this;
            }
        }
    }

    public static final String TAG = "RequestManager";
    /**
     * A single client, created once when the class loads, serves every builder request; download
     * creates its own client instead.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static RequestCall.RequestBuilder2 newBuilder() {
        return new RequestCall.RequestBuilder2();
    }


    /**
     * 拦截器
     */
    public static Response resumeInterceptor(long loadedSize, DownloadProgressListener listener, Interceptor.Chain chain) throws IOException {
        // Used as a network interceptor: it lets the request proceed unchanged and rewrites only
        // the response.
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The loadedSize offset makes progress count from bytes already held, not from zero.
        return response.newBuilder().body(new ProgressResponseBody(response, loadedSize, listener)).build();
    }

    /**
     * The Range value asks for everything from byte currentTotal onward; for currentTotal 2048 the
     * header is "bytes=2048-" and progress starts at 2 KB.
     */
    public Call download(String url, long currentTotal, DownloadProgressListener listener, final Callback callback) {
        //开启RANGE下载模式
        Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + currentTotal + "-").build();
        // The lambda captures this download's offset and listener, which is why each download
        // needs its own interceptor.
        Interceptor interceptor = chain -> RequestManager.resumeInterceptor(currentTotal, listener, chain);
        // A fresh client keeps the progress interceptor off the shared CLIENT.
        OkHttpClient newClient = new OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();
        Call call = newClient.newCall(request);
        // The caller's callback receives the response with the wrapped body, and progress events
        // fire only as that callback reads the body.
        call.enqueue(callback);
        // The returned Call lets the caller cancel the download.
        return call;
    }
}
