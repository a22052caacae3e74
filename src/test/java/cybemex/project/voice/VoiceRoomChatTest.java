package cybemex.project.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.model.SystemMessageItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cybemex.project.voice.activity.LantaRenActivity;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;

/**
 * chat.steps: in the voice room, a line typed into the speak bar goes out on the room socket (the
 * input is emptied), and the line another member sends is kept in the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomChatTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aTypedLineGoesOutAndAMembersLineIsKept() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/voiceroom/chat.steps"));

        assertEquals(LantaRenActivity.class, start.showing().getClass());
        assertTrue(backend.received().stream().anyMatch(frame -> frame.replace("\\", "").contains("\"type\":\"chat\"") && frame.contains("Hello room")));
        List<String> lines = new ArrayList<>();
        for (SystemMessageItem item : LantaRenDataSourceManager.getInstance().getRoomChatMessage().values) {
            lines.add(item.getMsg());
        }
        assertTrue(lines.toString(), lines.contains("Hi there"));
    }
}
