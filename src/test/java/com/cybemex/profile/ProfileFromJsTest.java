package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.profile.view.ProfileView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** profile-from-js.steps: JS opens a user's profile, which shows what the stand-in holds for that user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFromJsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void aUsersProfileOpenedFromJsShowsNameLevelSignaturePhotosAndGifts() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/profile-from-js.steps"));

        assertEquals(ProfileActivity.class, start.showing().getClass());
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(
                Arrays.asList("Alice", "Lv.7", "ID: 200001", "Werewolf hunter", "42", "Gifts", "x5")));
        ProfileView view = (ProfileView) ((BaseMvpActivity) start.showing()).baseView;
        assertEquals(2, view.binding.photoWallRecyclerview.getAdapter().getItemCount());
    }
}
