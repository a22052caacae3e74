package toolkit;

import android.content.Context;

/**
 * Holds the application context, set once by the Application at start; the toolkit's own
 * holder (app.toolkit.AppContext, which also sets up AppToolKit) gets it from here.
 */
public class ContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.toolkit.AppContext.setContext(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }
}
