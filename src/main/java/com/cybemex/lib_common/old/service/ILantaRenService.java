/*
 * ARouter provider contract under VOICE_ROOM_PATH with init and one entry point, startLantaRen,
 * which takes a room token, a name, an EnterRoomResult, a uid and a toOnline flag.
 */
package com.cybemex.lib_common.old.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cybemex.lib_common.old.model.EnterRoomResult;

public interface ILantaRenService extends IProvider {

    String VOICE_ROOM_PATH = "/voice_room/service";

    @Override
    void init(Context context);


    void startLantaRen(Context context, String roomToken, String name,EnterRoomResult result,String uid,boolean toOnline);
}
