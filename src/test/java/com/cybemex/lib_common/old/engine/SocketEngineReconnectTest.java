package com.cybemex.lib_common.old.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * A room socket's own reconnects (what a room rests on once entered) against the backend
 * stand-in: a dropped link is opened again after 5 s and resumed with the first connect id; when
 * the server stays away the engine gives up after its maximum count of attempts.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketEngineReconnectTest {

    private BackendServer server;
    private boolean serverStopped;
    private SocketEngine engine;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private volatile long gaveUpAt;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        engine = new SocketEngine("test", SocketEngine.WEREWOLF_TYPE);
        engine.createSocket(server.socketUrl(), SocketEngine.WEREWOLF_TYPE, "r1");
        engine.setReady(true);
        engine.setSocketListener(new SocketEngine.SocketEngineListener() {
            @Override public void onConnected() { calls.add("connected"); }
            @Override public void onDisconnected() { calls.add("disconnected"); }
            @Override public void onReleased() { }
            @Override public void onServerResponseEvent(ServerResponseEvent event) { }
            @Override public void onServerMessageEvent(ServerMessageEvent event) { }
            @Override public void onReconnecting() { calls.add("reconnecting"); }
            @Override public void onReconnected() { calls.add("reconnected"); }
            @Override public void onError2(int errorCode, String msg) {
                if (gaveUpAt == 0) gaveUpAt = SystemClock.uptimeMillis();
                calls.add("error:" + errorCode);
            }
        });
        engine.connect("r1", SocketEngine.WEREWOLF_TYPE);
        waitFor(() -> !engine.getConnectId().isEmpty(), Duration.ZERO);
    }

    @After
    public void tearDown() {
        engine.release();
        if (!serverStopped) server.stop();
    }

    /** Waits (real time) for the condition while the fake clock moves by `step`. */
    private static void waitFor(BooleanSupplier condition, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            if (!step.isZero()) ShadowSystemClock.advanceBy(step);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String reconnectFrameId() throws Exception {
        for (String frame : server.received()) {
            JSONObject message = new JSONObject(new JSONArray(frame.replaceFirst("^\\d+", "")).getString(1));
            if (message.getString("type").equals(SocketEngine.RECONNECT_EVENT)) {
                return message.getJSONObject("payload").getString(SocketEngine.CONNECT_ID_KEY);
            }
        }
        return null;
    }

    @Test
    public void aDroppedLinkIsOpenedAgainAfterFiveSecondsAndResumedWithItsConnectId() throws Exception {
        String firstId = engine.getConnectId();
        server.drop("r1");
        waitFor(() -> calls.contains("disconnected"), Duration.ZERO);
        Thread.sleep(200);
        ShadowSystemClock.advanceBy(Duration.ofMillis(4900));
        Thread.sleep(300);
        assertEquals(0, server.clientCount("r1"));

        waitFor(() -> calls.contains("reconnected"), Duration.ofMillis(100));
        assertEquals(firstId, reconnectFrameId());
        assertEquals(1, server.clientCount("r1"));
        assertFalse(engine.hasSocketError());
    }

    @Test
    public void givesUpAfterItsMaximumCountOfAttemptsFiveSecondsApart() throws Exception {
        engine.setMaxReconnectCount(2);
        long droppedAt = SystemClock.uptimeMillis();
        server.drop("r1");
        server.stop();
        serverStopped = true;
        waitFor(() -> calls.contains("error:-1"), Duration.ofMillis(250));
        // Two attempts, 5 s after the drop and 5 s after the first failure; the second failure
        // gives up.
        long elapsed = gaveUpAt - droppedAt;
        assertTrue(String.valueOf(elapsed), elapsed >= 10_000 && elapsed < 15_000);
    }
}
