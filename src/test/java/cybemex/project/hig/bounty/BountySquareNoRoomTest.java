package cybemex.project.hig.bounty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import cybemex.project.hig.bounty.activity.BountySquareActivity;

/**
 * The bounty square's running tournament whose row has no room id: a tap shows the enter-failed
 * toast and enters no room (BountyEventsCurrenAdapter.kt lines 300-304). A class of its own, as
 * BountySquareTest's start runs once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BountySquareNoRoomTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aRunningTournamentWithoutARoomIdShowsTheEnterFailedToast() throws Exception {
        File steps = File.createTempFile("bounty_no_room", ".steps");
        steps.deleteOnExit();
        Files.write(steps.toPath(), Arrays.asList(
                "http POST /stub/account {\"uid\":\"100005\",\"password\":\"abc123\",\"name\":\"Dana\"}",
                "js onRNInitDone [\"\",\"\"]",
                "action ACTION_NATIVE_LOGOUT {}",
                "click id/cb_login_protocol",
                "click ID",
                "type id/et_id 100005",
                "type id/et_psw abc123",
                "click id/btn_login",
                "js onRNInitDone [\"\",\"\"]",
                "http POST /tournament/list {\"list\":[{\"id\":\"t3\",\"name\":\"Dusk Cup\",\"cur_count\":8,\"player_count\":8,\"start_time\":1765000000000,\"status\":1,\"is_public\":true}]}",
                "action ACTION_OPEN_CHAMPIONSHIP_HALL {}",
                "http POST /tournament/check {\"status\":1,\"is_full\":false,\"message\":\"\"}",
                "click id/liv_bg#0",
                "wait 1000"), StandardCharsets.UTF_8);
        AppStart start = new AppStart().launch(null).runSteps(steps);

        assertTrue(start.log().stream().anyMatch(l -> l.contains("toast: Could not enter the contest")));
        assertEquals(BountySquareActivity.class, start.showing().getClass());
    }
}
