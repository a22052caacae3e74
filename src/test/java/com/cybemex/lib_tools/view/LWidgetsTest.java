package com.cybemex.lib_tools.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import androidx.appcompat.view.ContextThemeWrapper;

import com.cybemex.lib_common.view.RoundNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LWidgetsTest {
    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    private static MotionEvent event(int action) {
        return MotionEvent.obtain(0, 0, action, 1, 1, 0);
    }

    @Test
    public void lButtonDimsWhilePressedOnlyWithLbEffect() {
        AttributeSet withEffect = Robolectric.buildAttributeSet()
                .addAttribute(com.cybemex.lib_tools.R.attr.lb_effect, "true").build();
        LButton button = new LButton(context, withEffect);
        button.setText("Ok");
        assertEquals(false, button.isAllCaps());
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertEquals(0.6f, button.getAlpha(), 0.001f);
        button.onTouchEvent(event(MotionEvent.ACTION_UP));
        assertEquals(1.0f, button.getAlpha(), 0.001f);
        button.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        button.onTouchEvent(event(MotionEvent.ACTION_CANCEL));
        assertEquals(1.0f, button.getAlpha(), 0.001f);

        LButton plain = new LButton(context, Robolectric.buildAttributeSet().build());
        plain.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertEquals(1.0f, plain.getAlpha(), 0.001f);
    }

    @Test
    public void lImageViewDimsOnlyWhenClickable() {
        LImageView image = new LImageView(context);
        image.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertEquals("not clickable: no feedback", 1.0f, image.getAlpha(), 0.001f);
        image.setClickable(true);
        image.onTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertEquals(0.6f, image.getAlpha(), 0.001f);
        image.onTouchEvent(event(MotionEvent.ACTION_UP));
        assertEquals(1.0f, image.getAlpha(), 0.001f);
    }

    @Test
    public void roundNavigationViewMeasuresOneDotPerPageAndKeepsCurrentInRange() {
        RoundNavigationView dots = new RoundNavigationView(context);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        dots.measure(unspecified, unspecified);
        assertEquals(0, dots.getMeasuredWidth());

        int dot = Math.round(6 * context.getResources().getDisplayMetrics().density);
        dots.setItemCount(4);
        dots.measure(unspecified, unspecified);
        assertEquals(4 * dot + 3 * dot, dots.getMeasuredWidth());
        assertEquals(dot, dots.getMeasuredHeight());

        dots.setCurrentItem(3);
        assertEquals(3, dots.getCurrentItem());
        dots.setCurrentItem(4);
        assertEquals("out of range is ignored", 3, dots.getCurrentItem());
        dots.setItemCount(2);
        assertEquals("fewer pages pull the current page back", 1, dots.getCurrentItem());
    }

    @Test
    public void costumeNumberViewWithoutNumberShowsZero() {
        // The gift rebate's count is inflated without nv_number and set later.
        CostumeNumberView count = LayoutInflater.from(context)
                .inflate(com.cybemex.lib_common.R.layout.layout_gift_view_rebate_new, null)
                .findViewById(com.cybemex.lib_common.R.id.tv_count);
        assertEquals("0", count.number);
        assertEquals(1, count.bitmaps.length);
    }

    private CostumeNumberView rebateCount() {
        return LayoutInflater.from(context)
                .inflate(com.cybemex.lib_common.R.layout.layout_gift_view_rebate_new, null)
                .findViewById(com.cybemex.lib_common.R.id.tv_count);
    }

    @Test
    public void costumeNumberViewMeasuresEachNewNumberDigitByDigit() {
        CostumeNumberView count = rebateCount();
        int atMost = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        count.setText("5");
        count.measure(atMost, atMost);
        count.layout(0, 0, count.getMeasuredWidth(), count.getMeasuredHeight());
        int digit = count.getMeasuredWidth();
        assertEquals(count.bitmaps[0].getWidth(), digit);

        count.setText("007");
        count.measure(atMost, atMost);
        assertEquals("three digits, leading zeros too", 3 * digit, count.getMeasuredWidth());
    }

    @Test
    public void costumeNumberViewShowsNoDigitsForTextThatIsNotANumberOrNegative() {
        CostumeNumberView count = rebateCount();
        int atMost = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        for (String text : new String[]{"12a", "-5"}) {
            count.setText(text);
            count.measure(atMost, atMost);
            assertEquals(text, 0, count.getMeasuredWidth());
        }
    }
}
