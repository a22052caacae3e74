package rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.paging.PageKeyedDataSource;

import app.toolkit.ToastUtils;

import com.cybemex.gamewolfenglish.home.GameRoomListActivity;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.bean.GameRoomBean;
import com.cybemex.lib_tools.network.ApiFailedException;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

/** The spectate list (rooms/spectate.steps). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpectateTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The held werewolf rooms listed with their players; a picked country's only (Thailand, then Malaysia); a tap enters one. */
    @Test
    public void theSpectateListShowsTheRoomsAndEntersOne() throws Exception {
        AppStart start = RoomsJobs.run("spectate.steps");

        String list = RoomsJobs.report(start, "spectate-list");
        assertTrue(list, list.contains("Mia") && list.contains("Leo") && list.contains("Zoe"));
        String th = RoomsJobs.report(start, "spectate-thailand");
        assertTrue(th, th.contains("Niran") && !th.contains("Mia") && !th.contains("Zoe") && !th.contains("Aziz"));
        String my = RoomsJobs.report(start, "spectate-malaysia");
        assertTrue(my, my.contains("Zoe") && my.contains("Aziz") && !my.contains("Niran") && !my.contains("Mia"));
        String room = RoomsJobs.report(start, "spectate-room");
        assertTrue(room, room.contains("showing: werewolf.WereWolfGameActivity") && room.contains("Cupid game"));
        assertEquals(1, backend.clientCount("8462"));
    }

    /** A later page of rooms that the server refuses shows its message (run after the job: an app made before it breaks its start). */
    @Test
    public void theSpectateListWarnsOfARefusedLaterPage() {
        ToastUtils.setContext(RuntimeEnvironment.getApplication());
        GameRoomListActivity.RoomDataSource.onPageLoaded(new PageKeyedDataSource.LoadParams<>(2, 20),
                new PageKeyedDataSource.LoadCallback<Integer, GameRoomBean>() {
                    @Override
                    public void onResult(List<GameRoomBean> data, Integer adjacentPageKey) {
                    }
                }, null, new ApiFailedException(1002, "busy"));
        ShadowLooper.idleMainLooper();
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }
}
