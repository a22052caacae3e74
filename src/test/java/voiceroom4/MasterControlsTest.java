package voiceroom4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.dialog.VoiceClickMsgDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/**
 * The master's controls on another user (voiceroom4/master-controls.steps) from the start: free
 * speech, the mic off, a seat unlocked, the messages cleared, the chat-name dialog, a block, the
 * host handed over, each shown as the server's answer comes back.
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
        assertTrue(SocialJobs.texts(start, "free-speech-given").contains("Leo may speak freely now"));
        assertTrue(SocialJobs.texts(start, "mic-off").contains("The mic of seat 2 (Leo) was turned off"));
        assertTrue(SocialJobs.texts(start, "mic-off-seat-dialog").contains("Turn the mic on"));

        assertTrue(SocialJobs.texts(start, "unlock-dialog").contains("Unlock the seat"));
        assertFalse(LantaRenDataSourceManager.getInstance().getLockedSeatList().contains(3));

        assertTrue(SocialJobs.texts(start, "chat-line").contains("Hi there"));
        String cleared = SocialJobs.texts(start, "messages-cleared");
        assertTrue(cleared.contains("The host cleared the messages"));
        assertFalse(cleared.contains("Hi there"));

        String nameDialog = String.join("\n", SocialJobs.report(start, "chat-name-dialog"));
        assertTrue(nameDialog.contains("dialog: " + VoiceClickMsgDialog.class.getName()));
        assertTrue(nameDialog.contains("Profile, Kick out, Send gift, Add friend, Cancel"));

        assertTrue(start.log().stream().anyMatch(l -> l.contains("toast: Leo is on your black list")));

        assertTrue(SocialJobs.texts(start, "host-made").contains("Leo is the new host"));
        assertEquals("u90002", LantaRenDataSourceManager.getInstance().findUserByPosition(0).id);
    }
}
