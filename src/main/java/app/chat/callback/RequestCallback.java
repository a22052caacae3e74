/*
 * Declares the per-request callbacks of a network call; only onSuccess also receives the response,
 * whose type is the second type parameter.
 */
package app.chat.callback;

public interface RequestCallback<Request, Response> {

    /**
     * 网络请求异常时回调
     */
    void onError(Request request, String message);

    /**
     * 网络请求开始进行时回调
     */
    void onStart(Request request);

    /**
     * 网络请求返回后回调
     */
    void onSuccess(Request request, Response response);

    /**
     * 网络请求超时时回调
     */
    void onTimeOut(Request request);
}
