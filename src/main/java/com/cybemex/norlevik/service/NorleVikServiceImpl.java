package com.cybemex.norlevik.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.service.INorleVikService;
import com.cybemex.norlevik.activity.NorleVikActivity;

/**
 * The flight-chess / Ludo module's service at INorleVikService.FLIGHT_CHESS_PATH: opens the room
 * screen for a room the socket has entered.
 */
@Route(path = INorleVikService.FLIGHT_CHESS_PATH)
public class NorleVikServiceImpl implements INorleVikService {

    @Override
    public void init(Context context) {

    }

    /**
     * name is the room's game type; the room token is the socket key the screen talks to the game
     * with, and the password is the entered room's own.
     */
    @Override
    public void startNorleVikRoom(Context context, String roomToken, String name, EnterRoomResult result, String uid) {
        String password = result != null && result.room != null ? result.room.password : "";
        NorleVikActivity.launch(context, name, password, result, roomToken);
    }
}
