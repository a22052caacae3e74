package http;

import com.garteria.transport.HttpClientProvider;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one request synchronously on the app's shared OkHttp client; for worker threads only (web
 * views intercepting their requests).
 */
public final class HttpExecutor {

    private HttpExecutor() {
    }

    public static Response execute(Request request) throws IOException {
        return HttpClientProvider.getClient().newCall(request).execute();
    }
}
