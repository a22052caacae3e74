package voiceroom3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cybemex.redpacket.activity.RedPacketActivity;
import cybemex.redpacket.service.RedpacketServiceImpl;
import social.SocialJobs;

/** A red packet sent and grabbed in a voice room (voiceroom3/red-packet.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VoiceRedPacketTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * The room's drawer sends a red packet (paid from the sender's diamonds); the room's message
     * shows it; after two other users grab a share each, the sender opens hers and gets her share;
     * "See who got it" shows the packet's record (each getter and what it got) in the room.
     */
    @Test
    public void aRedPacketIsSentAndGrabbedInTheRoom() throws Exception {
        AppStart start = SocialJobs.run("voiceroom3/red-packet.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "voice-red-packet-send")).contains("dialog: cybemex.redpacket.dialog.RedPacketDialog"));
        String arrived = String.join("\n", SocialJobs.report(start, "voice-red-packet-arrived"));
        assertTrue(arrived, arrived.contains("showing: " + RedPacketActivity.class.getName()) && arrived.contains("Good luck, Open"));
        assertTrue(SocialJobs.texts(start, "voice-red-packet-opened").contains("Ann, Good luck, 20 diamonds"));
        assertEquals(1, start.log().stream().filter(l -> l.contains("\"dim\":220")).count());
        // "See who got it" closes the packet's screen and the room shows the packet's record
        String record = String.join("\n", SocialJobs.report(start, "voice-red-packet-record"));
        assertTrue(record, record.contains("dialog: cybemex.redpacket.dialog.RedPacketInfoDialog")
                && record.contains("3/5 grabbed, Ann, 20 diamonds, Leo, 20 diamonds, Mia, 20 diamonds"));
    }

    /** A packet pushed before any packet data exists (e.g. the first packet in an FM room) opens its screen. */
    @Test
    public void thePacketOpensBeforeAnyPacketData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RedpacketServiceImpl().openRedPacket(activity, "p1", "", "Ann", "Good luck", "7001", "", "", "", "");
        assertEquals(RedPacketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
