/*
 * Draws a touch ripple for a host view: onTouch starts an ObjectAnimator on the "radius" property,
 * and on each frame setRadius moves the circle's center from the touch point toward the view's
 * middle and invalidates the host. UP, CANCEL or a move outside the bounds from setSize runs
 * startRippleRelease, which grows the circle to maxRadius faster and fades the tint alpha to zero
 * before resetting it. The host must call setSize before touches arrive and drawRipple from its
 * own draw pass; the pressed and fading flags decide whether anything is painted, and dirty
 * decides how much of the view each frame invalidates.
 */
package com.garteria.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class RippleBackground {

    public static final String TAG = "MaterialBackgroundDetector";
    public static final boolean DEBUG = false;
    public static final int RADIUS_DURATION = 1200;
    public static final int RELEASE_DURATION = 300;
    public static final int FADE_DURATION = 300;
    public static final int DEFAULT_ALPHA = 0x21;
    public static final int DEFAULT_COLOR = 0xFF000000;

    public int width;
    public int height;
    public int color;
    public int overlayColor;
    public int rippleColor;

    public float radius;
    public float startX;
    public float startY;
    public float centerX;
    public float centerY;
    public float maxRadius;

    /**
     * drawRipple paints only while one of pressed, fadingIn, fadingOut or fadingAlpha is true;
     * each fading flag is set when its animator starts and cleared when it ends.
     */
    public boolean pressed;
    /**
     * Set by drawRipple once something is painted; while true, setRadius invalidates only the
     * circle's bounding box, otherwise the whole view.
     */
    public boolean dirty;
    public boolean fadingIn;
    public boolean fadingOut;
    private boolean fadingAlpha;

    public ObjectAnimator radiusAnimator;
    public final int edgeSlop;
    /**
     * These pending flags are read at the end of the alpha fade, which fires the matching callback
     * and clears the flag.
     */
    public boolean exitPending;
    public boolean cancelPending;
    public RippleCallback callback;

    public View view;
    public Paint paint;

    public View.OnClickListener clickListener = null;

    public interface RippleCallback {
        void onRippleRelease();
        void onRippleExit();
    }

    public final Animator.AnimatorListener pressListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            fadingIn = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Animator.cancel also calls onAnimationEnd, so cancelling the press animation in
            // startRippleRelease clears fadingIn too.
            dirty = false;
            fadingIn = false;
            view.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            /* don't care*/
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            /* don't care*/
        }
    };

    public final Animator.AnimatorListener releaseListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            fadingOut = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            dirty = false;
            fadingOut = false;
            view.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            /* don't care*/
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            /* don't care*/
        }
    };
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public RippleBackground(Context context, View view, RippleCallback callback, int color) {
        this.view = view;
        this.callback = callback;
        // view is assigned first because setColor runs updateColors, which invalidates the view.
        this.setColor(color);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    public boolean onTouch(MotionEvent ev, boolean wasConsumed) {

        boolean result = wasConsumed;

        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;

                // A DOWN that arrives while the press animation still runs keeps the current
                // ripple instead of restarting it.
                if (!fadingIn) {
                    startRadiusAnimation(ev);
                }
                // Claiming DOWN makes the host deliver the rest of the gesture, so MOVE and UP
                // reach this method.
                if (!wasConsumed) {
                    result = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Leaving the bounds stored by setSize ends the press like UP, but no click is
                // sent.
                if (x < 0 || x > width || y < 0 || y > height) {
                    startRippleRelease();
                } else {
                    // Inside the view, the finger position becomes the start point that setRadius
                    // drifts the ripple center from.
                    setStartPoint(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                startRippleRelease();
                break;
            case MotionEvent.ACTION_UP:
                startRippleRelease();

                // The listener is called on UP only, and it receives the host view.
                View.OnClickListener listener = this.clickListener;
                if (listener != null) { listener.onClick(view); }
                break;
        }

        return result;
    }

    public final void setStartPoint(float x, float y) {
        dirty = false;


        startX = x;
        startY = y;


    }

    public final void startRippleRelease() {
        if (fadingOut) {
            return; //already playing out release animation
        }
        pressed = false;

        cancelRadiusAnimation();

        // Restarting from the current center keeps the circle from jumping back to the touch point
        // when the release animation moves it.
        startX = centerX;
        startY = centerY;

        // Example: maxRadius 100 and radius 40 give 300 * 60 / 100 = 180 ms; a radius below 10 is
        // raised to 10, so the release takes at most 270 ms.
        radius = Math.max(radius, 0.1f * maxRadius);
        int duration = (int) (RELEASE_DURATION * (maxRadius - radius) / maxRadius);

        // Once the radius has reached maxRadius the duration is 0, so neither the expansion nor
        // the alpha fade runs and no pending callback fires from here.
        if (duration > 0) {
            radiusAnimator = ObjectAnimator.ofFloat(this, "radius", radius, maxRadius);
            radiusAnimator.setDuration(duration);
            radiusAnimator.setInterpolator(interpolator);
            radiusAnimator.addListener(releaseListener);
            radiusAnimator.start();
        }

        if (duration > 0) {
            startAlphaAnimation();
        }

        view.invalidate();
    }

    public final int getRippleColor(int color, int alpha) {
        return ColorUtils.withAlpha(color, alpha);
    }

    public final int getOverlayColor(int color, int alpha) {
        return ColorUtils.withAlpha(color, alpha);
    }

    public void drawRipple(Canvas canvas) {
        // Paints a tint over the whole canvas in overlayColor, then the ripple circle with paint,
        // which holds rippleColor.
        if (pressed || fadingIn || fadingOut || fadingAlpha) {
            dirty = true;
            canvas.drawColor(overlayColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public boolean consumeExitPending() {
        // Returns the flag's previous value and sets it, so the next alpha fade end calls
        // onRippleRelease and clears it again.
        boolean ready = exitPending;
        exitPending = true;
        return ready;
    }

    public boolean consumeCancelPending() {
        boolean ready = cancelPending;
        cancelPending = true;
        return ready;
    }

    /**
     * Sets the width and height to be used for clip and/or dirty bounds of
     * this background.
     * @param width width of view
     * @param height height of view
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Half the diagonal, the distance from the middle to a corner; each square is halved with
        // integer division first, so width 200 and height 100 give sqrt(10000 + 2500), about
        // 111.8.
        maxRadius = (float) Math.sqrt(width * width / 4 + height * height / 4);
    }

    public final void startRadiusAnimation(MotionEvent ev) {
        startX = ev.getX();
        startY = ev.getY();

        // The press circle starts at edgeSlop pixels and reaches maxRadius after RADIUS_DURATION,
        // unless a release cancels it first.
        radiusAnimator = ObjectAnimator.ofFloat(this, "radius", edgeSlop, maxRadius);
        radiusAnimator.setDuration(RADIUS_DURATION);
        radiusAnimator.setInterpolator(interpolator);
        radiusAnimator.addListener(pressListener);
        radiusAnimator.start();
    }

    public final void startAlphaAnimation() {
        // Fades the tint alpha from DEFAULT_ALPHA to 0; each step recolors the overlay and the
        // ripple paint through updateColors.
        ValueAnimator alpha = ValueAnimator.ofInt(DEFAULT_ALPHA, 0);
        alpha.setDuration(FADE_DURATION);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateColors((Integer) animation.getAnimatedValue());
            }
        });
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fadingAlpha = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dirty = false;
                fadingAlpha = false;
                // Restoring the full tint alpha lets the next press start at DEFAULT_ALPHA instead
                // of invisible.
                updateColors(DEFAULT_ALPHA);

                if (isExitPending(RippleBackground.this)) {
                    if (callback != null) {
                        callback.onRippleRelease();
                    }
                    setExitPending(RippleBackground.this, false);
                }
                if (isCancelPending(RippleBackground.this)) {
                    if (callback != null) {
                        callback.onRippleExit();
                    }
                    setCancelPending(RippleBackground.this, false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                /* don't care*/
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                /* don't care*/
            }
        });
        alpha.start();
    }

    public static boolean isExitPending(RippleBackground r) {
        return r.exitPending;
    }

    public static boolean setExitPending(RippleBackground r, boolean pending) {
        return r.exitPending = pending;
    }

    public static boolean isCancelPending(RippleBackground r) {
        return r.cancelPending;
    }

    public static boolean setCancelPending(RippleBackground r, boolean pending) {
        return r.cancelPending = pending;
    }

    public void cancelRadiusAnimation() {
        if (radiusAnimator != null) {
            radiusAnimator.cancel();
        }
    }

    public final void updatePaint() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(rippleColor);
    }

    public void updateColors(int alpha) {
        this.overlayColor = getOverlayColor(color, alpha);
        this.rippleColor = getRippleColor(color, alpha);

        updatePaint();

        // ViewGroups skip their own drawing by default; clearing willNotDraw makes the host draw
        // itself so the ripple can show.
        if (view instanceof ViewGroup) {
            view.setWillNotDraw(false);
        }
        view.invalidate();
    }

    public void setColor(int color) {
        // color starts at 0. Passing 0 to the constructor still runs updateColors while paint
        // is unset.
        if (this.color != color || paint == null) {
            this.color = color;
            updateColors(DEFAULT_ALPHA);
        }
    }

    public void setClickListener(View.OnClickListener l) { this.clickListener =l; }

    // Called by the "radius" ObjectAnimator
    @SuppressWarnings("unused")
    public void setRadius(float radius) {

        // progress runs from 0 to 1 with the animator and pulls the center from the start point
        // toward the view's middle; with no animator the center stays at the start point.
        float progress = radiusAnimator != null ? radiusAnimator.getAnimatedFraction() : 0.0f;

        this.radius = radius;

        // Example: start (20, 20), a 200 by 100 view and progress 0.5 give a center of (60, 35),
        // halfway to (100, 50).
        centerX = startX + (width / 2 - startX) * progress;
        centerY = startY + (height / 2 - startY) * progress;

        float xDist = centerX - startX;
        float yDist = centerY - startY;
        float distanceFromCenter = (float) Math.sqrt(xDist * xDist + yDist * yDist);
        distanceFromCenter += edgeSlop; // Padding for ripple expansion
        // Pulls the center back toward the start so the touch point stays inside the circle: with
        // the center 42.7 px from the start, edgeSlop 24 and radius 50, the offset is scaled by 50
        // / 66.7 to about 32 px.
        if (distanceFromCenter > this.radius) {
            centerX = startX + (centerX - startX) * this.radius / distanceFromCenter;
            centerY = startY + (centerY - startY) * this.radius / distanceFromCenter;
        }

        if (view instanceof ViewGroup) {
            view.setWillNotDraw(false);
        }

        // While dirty, only the circle's bounding square is redrawn; before the first paint of a
        // ripple the whole view is invalidated.
        if (dirty) {
            view.invalidate((int) (centerX - radius), (int) (centerY - radius),
                    (int) (centerX + radius), (int) (centerY + radius));
        } else {
            view.invalidate();
        }
    }

}
