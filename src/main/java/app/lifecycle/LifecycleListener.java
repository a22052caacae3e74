/*
 * Redeclares six Lifecycle2 callbacks, from onCreate through onResume, as the listener type that
 * LifecycleBinder's bind methods accept.
 */
package app.lifecycle;

public interface LifecycleListener extends Lifecycle2 {
    @Override
    void onCreate();

    @Override
    void onDestroy();

    @Override
    void onStart();

    @Override
    void onStop();

    @Override
    void onPause();

    @Override
    void onResume();
}
