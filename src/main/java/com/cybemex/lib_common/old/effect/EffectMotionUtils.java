/*
 * Helpers for moving gift effects. A listener ties an Animator to an EffectLifecycle, a mapping
 * turns interpolator names from gift data into Android interpolators, and calculatePoint turns a
 * named location plus dp offsets into a pixel start or end point. calculatePoint reads the screen
 * size and centre from EffectsTaskFactory.INSTANCE and takes the effect's width and height from
 * the CoupleAnimConfig.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.anim2.AnimConstants;
import app.anim2.CoupleAnimConfig;
import app.effects.EffectLifecycle;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

public class EffectMotionUtils {
    /**
     * Starts the target when the animator starts and stops it on end or cancel. Pause, repeat and
     * resume are ignored, so a repeating animator does not restart the target. A null target turns
     * every callback into a no-op.
     */
    public static class CoupleAnimatorListener extends AnimatorListenerAdapter {
        public final EffectLifecycle target;

        public CoupleAnimatorListener(EffectLifecycle target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (target != null) {
                target.start();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (target != null) {
                target.stop();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (target != null) {
                target.stop();
            }
        }

        @Override
        public void onAnimationPause(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationResume(Animator animation) {

        }
    }

    /**
     * Names are matched exactly as spelled; a null, empty or unknown name gives a
     * LinearInterpolator.
     */
    public static Interpolator createInterpolator(String type) {
        if (TextUtils.isEmpty(type)) {
            return new LinearInterpolator();
        }
        switch (type) {
            case "accelerate":
                return new AccelerateInterpolator();
            case "accelerateDeclerate":
                return new AccelerateDecelerateInterpolator();
            case "declerateAccelerate":
                return new AccelerateDecelerateInterpolator();
            case "linear":
                return new LinearInterpolator();
        }
        return new LinearInterpolator();
    }

    /**
     * Passes the game source type, so front locations are kept as they are and screenMid is raised
     * by 50dp.
     */
    public static PointF calculatePointForGame(PointF fromPoint, PointF toPoint, CustomGiftAnim anim, CoupleAnimConfig config, CustomGiftAnim.CustomGiftAnimPoint point) throws Exception {
        return calculatePoint("GIFT_FROM_TYPE_GAME", fromPoint, toPoint, anim, config, point);
    }

    /**
     * Shifts both caller points by their dp offsets in place before anything else. fromAbove and
     * toAbove return those same PointF objects, not copies. A null or unknown location gives null.
     */
    public static PointF calculatePoint(String fromType, PointF fromPoint, PointF toPoint, CustomGiftAnim anim, CoupleAnimConfig config, CustomGiftAnim.CustomGiftAnimPoint point) {
        int repeatCount = config.repeatCount;
        int delay = config.delay;

        applyOffset(fromPoint, point.startOffSetX, point.startOffSetY);
        applyOffset(toPoint, point.endOffSetX, point.endOffSetY);

        float fromX = fromPoint.x;
        float fromY = fromPoint.y;
        float toX = toPoint.x;
        float toY = toPoint.y;
        // Width and height come from config.fromIndex and config.toIndex, where -1 means the
        // CustomGiftAnim defaults.
        float width = (config.fromIndex == -1) ? CustomGiftAnim.DEFAULT_WIDTH : config.fromIndex;
        float height = (config.toIndex == -1) ? CustomGiftAnim.DEFAULT_HEIGHT : config.toIndex;

        EffectsTaskFactory factory = EffectsTaskFactory.INSTANCE;

        float screen_width = factory.getScreenWidth();
        float screen_height = factory.getScreenHeight();
        String location = point.location;
        try {
            // For the voice source type, fromFront and toFront become fromAbove and toAbove, so a
            // voice gift starts or ends exactly on the offset point.
            if (!TextUtils.isEmpty(location) && TextUtils.equals(fromType, "GIFT_FROM_TYPE_VOICE")) {
                if (TextUtils.equals(point.location, "toFront") || TextUtils.equals(point.location, "fromFront")) {
                    if (TextUtils.equals(point.location, "toFront")) {
                        location = "toAbove";
                    }
                    if (TextUtils.equals(point.location, "fromFront")) {
                        location = "fromAbove";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (location == null) {
            return null;
        }
        switch (location) {
            case "fromFront": {
                // A repeatCount of 0 puts the point to the right of fromPoint by width plus
                // MARGIN_SMALL, and any other value puts it to the left. toFront does the same,
                // keyed on delay.
                return (repeatCount == 0) ? new PointF(fromX + width + AnimConstants.MARGIN_SMALL, fromY) : new PointF(fromX - (width + AnimConstants.MARGIN_SMALL), fromY);
            }
            case "toFront": {
                return (delay == 0) ? new PointF(toX + width + AnimConstants.MARGIN_SMALL, toY) : new PointF(toX - width - AnimConstants.MARGIN_SMALL, toY);
            }
            case "fromAbove": {
                return fromPoint;
            }
            case "toAbove": {
                return toPoint;
            }
            // screen locate point
            case "screenLeftTop":
                // Left positions use x = -width and right ones x = screen_width, so the view
                // starts just off-screen. Top, Mid and Bottom centre it on a quarter, half or
                // three quarters of the screen height. Example: screen_height 1600 and height 200
                // give screenLeftTop y = 400 - 100 = 300.
                return new PointF(0 - width, (screen_height / 4 - height / 2));
            case "screenTopMid":
                return new PointF(screen_width / 2 - width / 2, 0 - height);
            case "screenLeftMid":
                return new PointF(0 - width, (screen_height / 2 - height / 2));
            case "screenLeftBottom":
                return new PointF(0 - width, (screen_height / 4 * 3 - height / 2));
            case "screenRightTop":
                return new PointF(screen_width, screen_height / 4 - height / 2);
            case "screenRightMid":
                return new PointF(screen_width, screen_height / 2 - height / 2);
            case "screenRightBottom":
                return new PointF(screen_width, screen_height / 4 * 3 - height / 2);
            case "screenBottomMid":
                return new PointF(screen_width / 2 - width / 2, screen_height + height);
            case "screenMid":
                // Non-voice sources are raised 50dp above the centre; voice sources are centred
                // exactly.
                float centerX = factory.getCenterPoint().x;
                float centerY = factory.getCenterPoint().y;
                float x = centerX - width / 2;
                float y;
                if (TextUtils.equals(fromType, "GIFT_FROM_TYPE_VOICE")) {
                    y = centerY - height / 2;
                } else {
                    y = centerY - height / 2 - DensityUtils.dp(50.0F);
                }
                return new PointF(x, y);
            case "screenTopRight":
                return new PointF(screen_width / 4 * 3 - width / 2, -height);
            case "screenTopLeft":
                return new PointF(screen_width / 4 - width / 2, -height);
            case "screenBottomLeft":
                return new PointF(screen_width / 4 - width / 2, screen_height + height);
            case "screenBottomRight":
                return new PointF(screen_width / 4 * 3 - width / 2, screen_height + height);
            case "screenLeftBottomCorner":
                return new PointF(0 - width, screen_height);
            // Corner points lie outside the visible screen, for example screenLeftTopCorner at
            // (-width, -height).
            case "screenLeftTopCorner":
                return new PointF(0 - width, -height);
            case "screenRightBottomCorner":
                return new PointF(screen_width + width, screen_height + height);
            case "screenRightTopCorner":
                return new PointF(screen_width + width, -height);
        }
        return null;
    }

    /**
     * Adds x and y, given in dp, to the point in place, each converted through DensityUtils.dp. A
     * negative value is converted by its magnitude and subtracted, and 0 leaves that axis
     * unchanged. Example: x = -10 moves the point left by dp(10) pixels.
     */
    public static void applyOffset(PointF point, int x, int y) {
        float real_x = point.x;
        float real_y = point.y;
        if (x != 0) {
            if (x > 0) {
                real_x = real_x + DensityUtils.dp(x);
            } else {
                real_x = real_x - DensityUtils.dp(Math.abs(x));
            }
        }
        if (y != 0) {
            if (y > 0) {
                real_y = real_y + DensityUtils.dp(y);
            } else {
                real_y = real_y - DensityUtils.dp(Math.abs(y));
            }
        }
        point.set(real_x, real_y);
    }

}
