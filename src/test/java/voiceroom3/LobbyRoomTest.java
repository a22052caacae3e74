package voiceroom3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameRoomList;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import app.room3.RoomModels;
import cybemex.project.voice.lobby.LobbyRoomActivity;
import cybemex.project.voice.lobby.data.LobbyDataStock;
import java.util.Collections;
import java.util.List;
import server.BackendServer;
import social.SocialJobs;

/** The lobby room (voiceroom3/lobby.steps) from the start: entered by JS's way back to the hall, its halls listed, another entered. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyRoomTest {
    private static BackendServer backend;
    private static AppStart start;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * JS's way back to the hall opens the lobby in the stand-in's first hall with both halls in its
     * switcher; a tap on the second sends change_room, the room's connection is then there, the
     * lobby shows that hall, highlighted in the switcher, and a chat line pushed into it. The record
     * buttons' dialogs say "No game records yet" until two mini games are held, then list both.
     */
    @Test
    public void theLobbyListsItsHallsAndEntersAnother() throws Exception {
        start = SocialJobs.run("voiceroom3/lobby.steps");

        String open = String.join("\n", SocialJobs.report(start, "lobby-open"));
        assertTrue(open, open.contains("showing: cybemex.project.voice.lobby.LobbyRoomActivity"));
        assertTrue(open, open.contains("Game hall 1") && open.contains("Game hall 2"));
        assertEquals(1, backend.received().stream().filter(f -> f.contains("change_room") && f.contains("7402")).count());
        assertEquals(1, backend.clientCount("7402"));
        assertEquals(0, backend.clientCount("7401"));

        String hall2 = String.join("\n", SocialJobs.report(start, "lobby-hall2"));
        assertTrue(hall2, hall2.contains("7402") && !hall2.contains("7401"));
        assertTrue(hall2, hall2.contains("Anyone for a game?"));

        // the switcher's highlight is on the hall entered (a second tap on it sent nothing, above)
        ViewGroup halls = start.showing().findViewById(R.id.switch_channel_container);
        Bitmap highlight = ((BitmapDrawable) start.showing().getDrawable(R.drawable.drawable_minigame_room_list_bg)).getBitmap();
        for (int i = 0; i < halls.getChildCount(); i++) {
            String hall = ((MiniGameRoomList.MiniGameRoomListItem) halls.getChildAt(i).getTag()).room_id;
            assertEquals(hall, hall.equals("7402"), halls.getChildAt(i).getBackground() != null
                    && ((BitmapDrawable) halls.getChildAt(i).getBackground()).getBitmap().sameAs(highlight));
        }

        assertTrue(SocialJobs.texts(start, "lobby-records-none").endsWith("My game records, No game records yet]"));
        assertTrue(SocialJobs.texts(start, "lobby-history-none").endsWith("Past game records, No game records yet]"));
        String records = SocialJobs.texts(start, "lobby-records");
        assertTrue(records, records.contains("Ludo: played 1, won 1, lost 0, level 2, Gomoku: played 1, won 0, lost 1, level 1"));
        String history = SocialJobs.texts(start, "lobby-history");
        assertTrue(history, history.contains("gomoku: lost to Zoe") && history.contains("ludo: won against Zoe"));
    }

    /** The lobby put in the small window (after the job) is no longer among its room's observers. */
    @Test
    public void theLobbyPutInTheSmallWindowIsNoLongerHeldByItsRoom() throws Exception {
        LobbyRoomActivity lobby = (LobbyRoomActivity) start.showing();
        LantaRenContextImpl room = lobby.roomContext;
        ShadowSettings.setCanDrawOverlays(true);
        EventBus.getDefault().post(new RoomModels.RoomCallbackStub());
        start.step("wait 500");
        assertTrue(lobby.isDestroyed());
        assertFalse(ReflectionHelpers.<List<?>>getField(room, "observers").contains(lobby.roomListener));
    }

    /** A game of the refreshed mini game list is known by its name (the invitations name it). */
    @Test
    public void theMiniGameListNamesItsGames() {
        MiniGameItem game = new MiniGameItem();
        game.type = "ludo";
        game.name = "Ludo";
        game.name_i18n = game.new Name();
        game.name_i18n.en = "Ludo";
        LobbyDataStock.getInstance().refreshMiniGames(Collections.singletonList(game));
        assertEquals("Ludo", LobbyDataStock.getInstance().getName("ludo"));
    }
}
