package voiceroom4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/**
 * The master's controls on another user (voiceroom4/master-controls.steps) from the start: free
 * speech, the mic off, a seat unlocked, the messages cleared, a block, the host handed over, each
 * shown as the server's answer comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterControlsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void theMastersControlsShowTheirResults() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/master-controls.steps");

        // a master who doesn't own the room sees the mic rows on Leo's seat
        assertTrue(SocialJobs.texts(start, "master-seat-dialog").contains("Turn the mic off, Free speech"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("request_free_mode") && f.contains("\\\"position\\\":2")));
        // the mic off came back: Leo's seat dialog offers to turn it on
        assertTrue(SocialJobs.texts(start, "mic-off-seat-dialog").contains("Turn the mic on"));
        assertEquals("limit", LantaRenDataSourceManager.getInstance().findUserById("u90002").state);

        assertTrue(SocialJobs.texts(start, "unlock-dialog").contains("Unlock the seat"));
        assertFalse(LantaRenDataSourceManager.getInstance().getLockedSeatList().contains(3));

        // the messages cleared: the mic's line before the clear is gone, the clear's notice is there
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("drop_msg")));
        String messages = LantaRenDataSourceManager.getInstance().getMessageList().stream()
                .map(m -> String.valueOf(m.getMsg())).collect(Collectors.joining("\n"));
        assertFalse(messages.contains("was turned off"));
        assertTrue(messages.contains("The host cleared the messages"));

        assertTrue(start.log().stream().anyMatch(l -> l.contains("toast: Leo is on your black list")));

        // Leo is the host
        assertEquals("u90002", LantaRenDataSourceManager.getInstance().findUserByPosition(0).id);
        assertTrue(messages.contains("Leo is the new host"));
        // Leo's name under seat 0, his old seat 2 free (its number under it)
        assertTrue(SocialJobs.texts(start, "host-made").contains("Leo, 1, 2, 2, 3"));
    }
}
