package notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.LogicUtils;
import com.cybemex.lib_common.global.AnnouncePopWebActivity;
import com.cybemex.lib_common.global.GlobalWebActivity;
import com.cybemex.lib_common.chat.ConversationActivity;
import cybemex.project.chat.ConversationImageActivity;
import server.BackendServer;
import social.SocialJobs;

/**
 * Screens that crashed or lost what the user chose, each from the start: the werewolf room's notice
 * field, a chat image, the pop pages, radio choices, the bounty standings, the family tabs and the
 * share error (their steps files are named in each test).
 */
@RunWith(RobolectricTestRunner.class)
public class PagesAndChoicesTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** werewolf/notice.steps: the field holds the notice's text, and a new one is saved. */
    @Test
    public void theNoticeFieldHoldsTheNoticeText() throws Exception {
        AppStart start = SocialJobs.run("werewolf/notice.steps");

        assertTrue(SocialJobs.texts(start, "notice-field").contains("[Oldnotice, OK]"));
        assertTrue(start.log().stream().anyMatch(l -> l.contains("\"text\":\"Be fair, no cheating\"")));
    }

    /** chat-image.steps: a sent picture opens full size and its back view closes it. */
    @Test
    public void aChatImageOpensFullSize() throws Exception {
        AppStart start = SocialJobs.run("chat-image.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "chat-image-open")).contains("showing: " + ConversationImageActivity.class.getName()));
        assertTrue(String.join("\n", SocialJobs.report(start, "chat-image-closed")).contains("showing: " + ConversationActivity.class.getName()));
    }

    /** notice/pop-pages.steps: the launcher's pop tip and a pushed pop page show. */
    @Test
    public void thePopPagesShow() throws Exception {
        AppStart start = SocialJobs.run("notice/pop-pages.steps");

        assertTrue(String.join("\n", SocialJobs.report(start, "pop-tips")).contains("showing: " + AnnouncePopWebActivity.class.getName()));
        assertTrue(String.join("\n", SocialJobs.report(start, "pop-page")).contains("showing: " + GlobalWebActivity.class.getName()));
    }

    /** settings-choices.steps: the privacy, judge voice and language chosen are kept. */
    @Test
    public void radioChoicesAreSaved() throws Exception {
        SocialJobs.run("settings-choices.steps");

        assertEquals("1", backend.lastRequest("/user/updatePrivacy").query.get("state"));
        assertEquals(1, backend.accounts().userById("u100041").getJSONObject("privacy").getInt("state"));
        assertEquals("SOUND_MLXY_FEMALE", LogicUtils.getSoundType());
        assertTrue(LogicUtils.getSystemLanguage().contains("ms"));
    }

    /** bounty_standings.steps: three players, three rows on the screen. */
    @Test
    public void theStandingsShowARowPerPlayer() throws Exception {
        AppStart start = SocialJobs.run("bounty_standings.steps");

        assertTrue(SocialJobs.texts(start, "bounty-standings").contains("1. Dana, 2. Eli, 3. Fay"));
        assertEquals(3, ((RecyclerView) start.showing().findViewById(R.id.rv_bounty_events)).getChildCount());
    }

    /** family-tabs.steps: the three tabs show their labels on the screen. */
    @Test
    public void theFamilyTabsShowTheirLabels() throws Exception {
        AppStart start = SocialJobs.run("family-tabs.steps");

        assertTrue(SocialJobs.texts(start, "family-tabs").contains("Rank, Families, Celebrities"));
        for (int id : new int[]{R.id.tab_1, R.id.tab_2, R.id.tab_3}) {
            TextView tab = start.showing().findViewById(id);
            assertFalse(tab.getText().toString().isEmpty());
            assertTrue(tab.getGlobalVisibleRect(new Rect()));
        }
    }

    /** share-error.steps: a missing WhatsApp gets the error that fits every channel. */
    @Test
    public void theShareErrorFitsTheChannel() throws Exception {
        AppStart start = SocialJobs.run("share-error.steps");

        assertTrue(start.log().contains("toast: Could not open the app. Is it installed?"));
    }
}
