/*
 * Scatters randomly placed round avatars over a FrameLayout, each fading in and out, with images
 * drawn from a URL list. init must run after layout to measure the drawing area and a blocked
 * rectangle around the pk view. startRandomAnim then schedules one item at a time on a
 * SafeHandler. Each item picks a random URL and point, and retries at once if the URL is empty or
 * the avatar falls outside the area or into the block. The view is added, animated and followed by
 * the next item only after its image loads. destroy releases the handler, cancels animators and
 * removes all child views; reSet supplies a new handler so the cycle can run again.
 */
package cybemex.project.voice.minigame.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.squareup.picasso.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lifecycle.Destroyable;

import cybemex.project.common.utils.SafeHandler;

public class MiniGameRandomAnimView implements Destroyable {

    private static final String TAG = "MiniGameRandomAnimView";

    /**
     * Avatar side length in pixels, set to 42 dp by init and 0 before it.
     */
    private int mRandomUserHeadWidth = 0;
    private List<String> mRandomUsers;
    private List<View> mRandomImageView;

    private FrameLayout mRoot;

    /**
     * Drawing area in mRoot's own coordinates, from (0,0) to the root's width and height.
     */
    private RectF mRandomArea;

    /**
     * The root's window position, used to convert the pk view's window position into root
     * coordinates.
     */
    private PointF mRandomAreaPoint;

    private RectF mRandomBlockArea;

    private List<Animator> mAnimators;


    private Random mRandom;
    /**
     * Both are 500 ms. The fade-in lasts alphaOut, while alphaIn serves as both the fade-out
     * length and its start delay.
     */
    private long alphaOut = 500;
    private long alphaIn = 500;

    private long randomTaskDelay = 1000;

    /**
     * destroy sets this to null, which is why every post first checks for null.
     */
    private SafeHandler mActionHandler = new SafeHandler();

    public MiniGameRandomAnimView(FrameLayout root, List<String> images) {
        this.mRoot = root;
        this.mRandomUsers = images;
        this.mRandom = new Random();
        this.mRandomImageView = new ArrayList<>();
        this.mAnimators = new ArrayList<>();
    }

    /**
     * The view and animator are tracked before being attached and started, so destroy can cancel
     * and remove them.
     */
    private void addViewFromRandomArea(View view, Animator animator) {
        mRandomImageView.add(view);
        mAnimators.add(animator);
        mRoot.addView(view);
        animator.start();
    }

    /**
     * The fade-in runs from 0 to 500 ms. The fade-out starts after it ends, then waits its own 500
     * ms delay, so the avatar stays fully visible from 500 to 1000 ms and fades out from 1000 to
     * 1500 ms.
     */
    private Animator createRandomAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        Animator animator1 = MiniGamePrepareView.AnimHelper.fadeIn(view, 1.0f, alphaOut);
        Animator animator2 = MiniGamePrepareView.AnimHelper.fadeOut(view, 1.0f, alphaIn);
        animator2.setStartDelay(alphaIn);
        set.play(animator1).before(animator2);
        return set;
    }

    private void createRandomUIItem() {
        String iconUrl = getRandomUserIcon();
        if (TextUtils.isEmpty(iconUrl)) {
            startRandomAnim(true);
            return;
        }

        PointF pointF = getRandomPoint();
        // Only the top-left and bottom-right corners are tested. For example, a 126 px head at x
        // 900 in a 1000 px wide area puts its corner at 1026, so the item is rejected and retried
        // at once.
        boolean result1 = pointIsAvailable(new PointF(pointF.x + mRandomUserHeadWidth, pointF.y + mRandomUserHeadWidth));
        boolean result2 = pointIsAvailable(new PointF(pointF.x, pointF.y));


        if (!(result1 && result2)) {
            startRandomAnim(true);
            return;
        }

        ImageView imageView = createRandomView(pointF);
        Animator animator = createRandomAnimator(imageView);
        // On cancel the view leaves the root. On end it also leaves both tracking lists.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                removeViewFromRandomArea(imageView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewFromRandomArea(imageView);
                mRandomImageView.remove(imageView);
                mAnimators.remove(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // The next item is scheduled only from this callback: one second after a successful load,
        // or at once after a failure.
        ImageUtils.loadUrlWithCallback(mRoot.getContext(), iconUrl, imageView, R.mipmap.default_head, new Callback() {
            @Override
            public void onSuccess() {
                // After destroy the handler is null, so late image callbacks do nothing.
                if (mActionHandler != null) {
                    mActionHandler.postSafely(() -> onImageLoaded(imageView, animator));
                }
            }

            private void onImageLoaded(ImageView imageView, Animator animator) {
                addViewFromRandomArea(imageView, animator);
                startRandomAnim(false);
            }

            @Override
            public void onError(Exception e) {
                if (mActionHandler != null) {
                    mActionHandler.postSafely(() -> retryRandomAnim());
                }
            }

            private void retryRandomAnim() {
                startRandomAnim(true);
            }
        });
    }

    /**
     * A square CircleImageView with the head size as its side, placed at the point's absolute x
     * and y inside the root.
     */
    private ImageView createRandomView(PointF pointF) {
        ImageView imageView = new CircleImageView(mRoot.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mRandomUserHeadWidth, mRandomUserHeadWidth);
        imageView.setLayoutParams(params);
        imageView.setX(pointF.x);
        imageView.setY(pointF.y);
        return imageView;
    }

    /**
     * x ranges from 0 to right-1 and y from 0 to bottom-1. init must have run, and the area must
     * be at least 1 px each way, because nextInt rejects a bound of 0.
     */
    private PointF getRandomPoint() {
        int x = mRandom.nextInt((int) mRandomArea.right);
        int y = mRandom.nextInt((int) mRandomArea.bottom);
        return new PointF(x, y);
    }

    /**
     * Same choice as the tip picker: "" for an empty list, the sole entry for one, otherwise a
     * uniform index from 0 to size-1.
     */
    private String getRandomUserIcon() {
        if (mRandomUsers.size() == 0) {
            return "";
        }

        if (mRandomUsers.size() == 1) {
            return mRandomUsers.get(0);
        }

        int index = mRandom.nextInt(mRandomUsers.size());
        if (index > mRandomUsers.size()) {
            return mRandomUsers.get(mRandomUsers.size() - 1);
        }

        return mRandomUsers.get(index);
    }

    // A point is usable when it lies inside the random area but outside the block area.
    private boolean pointIsAvailable(PointF pointF) {
        if (pointF.x < mRandomArea.left || pointF.x > mRandomArea.right) {
            return false;
        }

        if (pointF.y < mRandomArea.top || pointF.y > mRandomArea.bottom) {
            return false;
        }

        // Edges count as inclusive, so a point exactly on the block border is treated as blocked.
        if (pointF.x >= mRandomBlockArea.left && pointF.x <= mRandomBlockArea.right) {
            if (pointF.y >= mRandomBlockArea.top && pointF.y <= mRandomBlockArea.bottom) {
                return false;
            }
        }
        return true;
    }

    /**
     * Failures while removing a view are printed and otherwise ignored.
     */
    private void removeViewFromRandomArea(View view) {
        try {
            mRoot.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        if (mActionHandler != null) {
            mActionHandler.release();
            mActionHandler = null;
        }

        // The loop walks a copy because cancelling a running set fires its end listener, which
        // removes entries from mAnimators during the loop.
        for (Animator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        mRandomImageView.clear();
        mRoot.removeAllViews();
        Log.i(TAG, "destroy: random Anim release");
    }

    /**
     * For example, with 75 dp equal to 150 px, a pk view at window x 400 with width 200 and the
     * root at window x 0, the block spans x 250 to 750. Its top and height match the pk view with
     * no vertical margin.
     */
    public void init(View pkView) {
        mRandomUserHeadWidth = DensityUtils.toPx(42);

        int[] location = new int[2];
        mRoot.getLocationInWindow(location);
        mRandomAreaPoint = new PointF(location[0], location[1]);

        int[] location2 = new int[2];
        pkView.getLocationInWindow(location2);
        int blockExtra = DensityUtils.toPx(75);
        int blockx = (int) (location2[0] - blockExtra - mRandomAreaPoint.x);  // 周围空出
        int blocky = (int) (location2[1] - mRandomAreaPoint.y);
        int blockWidth = pkView.getWidth() + blockExtra * 2;
        int blockHeight = pkView.getHeight();
        mRandomBlockArea = new RectF(blockx, blocky, blockx + blockWidth, blocky + blockHeight);

        int x = 0;
        int y = 0;
        int randomWidth = mRoot.getWidth();
        int randomHeight = mRoot.getHeight();

        mRandomArea = new RectF(x, y, x + randomWidth, y + randomHeight);
    }

    /**
     * Only the handler is replaced; init values are kept, and items resume after startRandomAnim
     * is called.
     */
    public void reSet() {
        this.mActionHandler = new SafeHandler();
    }

    public void startRandomAnim() {
        startRandomAnim(false);
    }

    /**
     * true posts at once and is used for retries; false waits 1000 ms. Both do nothing while the
     * handler is null.
     */
    private void startRandomAnim(boolean now) {
        if (mActionHandler != null) {
            if (now) {
                mActionHandler.postSafely(() -> createRandomUIItem());
            } else {
                mActionHandler.postDelaySafely(() -> createRandomUIItem(), randomTaskDelay);
            }
        }
    }


}
