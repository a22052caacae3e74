package com.cybemex.login.forget;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.profile.SystemSettingActivity;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The change-password steps: a confirmation that differs gets the screen's message and nothing is
 * sent; the same password twice is saved on the stand-in (it logs in with it, not with the old
 * one) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordStepsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aMismatchIsTurnedAwayAndAMatchingPasswordIsSaved() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/change-password.steps"));

        assertTrue(start.printedBy("click id/btn_confirm").contains("toast: The two passwords do not match"));
        assertTrue(start.printedBy("`report change-password-mismatch`").contains("showing: " + ChangePasswordActivity.class.getName()));
        assertTrue(start.printedBy("`report change-password-saved`").contains("showing: " + SystemSettingActivity.class.getName()));
        assertTrue(start.printedBy("\"password\":\"newpass1\"").get(0).contains("\"code\":1000"));
        assertTrue(start.printedBy("\"password\":\"abc123\"}").get(0).contains("\"code\":1001"));
    }
}
