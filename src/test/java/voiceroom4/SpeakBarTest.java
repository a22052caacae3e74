package voiceroom4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.dialog.TipsDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import server.BackendServer;
import social.SocialJobs;

/** The speak bar's controls (voiceroom4/speak-bar.steps) from the start: silence, a picture, the function box and its Broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SpeakBarTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** Silence goes on through its tips and off again; a picture picked goes into the chat; the function box opens and its Broadcast opens the user's broadcast; each sent, reopened it shows the count left; with none left one is refused with its message; the host stepping down, the master's functions leave the open box. */
    @Test
    public void silencePictureAndFunctionBox() throws Exception {
        AppStart start = SocialJobs.run("voiceroom4/speak-bar.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "silence-tips")).contains("dialog: " + TipsDialog.class.getName()));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("mute_mic_speaker") && f.contains("\\\"isMute\\\":true")));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("mute_mic_speaker") && f.contains("\\\"isMute\\\":false")));
        assertFalse(LantaRenDataSourceManager.getInstance().isSilence());

        // the album's picture uploaded and sent into the room's chat
        assertTrue(SocialJobs.texts(start, "picture-picker").contains("Choose from the album"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("\\\"chat\\\"") && f.contains("\\\"type\\\":\\\"image\\\"")));

        assertTrue(SocialJobs.texts(start, "function-box").contains("Functions"));
        // the host stepping down with the box open: the master's functions leave it
        assertTrue(SocialJobs.texts(start, "function-box-audience").contains("Functions, Messages, Broadcast]"));
        // one function used: Broadcast opens the user's broadcast with the three the room entry gives
        assertTrue(SocialJobs.texts(start, "broadcast").contains("Broadcasts left: 3"));
        // each broadcast sent: the app reads the count left back, and the dialog reopened shows it
        assertTrue(SocialJobs.texts(start, "broadcast-second").contains("Broadcasts left: 2"));
        assertTrue(SocialJobs.texts(start, "broadcast-third").contains("Broadcasts left: 1"));
        assertTrue(SocialJobs.texts(start, "broadcast-none").contains("Broadcasts left: 0"));
        // with none left the broadcast is refused: the stand-in's message shown, the count not read back and still 0
        assertTrue(start.log().contains("toast: No broadcasts left"));
        assertTrue(backend.hits("/vip/werewolf/vip_info/u100001") == 4 && start.log().stream().anyMatch(l -> l.contains("vip_info/u100001 -> 200") && l.contains("\"broadcast_count\":0")));
    }
}
