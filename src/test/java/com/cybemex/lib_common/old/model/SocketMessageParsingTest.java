package com.cybemex.lib_common.old.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cybemex.lib_common.old.model.action.ClientActionSendPaperPlane;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUsersState;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.util4.JsonUtils;

/** A socket message turned into its event and its action model, the way the room handlers read it. */
@RunWith(RobolectricTestRunner.class)
public class SocketMessageParsingTest {

    @Test
    public void messageEnvelopeBecomesEventAndPayloadBecomesActionModel() throws Exception {
        JSONObject raw = new JSONObject("{\"type\":\"speak\",\"msg_time\":1700000000000,"
                + "\"request_id\":\"r-7\",\"code\":1000,"
                + "\"payload\":{\"position\":3,\"msg_id\":42}}");
        ServerMessageEvent event = new ServerMessageEvent("werewolf", raw);

        assertEquals("speak", event.type);
        assertEquals(1700000000000L, event.getMsgTime());
        assertEquals(42L, event.msg_id);
        assertEquals("r-7", event.getRequestId());
        assertEquals(1000, event.code);
        assertTrue(event.isWereWolf());
        assertFalse(event.isGlobal());

        ServerActionSpeak speak = JsonUtils.fromJson(event.payload.toString(), ServerActionSpeak.class);
        assertEquals(3, speak.position);

        ServerMessageEventOver over = new ServerMessageEventOver(event);
        assertEquals("speak", over.type);
        assertEquals(42L, over.msg_id);
        assertEquals(1000, over.code);
    }

    @Test
    public void missingPayloadGivesEmptyPayloadLocalTimeAndModelDefaults() throws Exception {
        long before = System.currentTimeMillis();
        ServerMessageEvent event = new ServerMessageEvent("global",
                new JSONObject("{\"type\":\"speak\"}"));

        assertEquals(0, event.payload.length());
        assertTrue(event.getMsgTime() >= before);
        assertEquals(-1L, event.msg_id);
        assertEquals("", event.getRequestId());
        // Global events count as mini-game ones too.
        assertTrue(event.isGlobal());
        assertTrue(event.isMiniGame());

        ServerActionSpeak speak = JsonUtils.fromJson(event.payload.toString(), ServerActionSpeak.class);
        assertEquals(-1, speak.position);
        // The flattened copy reads msg_id with optLong, so an absent one is 0 there.
        assertEquals(0L, new ServerMessageEventOver(event).msg_id);
    }

    @Test
    public void envelopeWithoutTypeOrWithNonObjectPayloadLeavesNoPayload() throws Exception {
        ServerMessageEvent noType = new ServerMessageEvent("audio",
                new JSONObject("{\"payload\":{\"position\":1},\"msg_time\":5}"));
        assertNull(noType.type);
        assertNull(noType.payload);
        assertEquals(-1L, noType.getMsgTime());

        ServerMessageEvent badPayload = new ServerMessageEvent("audio",
                new JSONObject("{\"type\":\"speak\",\"payload\":[1,2],\"msg_time\":5}"));
        assertEquals("speak", badPayload.type);
        assertNull(badPayload.payload);
        assertEquals(-1L, badPayload.getMsgTime());
    }

    @Test
    public void responseEnvelopeCarriesCodeMessageAndRequestId() throws Exception {
        ServerResponseEvent response = new ServerResponseEvent("werewolf", new JSONObject(
                "{\"type\":\"change_users_state\",\"code\":1001,\"message\":\"busy\","
                        + "\"request_id\":\"q1\",\"payload\":{\"positions\":[1,4],\"state\":\"dead\"}}"));
        assertEquals(1001, response.code);
        assertEquals("busy", response.message);
        assertEquals("q1", response.getRequestId());

        ServerActionChangeUsersState state = JsonUtils.fromJson(response.payload.toString(),
                ServerActionChangeUsersState.class);
        assertEquals(Arrays.asList(1, 4), state.positions);
        assertEquals("dead", state.state);
    }

    @Test
    public void paperPlaneActionWritesItselfAsTheSocketPayload() throws Exception {
        ClientActionSendPaperPlane plane = new ClientActionSendPaperPlane();
        plane.message = "hi";
        plane.to = new ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo();

        JSONObject json = plane.toJson();
        assertEquals("page_plane", json.getString("type"));
        assertEquals("hi", json.getString("message"));
        assertFalse(json.getJSONObject("to").getBoolean("unseat_users"));
        assertFalse(json.has("from"));
    }
}
