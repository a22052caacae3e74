/*
 * Receives one request's outcome: success data as a string, a server failure code with message, or
 * an exception.
 */
package app.game2;

public interface RequestCallback {

    /**
     * 请求失败码
     */
    int DEFAULT_CODE = 0;

    /**
     * @param data 请求返回的数据
     *             如果data为JSONObject，则直接data.toString()
     *             如果data为JSONArray，则直接取出JSONArray的toString()
     */
    void onSuccess(String data);

    void onFailed(int code, String error);

    void onError(Exception e);
}
