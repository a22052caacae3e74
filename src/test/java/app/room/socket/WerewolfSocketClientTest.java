package app.room.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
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
 * The room socket client (engine.io over websocket) against the backend stand-in: the connection
 * on the room's path and query, a frame relayed to the other client of the room, the server's
 * response to the sender, and a server message pushed into the room.
 */
@RunWith(RobolectricTestRunner.class)
public class WerewolfSocketClientTest {

    private BackendServer server;
    private WerewolfSocketClient first;
    private WerewolfSocketClient second;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        if (first != null) first.disconnect();
        if (second != null) second.disconnect();
        server.stop();
    }

    private static WerewolfSocketClient connect(String url, String query, BlockingQueue<JSONArray> frames) {
        WerewolfSocketClient client = new WerewolfSocketClient(url, WerewolfSocketClient.WEREWOLF_PATH, query);
        client.on("message", args -> {
            try {
                frames.add(new JSONArray(String.valueOf(args[0])));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        client.connect();
        return client;
    }

    /** Waits for the next frame of this kind and message type, skipping others. */
    private static JSONObject next(BlockingQueue<JSONArray> frames, String kind, String type) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            JSONArray frame = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (frame != null && frame.getString(0).equals(kind)) {
                JSONObject body = new JSONObject(frame.getString(1));
                if (body.getString("type").equals(type)) {
                    return body;
                }
            }
        }
        throw new AssertionError("no " + kind + " " + type);
    }

    @Test
    public void relaysToTheRoomAnswersTheSenderAndDeliversPushes() throws Exception {
        BlockingQueue<JSONArray> firstFrames = new LinkedBlockingQueue<>();
        BlockingQueue<JSONArray> secondFrames = new LinkedBlockingQueue<>();
        BlockingQueue<JSONArray> otherRoomFrames = new LinkedBlockingQueue<>();
        first = connect(server.socketUrl(), "room_id=r1&room_type=werewolf", firstFrames);
        second = connect(server.socketUrl(), "room_id=r1&room_type=werewolf", secondFrames);
        WerewolfSocketClient other = connect(server.socketUrl(), "room_id=r2&room_type=werewolf", otherRoomFrames);
        try {
            JSONObject info = next(firstFrames, "message", "connect_info");
            assertFalse(info.getJSONObject("payload").getString("connect_id").isEmpty());
            next(secondFrames, "message", "connect_info");
            next(otherRoomFrames, "message", "connect_info");
            assertEquals(2, server.clientCount("r1"));

            // The frame the socket engine writes: [kind, "{type,payload,msg_id}", event].
            JSONObject message = new JSONObject()
                    .put("type", "speak")
                    .put("payload", new JSONObject().put("text", "hello"))
                    .put("msg_id", "42");
            first.send("2" + new JSONArray().put("message").put(message.toString()).put("speak"));

            JSONObject relayed = next(secondFrames, "message", "speak");
            assertEquals("hello", relayed.getJSONObject("payload").getString("text"));
            JSONObject response = next(firstFrames, "response", "speak");
            assertEquals(1000, response.getInt("code"));
            assertEquals("42", response.getString("request_id"));

            server.push("r1", "game_phase", new JSONObject().put("phase", "night"));
            assertEquals("night", next(firstFrames, "message", "game_phase").getJSONObject("payload").getString("phase"));
            assertEquals("night", next(secondFrames, "message", "game_phase").getJSONObject("payload").getString("phase"));
            // Nothing of room r1 reached room r2.
            assertTrue(otherRoomFrames.isEmpty());
            assertNotNull(server.received());
        } finally {
            other.disconnect();
        }
    }
}
