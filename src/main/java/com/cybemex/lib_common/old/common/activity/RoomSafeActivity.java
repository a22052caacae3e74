/*
 * Base activity for room screens. On creation it keeps the screen on and stores the device's
 * performance level in the global user state. On finish it clears the effects cache and the shared
 * memory cache. It also provides a loading dialog the user cannot cancel, through showLoading and
 * hideLoading.
 */
package com.cybemex.lib_common.old.common.activity;

import cybemex.project.common.activity.SafeActivity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.floatwindow.util.DeviceUtil;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.MemoryCache;
import com.cybemex.lib_tools.view.LoadingDialog;

public abstract class RoomSafeActivity extends SafeActivity {

    private static final boolean CacheOpen = true;

    /**
     * Five minutes in milliseconds, 300000.
     */
    private static final int CLEAR_TIME = 5 * 60 * 1000;

    private void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void finish() {
        super.finish();
        EffectsMainFestManager.ClearCache();
        MemoryCache.getInstance().destroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        GlobalUserState.getGlobalState().setPerformance(DeviceUtil.getDevicePerformance(getApplicationContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean interceptKeyDownEvent() {
        return false;
    }

    private LoadingDialog loadingDialog;

    /**
     * A loading dialog the user cannot cancel, over the room while it switches to another one.
     */
    public void showLoading() {
        // Built once and reused; the isShowing check stops a second call from showing it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false).setShowTip(false).build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
