/*
 * Debug logging for lifecycle events under LIFECYCLE_TAG; both methods write the same "onCreate:"
 * message followed by the component.
 */
package app.lifecycle2;

import android.util.Log;

public final class LifeCycleLogger {

    public static void logCreate(LifeCycle lifeCycle, LifeCycle component) {
        Log.d(LifeCycle.LIFECYCLE_TAG,"onCreate: "+component);
    }

    public static void logCreated(LifeCycle lifeCycle, LifeCycle component) {
        Log.d(LifeCycle.LIFECYCLE_TAG,"onCreate: "+component);
    }
}
