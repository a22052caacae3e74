package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.BackendServer;

/**
 * RequestTask (built by RequestFactory, run by its own run()) against the backend stand-in: the
 * base URL, headers and parameters it sends, how it parses the envelope, and its failure paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private BackendServer server;

    /** Records what a RequestCallback was told. */
    static class Recorder implements RequestCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSuccess(String data) {
            events.add("success:" + data);
        }

        @Override
        public void onFailed(int code, String error) {
            events.add("failed:" + code + ":" + error);
        }

        @Override
        public void onError(Exception e) {
            events.add("error:" + e.getMessage());
        }
    }

    /** A global decorator that sets the protocol header and its own app header. */
    static class HeaderDecorator implements Decorator {
        @Override public void setHost(String target) { }
        @Override public String rewriteUrl(String originUrl) { return originUrl; }
        @Override public Request.Builder decorateBuilder(Request.Builder builder) {
            return builder.header("sv", "2").header("app", "global");
        }
        @Override public Map<String, String> decorateParams(Map<String, String> params) { return params; }
        @Override public Request.Builder decorateRequestBuilder(Request.Builder builder) { return builder; }
        @Override public Map<String, String> decorateQueries(Map<String, String> params) { return params; }
        @Override public Map<String, List<String>> decorateHeaders(Map<String, List<String>> headers) { return headers; }
        @Override public Bundle decorateBundle(Bundle bundle) { return bundle; }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        SocketCenterManager.setUrls(server.baseUrl(), server.baseUrl());
        RequestTask.setTokenFailureCallback(null);
    }

    @After
    public void tearDown() {
        RequestTask.setTokenFailureCallback(null);
        server.stop();
    }

    @Test
    public void savedFieldsAreReadBackThroughTheParsedAnswer() throws Exception {
        Recorder save = new Recorder();
        RequestTask.builder().setMode("post").path("/user/settings").token("tok-1")
                .body(new JSONObject().put("name", "Ann")).callback(save).build().enqueueLast();
        assertEquals(1, save.events.size());
        assertTrue(save.events.get(0), save.events.get(0).startsWith("success:"));

        Recorder read = new Recorder();
        RequestTask.newTask(true, "/user/settings", "tok-1", null, read).enqueueLast();
        JSONObject data = new JSONObject(read.events.get(0).substring("success:".length()));
        assertEquals("Ann", data.getString("name"));
    }

    @Test
    public void aGetParameterValueWithAnAmpersandArrivesWhole() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "Tom & Jerry");
        RequestTask.builder().useGet(true).params(params).url("/friend/list").token("tok-4")
                .callback(new Recorder()).build().enqueueLast();
        assertEquals("Tom & Jerry", server.lastRequest("/friend/list").query.get("name"));
    }

    @Test
    public void headersAndParametersFollowTheMode() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("skip", "0");
        params.put("limit", "20");
        RequestTask.builder().useGet(true).params(params).url("/friend/list").token("tok-2")
                .callback(new Recorder()).build().enqueueLast();
        BackendServer.Recorded get = server.lastRequest("/friend/list");
        assertEquals("GET", get.method);
        assertEquals("0", get.query.get("skip"));
        assertEquals("20", get.query.get("limit"));
        assertEquals(RequestFactory.appKey, get.header("app"));
        assertEquals("tok-2", get.header("x-access-token"));

        // GET leaves the token header out when the token is null.
        RequestTask.builder().setGet(true).setPath("/config").setToken(null).build().enqueueLast();
        assertNull(server.lastRequest("/config").header("x-access-token"));

        // POST without a body sends "{}"; the global header decorator runs first, then the
        // request's own decorator, which has the last word.
        GlobalDecorateManager.INSTANCE.setHeaderDecorate(new HeaderDecorator());
        try {
            RequestTask.builder().setGet(false).setPath("/task/do").setToken("tok-3")
                    .setDecorator(builder -> builder.header("app", "other")).build().enqueueLast();
        } finally {
            GlobalDecorateManager.INSTANCE.setHeaderDecorate(null);
        }
        BackendServer.Recorded post = server.lastRequest("/task/do");
        assertEquals("POST", post.method);
        assertEquals("{}", post.body);
        assertEquals("other", post.header("app"));
        assertEquals("2", post.header("sv"));
        assertEquals("tok-3", post.header("x-access-token"));

        // Custom mode takes the whole URL; params set before setGet(true) are dropped.
        RequestTask.builder().setParams(params).setGet(true).setUrlMode(RequestTask.Builder.URL_MODE_CUSTOM)
                .setCustomUrl(server.baseUrl() + "/custom").build().enqueueLast();
        assertTrue(server.lastRequest("/custom").query.isEmpty());
    }

    @Test
    public void aDataArrayIsHandedOnAsText() throws Exception {
        server.put("/gift/list", new JSONArray().put(1).put(2));
        Recorder array = new Recorder();
        RequestTask.newTask(true, "/gift/list", "t", null, array).enqueueLast();
        assertEquals("success:[1,2]", array.events.get(0));
    }

    @Test
    public void failureCodesHttpErrorsAndTransportErrorsReachTheCallback() throws Exception {
        AtomicInteger tokenFailures = new AtomicInteger();
        RequestTask.setTokenFailureCallback(tokenFailures::incrementAndGet);

        server.failNext("/user/info", 1004, "token expired");
        Recorder expired = new Recorder();
        RequestTask.newTask(true, "/user/info", "t", null, expired).enqueueLast();
        assertEquals("failed:1004:token expired", expired.events.get(0));
        assertEquals(1, tokenFailures.get());

        server.failNext("/user/info", 1002, "bad");
        Recorder failed = new Recorder();
        RequestTask.newTask(true, "/user/info", "t", null, failed).enqueueLast();
        assertEquals("failed:1002:bad", failed.events.get(0));
        assertEquals(1, tokenFailures.get());

        server.failHttpNext("/user/info", 500, 1);
        Recorder http = new Recorder();
        RequestTask.newTask(true, "/user/info", "t", null, http).enqueueLast();
        assertEquals("failed:" + RequestCallback.DEFAULT_CODE + ":" + LanguageUtils.getNetworkErrorMessage(), http.events.get(0));

        // An interceptor that returns true takes the failure over.
        server.failHttpNext("/user/info", 502, 1);
        Recorder intercepted = new Recorder();
        List<Exception> seen = new ArrayList<>();
        RequestTask.builder().useGet(true).url("/user/info").callback(intercepted)
                .onResponse((result, e) -> seen.add(e)).build().enqueueLast();
        assertTrue(intercepted.events.isEmpty());
        assertEquals(LanguageUtils.getNetworkErrorMessage(), seen.get(0).getMessage());

        // Nothing listens on a port just closed: the transport error reaches onError.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        SocketCenterManager.setUrls("http://127.0.0.1:" + port, server.baseUrl());
        Recorder down = new Recorder();
        RequestTask task = RequestTask.newTask(true, "/user/info", "t", null, down);
        task.enqueueLast();
        assertEquals("error:" + LanguageUtils.getNetworkErrorMessage(), down.events.get(0));
        assertFalse(task.isExecuting());
    }

    @Test
    public void audioTypeUsesTheAudioBase() throws Exception {
        BackendServer audio = BackendServer.start(0);
        try {
            SocketCenterManager.setUrls(server.baseUrl(), audio.baseUrl());
            RequestTask.builder().setType("type_audio").setGet(true).setPath("/config/audio").build().enqueueLast();
            assertEquals(1, audio.hits("/config/audio"));
            assertEquals(0, server.hits("/config/audio"));
        } finally {
            audio.stop();
        }
    }
}
