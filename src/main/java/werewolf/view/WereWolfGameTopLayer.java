/*
 * Manages the game's top layer: it finds the vap animation view, the fake-dialog container and the
 * two gift animation views inside the content view, and hands them out through getters and
 * playAnim. It also listens for LikeEvent on EventBus and shows each event's text as a label that
 * moves straight up and fades over 1500 ms. Only one label is on screen at a time. Likes that
 * arrive while a label is animating, or while earlier likes are waiting, go into mLikeEventCache
 * and play in arrival order as each animation ends. Label views are reused through a small pool,
 * and destroy unregisters and releases every view.
 */
package werewolf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pools;

import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.AnimationViewGroup;
import com.cybemex.lib_common.old.effect.EffectsTaskFactory;
import com.cybemex.lib_common.old.effect.IBaseAnimationSurface;
import com.cybemex.lib_common.old.effect.SecondAnimationViewGroup;
import com.cybemex.lib_common.old.effect.vap.VapViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.LinkedList;

import org.greenrobot.eventbus.ThreadMode;

import event.GameEvents.LikeEvent;

/**
 * 游戏的顶层布局代理
 */
public class WereWolfGameTopLayer implements Destroyable {

    /**
     * destroy calls removeAll on this poster before the views are released. Every read and write
     * of mLikeEventCache and isAnimating happens inside a task posted through it.
     */
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * FIFO of likes waiting for the current label to finish. It is drained one event per finished
     * animation in recycleLikeView.
     */
    private final LinkedList<LikeEvent> mLikeEventCache = new LinkedList<>();
    /**
     * Keeps at most three released label views. acquire returns null when the pool is empty, and
     * the caller then inflates a new view.
     */
    private final Pools.Pool<View> mViewPool = new Pools.SimplePool<>(3);

    /**
     * Label geometry is a fraction of the screen. On a 1080x1920 screen the width is 799 px, the
     * start x is 157 px and the start y is 758 px.
     */
    private final int mGameOverLikeViewWidth = ((int) (DensityUtils.getScreenWidth() * 0.74f));
    private final int mGameOverLikeViewHeight = DensityUtils.dp2px(30);
    private final int mGameOverLikeViewStartY = (int) (DensityUtils.getScreenHeight() * 0.395f);
    private final int mGameOverLikeViewStartX = (int) (DensityUtils.getScreenWidth() * 0.146f);
    private final long mGameOverDuration = 1500;
    private final PointF mGameOverLikeMovePointStart;
    private final PointF mGameOverLikeMovePointEnd;

    /**
     * Set when a label's animation starts and cleared in its recycle step. Together with the
     * cache, it decides whether a new like plays at once.
     */
    private boolean isAnimating = false;

    private ViewGroup mGameFakerDialogViewContainer;
    private AnimationViewGroup mGiftAnimationView;
    private SecondAnimationViewGroup mSecondGiftAnimationView;
    private VapViewGroup mVapViewGroup;

    /**
     * Requires the content view to contain all four ids and initialises the second gift board for
     * the game. Registration with EventBus comes last, so events only arrive once every field is
     * set.
     */
    public WereWolfGameTopLayer(View mContentView) {
        mGameOverLikeMovePointStart = new PointF(mGameOverLikeViewStartX, mGameOverLikeViewStartY);
        // The end point shares the start x and sits 200 px higher, so the label travels straight
        // up.
        mGameOverLikeMovePointEnd = new PointF(mGameOverLikeViewStartX, mGameOverLikeViewStartY - 200);
        mVapViewGroup = mContentView.findViewById(R.id.vap_anim_view);
        mGameFakerDialogViewContainer = mContentView.findViewById(R.id.game_fake_dialog_container);
        mGiftAnimationView = mContentView.findViewById(R.id.giftAnimationView);
        mSecondGiftAnimationView = mContentView.findViewById(R.id.secondGiftAnimation);
        mSecondGiftAnimationView.initGiftBoardForGame();
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        mSafeHandler.removeAll();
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

    public void playAnim(String animName, Runnable runnable) {
        mVapViewGroup.playAnimWithCallback(animName, runnable);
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

    /**
     * Delivered on the main thread, but the decision is still posted so it runs in order with the
     * posted recycle steps. A like plays at once only when nothing is queued and nothing is
     * animating. Otherwise it is appended, so it never overtakes cached likes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeEvent likeEvent) {
        mSafeHandler.post(() -> {
            if (mLikeEventCache.isEmpty() && !isAnimating) {
                handleGameOverLikeEvent(likeEvent);
            } else {
                mLikeEventCache.add(likeEvent);
            }
        });
    }

    /**
     * Takes a pooled view or inflates one, sets the text, places it at the start point and adds it
     * to the container with a fixed size. When the animation ends, the recycle step is posted: it
     * removes the view, returns it to the pool, clears the flag and plays the next cached like,
     * chaining through the queue.
     */
    private void handleGameOverLikeEvent(LikeEvent likeEvent) {
        View likeView = mViewPool.acquire();
        if (likeView == null) {
            likeView = View.inflate(mGameFakerDialogViewContainer.getContext(), R.layout.layout_werewolf_game_over_like_text, null);
        }
        TextView likeTextView = likeView.findViewById(R.id.text);
        likeTextView.setText(likeEvent.text);
        likeView.setX(mGameOverLikeViewStartX);
        likeView.setY(mGameOverLikeViewStartY);
        mGameFakerDialogViewContainer.addView(likeView, new ViewGroup.LayoutParams(mGameOverLikeViewWidth, mGameOverLikeViewHeight));
        final View viewToRecycle = likeView;
        Animator likeAnim = createAnimator(likeView);
        likeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once destroy has nulled the container, the chain stops here and any cached likes
                // are never shown.
                if (mGameFakerDialogViewContainer == null) {
                    return;
                }
                mSafeHandler.post(() -> recycleLikeView(viewToRecycle));
            }

            private void recycleLikeView(View recycleView) {
                mGameFakerDialogViewContainer.removeView(recycleView);
                mViewPool.release(recycleView);
                isAnimating = false;
                if (!mLikeEventCache.isEmpty()) {
                    handleGameOverLikeEvent(mLikeEventCache.removeFirst());
                }
            }
        });
        likeAnim.start();
        // The recycle step is posted from the end listener, so it cannot run before this flag is
        // set.
        isAnimating = true;
    }

    /**
     * The alpha animation gets the values 1f, 1f, 1f, 0f and the same duration as the
     * straight-line move. AnimatorSet runs both together, so the set ends when both have finished.
     */
    private Animator createAnimator(View likeView) {
        AnimatorSet likeAnimSet = new AnimatorSet();
        EffectsTaskFactory effectsTaskFactory = EffectsTaskFactory.INSTANCE;
        Animator alphaAnim = effectsTaskFactory.createAlphaAnim(likeView, 1f, 1f, 1f, 0f, mGameOverDuration);
        Animator straightLineAnim = effectsTaskFactory.createStraightLineAnim(likeView, mGameOverLikeMovePointStart, mGameOverLikeMovePointEnd, mGameOverDuration);
        likeAnimSet.play(alphaAnim).with(straightLineAnim);
        return likeAnimSet;
    }
}
