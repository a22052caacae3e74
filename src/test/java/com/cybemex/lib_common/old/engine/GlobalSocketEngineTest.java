package com.cybemex.lib_common.old.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import app.game2.RequestFactory;
import app.game2.SocketCenterManager;
import app.room.socket.SocketEventListener;
import server.BackendServer;

/**
 * The lobby socket against the backend stand-in: /server/get, the socket on the address it hands
 * back, "enter" on connect_info, and a server message pushed into the lobby reaching a handler as
 * a parsed event; and the engine's 3 s retries after a failed /server/get and after a dropped
 * socket.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSocketEngineTest {

    private BackendServer server;
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final SocketEventListener handler = new SocketEventListener() {
        @Override public void onSocketOpen() { events.add("open"); }
        @Override public void onSocketClose() { events.add("close"); }
        @Override public void onServerResponseEvent(ServerResponseEvent event) { }
        @Override public void onServerMessageEvent(ServerMessageEvent event) { events.add(event); }
        @Override public boolean onInterceptServerMessageEvent(ServerMessageEvent event) { return false; }
        @Override public boolean onInterceptServerResponseEvent(ServerResponseEvent event) { return false; }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        SocketCenterManager.setUrls(server.baseUrl(), server.baseUrl());
        GlobalUserState.getGlobalState().setToken("tok-lobby");
        GlobalSocketEngine.INSTANCE.clearState();
        GlobalSocketEngine.INSTANCE.addHandler(handler);
    }

    @After
    public void tearDown() {
        GlobalSocketEngine.INSTANCE.removeHanlder(handler);
        GlobalSocketEngine.INSTANCE.destroy();
        server.stop();
    }

    /**
     * Waits (real time, up to 30 s on a busy machine) for the next event; the fake clock moves by
     * `step` each 50 ms while waiting (the 100 ms that callers pass is twice real time), so the
     * socket's own timeouts do not overtake a slow reconnect.
     */
    private Object next(Duration step) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            Object event = events.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
            if (!step.isZero()) {
                ShadowSystemClock.advanceBy(step);
            }
        }
        throw new AssertionError("no event");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void serverGetConnectEnterAndAPushedMessageReachesTheHandler() throws Exception {
        GlobalSocketEngine.INSTANCE.initWithOutServer();
        assertEquals("open", next(Duration.ZERO));

        BackendServer.Recorded serverGet = server.lastRequest("/server/get");
        assertEquals("tok-lobby", serverGet.header("x-access-token"));
        assertEquals("lobby", new JSONObject(serverGet.body).getString("level"));
        // The socket handshake carries the Application's common headers.
        Map<String, List<String>> headers = server.socketHeaders("");
        assertEquals("tok-lobby", headers.get("x-access-token").get(0));
        assertEquals(RequestFactory.appKey, headers.get("app").get(0));
        // The enter ack reports the user.
        waitFor(() -> server.hits("/new_evocation") == 1);

        server.push("", "friend_online", new JSONObject().put("user_id", "u7"));
        ServerMessageEvent event = (ServerMessageEvent) next(Duration.ZERO);
        assertEquals("friend_online", event.type);
        assertEquals("u7", event.payload.getString("user_id"));
    }

    @Test
    public void aFailedServerGetIsAskedAgainAfterThreeSeconds() throws Exception {
        server.failNext("/server/get", 1002, "busy");
        GlobalSocketEngine.INSTANCE.initWithOutServer();
        waitFor(() -> server.hits("/server/get") == 1);
        long failedAt = SystemClock.uptimeMillis();

        assertEquals("open", next(Duration.ofMillis(100)));
        assertEquals(2, server.hits("/server/get"));
        assertTrue(SystemClock.uptimeMillis() - failedAt >= 3000);
    }

    @Test
    public void aDroppedSocketIsEnteredAgainAfterThreeSeconds() throws Exception {
        GlobalSocketEngine.INSTANCE.initWithOutServer();
        assertEquals("open", next(Duration.ZERO));

        server.drop("");
        assertEquals("close", next(Duration.ZERO));
        long closedAt = SystemClock.uptimeMillis();
        assertEquals("open", next(Duration.ofMillis(100)));
        assertTrue(SystemClock.uptimeMillis() - closedAt >= 3000);
        // The old engine was released: one connection.
        assertEquals(1, server.clientCount(""));
    }
}
