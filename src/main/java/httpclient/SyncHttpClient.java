package httpclient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's shared OkHttp client (HttpClientProvider) for requests that must run on the calling
 * thread (web view resource fetches, resource downloads). The caller closes the response.
 */
public class SyncHttpClient {

    public static OkHttpClient getClient() {
        return com.garteria.transport.HttpClientProvider.getClient();
    }

    public static Response execute(Request request) throws IOException {
        return http.HttpExecutor.execute(request);
    }
}
