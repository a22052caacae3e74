package com.cybemex.profile;

import static org.junit.Assert.assertEquals;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

/** first-photo.steps: a user with no photo list still gets the add tile and saves a first photo. */
@RunWith(RobolectricTestRunner.class)
public class FirstPhotoTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aUserWithNoPhotoListAddsAFirstPhoto() throws Exception {
        new AppStart().launch(null).runSteps(new File("src/test/resources/steps/first-photo.steps"));

        assertEquals(1, new JSONObject(backend.lastRequest("/account/updatePhotos").body).getJSONArray("photos").length());
    }
}
