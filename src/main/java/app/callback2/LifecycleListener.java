package app.callback2;

/**
 * Hears a subscription start, end and fail.
 */
public interface LifecycleListener {
    void onStart();

    void onComplete();

    void onError(Throwable e);
}
