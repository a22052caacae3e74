package cybemex.project.common.exhibition.gift.giftboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * The gift boards' animations: a board sliding between two points, its count popping, and the
 * board fading out.
 */
public class GiftAnimators {

    public static Animator createMoveAnimator(View view, PointF from, PointF to, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.X, from.x, to.x),
                ObjectAnimator.ofFloat(view, View.Y, from.y, to.y));
        set.setDuration(duration);
        return set;
    }

    public static Animator createCountAnimator(View view, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.5f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.5f, 1f));
        set.setDuration(duration);
        return set;
    }

    /**
     * @param seconds how long the fade takes
     */
    public static Animator createDismissAnimator(View view, int seconds) {
        Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        animator.setDuration(seconds * 1000L);
        return animator;
    }
}
