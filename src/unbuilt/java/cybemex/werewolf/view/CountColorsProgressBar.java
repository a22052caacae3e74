/*
 * A countdown progress bar whose fill color changes as the remaining fraction drops through up to
 * four thresholds. startCountDown() sets the max and the progress to the total in milliseconds. It
 * then runs a CountDownTaskManager task whose int ticks update the remaining time, push it to the
 * bar through the handler, and report whole seconds to a TickListener. addTime() stops that task,
 * animates the bar back to full, then restarts the task with the extended total; calls that arrive
 * mid-animation are queued and replayed in order. Hiding the view with GONE, or detaching it,
 * cancels the task and drops the listener.
 */
package cybemex.werewolf.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.utils.CountDownTaskManager;
import cybemex.project.common.utils.SafeHandler;

public class CountColorsProgressBar extends ProgressBar {

    /**
     * The time an addTime() refill would take to go from empty to full; shorter gaps get a
     * proportional share of it.
     */
    private static final int DURATION_MS = 500;

    private int color1;
    private int color2;
    private int color3;
    private int color4;

    private int bgColor;

    private float percent1;
    private float percent2;
    private float percent3;
    private float percent4;

    private int countTime;
    private int remaining;

    private int totalTime;

    private Drawable progressLayer;

    /**
     * The last color applied to the fill layer, cached so that onDraw() only replaces the color
     * filter when the band changes.
     */
    private int currentColor;

    /**
     * True while an addTime() refill animation runs. Any addTime() call made then is queued in
     * pendingQueue and handled one per animation end, first in first out.
     */
    private boolean animating;

    private List<Integer> pendingQueue = new ArrayList<>();

    private CountDownTaskManager.CountDownTask countDownTask = null;

    private SafeHandler handler;

    /**
     * The last whole second passed to the listener. It starts at 0, so a remaining time below 1000
     * ms does not trigger a first report.
     */
    private int lastSecond;

    private int animatedDelta;
    private ValueAnimator progressAnimator;
    private ValueAnimator deltaAnimator;

    private TickListener tickListener;

    public interface TickListener {
        void onTick2(int second);
    }

    public CountColorsProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Runs on the handler after each tick and copies the remaining time into the progress as it
     * stands at run time. A remaining time of 0 is skipped, so the bar keeps its last positive
     * value.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                setProgress(remaining);
            }
        }
    };

    private void onProgressAnimated(ValueAnimator animation) {
        int current = (int) animation.getAnimatedValue();
        setProgress(current);
        dispatchSecondTick();
    }

    private void onDeltaAnimated(int current, ValueAnimator animator) {
        animatedDelta = (int) animator.getAnimatedValue();
        remaining = current + animatedDelta;
        dispatchSecondTick();
    }

    /**
     * Reports only when the whole-second value changes, and reports it plus one, so the display
     * rounds up. For example, 4999 ms gives second 4 and reports 5; the next report comes at 3999
     * ms and reports 4.
     */
    private void dispatchSecondTick() {
        if (tickListener != null) {
            int second = remaining / 1000;
            if (lastSecond != second) {
                lastSecond = second;
                tickListener.onTick2(second + 1);
            }
        }
    }

    /**
     * Tints the topmost layer of the LayerDrawable, which is the progress fill, using SRC_IN so
     * the color takes that layer's shape. progressLayer must be a LayerDrawable here.
     */
    private void applyColor(int color) {
        ((LayerDrawable) progressLayer).getDrawable(((LayerDrawable) progressLayer).getNumberOfLayers() - 1).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Worked example: totalTime 10000 and progress 4000 give delta 6000 and a refill of 6000 * 500
     * / 10000 = 300 ms. Adding 5000 then makes the new total 4000 + 5000 - 300 = 8700 ms, which
     * becomes both the new max and the remaining time.
     */
    public void addTime(int more) {
        //当正在动画时，把新加的倒计时放入队列
        if (!animating) {
            animating = true;
            // Pending progress updates and the running task are stopped first, so no tick can move
            // the bar while it animates.
            handler.removeCallbacksAndMessages(null);
            if (countDownTask != null) {
                countDownTask.cancelTask();
                countDownTask.destroyTask();
            }
            int current = getProgress();
            int target = totalTime;
            int delta = target - current;
            int duration = delta * DURATION_MS / totalTime;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(current, target).setDuration(duration);
            progressAnimator = valueAnimator;
            valueAnimator.addUpdateListener(animation -> onProgressAnimated(animation));
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    totalTime = current + more - duration;
                    remaining = totalTime;
                    dispatchSecondTick();
                    setMax(totalTime);
                    setProgress(remaining);
                    // With nothing queued, a fresh countdown task runs from the new total.
                    // Otherwise the next queued amount is passed back into addTime(), which starts
                    // another refill from this new state.
                    if (pendingQueue.isEmpty()) {
                        countDownTask = new CountDownTaskManager.CountDownTask(totalTime, countTime, totalTime / 1000, new CountDownTaskManager.CountDownTaskListener() {
                            @Override
                            public void onStart(int lastTime) {

                            }

                            @Override
                            public void onTick(long lastTime) {

                            }

                            @Override
                            public void onTick(int lastTime) {
                                handler.post(progressUpdater);
                                remaining = lastTime;
                                dispatchSecondTick();
                            }

                            @Override
                            public void onFinish() {
                                handler.removeCallbacksAndMessages(null);
                            }
                        });
                        countDownTask.startTask();
                    } else {
                        int moreTime = pendingQueue.remove(0);
                        addTime(moreTime);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();

            // A second animator of the same length drives onDeltaAnimated(), which moves the
            // remaining time from current up to the total, and with it the second ticks, during
            // the refill.
            ValueAnimator delta2Count = ValueAnimator.ofInt(0, delta).setDuration(duration);
            deltaAnimator = delta2Count;
            delta2Count.addUpdateListener(animation -> onDeltaAnimated(current, animation));
            delta2Count.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatedDelta = 0;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            delta2Count.start();
        } else {
            pendingQueue.add(more);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Compares the filled fraction with the stops from percent4 upward and stops at the first one
     * it falls below, so the stops are expected to rise from percent4 to percent1. For example,
     * totalTime 10000, progress 2500, percent4 0.2 and percent3 0.3 give 0.25, which passes the
     * first test and fails the second, so color3 is used. The last test is inclusive, so percent1
     * of 1.0 also covers a full bar. A color of 0 counts as unset and leaves the current tint in
     * place.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tempProgress = (float) getProgress();
        if ((tempProgress / totalTime) < percent4) {
            if (color4 != currentColor && color4 != 0) {
                currentColor = color4;
                applyColor(currentColor);
            }
            return;
        }
        if ((tempProgress / totalTime) < percent3) {
            if (color3 != currentColor && color3 != 0) {
                currentColor = color3;
                applyColor(currentColor);
            }
            return;
        }
        if ((tempProgress / totalTime) < percent2) {
            if (color2 != currentColor && color2 != 0) {
                currentColor = color2;
                applyColor(currentColor);
            }
            return;
        }
        if ((tempProgress / totalTime) <= percent1) {
            if (color1 != currentColor && color1 != 0) {
                currentColor = color1;
                applyColor(currentColor);
            }
        }

    }

    /**
     * Called on GONE and on detach. It clears the tick listener, so a later startCountDown() must
     * be given the listener again.
     */
    public void reset() {
        if (countDownTask != null) {
            countDownTask.cancelTask();
            countDownTask.destroyTask();
            countDownTask = null;
        }
        for (ValueAnimator animator : new ValueAnimator[]{progressAnimator, deltaAnimator}) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        progressAnimator = null;
        deltaAnimator = null;
        animating = false;
        animatedDelta = 0;
        pendingQueue.clear();
        handler.removeCallbacksAndMessages(null);
        remaining = 0;
        dispatchSecondTick();
        tickListener = null;
    }

    /**
     * Values of 0 or below are ignored, and the previous interval is kept.
     */
    public void setCountTime(int countTime) {
        if (countTime > 0) {
            this.countTime = countTime;
        }
    }

    /**
     * Layer 0 of the LayerDrawable is the background track. During the superclass constructor
     * progressLayer is still null, so the call that setProgressDrawable() makes there does
     * nothing; the constructor applies the color afterwards.
     */
    public void setProgressBarBgColor(int bgColor) {
        if (progressLayer != null) {
            ((LayerDrawable) progressLayer).getDrawable(0).setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
        setProgressBarBgColor(bgColor);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            reset();
        }
    }

    /**
     * A stop above 1 is ignored, because progress over max never exceeds 1. Otherwise the stop and
     * color are stored as given and read on the next draw.
     */
    public void setColorStop1(float stop1, int color1) {

        if (stop1 > 1.0f) {
            return;
        }
        this.percent1 = stop1;
        this.color1 = color1;
    }

    public void setColorStop2(float stop2, int color2) {
        if (stop2 > 1.0f) {
            return;
        }
        this.percent2 = stop2;
        this.color2 = color2;
    }

    public void setColorStop3(float stop3, int color3) {
        if (stop3 > 1.0f) {
            return;
        }
        this.percent3 = stop3;
        this.color3 = color3;
    }

    public void setColorStop4(float stop4, int color4) {
        if (stop4 > 1.0f) {
            return;
        }
        this.percent4 = stop4;
        this.color4 = color4;
    }

    /**
     * A total of 0 or below is ignored. Any running task is cancelled before the new one starts.
     * setVisibility(VISIBLE) runs after the listener is stored, and only GONE triggers reset(), so
     * the listener survives that call.
     */
    public void startCountDown(int totalTime, TickListener listener) {
        if (totalTime <= 0) {
            return;
        }
        if (countDownTask != null) {
            countDownTask.cancelTask();
            countDownTask.destroyTask();
        }
        this.tickListener = listener;
        this.totalTime = totalTime;
        this.remaining = totalTime;
        dispatchSecondTick();
        setVisibility(VISIBLE);
        handler.removeCallbacksAndMessages(null);
        this.countDownTask = new CountDownTaskManager.CountDownTask(this.totalTime, countTime, this.totalTime / 1000, new CountDownTaskManager.CountDownTaskListener() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onTick(int i) {
                handler.post(progressUpdater);
                remaining = i;
                dispatchSecondTick();
            }

            @Override
            public void onFinish() {
                handler.removeCallbacksAndMessages(null);
            }
        });
        setMax(this.totalTime);
        setProgress(this.totalTime);
        countDownTask.startTask();
    }

    public CountColorsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * countTime defaults to 100, the stops to 0.0 and the colors to 0, which means unset. If the
     * style supplies no LayerDrawable, a default one replaces it, because applyColor() and
     * setProgressBarBgColor() both cast to LayerDrawable.
     */
    public CountColorsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountColorsProgressBar, defStyleAttr, 0);

        countTime = typedArray.getInt(R.styleable.CountColorsProgressBar_countTime, 100);

        percent1 = typedArray.getFloat(R.styleable.CountColorsProgressBar_percent1, 0.0f);
        percent2 = typedArray.getFloat(R.styleable.CountColorsProgressBar_percent2, 0.0f);
        percent3 = typedArray.getFloat(R.styleable.CountColorsProgressBar_percent3, 0.0f);
        percent4 = typedArray.getFloat(R.styleable.CountColorsProgressBar_percent4, 0.0f);

        color1 = typedArray.getColor(R.styleable.CountColorsProgressBar_color1, 0);
        color2 = typedArray.getColor(R.styleable.CountColorsProgressBar_color2, 0);
        color3 = typedArray.getColor(R.styleable.CountColorsProgressBar_color3, 0);
        color4 = typedArray.getColor(R.styleable.CountColorsProgressBar_color4, 0);

        bgColor = typedArray.getColor(R.styleable.CountColorsProgressBar_bgColor, 0);


        progressLayer = getProgressDrawable();
        if (progressLayer == null || (!(progressLayer instanceof LayerDrawable))) {
            progressLayer = getResources().getDrawable(R.drawable.default_count_colors_progressbar_bg);
            setProgressDrawable(progressLayer);
        }
        setProgressBarBgColor(bgColor);
        typedArray.recycle();

        handler = new SafeHandler();

    }
}
