package com.cybemex.norlevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A flight-chess room entered from JS: src/test/resources/steps/flight_room.steps. */
@RunWith(RobolectricTestRunner.class)
public class FlightRoomTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void jsEntersTheFlightChessRoomTheServerHolds() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/flight_room.steps"));

        assertEquals(NorleVikActivity.class, start.showing().getClass());
        assertEquals("7101", NorleVikDataSourceManager.getInstance().getRoomConfig().room_info.room_id);
        assertEquals("Mia", NorleVikDataSourceManager.getInstance().findUserById("90001").name);

        // the room's users go to JS, which answers with their friend state
        NorleVikDataSourceManager.getInstance().getNorleVikUsersManager().updateFriendList();
        start.step("wait 500");
        assertTrue(start.log().stream().anyMatch(l -> l.startsWith("JS would receive")
                && l.contains("FRIENDLY_USER_REQUEST") && l.contains("90001")));
    }
}
