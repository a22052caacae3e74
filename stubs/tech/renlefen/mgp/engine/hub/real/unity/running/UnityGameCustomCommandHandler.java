/*
 * Stand-in for the Sud game engine's handler of the game's custom commands (an engine: not rebuilt
 * here): what the running game reports (game commands, answers to the app's commands) goes to the
 * one listener set here.
 */
package tech.renlefen.mgp.engine.hub.real.unity.running;

public class UnityGameCustomCommandHandler {

    public interface CustomCommandListener {
        void onGameCustomCommand(long ctxId, String ctxIndex, String commandGroup, String command, String dataJson);

        void onAppCustomCommandEventCallback(long ctxId, String status, String dataJson);
    }

    private static CustomCommandListener listener;

    public static void setIUnityGameCustomCommandListener(CustomCommandListener l) {
        listener = l;
    }

    /** The running game reports a command (its state changes) to the app. */
    public static void onGameCustomCommand(long ctxId, String ctxIndex, String commandGroup, String command, String dataJson) {
        CustomCommandListener l = listener;
        if (l != null) {
            l.onGameCustomCommand(ctxId, ctxIndex, commandGroup, command, dataJson);
        }
    }
}
