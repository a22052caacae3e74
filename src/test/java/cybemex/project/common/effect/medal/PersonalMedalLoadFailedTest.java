package cybemex.project.common.effect.medal;

import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The personal medals from JS when the user's medals fail to load: Done saves no empty order over
 * the stored one. (A class of its own: the app started twice in one JVM keeps the first screen
 * bound to the bridge.)
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMedalLoadFailedTest {

    @Test
    public void doneAfterTheMedalsFailedToLoadSavesNoEmptyOrder() throws Exception {
        BackendServer backend = AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        start.step("js onRNInitDone [\"\",null]");
        backend.failNext("/medal/get_sort", 1, "Busy");
        start.step("action ACTION_MEDAL_DRESS {}");
        start.step("click id/tv_finish");

        assertEquals(0, backend.hits("/medal/set_sort"));
    }
}
