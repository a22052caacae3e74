package cybemex.project.voice.manager.datamanager;

import android.content.Intent;
import android.text.TextUtils;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import logging.Logger2;

import com.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionGMEChanged;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionStartSong;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import events.EventDispatcher;
import bus.EventHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support2.RoomSocketSender;

import app.toolkit.ToastUtils;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.component.LantaRenViewContext;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.view.IBulletMessageManager;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.room2.ChatManager;
import app.room2.LantaRenController3;

import app.room.event2.RoomActionListener;

import app.room.event.RoomEvents;

import app.holder.Holders;

import hig.api.HigApiManager;

import app.util2.CommonUtils;

public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat, LifecycleOwner, IBulletMessageManager {

    private final List<LantaRenContextCompat.RoomMessageObserver> mRoomMessageObserverCompats = new ArrayList<>();
    private EnterRoomResult.AnonymousStatus mAnonymous;
    private List<Integer> trustList = new ArrayList<>();
    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();
    private int selfPosition = -1;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();
    private MutableLiveData<RoomEvents.TimedMessage> mRoomLike = new MutableLiveData<>();
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();
    private LantaRenViewContext.Pager mCurPage = LantaRenViewContext.Pager.MAIN;
    private boolean silence = false;
    private boolean shownSilence = false;
    private boolean isStartMarrying = false;
    private LantaRenController3 roomContext;
    private PetInfoEntity petInfoEntity;
    private FragmentManager fragmentManager = null;
    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();
    //坐席文本
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();
    //标记麦序是否变化
    private boolean mSeatApplyChanged = false;

    //按座位保存游戏消息
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();

    /**
     * Shuts down the voice server connection and logs once the shutdown callback runs.
     */
    public static class AudioSilenceRunnable implements Runnable {

        @Override
        public void run() {
            LantaRenAudioSocketManager.getInstance().ShutDown(() -> {
                LogUtils.error("LantaRenDataSourceManager", "断开语音服务器成功");
            });
        }
    }

    private final Runnable resetSilenceRunnable;

    private final DataSourceContextCompat dataSource;

    @Override
    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeUser(user);
    }

    public void saveGameNewBean(ServerActionGameActionResult bean) {
        // Null beans or beans without data are ignored. A later result for the same seat replaces
        // the earlier one.
        if (bean == null || bean.data == null) {
            return;
        }
        LogUtils.info("LantaRenDataSourceManager", "GameNew---savePosition:" + bean.position);
        mGameNewBeanMap.put(bean.position, bean);
    }

    @Override
    public boolean selfIsAdmin() {
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(selfPosition);
        // Admin needs a user at our own position with a non-empty id and audio_role of 2 or more.
        return item != null && !TextUtils.isEmpty(item.id) && item.audio_role >= 2;
    }

    @Override
    public boolean selfIsUpSeat() {
        // Seats are positions 0 to active_count - 1, so with active_count 8 positions 0 to 7 count
        // as on a seat. Without a room config the answer is false.
        return mRoomConfig != null && selfPosition <= mRoomConfig.active_count - 1;
    }

    @Override
    public boolean selfIsManager() {
        // Master, admin or deed owner each count as manager.
        return selfIsMaster() || selfIsAdmin() || LantaRenConfig.isDeedOwner();
    }

    @Override
    public boolean selfIsMaster() {
        // Position 0 is always the master seat; isMaster uses the same rule.
        return selfPosition == 0;
    }

    public void sendGetPetStatus() {
        RoomSocketSender.sendMessage("pet-message", "getPetStatus", new JSONObject());
    }

    public void sendTimeOutSilence() {
        // Schedules resetSilenceRunnable 35 seconds (35 * 1000 ms) from now on safeHandler.
        safeHandler.postDelayed(resetSilenceRunnable, 35 * 1000);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setLockedSeatList(List<Integer> lockedSeatList) {
        dataSource.setLockedSeatList(lockedSeatList);
    }

    public void setPetInfo(PetInfoEntity petInfo) {
        this.petInfoEntity = petInfo;
    }

    public void setShownSilence(boolean shownSilence) {
        this.shownSilence = shownSilence;
    }

    public void setStartMarrying(boolean marrying) {
        this.isStartMarrying = marrying;
    }

    @Override
    public void handleAddTrust(VoiceMessageBean message) {

    }

    @Override
    public void handleBeforeVote(VoiceMessageBean message) {

    }

    @Override
    public void handleBookSong(VoiceMessageBean message) {

    }

    @Override
    public void handleCardCheckResult(VoiceMessageBean message) {

    }

    @Override
    public void handleEmotion(VoiceMessageBean message) {

    }

    @Override
    public void handleHandleOverCreatorResult(VoiceMessageBean message) {

    }

    @Override
    public void handlePeakSong(VoiceMessageBean message) {

    }

    @Override
    public void handlePrepareSing(VoiceMessageBean message) {

    }

    @Override
    public void handlePurchasedResult(VoiceMessageBean message) {

    }

    @Override
    public void handleRemoveSong(VoiceMessageBean message) {

    }

    @Override
    public void handleRemoveTrust(VoiceMessageBean message) {

    }

    @Override
    public void handleSpyGameEndSpeech(VoiceMessageBean message) {

    }

    @Override
    public void handleSpyGameGuessWord(VoiceMessageBean message) {

    }

    @Override
    public void handleSpyGameSpeech(VoiceMessageBean message) {

    }

    @Override
    public boolean isMaster(int position) {
        return position == 0;
    }

    @Override
    public void setSync(boolean sync) {
        dataSource.setSync(sync);
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onGmeEnter(Holders.BoolHolder holder) {
    }

    public void setLantaRenPager(LantaRenViewContext.Pager pager) {
        this.mCurPage = pager;
    }

    public void showCurRoomGameIntent() {
        // The same object is set again after flipping showWebView so that LiveData observers fire.
        // Without a game type, no change is pushed.
        if (roomGameState.getValue() != null && !TextUtils.isEmpty(roomGameState.getValue().gameType)) {
            roomGameState.getValue().showWebView = true;
            roomGameState.setValue(roomGameState.getValue());
        }
        // The speaker-off event is posted whether or not a game was shown.
        EventDispatcher.getDefault().post(new RoomEvents.SpeakerStateEvent(false));
    }

    public void showRoomGameListDialogIntent() {
        HigApiManager.fetchGameList(LantaRenConfig.getRoomId(), (result, e) -> onRoomGameListResult(result, e));
    }

    public void silence(boolean silence) {
        this.silence = silence;
    }

    public void startRoomGameIntent(ClientActionRoomGameState state) {
        // A null state starts nothing.
        if (state != null) {
            HigApiManager.startGame("audio", LantaRenConfig.getRoomId(), state.gameType);
        }
    }

    public void stopMusic() {
        // resetRoom runs only when the controller is ready and music is playing.
        if (roomContext != null && roomContext.isReady()) {
            if (roomContext.isMusicPlaying()) {
                roomContext.resetRoom();
            }
        }
    }

    @Override
    public void updateAnonymousSelfMute(boolean mute) {
        if (mute) {
            // Muting sends the "mute_free" state. Unmuting sends an empty state string.
            RoomSocketEngineHelper.sendChangeUserState("mute_free", getSelfPosition());
        } else {
            RoomSocketEngineHelper.sendChangeUserState("", getSelfPosition());
        }
    }

    @Override
    public void updateAnonymousSelfSpeaker(boolean client_self_speaker) {
        // The stored status is updated only if anonymous status exists, but observers are notified
        // regardless.
        if (mAnonymous != null) {
            mAnonymous.client_self_speaker = client_self_speaker;
        }
        // Each light-weight observer is notified with its registration key.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifySelfSpeakerChanged(client_self_speaker, integer, observer));
    }

    @Override
    public void updateAnonymousVoiceType(int client_cur_voice_type) {
        if (mAnonymous != null) {
            mAnonymous.client_cur_voice_type = client_cur_voice_type;
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifyVoiceTypeChanged(client_cur_voice_type, integer, observer));
    }

    @Override
    public void updateMarryInfo(MarryInfo marryInfo) {
        dataSource.updateMarryInfo(marryInfo);
    }

    @Override
    public void updateMessage(Long msgKey, SystemMessageItem message) {
        dataSource.updateMessage(msgKey, message);
    }

    public void updateSeatApplyChanged(boolean flag) {
        mSeatApplyChanged = flag;
    }

    public void addMessage(Long msgKey, SystemMessageItem message, boolean notify) {
        message.setMsgKey(msgKey);
        // The key is stored on the message before it is added, so observers see it. Observers run
        // only when notify is true, in registration order.
        dataSource.addMessage(msgKey, message);
        if (notify) {
            for (LantaRenContextCompat.RoomMessageObserver observer : mRoomMessageObserverCompats) {
                observer.onMessageAdded(message);
            }
        }
    }

    @Override
    public <T> void clearObserverForLiveData(LiveData<T> data, Observer<T> observer) {
        // A null LiveData is ignored.
        if (data != null) {
            data.removeObserver(observer);
        }

    }

    @Override
    public MutableLiveData<RoomEvents.TimedMessage> getRoomLike() {
        return mRoomLike;
    }

    @Override
    public MutableLiveData<String> getRoomOwnerId() {
        return mRoomOwnerId;
    }

    @Override
    public MutableLiveData<Long> getRoomPopular() {
        return mRoomPopular;
    }

    @Override
    public MutableLiveData<Integer> getRoomUserNum() {
        return mRoomUserNum;
    }


    @Override
    public void markAddFriendHandled() {
        dataSource.markAddFriendHandled();
    }

    /**
     * updateAnonymousStatus must run first so that mAnonymous.roles holds the new role map. The
     * map is then detached from mAnonymous, copied onto online users by seat position, and
     * emptied.
     */
    private void handleUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles) {
        if (roles != null) {
            updateAnonymousStatus(roles.anonymous);
            mRoomConfig.room_info.child_type = "scene";
            Map<Integer, EnterRoomResult.UserDisplay> displays = mAnonymous.roles;
            mAnonymous.roles = null;

            List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
            for (EnterRoomResult.EnterRoomUserItem item : users) {
                // Users whose position has no entry in the map keep their current display.
                EnterRoomResult.UserDisplay display = displays.get(item.position);
                if (display != null) {
                    item.display = display;
                    //清除上麦特效
                    item.clientUpSeatDecor = "";
                }
            }
            displays.clear();

            // Entering anonymous roles forces self to speaker on and muted, and sends the
            // "mute_free" state to the server before observers are told.
            mAnonymous.client_self_speaker = true;
            mAnonymous.client_self_mute = true;
            getInstance().updateAnonymousSelfMute(true);
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifyAnonymousRolesUpdated(roles, integer, observer));
        }
    }

    private void handleUpdateTitle(ServerActionUpdateTitle update, Long msgKey) {
        if (update != null) {
            getInstance().isAnonymousRoom(getVoiceConfig().getRoomType());
            // The toast and chat notice appear only when the title or type really changes. The new
            // values below are written either way.
            if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomTitle(), update.title)
                    || !TextUtils.equals(dataSource.getVoiceConfig().getRoomType(), update.type)) {
                // A msgKey of -1 means no chat message is added, only the toast.
                if (needMsg() && msgKey != -1) {
                    addMessage(msgKey, SystemMessageItem.
                            createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                                    MessageUtils.getString(R.string.str_voice_change_setting_success)));
                }
                ToastUtils.enqueueResId(R.string.str_voice_change_setting);
            }
            dataSource.getVoiceConfig().setRoomTitle(update.title);
            dataSource.getVoiceConfig().setRoomType(update.type);
            // A missing theme clears the background to an empty string instead of keeping the old
            // one.
            String background = update.theme == null ? "" : update.theme.background;
            dataSource.getVoiceConfig().setBackground(background);
            if (mRoomConfig != null) {
                mRoomConfig.room_info.child_type = update.type;
            }

            // Switching to an anonymous room type cancels any pending silence task and turns
            // silence off.
            if (getInstance().isAnonymousRoom(update.type)) {
                LantaRenAudioSocketManager.getInstance().clearSilenceRunnable();
                getInstance().silence(false);
                if (getInstance().isSilence()) {
                    VoiceSocketHelper.sendSilence(false);
                }
            }
        }
        // This runs even when update is null. A spy room always resets PK to not-pking here.
        if (dataSource.getVoiceConfig().isSpyRoom()) {
            PKInfo pk = new PKInfo();
            pk.setPking(false);
            refreshPKInfo(pk);
        }
        // Observers are notified even when update is null.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifyTitleUpdated(update, integer, observer));
    }

    @Override
    public boolean isAnonymousRoom(String roomType) {
        return TextUtils.equals(roomType, "scene");
    }

    public boolean isTrustUser(String trustId) {
        try {
            // Ids that are not numbers, null or out of int range are treated as not trusted.
            return trustList.contains(Integer.parseInt(trustId));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * roomContext and the SW flag must be set before init(result), which reads the room data.
     */
    public void init(Intent intent, VoiceToRoomBridgeBean intentBean) {
        roomContext = ChatManager.instance.getRoomController();
        Logger2.debug("TEST", "install != null, roomContext:" + roomContext);
        dataSource.getVoiceConfig().setIsComeInBySW(intentBean.isFromSW);
        init(intentBean.result);
        // Self data and the warning message are set up only for a normal entry, not for SW entry
        // or the lobby.
        if (!dataSource.getVoiceConfig().isIsComeInBySW() && !LantaRenConfig.isLobby()) {
            this.initSelfData(intent, intentBean);
            addMessage(20000003L, SystemMessageItem.createSystemMessage(-1, MessageUtils.getString(R.string.str_voice_room_warn)));
        }
        initMusicData(intentBean.result.ktv);
        long enterTime = intentBean.result.enter_time;
        // A missing or non-positive server enter time falls back to the local clock, in
        // milliseconds.
        if (enterTime > 0) {
            MusicCompanyConfig.enterTime = enterTime;
        } else {
            MusicCompanyConfig.enterTime = System.currentTimeMillis();
        }
        PKInfo pk = intentBean.result.pk;
        if (pk != null) {
            refreshPKInfo(pk);
        }
        initGmeVolumeTrack();
        // The audience seat text comes from the enter result. The room, config and room_info chain
        // is expected to be present.
        mRoomAudienceSeat.setValue(intentBean.result.room.config.room_info.seat_d_s);
        RestoreResult.DatingGame datingGame = intentBean.result.game;
        if (datingGame != null && datingGame.blind_date != null) {
            refreshDating(datingGame.blind_date);
        }
    }

    /**
     * Copies the server's GME change into the current audio config. The room id is mirrored into
     * mediaServer so both stay equal.
     */
    private void setLastEngine(ServerActionGMEChanged content) {
        LantaRenAudioConfigBean config = getAudioConfig();
        config.roomId = content.room_id;
        config.mediaServer.room_id = config.roomId;
        config.mediaServer.server_type = content.server_type;
        config.mediaServer.quality = content.quality;
        config.mediaServer.mix_count = content.mix_count;
        config.mediaServer.free_type = content.free_type;
    }

    private void handleOliveChanged(EnterRoomResult.RoomServerMessage msg) {
    }

    private void initMusicData(EnterRoomResult.KTV ktv) {
    }

    private void initMusicPlayInfo(ServerActionStartSong songInfo) {
    }

    public boolean showSilenceTips() {
        return true;
    }
}
