package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command's own path: Application, launcher, main screen, and the calls JS makes there. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * One start, as a phone makes it (the app's singletons live once per process): a push's deep
     * link waits until the React side reports ready, then reaches JS; JS logging out opens the
     * login screen.
     */
    @Test
    public void theLauncherHandsOnToTheMainScreenWhichPassesOnDeepLinksAndLogsOut() throws Exception {
        AppStart start = new AppStart().launch("app://goto?type=1&action=enterRoom&room_id=42");

        assertTrue(ApplicationProvider.getApplicationContext() instanceof AppApplication);
        assertTrue(start.showing() instanceof MainActivity);
        assertNotNull(start.showing().getFragmentManager().findFragmentByTag("SplashDialog"));
        assertFalse(jsReceived(start, "app_goto"));

        start.callNative("onRNInitDone", "[\"\",null]");
        assertTrue(jsReceived(start, "app_goto") && jsReceived(start, "room_id=42"));

        start.bridgeAction("ACTION_NATIVE_LOGOUT", "{}");
        assertEquals(LoginActivity.class, start.showing().getClass());
    }

    private static boolean jsReceived(AppStart start, String text) {
        return start.log().stream().anyMatch(line -> line.startsWith("JS would receive") && line.contains(text));
    }
}
