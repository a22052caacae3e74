package werewolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.BackendServer;

/** Entering a werewolf room (enter.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class WerewolfEnterTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * JS enters a room the stand-in holds: the room socket gets the enter for it, and the room
     * screen shows the title, the twelve seats with the members in theirs
     * (Sam at position 4 in seat 5), and the take-a-seat button for the watching user, whom the
     * room holds among its members off the seats.
     */
    @Test
    public void theRoomShowsItsTitleAndTheMembersInTheirSeats() throws Exception {
        AppStart start = WerewolfJobs.run("enter.steps");

        assertEquals(WereWolfGameActivity.class, start.showing().getClass());
        assertTrue(WerewolfJobs.sent(backend, "enter").stream().anyMatch(p -> p.contains("\"room_id\":\"8001\"")));
        String texts = WerewolfJobs.texts(start, "werewolf-enter");
        assertTrue(texts, texts.contains("Night village") && texts.contains("1, Owen, 2, Ivy, 3, 4, 5, Sam, 6")
                && texts.contains("12") && texts.contains("Take a seat"));
        // the watcher is among the room's members, off the seats, so the room reads its enter data to the end
        Field field = WereWolfGameActivity.class.getDeclaredField("mWereWolfGameContext");
        field.setAccessible(true);
        WereWolfRoomContext room = (WereWolfRoomContext) field.get(start.showing());
        assertTrue(room.isObserver() && room.getGameMember("u300001") != null && room.getGameMember("u300001").memberPosition > 12);
        // a seat of the right column (7 to 12) shows its number in its right label
        android.widget.TextView right = start.showing().findViewById(com.cybemex.game.R.id.id_werewolf_game_position_7)
                .findViewById(com.cybemex.game.R.id.member_position_right);
        assertTrue(right.isShown() && "7".contentEquals(right.getText()));
        // a prepared seat of the right column shows its badge on its inner (left) side
        android.view.View seat = start.showing().findViewById(com.cybemex.game.R.id.id_werewolf_game_position_8);
        android.view.View ready = seat.findViewById(com.cybemex.game.R.id.member_prepare_left);
        assertTrue(ready.isShown() && ready.getLeft() < seat.getWidth() / 2);
        // a role card shown with a countdown tells its listener when confirm closes it
        boolean[] closed = {false};
        cybemex.werewolf.dialog.view.WereWolfDialogViewRoleResult card = new cybemex.werewolf.dialog.view.WereWolfDialogViewRoleResult(room, "seer");
        card.showCountdown(5, dialog -> closed[0] = true);
        card.findViewById(com.werewolf.R.id.confirm).performClick();
        assertTrue(closed[0]);
    }
}
