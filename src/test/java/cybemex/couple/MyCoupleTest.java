package cybemex.couple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * My couple (steps/my_couple.steps): a user with a couple opens its page from JS (my_couple), its
 * certificate, its blessings, its comments and its tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCoupleTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aUserWithACoupleOpensItsPageCertificateBlessingsAndComments() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/my_couple.steps"));

        List<String> log = start.log();
        assertEquals("showing: " + MyCoupleActivity.class.getName(), log.get(indexOf(log, "`report my_couple`") + 1));
        assertTrue(log.get(indexOf(log, "`report my_couple_certificate`") + 2).contains("2025-11-16"));
        assertEquals("showing: " + CoupleBlessListActivity.class.getName(), log.get(indexOf(log, "`report my_couple_blessings`") + 1));
        assertEquals("showing: " + CoupleCommentListActivity.class.getName(), log.get(indexOf(log, "`report my_couple_comments`") + 1));
        assertTrue(log.get(indexOf(log, "`report my_couple_comments`") + 2).contains("Congratulations!"));
        List<String> tasks = log.subList(indexOf(log, "`click id/title_couple_task`"), indexOf(log, "`report my_couple_tasks`"));
        assertTrue(tasks.toString(), tasks.stream().anyMatch(line -> line.startsWith("page loaded: ") && line.contains("/cp/task_info")));
        assertTrue(log.get(indexOf(log, "`report my_couple_tasks`") + 2).equals("dialog: " + CoupleTaskDialog.class.getName()));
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
