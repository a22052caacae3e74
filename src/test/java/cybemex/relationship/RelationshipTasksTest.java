package cybemex.relationship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * A user's relationships from JS and one relationship's tasks (steps/couple/relationship_tasks.steps):
 * the tasks asked for are that relationship's; a finished task offers its award, an unfinished one
 * the gifts that count for it, by their names in the gift manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationshipTasksTest {

    @Test
    public void aRelationshipsTasksOpenFromTheList() throws Exception {
        BackendServer backend = AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/couple/relationship_tasks.steps"));

        assertEquals("u100501", backend.lastRequest("/intimacy/list").query.get("user_id"));
        assertEquals("r1", backend.lastRequest("/intimacy/task/list").query.get("intimate_id"));
        List<String> log = start.log();
        assertTrue(log.contains("visible texts: [Cleo  bestie  Lv3]"));
        assertTrue(log.contains("visible texts: [Cleo  bestie  Lv3, Chat: Chat 5 days (5/5), Claim, Gifts: Send 3 gifts (1/3), Send a gift, Tasks]"));
        assertTrue(log.contains("visible texts: [Cleo  bestie  Lv3, Gifts that count for the task, Rose  +10, Confirm]"));
    }
}
