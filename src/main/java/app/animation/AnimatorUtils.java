/*
 * Builds ready-to-start property animators for a view: a fade-out, a fade-in with a simultaneous
 * grow, a translation between two points and a grow-and-shrink pulse. Each method only creates and
 * configures the animator, so the caller must start it or add it to a larger set.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.PointF;
import android.view.View;

public class AnimatorUtils {

    public static Animator fadeOut(View view, float alpha) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA.getName(), 1f, 0f);
        animator.setDuration(300);
        return animator;
    }

    /**
     * The 200 ms fade and the 300 ms scale from 0 to the given size start together, so the
     * returned set ends after 300 ms, once the scale finishes.
     */
    public static Animator fadeInWithScale(View view, float scale) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA.getName(), 0f, 1f);
        animator.setDuration(200);
        Animator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, scale)
        ).setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(scaleAnimator);
        return set;
    }

    public static Animator translate(View view, PointF start, PointF end, long time) {
        // Alpha is set to fully opaque as soon as this is called, before the animator starts, so a
        // view hidden by an earlier fade shows at once.
        view.setAlpha(1f);
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, start.x, end.x),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, start.y, end.y)
        ).setDuration(time);
    }

    public static Animator pulseScale(View view, long time) {
        // The three keyframes put the 2.5x peak at half the duration, e.g. at 250 ms when the time
        // is 500, and end back at normal size.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2.5f, 1f)
        ).setDuration(time);
    }
}
