package com.cybemex.lib_common.old.engine.context.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.RequestEvents;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeEngineManager;
import app.room2.ChatManager;
import app.toolkit.RxToolKit;
import app.util4.JsonUtils;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;

/**
 * The voice room's mic: the room context enters the voice channel; a seated user's mic requests
 * open and close the engine's mic, and a user who is not seated cannot open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenContextImplTest {

    private LantaRenContextImpl context;
    private GmeEngineManager engine;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void enterRoom() throws Exception {
        GlobalUserState.getGlobalState().setUserId("80001");
        GlobalUserState.getGlobalState().setUserUid("80001");
        JSONObject room = new JSONObject().put("room_id", "7002").put("type", "audio").put("child_type", "chat")
                .put("title", "Seats").put("users", new JSONObject().put("0", new JSONObject().put("id", "80001").put("uid", 80001).put("position", -1)))
                .put("locked_positions", new JSONArray())
                .put("config", new JSONObject().put("active_count", 9).put("room_info", new JSONObject().put("room_id", "7002"))
                        .put("olive", new JSONObject().put("room_id", "7002").put("server_type", "gme").put("free_type", 1)));
        EnterRoomResult result = JsonUtils.getGson().fromJson(new JSONObject().put("room", room).put("position", -1).toString(), EnterRoomResult.class);
        context = new LantaRenContextImpl("7002", result);
        ChatManager.instance.setChatService(context);
        LantaRenDataSourceManager.getInstance().init(new Intent(), new VoiceToRoomBridgeBean(result, false, "token", ""));
        final boolean[] entered = new boolean[1];
        context.enterEngine(new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                entered[0] = true;
            }

            @Override
            public void onFailure(String error) {
            }
        });
        idle();
        assertTrue(entered[0]);
        engine = GmeEngineManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(engine.isInRoom());
        // The audio socket manager turns the speak view's mic requests into the context's mic calls.
        LantaRenAudioSocketManager.getInstance();
    }

    @After
    public void leaveRoom() {
        context.leaveRoom(null);
        idle();
        LantaRenAudioSocketManager.getInstance().destroy();
        context.destroy();
    }

    private void seatSelf(int position) throws Exception {
        JSONObject payload = new JSONObject().put("user_id", "80001").put("dest_position", position);
        LantaRenDataSourceManager.getInstance().handleMessageEvent(new VoiceMessageBean(1000, 1L, "up_seat", payload, "", true));
        idle();
    }

    @Test
    public void seatedUsersMicFollowsTheRequests() throws Exception {
        seatSelf(2);
        assertTrue(context.isSpeakingAllowed());

        RxToolKit.register(new RequestEvents.CounterValue(0));
        idle();
        assertEquals(1, engine.getMicState());
        assertTrue(context.isMicOpen());

        RxToolKit.register(new RequestEvents.CounterValue(1));
        idle();
        assertEquals(0, engine.getMicState());
        assertFalse(context.isMicOpen());
    }

    @Test
    public void userNotSeatedCannotOpenTheMic() {
        assertFalse(context.isSpeakingAllowed());

        RxToolKit.register(new RequestEvents.CounterValue(0));
        idle();
        assertEquals(0, engine.getMicState());
    }
}
