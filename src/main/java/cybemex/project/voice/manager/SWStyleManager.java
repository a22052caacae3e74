/*
 * Singleton controller for a voice room: init stores the engine token, registers this object so
 * voice server messages reach its handle methods, and subscribes to video and server-response
 * events. Most seat, join and owner messages go through notifyToUpdateHead, which closes the mic
 * when the user is off seat and posts the master's avatar. destroyRoom tears down in order: leave
 * request, handler unregistration, config clear, then audio, data and game socket shutdown. The
 * audio callback later clears personal data and drops the singleton.
 */
package cybemex.project.voice.manager;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import app.event.Messages;
import app.event.RequestEvents;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.utils.PositionHelper;

public class SWStyleManager extends AbstractSocketMessageHandler {


    private static final String TAG = "SWStyleManager";

    /**
     * Set by init and passed to the game socket shutdown; it stays empty if init was never called.
     */
    private String engineToken = "";
    /**
     * Created lazily by getInstance without locking, and set to null by clearSW and
     * audioShutDownCallback so the next getInstance builds a fresh manager.
     */
    private static SWStyleManager instance;

    private final String leaveType = "";


    private SWStyleManager() {

    }

    public static SWStyleManager getInstance() {
        if (null == instance) {
            instance = new SWStyleManager();
        }
        return instance;
    }

    /**
     * Detaches this manager from the message handler and the event bus and drops the singleton,
     * without sending a leave request or shutting any socket down.
     */
    public void clearSW() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);
        RxToolKit.publish(this);
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    //销毁房间
    public void destroyRoom() {
        // The leave request goes out first, while the sockets are still up; the audio shutdown
        // only registers a callback, so the rest of teardown may finish after this method returns.
        leaveRoom();

        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this);

        GlobalUserState.getGlobalState().setGaming(false);
        LantaRenConfig.clearConfig();

        LantaRenAudioSocketManager.getInstance().ShutDown(this::audioShutDownCallback);
        LantaRenDataSourceManager.getInstance().destroy();
        LantaRenGameSocketManager.getInstance().ShutDown(engineToken);
    }

    /**
     * Runs only when the room controller fires its mic callback; if no controller existed at
     * shutdown, this never runs and the singleton stays set.
     */
    private void audioShutDownCallback() {
        RxToolKit.register(new Messages.VoiceMessage());
        VoiceServerMessageHandler.getInstance().destroy();
        LantaRenGameSocketManager.getInstance().ShutDown(engineToken);

        LantaRenAudioSocketManager.getInstance().destroy();

        PersonalDataHolder.setPersonalData(null);

        instance = null;
    }

    @Override
    public void handleAuthorizeSing(VoiceMessageBean bean) {

    }

    /**
     * True only in KTV mode while music companion singing is active.
     */
    private boolean isVoiceAudioOccupy() {
        return LantaRenConfig.isIsKTV() && MusicCompanyConfig.isSing;

    }

    @Override
    public void handleBookSong(VoiceMessageBean bean) {

    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean bean) {
        notifyToUpdateHead();
    }

    /**
     * If the current user is in the data source with an id but is not seated, CounterValue(1)
     * closes the mic. Then the first online user at the master position has its avatar posted as a
     * TextMessage, and the scan stops. If the user is missing, the mic is closed and an
     * ImageMessage is posted instead. When no master is found, no TextMessage is sent.
     */
    private void notifyToUpdateHead() {
        EnterRoomResult.EnterRoomUserItem data =
                LantaRenDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
        if (null != data && !TextUtils.isEmpty(data.id)) {
            if (!PositionHelper.isUpSeat()) {
                RxToolKit.register(new RequestEvents.CounterValue(1));
            }
            List<EnterRoomResult.EnterRoomUserItem> users = LantaRenDataSourceManager.getInstance().getOnLineUsers();
            for (EnterRoomResult.EnterRoomUserItem user : users) {
                if (null != user && PositionHelper.isMaster(user.position)) {
                    Messages.TextMessage message = new Messages.TextMessage();
                    message.text = user.avatar;
                    RxToolKit.register(message);
                    return;
                }
            }
        } else {
            RxToolKit.register(new RequestEvents.CounterValue(1));
            RxToolKit.register(new Messages.ImageMessage());
        }
    }

    @Override
    public void handleChangeState(VoiceMessageBean bean) {
        // Only the current user's position matters: state "limit" closes the mic, and so does an
        // empty or missing state, while "free" or any other value leaves the mic alone.
        String state = bean.payload.optString("state");
        int position = RoomSocketEngineHelper.getPositionFromJSON(bean.payload);
        if (PositionHelper.isSelfPosition(position)) {
            if (TextUtils.equals("limit", state)) {
                RxToolKit.register(new RequestEvents.CounterValue(1));
            } else if (!TextUtils.equals("free", state) && (TextUtils.equals("", state) || TextUtils.isEmpty(state))) {
                RxToolKit.register(new RequestEvents.CounterValue(1));
            }
        }

    }

    @Override
    public void handleDownSeat(VoiceMessageBean bean) {
        String userId = bean.payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            //自己下麦，关闭麦克风
            RxToolKit.register(new RequestEvents.CounterValue(1));
        }

    }

    @Override
    public void handleForceSeat(VoiceMessageBean bean) {
        notifyToUpdateHead();
    }

    @Override
    public void handleJoin(VoiceMessageBean bean) {
        notifyToUpdateHead();
    }

    @Override
    public void handleKickOut(VoiceMessageBean bean) {
        notifyToUpdateHead();
    }

    @Override
    public void handleLeave(VoiceMessageBean bean) {
        notifyToUpdateHead();
    }


    @Override
    public void handlePeakSong(VoiceMessageBean bean) {

    }

    @Override
    public void handlePrepareSing(VoiceMessageBean bean) {
        LogUtils.error(TAG, "handlePrepareSing.." + bean);
    }


    @Override
    public void handleRemoveSong(VoiceMessageBean bean) {

    }

    //重连成功消息
    @Override
    public void handleRestoreRoom(VoiceMessageBean bean) {
        notifyToUpdateHead();
    }

    @Override
    public void handleStartSing(VoiceMessageBean bean) {

    }

    @Override
    public void handleStopSing(VoiceMessageBean bean) {
        LogUtils.error(TAG, "handleStopSing.." + bean);
    }

    @Override
    public void handleUnSpeak(VoiceMessageBean bean) {
        // optInt returns 0 when the key is absent, so a message without a position is treated as
        // seat 0.
        int position = bean.payload.optInt("position");
        if (PositionHelper.isSelfPosition(position)) {
            //禁言，先关闭麦克风
            RxToolKit.register(new RequestEvents.CounterValue(1));
        }
    }

    @Override
    public void handleUpSeat(VoiceMessageBean bean) {
        notifyToUpdateHead();
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean bean) {
        // Any config change closes the mic for a user who is not on a seat.
        if (!PositionHelper.isUpSeat()) {
            RxToolKit.register(new RequestEvents.CounterValue(1));
        }
    }


    /**
     * Must run before destroyRoom so that the real token reaches the game socket shutdown.
     */
    public void init(String engineToken) {
        this.engineToken = engineToken;
        VoiceServerMessageHandler.getInstance().registerUIHandler(this);
        RxToolKit.createFromObject(this, Messages.VideoMessage.class).action(videoMessage -> {
            destroyRoom();
        }).build();
        // Non-audio responses are ignored; only a reconnect response with code 1032 posts an
        // ImageMessage, and any exception is reported and printed.
        RxToolKit.createFromObject(this, ServerResponseEvent.class).action(event -> {
            try {
                if (!event.isAudio()) return;
                int code = event.code;
                String event_type = event.type;
                if (TextUtils.equals(event_type, "reconnect")) {
                    if (code == 1032) {
                        RxToolKit.register(new Messages.ImageMessage());
                    }
                }
            } catch (Exception e) {
                ReportEventUtils.reportError(e);
                e.printStackTrace();
            }

        }).build();

    }

    /**
     * Notifies the bridge, sends a native leave request with no arguments and reports the
     * game-leave state, then runs quitMusic before the final RxToolKit call.
     */
    public void leaveRoom() {
        RnBridgeEvents.leaveAudioRoom();
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null);
        ReportEventUtils.reportGameLeaveIsGaming();
        quitMusic();
        RxToolKit.publish(this);
    }

    private void quitMusic() {

    }


}
