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

/**
 * share-game-result.steps: the result picture is made into the share image, the share code is
 * fetched from the stand-in, and the WeChat stand-in cannot send it: the app says so and still
 * reports the share with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGameResultTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void aGameResultPictureSharedToWeChatShowsTheFailureAndIsReportedWithItsCode() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/share-game-result.steps"));

        assertEquals("game_result", backend.lastRequest("/share/code").query.get("share_type"));
        assertTrue(start.log().contains("toast: Could not open the app. Is it installed?"));
        JSONObject reported = new JSONObject(backend.lastRequest("/task/do").body);
        assertEquals("weixin", reported.getString("channel"));
        assertEquals(8, reported.getString("code").length());
    }
}
