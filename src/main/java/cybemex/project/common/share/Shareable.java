/*
 * A destroyable source of a shareable result of type T, which make delivers through a
 * ShareCallback.
 */
package cybemex.project.common.share;

import lifecycle.Destroyable;
import app.rank.ShareCallback;

public interface Shareable<T> extends Destroyable {

    void make(ShareCallback<T> callback);
}
