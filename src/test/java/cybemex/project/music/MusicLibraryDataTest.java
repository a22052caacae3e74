package cybemex.project.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.lifecycle.LiveData;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_datasource.GlobalUserState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cybemex.project.MainApplication;
import cybemex.project.common.room.database.SongDataBase;
import cybemex.project.common.room.entity.SongEntity;
import cybemex.project.music.cache.SongSheetSyncController;
import cybemex.project.music.daoentity.MusicDataEntity;
import cybemex.project.music.entity.MusicListEntity;
import cybemex.project.music.entity.MusicListInfo;
import cybemex.project.music.musiccompany.concrete.DownloadStates;
import cybemex.project.music.musiccompany.concrete.MusicDownLoader;
import cybemex.project.music.viewmodel.MusicViewModel;
import event.DownloadEvents;

/**
 * What the music library's jobs rest on: a new play list with two songs on the server is copied
 * into the phone's song database (and copied anew once it changes), and a song of the stock
 * downloads from the server with its progress to done.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryDataTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    private static AppStart loggedIn() throws Exception {
        AppStart start = new AppStart().launch(null);
        for (String step : new String[]{
                "http POST /stub/account {\"uid\":\"100001\",\"password\":\"abc123\",\"name\":\"Ann\"}",
                "http POST /stub/song {\"id\":\"s1\",\"song_name\":\"Moon River\",\"author_name\":\"Mia\",\"size\":20000}",
                "http POST /stub/song {\"id\":\"s2\",\"song_name\":\"Yesterday\",\"author_name\":\"Leo\",\"size\":20000}",
                "http POST /stub/song {\"id\":\"s3\",\"song_name\":\"Hey Jude\",\"author_name\":\"Leo\",\"size\":20000}",
                "js onRNInitDone [\"\",\"\"]",
                "action ACTION_NATIVE_LOGOUT {}",
                "click id/cb_login_protocol",
                "click ID",
                "type id/et_id 100001",
                "type id/et_psw abc123",
                "click id/btn_login"}) {
            start.step(step);
        }
        return start;
    }

    private static <T> T valueOf(AppStart start, LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        for (int i = 0; i < 20 && value.get() == null; i++) {
            start.follow();
        }
        return value.get();
    }

    /** Hands the lists to the sync and returns the play list's songs on the phone once it has settled at count songs. */
    private static List<SongEntity> synced(AppStart start, List<MusicListInfo> lists, int plistId, int count) {
        SongSheetSyncController.INSTANCE.submitSongList(lists);
        List<SongEntity> saved = Collections.emptyList();
        for (int i = 0; i < 20 && (saved.size() != count || SongSheetSyncController.INSTANCE.isSyncing()); i++) {
            start.follow();
            saved = SongDataBase.getInstance(MainApplication.getInstance()).getSongDao()
                    .querySongsSync(GlobalUserState.getGlobalState().getUserId(), plistId);
        }
        return saved;
    }

    @Test
    public void aPlayListIsSavedOnThePhoneAndCopiedAnewWhenItChanges() throws Exception {
        AppStart start = loggedIn();
        MusicViewModel viewModel = new MusicViewModel();

        MusicListInfo created = valueOf(start, viewModel.createMusicList("Road trip"));
        valueOf(start, viewModel.addMusicToMusicList(created.plist_id, Arrays.asList("s1", "s2"), Arrays.asList("s1", "s2"), new ArrayList<>()));
        MusicListEntity lists = valueOf(start, new MusicViewModel().fetchMusicList());
        assertEquals(1, lists.play_lists.size());
        assertEquals(2, lists.play_lists.get(0).count);

        List<SongEntity> saved = synced(start, lists.play_lists, created.plist_id, 2);
        assertEquals(2, saved.size());
        assertEquals("Moon River", saved.get(0).songName);
        assertEquals("Yesterday", saved.get(1).songName);

        // A song added later: the list's count and update time change, its copy is replaced, not added to.
        valueOf(start, viewModel.addMusicToMusicList(created.plist_id, Arrays.asList("s3"), Arrays.asList("s3"), new ArrayList<>()));
        lists = valueOf(start, new MusicViewModel().fetchMusicList());
        saved = synced(start, lists.play_lists, created.plist_id, 3);
        assertEquals(3, saved.size());
        assertEquals("Hey Jude", saved.get(2).songName);
    }

    public static class Updates {
        final List<DownloadEvents.DownloadUpdate> seen = new ArrayList<>();

        @Subscribe
        public void on(DownloadEvents.DownloadUpdate update) {
            synchronized (seen) {
                seen.add(new DownloadEvents.DownloadUpdate(update.data, update.data.getProgress()));
            }
        }
    }

    @Test
    public void aStockSongDownloadsWithItsProgressToDone() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.step("http POST /stub/song {\"id\":\"s1\",\"song_name\":\"Moon River\",\"author_name\":\"Mia\",\"size\":20000}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Updates updates = new Updates();
        EventBus.getDefault().register(updates);
        MusicDataEntity song = new MusicDataEntity();
        song.setId("s1");
        song.setSong_name("Moon River");
        song.setPlay_url(AppStart.startBackend().baseUrl() + "/music/file/s1.mp3");

        MusicDownLoader.download(song, 0);
        for (int i = 0; i < 30 && (updates.seen.isEmpty() || updates.seen.get(updates.seen.size() - 1).data.getState() != DownloadStates.DOWNLOADED); i++) {
            start.follow();
        }

        DownloadEvents.DownloadUpdate last = updates.seen.get(updates.seen.size() - 1);
        assertEquals(DownloadStates.DOWNLOADED, last.data.getState());
        assertTrue("progress reported before done", updates.seen.stream().anyMatch(u -> u.progress > 0 && u.progress <= 100));
        assertEquals(20000, com.garteria.FileUtils2.getFile(song.getPlay_url()).length());
        assertEquals("s1", MainApplication.getInstance().getMusicDataEntityDaoHelper().queryById("s1").getId());
    }
}
