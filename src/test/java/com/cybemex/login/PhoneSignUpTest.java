package com.cybemex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.MainActivity;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import server.BackendServer;

/** The phone sign-up job (phone-signup.steps) from the start; the start's gift lock read on the way. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignUpTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /**
     * A wrong code is refused and the screen stays; the code the stand-in sent is typed, the new
     * account signs up with a number no account holds and later logs in by phone. The gift lock of
     * users who never set one reads as unlocked, with no trace.
     */
    @Test
    public void theCodeSentSignsUpAndAWrongOneIsRefused() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream traces = new ByteArrayOutputStream();
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                traces.write(b);
                err.write(b);
            }
        }, true));
        AppStart start;
        try {
            start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/phone-signup.steps"));
        } finally {
            System.setErr(err);
        }

        List<String> log = start.log();
        assertEquals(1, log.stream().filter(line -> line.equals("toast: Wrong verification code")).count());
        assertTrue(log.contains("showing: " + RegisterPreActivity.class.getName()));
        assertTrue(log.contains("showing: " + RegisterActivity.class.getName()));
        assertEquals(MainActivity.class, start.showing().getClass());
        assertTrue(backend.accounts().issuedCode("5551234") == null);
        assertTrue(log.stream().anyMatch(line -> line.contains("ACTION_UPDATE_USER") && line.contains("\\\"name\\\":\\\"Dora\\\"")));
        // Ann seeded as 100001 keeps it; Dora's new account takes the next number free
        assertTrue(backend.accounts().userByUid("100001").optString("name").equals("Ann") && backend.accounts().userByUid("100002").optString("name").equals("Dora"));
        assertTrue(backend.hits("/gifts/get_lock") > 0);
        assertFalse(traces.toString(), traces.toString().contains("GiftLockManager"));
    }
}
