package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A private chat's cards, the hello avatar and the privacy hint (chat/cards.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * Bob's mini-game (103), private-room (104) and couple (106) cards show their game, room and
     * couple (the private room's card named); tapping the mini-game card accepts Bob's game and the
     * game opens, its cancel ends the challenge and refuses Bob's game; the couple card
     * opens the couple's page, the hello avatar the photo browser, Bob's spy room invite names a game
     * invite, the privacy hint's "set" the
     * privacy dialog; accepting the private room goes to the game's server
     * and the room opens.
     */
    @Test
    public void cardsShowAndOpen() throws Exception {
        AppStart start = SocialJobs.run("chat/cards.steps");

        String cards = SocialJobs.texts(start, "chat-cards");
        assertTrue(cards, cards.contains("Ludo") && cards.contains("Invited you to a game Matching")
                && cards.contains("Invite Matching") && cards.contains("Bob: we are a couple now"));
        assertTrue(cards, cards.contains("Private room"));
        assertTrue(SocialJobs.report(start, "chat-minigame").contains("showing: cybemex.project.voice.minigame.MiniGameActivity")
                && backend.received().stream().anyMatch(f -> f.contains("play_mini_game") && f.contains("accept_invite") && f.contains("ludo") && f.contains("u200002")));
        assertTrue(SocialJobs.texts(start, "chat-cards-cancel").contains("Invited you to a game The invitation has ended")
                && backend.received().stream().anyMatch(f -> f.contains("play_mini_game") && f.contains("refuse_invite") && f.contains("ludo") && f.contains("u200002")));
        assertTrue(SocialJobs.report(start, "chat-cards-couple").contains("showing: cybemex.couple.MyCoupleActivity"));
        assertTrue(SocialJobs.report(start, "chat-hello-avatar").contains("showing: com.cybemex.lib_common.photo.PhotosBrowserActivity"));
        String invite = SocialJobs.texts(start, "chat-invite");
        assertTrue(invite, invite.contains("Room:4245, No password, Game invite"));
        assertTrue(SocialJobs.report(start, "chat-privacy").contains("dialog: com.cybemex.lib_common.chat.dialog.ConversationPrivacySettingDialog"));
        assertEquals(1, backend.received().stream().filter(f -> f.contains("pri_room") && f.contains("accept_invite") && f.contains("u200002")).count());
        assertTrue(SocialJobs.report(start, "chat-private-room").contains("showing: cybemex.project.voice.activity.LantaRenActivity"));
    }
}
