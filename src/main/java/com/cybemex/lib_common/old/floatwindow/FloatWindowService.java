/*
 * Unbound service whose lifecycle drives the floating window. onStartCommand launches the overlay
 * from the FloatUser in the "data" extra and marks the service started. onDestroy tears down every
 * overlay view through FloatWindowInnerManager and clears the started flag.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cybemex.lib_common.old.floatwindow.model.FloatUser;

public class FloatWindowService extends Service {
    private static final String TAG = "FloatWindowService";

    private void initWindowData(FloatUser floatUser) {
        if (floatUser == null) return;

        FloatWindowInnerManager.LaunchFloatWindow(this, floatUser);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
    }

    /**
     * Clears the started flag after teardown, so FloatWindowCommander.StopService and StartService
     * see the service as stopped from then on.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();

        FloatWindowInnerManager.Destroy();
        FloatWindowInnerManager.INSTANCE.setServerHasStart(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: " + intent);
        // A null intent skips both the launch and the started flag. The default onStartCommand
        // returns START_STICKY, under which the system may redeliver a null intent.
        if (intent != null) {
            initWindowData((FloatUser) intent.getSerializableExtra("data"));

            // Set even when the extra holds no FloatUser and no view was launched.
            FloatWindowInnerManager.INSTANCE.setServerHasStart(true);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
