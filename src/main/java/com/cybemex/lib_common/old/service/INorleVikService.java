/*
 * ARouter provider contract under FLIGHT_CHESS_PATH with init and startNorleVikRoom, which
 * receives a room token, a name, an EnterRoomResult and a uid.
 */
package com.cybemex.lib_common.old.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cybemex.lib_common.old.model.EnterRoomResult;

public interface INorleVikService extends IProvider {

    String FLIGHT_CHESS_PATH = "/norlevik/service";

    @Override
    void init(Context context);

    void startNorleVikRoom(Context context, String roomToken, String name, EnterRoomResult result, String uid);


}
