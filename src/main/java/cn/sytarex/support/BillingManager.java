package cn.sytarex.support;

import android.content.Context;

/**
 * Reads values stored in the app's SharedPreferences files.
 */
public class BillingManager {

    /**
     * The string kept under key in the preferences file `name` of the app with this package name,
     * or "" when there is none (or that app's preferences cannot be opened).
     */
    public static String getConfigValue(String name, String packageName, String key) {
        try {
            Context context = toolkit.ContextHolder.getContext();
            if (!context.getPackageName().equals(packageName)) {
                context = context.createPackageContext(packageName, 0);
            }
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
