package voiceroom2;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.dialog.VoiceSeatDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/** The seat lock job (voiceroom2/seat-lock.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class SeatLockTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The master's tap on an empty seat opens the seat dialog; its lock goes to the server, whose push locks the seat. */
    @Test
    public void theMasterLocksAnEmptySeat() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/seat-lock.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "lock-seat-dialog")).contains("dialog: " + VoiceSeatDialog.class.getName()));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("\\\"lock\\\"") && f.contains("\\\"position\\\":3")));
        assertTrue(LantaRenDataSourceManager.getInstance().getLockedSeatList().contains(3));
        // the master is still seated (the empty seat's down_seat downs nobody)
        assertTrue(LantaRenDataSourceManager.getInstance().findUserByPosition(0) != null);
    }
}
