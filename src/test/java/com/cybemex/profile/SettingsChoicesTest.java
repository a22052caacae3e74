package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.LogicUtils;
import server.BackendServer;
import social.SocialJobs;

/** The radio choices job (settings-choices.steps) from the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    /** settings-choices.steps: the privacy, judge voice and language chosen are kept. */
    @Test
    public void radioChoicesAreSaved() throws Exception {
        SocialJobs.run("settings-choices.steps");

        assertEquals("1", backend.lastRequest("/user/updatePrivacy").query.get("state"));
        assertEquals(1, backend.accounts().userById("u100041").getJSONObject("privacy").getInt("state"));
        assertEquals("SOUND_MLXY_FEMALE", LogicUtils.getSoundType());
        assertTrue(LogicUtils.getSystemLanguage().contains("ms"));
    }
}
