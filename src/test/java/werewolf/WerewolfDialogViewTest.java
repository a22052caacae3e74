package werewolf;

import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;

/** A server dialog whose button needs two heads, one filled from the start (dialogview.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfDialogViewTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** Filling the empty head enables the button, which sends both seats (zero-based). */
    @Test
    public void theButtonSendsTheFilledHeadAndTheTappedSeat() throws Exception {
        WerewolfJobs.run("dialogview.steps");

        List<String> sent = WerewolfJobs.sent(backend, "pick_two");
        assertEquals(sent.toString(), 1, sent.size());
        assertEquals("{\"positions\":[1,2]}", sent.get(0));
    }
}
