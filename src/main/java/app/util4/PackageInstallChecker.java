package app.util4;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app (a share target) is installed.
 */
public class PackageInstallChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
