package com.garteria.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion (the same numbers as DensityUtils).
 */
public class ScreenUtils {

    public static float density() {
        return DensityUtils.getDensity();
    }

    public static float getDensity() {
        return DensityUtils.getDensity();
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dp2px(int dp) {
        return DensityUtils.dp2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return DensityUtils.dp2px((float) dp);
    }

    public static int dip2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dip2px(int dp) {
        return DensityUtils.dp2px((float) dp);
    }

    public static int dp(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dp(int dp) {
        return DensityUtils.dp2px((float) dp);
    }

    public static int dpToPxRounded(int dp) {
        return DensityUtils.dp2px((float) dp);
    }

    public static int dpToPxSigned(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight();
    }

    public static int screenWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int screenHeight() {
        return DensityUtils.getScreenHeight();
    }

    public static int getDisplayWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int getDisplayHeight() {
        return DensityUtils.getScreenHeight();
    }

    public static int getWindowWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int getWindowHeight() {
        return DensityUtils.getScreenHeight();
    }

    public static int getFullScreenWidth() {
        return DensityUtils.getRealScreenWidth();
    }

    public static int getFullScreenHeight() {
        return DensityUtils.getRealScreenHeight();
    }

    public static int getRealWidth() {
        return DensityUtils.getRealScreenWidth();
    }

    public static int getRealHeight() {
        return DensityUtils.getRealScreenHeight();
    }

    public static int getRealScreenHeight() {
        return DensityUtils.getRealScreenHeight();
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int getStatusBarHeight() {
        return DensityUtils.getStatusBarHeight(toolkit.ContextHolder.getContext());
    }

    /** Whether the display is taller than the activity's window, i.e. a navigation bar takes room. */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(shown);
        return real.heightPixels - shown.heightPixels > 0 || real.widthPixels - shown.widthPixels > 0;
    }

    public static PointF getStartPoint() {
        return DensityUtils.getOffSeatPoint();
    }

    public static PointF getStartPoint(float offsetDp) {
        return DensityUtils.getCenterPoint(offsetDp);
    }

    public static PointF getEndPoint() {
        return DensityUtils.getOffSeatTargetPoint();
    }

    public static PointF getAudiencePoint() {
        return DensityUtils.getOffSeatPoint();
    }

    public static PointF getAudienceEndPoint() {
        return DensityUtils.getOffSeatTargetPoint();
    }

    /** The left edge of the screen, at mid height. */
    public static PointF getLeftPoint() {
        return new PointF(0, getScreenHeight() / 2f);
    }

    /** The right edge of the screen, at mid height. */
    public static PointF getRightPoint() {
        return new PointF(getScreenWidth(), getScreenHeight() / 2f);
    }
}
