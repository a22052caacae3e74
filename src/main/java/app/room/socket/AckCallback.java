/*
 * Reports an acknowledgement either as a success message or as an error with a message.
 */
package app.room.socket;

public interface AckCallback {
    void onSuccess(String message);

    void onError(Throwable e, String message);
}
