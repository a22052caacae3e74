/*
 * Runs the pre-game screen of a mini game while a match is found and resources load. It binds its
 * views under the context's root view, fades in the local user's avatar and shows a random tip.
 * Callers move the screen between states through the turnInto methods and start the repeating tip
 * and counter tasks, which share one SafeHandler. Each counter tick also compares the context's
 * loading start times with fixed limits, then raises an error event or force-destroys the context.
 * destroy cancels the background rotation, tears down the random avatar animation and releases the
 * handler. reSet supplies a fresh handler and a zeroed counter so the screen can run again.
 */
package cybemex.project.voice.minigame.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameLaunch;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameTip;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.support2.WerewolfKt;

import lifecycle.Destroyable;

import event.MiniGameLoadingErrorEvent;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.minigame.MiniGameContext;

public class MiniGamePrepareView implements Destroyable {

    private static final String TAG = "MiniGamePrepareView";

    private View mRoot;

    private View mBackGroundRound1;
    private View mBackGroundRound2;
    private View mBackGroundRound3;
    private FrameLayout mBackGroundRound4;
    private View mBackGroundPk;

    private ImageView mLeftImageView;
    private ImageView mRightImageView;
    private ImageView mMidImageView;
    private TextView mGameTips;
    private TextView mCountDownView;
    private TextView mLoadingText;

    private ImageView mGameIcon;
    private TextView mGameTv;

    private MiniGameContext mMiniGameContext;

    private ArrayList<MiniGameTip> mTips;
    private MiniGameRandomAnimView mRandomAnimView;

    /**
     * Avatar URLs of other users taken from the launch data. A null list is replaced with an empty
     * one so the random animation never receives null.
     */
    private List<String> mOtherImagePlaceHolder;

    private Random mRandom;
    /**
     * Seconds counted by mCountingRunnable and shown in mCountDownView; reSet puts it back to 0.
     */
    private int mCount = 0;
    /**
     * Limits in milliseconds, compared with the time elapsed since the context's start stamps:
     * 35000 for resource loading and 30000 for loading.
     */
    private int mLoadingResourceWaitingTime = 35000;
    private int mMatchingWaitingTime = 60000;
    private int mLoadingWaitingTime = 30000;

    /**
     * Avatar fade-in animators started by alphaOutImageView; release cancels the running ones and
     * empties the list.
     */
    private List<Animator> mAnimator;
    private AnimatorSet mBackGroundAnim;

    /**
     * Delay in milliseconds between two tip changes.
     */
    private long mTipsRandomTime = 5000;


    /**
     * Handler shared by the tip and counter loops. release stops it and reSet replaces it, so
     * posting works again after a release only once reSet has run.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Each flag is set once its timeout has been handled, so later ticks skip that timeout.
     */
    private boolean loadingResourceErrorShow = false;
    private boolean matchingErrorShow = false;
    private boolean loadingErrorShow = false;


    /**
     * The launch argument only chooses the avatar slot. Tips and user images are read from
     * context.getMiniGameLaunch(), so the context must already hold launch data and a root view
     * containing the prepare layout.
     */
    public MiniGamePrepareView(MiniGameContext context, MiniGameLaunch launch) {

        this.mMiniGameContext = context;
        this.mOtherImagePlaceHolder = context.getMiniGameLaunch().getUser_images();
        this.mRandom = new Random();
        this.mTips = mMiniGameContext.getMiniGameLaunch().getTips();
        this.mAnimator = new ArrayList<>();

        mRoot = context.getRootView().findViewById(R.ViewIds.id_minigame_prepare);

        mBackGroundRound1 = mRoot.findViewById(R.ViewIds.id_mini_game_round_1);
        mBackGroundRound2 = mRoot.findViewById(R.ViewIds.id_mini_game_round_2);
        mBackGroundRound3 = mRoot.findViewById(R.ViewIds.id_mini_game_round_3);
        mBackGroundRound4 = mRoot.findViewById(R.ViewIds.id_mini_game_round_4);
        mBackGroundPk = mRoot.findViewById(R.ViewIds.imageView15);

        mLeftImageView = mRoot.findViewById(R.ViewIds.id_mini_game_left_user);
        mRightImageView = mRoot.findViewById(R.ViewIds.id_mini_game_right_user);
        mMidImageView = mRoot.findViewById(R.ViewIds.id_mini_game_mid_user);
        mGameTips = mRoot.findViewById(R.ViewIds.id_minigame_tips);
        mCountDownView = mRoot.findViewById(R.ViewIds.id_minigame_countdown);
        mLoadingText = mRoot.findViewById(R.ViewIds.id_minigame_loading_text);

        mGameIcon = mRoot.findViewById(R.ViewIds.id_minigame_match_loading_iv);
        mGameTv = mRoot.findViewById(R.ViewIds.id_minigame_match_loading_tv);


        if (mOtherImagePlaceHolder == null) {
            mOtherImagePlaceHolder = new ArrayList<>();
        }


        // The random view draws into mBackGroundRound4 but stays idle until startRandomAnim runs
        // its init.
        mRandomAnimView = new MiniGameRandomAnimView(mBackGroundRound4, mOtherImagePlaceHolder);

        // Console games put the local avatar in the middle slot. Other games put it on the left
        // and leave the right slot for the opponent, which startMatchedAnim fills.
        if (launch.isConsoleGame()) {
            alphaOutImageView(mMidImageView, GlobalUserState.getGlobalState().getUserIcon());
        } else {
            alphaOutImageView(mLeftImageView, GlobalUserState.getGlobalState().getUserIcon());
        }


        fillTips();
    }

    /**
     * The fade-in (alpha and scale from 0 to 1 over 100 ms) is stored in mAnimator before it
     * starts, so release can cancel it. The image load starts first with the default head as
     * fallback, then the animation runs.
     */
    private void alphaOutImageView(ImageView imageView, String url) {
        Animator animator = AnimHelper.fadeIn(imageView, 1.0f, 100);
        mAnimator.add(animator);
        ImageUtils.loadThumbnailWithFallback(mRoot.getContext(), url, imageView, WerewolfKt.defaultHeadResource());
        animator.start();
    }

    private void fillTips() {
        String randomTips = getRandomTips();
        mGameTips.setText(randomTips);
    }

    /**
     * An empty list gives "" and a single tip is returned directly. Otherwise nextInt(size) yields
     * 0 to size-1; for example, 3 tips give index 0, 1 or 2. Any exception, such as a null mTips,
     * is printed and yields "".
     */
    private String getRandomTips() {
        try {
            if (mTips.size() == 0) {
                return "";
            }

            if (mTips.size() == 1) {
                return mTips.get(0).msg;
            }
            int index = mRandom.nextInt(mTips.size());
            if (index > mTips.size()) {
                return mTips.get(mTips.size() - 1).msg;
            }
            return mTips.get(index).msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows a new tip, then re-posts itself, so one startTips call changes the tip every 5000 ms
     * until the handler is released.
     */
    private Runnable mTipsRunnable = () -> {
        fillTips();
        startTips();
    };

    public void startTips() {
        mSafeHandler.postDelaySafely(mTipsRunnable, mTipsRandomTime);
    }

    /**
     * Ticks once a second and re-posts itself. Once resource loading passes its limit, one tick
     * posts a loading-error event and a toast.
     */
    private Runnable mCountingRunnable = new Runnable() {
        @Override
        public void run() {
            // The display advances before the timeout checks, so the count moves even when a check
            // throws.
            mCount++;
            mCountDownView.setText(MessageUtils.getString(R.string.mini_game_matching_counting, Integer.toString(mCount)));

            try {
                // The event is posted when resource loading has run longer than the limit. For
                // example, a start at 0 and a tick at 36000 give 36000 > 35000. The flag that
                // stops repeats is set further down in the same tick.
                if (!loadingResourceErrorShow && mMiniGameContext != null && mMiniGameContext.isCurProcessResourceLoading()
                        && System.currentTimeMillis() - mMiniGameContext.getProcessResourceLoadingStartTime() > mLoadingResourceWaitingTime) {
                    RxToolKit.register(new MiniGameLoadingErrorEvent());
                    ToastUtils.postLong(MessageUtils.getString(R.string.mini_game_resource_loading_error));
                }

                // Resource loading past 35 s sets a flag so the error above posts once. Loading past 30 s destroys the
                // context once, guarded by loadingErrorShow.
                if (mMiniGameContext != null) {
                    if (mMiniGameContext.isCurProcessResourceLoading()) {
                        if (!loadingResourceErrorShow) {
                            if (System.currentTimeMillis() - mMiniGameContext.getProcessResourceLoadingStartTime() > mLoadingResourceWaitingTime) {
                                loadingResourceErrorShow = true;
                            }
                        }

                    } else if (mMiniGameContext.isCurProcessLoading()) {
                        if (!loadingErrorShow) {
                            if (System.currentTimeMillis() - mMiniGameContext.getProcessLoadingStartTime() > mLoadingWaitingTime) {
                                loadingErrorShow = true;
                                // A tick more than 30000 ms after the loading start tears down the
                                // context with the too-long message; the flag keeps this to one
                                // call.
                                mMiniGameContext.forceDestroy(MessageUtils.getString(R.string.mini_game_loading_too_long));
                            }
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Re-posting comes after the try block, so an exception does not stop the
            // once-a-second loop; only releasing the handler does.
            startCounting();
        }
    };

    /**
     * The running flag keeps a second call from stacking another set. The three rings turn
     * endlessly at 8000, 6000 and 4000 ms per turn, so round 1 spins fastest. The listener
     * overrides only call super.
     */
    private void startBackGroundAnim() {
        if (mBackGroundAnimRunning) {
            return;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator aminator1 = ObjectAnimator.ofFloat(mBackGroundRound3, View.ROTATION, 0, 360f);
        aminator1.setRepeatCount(ObjectAnimator.INFINITE);
        aminator1.setDuration(8000);
        aminator1.setInterpolator(new LinearInterpolator());

        ObjectAnimator aminator2 = ObjectAnimator.ofFloat(mBackGroundRound2, View.ROTATION, 0, 360f);
        aminator2.setRepeatCount(ObjectAnimator.INFINITE);
        aminator2.setDuration(6000);
        aminator2.setInterpolator(new LinearInterpolator());

        ObjectAnimator aminator3 = ObjectAnimator.ofFloat(mBackGroundRound1, View.ROTATION, 0, 360f);
        aminator3.setRepeatCount(ObjectAnimator.INFINITE);
        aminator3.setDuration(4000);
        aminator3.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.play(aminator2).with(aminator3);
        animatorSet.play(animatorSet1).with(aminator1);

        this.mBackGroundAnim = animatorSet;

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }
        });

        animatorSet.start();
        // Only reSet clears this flag, so after releaseBackGroundAnim the rotation can start again
        // only once reSet has run.
        mBackGroundAnimRunning = true;
    }

    private boolean mBackGroundAnimRunning = false;

    /**
     * The random avatar animation is stopped before the opponent avatar fades into the right slot.
     */
    private void startMatchedAnim(String url) {
        releaseRandomAnim();
        alphaOutImageView(mRightImageView, url);
    }

    /**
     * Dropping the context first makes any pending counter tick skip its timeout checks. The
     * background and random animations are then cancelled, and release cancels the fades and frees
     * the handler.
     */
    @Override
    public void destroy() {
        if (mMiniGameContext != null) {
            mMiniGameContext = null;
        }
        releaseBackGroundAnim();
        releaseRandomAnim();

        release();
    }

    public void gone() {
        mRoot.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Tips are reloaded with exceptions caught. The handler is replaced so the loops can post
     * again, and the rotation flag and counter are cleared. The random view's handler is re-armed
     * as well. No loop restarts here: callers must still call startTips, startCounting or
     * startRandomAnim.
     */
    public void reSet() {
        try {
            mTips = mMiniGameContext.getMiniGameLaunch().getTips();
            fillTips();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSafeHandler = new SafeHandler();
        mBackGroundAnimRunning = false;
        mCount = 0;
        mCountDownView.setText(MessageUtils.getString(R.string.mini_game_matching_counting, Integer.toString(mCount)));
        mRandomAnimView.reSet();
    }

    /**
     * Only running fade animators are cancelled before the list is emptied. Releasing the handler
     * ends the tip and counter loops.
     */
    public void release() {
        for (Animator animator : mAnimator) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
        mAnimator.clear();
        mSafeHandler.release();
    }

    /**
     * The set is cancelled and dropped only while it is running; a set that is not running stays
     * referenced.
     */
    public void releaseBackGroundAnim() {
        if (mBackGroundAnim != null && mBackGroundAnim.isRunning()) {
            mBackGroundAnim.cancel();
            mBackGroundAnim = null;
        }
    }

    public void releaseRandomAnim() {
        if (mRandomAnimView != null) {
            mRandomAnimView.destroy();
        }
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
    }

    public void startCounting() {
        mSafeHandler.postDelaySafely(mCountingRunnable, 1000);
    }

    /**
     * Posting through the view defers init until later on the UI thread, so it reads sizes and
     * window positions after layout rather than during this call. The inner handler post is then
     * subject to that handler's release.
     */
    public void startRandomAnim() {
        mBackGroundRound4.post(() -> mSafeHandler.postSafely(() -> {
            if (mBackGroundPk == null) return;
            if (mRandomAnimView == null) return;
            try {
                mRandomAnimView.init(mBackGroundPk);
                mRandomAnimView.startRandomAnim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    public void turnIntoLoading() {
        mLoadingText.setText(MessageUtils.getString(R.string.mini_game_waiting_other));
    }

    /**
     * Starts the rotation, shows the resource loading text, and hides the opponent avatar, game
     * icon and game label. If the launch already carries a non-empty opponent icon URL, the screen
     * jumps straight to the matched state: the game name appears and that avatar fades in on the
     * right.
     */
    public void turnIntoLoadingResource() {
        startBackGroundAnim();
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText(MessageUtils.getString(R.string.mini_game_resource_loading));
        mRightImageView.setAlpha(0f);
        mGameTv.setVisibility(View.GONE);
        mGameIcon.setVisibility(View.GONE);

        MiniGameLaunch miniGameLaunch = mMiniGameContext.getMiniGameLaunch();
        if (miniGameLaunch != null && !TextUtils.isEmpty(miniGameLaunch.getOppoIcon())){
            turnIntoMatched(miniGameLaunch.getOppoIcon());
        }
    }

    /**
     * Shows the game name and icon, then stops the random animation and fades in the opponent
     * avatar.
     */
    public void turnIntoMatched(String url) {
        turnIntoShowGameWaiting(mMiniGameContext.getMiniGameLaunch().getGameName(),
                mMiniGameContext.getMiniGameLaunch().getGameIcon());

        startMatchedAnim(url);
    }

    public void turnIntoMatching() {
        mRightImageView.getAlpha();
    }

    public void turnIntoShowGameWaiting(String gameName, String gameIcon) {
        mGameIcon.setVisibility(View.VISIBLE);
        mGameTv.setVisibility(View.VISIBLE);
        ImageUtils.loadUrl(mRoot.getContext(), gameIcon, mGameIcon);
        mGameTv.setText(MessageUtils.getString(R.string.mini_game_enter_loading, gameName));
    }

    /**
     * Builds unstarted sets that animate alpha together with scaleX and scaleY over the same
     * duration. fadeIn goes from 0 to the given scale at full opacity, and fadeOut goes the
     * reverse way. The caller starts them, and MiniGameRandomAnimView uses them too.
     */
    public static class AnimHelper {

        public static Animator fadeOut(View view, float scale, long time) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            a1.setDuration(time);

            ObjectAnimator a2 = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", scale, 0f),
                    PropertyValuesHolder.ofFloat("scaleY", scale, 0f)
            );
            a2.setDuration(time);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(a1).with(a2);
            return animatorSet;
        }

        public static Animator fadeIn(View view, float scale, long time) {
            ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            a1.setDuration(time);

            ObjectAnimator a2 = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", 0f, scale),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, scale)
            );
            a2.setDuration(time);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(a1).with(a2);
            return animatorSet;
        }

    }
}
