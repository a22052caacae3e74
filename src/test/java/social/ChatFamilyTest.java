package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A family's chat (chat/family.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatFamilyTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The chat page opens with no toast; its family entry opens the family's chat (its group_id), the user's line goes to
     * the family (cs_cgrp to g1001) and another member's line shows.
     */
    @Test
    public void familyChatSendsAndShowsAnotherMembersLine() throws Exception {
        AppStart start = SocialJobs.run("chat/family.steps");

        // the chat page opened with its family applications entry (the count read) and no toast
        assertTrue(SocialJobs.texts(start, "chat-page").contains("Family applications") && start.log().stream().noneMatch(l -> l.startsWith("toast: ")));

        assertEquals(1, backend.received().stream().filter(f -> f.contains("cs_cgrp") && f.contains("g1001") && f.contains("Hello family")).count());
        String texts = SocialJobs.texts(start, "chat-family");
        assertTrue(texts, texts.contains("Wolf Den") && texts.contains("Hello family") && texts.contains("Welcome to the den, Ann"));
    }
}
