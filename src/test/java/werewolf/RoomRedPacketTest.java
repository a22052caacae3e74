package werewolf;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A red packet in a room (steps/redpacket/room_red_packet.steps): from the werewolf room's red
 * packet button a player sends one through the room socket, paid from her diamonds on the stand-in;
 * it opens on her screen, two other users grab one each, she opens hers and sees what she got and
 * the packet's record ("See who got it": each getter and what it got); a packet bigger than her
 * money is refused, the money left as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aRedPacketSentInTheRoomIsGrabbedAndItsRecordShown() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/redpacket/room_red_packet.steps"));

        assertTrue(WerewolfJobs.report(start, "red_packet_arrived").toString().contains("showing: cybemex.redpacket.activity.RedPacketActivity"));
        assertTrue(start.log().stream().anyMatch(line -> line.startsWith("http GET /stub/money") && line.contains("\"dim\":400")));
        assertTrue(WerewolfJobs.texts(start, "red_packet_opened").contains("20 diamonds"));
        String record = String.join("\n", WerewolfJobs.report(start, "red_packet_record"));
        assertTrue(record, record.contains("dialog: cybemex.redpacket.dialog.RedPacketInfoDialog")
                && record.contains("3/5 grabbed, Rita, 20 diamonds, Sam, 20 diamonds, Tom, 20 diamonds"));
        assertTrue(start.log().contains("toast: Not enough dim"));
        String lastMoney = start.log().stream().filter(line -> line.startsWith("http GET /stub/money")).reduce((a, b) -> b).get();
        assertTrue(lastMoney, lastMoney.contains("\"dim\":420"));
    }
}
