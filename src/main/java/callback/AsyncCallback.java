package callback;

import app.callback2.ResultCallback;

/**
 * The result callback under the name some callers import: the value, or null and the exception.
 */
public interface AsyncCallback<T> extends ResultCallback<T> {
}
