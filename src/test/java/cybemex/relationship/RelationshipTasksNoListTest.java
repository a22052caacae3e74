package cybemex.relationship;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A relationship's tasks as in couple/relationship_tasks.steps, when the reply has no task list (a
 * class of its own: a second start in RelationshipTasksTest's JVM finds the app still logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class RelationshipTasksNoListTest {

    /** A task reply without a list shows the empty view (RelationshipTaskDailogFragment lines 65-67). */
    @Test
    public void aTaskReplyWithoutAListShowsTheEmptyView() throws Exception {
        AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        for (String line : Files.readAllLines(Paths.get("src/test/resources/steps/couple/relationship_tasks.steps"), StandardCharsets.UTF_8)) {
            if (line.startsWith("report ")) {
                break;
            }
            if (line.startsWith("http POST /intimacy/task/list ")) {
                line = "http POST /intimacy/task/list {}";
            }
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                start.step(line);
            }
        }
        start.step("click id/lv_intimacies#0");
        int from = start.log().size();
        start.step("report relationship_tasks");

        String tasks = String.join("\n", start.log().subList(from, start.log().size()));
        assertTrue(tasks, tasks.contains("Nothing here yet"));
    }
}
