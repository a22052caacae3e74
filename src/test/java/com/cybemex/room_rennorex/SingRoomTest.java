package com.cybemex.room_rennorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.MainApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.room2.ChatManager;
import server.BackendServer;

/**
 * The karaoke lobby's Quick start and back out, its Create without and with a password, then a sing
 * room entered from JS and a rob-sing turn from the server: src/test/resources/steps/singroom/enter.steps.
 */
@RunWith(RobolectricTestRunner.class)
public class SingRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void jsEntersTheSingRoomTheServerHolds() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/singroom/enter.steps"));

        // the lobby's Quick start entered the karaoke room held (and back left it: the JS enter below works)
        assertTrue(start.printedBy("`report sing-quick-start`").stream().anyMatch(line -> line.startsWith("visible texts: [Back, Karaoke by Kim")));
        // Create shows its words; the type picked (child), the password switched off: none sent; then on: sent
        assertTrue(start.printedBy("`report sing-create`").stream().anyMatch(line -> line.contains("Close, Confirm, Password, 6, Change, old, Change, Create room, Room type, Players")));
        assertTrue(start.printedBy("`click Confirm`").stream().anyMatch(line -> line.contains("password='', gameType='solo_sing', roomId='60001'") && line.contains("child_type='child'")));
        String sent = backend.lastRequest("/room/create_v2").body;
        assertTrue(sent, sent.contains("\"child_type\":\"old\",\"password\":\"4321\""));
        RennoRexRoomActivity room = (RennoRexRoomActivity) start.showing();
        assertEquals("7201", room.getRennoRexContext().getRoomId());
        assertSame(room.getRennoRexContext(), MainApplication.get().getRoomSocketEngine().getRoomContext("solo_sing"));
        assertSame(room.getRennoRexContext(), ChatManager.instance.getChatService());
        assertEquals("Karaoke night", ((TextView) room.findViewById(R.id.tv_rob_title)).getText().toString());
        // the server's rob-sing turn (push try_solo) reached the room's context and its screen
        assertEquals("Mia", ((TextView) room.findViewById(R.id.tv_singer_prepare)).getText().toString());
    }
}
