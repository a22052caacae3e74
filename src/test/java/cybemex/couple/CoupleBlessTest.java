package cybemex.couple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.common.RechargeActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * A blessing (steps/couple_bless.steps): a logged-in user sends a couple a gift from its page's gift
 * panel, paid from her money on the stand-in; the next one, with too little left, opens the recharge
 * screen; the couple's blessings show her. With a second couple blessed more, the couples' ranking
 * lists both by score.
 */
@RunWith(RobolectricTestRunner.class)
public class CoupleBlessTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aBlessingIsPaidAndShownAndTooLittleMoneyOpensTheRecharge() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/couple_bless.steps"));

        JSONObject sent = new JSONObject(backend.lastRequest("/couple/gift/send_v1").body);
        assertEquals("c2", sent.getString("couple_info_id"));
        assertEquals("rose", sent.getString("gift_type"));
        assertEquals(4, backend.hits("/couple/gift/send_v1"));
        List<String> log = start.log();
        assertTrue(log.get(indexOf(log, "`report not_enough_money`") + 1).endsWith(RechargeActivity.class.getName()));
        assertTrue(log.subList(indexOf(log, "`report blessed`"), indexOf(log, "`report not_enough_money`")).contains("toast: Not enough dim"));
        assertTrue(log.get(indexOf(log, "`report blessing_list`") + 1).endsWith(CoupleBlessListActivity.class.getName()));
        assertTrue(log.get(indexOf(log, "`report blessing_list`") + 2).contains("Blessing +20"));
        // the couples' ranking: c2 (two roses) before c1 (one)
        assertEquals(CoupleRankActivity.class, start.showing().getClass());
        assertEquals("[1. Ana & Luis  40, 2. Cleo & Dan  20]", start.visibleTexts().toString());
    }

    private static int indexOf(List<String> log, String part) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("not in the log: " + part);
    }
}
