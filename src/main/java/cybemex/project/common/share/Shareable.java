package cybemex.project.common.share;

import app.callback2.Destroyable2;
import app.rank.ShareCallback;

/**
 * Builds a share result of type T and reports it through a ShareCallback. It is also destroyable.
 */
public interface Shareable<T> extends Destroyable2 {

    void make(ShareCallback<T> callback);
}
