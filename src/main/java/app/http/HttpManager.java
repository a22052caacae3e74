package app.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the one OkHttp client that RequestTask calls go through, and the JSON media type of their
 * bodies.
 */
public class HttpManager {

    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static Call newCall(Request request) {
        return client.newCall(request);
    }

    /**
     * Runs the call on the current thread.
     */
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
