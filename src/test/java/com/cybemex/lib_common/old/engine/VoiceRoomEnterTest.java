package com.cybemex.lib_common.old.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_datasource.GlobalUserState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.chat.listener.ChatRepository;
import app.room.socket.AckCallback;
import app.room2.ChatManager;
import seat.apply.SeatApplyFragment;
import server.BackendServer;

/**
 * Entering a voice room on the room socket: a held room with a password refuses a wrong one with the
 * server's message and keeps no room; the right one enters, and the room's context (seats, mic, voice
 * channel) is held for the room's screen; in it, the seat-apply list's row buttons answer the room socket.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomEnterTest {

    private BackendServer server;
    private final String[] outcome = new String[1];

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        GlobalUserState.getGlobalState().setUserId("80001");
        GlobalUserState.getGlobalState().setUserName("Tester");
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/stub/voice_room").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"room_id\":\"7006\",\"title\":\"Locked\",\"seats\":8,\"password\":\"1234\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
    }

    @After
    public void tearDown() {
        MainApplication.get().getRoomSocketEngine().shutDown("");
        ChatManager.instance.setChatService(null);
        server.stop();
    }

    private void enter(String password) throws Exception {
        EnterRoomPayload payload = new EnterRoomPayload();
        payload.gameType = "audio";
        payload.roomId = "7006";
        payload.password = password;
        payload.socketUrl = server.socketUrl();
        // From a screen, as RoomLaunchActivity enters: the room's screen starts from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainApplication.get().getRoomSocketEngine().connect(from, payload, new AckCallback() {
            @Override
            public void onSuccess(String message) {
                outcome[0] = "entered";
            }

            @Override
            public void onError(Throwable e, String message) {
                outcome[0] = "refused: " + message;
            }
        });
        long end = System.currentTimeMillis() + 15_000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        enter("9999");

        assertEquals("refused: Wrong password", outcome[0]);
        assertNull(ChatManager.instance.getChatService());
    }

    @Test
    public void rightPasswordEntersAndHoldsTheVoiceRoom() throws Exception {
        enter("1234");

        assertEquals("entered", outcome[0]);
        assertTrue(ChatManager.instance.getChatService() instanceof LantaRenContextImpl);
        assertEquals("7006", ChatManager.instance.getChatService().getRoomId());
        assertEquals("Locked", ((LantaRenContextImpl) ChatManager.instance.getChatService()).getEnterRoomResult().room.title);
    }

    @Test
    public void seatApplyRowsSendRefuseAndAgreeWithTheirOwnCodes() throws Exception {
        enter("1234");
        SeatApplyUserInfo info = new SeatApplyUserInfo();
        info.applySeatList = new ArrayList<>();
        for (String id : new String[]{"90011", "90012"}) {
            SeatApplyUserInfo.SeatApplyUser user = new SeatApplyUserInfo.SeatApplyUser();
            user.user_id = id;
            info.applySeatList.add(user);
        }
        ChatRepository.INSTANCE.setApplySeatInfo(info);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SeatApplyFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.msg_recycler_view);
        // Refuse on the first row (90011), then agree on the row left (90012)
        for (int button : new int[]{R.id.refuse, R.id.apply}) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = "";
        for (long end = System.currentTimeMillis() + 5_000; !sent.contains("90012") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            sent = String.join("\n", server.received()).replace("\\\"", "\"");
        }
        assertTrue(sent, sent.contains("\"userIds\":[\"90011\"],\"handleState\":0"));
        assertTrue(sent, sent.contains("\"userIds\":[\"90012\"],\"handleState\":1"));
    }
}
