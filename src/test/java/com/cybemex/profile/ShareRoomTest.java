package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_share.ShareActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

/**
 * share-room.steps: the room's share sheet fetches the user's share code from the stand-in for the
 * Facebook share, which the Facebook stand-in reports cancelled: the sheet closes and no share is
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRoomTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aRoomLinkSharedToFacebookGetsItsShareCodeAndTheCancelClosesTheSheet() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/share-room.steps"));

        assertEquals("room", backend.lastRequest("/share/code").query.get("share_type"));
        assertNotEquals(ShareActivity.class, start.showing().getClass());
        assertEquals(0, backend.hits("/task/do"));
        assertFalse(start.log().stream().anyMatch(line -> line.contains("FAILED")));
    }
}
