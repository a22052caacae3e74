/*
 * A fading image view that loops its alpha between two values for as long as it is started, with
 * pause, resume and stop. The view reads its range and duration from XML attributes. On API 19 and
 * up, start() builds an ObjectAnimator on the view's alpha property. On older devices it uses the
 * nested BreatheAnimation, which can freeze mid-cycle by moving its own start time. stop() drops
 * whichever animation exists, so the next start() builds a new one from the current fields.
 */
package werewolf.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.game.R;

public class AlphaBreatheView extends AppCompatImageView {

    /**
     * These are read once from XML, with defaults of 1.0, 0.3 and 5000 ms. Setting them later only
     * affects an animation built after stop(), because start() reuses an existing one.
     */
    public float fromAlpha;
    public float toAlpha;
    public int duration;

    /**
     * Which of the two fields is used depends on the SDK level. Both stay null until the first
     * start().
     */
    public ObjectAnimator animator;
    public BreatheAnimation fallbackAnimation;

    public AlphaBreatheView(Context context) {
        this(context, null);
    }

    public AlphaBreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaBreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaBreatheView);
        duration = a.getInt(R.styleable.AlphaBreatheView_duration, 5000);
        fromAlpha = a.getFloat(R.styleable.AlphaBreatheView_fromAlpha, 1.0f);
        toAlpha = a.getFloat(R.styleable.AlphaBreatheView_toAlpha, 0.3f);
        a.recycle();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here means an infinitely repeating animation does not outlive the view's
        // window.
        stop();
    }

    public void start() {
        // Animator.pause() and resume() exist only from API 19 (KITKAT), so older devices need the
        // Animation-based fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha);
                animator.setDuration(duration);
                // With the defaults, alpha fades from 1.0 to 0.3 over 5000 ms, then back to 1.0
                // over the next 5000 ms, repeating forever.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
            }
            animator.start();
        } else {
            if (fallbackAnimation == null) {
                fallbackAnimation = new BreatheAnimation(fromAlpha, toAlpha);
                fallbackAnimation.setDuration(duration);
                // The ValueAnimator constants have the same values as Animation.INFINITE (-1) and
                // Animation.REVERSE (2), so they work on an Animation too.
                fallbackAnimation.setRepeatCount(ValueAnimator.INFINITE);
                fallbackAnimation.setRepeatMode(ValueAnimator.REVERSE);
                // The fallback is attached only when it is created. Calling start() again on a
                // paused fallback resumes it and leaves a running one alone.
                startAnimation(fallbackAnimation);
            } else if (BreatheAnimation.isPaused(fallbackAnimation)) {
                fallbackAnimation.resume();
            }
        }
    }

    public void pause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animator != null) {
                animator.pause();
            }
        } else {
            if (fallbackAnimation != null) {
                fallbackAnimation.pause();
            }
        }
    }

    public void resume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animator != null) {
                animator.resume();
            }
        } else {
            if (fallbackAnimation != null) {
                fallbackAnimation.resume();
            }
        }
    }

    public void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animator != null) {
                animator.cancel();
            }
            // With the field cleared, the next start() builds a fresh animator, picking up any new
            // duration or alpha range.
            animator = null;
        } else {
            // Clearing detaches the fallback from the view, and nulling it makes the next start()
            // attach a new one.
            clearAnimation();
            fallbackAnimation = null;
        }
    }

    public void setAlphaRange(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    /**
     * An AlphaAnimation that can freeze at its current frame, because Animation has no pause of
     * its own.
     */
    public static class BreatheAnimation extends AlphaAnimation {

        public long pausedOffset = 0L;
        public boolean paused = false;

        public BreatheAnimation(float fromAlpha, float toAlpha) {
            super(fromAlpha, toAlpha);
        }

        public static boolean isPaused(BreatheAnimation animation) {
            return animation.paused;
        }

        public void pause() {
            // Resetting the offset makes the next frame capture the elapsed time afresh, so every
            // pause freezes where the animation actually is.
            pausedOffset = 0;
            paused = true;
        }

        public void resume() {
            // The start time stays shifted, so animation continues from the frozen point rather
            // than jumping ahead by the paused time.
            paused = false;
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            // While paused, keep shifting the start time so the animation stays frozen at its current point
            if (paused && pausedOffset == 0L) {
                // For example, if it started at 10000 and the first paused frame is at 12000, the
                // offset is 2000. At 15000 the start time becomes 13000, so the elapsed time stays
                // 2000.
                pausedOffset = currentTime - getStartTime();
            }
            if (paused) {
                setStartTime(currentTime - pausedOffset);
            }
            return super.getTransformation(currentTime, outTransformation);
        }
    }

}
