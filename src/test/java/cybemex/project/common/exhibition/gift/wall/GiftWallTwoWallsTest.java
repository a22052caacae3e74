package cybemex.project.common.exhibition.gift.wall;

import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Two gift walls open together (steps/gifts/gift_wall.steps, then another user's wall over it). */
@RunWith(RobolectricTestRunner.class)
public class GiftWallTwoWallsTest {

    /** Ann's wall opened over Bob's leaves Bob's cards his own: his card still shows his gifts. */
    @Test
    public void anotherUsersWallLeavesTheFirstWallsCardsAlone() throws Exception {
        AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/gifts/gift_wall.steps"));
        start.step("back");
        start.step("http POST /stub/account {\"uid\":\"100402\",\"password\":\"abc123\",\"name\":\"Ann\"}");
        start.step("http POST /stub/user {\"id\":\"u100402\",\"gift\":[{\"type\":\"ring\",\"name\":\"Ring\",\"count\":2}]}");
        start.step("action ACTION_OPEN_GIFT_COLLECTION {\"user_id\":\"u100402\"}");
        start.step("back");
        start.step("click id/rv_lists#0");

        assertEquals("[Romance, Roses and rings, Rose  x3, Ring  x0]", start.visibleTexts().toString());
    }
}
