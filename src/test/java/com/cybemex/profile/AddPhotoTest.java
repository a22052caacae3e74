package com.cybemex.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.profile.view.ProfileView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

/** add-photo.steps: two photos picked and cropped are uploaded to the stand-in, saved on the wall and shown on my profile. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aPickedPhotoIsUploadedSavedAndShown() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/add-photo.steps"));

        JSONArray saved = new JSONObject(backend.lastRequest("/account/updatePhotos").body).getJSONArray("photos");
        assertEquals(3, saved.length());
        assertEquals("p1", saved.getJSONObject(0).getString("id"));
        byte[] picked = Files.readAllBytes(new File("src/test/resources/steps/profile/photo.png").toPath());
        assertArrayEquals(picked, backend.uploads().file(saved.getJSONObject(1).getString("id")));
        assertArrayEquals(picked, backend.uploads().file(saved.getJSONObject(2).getString("id")));
        assertEquals(ProfileActivity.class, start.showing().getClass());
        ProfileView view = (ProfileView) ((BaseMvpActivity) start.showing()).baseView;
        assertEquals(3, view.binding.photoWallRecyclerview.getAdapter().getItemCount());
    }
}
