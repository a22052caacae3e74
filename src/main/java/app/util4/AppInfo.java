package app.util4;

import android.content.Context;

/**
 * Facts about the installed app, read from the application context.
 */
public class AppInfo {

    /** The app's label as the launcher shows it. */
    public static String getAppName() {
        Context context = toolkit.ContextHolder.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
