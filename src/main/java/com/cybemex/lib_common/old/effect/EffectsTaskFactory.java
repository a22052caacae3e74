/*
 * Builds the Android animations for gift, like, rebate and couple-room effects and wraps them in
 * task holders for EffectsTaskManager. createAnimByGiftAnim and createAnimByGiftMoreAnim choose a
 * builder from the gift's type and its count of points and paths. Each builder gets screen
 * positions from EffectMotionUtils.calculatePoint and takes an ImageView from the shared pool or
 * makes a new one. It then chains appear, hold, travel and disappear animators into one
 * AnimatorSet. Frame players and SVGA listeners are attached to chosen animators so they run with
 * that step, and the end of a point's hold posts a separate remain task. The enum singleton holds
 * the view pool, the screen size read at construction, and a Random used for curve control points.
 */
package com.cybemex.lib_common.old.effect;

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
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.anim2.CoupleAnimConfig;
import app.effects.ApkResourceManager;
import app.effects.EffectLifecycle;
import app.effects.FasterAnimPlayer;
import app.effect.like.LikeEffectsManager;
import app.gifts.ScreenMatcher;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.UiThread2;
import app.util2.CommonUtils;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectModels.TaskHolder;
import com.cybemex.lib_common.old.effect.gifts.CurveType;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;
import com.cybemex.lib_tools.view.CostumeNumberView;
import com.tencent.qgame.animplayer.AnimView;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A single-instance enum: the constructor runs once, when INSTANCE is first used. The screen size,
 * the center point and the visible rect are final fields read at that moment, so every builder
 * here shares those values.
 */
public enum EffectsTaskFactory {
    INSTANCE;

    private static final String TAG = "EffectsTaskManager";

    /**
     * Keys into mViewsPool. The image-view builders in this class take their views from the
     * ANIM_VIEW_TYPE list.
     */
    public static final int ANIM_VIEW_TYPE = 0;
    public static final int REBATE_VIEW_TYPE = 1;
    public static final int LIKE_VIEW_TYPE = 2;
    public static final int VAP_VIEW_TYPE = 3;

    /**
     * Recycled views, keyed by view type. Each list is a LinkedList used first-in first-out:
     * addIntoPool appends at the tail and getViewFromPool removes the head. A list is made only
     * when the first view of its type is added.
     */
    private final SparseArray<List<View>> mViewsPool;
    /**
     * Computed once in the constructor and returned as the same instance by getCenterPoint.
     */
    private final PointF mCenterPoint;
    /**
     * Holds linear, accelerate, decelerate and accelerate-decelerate interpolators in slots 0 to
     * 3, filled by the constructor.
     */
    private final Interpolator[] interpolators;
    private final Rect visiableRect;
    private final int screenWidth;
    private final int screenHeight;

    private final long rotateTime = 2;

    /**
     * A 25 dp allowance taken off the screen height before it is halved for the vertical center in
     * mCenterPoint.
     */
    private final int statsBarHeight = DensityUtils.dp(25);

    /**
     * Shared by getUpReferencePoint and getDownReferencePoint, so each curve built from them gets
     * new, random control points.
     */
    private final Random rand = new Random();


    EffectsTaskFactory() {
        mViewsPool = new SparseArray<>();
        screenWidth = DensityUtils.getScreenWidth();
        screenHeight = DensityUtils.getScreenHeight();
        // The shift binds more loosely than the subtraction, so y is (screenHeight -
        // statsBarHeight) >> 1. For example, a 1080 x 1920 screen with a 75 px allowance gives x =
        // 1080 >> 1 = 540 and y = (1920 - 75) >> 1 = 922.
        mCenterPoint = new PointF((float) (screenWidth >> 1), (float) (screenHeight - statsBarHeight >> 1));
        visiableRect = new Rect(0, 0, screenWidth, screenHeight);
        // The array has five slots and the next four lines fill slots 0 to 3.
        interpolators = new Interpolator[5];
        interpolators[0] = new LinearInterpolator();
        interpolators[1] = new AccelerateInterpolator();
        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new AccelerateDecelerateInterpolator();
    }

    /**
     * Default 200 ms form of the disappear step: the view shrinks from the given scale to 0 while
     * alpha goes from 1 to 0.
     */
    private Animator createAlphaIn(View view, float scale) {
        return createAlphaIn(view, scale, 200);
    }

    /**
     * Builds a lingering animation at a point once that point's hold has ended, and hands it to
     * RxToolKit.register in a RemainTaskHolder instead of returning it. It returns early when
     * startPoint is null, when the point has no remainAnim, or when its imageAndroid list is
     * empty. The empty-list check also skips SVGA-only remain animations. Any exception is printed
     * and swallowed, so a bad remain config cannot break the animator listener that called this.
     */
    private void createAndPostPointRemainAnim(Context context, PointF startPoint, int location, CustomGiftAnim.CustomGiftAnimPoint giftAnimPoint, CoupleAnimConfig animConfig) {
        if (startPoint == null) {
            return;
        }

        try {
            CustomGiftAnim.CustomAnim remainAnim = giftAnimPoint.remainAnim;
            if (remainAnim == null || remainAnim.imageAndroid.size() == 0) {
                return;
            }
            ImageView animView;
            // The sizing rule used all through this class: when both fromIndex and toIndex are -1
            // the default gift size is used; otherwise they serve as width and height. For
            // example, fromIndex 200 with toIndex -1 gives width 200 and height -1, which
            // FrameLayout.LayoutParams reads as MATCH_PARENT.
            if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                animView = createAnimImageView(context, startPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                animView = createAnimImageView(context, startPoint, animConfig.fromIndex, animConfig.toIndex);
            }

            // The location index passed in is stored with the remain task. Callers pass
            // startIndex, endIndex or a per-target index from pointIndexes.
            EffectsTaskManager.RemainTask remainTask = new EffectsTaskManager.RemainTask(location);
            // A static animator holds scale at a fixed value for the remain duration. It changes
            // nothing visible; it acts as the timer that the frame player or the SVGA listener is
            // attached to.
            Animator staticAnim = createStaticAnim(animView, giftAnimPoint.remainAnim.duration, giftAnimPoint.remainAnim.scale);
            // The SVGA branch needs an SVGAImageView. createAnimImageView only builds plain
            // ImageViews, so here the branch is taken only when the view it took from the pool is
            // an SVGAImageView.
            if (giftAnimPoint.remainAnim.svgaFrame != null && animView instanceof SVGAImageView) {
                useSVGA((SVGAImageView) animView, staticAnim, giftAnimPoint.remainAnim.svgaFrame);
            } else {
                // A single frame is shown as a still image from the gift image cache, with no
                // player. Two or more frames get a FasterAnimPlayer that follows the static
                // animator and is also stored on the remain task.
                if (giftAnimPoint.remainAnim.imageAndroid.size() < 2) {
                    CustomGiftAnim.CustomAnimFrame animFrame = giftAnimPoint.remainAnim.imageAndroid.get(0);
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, animFrame.local, animFrame.remote);
                } else {
                    FasterAnimPlayer remainPlayer = FasterAnimPlayer.create(animView, giftAnimPoint.remainAnim.needRepeat);
                    remainPlayer.addFrames(giftAnimPoint.remainAnim.imageAndroid, giftAnimPoint.remainAnim.frameTime);
                    staticAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(remainPlayer));
                    remainTask.setIFasterAnim(remainPlayer);
                }
            }
            remainTask.setAnimator(staticAnim);
            remainTask.setView(animView);
            RxToolKit.register(new EffectModels.RemainTaskHolder(remainTask));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the animator, priority level, gift type, lifecycle players and the single view into a
     * new AnimTask. This list overload serves the builders that collect players into a list step
     * by step.
     */
    private TaskHolder createAnimationTask(View view, AnimatorSet animatorSet, int level, String giftType, List<EffectLifecycle> fasterAnims) {
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.animator = animatorSet;
        animTask.level = level;
        animTask.giftType = giftType;
        animTask.addFasterAnimList(fasterAnims);
        animTask.view = view;
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * Same as the list form of createAnimationTask, but it fills views with one view per target
     * instead of the single view field. It is used by the multi-target builders.
     */
    private TaskHolder createAnimationTaskMore(List<View> view, AnimatorSet animatorSet, int level, String giftType, List<EffectLifecycle> fasterAnims) {
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.animator = animatorSet;
        animTask.level = level;
        animTask.giftType = giftType;
        animTask.addFasterAnimList(fasterAnims);
        animTask.views = view;
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * Builds the three-point flight: appear and optionally hold at point1, travel path1 to point2,
     * optionally hold there, travel path2 to point3, optionally hold, then disappear. It requires
     * exactly three points and two paths and returns null otherwise, or when any step throws. One
     * view carries the whole sequence, and its priority comes from the gift type.
     */
    private TaskHolder createThreePointAnim(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 3 || anim.path.size() != 2)
            return null;

        final CustomGiftAnim.CustomGiftAnimPoint point1 = anim.point.get(0);
        final CustomGiftAnim.CustomGiftAnimPoint point2 = anim.point.get(1);
        final CustomGiftAnim.CustomGiftAnimPoint point3 = anim.point.get(2);
        final CustomGiftAnim.CustomGiftAnimPath path1 = anim.path.get(0);
        final CustomGiftAnim.CustomGiftAnimPath path2 = anim.path.get(1);


        AnimatorSet giftSet = new AnimatorSet();
        List<EffectLifecycle> fasterPlayerList = new ArrayList<>();
        try {
            // All three positions use the same config start and end pair. Only the point
            // descriptor passed as the last argument differs, so where each one lands depends on
            // calculatePoint.
            PointF startPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point1);
            PointF midPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point2);
            PointF endPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point3);
            ImageView animView;
            if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                animView = createAnimImageView(context, startPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                animView = createAnimImageView(context, startPoint, animConfig.fromIndex, animConfig.toIndex);
            }

            if (anim.defaultAndroidFrame != null) {
                CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
            }

            // alphaOutSet will hold the appear step, hold 1 and path1. midPathSet holds hold 2
            // only. alphaInSet holds path2, hold 3 and the disappear step.
            AnimatorSet alphaOutSet = new AnimatorSet();
            AnimatorSet midPathSet = new AnimatorSet();
            AnimatorSet alphaInSet = new AnimatorSet();

            // createAlphaOut grows the view from scale 0 to point1.scale while alpha goes from 0
            // to 1 over 200 ms, so it is the appearing step.
            Animator animatorPathAlphaOut = createAlphaOut(animView, point1.scale);

            // createAlphaIn shrinks the view from point3.scale to 0 while alpha goes from 1 to 0,
            // so it is the disappearing step at the end.
            Animator animatorPathAlphaIn = createAlphaIn(animView, point3.scale);

            AnimatorSet.Builder outsetBuilder;
            // A hold at point1 is added only when the point has an animation with a positive
            // duration. Otherwise the builder's play node is the fade itself, and path1 follows
            // the fade directly.
            if (point1.anim != null && point1.anim.duration > 0) {
                Animator animatorStart = createStaticAnim(animView, point1.anim.duration, point1.scale);
                if (point1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, animatorStart, point1.anim.svgaFrame);
                    // In both branches the remain animation at the start point is posted only when
                    // the hold ends, and it uses animConfig.startIndex.
                    animatorStart.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                        }
                    });
                } else {
                    FasterAnimPlayer animStartPlayer = FasterAnimPlayer.create(animView, point1.anim.needRepeat);
                    animStartPlayer.addFrames(point1.anim.imageAndroid, point1.anim.frameTime);
                    fasterPlayerList.add(animStartPlayer);
                    animatorStart.addListener(new EffectMotionUtils.CoupleAnimatorListener(animStartPlayer) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                        }
                    });
                }

                // play(animatorStart).after(fade) makes the hold the builder's play node. The
                // later outsetBuilder.before(firstSet) then starts path1 after the hold rather
                // than after the fade.
                outsetBuilder = alphaOutSet.play(animatorStart).after(animatorPathAlphaOut);
            } else {
                outsetBuilder = alphaOutSet.play(animatorPathAlphaOut);
            }

            // A cubic curve from startPoint to midPoint whose two control points are random: one
            // in the upper half of the screen and one in the lower half. When path1.supportRotate
            // is true the view also turns along its direction of travel.
            Animator animatorPath1 = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), startPoint, midPoint, path1.duration, path1.supportRotate);
            animatorPath1.setInterpolator(EffectMotionUtils.createInterpolator(path1.interpolator));

            Animator midScaleAnim = createScaleAnim(animView, path1.fromScale, path1.toScale, path1.duration);

            AnimatorSet firstSet = new AnimatorSet();
            // Travel and scale share path1.duration and start together, so the size change spans
            // the whole flight.
            firstSet.play(animatorPath1).with(midScaleAnim);
            // For this path, SVGA playback is attached to the scale animator while a frame player
            // is attached to the path animator. The two run over the same span, so either choice
            // covers the flight.
            if (path1.anim != null) {
                if (path1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, midScaleAnim, path1.anim.svgaFrame);
                } else {
                    FasterAnimPlayer animTurning = FasterAnimPlayer.create(animView, path1.anim.needRepeat);
                    animTurning.addFrames(path1.anim.imageAndroid, path1.anim.frameTime);
                    animatorPath1.addListener(new EffectMotionUtils.CoupleAnimatorListener(animTurning));
                    fasterPlayerList.add(animTurning);
                }
            }
            outsetBuilder.before(firstSet);

            // The hold at point2 is the only content of midPathSet. When it is absent the set
            // stays empty, and giftSet passes from alphaOutSet straight to alphaInSet.
            if (point2.anim != null && point2.anim.duration > 0) {
                Animator animatorMid = createStaticAnim(animView, point2.anim.duration, point2.scale);
                if (point2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, animatorMid, point2.anim.svgaFrame);
                } else {
                    FasterAnimPlayer animMidPlayer = FasterAnimPlayer.create(animView, point2.anim.needRepeat);
                    animMidPlayer.addFrames(point2.anim.imageAndroid, point2.anim.frameTime);
                    animatorMid.addListener(new EffectMotionUtils.CoupleAnimatorListener(animMidPlayer));
                }
                midPathSet.play(animatorMid);
            }

            // When point3 has a hold, that hold is the play node of inSetBuilder.
            // inSetBuilder.after(secondSet) below then places path2 before the hold, and the
            // disappear step after it.
            AnimatorSet.Builder inSetBuilder;
            if (point3.anim != null && point3.anim.duration > 0) {
                Animator animatorEnd = createStaticAnim(animView, point3.anim.duration, point3.scale);
                if (point3.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, animatorEnd, point3.anim.svgaFrame);
                    animatorEnd.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Posts the remain animation at the end point using
                            // animConfig.endIndex, once the point3 hold has finished.
                            createAndPostPointRemainAnim(context, endPoint, animConfig.endIndex, point3, animConfig);
                        }
                    });
                } else {
                    FasterAnimPlayer animEndPlayer = FasterAnimPlayer.create(animView, point3.anim.needRepeat);
                    animEndPlayer.addFrames(point3.anim.imageAndroid, point3.anim.frameTime);
                    animatorEnd.addListener(new EffectMotionUtils.CoupleAnimatorListener(animEndPlayer) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, endPoint, animConfig.endIndex, point3, animConfig);
                        }
                    });
                    fasterPlayerList.add(animEndPlayer);
                }
                inSetBuilder = alphaInSet.play(animatorEnd).before(animatorPathAlphaIn);
            } else {
                inSetBuilder = alphaInSet.play(animatorPathAlphaIn);
            }

            // Same random-curve travel for the second leg, from midPoint to endPoint, with new
            // random control points.
            Animator animatorPath2 = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), midPoint, endPoint, path2.duration, path2.supportRotate);
            Animator endScaleAnim = createScaleAnim(animView, path2.fromScale, path2.toScale, path2.duration);
            animatorPath2.setInterpolator(EffectMotionUtils.createInterpolator(path2.interpolator));
            if (path2.anim != null) {
                if (path2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, endScaleAnim, path2.anim.svgaFrame);
                } else {
                    FasterAnimPlayer animEnding = FasterAnimPlayer.create(animView, path2.anim.needRepeat);
                    animEnding.addFrames(path2.anim.imageAndroid, path2.anim.frameTime);
                    animatorPath2.addListener(new EffectMotionUtils.CoupleAnimatorListener(animEnding));
                }
            }
            AnimatorSet secondSet = new AnimatorSet();
            secondSet.play(animatorPath2).with(endScaleAnim);
            inSetBuilder.after(secondSet);

            // The outer order is alphaOutSet, then midPathSet, then alphaInSet. Each sub-set has
            // finished before the next one starts.
            giftSet.play(midPathSet).after(alphaOutSet).before(alphaInSet);
            // The task priority is looked up from the gift type, so tasks of the same gift type
            // share one priority.
            TaskHolder holder = createAnimationTask(animView, giftSet, EffectsManager.GetGiftPriority(anim.giftType), anim.giftType, fasterPlayerList);
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Multi-target version of the three-point flight. It loops over animConfig.points, reading
     * pointIndexes as a parallel list that must be at least as long, and builds one view and one
     * full sequence for each target. calculatePoint keeps animConfig.startPoint as the start
     * reference and uses each target as the end reference. An exception for one target is printed
     * and the loop goes on; that target's set was already added and may be only partly built.
     */
    private TaskHolder createThreePointAnimMore(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 3 || anim.path.size() != 2)
            return null;

        List<View> views = new ArrayList<>();
        List<AnimatorSet> giftSets = new ArrayList<>();
        List<EffectLifecycle> fasterPlayerList = new ArrayList<>();
        for (int i = 0; i < animConfig.points.size(); i++) {
            PointF allPoint = animConfig.points.get(i);
            final int location = animConfig.pointIndexes.get(i);

            final CustomGiftAnim.CustomGiftAnimPoint point1 = anim.point.get(0);
            final CustomGiftAnim.CustomGiftAnimPoint point2 = anim.point.get(1);
            final CustomGiftAnim.CustomGiftAnimPoint point3 = anim.point.get(2);
            final CustomGiftAnim.CustomGiftAnimPath path1 = anim.path.get(0);
            final CustomGiftAnim.CustomGiftAnimPath path2 = anim.path.get(1);


            AnimatorSet giftSet = new AnimatorSet();
            // The set is added before the try block, so it takes part in the combined set even if
            // building it throws below.
            giftSets.add(giftSet);
            try {
                PointF startPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point1);
                PointF midPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point2);
                PointF endPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point3);
                ImageView animView;
                if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                    animView = createAnimImageView(context, startPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    animView = createAnimImageView(context, startPoint, animConfig.fromIndex, animConfig.toIndex);
                }

                // Views are listed in target order, the same order as giftSets.
                views.add(animView);
                if (anim.defaultAndroidFrame != null) {
                    CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
                }

                AnimatorSet startSet = new AnimatorSet();
                AnimatorSet midSet = new AnimatorSet();
                AnimatorSet endSet = new AnimatorSet();
                Animator animatorStartAlpha = createAlphaOut(animView, point1.scale);

                Animator animatorEndAlpha = createAlphaIn(animView, point3.scale);

                AnimatorSet.Builder startSetBuilder;
                if (point1.anim != null && point1.anim.duration > 0) {
                    Animator startAnimator = createStaticAnim(animView, point1.anim.duration, point1.scale);
                    if (point1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, startAnimator, point1.anim.svgaFrame);
                        startAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The start remain animation uses animConfig.startIndex for every
                                // target, while the end remain below uses that target's own
                                // location.
                                createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                            }
                        });
                    } else {
                        FasterAnimPlayer startPlayer = FasterAnimPlayer.create(animView, point1.anim.needRepeat);
                        fasterPlayerList.add(startPlayer);
                        startPlayer.addFrames(point1.anim.imageAndroid, point1.anim.frameTime);
                        startAnimator.addListener(new EffectMotionUtils.CoupleAnimatorListener(startPlayer) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                            }
                        });
                    }

                    startSetBuilder = startSet.play(startAnimator).after(animatorStartAlpha);
                } else {
                    startSetBuilder = startSet.play(animatorStartAlpha);
                }

                Animator path1Anim = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), startPoint, midPoint, path1.duration, path1.supportRotate);
                path1Anim.setInterpolator(EffectMotionUtils.createInterpolator(path1.interpolator));

                Animator scaleAnim = createScaleAnim(animView, path1.fromScale, path1.toScale, path1.duration);

                AnimatorSet firstSet = new AnimatorSet();
                firstSet.play(path1Anim).with(scaleAnim);
                if (path1.anim != null) {
                    if (path1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, scaleAnim, path1.anim.svgaFrame);
                    } else {
                        FasterAnimPlayer threePathPlayer = FasterAnimPlayer.create(animView, path1.anim.needRepeat);
                        threePathPlayer.addFrames(path1.anim.imageAndroid, path1.anim.frameTime);
                        path1Anim.addListener(new EffectMotionUtils.CoupleAnimatorListener(threePathPlayer));
                        fasterPlayerList.add(threePathPlayer);
                    }
                }
                startSetBuilder.before(firstSet);

                if (point2.anim != null && point2.anim.duration > 0) {
                    Animator midAnimator = createStaticAnim(animView, point2.anim.duration, point2.scale);
                    if (point2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, midAnimator, point2.anim.svgaFrame);
                    } else {
                        FasterAnimPlayer player = FasterAnimPlayer.create(animView, point2.anim.needRepeat);
                        player.addFrames(point2.anim.imageAndroid, point2.anim.frameTime);
                        midAnimator.addListener(new EffectMotionUtils.CoupleAnimatorListener(player));
                    }
                    midSet.play(midAnimator);
                }

                final PointF end = endPoint;

                AnimatorSet.Builder endSetBuilder;
                if (point3.anim != null && point3.anim.duration > 0) {
                    Animator endAnimator = createStaticAnim(animView, point3.anim.duration, point3.scale);
                    if (point3.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, endAnimator, point3.anim.svgaFrame);
                        endAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The remain animation at the end is tied to this target's index
                                // from pointIndexes instead of animConfig.endIndex.
                                createAndPostPointRemainAnim(context, end, location, point3, animConfig);
                            }
                        });
                    } else {
                        FasterAnimPlayer player = FasterAnimPlayer.create(animView, point3.anim.needRepeat);
                        player.addFrames(point3.anim.imageAndroid, point3.anim.frameTime);
                        endAnimator.addListener(new EffectMotionUtils.CoupleAnimatorListener(player) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, end, location, point3, animConfig);
                            }
                        });
                        fasterPlayerList.add(player);
                    }
                    endSetBuilder = endSet.play(endAnimator).before(animatorEndAlpha);
                } else {
                    endSetBuilder = endSet.play(animatorEndAlpha);
                }

                Animator path2Anim = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), midPoint, endPoint, path2.duration, path2.supportRotate);
                Animator scaleEndAnim = createScaleAnim(animView, path2.fromScale, path2.toScale, path2.duration);
                path2Anim.setInterpolator(EffectMotionUtils.createInterpolator(path2.interpolator));
                if (path2.anim != null) {
                    if (path2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, scaleEndAnim, path2.anim.svgaFrame);
                    } else {
                        FasterAnimPlayer player = FasterAnimPlayer.create(animView, path2.anim.needRepeat);
                        player.addFrames(path2.anim.imageAndroid, path2.anim.frameTime);
                        path2Anim.addListener(new EffectMotionUtils.CoupleAnimatorListener(player));
                    }
                }
                AnimatorSet secondSet = new AnimatorSet();
                secondSet.play(path2Anim).with(scaleEndAnim);
                endSetBuilder.after(secondSet);

                // Per-target order: startSet, then midSet, then endSet, as in the single-target
                // version.
                giftSet.play(midSet).after(startSet).before(endSet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The first target's set becomes the play node and the others are added with with(), so
        // all targets start at the same moment. With no targets, giftSets is empty and the method
        // returns null.
        AnimatorSet animatorSet = new AnimatorSet();
        if (giftSets.size() > 0) {
            AnimatorSet.Builder builder = animatorSet.play(giftSets.get(0));
            for (int i = 1; i < giftSets.size(); i++) {
                builder.with(giftSets.get(i));
            }
            return createAnimationTaskMore(views, animatorSet, EffectsManager.GetGiftPriority(anim.giftType), anim.giftType, fasterPlayerList);
        }
        return null;
    }

    /**
     * Builds the two-point flight: appear and optionally hold at point1, travel to point2, then
     * optionally hold and disappear there. It requires exactly two points and one path.
     * ScreenMatcher.screenMatchScore on the path's from and to chooses a curved or a straight
     * route, and an unmatched pair returns null. Exceptions are printed and give null.
     */
    private TaskHolder createTwoPointAnim(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 2 || anim.path.size() != 1)
            return null;

        final CustomGiftAnim.CustomGiftAnimPoint point1 = anim.point.get(0);
        final CustomGiftAnim.CustomGiftAnimPoint point2 = anim.point.get(1);
        final CustomGiftAnim.CustomGiftAnimPath path = anim.path.get(0);

        AnimatorSet giftSet = new AnimatorSet();
        List<EffectLifecycle> effectLifecycles = new ArrayList<>();
        try {
            PointF startPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point1);
            PointF endPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point2);

            ImageView animView;
            if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                animView = createAnimImageView(context, startPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                animView = createAnimImageView(context, startPoint, animConfig.fromIndex, animConfig.toIndex);
            }

            if (anim.defaultAndroidFrame != null) {
                CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
            }

            AnimatorSet startSet = new AnimatorSet();
            AnimatorSet endSet = new AnimatorSet();
            AnimatorSet midSet = new AnimatorSet();
            // The appear step grows to point1.scale, and the disappear step below shrinks from
            // point2.scale.
            Animator startAlpha = createAlphaOut(animView, point1.scale);

            Animator endAlpha = createAlphaIn(animView, point2.scale);
            // builderStartPre's play node is the fade, so before(startAnim) puts the hold after
            // it. builderEnd's play node is the closing fade, and builderEnd.after(endAnim)
            // further down puts the point2 hold before it.
            AnimatorSet.Builder builderStartPre = startSet.play(startAlpha);
            AnimatorSet.Builder builderEnd = endSet.play(endAlpha);
            if (point1.anim != null && point1.anim.duration > 0) {
                Animator startAnim = createStaticAnim(animView, point1.anim.duration, point1.scale);
                if (point1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, startAnim, point1.anim.svgaFrame);
                    // This listener leaves out the super call. AnimatorListenerAdapter's methods
                    // are empty, so nothing is skipped.
                    startAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                        }
                    });
                } else {
                    FasterAnimPlayer startPlayer = FasterAnimPlayer.create(animView, point1.anim.needRepeat);
                    effectLifecycles.add(startPlayer);
                    startPlayer.addFrames(point1.anim.imageAndroid, point1.anim.frameTime);
                    startAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(startPlayer) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                        }
                    });
                }
                builderStartPre.before(startAnim);
            }

            // -1: no match, 0: curve path, 1: straight line
            int level = ScreenMatcher.screenMatchScore(path.from, path.to);
            // Only -1, 0 and 1 are handled. Any other score matches no case and leaves midSet
            // empty, so the sequence goes from the start set straight to the end set.
            switch (level) {
                case 0:
                    // Both branches fly a random-control cubic curve. The first one also attaches
                    // the path's SVGA to the scale animator, or a frame player that is added to
                    // the task's lifecycle list.
                    if (path.anim != null) {
                        Animator path2Anim = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), startPoint, endPoint, path.duration, path.supportRotate);
                        path2Anim.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                        Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, path.duration);

                        if (path.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                            useSVGA((SVGAImageView) animView, scaleAnim, path.anim.svgaFrame);
                        } else {
                            FasterAnimPlayer pathPlayer = FasterAnimPlayer.create(animView, path.anim.needRepeat);
                            pathPlayer.addFrames(path.anim.imageAndroid, path.anim.frameTime);
                            effectLifecycles.add(pathPlayer);
                            scaleAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(pathPlayer));
                        }

                        AnimatorSet pathSet = new AnimatorSet();
                        pathSet.play(path2Anim).with(scaleAnim);
                        midSet.play(pathSet);
                    } else {
                        Animator path2Anim = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), startPoint, endPoint, path.duration, path.supportRotate);
                        path2Anim.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                        Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, path.duration);

                        AnimatorSet pathSet = new AnimatorSet();
                        pathSet.play(path2Anim).with(scaleAnim);
                        midSet.play(pathSet);
                    }
                    break;
                case -1:
                    return null;
                case 1:
                    if (path.anim != null) {
                        // A straight route, animated through translationX and translationY from
                        // startPoint to endPoint over path.duration.
                        Animator pathStraight = createStraightLineAnim(animView, startPoint, endPoint, path.duration);
                        pathStraight.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                        Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, path.duration);

                        if (path.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                            useSVGA((SVGAImageView) animView, scaleAnim, path.anim.svgaFrame);
                        } else {
                            FasterAnimPlayer pathPlayer = FasterAnimPlayer.create(animView, path.anim.needRepeat);
                            effectLifecycles.add(pathPlayer);
                            pathPlayer.addFrames(path.anim.imageAndroid, path.anim.frameTime);
                            scaleAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(pathPlayer));
                        }

                        AnimatorSet pathSet = new AnimatorSet();
                        pathSet.play(pathStraight).with(scaleAnim);
                        midSet.play(pathSet);
                    } else {
                        Animator pathStraight = createStraightLineAnim(animView, startPoint, endPoint, path.duration);
                        pathStraight.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                        Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, path.duration);

                        AnimatorSet pathSet = new AnimatorSet();
                        pathSet.play(pathStraight).with(scaleAnim);
                        midSet.play(pathSet);
                    }
                    break;
            }

            if (point2.anim != null && point2.anim.duration > 0) {
                Animator endAnim = createStaticAnim(animView, point2.anim.duration, point2.scale);
                if (point2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, endAnim, point2.anim.svgaFrame);
                    endAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            createAndPostPointRemainAnim(context, endPoint, animConfig.endIndex, point2, animConfig);
                        }
                    });
                } else {
                    FasterAnimPlayer endPlayer = FasterAnimPlayer.create(animView, point2.anim.needRepeat);
                    effectLifecycles.add(endPlayer);
                    endPlayer.addFrames(point2.anim.imageAndroid, point2.anim.frameTime);
                    endAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(endPlayer) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, endPoint, animConfig.endIndex, point2, animConfig);
                        }
                    });
                }
                // The point2 hold plays before the closing fade; if there is no hold, endSet
                // contains only the fade.
                builderEnd.after(endAnim);
            }
            // Overall order: startSet (fade, then optional hold), midSet (travel), endSet
            // (optional hold, then fade).
            giftSet.play(midSet).after(startSet).before(endSet);

            TaskHolder holder = createAnimationTask(animView, giftSet, EffectsManager.GetGiftPriority(anim.giftType), anim.giftType, effectLifecycles);
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Multi-target version of the two-point flight. For each target it reads pointIndexes and
     * curveTypes as lists parallel to animConfig.points. It builds one view per target, and may
     * derive the travel time from a speed. Under the curved score, the target's curve type chooses
     * the shape of the route. All targets play together at the end. A score of -1 for the path
     * returns null for the whole call.
     */
    private TaskHolder createTwoPointAnimMore(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 2 || anim.path.size() != 1)
            return null;

        List<View> views = new ArrayList<>();
        List<AnimatorSet> animatorSets = new ArrayList<>();
        List<EffectLifecycle> effectLifecycles = new ArrayList<>();
        for (int i = 0; i < animConfig.points.size(); i++) {
            PointF allPoint = animConfig.points.get(i);
            final int location = animConfig.pointIndexes.get(i);
            CurveType curveType = animConfig.curveTypes.get(i);

            final CustomGiftAnim.CustomGiftAnimPoint point1 = anim.point.get(0);
            final CustomGiftAnim.CustomGiftAnimPoint point2 = anim.point.get(1);
            final CustomGiftAnim.CustomGiftAnimPath path = anim.path.get(0);

            AnimatorSet giftSet = new AnimatorSet();
            animatorSets.add(giftSet);
            try {
                PointF startPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point1);
                PointF endPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point2);

                ImageView animView;
                if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                    animView = createAnimImageView(context, startPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    animView = createAnimImageView(context, startPoint, animConfig.fromIndex, animConfig.toIndex);
                }

                views.add(animView);
                if (anim.defaultAndroidFrame != null) {
                    CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
                }

                AnimatorSet startSet = new AnimatorSet();
                AnimatorSet endSet = new AnimatorSet();
                AnimatorSet midSet = new AnimatorSet();
                Animator startAlpha = createAlphaOut(animView, point1.scale);

                Animator endAlpha = createAlphaIn(animView, point2.scale);

                AnimatorSet.Builder builderStartPre = startSet.play(startAlpha);
                AnimatorSet.Builder builderEnd = endSet.play(endAlpha);
                if (point1.anim != null && point1.anim.duration > 0) {
                    Animator startAnim = createStaticAnim(animView, point1.anim.duration, point1.scale);
                    if (point1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, startAnim, point1.anim.svgaFrame);
                        startAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                            }
                        });
                    } else {
                        FasterAnimPlayer startPlayer = FasterAnimPlayer.create(animView, point1.anim.needRepeat);
                        effectLifecycles.add(startPlayer);
                        startPlayer.addFrames(point1.anim.imageAndroid, point1.anim.frameTime);
                        startAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(startPlayer) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                            }
                        });
                    }
                    builderStartPre.before(startAnim);
                }

                // When path.speed is positive, the travel time is the pixel distance divided by
                // the screen scale and then by the speed. For example, 900 px at scale 3 and speed
                // 0.5 gives 900 / 3 / 0.5 = 600. Otherwise path.duration is used.
                long range = path.duration;
                if (path.speed > 0) {
                    range = (long) (CommonUtils.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y) / DensityUtils.getScreenScale() / path.speed);
                }

                // -1: no match, 0: curve path, 1: straight line
                int level = ScreenMatcher.screenMatchScore(path.from, path.to);
                // This check sits inside the loop, so a -1 score ends the whole call with null and
                // drops the targets already built.
                if (level == -1) {
                    return null;
                }
                switch (level) {
                    case 0: {
                        Animator path2Anim = null;
                        // QUADRATIC bends through one control point to one side of the midpoint.
                        // CUBIC uses two control points a quarter of the screen width above the
                        // higher endpoint. LINEAR flies straight. Any other type, including null,
                        // uses random upper and lower control points.
                        if (curveType == CurveType.QUADRATIC) {
                            PointF midReferencePoint = getMidReferencePoint(startPoint, endPoint);
                            path2Anim = createQuadraticCurvePathAnimator(animView, midReferencePoint, startPoint, endPoint, range, path.supportRotate);
                        } else if (curveType == CurveType.CUBIC) {
                            PointF firstReferencePoint = getFirstReferencePoint(startPoint, endPoint);
                            PointF secondReferencePoint = getSecondReferencePoint(startPoint, endPoint);
                            path2Anim = createCurvePathAnimator(animView, firstReferencePoint, secondReferencePoint, startPoint, endPoint, range, path.supportRotate);
                        } else if (curveType == CurveType.LINEAR) {
                            path2Anim = createStraightLineAnim(animView, startPoint, endPoint, range);
                        } else {
                            path2Anim = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), startPoint, endPoint, range, path.supportRotate);
                        }
                        // The path interpolator is applied in every branch, including the
                        // straight-line animator chosen for LINEAR.
                        path2Anim.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                        Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, range);

                        if (path.anim != null) {
                            if (path.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                                useSVGA((SVGAImageView) animView, scaleAnim, path.anim.svgaFrame);
                            } else {
                                FasterAnimPlayer pathPlayer = FasterAnimPlayer.create(animView, path.anim.needRepeat);
                                pathPlayer.addFrames(path.anim.imageAndroid, path.anim.frameTime);
                                effectLifecycles.add(pathPlayer);
                                scaleAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(pathPlayer));
                            }
                        }

                        AnimatorSet pathSet = new AnimatorSet();
                        pathSet.play(path2Anim).with(scaleAnim);
                        midSet.play(pathSet);
                        break;
                    }
                    // A straight-line score gives a straight route whatever curve type was set for
                    // this target.
                    case 1:
                        if (path.anim != null) {
                            Animator pathStraight = createStraightLineAnim(animView, startPoint, endPoint, range);
                            pathStraight.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                            Animator animator = createScaleAnim(animView, path.fromScale, path.toScale, range);
                            if (path.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                                useSVGA((SVGAImageView) animView, animator, path.anim.svgaFrame);
                            } else {
                                FasterAnimPlayer pathPlayer = FasterAnimPlayer.create(animView, path.anim.needRepeat);
                                pathPlayer.addFrames(path.anim.imageAndroid, path.anim.frameTime);
                                effectLifecycles.add(pathPlayer);
                                animator.addListener(new EffectMotionUtils.CoupleAnimatorListener(pathPlayer));
                            }
                            AnimatorSet pathSet = new AnimatorSet();
                            pathSet.play(pathStraight).with(animator);
                            midSet.play(pathSet);
                        } else {
                            Animator pathStraight = createStraightLineAnim(animView, startPoint, endPoint, range);
                            pathStraight.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                            Animator animator = createScaleAnim(animView, path.fromScale, path.toScale, range);

                            AnimatorSet pathSet = new AnimatorSet();
                            pathSet.play(pathStraight).with(animator);
                            midSet.play(pathSet);
                        }
                        break;
                }

                if (point2.anim != null && point2.anim.duration > 0) {
                    Animator endAnim = createStaticAnim(animView, point2.anim.duration, point2.scale);
                    if (point2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, endAnim, point2.anim.svgaFrame);
                        endAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The end remain animation uses this target's location index.
                                createAndPostPointRemainAnim(context, endPoint, location, point2, animConfig);
                            }
                        });
                    } else {
                        FasterAnimPlayer endPlayer = FasterAnimPlayer.create(animView, point2.anim.needRepeat);
                        effectLifecycles.add(endPlayer);
                        endPlayer.addFrames(point2.anim.imageAndroid, point2.anim.frameTime);
                        endAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(endPlayer) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, endPoint, location, point2, animConfig);
                            }
                        });
                    }
                    builderEnd.after(endAnim);
                }
                // Per-target order: appear and hold, then travel, then hold and disappear.
                giftSet.play(midSet).after(startSet).before(endSet);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (animatorSets.size() > 0) {
            AnimatorSet.Builder builder = animatorSet.play(animatorSets.get(0));
            for (int i = 1; i < animatorSets.size(); i++) {
                builder.with(animatorSets.get(i));
            }
            return createAnimationTaskMore(views, animatorSet, EffectsManager.GetGiftPriority(anim.giftType), anim.giftType, effectLifecycles);
        }
        return null;
    }

    /**
     * Builds a two-point flight along a straight line. The view is turned to face its direction of
     * travel during the move and turned back at the end. After the start hold the image is swapped
     * for the placeholder and the view is rotated. When the path ends, the placeholder is set
     * again and the starting rotation is restored. Like the other two-point builders, it requires
     * exactly two points and one path, and gives null when the shape does not match or when a step
     * throws.
     */
    private TaskHolder createTwoPointLineWithRotateAnim(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 2 || anim.path.size() != 1)
            return null;

        final CustomGiftAnim.CustomGiftAnimPoint point1 = anim.point.get(0);
        final CustomGiftAnim.CustomGiftAnimPoint point2 = anim.point.get(1);
        final CustomGiftAnim.CustomGiftAnimPath path = anim.path.get(0);

        AnimatorSet giftSet = new AnimatorSet();
        List<EffectLifecycle> effectLifecycles = new ArrayList<>();
        try {
            PointF startPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point1);
            PointF endPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point2);

            ImageView animView;
            if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                animView = createAnimImageView(context, startPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
            } else {
                animView = createAnimImageView(context, startPoint, animConfig.fromIndex, animConfig.toIndex);
            }

            if (anim.defaultAndroidFrame != null) {
                CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
            }

            AnimatorSet startSet = new AnimatorSet();
            AnimatorSet pathSet = new AnimatorSet();
            AnimatorSet endSet = new AnimatorSet();
            Animator startAlpha = createAlphaOut(animView, point1.scale);
            // The rotation is read before any change. Views returned by createAnimImageView have
            // rotation 0, whether new or reset by addIntoPool.
            final float startRotation = animView.getRotation();

            if (point1.anim != null && point1.anim.duration > 0) {
                Animator startAnim = createStaticAnim(animView, point1.anim.duration, point1.scale);
                if (point1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, startAnim, point1.anim.svgaFrame);
                } else {
                    FasterAnimPlayer startPlayer = FasterAnimPlayer.create(animView, point1.anim.needRepeat);
                    effectLifecycles.add(startPlayer);
                    startPlayer.addFrames(point1.anim.imageAndroid, point1.anim.frameTime);
                    startAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(startPlayer));

                }
                // The travel heading is angleBetween minus 90 degrees, added to the starting
                // rotation. For example, if angleBetween returns 180 for these points, the view
                // ends up turned by 90 degrees.
                final float endRotation = startRotation + (CommonUtils.angleBetween(startPoint.x, startPoint.y, endPoint.x, endPoint.y) - 90f);
                // A second listener, added in both branches, runs when the start hold ends. It
                // posts the start remain animation, shows the placeholder image and turns the view
                // to the travel heading before the straight move begins.
                startAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                        animView.setImageResource(R.mipmap.gift_placeholder);
                        animView.setRotation(endRotation);
                    }
                });
                // startSet runs the fade-in first and the hold after it; without a hold it runs
                // the fade-in alone.
                startSet.play(startAnim).after(startAlpha);
            } else {
                startSet.play(startAlpha);
            }

            // Here the speed divides the raw pixel distance, with no screen-scale step. For
            // example, 600 px at speed 2 gives 300. The multi-target version divides by the screen
            // scale as well.
            long range = path.duration;
            if (path.speed > 0) {
                range = (long) (CommonUtils.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y) / path.speed);
            }
            if (path.anim != null) {
                Animator anim1 = createStraightLineAnim(animView, startPoint, endPoint, range);
                anim1.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, range);

                if (path.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, scaleAnim, path.anim.svgaFrame);
                } else {
                    FasterAnimPlayer pathPlayer = FasterAnimPlayer.create(animView, path.anim.needRepeat);
                    pathPlayer.addFrames(path.anim.imageAndroid, path.anim.frameTime);
                    effectLifecycles.add(pathPlayer);
                    scaleAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(pathPlayer));
                }

                AnimatorSet set1 = new AnimatorSet();
                set1.play(anim1).with(scaleAnim);
                pathSet.play(set1);
            } else {
                Animator anim1 = createStraightLineAnim(animView, startPoint, endPoint, range);
                anim1.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, range);

                AnimatorSet set1 = new AnimatorSet();
                set1.play(anim1).with(scaleAnim);
                pathSet.play(set1);
            }

            // When the move ends, the placeholder is shown again and the rotation goes back to
            // startRotation, so the end hold plays upright.
            pathSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animView.setImageResource(R.mipmap.gift_placeholder);
                    animView.setRotation(startRotation);
                }

            });

            final PointF end = endPoint;
            Animator endAlpha = createAlphaIn(animView, point2.scale);
            if (point2.anim != null && point2.anim.duration > 0) {
                Animator endAnim = createStaticAnim(animView, point2.anim.duration, point2.scale);
                if (point2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                    useSVGA((SVGAImageView) animView, endAnim, point2.anim.svgaFrame);
                    endAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, end, animConfig.endIndex, point2, animConfig);
                        }
                    });
                } else {
                    FasterAnimPlayer endPlayer = FasterAnimPlayer.create(animView, point2.anim.needRepeat);
                    effectLifecycles.add(endPlayer);
                    endPlayer.addFrames(point2.anim.imageAndroid, point2.anim.frameTime);
                    endAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(endPlayer) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createAndPostPointRemainAnim(context, end, animConfig.endIndex, point2, animConfig);
                        }
                    });
                }
                endSet.play(endAnim).before(endAlpha);
            } else {
                endSet.play(endAlpha);
            }

            // PointF.equals compares x and y. When the two positions match, the travel set is left
            // out and the start set leads straight into the end set.
            if (startPoint.equals(endPoint)) {
                giftSet.play(startSet).before(endSet);
            } else {
                giftSet.play(pathSet).after(startSet).before(endSet);
            }

            TaskHolder holder = createAnimationTask(animView, giftSet, EffectsManager.GetGiftPriority(anim.giftType), anim.giftType, effectLifecycles);
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Multi-target version of the rotating straight-line flight. It builds one view and sequence
     * per entry of animConfig.points, reads pointIndexes in parallel, and divides the distance by
     * the screen scale when a speed is set. All sequences play together, and with no targets it
     * returns null. Exceptions for one target are printed and the loop continues.
     */
    private TaskHolder createTwoPointLineWithRotateAnimMore(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 2 || anim.path.size() != 1)
            return null;

        List<AnimatorSet> animatorSets = new ArrayList<>();

        List<View> views = new ArrayList<>();
        List<EffectLifecycle> effectLifecycles = new ArrayList<>();
        for (int i = 0; i < animConfig.points.size(); i++) {
            PointF allPoint = animConfig.points.get(i);
            final int location = animConfig.pointIndexes.get(i);

            final CustomGiftAnim.CustomGiftAnimPoint point1 = anim.point.get(0);
            final CustomGiftAnim.CustomGiftAnimPoint point2 = anim.point.get(1);
            final CustomGiftAnim.CustomGiftAnimPath path = anim.path.get(0);

            AnimatorSet giftSet = new AnimatorSet();
            animatorSets.add(giftSet);
            try {
                PointF startPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point1);
                PointF endPoint = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point2);

                ImageView animView;
                if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                    animView = createAnimImageView(context, startPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    animView = createAnimImageView(context, startPoint, animConfig.fromIndex, animConfig.toIndex);
                }

                views.add(animView);
                if (anim.defaultAndroidFrame != null) {
                    CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
                }

                AnimatorSet startSet = new AnimatorSet();
                AnimatorSet pathSet = new AnimatorSet();
                AnimatorSet endSet = new AnimatorSet();
                Animator startAlpha = createAlphaOut(animView, point1.scale);
                final float startRotation = animView.getRotation();

                if (point1.anim != null && point1.anim.duration > 0) {
                    Animator startAnim = createStaticAnim(animView, point1.anim.duration, point1.scale);
                    if (point1.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, startAnim, point1.anim.svgaFrame);
                    } else {
                        FasterAnimPlayer startPlayer = FasterAnimPlayer.create(animView, point1.anim.needRepeat);
                        effectLifecycles.add(startPlayer);
                        startPlayer.addFrames(point1.anim.imageAndroid, point1.anim.frameTime);
                        startAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(startPlayer));
                    }
                    // Each target gets its own heading, from its own start and end points.
                    final float endRotation = startRotation + (CommonUtils.angleBetween(startPoint.x, startPoint.y, endPoint.x, endPoint.y) - 90f);
                    startAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            createAndPostPointRemainAnim(context, startPoint, animConfig.startIndex, point1, animConfig);
                            animView.setImageResource(R.mipmap.gift_placeholder);
                            animView.setRotation(endRotation);
                        }
                    });
                    startSet.play(startAnim).after(startAlpha);
                } else {
                    startSet.play(startAlpha);
                }

                long range = path.duration;
                if (path.speed > 0) {
                    // Example: 900 px at screen scale 3 and speed 0.5 gives 600.
                    range = (long) (CommonUtils.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y) / DensityUtils.getScreenScale() / path.speed);
                }
                if (path.anim != null) {
                    Animator anim1 = createStraightLineAnim(animView, startPoint, endPoint, range);
                    anim1.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                    Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, range);

                    if (path.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, scaleAnim, path.anim.svgaFrame);
                    } else {
                        FasterAnimPlayer pathPlayer = FasterAnimPlayer.create(animView, path.anim.needRepeat);
                        pathPlayer.addFrames(path.anim.imageAndroid, path.anim.frameTime);
                        effectLifecycles.add(pathPlayer);
                        scaleAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(pathPlayer));
                    }

                    AnimatorSet set1 = new AnimatorSet();
                    set1.play(anim1).with(scaleAnim);
                    pathSet.play(set1);
                } else {
                    Animator anim1 = createStraightLineAnim(animView, startPoint, endPoint, range);
                    anim1.setInterpolator(EffectMotionUtils.createInterpolator(path.interpolator));
                    Animator scaleAnim = createScaleAnim(animView, path.fromScale, path.toScale, range);

                    AnimatorSet set1 = new AnimatorSet();
                    set1.play(anim1).with(scaleAnim);
                    pathSet.play(set1);
                }

                pathSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animView.setImageResource(R.mipmap.gift_placeholder);
                        animView.setRotation(startRotation);
                    }

                });

                final PointF end = endPoint;
                Animator endAlpha = createAlphaIn(animView, point2.scale);
                if (point2.anim != null && point2.anim.duration > 0) {
                    Animator endAnim = createStaticAnim(animView, point2.anim.duration, point2.scale);
                    if (point2.anim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, endAnim, point2.anim.svgaFrame);
                        endAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The end remain animation is tied to this target's location
                                // index.
                                createAndPostPointRemainAnim(context, end, location, point2, animConfig);
                            }
                        });
                    } else {
                        FasterAnimPlayer endPlayer = FasterAnimPlayer.create(animView, point2.anim.needRepeat);
                        effectLifecycles.add(endPlayer);
                        endPlayer.addFrames(point2.anim.imageAndroid, point2.anim.frameTime);
                        endAnim.addListener(new EffectMotionUtils.CoupleAnimatorListener(endPlayer) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, end, location, point2, animConfig);
                            }
                        });
                    }
                    endSet.play(endAnim).before(endAlpha);
                } else {
                    endSet.play(endAlpha);
                }

                // A target whose start and end positions match skips the travel set, as in the
                // single-target version.
                if (startPoint.equals(endPoint)) {
                    giftSet.play(startSet).before(endSet);
                } else {
                    giftSet.play(pathSet).after(startSet).before(endSet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Combines the targets with with() so they run together. Returns null when no target was
        // processed.
        AnimatorSet animatorSet = new AnimatorSet();
        if (animatorSets.size() > 0) {
            AnimatorSet.Builder builder = animatorSet.play(animatorSets.get(0));
            for (int i = 1; i < animatorSets.size(); i++) {
                builder.with(animatorSets.get(i));
            }
            return createAnimationTaskMore(views, animatorSet, EffectsManager.GetGiftPriority(anim.giftType), anim.giftType, effectLifecycles);
        }
        return null;
    }

    /**
     * Makes a VAP task that plays from the APK's assets under the given path. texts may be null
     * when the point had no VAP tags, and scaleType is taken from the point as given.
     */
    private TaskHolder createVAPTask(Map<String, String> texts, String name, String scaleType) {
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.vap = true;
        animTask.fromAssets = true;
        animTask.assetPath = name;
        animTask.scaleType = scaleType;
        animTask.texts = texts;
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * Random control point in the lower half of the full screen.
     */
    private PointF getDownReferencePoint() {
        return getDownReferencePoint(new PointF(screenWidth, screenHeight));
    }

    /**
     * First cubic control point. When start is lower on screen (larger y), it is directly above
     * start, at a quarter of the screen width above end. Otherwise the arguments are swapped and
     * the second point of that pair is used. Example with width 1080: start (100,1500), end
     * (700,300) gives (100,30), and the second control gives (500,30). Reversing start and end
     * gives the same two points in swapped order, so the same curve is flown the other way.
     */
    private PointF getFirstReferencePoint(PointF startPoint, PointF endPoint) {
        if (startPoint.y > endPoint.y) {
            return getTwoPoint(startPoint, endPoint)[0];
        } else {
            return getTwoPoint(endPoint, startPoint)[1];
        }
    }

    /**
     * Mirrors getFirstReferencePoint. It takes the other point of the same pair, so the two
     * control points always come from one getTwoPoint call.
     */
    private PointF getSecondReferencePoint(PointF startPoint, PointF endPoint) {
        if (startPoint.y > endPoint.y) {
            return getTwoPoint(startPoint, endPoint)[1];
        } else {
            return getTwoPoint(endPoint, startPoint)[0];
        }
    }

    /**
     * Both returned points lie a quarter of the screen width above endPoint. The first is at
     * startPoint.x; the second is two-thirds of the way from startPoint.x to endPoint.x. Example
     * with width 1080: start (100,1500), end (700,300) gives (100,30) and (100 + 2*600/3, 30) =
     * (500,30).
     */
    private @NonNull
    PointF[] getTwoPoint(PointF startPoint, PointF endPoint) {
        PointF point1 = new PointF();
        PointF point2 = new PointF();
        point1.x = startPoint.x;
        point1.y = endPoint.y - screenWidth / 4.f;
        point2.x = startPoint.x + 2f * (endPoint.x - startPoint.x) / 3f;
        point2.y = endPoint.y - screenWidth / 4.f;
        return new PointF[]{point1, point2};
    }

    /**
     * Random control point in the upper half of the full screen.
     */
    private PointF getUpReferencePoint() {
        return getUpReferencePoint(new PointF(screenWidth, screenHeight));
    }

    /**
     * Fills texts from the VAP tag map. Each entry's key is the role and its value becomes the key
     * in texts. fromImage maps to bgUrl, fromText to startText, toImage to endText and toText to
     * fromType. Entries with any other key are ignored. If two tags share a value, the one
     * iterated later overwrites the earlier one.
     */
    private void initVapTags(Map<String, String> texts, Map<String, String> sourceTags, String bgUrl, String startText, String endText, String fromType) {
        Set<Map.Entry<String, String>> entries = sourceTags.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String vapKey = entry.getKey();
            String vapData = entry.getValue();
            if (TextUtils.equals(vapKey, "fromImage")) {
                texts.put(vapData, bgUrl);
            } else if (TextUtils.equals(vapKey, "fromText")) {
                texts.put(vapData, startText);
            } else if (TextUtils.equals(vapKey, "toImage")) {
                texts.put(vapData, endText);
            } else if (TextUtils.equals(vapKey, "toText")) {
                texts.put(vapData, fromType);
            }
        }
    }

    /**
     * Logs the type and size of each pool list, for debugging.
     */
    private void printPool() {
        for (int i = 0; i < mViewsPool.size(); i++) {
            LogUtils.info(TAG, "Pool viewType:" + mViewsPool.keyAt(i) + " size:" + mViewsPool.valueAt(i).size());
        }
    }

    /**
     * Makes a new SVGAParser tied to the view's context and attaches an SvgaAnimStartListener
     * carrying this factory, the frame, the parser and the view. Loading and playback are left to
     * that listener on the animator; this method only creates the parser.
     */
    private void useSVGA(SVGAImageView imageView, Animator animator, CustomGiftAnim.CustomSVGAAnimFrame frame) {
        SVGAParser parser = new SVGAParser(imageView.getContext());
        animator.addListener(new SvgaAnimStartListener(this, frame, parser, imageView));
    }

    /**
     * Returns a view to its type's pool. null is ignored, and a missing list is created on first
     * use. An ImageView is reset (rotation 0, alpha 1, position 0,0, view animation cleared,
     * placeholder image) so the next user starts from a blank view; other views are stored as they
     * are. Nothing checks for duplicates, so adding one view twice puts it in the list twice.
     */
    public void addIntoPool(int viewType, View view) {
        if (view == null) {
            return;
        }
        List<View> views = mViewsPool.get(viewType);
        if (views == null) {
            views = new LinkedList<>();
            mViewsPool.put(viewType, views);
        }
        if (view instanceof ImageView) {
            view.setRotation(0);
            view.setAlpha(1f);
            view.setX(0f);
            view.setY(0f);
            ImageView imageView = (ImageView) view;
            imageView.clearAnimation();
            imageView.setImageResource(R.mipmap.gift_placeholder);
        }
        views.add(view);

        LogUtils.info(TAG, "addIntoPool" + viewType + views.size());
    }


    /**
     * Drops every pool list. The views are not reset or detached here, only released from the
     * pool.
     */
    public void clearPool() {
        mViewsPool.clear();
        LogUtils.info(TAG, "clearPool()");
    }

    /**
     * Runs alpha and uniform scale together over one duration. The named appear and disappear
     * helpers are fixed settings of this method.
     */
    public Animator createAlphaAnim(View view, float sFromScale, float sToScale, float fromAlpha, float toAlpha, long duration) {

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        alphaAnim.setDuration(duration);

        //设置缩放
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", sFromScale, sToScale);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", sFromScale, sToScale);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(view, x, y).setDuration(duration);


        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnim).with(scaleAnim);
        return set;
    }

    /**
     * Default 200 ms appear step: scale from 0 to the given scale while alpha goes from 0 to 1.
     */
    public Animator createAlphaOut(View view, float scale) {
        return createAlphaOut(view, scale, 200);
    }

    /**
     * Entry point for one effect. A gift with exactly one SVGA and a non-null svgaFrame always
     * takes the whole-view SVGA path, whatever its type. Otherwise the type string picks the
     * builder; an unknown type, an empty type or a null gift gives null.
     */
    public TaskHolder createAnimByGiftAnim(String giftId, Context context, CustomGiftAnim giftAnim, CoupleAnimConfig animConfig) {
        if (giftAnim == null)
            return null;
        if (TextUtils.isEmpty(giftAnim.type))
            return null;
        if (giftAnim.svgaCount == 1 && giftAnim.svgaFrame != null) {
            return createSvgaAnim(giftId, context, giftAnim, animConfig);
        } else {
            switch (giftAnim.type) {
                case "OnePointAnim":
                    return createOnePointAnim(giftId, context, giftAnim, animConfig);
                case "TwoPointAnim":
                    return createTwoPointAnim(giftId, context, giftAnim, animConfig);
                case "ThreePointAnim":
                    return createThreePointAnim(giftId, context, giftAnim, animConfig);
                case "TwoPointLineRotateAnim":
                    return createTwoPointLineWithRotateAnim(giftId, context, giftAnim, animConfig);
            }
        }
        return null;
    }

    /**
     * Multi-target entry point with the same dispatch. The SVGA shortcut still builds the
     * single-view task from createSvgaAnim.
     */
    public TaskHolder createAnimByGiftMoreAnim(String giftId, Context context, CustomGiftAnim giftAnim, CoupleAnimConfig animConfig) {
        if (giftAnim == null)
            return null;
        if (TextUtils.isEmpty(giftAnim.type))
            return null;
        if (giftAnim.svgaCount == 1 && giftAnim.svgaFrame != null) {
            return createSvgaAnim(giftId, context, giftAnim, animConfig);
        } else {
            switch (giftAnim.type) {
                case "OnePointAnim":
                    return createOnePointAnimMore(giftId, context, giftAnim, animConfig);
                case "TwoPointAnim":
                    return createTwoPointAnimMore(giftId, context, giftAnim, animConfig);
                case "ThreePointAnim":
                    return createThreePointAnimMore(giftId, context, giftAnim, animConfig);
                case "TwoPointLineRotateAnim":
                    return createTwoPointLineWithRotateAnimMore(giftId, context, giftAnim, animConfig);
            }
        }
        return null;
    }

    /**
     * Takes a pooled or new view as createAnimImageView does, then sets a drawable resource and
     * FIT_XY, which replaces the CENTER_INSIDE set there.
     */
    public View createAnimImageView(Context context, int resId, PointF point, int width, int height) {
        ImageView imageView = createAnimImageView(context, point, width, height);
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;

    }

    /**
     * A full-screen view sized by DensityUtils.getFullWidth and getFullHeight, taken from the pool
     * when one is there. Only CENTER_CROP and FIT_CENTER are applied; any other string keeps the
     * scale type the view already had, which for a pooled view may come from its last use.
     */
    public ImageView createAnimImageViewWithScaleType(Context context, String scaleType) {
        ImageView imageView = INSTANCE.getImageViewFromPool(ANIM_VIEW_TYPE);
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.getFullWidth(), DensityUtils.getFullHeight()));
        imageView.setAdjustViewBounds(true);
        if ("CENTER_CROP".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("FIT_CENTER".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    /**
     * Always a new ImageView and never from the pool, placed at the point with CENTER_INSIDE.
     */
    public ImageView createAnimImageViewWithoutCache(Context context, PointF point, int width, int height) {
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        imageView.setX(point.x);
        imageView.setY(point.y);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /**
     * Always a new SVGAImageView at the given point and size. createOnePointAnim uses it when the
     * gift declares SVGA content.
     */
    public ImageView createAnimSVGAImageView(Context context, PointF point, int width, int height) {
        ImageView imageView = new SVGAImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        imageView.setX(point.x);
        imageView.setY(point.y);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /**
     * Full-screen SVGAImageView built new each time. Only CENTER_CROP and FIT_CENTER change the
     * scale type.
     */
    public ImageView createAnimSVGAImageViewWithScaleType(Context context, String scaleType) {
        ImageView imageView = new SVGAImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.getFullWidth(), DensityUtils.getFullHeight()));
        imageView.setAdjustViewBounds(true);
        if ("CENTER_CROP".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("FIT_CENTER".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    /**
     * Straight-line point evaluator. It writes into and returns the one resultPoint on every call,
     * so a caller must copy the value before the next evaluate if it needs to keep it. Example:
     * fraction 0.25 from (0,0) to (400,200) gives (100,50).
     */
    public class LinearPointEvaluator implements TypeEvaluator<PointF> {

        public final PointF resultPoint;

        public LinearPointEvaluator(PointF point) {
            resultPoint = point;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float x = startValue.x + (fraction * (endValue.x - startValue.x));
            float y = startValue.y + (fraction * (endValue.y - startValue.y));

            resultPoint.x = x;
            resultPoint.y = y;

            return resultPoint;
        }
    }

    /**
     * Disappear step: the view shrinks from the given scale to 0 and alpha goes from 1 to 0 over
     * the given duration.
     */
    private Animator createAlphaIn(View view, float scale, long duration) {
        return createAlphaAnim(view, scale, 0, 1, 0, duration);
    }

    /**
     * x is uniform in [0, size.x) and y in [size.y/2, size.y). On a 1080 x 1920 screen, y falls
     * between 960 and 1920.
     */
    private PointF getDownReferencePoint(PointF size) {
        PointF point = new PointF();
        point.x = rand.nextFloat() * size.x;
        point.y = size.y / 2f + rand.nextFloat() * size.y / 2f;
        return point;
    }

    /**
     * x is uniform in [0, size.x) and y in [0, size.y/2). On a 1080 x 1920 screen, y falls below
     * 960.
     */
    private PointF getUpReferencePoint(PointF size) {
        PointF point = new PointF();
        point.x = rand.nextFloat() * size.x;
        point.y = rand.nextFloat() * size.y / 2f;
        return point;
    }

    /**
     * Appear step with a set duration: scale from 0 to the given scale, alpha from 0 to 1.
     */
    public Animator createAlphaOut(View view, float scale, long duration) {
        return createAlphaAnim(view, 0, scale, 0, 1, duration);
    }

    /**
     * A null bitmap falls back to the small heart resource, so a like effect still shows something
     * when its bitmap could not be loaded.
     */
    public View createAnimImageView(Context context, Bitmap resId, PointF point, int width, int height) {
        ImageView imageView = createAnimImageView(context, point, width, height);
        if (resId == null) {
            imageView.setImageResource(R.mipmap.ico_private_room_little_heart);
        } else {
            imageView.setImageBitmap(resId);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Overload with no lifecycle players, used by steps that rely only on animators or on SVGA
     * listeners.
     */
    private TaskHolder createAnimationTask(View view, AnimatorSet animatorSet, int level, String giftType) {
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.animator = animatorSet;
        animTask.level = level;
        animTask.giftType = giftType;
        animTask.view = view;
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * Makes a VAP task that plays from a file on disk instead of assets. fromAssets is false, and
     * the file is stored for the player.
     */
    private TaskHolder createVAPTask(Map<String, String> texts, File file, String scaleType) {
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.vap = true;
        animTask.fromAssets = false;
        animTask.file = file;
        animTask.scaleType = scaleType;
        animTask.texts = texts;
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * Takes an ImageView from the ANIM_VIEW_TYPE pool or builds one. It always sets new layout
     * params, position, adjustViewBounds and CENTER_INSIDE, because a pooled view keeps the size
     * and scale type from its last use.
     */
    public ImageView createAnimImageView(Context context, PointF point, int width, int height) {
        ImageView imageView = INSTANCE.getImageViewFromPool(ANIM_VIEW_TYPE);
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        imageView.setX(point.x);
        imageView.setY(point.y);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /**
     * Varargs overload, used where at most one frame player is created, as in createOnePointAnim.
     */
    private TaskHolder createAnimationTask(View view, AnimatorSet animatorSet, int level, String giftType, EffectLifecycle... fasterAnims) {
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.animator = animatorSet;
        animTask.level = level;
        animTask.giftType = giftType;
        animTask.addAllFasterAnims(fasterAnims);
        animTask.view = view;
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * If the head of the pool is not an AnimView, it has still been removed by getViewFromPool and
     * is dropped, and null is returned.
     */
    public AnimView getAnimViewFromPool(int viewType) {
        View view = getViewFromPool(viewType);
        if (view instanceof AnimView) {
            return (AnimView) view;
        }
        return null;
    }

    /**
     * Returns the shared instance itself; changing its fields changes the center for every later
     * caller.
     */
    public PointF getCenterPoint() {
        return mCenterPoint;
    }

    /**
     * Picks the same template point as getMidReferencePoint, but maps the offset (dx, dy) to (dy,
     * dx), a mirror across the diagonal instead of a quarter turn. Example: start (100,500), end
     * (500,500) gives midpoint (300,500) and offset (200,0), so the result is (300,700);
     * getMidReferencePoint would give (300,300).
     */
    public PointF getGdxMidReferencePoint(PointF startPoint, PointF endPoint) {
        PointF midPoint = new PointF((startPoint.x + endPoint.x) / 2f, (startPoint.y + endPoint.y) / 2f);
        PointF templatePoint;
        if (startPoint.x > endPoint.x) {
            templatePoint = startPoint;
        } else {
            templatePoint = endPoint;
        }
        if (startPoint.x == endPoint.x) {
            if (startPoint.x > screenWidth / 2) {
                if (startPoint.y < endPoint.y) {
                    templatePoint = startPoint;
                } else {
                    templatePoint = endPoint;
                }
            } else {
                if (startPoint.y > endPoint.y) {
                    templatePoint = startPoint;
                } else {
                    templatePoint = endPoint;
                }
            }
        }
        float[] templateResult = {templatePoint.x - midPoint.x, templatePoint.y - midPoint.y};
        float[] result = {templateResult[1], templateResult[0]};
        return new PointF(result[0] + midPoint.x, result[1] + midPoint.y);
    }

    /**
     * Same head-of-pool rule: a non-ImageView taken from the list is dropped and null is returned.
     */
    public ImageView getImageViewFromPool(int viewType) {
        View view = getViewFromPool(viewType);
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        return null;
    }

    /**
     * Quadratic control point: the offset from the midpoint to the template endpoint is turned a
     * quarter turn, (dx, dy) becoming (dy, -dx), and added to the midpoint. Example: start
     * (100,500), end (500,500) gives midpoint (300,500), template end, offset (200,0), and result
     * (300,300), so the curve bows upward.
     */
    public PointF getMidReferencePoint(PointF startPoint, PointF endPoint) {
        PointF midPoint = new PointF((startPoint.x + endPoint.x) / 2f, (startPoint.y + endPoint.y) / 2f);
        PointF templatePoint;
        if (startPoint.x > endPoint.x) {
            templatePoint = startPoint;
        } else {
            templatePoint = endPoint;
        }
        // When x is the same, the template depends on the side of the screen, so the curve bends
        // toward the center. Example with width 1080: start (800,200), end (800,600) picks start,
        // offset (0,-200), result (600,400); start (200,200), end (200,600) picks end, offset
        // (0,200), result (400,400).
        if (startPoint.x == endPoint.x) {
            if (startPoint.x > screenWidth / 2) {
                if (startPoint.y < endPoint.y) {
                    templatePoint = startPoint;
                } else {
                    templatePoint = endPoint;
                }
            } else {
                if (startPoint.y > endPoint.y) {
                    templatePoint = startPoint;
                } else {
                    templatePoint = endPoint;
                }
            }
        }
        float[] templateResult = {templatePoint.x - midPoint.x, templatePoint.y - midPoint.y};
        float[] result = {templateResult[1], 0 - templateResult[0]};
        return new PointF(result[0] + midPoint.x, result[1] + midPoint.y);
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Removes and returns the oldest pooled view of this type, or null when there is none. The
     * caller then owns the view until it is given back with addIntoPool.
     */
    public View getViewFromPool(int viewType) {
        List<View> views = mViewsPool.get(viewType);
        if (views != null && !views.isEmpty()) {
            LogUtils.info(TAG, "use view from Pool " + viewType + views.size());
            return views.remove(0);
        }
        return null;
    }

    /**
     * Builds the werewolf couple effect as an AnimGroup. A full-width target frame animation plays
     * at the screen center, and two point views loop at the start and end seats. At target frame
     * 21, two path views fly from the center to the seats over 700 ms. On arrival the seat
     * animations switch to their closing frames. fromIndex and toIndex act as the width and height
     * of the seat views, and each finished view removes itself from parent.
     */
    public EffectsTaskManager.AnimGroup createCoupleAnimTaskForWereWolfNormal(ViewGroup parent, CoupleAnimConfig animConfig) {
        EffectsTaskManager.AnimGroup animGroup = new EffectsTaskManager.AnimGroup(parent);
        int realWidth = DensityUtils.getRealWidth();
        int realHeight = DensityUtils.getRealHeight();
        // The target is a square as wide as the real screen, centered. Example 1080 x 2340: size
        // 1080, x 0, y 2340/2 - 540 = 630.
        int targetSize = (int) (1.0f * realWidth);
        int targetX = realWidth / 2 - targetSize / 2;
        int targetY = realHeight / 2 - targetSize / 2;
        // fromIndex is the side length of the path views, so subtracting half of it centers them
        // on the screen. Integer division: fromIndex 150 on 1080 x 2340 gives (465, 1095).
        PointF centerPoint = new PointF(realWidth / 2 - animConfig.fromIndex / 2, realHeight / 2 - animConfig.fromIndex / 2);
        PointF startPoint;
        PointF endPoint;
        PointF startPointTmp;
        PointF endPointTmp;
        if (animConfig.repeatCount == 0) {
            startPointTmp = animConfig.startPoint;
            // The seat position is moved down by half of toIndex minus fromIndex, in integer
            // division. For example, toIndex 200 and fromIndex 150 add 25.
            startPoint = new PointF(startPointTmp.x, startPointTmp.y + (animConfig.toIndex - animConfig.fromIndex) / 2);
        } else {
            startPointTmp = animConfig.startPoint;
            startPoint = new PointF(startPointTmp.x, startPointTmp.y + (animConfig.toIndex - animConfig.fromIndex) / 2);
        }

        if (animConfig.delay == 0) {
            endPointTmp = animConfig.endPoint;
            endPoint = new PointF(endPointTmp.x, endPointTmp.y + (animConfig.toIndex - animConfig.fromIndex) / 2);
        } else {
            endPointTmp = animConfig.endPoint;
            endPoint = new PointF(endPointTmp.x, endPointTmp.y + (animConfig.toIndex - animConfig.fromIndex) / 2);
        }

        List<CustomGiftAnim.CustomAnimFrame> frames = new ArrayList<>();
        // 32 target frames at 100 ms each run for 3.2 s. The 34 seat frames are split into two
        // ranges further down. The path frames end on the placeholder image.
        for (int i = 1; i <= 32; i++) {
            frames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_room_anim_mid_type1_" + i, ""));
        }

        List<CustomGiftAnim.CustomAnimFrame> pointFrames = new ArrayList<>();
        for (int i = 1; i <= 34; i++) {
            pointFrames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_room_anim_mid_type1_point_" + i, ""));
        }

        List<CustomGiftAnim.CustomAnimFrame> pathFrames = new ArrayList<>();
        for (int i = 1; i <= 18; i++) {
            pathFrames.add(CustomGiftAnim.CustomAnimFrame.create("ico_couple_room_anim_mid_type1_path_" + i, ""));
        }
        pathFrames.add(CustomGiftAnim.CustomAnimFrame.create("gift_placeholder", ""));

        ImageView targetView = new ImageView(parent.getContext());
        targetView.setLayoutParams(new ViewGroup.LayoutParams(targetSize, targetSize));
        targetView.setX(targetX);
        targetView.setY(targetY);
        animGroup.addView(targetView);

        ImageView startView = new ImageView(parent.getContext());
        startView.setLayoutParams(new ViewGroup.LayoutParams(animConfig.fromIndex, animConfig.toIndex));
        startView.setX(animConfig.startPoint.x);
        startView.setY(animConfig.startPoint.y);
        // Seat views are drawn at 2.5 times their layout size, scaled about their pivot.
        startView.setScaleX(2.5f);
        startView.setScaleY(2.5f);
        animGroup.addView(startView);

        ImageView endView = new ImageView(parent.getContext());
        endView.setLayoutParams(new ViewGroup.LayoutParams(animConfig.fromIndex, animConfig.toIndex));
        endView.setX(animConfig.endPoint.x);
        endView.setY(animConfig.endPoint.y);
        endView.setScaleX(2.5f);
        endView.setScaleY(2.5f);
        animGroup.addView(endView);

        CoupleFramesAnim startAnim = CoupleFramesAnim.createWithLoop(startView, true);
        startAnim.addFrames(pointFrames, 100);

        animGroup.addFasterAnim(startAnim);

        CoupleFramesAnim endAnim = CoupleFramesAnim.createWithLoop(endView, true);
        endAnim.addFrames(pointFrames, 100);
        animGroup.addFasterAnim(endAnim);

        ImageView startPathView = new ImageView(parent.getContext());
        startPathView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView endPathView = new ImageView(parent.getContext());
        endPathView.setScaleType(ImageView.ScaleType.FIT_XY);

        startPathView.setLayoutParams(new ViewGroup.LayoutParams(animConfig.fromIndex, animConfig.fromIndex));
        startPathView.setX(centerPoint.x);
        startPathView.setY(centerPoint.y);
        startPathView.setScaleX(3f);
        startPathView.setScaleY(3f);
        // Turns the path view from the center toward the start seat, so its frames face the
        // direction of travel.
        float startRotation = CommonUtils.angleBetween(centerPoint.x, centerPoint.y, startPoint.x, startPoint.y) - 90f;
        startPathView.setRotation(startPathView.getRotation() + startRotation);
        animGroup.addView(startPathView);
        // Straight 700 ms move by translation from the center point to the start seat.
        Animator startAnimator = createStraightLineAnim(startPathView, centerPoint, startPoint, 700);
        CoupleFramesAnim startPathAnim = CoupleFramesAnim.createWithLoop(startPathView, false);
        startPathAnim.addFrames(pathFrames, 25);
        // The path frames run only while the move is running. On arrival, the path view is removed
        // and the start seat moves from its first range of frames to 17 to 34.
        startAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startPathAnim.stop();
                parent.removeView(startPathView);
                startAnim.startRange(17, 34, false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                startPathAnim.start();
            }
        });
        animGroup.addAnimator(startAnimator);
        animGroup.addFasterAnim(startPathAnim);

        endPathView.setLayoutParams(new ViewGroup.LayoutParams(animConfig.fromIndex, animConfig.fromIndex));
        endPathView.setX(centerPoint.x);
        endPathView.setY(centerPoint.y);
        endPathView.setScaleX(3f);
        endPathView.setScaleY(3f);
        float endRotation = CommonUtils.angleBetween(centerPoint.x, centerPoint.y, endPoint.x, endPoint.y) - 90f;
        endPathView.setRotation(endPathView.getRotation() + endRotation);
        animGroup.addView(endPathView);
        Animator endAnimator = createStraightLineAnim(endPathView, centerPoint, endPoint, 700);
        CoupleFramesAnim endPathAnim = CoupleFramesAnim.createWithLoop(endPathView, false);
        endPathAnim.addFrames(pathFrames, 25);
        endAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endPathAnim.stop();
                parent.removeView(endPathView);
                endAnim.startRange(17, 34, false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                endPathAnim.start();
            }
        });
        animGroup.addAnimator(endAnimator);
        animGroup.addFasterAnim(endPathAnim);

        CoupleFramesAnim targetAnim = CoupleFramesAnim.createWithLoop(targetView, false);
        targetAnim.addFrames(frames, 100);
        // Both path flights start when the target animation reaches frame 21, about two seconds
        // into its 100 ms frames.
        targetAnim.setFrameListener(frame -> {
            if (frame == 21) {
                startAnimator.start();
                endAnimator.start();
            }
        });
        // The target view removes itself from parent when its frame run completes.
        targetAnim.setLoopListener(() -> parent.removeView(targetView));
        animGroup.addFasterAnim(targetAnim);
        // Children added later are drawn on top, so the seat views cover the target, and the
        // target covers the path views.
        parent.addView(startPathView);
        parent.addView(endPathView);
        parent.addView(targetView);
        parent.addView(startView);
        parent.addView(endView);
        // The end action waits 16 ms, then starts the target and sets both seats looping through
        // frames 0 to 16 until their paths arrive.
        animGroup.setEndAction(() -> UiThread2.postDelayed(() -> {
            targetAnim.start();
            startAnim.startRange(0, 16, true);
            endAnim.startRange(0, 16, true);
        }, 16));
        startAnim.setLoopListener(() -> parent.removeView(startView));
        endAnim.setLoopListener(() -> parent.removeView(endView));

        // The group's overall duration is set to 6.5 s, longer than the 3.2 s target run.
        animGroup.setDuration(6500);
        return animGroup;
    }


    /**
     * Animates a view along a cubic Bézier from startPoint to endPoint through two control points.
     * The control points must not be null, because the evaluator reads their fields. Each update
     * sets the absolute X and Y, unlike createStraightLineAnim, which animates translation. When
     * screenLess is true, the view is turned toward the step from its previous to its new
     * position.
     */
    public ValueAnimator createCurvePathAnimator(@NonNull View view, @Nullable PointF upReference, @Nullable PointF downReference, @Nullable PointF startPoint, @NonNull PointF endPoint, long duration, boolean screenLess) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new CubicBezierPointEvaluator(upReference, downReference), startPoint, endPoint);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float oldX = view.getX();
            float oldY = view.getY();
            PointF pointF = (PointF) valueAnimator1.getAnimatedValue();
            float newX = pointF.x;
            float newY = pointF.y;
            view.setX(pointF.x);
            view.setY(pointF.y);
            // Rotation is updated only when both x and y changed in the step; purely horizontal or
            // vertical steps keep the last heading.
            if (screenLess && (newX - oldX != 0) && (newY - oldY != 0)) {
                view.setRotation(CommonUtils.angleBetween(oldX, oldY, newX, newY));
            }
        });
        return valueAnimator;
    }

    /**
     * Builds an effect at a single point. The view may be a full-screen image when the point is
     * screenMid with a scale type, an SVGAImageView when the gift has SVGA content, or a sized
     * ImageView otherwise. Without a point animation the view only appears and disappears. With
     * VAP enabled it returns a VAP task from assets or from the cached file, and null when neither
     * is there. Otherwise it plays a hold of pointAnim.duration. A non-null point animation with
     * no VAP and duration 0 or less gives null.
     */
    public TaskHolder createOnePointAnim(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 1)
            return null;

        final CustomGiftAnim.CustomGiftAnimPoint point = anim.point.get(0);
        try {
            AnimatorSet giftSet = new AnimatorSet();
            PointF pos = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, animConfig.endPoint, anim, animConfig, point);
            CustomGiftAnim.CustomAnim pointAnim = point.anim;
            ImageView animView;
            Float scale = point.scale;
            // Full-screen mode replaces the point's scale with 1, so the appear and disappear
            // steps run between 0 and the view's natural size.
            if (TextUtils.equals(point.location, "screenMid") && !TextUtils.isEmpty(point.scaleType)) {
                if (anim.svgaCount != 0) {
                    animView = createAnimSVGAImageViewWithScaleType(context, point.scaleType);
                } else {
                    animView = createAnimImageViewWithScaleType(context, point.scaleType);
                }
                scale = 1f;
            } else {
                if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                    if (anim.svgaCount != 0) {
                        animView = createAnimSVGAImageView(context, pos, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                    } else {
                        animView = createAnimImageView(context, pos, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                    }
                } else {
                    if (anim.svgaCount != 0) {
                        animView = createAnimSVGAImageView(context, pos, animConfig.fromIndex, animConfig.toIndex);
                    } else {
                        animView = createAnimImageView(context, pos, animConfig.fromIndex, animConfig.toIndex);
                    }

                }

            }

            if (anim.defaultAndroidFrame != null) {
                CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
            }

            Animator animatorPathAlphaOut = createAlphaOut(animView, scale);

            Animator animatorPathAlphaIn = createAlphaIn(animView, scale);

            int priority = EffectsManager.GetGiftPriority(anim.giftType);
            if (pointAnim == null) {
                // No point animation: the appear step runs, then the disappear step runs at once.
                giftSet.play(animatorPathAlphaIn).after(animatorPathAlphaOut);
                return createAnimationTask(animView, giftSet, priority, anim.giftType);
            } else {
                // When useVAP is set but vapAnim is null, the code falls through to the normal
                // hold below.
                if (pointAnim.useVAP) {
                    if (pointAnim.vapAnim != null) {
                        // A VAP bundled in the APK is preferred. Otherwise the remote entry's
                        // cached file is used, and only if it exists, is a regular file and can be
                        // read.
                        if (ApkResourceManager.isVapAvailable(pointAnim.vapAnim.local)) {
                            String vapName = ApkResourceManager.getVapPath(pointAnim.vapAnim.local);
                            if (!TextUtils.isEmpty(vapName)) {
                                Map<String, String> texts = null;
                                // The text map is built only when tags exist; otherwise null is
                                // passed on to the VAP task.
                                if (!CommonUtils.isMapEmpty(pointAnim.vapTags)) {
                                    texts = new HashMap<>();
                                    initVapTags(texts, pointAnim.vapTags, animConfig.bgUrl, animConfig.startText, animConfig.endText, animConfig.fromType);
                                }
                                return createVAPTask(texts, vapName, point.scaleType);
                            } else {
                                return null;
                            }
                        } else {
                            File file = new File(EffectsMainFestManager.GetImageCacheFilePath(pointAnim.vapAnim.remote));
                            if (file.exists() && file.isFile() && file.canRead()) {
                                Map<String, String> texts = null;
                                if (!CommonUtils.isMapEmpty(pointAnim.vapTags)) {
                                    texts = new HashMap<>();
                                    initVapTags(texts, pointAnim.vapTags, animConfig.bgUrl, animConfig.startText, animConfig.endText, animConfig.fromType);
                                }
                                return createVAPTask(texts, file, point.scaleType);
                            } else {
                                return null;
                            }
                        }
                    }
                }
                if (pointAnim.duration > 0) {
                    Animator pointAnimator = createStaticAnim(animView, pointAnim.duration, scale);
                    if (pointAnim.svgaFrame != null && animView instanceof SVGAImageView) {
                        useSVGA((SVGAImageView) animView, pointAnimator, pointAnim.svgaFrame);
                        pointAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                createAndPostPointRemainAnim(context, pos, animConfig.endIndex, point, animConfig);
                            }
                        });
                        // The SVGA version returns a task with no lifecycle players; the SVGA
                        // listener on the hold drives playback.
                        giftSet.play(pointAnimator).after(animatorPathAlphaOut).before(animatorPathAlphaIn);
                        return createAnimationTask(animView, giftSet, priority, anim.giftType);
                    } else {
                        FasterAnimPlayer allPlayer = FasterAnimPlayer.create(animView, pointAnim.needRepeat);
                        allPlayer.addFrames(pointAnim.imageAndroid, pointAnim.frameTime);
                        pointAnimator.addListener(new EffectMotionUtils.CoupleAnimatorListener(allPlayer) {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                createAndPostPointRemainAnim(context, pos, animConfig.endIndex, point, animConfig);
                            }
                        });
                        giftSet.play(pointAnimator).after(animatorPathAlphaOut).before(animatorPathAlphaIn);
                        // The frame version passes its one player to the varargs overload, so the
                        // task can manage its lifecycle.
                        return createAnimationTask(animView, giftSet, priority, anim.giftType, allPlayer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Multi-target version of the single-point effect. Each entry of animConfig.points gets its
     * own view at a computed position, and pointIndexes must run parallel to it. All sets play
     * together in one combined set. screenMid points and VAP animations are not handled here. A
     * point animation with duration 0 or less leaves that target's set empty, while its view is
     * still listed.
     */
    public TaskHolder createOnePointAnimMore(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        if (anim.point.size() != 1)
            return null;

        List<View> views = new ArrayList<>();
        List<AnimatorSet> animatorSets = new ArrayList<>();
        List<EffectLifecycle> effectLifecycles = new ArrayList<>();
        try {
            final CustomGiftAnim.CustomGiftAnimPoint point = anim.point.get(0);
            CustomGiftAnim.CustomAnim pointAnim = point.anim;
            Float scale = point.scale;
            if (TextUtils.equals(point.location, "screenMid")) {
                // screen-centred points are not supported for multiple targets
                return null;
            }
            for (int i = 0; i < animConfig.points.size(); i++) {
                PointF allPoint = animConfig.points.get(i);
                final int location = animConfig.pointIndexes.get(i);
                AnimatorSet giftSet = new AnimatorSet();
                animatorSets.add(giftSet);
                PointF pos = EffectMotionUtils.calculatePoint(giftId, animConfig.startPoint, allPoint, anim, animConfig, point);
                ImageView animView;
                if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                    animView = createAnimImageView(context, pos, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
                } else {
                    animView = createAnimImageView(context, pos, animConfig.fromIndex, animConfig.toIndex);
                }
                views.add(animView);

                if (anim.defaultAndroidFrame != null) {
                    CustomGiftAnim.CustomAnimFrame startFrame = anim.defaultAndroidFrame;
                    EffectsMainFestManager.FillImageViewByGiftImageCacheUrl(animView, startFrame.local, startFrame.remote);
                }

                Animator animatorPathAlphaOut = createAlphaOut(animView, scale);

                Animator animatorPathAlphaIn = createAlphaIn(animView, scale);

                if (pointAnim == null) {
                    giftSet.play(animatorPathAlphaIn).after(animatorPathAlphaOut);
                } else {
                    if (pointAnim.duration > 0) {
                        Animator pointAnimator = createStaticAnim(animView, pointAnim.duration, scale);
                        if (pointAnim.svgaFrame != null && animView instanceof SVGAImageView) {
                            useSVGA((SVGAImageView) animView, pointAnimator, pointAnim.svgaFrame);
                            final PointF end = pos;
                            pointAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    createAndPostPointRemainAnim(context, end, location, point, animConfig);
                                }
                            });
                            giftSet.play(pointAnimator).after(animatorPathAlphaOut).before(animatorPathAlphaIn);
                        } else {
                            FasterAnimPlayer allPlayer = FasterAnimPlayer.create(animView, pointAnim.needRepeat);
                            effectLifecycles.add(allPlayer);
                            allPlayer.addFrames(pointAnim.imageAndroid, pointAnim.frameTime);
                            final PointF end = pos;
                            pointAnimator.addListener(new EffectMotionUtils.CoupleAnimatorListener(allPlayer) {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    createAndPostPointRemainAnim(context, end, location, point, animConfig);
                                }
                            });
                            giftSet.play(pointAnimator).after(animatorPathAlphaOut).before(animatorPathAlphaIn);
                        }
                    }
                }
            }
            AnimatorSet animatorSet = new AnimatorSet();
            if (animatorSets.size() > 0) {
                AnimatorSet.Builder builder = animatorSet.play(animatorSets.get(0));
                for (int i = 1; i < animatorSets.size(); i++) {
                    builder.with(animatorSets.get(i));
                }
            }
            // A task is returned even when there are no targets: the combined set and the view
            // list are then empty.
            return createAnimationTaskMore(views, animatorSet, EffectsManager.GetGiftPriority(anim.giftType), anim.giftType, effectLifecycles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a like effect. When a like type is given and the manifest is loaded, the view shows
     * that type's bitmap; otherwise it shows the small heart. It appears at the start point and
     * then floats along a random cubic curve to the end point. The task is marked task_praise and
     * has no priority level or gift type.
     */
    public TaskHolder createPraiseAnim(Context context, CoupleAnimConfig animConfig) {
        LikeEffectsManager manager = EffectsManager.INSTANCE.getLikeEffectsManager();
        LikeEffectsManiFestBean manifest = manager.getManifest();
        View animView;
        if (!TextUtils.isEmpty(animConfig.toType) && manifest != null) {
            Bitmap effect = manager.loadEffectBitmap(context, manifest.getItemData(animConfig.toType));
            if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                animView = createAnimImageView(context, effect, animConfig.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH, CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
            } else {
                animView = createAnimImageView(context, effect, animConfig.startPoint, animConfig.fromIndex, animConfig.toIndex);
            }
        } else {
            if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
                animView = createAnimImageView(context, R.mipmap.ico_private_room_little_heart, animConfig.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH, CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
            } else {
                animView = createAnimImageView(context, R.mipmap.ico_private_room_little_heart, animConfig.startPoint, animConfig.fromIndex, animConfig.toIndex);
            }
        }

        AnimatorSet giftSet = new AnimatorSet();
        Animator animatorPathAlphaOut = createAlphaOut(animView, 1f);
        // An 8 s fade from full to transparent that runs alongside the 8 s flight.
        Animator endAlphaOut = ObjectAnimator.ofFloat(animView, "alpha", 1, 0).setDuration(8000);
        Animator animatorPath = createCurvePathAnimator(animView, getUpReferencePoint(), getDownReferencePoint(), animConfig.startPoint, animConfig.endPoint, 8000, false);


        animatorPath.setInterpolator(new AccelerateDecelerateInterpolator());
        // with() adds the fade to the same play node as the path, so both start after the 200 ms
        // appear step, and the effect lasts about 8.2 s.
        giftSet.play(animatorPath).after(animatorPathAlphaOut).with(endAlphaOut);
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.animator = giftSet;
        animTask.view = animView;
        animTask.setTaskType("task_praise");
        return new EffectModels.TaskHolder(animTask);
    }

    public ValueAnimator createQuadraticCurvePathAnimator(@NonNull View view, @Nullable PointF middlePoint, @Nullable PointF startPoint, @NonNull PointF endPoint, long duration, boolean screenLess) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new QuadraticBezierPointEvaluator(middlePoint), startPoint, endPoint);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float oldX = view.getX();
            float oldY = view.getY();
            PointF pointF = (PointF) valueAnimator1.getAnimatedValue();
            float newX = pointF.x;
            float newY = pointF.y;
            view.setX(pointF.x);
            view.setY(pointF.y);
            if (screenLess && (newX - oldX != 0) && (newY - oldY != 0)) {
                view.setRotation(CommonUtils.angleBetween(oldX, oldY, newX, newY));
            }
        });
        return valueAnimator;
    }

    /**
     * Builds the rebate effect at the end point from an inflated layout. When text is present it
     * sets the count text, loads the optional image, starts the container's frame background, and
     * schedules pulses on the image together with fade and rise animations on the count. Without
     * text, or when the layout fails to inflate, the task carries an empty animator set.
     */
    @SuppressLint("SetTextI18n")
    public TaskHolder createRebateAnim(Context context, String text, String imageUrl, CoupleAnimConfig animConfig) {
        AnimatorSet giftSet = new AnimatorSet();
        PointF endPoint = animConfig.endPoint;
        View animView;
        if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
            animView = createRebateAnimView(context, R.layout.layout_gift_view_rebate_new, endPoint, CustomGiftAnim.DEFAULT_WIDTH, CustomGiftAnim.DEFAULT_HEIGHT);
        } else {
            animView = createRebateAnimView(context, R.layout.layout_gift_view_rebate_new, endPoint, animConfig.fromIndex, animConfig.toIndex);
        }

        if (!TextUtils.isEmpty(text) && animView != null) {
            View animContainer = animView.findViewById(R.id.anim_container);
            CostumeNumberView tvCount = animView.findViewById(R.id.tv_count);
            ImageView ivDim = animView.findViewById(R.id.iv_dim);

            tvCount.setText(text);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageUtils.loadUrl(context, imageUrl, ivDim);
            }


            // The container background is cast to AnimationDrawable; any other background throws,
            // and the exception is caught and printed here.
            Runnable frameAnimRunnable = () -> {
                try {
                    AnimationDrawable bgAnimList = (AnimationDrawable) animContainer.getBackground();
                    bgAnimList.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };

            animContainer.post(frameAnimRunnable);

            // After 1.2 s the posted start is cancelled if it has not run yet; a start that
            // already ran is not affected.
            animView.postDelayed(() -> animContainer.removeCallbacks(frameAnimRunnable), 1200);

            ObjectAnimator animator0 = ObjectAnimator.ofFloat(tvCount, "alpha", 1, 0).setDuration(400);
            animator0.setRepeatCount(1);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(tvCount, "alpha", 0, 1).setDuration(400);
            animator1.setRepeatCount(1);
            // The rise uses the view's current height, so its distance depends on whether the view
            // has been laid out at this point.
            PointF endPointLine = new PointF(0, animView.getHeight());
            Animator animator2 = createRebateLineAnim(tvCount, endPointLine, new PointF(0, endPointLine.y - DensityUtils.dp(20)), 400);
            animator1.setRepeatCount(1);

            // Pulses 200 ms each, repeated 8 times in reverse mode, for 9 runs or 1.8 s. Runs 1,
            // 3, 5, 7 and 9 go forward, so the image ends at half size.
            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(ivDim, "scaleX", 1, 0.5f).setDuration(200);
            animatorScaleX.setRepeatCount(8);
            animatorScaleX.setRepeatMode(ValueAnimator.REVERSE);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(ivDim, "scaleY", 1, 0.5f).setDuration(200);
            animatorScaleY.setRepeatCount(8);
            animatorScaleY.setRepeatMode(ValueAnimator.REVERSE);
            // Builder.after(long) adds a delay that the play node waits for. Both delays start
            // with the set, so the group waits for the longer 800 ms. Every with() animator starts
            // together with the scale pair.
            giftSet.play(animatorScaleX).with(animatorScaleY).with(animator0).after(800).with(animator1).with(animator2).after(64);
        }

        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.animator = giftSet;
        animTask.view = animView;
        animTask.setTaskType("task_rebate");
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * Inflates with no parent and sets FrameLayout params, so the view can be added to a
     * FrameLayout later; it is placed at the point with setX and setY.
     */
    public View createRebateAnimView(Context context, int layout, PointF point, int width, int height) {
        View view = View.inflate(context, layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        view.setLayoutParams(layoutParams);
        view.setX(point.x);
        view.setY(point.y);
        return view;
    }

    /**
     * A repeat count of 4 plays the 400 ms move five times, 2 s in all, restarting from the start
     * point each time.
     */
    public Animator createRebateLineAnim(View view, PointF startPoint, PointF endPoint, long duration) {

        PropertyValuesHolder startX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startPoint.x, endPoint.x);
        PropertyValuesHolder startY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startPoint.y, endPoint.y);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, startX, startY).setDuration(duration);
        objectAnimator.setRepeatCount(4);
        return objectAnimator;
    }

    /**
     * Animates View.ROTATION between two absolute angles in degrees.
     */
    public Animator createRotateAnim(View view, long duration, float fromValue, float toValue) {
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, View.ROTATION, fromValue, toValue);
        rotateAnim.setDuration(duration);
        return rotateAnim;
    }

    /**
     * Animates scaleX and scaleY together from one value to another, so the view keeps its
     * proportions.
     */
    public Animator createScaleAnim(View view, float sFromScale, float sToScale, long duration) {
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.SCALE_X, sFromScale, sToScale);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.SCALE_Y, sFromScale, sToScale);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(view, x, y).setDuration(duration);
        return scaleAnim;
    }

    /**
     * Holds scaleX and scaleY at one value for the duration. It changes nothing visible and serves
     * as a timed step to which frame players, SVGA listeners and remain callbacks are attached.
     */
    public Animator createStaticAnim(View view, long duration, float scale) {
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", scale, scale);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", scale, scale);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(view, x, y).setDuration(duration);
        return scaleAnim;
    }

    /**
     * Animates translationX and translationY. These equal the screen positions given only while
     * the view's layout left and top are zero, as with the FrameLayout params used here.
     */
    public Animator createStraightLineAnim(View view, PointF startPoint, PointF endPoint, long duration) {

        PropertyValuesHolder startX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startPoint.x, endPoint.x);
        PropertyValuesHolder startY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startPoint.y, endPoint.y);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, startX, startY).setDuration(duration);
        return objectAnimator;
    }

    /**
     * A new SVGAImageView carries the whole effect. giftSet has no child animators and serves as
     * the hook for the SvgaAnimStartListener that useSVGA attaches. Any exception gives null.
     */
    public TaskHolder createSvgaAnim(String giftId, Context context, CustomGiftAnim anim, CoupleAnimConfig animConfig) {
        try {
            SVGAImageView allView = new SVGAImageView(context);
            int priority = EffectsManager.GetGiftPriority(anim.giftType);
            AnimatorSet giftSet = new AnimatorSet();
            useSVGA(allView, giftSet, anim.svgaFrame);
            return createAnimationTask(allView, giftSet, priority, anim.giftType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A like effect for the werewolf room: the heart grows from 0 to twice its size while fading
     * in over 1 s, then shrinks and fades out over 1 s, 2 s in all. The task is marked
     * task_praise.
     */
    public TaskHolder createWereWolfPraiseAnim(Context context, CoupleAnimConfig animConfig) {
        AnimatorSet giftSet = new AnimatorSet();
        View animView;
        if (animConfig.fromIndex == -1 && animConfig.toIndex == -1) {
            animView = createAnimImageView(context, R.mipmap.ico_private_room_little_heart, animConfig.startPoint, CustomGiftAnim.DEFAULT_PRIASE_WIDTH, CustomGiftAnim.DEFAULT_PRIASE_HEIGHT);
        } else {
            animView = createAnimImageView(context, R.mipmap.ico_private_room_little_heart, animConfig.startPoint, animConfig.fromIndex, animConfig.toIndex);
        }

        Animator animatorPathAlphaOut = createAlphaOut(animView, 2.0f, 1000);
        Animator animatorPathAlphaIn = createAlphaIn(animView, 2.0f, 1000);
        giftSet.play(animatorPathAlphaIn).after(animatorPathAlphaOut);
        EffectsTaskManager.AnimTask animTask = new EffectsTaskManager.AnimTask();
        animTask.animator = giftSet;
        animTask.view = animView;
        animTask.setTaskType("task_praise");
        return new EffectModels.TaskHolder(animTask);
    }

    /**
     * Cubic Bézier evaluator: B(t) = (1-t)^3·start + 3(1-t)^2·t·p1 + 3(1-t)·t^2·p2 + t^3·end. At t
     * = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. Each call returns a new PointF, so
     * earlier results stay valid.
     */
    public static class CubicBezierPointEvaluator implements TypeEvaluator<PointF> {
        public final PointF point1;
        public final PointF point2;

        public CubicBezierPointEvaluator(PointF point1, PointF point2) {
            this.point1 = point1;
            this.point2 = point2;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float x, y;
            float t1 = 1.0f - t;

            PointF pointF = new PointF();
            x = (t1 * t1 * t1 * (startValue.x)) + (3 * t1 * t1 * t * (point1.x))
                    + (3 * t1 * t * t * (point2.x)) + (t * t * t * (endValue.x));
            y = (t1 * t1 * t1 * (startValue.y)) + (3 * t1 * t1 * t * (point1.y))
                    + (3 * t1 * t * t * (point2.y)) + (t * t * t * (endValue.y));
            pointF.x = x;
            pointF.y = y;

            return pointF;
        }
    }

    /**
     * Quadratic Bézier evaluator: B(t) = (1-t)^2·start + 2(1-t)·t·p + t^2·end. At t = 0.5 the
     * weights are 0.25, 0.5 and 0.25, so the curve passes halfway between the control point and
     * the midpoint of start and end. Each call returns a new PointF.
     */
    public static class QuadraticBezierPointEvaluator implements TypeEvaluator<PointF> {

        public final PointF point;

        public QuadraticBezierPointEvaluator(PointF point) {
            this.point = point;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float x, y;
            float t1 = 1.0f - t;

            PointF pointF = new PointF();
            x = (t1 * t1 * (startValue.x)) + (2 * t1 * t * (point.x)) + (t * t * (endValue.x));
            y = (t1 * t1 * (startValue.y)) + (2 * t1 * t * (point.y)) + (t * t * (endValue.y));

            pointF.x = x;
            pointF.y = y;

            return pointF;
        }
    }

}
