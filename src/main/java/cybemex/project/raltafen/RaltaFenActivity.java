package cybemex.project.raltafen;

import android.content.Intent;
import android.os.Bundle;

import com.R;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.old.common.activity.RoomSafeActivity;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_datasource.GlobalUserState;

import app.gme.engine.EnterRoomCallback;
import app.chat.listener.ChatRepository;
import app.room2.ChatManager;
import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;
import cybemex.project.MainApplication;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.thirdparty.lovinad.InterstitialAdController;

/**
 * The FM room's screen (route /fm_room/activity_fm_room), opened by RoomSocketEngine for a room of
 * type fm with the enter result beside the route. The room's context (seats, voice channel) is the
 * voice room's, held in ChatManager; FMUIWatcher builds the screen's parts over activity_fm_room
 * (title, introduction, who is on air, likes and messages with the chat input) and joins the room's
 * chat.
 */
public class RaltaFenActivity extends RoomSafeActivity {

    public static final String TAG = "RaltaFenActivity";

    private final LantaRenContextImpl mRoomContext = (LantaRenContextImpl) ChatManager.INSTANCE.getRoomContext();

    private InterstitialAdController interstitialAdController;

    private VoiceToRoomBridgeBean bean;

    private FMUIWatcher uiWatcher;

    public InterstitialAdController getAdController() {
        return interstitialAdController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (VoiceToRoomBridgeBean) TransportHelper.getTransport(RoomSocketEngine.FM_ROOM_PATH);
        if (bean == null || bean.result == null || mRoomContext == null) {
            finish();
            return;
        }
        LantaRenDataSourceManager.getInstance().init(getIntent(), bean);
        GlobalUserState.getGlobalState().setCurGameType(IntentExtras.getGameType(getIntent()));
        GlobalUserState.getGlobalState().setGaming(true);

        setContentView(R.layout.activity_fm_room);
        uiWatcher = new FMUIWatcher(findViewById(R.id.fm_room_root), mRoomContext);
        VoiceServerMessageHandler.getInstance().register(bean.enginToken);
        LantaRenDataSourceManager.getInstance().initUIFinish();
        // The room's voice channel first; the room's messages flow once the screen is in it.
        mRoomContext.enterEngine(new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                MainApplication.getInstance().getSocketEngine().startEngine();
            }

            @Override
            public void onFailure(String error) {
                LogUtils.info(TAG, "enter gme failure, " + error);
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.enqueueIfNotEmpty(error);
                    exitRoom();
                });
            }
        });
        interstitialAdController = new InterstitialAdController(this);
    }

    @Override
    public void onBackPressed() {
        if (uiWatcher == null) {
            super.onBackPressed();
            return;
        }
        uiWatcher.onBackPress(() -> {
            exitRoom();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Leaves the room on its socket and the voice channel, then closes the screen. */
    private void exitRoom() {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", null, null, null);
        mRoomContext.leaveRoom(() -> runOnUiThread(() -> {
            VoiceServerMessageHandler.getInstance().destroy();
            LantaRenGameSocketManager.getInstance().ShutDown(bean.enginToken);
            LantaRenDataSourceManager.getInstance().destroy();
            mRoomContext.destroy();
            ChatRepository.INSTANCE.clearRoomData(bean.result.room.room_id, GlobalUserState.getGlobalState().getUserId());
            GlobalUserState.getGlobalState().setGaming(false);
            GlobalUserState.getGlobalState().setCurGameType("");
            finish();
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uiWatcher != null) {
            uiWatcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (uiWatcher != null) {
            uiWatcher.destroy();
        }
        if (interstitialAdController != null) {
            interstitialAdController.destroy();
        }
        super.onDestroy();
    }
}
