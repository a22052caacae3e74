package httpclient;

import java.io.IOException;

import app.network2.RequestManager;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a request on the calling thread with the app's shared HTTP client (the web pages use it
 * to fetch https resources themselves on old Android versions).
 */
public class SyncHttpClient {

    public static Response execute(Request request) throws IOException {
        return RequestManager.CLIENT.newCall(request).execute();
    }
}
