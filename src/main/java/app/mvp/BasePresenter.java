/*
 * Base presenter that builds its model at construction and holds one view weakly, which can be
 * released and then bound again.
 */
package app.mvp;

import com.cybemex.lib_common.mvp.BaseView;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends BaseModel, V extends BaseView, Contract> {
    public M model;
    public WeakReference<V> viewRef;


    public BasePresenter() {
        // This runs before subclass field initializers, so createModel must not rely on subclass
        // state.
        model = createModel();
    }


    public abstract M createModel();

    public abstract Contract getContract();

    public void bindView(V view) {
        if (viewRef != null) {
            throw new IllegalStateException("Presenter only can bind one view!!!");
        }

        viewRef = new WeakReference<V>(view);
    }

    public M getModel() {
        return model;
    }

    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void releaseView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
