package voiceroom2;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.setting.VoiceNewSettingActivity;
import social.SocialJobs;

/**
 * The room settings job (voiceroom2/room-settings-no-types.steps) when the room's params have no
 * type list; a class of its own, as the job logs in from the start in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsNoTypesTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** The room's params come without a type list: the settings screen still opens. */
    @Test
    public void theSettingsOpenWhenTheRoomParamsHaveNoTypes() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/room-settings-no-types.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "settings-no-types")).contains("showing: " + VoiceNewSettingActivity.class.getName()));
    }
}
