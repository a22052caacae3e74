package com.garteria.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * dp / sp to px conversion and screen sizes. Sizes are read from the context given to init, or from
 * the system resources until init has run.
 */
public class DensityUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static DisplayMetrics metrics() {
        if (sContext != null) {
            return sContext.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    /** Pixels per server unit (one dp). */
    public static float getScale() {
        return metrics().density;
    }

    public static float getScreenScale() {
        return metrics().density;
    }

    /** dp to px, rounded to the nearest pixel; the sign of dp is kept. */
    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px((float) dp);
    }

    public static int toPx(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPxOffset(float dp) {
        return dp2px(dp);
    }

    public static int dpToPxSigned(float dp) {
        return dp2px(dp);
    }

    /** sp to px. */
    public static float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    /** A text size in sp for setTextSize (which takes sp and applies the user's font scale itself). */
    public static float scaleTextSize(float sp) {
        return sp;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int getFullWidth() {
        return getRealScreenWidth();
    }

    public static int getFullHeight() {
        return getRealScreenHeight();
    }

    public static int getRealWidth() {
        return getRealScreenWidth();
    }

    public static int getRealHeight() {
        return getRealScreenHeight();
    }

    /** Width of the whole display, system bars included. */
    public static int getRealScreenWidth() {
        DisplayMetrics real = realMetrics();
        return real != null ? real.widthPixels : getScreenWidth();
    }

    /** Height of the whole display, system bars included. */
    public static int getRealScreenHeight() {
        DisplayMetrics real = realMetrics();
        return real != null ? real.heightPixels : getScreenHeight();
    }

    private static DisplayMetrics realMetrics() {
        if (sContext == null) {
            return null;
        }
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The horizontal centre of the screen, offsetDp below its top. */
    public static PointF getCenterPoint(float offsetDp) {
        return new PointF(getScreenWidth() / 2f, dp2px(offsetDp));
    }

    /** Where gifts from someone off the seats start: the bottom centre of the screen. */
    public static PointF getOffSeatPoint() {
        return new PointF(getScreenWidth() / 2f, getScreenHeight() - dp2px(80f));
    }

    /** Where gifts to someone off the seats end: the centre of the screen. */
    public static PointF getOffSeatTargetPoint() {
        return new PointF(getScreenWidth() / 2f, getScreenHeight() / 2f);
    }

    public static PointF getDefaultFromPoint() {
        return getOffSeatPoint();
    }

    public static PointF getDefaultToPoint() {
        return getOffSeatTargetPoint();
    }
}
