/*
 * Declares request lifecycle callbacks that carry only the request and no response object;
 * onFinish is the one event that RequestCallback lacks.
 */
package app.chat.callback;

public interface RequestListener<T> {

    /**
     * 网络请求完成后回调
     */
    void onFinish(T request);

    /**
     * 网络请求异常时回调
     */
    void onError(T request, String message);

    /**
     * 网络请求开始进行时回调
     */
    void onStart(T request);

    /**
     * 网络请求成功时回调
     */
    void onSuccess(T request);

    /**
     * 网络请求超时时回调
     */
    void onTimeOut(T request);
}
