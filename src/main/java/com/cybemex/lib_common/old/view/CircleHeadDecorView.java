/*
 * Builds a circular avatar with a sex icon, an optional looping head-decor frame animation and a
 * one-shot "up seat" animation, all stacked in one FrameLayout with child clipping disabled so the
 * larger layers draw past its edges. The public setters store the requested type and post the real
 * work on a per-view MainThreadPoster. The apply methods wait, by re-posting a check task, until
 * the view has a nonzero size, because the overlay layers are sized from getWidth and getHeight.
 * The nested HeadDecorateImageView looks up the manifest item for a type, builds and starts the
 * frame animator, and holds requests made while it is detached until the next attach. Detaching
 * the outer view drops every task still queued on its poster.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_tools.view.LCircleImageView;

import app.anim.BitmapFramesAnim;
import app.anim.HeadDecorFramesAnim;
import app.config2.WindowUtils;
import app.dispatch2.MainThreadPoster;
import app.toolkit.LogUtils;
import app.util2.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleHeadDecorView extends FrameLayout {

    public final static String LOG_TAG = "HeadDecorView";

    // 性别标识
    public final static int SEX_HIDDEN = -1;
    /**
     * SEX_HIDDEN (-1) hides the icon and this value shows the male drawable; setSexIcon shows the
     * female drawable for every other value, such as 0 or 2.
     */
    public final static int SEX_MALE = 1;

    /**
     * The decor layer is the view size times this factor, centred: a 100x100 avatar gets a 120x120
     * decor that reaches 10 px past each edge.
     */
    public static final float DECOR_SCALE = 1.2f;
    /**
     * The up-seat layer is three times the view size, centred: a 100x100 avatar gets a 300x300
     * layer that reaches 100 px past each edge.
     */
    public static final float UPSEAT_SCALE = 3.0f;

    public boolean detached = false;

    /**
     * 任务队列
     */
    public final MainThreadPoster taskQueue;

    /**
     * 头像
     */
    public final LCircleImageView realHeadImage;
    /**
     * The last URL passed to setUserHeadImageUrl, returned by getHeadUrl; setImageBitmap and
     * setImageResource leave it unchanged.
     */
    public String headUrl;

    /**
     * 性别 icon
     */
    public final ImageView sexImage;

    /**
     * Stays null until the first applyHeadDecorate; clearHeadDecorate detaches it from this layout
     * but keeps the reference.
     */
    public HeadDecorateImageView decorImage;
    /**
     * The most recently requested decor type; decorCheckTask reads it when it fires, so a retry
     * applies the newest request rather than the one that scheduled it.
     */
    public String decorType = "";
    /**
     * One reused Runnable instance, so that taskQueue.remove can cancel a pending size-check retry
     * before another one is scheduled.
     */
    public final Runnable decorCheckTask = () -> this.checkDecorMeasure();

    public HeadDecorateImageView upSeatImage;
    public String upSeatType = "";
    /**
     * Plays the same role for the up-seat layer as decorCheckTask does for the decor, replaying
     * upSeatType once the view has a size.
     */
    public final Runnable upSeatCheckTask = () -> this.checkUpSeatMeasure();

    public CircleHeadDecorView(@NonNull Context context) {
        this(context, null);
    }

    public CircleHeadDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleHeadDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        taskQueue = new MainThreadPoster();

        // 创建头像控件
        realHeadImage = new LCircleImageView(context);
        realHeadImage.setImageResource(WindowUtils.getDefaultHeadId());
        LayoutParams headParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headParams.gravity = Gravity.CENTER;
        // Index 0 keeps the avatar at the bottom of the stack; the sex icon goes in at 1, the
        // decor at 2, and the up-seat layer is appended on top.
        addView(realHeadImage, 0, headParams);

        // 创建性别icon
        sexImage = new ImageView(getContext());
        // The view has not been laid out yet in the constructor, so getWidth() returns 0 and the
        // icon starts at 0x0 until onSizeChanged sets it to a quarter of the width.
        int sexImageW = (int) (getWidth() * 0.25);
        int sexImageH = (int) (getWidth() * 0.25);
        LayoutParams sexParams = new LayoutParams(sexImageW, sexImageH);
        sexParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        sexImage.setLayoutParams(sexParams);
        sexImage.setVisibility(GONE);
        addView(sexImage, 1, sexParams);

        // 解析属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadDecorView, defStyleAttr, 0);
        int borderWidth = a.getDimensionPixelSize(R.styleable.HeadDecorView_border_width, 0);
        int borderColor = a.getColor(R.styleable.HeadDecorView_border_color, Color.BLACK);
        boolean borderOverlay = a.getBoolean(R.styleable.HeadDecorView_border_overlay, false);
        Drawable src = a.getDrawable(R.styleable.HeadDecorView_src);
        a.recycle();
        realHeadImage.setBorderWidth(borderWidth);
        realHeadImage.setBorderColor(borderColor);
        realHeadImage.setBorderOverlay(borderOverlay);
        if (src != null) {
            realHeadImage.setImageDrawable(src);
        }

        // Lets the decor and up-seat children, which are larger than this view, draw outside its
        // bounds instead of being cut off.
        setClipChildren(false);
    }

    private void checkDecorMeasure() {
        LogUtils.info(LOG_TAG, "HeadDecorAnimMeasureCheckRunnable");
        // Goes back through setHeadDecorate, so the retry is posted again and picks up any type
        // requested in the meantime.
        setHeadDecorate(decorType);
    }

    private void checkUpSeatMeasure() {
        LogUtils.info(LOG_TAG, "UpseatAnimMeasureCheckRunnable");
        setUpSeatAnim(upSeatType);
    }

    /**
     * Cancels any pending check first. While the view is unmeasured and the type is non-empty, it
     * polls every 100 ms until it has a size. If a decor layer exists and is already running this
     * type, nothing changes. Otherwise the old layer is detached and a fresh one is created, so it
     * takes its size from the current width and height. Example: a request arrives while the width
     * is 0, the check fires 100 ms later, and it is re-posted until layout gives a width of 100,
     * then a 120x120 layer is added.
     */
    private void applyHeadDecorate(String type) {
        taskQueue.remove(decorCheckTask);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            // An empty type is not deferred on an unmeasured view; it falls through and reaches
            // the load path, which clears the image.
            if (!TextUtils.isEmpty(type)) {
                // 延迟设置头饰
                taskQueue.postDelayed(decorCheckTask, 100);
                return;
            }
        }
        LogUtils.info(LOG_TAG, "setHeadDecorate[" + hashCode() + "] type=" + type);
        if (decorImage != null) {
            if (!decorImage.shouldReloadDecor(type)) {
                // 已经加载了当前正在使用的头饰，不需要重新加载
                return;
            } else {
                // 已经加载了头饰
                clearHeadDecorate();
                addDecorImage();
                setDecorImageType(type);
            }
        } else {
            // 没有加载头饰，添加一个ImageView
            addDecorImage();
            setDecorImageType(type);
        }
    }

    /**
     * Polls every 16 ms, about one frame, while the view has no size. An existing up-seat layer is
     * reused after its old animator is stopped and released; the first call creates the layer at
     * the size the view has at that moment.
     */
    private void applyUpSeatAnim(String type) {
        taskQueue.remove(upSeatCheckTask);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            if (!TextUtils.isEmpty(type)) {
                //延迟处理
                taskQueue.postDelayed(upSeatCheckTask, 16);
                return;
            }
        }
        if (upSeatImage != null) {
            upSeatImage.releaseAnimator();
        } else {
            addUpSeatImage();
        }
        upSeatImage.setDecorAnim(type);
    }

    //########## 显示头饰 ##########//

    private void setDecorImageType(String type) {
        // The load is posted as one more step on the queue instead of being started inside the
        // apply call.
        taskQueue.post(() -> {
            showDecorAnim(type);
        });
    }

    private void showDecorAnim(String animType) {
        if (decorImage != null) {
            decorImage.setDecorAnim(animType);
        }
    }

    /**
     * Posts the clear instead of running it at once, so it goes through the same queue as the set
     * requests.
     */
    public void clearHeadDecorateDeferred() {
        taskQueue.post(() -> {
            clearHeadDecorate();
        });
    }

    /**
     * Cancels any pending size check and detaches the decor view. If this layout is attached to a
     * window, the child's onDetachedFromWindow then releases its animator and image. The field
     * keeps its reference, so the next apply sees a non-null decorImage and lets shouldReloadDecor
     * decide whether to rebuild it.
     */
    public void clearHeadDecorate() {
        LogUtils.info(LOG_TAG, "clearHeadDecorate[" + hashCode() + "]");
        taskQueue.remove(decorCheckTask);
        if (decorImage != null) {
            if (decorImage.getParent() != null) {
                removeView(decorImage);
            }
        }
    }

    //########## 获取头像 ##########//

    public String getHeadUrl() {
        return headUrl;
    }

    public LCircleImageView getRealHeadImage() {
        return realHeadImage;
    }

    //########## 设置头像 ##########//

    public void setImageBitmap(Bitmap bitmap) {
        realHeadImage.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        realHeadImage.setImageResource(resId);
    }

    public void setUserHeadImageUrl(String headImage) {
        headUrl = headImage;
        ImageUtils.loadUrlCroppedOrResource(
                getContext(),
                headUrl,
                realHeadImage,
                150,
                150,
                WindowUtils.getDefaultHeadId()
        );
    }

    /**
     * A null box clears the decor through the deferred path; a non-null box forwards its type, and
     * an empty type is cleared later in the load path.
     */
    public void setHeadDecorate(UserInfoResult.AvatarBox avatarBox) {
        if (avatarBox != null) {
            setHeadDecorate(avatarBox.avatar_box_type);
        } else {
            clearHeadDecorateDeferred();
        }
    }

    public void setHeadDecorate(String type) {
        // The type is stored before posting so that a pending decorCheckTask applies this newest
        // value.
        this.decorType = type;
        taskQueue.post(() -> {
            applyHeadDecorate(type);
        });
    }

    public void setBordOverlay(boolean border_overlay) {
        realHeadImage.setBorderOverlay(border_overlay);
    }

    public void setBorderColor(int color) {
        realHeadImage.setBorderColor(color);
    }

    public void setBorderWidth(int width) {
        realHeadImage.setBorderWidth(width);
    }

    //########## 设置性别 ##########//

    public void setUserSex(int sex) {
        if (sexImage != null) {
            setSexIcon(sexImage, sex);
        }
    }

    //########## 上麦光圈 ##########//

    public final void addUpSeatImage() {
        // The layer size is three times the current size, and 0x0 if the view is not yet measured.
        // Reporting is turned off and repeat is off, so the animation plays once, and FIT_XY
        // stretches each frame to fill the box. With no index given, the layer is added last and
        // draws above the other children.
        int w = getWidth();
        int h = getHeight();
        LayoutParams params = new LayoutParams((int) (w * UPSEAT_SCALE), (int) (h * UPSEAT_SCALE));
        params.gravity = Gravity.CENTER;
        upSeatImage = new HeadDecorateImageView(getContext());
        upSeatImage.setReportRn(false);
        upSeatImage.setRepeat(false);
        upSeatImage.setScaleType(ImageView.ScaleType.FIT_XY);
        upSeatImage.setLayoutParams(params);

        addView(upSeatImage);
    }

    public void setUpSeatAnim(String animName) {
        // An empty name is ignored here and does not clear anything, unlike setHeadDecorate;
        // stopUpSeatAnim is the way to stop this layer.
        if (TextUtils.isEmpty(animName)) {
            return;
        }
        this.upSeatType = animName;
        taskQueue.post(() -> {
            applyUpSeatAnim(animName);
        });
    }

    public void stopUpSeatAnim() {
        if (upSeatImage != null) {
            // Only the animator is released; the up-seat view stays in the layout and is reused by
            // the next applyUpSeatAnim.
            upSeatImage.releaseAnimator();
        }
    }

    //########## 添加头饰（内部）##########//

    public final void addDecorImage() {
        int w = getWidth();
        int h = getHeight();
        // The decor is 1.2 times the current size and is inserted at index 2, above the avatar and
        // the sex icon; repeat is on, so its animation loops.
        LayoutParams params = new LayoutParams((int) (w * DECOR_SCALE), (int) (h * DECOR_SCALE));
        params.gravity = Gravity.CENTER;
        decorImage = new HeadDecorateImageView(getContext());
        decorImage.setLayoutParams(params);
        decorImage.setRepeat(true);

        addView(decorImage, 2);
    }

    //########## 生命周期函数 ##########//

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams sexParams = (LayoutParams) sexImage.getLayoutParams();
        // The icon is a square whose side is a quarter of the width (both use w): a 200 px wide
        // view gives a 50x50 icon.
        sexParams.width = (int) (w * 0.25);
        sexParams.height = (int) (w * 0.25);
        // The relayout is posted so that it is requested after the current size change has been
        // handled, not during it.
        post(() -> sexImage.requestLayout());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Drops all queued work, including size-check retries, so nothing runs against a view that
        // has left the window; the child layers are released by their own detach callbacks.
        taskQueue.removeAll();
    }

    public void pauseDecorAnim() {
        if (decorImage != null) {
            decorImage.pauseAnim();
        }
    }

    public void resumeDecorAnim() {
        if (decorImage != null) {
            decorImage.resumeAnim();
        }
    }

    //########## 工具方法 ##########//

    public final void setSexIcon(ImageView sex_image, int sex) {
        switch (sex) {
            case CircleHeadDecorView.SEX_HIDDEN:
                sex_image.setVisibility(View.GONE);
                break;
            case CircleHeadDecorView.SEX_MALE:
                sex_image.setVisibility(View.VISIBLE);
                sex_image.setImageResource(R.drawable.ic_sex_male);
                break;
            default:
                sex_image.setVisibility(View.VISIBLE);
                sex_image.setImageResource(R.drawable.ic_sex_female);
                break;
        }
    }

    /**
     * A frame-animation image view driven by a decor type name. setDecorAnim posts a load; the
     * load looks up the manifest item, builds a HeadDecorFramesAnim and starts it on the view's
     * own poster. While released (detached), requests are held in pendingAnims and replayed on
     * attach. Load start, success and error go to notifyLoadState only when reportRn is true.
     */
    public static class HeadDecorateImageView extends AppCompatImageView implements BitmapFramesAnim.AnimListener {

        public static final String TAG = "HeadDecorateImageView";

        public HeadDecorFramesAnim animator;
        /**
         * The last type accepted by loadDecorAnim; it is used for the same-type check and is
         * reloaded by retryTask and by replayPendingAnims.
         */
        public String decorName;
        public boolean reportRn;
        public boolean repeat;
        public boolean eventRegistered;
        /**
         * True from onDetachedFromWindow until the next onAttachedToWindow; while true, loads
         * return early and new requests are queued.
         */
        public boolean released = false;

        public final MainThreadPoster taskQueue;
        /**
         * Types requested while released, replayed in order on attach; onDetachedFromWindow clears
         * the list.
         */
        public final List<String> pendingAnims = new ArrayList<>();

        /**
         * Counts manifest lookups in a row that found no item; it is reset to 0 when a lookup
         * succeeds.
         */
        public int retryCount = 0;
        /**
         * One instance, so it can be removed before it is posted again; it reloads whatever
         * decorName holds when it fires.
         */
        public final Runnable retryTask = () -> setDecorAnim(decorName);

        public HeadDecorateImageView(Context context) {
            this(context, null);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            taskQueue = new MainThreadPoster();
            // By default load states are reported and the animation loops; the outer view turns
            // both off for its up-seat layer.
            reportRn = true;
            repeat = true;
        }

        /**
         * Registers with the default EventBus at once and stores the flag that makes attach and
         * detach register and unregister.
         */
        public HeadDecorateImageView(Context context, boolean registerEvent) {
            this(context, null);
            eventRegistered = registerEvent;
            EventBus.getDefault().register(this);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            Log.i(TAG, "onAttachedToWindow: ");
            // Clearing released first lets the replay below actually post its loads.
            released = false;
            if (eventRegistered) {
                EventBus.getDefault().register(this);
            }
            taskQueue.post(() -> {
                replayPendingAnims();
            });
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            Log.i(TAG, "onDetachedFromWindow: ");
            // released is set before anything else so that loads already posted return early; the
            // animator and the drawable are then released, and the queue is emptied so that no
            // retry fires after detach.
            released = true;
            pendingAnims.clear();
            releaseAnimator();
            setImageDrawable(null);
            if (eventRegistered) {
                EventBus.getDefault().unregister(this);
            }
            taskQueue.removeAll();
        }

        private void replayPendingAnims() {
            // With nothing queued, the decor that was playing before detach is reloaded, because
            // detach released its animator; a null or empty decorName makes the load clear the
            // image.
            if (pendingAnims.isEmpty()) {
                // 使用 setDecorAnim 方法重新加载
                setDecorAnim(decorName);
                return;
            }
            flushPendingAnims();
        }

        public final void queuePendingAnim(String type) {
            pendingAnims.add(type);
        }

        public final void flushPendingAnims() {
            // Takes the queued types from the front, so they are posted in the order they were
            // requested.
            while (!pendingAnims.isEmpty()) {
                String type = pendingAnims.remove(0);
                setDecorAnim(type);
            }
        }

        @Override
        public void onFirstFrame() {
            LogUtils.info(TAG, "onFirstFrame");
            reportLoadSuccess();
        }

        @Override
        public void onStart() {
            LogUtils.info(TAG, "onStart");
        }

        @Override
        public void onStop() {
            LogUtils.info(TAG, "onStop");
        }

        @Override
        public void onRelease() {
            LogUtils.info(TAG, "onRelease");
            // Only a one-shot layer, such as the up-seat, clears its drawable when its animator is
            // released; a looping decor keeps its last frame.
            if (!repeat) {
                setImageDrawable(null);
            }
        }

        public void setReportRn(boolean reportRn) {
            this.reportRn = reportRn;
        }

        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public boolean isAnimRunning() {
            if (released) {
                return false;
            } else if (animator != null) {
                return animator.isRunning();
            } else {
                return false;
            }
        }

        /**
         * While released, the type is queued for the next attach; otherwise the load runs as a
         * posted task.
         */
        public void setDecorAnim(String type) {
            if (released) {
                queuePendingAnim(type);
            } else {
                taskQueue.post(() -> {
                    loadDecorAnim(type);
                });
            }
        }

        public void releaseAnimator() {
            if (animator != null) {
                // Stops the animation before releasing its frames.
                animator.stopAll();
                animator.releaseAll();
            }
        }

        public void pauseAnim() {
            if (released) {
                return;
            }
            if (animator != null) {
                animator.pause();
            }
        }

        public void resumeAnim() {
            if (released) {
                return;
            }
            if (animator != null) {
                animator.resume();
            }
        }

        public void start() {
            if (released) {
                return;
            }
            if (animator != null) {
                animator.start();
            }
        }

        /**
         * Returns false only when the type equals decorName (two nulls count as equal) and the
         * animator is running. Example: with "a" playing, a request for "a" returns false, while
         * "b", or "a" after the animation has stopped, returns true.
         */
        public boolean shouldReloadDecor(String type) {
            if (TextUtils.equals(type, decorName)) {
                if (animator != null && animator.isRunning()) {
                    return false;
                }
            }
            return true;
        }

        private void loadDecorAnim(String type) {
            if (released) {
                // 如果已经释放了，就不要处理了
                return;
            }
            LogUtils.info(TAG, "setDecorAnim: " + type);
            // An empty type releases the animator, records the empty name and posts a transparent
            // image, which blanks the decor.
            if (TextUtils.isEmpty(type)) {
                // 头饰类型为空
                // 清除图片资源、停止动画
                releaseAnimator();
                decorName = type;
                taskQueue.post(() -> {
                    clearDecorImage();
                });
                return;
            }
            if (TextUtils.equals(decorName, type)) {
                if (animator != null && animator.isRunning()) {
                    // 该头饰已在运行
                    return;
                }
            }
            // decorName is set before the size check so that the 100 ms retryTask reloads this
            // type once the view has a size.
            decorName = type;
            int w = getWidth();
            int h = getHeight();
            if (w == 0 || h == 0) {
                // 延迟加载头饰
                taskQueue.postDelayed(retryTask, 100);
                return;
            }
            // From here the view has a size: the retry is cancelled, the old animator is released,
            // the start is reported, and the manifest lookup is timed in the log before the result
            // is handed to playDecorItem.
            taskQueue.remove(retryTask);
            releaseAnimator();
            reportLoadStart();
            long start = System.currentTimeMillis();
            HeadDecorManiFest.HeadDecorManiFestItem item = EffectsMainFestManager.FindHeadDecorManiFestItem(type);
            Log.i(TAG, "setDecorAnim: find item cost " + (System.currentTimeMillis() - start));
            taskQueue.post(() -> {
                playDecorItem(item);
            });
        }

        /**
         * Returns with an error report if the view was released in the meantime. A missing
         * manifest item schedules the full load again after 10 * 1000 ms, replacing any earlier
         * retry so only one is pending. An item without animate data is reported as an error. With
         * pre-repeat frames, a one-shot intro runs at preRepeatIFS and is chained by setNext to
         * the repeat frames at repeatIFS; otherwise only the repeat frames play. Each part gets
         * its own copy of the frame list, and the start is posted last.
         */
        private void playDecorItem(HeadDecorManiFest.HeadDecorManiFestItem item) {
            if (released) {
                reportLoadError();
                return;
            }
            if (item == null) {
                retryCount++;
                taskQueue.remove(retryTask);
                taskQueue.postDelayed(retryTask, 10 * 1000);
                return;
            }
            retryCount = 0;
            taskQueue.remove(retryTask);
            HeadDecorAnimData data = item.animate;
            if (data == null) {
                reportLoadError();
                return;
            }

            HeadDecorFramesAnim anim = null;
            if (!CommonUtils.isCollectionEmpty(data.preRepeatFrames)) {
                anim = new HeadDecorFramesAnim(this);
                anim.setRepeat(false);
                anim.setInterval(data.preRepeatIFS);
                anim.setFrames(data.createCopy(data.preRepeatFrames));
                HeadDecorFramesAnim repeat = new HeadDecorFramesAnim(this);
                // The local variable named repeat hides the field here, so this.repeat is needed
                // to read the loop flag.
                repeat.setRepeat(this.repeat);
                repeat.setInterval(data.repeatIFS);
                repeat.setFrames(data.createCopy(data.repeatFrames));
                anim.setNext(repeat);
            } else {
                anim = new HeadDecorFramesAnim(this);
                anim.setRepeat(repeat);
                anim.setInterval(data.repeatIFS);
                anim.setFrames(data.createCopy(data.repeatFrames));
            }
            animator = anim;
            animator.setListener(this);
            taskQueue.post(() -> {
                startAnimator();
            });
        }

        private void startAnimator() {
            start();
        }

        private void clearDecorImage() {
            // Draws the transparent colour resource, which leaves the layer blank without
            // releasing anything else.
            setImageResource(android.R.color.transparent);
        }

        /**
         * All three report methods do nothing when reportRn is false and otherwise pass their
         * event name to notifyLoadState.
         */
        public void reportLoadError() {
            if (reportRn) {
                notifyLoadState("loadError");
                LogUtils.info(TAG, "invoke load error");
            }
        }

        public void reportLoadSuccess() {
            if (reportRn) {
                notifyLoadState("loadSuccess");
                LogUtils.info(TAG, "invoke load success");
            }
        }

        public void reportLoadStart() {
            if (reportRn) {
                notifyLoadState("loadStart");
                LogUtils.info(TAG, "invoke load start");
            }
        }

        public final void notifyLoadState(String eventName) {
        }

    }

}
