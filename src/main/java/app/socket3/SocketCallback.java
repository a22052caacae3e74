/*
 * Result callback for socket tasks; SocketEngineTask passes 1000 with success text and 1001 for
 * every other outcome.
 */
package app.socket3;

public interface SocketCallback {

    int CODE_OK = 1000;
    int CODE_TIMEOUT = 1001;

    void onResult(int code, String result);
}
