package app.callback2;

/**
 * Follows a running task: its start, its normal end and its end by an error.
 */
public interface LifecycleListener {
    void onStart();

    void onComplete();

    void onError(Throwable e);
}
