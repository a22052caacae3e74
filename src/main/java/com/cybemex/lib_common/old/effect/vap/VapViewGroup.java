/*
 * Hosts one VAP animation view that plays videos from the app's assets, either on a direct call or
 * when a VapPlayEvent arrives on the event bus. Each play clears the group's children, reuses or
 * creates the AnimView with a fresh listener, adds it to fill the group and starts playback. Once
 * the video's config is known, the listener resizes the view to keep the video's aspect ratio
 * against the screen. On completion it removes the view and runs the caller's callback. Every
 * constructor registers with the event bus, so release is needed to unregister and stop playback.
 */
package com.cybemex.lib_common.old.effect.vap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle.AppEvent;
import vap.VapPlayEvent;
import app.vap.VapVideoMap;
import log.Logger2;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import events.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;


import org.greenrobot.eventbus.ThreadMode;

public class VapViewGroup extends LFrameLayout {
    public static final String TAG = "VapViewGroup";

    /**
     * Computed once at class load and shared by all instances; aspectRatio is width divided by
     * height.
     */
    public static final float screenWidth = DensityUtils.getScreenWidth();
    public static final float screenHeight = DensityUtils.getScreenHeight();
    public static final float aspectRatio = screenWidth / screenHeight;

    public VapViewGroup(@NonNull Context context) {
        super(context);
        registerEventBus();
    }

    public VapViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerEventBus();
    }

    public VapViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerEventBus();
    }

    public AnimView animView;

    public static AnimView getAnimView(VapViewGroup vapViewGroup) {
        return vapViewGroup.animView;
    }

    public static float getAspectRatio() {
        return aspectRatio;
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }

    /**
     * Reuses the held AnimView if there is one and resets its params to fill the group, centered.
     * The listener is replaced with one bound to this call's callback, and that listener captures
     * params so it can later edit them and apply them again.
     */
    public final AnimView createAnimView(Runnable onFinishRunnable) {
        if (animView == null) {
            animView = new AnimView(getContext());
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        animView.setLayoutParams(params);

        VapAnimListener animListener = new VapAnimListener() {

            private void removeAnimView(Runnable onFinishRunnable) {
                VapViewGroup.this.removeView(VapViewGroup.getAnimView(VapViewGroup.this));
                if (onFinishRunnable != null) {
                    onFinishRunnable.run();
                }
            }

            // Equal ratios leave the params unchanged. A video wider than the screen keeps full
            // width and gets height = screenWidth / videoRatio; a narrower one keeps full height
            // and gets width = screenHeight * videoRatio, while the other side stays MATCH_PARENT.
            // For example, on a 1080x1920 screen (0.5625) a 1000x1000 video (1.0) gets height
            // 1080, and a 1000x2000 video (0.5) gets width 960.
            private void adjustLayout(FrameLayout.LayoutParams params, AnimConfig config) {
                Logger2.debug(TAG, "before, width: " + params.width + ", height: " + params.height);

                // 当视频比例小于设备比例时, 放大视频到屏幕大小, 然后根据比例修改宽度
                float videoRatio = (float) config.getWidth() / (float) config.getHeight();

                float screenRatio = VapViewGroup.getAspectRatio();

                if (videoRatio == screenRatio) {
                    return;
                }

                if (screenRatio < videoRatio) {
                    params.height = (int) (VapViewGroup.getScreenWidth() / videoRatio);
                } else {
                    params.width = (int) (VapViewGroup.getScreenHeight() * videoRatio);
                }

                Logger2.debug(TAG, "after, width: " + params.width + ", height: " + params.height);

                // 参数修改完毕重新设置
                AnimView animView = VapViewGroup.getAnimView(VapViewGroup.this);
                if (animView != null) {
                    animView.setLayoutParams(params);
                }
            }

            @Override
            public boolean onVideoConfigReady(@NonNull AnimConfig config) {
                super.onVideoConfigReady(config);

                // Posted so the resize runs on this view's UI thread.
                VapViewGroup.this.post(() -> adjustLayout(params, config));

                return true;
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();

                // Removal and the finish callback are posted to the UI thread; the view removed is
                // whatever the animView field holds when the post runs.
                VapViewGroup.this.post(() -> removeAnimView(onFinishRunnable));
            }
        };

        animView.setAnimListener(animListener);

        return animView;
    }

    /**
     * Undoes the event bus registration made in every constructor and stops any running playback.
     */
    public void release() {
        EventDispatcher.getDefault().unregister(this);

        releaseAnimView();
    }

    /**
     * Stops a running video and drops the reference, so the next createAnimView builds a new
     * AnimView.
     */
    public final void releaseAnimView() {
        if (animView != null) {
            if (animView.isRunning()) {
                animView.stopPlay();
            }

            animView = null;
        }
    }

    public final void registerEventBus() {
        EventDispatcher.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so playback starts there; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VapPlayEvent event) {
        if (event == null) {
            return;
        }

        playAnim(event.fileName);
    }

    public void playAnim(String fileName) {
        playAnimWithCallback(fileName, null);
    }

    /**
     * A name that VapVideoMap can't resolve runs the callback at once, so the caller still sees
     * completion. Existing children are removed first because the reused AnimView may still be
     * attached, and adding a view that already has a parent throws.
     */
    public void playAnimWithCallback(String fileName, Runnable onFinishRunnable) {
        String filePath = VapVideoMap.getVideoFile(fileName);
        if (TextUtils.isEmpty(filePath)) {
            if (onFinishRunnable != null) {
                onFinishRunnable.run();
            }

            return;
        }

        // 清理本地动画View
        removeAllViews();

        AnimView animView = createAnimView(onFinishRunnable);
        addView(animView);

        // 使用默认fps
        animView.setFps(0);
        // The path is opened from the app's assets, so VapVideoMap has to return asset-relative
        // paths.
        animView.startPlay(getContext().getAssets(), filePath);
    }

    /**
     * A base listener that only logs each callback; the two overrides in createAnimView call super
     * first and then add their own behavior.
     */
    public static class VapAnimListener implements IAnimListener, AppEvent {

        @Override
        public void onVideoStart() {
            Logger2.debug(TAG, "onVideoStart");
        }

        @Override
        public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {
            Logger2.debug(TAG, "onVideoRender:" + frameIndex);
        }

        @Override
        public void onVideoComplete() {
            Logger2.debug(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoDestroy() {
            Logger2.debug(TAG, "onVideoDestroy: " + Thread.currentThread().getName());
        }

        @Override
        public boolean onVideoConfigReady(@NonNull AnimConfig config) {
            Logger2.debug(TAG, "onVideoConfigReady:" + config);
            return true;
        }

        @Override
        public void onFailed(int errorType, @Nullable String errorMsg) {
            Logger2.debug(TAG, "onFailed:[" + errorType + ", " + errorMsg + "]");
        }
    }

}
