package com.cybemex.lib_common.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cybemex.gamewolfenglish.MainActivity;
import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/** A token failure on the main screen (a request's, or JS's ACTION_TOKEN_INVALID) opens the global login; logging in there returns to it. */
@RunWith(RobolectricTestRunner.class)
public class GlobalLoginTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aTokenFailureOpensTheGlobalLoginAndLoggingInReturnsToTheMainScreen() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.runSteps(new File("src/test/resources/steps/global-login.steps"));

        List<String> log = start.log();
        assertEquals("showing: " + GlobalLoginActivity.class.getName(), after(log, "`report global-login`"));
        assertEquals("showing: " + LoginActivity.class.getName(), after(log, "`report login-again`"));
        assertEquals("showing: " + MainActivity.class.getName(), after(log, "`report back-logged-in`"));
        // JS reports the token failure itself: the same again
        assertEquals("showing: " + GlobalLoginActivity.class.getName(), after(log, "`report token-invalid`"));
        assertEquals("showing: " + MainActivity.class.getName(), after(log, "`report token-invalid-logged-in`"));
        assertEquals(4, backend.hits("/auth/login/uid"));
        String token = GlobalUserState.getGlobalState().getToken();
        assertFalse(token.isEmpty() || backend.accounts().replaced(token));
    }

    private static String after(List<String> log, String step) {
        for (int i = 0; i < log.size() - 1; i++) {
            if (log.get(i).contains(step)) {
                return log.get(i + 1);
            }
        }
        throw new AssertionError("not in the log: " + step);
    }
}
