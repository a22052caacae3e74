package com.cybemex.lib_tools.network;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that logs each request: at BASIC its method and URL, then the response code,
 * URL and time taken. NONE logs nothing.
 */
public class HttpLogInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC
    }

    public interface Logger {
        void log(String message);

        Logger DEFAULT = message -> Log.i("HttpLog", message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLogInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLogInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }
}
