/*
 * Callback that reports the start, the success with its target, or the failure of a share.
 */
package app.rank;

public interface ShareCallback<T>{
    void onSuccess(T target);
    void onStart();
    void onError(Exception e);
}
