/*
 * Lifecycle contract for activity hosts. It extends ComponentLifeCycle with attachComponent and
 * with resume, pause, start and stop callbacks that receive the Activity itself.
 */
package app.lifecycle2;

import android.app.Activity;

public interface ActivityLifeCycle extends ComponentLifeCycle {

    String ACTIVITY_TAG = "IActivityLifeCycle";

    @Override
    void onCreate2(LifeCycle lifeCycle);

    @Override
    void onDestroy2(LifeCycle lifeCycle);

    /**
     * 将组件添加至生命周期内
     *
     * @return bool
     */
    boolean attachComponent(LifeCycle component);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
