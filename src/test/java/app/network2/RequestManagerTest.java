package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * The older request path (RequestManager.RequestBuilder2): the common headers it adds, its JSON
 * body, and how HTTP errors and transport errors reach its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private BackendServer server;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    private final RequestCallback recorder = new RequestCallback() {
        @Override
        public void onHttpError(int errorCode, String msg) {
            results.add("http:" + errorCode);
        }

        @Override
        public void onError(Exception e) {
            results.add("error:" + e.getClass().getSimpleName());
        }

        @Override
        public void onSuccess(String data) {
            results.add("success:" + data);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String next() throws InterruptedException {
        String result = results.poll(10, TimeUnit.SECONDS);
        if (result == null) {
            throw new AssertionError("no callback");
        }
        return result;
    }

    @Test
    public void postsJsonWithTheCommonHeadersAndReportsEachOutcome() throws Exception {
        RequestManager.newBuilder()
                .setUrl(server.baseUrl() + "/report/event")
                .addAccessToken("tok")
                .postJson(new JsonParams().put("count", 3))
                .disableJsonParsing()
                .execute()
                .enqueue(recorder);
        String result = next();
        assertTrue(result, result.startsWith("success:"));
        assertEquals(3, new JSONObject(result.substring(8)).getJSONObject("data").getInt("count"));
        BackendServer.Recorded request = server.lastRequest("/report/event");
        assertEquals("POST", request.method);
        assertEquals("tok", request.header("x-access-token"));
        assertEquals(ApiConstants.protocolVersion, request.header("sv"));
        assertEquals("android", request.header("pt"));

        server.failHttpNext("/report/event", 503, 1);
        RequestManager.newBuilder().setUrl(server.baseUrl() + "/report/event").useGet().execute().enqueue(recorder);
        assertEquals("http:503", next());

        String closed = server.baseUrl();
        server.stop();
        RequestManager.newBuilder().setUrl(closed + "/report/event").useGet().execute().enqueue(recorder);
        assertEquals("error:ConnectException", next());
        server = BackendServer.start(0);
    }
}
