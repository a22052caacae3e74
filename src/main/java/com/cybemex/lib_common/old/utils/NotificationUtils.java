/*
 * Cancels system notifications through NotificationManager from one enum instance, which IMPL
 * returns.
 */
package com.cybemex.lib_common.old.utils;

import android.app.NotificationManager;
import android.content.Context;

public enum NotificationUtils {

    INSTANCE;

    private static final String TAG = "NotificationUtils";

    public static NotificationUtils IMPL() {
        return INSTANCE;
    }


    public void clearAllNotification(Context context) {
        // Any failure, such as a null context, is printed and ignored.
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearNotification(Context context, String alertType) {
        // Cancels only a notification posted with the alert type's hashCode as its id and no tag;
        // a null alertType throws, as this method catches nothing.
        int notifyId = alertType.hashCode();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notifyId);

    }

}
