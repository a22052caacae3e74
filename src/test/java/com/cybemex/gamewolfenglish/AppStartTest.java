package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.login.LoginActivity;

import com.cybemex.lib_datasource.GlobalUserState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.LogicUtils;
import server.BackendServer;

/** The start command's own path: Application, launcher, main screen, and the calls JS makes there. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * One start, as a phone makes it (the app's singletons live once per process): a push's deep
     * link waits until the React side reports ready, then reaches JS. Then the login-by-ID steps:
     * JS logging out opens the login screen; an empty password gets the screen's own message and
     * is not sent; the account's password brings the main screen back with the user saved and the
     * lobby socket entered with the new token.
     */
    @Test
    public void theMainScreenPassesOnDeepLinksAndTheLoginByIdStepsLogIn() throws Exception {
        AppStart start = new AppStart().launch("app://goto?type=1&action=enterRoom&room_id=42");

        assertTrue(ApplicationProvider.getApplicationContext() instanceof AppApplication);
        assertTrue(start.showing() instanceof MainActivity);
        assertNotNull(start.showing().getFragmentManager().findFragmentByTag("SplashDialog"));
        assertFalse(jsReceived(start, "app_goto"));

        start.runSteps(new File("src/test/resources/steps/login-by-id.steps"));
        assertTrue(jsReceived(start, "app_goto") && jsReceived(start, "room_id=42"));

        List<String> log = start.log();
        assertEquals("showing: " + LoginActivity.class.getName(), log.get(indexOf(log, "`report login`") + 1));
        int empty = indexOf(log, "`report login-empty-password`");
        assertTrue(log.subList(indexOf(log, "`click id/btn_login`"), empty).contains("toast: Please enter your password"));
        assertEquals("showing: " + LoginActivity.class.getName(), log.get(empty + 1));
        assertEquals(1, backend.hits("/auth/login/uid"));

        assertEquals(MainActivity.class, start.showing().getClass());
        assertEquals("100001", LogicUtils.getUserData().uid());
        String token = GlobalUserState.getGlobalState().getToken();
        assertFalse(token.isEmpty());
        assertEquals(token, backend.socketHeaders("").get("x-access-token").get(0));
        assertTrue(backend.received().stream().anyMatch(frame -> frame.contains("enter")));
    }

    private static int indexOf(List<String> log, String part) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("not in the log: " + part);
    }

    private static boolean jsReceived(AppStart start, String text) {
        return start.log().stream().anyMatch(line -> line.startsWith("JS would receive") && line.contains(text));
    }
}
