package cybemex.project.common.exhibition.gift.wall;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * The gift wall from JS (steps/gifts/gift_wall.steps): each card counts the gifts of its own that
 * the user has received (a gift of count 0 and a placeholder slot do not count).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftWallTest {

    @Test
    public void theCardsCountTheUsersReceivedGifts() throws Exception {
        AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/gifts/gift_wall.steps"));

        List<String> log = start.log();
        assertTrue(log.contains("visible texts: [Bob's gift wall, Romance, 1/2, Travel, 1/1]"));
        assertTrue(log.contains("visible texts: [Romance, Roses and rings, Rose  x3, Ring  x0]"));
    }
}
