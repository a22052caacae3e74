package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import java.util.List;
import java.util.stream.Collectors;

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

    /**
     * JS's friend and chat lists ask the app to confirm a deletion; confirming answers JS. The
     * native lists' delete screens refuse an empty choice, then delete the chosen friend and chat
     * on the server, and the lists (the app's and the server's) are without them.
     */
    @Test
    public void deletingAFriendAndChatsIsConfirmedToJs() throws Exception {
        AppStart start = SocialJobs.run("friends-delete.steps");

        assertTrue(SocialJobs.texts(start, "delete-friend").contains("Delete the selected friends?"));
        assertTrue(SocialJobs.texts(start, "delete-chats").contains("Delete the selected messages?"));
        assertEquals(2, start.log().stream().filter(line -> line.startsWith("JS callback onOpenDialog") && line.contains("{\"type\":\"confirm\"}")).count());
        assertTrue(SocialJobs.texts(start, "delete-friends-screen").contains("Bob"));
        assertTrue(start.log().contains("toast: Please choose the friends to delete"));
        assertFalse(SocialJobs.texts(start, "delete-friends-done").contains("Bob"));
        assertTrue(start.log().stream().anyMatch(line -> line.startsWith("http GET /friend/pageList") && line.contains("\"list\":[]")));
        assertTrue(SocialJobs.texts(start, "delete-chats-screen").contains("Hi Ann"));
        assertFalse(SocialJobs.texts(start, "delete-chats-done").contains("Hi Ann"));
        List<String> chatLists = start.log().stream().filter(line -> line.startsWith("http GET /chat_system/p2p/list")).collect(Collectors.toList());
        assertTrue(chatLists.get(0).contains("Hi Ann"));
        assertFalse(chatLists.get(1).contains("Hi Ann"));
    }
}
