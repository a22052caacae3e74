package com.cybemex.profile;

import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.SocialJobs;

/** The share error job (share-error.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class ShareErrorTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    /** share-error.steps: a missing WhatsApp gets the error that fits every channel. */
    @Test
    public void theShareErrorFitsTheChannel() throws Exception {
        AppStart start = SocialJobs.run("share-error.steps");

        assertTrue(start.log().contains("toast: Could not open the app. Is it installed?"));
    }
}
