/*
 * Base lifecycle contract with create and destroy callbacks, each of which receives a component.
 */
package app.lifecycle2;

public interface LifeCycle {

    String LIFECYCLE_TAG = "ILIfeCycle";

    void onCreate2(LifeCycle component);

    void onDestroy2(LifeCycle component);
}
