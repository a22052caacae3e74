package voiceroom4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cybemex.lib_common.old.model.SystemMessageItem;
import cybemex.project.voice.dialog.RoomSmallGameListDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/** The small games and room settings job (voiceroom4/room-games.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomGamesTest {
    private static BackendServer backend;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * With no room params seeded the settings list the app's room types; the tool window lists the
     * bundled games, and a score sent reaches the room and shows its line.
     */
    @Test
    public void theToolsGamesAreSentAndShown() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/room-games.steps");

        assertTrue(SocialJobs.texts(start, "room-games-types").contains("Room type, Sing, Seek, Love, Chat, Merry, Fate"));
        assertTrue(SocialJobs.texts(start, "room-games-window").contains("Dice duel, Poker, Coin, Dice, Octopus, Score, Broadcast"));
        assertTrue(SocialJobs.texts(start, "room-games-score").contains("Cancel, Sure, 1, 2, 3, 4, 5, 6, 7, 8, 9"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("show_game_emoticon") && f.contains("points") && f.contains("\\\"res\\\":7")));
        // the room's answer: the score's line in the room's messages
        assertTrue(LantaRenDataSourceManager.getInstance().getMessageList().stream().anyMatch(m ->
                m.getType() == SystemMessageItem.TYPE_SMALL_GAME && "points".equals(m.getGameType()) && m.getScore() == 7));
    }

    /** Each cell of the room's game list shows its game's icon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWindowOfGamesShowsEachIcon() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        File icon = folder.newFile("ludo.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClientActionRoomGameState game = new ClientActionRoomGameState();
        game.gameType = "ludo";
        game.gameIconBig = icon.toURI().toString();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomSmallGameListDialog dialog = new RoomSmallGameListDialog(activity, Collections.singletonList(game), null);
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        RoomSmallGameListDialog.SmallGameListViewHolder cell = (RoomSmallGameListDialog.SmallGameListViewHolder) list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(cell, 0);
        for (int i = 0; i < 500 && cell.ivIcon.getDrawable() == null; i++) {
            // Picasso hands its results over after a delay on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(cell.ivIcon.getDrawable() != null);
    }
}
