package app.socket3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.room.socket.WerewolfSocketClient;
import app.toolkit.RxToolKit;
import server.BackendServer;

/**
 * A socket request answered by the backend stand-in: the room socket client sends it, the frames
 * that come back are posted as server events (as the socket engine posts them), and the waiting
 * SocketEngineTask matches the answer by type and request id. A request nobody answers times out.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketEngineTaskTest {

    private BackendServer server;
    private WerewolfSocketClient client;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        if (client != null) client.disconnect();
        server.stop();
    }

    private void idleUntil(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anAnsweredRequestSucceedsAndAnUnansweredOneTimesOut() throws Exception {
        client = new WerewolfSocketClient(server.socketUrl(), WerewolfSocketClient.WEREWOLF_PATH, "room_id=r9&room_type=werewolf");
        client.on("message", args -> {
            try {
                JSONArray frame = new JSONArray(String.valueOf(args[0]));
                JSONObject body = new JSONObject(frame.getString(1));
                if (frame.getString(0).equals("response")) {
                    RxToolKit.register(new ServerResponseEvent("werewolf", body));
                } else {
                    RxToolKit.register(new ServerMessageEvent("werewolf", body));
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        client.connect();

        Handler handler = new Handler(Looper.getMainLooper());
        List<SocketEngineTask> tasks = new ArrayList<>();
        SocketEngineTask.create("req-1", tasks, "vote", (code, result) -> results.add("ok:" + code),
                (code, result) -> results.add("fail:" + code), handler, true, "werewolf").startTimeout(10_000);
        long end = System.currentTimeMillis() + 10_000;
        while (server.clientCount("r9") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        JSONObject request = new JSONObject().put("type", "vote").put("payload", new JSONObject().put("seat", 3)).put("msg_id", "req-1");
        client.send("2" + new JSONArray().put("message").put(request.toString()).put("vote"));
        idleUntil(1);
        assertEquals("ok:" + SocketCallback.CODE_OK, results.get(0));

        SocketEngineTask unanswered = SocketEngineTask.create("req-2", tasks, "never", (code, result) -> results.add("ok:" + code),
                (code, result) -> results.add("fail:" + code), handler, true, "werewolf");
        unanswered.startTimeout(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("fail:" + SocketCallback.CODE_TIMEOUT, results.get(1));
        assertTrue(unanswered.finished);
    }
}
