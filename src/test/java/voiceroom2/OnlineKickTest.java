package voiceroom2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/** The kick job (voiceroom2/online-kick.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class OnlineKickTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The master kicks Leo from the online users: kick_out is sent, his row leaves the list and the room. */
    @Test
    public void theMasterKicksAUserFromTheOnlineList() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/online-kick.steps");

        assertTrue(SocialJobs.texts(start, "kick-online-users").contains("Leo"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("kick_out") && f.contains("u90002")));
        assertFalse(SocialJobs.texts(start, "kicked").contains("Leo"));
        assertTrue(TextUtils.isEmpty(LantaRenDataSourceManager.getInstance().findUserById("u90002").id));
    }
}
