package werewolf;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's start message (start-roles.steps). */
@RunWith(RobolectricTestRunner.class)
public class WerewolfStartRolesTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** Two werewolves and three villagers: the room's messages name both roles with their counts. */
    @Test
    public void theStartMessageListsEachRoleWithItsCount() throws Exception {
        AppStart start = WerewolfJobs.run("start-roles.steps");

        String messages = WerewolfJobs.messageList(start.showing()).toString();
        assertTrue(messages, messages.contains("Werewolf: 2") && messages.contains("Villager: 3"));
    }
}
