package voiceroom4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/** The online users' pick (voiceroom4/seat-pick.steps) from the start: a user brought to a seat, the room handed over on leaving. */
@RunWith(RobolectricTestRunner.class)
public class SeatPickTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The seat's pick seats Leo on seat 3; the master's pick on leaving hands the room to him. */
    @Test
    public void aUserSeatedAndTheHostHandedOver() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/seat-pick.steps");

        // the two users off the seats, sorted by the time they entered
        assertTrue(SocialJobs.texts(start, "seat-pick-list").contains("Choose a user, Leo, Mia"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("force_seat") && f.contains("\\\"dest_position\\\":3")));
        // Leo's name under seat 3
        assertTrue(SocialJobs.texts(start, "user-seated").contains("3, Leo"));

        assertTrue(SocialJobs.texts(start, "host-pick-list").contains("Choose the new host"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("handover_master") && f.contains("\\\"user_id\\\":\\\"u90002\\\"")));
        assertEquals(1, backend.received().stream().filter(f -> f.contains("handover_master")).count());
        assertEquals("u90002", LantaRenDataSourceManager.getInstance().findUserByPosition(0).id);
    }
}
