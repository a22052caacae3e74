package com.cybemex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.R;

import com.cybemex.profile.dialog.EditRemarkDialog;
import com.cybemex.profile.view.ProfileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the profile screen rests on: its photo pages and its remark editor. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    /** Instagram photos go six to a page, the last page holding the rest; nothing gives no pages. */
    @Test
    public void photosSplitIntoPagesOfSix() {
        List<Integer> photos = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            photos.add(i);
        }
        ArrayList<ArrayList<Integer>> pages = ProfileView.partition(photos, 6);
        assertEquals(Arrays.asList(6, 6, 2), Arrays.asList(pages.get(0).size(), pages.get(1).size(), pages.get(2).size()));
        assertEquals(Integer.valueOf(13), pages.get(2).get(1));
        assertEquals(2, ProfileView.partition(photos.subList(0, 12), 6).size());
        assertNull(ProfileView.partition(Collections.emptyList(), 6));
        assertNull(ProfileView.partition(photos, 0));
    }

    /**
     * A remark is sent only when it is not empty and has at most 20 characters; else the dialog
     * says why (its toasts come one after another) and stays.
     */
    @Test
    public void theRemarkEditorSendsOnlyARemarkOfAtMostTwentyCharacters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        EditRemarkDialog dialog = new EditRemarkDialog(activity);
        List<String> sent = new ArrayList<>();
        dialog.setCallback(new EditRemarkDialog.RemarkCallback() {
            @Override
            public void onSubmit(String text) {
                sent.add(text);
            }

            @Override
            public void onClear() {
                sent.add("(cleared)");
            }
        });
        dialog.show();

        dialog.binding.save.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Please enter a remark", ShadowToast.getTextOfLatestToast());

        dialog.setRemarkText("abcdefghijklmnopqrstu");
        dialog.binding.save.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("A remark has at most 20 characters", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(sent.isEmpty());

        dialog.setRemarkText("abcdefghijklmnopqrst");
        dialog.binding.save.performClick();
        assertEquals(Collections.singletonList("abcdefghijklmnopqrst"), sent);
        assertFalse(dialog.isShowing());
    }
}
