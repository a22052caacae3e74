package com.cybemex.norlevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The flight-chess room's page seats the players and opens the room chat: src/test/resources/steps/flight_room_chat.steps. */
@RunWith(RobolectricTestRunner.class)
public class FlightRoomChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void thePageSeatsThePlayersAndTheRoomChatSendsAndShows() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/flight_room_chat.steps"));

        String card = start.printedBy("report flight-user-card").toString();
        assertTrue(card, card.contains("Seat 2"));
        String chat = start.printedBy("report flight-room-chat").toString();
        assertTrue(chat, chat.contains("Good luck") && chat.contains("You too") && chat.contains("Mia"));
        assertEquals(NorleVikActivity.class, start.showing().getClass());
        assertEquals(1, NorleVikDataSourceManager.getInstance().getFlightChairPosition("100003"));
        assertFalse(NorleVikDataSourceManager.getInstance().isPlaying());
    }
}
