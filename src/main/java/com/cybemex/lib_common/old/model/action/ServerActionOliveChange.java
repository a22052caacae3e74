/*
 * Reuses EnterRoomResult.RoomServerMessage unchanged and only adds the olive_changed type key.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class ServerActionOliveChange extends EnterRoomResult.RoomServerMessage {
    public static final String TYPE = "olive_changed";
}
