package scratch;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchGotoTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void gotos() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.callNative("onRNInitDone", "[\"\",\"\"]");
        String[] urls = System.getProperty("urls").split(" ");
        for (String u : urls) {
            try {
                start.bridgeAction("ACTION_APP_GOTO", new org.json.JSONObject().put("url", u).toString());
                System.err.println("[start] ==> showing " + start.showing().getClass().getName());
            } catch (Throwable t) {
                System.err.println("[start] ==> FAILED " + t);
            }
        }
    }
}
