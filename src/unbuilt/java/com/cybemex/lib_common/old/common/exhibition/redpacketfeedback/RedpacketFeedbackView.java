/*
 * Inflates a label holding a grabber's name and, once started, animates it between two fixed
 * screen points. It reports itself to the owner's callback when the animation ends or is
 * cancelled. UI work in start and addViewToRoot goes through mSafeHandler, so destroy's removeAll
 * can drop work that has not yet run.
 */
package com.cybemex.lib_common.old.common.exhibition.redpacketfeedback;

import android.animation.Animator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import app.dispatch2.MainThreadPoster;

import app.animation.AnimatorUtils;

public class RedpacketFeedbackView implements Destroyable, Animator.AnimatorListener{
    private static final long DISMISS_SECOND = 1000;

    private final View mView;
    private final TextView mName;
    private final ViewGroup mRootView;
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * Both points sit at 60% of screen width, for example x = 648 px on a 1080 px screen, with y
     * at 220 dp for the start and 120 dp for the end.
     */
    private final PointF mPointStart = new PointF(DensityUtils.getScreenWidth() * 0.6f, DensityUtils.dp2px(220.0f));
    private final PointF mPointEnd = new PointF(DensityUtils.getScreenWidth() * 0.6f, DensityUtils.dp2px(120.0f));
    private final Callback2<RedpacketFeedbackView> animationEndListener;

    public RedpacketFeedbackView(ViewGroup rootView, Callback2<RedpacketFeedbackView> animationEndListener) {
        this.animationEndListener = animationEndListener;
        this.mRootView = rootView;
        // Inflated with no parent, so its layout params are set by hand on the next line before
        // the view is added.
        this.mView = View.inflate(mRootView.getContext(), R.layout.layout_item_redpacket_feedback, null);
        this.mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mName = mView.findViewById(R.id.grabber_name);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }

    public void addViewToRoot() {
        postSafely(() -> {
            if (mRootView != null) {
                mRootView.addView(mView);
            }
        });
    }

    @Override
    public void destroy() {
        mSafeHandler.removeAll();
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation reaches
        // the callback twice.
        if (animationEndListener != null) {
            animationEndListener.func(this);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animationEndListener != null) {
            animationEndListener.func(this);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Returns this at once so the caller can chain addViewToRoot; the text and animation are
     * applied later, inside the posted runnable.
     */
    public RedpacketFeedbackView start(String name) {
        postSafely(() -> {
            mName.setText(name);
            Animator animator = AnimatorUtils.translate(mView, mPointStart, mPointEnd, DISMISS_SECOND);
            animator.addListener(this);
            animator.start();
        });
        return this;
    }
}
