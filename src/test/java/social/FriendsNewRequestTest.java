package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.gavin.friends.NewFriendsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new-friends job (friends-new-request.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FriendsNewRequestTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** Another user's request shows in new friends; accepting it makes them friends. */
    @Test
    public void anotherUsersRequestIsAcceptedAndHeIsAFriend() throws Exception {
        AppStart start = SocialJobs.run("friends-new-request.steps");

        assertEquals(NewFriendsActivity.class, start.showing().getClass());
        assertTrue(SocialJobs.texts(start, "new-friends").contains("Bob, Accept"));
        assertTrue(SocialJobs.texts(start, "new-friends-accepted").contains("Bob, Added"));
        assertTrue(start.log().stream().anyMatch(line -> line.contains("/friend/pageList") && line.contains("\"name\":\"Bob\"")));
    }
}
