package cybemex.project.common.dialog;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * JS's decoration preview (steps/gifts/decor_preview.steps): each kind of decoration opens its
 * own preview dialog showing the decoration.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorPreviewTest {

    @Test
    public void eachDecorOpensItsPreview() throws Exception {
        AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/gifts/decor_preview.steps"));

        List<String> log = start.log();
        String all = String.join("\n", log);
        assertTrue(all, log.contains("dialog: cybemex.project.common.dialog.UserProfileShowDialog"));
        assertTrue(all, log.contains("dialog: cybemex.project.common.dialog.PersonalInfoDialog"));
        assertTrue(all, log.contains("dialog: cybemex.project.common.dialog.AdmissionEffectsDialog"));
        assertTrue(all, all.contains("star_card"));
        assertTrue(all, all.contains("star_enter"));
    }
}
