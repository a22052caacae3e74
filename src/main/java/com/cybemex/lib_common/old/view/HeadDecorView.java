/*
 * Shows a circular avatar with up to four overlays: a room decoration beneath it, a sex badge, a
 * looping head decoration and a one-shot seat animation above it. Each public setter records the
 * requested type and queues the work on poster. The queued step retries every 100 ms (16 ms for
 * the seat animation) until the view has a non-zero size, and only rebuilds when the type changed
 * or its animation stopped. The nested image views look the type up in EffectsMainFestManager and
 * build a frame animation: an optional one-shot intro chained to a loop. A failed lookup refreshes
 * the manifest and is retried every 10 s. While an image view is detached, requested types are
 * queued and replayed when it is attached again.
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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.view.DensityUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.anim.BitmapFramesAnim;
import app.anim.HeadDecorFramesAnim;
import app.anim.RoomHeadDecorFramesAnim;

import app.config2.WindowUtils;
import app.dispatch2.MainThreadPoster;
import app.imageloader.ImageLoader;
import app.toolkit.LogUtils;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 头像框控件
 */

public class HeadDecorView extends LFrameLayout {

    public static final String TAG = "HeadDecorView";
    /**
     * The badge is hidden for SEX_NONE and shows the male icon for SEX_MALE; setSexImage shows the
     * female icon for every other value, including 0.
     */
    public static final int SEX_NONE = -1;
    public static final int SEX_MALE = 1;

    /**
     * The head decoration gets layout params 1.2 times this view's size at creation; a 100x100 px
     * view gives a centred 120x120 decoration overhanging 10 px on each side.
     */
    public static final float HEAD_DECOR_SCALE = 1.2f;
    /**
     * The seat animation gets 3 times this view's size, so a 100 px view gives a centred 300x300
     * animation.
     */
    public static final float UP_SEAT_SCALE = 3.0f;
    /**
     * The last URL given to setUserHeadImageUrl, stored before the load starts.
     */
    public String headUrl;
    /**
     * The last enabled flag from setRoomHeadDecorate. applyRoomHeadDecorate reads it when it runs
     * and passes it on as the owner flag.
     */
    public boolean roomDecorEnabled = false;
    public boolean detached = false;

    /**
     * Queue for all deferred and retried work of this view. onDetachedFromWindow calls removeAll
     * on it, which drops pending size checks.
     */
    public final MainThreadPoster poster = new MainThreadPoster();
    /**
     * Null until the first applyHeadDecorate that needs a restart. Each restart replaces it with a
     * newly built view; the old one is removed, not reused.
     */
    public HeadDecorateImageView headDecorateImage;
    /**
     * Created once, on the first seat animation, and then reused. Its size is fixed from this
     * view's size at that moment.
     */
    public HeadDecorateImageView upSeatDecorateImage;
    /**
     * Always present as child 0, under the avatar. It stays GONE until setRoomHeadDecorScale sizes
     * it and makes it visible.
     */
    public final RoomHeadDecorateImageView roomHeadDecorateImage;
    public final LCircleImageView realHeadImage;
    public final ImageView sexImage;


    /**
     * Each check runnable is one stable instance so that poster.remove can cancel an outstanding
     * retry before another is scheduled, keeping at most one pending per kind.
     */
    public final Runnable sexMeasureCheck = this::checkSexMeasure;
    /**
     * The latest head decoration type. headDecorateCheck re-reads it, so a delayed retry applies
     * the newest request rather than the one that scheduled it.
     */
    public String headDecorateType = "";
    public final Runnable headDecorateCheck = this::checkHeadDecorateMeasure;
    public String upSeatAnimName = "";
    public final Runnable upSeatCheck = this::checkUpSeatAnimMeasure;
    public String roomHeadDecorType = "";
    public final Runnable roomHeadDecorCheck = this::checkRoomHeadDecorateMeasure;

    public HeadDecorView(@NonNull Context context) {
        this(context, null);
    }

    public HeadDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added at fixed indices: room decoration 0, avatar 1, badge 2.
     * createHeadDecorateImage later inserts at index 3, above avatar and badge, and
     * createUpSeatImage appends after whatever children exist then.
     */
    public HeadDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roomHeadDecorateImage = new RoomHeadDecorateImageView(getContext());
        addView(roomHeadDecorateImage, 0);
        roomHeadDecorateImage.setVisibility(GONE);

        // The avatar fills the frame and shows the default head resource until an image is set or
        // loaded.
        realHeadImage = new LCircleImageView(context);
        realHeadImage.setImageResource(WindowUtils.getDefaultHeadId());
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        headParams.gravity = Gravity.CENTER;
        addView(realHeadImage, 1, headParams);

        // Starts at 16 dp square; layoutSexImage later resizes it to a quarter of this view's
        // width.
        sexImage = new LImageView(getContext());
        int sexWidth = DensityUtils.dpToPx(16.0F);
        int sexHeight = sexWidth;
        FrameLayout.LayoutParams sexParams = new FrameLayout.LayoutParams(sexWidth, sexHeight);
        sexParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(sexImage, 2, sexParams);

        // Border attributes default to width 0, black and no overlay. All values are read before
        // recycle, which must come last.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadDecorView, defStyle, 0);
        int border_width = array.getDimensionPixelSize(R.styleable.HeadDecorView_border_width, 0);
        int border_color = array.getColor(R.styleable.HeadDecorView_border_color, Color.BLACK);
        boolean border_overlay = array.getBoolean(R.styleable.HeadDecorView_border_overlay, false);
        Drawable src = array.getDrawable(R.styleable.HeadDecorView_src);
        array.recycle();

        realHeadImage.setBorderWidth(border_width);
        realHeadImage.setBorderColor(border_color);
        realHeadImage.setBorderOverlay(border_overlay);

        // src replaces the default head only when the attribute is set.
        if (src != null) {
            realHeadImage.setImageDrawable(src);
        }
        // Decorations are given layout sizes larger than this view (1.2x and 3x), and child
        // clipping is turned off alongside that.
        setClipChildren(false);
    }


    public String getHeadUrl() {
        return this.headUrl;
    }

    public LCircleImageView getRealHeadImage() {
        return realHeadImage;
    }


    /**
     * The type is stored before posting so that a size retry uses it. An empty type is also
     * posted; it skips the size wait and, if a decoration view exists and needs a restart,
     * replaces it with a fresh, blank one.
     */
    public void setHeadDecorate(String imageType) {
        headDecorateType = imageType;
        poster.post(() -> applyHeadDecorate(imageType));
    }

    /**
     * Target of sexMeasureCheck: queues the badge layout again after a zero-size attempt.
     */
    private void checkSexMeasure() {
        LogUtils.info(TAG, "SexMeasureCheckRunnable");
        postSexLayout();
    }

    public final void postSexLayout() {
        poster.post(this::layoutSexImage);
    }

    /**
     * Re-enters through setHeadDecorate with whatever type was stored last.
     */
    private void checkHeadDecorateMeasure() {
        LogUtils.info(TAG, "HeadDecorAnimMeasureCheckRunnable");
        setHeadDecorate(headDecorateType);
    }

    private void checkUpSeatAnimMeasure() {
        LogUtils.info(TAG, "UpSeatAnimMeasureCheckRunnable");
        setUpSeatAnim(upSeatAnimName);
    }

    /**
     * Goes through setRoomHeadDecorateInner, so the stored type is re-saved and the apply step is
     * posted again.
     */
    private void checkRoomHeadDecorateMeasure() {
        LogUtils.info(TAG, "RoomHeadDecorAnimMeasureCheckRunnable");
        setRoomHeadDecorateInner(roomHeadDecorType);
    }


    private void applyHeadDecorAnim(String imageType) {
        if (headDecorateImage != null) {
            headDecorateImage.setDecorAnim(imageType);
        }
    }

    /**
     * Starting the decoration is queued as a separate step after the new view has been added to
     * this layout.
     */
    private void setHeadDecorateImageType(String imageType) {
        poster.post(() -> applyHeadDecorAnim(imageType));
    }

    /**
     * A non-empty type on an unmeasured view retries every 100 ms; for example a 0x0 view asked
     * for type "a" keeps rescheduling until layout gives it a size. An empty type goes on even at
     * zero size.
     */
    private void applyHeadDecorate(String imageType) {
        poster.remove(headDecorateCheck);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            if (!TextUtils.isEmpty(imageType)) {
                poster.postDelayed(headDecorateCheck, 100L);
                return;
            }
        }
        String imageInfo = "setHeadDecorate[" + hashCode() + "] type=" + imageType;
        LogUtils.info(TAG, imageInfo);
        if (headDecorateImage != null) {
            // No rebuild when the same type is already running on the current view. Otherwise the
            // old view is removed and a new one is built and started.
            if (!headDecorateImage.needsRestart(imageType)) {
                return;
            }
            clearHeadDecorate();
            createHeadDecorateImage();
            setHeadDecorateImageType(imageType);
        } else {
            createHeadDecorateImage();
            setHeadDecorateImageType(imageType);
        }
    }

    /**
     * An empty type is ignored completely: the stored name is not overwritten and any playing seat
     * animation keeps going.
     */
    public void setUpSeatAnim(String imageType) {
        if (TextUtils.isEmpty(imageType)) {
            return;
        }
        upSeatAnimName = imageType;
        poster.post(() -> applyUpSeatAnim(imageType));
    }

    /**
     * Same size wait as the head decoration, but polled every 16 ms.
     */
    private void applyUpSeatAnim(String imageType) {
        poster.remove(upSeatCheck);
        int width = getWidth();
        int height = getHeight();
        if ((width == 0 || height == 0)) {
            if (!TextUtils.isEmpty(imageType)) {
                poster.postDelayed(upSeatCheck, 16L);
                return;
            }
        }
        // An existing seat view is reused after releasing its previous frames. Only the first call
        // creates it, sized from the current width and height.
        if (upSeatDecorateImage != null) {
            upSeatDecorateImage.releaseAnim();
        } else {
            createUpSeatImage();
        }
        upSeatDecorateImage.setDecorAnim(imageType);
    }


    /**
     * Removes the decoration view from the layout but keeps the field pointing at it. The next
     * applyHeadDecorate asks that removed view needsRestart before building a new one.
     * headDecorateType is left unchanged.
     */
    public void clearHeadDecorate() {
        LogUtils.info(TAG, "clearHeadDecorate[" + hashCode() + "]");
        poster.remove(headDecorateCheck);
        if (headDecorateImage != null) {
            if (headDecorateImage.getParent() != null) {
                removeView(headDecorateImage);
            }
        }
    }

    /** An emptied seat's head: its user's decoration and seat animation go. */
    public void reset() {
        // Runs synchronously, unlike clearHeadDecorateAsync, so it takes effect before any already
        // queued apply step runs.
        clearHeadDecorate();
        stopUpSeatAnim();
    }

    /**
     * Posted behind any apply steps already queued, so a clear requested after a set still wins.
     */
    public void clearHeadDecorateAsync() {
        poster.post(this::clearHeadDecorate);
    }

    /**
     * Only releases the frames; the seat view stays in the layout for reuse.
     */
    public void stopUpSeatAnim() {
        if (upSeatDecorateImage != null) {
            upSeatDecorateImage.releaseAnim();
        }
    }

    /**
     * Shows the decoration only when the type is non-empty and enabled is true; ("x", false) or
     * ("", true) both hide it. The flag is stored first because the queued apply step reads it.
     */
    public void setRoomHeadDecorate(String imageType, boolean enabled) {
        roomDecorEnabled = enabled;
        if (!TextUtils.isEmpty(imageType) && enabled) {
            setRoomHeadDecorateInner(imageType);
        } else {
            clearRoomHeadDecorateAsync();
        }
    }

    public void clearRoomHeadDecorate() {
        clearRoomHeadDecorateAsync();
    }

    /**
     * Affects only the head decoration; the seat and room animations are not paused or resumed
     * here.
     */
    public void pauseHeadDecorate() {
        if (headDecorateImage != null) {
            headDecorateImage.pauseAnim();
        }
    }

    public void resumeHeadDecorate() {
        if (headDecorateImage != null) {
            headDecorateImage.resumeAnim();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // poster.resume pairs with the removeAll done on detach. This method itself re-posts
        // nothing, so retries dropped on detach are not restored here.
        super.onAttachedToWindow();
        detached = false;
        poster.resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Drops every queued apply step and size check. The stored type fields remain as they
        // were.
        poster.removeAll();
    }

    /**
     * Size is this view's current size times 1.2, truncated: 101 px gives 121.2, so 121 px. If
     * called at zero size, the empty-type path builds a 0x0 view.
     */
    public final void createHeadDecorateImage() {
        int width = getWidth();
        int height = getHeight();
        int headWidth = (int) (width * HEAD_DECOR_SCALE);
        int headHeight = (int) (height * HEAD_DECOR_SCALE);
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(headWidth, headHeight);
        headParams.gravity = Gravity.CENTER;
        headDecorateImage = new HeadDecorateImageView(getContext());
        headDecorateImage.setLayoutParams(headParams);
        headDecorateImage.setRepeat(true);
        addView(headDecorateImage, 3);
    }


    /**
     * reportRn false keeps this view from sending loadStart/loadSuccess/loadError events. With
     * repeat false its loop plays once, and onRelease then clears the drawable. FIT_XY stretches
     * each frame to the 3x box.
     */
    public final void createUpSeatImage() {
        int width = getWidth();
        int height = getHeight();
        int upSeatWidth = (int) (width * UP_SEAT_SCALE);
        int upSeatHeight = (int) (height * UP_SEAT_SCALE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(upSeatWidth, upSeatHeight);
        lp.gravity = Gravity.CENTER;
        upSeatDecorateImage = new HeadDecorateImageView(getContext());
        upSeatDecorateImage.setReportRn(false);
        upSeatDecorateImage.setRepeat(false);
        upSeatDecorateImage.setScaleType(ImageView.ScaleType.FIT_XY);
        upSeatDecorateImage.setLayoutParams(lp);
        addView(upSeatDecorateImage);
    }

    /**
     * The badge is always square at a quarter of the width: an 80 px wide view gets a 20x20 badge
     * at the bottom centre. Unlike the decorations, zero size retries every 100 ms.
     */
    private void layoutSexImage() {
        poster.remove(sexMeasureCheck);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            poster.postDelayed(sexMeasureCheck, 100L);
            return;
        }
        if (sexImage != null) {
            int sexSize = (int) (width * 0.25);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sexSize, sexSize);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            sexImage.setLayoutParams(lp);
        }
    }

    /**
     * Scales come from the manifest item: a 100x100 view with scaleX 1.5 and scaleY 1.3 gets a
     * 150x130 decoration, centred. This is the only place in this class that makes the room view
     * visible.
     */
    public final void setRoomHeadDecorScale(float scaleX, float scaleY) {
        int width = getWidth();
        int height = getHeight();
        int roomDecorWidth = (int) (width * scaleX);
        int roomDecorHeight = (int) (height * scaleY);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(roomDecorWidth, roomDecorHeight);
        lp.gravity = Gravity.CENTER;
        roomHeadDecorateImage.setRepeat(true);
        roomHeadDecorateImage.setScaleType(ImageView.ScaleType.FIT_XY);
        roomHeadDecorateImage.setLayoutParams(lp);
        roomHeadDecorateImage.setVisibility(VISIBLE);
    }

    @Override
    public void setAnimation(Animation animation) {
        realHeadImage.startAnimation(animation);
    }

    public void setBordOverlay(boolean over) {
        realHeadImage.setBorderOverlay(over);
    }

    public void setBorderColor(int color) {
        realHeadImage.setBorderColor(color);
    }

    public void setBorderWidth(int width) {
        realHeadImage.setBorderWidth(width);
    }


    /**
     * A null box clears the decoration asynchronously; otherwise its avatar_box_type goes through
     * the normal string path.
     */
    public void setHeadDecorate(UserInfoResult.AvatarBox avatarBox) {
        if (avatarBox != null) {
            setHeadDecorate(avatarBox.avatar_box_type);
        } else {
            clearHeadDecorateAsync();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        realHeadImage.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        realHeadImage.setImageResource(resId);
    }

    public void setUserHeadImageUrl(String headImageUrl) {
        this.headUrl = headImageUrl;
        ImageLoader.loadAvatar(getContext(), headImageUrl, realHeadImage);
    }

    /**
     * The badge layout is posted first, then the icon and visibility are set right away.
     */
    public void setUserSex(int sex) {
        postSexLayout();
        if (sexImage != null) {
            setSexImage(sexImage, sex);
        }
    }

    public final void setSexImage(ImageView sexImage, int sex) {
        switch (sex) {
            case SEX_NONE: {
                sexImage.setVisibility(GONE);
                break;
            }
            case SEX_MALE: {
                sexImage.setVisibility(VISIBLE);
                sexImage.setImageResource(R.drawable.ic_sex_male);
                break;
            }
            default: {
                sexImage.setVisibility(VISIBLE);
                sexImage.setImageResource(R.drawable.ic_sex_female);
                break;
            }
        }
    }

    /**
     * Stores the type for roomHeadDecorCheck before queuing the apply step.
     */
    private void setRoomHeadDecorateInner(String imageType) {
        roomHeadDecorType = imageType;
        poster.post(() -> applyRoomHeadDecorate(imageType));
    }

    /**
     * Same size wait as the head decoration, at 100 ms. A same type that is already running is
     * left alone; otherwise the room view is resized and restarted.
     */
    private void applyRoomHeadDecorate(String imageType) {
        poster.remove(roomHeadDecorCheck);
        int width = getWidth();
        int height = getHeight();
        if ((width == 0 || height == 0)) {
            if (!TextUtils.isEmpty(imageType)) {
                poster.postDelayed(roomHeadDecorCheck, 100);
                return;
            }
        }
        String imageInfo = "set RoomHeadDecorate[" + hashCode() + "] type=" + imageType;
        LogUtils.info(TAG, imageInfo);
        if (!roomHeadDecorateImage.needsRestart(imageType)) {
            return;
        }
        showRoomHeadDecorate(imageType, roomDecorEnabled);
    }

    /**
     * A pending size retry is cancelled so that it cannot show the decoration again after the hide
     * has run.
     */
    public final void clearRoomHeadDecorateAsync() {
        poster.remove(roomHeadDecorCheck);
        poster.post(this::hideRoomHeadDecorate);
    }

    /**
     * The manifest is looked up here only for the scale; showAnim looks it up again itself. If
     * there is no item or no animation data, the size and visibility are left as they were.
     */
    public final void showRoomHeadDecorate(String imageType, boolean owner) {
        RoomHeadDecorManiFest.RoomHeadDecorManiFestItem target = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(imageType);
        if (target != null) {
            HeadDecorAnimData animateData = target.animate;
            if (animateData != null) {
                setRoomHeadDecorScale(animateData.scaleX, animateData.scaleY);
            }
        }
        roomHeadDecorateImage.showAnim(imageType, owner);
    }

    /**
     * Clears the stored type and the owner flag, releases the frames and hides the view. The
     * view's own currentDecor is not cleared.
     */
    private void hideRoomHeadDecorate() {
        roomHeadDecorType = "";
        roomHeadDecorateImage.setOwner(false);
        roomHeadDecorateImage.releaseAnim();
        roomHeadDecorateImage.setVisibility(GONE);
        LogUtils.info(TAG, "clear RoomHeadDecorate[" + hashCode() + "]");
    }


    /**
     * Plays a manifest-defined frame animation on itself. The queued apply step checks the type
     * and the size, then a second queued step builds the animation chain and a third starts it.
     * Load progress goes to React Native as events when reportRn is set.
     */
    public static class HeadDecorateImageView extends AppCompatImageView implements BitmapFramesAnim.AnimListener {
        public static final String TAG = "HeadDecorateImageView";

        /**
         * Head of the animation chain. When the item has an intro, the looping animation is
         * attached as its next step.
         */
        public HeadDecorFramesAnim headAnim;
        /**
         * The last non-duplicate type accepted, set before the size wait so that retryShow and
         * showCurrentOrPending pick it up.
         */
        public String currentDecor;
        public boolean detached = false;
        /**
         * Count of consecutive lookups that found no item. The manifest is refreshed only while it
         * is below 3, but retries continue after that.
         */
        public int retryCount = 0;
        public final MainThreadPoster poster = new MainThreadPoster();
        public final Runnable retryShow = () -> setDecorAnim(currentDecor);
        /**
         * Set only by the two-argument constructor. When true, the view is registered with
         * EventBus while attached, so that pause and resume events reach it.
         */
        public boolean subscribed;
        public boolean reportRn = true;
        public boolean repeat = true;
        /**
         * Types requested while detached. onDetachedFromWindow empties the list at detach time, so
         * it holds only requests made after that, which are replayed in order on the next attach.
         */
        public final List<String> pendingDecors = new ArrayList<>();

        public HeadDecorateImageView(Context context) {
            this(context, null);
        }

        public HeadDecorateImageView(Context context, boolean subscribe) {
            this(context, null);
            this.subscribed = subscribe;
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public void setReportRn(boolean reportRn) {
            this.reportRn = reportRn;
        }

        /**
         * Runs on attach. Since detaching released the frames, it either restarts currentDecor or
         * replays the queued requests instead.
         */
        private void showCurrentOrPending() {
            if (pendingDecors.isEmpty()) {
                setDecorAnim(currentDecor);
            } else {
                flushPending();
            }
        }

        public final void addPendingDecor(String imageType) {
            pendingDecors.add(imageType);
        }

        private void clearImage() {
            setImageResource(android.R.color.transparent);
        }

        private void startDeferred() {
            start();
        }

        /**
         * An empty type releases the animation and blanks the image. A same type that is still
         * running returns early; the same type after a stop restarts. On zero size it retries
         * after 100 ms. Otherwise the old frames are released, loadStart is sent, and the item is
         * looked up before building is queued.
         */
        private void applyDecorAnim(String imageType) {
            if (detached) {
                return;
            }
            String imageInfo = "setDecorAnim: " + imageType;
            LogUtils.info(TAG, imageInfo);
            if (TextUtils.isEmpty(imageType)) {
                releaseAnim();
                currentDecor = imageType;
                poster.post(this::clearImage);
                return;
            }
            if (!TextUtils.equals(currentDecor, imageType) || (headAnim == null || !headAnim.isRunning())) {
                //新的效果 || 旧的使用中断了
                currentDecor = imageType;
            } else {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                poster.postDelayed(retryShow, 100);
                return;
            }
            poster.remove(retryShow);
            releaseAnim();
            sendLoadStart();
            long start = System.currentTimeMillis();
            HeadDecorManiFest.HeadDecorManiFestItem target = EffectsMainFestManager.FindHeadDecorManiFestItem(imageType);
            Log.i(TAG, "setDecorAnim: find item cost " + (System.currentTimeMillis() - start));
            poster.post(() -> applyItem(target));
        }

        /**
         * A missing item triggers a manifest refresh on misses 0, 1 and 2 and then another try
         * every 10 s: the fourth and later misses only retry. A found item resets the count even
         * if it turns out to have no animation data, in which case loadError is sent and nothing
         * retries.
         */
        private void applyItem(HeadDecorManiFest.HeadDecorManiFestItem target) {
            if (detached) {
                sendLoadError();
                return;
            }
            if (target == null) {
                if (retryCount < 3) {
                    EffectsManager.RefreshHeadDecorManiFest(null);
                }
                retryCount++;
                poster.remove(retryShow);
                poster.postDelayed(retryShow, 10000);
                return;
            }
            retryCount = 0;
            poster.remove(retryShow);
            HeadDecorAnimData animateData = target.animate;
            if (animateData == null) {
                sendLoadError();
                return;
            }
            HeadDecorFramesAnim bitmapRender;
            // With intro frames, the intro plays once at preRepeatIFS and then hands over to a
            // loop at repeatIFS that repeats as the repeat field says. Without intro frames, only
            // the loop is built.
            if (!CommonUtils.isCollectionEmpty(animateData.preRepeatFrames)) {
                bitmapRender = new HeadDecorFramesAnim(this);
                bitmapRender.setRepeat(false);
                bitmapRender.setInterval(animateData.preRepeatIFS);
                bitmapRender.setFrames(animateData.createCopy(animateData.preRepeatFrames));
                HeadDecorFramesAnim nextAnim = new HeadDecorFramesAnim(this);
                nextAnim.setRepeat(repeat);
                nextAnim.setInterval(animateData.repeatIFS);
                nextAnim.setFrames(animateData.createCopy(animateData.repeatFrames));
                bitmapRender.setNext(nextAnim);
            } else {
                bitmapRender = new HeadDecorFramesAnim(this);
                bitmapRender.setRepeat(repeat);
                bitmapRender.setInterval(animateData.repeatIFS);
                bitmapRender.setFrames(animateData.createCopy(animateData.repeatFrames));
            }
            headAnim = bitmapRender;
            headAnim.setListener(this);
            // Starting is queued rather than called directly, and start still checks the detached
            // flag when it runs.
            poster.post(this::startDeferred);
        }

        /**
         * Each queued type goes through setDecorAnim in insertion order. Because the view is
         * attached by then, each one is posted rather than queued again.
         */
        public final void flushPending() {
            while (!pendingDecors.isEmpty()) {
                String imageType = pendingDecors.remove(0);
                setDecorAnim(imageType);
            }
        }

        /**
         * Sends an empty event map for this view's id, and only when the context is a
         * ReactContext; in any other context nothing is sent.
         */
        public final void sendEvent(String eventName) {
            WritableMap writableMap = Arguments.createMap();
            Context context = getContext();
            if (context instanceof ReactContext) {
                ((ReactContext) context).getJSModule(RCTEventEmitter.class)
                        .receiveEvent(getId(), eventName, writableMap);
            }
        }

        public void sendLoadStart() {
            if (reportRn) {
                sendEvent("loadStart");
                LogUtils.info(TAG, "invoke load start");
            }
        }

        public void sendLoadSuccess() {
            if (reportRn) {
                sendEvent("loadSuccess");
                LogUtils.info(TAG, "invoke load success");
            }
        }

        public void sendLoadError() {
            if (reportRn) {
                sendEvent("loadError");
                LogUtils.info(TAG, "invoke load error");
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onActivityEvent(RNActivityManager.ActivityEvent event) {

        }

        /**
         * Pause and resume events reach this view only while it is registered, that is, when
         * subscribed is true and it is attached.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPauseEvent(RNActivityManager.PauseEvent event) {
            pauseAnim();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onResumeEvent(RNActivityManager.ResumeEvent event) {
            resumeAnim();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCreateEvent(RNActivityManager.CreateEvent event) {

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDestroyEvent(RNActivityManager.DestroyEvent event) {

        }

        @Override
        public void onFirstFrame() {
            LogUtils.info(TAG, "onFirstFrame");
            sendLoadSuccess();
        }

        /**
         * Returns false only when the type equals currentDecor and the animation is running. With
         * "a" running, "a" gives false; with "b", or with "a" stopped, it gives true.
         */
        public boolean needsRestart(String imageType) {
            return !(TextUtils.equals(imageType, currentDecor) && (headAnim != null && headAnim.isRunning()));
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
            // A non-repeating view clears its drawable after release so that the last frame does
            // not stay on screen.
            LogUtils.info(TAG, "onRelease");
            if (!repeat) {
                setImageDrawable(null);
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            Log.i(TAG, "onAttachedToWindow: ");
            detached = false;
            // The EventBus registration here and the unregistration in onDetachedFromWindow use
            // the same flag, so they stay paired.
            if (subscribed) {
                EventBus.getDefault().register(this);
            }
            poster.resume();
            poster.post(this::showCurrentOrPending);
        }

        /**
         * The detached flag is set first so that any queued step still reaching applyDecorAnim or
         * applyItem bails out. Frames, drawable, subscription and all queued steps, including
         * retryShow, are then dropped.
         */
        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            Log.i(TAG, "onDetachedFromWindow: ");
            detached = true;
            pendingDecors.clear();
            releaseAnim();
            setImageDrawable(null);
            if (subscribed) {
                EventBus.getDefault().unregister(this);
            }
            poster.removeAll();
        }

        /**
         * The field is not cleared, so later checks rely on isRunning of the released chain.
         */
        public void releaseAnim() {
            if (headAnim != null) {
                headAnim.stopAll();
                headAnim.releaseAll();
            }
        }

        public void start() {
            if (detached) {
                return;
            }
            if (headAnim != null) {
                headAnim.start();
            }
        }

        public void pauseAnim() {
            if (detached) {
                return;
            }
            if (headAnim != null) {
                headAnim.pause();
            }
        }

        public void resumeAnim() {
            if (detached) {
                return;
            }
            if (headAnim != null) {
                headAnim.resume();
            }
        }


        public boolean isAnimRunning() {
            if (detached) {
                return false;
            }
            return headAnim != null && headAnim.isRunning();
        }

        /**
         * While detached the type is queued for replay on attach; otherwise it is always applied
         * through poster.
         */
        public void setDecorAnim(String imageType) {
            if (detached) {
                addPendingDecor(imageType);
                return;
            }
            poster.post(() -> applyDecorAnim(imageType));
        }
    }

    /**
     * Same shape as HeadDecorateImageView, but it sends no React Native events, has no EventBus
     * hooks, and looks up, builds and starts the animation synchronously inside showAnim. It also
     * shows an item only when the item's isOwner matches the owner flag.
     */
    public static class RoomHeadDecorateImageView extends AppCompatImageView implements BitmapFramesAnim.AnimListener {
        public static final String TAG = "HeadDecorateImageView";

        public RoomHeadDecorFramesAnim roomAnim;
        public String currentDecor;
        public boolean detached = false;
        public boolean owner = false;    //拥有者
        /**
         * Counts misses as in HeadDecorateImageView, but it is reset only after the owner check
         * passes.
         */
        public int retryCount = 0;
        public final MainThreadPoster poster = new MainThreadPoster();
        /**
         * Re-reads both currentDecor and the owner field when it runs.
         */
        public final Runnable retryShow = () -> showAnim(currentDecor, owner);
        public boolean repeat = true;
        public final List<String> pendingDecors = new ArrayList<>();

        public RoomHeadDecorateImageView(Context context) {
            this(context, null);
        }

        public RoomHeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RoomHeadDecorateImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public void setOwner(boolean value) {
            this.owner = value;
        }

        /**
         * Runs on attach and restarts the current decoration with the current owner flag unless
         * requests were queued while detached.
         */
        private void showCurrentOrPending() {
            if (pendingDecors.isEmpty()) {
                showAnim(currentDecor, owner);
            } else {
                flushPending();
            }
        }

        /**
         * Every replayed request uses the owner field as it is now, not as it was when the request
         * was queued.
         */
        public final void flushPending() {
            while (!pendingDecors.isEmpty()) {
                String imageType = pendingDecors.remove(0);
                showAnim(imageType, owner);
            }
        }

        @Override
        public void onFirstFrame() {
            LogUtils.info(TAG, "onFirstFrame");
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
            // A non-repeating view clears its drawable after release so that the last frame does
            // not stay on screen.
            if (!repeat) {
                setImageDrawable(null);
            }
        }

        /**
         * The view registers with no event bus here; it only resumes its queue and schedules a
         * re-show.
         */
        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            Log.i(TAG, "onAttachedToWindow: ");
            detached = false;
            poster.resume();
            poster.post(this::showCurrentOrPending);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            Log.i(TAG, "onDetachedFromWindow: ");
            detached = true;
            pendingDecors.clear();
            // Frames and drawable are dropped on detach; showCurrentOrPending rebuilds them on the
            // next attach.
            releaseAnim();
            setImageDrawable(null);
            poster.removeAll();
        }

        public void releaseAnim() {
            if (roomAnim != null) {
                roomAnim.stopAll();
                roomAnim.releaseAll();
            }
        }

        public void start() {
            if (detached) {
                return;
            }
            if (roomAnim != null) {
                roomAnim.start();
            }
        }

        /**
         * 暂停
         */
        public void pauseAnim() {
            if (detached) {
                return;
            }
            if (roomAnim != null) {
                roomAnim.pause();
            }
        }

        public void resumeAnim() {
            if (detached) {
                return;
            }
            if (roomAnim != null) {
                roomAnim.resume();
            }
        }


        public boolean isAnimRunning() {
            if (detached) {
                return false;
            }
            return roomAnim != null && roomAnim.isRunning();
        }

        /**
         * Returns false only when the type is the current one and the animation is running.
         */
        public boolean needsRestart(String imageType) {
            return !(TextUtils.equals(imageType, currentDecor) && (roomAnim != null && roomAnim.isRunning()));
        }

        /**
         * The owner is stored before the detached check so that a queued replay uses it. An empty
         * type releases the animation and hides the view.
         */
        public void showAnim(String imageType, boolean owner) {
            setOwner(owner);
            if (detached) {
                addPendingDecor(imageType);
                return;
            }
            String imageInfo = "setRoomDecorAnim: " + imageType;
            LogUtils.info(TAG, imageInfo);
            if (TextUtils.isEmpty(imageType)) {
                releaseAnim();
                currentDecor = imageType;
                setImageResource(android.R.color.transparent);
                this.setVisibility(GONE);
                return;
            }
            if (TextUtils.equals(currentDecor, imageType) && (roomAnim != null && roomAnim.isRunning())) {
                return;
            }
            // Recorded before the size wait so that retryShow picks up this type after its 100 ms
            // delay.
            currentDecor = imageType;
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                poster.postDelayed(retryShow, 100);
                return;
            }
            poster.remove(retryShow);
            releaseAnim();
            long start = System.currentTimeMillis();
            RoomHeadDecorManiFest.RoomHeadDecorManiFestItem target = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(imageType);
            Log.i(TAG, "setRoomDecorAnim: find item cost " + (System.currentTimeMillis() - start));
            if (detached) {
                return;
            }
            // A missing item refreshes the room manifest on misses 0, 1 and 2, then keeps retrying
            // every 10 s.
            if (target == null) {
                if (retryCount < 3) {
                    EffectsManager.RefreshRoomHeadDecorManiFest(null);
                }
                retryCount++;
                poster.remove(retryShow);
                poster.postDelayed(retryShow, 10000);
                return;
            }
            HeadDecorAnimData animateData = target.animate;
            if (animateData != null) {
                // Items meant for owners are shown only when owner is true, and other items only
                // when it is false. On a mismatch the view is blanked and hidden, with no retry.
                if (owner != animateData.isOwner) {
                    releaseAnim();
                    setImageResource(android.R.color.transparent);
                    setVisibility(GONE);
                    return;
                }
            }
            retryCount = 0;
            poster.remove(retryShow);
            // An item without animation data shows nothing, and the view keeps its current
            // visibility.
            if (animateData == null) {
                return;
            }
            RoomHeadDecorFramesAnim bitmapRender;
            if (!CommonUtils.isCollectionEmpty(animateData.preRepeatFrames)) {
                bitmapRender = new RoomHeadDecorFramesAnim(this);
                bitmapRender.setRepeat(false);
                bitmapRender.setInterval(animateData.preRepeatIFS);
                bitmapRender.setFrames(animateData.createCopy(animateData.preRepeatFrames));
                RoomHeadDecorFramesAnim nextAnim = new RoomHeadDecorFramesAnim(this);
                nextAnim.setRepeat(repeat);
                nextAnim.setInterval(animateData.repeatIFS);
                nextAnim.setFrames(animateData.createCopy(animateData.repeatFrames));
                bitmapRender.setNext(nextAnim);
            } else {
                bitmapRender = new RoomHeadDecorFramesAnim(this);
                bitmapRender.setRepeat(repeat);
                bitmapRender.setInterval(animateData.repeatIFS);
                bitmapRender.setFrames(animateData.createCopy(animateData.repeatFrames));
            }
            roomAnim = bitmapRender;
            roomAnim.setListener(this);
            // Started directly, not queued, so the animation begins within this call.
            start();
        }

        public final void addPendingDecor(String imageType) {
            pendingDecors.add(imageType);
        }
    }
}
