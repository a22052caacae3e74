/*
 * Receives payment events: start, destroy, error, failure with a network flag, success, and info
 * text.
 */
package app.pay;

public interface PayListener {
    void onStart();
    void onDestroy();
    void onError(int code, String message);
    void onFailure(int code, String message,boolean networkError);
    void onSuccess();
    void onInfo(String info);
}
