/*
 * Presenter that holds at most one RenderView and is also a LifecycleOwner whose state follows the
 * view. The state is CREATED when the presenter is built, STARTED after attachView and DESTROYED
 * after detachView. Subclasses set up and tear down in onAttachView and onDetachView, which run
 * while the view field is still set.
 */
package mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class RenderPresenter<MyRenderView extends RenderView<MyRenderData>, MyRenderData extends RenderData> implements LifecycleOwner
{
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public MyRenderView view;

    public RenderPresenter()
    {
        registry.markState(Lifecycle.State.CREATED);
    }

    public void attachView(MyRenderView renderView)
    {
        // A second attach while a view is held is ignored; detachView must come first.
        if (!isViewAttached())
        {
            view = renderView;
            onAttachView(view);
            registry.markState(Lifecycle.State.STARTED);
        }
    }

    public void detachView()
    {
        if (isViewAttached())
        {
            onDetachView(view);
            view = null;
            registry.markState(Lifecycle.State.DESTROYED);
        }
    }

    public boolean isViewAttached()
    {
        return view != null;
    }

    public void renderData(MyRenderData renderData)
    {
        // Data sent while no view is attached is dropped, not queued.
        if (view != null)
        {
            view.render(renderData);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle()
    {
        return registry;
    }

    public abstract void onAttachView(MyRenderView renderView);

    public abstract void onDetachView(MyRenderView renderView);
}
