/*
 * Stand-in for the Sud game engine's IPC listener of the Unity process (an engine: not rebuilt
 * here): the events the game's process reports to the app.
 */
package ipc;

import android.os.IInterface;

public interface UnityEventListener extends IInterface {
    void onUnityCreated();

    void onGameCustomCommand(long ctxId, String ctxIndex, String commandGroup, String command, String dataJson);

    void onAppCustomCommandEventCallback(long ctxId, String status, String dataJson);
}
