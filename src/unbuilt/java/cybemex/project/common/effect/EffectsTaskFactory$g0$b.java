/*
 * Mirror of the start-view reset: after the end-side translation finishes, the end path view shows
 * the gift placeholder image again.
 */
package cybemex.project.common.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.R;

/**
 * Path动画
 */
class ResetEndViewListener extends AnimatorListenerAdapter {
    final ImageView endPathView;
    final PathAnimListener pathAnimListener;

    ResetEndViewListener(final PathAnimListener pathAnimListener, final ImageView endPathView) {
        super();
        this.pathAnimListener = pathAnimListener;
        this.endPathView = endPathView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endPathView.setImageResource(R.mipmap.gift_placeholder);
    }
}
