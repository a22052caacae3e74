/*
 * Base class for presenters that hold one Renderer view and act as a LifecycleOwner, so LiveData
 * observers registered against the presenter follow the view's attachment. The lifecycle is
 * CREATED at construction, STARTED after attachView runs onViewAttached, and DESTROYED when
 * detachView finishes; at that point LiveData removes observers bound to it. render forwards data
 * to the attached view and drops it when no view is attached.
 */
package app.mvp2;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class Presenter<MyRenderView extends Renderer<MyRenderData>, MyRenderData extends FamilyMessage> implements LifecycleOwner {

    private MyRenderView renderView;

    private final LifecycleRegistry lifecycleRegistry;

    public Presenter() {
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    /**
     * Ignored while a view is attached, so a second call does not replace the first view.
     * onViewAttached runs before STARTED, so LiveData observers added there receive the latest
     * value as soon as the state changes.
     */
    public void attachView(MyRenderView renderView) {
        if (!isViewAttached()) {
            this.renderView = renderView;
            onViewAttached(renderView);
            lifecycleRegistry.markState(Lifecycle.State.STARTED);
        }
    }

    public abstract void onViewAttached(MyRenderView view);

    /**
     * onViewDetached still sees the view; the view is cleared before the lifecycle reaches
     * DESTROYED.
     */
    public void detachView() {
        if (isViewAttached()) {
            onViewDetached(renderView);
            this.renderView = null;

            lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        }
    }

    public abstract void onViewDetached(MyRenderView view);

    public boolean isViewAttached() {
        return this.renderView != null;
    }


    public void render(MyRenderData data) {
        if (renderView != null) {
            renderView.render(data);
        }
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
