package voiceroom2;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.voice.setting.VoiceNewSettingActivity;
import social.SocialJobs;

/** The room's title bar job (voiceroom2/room-title.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class RoomTitleTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * The title bar shows the room's name, id and online count and follows the server: a member
     * off the seats raises the count, a new name shows with the count; the count opens the online users, and the settings button
     * (the master's only) opens the master's settings, which show the new name and, in a room whose
     * rights don't let the seat permission be changed, no mic permission row.
     */
    @Test
    public void theTitleBarFollowsTheRoomAndOpensItsLists() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/room-title.steps");

        String entered = SocialJobs.texts(start, "title-entered");
        // what the launch printed, to tell a failed launch from one still waiting
        String launch = String.join(" | ", start.printedBy("rnEnterRoom")) + " | " + String.join(" | ", start.printedBy("wait 2000"))
                + " | " + String.join(" | ", SocialJobs.report(start, "title-entered"));
        assertTrue(launch, entered.contains("Evening chat, 7103"));
        assertTrue(SocialJobs.texts(start, "title-joined").contains("Evening chat, 7103, 0, Room rank, 3"));
        // the rename rebuilds the room's screen: the title bar keeps the online count
        String renamed = SocialJobs.texts(start, "title-renamed");
        assertTrue(renamed, renamed.contains("Late night talk, 7103, 0, Room rank, 3"));
        String online = String.join("\n", SocialJobs.report(start, "title-online-users"));
        assertTrue(online, online.contains("dialog: ") && online.contains("Ana"));
        assertTrue(String.join("\n", SocialJobs.report(start, "title-settings")).contains("showing: " + VoiceNewSettingActivity.class.getName()));
        String settings = SocialJobs.texts(start, "title-settings");
        assertTrue(settings, settings.contains("Room name, Late night talk") && !settings.contains("Mic permission"));
    }
}
