/*
 * A countdown progress bar whose fill and colour track remaining milliseconds. startCountdown
 * fills the bar to the total and starts a CountDownTask. Each tick stores the remaining value and
 * posts tickRunnable through countdownHelper, which moves the progress. notifyCountChanged reports
 * each new whole second to the listener, and onDraw tints the progress layer by the stage the
 * remaining fraction falls in. startAnimation stops the countdown, animates the bar back to full,
 * then restarts the countdown with a new total. Requests that arrive during that animation are
 * queued. reset, detaching or becoming GONE tears all of this down.
 */
package werewolf.view;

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

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;

import app.dispatch2.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

public class CountColorsProgressBar extends ProgressBar {

    /**
     * This is the time for a full refill. A refill of part of the bar gets the same share of these
     * 500 ms.
     */
    public static final int TICK_MS = 500;

    public float percent1;
    public float percent2;
    public float percent3;
    public float percent4;
    public int color1;
    public int color2;
    public int color3;
    public int color4;
    public final int bgColor;
    /**
     * This remembers the tint already applied, so onDraw sets a new colour filter only when the
     * stage changes.
     */
    public int lastColor;
    public int countTime;

    /**
     * remaining, total and the tick values are treated as milliseconds. notifyCountChanged divides
     * remaining by 1000.
     */
    public CountDownTaskManager2.CountDownTask countdownTimer = null;
    public CountdownListener countListener;
    public final MainThreadPoster countdownHelper;

    public Drawable layerDrawable;

    public int total;
    public int step;
    public int remaining;
    public int lastSecond;
    public boolean animating;
    public final List<Integer> pendingQueue = new ArrayList<>();
    private ValueAnimator addAnimator;
    private ValueAnimator setAnimator;

    public CountColorsProgressBar(Context context) {
        this(context, null);
    }

    public CountColorsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountColorsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountColorsProgressBar, defStyleAttr, 0);

        countTime = a.getInt(R.styleable.CountColorsProgressBar_countTime, 100);
        percent1 = a.getFloat(R.styleable.CountColorsProgressBar_percent1, 0);
        percent2 = a.getFloat(R.styleable.CountColorsProgressBar_percent2, 0);
        percent3 = a.getFloat(R.styleable.CountColorsProgressBar_percent3, 0);
        percent4 = a.getFloat(R.styleable.CountColorsProgressBar_percent4, 0);

        color1 = a.getColor(R.styleable.CountColorsProgressBar_color1, 0);
        color2 = a.getColor(R.styleable.CountColorsProgressBar_color2, 0);
        color3 = a.getColor(R.styleable.CountColorsProgressBar_color3, 0);
        color4 = a.getColor(R.styleable.CountColorsProgressBar_color4, 0);

        bgColor = a.getColor(R.styleable.CountColorsProgressBar_bgColor, 0);

        layerDrawable = getProgressDrawable();
        // Both applyColor and setProgressBarBgColor cast to LayerDrawable, so anything else is
        // replaced by the default drawable.
        if (layerDrawable == null || !(layerDrawable instanceof LayerDrawable)) {
            layerDrawable = getResources().getDrawable(R.drawable.default_count_colors_progressbar_bg);
            setProgressDrawable(layerDrawable);
        }

        setProgressBarBgColor(bgColor);

        a.recycle();

        countdownHelper = new MainThreadPoster();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pick the progress color by the stage the remaining fraction falls into
        float progress = getProgress();
        // Stages are checked from percent4 upward, so they are expected to decrease from percent1
        // to percent4. For example, with stages 1, 0.6, 0.3 and 0.1 and total 10000, progress 2500
        // gives 0.25, which picks color3. A colour of 0 keeps the previous tint. If total is 0 the
        // quotient is NaN or Infinity, every comparison fails, and the tint is left unchanged.
        if (progress / total < percent4) {
            if (color4 != lastColor && color4 != 0) {
                lastColor = color4;
                applyColor(lastColor);
            }
        } else if (progress / total < percent3) {
            if (color3 != lastColor && color3 != 0) {
                lastColor = color3;
                applyColor(lastColor);
            }
        } else if (progress / total < percent2) {
            if (color2 != lastColor && color2 != 0) {
                lastColor = color2;
                applyColor(lastColor);
            }
        } else if (progress / total <= percent1) {
            if (color1 != lastColor && color1 != 0) {
                lastColor = color1;
                applyColor(lastColor);
            }
        }
    }

    public void reset() {
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
            countdownTimer.release();
            countdownTimer = null;
        }
        // Listeners are removed before cancelling (see cancelAnimator), so a cancelled refill
        // cannot restart the countdown or pull the next queued request.
        cancelAnimator(addAnimator);
        cancelAnimator(setAnimator);
        addAnimator = null;
        setAnimator = null;
        animating = false;
        step = 0;
        pendingQueue.clear();
        countdownHelper.removeAll();
        remaining = 0;
        // The listener still gets a final update for remaining 0 before it is dropped, but only if
        // the whole second changed. lastSecond itself is not reset.
        notifyCountChanged();
        countListener = null;
    }

    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            // Animator.cancel() also calls onAnimationEnd, so the listeners are removed first to
            // keep the end handlers from running.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public final void notifyCountChanged() {
        if (countListener != null) {
            int second = remaining / 1000;
            if (lastSecond != second) {
                lastSecond = second;
                // Each value is reported once, shifted up by one. For example, remaining 4500
                // gives second 4 and onSecond(5). Because lastSecond starts at 0, a first
                // remaining value below 1000 reports nothing.
                countListener.onSecond(lastSecond + 1);
            }
        }
    }

    public void setCountTime(int countTime) {
        // Values of zero or below are ignored, and the previous tick interval stays.
        if (countTime > 0) {
            this.countTime = countTime;
        }
    }

    public void setProgressBarBgColor(int color) {
        // layerDrawable is null until the constructor assigns it, so calls that come before then
        // skip the tint. Layer 0 is the background, and SRC_IN recolours it while keeping its
        // shape.
        if (layerDrawable != null) {
            ((LayerDrawable) layerDrawable).getDrawable(0)
                    .setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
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
        // A GONE bar loses its timer, animators, queue and listener. Making it VISIBLE again does
        // not restore them.
        if (visibility == GONE) {
            reset();
        }
    }

    public void setStageOne(float percent, int color) {
        // Only values above 1 are rejected. Negative values and any colour are accepted.
        if (percent > 1) {
            return;
        }
        percent1 = percent;
        color1 = color;
    }

    public void setStageTwo(float percent, int color) {
        if (percent > 1) {
            return;
        }
        percent2 = percent;
        color2 = color;
    }

    public void setStageThree(float percent, int color) {
        if (percent > 1) {
            return;
        }
        percent3 = percent;
        color3 = color;
    }

    public void setStageFour(float percent, int color) {
        if (percent > 1) {
            return;
        }
        percent4 = percent;
        color4 = color;
    }

    public void startCountdown(int totalTime, CountdownListener listener) {
        // Non-positive totals are ignored, so the current countdown, if any, keeps running.
        if (totalTime <= 0) {
            return;
        }
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
            countdownTimer.release();
        }
        countListener = listener;
        total = totalTime;
        remaining = total;
        notifyCountChanged();
        setVisibility(VISIBLE);
        // This drops tick posts from the previous timer, so they cannot set a stale progress after
        // the reset to full.
        countdownHelper.removeAll();
        // The total, the tick interval and total / 1000 (the whole seconds) go to the task. Each
        // onTick value is stored as remaining, in milliseconds.
        countdownTimer = new CountDownTaskManager2.CountDownTask(total, countTime, total / 1000, new CountDownTaskManager2.CountDownCallback() {
            @Override
            public void onStart(int second) {
            }

            @Override
            public void onTick(int second) {
                countdownHelper.post(tickRunnable);
                remaining = second;
                notifyCountChanged();
            }

            @Override
            public void onFinish() {
                countdownHelper.removeAll();
            }
        });
        // The max is set before the progress, so setProgress(total) is not clamped by an older,
        // smaller max.
        setMax(total);
        setProgress(total);
        countdownTimer.startTimer();
    }

    public void startAnimation(int amount) {
        // Requests arriving while an animation runs are queued and replayed in order
        if (animating) {
            pendingQueue.add(amount);
            return;
        }

        animating = true;
        countdownHelper.removeAll();
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
            countdownTimer.release();
        }

        final int start = getProgress();
        final int end = total;
        // For example, total 10000 and progress 4000 give 6000 * 500 / 10000 = 300 ms. end is
        // total, which is 0 before any countdown has started, and then this division throws
        // ArithmeticException. The product overflows int once end - start exceeds 4294967.
        final int duration = (end - start) * TICK_MS / end;
        ValueAnimator add = ValueAnimator.ofInt(start, end).setDuration(duration);
        addAnimator = add;
        add.addUpdateListener(animation -> onCountUpdate(animation));
        add.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The new total is the amount less the refill time, added to the starting
                // progress. With start 4000, amount 5000 and duration 300, that is 8700, which
                // becomes the new max and the new countdown length.
                total = start + amount - duration;
                remaining = total;
                notifyCountChanged();
                setMax(total);
                setProgress(remaining);

                if (pendingQueue.isEmpty()) {
                    countdownTimer = new CountDownTaskManager2.CountDownTask(total, countTime, total / 1000, new CountDownTaskManager2.CountDownCallback() {
                        @Override
                        public void onStart(int second) {
                        }

                        @Override
                        public void onTick(int second) {
                            countdownHelper.post(tickRunnable);
                            remaining = second;
                            notifyCountChanged();
                        }

                        @Override
                        public void onFinish() {
                            countdownHelper.removeAll();
                        }
                    });
                    countdownTimer.startTimer();
                } else {
                    // Queued requests run in arrival order. The countdown restarts only after the
                    // last one, based on that last request's total.
                    int next = pendingQueue.remove(0);
                    startAnimation(next);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        add.start();

        // This runs alongside the refill with the same duration, driving step from 0 up to
        // end - start, so remaining runs from start up to total.
        ValueAnimator set = ValueAnimator.ofInt(0, end - start).setDuration(duration);
        setAnimator = set;
        // Each frame moves remaining up from start, so the listener sees the seconds climb as the
        // bar refills.
        set.addUpdateListener(animation -> onFillUpdate(start, animation));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                step = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    private void onCountUpdate(ValueAnimator animation) {
        // This animator drives only the visible progress. remaining is updated by the parallel
        // fill animator.
        setProgress((Integer) animation.getAnimatedValue());
        notifyCountChanged();
    }

    private void onFillUpdate(int start, ValueAnimator animation) {
        // step is an absolute value between 0 and total - start, not a per-frame delta.
        step = (Integer) animation.getAnimatedValue();
        remaining = start + step;
        notifyCountChanged();
    }

    public final void applyColor(int color) {
        ((LayerDrawable) layerDrawable).getDrawable(((LayerDrawable) layerDrawable).getNumberOfLayers() - 1)
                .setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public interface CountdownListener {
        void onSecond(int second);
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress only moves while remaining is positive, so a tick of 0 leaves the last
            // positive fill on screen.
            if (remaining > 0) {
                setProgress(remaining);
            }
        }
    };
}
