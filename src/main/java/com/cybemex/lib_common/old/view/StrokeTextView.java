/*
 * Draws outlined text by pairing this view with a second TextView whose paint strokes the glyphs.
 * The second view is built from the same context and attributes, so its font and size match. It is
 * given this view's gravity, layout params, measure specs and bounds. onDraw draws it first, so
 * the normal fill text lands on top of the outline. onMeasure copies this view's text into it
 * whenever the two differ, which keeps the outline in step with setText calls.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_tools.view.LTextView;

public class StrokeTextView extends LTextView {
    public TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);

        initStrokePaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);

        initStrokePaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeView = new TextView(context, attrs, defStyleAttr);

        initStrokePaint();
    }

    public void initStrokePaint() {
        TextPaint paint = strokeView.getPaint();
        // The default outline is 2 dp wide and white, and initCustom can change both.
        paint.setStrokeWidth(DensityUtils.dp2px(2.0F));
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.parseColor("#ffffff"));
        // getGravity already reflects the attributes because the superclass constructor has run.
        strokeView.setGravity(getGravity());
    }

    /**
     * Sets the outline: its width in dp and its colour.
     */
    public void initCustom(int strokeWidthDp, int color) {
        strokeView.getPaint().setStrokeWidth(DensityUtils.dp2px(strokeWidthDp));
        strokeView.setTextColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke has to be drawn before super.onDraw, or the outline would cover the fill.
        strokeView.draw(canvas);

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence str = strokeView.getText();
        if (str == null || !str.equals(getText())) {
            strokeView.setText(getText());
            // Requests a redraw so the outline shows the newly copied text.
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The outline view is measured with the same specs after this view, so both get the same
        // size.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public void setBorderText(String text){
        if (strokeView != null){
            strokeView.setText(text);
        }
        // Setting both texts directly avoids waiting for the next measure pass to sync the
        // outline.
        setText(text);
    }
}
