/*
 * Draws text with an outline by layering a private TextView behind this shimmer view. The inner
 * view's paint strokes glyphs 4 pixels wide, white by default, and each draw pass paints it first
 * so the filled text lands on top. Measuring copies this view's text into the inner view whenever
 * the two differ. Layout, gravity, layout params and text size are forwarded so both glyph runs
 * line up.
 */
package cybemex.project.common.effect.medal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cybemex.project.common.view.ShimmerTextView;

public class MedalTextView extends ShimmerTextView {
    /**
     * Never attached to a parent; it is sized, placed and drawn only through the forwarding
     * overrides below.
     */
    private final TextView borderTextView;

    public MedalTextView(@NonNull Context context) {
        super(context);
        borderTextView = new TextView(context);
        initDefault();
    }

    public MedalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderTextView = new TextView(context);
        initDefault();
    }

    public void initDefault() {
        // Stroke style on the inner view's own paint makes it draw only glyph outlines, 4 pixels
        // wide.
        Paint outlinePaint = borderTextView.getPaint();
        outlinePaint.setStrokeWidth(4);
        outlinePaint.setStyle(Paint.Style.STROKE);

        setBorderColor("#FFFFFF");
        setSingleLine(true);

        borderTextView.setSingleLine(true);
        borderTextView.setIncludeFontPadding(false);
        borderTextView.setTypeface(Typeface.DEFAULT_BOLD);
        borderTextView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first so the filled text from super.onDraw covers its inner half.
        CharSequence borderText = borderTextView.getText();
        if (borderText == null || !borderText.equals(getText())) {
            borderTextView.setText(getText());
        }
        borderTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence borderText = borderTextView.getText();
        // Text is synced during measure rather than in setText, so the outline catches up on the
        // next layout pass.
        if (borderText == null || !borderText.equals(getText())) {
            borderTextView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Same specs as this view, so the inner view measures to a matching size.
        borderTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed color string.
     */
    public void setBorderColor(String color) {
        borderTextView.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (borderTextView != null) {
            borderTextView.setGravity(gravity);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderTextView.setLayoutParams(params);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        borderTextView.setTextSize(size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        borderTextView.setTextSize(unit, size);
    }
}
