/*
 * Implements every RequestListener callback as an empty method, so a caller can subclass it and
 * override only the events it needs.
 */
package app.chat.callback;

public class DefaultRequestListener<T> implements RequestListener<T> {
    @Override
    public void onFinish(T request) {
    }

    @Override
    public void onError(T request, String message) {
    }

    @Override
    public void onStart(T request) {
    }

    @Override
    public void onSuccess(T request) {
    }

    @Override
    public void onTimeOut(T request) {
    }
}
