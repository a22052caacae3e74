package voiceroom2;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import social.SocialJobs;

/** The spy settings job (voiceroom2/spy-settings.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class SpySettingsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** The spy room's master opens the spy settings by their word; each word button asks the server. */
    @Test
    public void theSpySettingsShowTheirWords() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/spy-settings.steps");

        assertTrue(SocialJobs.texts(start, "spy-settings").contains("System words, Players' words, Confirm, Cancel"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("uc_get_words") && f.contains("system")));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("uc_get_words") && f.contains("custom")));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("uc_stop_config")));
    }
}
