package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.profile.ProfileActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The search-by-ID job (friends-search.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FriendsSearchTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** An empty query is refused by the search itself; a user's ID opens his page, which sends the friend request. */
    @Test
    public void aUserFoundByIdGetsAFriendRequest() throws Exception {
        AppStart start = SocialJobs.run("friends-search.steps");

        assertTrue(start.log().contains("toast: No user found"));
        assertEquals(ProfileActivity.class, start.showing().getClass());
        assertTrue(SocialJobs.texts(start, "friends-search-found").contains("Bob"));
        assertEquals("u200002", new JSONObject(backend.lastRequest("/friend/add").body).getString("friend_id"));
        assertTrue(start.log().stream().anyMatch(line -> line.contains("/friend/requestList -> 200") && line.contains("\"name\":\"Ann\"")));
    }
}
