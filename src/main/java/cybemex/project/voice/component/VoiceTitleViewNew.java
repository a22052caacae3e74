/*
 * Drives a voice room's title bar from two sides: user clicks on views owned by the
 * VoiceTitleViewUINew built in the constructor, and room socket messages delivered through the
 * handler overrides. Room state is not cached from payloads; most handlers re-read LantaRenConfig
 * or LantaRenDataSourceManager, so those must already hold the new values when a handler runs. Spy
 * game payloads are parsed from JSON, their millisecond durations are divided down to whole
 * seconds, and the result picks a player card, a master card or a tip message by the viewer's
 * position. showMasterUI recomputes the setting icon and spy button after seat, join, restore and
 * game-over events. destroy dismisses and drops every dialog this class holds before destroying
 * the UI.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.voice.model.VoiceAssignedRole;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyBeforeVote;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWord;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWordResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;

import org.greenrobot.eventbus.EventBus;

import app.share.ShareCache;

import java.util.List;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;
import app.toolkit.LogUtils;

import app.util2.ClickProtector;

import app.util4.JsonUtils;

import app.ModelConverter;

import app.room2.ChatManager;

import app.dispatch2.AsyncExecutor;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.dialog.BasicTipDialog;
import cybemex.project.voice.dialog.VoiceRankDialog;
import cybemex.project.voice.dialog.VoiceSettingDialog;
import cybemex.project.voice.dialog.VoiceSpySettingDialog;
import cybemex.project.voice.dialog.VoiceSpySystemMsgDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.setting.VoiceNewSettingActivity;
import cybemex.project.voice.utils.PositionHelper;

import app.room.event.RoomEvents;

/**
 * Title bar of a voice room. It reacts to room socket messages and keeps the room title, title
 * type and password in step with LantaRenConfig, PersonalData and GlobalUserState.
 */
public class VoiceTitleViewNew extends AbstractSocketMessageHandler implements VoiceTitleViewComponent {
    /**
     * Used as the log tag for the error-level logs in handleServerEvent and
     * handleSpyGameVoteResult.
     */
    private static final String TAG = "VoiceTitleView";

    /**
     * Written by updateTitle and handleRestoreRoom; getTitle trims it, so one of those must have
     * run before getTitle is called or the call fails on null.
     */
    private String curTitle;
    /**
     * Starts as "" and updateTitle maps null or empty input to "", so the trim in getTitleType
     * never sees null.
     */
    private String titleType = "";
    /**
     * Written only through setPassword or handleRestoreRoom and may be null; onShareClick treats
     * null and empty alike as "no password".
     */
    private String curPassword;

    private final Context mContext;
    private final VoiceTitleViewUINew voiceTitleViewUI;

    /**
     * Replaced by a new instance on each non-master setting click; destroy only reaches the latest
     * one.
     */
    private VoiceSettingDialog voiceSettingDialog;
    /**
     * Created once on the first spy-setting click and reused; handleGetWords only forwards words
     * while it is showing.
     */
    private VoiceSpySettingDialog voiceSpySettingDialog;
    /**
     * Lazily built by showBeUpSeat with its title, message and image set once, then reused for
     * every later forced seat.
     */
    private BasicTipDialog dialog;

    /**
     * initEvent runs before the three protected listeners are attached, so the spy and pet
     * listeners exist as soon as the UI does.
     */
    public VoiceTitleViewNew(Context context, ViewGroup container) {
        this.mContext = context;
        this.voiceTitleViewUI = new VoiceTitleViewUINew(context, container);
        initEvent();
        // The back icon only posts an event on the default EventBus; it closes nothing itself.
        voiceTitleViewUI.getIvBack().setOnClickListener(vv ->
                EventBus.getDefault().post(new RoomEvents.StartGameEvent()));
        ClickProtector onlineClick = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                EventBus.getDefault().post(new RoomEvents.PauseEvent());
            }
        };
        // Each clickable gets its own ClickProtector instance with its own 500 ms TimeIntercept,
        // so the online, setting and share buttons do not share interception state.
        onlineClick.addIntercept(new ClickProtector.TimeIntercept(500L));
        voiceTitleViewUI.getOnlineContainer().setOnClickListener(onlineClick);
        ClickProtector settingClick = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                onSettingClick();
            }
        };
        settingClick.addIntercept(new ClickProtector.TimeIntercept(500L));
        voiceTitleViewUI.getIvSetting().setOnClickListener(settingClick);


        ClickProtector shareClick = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                onShareClick();
            }
        };
        shareClick.addIntercept(new ClickProtector.TimeIntercept(500L));
        voiceTitleViewUI.getIvShare().setOnClickListener(shareClick);

    }

    private void initEvent() {
        initSpyGameListener();
        voiceTitleViewUI.callPet(view -> callPet());
    }

    /**
     * The setting dialog is reused across clicks, and the early return when it is already showing
     * keeps sendSpySettingStart from being sent a second time for one open dialog.
     */
    private void initSpyGameListener() {
        voiceTitleViewUI.getBtnSpySetting().setOnClickListener(v -> {
            int themeId = R.style.radius_dialog;
            // Devices at Lollipop or newer get the material variant of the rounded dialog theme;
            // older ones keep radius_dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                themeId = R.style.radius_dialog_material;
            }
            if (voiceSpySettingDialog == null) {
                voiceSpySettingDialog = new VoiceSpySettingDialog(mContext, themeId);
            }
            if (voiceSpySettingDialog.isShowing()) {
                return;
            }
            voiceSpySettingDialog.show();
            // Sent only after the dialog is visible, because handleGetWords drops any words that
            // arrive while the dialog is not showing.
            VoiceSocketHelper.sendSpySettingStart();
        });

        voiceTitleViewUI.getBtnSpyStart().setOnClickListener(v -> {
            // The bound is inclusive: with getMaxChairNumber() returning 8, indices 0 through 8
            // each get an unban-mic and an unfree-style message, 18 sends in all.
            for (int index = 0; index <= LantaRenConfig.getMaxChairNumber(); index++) {
                RoomSocketEngineHelper.sendUnBanMic(index);
                RoomSocketEngineHelper.sendUnFreeStyle(index);
            }
            VoiceSocketHelper.sendSpyGameStart(null, (error, message) -> {
                // The callback's message is handed to ToastUtils inside UiThread2.postSafely, so
                // showing it runs through the UI thread helper.
                UiThread2.postSafely(() -> ToastUtils.enqueueIfNotEmpty(message));
            });
        });
    }

    /**
     * mContext is cast to LifecycleOwner, so this view must be built with a context that
     * implements it or the cast throws; displayData calls this method, and each call registers
     * another observer.
     */
    private void updateCountryCode() {
        ChatManager.INSTANCE.getChatState().getCountryCode().observe((LifecycleOwner) mContext, countryCodeInfo -> {
            // A null country code leaves the current flag image unchanged.
            if (countryCodeInfo != null) {
                voiceTitleViewUI.getIvNation().setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(countryCodeInfo.getCode()));
            }
        });
    }

    private void updateRoomRank() {
        // Multi-screen mode hides the rank entry no matter what the room right says; when shown,
        // each click opens a new VoiceRankDialog.
        boolean multiScreen = LantaRenDataSourceManager.getInstance().isMultiScreen();
        boolean show = !multiScreen && LantaRenConfig.getRight().isRoomRankOpen();
        voiceTitleViewUI.setRoomRankVisible(show, v -> {
            new VoiceRankDialog(mContext).show();
        });
    }

    /**
     * Runs only in a spy room whose game is playing. Masters and users off seat get the role-based
     * status card with time 0. A seated non-master gets a countdown card only when the restored
     * current speaker is themselves, for example duration 30000 becomes 30 seconds; other seated
     * players get no card here.
     */
    private void restoreSpeech(RestoreResult.RestoreRoleMessage info) {
        if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
            if (PositionHelper.isMaster() || !PositionHelper.isUpSeat()) {
                showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), 0);
            } else {
                if (info != null && info.speech_info != null && info.speech_info.current != null) {
                    int position = info.speech_info.current.position;
                    int duration = info.speech_info.duration / 1000;
                    if (PositionHelper.isSelfPosition(position)) {
                        String role = PersonalDataHolder.getPersonalData().getSelfRole();
                        voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe),
                                role, true, duration);
                    }
                }
            }
        }
    }

    private void setPetCallVisibility() {
        // Both conditions must hold: the user is master and the room right allows calling a pet.
        boolean visibility = LantaRenDataSourceManager.getInstance().selfIsMaster()
                && LantaRenConfig.getRight().canCallPet();

        voiceTitleViewUI.showPetCall(visibility);
    }

    private void setRoomLevel() {
        voiceTitleViewUI.setRoomLevel();
    }

    private void callPet() {

    }

    /**
     * The dialog is configured once on first use; later forced seats reuse it, and a call while it
     * is visible does nothing.
     */
    private void showBeUpSeat() {
        if (dialog == null) {
            dialog = new BasicTipDialog(mContext);
            dialog.setTitle(MessageUtils.getString(R.string.dialog_hint))
                    .setMsg(MessageUtils.getString(R.string.str_be_up_seat))
                    .setImage(R.mipmap.vocie_be_seat_bg)
                    .positive();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    private boolean showMasterUIFilter() {
        // True for the master position or when the room is the user's own, even if the user is not
        // master.
        return PositionHelper.isMaster() || LantaRenConfig.isIsOwnerRoom();
    }

    /**
     * Players get a player card with its flag false, the master gets a card with the two SpyConfig
     * values, and everyone else gets a tip whose title is always the describe string, so the title
     * argument is used only in the first two branches.
     */
    private void showStatusCardByRole(String title, int time) {
        if (PositionHelper.isPlayer()) {
            String role = PersonalDataHolder.getPersonalData().getSelfRole();
            voiceTitleViewUI.showPlayerCard(title, role, false, time);
        } else if (PositionHelper.isMaster()) {
            voiceTitleViewUI.showMasterCard(title,
                    LantaRenConfig.SpyConfig.getFirst(),
                    LantaRenConfig.SpyConfig.getSecond(),
                    time);
        } else {
            voiceTitleViewUI.showTipMessage(MessageUtils.getString(R.string.str_voice_moment_describe),
                    MessageUtils.getString(R.string.str_voice_player_des_ing), null);
        }
    }

    @Override
    public void destroy() {
        RxToolKit.publish(this);
        // Each dialog is dismissed only if showing and then set to null, so any later click builds
        // a fresh one; the UI object is destroyed after all dialogs.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (voiceSettingDialog != null) {
            if (voiceSettingDialog.isShowing()) {
                voiceSettingDialog.dismiss();
            }
            voiceSettingDialog = null;
        }
        if (voiceSpySettingDialog != null) {
            if (voiceSpySettingDialog.isShowing()) {
                voiceSpySettingDialog.dismiss();
            }
            voiceSpySettingDialog = null;
        }
        voiceTitleViewUI.destroy();
    }

    @Override
    public void displayData() {
        // The locals shadow the fields of the same names; the fields are filled by setPassword and
        // updateTitle below. setRoomId writes the same room id back to LantaRenConfig and
        // refreshes the room level before the title is applied.
        String roomId = LantaRenConfig.getRoomId();
        String curTitle = LantaRenConfig.getRoomTitle();
        String titleType = LantaRenConfig.getRoomType();
        String curPassword = LantaRenConfig.getPsw();
        setRoomId(roomId);
        setPassword(curPassword);
        updateTitle(curTitle, titleType);
        // The room's screen is rebuilt on each new title (LantaRenController): the count shows at once.
        updateOnLineNumber(getOnLineNumber());
        updateRoomRank();
        updateCountryCode();
    }

    @Override
    public int getOnLineNumber() {
        // The count always comes from the data source manager's user list, never from a message
        // payload, which is why each join, leave, kick and owner change re-reads it here.
        return LantaRenDataSourceManager.getInstance().getOnLineUsersSize();
    }

    @Override
    public String getTitle() {
        return curTitle.trim();
    }


    @Override
    public String getTitleType() {
        return titleType.trim();
    }

    @Override
    public void handleAssignedRole(VoiceMessageBean event) {
        // The payload is turned back into a JSON string and parsed again; duration is
        // integer-divided, so 1500 ms becomes 1 second.
        VoiceAssignedRole assignedRole = JsonUtils.fromJson3(event.payload.toString(), VoiceAssignedRole.class);
        // Only players see their assigned role; masters and spectators get no card from this
        // message.
        if (PositionHelper.isPlayer()) {
            String role = assignedRole.role;
            voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe),
                    role, false, (assignedRole.duration / 1000));
        }
    }

    @Override
    public void handleBeforeVote(VoiceMessageBean event) {
        // The running alarm is cancelled before the vote card replaces whatever card was showing.
        voiceTitleViewUI.cancelAlarm();
        VoiceSpyBeforeVote vote = JsonUtils.fromJson3(event.payload.toString(), VoiceSpyBeforeVote.class);
        // Read before the branch for every viewer, so PersonalData must be non-null here, unlike
        // setPassword which checks for null.
        String role = PersonalDataHolder.getPersonalData().getSelfRole();
        if (PositionHelper.isPlayer()) {
            voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_vote),
                    role, true, (vote.duration / 1000));
        } else if (PositionHelper.isMaster()) {
            voiceTitleViewUI.showMasterCard(MessageUtils.getString(R.string.str_voice_moment_vote),
                    LantaRenConfig.SpyConfig.getFirst(),
                    LantaRenConfig.SpyConfig.getSecond(),
                    (vote.duration / 1000));
        } else {
            voiceTitleViewUI.showTipMessage(MessageUtils.getString(R.string.str_voice_moment_vote),
                    MessageUtils.getString(R.string.str_voice_player_vote_ing), null);
        }
    }

    @Override
    public void handleChangePassword(VoiceMessageBean bean) {
        String password = bean.payload.optString("password");
        // Routed through setPassword so the new password reaches the field, PersonalData,
        // GlobalUserState and LantaRenConfig in one step.
        setPassword(password);
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean bean) {
        // An owner change only refreshes the online count in this view.
        updateOnLineNumber(getOnLineNumber());
    }

    @Override
    public void handleDeathInfo(VoiceMessageBean event) {
        VoiceSpyGameDeathInfo deathInfo = JsonUtils.fromJson3(event.payload.toString(), VoiceSpyGameDeathInfo.class);
        List<VoiceSpyGameDeathInfo.DeathInfo> killedList = deathInfo.death_info;
        // Only the first entry of death_info is shown; a null or empty list makes the whole
        // message a no-op.
        if (killedList != null && killedList.size() > 0) {
            VoiceSpyGameDeathInfo.DeathInfo killInfo = deathInfo.death_info.get(0);
            int index = killInfo.killed;
            int duration = deathInfo.duration / 1000;
            String role;
            // A role of "undercover" is labelled as spy; any other value, including null, is
            // labelled with the goodman string.
            if (TextUtils.equals("undercover", killInfo.role)) {
                role = MessageUtils.getString(R.string.str_voice_role_spy);
            } else {
                role = MessageUtils.getString(R.string.goodman);
            }
            // When the vote result display finishes, the describe card follows with the same
            // duration in seconds.
            voiceTitleViewUI.showVoteResult(index, role, duration, () -> {
                showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), duration);
            });
            if (PositionHelper.isPlayer()) {
                // Players also get a new system dialog that counts down the same seconds and
                // dismisses itself at the end.
                VoiceSpySystemMsgDialog systemMsgDialog = new VoiceSpySystemMsgDialog(mContext);
                systemMsgDialog.showOut(index, role);
                systemMsgDialog.startCount(duration, () -> {
                    systemMsgDialog.dismiss();
                });
            }
        }

    }

    @Override
    public void handleDownSeat(VoiceMessageBean event) {
        showMasterUI();
    }

    @Override
    public void handleForceSeat(VoiceMessageBean event) {
        // The regular up-seat handling runs first; the forced-seat dialog appears only when the
        // payload's user_id is the current user and that user is now seated.
        handleUpSeat(event);
        String userId = event.payload.optString("user_id");
        if (PositionHelper.isSelf(userId) && PositionHelper.isUpSeat()) {
            showBeUpSeat();
        }
    }

    @Override
    public void handleGetWords(VoiceMessageBean event) {
        VoiceWords words = JsonUtils.fromJson3(event.payload.toString(), VoiceWords.class);
        // Words arriving while the spy setting dialog is missing or hidden are dropped.
        if (voiceSpySettingDialog != null && voiceSpySettingDialog.isShowing()) {
            voiceSpySettingDialog.handleGetSystemWords(words);
        }
    }


    @Override
    public void handleGuessWordResult(VoiceMessageBean event) {
        VoiceSpyGuessWordResult wordResult = JsonUtils.fromJson3(event.payload.toString(), VoiceSpyGuessWordResult.class);
        // Duration is converted to seconds; the completion callback does nothing.
        voiceTitleViewUI.showBombWordResult((wordResult.duration / 1000), wordResult.success, () -> {

        });
    }

    @Override
    public void handleJoin(VoiceMessageBean event) {
        // A null userItem makes the event a no-op. Otherwise the join text appears only when
        // display is true and the user has no entrance effect type, while the online count and
        // master UI refresh for every non-null item.
        boolean display = event.display;
        EnterRoomResult.EnterRoomUserItem item = event.userItem;
        if (item != null) {
            if (display) {
                UserInfoResult.EnterEffect ef = item.ef;
                if (ef == null || TextUtils.isEmpty(ef.type)) {
                    voiceTitleViewUI.showComeIn(item.name);
                }
            }
            updateOnLineNumber(getOnLineNumber());
            showMasterUI();
        }
    }

    @Override
    public void handleKickOut(VoiceMessageBean bean) {
        updateOnLineNumber(getOnLineNumber());
    }

    @Override
    public void handleLeave(VoiceMessageBean event) {
        updateOnLineNumber(getOnLineNumber());
        // Only a leave from position 0 re-evaluates pet-call visibility; other positions just
        // refresh the count.
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        if (position == 0) {
            setPetCallVisibility();
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean event) {
        updateOnLineNumber(getOnLineNumber());
        showMasterUI();
    }


    @Override
    public void handlePetInfo(PetInfoEntity entity) {
        // A null entity shows the pet call only for a master with the right and leaves it
        // untouched otherwise; any non-null entity hides it.
        if (entity == null) {
            if (LantaRenDataSourceManager.getInstance().selfIsMaster() && LantaRenConfig.getRight().canCallPet()) {
                voiceTitleViewUI.showPetCall(true);
            }
        } else {
            voiceTitleViewUI.showPetCall(false);
        }
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean message) {
        // The status card is reset and buttons recomputed before parsing, so they reflect
        // LantaRenConfig even if the payload carries no room_info.
        voiceTitleViewUI.resetStatusCard();
        showMasterUI();
        // Parsed with the plain Gson instance rather than fromJson3, and result must be non-null
        // for the room_info check below.
        RestoreResult result = JsonUtils.getGson().fromJson(message.payload.toString(), RestoreResult.class);
        if (result.room_info != null) {
            // Values are reloaded from LantaRenConfig, not from result, so the config must
            // already hold the restored room.
            this.curTitle = LantaRenConfig.getRoomTitle();
            this.titleType = LantaRenConfig.getRoomType();
            this.curPassword = LantaRenConfig.getPsw();
            setPassword(this.curPassword);
            updateTitle(curTitle, titleType);
            updateOnLineNumber(getOnLineNumber());
            updateRoomRank();
        }
        // Runs whether or not room_info was present; a null game_info skips the seated branch's
        // card.
        restoreSpeech(result.game_info);
    }

    @Override
    public void handleServerEvent(VoiceMessageBean event) {
        // Every server event is logged at error level, then handed to handleMessageEvent for
        // dispatch.
        LogUtils.error(TAG, "event:" + event);
        // handle message
        handleMessageEvent(event);
    }

    @Override
    public void handleSpyGameGuessWord(VoiceMessageBean event) {
        VoiceSpyGuessWord guessWord = JsonUtils.fromJson3(event.payload.toString(),
                VoiceSpyGuessWord.class);
        // The bomb-word countdown is shown to everyone; only the user whose position matches the
        // guesser also gets the guess-word dialog.
        voiceTitleViewUI.showBombWord(guessWord.duration / 1000, () -> {

        });
        if (PositionHelper.isSelfPosition(guessWord.position)) {
            VoiceSpySystemMsgDialog systemMsgDialog = new VoiceSpySystemMsgDialog(mContext);
            systemMsgDialog.showGuessWord();
            systemMsgDialog.startCount(guessWord.duration / 1000, () -> {
                // The dialog may already be gone when the count ends, so it is dismissed only if
                // still showing.
                if (systemMsgDialog.isShowing()) {
                    systemMsgDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void handleSpyGameOver(VoiceMessageBean event) {
        // isPlaying is cleared first so that showMasterUI brings back the setting icon and spy
        // button for the finished game.
        LantaRenConfig.setIsPlaying(false);
        showMasterUI();
        voiceTitleViewUI.getStatusCardView().setVisibility(View.GONE);
        VoiceSpyGameOverBean gameOverBean = JsonUtils.fromJson3(event.payload.toString(), VoiceSpyGameOverBean.class);
        // Only "undercover" and "people" trigger an end display; any other win_type just hides the
        // status card.
        if (TextUtils.equals("undercover", gameOverBean.win_type)) {
            voiceTitleViewUI.gameOverSpyWin();
        } else if (TextUtils.equals("people", gameOverBean.win_type)) {
            voiceTitleViewUI.gameOverGoodWin();
        }
    }

    @Override
    public void handleSpyGameSpeech(VoiceMessageBean event) {
        // Masters and users off seat get the status card with time 0; the payload is parsed only
        // for seated users.
        if (PositionHelper.isMaster() || !PositionHelper.isUpSeat()) {
            showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), 0);
        } else {
            String roleText = PersonalDataHolder.getPersonalData().getSelfRole();
            // Every seated player first gets a card with -1 for the time; only the current speaker
            // who is not dead then gets it replaced by a countdown card.
            voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe),
                    roleText, false, -1);
            VoiceSpySpeech speech = JsonUtils.fromJson3(event.payload.toString(), VoiceSpySpeech.class);
            if (PositionHelper.isSelfPosition(speech.position)) {
                if (!speech.dead) {
                    voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe),
                            roleText, true, speech.duration / 1000);
                }
            }
        }
    }

    @Override
    public void handleSpyGameStart(VoiceMessageBean event) {
        // Relies on LantaRenConfig already marking the game as playing; if it does not, this
        // message changes nothing.
        boolean isPlaying = LantaRenConfig.isIsPlaying();
        if (isPlaying) {
            voiceTitleViewUI.hideSpyButton();
            if (PositionHelper.isMaster()) {
                // The master's describe card always uses a fixed 5 instead of a payload duration.
                voiceTitleViewUI.showMasterCard(
                        MessageUtils.getString(R.string.str_voice_moment_describe),
                        LantaRenConfig.SpyConfig.getFirst(),
                        LantaRenConfig.SpyConfig.getSecond(), 5);
            } else {
                // Seated non-masters get nothing from this message; their card arrives with the
                // speech and role messages.
                if (!PositionHelper.isUpSeat()) {
                    voiceTitleViewUI.showTipMessage(MessageUtils.getString(R.string.str_voice_moment_describe),
                            MessageUtils.getString(R.string.str_voice_player_des_ing), null);
                }
            }
        }

    }

    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean event) {
        VoiceSpyVoteResult voteResult = JsonUtils.fromJson3(event.payload.toString(), VoiceSpyVoteResult.class);
        // Only a finished vote of type "death" is shown. Non-empty positions with need_pk start a
        // PK display; non-empty positions without need_pk do nothing here; null or empty positions
        // mean everyone gave up.
        if (TextUtils.equals(voteResult.type, "death")) {
            if (voteResult.finished) {
                voiceTitleViewUI.getStatusCardView().setVisibility(View.GONE);
                int duration = voteResult.duration / 1000;
                List<Integer> lsPosition = voteResult.positions;
                if (lsPosition != null && lsPosition.size() > 0) {
                    if (voteResult.need_pk) {
                        //pk
                        if (PositionHelper.isPlayer()) {
                            VoiceSpySystemMsgDialog systemMsgDialog = new VoiceSpySystemMsgDialog(mContext);
                            // Players see the PK dialog with the tied positions, counting down the
                            // same seconds as the title bar's PK display.
                            systemMsgDialog.showPK(voteResult.positions);
                            systemMsgDialog.startCount(duration, () -> {
                                systemMsgDialog.dismiss();
                            });
                        }
                        voiceTitleViewUI.showPK(voteResult.positions, duration, () -> {
                            showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), duration);
                        });
                    }
                } else {
                    LogUtils.error(TAG, "give up vote: " + duration);
                    // -1 and an empty role tell the result display that no one was voted out.
                    voiceTitleViewUI.showVoteResult(-1, "", duration, () -> {
                        showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), duration);
                    });
                    if (PositionHelper.isPlayer()) {
                        VoiceSpySystemMsgDialog systemMsgDialog = new VoiceSpySystemMsgDialog(mContext);
                        systemMsgDialog.showGiveUp();
                        systemMsgDialog.startCount(duration, () -> {
                            systemMsgDialog.dismiss();
                        });
                    }
                }
            }
        }
    }

    @Override
    public void handleUpSeat(VoiceMessageBean event) {
        showMasterUI();
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean event) {
        // A config change can alter master rights, room level and the rank right, so all three are
        // recomputed.
        updateMasterUI();
        setRoomLevel();
        updateRoomRank();
    }

    @Override
    public void handleUpdateMaster(VoiceMessageBean event) {
        setPetCallVisibility();
    }

    @Override
    public void handleUpdateTitle(VoiceMessageBean event) {
        // Title and type are read from LantaRenConfig, not from the event, so the config must be
        // updated before this handler runs.
        updateTitle(LantaRenConfig.getRoomTitle(), LantaRenConfig.getRoomType());
    }

    @Override
    public void onBackPressed(View.OnClickListener listener) {

    }

    @Override
    public void onOnLineNumberClicked(View.OnClickListener listener) {

    }

    public void onExitClick() {
        // Posts RefreshEvent on the default EventBus; the constructor does not attach this to any
        // view.
        EventBus.getDefault().post(new RoomEvents.RefreshEvent());
    }


    public void onSettingClick() {
        // The master opens the settings activity; everyone else gets a new dialog filled from the
        // current title, trimmed type and password.
        if (PositionHelper.isMaster()) {
            VoiceNewSettingActivity.Launch(mContext);
        } else {
            voiceSettingDialog = new VoiceSettingDialog(mContext);
            voiceSettingDialog.setTopic(curTitle).setTopicType(getTitleType()).setPassword(curPassword);
            voiceSettingDialog.show();
        }
    }

    public void onShareClick() {

        Context context = voiceTitleViewUI.getIvShare().getContext();
        ShareData data = new ShareData();
        data.setTitle(context.getString(com.cybemex.lib_share.R.string.share_title_room));
        // A null or empty password becomes "", so both the message and the link below take their
        // no-password form.
        String _password = curPassword;
        String password = "";
        if (TextUtils.isEmpty(_password)) {
            password = "";
        } else {
            password = _password;
        }
        data.setRoomId(LantaRenConfig.getRoomId());
        data.setPassword(password);
        if (TextUtils.isEmpty(password)) {
            // The plain message comes from the app's resources and the password message from the
            // share library's resources, both formatted with the room id.
            data.setMessage(context.getString(R.string.share_message_room, LantaRenConfig.getRoomId()));
        } else {
            data.setMessage(context.getString(com.cybemex.lib_share.R.string.share_message_room_psw,
                    LantaRenConfig.getRoomId(), password));
        }
        // With room id 123 and password ab, the link is the share URL followed by the user uid,
        // then &roomId=123, then &password=ab; without a password the last part is left off.
        String link = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid() + "&roomId=" + LantaRenConfig.getRoomId();
        if (!TextUtils.isEmpty(password)) {
            link = link + "&password=" + password;
        }
        data.setLink(link);
        data.setToken(GlobalUserState.getGlobalState().getToken());
        data.setShowFM(FamilyMemo.iMemo.isHasJoinFamily());

        AppShareView.ShareInfo shareInfo = ModelConverter.toShareUser(MainApplication.get().getMainContext().getUser());
        shareInfo.roomId = LantaRenConfig.getRoomId();
        shareInfo.type = ShareCache.FROM_VOICE;

        // The avatar loads first; once it arrives the share card is rendered on AsyncExecutor,
        // cached under ShareCache.FROM_GAME and ShareActivity is started from that same task.
        ImageUtils.loadUrlBitmapAsync(context, shareInfo.avatarUrl, bitmap -> {
            AsyncExecutor.execute(() -> {
                shareInfo.avatarBitmap = bitmap;
                AppShareView view = new AppShareView(context, shareInfo);
                Bitmap bit = view.createBitmap();
                ShareCache.putBitmap(ShareCache.FROM_GAME, bit);
                ShareActivity.start(context, data.voice());
            });
        });
    }

    @Override
    public void onSettingClicked(View.OnClickListener clickListener) {

    }

    @Override
    public void onShareClicked(View.OnClickListener clickListener) {

    }

    @Override
    public void setPassword(String password) {
        // The password is mirrored to the field, to PersonalData when one exists, to
        // GlobalUserState and to LantaRenConfig.
        this.curPassword = password;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setCurPassword(curPassword);
        }
        GlobalUserState.getGlobalState().setPassword(password);
        LantaRenConfig.setPsw(password);
    }

    @Override
    public void setRoomId(String roomId) {
        // The UI gets the id first, then LantaRenConfig, then the room level is refreshed from the
        // UI side.
        voiceTitleViewUI.setRoomId(roomId);
        LantaRenConfig.setRoomId(roomId);
        setRoomLevel();
    }

    @Override
    public void updateMasterUI() {
        showMasterUI();
    }

    @Override
    public void updateOnLineNumber(int onlineNumber) {
        voiceTitleViewUI.updateOnLineNumber(onlineNumber);
    }

    @Override
    public void updateTitle(String title, String titleType) {
        this.curTitle = title;
        // A null or empty type is stored as "", but LantaRenConfig below receives the raw value,
        // which may still be null.
        this.titleType = TextUtils.isEmpty(titleType) ? "" : titleType;
        // The UI shows the raw title, untrimmed, while getTitle returns it trimmed.
        voiceTitleViewUI.updateTitle(curTitle);
        LantaRenConfig.setRoomType(titleType);
        LantaRenConfig.setRoomTitle(title);
        updateMasterUI();
        // This check must stay after updateMasterUI, so the title type given here decides the
        // spy button last; rooms whose type is not "undercover" hide it.
        if (TextUtils.equals("undercover", titleType)) {
            voiceTitleViewUI.showSpyButton();
        } else {
            voiceTitleViewUI.hideSpyButton();
        }
    }

    public void showMasterUI() {
        // The icon is hidden first on every call, so it ends up visible only when the master
        // filter passes and no game is playing.
        voiceTitleViewUI.getIvSetting().setVisibility(View.GONE);
        if (showMasterUIFilter() && !LantaRenConfig.isIsPlaying()) {
            voiceTitleViewUI.getIvSetting().setVisibility(View.VISIBLE);
        }
        // Shown only in a spy room while no game is running; hidden otherwise.
        if (LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
            voiceTitleViewUI.showSpyButton();
        } else {
            voiceTitleViewUI.hideSpyButton();
        }
    }

    @Override
    public void updateWifiState(boolean isDisconnect) {
        // The disconnect flag is passed straight to the UI without changing any state here.
        voiceTitleViewUI.updateWifiState(isDisconnect);
    }
}
