package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.MainActivity;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.login.LoginActivity;
import com.cybemex.profile.ProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cybemex.project.voice.activity.LantaRenActivity;

/** The app_goto links JS hands back open their screens; an unknown action opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppGotoTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void eachAppGotoActionOpensItsScreen() throws Exception {
        AppStart start = new AppStart().launch("app://goto?type=1&action=enterRoom&room_id=7001&room_type=audio");
        start.runSteps(new File("src/test/resources/steps/app-goto.steps"));

        List<String> log = start.log();
        assertEquals(CountryCodeActivity.class.getName(), showingAt(log, "goto-country-code"));
        assertEquals(WebViewActivity.class.getName(), showingAt(log, "goto-web"));
        assertEquals(MainActivity.class.getName(), showingAt(log, "goto-unknown"));
        String unknownStep = String.join("\n", log.subList(indexOf(log, "action=noSuchAction\"}`"), indexOf(log, "`report goto-unknown`")));
        assertFalse(unknownStep, unknownStep.contains("start activity:"));
        assertEquals(ProfileActivity.class.getName(), showingAt(log, "goto-user"));
        assertEquals(FamilyInfoActivity.class.getName(), showingAt(log, "goto-group"));
        assertTrue(textsAt(log, "goto-group").contains("Night Owls"));
        assertEquals(LoginActivity.class.getName(), showingAt(log, "goto-need-login"));
        assertEquals(LantaRenActivity.class.getName(), showingAt(log, "goto-room"));
    }

    private static String textsAt(List<String> log, String report) {
        for (int i = indexOf(log, "`report " + report + "`"); i < log.size(); i++) {
            if (log.get(i).startsWith("visible texts: ")) {
                return log.get(i);
            }
        }
        throw new AssertionError("no texts at " + report);
    }

    private static int indexOf(List<String> log, String part) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("not in the log: " + part);
    }

    private static String showingAt(List<String> log, String report) {
        for (int i = 0; i < log.size() - 1; i++) {
            if (log.get(i).contains("`report " + report + "`")) {
                return log.get(i + 1).replace("showing: ", "");
            }
        }
        throw new AssertionError("not in the log: " + report);
    }
}
