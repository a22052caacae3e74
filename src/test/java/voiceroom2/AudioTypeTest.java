package voiceroom2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.RadioButton;

import androidx.test.core.app.ApplicationProvider;

import com.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.dialog.media.AudioTypeChangeActivity;
import social.SocialJobs;

/** The voice output job (voiceroom2/audio-type.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class AudioTypeTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** JS opens the setting; the media route chosen is saved, applied and preselected next time. */
    @Test
    public void theChosenRouteIsSavedAndShownAgain() throws Exception {
        AppStart start = SocialJobs.run("voiceroom2/audio-type.steps");

        assertTrue(SocialJobs.report(start, "audio-type").contains("showing: " + AudioTypeChangeActivity.class.getName()));
        assertTrue(start.log().contains("toast: Saved"));
        assertFalse(SocialJobs.report(start, "audio-type-saved").contains("showing: " + AudioTypeChangeActivity.class.getName()));
        AudioManager audio = (AudioManager) ApplicationProvider.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(AudioTypeChangeActivity.class, start.showing().getClass());
        assertTrue(((RadioButton) start.showing().findViewById(R.id.rb_media)).isChecked());
    }
}
