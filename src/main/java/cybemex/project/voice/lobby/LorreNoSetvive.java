/*
 * Registers a LorreNoService at the route path, starting a room by launching LobbyRoomActivity
 * with the given name, room id and bean. Init does nothing.
 */
package cybemex.project.voice.lobby;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.service.lorreno.LorreNoService;

@Route(path = "/public_moudle/activity_lobby_game_room")
public class LorreNoSetvive implements LorreNoService {


    @Override
    public void init(Context context) {

    }

    @Override
    public void startLorreNoRoom(Context context, String name, String roomId, VoiceToRoomBridgeBean bean) {
        LobbyRoomActivity.Launch(context, name, roomId, bean);
    }
}
