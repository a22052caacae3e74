package cybemex.project.voice.manager.datamanager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import androidx.lifecycle.LifecycleOwner;

import app.gme.engine.EnterRoomCallback;

import com.R;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionSilence;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;
import com.cybemex.lib_common.old.model.voice.model.LantaRenConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyStart;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import org.json.JSONObject;

import room.VoiceRoomController;

import app.util4.JsonUtils;
import app.util2.CommonUtils;
import app.room.event2.RoomActionListener;
import json.JsonHelper;
import app.chat.listener.ChatRepository;

/**
 * Applies voice-room socket messages to the seated user items and the local PersonalData, adds
 * chat and system messages, and forwards selected actions to the lightweight observers.
 */
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler
        implements LantaRenContextCompat, LifecycleOwner, IBulletMessageManager {
    private final DataSourceContextCompat dataSource;

    /**
     * Lightweight listeners keyed by Integer. Several handlers pass each parsed action to every
     * entry.
     */
    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers
            = new HashMap<>();

    private VoiceRoomController roomContext;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private ServerActionSilence mSilence;
    private AudioSilenceRunnable silenceRunnable;

    /**
     * Shuts the audio socket down when run. handleSilence posts it with the server-given delay.
     */
    public static class AudioSilenceRunnable implements Runnable {

        @Override
        public void run() {
            LantaRenAudioSocketManager.getInstance().ShutDown(() -> {
                LogUtils.error("LantaRenDataSourceManager", "断开语音服务器成功");
            });
        }
    }


    @Override
    public void handleSilence(VoiceMessageBean messageBean) {
        ServerActionSilence silence = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionSilence.class);
        // Only silence aimed at the local user changes state here. Silence for other users is
        // dropped.
        if (PositionHelper.isSelf(silence.user_id)) {// 是否是自己
            mSilence = silence;
            if (silence.isMute && LantaRenConfig.Silence) {
                // Stopping the song and removing it from the menu are sent before the delayed
                // disconnect, while the socket can still deliver them.
                if (MusicCompanyConfig.isSing && PositionHelper.isSinger()) { //如果自己在唱歌状态,断开连接之前调用一次取消唱歌
                    MusicSocketHelper.INSTANCE.sendStopSing();
                }
                if (MusicCompanyConfig.isPrepare && (PositionHelper.canSing() || PositionHelper.isSelf(MusicCompanyConfig.orderId))) {
                    MusicSocketHelper.INSTANCE.removeSongFromMenu(MusicCompanyConfig.musicId, MusicCompanyConfig.orderId);
                }
            }
            // Mute with disconnect: the audio socket is shut down after silence.delay rather than
            // at once. The posted runnable is kept in silenceRunnable.
            if (silence.isMute && silence.isDisconnect) {// 断开链接
                silenceRunnable = new AudioSilenceRunnable();
                LantaRenAudioSocketManager.getInstance().post(silenceRunnable, silence.delay);
            }
            // Mute without disconnect keeps the connection and only stops voice, so a later unmute
            // can take the refresh path.
            if (silence.isMute && !silence.isDisconnect) {
                roomContext.stopVoice();
            }
            if (!silence.isMute) {// 取消禁言

                // On unmute, a live connection only needs a refresh. Otherwise the seat callback
                // reopens the mic once the room is re-entered.
                if (roomContext.isConnected()) {

                    roomContext.refreshRoom();
                } else {
                    // Captured before reconnecting, so the mic is reopened only if the local user
                    // was speaking when the unmute arrived, not whatever the state is when the
                    // callback fires.
                    boolean autoSpeaking = PersonalDataHolder.getPersonalData() != null && PersonalDataHolder.getPersonalData().isSpeaking();

                    roomContext.setSeatCallback(new EnterRoomCallback() {

                        @Override
                        public void onSuccess() {

                            if (autoSpeaking) {

                                LantaRenDataSourceManager.this.roomContext.openMic();
                            }
                        }

                        // A failed re-entry is ignored, and the mic stays closed.
                        @Override
                        public void onFailure(String failure) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void handleSmallGame(VoiceMessageBean messageBean) {
        ServerActionShowGameEmotion gameEmotion = JsonUtils.fromJson(messageBean.payload.toString(),
                ServerActionShowGameEmotion.class);
        if (gameEmotion != null && gameEmotion.data != null) {
            final int code = gameEmotion.data.code;
            // Codes 1039 and 1020 add no chat message, but observers below are still notified.
            if (code != 1039 && code != 1020) {
                EnterRoomResult.EnterRoomUserItem user;
                int score = 0;
                boolean needCache;
                String mark = messageBean.payload.optString("mark");
                // An empty or missing res leaves the score at 0. When present, res must be numeric
                // text.
                if (!TextUtils.isEmpty(gameEmotion.data.res)) {
                    score = Integer.parseInt(gameEmotion.data.res);
                }
                int index = gameEmotion.position;
                String position;
                user = findUserByPosition(index);
                if (user != null && !TextUtils.isEmpty(user.id)) {
                    final String id = user.id;
                    final String name = user.name;
                    if (name != null) {
                        position = AppLifecycleDataStore.INSTANCE.getDisplayName(id, name);
                    } else {
                        // Fallback label when the user has no name. Seat 3 gives "[3]" followed by
                        // the resource text.
                        position = "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                    }
                    // gameNeedAddMessage decides from the mark whether this result is added to
                    // chat.
                    needCache = gameNeedAddMessage(mark);
                    if (needCache) {
                        // The message uses a 1-based seat number. Position 0 is shown as 1.
                        SystemMessageItem item = SystemMessageItem.createSmallGameGifMessage(index + 1, mark, score, position);
                        item.setUser(user);
                        item.setGroupImage(gameEmotion.group_image);
                        addMessage(messageBean.msg_id, item);
                    }
                } else {
                    LogUtils.error("LantaRenDataSourceManager", "handleSmallGame: user is null");
                }
            }
            // Observers receive the emotion even when the seat is empty.
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (integer, observer) -> _lambda$handleSmallGame$26(gameEmotion, integer, observer));
        }
    }

    @Override
    public void handleSpeak(VoiceMessageBean messageBean) {
        ServerActionSpeak speakMsg = JsonHelper.fromJson(messageBean.payload.toString(),
                ServerActionSpeak.class);
        if (speakMsg != null) {
            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(speakMsg.position);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                user.speaking = true;
                PersonalData personalData = PersonalDataHolder.getPersonalData();
                // The local PersonalData mirrors the speaking flag only for the user's own seat.
                if (personalData != null && PositionHelper.isSelf(user.id)) {
                    personalData.setSpeaking(true);
                }
            } else {
                LogUtils.error("LantaRenDataSourceManager", "handleSpeak: user is null");
            }
            // Observers are notified even when no user sits at that position.
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (integer, observer) -> _lambda$handleSpeak$8(speakMsg, integer, observer));
        }
    }

    @Override
    public void handleSpyGameOver(VoiceMessageBean messageBean) {
        // Game state is reset before the payload is parsed.
        resetGame();
        VoiceSpyGameOverBean spyGameOverBean = JsonUtils.fromJson(messageBean.payload.toString(),
                VoiceSpyGameOverBean.class);
        VoiceSpyGameOverBean.Roles content = spyGameOverBean.roles;
        List<VoiceSpyGameOverBean.RoleInfo> undercover = content.undercover;
        List<VoiceSpyGameOverBean.RoleInfo> people = content.people;
        String wordPeople = "";
        String wordUndercover = "";
        if (people != null && people.size() > 0) {
            // The civilian word comes from the first "people" entry. With no entries it stays
            // empty.
            wordPeople = people.get(0).detail;
        }
        if (undercover != null && undercover.size() > 0) {
            VoiceSpyGameOverBean.RoleInfo roleInfo = undercover.get(0);
            wordUndercover = roleInfo != null ? roleInfo.detail : "";
            // If the undercover word is missing, it is taken from the word pair as the one that
            // differs from the civilian word. With first="A", second="B" and civilian "A", the
            // undercover word is "B".
            if (TextUtils.isEmpty(wordUndercover)) {
                VoiceWords words = spyGameOverBean.words;
                if (words != null) {
                    if (TextUtils.equals(wordPeople, spyGameOverBean.words.first)) {
                        wordUndercover = spyGameOverBean.words.second;
                    } else {
                        wordUndercover = spyGameOverBean.words.first;
                    }
                }
            }
        }
        String winType = spyGameOverBean.win_type;
        int winTypeStrId;
        //卧底胜利
        if (TextUtils.equals("undercover", winType)) {
            winTypeStrId = R.string.str_voice_spy_victory;
        } else {
            winTypeStrId = R.string.game_people_win;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(MessageUtils.getString(winTypeStrId))
                .append("\n");
        sb.append(MessageUtils.getString(R.string.str_voice_good_word))
                .append(":")
                .append(wordPeople)
                .append("\n");
        sb.append(MessageUtils.getString(R.string.str_voice_spy_word))
                .append(":")
                .append(TextUtils.isEmpty(wordUndercover) ? MessageUtils.getString(R.string.str_voice_word_is_ghost) : wordUndercover);
        SystemMessageItem item = SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_game_over),
                sb.toString(),
                Gravity.CENTER);
        addMessage(messageBean.msg_id, item);
    }

    @Override
    public void handleSpyGamePrepare(VoiceMessageBean messageBean) {
        int position = messageBean.payload.optInt("position");
        // A missing position reads as 0 through optInt. An empty seat is only logged.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(position);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            user.prepared = true;
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setPrepared(true);
            }
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleSpyGamePrepare: user is null");
        }
    }

    @Override
    public void handleSpyGameStart(VoiceMessageBean messageBean) {
        try {
            VoiceSpyStart start = JsonUtils.fromJson(messageBean.payload.toString(), VoiceSpyStart.class);
            getSpyConfig().setSpyStart(start);
            dataSource.getVoiceConfig().setIsPlaying(true);
            ChatRepository.instance.refresh();
        } catch (Exception error) {
            LogUtils.error("LantaRenDataSourceManager", "handleSpyGameStart error:" + error.getMessage());
        }
    }

    @Override
    public void handleSpyGameUnPrepare(VoiceMessageBean messageBean) {
        int position = messageBean.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(position);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            user.prepared = false;
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setPrepared(false);
            }
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleSpyGameUnPrepare: user is null");
        }
    }

    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean messageBean) {
        VoiceSpyVoteResult voteResult = JsonUtils.fromJson(messageBean.payload.toString(), VoiceSpyVoteResult.class);
        // Only finished "death" votes produce a chat message. Other types and unfinished rounds
        // are ignored.
        if (TextUtils.equals(voteResult.type, "death")) {
            if (voteResult.finished) {
                if (voteResult.positions != null && voteResult.positions.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int votePosition : voteResult.vote_info.keySet()) {
                        List<Integer> votes = voteResult.vote_info.get(votePosition);
                        StringBuilder builder = new StringBuilder();
                        for (int item : votes) {
                            builder.append(item);
                            builder.append("、");
                        }
                        // Keys above zero are the voted-for seats. Keys of zero or below list the
                        // voters who abstained.
                        if (votePosition > 0) {
                            // The trailing "、" is always removed, so each vote list is assumed to
                            // hold at least one voter. For example, votes [2, 5] give "2、5".
                            String poStr = builder.deleteCharAt(builder.length() - 1).toString();
                            sb.append(MessageUtils.getString(R.string.str_voice_vote_msg, poStr, votePosition));
                            sb.append("\n");
                        } else {
                            String noneVoteStr = builder.deleteCharAt(builder.length() - 1).toString();
                            sb.append(MessageUtils.getString(R.string.str_voice_vote_msg_give_up_number, noneVoteStr));
                            sb.append("\n");
                        }
                    }
                    if (voteResult.need_pk) {
                        if (voteResult.positions != null && voteResult.positions.size() >= 2) {
                            // Sorts the parsed list in place so the tied seats read in ascending
                            // order. For example, [7, 3] is shown as 3 and 7.
                            Collections.sort(voteResult.positions);
                            String pkStr;
                            if (voteResult.positions.size() == 2) {
                                // Html.fromHtml(...).toString() drops the bold markup and keeps
                                // plain text for the message.
                                pkStr = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold, voteResult.positions.get(0), voteResult.positions.get(1))).toString();
                            } else {
                                StringBuilder sbPOs = new StringBuilder();
                                for (Integer item : voteResult.positions) {
                                    sbPOs.append(item);
                                    sbPOs.append("、");
                                }
                                String positionsStr = sbPOs.deleteCharAt(sbPOs.length() - 1).toString();
                                pkStr = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold_more, positionsStr)).toString();
                            }
                            sb.append(pkStr);
                        }
                    } else {
                        // Without a PK, the trailing newline of the last vote line is removed.
                        // With need_pk but fewer than two positions, it stays.
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    SystemMessageItem item = SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_vote_result),
                            sb.toString(),
                            Gravity.LEFT);
                    addMessage(messageBean.msg_id, item);
                } else {
                    SystemMessageItem item = SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_vote_result),
                            MessageUtils.getString(R.string.str_voice_vote_msg_give_up),
                            Gravity.CENTER);
                    addMessage(messageBean.msg_id, item);
                }
            }
        }
    }

    @Override
    public void handleSpyStartConfig() {
        getSpyConfig().setIsConfiging(true);
        getSpyConfig().setIsConfiged(false);
    }

    @Override
    public void handleSpyStopConfig() {
        getSpyConfig().setIsConfiging(false);
        getSpyConfig().setIsConfiged(true);
    }

    @Override
    public void handleSpyUpdateConfig(VoiceMessageBean messageBean) {
        // optString yields "" for a missing first or second word.
        VoiceSpyConfigBean spyConfigBean = new VoiceSpyConfigBean();
        spyConfigBean.first = messageBean.payload.optString("first");
        spyConfigBean.second = messageBean.payload.optString("second");
        // The nested config is optional. When it is absent, the spy config is still replaced below
        // and its flags keep the VoiceSpyConfigBean defaults.
        if (messageBean.payload.has("config")) {
            JSONObject configObj = messageBean.payload.optJSONObject("config");
            if (configObj != null) {
                LantaRenConfigBean configBean = JsonUtils.getGson().fromJson(configObj.toString(), LantaRenConfigBean.class);
                if (configBean != null) {
                    spyConfigBean.can_cut_speaker = configBean.can_cut_speaker;
                    spyConfigBean.can_guess = configBean.undercover.can_guess;
                    spyConfigBean.has_ghost = configBean.undercover.has_ghost;
                    spyConfigBean.more_undercover = configBean.undercover.more_undercover;
                    // The configing and configed flags follow the server here. The start and stop
                    // handlers above always set them to opposite values.
                    getSpyConfig().setIsConfiging(configBean.undercover.configing);
                    getSpyConfig().setIsConfiged(configBean.undercover.configed);
                }
            }
        }
        getSpyConfig().setSpyConfig(spyConfigBean);
    }

    @Override
    public void handleStartPK(VoiceMessageBean messageBean) {
        try {
            PKInfo pkInfo = JsonHelper.fromJson(messageBean.payload.toString(), PKInfo.class);
            // pking is forced to true whatever the payload says. Parse failures are only printed.
            pkInfo.setPking(true);
            refreshPKInfo(pkInfo);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void handleStartSing(VoiceMessageBean messageBean) {
        messageBean.payload.optString("user_id");
        List<EnterRoomResult.EnterRoomUserItem> onLines = getOnLineUsers();
        for (int i = 0; i < onLines.size(); i++) {
            EnterRoomResult.EnterRoomUserItem tempUser = onLines.get(i);
            if (tempUser != null) {
                // Every online user allowed to sing is marked as singing. Only the local user's
                // entry updates PersonalData and refreshes chat.
                tempUser.isSing = tempUser.canSing;
                if (PositionHelper.isSelf(tempUser.id)) {
                    PersonalData personalData = PersonalDataHolder.getPersonalData();
                    if (personalData != null) {
                        personalData.setSing(tempUser.isSing);
                    }

                    ChatRepository.instance.refresh();

                }
            }
        }
    }

    @Override
    public void handleStateChanged(ServerActionStateChanged changed) {
        if (mRoomConfig != null) {
            mRoomConfig.active_count = changed.active_count;
            // The max chair number is one less than active_count. For example, active_count 9
            // gives 8.
            dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        }
        setLockedSeatList(changed.locked_positions);
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        // A state change stops everyone speaking and clears every state string. The local
        // freestyle, ban-mic and speaking flags are reset to match.
        for (int i = 0; i < users.size(); i++) {
            users.get(i).state = "";
            users.get(i).speaking = false; // 所有人停止讲话
        }
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setFreeStyle(false);
            personalData.setBanMic(false);
            personalData.setSpeaking(false);
        }
    }

    @Override
    public void handleStopPK(VoiceMessageBean messageBean) {
        // A blank PKInfo with pking false replaces the current one before the per-user PK info is
        // cleared.
        PKInfo pkInfo = new PKInfo();
        pkInfo.setPking(false);
        refreshPKInfo(pkInfo);
        clearUserPkInfo();
    }

    @Override
    public void handleStopSing(VoiceMessageBean messageBean) {
        try {
            List<EnterRoomResult.EnterRoomUserItem> onLine = getInstance().getOnLineUsers();
            for (int i = 0; i < onLine.size(); i++) {
                EnterRoomResult.EnterRoomUserItem tempUser = onLine.get(i);
                // Both flags are cleared for everyone, so a later start-sing marks no one as
                // singing until canSing is set again.
                tempUser.canSing = false;
                tempUser.isSing = false;
            }
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null) {
                personalData.setCanSing(false);
                personalData.setSing(false);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Runs even when clearing the singing flags threw, since that exception is caught above.
        initGmeVolumeTrack();
    }

    @Override
    public void handleSystemMsg(VoiceMessageBean messageBean) {
        ServerActionSystemMsg actionSystemMsg = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionSystemMsg.class);
        // System messages are always drawn in the white colour resource.
        SystemMessageItem item = SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FFFFFF),
                actionSystemMsg.content);
        addMessage(messageBean.msg_id, item);
        // Observers also receive the system message after it is added to chat.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (integer, observer) -> _lambda$handleSystemMsg$16(actionSystemMsg, integer, observer));
    }

    @Override
    public void handleTakeAwayResult(VoiceMessageBean messageBean) {
        final AnonymousElopingResult result = JsonHelper.fromJson(messageBean.payload.toString(), AnonymousElopingResult.class);
        // Eloping results only go to observers and add no chat message.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (integer, observer) -> _lambda$handleTakeAwayResult$44(result, integer, observer));
    }

    @Override
    public void handleThrowToys(VoiceMessageBean messageBean) {
        ServerActionThrowToys throwToys = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionThrowToys.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (integer, observer) -> _lambda$handleThrowToys$35(throwToys, integer, observer));
    }

    @Override
    public void handleUnSpeak(VoiceMessageBean messageBean) {
        ServerActionUnSpeak action = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionUnSpeak.class);
        if (action != null) {
            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(action.position);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                user.speaking = false;
                PersonalData personalData = PersonalDataHolder.getPersonalData();
                if (personalData != null && PositionHelper.isSelf(user.id)) {
                    personalData.setSpeaking(false);
                }
            } else {
                LogUtils.error("LantaRenDataSourceManager", "handleSpeak: user is null");
            }
            // Observers are notified even when no user sits at that position.
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (integer, observer) -> _lambda$handleUnSpeak$9(action, integer, observer));
        }
    }
}
