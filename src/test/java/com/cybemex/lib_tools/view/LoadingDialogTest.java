package com.cybemex.lib_tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.cybemex.lib_tools.R;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void builtDialogShowsItsTipAndOnlyItsOwnerDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog.Builder(activity).setMessage("Loading").build();
        dialog.show();
        assertTrue(dialog.isShowing());
        TextView tip = dialog.findViewById(R.id.tipTextView);
        assertEquals("Loading", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());

        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue("not cancelable by default", dialog.isShowing());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        dialog.dismiss(); // a second dismiss is harmless
    }

    @Test
    public void tipCanBeHiddenAndBackCancelsWhenAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog.Builder(activity).setShowTip(false)
                .setCancelable(true).build();
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tipTextView).getVisibility());
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
