/*
 * ARouter provider contract under LOBBY_GAME_ROOM_PATH; startLorreNoRoom takes a room id and title
 * plus a VoiceToRoomBridgeBean instead of an EnterRoomResult.
 */
package com.cybemex.lib_common.old.service.lorreno;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;

public interface LorreNoService extends IProvider {

    String LOBBY_GAME_ROOM_PATH = "/public_moudle/activity_lobby_game_room";

    @Override
    void init(Context context);

    void startLorreNoRoom(Context context, String roomId, String roomTitle, VoiceToRoomBridgeBean voiceToRoomBridgeBean);

}
