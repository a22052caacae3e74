/*
 * ARouter provider contract under ROB_SING_ROOM_PATH whose one start method takes a
 * RoomContextRegistry, a Context and an EnterRoomResult marked @NonNull, so callers must not pass
 * null for it.
 */
package com.cybemex.lib_common.old.service.rennorex;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.room2.RoomContextRegistry;

public interface IRennoRexService extends IProvider {

    String ROB_SING_ROOM_PATH = "/rob_sing/activity_rob_sing_room";

    @Override
    void init(Context context);

    void startRennoRexRoom(RoomContextRegistry room,Context context,@NonNull EnterRoomResult result);

}
