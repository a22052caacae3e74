/*
 * ARouter-registered service that opens the voice room screen by turning the generic enter-room
 * call into a launch of the room activity with a bridge bean.
 */
package cybemex.project.voice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.service.ILantaRenService;

import app.toolkit.LogUtils;

import cybemex.project.voice.activity.LantaRenActivity;

@Route(path = "/voice_room/service")
public class LantaRenServiceImpl implements ILantaRenService {

    public static final String SERVICE_TAG = "NorleVikServiceImpl";

    @Override
    public void startLantaRen(Context context, String mode, String roomId, EnterRoomResult result, String action, boolean competitive) {
        // The bean takes competitive before action, the reverse of this method's parameter order,
        // and its last field is passed as an empty string.
        LantaRenActivity.Launch(context, mode, roomId, new VoiceToRoomBridgeBean(result, competitive, action, ""));
    }

    @Override
    public void init(Context context) {
        LogUtils.info(SERVICE_TAG,"init: ");
    }
}
