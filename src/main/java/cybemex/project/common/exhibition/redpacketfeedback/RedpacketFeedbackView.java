/*
 * A single floating label that shows a grabber's name, moves it upward and then reports back to
 * its owner. The owner builds it, calls start with the name and then addViewToRoot; both steps are
 * posted through the view's own SafeHandler. onAnimationEnd and onAnimationCancel both invoke the
 * callback, which in the manager removes the view from the root and destroys it.
 */
package cybemex.project.common.exhibition.redpacketfeedback;

import android.animation.Animator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.garteria.view.ScreenUtils;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import app.animation.AnimatorUtils;
import cybemex.project.common.utils.SafeHandler;

public class RedpacketFeedbackView implements Destroyable, Animator.AnimatorListener {

    private Callback2<RedpacketFeedbackView> animationEndListener;
    private ViewGroup mRootView;
    private View mView;
    private TextView mName;
    /**
     * Duration handed to GiftAnimators.createMoveAnimator.
     */
    private static final long DISMISS_SECOND = 1000;

    /**
     * Start and end share x at 60% of screen width, and y goes from 220dp to 120dp, so the label
     * rises 100dp.
     */
    private PointF mPointStart = new PointF(ScreenUtils.getScreenWidth() * 0.6f, ScreenUtils.dip2px(220.0f));
    private PointF mPointEnd = new PointF(ScreenUtils.getScreenWidth() * 0.6f, ScreenUtils.dip2px(120.0f));
    private SafeHandler mSafeHandler = new SafeHandler();

    public RedpacketFeedbackView(ViewGroup rootView, Callback2<RedpacketFeedbackView> animationEndListener) {
        this.animationEndListener = animationEndListener;
        mRootView = rootView;
        // Inflated with no parent, so layout params are set explicitly on the next line.
        mView = View.inflate(rootView.getContext(), R.layout.layout_item_redpacket_feedback, null);
        mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mName = (TextView) mView.findViewById(R.ViewIds.grabber_name);
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.postSafely(runnable);
    }

    public void addViewToRoot() {
        postSafely(() -> {
            // Skips the add if the root is null.
            if (mRootView != null) {
                mRootView.addView(mView);
            }
        });

    }

    @Override
    public void destroy() {
        // Only releases the handler; taking the view off the root is left to the owner.
        mSafeHandler.release();
    }


    public View getView() {
        return this.mView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // End and cancel both notify, so the owner cleans up either way.
        if (this.animationEndListener != null) {
            this.animationEndListener.func(this);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (this.animationEndListener != null) {
            this.animationEndListener.func(this);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Returns this so the caller can chain addViewToRoot, as the manager does.
     */
    public RedpacketFeedbackView start(String name) {
        postSafely(() -> {
            mName.setText(name);
            Animator animator = AnimatorUtils.translate(mView, mPointStart, mPointEnd, DISMISS_SECOND);
            // The view listens to its own animator so the end callback reaches the owner.
            animator.addListener(this);
            animator.start();
        });
        return this;
    }
}
