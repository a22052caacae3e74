/*
 * Reads the running app's version name and version code from its own package info.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.logging.Logger2;

public class AppVersion {

    public static String getVersionName(Context context) {
        // Returned unchanged, as an empty string, when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logMessage("", e.getMessage());
        }
        return versionName;
    }

    public static long getVersionCode(Context context) {
        // Stays 0 when the lookup throws NameNotFoundException.
        long ret = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28; earlier releases give the int
            // versionCode, which is widened to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ret = packageInfo.getLongVersionCode();
            } else {
                ret = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logThrowable("", e);
        }
        return ret;
    }
}
