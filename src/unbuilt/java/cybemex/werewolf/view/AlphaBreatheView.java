/*
 * An image view that pulses its own alpha back and forth between two values in an endless
 * reversing loop. The range and period come from XML attributes, defaulting to 5000 ms and 1 down
 * to 0.3, and the setters can override them. start() builds one ObjectAnimator lazily and reuses
 * it, so new settings only take effect after stop() has discarded it. stop() also hides the view,
 * and detaching from the window stops it automatically.
 */
package cybemex.werewolf.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatImageView;

import com.werewolf.R;

public class AlphaBreatheView extends AppCompatImageView {

    private int duration;
    private float fromAlpha;
    private float toAlpha;
    private PausableAlphaAnimation animation;
    private ObjectAnimator animator;

    public AlphaBreatheView(Context context) {
        this(context, null);
    }

    /**
     * Only stores the values; an animator already built by start() keeps its old range until
     * stop() clears it.
     */
    public void setAlphaRange(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * Both pause and resume do nothing before the first start() or after stop(), since the
     * animator is null then.
     */
    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Makes the view visible before animating. Repeat count -1 is ObjectAnimator.INFINITE, and
     * REVERSE plays every second pass backward. With the defaults, alpha goes from 1 to 0.3 over 5
     * s, then from 0.3 back to 1, forever.
     */
    public void start() {
        setVisibility(VISIBLE);
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "alpha", fromAlpha, toAlpha);
            animator.setDuration(duration);
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        animator.start();
    }

    /**
     * Nulling the animator forces the next start() to rebuild it from the current duration and
     * range.
     */
    public void stop() {
        setVisibility(GONE);
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
    }

    public AlphaBreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaBreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaBreatheView);
        duration = a.getInt(R.styleable.AlphaBreatheView_duration, 5000);
        fromAlpha = a.getFloat(R.styleable.AlphaBreatheView_fromAlpha, 1f);
        toAlpha = a.getFloat(R.styleable.AlphaBreatheView_toAlpha, 0.3f);
        a.recycle();
    }

    public class PausableAlphaAnimation extends AlphaAnimation {

        private long pauseOffset = 0;
        private boolean paused = false;

        PausableAlphaAnimation(float fromAlpha, float toAlpha) {
            super(fromAlpha, toAlpha);
        }

        void pause2() {
            pauseOffset = 0;
            paused = true;
        }

        void resume2() {
            paused = false;
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            if (paused && pauseOffset == 0) {
                pauseOffset = currentTime - getStartTime();
            }
            if (paused) {
                setStartTime(currentTime - pauseOffset);
            }
            return super.getTransformation(currentTime, outTransformation);
        }
    }
}
