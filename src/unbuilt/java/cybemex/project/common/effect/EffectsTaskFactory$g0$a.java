/*
 * Puts the gift placeholder image back on the start path view once the translation animator it is
 * attached to ends; PathAnimListener adds it in createPathAnimations.
 */
package cybemex.project.common.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.R;

/**
 * Path动画
 */
class ResetStartViewListener extends AnimatorListenerAdapter {
    final ImageView startPathView;
    final PathAnimListener pathAnimListener;

    ResetStartViewListener(final PathAnimListener pathAnimListener, final ImageView startPathView) {
        super();
        this.pathAnimListener = pathAnimListener;
        this.startPathView = startPathView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        startPathView.setImageResource(R.mipmap.gift_placeholder);
    }
}
