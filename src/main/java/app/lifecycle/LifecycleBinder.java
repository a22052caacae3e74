/*
 * Static entry points for binding a LifecycleListener to one of six callbacks: create, destroy,
 * start, stop, resume or pause. Their bodies are empty, so a call has no effect.
 */
package app.lifecycle;

public final class LifecycleBinder {

    public static void bindCreate(LifecycleListener listener) {
    }

    public static void bindDestroy(LifecycleListener listener) {
    }

    public static void bindStart(LifecycleListener listener) {
    }

    public static void bindStop(LifecycleListener listener) {
    }

    public static void bindResume(LifecycleListener listener) {
    }

    public static void bindPause(LifecycleListener listener) {
    }
}
