package lifecycle;

import app.toolkit.LogUtils;

/**
 * Follows the lobby room's life: the tasks of a game accepted in the lobby run between
 * startRoomTasks and stopRoomTasks, and leaveRoom ends them with the action the room was left
 * for (e.g. "play_game").
 */
public class RoomLifecycleManager {

    public static final RoomLifecycleManager INSTANCE = new RoomLifecycleManager();
    private static final String TAG = "RoomLifecycleManager";

    private boolean tasksRunning = false;
    private String lastLeaveAction = "";

    private RoomLifecycleManager() {
    }

    public synchronized void startRoomTasks() {
        tasksRunning = true;
        LogUtils.info(TAG, "room tasks started");
    }

    public synchronized void stopRoomTasks() {
        tasksRunning = false;
        LogUtils.info(TAG, "room tasks stopped");
    }

    public synchronized void leaveRoom(String action) {
        tasksRunning = false;
        lastLeaveAction = action == null ? "" : action;
        LogUtils.info(TAG, "left the room for: " + lastLeaveAction);
    }
}
