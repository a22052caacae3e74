package com.cybemex.profile;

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

import server.BackendServer;

/** delete-photo.steps: a photo deleted on the photo wall editor leaves the stand-in and my profile. */
@RunWith(RobolectricTestRunner.class)
public class DeletePhotoTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aDeletedPhotoLeavesTheWallOnTheStandInAndOnMyProfile() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/delete-photo.steps"));

        JSONArray saved = new JSONObject(backend.lastRequest("/account/updatePhotos").body).getJSONArray("photos");
        assertEquals(1, saved.length());
        assertEquals("p1", saved.getJSONObject(0).getString("id"));
        assertEquals(ProfileActivity.class, start.showing().getClass());
        ProfileView view = (ProfileView) ((BaseMvpActivity) start.showing()).baseView;
        assertEquals(1, view.binding.photoWallRecyclerview.getAdapter().getItemCount());
    }
}
