/*
 * ARouter finds this service by its path, and it starts a karaoke room: startRennoRexRoom wraps
 * the registry and the enter result in a RennoRexContextImpl, registers it, then launches the room
 * screen with it.
 */
package com.cybemex.room_rennorex

import android.content.Context
import android.util.Log
import app.room2.RoomContextRegistry
import com.alibaba.android.arouter.facade.annotation.Route
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.service.rennorex.IRennoRexService
import com.cybemex.room_rennorex.context.RennoRexContextImpl

@Route(path = "/rob_sing/activity_rob_sing_room")
class RennoRexServiceImpl : IRennoRexService {
    override fun init(context: Context?) {
        Log.d("RennoRexServiceImpl", "RennoRexServiceImpl init")
    }

    override fun startRennoRexRoom(
        roomSocketContext: RoomContextRegistry,
        context: Context,
        result: EnterRoomResult
    ) {
        val rennoRexContext = RennoRexContextImpl(roomSocketContext, result)
        // The key matches the game type that the home screen puts in its beans, and registration
        // happens before the activity starts.
        roomSocketContext.register("solo_sing", rennoRexContext)
        RennoRexRoomActivity.start(context, rennoRexContext)
    }

}
