package com.garteria.transport;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of the app's request tasks.
 */
public class HttpClientProvider {

    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static Call newCall(Request request) {
        return CLIENT.newCall(request);
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
