/*
 * Builds a layered avatar widget with four parts: a room decoration frame behind a circular
 * avatar, a small sex badge at the bottom, and two frames added on demand, an avatar-box animation
 * at 1.4x size and a one-shot up-seat animation at 3x size. Callers may set a decoration while
 * this view is still 0x0, so each setter checks the width and height and, if either is zero,
 * reposts itself through mSafeHandler every 100 ms, giving up after more than 20 misses. The two
 * nested ImageView subclasses look up frame data in the effects manifests, chain optional intro
 * frames into repeating frames, and queue requests made while detached so they can be replayed on
 * attach. A head up-seat animation hides the avatar box while it plays and restores the last
 * requested box from its finish action.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;
import com.nornedex.AvatarBox;
import com.nornedex.OwnerBox;
import com.mirezo.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rn.WritableMapHelper;

import cybemex.project.WindowUtils;
import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.effect.frames.HeadFrameAnim;
import cybemex.project.common.effect.frames.RoomFrameAnim;
import cybemex.project.common.effect.headdecor.HeadDecorAnimData;
import cybemex.project.common.effect.headdecor.HeadDecorManiFest;
import cybemex.project.common.effect.roomheaddecor.RoomHeadDecorManiFest;
import cybemex.project.common.utils.SafeHandler;

/**
 * Children sit at fixed indexes: 0 is the room frame, 1 the avatar, 2 the sex badge and 3 the
 * avatar-box frame. The up-seat view is appended without an index, so it draws on top of the
 * others.
 */
public class HeadDecorView extends FrameLayout {

    private static final String TAG = "HeadDecorView";
    /**
     * The up-seat view is three times the size of this view. For example, a 60x60 px avatar gets a
     * 180x180 px animation centred over it, reaching 60 px past each edge.
     */
    private static final float HEAD_UP_SEAT_ANIM_SCALE = 3.0f;
    /**
     * The avatar-box frame is 1.4 times the size of this view. For example, 100x100 px gives a
     * 140x140 px frame, which reaches 20 px past each edge when centred.
     */
    private static final float HEAD_DECOR_SCALE = 1.4f;
    /**
     * Holds the last isMaster flag passed to setRoomHeadDecorate. The room frame is shown only
     * while it is true, and it is forwarded to the room frame view as its owner flag.
     */
    private boolean isMasterPosition = false;
    private boolean isDetached = false;
    /**
     * Holds the last URL given to setUserHeadImageUrl, returned as is by getHeadUrl.
     */
    private String mUrl;
    /**
     * Carries every delayed re-measure retry of this view. onDetachedFromWindow removes all of its
     * callbacks and messages.
     */
    private SafeHandler mSafeHandler = new SafeHandler();
    private Runnable mSexMeasureCheckRunnable;
    private final Runnable mHeadDecorAnimMeasureCheckRunnable;
    private final Runnable mUpSeatAnimMeasureCheckRunnable;
    private final Runnable mUpSeatHeadAnimMeasureCheckRunnable;
    /**
     * Shared by setUpSeatAnim and setUpSeatHeadAnim. Each retry runnable replays whichever type
     * was stored last, so a call to one setter replaces the other's pending type.
     */
    private String mUpSeatAnimMeasureCheckType = "";
    private Runnable mRoomHeadDecorAnimMeasureCheckRunnable;
    private RoomHeadDecorateImageView mRoomHeadDecorateAnimImageView;
    /**
     * Holds the last non-empty avatar box requested. The retry runnable replays it, and the finish
     * action of a head up-seat animation restores it.
     */
    private AvatarBox mHeadDecorAnimMeasureCheckType;
    /**
     * Holds the room box waiting for a non-zero size. clearRoomHeadDecorateInner sets it to null.
     */
    private OwnerBox mRoomHeadDecorAnimMeasureCheckType;
    private CircleImageView mCircleImageView;
    private HeadDecorateImageView mDecorateImageView;
    private HeadDecorateImageView mUpSeatAnimImageView;
    private ImageView mSexImageView;
    public static final int NONE_SEX = -1;
    private static final int MALE_SEX = 1;
    /**
     * Initial 20 dp size of the sex badge. setSexWidth replaces it with a quarter of this view's
     * width once the view is measured.
     */
    private static final int size = ScreenUtils.dpToPx(20f);
    /**
     * Each miss counter counts the 100 ms retries made while this view is 0x0. Once a counter
     * passes 20, about two seconds, its setter stops retrying, and the shown code never resets
     * these counters.
     */
    private int mSexMissCount;
    /**
     * True while a head up-seat animation plays. During that time setDecorImageType does not start
     * an avatar-box animation.
     */
    private boolean isHeadUpSeatRunning;
    private int mUpSeatMissCount;
    private int mHeadDecorMissCount;

    private int mRoomHeadDecorMissCount;

    public HeadDecorView(@NonNull Context context) {
        this(context, null);
    }

    public HeadDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the retry runnables first, because the setters post them later. It then adds the
     * fixed children in z-order and applies the styled border and placeholder to the circular
     * avatar.
     */
    public HeadDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each runnable calls its setter again with the value stored in its field, so a retry uses
        // the newest request rather than the one current when it was posted.
        this.mSexMeasureCheckRunnable = () -> {
            Logger.d(TAG, "SexMeasureCheckRunnable");
            setSexWidth();
        };
        this.mHeadDecorAnimMeasureCheckRunnable = () -> {
            Logger.d(TAG, "HeadDecorAnimMeasureCheckRunnable");
            HeadDecorView.this.setHeadDecorate(mHeadDecorAnimMeasureCheckType);
        };
        this.mUpSeatAnimMeasureCheckRunnable = () -> {
            Logger.d(TAG, "UpSeatAnimMeasureCheckRunnable");
            HeadDecorView.this.setUpSeatAnim(mUpSeatAnimMeasureCheckType);
        };
        this.mUpSeatHeadAnimMeasureCheckRunnable = () -> {
            Logger.d(TAG, "mUpSeatHeadAnimMeasureCheckRunnable");
            HeadDecorView.this.setUpSeatHeadAnim(mUpSeatAnimMeasureCheckType);
        };
        this.mRoomHeadDecorAnimMeasureCheckRunnable = () -> {
            Logger.d(TAG, "RoomHeadDecorAnimMeasureCheckRunnable");
            HeadDecorView.this.setRoomHeadDecorateInner(mRoomHeadDecorAnimMeasureCheckType);
        };

        mSexMissCount = 0;
        mUpSeatMissCount = 0;
        mHeadDecorMissCount = 0;
        mRoomHeadDecorMissCount = 0;

        // 房间装饰框在头像后面
        mRoomHeadDecorateAnimImageView = new RoomHeadDecorateImageView(getContext());
        addView(mRoomHeadDecorateAnimImageView, 0);
        // Stays GONE until updateRoomHeadDecorImageView lays out a matching room decoration.
        mRoomHeadDecorateAnimImageView.setVisibility(GONE);

        mCircleImageView = new CircleImageView(getContext());
        mCircleImageView.setImageResource(WindowUtils.getDefaultAvatarRes());
        LayoutParams circleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        circleParams.gravity = Gravity.CENTER;
        // Index 1 puts the avatar above the room frame at index 0. It fills this view and shows
        // the default avatar until a URL or drawable is set.
        addView(mCircleImageView, 1, circleParams);

        mSexImageView = new ImageView(getContext());
        LayoutParams sexParams = new LayoutParams(size, size);
        sexParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mSexImageView.setLayoutParams(sexParams);
        // Index 2 draws the badge over the avatar. It stays GONE until updateUserSex receives a
        // value other than NONE_SEX.
        addView(mSexImageView, 2);
        mSexImageView.setVisibility(GONE);

        // Border width defaults to 0 and border colour to black. A src drawable, when given,
        // replaces the default avatar as the placeholder.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HeadDecorView, defStyleAttr, 0);
        int borderWidth = styledAttributes.getDimensionPixelSize(R.styleable.HeadDecorView_border_width, 0);
        int borderColor = styledAttributes.getColor(R.styleable.HeadDecorView_border_color, Color.BLACK);
        boolean borderOverlay = styledAttributes.getBoolean(R.styleable.HeadDecorView_border_overlay, false);
        Drawable placeHolderDrawable = styledAttributes.getDrawable(R.styleable.HeadDecorView_src);
        // The TypedArray is recycled before the values are applied, because they are already
        // copied into locals.
        styledAttributes.recycle();
        mCircleImageView.setBorderWidth(borderWidth);
        mCircleImageView.setBorderColor(borderColor);
        mCircleImageView.setBorderOverlay(borderOverlay);
        if (placeHolderDrawable != null) {
            mCircleImageView.setImageDrawable(placeHolderDrawable);
        }
        // Child clipping is turned off because the decoration children are sized larger than this
        // view.
        setClipChildren(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
        isHeadUpSeatRunning = false;
        // Drops every pending retry so that no setter runs on a detached view. The nested views
        // release their own handlers in their own detach callbacks.
        mSafeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A null box or an empty type clears the frame. Any other box is stored so that retries and
     * the end of a head up-seat animation can use it.
     */
    public void setHeadDecorate(AvatarBox type) {
        /*
         * 一个技术性问题
         * 当默认渲染的view的宽高都是0
         * 所以导致HeadDecorView的measure一直是0
         *
         * 所以这里做了个补丁
         * 如果measure一直是0那么就hold住mHeadDecorAnimMeasureCheckType
         */
        if (type == null || TextUtils.isEmpty(type.avatar_box_type)) {
            clearHeadDecorate();
            return;
        }
        mHeadDecorAnimMeasureCheckType = type;
        setHeadDecorateInner(type);
    }

    public void setBordOverlay(boolean flag) {
        mCircleImageView.setBorderOverlay(flag);
    }

    public void setBorderColor(int color) {
        mCircleImageView.setBorderColor(color);
    }

    public void setBorderWidth(int width) {
        mCircleImageView.setBorderWidth(width);
    }

    public void clearHeadDecorate() {
        // The clear is posted rather than run inline, so it is ordered with the
        // setHeadDecorateInner work that also goes through mSafeHandler.
        mSafeHandler.postSafely(this::clearHeadDecorateInner);
    }

    public void setImageResource(int resId) {
        mCircleImageView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mCircleImageView.setImageBitmap(bitmap);
    }

    /**
     * Plays a one-shot up-seat animation without touching the avatar box. An empty type is ignored
     * and does not clear anything.
     */
    public void setUpSeatAnim(final String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mUpSeatAnimMeasureCheckType = type;
        mSafeHandler.postSafely(() -> {
            // Removing the pending retry first means at most one retry is queued, however often
            // this block runs.
            mSafeHandler.removeCallbacks(mUpSeatAnimMeasureCheckRunnable);
            if (mUpSeatMissCount > 20) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // The type test is true here because empty types returned earlier, so only a zero
            // width or height causes a repost.
            if ((w == 0 || h == 0) && !TextUtils.isEmpty(type)) {
                mSafeHandler.postDelaySafely(mUpSeatAnimMeasureCheckRunnable, 100);
                mUpSeatMissCount++;
                return;
            }
            // Reuses the single up-seat view and stops any animation it still plays. The view is
            // created only on first use, sized from the dimensions just found to be non-zero.
            if (mUpSeatAnimImageView != null) {
                mUpSeatAnimImageView.clearDecorAnim();
            } else {
                createAndAddUpSeatImageView();
            }
            AvatarBox AvatarBox = new AvatarBox();
            AvatarBox.avatar_box_type = type;
            mUpSeatAnimImageView.setDecorAnim(AvatarBox);

        });


    }

    /**
     * Works like setUpSeatAnim, but hides the avatar box while the one-shot plays. The box comes
     * back when the animation reports its last frame or the request ends early.
     */
    public void setUpSeatHeadAnim(final String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mUpSeatAnimMeasureCheckType = type;
        mSafeHandler.postSafely(() -> {
            mSafeHandler.removeCallbacks(mUpSeatHeadAnimMeasureCheckRunnable);
            if (mUpSeatMissCount > 20) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            if ((w == 0 || h == 0) && !TextUtils.isEmpty(type)) {
                mSafeHandler.postDelaySafely(mUpSeatHeadAnimMeasureCheckRunnable, 100);
                mUpSeatMissCount++;
                return;
            }
            if (mUpSeatAnimImageView != null) {
                mUpSeatAnimImageView.clearDecorAnim();
            } else {
                createAndAddUpSeatImageView();
            }
            // The flag is set before the clear, so a setHeadDecorate that arrives during playback
            // creates the frame view but setDecorImageType leaves it without an animation.
            isHeadUpSeatRunning = true;
            //清除头像框
            clearHeadDecorate();
            //动画执行结束回调
            if (mUpSeatAnimImageView != null) {
                // HeadDecorateImageView runs the finish action once and then sets it to null. The
                // action restores mHeadDecorAnimMeasureCheckType, which clears the frame if no box
                // was ever set.
                mUpSeatAnimImageView.setFinishAction(() -> {
                    isHeadUpSeatRunning = false;
                    //显示头像框
                    setHeadDecorate(mHeadDecorAnimMeasureCheckType);
                });
            }

            AvatarBox AvatarBox = new AvatarBox();
            AvatarBox.avatar_box_type = type;
            mUpSeatAnimImageView.setDecorAnim(AvatarBox);

        });


    }

    public String getHeadUrl() {
        return this.mUrl;
    }

    public void setUserHeadImageUrl(String url) {
        this.mUrl = url;
        // The URL is stored before loading, so getHeadUrl returns the latest request. ImageLoader
        // also receives the default avatar resource.
        ImageLoader.display(getContext(), url, mCircleImageView, 150, 150, WindowUtils.getDefaultAvatarRes());
    }

    public void setUserSex(int sex) {
        // Badge sizing runs first and may defer itself until this view is measured. The icon and
        // visibility change immediately.
        setSexWidth();
        if (mSexImageView == null) {
            return;
        }
        updateUserSex(mSexImageView, sex);
    }

    /**
     * The room frame shows only for the master position. A null box or a non-master seat clears
     * it, which also resets the owner flag to false.
     */
    public void setRoomHeadDecorate(OwnerBox type, boolean isMaster) {
        isMasterPosition = isMaster;
        if (type != null && isMaster) {
            setRoomHeadDecorateInner(type);
        } else {
            clearRoomHeadDecorateInner();
        }
    }

    public void clearRoomHeadDecorate() {
        clearRoomHeadDecorateInner();
    }

    public CircleImageView getRealHeadImage() {
        return this.mCircleImageView;
    }

    /**
     * Stops the up-seat animation if that view was ever created. This method does not call the
     * finish action itself.
     */
    public void clearUpSeatAnim() {
        if (mUpSeatAnimImageView != null) {
            mUpSeatAnimImageView.clearDecorAnim();
        }
    }

    /**
     * Runs inline, unlike the avatar-box path. A zero size reposts the retry; once measured, the
     * frame is rebuilt only if the type or the gpu() value differs, or if the current animation
     * has stopped.
     */
    private void setRoomHeadDecorateInner(OwnerBox type) {
        mRoomHeadDecorAnimMeasureCheckType = type;
        mSafeHandler.removeCallbacks(mRoomHeadDecorAnimMeasureCheckRunnable);
        if (mRoomHeadDecorMissCount > 20) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        if ((w == 0 || h == 0) && type != null) {
            mSafeHandler.postDelaySafely(mRoomHeadDecorAnimMeasureCheckRunnable, 100);
            mRoomHeadDecorMissCount++;
            return;
        }
        Logger.i(TAG, "set RoomHeadDecorate[" + hashCode() + "] type=" + type);
        if (mRoomHeadDecorateAnimImageView.needReplace(type)) {
            setRoomDecorImageType(type, isMasterPosition);
        }
    }

    /**
     * Posted through mSafeHandler. Once a size is seen, the frame view is torn down and rebuilt
     * only if needReplace reports a changed or stopped box; otherwise the running animation is
     * left alone.
     */
    private void setHeadDecorateInner(AvatarBox type) {
        mSafeHandler.postSafely(() -> {
            mSafeHandler.removeCallbacks(mHeadDecorAnimMeasureCheckRunnable);
            if (mHeadDecorMissCount > 20) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // type is not null here, because setHeadDecorate filters out null and empty boxes
            // before it calls this, including on retries.
            if ((w == 0 || h == 0) && !TextUtils.isEmpty(type.avatar_box_type)) {
                mSafeHandler.postDelaySafely(mHeadDecorAnimMeasureCheckRunnable, 100);
                mHeadDecorMissCount++;
                return;
            }
            Logger.i(TAG, "setHeadDecorate[" + hashCode() + "] type=" + type.avatar_box_type);
            if (mDecorateImageView != null) {
                if (mDecorateImageView.needReplace(type)) {
                    // The old view is removed and a new one is created, so the new view's size
                    // comes from the current width and height.
                    clearHeadDecorateInner();
                    createAndAddDecorImageView();
                    setDecorImageType(type);
                }
            } else {
                createAndAddDecorImageView();
                setDecorImageType(type);
            }
        });

    }

    /**
     * Unlike the avatar-box frame, the room frame view stays attached as the fixed child at index
     * 0. It is only stopped, reset to non-owner and hidden.
     */
    private void clearRoomHeadDecorateInner() {
        mSafeHandler.removeCallbacks(mRoomHeadDecorAnimMeasureCheckRunnable);
        mRoomHeadDecorAnimMeasureCheckType = null;
        mRoomHeadDecorateAnimImageView.setOwner(false);
        mRoomHeadDecorateAnimImageView.clearDecorAnim();
        mRoomHeadDecorateAnimImageView.setVisibility(GONE);
    }

    /**
     * Public despite its name. It cancels the pending retry, stops the animation and removes the
     * frame view but keeps the reference. Removal fires the child's onDetachedFromWindow, which
     * nulls its current box, so a later needReplace on it returns true.
     */
    public void clearHeadDecorateInner() {
        mSafeHandler.removeCallbacks(mHeadDecorAnimMeasureCheckRunnable);
        if (mDecorateImageView != null) {
            mDecorateImageView.clearDecorAnim();
            if (mDecorateImageView.getParent() != null) {
                removeView(mDecorateImageView);
            }
        }
    }

    /**
     * Reached only after a non-zero size was seen, so the 1.4x params are never 0x0. Index 3
     * places the frame above the badge and below an up-seat view that was already added.
     */
    private void createAndAddDecorImageView() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams params = new LayoutParams((int) (HEAD_DECOR_SCALE * w), (int) (HEAD_DECOR_SCALE * h));
        params.gravity = Gravity.CENTER;
        mDecorateImageView = new HeadDecorateImageView(getContext());
        mDecorateImageView.setLayoutParams(params);
        mDecorateImageView.setRepeat(true);
        addView(mDecorateImageView, 3);
    }

    /**
     * A view created during a head up-seat animation stays empty. The finish action later calls
     * setHeadDecorate again, needReplace returns true because no animation exists, and the view is
     * rebuilt.
     */
    private void setDecorImageType(AvatarBox type) {
        if (mDecorateImageView != null && !isHeadUpSeatRunning) {
            mDecorateImageView.setDecorAnim(type);
        }
    }

    /**
     * Uses the manifest entry's scaleX and scaleY to size the room view, then starts it. With no
     * entry or no animate data, the view keeps its previous size and visibility, and setDecorAnim
     * deals with the missing data.
     */
    private void setRoomDecorImageType(OwnerBox type, boolean isOwner) {
        if (type != null) {
            RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(type.decor_type);

            if (item != null) {
                HeadDecorAnimData animData = item.animate;
                if (animData != null) {
                    updateRoomHeadDecorImageView(animData.scaleX, animData.scaleY);
                }
            }
            mRoomHeadDecorateAnimImageView.setDecorAnim(type, isOwner);
        }
    }

    /**
     * FIT_XY stretches the frames to the 3x box. Reporting is off, so the load callbacks do
     * nothing for this view.
     */
    private void createAndAddUpSeatImageView() {
        int w = getWidth();
        int h = getHeight();
        LayoutParams params = new LayoutParams((int) (w * HEAD_UP_SEAT_ANIM_SCALE), (int) (h * HEAD_UP_SEAT_ANIM_SCALE));
        params.gravity = Gravity.CENTER;
        mUpSeatAnimImageView = new HeadDecorateImageView(getContext());
        mUpSeatAnimImageView.setReportRn(false);
        mUpSeatAnimImageView.setRepeat(false);
        mUpSeatAnimImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mUpSeatAnimImageView.setLayoutParams(params);
        addView(mUpSeatAnimImageView);
    }

    /**
     * Two boxes match only when both are non-null and their decor_type and gpu() values are equal.
     * A null on either side, or on both, is not a match.
     */
    public static boolean isSameOwnerBox(OwnerBox newT, OwnerBox oldT) {
        return (newT != null && oldT != null && TextUtils.equals(newT.decor_type, oldT.decor_type))
                && TextUtils.equals(newT.gpu(), oldT.gpu());
    }

    /**
     * Uses the same rule for avatar boxes, keyed on avatar_box_type and gpu(). needReplace uses it
     * so that an identical running box is not restarted.
     */
    public static boolean isSameAvatarBox(AvatarBox newT, AvatarBox oldT) {
        return (newT != null && oldT != null && TextUtils.equals(newT.avatar_box_type, oldT.avatar_box_type))
                && TextUtils.equals(newT.gpu(), oldT.gpu());
    }

    /**
     * Resizes the badge to a quarter of this view's width and ignores the height. For example, 80
     * px wide gives (int)(80*0.25) = 20, a 20x20 px badge. While the view is unmeasured it retries
     * every 100 ms, up to the miss limit.
     */
    private void setSexWidth() {
        mSafeHandler.removeCallbacks(mSexMeasureCheckRunnable);
        if (mSexMissCount > 20) {
            return;
        }
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            mSafeHandler.postDelaySafely(mSexMeasureCheckRunnable, 100);
            mSexMissCount++;
            return;
        }
        if (mSexImageView != null) {
            w = (int) (w * 0.25);
            LayoutParams LayoutParams = new LayoutParams(w, w);
            LayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mSexImageView.setLayoutParams(LayoutParams);
        }
    }

    /**
     * 设置用户性别
     */
    public void updateUserSex(ImageView imageView, int sex) {
        switch (sex) {
            case NONE_SEX: {
                imageView.setVisibility(GONE);
                break;
            }
            case MALE_SEX: {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.mipmap.ic_male);
                break;
            }
            default: {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.mipmap.ic_female);
                break;
            }
        }
    }

    /**
     * Scales each axis on its own. For example, a 100x100 px view with scales 1.5 and 1.2 gets a
     * 150x120 px frame, which is then made visible. This is reached only after a non-zero size was
     * seen.
     */
    private void updateRoomHeadDecorImageView(float scaleX, float scaleY) {
        int w = getWidth();
        int h = getHeight();
        LayoutParams params = new LayoutParams((int) (w * scaleX), (int) (h * scaleY));
        params.gravity = Gravity.CENTER;
        mRoomHeadDecorateAnimImageView.setRepeat(true);
        mRoomHeadDecorateAnimImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRoomHeadDecorateAnimImageView.setLayoutParams(params);
        mRoomHeadDecorateAnimImageView.setVisibility(VISIBLE);
    }


    /**
     * Pause and resume act only on the avatar-box frame, not on the room frame or the up-seat
     * animation.
     */
    public void pause() {
        if (mDecorateImageView != null) {
            mDecorateImageView.pause();
        }
    }

    public void resume() {
        if (mDecorateImageView != null) {
            mDecorateImageView.resume();
        }
    }

    /**
     * Plays a single avatar-box frame animation. Each request is posted through its own handler,
     * waits for a non-zero size, looks up the manifest entry and builds the frame chain. Requests
     * made while detached are queued and replayed on attach.
     */
    public static class HeadDecorateImageView extends AppCompatImageView implements FrameAnimation.FrameAnimationListener {

        private static final String TAG = "HeadDecorateImageView";
        /**
         * Replays mCurHeadDecor, the latest stored box, so both size retries and manifest retries
         * pick up newer requests.
         */
        private final Runnable reCheck;
        /**
         * Counts size retries. After 5, layout-param sizes are used instead; after 20, the request
         * is abandoned. The shown code never resets it.
         */
        private int reCheckMissCount;
        private HeadFrameAnim mAnimFrame;
        private AvatarBox mCurHeadDecor;
        private boolean isDetached = false;
        /**
         * Counts manifest misses in a row. A refresh is requested only for the first three; after
         * that, only the 10 s retry continues.
         */
        private int missCount = 0;
        private final SafeHandler mSafeHandler = new SafeHandler();
        private boolean isReportRn = true, isRepeat = true;
        /**
         * Holds requests made while detached. putIntoCache inserts at index 0, so the newest
         * request is first.
         */
        private final List<AvatarBox> mAvatarCache = new ArrayList<>();
        /**
         * Runs at most once per assignment and is then set to null. It fires when the animation
         * reaches its last frame, and also on most early exits from setDecorAnim.
         */
        private Runnable finishAction;

        public HeadDecorateImageView(Context context) {
            this(context, null);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public HeadDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.reCheck = () -> {
                setDecorAnim(mCurHeadDecor);
            };
            this.reCheckMissCount = 0;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            isDetached = false;
            // The handler released on detach is resumed before any replay posts through it. With
            // an empty queue the current box restarts if one is set; otherwise queued requests are
            // replayed.
            mSafeHandler.resume();
            if (mAvatarCache.isEmpty() && mCurHeadDecor != null) {
                setDecorAnim(mCurHeadDecor);
            } else {
                drainCache();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            isDetached = true;
            // The queue and the current box are cleared before the animation stops, so a later
            // needReplace returns true. The handler is released last.
            mAvatarCache.clear();
            mCurHeadDecor = null;
            clearDecorAnim();
            setImageDrawable(null);
            mSafeHandler.release();
        }

        public void setReportRn(boolean flag) {
            this.isReportRn = flag;
        }

        public void setDecorAnim(String type) {
            AvatarBox AvatarBox = new AvatarBox();
            AvatarBox.avatar_box_type = type;
            setDecorAnim(AvatarBox);
        }

        /**
         * A detached view only queues the box. Otherwise the work is posted, and detachment is
         * checked again inside the posted block, since the view may detach before it runs.
         */
        public void setDecorAnim(AvatarBox type) {
            if (isDetached) {
                putIntoCache(type);
                return;
            }
            mSafeHandler.postSafely(() -> {
                if (isDetached) {
                    return;
                }
                // An empty request counts as finished, so a pending finish action still runs and a
                // hidden avatar box comes back.
                if (type == null || TextUtils.isEmpty(type.avatar_box_type)) {
                    clearDecorAnim();
                    mCurHeadDecor = type;
                    setImageResource(android.R.color.transparent);
                    if (finishAction != null) {
                        finishAction.run();
                        finishAction = null;
                    }
                    return;
                }
                // The same box is already running, so nothing restarts, but the finish action
                // still fires at once.
                if (isSameAvatarBox(mCurHeadDecor, type) && mAnimFrame != null && mAnimFrame.isRunning()) {
                    if (finishAction != null) {
                        finishAction.run();
                        finishAction = null;
                    }
                    return;
                }
                // Past 20 size retries the request is abandoned. The finish action still runs so
                // that whoever waits on it can go on.
                if (reCheckMissCount > 20) {
                    mSafeHandler.removeCallbacks(reCheck);
                    if (finishAction != null) {
                        finishAction.run();
                        finishAction = null;
                    }
                    return;
                }
                // Stored before the size check so that reCheck retries this box.
                mCurHeadDecor = type;
                int w = getWidth(), h = getHeight();
                // After more than 5 misses, the requested layout size is used instead. For
                // example, an up-seat view with 180x180 params starts even if it is never laid
                // out.
                if (reCheckMissCount > 5 && this.getLayoutParams() != null) {
                    w = this.getLayoutParams().width;
                    h = this.getLayoutParams().height;
                }
                if (w == 0 || h == 0) {
                    mSafeHandler.postDelaySafely(reCheck, 100);
                    reCheckMissCount++;
                    return;
                }
                mSafeHandler.removeCallbacks(reCheck);
                clearDecorAnim();
                loadStart();
                HeadDecorManiFest.HeadDecorManiFestItem item = EffectsMainFestManager.FindHeadDecorManiFestItem(type.avatar_box_type);
                // Checked again after the lookup: a detached view reports an error and runs its
                // finish action instead of starting.
                if (isDetached) {
                    loadError();
                    if (finishAction != null) {
                        finishAction.run();
                        finishAction = null;
                    }
                    return;
                }
                // A missing entry may mean the manifest is out of date. Only the first three
                // misses request a refresh, and reCheck runs again after 10 s. The finish action
                // is kept for a later success.
                if (item == null) {
                    if (missCount < 3) {
                        EffectsManager.RefreshHeadDecorManiFest(null);
                    }
                    missCount++;
                    mSafeHandler.removeCallbacks(reCheck);
                    mSafeHandler.postDelayed(reCheck, 10000);
                    return;
                }
                missCount = 0;
                mSafeHandler.removeCallbacks(reCheck);
                HeadDecorAnimData animData = item.animate;
                // Missing animate data is treated as a load error, and the finish action runs so
                // that a hidden avatar box comes back.
                if (animData == null) {
                    loadError();
                    if (finishAction != null) {
                        finishAction.run();
                        finishAction = null;
                    }
                    return;
                }
                HeadFrameAnim frameAnim;
                // When there are intro frames, a non-repeating intro is chained to the repeat
                // segment via setNext. For example, the up-seat view has isRepeat false, so it
                // plays the intro and then the repeat frames once. Both frame lists go through
                // createCopy.
                if (!CollectionUtils.isEmpty(animData.preRepeatFrames)) {
                    frameAnim = new HeadFrameAnim(HeadDecorateImageView.this, type);
                    frameAnim.setRepeat(false);
                    frameAnim.setInterval(animData.preRepeatIFS);
                    frameAnim.setFrames(animData.createCopy(animData.preRepeatFrames));
                    HeadFrameAnim repeat = new HeadFrameAnim(HeadDecorateImageView.this, type);
                    repeat.setRepeat(isRepeat);
                    repeat.setInterval(animData.repeatIFS);
                    repeat.setFrames(animData.createCopy(animData.repeatFrames));
                    frameAnim.setNext(repeat);
                } else {
                    frameAnim = new HeadFrameAnim(HeadDecorateImageView.this, type);
                    frameAnim.setRepeat(isRepeat);
                    frameAnim.setInterval(animData.repeatIFS);
                    frameAnim.setFrames(animData.createCopy(animData.repeatFrames));
                }
                // The listener is attached before start, so onFirstFrame and onLastFrame reach
                // this view.
                mAnimFrame = frameAnim;
                mAnimFrame.setListener(this);
                start();
            });
        }

        private void drainCache() {
            // Replays queued requests starting at the last index, the oldest queued one. Each call
            // posts separately, so they run in that order.
            while (!mAvatarCache.isEmpty()) {
                setDecorAnim(mAvatarCache.remove(mAvatarCache.size() - 1));
            }
        }

        private void putIntoCache(AvatarBox type) {
            if (type != null) {
                mAvatarCache.add(0, type);
            }
        }

        public boolean needReplace(AvatarBox newT) {
            // 类型一样并且正在显示,不需要替换
            if (isSameAvatarBox(mCurHeadDecor, newT)
                    && mAnimFrame != null
                    && mAnimFrame.isRunning()) {
                return false;
            }
            // Returns true whenever no animation is running, even for the same box, so a stopped
            // frame is rebuilt.
            return true;
        }

        @Override
        public void onStart() {
            Logger.d(TAG, "onStart");
        }

        @Override
        public void onFirstFrame() {
            // The first drawn frame counts as a successful load.
            loadSuccess();
        }

        @Override
        public void onStop() {
            Logger.d(TAG, "onStop");
        }

        @Override
        public void onRelease() {
            // A one-shot view is blanked when its animation is released so the last frame does not
            // linger. Repeating views keep their image.
            if (!isRepeat) {
                setImageDrawable(null);
            }
        }

        @Override
        public void onLastFrame() {
            // The end of the animation fires the pending finish action once.
            if (finishAction != null) {
                finishAction.run();
                finishAction = null;
            }
        }

        /**
         * Stops and releases the current animation but keeps the reference, so later running
         * checks see a stopped animation rather than none.
         */
        public void clearDecorAnim() {
            if (mAnimFrame != null) {
                mAnimFrame.stop();
                mAnimFrame.release();
            }
        }

        public void setRepeat(boolean repeat) {
            this.isRepeat = repeat;
        }

        public void start() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.start();
            }
        }

        public void pause() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.pause();
            }
        }

        public void resume() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.resume();
            }
        }

        public boolean isRunning() {
            if (isDetached) {
                return false;
            }
            if (mAnimFrame != null) {
                return mAnimFrame.isRunning();
            }
            return false;
        }

        public void setFinishAction(Runnable action) {
            // Replaces any earlier pending action without running it.
            this.finishAction = action;
        }

        private void invokeRNCallBack(String func) {
            WritableMapHelper.init();
            getContext();
        }

        public void loadStart() {
            // The load callbacks are skipped when reporting is off, as it is for the up-seat view.
            if (isReportRn) {
                invokeRNCallBack("loadStart");
            }
        }

        public void loadSuccess() {
            if (isReportRn) {
                invokeRNCallBack("loadSuccess");
            }
        }

        public void loadError() {
            if (isReportRn) {
                invokeRNCallBack("loadError");
                Logger.e(TAG, "invoke load error");
            }
        }
    }

    /**
     * The room-frame counterpart, keyed on OwnerBox. It runs setDecorAnim inline instead of
     * posting and hides itself for empty types. It rejects animation data whose isOwner flag
     * differs from the owner flag passed in, and it has no finish action.
     */
    public static class RoomHeadDecorateImageView extends AppCompatImageView implements FrameAnimation.FrameAnimationListener {

        private static final String TAG = "HeadDecorateImageView";
        private final Runnable reCheck;
        private int reCheckMissCount;
        private RoomFrameAnim mAnimFrame;
        private OwnerBox mCurOwnerBox;
        private boolean isDetached = false;
        /**
         * Owner flag from the last setDecorAnim or setOwner call. reCheck and queue replay reuse
         * it.
         */
        private boolean isMasterPosition = false;
        private int missCount = 0;
        private SafeHandler mSafeHandler = new SafeHandler();
        private boolean isReportRn = true, isRepeat = true;
        private List<OwnerBox> mAvatarCache = new ArrayList<>();

        public RoomHeadDecorateImageView(Context context) {
            this(context, null);
        }

        public RoomHeadDecorateImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RoomHeadDecorateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.reCheckMissCount = 0;
            // Retries replay the current box with the stored owner flag.
            this.reCheck = () -> setDecorAnim(mCurOwnerBox, isMasterPosition);

        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            isDetached = false;
            mSafeHandler.resume();
            // With an empty queue the current box restarts if one is set; otherwise queued
            // requests are replayed oldest first with the stored owner flag.
            if (mAvatarCache.isEmpty() && mCurOwnerBox != null) {
                setDecorAnim(mCurOwnerBox, isMasterPosition);
            } else {
                drainCache();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            isDetached = true;
            mCurOwnerBox = null;
            mAvatarCache.clear();
            clearDecorAnim();
            setImageDrawable(null);
            mSafeHandler.release();
        }

        public void setOwner(boolean isOwner) {
            this.isMasterPosition = isOwner;
        }

        public void setDecorAnim(OwnerBox type, boolean isOwner) {
            // Reporting is switched on and the owner flag stored before anything else, so queued
            // and rejected requests also update them.
            isReportRn = true;
            setOwner(isOwner);
            if (isDetached) {
                putIntoCache(type);
                return;
            }
            // An empty type hides the whole view, not just the image.
            if (type == null || TextUtils.isEmpty(type.decor_type)) {
                clearDecorAnim();
                mCurOwnerBox = type;
                setImageResource(android.R.color.transparent);
                setVisibility(GONE);
                return;
            }
            // A matching box that has stopped is rebuilt; only a matching box that is still
            // running is left alone.
            if (isSameOwnerBox(type, mCurOwnerBox)) {
                if (mAnimFrame != null && mAnimFrame.isRunning()) {
                    return;
                }
            }
            if (reCheckMissCount > 20) {
                mSafeHandler.removeCallbacks(reCheck);
                return;
            }
            mCurOwnerBox = type;
            int w = getWidth(), h = getHeight();
            // A zero size reposts reCheck every 100 ms until reCheckMissCount passes 20.
            if (w == 0 || h == 0) {
                mSafeHandler.postDelaySafely(reCheck, 100);
                reCheckMissCount++;
                return;
            }
            mSafeHandler.removeCallbacks(reCheck);
            clearDecorAnim();
            loadStart();
            RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(type.decor_type);
            if (isDetached) {
                loadError();
                return;
            }
            // As in the avatar view: the first three misses request a manifest refresh, and a
            // retry runs every 10 s.
            if (item == null) {
                if (missCount < 3) {
                    EffectsManager.RefreshRoomHeadDecorManiFest(null);
                }
                missCount++;
                mSafeHandler.removeCallbacks(reCheck);
                mSafeHandler.postDelayed(reCheck, 10000);
                return;
            }
            HeadDecorAnimData animData = item.animate;
            if (animData != null) {
                // Data marked for the opposite owner state is rejected: the view is cleared,
                // hidden and reports an error, and missCount is not reset.
                if (isOwner != animData.isOwner) {
                    clearDecorAnim();
                    setImageResource(android.R.color.transparent);
                    setVisibility(GONE);
                    loadError();
                    return;
                }
            }

            missCount = 0;
            mSafeHandler.removeCallbacks(reCheck);
            if (animData == null) {
                loadError();
                return;
            }
            RoomFrameAnim frameAnim;
            if (!CollectionUtils.isEmpty(animData.preRepeatFrames)) {
                // The frames are bound to mCurOwnerBox, which equals type at this point.
                frameAnim = new RoomFrameAnim(RoomHeadDecorateImageView.this, mCurOwnerBox);
                frameAnim.setRepeat(false);
                frameAnim.setInterval(animData.preRepeatIFS);
                frameAnim.setFrames(animData.createCopy(animData.preRepeatFrames));
                RoomFrameAnim repeat = new RoomFrameAnim(RoomHeadDecorateImageView.this, mCurOwnerBox);
                repeat.setRepeat(isRepeat);
                repeat.setInterval(animData.repeatIFS);
                repeat.setFrames(animData.createCopy(animData.repeatFrames));
                frameAnim.setNext(repeat);
            } else {
                frameAnim = new RoomFrameAnim(RoomHeadDecorateImageView.this, mCurOwnerBox);
                frameAnim.setRepeat(isRepeat);
                frameAnim.setInterval(animData.repeatIFS);
                frameAnim.setFrames(animData.createCopy(animData.repeatFrames));
            }
            mAnimFrame = frameAnim;
            mAnimFrame.setListener(this);
            start();
        }

        private void drainCache() {
            // Replays queued requests starting at the last index, the oldest one, each with the
            // current owner flag. Unlike the avatar view, each call runs inline.
            while (!mAvatarCache.isEmpty()) {
                setDecorAnim(mAvatarCache.remove(mAvatarCache.size() - 1), isMasterPosition);
            }
        }

        private void putIntoCache(OwnerBox type) {
            if (type != null) {
                mAvatarCache.add(0, type);
            }
        }

        /**
         * This overload compares only decor_type and ignores gpu(), unlike the OwnerBox overload
         * below.
         */
        public boolean needReplace(String decorType) {
            if (mCurOwnerBox != null
                    && TextUtils.equals(decorType, mCurOwnerBox.decor_type)
                    && mAnimFrame != null
                    && mAnimFrame.isRunning()) {
                return false;
            }
            return true;
        }

        public boolean needReplace(OwnerBox newT) {
            if (isSameOwnerBox(newT, mCurOwnerBox)
                    && mAnimFrame != null
                    && mAnimFrame.isRunning()) {
                return false;
            }
            return true;
        }

        @Override
        public void onStart() {
            Logger.d(TAG, "onStart");
        }

        @Override
        public void onFirstFrame() {
            Logger.d(TAG, "onFirstFrame");
            loadSuccess();
        }

        @Override
        public void onStop() {
            Logger.d(TAG, "onStop");
        }

        @Override
        public void onRelease() {
            Logger.d(TAG, "onRelease");
            // A non-repeating room frame is blanked when released; repeating frames keep their
            // last image.
            if (!isRepeat) {
                setImageDrawable(null);
            }
        }

        @Override
        public void onLastFrame() {

        }

        public void clearDecorAnim() {
            if (mAnimFrame != null) {
                mAnimFrame.stop();
                mAnimFrame.release();
            }
        }

        public void setRepeat(boolean repeat) {
            this.isRepeat = repeat;
        }

        public void start() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.start();
            }
        }

        public void pause() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.pause();
            }
        }

        public void resume() {
            if (isDetached) {
                return;
            }
            if (mAnimFrame != null) {
                mAnimFrame.resume();
            }
        }

        public boolean isRunning() {
            if (isDetached) {
                return false;
            }
            if (mAnimFrame != null) {
                return mAnimFrame.isRunning();
            }
            return false;
        }

        private void invokeRNCallBack(String func) {
            WritableMapHelper.init();
            getContext();
        }

        public void loadStart() {
            // The load callbacks run only while reporting is on, and setDecorAnim switches
            // reporting on at every call.
            if (isReportRn) {
                invokeRNCallBack("loadStart");
            }
        }

        public void loadSuccess() {
            if (isReportRn) {
                invokeRNCallBack("loadSuccess");
            }
        }

        public void loadError() {
            if (isReportRn) {
                invokeRNCallBack("loadError");
                Logger.e(TAG, "invoke load error");
            }
        }
    }

}
