/*
 * Sends voice-room actions to the server over the application's socket manager. Most methods build
 * a small JSON payload and emit a named event, either passing the caller's callbacks through or
 * attaching their own. Two paths throttle what they send: volume readings from the EventBus go out
 * only after they move far enough from the last sent value, and move updates are limited by
 * elapsed time. init must run before volume events arrive and destroy unregisters them. A
 * throw-toy request is built from the current user's seat, looked up in the room data source.
 */
package cybemex.project.voice.component;

import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;

import cybemex.project.MainApplication;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.engine.gme.GmeEngineEvents;
import app.socket3.SocketCallback;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import cybemex.project.common.tool.GsonUtils;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AnonymousSenderImpl implements AnonymousSender {

    private static final String TAG = "AnonymousSenderImpl";
    /**
     * Volume last emitted (starts at 0), used as the baseline for the change threshold in onEvent.
     */
    private int lastVolume = 0;
    /**
     * Minimum absolute change in volume needed before a new reading is emitted.
     */
    private int sendVolumeLine = 10;
    /**
     * Time in milliseconds of the last emitted non-zero move step; 0 means the next step is not
     * throttled.
     */
    private long lastSendTime = 0;
    /**
     * Minimum gap in milliseconds between emitted non-zero move steps.
     */
    private long sendTimeDur = 50;

    private void sendVolume(int volume) {
        // A JSONException from put is only printed, and the event is still emitted with whatever
        // the payload holds; no callbacks are attached.
        JSONObject params = new JSONObject();
        try {
            params.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainApplication.getInstance().getSocketEngine().sendMessage("gme_state", params, null, null);
    }

    @Override
    public void addBlack(String userId) {
        // Once the server accepts the black-list request, the user's status is set to 0 through
        // VoiceSocketHelper.
        SocketCallback success = (code, message) -> {
            VoiceSocketHelper.setUserStatus(userId, 0, null, null);
        };
        SocketCallback fail = (code, message) -> {
            ToastUtils.show(message);
        };
        RoomSocketEngineHelper.addVoiceBlack(userId, success, fail);
    }

    @Override
    public void backToAudio() {
        MainApplication.getInstance().getSocketEngine().sendMessage("back_to_audio", null, null, null);
    }

    @Override
    public void destroy() {
        // Paired with init; after this, volume events no longer reach onEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void downSeat(int position, SocketCallback onSuccess, SocketCallback onFail) {
        JSONObject params = new JSONObject();
        try {
            params.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainApplication.getInstance().getSocketEngine().sendMessage("down_seat", params, onSuccess, onFail);
    }

    @Override
    public void init() {
        // Registers this object so onEvent receives volume events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void kickOut(int position) {
        JSONObject params = new JSONObject();
        try {
            params.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No success handler; a failure only toasts the server's message.
        MainApplication.getInstance().getSocketEngine().sendMessage("kick_out", params, null, (code, message) -> {
            ToastUtils.show(message);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GmeEngineEvents.VolumeChangeEvent event) {
        // While recording is closed nothing is sent and lastVolume keeps its old value, so the
        // next reading is compared with the value last sent.
        if (!OrbitEngineManager.INSTANCE.isRecordOpen()) return;
        int curVolume = event.getVolume();
        // only send when the volume changed by at least sendVolumeLine
        if (Math.abs(curVolume - lastVolume) < sendVolumeLine) return;
        // Example: with lastVolume 20, a reading of 27 is dropped (difference 7), while 31 is sent
        // and becomes the new baseline.
        sendVolume(event.getVolume());
        this.lastVolume = curVolume;
    }

    @Override
    public void sendMove(int step, float dx, float dy) {
        // Step 0 is always sent and resets lastSendTime, so the first later non-zero step passes
        // the time check.
        if (step == 0) {
            RoomSocketEngineHelper.sendMoveState(step, dx, dy);
            lastSendTime = 0;
        } else {
            long curTime = System.currentTimeMillis();
            // Example: after a send at time 1000, a step at 1030 is dropped and one at 1050 is
            // sent. Math.abs also lets a clock that moved backwards be compared by distance.
            if (Math.abs(curTime - lastSendTime) < sendTimeDur) return;
            RoomSocketEngineHelper.sendMoveState(step, dx, dy);
            lastSendTime = curTime;
        }
    }

    @Override
    public void sendThrowToys(String type, float x, float y, SocketCallback onSuccess, SocketCallback onFail) {
        try {
            String userId = GlobalUserState.getGlobalState().getUserId();
            EnterRoomResult.EnterRoomUserItem user = LantaRenDataSourceManager.getInstance().findUserById(userId);
            // If the current user is not in the room data, nothing is emitted and neither callback
            // runs.
            if (user == null) return;
            ServerActionThrowToys action = new ServerActionThrowToys();
            action.fromPosition = action.position = user.position;
            action.fromUserId = action.user_id = user.id;
            action.toX = x;
            action.toY = y;
            action.type = type;
            action.giftType = type;
            // The action is serialized with Gson and parsed back into a JSONObject. A
            // JSONException here is printed and skips the emit, so the callbacks never run.
            JSONObject params = new JSONObject(GsonUtils.getGson().toJson(action));
            MainApplication.getInstance().getSocketEngine().sendMessage("throw_toys", params, onSuccess, onFail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void upSeat(int to_position, String role, SocketCallback onSuccess, SocketCallback onFail) {
        JSONObject params = new JSONObject();
        try {
            params.put("role", role);
            // A negative position leaves dest_position out of the payload, so only the role is
            // sent.
            if (to_position >= 0) {
                params.put("dest_position", to_position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainApplication.getInstance().getSocketEngine().sendMessage("up_seat", params, onSuccess, onFail);
    }
}
