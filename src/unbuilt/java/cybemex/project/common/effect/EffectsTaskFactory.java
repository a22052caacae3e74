/*
 * Builds the animation tasks the effects layer plays for gifts, likes, rebates, relationship seats
 * and cp seats. Each create method gets views, chains property animators into an AnimatorSet and
 * wraps the result in an AnimTaskWrapper for EffectsTaskManager to run. The enum singleton holds
 * the screen size, a random source for curve control points, and a pool of recycled views keyed by
 * view type; creators take views from the pool and callers hand them back through addIntoPool.
 * Point-based gift animations share one timeline: the view grows in at a start point, holds while
 * frame or SVGA animation plays, moves along a curve or line, then shrinks away. When a point's
 * hold ends, a remain animation is posted on EventBus. VAP gifts yield a task that carries a
 * cached file and a tag map instead, and they register downloads when the file is not there yet.
 */
package cybemex.project.common.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.view.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.mirezo.CollectionUtils;

import ed.k_2;

import paths.PathTypes;

import likes.LikeEffectsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.Unit;

import cybemex.project.common.effect.EffectEvents.AnimTaskWrapper;
import cybemex.project.common.effect.cpseat.CustomCpSeatAnim;
import cybemex.project.common.effect.fasteranim.FasterAnimation;
import cybemex.project.common.effect.fasteranim.FrameAnim;
import cybemex.project.common.effect.fasteranim.FrameRepeatAnim;
import cybemex.project.common.effect.gifts.CurveType;
import cybemex.project.common.effect.gifts.CustomGiftAnim;
import cybemex.project.common.effect.gifts.CustomGiftAnim.CustomAnim;
import cybemex.project.common.effect.gifts.CustomGiftAnim.CustomAnimFrame;
import cybemex.project.common.effect.gifts.CustomGiftAnim.CustomGiftAnimPath;
import cybemex.project.common.effect.gifts.CustomGiftAnim.CustomGiftAnimPoint;
import cybemex.project.common.effect.gifts.CustomGiftAnim.CustomRemainAnim;
import cybemex.project.common.effect.gifts.CustomGiftAnim.CustomSVGAAnimFrame;
import cybemex.project.common.effect.gifts.GiftAnimPayload;
import cybemex.project.common.effect.headdecor.HeadDecorAnimData;
import cybemex.project.common.effect.like.LikeEffectsManiFestBean;
import cybemex.project.common.effect.relationship.CustomRelationshipSeatAnim;
import cybemex.project.common.effect.relationship.RelationshipRepeatAnim;
import cybemex.project.common.exhibition.gift.model.GiftManifestItem;
import cybemex.project.common.exhibition.gift.model.GiftManifestItem.GiftItemRating;

import x6.l_2;

/**
 * Enum singleton: INSTANCE is built once when the class is first used, so the screen size and
 * center point are captured at that moment and are never refreshed afterwards.
 */
public enum EffectsTaskFactory {
    INSTANCE;

    private static final String TAG = "EffectsTaskManager";
    /**
     * Keys into mViewsPool. A view must be pooled under the key it will later be requested with,
     * because getImageViewFromPool and getAnimViewFromPool remove the head entry and return null
     * when its class does not match, which discards that view.
     */
    public static final int ANIM_VIEW_TYPE = 0;
    public static final int REBATE_VIEW_TYPE = 1;
    public static final int LIKE_VIEW_TYPE = 2;
    public static final int VAP_VIEW_TYPE = 3;
    public static final int TUYA_VIEW_TYPE = 4;


    /**
     * Cubic Bezier evaluator for ValueAnimator.ofObject. The animator's start and end values are
     * the first and last points and the two fields are the inner control points. Example: start
     * (0,0), end (100,0), controls (0,100) and (100,100) at t=0.5 gives x=0+37.5+12.5=50 and
     * y=37.5+37.5=75, so the midpoint is (50,75).
     */
    public static class CubicBezierEvaluator implements TypeEvaluator<PointF> {

        /**
         * Both control points are dereferenced on every evaluate call, so they must be non-null by
         * the time the animator runs.
         */
        private PointF controlPoint1;

        private PointF controlPoint2;

        public CubicBezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // t1 is the weight toward the start point. Each term is a Bernstein weight, and the
            // four weights always sum to 1, so endpoints are hit exactly at t=0 and t=1.
            float t1 = 1.0f - t;
            PointF ret = new PointF();

            // A fresh PointF is returned each frame, so a listener can keep the value without it
            // being overwritten on the next frame.
            ret.x = startValue.x * (t1 * t1 * t1)
                    + (3 * controlPoint1.x * t1 * t1 * t)
                    + (3 * controlPoint2.x * t1 * t * t)
                    + endValue.x * t * t * t;


            ret.y = startValue.y * (t1 * t1 * t1)
                    + (3 * controlPoint1.y * t1 * t1 * t)
                    + (3 * controlPoint2.y * t1 * t * t)
                    + endValue.y * t * t * t;
            return ret;
        }
    }

    /**
     * Quadratic Bezier evaluator with one control point. Example: start (0,0), end (100,0),
     * midPoint (50,100) at t=0.5 gives x=0+25+25=50 and y=0+50+0=50, so the curve only reaches
     * half the control point's height.
     */
    public static class QuadraticBezierEvaluator implements TypeEvaluator<PointF> {

        private PointF midPoint;

        public QuadraticBezierEvaluator(PointF midPoint) {
            this.midPoint = midPoint;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float t1 = 1.0f - t;
            PointF ret = new PointF();

            // The weights (1-t)^2, 2(1-t)t and t^2 sum to 1, so the path starts and ends exactly
            // on the animator's values.
            ret.x = startValue.x * (t1 * t1)
                    + (2 * midPoint.x * t1 * t)
                    + endValue.x * t * t;


            ret.y = startValue.y * (t1 * t1)
                    + (2 * midPoint.y * t1 * t)
                    + endValue.y * t * t;
            return ret;
        }
    }

    /**
     * Linear interpolation that writes into one shared target point and returns it, so every frame
     * yields the same object. A caller must copy the value to keep it. As a non-static inner
     * class, it needs an enclosing EffectsTaskFactory instance to be constructed.
     */
    public class InPlacePointEvaluator implements TypeEvaluator<PointF> {
        private PointF target;

        public InPlacePointEvaluator(@k_2 PointF targetPointF) {
            target = targetPointF;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Plain lerp: at t=0.25 between x=0 and x=200 this gives 50.
            float x = startValue.x + (t * (endValue.x - startValue.x));
            float y = startValue.y + (t * (endValue.y - startValue.y));

            // The shared target is mutated in place instead of allocating per frame, which is why
            // readers must not hold on to it.
            target.x = x;
            target.y = y;
            return target;
        }
    }


    /**
     * A fixed 25dp strip rather than a measured status bar height. It is only used to lift the
     * center point above the true middle of the screen.
     */
    private int statsBarHeight = ScreenUtils.dp2px(25);


    private final int screenWidth;
    private final int screenHeight;

    /**
     * Middle of the screen minus the strip. Example: a 1080x1920 screen at density 3 gives a strip
     * of 75px, and integer division yields (540, 922).
     */
    private PointF mCenterPoint;
    private Rect visiableRect;

    private long rotateTime = 2;

    /**
     * One shared Random for all reference points, so repeated gifts follow different arcs.
     */
    private Random rand = new Random();

    private Interpolator[] interpolators;
    /**
     * Per-type FIFO lists of recycled views. SparseArray and LinkedList have no locking, so every
     * pool call must come from the same thread.
     */
    private SparseArray<List<View>> mViewsPool = new SparseArray<>();

    /**
     * Runs once for INSTANCE. The screen size read here feeds the center point, the
     * reference-point scopes and getTwoPoint.
     */
    EffectsTaskFactory() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        // Integer division truncates, so odd sizes round down by half a pixel.
        mCenterPoint = new PointF(screenWidth / 2, (screenHeight - statsBarHeight) / 2);
        visiableRect = new Rect(0, 0, screenWidth, screenHeight);

        // Filled with interpolators in order: linear, accelerate, decelerate,
        // accelerate-decelerate.
        interpolators = new Interpolator[5];
        interpolators[0] = new LinearInterpolator();
        interpolators[1] = new AccelerateInterpolator();

        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new AccelerateDecelerateInterpolator();
    }

    /*
     * pool-------
     */

    public void clearPool() {
        // Drops every pooled list. The views themselves are not reset or detached here, so a
        // caller that still shows them keeps them.
        mViewsPool.clear();
        Logger.debug(TAG, "clearViewPool()");
    }

    /**
     * A null view is ignored. There is no duplicate check, so pooling the same view twice hands it
     * to two later callers.
     */
    public void addIntoPool(int type, View view) {
        if (view == null) {
            return;
        }
        // Lists are created lazily on the first add for a type.
        List<View> list = mViewsPool.get(type);
        if (list == null) {
            list = new LinkedList<>();
            mViewsPool.put(type, list);
        }

        // Only ImageViews are reset. Other pooled views, such as an AnimView, keep their last
        // rotation, alpha and position, so the next user must set these itself.
        if (view instanceof ImageView) {
            // Animators leave their final values on the view, for example alpha 0 after the
            // shrink-out step. Resetting them here means a reused view starts visible, unrotated
            // and at the origin. Scale is not reset; the grow-in step restarts it from 0.
            view.setRotation(0);
            view.setAlpha(1);
            view.setX(0);
            view.setY(0);
            ((ImageView) view).clearAnimation();
            ((ImageView) view).setImageResource(R.mipmap.gift_placeholder);
        }
        // Appended at the tail, and getViewFromPool takes from the head, so the oldest returned
        // view is reused first.
        list.add(view);
        Logger.debug(TAG, "addIntoViewPool type:" + type + " size:" + list.size());
    }


    /**
     * Returns null when the type has no list or the list is empty. Callers then create a new view.
     */
    public View getViewFromPool(int type) {
        List<View> list = mViewsPool.get(type);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            Logger.debug(TAG, "useFromViewPool type:" + type + " size:" + list.size());
            // remove(0) on a LinkedList is constant time, which suits this queue use.
            return list.remove(0);
        }
    }

    /**
     * Logs each pooled type with its current size, for debugging only.
     */
    private void printPool() {
        for (int i = 0; i < mViewsPool.size(); i++) {
            Logger.debug(TAG, "Pool viewType:" + mViewsPool.keyAt(i) + " size:" + mViewsPool.valueAt(i).size());
        }
    }

    /**
     * Casts the pooled head view. A non-ImageView found there has already been removed, so it is
     * lost rather than kept for later.
     */
    public ImageView getImageViewFromPool(int type) {
        View temp = getViewFromPool(type);
        if (temp instanceof ImageView) {
            return (ImageView) temp;
        }
        return null;
    }

    /**
     * Same as getImageViewFromPool but for VAP AnimViews. A wrong-class head view is removed and
     * dropped.
     */
    public AnimView getAnimViewFromPool(int type) {
        View temp = getViewFromPool(type);
        if (temp instanceof AnimView) {
            return (AnimView) temp;
        }
        return null;
    }

    /**
     * Returns the shared PointF itself, so a caller that mutates it changes the center for
     * everyone.
     */
    public PointF getCenterPoint() {
        return mCenterPoint;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /*
     * createAnim-------
     */

    public Animator createAlphaAnim(View view, float scaleFrom, float scaleTo, float alphaFrom, float alphaTo, long dur) {
        // Alpha and uniform scale run side by side over the same duration. The two from/to pairs
        // are independent, so the callers below decide which direction each one goes.
        ObjectAnimator at = ObjectAnimator.ofFloat(view, "alpha", alphaFrom, alphaTo);
        at.setDuration(dur);
        // scaleX and scaleY share one animator, so the view always stays proportional.
        ObjectAnimator bt = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleTo),
                PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleTo)).setDuration(dur);
        AnimatorSet set = new AnimatorSet();
        // play().with() starts both children together. The set ends when the longer one ends; here
        // both are equally long.
        set.play(at).with(bt);
        return set;
    }

    /**
     * Uses the 200ms default for the shrink-out step.
     */
    private Animator createAlphaIn(View view, float scale) {
        return createAlphaIn(view, scale, 200);
    }

    /**
     * Despite the name, this takes scale from the given value to 0 and alpha from 1 to 0, so the
     * view shrinks and vanishes. The timelines use it as their final step.
     */
    private Animator createAlphaIn(View view, float scale, long time) {
        return createAlphaAnim(view, scale, 0, 1, 0, time);
    }

    /**
     * Uses the 200ms default for the grow-in step.
     */
    public Animator createAlphaOut(View view, float scale) {
        return createAlphaOut(view, scale, 200);
    }

    /**
     * Despite the name, this takes scale from 0 to the given value and alpha from 0 to 1, so the
     * view grows in and appears. The timelines use it as their first step.
     */
    public Animator createAlphaOut(View view, float scale, long time) {
        return createAlphaAnim(view, 0, scale, 0, 1, time);
    }


    /**
     * Moves the view with setX/setY along a cubic Bezier from from to to. The evaluator reads both
     * control points and from on every frame, so none of them may be null when it runs. When
     * rotation is true, the view turns to the direction of the latest step.
     */
    public ValueAnimator createCurvePathAnimator(@NonNull final View view, @Nullable PointF controlPoint1, @Nullable PointF controlPoint2, @Nullable PointF from, @NonNull PointF to, long dur, boolean rotation) {
        ValueAnimator translateAnimator = ValueAnimator.ofObject(new CubicBezierEvaluator(controlPoint1, controlPoint2), from, to);
        translateAnimator.setDuration(dur);
        // The update listener drives the position itself rather than an object property, so the
        // view's absolute x/y are set, not its translation.
        translateAnimator.addUpdateListener(animation -> {

            // The old position is read before setX/setY so the angle reflects the step just taken.
            float fromX = view.getX();
            float fromY = view.getY();

            PointF point = (PointF) animation.getAnimatedValue();
            float toX = point.x;
            float toY = point.y;
            // y is taken from point.y, which is the same value as toY.
            view.setX(toX);
            view.setY(point.y);
            // The angle is only updated when both deltas are non-zero. A frame with a purely
            // horizontal or vertical step, or no movement at all, keeps the previous rotation.
            if (rotation && !((toX - fromX == 0) || (toY - fromY == 0))) {
                view.setRotation(CollectionUtils.getAngle(fromX, fromY, toX, toY));
            }
        });
        return translateAnimator;
    }

    /**
     * Quadratic twin of createCurvePathAnimator with one control point. Position and rotation are
     * handled the same way.
     */
    public ValueAnimator createQuadraticCurvePathAnimator(@NonNull final View view, @Nullable PointF controlPoint1, @Nullable PointF from, @NonNull PointF to, long dur, boolean rotation) {
        ValueAnimator translateAnimator = ValueAnimator.ofObject(new QuadraticBezierEvaluator(controlPoint1), from, to);
        translateAnimator.setDuration(dur);
        translateAnimator.addUpdateListener(animation -> {

            float fromX = view.getX();
            float fromY = view.getY();

            PointF point = (PointF) animation.getAnimatedValue();
            float toX = point.x;
            float toY = point.y;
            view.setX(toX);
            view.setY(point.y);
            if (rotation && !((toX - fromX == 0) || (toY - fromY == 0))) {
                view.setRotation(CollectionUtils.getAngle(fromX, fromY, toX, toY));
            }
        });
        return translateAnimator;
    }

    /**
     * Rotates through the View.ROTATION property, so the value is in degrees about the view's
     * pivot.
     */
    public Animator createRotateAnim(View view, long dur, float rotateFrom, float rotateTo) {
        ObjectAnimator ot = ObjectAnimator.ofFloat(view, View.ROTATION, rotateFrom, rotateTo);
        ot.setDuration(dur);
        return ot;
    }

    /**
     * Scales both axes from scaleFrom to scaleTo. The path steps run it together with the movement
     * so the view can grow or shrink in flight.
     */
    public Animator createScaleAnim(View view, float scaleFrom, float scaleTo, long dur) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scaleFrom, scaleTo),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleFrom, scaleTo))
                .setDuration(dur);
    }

    /**
     * Holds scale at s for dur. Nothing visibly changes, but it is a timed slot in the set: frame
     * animations and SVGA playback are attached through its start and end listeners, and remain
     * tasks are posted when it ends.
     */
    public Animator createStaticAnim(View view, long dur, float s) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", s, s),
                PropertyValuesHolder.ofFloat("scaleY", s, s))
                .setDuration(dur);
    }

    /**
     * Animates translation rather than x/y. Since x equals left plus translation, this matches the
     * absolute points only when the view's left is 0, as it is for views placed with setX/setY in
     * a FrameLayout with default gravity.
     */
    public Animator createStraightLineAnim(View view, PointF from, PointF to, long dur) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, from.x, to.x),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from.y, to.y))
                .setDuration(dur);
    }


    /*
     * createTask-------
     */

    public AnimTaskWrapper createAnimByGiftAnim(String from, Context context, CustomGiftAnim currentAnim, GiftAnimPayload payload, boolean isLocus) {
        // Chooses the gift timeline by type. A null anim or an empty type returns null, and that
        // check comes first, so even a pure SVGA gift needs a type.
        if (currentAnim == null) {
            return null;
        }
        if (TextUtils.isEmpty(currentAnim.type)) {
            return null;
        }

        // A single SVGA frame takes priority over every type and plays the whole gift as SVGA.
        if (currentAnim.svgaCount == 1 && currentAnim.svgaFrame != null) {
            return createSvgaAnim(from, context, currentAnim, payload);
        }

        // When isRebateAllowed() is true or the gift is a locus one, only OnePointAnim is
        // supported and every other type gives null.
        if (EffectsTaskManager.isRebateAllowed() || isLocus) {
            switch (currentAnim.type) {
                case "OnePointAnim":
                    return createOnePointAnim(from, context, currentAnim, payload, isLocus);
                default:
                    break;
            }
        } else {
            // This branch is reached only when isLocus is false, so passing false here matches the
            // flag.
            switch (currentAnim.type) {
                case "OnePointAnim":
                    return createOnePointAnim(from, context, currentAnim, payload, false);
                case "TwoPointAnim":
                    return createTwoPointAnim(from, context, currentAnim, payload);
                case "TwoPointLineRotateAnim":
                    return createTwoPointLineWithRotateAnim(from, context, currentAnim, payload);
                case "ThreePointAnim":
                    return createThreePointAnim(from, context, currentAnim, payload);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Multi-target version of createAnimByGiftAnim. It has no locus flag, and its Rebate branch
     * likewise supports only OnePointAnim.
     */
    public AnimTaskWrapper createAnimByGiftMoreAnim(String from, Context context, CustomGiftAnim currentAnim, GiftAnimPayload payload) {
        if (currentAnim == null) {
            return null;
        }
        if (TextUtils.isEmpty(currentAnim.type)) {
            return null;
        }

        // A single SVGA gift still yields one SVGA view, not one per target.
        if (currentAnim.svgaCount == 1 && currentAnim.svgaFrame != null) {
            return createSvgaAnim(from, context, currentAnim, payload);
        }

        if (EffectsTaskManager.isRebateAllowed()) {
            switch (currentAnim.type) {
                case "OnePointAnim":
                    return createOnePointAnimMore(from, context, currentAnim, payload);
                default:
                    break;
            }
        } else {
            switch (currentAnim.type) {
                case "OnePointAnim":
                    return createOnePointAnimMore(from, context, currentAnim, payload);
                case "TwoPointAnim":
                    return createTwoPointAnimMore(from, context, currentAnim, payload);
                case "TwoPointLineRotateAnim":
                    return createTwoPointLineWithRotateAnimMore(from, context, currentAnim, payload);
                case "ThreePointAnim":
                    return createThreePointAnimMore(from, context, currentAnim, payload);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * A null animation or an empty from gives null. The cp seat data is passed as a
     * CustomGiftAnim, so CustomCpSeatAnim has to be a subtype of it.
     */
    public AnimTaskWrapper createAnimByCpSeat(String from, Context context, CustomCpSeatAnim cpSeatAnim, GiftAnimPayload payload) {
        if (cpSeatAnim == null) {
            return null;
        }
        if (TextUtils.isEmpty(from)) {
            return null;
        }
        return createCpSeatThreePointLineWithRotateAnim(from, context, cpSeatAnim, payload);
    }

    // Builds the remain animation shown at a point and posts it as an event
    private void createAndPostPointRemainAnim(Context context, PointF start, int position, CustomGiftAnimPoint point, GiftAnimPayload payload) {
        // A null start means there is no screen anchor, so nothing is posted. Everything below
        // runs inside a try, and any failure only prints the stack trace and posts no event.
        if (start == null) {
            return;
        }
        try {
            CustomRemainAnim remainAnim = point.remainAnim;
            // An empty frame list posts nothing. A null list throws inside the try and likewise
            // posts nothing.
            if (remainAnim == null || remainAnim.imageAndroid.size() == 0) {
                return;
            }
            ImageView view;
            // Width and height both -1 mean the payload left the size unset, so defaults are used.
            // If only one is -1 it is passed on as is, and -1 as a layout size is MATCH_PARENT.
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, start, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                view = createAnimImageView(context, start, payload.width, payload.height);
            }
            // The remain task is keyed by the seat position it belongs to.
            EffectsTaskManager.RemainTask task = new EffectsTaskManager.RemainTask(position);
            Animator staticAnim = createStaticAnim(view, remainAnim.duration, remainAnim.scale);
            // SVGA is only used when the view really is an SVGAImageView. Otherwise an svgaFrame
            // is ignored and the frame list is used instead.
            if (remainAnim.svgaFrame != null && view instanceof SVGAImageView) {
                useSVGA((SVGAImageView) view, staticAnim, remainAnim.svgaFrame);
            } else if (remainAnim.imageAndroid.size() >= 2) {
                FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, remainAnim.needRepeat);
                frameAnim.setFrames(remainAnim.imageAndroid, remainAnim.frameTime);
                staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                task.setIFasterAnim(frameAnim);
            } else {
                CustomAnimFrame frame = remainAnim.imageAndroid.get(0);
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, frame.local, frame.remote);
            }
            // The hold duration and scale come from the remain settings, not from the point's own
            // animation.
            task.setAnimator(staticAnim);
            task.setView(view);
            // Only posted. Whoever handles RemainTaskEvent attaches and plays the view.
            RxToolKit.post(new EffectEvents.RemainTaskEvent(task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Same as createAndPostPointRemainAnim, but the single frame comes from the relationship dress-up cache
    private void createAndRelationshipPostPointRemainAnim(Context context, PointF start, int position, CustomGiftAnimPoint point, GiftAnimPayload payload) {
        // Same early exits as the gift version: a null start, a missing or empty frame list, or an
        // exception all post nothing.
        if (start == null) {
            return;
        }
        try {
            CustomRemainAnim remainAnim = point.remainAnim;
            if (remainAnim == null || remainAnim.imageAndroid.size() == 0) {
                return;
            }
            ImageView view;
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, start, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                view = createAnimImageView(context, start, payload.width, payload.height);
            }
            EffectsTaskManager.RemainTask task = new EffectsTaskManager.RemainTask(position);
            Animator staticAnim = createStaticAnim(view, remainAnim.duration, remainAnim.scale);
            if (remainAnim.svgaFrame != null && view instanceof SVGAImageView) {
                useSVGA((SVGAImageView) view, staticAnim, remainAnim.svgaFrame);
            } else if (remainAnim.imageAndroid.size() >= 2) {
                FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, remainAnim.needRepeat);
                frameAnim.setFrames(remainAnim.imageAndroid, remainAnim.frameTime);
                staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                task.setIFasterAnim(frameAnim);
            } else {
                CustomAnimFrame frame = remainAnim.imageAndroid.get(0);
                // A single relationship frame is loaded from the relationship dress-up cache
                // rather than the gift cache.
                EffectsMainFestManager.FillImageViewByRelationshipDressUpImageCacheUrl(view, frame.local, frame.remote);
            }
            task.setAnimator(staticAnim);
            task.setView(view);
            RxToolKit.post(new EffectEvents.RemainTaskEvent(task));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timeline: grow in at the resolved point, hold while frames or SVGA play, then shrink out.
     * VAP gifts return a VAP task instead when their file is cached.
     */
    public AnimTaskWrapper createOnePointAnim(String from, Context context, CustomGiftAnim currentAnim, GiftAnimPayload payload, boolean isLocus) {
        // Exactly one point is required. Any other count gives null.
        if (currentAnim.point.size() != 1) {
            return null;
        }
        CustomGiftAnimPoint point = currentAnim.point.get(0);


        try {
            AnimatorSet set = new AnimatorSet(); //创建一个动画组合

            // resolveLocusPoint gets isLocus, so locus gifts can place the point differently from
            // normal ones.
            PointF screenStart = PathAnimUtils.resolveLocusPoint(from, payload.startPoint, payload.endPoint, currentAnim, payload, point, isLocus);

            CustomAnim animation = point.anim;
            Float scale = point.scale;

            ImageView view;
            // Full-screen case. A window-sized view already fills the screen, so scale is forced
            // to 1 and no start point is used.
            if (TextUtils.equals(point.location, "screenMid") && !TextUtils.isEmpty(point.scaleType)) {
                scale = 1f;
                // A non-zero svgaCount needs an SVGAImageView. These are always created fresh and
                // never taken from the pool.
                if (currentAnim.svgaCount != 0) {
                    view = createAnimSVGAImageViewWithScaleType(context, point.scaleType);
                } else {
                    view = createAnimImageViewWithScaleType(context, point.scaleType);
                }
            } else {
                // Positioned views are placed at screenStart, using payload size when set and
                // defaults when both sides are -1.
                if (payload.width == -1 && payload.height == -1) {
                    if (currentAnim.svgaCount != 0) {
                        view = createAnimSVGAImageView(context, screenStart, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                    } else {
                        view = createAnimImageView(context, screenStart, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                    }
                } else {
                    if (currentAnim.svgaCount != 0) {
                        view = createAnimSVGAImageView(context, screenStart, payload.width, payload.height);
                    } else {
                        view = createAnimImageView(context, screenStart, payload.width, payload.height);
                    }
                }
            }

            // The default frame is loaded first so the view shows something before any frame
            // animation starts.
            if (currentAnim.defaultAndroidFrame != null) {
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentAnim.defaultAndroidFrame.local, currentAnim.defaultAndroidFrame.remote);
            }

            // Grow in to scale, and later shrink out from scale, each over 200ms.
            Animator alphaOut = createAlphaOut(view, scale);
            Animator alphaIn = createAlphaIn(view, scale);

            // The priority is looked up from the gift type and goes with the task so the manager
            // can order it.
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentAnim.giftType);

            // No point animation: the view just appears and vanishes, about 400ms in total.
            if (animation == null) {
                set.play(alphaIn).after(alphaOut);
                return createAnimationTask(view, set, rating, currentAnim.giftType);
            } else {
                // VAP needs both the flag and a vapAnim. The cached file path is derived from the
                // remote address.
                boolean vap = animation.useVAP && animation.vapAnim != null;
                if (vap) {
                    File targetFile = new File(EffectsMainFestManager.GetImageCacheFilePath(animation.vapAnim.remote));
                    // The VAP task is only built when the cached file exists, is a regular file
                    // and is readable.
                    if (targetFile.exists() && targetFile.isFile() && targetFile.canRead()) {//资源存在
                        Map<String, String> temp = null;
                        // Tag mapping is only done when the animation declares vapTags. Otherwise
                        // the task carries a null map.
                        if (!CollectionUtils.isEmpty(animation.vapTags)) {
                            temp = new HashMap<>();
                            initVapTags(temp, animation.vapTags, payload.fromImage, payload.fromName, payload.toImage, payload.toName);
                        }
                        // A VAP task has no view or animator here; the file, scale type and tag
                        // map describe it.
                        return createVAPTask(temp, targetFile, point.scaleType, currentAnim.giftType, rating);
                    } else {
                        // The file is missing, so the gift image, the VAP file and any graffiti
                        // icon are registered with mGiftsManifestHolder with a true flag. The
                        // method then falls through and returns null, so nothing plays for this
                        // call.
                        try {
                            GiftManifestItem item = EffectsManager.getGiftManifestItem(currentAnim.giftType);
                            if (item != null) {
                                EffectsMainFestManager.aManager.mGiftsManifestHolder.addImage(item.localImage, item.image, true);
                                EffectsMainFestManager.aManager.mGiftsManifestHolder.addFile(animation.vapAnim.local, animation.vapAnim.remote, true);
                                if (item.option != null) {
                                    if (item.option.graffiti != null) {
                                        EffectsMainFestManager.aManager.mGiftsManifestHolder.addImage(item.option.graffiti.localIcon, item.option.graffiti.icon, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (animation.duration > 0) {
                    // The hold slot lasts the animation's duration at the point's scale.
                    Animator staticAnim = createStaticAnim(view, animation.duration, scale);
                    // SVGA path: playback hangs off the hold animator. When the hold ends, the
                    // remain animation for payload.endPosition is posted.
                    if (animation.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, animation.svgaFrame);
                        staticAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                createAndPostPointRemainAnim(context, screenStart, payload.endPosition, point, payload);
                            }
                        });
                    } else {
                        // Frame path: the frame animation follows the hold animator through
                        // FasterAnimListener. The override calls super first so frames stop before
                        // the remain animation is posted.
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, animation.needRepeat);
                        frameAnim.setFrames(animation.imageAndroid, animation.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenStart, payload.endPosition, point, payload);
                            }
                        });
                        // Order: grow in, then hold, then shrink out. The frame animation is
                        // passed on so the task holds it as well.
                        set.play(staticAnim).after(alphaOut).before(alphaIn);
                        return createAnimationTask(view, set, rating, currentAnim.giftType, frameAnim);
                    }
                    set.play(staticAnim).after(alphaOut).before(alphaIn);
                    return createAnimationTask(view, set, rating, currentAnim.giftType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for an exception, for a VAP gift whose file is missing, or for a zero duration.
        return null;
    }

    /**
     * Multi-target version of one-point: one view per entry in payload.points, each with its own
     * grow, hold and shrink set. All sets then play together. payload.positions must be at least
     * as long as payload.points, because it is read at the same index.
     */
    public AnimTaskWrapper createOnePointAnimMore(String from, Context context, CustomGiftAnim currentAnim, GiftAnimPayload payload) {
        if (currentAnim.point.size() != 1) {
            return null;
        }
        // temp collects the views, set1 the per-target sets and fas every frame animation, all
        // handed to one task.
        List<View> temp = new ArrayList<>();
        List<AnimatorSet> set1 = new ArrayList<>();
        List<FasterAnimation> fas = new ArrayList<>();
        try {
            CustomGiftAnimPoint point = currentAnim.point.get(0);
            CustomAnim animation = point.anim;
            Float scale = point.scale;
            // Full-screen placement cannot be repeated per target, so screenMid gives null.
            if (TextUtils.equals(point.location, "screenMid")) {
                return null;
            }

            // Any exception in this loop is caught outside it, so one bad target makes the whole
            // call return null.
            for (int i = 0; i < payload.points.size(); i++) {
                PointF toPoint = payload.points.get(i);
                int index = payload.positions.get(i);
                CustomGiftAnimPoint finalPoint = point;
                AnimatorSet set = new AnimatorSet(); //创建一个动画组合
                set1.add(set);
                // Each target resolves the point against its own toPoint, while the start stays
                // payload.startPoint.
                PointF screenStart = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentAnim, payload, point);

                ImageView view;
                if (payload.width == -1 && payload.height == -1) {
                    view = createAnimImageView(context, screenStart, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    view = createAnimImageView(context, screenStart, payload.width, payload.height);
                }
                // Views are listed in target order, the same order as their sets in set1.
                temp.add(view);
                if (currentAnim.defaultAndroidFrame != null) {
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentAnim.defaultAndroidFrame.local, currentAnim.defaultAndroidFrame.remote);
                }

                Animator alphaOut = createAlphaOut(view, scale);
                Animator alphaIn = createAlphaIn(view, scale);

                // No animation means a plain appear and vanish. A duration of 0 or less leaves
                // this target's set empty.
                if (animation == null) {
                    set.play(alphaIn).after(alphaOut);
                } else if (animation.duration > 0) {
                    Animator staticAnim = createStaticAnim(view, animation.duration, scale);
                    if (animation.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, animation.svgaFrame);
                        staticAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                createAndPostPointRemainAnim(context, screenStart, index, finalPoint, payload);
                            }
                        });
                        set.play(staticAnim).after(alphaOut).before(alphaIn);
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, animation.needRepeat);
                        fas.add(frameAnim);
                        frameAnim.setFrames(animation.imageAndroid, animation.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenStart, index, finalPoint, payload);
                            }
                        });
                        // The remain animation at the end of each hold uses that target's index
                        // from payload.positions.
                        set.play(staticAnim).after(alphaOut).before(alphaIn);
                    }
                }
            }
            // The first set anchors a builder and every other set is joined with with(), so all
            // targets start together. With no points, an empty set is still returned in a task.
            AnimatorSet set = new AnimatorSet();
            if (set1.size() > 0) {
                AnimatorSet.Builder setBuilder = null;
                setBuilder = set.play(set1.get(0));
                int i = 1;
                for (; i < set1.size(); i++) {
                    setBuilder.with(set1.get(i));
                }
            }
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentAnim.giftType);
            // The "More" task carries a view list rather than a single view.
            return createAnimationTaskMore(temp, set, rating, currentAnim.giftType, fas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception escaped the loop.
        return null;
    }

    /**
     * Two-point timeline on one view: set_A grows in and holds at pointA, set_C moves along the
     * path, and set_B holds at pointB and shrinks out. They run in the order A, C, B.
     */
    private AnimTaskWrapper createTwoPointAnim(String from, Context context, CustomGiftAnim currentA, GiftAnimPayload payload) {
        // The guard returns null when the point count is not 2 or the path count is not
        // 1.
        if (currentA.point.size() != 2 || currentA.path.size() != 1) {
            return null;
        }
        CustomGiftAnimPoint pointA = currentA.point.get(0);
        CustomGiftAnimPoint pointB = currentA.point.get(1);
        CustomGiftAnimPath path = currentA.path.get(0);

        AnimatorSet set = new AnimatorSet(); //创建一个动画组合
        List<FasterAnimation> fas = new ArrayList<>();
        try {
            // Both ends are resolved against the same payload start and end, using each point's
            // settings.
            PointF screenFrom = PathAnimUtils.resolvePoint(from, payload.startPoint, payload.endPoint, currentA, payload, pointA);
            PointF screenTo = PathAnimUtils.resolvePoint(from, payload.startPoint, payload.endPoint, currentA, payload, pointB);

            ImageView view;
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, screenFrom, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                view = createAnimImageView(context, screenFrom, payload.width, payload.height);
            }

            if (currentA.defaultAndroidFrame != null) {
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentA.defaultAndroidFrame.local, currentA.defaultAndroidFrame.remote);
            }


            // set_A, set_B and set_C are the start, end and path stages.
            AnimatorSet set_A = new AnimatorSet();
            AnimatorSet set_B = new AnimatorSet();
            AnimatorSet set_C = new AnimatorSet();


            // Grow in at pointA's scale, and shrink out at pointB's scale at the end.
            Animator alphaOutA = createAlphaOut(view, pointA.scale);
            Animator alphaInA = createAlphaIn(view, pointB.scale);

            // setBBuilder is anchored in set_A, and setCBuilder in set_B.
            AnimatorSet.Builder setBBuilder = set_A.play(alphaOutA);
            AnimatorSet.Builder setCBuilder = set_B.play(alphaInA);

            // The pointA hold is only added when its animation has a positive duration. Without
            // it, set_A is just the grow-in step.
            if (pointA.anim != null && pointA.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(view, pointA.anim.duration, pointA.scale);
                if (pointA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, staticAnim, pointA.anim.svgaFrame);
                    staticAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            createAndPostPointRemainAnim(context, screenFrom, payload.startPosition, pointA, payload);
                        }
                    });
                } else {
                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointA.anim.needRepeat);
                    fas.add(frameAnim);
                    frameAnim.setFrames(pointA.anim.imageAndroid, pointA.anim.frameTime);
                    staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, screenFrom, payload.startPosition, pointA, payload);
                        }
                    });
                }
                // before() puts the hold after the grow-in inside set_A.
                setBBuilder.before(staticAnim);
            }

            // PathTypes.resolve maps the path endpoints to a kind: -1 gives null, 0 a curve and 1
            // a straight line. Any other value leaves set_C empty, so no movement is animated.
            int pathType = PathTypes.resolve(path.from, path.to);

            switch (pathType) {
                case -1://error state
                    return null;
                case 0:// curve through random reference points
                    if (path.anim != null) {
                        // Curve control points are random: one in the top half and one in the
                        // bottom half of the screen, so two identical gifts take different arcs.
                        Animator animator = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), screenFrom, screenTo, path.duration, path.supportRotate);
                        animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                        // The path scale runs alongside the movement, going from the path's
                        // fromScale to its toScale over the same duration.
                        Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, path.duration);
                        if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                            useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                        } else {
                            FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                            frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                            fas.add(frameAnim);
                            pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                        }
                        // The movement and the scale are grouped so frames driven by the scale
                        // animator last exactly as long as the flight.
                        AnimatorSet pathAnimSet = new AnimatorSet();
                        pathAnimSet.play(animator).with(pathStaticAnim);
                        set_C.play(pathAnimSet);
                    } else {
                        Animator animator = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), screenFrom, screenTo, path.duration, path.supportRotate);
                        animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                        Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, path.duration);
                        AnimatorSet pathAnimSet = new AnimatorSet();
                        pathAnimSet.play(animator).with(pathStaticAnim);
                        set_C.play(pathAnimSet);
                    }
                    break;
                case 1:// straight line
                    if (path.anim != null) {
                        // Straight line: translation from screenFrom to screenTo, with the
                        // configured interpolator.
                        Animator animator = createStraightLineAnim(view, screenFrom, screenTo, path.duration);
                        animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                        Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, path.duration);
                        if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                            useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                        } else {
                            FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                            frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                            fas.add(frameAnim);
                            pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                        }
                        AnimatorSet pathAnimSet = new AnimatorSet();
                        pathAnimSet.play(animator).with(pathStaticAnim);
                        set_C.play(pathAnimSet);
                    } else {
                        Animator animator = createStraightLineAnim(view, screenFrom, screenTo, path.duration);
                        animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                        Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, path.duration);
                        AnimatorSet pathAnimSet = new AnimatorSet();
                        pathAnimSet.play(animator).with(pathStaticAnim);
                        set_C.play(pathAnimSet);
                    }
                    break;
                default:
                    break;
            }

            // The pointB hold posts its remain animation at payload.endPosition when it ends.
            if (pointB.anim != null && pointB.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(view, pointB.anim.duration, pointB.scale);
                if (pointB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, staticAnim, pointB.anim.svgaFrame);
                    staticAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            createAndPostPointRemainAnim(context, screenTo, payload.endPosition, pointB, payload);
                        }
                    });
                } else {
                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointB.anim.needRepeat);
                    fas.add(frameAnim);
                    frameAnim.setFrames(pointB.anim.imageAndroid, pointB.anim.frameTime);
                    staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, screenTo, payload.endPosition, pointB, payload);
                        }
                    });
                }
                // after() puts the pointB hold before the shrink-out inside set_B.
                setCBuilder.after(staticAnim);
            }

            // Start stage, then path, then end stage. The view travels from screenFrom to screenTo
            // between the two holds.
            set.play(set_C).after(set_A).before(set_B);
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentA.giftType);
            return createAnimationTask(view, set, rating, currentA.giftType, fas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Multi-target two-point animation. Each target gets its own view, its own curve type from
     * payload.curveTypes, and a per-target set; all sets then run together. payload.positions and
     * payload.curveTypes must match payload.points in length.
     */
    private AnimTaskWrapper createTwoPointAnimMore(String from, Context context, CustomGiftAnim currentA, GiftAnimPayload payload) {
        if (currentA.point.size() != 2 || currentA.path.size() != 1) {
            return null;
        }
        List<View> temp = new ArrayList<>();
        List<AnimatorSet> set1 = new ArrayList<>();
        List<FasterAnimation> fas = new ArrayList<>();
        // Unlike the single-target version, each target has its own try, so a failing target is
        // skipped and the others still play.
        for (int i = 0; i < payload.points.size(); i++) {
            PointF toPoint = payload.points.get(i);
            int position = payload.positions.get(i);
            // The curve type only matters for path type 0; straight paths ignore it.
            CurveType curveType = payload.curveTypes.get(i);

            CustomGiftAnimPoint pointA = currentA.point.get(0);
            CustomGiftAnimPoint pointB = currentA.point.get(1);
            CustomGiftAnimPath path = currentA.path.get(0);

            AnimatorSet set_A = new AnimatorSet();
            // The set is listed before the try, so a target that throws still adds an empty set to
            // the group.
            set1.add(set_A);

            // screenFrom and screenTo are resolved against this target's toPoint.
            try {
                PointF screenFrom = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentA, payload, pointA);
                PointF screenTo = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentA, payload, pointB);

                ImageView view;
                if (payload.width == -1 && payload.height == -1) {
                    view = createAnimImageView(context, screenFrom, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    view = createAnimImageView(context, screenFrom, payload.width, payload.height);
                }
                temp.add(view);
                if (currentA.defaultAndroidFrame != null) {
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentA.defaultAndroidFrame.local, currentA.defaultAndroidFrame.remote);
                }
                AnimatorSet alpha_A = new AnimatorSet();
                AnimatorSet alpha_B = new AnimatorSet();
                AnimatorSet curve = new AnimatorSet();

                Animator alphaOutA = createAlphaOut(view, pointA.scale);
                Animator alphaInA = createAlphaIn(view, pointB.scale);

                // setBBuilder is anchored in alpha_A and setCBuilder in alpha_B, the start and end
                // stages.
                AnimatorSet.Builder setBBuilder = alpha_A.play(alphaOutA);
                AnimatorSet.Builder setCBuilder = alpha_B.play(alphaInA);

                if (pointA.anim != null && pointA.anim.duration > 0) {
                    Animator staticAnim = createStaticAnim(view, pointA.anim.duration, pointA.scale);
                    if (pointA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, pointA.anim.svgaFrame);
                        staticAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                createAndPostPointRemainAnim(context, screenFrom, payload.startPosition, pointA, payload);
                            }
                        });
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointA.anim.needRepeat);
                        fas.add(frameAnim);
                        frameAnim.setFrames(pointA.anim.imageAndroid, pointA.anim.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenFrom, payload.startPosition, pointA, payload);
                            }
                        });
                    }
                    // The start hold posts its remain animation at payload.startPosition, the same
                    // value for every target.
                    setBBuilder.before(staticAnim);
                }

                int pathType = PathTypes.resolve(path.from, path.to);

                // A speed of 0 or less uses the fixed path duration. Otherwise the duration comes
                // from the distance.
                long duration = 0;
                if (path.speed <= 0) {
                    duration = path.duration;
                } else {
                    // The pixel distance is divided by density to get dp, then by speed, so speed
                    // is dp per millisecond. Example: 600px at density 3 is 200dp, and at speed
                    // 0.5 that takes 400ms.
                    duration = (long)((CollectionUtils.getDistance(screenFrom.x, screenFrom.y, screenTo.x, screenTo.y) / ScreenUtils.getDensity()) / path.speed);
                }
                switch (pathType) {
                    case -1://error state
                        return null;
                    case 0:// curve, shaped by the payload's curve type
                        // QUADRATIC uses one control point perpendicular to the chord at its
                        // midpoint, so the arc bulges to the same side whichever way it is flown.
                        if (curveType == CurveType.QUADRATIC) {
                            // See getMidReferencePoint: the control point sits as far from the
                            // midpoint as each end does.
                            PointF controlPoint1 = getMidReferencePoint(screenFrom, screenTo);
                            Animator animator = createQuadraticCurvePathAnimator(view, controlPoint1, screenFrom, screenTo, duration, path.supportRotate);
                            animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                            Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                            if (path.anim != null){
                                if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                                    useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                                } else {
                                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                                    frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                                    fas.add(frameAnim);
                                    pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                                }
                            }
                            AnimatorSet pathAnimSet = new AnimatorSet();
                            pathAnimSet.play(animator).with(pathStaticAnim);
                            curve.play(pathAnimSet);
                        }else if (curveType == CurveType.CUBIC) {
                            // CUBIC uses two control points a quarter screen-width above the
                            // higher endpoint; see getTwoPoint.
                            Animator animator = createCurvePathAnimator(view, getFirstReferencePoint(screenFrom, screenTo), getSecondReferencePoint(screenFrom, screenTo), screenFrom, screenTo, duration, path.supportRotate);
                            animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                            Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                            if (path.anim != null){
                                if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                                    useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                                } else {
                                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                                    frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                                    fas.add(frameAnim);
                                    pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                                }
                            }
                            AnimatorSet pathAnimSet = new AnimatorSet();
                            pathAnimSet.play(animator).with(pathStaticAnim);
                            curve.play(pathAnimSet);
                        }else if (curveType == CurveType.LINEAR) {
                            // LINEAR flies straight even though the path type is curve.
                            Animator animator = createStraightLineAnim(view, screenFrom, screenTo, duration);
                            animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                            Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                            if (path.anim != null){
                                if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                                    useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                                } else {
                                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                                    frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                                    fas.add(frameAnim);
                                    pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                                }
                            }
                            AnimatorSet pathAnimSet = new AnimatorSet();
                            pathAnimSet.play(animator).with(pathStaticAnim);
                            curve.play(pathAnimSet);
                        }else {
                            // Any other curve type falls back to the random top-half and
                            // bottom-half control points.
                            Animator animator = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), screenFrom, screenTo, duration, path.supportRotate);
                            animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                            Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                            if (path.anim != null){
                                if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                                    useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                                } else {
                                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                                    frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                                    fas.add(frameAnim);
                                    pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                                }
                            }
                            AnimatorSet pathAnimSet = new AnimatorSet();
                            pathAnimSet.play(animator).with(pathStaticAnim);
                            curve.play(pathAnimSet);
                        }
                        break;
                    // Straight path type ignores the curve type. The path animation's frames are
                    // only attached when path.anim exists.
                    case 1:// straight line
                        if (path.anim != null) {
                            Animator animator = createStraightLineAnim(view, screenFrom, screenTo, duration);
                            animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                            Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                            if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                                useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                            } else {
                                FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                                frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                                fas.add(frameAnim);
                                pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                            }
                            AnimatorSet pathAnimSet = new AnimatorSet();
                            pathAnimSet.play(animator).with(pathStaticAnim);
                            curve.play(pathAnimSet);
                        } else {
                            Animator animator = createStraightLineAnim(view, screenFrom, screenTo, duration);
                            animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                            Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                            AnimatorSet pathAnimSet = new AnimatorSet();
                            pathAnimSet.play(animator).with(pathStaticAnim);
                            curve.play(pathAnimSet);
                        }
                        break;
                    default:
                        break;
                }

                if (pointB.anim != null && pointB.anim.duration > 0) {
                    Animator staticAnim = createStaticAnim(view, pointB.anim.duration, pointB.scale);
                    if (pointB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, pointB.anim.svgaFrame);
                        staticAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                createAndPostPointRemainAnim(context, screenTo, position, pointB, payload);
                            }
                        });
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointB.anim.needRepeat);
                        fas.add(frameAnim);
                        frameAnim.setFrames(pointB.anim.imageAndroid, pointB.anim.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenTo, position, pointB, payload);
                            }
                        });
                    }
                    setCBuilder.after(staticAnim);
                }

                // Per-target order: grow in and hold at the start, path, then hold and shrink out
                // at the end.
                set_A.play(curve).after(alpha_A).before(alpha_B);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No targets at all gives null. Otherwise the sets are combined so every target starts at
        // once.
        AnimatorSet set = new AnimatorSet();
        if (set1.size() > 0) {
            AnimatorSet.Builder setBuilder = null;
            setBuilder = set.play(set1.get(0));
            int i = 1;
            for (; i < set1.size(); i++) {
                setBuilder.with(set1.get(i));
            }
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentA.giftType);
            return createAnimationTaskMore(temp, set, rating, currentA.giftType, fas);
        } else {
            return null;
        }
    }

    /**
     * Straight flight that faces the target: after the start hold, the view is rotated toward
     * screenTo. After the flight, its rotation is put back for the end hold. The start and end
     * stages are firstSet and thirdSet.
     */
    private AnimTaskWrapper createTwoPointLineWithRotateAnim(String from, Context context, CustomGiftAnim currentA, GiftAnimPayload payload) {
        if (currentA.point.size() != 2 || currentA.path.size() != 1) {
            return null;
        }

        CustomGiftAnimPoint pointA = currentA.point.get(0);
        CustomGiftAnimPoint pointB = currentA.point.get(1);
        CustomGiftAnimPath path = currentA.path.get(0);

        AnimatorSet set = new AnimatorSet(); //创建一个动画组合
        List<FasterAnimation> fas = new ArrayList<>();
        try {
            PointF screenFrom = PathAnimUtils.resolvePoint(from, payload.startPoint, payload.endPoint, currentA, payload, pointA);
            PointF screenTo = PathAnimUtils.resolvePoint(from, payload.startPoint, payload.endPoint, currentA, payload, pointB);

            ImageView view;
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, screenFrom, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                view = createAnimImageView(context, screenFrom, payload.width, payload.height);
            }
            if (currentA.defaultAndroidFrame != null) {
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentA.defaultAndroidFrame.local, currentA.defaultAndroidFrame.remote);
            }

            AnimatorSet firstSet = new AnimatorSet();
            AnimatorSet secondSet = new AnimatorSet();
            AnimatorSet thirdSet = new AnimatorSet();

            // Grow-in at pointA's scale. It is only scheduled together with pointA's hold.
            Animator alphaOut = createAlphaOut(view, pointA.scale);

            // The rotation before any step, normally 0 for a pooled view reset by addIntoPool.
            float rotate = view.getRotation();

            // The start hold, the remain animation and the turn toward the target only exist when
            // pointA has a positive duration.
            if (pointA.anim != null && pointA.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(view, pointA.anim.duration, pointA.scale);
                if (pointA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, staticAnim, pointA.anim.svgaFrame);
                } else {
                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointA.anim.needRepeat);
                    fas.add(frameAnim);
                    frameAnim.setFrames(pointA.anim.imageAndroid, pointA.anim.frameTime);
                    staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                }
                // Heading toward screenTo from CollectionUtils.getAngle, minus 90 degrees, added
                // to the current rotation. Example: an angle of 180 with rotation 0 gives 90.
                float rotateSum = rotate + (CollectionUtils.getAngle(screenFrom.x, screenFrom.y, screenTo.x, screenTo.y) - 90);
                ImageView finalView = view;
                // When the hold ends: post the start remain animation, clear the image to the
                // placeholder, and apply the heading so the flight starts already turned.
                staticAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        createAndPostPointRemainAnim(context, screenFrom, payload.startPosition, pointA , payload);
                        finalView.setImageResource(R.mipmap.gift_placeholder);
                        finalView.setRotation(rotateSum);
                    }
                });
                // Grow in first, then hold, inside firstSet.
                firstSet.play(staticAnim).after(alphaOut);
            }

            // Only in this branch does the duration follow path.speed. Without a path animation,
            // the fixed duration is used.
            if (path.anim != null) {
                long duration = 0;
                if (path.speed <= 0) {
                    duration = path.duration;
                } else {
                    // There is no density division here, so speed counts as pixels per
                    // millisecond. Example: 600px at speed 0.5 takes 1200ms.
                    duration = (long)((CollectionUtils.getDistance(screenFrom.x, screenFrom.y, screenTo.x, screenTo.y) / path.speed));
                }
                Animator animator = createStraightLineAnim(view, screenFrom, screenTo, duration);
                animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                } else {
                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                    frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                    fas.add(frameAnim);
                    pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                }
                AnimatorSet pathAnimSet = new AnimatorSet();
                pathAnimSet.play(animator).with(pathStaticAnim);
                secondSet.play(pathAnimSet);
            } else {
                Animator animator = createStraightLineAnim(view, screenFrom, screenTo, path.duration);
                animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, path.duration);
                AnimatorSet pathAnimSet = new AnimatorSet();
                pathAnimSet.play(animator).with(pathStaticAnim);
                secondSet.play(pathAnimSet);
            }
            ImageView finalView1 = view;
            float finalRotate = rotate;
            // After the flight, the image goes back to the placeholder and the original rotation
            // is restored, so the end hold shows upright.
            secondSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finalView1.setImageResource(R.mipmap.gift_placeholder);
                    finalView1.setRotation(finalRotate);
                }
            });

            // Shrink-out at pointB's scale. It is only scheduled in thirdSet with pointB's hold.
            Animator alphaIn = createAlphaIn(view, pointB.scale);

            // The end hold posts its remain animation at payload.endPosition. super is called
            // first in both branches.
            if (pointB.anim != null && pointB.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(view, pointB.anim.duration, pointB.scale);
                if (pointB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, staticAnim, pointB.anim.svgaFrame);
                    staticAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, screenTo, payload.endPosition, pointB, payload);
                        }
                    });
                } else {
                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointB.anim.needRepeat);
                    fas.add(frameAnim);
                    frameAnim.setFrames(pointB.anim.imageAndroid, pointB.anim.frameTime);
                    staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, screenTo, payload.endPosition, pointB, payload);
                        }
                    });
                }
                // Hold first, then shrink out, inside thirdSet.
                thirdSet.play(staticAnim).before(alphaIn);
            }

            // PointF.equals compares coordinates. When both ends resolve to the same spot, the
            // flight stage is skipped and the start stage leads straight into the end stage.
            if (screenFrom.equals(screenTo)) {
                set.play(firstSet).before(thirdSet);
            } else {
                set.play(secondSet).after(firstSet).before(thirdSet);
            }
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentA.giftType);
            return createAnimationTask(view, set, rating, currentA.giftType, fas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Multi-target version of the rotating straight flight. Each target has its own view, sets and
     * try block, and all per-target sets start together.
     */
    private AnimTaskWrapper createTwoPointLineWithRotateAnimMore(String from, Context context, CustomGiftAnim currentA, GiftAnimPayload payload) {
        if (currentA.point.size() != 2 || currentA.path.size() != 1) {
            return null;
        }

        List<View> temp = new ArrayList<>();
        List<AnimatorSet> set1 = new ArrayList<>();
        List<FasterAnimation> fas = new ArrayList<>();

        // Each iteration resolves both ends against its own toPoint, so only the destination
        // differs between targets.
        for (int i = 0; i < payload.points.size(); i++) {
            PointF toPoint = payload.points.get(i);
            int position = payload.positions.get(i);

            CustomGiftAnimPoint pointA = currentA.point.get(0);
            CustomGiftAnimPoint pointB = currentA.point.get(1);
            CustomGiftAnimPath path = currentA.path.get(0);

            AnimatorSet set = new AnimatorSet(); //创建一个动画组合
            set1.add(set);
            try {
                PointF screenFrom = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentA, payload, pointA);
                PointF screenTo = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentA, payload, pointB);

                ImageView view;
                if (payload.width == -1 && payload.height == -1) {
                    view = createAnimImageView(context, screenFrom, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    view = createAnimImageView(context, screenFrom, payload.width, payload.height);
                }
                temp.add(view);
                if (currentA.defaultAndroidFrame != null) {
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentA.defaultAndroidFrame.local, currentA.defaultAndroidFrame.remote);
                }

                AnimatorSet firstSet = new AnimatorSet();
                AnimatorSet secondSet = new AnimatorSet();
                AnimatorSet thirdSet = new AnimatorSet();

                Animator alphaOut = createAlphaOut(view, pointA.scale);

                float rotate = view.getRotation();

                // The start hold and the turn toward this target are built as in the single
                // version, and the remain animation uses payload.startPosition.
                if (pointA.anim != null && pointA.anim.duration > 0) {
                    Animator staticAnim = createStaticAnim(view, pointA.anim.duration, pointA.scale);
                    if (pointA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, pointA.anim.svgaFrame);
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointA.anim.needRepeat);
                        fas.add(frameAnim);
                        frameAnim.setFrames(pointA.anim.imageAndroid, pointA.anim.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                    }
                    float rotateSum = rotate + (CollectionUtils.getAngle(screenFrom.x, screenFrom.y, screenTo.x, screenTo.y) - 90);
                    ImageView finalView = view;
                    staticAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            createAndPostPointRemainAnim(context, screenFrom, payload.startPosition, pointA , payload);
                            finalView.setImageResource(R.mipmap.gift_placeholder);
                            finalView.setRotation(rotateSum);
                        }
                    });
                    firstSet.play(staticAnim).after(alphaOut);
                }

                // Here the duration is always worked out before the branch, so speed applies with
                // or without a path animation.
                long duration = 0;
                if (path.speed <= 0) {
                    duration = path.duration;
                } else {
                    // The density division makes speed dp per millisecond, unlike the
                    // single-target version.
                    duration = (long)((CollectionUtils.getDistance(screenFrom.x, screenFrom.y, screenTo.x, screenTo.y) / ScreenUtils.getDensity()) / path.speed);
                }
                if (path.anim != null) {
                    Animator animator = createStraightLineAnim(view, screenFrom, screenTo, duration);
                    animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                    Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                    if (path.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, pathStaticAnim, path.anim.svgaFrame);
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, path.anim.needRepeat);
                        frameAnim.setFrames(path.anim.imageAndroid, path.anim.frameTime);
                        fas.add(frameAnim);
                        pathStaticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                    }
                    AnimatorSet pathAnimSet = new AnimatorSet();
                    pathAnimSet.play(animator).with(pathStaticAnim);
                    secondSet.play(pathAnimSet);
                } else {
                    Animator animator = createStraightLineAnim(view, screenFrom, screenTo, duration);
                    animator.setInterpolator(PathAnimUtils.interpolatorOf(path.interpolator));
                    Animator pathStaticAnim = createScaleAnim(view, path.fromScale, path.toScale, duration);
                    AnimatorSet pathAnimSet = new AnimatorSet();
                    pathAnimSet.play(animator).with(pathStaticAnim);
                    secondSet.play(pathAnimSet);
                }
                // After the flight, the placeholder and the original rotation are restored for the
                // end hold.
                ImageView finalView1 = view;
                float finalRotate = rotate;
                secondSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finalView1.setImageResource(R.mipmap.gift_placeholder);
                        finalView1.setRotation(finalRotate);
                    }
                });

                Animator alphaIn = createAlphaIn(view, pointB.scale);

                if (pointB.anim != null && pointB.anim.duration > 0) {
                    Animator staticAnim = createStaticAnim(view, pointB.anim.duration, pointB.scale);
                    if (pointB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, pointB.anim.svgaFrame);
                        staticAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenTo, position, pointB, payload);
                            }
                        });
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointB.anim.needRepeat);
                        fas.add(frameAnim);
                        frameAnim.setFrames(pointB.anim.imageAndroid, pointB.anim.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenTo, position, pointB, payload);
                            }
                        });
                    }
                    thirdSet.play(staticAnim).before(alphaIn);
                }

                // Coinciding ends skip the flight stage for this target only.
                if (screenFrom.equals(screenTo)) {
                    set.play(firstSet).before(thirdSet);
                } else {
                    set.play(secondSet).after(firstSet).before(thirdSet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty target list gives null. Otherwise every per-target set joins one group started
        // together.
        AnimatorSet set = new AnimatorSet();
        if (set1.size() > 0) {
            AnimatorSet.Builder setBuilder = null;
            setBuilder = set.play(set1.get(0));
            int i = 1;
            for (; i < set1.size(); i++) {
                setBuilder.with(set1.get(i));
            }
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentA.giftType);
            return createAnimationTaskMore(temp, set, rating, currentA.giftType, fas);
        } else {
            return null;
        }
    }


    /**
     * Three points and two curves on one view: set_A grows in, holds at A and curves to B; set_B
     * holds at B; set_C curves from B to C, holds at C and shrinks out. The stages run A, B, C.
     */
    private AnimTaskWrapper createThreePointAnim(String from, Context context, CustomGiftAnim currentAnim, GiftAnimPayload payload) {
        if (currentAnim.point.size() != 3 || currentAnim.path.size() != 2) {
            return null;
        }
        CustomGiftAnimPoint pointA = currentAnim.point.get(0);
        CustomGiftAnimPoint pointB = currentAnim.point.get(1);
        CustomGiftAnimPoint pointC = currentAnim.point.get(2);

        CustomGiftAnimPath pathA = currentAnim.path.get(0);
        CustomGiftAnimPath pathB = currentAnim.path.get(1);
        AnimatorSet set = new AnimatorSet(); //创建一个动画组合
        List<FasterAnimation> fas = new ArrayList<>();
        try {
            PointF screenStart = PathAnimUtils.resolvePoint(from, payload.startPoint, payload.endPoint, currentAnim, payload, pointA);
            PointF screenMid = PathAnimUtils.resolvePoint(from, payload.startPoint, payload.endPoint, currentAnim, payload, pointB);
            PointF screenEnd = PathAnimUtils.resolvePoint(from, payload.startPoint, payload.endPoint, currentAnim, payload, pointC);

            ImageView view;
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, screenStart, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                view = createAnimImageView(context, screenStart, payload.width, payload.height);
            }

            if (currentAnim.defaultAndroidFrame != null) {
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentAnim.defaultAndroidFrame.local, currentAnim.defaultAndroidFrame.remote);
            }

            AnimatorSet set_A = new AnimatorSet();
            AnimatorSet set_B = new AnimatorSet();
            AnimatorSet set_C = new AnimatorSet();

            // Both builders start null and are always assigned by the branches below before they
            // are used.
            AnimatorSet.Builder setABuilder = null;
            AnimatorSet.Builder setBBuilder = null;

            // Grow in at A's scale, and shrink out at C's scale at the end.
            Animator alphaOutA = createAlphaOut(view, pointA.scale);
            Animator alphaInC = createAlphaIn(view, pointC.scale);

            // A hold at A is added only when A has an animation with a positive duration.
            // Otherwise set_A begins with just the grow-in.
            if (pointA.anim != null) {//有帧动画
                if (pointA.anim.duration > 0) {//有时长
                    Animator staticAnim = createStaticAnim(view, pointA.anim.duration, pointA.scale);
                    if (pointA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, pointA.anim.svgaFrame);
                        staticAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenStart, payload.startPosition, pointA, payload);
                            }
                        });
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointA.anim.needRepeat);
                        fas.add(frameAnim);
                        frameAnim.setFrames(pointA.anim.imageAndroid, pointA.anim.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenStart, payload.startPosition, pointA, payload);
                            }
                        });
                    }
                    // The builder's anchor is the hold, placed after the grow-in, so the curve
                    // added below follows the hold.
                    setABuilder = set_A.play(staticAnim).after(alphaOutA);
                } else {//无时长
                    setABuilder = set_A.play(alphaOutA);
                }
            } else {
                setABuilder = set_A.play(alphaOutA);
            }


            // First curve A to B with random top-half and bottom-half control points and path A's
            // timing.
            Animator pathAnimatorA = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), screenStart, screenMid, pathA.duration, pathA.supportRotate);
            pathAnimatorA.setInterpolator(PathAnimUtils.interpolatorOf(pathA.interpolator));
            Animator pathStaticAnimA = createScaleAnim(view, pathA.fromScale, pathA.toScale, pathA.duration);
            AnimatorSet pathAnimSetA = new AnimatorSet();
            pathAnimSetA.play(pathAnimatorA).with(pathStaticAnimA);
            // Path A's frames are driven by the movement animator itself, not by the scale
            // animator.
            if (pathA.anim != null) {
                if (pathA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, pathStaticAnimA, pathA.anim.svgaFrame);
                } else {
                    FrameRepeatAnim frameAnimA = FrameRepeatAnim.create(view, pathA.anim.needRepeat);
                    frameAnimA.setFrames(pathA.anim.imageAndroid, pathA.anim.frameTime);
                    pathAnimatorA.addListener(new PathAnimUtils.FasterAnimListener(frameAnimA));
                    fas.add(frameAnimA);
                }
            }
            // The curve runs after the builder's anchor, which is the hold when there is one and
            // the grow-in otherwise.
            setABuilder.before(pathAnimSetA);

            // The hold at B posts no remain animation, unlike A and C.
            if (pointB.anim != null && pointB.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(view, pointB.anim.duration, pointB.scale);
                if (pointB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, staticAnim, pointB.anim.svgaFrame);
                } else {
                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointB.anim.needRepeat);
                    frameAnim.setFrames(pointB.anim.imageAndroid, pointB.anim.frameTime);
                    staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                }
                // Without a hold at B, set_B stays empty and the stages run straight from the
                // first curve into the second.
                set_B.play(staticAnim);
            }

            // The hold at C posts its remain animation at payload.endPosition when it ends.
            if (pointC.anim != null && pointC.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(view, pointC.anim.duration, pointC.scale);
                if (pointC.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, staticAnim, pointC.anim.svgaFrame);
                    staticAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, screenEnd, payload.endPosition, pointC, payload);
                        }
                    });
                } else {
                    FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointC.anim.needRepeat);
                    frameAnim.setFrames(pointC.anim.imageAndroid, pointC.anim.frameTime);
                    staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, screenEnd, payload.endPosition, pointC, payload);
                        }
                    });
                    fas.add(frameAnim);
                }
                // Hold at C, then shrink out. The builder is anchored on the hold so the second
                // curve can be put in front of it.
                setBBuilder = set_C.play(staticAnim).before(alphaInC);
            } else {
                setBBuilder = set_C.play(alphaInC);
            }

            // Second curve B to C with new random control points, so the two legs bend
            // independently.
            Animator pathAnimatorB = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), screenMid, screenEnd, pathB.duration, pathB.supportRotate);
            Animator pathStaticAnimB = createScaleAnim(view, pathB.fromScale, pathB.toScale, pathB.duration);

            pathAnimatorB.setInterpolator(PathAnimUtils.interpolatorOf(pathB.interpolator));

            if (pathB.anim != null) {
                if (pathB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) view, pathStaticAnimB, pathB.anim.svgaFrame);
                } else {
                    FrameRepeatAnim frameAnimB = FrameRepeatAnim.create(view, pathB.anim.needRepeat);
                    frameAnimB.setFrames(pathB.anim.imageAndroid, pathB.anim.frameTime);
                    pathAnimatorB.addListener(new PathAnimUtils.FasterAnimListener(frameAnimB));
                }
            }

            AnimatorSet pathAnimSetB = new AnimatorSet();
            pathAnimSetB.play(pathAnimatorB).with(pathStaticAnimB);
            // after() runs the B-to-C curve before the anchor, which is C's hold or the
            // shrink-out.
            setBBuilder.after(pathAnimSetB);

            // Stage order: A (grow, hold, first curve), then B (hold), then C (second curve, hold,
            // shrink).
            set.play(set_B).after(set_A).before(set_C);
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentAnim.giftType);
            return createAnimationTask(view, set, rating, currentAnim.giftType, fas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Multi-target version of the three-point animation. The start remain uses
     * payload.startPosition and the end remain uses each target's position. Each target has its
     * own try, and all sets start together.
     */
    private AnimTaskWrapper createThreePointAnimMore(String from, Context context, CustomGiftAnim currentAnim, GiftAnimPayload payload) {
        if (currentAnim.point.size() != 3 || currentAnim.path.size() != 2) {
            return null;
        }
        List<View> temp = new ArrayList<>();
        List<AnimatorSet> set1 = new ArrayList<>();
        List<FasterAnimation> fas = new ArrayList<>();
        // A, B and C are resolved per target against that target's toPoint, so all three points
        // can move with the destination.
        for (int i = 0; i < payload.points.size(); i++) {
            PointF toPoint = payload.points.get(i);
            int position = payload.positions.get(i);
            CustomGiftAnimPoint pointA = currentAnim.point.get(0);
            CustomGiftAnimPoint pointB = currentAnim.point.get(1);
            CustomGiftAnimPoint pointC = currentAnim.point.get(2);
            CustomGiftAnimPath pathA = currentAnim.path.get(0);
            CustomGiftAnimPath pathB = currentAnim.path.get(1);
            AnimatorSet set = new AnimatorSet(); //创建一个动画组合
            set1.add(set);
            try {
                // A throw here leaves this target's already-added set empty.
                PointF screenStart = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentAnim, payload, pointA);
                PointF screenMid = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentAnim, payload, pointB);
                PointF screenEnd = PathAnimUtils.resolvePoint(from, payload.startPoint, toPoint, currentAnim, payload, pointC);

                ImageView view;
                if (payload.width == -1 && payload.height == -1) {
                    view = createAnimImageView(context, screenStart, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    view = createAnimImageView(context, screenStart, payload.width, payload.height);
                }
                temp.add(view);
                if (currentAnim.defaultAndroidFrame != null) {
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(view, currentAnim.defaultAndroidFrame.local, currentAnim.defaultAndroidFrame.remote);
                }

                AnimatorSet set_A = new AnimatorSet();
                AnimatorSet set_B = new AnimatorSet();
                AnimatorSet set_C = new AnimatorSet();

                AnimatorSet.Builder setABuilder = null;
                AnimatorSet.Builder setBBuilder = null;

                Animator alphaOutA = createAlphaOut(view, pointA.scale);
                Animator alphaInC = createAlphaIn(view, pointC.scale);

                if (pointA.anim != null) {//有帧动画
                    if (pointA.anim.duration > 0) {//有时长
                        Animator staticAnim = createStaticAnim(view, pointA.anim.duration, pointA.scale);
                        if (pointA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                            useSVGA((SVGAImageView) view, staticAnim, pointA.anim.svgaFrame);
                            staticAnim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    createAndPostPointRemainAnim(context, screenStart, payload.startPosition, pointA, payload);
                                }
                            });
                        } else {
                            FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointA.anim.needRepeat);
                            frameAnim.setFrames(pointA.anim.imageAndroid, pointA.anim.frameTime);
                            fas.add(frameAnim);
                            staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    createAndPostPointRemainAnim(context, screenStart, payload.startPosition, pointA, payload);
                                }
                            });
                        }
                        setABuilder = set_A.play(staticAnim).after(alphaOutA);
                    } else {//无时长
                        setABuilder = set_A.play(alphaOutA);
                    }
                } else {
                    setABuilder = set_A.play(alphaOutA);
                }


                // The first curve gets fresh random control points for each target.
                Animator pathAnimatorA = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), screenStart, screenMid, pathA.duration, pathA.supportRotate);
                pathAnimatorA.setInterpolator(PathAnimUtils.interpolatorOf(pathA.interpolator));
                Animator pathStaticAnimA = createScaleAnim(view, pathA.fromScale, pathA.toScale, pathA.duration);
                AnimatorSet pathAnimSetA = new AnimatorSet();
                pathAnimSetA.play(pathAnimatorA).with(pathStaticAnimA);
                if (pathA.anim != null) {
                    if (pathA.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, pathStaticAnimA, pathA.anim.svgaFrame);
                    } else {
                        FrameRepeatAnim frameAnimA = FrameRepeatAnim.create(view, pathA.anim.needRepeat);
                        frameAnimA.setFrames(pathA.anim.imageAndroid, pathA.anim.frameTime);
                        pathAnimatorA.addListener(new PathAnimUtils.FasterAnimListener(frameAnimA));
                        fas.add(frameAnimA);
                    }
                }
                setABuilder.before(pathAnimSetA);

                // The middle hold is built as in the single version and posts no remain animation.
                if (pointB.anim != null && pointB.anim.duration > 0) {
                    Animator staticAnim = createStaticAnim(view, pointB.anim.duration, pointB.scale);
                    if (pointB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, pointB.anim.svgaFrame);
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointB.anim.needRepeat);
                        frameAnim.setFrames(pointB.anim.imageAndroid, pointB.anim.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                    }
                    set_B.play(staticAnim);
                }

                // The end hold posts its remain animation at this target's position.
                if (pointC.anim != null && pointC.anim.duration > 0) {
                    Animator staticAnim = createStaticAnim(view, pointC.anim.duration, pointC.scale);
                    if (pointC.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, staticAnim, pointC.anim.svgaFrame);
                        staticAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenEnd, position, pointC, payload);
                            }
                        });
                    } else {
                        FrameRepeatAnim frameAnim = FrameRepeatAnim.create(view, pointC.anim.needRepeat);
                        frameAnim.setFrames(pointC.anim.imageAndroid, pointC.anim.frameTime);
                        staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, screenEnd, position, pointC, payload);
                            }
                        });
                        fas.add(frameAnim);
                    }
                    setBBuilder = set_C.play(staticAnim).before(alphaInC);
                } else {
                    setBBuilder = set_C.play(alphaInC);
                }

                Animator pathAnimatorB = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), screenMid, screenEnd, pathB.duration, pathB.supportRotate);
                Animator pathStaticAnimB = createScaleAnim(view, pathB.fromScale, pathB.toScale, pathB.duration);

                pathAnimatorB.setInterpolator(PathAnimUtils.interpolatorOf(pathB.interpolator));

                if (pathB.anim != null) {
                    if (pathB.anim.svgaFrame != null && view instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) view, pathStaticAnimB, pathB.anim.svgaFrame);
                    } else {
                        FrameRepeatAnim frameAnimB = FrameRepeatAnim.create(view, pathB.anim.needRepeat);
                        frameAnimB.setFrames(pathB.anim.imageAndroid, pathB.anim.frameTime);
                        pathAnimatorB.addListener(new PathAnimUtils.FasterAnimListener(frameAnimB));
                    }
                }

                AnimatorSet pathAnimSetB = new AnimatorSet();
                pathAnimSetB.play(pathAnimatorB).with(pathStaticAnimB);
                setBBuilder.after(pathAnimSetB);

                // Per-target stage order is the same as in createThreePointAnim.
                set.play(set_B).after(set_A).before(set_C);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when there were no targets. Otherwise one group starts every target together.
        AnimatorSet set = new AnimatorSet();
        if (set1.size() > 0) {
            AnimatorSet.Builder setBuilder = null;
            setBuilder = set.play(set1.get(0));
            int i = 1;
            for (; i < set1.size(); i++) {
                setBuilder.with(set1.get(i));
            }
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentAnim.giftType);
            return createAnimationTaskMore(temp, set, rating, currentAnim.giftType, fas);
        } else {
            return null;
        }
    }

    /**
     * Whole-gift SVGA: a new SVGAImageView plus an empty AnimatorSet whose listener starts the
     * SVGA playback. Any exception gives null.
     */
    public AnimTaskWrapper createSvgaAnim(String from, Context context, CustomGiftAnim currentAnim, GiftAnimPayload payload) {
        try {
            // SVGA views are always created fresh rather than taken from the pool.
            SVGAImageView view = new SVGAImageView(context);
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentAnim.giftType);
            AnimatorSet set = new AnimatorSet();
            // The set carries no property animation; it only gives the task something to start so
            // the listener fires.
            useSVGA(view, set, currentAnim.svgaFrame);
            return createAnimationTask(view, set, rating, currentAnim.giftType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loading is deferred: a parser is made for the view's context and handed, with the frame and
     * view, to a SvgaStartListener on the target animator.
     */
    private void useSVGA(SVGAImageView view, Animator targetAnimator, CustomSVGAAnimFrame svgaFrame) {
        // One parser per call, tied to the view's context.
        SVGAParser parser = new SVGAParser(view.getContext());
        targetAnimator.addListener(new SvgaStartListener(this, svgaFrame, parser, view));
    }

    /**
     * Cp seat VAP task from the cp seat manifest. An empty vap gives null. When the file is
     * missing, its download is registered and null is returned. The task carries no tag map and no
     * rating.
     */
    public AnimTaskWrapper createCpOnePointAnim(CustomGiftAnim currentAnim) {
        // Only the vap field is checked here, not the point list.
        if (TextUtils.isEmpty(currentAnim.vap)) {
            return null;
        }
        try {
            // The path comes from the cp seat manifest, not the gift image cache.
            File targetFile = new File(EffectsMainFestManager.GetCpSeatManifestFilePath(currentAnim.vap));
            if (targetFile.exists() && targetFile.isFile() && targetFile.canRead()) {//资源存在
                // The scale type comes from the second point, so at least two points are needed
                // here.
                return createVAPTask(null, targetFile, currentAnim.point.get(1).scaleType, currentAnim.giftType, null);
            } else {
                // Registers the gift image, the VAP file and any graffiti icon with
                // mCpSeatManifestHolder. The VAP file is registered with an empty local name.
                try {
                    GiftManifestItem item = EffectsManager.getGiftManifestItem(currentAnim.giftType);
                    if (item != null) {
                        EffectsMainFestManager.aManager.mCpSeatManifestHolder.addImage(item.localImage, item.image, true);
                        // Passes true as the last flag, as the gift-image registrations do.
                        EffectsMainFestManager.aManager.mCpSeatManifestHolder.addFile("", currentAnim.vap, true);
                        if (item.option != null) {
                            if (item.option.graffiti != null) {
                                EffectsMainFestManager.aManager.mCpSeatManifestHolder.addImage(item.option.graffiti.localIcon, item.option.graffiti.icon, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Relationship seat effect built from a synthetic point: shown above the target at scale 2
     * with the repeat frames, for 2100ms. Timeline: 200ms grow in, 2100ms hold, 200ms shrink out,
     * about 2500ms. Payload width and height are used as is, with no default for -1.
     */
    public AnimTaskWrapper createRelationshipOnePointAnim(String type, Context context, CustomRelationshipSeatAnim currentA, GiftAnimPayload payload, boolean isLocus) {
        // The point is made here rather than read from the animation, so location, scale and
        // duration are fixed by this method.
        CustomGiftAnimPoint pointA = new CustomGiftAnimPoint();
        pointA.location = "toAbove";
        pointA.scale = 2.0f;
        CustomAnim animA = new CustomAnim();
        // Each repeat frame becomes a gift frame. An empty repeatFrames list leaves imageAndroid
        // null.
        for (HeadDecorAnimData.HeadDecorFrame frame : currentA.repeatFrames) {
            if (animA.imageAndroid == null) {
                animA.imageAndroid = new ArrayList<>();
            }
            animA.imageAndroid.add(CustomAnimFrame.create(frame.local, frame.remote));
        }
        // Hold length in milliseconds. The repeat animation is timed by repeatIFS, not by a frame
        // time.
        animA.duration = 2100L;

        try {
            AnimatorSet set = new AnimatorSet();

            // Resolved with the relationship rules and the locus flag.
            PointF screenFrom = PathAnimUtils.resolveRelationPoint(type, payload.startPoint, payload.endPoint, currentA, payload, pointA, isLocus);

            Float scale = pointA.scale;

            ImageView view = null;
            // A pooled or new ImageView placed at the resolved point.
            view = createAnimImageView(context, screenFrom, payload.width, payload.height);

            if (currentA.defaultAndroidFrame != null) {
                EffectsMainFestManager.FillImageViewByRelationshipDressUpImageCacheUrl(view, currentA.defaultAndroidFrame.local, currentA.defaultAndroidFrame.remote);
            }

            Animator alphaOut = createAlphaOut(view, scale);
            Animator alphaIn = createAlphaIn(view, scale);

            GiftItemRating rating = EffectsManager.GetGiftPriority(currentA.giftType);

            // The hold slot drives the relationship repeat animation through FasterAnimListener.
            Animator staticAnim = createStaticAnim(view, animA.duration, scale);
            // needRepeat is left at CustomAnim's default because animA is new.
            RelationshipRepeatAnim repeatAnim = RelationshipRepeatAnim.create(view, animA.needRepeat);
            repeatAnim.setFrames(animA.imageAndroid, currentA.repeatIFS);
            staticAnim.addListener(new PathAnimUtils.FasterAnimListener(repeatAnim) {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    createAndRelationshipPostPointRemainAnim(context, screenFrom, payload.endPosition, pointA, payload);
                }
            });
            // Grow in, hold, then shrink out. The remain animation is posted from the relationship
            // cache when the hold ends.
            set.play(staticAnim).after(alphaOut).before(alphaIn);

            EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
            task.view = view;
            task.animator = set;
            task.rating = rating;
            task.setType("task_rebate");
            return createAnimationTask(view, set, rating, currentA.giftType, repeatAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like animation with a caller-chosen duration: the icon grows in over 200ms, then travels a
     * curve to payload.endPoint while fading out for time milliseconds.
     */
    public AnimTaskWrapper createCustomPraiseAnim(Context context, GiftAnimPayload payload, long time) {
        LikeEffectsManager manager = EffectsManager.INSTANCE.getLikeEffectsManager();
        LikeEffectsManiFestBean temp = manager.getLikeManifest();
        View view = null;
        // No item id or no like manifest falls back to the built-in heart.
        if (TextUtils.isEmpty(payload.itemId) || temp == null) {
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, R.mipmap.ico_private_room_little_heart,
                        payload.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH,
                        CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
            } else {
                view = createAnimImageView(context, R.mipmap.ico_private_room_little_heart,
                        payload.startPoint, payload.width,
                        payload.height);
            }
            // A missing manifest restarts the like effects download, so later likes can use their
            // own images.
            if (temp == null) {
                EffectsManager.ResetDownLoadLikeEffects();
            }
        } else {
            // The bitmap for the item comes from the like effects manager. A null bitmap is
            // handled in createAnimImageView by falling back to the heart.
            Bitmap bitmap = manager.loadLikeBitmap(context, temp.getItemData(payload.itemId));
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, bitmap,
                        payload.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH,
                        CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
            } else {
                view = createAnimImageView(context, bitmap,
                        payload.startPoint, payload.width,
                        payload.height);
            }
        }

        AnimatorSet set = new AnimatorSet();

        // Grows from scale 0 to 1 and from alpha 0 to 1 over 200ms.
        Animator alphaOut = createAlphaOut(view, 1.0f);

        // Despite the name, this fades from 1 to 0 over the whole flight.
        Animator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).setDuration(time);

        // Both control points are drawn separately in the lower half of a scope set by the start
        // point. Example: start (900,1500) puts each control at x in [0,900) and y in [750,1500),
        // so the arc bends up and to the left of the start.
        Animator animator = createCurvePathAnimator(view, getDownReferencePoint(payload.startPoint), getDownReferencePoint(payload.startPoint), payload.startPoint, payload.endPoint, time, false);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The flight and the fade start together, right after the grow-in.
        set.play(animator).after(alphaOut).with(alphaIn);

        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.view = view;
        task.setType("task_praise");
        return new AnimTaskWrapper(task);
    }

    /**
     * Fixed 8-second like: the same as createCustomPraiseAnim but with control points drawn over
     * the whole screen.
     */
    public AnimTaskWrapper createPraiseAnim(Context context, GiftAnimPayload payload) {
        LikeEffectsManager manager = EffectsManager.INSTANCE.getLikeEffectsManager();
        LikeEffectsManiFestBean temp = manager.getLikeManifest();
        View view = null;
        if (TextUtils.isEmpty(payload.itemId) || temp == null) {
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, R.mipmap.ico_private_room_little_heart,
                        payload.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH,
                        CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
            } else {
                view = createAnimImageView(context, R.mipmap.ico_private_room_little_heart,
                        payload.startPoint, payload.width,
                        payload.height);
            }
            if (temp == null) {
                EffectsManager.ResetDownLoadLikeEffects();
            }
        } else {
            Bitmap bitmap = manager.loadLikeBitmap(context, temp.getItemData(payload.itemId));
            if (payload.width == -1 && payload.height == -1) {
                view = createAnimImageView(context, bitmap,
                        payload.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH,
                        CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
            } else {
                view = createAnimImageView(context, bitmap,
                        payload.startPoint, payload.width,
                        payload.height);
            }
        }

        AnimatorSet set = new AnimatorSet();

        Animator alphaOut = createAlphaOut(view, 1.0f);

        // The fade lasts as long as the 8000ms flight, so the icon reaches the end point just as
        // it disappears.
        Animator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f).setDuration(8000L);

        // One control point in the top half of the screen and one in the bottom half, both random.
        Animator animator = createCurvePathAnimator(view, getUpReferencePoint(), getDownReferencePoint(), payload.startPoint, payload.endPoint, 8000L, false);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(animator).after(alphaOut).with(alphaIn);

        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.view = view;
        task.setType("task_praise");
        return new AnimTaskWrapper(task);
    }

    /**
     * Window-sized view for full-screen effects, taken from the pool when possible. Scale types
     * other than CENTER_CROP and FIT_CENTER leave whatever scale type the view already had.
     */
    public ImageView createAnimImageViewWithScaleType(Context context, String scaleType) {
        ImageView imageView = EffectsTaskFactory.INSTANCE.getImageViewFromPool(EffectsTaskFactory.ANIM_VIEW_TYPE);
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        // Window size from ScreenUtils, not the cached screen size of this factory.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getWindowWidth(), ScreenUtils.getWindowHeight()));
        imageView.setAdjustViewBounds(true);
        // The scale type is matched as an exact string.
        if ("CENTER_CROP".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("FIT_CENTER".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    /**
     * Pooled or new ImageView, sized and placed at start. A pooled view keeps its last image until
     * the caller sets a new one; addIntoPool has already set it to the placeholder.
     */
    public ImageView createAnimImageView(Context context, PointF start, int width, int height) {
        ImageView imageView = EffectsTaskFactory.INSTANCE.getImageViewFromPool(EffectsTaskFactory.ANIM_VIEW_TYPE);
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        // Layout params are replaced on every use, since a pooled view may still carry a size from
        // its last effect.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        imageView.setX(start.x);
        imageView.setY(start.y);
        imageView.setAdjustViewBounds(true);
        // CENTER_INSIDE keeps the whole frame visible without enlarging small images.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /**
     * Same as createAnimImageView but always a new view, bypassing the pool.
     */
    public ImageView createAnimImageViewWithoutCache(Context context, PointF start, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        imageView.setX(start.x);
        imageView.setY(start.y);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /**
     * Like icon view. A null bitmap falls back to the heart and restarts the like effects
     * download.
     */
    public View createAnimImageView(Context context, Bitmap bitmap, PointF start, int width, int height) {
        ImageView imageView = createAnimImageView(context, start, width, height);
        // A missing bitmap is treated like a missing download, so the download is reset.
        if (bitmap == null) {
            imageView.setImageResource(R.mipmap.ico_private_room_little_heart);
            EffectsManager.ResetDownLoadLikeEffects();
        } else {
            imageView.setImageBitmap(bitmap);
        }
        // FIT_XY stretches the icon to fill the given size exactly.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Pooled view showing a resource image stretched to the given size.
     */
    public View createAnimImageView(Context context, int resourceId, PointF start, int width, int height) {
        ImageView imageView = createAnimImageView(context, start, width, height);
        imageView.setImageResource(resourceId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Unpooled version of the resource image view.
     */
    public View createAnimImageViewWithoutCache(Context context, int resourceId, PointF start, int width, int height) {
        ImageView imageView = createAnimImageViewWithoutCache(context, start, width, height);
        imageView.setImageResource(resourceId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Full-screen SVGA view. It is always new, never pooled, and an unknown scale type leaves the
     * SVGAImageView's default.
     */
    public ImageView createAnimSVGAImageViewWithScaleType(Context context, String scaleType) {
        SVGAImageView imageView = new SVGAImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getWindowWidth(), ScreenUtils.getWindowHeight()));
        imageView.setAdjustViewBounds(true);
        if ("CENTER_CROP".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("FIT_CENTER".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    /**
     * SVGA view placed at start with CENTER_INSIDE. Always new.
     */
    public ImageView createAnimSVGAImageView(Context context, PointF start, int width, int height) {
        SVGAImageView imageView = new SVGAImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        imageView.setX(start.x);
        imageView.setY(start.y);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /**
     * Simple heart pulse: grows from 0 to scale 2 over 1 second, then shrinks from 2 to 0 over
     * another second, about 2s in all.
     */
    public AnimTaskWrapper createWereWolfPraiseAnim(Context context, GiftAnimPayload payload) {
        AnimatorSet set = new AnimatorSet();
        View view = null;
        if (payload.width == -1 && payload.height == -1) {
            view = createAnimImageView(context, R.mipmap.ico_private_room_little_heart,
                    payload.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH,
                    CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
        } else {
            view = createAnimImageView(context, R.mipmap.ico_private_room_little_heart,
                    payload.startPoint, payload.width,
                    payload.height);
        }

        // 1000ms in place of the usual 200ms default.
        Animator alphaOut = createAlphaOut(view, 2.0f, 1000);
        Animator alphaIn = createAlphaIn(view, 2.0f, 1000);

        // The grow-in plays first, then the shrink-out.
        set.play(alphaIn).after(alphaOut);

        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.view = view;
        task.setType("task_praise");
        return new AnimTaskWrapper(task);
    }

    /**
     * Rebate counter: a slot-machine style number rolls for 1.2s, then the real rebate is shown. A
     * floating copy rises and fades five times while the background pulses. An empty rebate gives
     * a task with an empty AnimatorSet.
     */
    @SuppressLint("SetTextI18n")
    public AnimTaskWrapper createRebateAnim(Context context, String rebate, String img, GiftAnimPayload payload, GiftItemRating rating) {
        AnimatorSet set = new AnimatorSet();
        // The rebate view is placed at the payload's end point, not its start.
        PointF endPoint = payload.endPoint;
        View view = null;
        // The layout is inflated fresh each time; rebate views do not come from the pool.
        if (payload.width == -1 && payload.height == -1) {
            view = createRebateAnimView(context, R.layout.layout_gift_view_rebate,
                    endPoint, CustomGiftAnim.DEFAULT_WIDTH,
                    CustomGiftAnim.DEFAULT_HEIGHT);
        } else {
            view = createRebateAnimView(context, R.layout.layout_gift_view_rebate,
                    endPoint, payload.width,
                    payload.height);
        }
        // Without rebate text, none of the counters or animations are set up.
        if (!TextUtils.isEmpty(rebate) && view != null) {
            TextView backgroundNum = view.findViewById(R.id.backgroundNum);
            ImageView backgroundDim = view.findViewById(R.id.backgroundDim);
            TextView animNum = view.findViewById(R.id.animNum);
            View animLayout = view.findViewById(R.id.animLayout);

            // The background image loads only when a URL is given.
            if (!TextUtils.isEmpty(img)) {
                ImageLoader.loadImage(context, img, backgroundDim);
            }

            // The view is not laid out yet, so getHeight() returns 0 here and the floating number
            // rises from translationY 0 to minus 20dp.
            PointF fromPoint = new PointF(0, view.getHeight());
            PointF toPoint = new PointF(0, fromPoint.y - ScreenUtils.dp2px(20));
            int min = 0;
            int max = 0;
            // The digit count picks the random range and text size. Example: "1234" has four
            // characters, so the range is 1000 to 9999. With payload width 160, the size is
            // 160/16=10, which setTextSize(float) reads as sp.
            if (rebate.length() > 3) {
                max = 9999;
                min = 1000;
                if (payload.width != -1) {
                    float size = ((float) payload.width) / 16.0f;
                    animNum.setTextSize(size);
                    backgroundNum.setTextSize(size);
                } else {
                    backgroundNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    animNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
            } else if (rebate.length() > 2) {
                // Three characters: range 100 to 999. Width divided by 13, or 18dp when the width
                // is unset.
                max = 999;
                min = 100;
                if (payload.width != -1) {
                    float size = ((float) payload.width) / 13.0f;
                    animNum.setTextSize(size);
                    backgroundNum.setTextSize(size);
                } else {
                    backgroundNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    animNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            } else if (rebate.length() > 1) {
                // Two characters: range 10 to 99. The text size is only changed when a payload
                // width is given.
                max = 99;
                min = 10;
                if (payload.width != -1) {
                    float size = ((float) payload.width) / 12.0f;
                    animNum.setTextSize(size);
                    backgroundNum.setTextSize(size);
                }
            } else {
                // One character: range 0 to 9, with the layout's text size.
                min = 0;
                max = 9;
            }
            // Effectively final copies are needed because the anonymous Runnable captures them.
            int maxCopy = max;
            int minCopy = min;

            // rolls random numbers until the real rebate is shown
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A new Random every tick, separate from the factory's shared one.
                    Random r = new Random();
                    // nextInt(max) is in [0, max), folded into [min, max] by modulo. Example: max
                    // 99, min 10, limit 95 gives 95 % 90 + 10 = 15. max is at least 9, so nextInt
                    // never gets a non-positive bound.
                    int limit = r.nextInt(maxCopy);
                    backgroundNum.setText("+" + String.valueOf((limit % (maxCopy - minCopy + 1)) + minCopy));
                    // Re-posts itself every 50ms until the callback is removed.
                    backgroundNum.postDelayed(this, 50);
                }
            };

            // The first roll is posted at once, so numbers start changing before the set starts.
            backgroundNum.post(runnable);

            // After 1200ms the rolling stops and both numbers show the real rebate. This matches
            // the 1200ms delay on the set below, so the float starts with the final value.
            view.postDelayed(() -> {
                backgroundNum.removeCallbacks(runnable);
                backgroundNum.setText("+" + rebate);
                animNum.setText("+" + rebate);
                animNum.setTextColor(Color.parseColor("#5E63FB"));
            }, 1200);

            // The floating number rises 20dp in 400ms, repeating.
            Animator lineAnim = createRebateLineAnim(animLayout, fromPoint, toPoint, 400);

            // Colors cycled by the float on each repeat.
            int[] colors = new int[]{Color.parseColor("#DA64EA"),
                    Color.parseColor("#9DFB6A"),
                    Color.parseColor("#D85F58"),
                    Color.parseColor("#E4A723"),
            };

            // A one-element array so the anonymous listener can change the counter.
            int[] count = new int[]{0};
            lineAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // onAnimationRepeat fires once per repeat, and the line animation repeats 4
                    // times, so the index runs 0 to 3, matching the four colors.
                    animNum.setTextColor(colors[count[0]]);
                    count[0]++;
                }
            });

            // Background pulse from 1 to 0.8, restarting each time. A repeat count of 10 means 11
            // passes of 200ms, 2200ms in all.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(backgroundDim, "scaleX", 1F, 0.8F);
            scaleXAnim.setDuration(200);
            scaleXAnim.setRepeatCount(10);

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(backgroundDim, "scaleY", 1F, 0.8F);
            scaleYAnim.setDuration(200);
            scaleYAnim.setRepeatCount(10);

            // Fades the floating layer each pass. Five passes of 400ms line up with the five
            // rises.
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(animLayout, "alpha", 1F, 0F);
            alphaOut.setDuration(400);
            alphaOut.setRepeatCount(4);

            // Builder.after(long) puts a 1200ms delay before the float, fade and pulses start
            // together.
            set.play(lineAnim).with(alphaOut).with(scaleXAnim).with(scaleYAnim).after(1200);
        }
        // Rebate tasks carry the caller's rating and the task_rebate type.
        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.view = view;
        task.rating = rating;
        task.setType("task_rebate");
        return new AnimTaskWrapper(task);
    }

    /**
     * Moves the view by translation. A repeat count of 4 plays it five times in all, restarting
     * from from each time.
     */
    public Animator createRebateLineAnim(View view, PointF from, PointF to, long dur) {
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, from.x, to.x),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from.y, to.y))
                .setDuration(dur);
        // Each restart jumps back to the from point, so the float looks like it rises repeatedly
        // rather than moving back and forth.
        animator.setRepeatCount(4);
        return animator;
    }

    /**
     * Inflates the layout with no parent, so layout params must be set here, then places it at
     * start.
     */
    public View createRebateAnimView(Context context, int layoutId, PointF start, int width, int height) {
        // A null root means the layout's own root params are not applied; the FrameLayout params
        // below replace them.
        View view = View.inflate(context, layoutId, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        view.setX(start.x);
        view.setY(start.y);
        return view;
    }

    // Control point on the perpendicular through the midpoint of the two points
    public PointF getMidReferencePoint(PointF from, PointF to) {
        // Midpoint of the chord, the pivot of the perpendicular.
        PointF reference = new PointF((from.x + to.x) / 2, (from.y + to.y) / 2);
        PointF mainP = null;
        // The end with the larger x is the main point, so swapping from and to gives the same
        // control point and the arc bulges to the same side in both directions.
        if (from.x > to.x) {
            mainP = from;
        } else if (from.x < to.x) {
            mainP = to;
        } else {
            if (from.x > screenWidth / 2) {
                if (from.y < to.y) {
                    mainP = from;
                } else {
                    mainP = to;
                }
            } else {
                if (from.y > to.y) {
                    mainP = from;
                } else {
                    mainP = to;
                }
            }
        }

        // Vector from the midpoint to the main end.
        float dx = mainP.x - reference.x;
        float dy = mainP.y - reference.y;

        // Rotating (dx, dy) to (dy, -dx) turns it 90 degrees. Example: from (100,500) to (500,100)
        // gives midpoint (300,300), main point (500,100), dx=200 and dy=-200, so the control point
        // is (100,100).
        float x = dy + reference.x;
        float y = 0 - dx + reference.y;

        return new PointF(x, y);
    }

    /**
     * Same main-point choice as getMidReferencePoint, but the vector becomes (dy, dx), a
     * reflection instead of a rotation. Example: from (100,500) to (500,100) gives (100,500) here,
     * which is the from point itself.
     */
    public PointF getGdxMidReferencePoint(PointF from, PointF to) {
        PointF reference = new PointF((from.x + to.x) / 2, (from.y + to.y) / 2);
        PointF mainP = null;
        if (from.x > to.x) {
            mainP = from;
        } else if (from.x < to.x) {
            mainP = to;
        } else {
            if (from.x > screenWidth / 2) {
                if (from.y < to.y) {
                    mainP = from;
                } else {
                    mainP = to;
                }
            } else {
                if (from.y > to.y) {
                    mainP = from;
                } else {
                    mainP = to;
                }
            }
        }

        float dx = mainP.x - reference.x;
        float dy = mainP.y - reference.y;

        float x = dy + reference.x;
        // dx is added to y instead of subtracted, the only line that differs from
        // getMidReferencePoint.
        float y = dx + reference.y;

        return new PointF(x, y);
    }

    /**
     * Random point in the top half of a scope: x in [0, scope.x) and y in [0, scope.y/2).
     */
    private PointF getUpReferencePoint(PointF scopeP) {
        PointF temp = new PointF();
        temp.x = rand.nextFloat() * scopeP.x;
        float halfY = scopeP.y / 2;
        temp.y = rand.nextFloat() * halfY;
        return temp;
    }

    /**
     * Random point in the bottom half of a scope: x in [0, scope.x) and y in [scope.y/2, scope.y).
     */
    private PointF getDownReferencePoint(PointF scopeP) {
        PointF temp = new PointF();
        temp.x = rand.nextFloat() * scopeP.x;
        float halfY = scopeP.y / 2;
        temp.y = rand.nextFloat() * halfY + halfY;
        return temp;
    }

    /**
     * The lower end (larger y) is always passed to getTwoPoint first, so a trip and its reverse
     * share one curve with the control points swapped. Equal y values take the else branch.
     */
    private PointF getFirstReferencePoint(PointF startPoint,PointF endPoint) {
        if (startPoint.y > endPoint.y){
            PointF[] result = getTwoPoint(startPoint, endPoint);
            return result[0];
        }else {
            PointF[] result = getTwoPoint(endPoint, startPoint);
            return result[1];
        }
    }

    /**
     * The reverse pick of getFirstReferencePoint, giving the control point the first one did not.
     */
    private PointF getSecondReferencePoint(PointF startPoint,PointF endPoint) {
        if (startPoint.y > endPoint.y){
            PointF[] result = getTwoPoint(startPoint, endPoint);
            return result[1];
        }else {
            PointF[] result = getTwoPoint(endPoint, startPoint);
            return result[0];
        }
    }

    @k_2
    private PointF[] getTwoPoint(PointF startPoint, PointF endPoint) {
        // Both control points sit a quarter screen-width above the higher end.
        PointF[] result = new PointF[2];
        result[0] = new PointF();
        result[1] = new PointF();
        result[0].x = startPoint.x;
        // result[0] is above the higher end, at the lower end's x.
        result[0].y = endPoint.y - (float)screenWidth / 4;

        // result[1] is two thirds of the way across in x. Example: screen width 1080, lower
        // (100,1500), higher (700,500): the points are (100,230) and (500,230).
        result[1].x = (endPoint.x - startPoint.x) * 2 / 3 + startPoint.x;
        result[1].y = endPoint.y - (float)screenWidth / 4;
        return result;
    }

    /**
     * Scopes cover the full cached screen size.
     */
    private PointF getUpReferencePoint() {
        return getUpReferencePoint(new PointF(screenWidth, screenHeight));
    }

    private PointF getDownReferencePoint() {
        return getDownReferencePoint(new PointF(screenWidth, screenHeight));
    }


    /**
     * The origin map links a role key to a VAP tag. The result maps that tag to the payload value,
     * for example origin fromText to tagA gives tagA mapped to fromNick. Unknown keys are skipped,
     * and repeated tags keep the last value.
     */
    private void initVapTags(Map<String, String> tagMaps, Map<String, String> origin, String fromImage, String fromNick, String toImage, String toNick) {
        for (Map.Entry<String, String> temp : origin.entrySet()) {
            String key = temp.getKey();
            String value = temp.getValue();
            // TextUtils.equals handles null keys without throwing.
            if (TextUtils.equals(key, "fromImage")) {
                tagMaps.put(value, fromImage);
            } else if (TextUtils.equals(key, "fromText")) {
                tagMaps.put(value, fromNick);
            } else if (TextUtils.equals(key, "toImage")) {
                tagMaps.put(value, toImage);
            } else if (TextUtils.equals(key, "toText")) {
                tagMaps.put(value, toNick);
            }
        }
    }

    /**
     * VAP task played from a cached file, with fromAssets false. The tag map may be null.
     */
    private AnimTaskWrapper createVAPTask(Map<String, String> tagMaps, File dir, String scaleType, String giftid, GiftItemRating rating) {
        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.useVap = true;
        task.fromAssets = false;
        task.file = dir;
        task.scaleType = scaleType;
        task.resourceUrls = tagMaps;
        task.giftId = giftid;
        task.rating = rating;
        return new AnimTaskWrapper(task);
    }

    /**
     * VAP task played from an asset path, with fromAssets true and no rating.
     */
    private AnimTaskWrapper createVAPTask(Map<String, String> tagMaps, String dir, String scaleType, String giftid) {
        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.useVap = true;
        task.fromAssets = true;
        task.assetPath = dir;
        task.scaleType = scaleType;
        task.resourceUrls = tagMaps;
        task.giftId = giftid;
        return new AnimTaskWrapper(task);
    }

    /**
     * Single-view task with no frame animations attached.
     */
    private AnimTaskWrapper createAnimationTask(View view, AnimatorSet set, GiftItemRating rating, String giftid) {
        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.rating = rating;
        task.giftId = giftid;
        task.view = view;
        return new AnimTaskWrapper(task);
    }

    /**
     * Varargs version used with one frame animation. A call passing a List picks the List overload
     * instead, since Java prefers a non-varargs match.
     */
    private AnimTaskWrapper createAnimationTask(View view, AnimatorSet set, GiftItemRating rating, String giftid, FasterAnimation... fas) {
        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.rating = rating;
        task.giftId = giftid;
        task.addFasterAnims(fas);
        task.view = view;
        return new AnimTaskWrapper(task);
    }

    /**
     * Single-view task taking every collected frame animation at once.
     */
    private AnimTaskWrapper createAnimationTask(View view, AnimatorSet set, GiftItemRating rating, String giftid, List<FasterAnimation> fas) {
        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.rating = rating;
        task.giftId = giftid;
        task.addAllFasterAnims(fas);
        task.view = view;
        return new AnimTaskWrapper(task);
    }

    /**
     * Task for several views, stored in views rather than view, with all their frame animations.
     */
    private AnimTaskWrapper createAnimationTaskMore(List<View> view, AnimatorSet set, GiftItemRating rating, String giftid, List<FasterAnimation> fas) {
        EffectsTaskManager.AnimTask task = new EffectsTaskManager.AnimTask();
        task.animator = set;
        task.rating = rating;
        task.giftId = giftid;
        task.addAllFasterAnims(fas);
        task.views = view;
        return new AnimTaskWrapper(task);
    }

    /**
     * Cp seat effect: frames play above both seats, then either a VAP or a full-screen frame
     * animation plays at the center point. Without VAP, two path views fly from the center to each
     * seat. All views go into one multi-view task.
     */
    private AnimTaskWrapper createCpSeatThreePointLineWithRotateAnim(String from, Context context, CustomGiftAnim currentA, GiftAnimPayload payload) {
        if (currentA.point.size() != 2 || currentA.path.size() != 1) {
            return null;

        }
        // temp gathers every view the task must attach: the two seat views, two path views and a
        // center view.
        List<View> temp = new ArrayList<>();


        // pointA and pointB are the same point object, so its location is set right before each
        // resolve below, and that order decides which seat each one maps to.
        CustomGiftAnimPoint pointA = currentA.point.get(0);
        CustomGiftAnimPoint pointB = currentA.point.get(0);
        CustomGiftAnimPoint pointC = currentA.point.get(1);
        CustomGiftAnimPath pathA = currentA.path.get(0);

        AnimatorSet set = new AnimatorSet();
        List<FasterAnimation> fas = new ArrayList<>();
        try {
            // The center start comes from the second point, which also drives the center
            // animation.
            PointF screenFrom = PathAnimUtils.resolveCpPoint(from, payload.startPoint, payload.endPoint, currentA, payload, pointC);
            // The location must be set before resolveCpPoint, and the later assignment overwrites
            // it. screenA is resolved above the from seat and screenB above the to seat.
            pointA.location = "fromAbove";
            PointF screenA = PathAnimUtils.resolveCpPoint(from, payload.startPoint, payload.endPoint, currentA, payload, pointA);
            pointB.location = "toAbove";
            PointF screenB = PathAnimUtils.resolveCpPoint(from, payload.startPoint, payload.endPoint, currentA, payload, pointB);

            ImageView viewA = null;
            ImageView viewB = null;
            // Seat views use the payload size, or defaults when both sides are -1.
            if (payload.width == -1 && payload.height == -1) {
                viewA = createAnimImageView(context, screenA, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                viewA = createAnimImageView(context, screenA, payload.width, payload.height);
            }
            temp.add(viewA);
            Logger.debug("CpSeatAnimationEventHandler", "startView");
            if (payload.width == -1 && payload.height == -1) {
                viewB = createAnimImageView(context, screenB, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                viewB = createAnimImageView(context, screenB, payload.width, payload.height);
            }
            temp.add(viewB);
            Logger.debug("CpSeatAnimationEventHandler", "endView");

            ImageView pathViewA = null;
            ImageView pathViewB = null;

            // Both path views start at the center point and later fly out to the two seats.
            if (payload.width == -1 && payload.height == -1) {
                pathViewA = createAnimImageView(context, screenFrom, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                pathViewA = createAnimImageView(context, screenFrom, payload.width, payload.height);
            }
            temp.add(pathViewA);
            Logger.debug("CpSeatAnimationEventHandler", "startPathView");
            if (payload.width == -1 && payload.height == -1) {
                pathViewB = createAnimImageView(context, screenFrom, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                pathViewB = createAnimImageView(context, screenFrom, payload.width, payload.height);
            }
            temp.add(pathViewB);
            Logger.debug("CpSeatAnimationEventHandler", "endPathView");

            // set_A and set_B are the seat frame animations, set_C the center animation, and set_D
            // the flights that follow the center.
            AnimatorSet set_A = new AnimatorSet();
            AnimatorSet set_B = new AnimatorSet();
            AnimatorSet set_C = new AnimatorSet();
            AnimatorSet set_D = new AnimatorSet();

            // Seat frame animations use FrameAnim rather than FrameRepeatAnim and play from the
            // start of the group.
            if (pointA.anim != null && pointA.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(viewA, pointA.anim.duration, pointA.scale);
                FrameAnim frameAnim = FrameAnim.create(viewA, pointA.anim.needRepeat);
                fas.add(frameAnim);
                frameAnim.setFrames(pointA.anim.imageAndroid, pointA.anim.frameTime);
                staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                set_A.play(staticAnim);
            }

            if (pointB.anim != null && pointB.anim.duration > 0) {
                Animator staticAnim = createStaticAnim(viewB, pointB.anim.duration, pointB.scale);
                FrameAnim frameAnim = FrameAnim.create(viewB, pointB.anim.needRepeat);
                fas.add(frameAnim);
                frameAnim.setFrames(pointB.anim.imageAndroid, pointB.anim.frameTime);
                staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                set_B.play(staticAnim);
            }

            // The center stage, VAP or frames, and the flights only exist when the center point
            // has a positive duration.
            if (pointC.anim != null && pointC.anim.duration > 0) {

                // Each path view is turned toward its seat before the flight, with the same minus
                // 90 degree offset as the rotating two-point flight.
                float rotateA = viewA.getRotation();
                float dRotateA = rotateA + CollectionUtils.getAngle(screenFrom.x, screenFrom.y, screenA.x, screenA.y) - 90;
                float rotateB = viewA.getRotation();
                float dRotateB = rotateB + CollectionUtils.getAngle(screenFrom.x, screenFrom.y, screenB.x, screenB.y) - 90;
                pathViewA.setRotation(dRotateA);
                pathViewB.setRotation(dRotateB);


                // A non-null wrapper means the cp seat VAP file is cached. Otherwise
                // createCpOnePointAnim has registered the download and this call falls back to
                // frames.
                AnimTaskWrapper vapWrapper = createCpOnePointAnim(currentA);
                boolean hasVap = false;
                if (vapWrapper != null && vapWrapper.getTask() != null) {
                    EffectsTaskManager.AnimTask task = vapWrapper.getTask();

                    // A VAP task plays in an AnimView taken from the VAP pool or newly created.
                    if (task.useVap) {
                        hasVap = true;
                        AnimView animView = EffectsTaskFactory.INSTANCE.getAnimViewFromPool(EffectsTaskFactory.VAP_VIEW_TYPE);
                        if (animView == null) {
                            task.vapView = new AnimView(context);
                        } else {
                            task.vapView = animView;
                        }
                        // The listener gets the path settings, path views, seat points, frame list
                        // and set_D, and handles the VAP playback events.
                        PathAnimListener listener = new PathAnimListener(this, task, pathA, pathViewA, screenFrom, screenA, fas, pathViewB, screenB, set_D);
                        task.vapView.setAnimListener(listener);
                        // Resource callbacks are only installed when the task has a tag map.
                        if (!CollectionUtils.isEmpty(task.resourceUrls)) {
                            task.vapView.setFetchResource(new IFetchResource() {
                                @Override
                                public void fetchImage(@k_2 Resource resource, @k_2 l_2<? super Bitmap, Unit> callback) {
                                    // Images are matched by tag. The first matching entry answers,
                                    // and the loop returns.
                                    for (Map.Entry<String, String> entry : task.resourceUrls.entrySet()) {
                                        String tag = entry.getKey();
                                        String path = entry.getValue();
                                        if (TextUtils.equals(resource.getTag(), tag)) {
                                            try {
                                                Bitmap result = ImageLoader.loadBitmap(task.vapView.getContext(), path);
                                                // If loading fails to return a bitmap, the default
                                                // head image is used instead.
                                                if (result == null) {
                                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                                    // inScaled false decodes the drawable at its stored
                                                    // pixel size, without density scaling.
                                                    options.inScaled = false;
                                                    result = BitmapFactory.decodeResource(task.vapView.getContext().getResources(), R.drawable.default_head, options);
                                                }
                                                // An exception answers null, and an unmatched tag
                                                // also answers null after the loop.
                                                callback.invoke(result);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                callback.invoke(null);
                                            }
                                            return;
                                        }
                                    }
                                    callback.invoke(null);
                                }

                                @Override
                                public void fetchText(@k_2 Resource resource, @k_2 l_2<? super String, Unit> callback) {
                                    // Text is matched the same way and answers the mapped value or
                                    // null.
                                    for (Map.Entry<String, String> entry : task.resourceUrls.entrySet()) {
                                        String tag = entry.getKey();
                                        String text = entry.getValue();
                                        if (TextUtils.equals(resource.getTag(), tag)) {
                                            callback.invoke(text);
                                            return;
                                        }
                                    }
                                    callback.invoke(null);
                                }

                                @Override
                                public void releaseResource(@k_2 List<Resource> resources) {

                                }
                            });
                        }
                        // The VAP view joins the task's views so it is attached with the others.
                        temp.add(task.vapView);
                        AnimView pvap = task.vapView;
                        // Playback starts through ThreadUtils.post, and fps is set to 0 before
                        // starting.
                        ThreadUtils.post(() -> {
                            pvap.setFps(0);
                            // createCpOnePointAnim builds a file task, so fromAssets is false here
                            // and the cached file is played.
                            if (task.fromAssets) {
                                pvap.startPlay(context.getAssets(), task.assetPath);
                            } else {
                                pvap.startPlay(task.file);
                            }
                        });
                    }
                }
                // Frame fallback: a window-sized center view plays the center frames, and its
                // image is cleared to the placeholder when the hold ends.
                if (!hasVap) {
                    ImageView viewC = null;
                    // The scale type comes from the center point.
                    viewC = createAnimImageViewWithScaleType(context, pointC.scaleType);
                    temp.add(viewC);
                    Logger.debug("CpSeatAnimationEventHandler", "midView");

                    Animator staticAnim = createStaticAnim(viewC, pointC.anim.duration, pointC.scale);
                    FrameAnim frameAnim = FrameAnim.create(viewC, pointC.anim.needRepeat);
                    frameAnim.setFrames(pointC.anim.imageAndroid, pointC.anim.frameTime);
                    staticAnim.addListener(new PathAnimUtils.FasterAnimListener(frameAnim));
                    ImageView finalViewC = viewC;
                    // The center view keeps no last frame after its hold.
                    staticAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finalViewC.setImageResource(R.mipmap.gift_placeholder);
                        }
                    });
                    set_C.play(staticAnim);

                    // The flights are only built when the path has an animation. Both path views
                    // use path A's duration, scale and frames.
                    if (pathA.anim != null) {
                        Animator animatorA = createStraightLineAnim(pathViewA, screenFrom, screenA, pathA.duration);
                        animatorA.setInterpolator(PathAnimUtils.interpolatorOf(pathA.interpolator));
                        Animator staticAnimA = createScaleAnim(pathViewA, pathA.fromScale, pathA.toScale, pathA.duration);
                        FrameAnim frameAnimA = FrameAnim.create(pathViewA, pathA.anim.needRepeat);
                        frameAnimA.setFrames(pathA.anim.imageAndroid, pathA.anim.frameTime);
                        fas.add(frameAnimA);
                        staticAnimA.addListener(new PathAnimUtils.FasterAnimListener(frameAnimA));
                        AnimatorSet setA = new AnimatorSet();
                        setA.play(animatorA).with(staticAnimA);
                        ImageView finalPathViewA = pathViewA;
                        animatorA.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                finalPathViewA.setImageResource(R.mipmap.gift_placeholder);
                            }
                        });

                        // The second flight heads for the to-seat point, and is otherwise the same
                        // as the first.
                        Animator animatorB = createStraightLineAnim(pathViewB, screenFrom, screenB, pathA.duration);
                        animatorB.setInterpolator(PathAnimUtils.interpolatorOf(pathA.interpolator));
                        Animator staticAnimB = createScaleAnim(pathViewB, pathA.fromScale, pathA.toScale, pathA.duration);
                        FrameAnim frameAnimB = FrameAnim.create(pathViewB, pathA.anim.needRepeat);
                        frameAnimB.setFrames(pathA.anim.imageAndroid, pathA.anim.frameTime);
                        fas.add(frameAnimB);
                        staticAnimB.addListener(new PathAnimUtils.FasterAnimListener(frameAnimB));
                        AnimatorSet setB = new AnimatorSet();
                        setB.play(animatorB).with(staticAnimB);
                        ImageView finalPathViewB = pathViewB;
                        animatorB.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                finalPathViewB.setImageResource(R.mipmap.gift_placeholder);
                            }
                        });
                        // set_D holds the center stage first and then both flights together, so
                        // set_C runs inside set_D.
                        set_D.play(setA).with(setB).after(set_C);
                    }
                }
            }
            GiftItemRating rating = EffectsManager.GetGiftPriority(currentA.giftType);
            // The seat animations start together with set_D. set_C is not listed because it
            // already runs as set_D's first stage.
            set.playTogether(set_A, set_B, set_D);
            Logger.info("CpSeatAnimation", "createAnimationTaskMore");
            // Every view in temp, including a VAP view when one was used, is handed to the task
            // together with the frame animations.
            return createAnimationTaskMore(temp, set, rating, currentA.giftType, fas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
