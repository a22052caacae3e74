package com.cybemex.gamewolfenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.binding3.LaunchScreenBinding;
import app.util2.SecondsFormat;
import com.cybemex.lib_tools.view.LButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build: generated R (styleable attributes, layouts) and the first classes brought in. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void lButtonReadsItsEffectAttributeAndDimsOnTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LButton plain = new LButton(activity, Robolectric.buildAttributeSet().build());
        assertFalse(plain.effectEnabled);
        LButton button = new LButton(activity,
                Robolectric.buildAttributeSet().addAttribute(com.cybemex.lib_tools.R.attr.lb_effect, "true").build());
        assertTrue(button.effectEnabled);
        button.setClickable(true);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0.6f, button.getAlpha(), 0.001f);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1.0f, button.getAlpha(), 0.001f);
    }

    @Test
    public void launchScreenInflatesThroughItsBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchScreenBinding binding = LaunchScreenBinding.inflate(activity.getLayoutInflater());
        assertTrue(binding.getRoot() instanceof ImageView);
        assertEquals(com.R.ViewIds.class.getDeclaredFields().length, com.R.id.class.getDeclaredFields().length);
    }

    @Test
    public void secondsAreFormattedWithTwoRoundedDecimals() {
        assertEquals("1.24", SecondsFormat.format(1235));
        assertEquals("0.00", SecondsFormat.format(0));
    }
}
