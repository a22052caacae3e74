/*
 * Plays VAP animations inside this FrameLayout, from app assets or from files on disk, and
 * attaches each one as a child AnimView. Every public play method follows the same steps: it
 * checks its input, clears the children, builds a listener-configured AnimView through one of the
 * create methods, adds it and starts playback. Those create methods share the single animView
 * field, and each one stops the previous view before replacing it. Layout changes made in listener
 * callbacks are posted to this view, so they run on the UI thread. loopGravity is read only when a
 * view is created, so setLoopGravity must be called before the play call it should affect.
 */
package cybemex.project.common.effect.vap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.R;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import org.jetbrains.annotations.NotNull;

import java.io.File;

import bean.BaseBean2;

/**
 * 动图视图
 */

public class VapViewGroup extends FrameLayout {

    private static final String TAG = "VapViewGroup";

    /**
     * Computed once when the class is loaded and never refreshed, so later changes to the screen
     * size are not seen by the ratio checks below.
     */
    private static float screenWidth = ScreenUtils.getScreenWidth();
    private static float screenHeight = ScreenUtils.getScreenHeight();

    /**
     * Width over height. For a 1080x2160 screen this is 0.5, and it is compared with the video's
     * own width/height ratio in the fit logic.
     */
    private static float screenRatio = screenWidth / screenHeight;

    public VapViewGroup(@NonNull Context context) {
        super(context);
    }

    public VapViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VapViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //动画展示视图
    private AnimView animView;

    //循环模式的通用播放位置
    private int loopGravity = Gravity.CENTER;

    public void playByType(String type) {
        playByTypeWithCallback(type, null);
    }

    /**
     * 通过类型播放动画
     *
     * @param type 动画类型
     */
    public void playByTypeWithCallback(String type, Runnable callback) {
        // An empty asset path for this type skips playback: the callback runs at once and the
        // current children are left in place.
        String file = VapAssets.getAssetPath(type);
        if (TextUtils.isEmpty(file)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        // Clears any earlier animation or overlay before the new view is attached, because the
        // replaced animView is only stopped by releaseAnimView and not detached.
        removeAllViews();
        AnimView animView = createVapAnimView(callback, false);
        addView(animView);
        // Plays straight from the asset manager on the calling thread, unlike the file-based
        // methods, which go through ThreadUtils.
        animView.startPlay(getContext().getAssets(), file);
    }

    /**
     * 播放角色卡片
     */
    public void playRoleCard(String type, String roleImg, String roleTitle, boolean isBad, Runnable callback) {
        String file = VapAssets.getAssetPath(type);
        if (TextUtils.isEmpty(file)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        removeAllViews();

        // The role image is a square one quarter of the screen width wide. Its corner radius of
        // one eighth of the width is half the side, so the image is drawn as a circle.
        ImageView imgRole = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth() / 4, ScreenUtils.getScreenWidth() / 4);
        layoutParams.gravity = Gravity.CENTER;
        imgRole.setScaleType(ImageView.ScaleType.FIT_XY);
        imgRole.setLayoutParams(layoutParams);
        ImageLoader.loadRoundImage(imgRole.getContext(), roleImg, imgRole, R.drawable.default_head, ScreenUtils.getScreenWidth() / 8.0f);
        // Both overlays stay hidden until the animation's onVideoStart makes them visible, so they
        // do not show before the first frame.
        imgRole.setVisibility(View.GONE);

        TextView textView = new TextView(getContext());
        // Text box width is 40% of the display width and x is 30%, so it is centred horizontally.
        // For a 1080 display it is 432 px wide, starts at x 324, and is 97 px tall.
        textView.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getDisplayWidth() * 0.4f), (int) (ScreenUtils.getDisplayWidth() * 0.09f)));
        textView.setX(ScreenUtils.getDisplayWidth() * 0.3f);
        // Placed below the vertical centre by 20% of the display width. For a 1080x2160 display, y
        // is 1080 + 216 = 1296.
        textView.setY((ScreenUtils.getDisplayHeight() / 2f) + ScreenUtils.getDisplayWidth() * 0.2f);
        textView.setGravity(Gravity.CENTER);
        if (isBad) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_bad_role));
        } else {
            textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_good_role));
        }
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4A0000));
        textView.setShadowLayer(1.0f, 1.0f, 1.0f, ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setText(roleTitle);
        textView.setVisibility(View.GONE);

        // The animation box is a square half the screen width wide, centred, and the completion
        // listener removes the text and image views along with it.
        AnimView animView = createOverlayAnimView(callback, ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenWidth() / 2, textView, imgRole);
        // Order of adding sets the stacking: the image lies beneath the animation and the text
        // lies above it.
        addView(imgRole);
        addView(animView);
        addView(textView);

        animView.startPlay(getContext().getAssets(), file);
    }

    /**
     * 播放一次性的Vap类型的文件
     *
     * @param vapFile  需要播放的Vap文件
     * @param callback 播放结束回调
     */
    public void playVapFile(String vapFile, Runnable callback, boolean isFit) {
        // Only an empty path is caught here. A path that is non-empty but missing or unreadable
        // passes this check and fails later in playFileOnView.
        if (TextUtils.isEmpty(vapFile)) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        removeAllViews();
        // isFit true keeps MATCH_PARENT on both sides. False lets the config callback shrink one
        // side to match the video's aspect ratio.
        AnimView animView = createVapAnimView(callback, isFit);
        addView(animView);
        // The file checks and startPlay are handed to ThreadUtils.execute. If the file checks
        // fail, nothing plays, so no listener callback fires and the callback never runs.
        ThreadUtils.execute(() -> {
            playFileOnView(vapFile, animView);
        });
    }

    public void playVapFileWithoutCallback(String vapFile, boolean isFit) {
        playVapFile(vapFile, null, isFit);
    }

    public void playFullScreen(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        removeAllViews();
        // shouldRemove true makes the view detach itself when it completes. With the loop count
        // set below, that only happens after the loops end or when playback stops.
        AnimView animView = createScreenAnimView(true);
        addView(animView);
        // Sets the loop count before startPlay so that it applies to this run.
        animView.setLoop(Integer.MAX_VALUE);
        animView.startPlay(getContext().getAssets(), filePath);
    }

    public void playLoop(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        removeAllViews();
        // This creator's completion listener always removes the view, and its config callback
        // scales the video to cover the full screen.
        AnimView animView = createLoopScreenAnimView();
        addView(animView);
        animView.setLoop(Integer.MAX_VALUE);
        ThreadUtils.execute(() -> {
            playLoopFile(filePath, animView);
        });
    }

    //播放关系效果
    public void playRelationship(String filePath, VapViewGroup vgRelationshipBg) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        removeAllViews();
        // Sizes the view from vgRelationshipBg's current width and height. If that group has not
        // been laid out yet, both are 0 until the config callback resizes the view.
        AnimView animView = createRelationshipAnimView(false, vgRelationshipBg);
        addView(animView);
        animView.setLoop(Integer.MAX_VALUE);
        ThreadUtils.execute(() -> {
            playRelationshipFile(filePath, animView);
        });
    }

    public void playHeightFit(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        removeAllViews();
        // Only the height is ever adjusted here, and the view is not removed on completion.
        AnimView animView = createHeightFitAnimView();
        addView(animView);
        animView.setLoop(Integer.MAX_VALUE);
        ThreadUtils.execute(() -> {
            playHeightFitFile(filePath, animView);
        });
    }

    /**
     * Stops the current animation only. The AnimView stays attached as a child until the next play
     * call clears the children.
     */
    public void release() {
        releaseAnimView();
    }

    /**
     * 设置循环模式的播放位置
     *
     * @param loopGravity 播放位置
     */
    public void setLoopGravity(int loopGravity) {
        // Read only by the screen, loop, relationship and height-fit creators, and only when they
        // build a view. A view that is already showing keeps its gravity.
        this.loopGravity = loopGravity;
    }


    //<editor-fold desc="Anim Generator">

    private AnimView createOverlayAnimView(Runnable r, int w, int h, TextView tv, ImageView iv) {
        // Stops any running animation held in the shared field before that field is pointed at the
        // new view.
        if (animView != null) {
            releaseAnimView();
        }
        animView = new AnimView(getContext());
        // Starts as MATCH_PARENT and is then overwritten with the fixed w and h passed in by
        // playRoleCard.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lp.height = h;
        lp.width = w;
        animView.setLayoutParams(lp);
        animView.setAnimListener(new VapAnimListener() {
            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                // Listener callbacks are posted to this view so that removeView and the callback
                // run on the UI thread. The removal uses whatever the animView field holds when
                // the post runs.
                VapViewGroup.this.post(() -> {
                    VapViewGroup.this.removeView(tv);
                    VapViewGroup.this.removeView(iv);
                    VapViewGroup.this.removeView(animView);
                    if (r != null) {
                        r.run();
                    }
                });
            }

            @Override
            public void onVideoStart() {
                super.onVideoStart();
                // The overlays are shown in the same post as the start notice, so they appear
                // together with the first frame.
                VapViewGroup.this.post(() -> {
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                });
            }
        });
        return animView;
    }

    private AnimView createVapAnimView(Runnable callback, boolean isFit) {
        if (animView != null) {
            releaseAnimView();
        }
        animView = new AnimView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        animView.setLayoutParams(lp);
        animView.setAnimListener(new VapAnimListener() {
            @Override
            public boolean onVideoConfigReady(@NotNull AnimConfig config) {
                super.onVideoConfigReady(config);
                if (!isFit) {
                    // The same lp object captured at creation is changed here and then set again,
                    // so the view lays itself out with the new size.
                    VapViewGroup.this.post(() -> {
                        Logger.log(TAG, "before, width: " + lp.width + ", height: " + lp.height);
                        // Example with a 1080x2160 screen (ratio 0.5). A 1000x1000 video gives
                        // ratio 1 > 0.5, so height becomes 1080/1 = 1080. A 500x2000 video gives
                        // 0.25, so width becomes 2160*0.25 = 540.
                        float ratio = ((float) config.getWidth()) / ((float) config.getHeight());
                        // An exact float match keeps MATCH_PARENT on both sides. The return only
                        // exits the posted lambda, not onVideoConfigReady.
                        if (ratio == screenRatio) {
                            return;
                        } else if (screenRatio < ratio) {
                            //视频比手机要宽，则已手机的宽度为基准，进行高度的调整
                            lp.height = (int) (screenWidth / ratio);
                        } else {
                            //视频比手机要高，则以手机的高度为基准，进行宽度的调整
                            lp.width = (int) (screenHeight * ratio);
                        }
                        Logger.log(TAG, "after, width: " + lp.width + ", height: " + lp.height);
                        // Guards against the field having been cleared by releaseAnimView before
                        // this post ran.
                        if (animView != null) {
                            animView.setLayoutParams(lp);
                        }
                    });
                }
                return true;
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                // Removes the view and then runs the caller's callback, in that order, so the
                // callback sees the group without the finished animation.
                VapViewGroup.this.post(() -> {
                    VapViewGroup.this.removeView(animView);
                    if (callback != null) {
                        callback.run();
                    }
                });
            }
        });

        return animView;
    }

    /**
     * Scales the video to cover the whole screen: the side that would fall short is fixed to the
     * screen, and the other side grows past it.
     */
    private AnimView createScreenAnimView(boolean shouldRemove) {
        if (animView != null) {
            releaseAnimView();
        }
        animView = new AnimView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Position of the oversized view inside the group comes from loopGravity, so it decides
        // which part of the overflow stays on screen.
        lp.gravity = loopGravity;
        // These locals shadow the static fields and use the full-screen size, which is fetched
        // fresh each time a view is created.
        int screenWidth = ScreenUtils.getFullScreenWidth();
        int screenHeight = ScreenUtils.getFullScreenHeight();
        animView.setLayoutParams(lp);
        animView.setAnimListener(new VapAnimListener() {
            @Override
            public boolean onVideoConfigReady(@NotNull AnimConfig config) {
                super.onVideoConfigReady(config);
                VapViewGroup.this.post(() -> {
                    // Compares the aspect ratios by cross-multiplying instead of dividing. Example
                    // with a 1080x1920 screen and a 1000x1000 video: 1000*1920 > 1000*1080, so
                    // height is 1920 and width is 1920*1000/1000 = 1920, overflowing the width.
                    if (config.getWidth() * screenHeight > config.getHeight() * screenWidth) {
                        lp.height = screenHeight;
                        lp.width = (int) (screenHeight * config.getWidth() * 1.0f / config.getHeight());
                    } else {
                        lp.width = screenWidth;
                        lp.height = (int) (screenWidth * config.getHeight() * 1.0f / config.getWidth());
                    }
                    if (animView != null) {
                        animView.setLayoutParams(lp);
                    }
                });
                return true;
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                VapViewGroup.this.post(() -> {
                    // With shouldRemove false, the finished view stays attached, showing whatever
                    // AnimView leaves on screen.
                    if (shouldRemove) {
                        VapViewGroup.this.removeView(animView);
                    }
                });
            }
        });
        return animView;
    }

    /**
     * Same cover scaling as createScreenAnimView, but aimed at a fixed 202x310 dp box instead of
     * the screen.
     */
    private AnimView createRelationshipAnimView(boolean shouldRemove, VapViewGroup vgRelationshipBg) {
            if (animView != null) {
                releaseAnimView();
            }
            animView = new AnimView(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(vgRelationshipBg.getWidth(), vgRelationshipBg.getHeight());
            lp.gravity = loopGravity;
        // Despite their names, these hold the target box size in pixels, converted from dp.
        int screenWidth = ScreenUtils.dp2px(202.0f);
        int screenHeight = ScreenUtils.dp2px(310.0f);
        animView.setLayoutParams(lp);
        animView.setAnimListener(new VapAnimListener() {
            @Override
            public boolean onVideoConfigReady(@NotNull AnimConfig config) {
                super.onVideoConfigReady(config);
                VapViewGroup.this.post(() -> {
                    // Example in box units 202x310: a 400x400 video gives 400*310 > 400*202, so
                    // height is 310 and width is 310*400/400 = 310, wider than the 202 box.
                    if (config.getWidth() * screenHeight > config.getHeight() * screenWidth) {
                        lp.height = screenHeight;
                        lp.width = (int) (screenHeight * config.getWidth() * 1.0f / config.getHeight());
                    } else {
                        lp.width = screenWidth;
                        lp.height = (int) (screenWidth * config.getHeight() * 1.0f / config.getWidth());
                    }
                    if (animView != null) {
                        animView.setLayoutParams(lp);
                    }
                });
                return true;
            }

            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                VapViewGroup.this.post(() -> {
                    if (shouldRemove) {
                        VapViewGroup.this.removeView(animView);
                    }
                });
            }
        });
        return animView;
    }

    /**
     * Like createScreenAnimView with removal always on, but the view is never released from the
     * field on completion; only the next create or release call does that.
     */
    private AnimView createLoopScreenAnimView() {
        if (animView != null) {
            releaseAnimView();
        }
        animView = new AnimView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = loopGravity;
        animView.setLayoutParams(lp);
        int screenWidth = ScreenUtils.getFullScreenWidth();
        int screenHeight = ScreenUtils.getFullScreenHeight();
        animView.setAnimListener(new VapAnimListener() {
            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
                VapViewGroup.this.post(() -> {
                    // Runs when the loops end or playback stops, detaching the view from the
                    // group.
                    VapViewGroup.this.removeView(animView);
                });
            }

            @Override
            public boolean onVideoConfigReady(@NotNull AnimConfig config) {
                super.onVideoConfigReady(config);
                VapViewGroup.this.post(() -> {
                    if (config.getWidth() * screenHeight > config.getHeight() * screenWidth) {
                        lp.height = screenHeight;
                        lp.width = (int) (screenHeight * config.getWidth() * 1.0f / config.getHeight());
                    } else {
                        lp.width = screenWidth;
                        lp.height = (int) (screenWidth * config.getHeight() * 1.0f / config.getWidth());
                    }
                    if (animView != null) {
                        animView.setLayoutParams(lp);
                    }
                });
                return true;
            }
        });
        return animView;
    }

    /**
     * Fits width-led only: a video wider than the screen gets height screenWidth/ratio, while a
     * taller or equal-ratio video keeps MATCH_PARENT on both sides.
     */
    private AnimView createHeightFitAnimView() {
        if (animView != null) {
            releaseAnimView();
        }
        animView = new AnimView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = loopGravity;
        animView.setLayoutParams(lp);
        animView.setAnimListener(new VapAnimListener() {
            @Override
            public void onVideoComplete() {
                super.onVideoComplete();
            }

            @Override
            public boolean onVideoConfigReady(@NotNull AnimConfig config) {
                super.onVideoConfigReady(config);
                // Uses the static screen size captured at class load, not the full-screen size
                // that the cover creators fetch.
                VapViewGroup.this.post(() -> {
                    Logger.log(TAG, "before, width: " + lp.width + ", height: " + lp.height);
                    float ratio = ((float) config.getWidth()) / ((float) config.getHeight());
                    // There is no else branch for a video taller than the screen, so in that case
                    // lp is unchanged and only set again.
                    if (ratio == screenRatio) {
                        return;
                    } else if (screenRatio < ratio) {
                        //视频比手机要宽，则已手机的宽度为基准，进行高度的调整
                        lp.height = (int) (screenWidth / ratio);
                    }
                    Logger.log(TAG, "after, width: " + lp.width + ", height: " + lp.height);
                    if (animView != null) {
                        animView.setLayoutParams(lp);
                    }
                });
                return true;
            }
        });
        return animView;
    }

    //</editor-fold>

    //<editor-fold desc="Helper">
    private void releaseAnimView() {
        // Stops the animation only if it is still running, then drops the reference. The view is
        // not removed from its parent here.
        if (animView != null) {
            if (animView.isRunning()) {
                animView.stopPlay();
            }
            animView = null;
        }
    }

    /**
     * Starts playback only for an existing, readable regular file. Otherwise it returns silently,
     * with no failure callback from this code.
     */
    private static void playFileOnView(String file, AnimView animView) {
        File f = new File(file);
        // These checks run before startPlay so that a bad path does not reach AnimView. The three
        // helpers below use the same checks.
        if (f.exists() && f.isFile() && f.canRead()) {
            animView.startPlay(f);
        }
    }

    private static void playLoopFile(String file, AnimView animView) {
        File f = new File(file);
        if (f.exists() && f.isFile() && f.canRead()) {
            animView.startPlay(f);
        }
    }

    private static void playRelationshipFile(String file, AnimView animView) {
        File f = new File(file);
        if (f.exists() && f.isFile() && f.canRead()) {
            animView.startPlay(f);
        }
    }

    private static void playHeightFitFile(String file, AnimView animView) {
        File f = new File(file);
        if (f.exists() && f.isFile() && f.canRead()) {
            animView.startPlay(f);
        }
    }
    //</editor-fold>


    //<editor-fold desc="AnimListener">
    public static class VapAnimListener implements IAnimListener, BaseBean2 {

        /**
         * Base listener that logs each event. Every override in this class calls super first and
         * returns true, as this method does.
         */
        @Override
        public boolean onVideoConfigReady(@NotNull AnimConfig config) {
            Logger.log(TAG, "onVideoConfigReady:" + config);
            return true;
        }

        @Override
        public void onVideoStart() {
            Logger.log(TAG, "onVideoStart");
        }

        /**
         * Left empty, so nothing is logged for onVideoRender.
         */
        @Override
        public void onVideoRender(int i, @Nullable AnimConfig config) {

        }

        @Override
        public void onVideoComplete() {
            Logger.log(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoDestroy() {
            Logger.log(TAG, "onVideoDestroy: " + Thread.currentThread().getName());
        }

        /**
         * Only logs the error code and message. No subclass here overrides it, so a failed play
         * never removes the view or runs a caller's callback.
         */
        @Override
        public void onFailed(int i, @Nullable String s) {
            Logger.log(TAG, "onFailed:[" + i + ", " + s + "]");
        }
    }
    //</editor-fold>
}
