package cybemex.project.common.bridge.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.BackendServer;

/**
 * JS calls: rnStartPersonalInfoActivtiy (profile-from-js-start.steps), the uploads
 * (js-uploads.steps) and appVersion with the About page (app-version.steps), one after another in
 * one start (the app's singletons outlive a test: a second start in one run reaches the first
 * one's screens), each job's asserts after its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeJsCallsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    private static AppStart run(AppStart start, String steps) throws Exception {
        return start.runSteps(new File("src/test/resources/steps/" + steps));
    }

    /** The result JSON that JS got back from the step's call. */
    private static JSONObject calledBack(AppStart start, String step) throws Exception {
        for (String line : start.printedBy(step)) {
            if (line.startsWith("JS callback")) {
                String args = line.substring(line.indexOf("<- invoke") + "<- invoke".length());
                return new JSONObject(new JSONArray(args).getJSONArray(0).getString(1));
            }
        }
        throw new AssertionError("no JS callback for " + step);
    }

    /**
     * rnStartPersonalInfoActivtiy: the user id opens that user's profile, an empty id nothing. The
     * uploads: an image and a sound reach the stand-in's upload server and JS gets their URLs; a
     * missing file is refused. appVersion answers the manifest's version name; About shows name
     * and code.
     */
    @Test
    public void profileUploadsAndVersionAnswerJs() throws Exception {
        AppStart start = run(new AppStart().launch(null), "profile-from-js-start.steps");
        List<String> empty = start.printedBy("rnStartPersonalInfoActivtiy [\"\",\"\"");
        assertTrue(empty.toString(), empty.stream().noneMatch(l -> l.startsWith("start activity")));
        List<String> shown = start.printedBy("report profile-start`");
        assertTrue(shown.toString(), shown.contains("showing: com.cybemex.profile.ProfileActivity"));
        assertTrue(shown.toString(), shown.toString().contains("Greta") && shown.toString().contains("Seer on Sundays"));

        run(start, "js-uploads.steps");
        JSONObject image = calledBack(start, "uploadImageToQiNiu [\"src/test");
        assertTrue(image.toString(), image.getBoolean("result") && image.getString("file_url").startsWith("http://" + backend.uploadHost() + "/"));
        assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/steps/profile/photo.png")), backend.uploads().file(image.getString("file_id")));
        JSONObject sound = calledBack(start, "uploadSourceToQiNiu");
        assertTrue(sound.toString(), sound.getBoolean("result") && sound.getString("file_url").startsWith("http://" + backend.uploadHost() + "/"));
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/rob_sing_go.wav")), backend.uploads().file(sound.getString("file_id")));
        JSONObject missing = calledBack(start, "missing.png");
        assertTrue(missing.toString(), !missing.getBoolean("result") && missing.getInt("code") != 0);

        run(start, "app-version.steps");
        assertEquals("[JS callback appVersion#0 <- invoke[[1.0.0]]]", start.printedBy("appVersion").subList(1, 2).toString());
        assertTrue(start.printedBy("report about-version").toString().contains("Version 1.0.0 (1)"));
    }
}
