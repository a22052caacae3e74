/*
 * Extends the AppCompat text view to keep its current text and line-spacing settings in public
 * fields, so that createLayout can build a StaticLayout that wraps text at the view's inner width
 * with the same spacing. The constructors copy the spacing the superclass read from attributes,
 * setLineSpacing keeps the fields in step with later changes, and onTextChanged records each new
 * text. setAlign stores a choice from the nested enum and requests a redraw.
 */
package com.garteria.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {

    /**
     * Has no initializer, so a value written by onTextChanged while the superclass constructor
     * runs is kept.
     */
    public CharSequence text;

    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public Align align = Align.ALIGN_CENTER;

    public AlignTextView(Context context) {
        super(context);
        // Field initializers run after the superclass constructor returns, so they reset any
        // spacing the overridden setLineSpacing stored during construction; rereading the getters
        // restores it. Each constructor repeats this.
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.text = text;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public enum Align {
        ALIGN_CENTER,
        ALIGN_LEFT,
        ALIGN_RIGHT
    }

    public void setAlign(Align align) {
        this.align = align;
        invalidate();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
        // Fields are set before the superclass call so they already match when it triggers a new
        // layout.
        super.setLineSpacing(add, mult);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Width is the view width minus left and right padding, so before the first layout getWidth()
     * is 0 and the width is zero or negative.
     */
    public final Layout createLayout(CharSequence text) {
        return new StaticLayout(text,
                getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                false);
    }
}
