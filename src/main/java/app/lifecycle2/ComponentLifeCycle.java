/*
 * Lifecycle contract for components; it re-declares onCreate2 and onDestroy2 and adds the
 * COMPONENT_TAG log tag.
 */
package app.lifecycle2;

public interface ComponentLifeCycle extends LifeCycle {

    String COMPONENT_TAG = "IComponentLifeCycle";

    @Override
    void onCreate2(LifeCycle component);

    @Override
    void onDestroy2(LifeCycle component);
}
