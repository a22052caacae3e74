/*
 * Tracks whether any activity of the app is resumed by registering one shared monitor as the
 * Application's activity lifecycle callbacks. A resume marks the app foreground at once, and a
 * pause posts a delayed check that marks it background only if no resume has come in between.
 * Registered listeners, and for activities whose class name contains "WebViewActivity" the JS
 * bridge, are told only about real transitions. One of install, getOrCreate or fromContext must
 * run before getInstance, which throws until then.
 */
package cybemex.project.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Its not strictly necessary to use this method - _usually_ invoking
     * get with a Context gives us a path to retrieve the Application and
     * initialise, but sometimes (e.g. in test harness) the ApplicationContext
     * is != the Application, and the docs make no guarantees.
     *
     * @param application
     * @return an initialised Foreground instance
     */

    public static AppForegroundMonitor getOrCreate(Application application) {
        // Delegates to install, which checks for null again, so calling this repeatedly never
        // registers the callbacks twice.
        if (instance == null) {
            install(application);
        }
        return instance;
    }

    public static final String TAG = AppForegroundMonitor.class.getName();

    /**
     * A resume within this window after a pause cancels the background check. For example, when
     * activity A pauses and activity B resumes 200 ms later, no background/foreground pair is
     * sent.
     */
    public static final long BACKGROUND_DELAY_MS = 500;
    /**
     * Set only by install and never cleared.
     */
    public static AppForegroundMonitor instance;

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    public static AppForegroundMonitor getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke " +
                    "at least once with parameterised init/get");
        }
        return instance;
    }

    public static AppForegroundMonitor fromContext(Context ctx) {
        if (instance == null) {
            // Only works when the application context is an Application; otherwise it throws
            // rather than returning null.
            Context appContext = ctx.getApplicationContext();
            if (appContext instanceof Application) {
                return install((Application) appContext);
            }
            throw new IllegalStateException("Foreground is not initialised and " +
                    "cannot obtain the Application object");
        }
        return instance;
    }

    public static AppForegroundMonitor install(Application application) {
        if (instance == null) {
            instance = new AppForegroundMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * inForeground stays true from a resume until a delayed check fires with no resume in between;
     * paused reflects the most recent resume or pause callback.
     */
    public boolean inForeground = false, paused = true;
    /**
     * Holds the pending delayed check so that a later resume or pause can cancel it.
     */
    public Runnable check;

    /**
     * A Handler created without a Looper binds to the constructing thread's looper, and the
     * delayed check runs there.
     */
    public final Handler handler = new Handler();

    /**
     * Copy-on-write, so a listener that adds or removes listeners during dispatch does not break
     * the loop; the loop sees a snapshot.
     */
    public final List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public boolean isBackground() {
        return !inForeground;
    }

    public boolean isForeground() {
        return inForeground;
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    public AppForegroundMonitor() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityResumed");
        paused = false;
        boolean wasBackground = !inForeground;
        inForeground = true;
        // Cancels the check posted by the previous pause, so that pause can no longer flip the
        // state to background.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Only a background-to-foreground change notifies. Moving between activities inside the
        // delay window lands in the "still foreground" branch.
        if (wasBackground) {
            Log.d(TAG, "onActivityResumed: went foreground");
            for (ForegroundListener l : listeners) {
                // Each listener is guarded on its own, so one throwing does not stop the rest or
                // the bridge call.
                try {
                    l.onForeground();
                } catch (Exception exc) {
                    Log.d(TAG, "onActivityResumed:Listener threw exception!: " + exc.toString());
                }
            }
            if (activity.getLocalClassName().contains("WebViewActivity")) {
                UnifiedBridgeRouter.getBridge().sendToJSAction("ACTION_APP_ENTER_FOREGROUND");
            }
        } else {
            Log.d(TAG, "onActivityResumed: still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // The name is captured now because the runnable runs later, when only the name is needed
        // for the bridge check.
        final String name = activity.getLocalClassName();
        // Example: a pause at t=0 schedules this for t=500. A resume at t=200 removes it. With no
        // resume, inForeground and paused are both true at t=500, so the app goes background.
        Runnable checkBackground = check = new Runnable() {
            @Override
            public void run() {
                // Both flags are needed: paused rules out a resume that slipped past the removal,
                // and inForeground prevents notifying background twice.
                if (inForeground && paused) {
                    inForeground = false;
                    Log.d(TAG, "run: went background");
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception exc) {
                            Log.d(TAG, "run: Listener threw exception!:" + exc.toString());
                        }
                    }
                    if (name.contains("WebViewActivity")) {
                        UnifiedBridgeRouter.getBridge().sendToJSAction("ACTION_APP_ENTER_BACKGROUND");
                    }
                } else {
                    Log.d(TAG, "run: still foreground");
                }
            }
        };
        handler.postDelayed(check = checkBackground, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
