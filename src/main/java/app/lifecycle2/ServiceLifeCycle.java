/*
 * Lifecycle contract for service hosts, extending ComponentLifeCycle with attachComponent so that
 * services can be added to the lifecycle.
 */
package app.lifecycle2;

public interface ServiceLifeCycle extends ComponentLifeCycle {

    String SERVICE_TAG = "IServiceLifeCycle";

    @Override
    void onCreate2(LifeCycle component);

    @Override
    void onDestroy2(LifeCycle component);

    /***
     * 将组件添加至生命周期内
     *
     * @return bool
     */
    boolean attachComponent(LifeCycle component);
}
