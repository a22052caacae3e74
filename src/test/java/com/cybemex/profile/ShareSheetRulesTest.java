package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The share sheet's rules: copying the link needs no share code; a share code that cannot be had
 * (no user signed in) does not stop the share, which goes on with the plain link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetRulesTest {
    private static final String ROOM_SHARE = "action ACTION_START_NATIVE_PAGE {\"pageName\":\"share\",\"share_source\":\"room\","
            + "\"share_type\":\"link\",\"share_id\":\"room_9\",\"url\":\"https://werewolf.example/room?room_id=9\"}";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppStart.startBackend();
    }

    @Test
    public void theLinkIsCopiedWithoutACodeAndAShareGoesOnWhenNoCodeCanBeHad() throws Exception {
        AppStart start = new AppStart().launch(null);
        start.step("js onRNInitDone [\"\",\"\"]");
        start.step(ROOM_SHARE);
        start.step("click id/recycler_view#6");
        ClipboardManager clipboard = (ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("https://werewolf.example/room?room_id=9"));
        assertEquals(0, backend.hits("/share/code"));

        start.step(ROOM_SHARE);
        start.step("click id/recycler_view#0");
        assertEquals(1, backend.hits("/share/code"));
        assertTrue(start.log().contains("toast: Could not open the app. Is it installed?"));
        JSONObject reported = new JSONObject(backend.lastRequest("/task/do").body);
        assertEquals("weixin", reported.getString("channel"));
        assertTrue(reported.isNull("code") || reported.optString("code").isEmpty());
    }
}
