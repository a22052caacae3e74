/*
 * Shows a looping frame animation for a relationship seat, picked by a type string that is looked
 * up in the relationship effects manifest. The outer layout takes the type in setRingDecorate and
 * waits until it has a non-zero size. It then adds a child RelEffectDecorateImageView of that size
 * and passes the type on. The child builds FrameAnimator chains from the manifest entry's repeat
 * frames. It retries while it has no size or no manifest entry, and it queues types set while it
 * is off-window so they can be replayed on reattach. The outer layout drops all of its posted
 * callbacks on detach.
 */
package cybemex.relationship.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import reactnative.WritableMapHelper;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.effect.frames.FrameAnimator;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import cybemex.project.common.effect.relationship.CustomRelationshipSeatAnim;
import cybemex.project.common.utils.SafeHandler;

public class RelationshipRelEffectDecorView extends FrameLayout {

    private static final String TAG = "RelationshipRelEffectDecorView";

    private final SafeHandler handler = new SafeHandler();

    private RelEffectDecorateImageView decorImageView;

    /**
     * Last non-empty type whose manifest entry was found; clearing the child does not reset it,
     * and the measure check re-applies it.
     */
    private String decorType = "";

    /**
     * Kept in one field so removeCallbacks cancels this same instance before a new post, which
     * leaves at most one measure check queued.
     */
    private final Runnable measureCheckRunnable = this::runMeasureCheck;

    public RelationshipRelEffectDecorView(@NonNull Context context) {
        this(context, null);
    }

    public RelationshipRelEffectDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private void addDecorImageView() {
        // The child gets this layout's current size as fixed pixels, so applyDecorate must wait
        // for a non-zero width and height before calling this.
        int width = RelationshipRelEffectDecorView.this.getWidth();
        int height = RelationshipRelEffectDecorView.this.getHeight();
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;

        decorImageView = new RelEffectDecorateImageView(getContext());
        decorImageView.setLayoutParams(layoutParams);
        decorImageView.setRepeat(true);
        addView(decorImageView);
    }

    private void runMeasureCheck() {
        Logger.info(TAG, "RingDecorAnimMeasureCheckRunnable");
        // Goes back through setRingDecorate, so the manifest lookup is repeated for the stored
        // type instead of reusing the earlier anim.
        setRingDecorate(decorType);
    }

    private void applyDecorate(String type, CustomRelationshipSeatAnim anim) {
        // Any queued check is cancelled first; with a zero size the work retries every 100 ms
        // until layout gives this view a size.
        handler.removeCallbacks(measureCheckRunnable);
        int width = RelationshipRelEffectDecorView.this.getWidth();
        int height = RelationshipRelEffectDecorView.this.getHeight();
        // Not measured yet: try again shortly
        if ((width == 0 || height == 0) && !TextUtils.isEmpty(type)) {
            handler.postDelaySafely(measureCheckRunnable, 100L);
        } else if (!CollectionUtils.isEmpty(anim.repeatFrames)) {
            Logger.info(TAG, "setRingDecorate[" + hashCode() + "] type=" + type);
            if (decorImageView != null) {
                // For example, the same type with a running animator keeps the child, while a new
                // type, or a stopped animator, removes the child and rebuilds it at the current
                // size.
                if (decorImageView.needReplace(type)) {
                    clearDecorImageView();
                    addDecorImageView();
                    setDecorImageType(type);
                }
            } else {
                addDecorImageView();
                setDecorImageType(type);
            }
        }
    }

    private void setDecorImageType(String type) {
        if (decorImageView != null) {
            decorImageView.setDecorAnim(type);
        }
    }

    public void clearDecorImageView() {
        handler.removeCallbacks(measureCheckRunnable);
        // decorImageView is set to null only when the child is attached to a parent; a child with
        // no parent keeps its reference.
        if (null != decorImageView && decorImageView.getParent() != null) {
            removeView(decorImageView);
            decorImageView = null;
        }
    }

    public void pauseDecor() {
        if (null != decorImageView) {
            decorImageView.pause();
        }
    }

    public String getmRingDecorAnimMeasureCheckType() {
        return decorType;
    }

    public void resumeDecor() {
        if (null != decorImageView) {
            decorImageView.resume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the queued measure check and any posted applyDecorate, so no queued work runs
        // against this view after it leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    public void setRingDecorate(String type) {
        // A null or empty type removes the child and hides this layout with GONE.
        if (TextUtils.isEmpty(type)) {
            clearDecorImageView();
            setVisibility(GONE);
        } else {
            CustomRelationshipSeatAnim anim = EffectsMainFestManager.FindRelationshipDressUpAnimFromGiftManifest(type);
            // A type missing from the manifest triggers a refresh and returns without being
            // stored, so this layout does not retry until setRingDecorate is called again.
            if (anim == null) {
                EffectsManager.RefreshRelationshipManiFest();
                return;
            }

            decorType = type;
            setVisibility(VISIBLE);
            // Posted rather than run at once, so the size is read after the current message has
            // finished.
            handler.postSafely(() -> applyDecorate(type, anim));
        }
    }

    /**
     * Plays one manifest type as a frame animation and keeps retrying until it has both a size and
     * a manifest entry; types set while detached wait in pendingTypes.
     */
    public static class RelEffectDecorateImageView extends AppCompatImageView
            implements FrameAnimation.FrameAnimationListener {

        private final SafeHandler handler = new SafeHandler();

        private static final String TAG = "RelEffectDecorateImageView";

        private String decorType;

        private boolean detached = false;

        private FrameAnimator animator;

        /**
         * Counts consecutive manifest misses; only the first three refresh the manifest.
         */
        private int retryCount = 0;

        private boolean repeat = true;

        /**
         * Types set while detached, in call order; drainCache replays them on reattach, and
         * detaching clears them.
         */
        private final List<String> pendingTypes = new ArrayList<>();

        /**
         * Reads decorType when it runs, so a retry applies the newest type rather than the one
         * that scheduled it.
         */
        private final Runnable retryRunnable = () -> {
            setDecorAnim(decorType);
        };

        public void clearDecorAnim() {
            if (animator != null) {
                animator.stop();
                animator.release();
            }
        }

        public RelEffectDecorateImageView(Context context) {
            this(context, null);
        }

        public RelEffectDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RelEffectDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public List<HeadDecorAnimData.HeadDecorFrame> copyFrames(List<HeadDecorAnimData.HeadDecorFrame> decorFrames) {
            // Shallow copy: each animator gets its own list, but the frame objects are shared with
            // the manifest entry.
            return new ArrayList<>(decorFrames);
        }

        public boolean isRunning() {
            if (detached) return false;
            return animator != null && animator.isRunning();
        }

        public boolean needReplace(String type) {
            if (!TextUtils.equals(type, decorType)) {
                return true;
            }

            // The same type with no animator, or with a stopped one, still needs replacement, so a
            // dead animation gets rebuilt.
            return animator == null || !animator.isRunning();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            detached = false;
            handler.resume();
            // detached is already false here, so setDecorAnim plays rather than requeues. With an
            // empty queue the last decorType is rebuilt; otherwise the queued types are applied in
            // call order.
            handler.postSafely(() -> {
                if (pendingTypes.isEmpty() && decorType != null) {
                    setDecorAnim(decorType);
                } else {
                    drainCache();
                }
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            detached = true;
            // Only types set between this detach and the next attach get replayed.
            pendingTypes.clear();
            clearDecorAnim();
            setImageDrawable(null);
            handler.release();
        }

        @Override
        public void onFirstFrame() {
            Logger.info(TAG, "onFirstFrame");
        }

        @Override
        public void onLastFrame() {

        }

        @Override
        public void onRelease() {
            Logger.info(TAG, "onRelease");
            // When repeat is off, the image is cleared once the animator releases, so no frame is
            // left on screen.
            if (!repeat) {
                setImageDrawable(null);
            }
        }

        @Override
        public void onStart() {
            Logger.info(TAG, "onStart");
        }

        @Override
        public void onStop() {
            Logger.info(TAG, "onStop");
        }

        public void pause() {
            if (detached) return;
            if (animator != null) {
                animator.pause();
            }
        }

        public void resume() {
            if (detached) return;
            if (animator != null) {
                animator.resume();
            }
        }

        public void sendWidthToRn(int width) {
            Logger.debug(TAG, "sendWidthToRN: " + width);
            WritableMapHelper.createMap().putInt("width", width);
            getContext();
        }

        public void setDecorAnim(String type) {
            if (detached) {
                putIntoCache(type);
                return;
            }

            Logger.info(TAG, "setDecorAnim: " + type);
            if (TextUtils.isEmpty(type)) {
                clearDecorAnim();
                decorType = type;
                setImageResource(android.R.color.transparent);
                return;
            }

            // Asking again for the type that is already running does nothing, so the animation
            // does not restart.
            if (TextUtils.equals(this.decorType, type)
                    && (animator != null && animator.isRunning())) {
                return;
            }

            decorType = type;

            int width = getWidth();
            int height = getHeight();
            // Not laid out yet, so retry in 100 ms; retryRunnable reads the decorType that was
            // just stored above.
            if (width == 0 || height == 0) {
                handler.postDelaySafely(retryRunnable, 100L);
                return;
            }

            handler.removeCallbacks(retryRunnable);
            clearDecorAnim();
            System.currentTimeMillis();
            CustomRelationshipSeatAnim anim = EffectsMainFestManager.FindRelationshipDressUpAnimFromGiftManifest(type);
            if (anim == null) {
                // For example, misses at retryCount 0, 1 and 2 refresh the manifest, and from the
                // fourth miss on only the 10 s retry is posted; a hit resets the count to 0.
                if (retryCount < 3) {
                    EffectsManager.RefreshRelationshipManiFest();
                }

                retryCount++;
                handler.removeCallbacks(retryRunnable);
                handler.postDelayed(retryRunnable, 10000L);
                return;
            }

            retryCount = 0;
            handler.removeCallbacks(retryRunnable);
            // Both animators get their own copy of the same repeat frames and the same interval.
            if (!CollectionUtils.isEmpty(anim.repeatFrames)) {
                // A repeating animator followed by a second one that repeats as configured
                FrameAnimator animator = new FrameAnimator(this);
                animator.setRepeat(true);
                animator.setInterval(anim.repeatIFS);
                animator.setFrames(copyFrames(anim.repeatFrames));

                FrameAnimator animator1 = new FrameAnimator(this);
                animator1.setRepeat(repeat);
                animator1.setInterval(anim.repeatIFS);
                animator1.setFrames(copyFrames(anim.repeatFrames));

                animator.setNext(animator1);
                this.animator = animator;
            } else {
                // Reached only when repeatFrames is empty; this single animator is still given
                // repeatFrames and follows the repeat flag.
                FrameAnimator animator2 = new FrameAnimator(this);
                animator2.setRepeat(repeat);
                animator2.setInterval(anim.repeatIFS);
                animator2.setFrames(copyFrames(anim.repeatFrames));
                this.animator = animator2;
            }

            // This is the field, because the local of the same name exists only inside the if
            // block; only the head animator gets this view as its listener.
            animator.setListener(this);
            start();
        }

        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public void start() {
            if (detached) return;
            if (animator != null) animator.start();
        }

        private void invokeRNCallBack(String key) {
            WritableMapHelper.createMap();
            getContext();
        }

        private void putIntoCache(String type) {
            pendingTypes.add(type);
        }

        private void drainCache() {
            while (!pendingTypes.isEmpty()) {
                // Removing from the front replays the types in the order they were set.
                String type = pendingTypes.remove(0);
                setDecorAnim(type);
            }
        }

    }

}
