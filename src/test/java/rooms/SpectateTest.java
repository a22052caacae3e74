package rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.paging.PageKeyedDataSource;

import app.toolkit.ToastUtils;

import com.cybemex.gamewolfenglish.home.GameRoomListActivity;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.bean.GameRoomBean;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_tools.network.ApiFailedException;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /** The Philippines picked before the list's first page (as when it is made again while the picker shows) is that page's country (after the job). */
    @Test
    public void theSpectateListTakesACountryPickedBeforeItsFirstPage() throws Exception {
        ActivityController<GameRoomListActivity> list = Robolectric.buildActivity(GameRoomListActivity.class).create();
        list.get().onActivityResult(8193, 8194, new Intent().putExtra("COUNTRY_CODE", CountryCodeManager.getInstance().findCodeInfo("PH")));
        list.start();
        assertCountryAsked("PH");
    }

    /** The list turned (made again) and then set to Thailand asks for Thailand's rooms (run after the job, as below). */
    @Test
    public void theSpectateListTurnedAsksForTheCountryPickedThen() throws Exception {
        ActivityController<GameRoomListActivity> list = Robolectric.buildActivity(GameRoomListActivity.class).setup().recreate();
        for (int i = 0; i < 200 && list.get().viewModel.rooms.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        list.get().onActivityResult(8193, 8194, new Intent().putExtra("COUNTRY_CODE", CountryCodeManager.getInstance().findCodeInfo("TH")));
        assertCountryAsked("TH");
    }

    private static void assertCountryAsked(String code) throws InterruptedException {
        String asked = "";
        for (int i = 0; i < 100 && !asked.contains("\"country_code\":\"" + code + "\""); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            asked = backend.lastRequest("/room/observerList").body;
        }
        assertTrue(asked, asked.contains("\"country_code\":\"" + code + "\""));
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
