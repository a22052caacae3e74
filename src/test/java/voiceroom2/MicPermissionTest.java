package voiceroom2;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.render.RoomMicPermissionActivity;
import server.BackendServer;
import social.SocialJobs;

/** The mic permission job (voiceroom2/mic-permission.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class MicPermissionTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * From the room settings' mic permission row the master lets Leo speak: the role is sent and,
     * answered, shown; a search by a user's number shows that user.
     */
    @Test
    public void theMasterLetsAMemberSpeak() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/mic-permission.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "mic-permission")).contains("showing: " + RoomMicPermissionActivity.class.getName()));
        String before = SocialJobs.texts(start, "mic-permission");
        assertTrue(before, before.contains("Leo, Muted"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("update_role") && f.contains("90002") && f.contains("\\\"audio_role\\\":1")));
        assertTrue(SocialJobs.texts(start, "mic-permission-changed").contains("Leo, May speak"));
        // a user not in the room, found by the number typed
        assertTrue(SocialJobs.texts(start, "mic-search").contains("Max, Muted"));
    }
}
