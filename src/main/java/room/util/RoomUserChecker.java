package room.util;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * @Description 房间用户检查工具类
 * 提供判断用户是否在房间内的功能
 */
public class RoomUserChecker {
    
    /**
     * 判断指定用户是否在当前房间内
     *
     * @param userId 用户ID
     * @return true-在房间内, false-不在房间内
     */
    public static boolean isUserInRoom(String userId) {
        // Membership is a lookup in the shared voice-room data manager, so any non-null match
        // counts as in the room.
        return LantaRenDataSourceManager.getInstance().findUserById(userId) != null;
    }
}
