package voiceroom3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import social.SocialJobs;

/** A vote PK in a voice room (voiceroom3/pk.steps) from the start, driven by the server's messages. */
@RunWith(RobolectricTestRunner.class)
public class RoomPkTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The participants' seats show the vote button while the PK runs, a tap votes, the score marks
     * the seat voted for, and the end takes the buttons away.
     */
    @Test
    public void theSeatsFollowThePkFromStartToEnd() throws Exception {
        AppStart start = SocialJobs.run("voiceroom3/pk.steps");

        assertFalse(SocialJobs.texts(start, "pk-before").contains("Vote"));
        assertTrue(SocialJobs.texts(start, "pk-started").contains("Leo, Vote, 2, Mia, Vote"));
        assertEquals(1, backend.received().stream().filter(f -> f.contains("pk_vote_v2") && f.contains("u100002")).count());
        assertTrue(SocialJobs.texts(start, "pk-voted").contains("Leo, Voted, 2, Mia, Vote"));
        String ended = SocialJobs.texts(start, "pk-ended");
        assertFalse(ended, ended.contains("Vote"));
        assertFalse(LantaRenDataSourceManager.getInstance().getPKInfo().getPking());
    }
}
