package com.cybemex.lib_common.old.floatwindow.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cybemex.lib_common.old.floatwindow.FloatWindowPermissionDialog;

/**
 * The permission to draw over other apps, which the float window (the room kept small while the
 * user is elsewhere) needs.
 */
public class FloatPermissionManager {

    private static volatile FloatPermissionManager instance;

    public static FloatPermissionManager getInstance() {
        if (instance == null) {
            synchronized (FloatPermissionManager.class) {
                if (instance == null) {
                    instance = new FloatPermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * True when the permission is held. Otherwise, from a showing activity, a dialog explains
     * the float window and its confirm button opens the system page where the user grants the
     * permission; false is returned.
     */
    public boolean applyFloatWindow(Context context) {
        if (hasPermission(context)) {
            return true;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            final FloatWindowPermissionDialog[] dialog = new FloatWindowPermissionDialog[1];
            dialog[0] = new FloatWindowPermissionDialog(context, v -> {
                dialog[0].dismiss();
                openPermissionSettings(context);
            });
            dialog[0].show();
        }
        return false;
    }

    private boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    private void openPermissionSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
