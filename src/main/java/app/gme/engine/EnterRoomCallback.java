/*
 * Receives the result of one room entry: success, or failure with a message.
 */
package app.gme.engine;

public interface EnterRoomCallback {

    void onSuccess();

    /**
     * msg is the message from the engine's enter-room event, or the message of an exception thrown
     * while entering, which can be null.
     */
    void onFailure(String msg);

}
