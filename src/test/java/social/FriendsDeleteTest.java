package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The delete-a-friend and delete-chats job (friends-delete.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class FriendsDeleteTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** JS's friend and chat lists ask the app to confirm a deletion; confirming answers JS. */
    @Test
    public void deletingAFriendAndChatsIsConfirmedToJs() throws Exception {
        AppStart start = SocialJobs.run("friends-delete.steps");

        assertTrue(SocialJobs.texts(start, "delete-friend").contains("Delete the selected friends?"));
        assertTrue(SocialJobs.texts(start, "delete-chats").contains("Delete the selected messages?"));
        assertEquals(2, start.log().stream().filter(line -> line.startsWith("JS callback onOpenDialog") && line.contains("{\"type\":\"confirm\"}")).count());
    }
}
