package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.gamewolfenglish.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** copy-invite-code.steps: the invite code JS hands over is on the clipboard, and the app says so. */
@RunWith(RobolectricTestRunner.class)
public class CopyInviteCodeTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void theInviteCodeIsCopied() throws Exception {
        AppStart start = new AppStart().launch(null).runSteps(new File("src/test/resources/steps/copy-invite-code.steps"));

        ClipboardManager clipboard = (ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WOLF-200005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(start.log().contains("toast: Copied"));
    }
}
