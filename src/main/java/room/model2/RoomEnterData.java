/*
 * Groups holder types for room-entry data: an empty placeholder class and an entry pairing an
 * enter-room user item with a label.
 */
package room.model2;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * @Description 房间进入数据封装类
 */
public class RoomEnterData {
    
    /**
     * 空数据占位
     */
    public static class EmptyHolder {
    }
    
    /**
     * 房间用户条目数据
     */
    public static class RoomUserEntry {
        
        public EnterRoomResult.EnterRoomUserItem user;
        public String label;
        
        /**
         * Keeps both arguments as given, nulls included.
         */
        public RoomUserEntry(EnterRoomResult.EnterRoomUserItem user, String label) {
            this.user = user;
            this.label = label;
        }
    }
}
