/*
 * Draws a ring-shaped countdown: a full circle in the first colour, overlaid by an arc in the
 * second colour whose sweep grows with currentProgress. startTask creates a Handler that adds one
 * step every speed milliseconds and redraws, until currentProgress passes maxProgress; the task
 * then stops and the view hides itself with GONE. stopTask runs the optional OnProgressFinished
 * callback and clears any pending ticks. It is called from reset, from the final tick and from
 * onDetachedFromWindow, so a detached view never keeps ticking. startTask does not make the view
 * visible; the caller must do that.
 */
package cybemex.project.voice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garteria.view.ScreenUtils;

public class ProgressTrackBar extends View {

    private static final String TAG = "ProgressTrackBar";

    private Paint mPaint;

    private float startAngle = 0;  // 开始角度
    private int firstLayerColor = Color.WHITE;
    private int secondLayerColor = Color.parseColor("#fd14a8");
    /**
     * Number of steps in a full circle. For example, with 20 and speed 1000, a task started at 0
     * shows one more twentieth of the ring every second.
     */
    private float maxProgress = 20;
    private float currentProgress = 0;
    /**
     * Delay in milliseconds between two steps. It is read on every tick, so a change takes effect
     * from the next step.
     */
    private int speed = 1000;
    /**
     * In pixels. onDraw subtracts it from the half-size to get the radius, so the stroke stays
     * inside the view.
     */
    private int progressWidth;
    private Handler taskHandler;

    private OnProgressFinished onProgressFinished;

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        progressWidth = ScreenUtils.dp2px(2.0F);
        mPaint.setStrokeWidth(progressWidth);
    }

    @SuppressLint("HandlerLeak")
    private void initTask() {
        // A Handler built with no arguments binds to the Looper of the calling thread, so
        // startTask must be called on a thread that has one, normally the main thread.
        taskHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The test is inclusive, so the counter reaches maxProgress + 1 before the task
                // ends. With max 20, the value 21 is drawn as a full circle, and the next tick
                // stops and hides the view.
                if (currentProgress <= maxProgress) {
                    currentProgress++;
                    postInvalidate();
                    taskHandler.sendEmptyMessageDelayed(0, speed);
                } else {
                    stopTask();
                    ProgressTrackBar.this.setVisibility(GONE);
                }
            }
        };

    }

    /**
     * Clears pending ticks and rewinds the progress, and also puts startAngle back to 0, which
     * overrides any value given to setStartAngle earlier.
     */
    private void reset() {
        stopTask();
        startAngle = 0;
        currentProgress = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes queued messages so the handler never redraws or hides a view that has already
        // left the window.
        stopTask();
    }

    public ProgressTrackBar(Context context) {
        super(context);
        init();
    }

    public ProgressTrackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressTrackBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is centred at (defaultSize, defaultSize), the centre of the top-left square,
        // rather than the centre of the view. For example, a 100x80 view with a 6px width gives
        // defaultSize 40, radius 34, and an oval from 6 to 74.
        int defaultSize = Math.min((getWidth() >> 1), (getHeight() >> 1));
        int radius = defaultSize - progressWidth;
        RectF mOval = new RectF(

                defaultSize - radius,
                defaultSize - radius,
                defaultSize + radius,
                defaultSize + radius);

        mPaint.setColor(firstLayerColor);
        canvas.drawCircle(defaultSize, defaultSize, radius, mPaint);
        mPaint.setColor(secondLayerColor);
        // 绘制的角度
        float sweepAngle = currentProgress / maxProgress * 360f;
        canvas.drawArc(mOval, startAngle, sweepAngle, false, mPaint);
    }

    // region 公有属性

    public void setFirstLayerColor(int firstLayerColor) {
        this.firstLayerColor = firstLayerColor;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Changes only the inset used for the radius in onDraw; the paint's stroke width stays at what
     * init set.
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setSecondLayerColor(int secondLayerColor) {
        this.secondLayerColor = secondLayerColor;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    // endregion

    // region 公有方法

    /**
     * 开始
     */
    public void startTask(int progress) {
        // Stopping first clears ticks from any earlier task before a new handler replaces the old
        // one; the first message is sent with no delay, so the first step happens straight away.
        reset();
        currentProgress = progress;
        initTask();
        taskHandler.sendEmptyMessage(0);
    }

    public void startTask(int progress, OnProgressFinished onProgressFinished) {
        reset();
        this.onProgressFinished = onProgressFinished;
        currentProgress = progress;
        initTask();
        taskHandler.sendEmptyMessage(0);
    }

    /**
     * 停止
     */
    public void stopTask() {
        if (onProgressFinished != null) {
            onProgressFinished.onFinished();
        }

        if (taskHandler != null) {
            // Passing null removes every pending callback and message posted to this handler.
            taskHandler.removeCallbacksAndMessages(null);
        }
    }

    // endregion

    public interface OnProgressFinished {

        void onFinished();
    }


}
