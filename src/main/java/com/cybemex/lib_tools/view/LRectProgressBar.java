/*
 * Draws a rounded-rectangle outline that is revealed clockwise from the top as progress climbs
 * toward max. A main-thread handler adds tickDelay to progress every tickDelay milliseconds and
 * invalidates, so progress roughly counts elapsed milliseconds. Each onDraw strokes the outline
 * into one offscreen bitmap and fills a pie wedge into a second one. It then composites them with
 * DST_IN, so only the outline pixels under the wedge survive. onMeasure must create both bitmaps
 * before the first draw; ticking is posted at construction, reposted on attach while below max,
 * and removed on detach.
 */
package com.cybemex.lib_tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import log.Logger2;

/*
 *  矩形进度
 *
 * */

public class LRectProgressBar extends LView {

    public int viewWidth;
    public int viewHeight;
    public int cornerRadius;
    public final int strokeWidth = 4;
    public final int trackColor = Color.parseColor("#F7B500");
    public final int progressColor = Color.parseColor("#1d9cf9");

    public float progress = 0;
    /**
     * Same units as progress; the default 60 000 is reached on the 938th tick of 64, which leaves
     * progress at 60 032.
     */
    public float max = 1 * 60 * 1000;

    public Bitmap trackBitmap;
    public Bitmap progressBitmap;
    public Canvas trackCanvas;
    public Canvas progressCanvas;

    public Paint paint;
    public Xfermode xfermode;

    /**
     * Serves both as the delay in milliseconds and as the amount added to progress on each tick.
     */
    public final int tickDelay = 64;
    public int sampleCount;
    public int tickCount;
    public int frameCount;

    public final Handler handler = new Handler(Looper.getMainLooper());
    // Advances the progress by one tick and reschedules itself until max is reached
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.log("progress: " + progress);
            progress += (float) tickDelay;
            invalidate();
            if (progress < max) {
                handler.postDelayed(tickRunnable, tickDelay);
            }
        }
    };

    public LRectProgressBar(Context context) {
        super(context);
        init(context);
    }

    public LRectProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LRectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LRectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context) {
        cornerRadius = 32;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        // DST_IN keeps what is already drawn only where the new source is opaque, scaled by the
        // source's alpha.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        // Ticking starts when the view is constructed and restarts when it is attached again.
        // Only onDetachedFromWindow stops it.
        handler.postDelayed(tickRunnable, tickDelay);
    }

    public final Bitmap drawTrack() {
        final Bitmap trackBitmap = this.trackBitmap;
        final Canvas trackCanvas = this.trackCanvas;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(trackColor);
        // The stroke is centred on the path, so an inset of 4 with width 4 puts it 2 to 6 px
        // inside each edge; for a 200x100 view the path is (4,4,196,96).
        trackCanvas.drawRoundRect(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth, cornerRadius, cornerRadius, paint);
        return trackBitmap;
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    public final Bitmap drawProgress() {
        final Bitmap progressBitmap = this.progressBitmap;
        final Canvas progressCanvas = this.progressCanvas;
        // Cleared every frame so that a lower value set through setProgress shrinks the wedge.
        progressBitmap.eraseColor(Color.TRANSPARENT);

        // Truncated to whole degrees: 15 000 of 60 000 gives 90.
        int sweepAngle = (int) (this.progress * 360 / this.max);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        // The oval is twice the view's size around its centre, e.g. (-100,-50,300,150) for
        // 200x100, so the pie's edges reach past every outline pixel; 270 starts at twelve o'clock
        // and positive sweeps go clockwise.
        progressCanvas.drawArc(
                -viewWidth >> 1,
                -viewHeight >> 1,
                (viewWidth >> 1) * 3,
                (viewHeight >> 1) * 3,
                270,
                sweepAngle,
                true, paint);
        return progressBitmap;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so that reattaching does not queue a second copy beside the one posted in
        // init.
        handler.removeCallbacks(tickRunnable);
        if (progress < max) {
            handler.postDelayed(tickRunnable, tickDelay);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final Bitmap trackBitmap = drawTrack();
        final Bitmap progressBitmap = drawProgress();

        // The offscreen layer makes DST_IN mask only the track drawn here, not content already on
        // the canvas.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, paint, Canvas.ALL_SAVE_FLAG);
        {
            canvas.drawBitmap(trackBitmap, 0, 0, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(progressBitmap, 0, 0, paint);
            // Reset because drawTrack and drawProgress reuse the same paint on the next frame.
            paint.setXfermode(null);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        // Bitmaps are sized again whenever the measured size changes. onDraw relies on them existing, so it must
        // not run before measuring.
        if (trackBitmap == null || trackBitmap.getWidth() != viewWidth || trackBitmap.getHeight() != viewHeight) {
            // ARGB_8888 keeps the alpha channel that the DST_IN mask needs; createBitmap rejects a
            // zero width or height.
            trackBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            trackCanvas = new Canvas(trackBitmap);
        }
        if (progressBitmap == null || progressBitmap.getWidth() != viewWidth || progressBitmap.getHeight() != viewHeight) {
            progressBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            progressCanvas = new Canvas(progressBitmap);
        }
    }

    public void setMax(float max) {
        this.max = max;
    }

    /**
     * Neither setter invalidates or restarts ticking, so changes show on the next draw; progress
     * set back below max after ticking has stopped resumes only on reattach.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

}
