package cybemex.project.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import cybemex.project.MainApplication;
import cybemex.project.common.db.MusicDataEntityDaoHelper;
import cybemex.project.music.daoentity.MusicDataEntity;

/** JS's local recordings: src/test/resources/steps/music/local-records.steps. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordMusicTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** A recording as the sing room saves it: its file on the phone, a row marked as a record. */
    private static File saveRecording(String localId, String song) throws Exception {
        File file = new File(MainApplication.getInstance().getFilesDir(), localId + ".aac");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        MusicDataEntity entity = new MusicDataEntity();
        entity.setIsRecord(true);
        entity.setId("m-" + localId);
        entity.setSong_name(song);
        entity.setLocalPath(file.getPath());
        entity.setExtraData(localId);
        entity.setTimelength("180000");
        MainApplication.getInstance().getMusicDataEntityDaoHelper().insert(entity);
        return file;
    }

    private static List<String> callbacks(AppStart start) {
        return start.log().stream().filter(l -> l.contains("JS callback") && l.contains("LocalRecordMusic")).collect(Collectors.toList());
    }

    /** A song sung in the sing room to its end is listed as a record, uploaded and deleted. */
    @Test
    public void aSungSongBecomesARecordThatJsListsUploadsAndDeletes() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/music/local-records.steps"));

        List<String> answers = callbacks(start);
        assertEquals(4, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("\"song_name\":\"Yesterday\"") && answers.get(0).contains("\"room_id\":\"7202\""));
        String path = answers.get(0).replaceAll(".*\"file_path\":\"([^\"]*)\".*", "$1");
        assertTrue(answers.get(1), answers.get(1).contains("\"status\":1") && answers.get(1).contains("\"url\":\"http://127.0.0.1"));
        assertTrue(answers.get(2), answers.get(2).contains("\"status\":1"));
        assertTrue(answers.get(3), answers.get(3).endsWith("[[[]]]"));
        assertFalse(new File(path).exists());
    }

    @Test
    public void anUnknownRecordingIsNotDeletedAndOneWhoseFileIsGoneIsNotListed() throws Exception {
        AppStart start = new AppStart().launch(null);
        saveRecording("rec-3", "Kept");
        saveRecording("rec-4", "Lost").delete();

        start.callNative("deleteLocalRecordMusic", "[\"{\\\"local_id\\\":\\\"nope\\\"}\",\"\",\"callback\"]");
        start.callNative("getLocalRecordMusicList", "[\"callback\"]");

        List<String> answers = callbacks(start);
        assertTrue(answers.get(0), answers.get(0).contains("\"status\":0"));
        assertTrue(answers.get(1), answers.get(1).contains("rec-3") && !answers.get(1).contains("rec-4"));
        MusicDataEntityDaoHelper helper = MainApplication.getInstance().getMusicDataEntityDaoHelper();
        assertEquals(null, helper.getEntityByLocalID("rec-4"));
    }
}
