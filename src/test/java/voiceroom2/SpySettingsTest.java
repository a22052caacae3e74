package voiceroom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import cybemex.project.voice.component.VoiceTitleViewUINew;
import cybemex.project.voice.view.ProgressTrackBar;
import cybemex.project.voice.view.StatusCardView;
import server.BackendServer;
import social.SocialJobs;

/** The spy settings job (voiceroom2/spy-settings.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpySettingsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * The spy room's master opens the spy settings by their word; each word button asks the server.
     * System words twice fills two different pairs, Players' words the seeded pair, and no settings
     * are sent while the dialog is open; an empty word is refused; Confirm sends the words and the
     * switch that is on, then the stop.
     */
    @Test
    public void theSpySettingsShowTheirWords() throws Exception {
        int from = backend.received().size();
        AppStart start = SocialJobs.run("voiceroom2/spy-settings.steps");

        assertTrue(SocialJobs.texts(start, "spy-settings").contains("System words, Players' words, Add one more spy, Make the spy a ghost, "
                + "Allow cutting in on the mic, A spy voted out may guess the word, Confirm, Cancel"));
        assertTrue(SocialJobs.texts(start, "spy-system-words").contains("Send, Lemon, Lime, System words"));
        assertTrue(SocialJobs.texts(start, "spy-system-words-again").contains("Send, Coffee, Tea, System words"));
        assertTrue(SocialJobs.texts(start, "spy-players-words").contains("Send, Moon, Sun, System words"));
        assertTrue(start.printedBy("`click Confirm`").contains("toast: Please enter the spy's word"));
        List<String> frames = backend.received().subList(from, backend.received().size()).stream()
                .filter(f -> f.contains("uc_")).collect(Collectors.toList());
        List<String> updates = frames.stream().filter(f -> f.contains("uc_update_config")).collect(Collectors.toList());
        // the only settings sent are Confirm's (none while words come in)
        assertEquals(1, updates.size());
        assertTrue(updates.get(0).contains("has_ghost\\\":true") && updates.get(0).contains("first\\\":\\\"Moon\\\",\\\"second\\\":\\\"Sun"));
        assertTrue(frames.get(frames.indexOf(updates.get(0)) + 1).contains("uc_stop_config"));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("uc_get_words") && f.contains("system")));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("uc_get_words") && f.contains("custom")));
        assertTrue(backend.received().stream().anyMatch(f -> f.contains("uc_stop_config")));
    }

    /** A bomb word that nobody guessed says so on the room's card, not the guessing round's text. */
    @Test
    public void theTitleCardSaysAFailedBombWord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout room = new FrameLayout(activity);
        for (int id : new int[] {R.id.iv_notice, R.id.room_popularity}) {
            TextView view = new TextView(activity);
            view.setId(id);
            room.addView(view);
        }
        // the card's own layout is empty in this build, so a card that keeps only its message
        StringBuilder message = new StringBuilder();
        StatusCardView card = new StatusCardView(activity) {
            @Override public void showWordDescription(boolean isShow) {}
            @Override public void showVote(boolean isShow) {}
            @Override public void showSystemMsg(boolean isShow) {}
            @Override public void showAlarm(boolean isShow) {}
            @Override public void changeTitle(CharSequence title) {}
            @Override public void changeSystemMsg(CharSequence msg) { message.setLength(0); message.append(msg); }
        };
        card.setId(R.id.sc_voice_board);
        room.addView(card);
        VoiceTitleViewUINew title = new VoiceTitleViewUINew(activity, room);
        title.showBombWord(0, null);
        title.showBombWordResult(0, false, null);
        assertEquals("Nobody guessed the word", message.toString());
    }

    /** A seat's speech countdown does not end as it starts (its end hides End my description). */
    @Test
    public void theTurnCountdownDoesNotEndAsItStarts() {
        int[] ended = new int[1];
        new ProgressTrackBar(Robolectric.buildActivity(Activity.class).setup().get()).startTask(0, () -> ended[0]++);
        assertEquals(0, ended[0]);
    }
}
