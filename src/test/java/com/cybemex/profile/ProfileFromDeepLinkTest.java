package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** profile-from-deep-link.steps: a showUserInfo deep link, handed back by JS, opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFromDeepLinkTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aShowUserInfoDeepLinkOpensThatUsersProfile() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/profile-from-deep-link.steps"));

        assertEquals(ProfileActivity.class, start.showing().getClass());
        assertEquals("u200002", start.showing().getIntent().getStringExtra("params_user_id"));
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(
                Arrays.asList("Bruno", "Lv.12", "Seer of the village", "Games: 24", "Won: 20")));
    }
}
