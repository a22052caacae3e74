package cybemex.project.hig.bounty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.SocialJobs;

/** The bounty standings job (bounty_standings.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class BountyStandingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** bounty_standings.steps: three players, three rows on the screen. */
    @Test
    public void theStandingsShowARowPerPlayer() throws Exception {
        AppStart start = SocialJobs.run("bounty_standings.steps");

        assertTrue(SocialJobs.texts(start, "bounty-standings").contains("1. Dana, 2. Eli, 3. Fay"));
        assertEquals(3, ((RecyclerView) start.showing().findViewById(R.id.rv_bounty_events)).getChildCount());
    }
}
