package social;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.friends.SearchFriendsActivity;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friend list job (friends-list.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * JS opens the friends tab: the friend is listed, the search entry opens the search, and the
     * new-friends entry shows a waiting request.
     */
    @Test
    public void theFriendIsListedAndANewRequestShows() throws Exception {
        AppStart start = SocialJobs.run("friends-list.steps");

        assertTrue(SocialJobs.texts(start, "friends-list").contains("Bob"));
        assertTrue(SocialJobs.report(start, "friends-list-search").stream().anyMatch(line -> line.contains("showing: " + SearchFriendsActivity.class.getName())));
        String requests = SocialJobs.texts(start, "friends-list-new");
        assertTrue(requests, requests.contains("Cid") && requests.contains("Accept"));
    }
}
