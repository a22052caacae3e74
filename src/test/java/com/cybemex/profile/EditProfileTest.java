package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.common.EditProfileActivity;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import server.BackendServer;

/**
 * edit-profile.steps: an empty name is refused by the editor, which stays; a name and signature are
 * saved on the stand-in and shown on my profile, also when it is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void myNameAndSignatureAreSavedAndShownAndAnEmptyNameIsRefused() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/edit-profile.steps"));

        List<String> log = start.log();
        int empty = indexOf(log, "`report edit-profile-empty-name`");
        assertTrue(log.subList(indexOf(log, "`click id/save`"), empty).contains("toast: Please enter a name"));
        assertEquals("showing: " + EditProfileActivity.class.getName(), log.get(empty + 1));
        assertEquals(1, backend.hits("/account/changeProfile"));

        JSONObject saved = new JSONObject(backend.lastRequest("/account/changeProfile").body);
        assertEquals("Carlotta", saved.getString("name"));
        assertEquals(ProfileActivity.class, start.showing().getClass());
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(List.of("Carlotta", "Night owl, day villager")));
    }

    private static int indexOf(List<String> log, String part) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("not in the log: " + part);
    }
}
