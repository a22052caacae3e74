package app.lifecycle;

/**
 * The six lifecycle callbacks of a screen or a component that follows one.
 */
public interface Lifecycle2 {
    void onCreate();

    void onDestroy();

    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
