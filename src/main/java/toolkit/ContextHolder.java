package toolkit;

import android.content.Context;

/**
 * Holds the application context, set once by the Application at start.
 */
public class ContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }
}
