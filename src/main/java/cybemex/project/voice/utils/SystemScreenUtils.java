/*
 * Reads the system status bar height in pixels from the platform dimen resource, and falls back to
 * 30 dp converted to pixels when any exception occurs.
 */
package cybemex.project.voice.utils;

import android.content.res.Resources;

import com.garteria.view.DensityUtils;

import app.toolkit.LogUtils;

import cybemex.project.MainApplication;

public class SystemScreenUtils {

    private static final String TAG = "SystemScreenUtils";

    public static int getStatusBarHeight() {
        try {
            Resources resources = MainApplication.getApplicationInstance().getResources();
            // getIdentifier returns 0 when the name is absent, and getDimensionPixelSize then
            // throws, which sends control to the fallback.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize(resourceId);
            LogUtils.error(TAG, "Status height:" + height);
            return height;
        } catch (Exception ex) {
            LogUtils.error(TAG, "ERROR: " + ex.getMessage());
        }
        return DensityUtils.dp2px(30.0F);
    }
}
