package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

/** set-location.steps: the address search lists the matching places; the one picked is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class SetLocationTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aPlaceFoundByTheAddressSearchBecomesMyLocation() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/set-location.steps"));

        assertEquals("lyon", new JSONObject(backend.lastRequest("/api/map/search").body).getString("keyWord"));
        assertEquals("Lyon", new JSONObject(backend.lastRequest("/user/update_location").body)
                .getJSONObject("location").getString("name"));
        assertEquals(ProfileActivity.class, start.showing().getClass());
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().contains("Lyon"));
    }
}
