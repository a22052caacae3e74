package app.network2;

/**
 * OkHttp calls these on its dispatcher thread, not the main thread, so UI work must switch
 * threads.
 */
public interface RequestCallback {
    /**
     * @param errorCode http error code
     * @param msg       http error msg.
     */
    void onHttpError(int errorCode, String msg);

    void onError(Exception e);

    /**
     * @param data      响应内容; 解析 JSON 时为 CommonResponseBean 的 data 字段.
     */
    void onSuccess(String data);
}
