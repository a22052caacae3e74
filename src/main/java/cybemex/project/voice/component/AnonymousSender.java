/*
 * Outbound channel through which avatars report drag moves, already divided by screen width, and
 * request room actions, with asynchronous results delivered through success and failure
 * TaskCallbacks.
 */
package cybemex.project.voice.component;

import lifecycle.Destroyable;

import app.socket3.SocketCallback;

public interface AnonymousSender extends Destroyable {

    void init();

    void sendMove(int status, float x, float y);

    void sendThrowToys(String toys, float x, float y, SocketCallback successCallback, SocketCallback failCallback);

    void upSeat(int position, String extras, SocketCallback successCallback, SocketCallback failCallback);

    void downSeat(int position, SocketCallback successCallback, SocketCallback failCallback);

    void addBlack(String userId);

    void kickOut(int position);

    void backToAudio();

}
