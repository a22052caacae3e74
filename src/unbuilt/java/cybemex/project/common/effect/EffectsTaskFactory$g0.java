/*
 * VAP player listener for path gifts. When the video config is ready, it sizes the task's VAP view
 * against the screen. When the video completes, it builds two path animations on the posted
 * handler. The start and end views each move between midPoint and their own point while scaling
 * and running a frame animation, and both run together in the caller's pathAnimator. On failure it
 * re-caches the gift's image, VAP and graffiti icon assets.
 */
package cybemex.project.common.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.PointF;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garteria.HandlerUtils;
import com.garteria.view.ScreenUtils;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import cybemex.project.common.effect.fasteranim.FasterAnim;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

/**
 * Path动画
 */
class PathAnimListener implements IAnimListener {
    final EffectsTaskManager.AnimTask realTask;
    final ImageView startPathView;
    final PointF midPoint;
    final PointF startPoint;
    /**
     * Supplied by the caller; every FasterAnim created in createPathAnimations is appended to it.
     */
    final List allFasterAnimByUrl;
    final ImageView endPathView;
    final PointF endPoint;
    final AnimatorSet pathAnimator;
    final CustomGiftAnim.CustomGiftAnimPath giftPath;
    final EffectsTaskFactory factory;

    PathAnimListener(final EffectsTaskFactory factory, final EffectsTaskManager.AnimTask realTask, final CustomGiftAnim.CustomGiftAnimPath giftPath, final ImageView startPathView, final PointF midPoint, final PointF startPoint, final List allFasterAnimByUrl, final ImageView endPathView, final PointF endPoint, final AnimatorSet pathAnimator) {
        super();
        this.factory = factory;
        this.realTask = realTask;
        this.giftPath = giftPath;
        this.startPathView = startPathView;
        this.midPoint = midPoint;
        this.startPoint = startPoint;
        this.allFasterAnimByUrl = allFasterAnimByUrl;
        this.endPathView = endPathView;
        this.endPoint = endPoint;
        this.pathAnimator = pathAnimator;
    }

    @Override
    public void onFailed(int errorType, @Nullable String errorMsg) {
        try {
            GiftManifestItem item = EffectsManager.getGiftManifestItem(realTask.giftId);
            if (item != null) {
                EffectsMainFestManager manifestManager = EffectsMainFestManager.aManager;
                manifestManager.mCpSeatManifestHolder.cacheImage(item.localImage, item.image, true);
                manifestManager.mCpSeatManifestHolder.cacheVap(item.animate.point.get(0).anim.vapAnim.local, item.animate.point.get(0).anim.vapAnim.remote, true);
                if (item.option != null && item.option.graffiti != null) {
                    manifestManager.mCpSeatManifestHolder.cacheImage(item.option.graffiti.localIcon, item.option.graffiti.icon, true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onVideoComplete() {
        // Animator setup is posted through HandlerUtils instead of running inside the player's
        // completion callback.
        HandlerUtils.post(() -> createPathAnimations(giftPath, startPathView, midPoint, startPoint, allFasterAnimByUrl, endPathView, endPoint, pathAnimator));
    }

    @Override
    public void onVideoDestroy() {

    }

    @Override
    public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {

    }

    @Override
    public void onVideoStart() {

    }

    private void createPathAnimations(final CustomGiftAnim.CustomGiftAnimPath giftPath, final ImageView startPathView, final PointF midPoint, final PointF startPoint, final List allFasterAnimByUrl, final ImageView endPathView, final PointF endPoint, final AnimatorSet pathAnimator) {
        // Without a frame animation on the path, nothing is built and pathAnimator is never
        // started.
        if (giftPath.anim != null) {
            Animator startTranslation = factory.createStraightLineAnim(startPathView, midPoint, startPoint, giftPath.duration);
            startTranslation.setInterpolator(InterpolatorUtils.create(giftPath.interpolator));
            Animator startScaleAnim = factory.createScaleAnim(startPathView, giftPath.fromScale, giftPath.toScale, giftPath.duration);
            FasterAnim startAnim = FasterAnim.create(startPathView, giftPath.anim.needRepeat);
            startAnim.setFrames(giftPath.anim.imageAndroid, giftPath.anim.frameTime);
            allFasterAnimByUrl.add(startAnim);
            // The frame animation is tied to the scale animator through FasterAnimListener, so
            // frame playback follows that animator's lifecycle.
            InterpolatorUtils.FasterAnimListener startListener = new InterpolatorUtils.FasterAnimListener(startAnim);
            startScaleAnim.addListener(startListener);
            AnimatorSet start = new AnimatorSet();
            start.play(startTranslation).with(startScaleAnim);
            startTranslation.addListener(new ResetStartViewListener(this, startPathView));
            Animator endTranslation = factory.createStraightLineAnim(endPathView, midPoint, endPoint, giftPath.duration);
            endTranslation.setInterpolator(InterpolatorUtils.create(giftPath.interpolator));
            Animator endScaleAnim = factory.createScaleAnim(endPathView, giftPath.fromScale, giftPath.toScale, giftPath.duration);

            FasterAnim endAnim = FasterAnim.create(endPathView, giftPath.anim.needRepeat);
            endAnim.setFrames(giftPath.anim.imageAndroid, giftPath.anim.frameTime);
            allFasterAnimByUrl.add(endAnim);
            InterpolatorUtils.FasterAnimListener endListener = new InterpolatorUtils.FasterAnimListener(endAnim);
            endScaleAnim.addListener(endListener);
            AnimatorSet end = new AnimatorSet();
            end.play(endTranslation).with(endScaleAnim);
            endTranslation.addListener(new ResetEndViewListener(this, endPathView));
            // Start and end halves run together, and each half runs its translation and scale
            // together.
            pathAnimator.play(start).with(end);
            pathAnimator.start();
        }
    }

    @Override
    public boolean onVideoConfigReady(@NotNull AnimConfig config) {
        HandlerUtils.post(() -> layoutForConfig(config, realTask));
        return true;
    }

    /**
     * Gravity 17 is Gravity.CENTER. The aspect ratios are compared by cross-multiplying: config
     * width times screen height greater than config height times screen width means the video is
     * wider than the screen. For a wider video, center crop fills the height and lets the width
     * overflow, and fit fills the width. For a taller video the roles swap. Example: screen
     * 1080x1920 and video 750x750 gives 1,440,000 > 810,000, so fit yields 1080x1080 and center
     * crop yields 1920x1920.
     */
    private static void layoutForConfig(AnimConfig config, EffectsTaskManager.AnimTask realTask) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 17;
        final int screenWidth = ScreenUtils.screenWidth();
        final int screenHeight = ScreenUtils.screenHeight();
        if (config.getWidth() * screenHeight > config.getHeight() * screenWidth) {
            if (realTask.isCenterCrop()) {
                params.height = screenHeight;
                params.width = (int) (screenHeight * config.getWidth() * 1.0F / config.getHeight());
            } else {
                params.width = screenWidth;
                params.height = (int) (screenWidth * config.getHeight() * 1.0F / config.getWidth());
            }
        } else if (realTask.isCenterCrop()) {
            params.width = screenWidth;
            params.height = (int) (screenWidth * config.getHeight() * 1.0F / config.getWidth());
        } else {
            params.height = screenHeight;
            params.width = (int) (screenHeight * config.getWidth() * 1.0F / config.getHeight());
        }
        realTask.vapView.setLayoutParams(params);
    }
}
