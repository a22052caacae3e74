/*
 * Draws a round countdown indicator: a rounded dark background filling the view, with a white arc
 * that starts at the top and runs counterclockwise. setProgress stores the remaining amount (max
 * minus the value given) and schedules a redraw, so the arc shrinks as the value given grows. hide
 * and show toggle a flag that onDraw checks, and drawOverlay is an empty hook called last with the
 * arc paint.
 */
package cybemex.project.voice.minigame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garteria.view.DensityUtils;

public class MiniGameRoundProgressBar extends View {

    /**
     * 画笔对象 *
     */
    public Paint bgPaint;
    public Paint paint;

    /**
     * Holds the remaining amount, not the value last passed to setProgress; onDraw sweeps the arc
     * from this.
     */
    public int progress;
    public int max = 100;

    /**
     * 圆角 *
     */
    public int roundRadio = DensityUtils.dpToPx(6.0F);

    /**
     * Recomputed on every draw as half the view width minus the left padding.
     */
    public int radius = 0;

    public int transparentColor = Color.parseColor("#00ffffff");
    public int shadowColor = Color.parseColor("#bb000000");
    public int backgroundColor = transparentColor;

    /**
     * Recomputed on every draw and used as the arc rectangle's half-size; the paint's actual
     * stroke width is set separately to 5dp.
     */
    public float strokeWidth;
    public int ringInset = DensityUtils.dpToPx(6.0F);
    public boolean hidden = false;
    public RectF arcRect = null;

    public MiniGameRoundProgressBar(Context context) {
        this(context, null);
    }

    public MiniGameRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniGameRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bgPaint = new Paint();
        bgPaint.setColor(shadowColor);
        bgPaint.setStrokeWidth(0);
        bgPaint.setAntiAlias(true);

        paint = new Paint();
    }

    public void hide() {
        hidden = true;
        postInvalidate();
    }

    public void show() {
        hidden = false;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When hidden, onDraw returns before the background and arc are drawn.
        if (hidden) {
            canvas.drawColor(0);
            return;
        }

        int width = getWidth() / 2;
        int height = getHeight() / 2;

        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundRadio, roundRadio, bgPaint);

        radius = width - getPaddingLeft();

        // Example: width 200, left padding 20, ringInset 30 gives radius 80 and strokeWidth 50, so
        // the arc box spans 50 to 150 around the centre 100.
        strokeWidth = radius - ringInset;
        paint.setXfermode(null);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // This replaces the width set a few lines above, so the drawn ring is always 5dp thick.
        paint.setStrokeWidth(DensityUtils.dpToPx(5.0F));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        arcRect = new RectF(width - strokeWidth,
                height - strokeWidth,
                width + strokeWidth,
                height + strokeWidth);

        if (progress != 0) {
            // Example: max 100 and stored progress 70 give a sweep of -252, drawn counterclockwise
            // from the top (270 degrees).
            int sweep = -(progress * 360 / max);
            canvas.drawArc(arcRect, 270, sweep, false, paint);
        }

        drawOverlay(canvas, paint);
    }

    public void drawOverlay(Canvas canvas, Paint paint) {

    }

    /**
     * 设置进度的最大值 *
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }

        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw; values above max are clamped to max, which stores 0 remaining and
        // draws no arc.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }

        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            // Example: max 100 and setProgress(30) store 70.
            this.progress = (max - progress);// 保存剩余进度
            postInvalidate();
        }
    }

    public void setRoundRadio(int roundRadio) {
        this.roundRadio = roundRadio;
    }
}
