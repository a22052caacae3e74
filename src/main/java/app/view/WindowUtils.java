/*
 * Static helpers that adjust an activity window's system bars, layout size and focus, apply
 * hardware layers or a grayscale filter to view trees, and build a bottom-rounded background
 * drawable. The methods keep no state. Those that call setSystemUiVisibility replace any flags set
 * earlier by another helper, so call order decides which bar layout wins.
 */
package app.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;

import com.garteria.view.DensityUtils;

public class WindowUtils {
    /**
     * 设置窗口导航栏颜色
     *
     * @param window 窗口
     * @param color  颜色
     */
    public static void setNavigationBarColor(Window window, int color) {
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    /**
     * The filter is applied through a hardware layer paint, so the whole subtree draws gray. A
     * later setLayerType call with another paint, such as enableHardwareLayer, removes it.
     */
    public static void setGrayscale(View view) {
        if (view == null) return;

        Paint grayPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0); // 将饱和度设置为0，添加变为黑白效果
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        grayPaint.setColorFilter(filter);
        // 应用于视图树
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
    }

    public static void setDecorViewGrayscale(Window window) {
        if (window == null) return;
        setGrayscale(window.getDecorView());
    }

    public static void addTranslucentBarFlags(Window window) {
        // Adds the translucent status and navigation bar flags. A null window throws here.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }

    public static void setFullScreenLayout(Window window) {
        if (window == null) return;
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lay);
    }

    /**
     * Unlike most helpers here, this has no null check, so a null window throws a
     * NullPointerException. The layout flags let content draw behind the now transparent status
     * bar.
     */
    public static void setTransparentStatusBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // StatusBar 透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setImmersiveLayout(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }


    /**
     * Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
     * top stays square and only the bottom corners are rounded. radius is in dp, and
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    public static Drawable createRoundedBackground(int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        float r = DensityUtils.dpToPx(radius);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * Replaces all current system UI flags with just these two, dropping any layout flags set by
     * other helpers here.
     */
    public static void setLowProfileUi(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    public static void setImmersiveNoFocus(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            // The focus calls act on the decor view; descendants keep their own focusable
            // settings.
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setFocusable(false);
            decorView.setFocusableInTouchMode(false);
            decorView.clearFocus();
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }


    /**
     * Uses a paint with no colour filter, so calling it after setGrayscale on the same view
     * removes the gray effect.
     */
    public static void enableHardwareLayer(View view) {
        if (view == null) return;
        Paint paint = new Paint();
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void enableWindowHardwareLayer(Window window) {
        if (window == null) return;
        enableHardwareLayer(window.getDecorView());
    }

    public static void setStatusBarColorRes(Activity activity, @ColorRes int colorRes) {
        try {
            Window window = activity.getWindow();
            //取消设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag，绘制系统状态栏的背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour takes effect only with FLAG_TRANSLUCENT_STATUS cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the two flag changes first.
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        } catch (Exception e) {
            // Any failure, such as an unknown colour resource or a null activity, is printed and
            // swallowed, which can leave the window partly updated.
            e.printStackTrace();
        }
    }


    public static void setStatusBarColor(Activity activity, String color) {
        try {
            Window window = activity.getWindow();
            //取消设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag，绘制系统状态栏的背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor rejects malformed strings with IllegalArgumentException, which the
            // catch prints. The flags are already changed at that point, while the colour stays as
            // before.
            window.setStatusBarColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
