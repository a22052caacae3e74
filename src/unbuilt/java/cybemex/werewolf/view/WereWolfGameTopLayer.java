/*
 * Builds the overlay that sits above the game screen and shows game-over like texts one at a time.
 * The constructor finds the animation views under the given root view and registers with EventBus,
 * and destroy undoes both. LikeEvents reach onEvent on the main thread and are posted through
 * mSafeHandler. Each event is shown at once only when nothing is animating and nothing is queued;
 * otherwise it waits in mLikeEventCache. Each text view comes from a small pool or is inflated,
 * rises and fades over mGameOverDuration, and is then recycled, which starts the next queued
 * event.
 */
package cybemex.werewolf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pools;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import java.util.LinkedList;

import lifecycle.Destroyable;

import events.GameEvents.LikeEvent;

import cybemex.project.common.effect.AnimationViewGroup;
import cybemex.project.common.effect.EffectsTaskFactory;
import cybemex.project.common.effect.IBaseAnimationSurface;
import cybemex.project.common.effect.SecondAnimationViewGroup;
import cybemex.project.common.effect.vap.VapViewGroup;
import cybemex.project.common.utils.SafeHandler;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overlay layer holding the gift animations, the VAP animations and the game-over like texts.
 */
public class WereWolfGameTopLayer implements Destroyable {

    private SafeHandler mSafeHandler = new SafeHandler();

    private AnimationViewGroup mGiftAnimationView;
    private ViewGroup mGameFakerDialogViewContainer;
    private SecondAnimationViewGroup mSecondGiftAnimationView;
    private VapViewGroup mVapViewGroup;

    /**
     * FIFO of like events that arrived while a text was still animating; recycleLikeView drains it
     * from the front, so the arrival order is kept.
     */
    private LinkedList<LikeEvent> mLikeEventCache = new LinkedList<>();
    /**
     * Holds at most 3 views for reuse; since only one text animates at a time, usually a single
     * view circulates.
     */
    private Pools.Pool<View> mViewPool = new Pools.SimplePool<>(3);
    /**
     * Sizes and start point are fractions of the screen, e.g. on a 1080×1920 screen: width 799px,
     * startX 157px, startY 758px.
     */
    private int mGameOverLikeViewWidth = (int) (ScreenUtils.getScreenWidth() * 0.74f);
    private int mGameOverLikeViewHeight = ScreenUtils.dip2px(30f);
    private int mGameOverLikeViewStartY = (int) (ScreenUtils.getScreenHeight() * 0.395f);
    private int mGameOverLikeViewStartX = (int) (ScreenUtils.getScreenWidth() * 0.146f);
    private long mGameOverDuration = 1500L;
    /**
     * True from animator start until recycleLikeView runs, so a second like event cannot overlap
     * the running one.
     */
    private boolean isAnimating = false;
    private PointF mGameOverLikeMovePointStart = new PointF(mGameOverLikeViewStartX, mGameOverLikeViewStartY);
    /**
     * End point is the start moved 200px up, so each text drifts straight upward.
     */
    private PointF mGameOverLikeMovePointEnd = new PointF(mGameOverLikeViewStartX, mGameOverLikeViewStartY - 200);

    public WereWolfGameTopLayer(View rootView) {

        mVapViewGroup = rootView.findViewById(R.id.vap_anim_view);
        mGiftAnimationView = rootView.findViewById(R.id.giftAnimationView);
        mGameFakerDialogViewContainer = rootView.findViewById(R.id.game_fake_dialog_container);
        mSecondGiftAnimationView = rootView.findViewById(R.id.secondGiftAnimation);
        mSecondGiftAnimationView.initGiftBoardForGame();
        mSecondGiftAnimationView.initLotteryAnimMessage();
        // Registration lasts until destroy, so destroy must be called to stop onEvent deliveries.
        EventBus.getDefault().register(this);
    }

    public ViewGroup getGameFakerDialogViewContainer() {
        return mGameFakerDialogViewContainer;
    }

    public AnimationViewGroup getGiftAnimationView() {
        return mGiftAnimationView;
    }

    public IBaseAnimationSurface getSecondGiftAnimationView() {
        return mSecondGiftAnimationView;
    }

    public void onStart() {
        if (mGiftAnimationView != null) mGiftAnimationView.setAvailable(true);
    }

    public void onStop() {
        if (mGiftAnimationView != null) mGiftAnimationView.setAvailable(false);
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
        // Unregistering before the views are nulled stops new LikeEvents from reaching a container
        // that is about to become null.
        EventBus.getDefault().unregister(this);
        if (mGiftAnimationView != null) {
            mGiftAnimationView.release();
            mGiftAnimationView = null;
        }
        if (mGameFakerDialogViewContainer != null) {
            mGameFakerDialogViewContainer.removeAllViews();
            mGameFakerDialogViewContainer = null;
        }
        if (mSecondGiftAnimationView != null) {
            mSecondGiftAnimationView.destroy();
            mSecondGiftAnimationView = null;
        }
        if (mVapViewGroup != null) {
            mVapViewGroup.release();
            mVapViewGroup = null;
        }
    }

    public void playAnim(String animId, Runnable completeCallback) {
        // Uses mVapViewGroup without a null check, so this must not be called after destroy.
        mVapViewGroup.playByTypeWithCallback(animId, completeCallback);
    }

    public void playAnim(String headdressId, String role, String remark, boolean isOpen, Runnable completeCallback) {
        mVapViewGroup.playRoleCard(headdressId, role, remark, isOpen, completeCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeEvent likeEvent) {
        mSafeHandler.postSafely(() -> {
            // Checking the queue as well as the flag stops a new event from jumping ahead of
            // events still waiting.
            if (mLikeEventCache.isEmpty() && !isAnimating) {
                handleGameOverLikeEvent(likeEvent);
            } else {
                mLikeEventCache.add(likeEvent);
            }
        });
    }

    private Animator createAnimator(View likeView) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator alphaAnim = EffectsTaskFactory.INSTANCE.createAlphaAnim(likeView, 1f, 1f, 1f, 0f, mGameOverDuration);
        Animator moveAnim = EffectsTaskFactory.INSTANCE.createStraightLineAnim(likeView, mGameOverLikeMovePointStart, mGameOverLikeMovePointEnd, mGameOverDuration);
        // The alpha and straight-line animations run together for the same duration, so the fade
        // ends just as the move does.
        animatorSet.play(alphaAnim).with(moveAnim);
        return animatorSet;
    }

    private void handleGameOverLikeEvent(LikeEvent likeEvent) {
        // acquire returns null when the pool is empty; only then is a new view inflated with the
        // container's context.
        View likeView = mViewPool.acquire();
        if (likeView == null) {
            likeView = View.inflate(mGameFakerDialogViewContainer.getContext(), R.layout.layout_werewolf_game_over_like_text, null);
        }
        TextView likeTextView = likeView.findViewById(R.id.text);
        likeTextView.setText(likeEvent.text);
        // The position is reset each time because a pooled view was left at the end point of its
        // last animation.
        likeView.setX(mGameOverLikeViewStartX);
        likeView.setY(mGameOverLikeViewStartY);
        mGameFakerDialogViewContainer.addView(likeView, new ViewGroup.LayoutParams(mGameOverLikeViewWidth, mGameOverLikeViewHeight));
        Animator animator = createAnimator(likeView);
        View finalLikeView = likeView;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Recycling is posted through the handler rather than done inside the animator
                // callback.
                mSafeHandler.postSafely(() -> recycleLikeView(finalLikeView));

            }
        });
        animator.start();
        isAnimating = true;
    }

    private void recycleLikeView(View likeView) {
        mGameFakerDialogViewContainer.removeView(likeView);
        mViewPool.release(likeView);
        // Clearing the flag before checking the queue lets the next event start at once; the chain
        // continues until the cache is empty.
        isAnimating = false;
        if (!mLikeEventCache.isEmpty()) {
            handleGameOverLikeEvent(mLikeEventCache.removeFirst());
        }
    }
}
