package com.garteria.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;
import android.widget.CompoundButton;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Native graphics: the folding measures real text line breaks.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class GarteriaWidgetsTest {
    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    private static int exactly(int px) {
        return MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY);
    }

    private static int atMost(int px) {
        return MeasureSpec.makeMeasureSpec(px, MeasureSpec.AT_MOST);
    }

    @Test
    public void maxHeightScrollViewGrowsWithContentUpToItsMaxHeight() {
        MaxHeightScrollView scroll = new MaxHeightScrollView(context);
        View content = new View(context);
        content.setMinimumHeight(500);
        scroll.addView(content);

        scroll.setMaxHeight(200);
        scroll.measure(exactly(300), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(200, scroll.getMeasuredHeight());
        scroll.measure(exactly(300), exactly(800));
        assertEquals("an exact height above the max is cut to the max", 200,
                scroll.getMeasuredHeight());

        content.setMinimumHeight(120);
        scroll.measure(exactly(300), atMost(800));
        assertEquals("shorter content keeps its own height", 120, scroll.getMeasuredHeight());

        scroll.setMaxHeight(0);
        content.setMinimumHeight(500);
        scroll.measure(exactly(300), atMost(800));
        assertEquals("no max: the content's height", 500, scroll.getMeasuredHeight());
    }

    @Test
    public void switchButtonTogglesOnTapAndTellsBothListenersOfChangesOnly() {
        SwitchButton button = new SwitchButton(context);
        List<String> heard = new ArrayList<>();
        button.setOnCheckedChangeListener((v, checked) -> heard.add("compound:" + checked));
        CompoundButton.OnCheckedChangeListener wrapped = (v, checked) -> heard.add("adapter:" + checked);
        button.setOnCheckChangeListener(new SwitchButton.OnCheckedChangeAdapter(wrapped));

        assertFalse(button.isChecked());
        button.performClick();
        assertTrue(button.isChecked());
        button.setCheckedImmediately(true); // no change, no call
        button.setChecked(false);
        assertFalse(button.isChecked());
        assertEquals(List.of("compound:true", "adapter:true", "compound:false", "adapter:false"),
                heard);

        float density = context.getResources().getDisplayMetrics().density;
        button.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(Math.round(44 * density), button.getMeasuredWidth());
        assertEquals(Math.round(24 * density), button.getMeasuredHeight());
        button.measure(exactly(100), exactly(40));
        assertEquals(100, button.getMeasuredWidth());
    }

    @Test
    public void expandableTextViewFoldsLongTextAndTogglesOnTap() {
        ExpandableTextView text = new ExpandableTextView(context);
        text.setContentWidth(200);
        text.setMaxLines(2);
        text.setOpenInNewLine(true);
        text.setCloseInNewLine(true);
        text.setOpenSuffix("open");
        text.setCloseSuffix("close");

        text.setOriginalText("short");
        assertFalse(text.isExpandable());
        assertEquals("short", text.getText().toString());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            longText.append("word").append(i).append(' ');
        }
        String original = longText.toString().trim();
        text.setOriginalText(original);
        assertTrue(text.isExpandable());
        String folded = text.getText().toString();
        assertTrue(folded, folded.endsWith("\nopen"));
        assertTrue(original.startsWith(folded.substring(0, folded.length() - "\nopen".length())));
        assertTrue(folded.length() < original.length());

        text.performClick();
        assertTrue(text.isExpanded());
        assertEquals(original + "\nclose", text.getText().toString());
        text.performClick();
        assertEquals(folded, text.getText().toString());

        text.setOpenInNewLine(false);
        String inline = text.getText().toString();
        assertTrue(inline, inline.endsWith("\u2026open"));
    }

    @Test
    public void expandableTextViewShowsTextSetBeforeLayoutWholeOnceLaidOut() {
        // as the family page sets its introduction: fold lines and text before the view is laid out
        ExpandableTextView text = new ExpandableTextView(context);
        text.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setMaxLines(5);
        text.setOriginalText("Night hunters");
        text.measure(exactly(300), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, 300, text.getMeasuredHeight());
        assertFalse(text.isExpandable());
        assertEquals("Night hunters", text.getText().toString());
    }
}
