/*
 * Drives one seat of a voice room. It holds the seat's occupant and its locked, seated, muted and
 * free-speech flags, and mirrors them onto a TortaRixUINew view built in the constructor. Room
 * updates arrive through the RoomChair methods such as upSeat, refresh, downSeat, lockSeat and
 * updateStatus; these change the flags, the view, and the shared PersonalData when the occupant is
 * the local user. Taps go the other way: onChairClick uses the local user's role and the seat's
 * flags to take the seat, open a seat-apply dialog or open a VoiceSeatDialog whose buttons send
 * socket commands. The constructor subscribes to EventBus and RxToolKit, so destroy must run to
 * unregister and release the dialog and view.
 */
package cybemex.project.voice.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import logging.Logger2;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import room.model.Index;

import app.event.RequestEvents;
import app.event.States;

import app.support2.RoomState;
import app.support2.WerewolfKt;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import app.bridge.ReactCallbackHolder;

import app.room.event.RoomEvents;


import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.TemporaryConversationActivity;
import api.ApiManager;
import cybemex.project.common.seatapply.dialog.SeatApplyDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.dialog.VoiceSeatDialog;
import cybemex.project.voice.dialog.VoiceSeatRedPacketDialog;
import cybemex.project.voice.gif.BasicComponent;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.LantaRenDecorate;

import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

public class TortaRixNew extends BasicComponent implements RoomChair {
    private static final String TAG = "TortaRixNew";
    private Context mContext;

    private TortaRixUINew chairUI;
    private VoiceSeatDialog voiceSeatDialog;
    private SeatApplyDialog seatApplyDialog;

    /**
     * Current occupant. Only upSeat and refresh set it and only reset clears it, so after downSeat
     * it still points at the previous occupant while isSated is false; guards that test only user
     * != null can therefore still pass on an empty seat.
     */
    public EnterRoomResult.EnterRoomUserItem user;
    private boolean isLocked = false;
    /**
     * True from a successful upSeat until downSeat or reset. upSeat refuses to run while it is
     * set, and the Picasso target reads it to decide whether a late avatar may still be drawn.
     */
    private boolean isSated = false;
    private boolean isBanMic = false;
    private boolean isFreeStyle = false;
    private boolean isMaster = false;
    private boolean isAdmin = false;
    private String decorPath = "";

    /**
     * Fixed index of this seat. Socket lock and unlock messages send it plus one, so seat 0 goes
     * out as 1 and seat 3 as 4.
     */
    private final int mPosition;
    /**
     * Normally equal to mPosition. downSeat stores its reason code here while it tears the seat
     * down, so closeFreeStyle can read it, and then restores mPosition.
     */
    private int desPosition;
    /**
     * Milliseconds that unSpeakAnimation waits, through ivSpeak.postDelayed, before speakAnimRun
     * stops the speaking animation.
     */
    private final long delay = 1000;

    /**
     * Builds the view in the given container at the same position, then registers for EventBus and
     * RxToolKit events at once; each instance stays subscribed until destroy.
     */
    public TortaRixNew(ViewGroup container, int position) {
        super();
        this.mPosition = position;
        this.desPosition = position;
        this.mContext = container.getContext();
        this.chairUI = new TortaRixUINew(container, position);
        EventBus.getDefault().register(this);
        initListener();
    }

    /**
     * Requires that the occupant's own position matches this seat. canOpenMic and canUnSpeak use
     * the same test, so a stale occupant recorded at another position is ignored.
     */
    private boolean canCloseFreeStyle() {
        return user != null && (user.position == mPosition);
    }

    /**
     * Unlike the position checks, this only needs an occupant and the seated flag. A second
     * downSeat after isSated has been cleared therefore returns early.
     */
    private boolean canDownSeat() {
        return (user != null && isSated);
    }

    private boolean canOpenMic() {
        return (user != null && (user.position == mPosition));
    }

    private boolean canUnSpeak() {
        return (user != null && (user.position == mPosition));
    }

    /**
     * Returns false in a lobby, and also when the local user may sing. In a KTV room a current
     * singer additionally gets a toast, while the other refusal is silent. Everyone else may take
     * a seat.
     */
    private boolean canUpSeat() {
        if (LantaRenConfig.isLobby()) {
            return false;
        } else if (LantaRenConfig.isIsKTV() && PositionHelper.isSinger()) {
            ToastUtils.enqueueResId(R.string.str_music_singer_can_no_jump_seat);
            return false;
        } else {
            if (PositionHelper.canSing()) {
                return false;
            } else {
                return true;
            }
        }
    }

    private void clearPrepareUI() {
        chairUI.clearStatus();
        chairUI.clearTipPrepare();
    }

    /**
     * A lighter form of closeFreeStyle used by onPause. It only resets the view, the animation and
     * the flag, leaves speaking state and PersonalData alone, and skips a locked seat entirely.
     */
    private void closeFree() {
        if (!isLocked) {
            chairUI.closeFreeStyle();
            stopAnimation();
            isFreeStyle = false;
        }
    }

    /**
     * Shows the offline marker even when the seat is empty, but records the disconnect only on an
     * existing occupant.
     */
    private void handleOffline() {
        chairUI.momentOffLine();

        if (user != null) {
            user.is_disconnected = true;// chair in some position already offline
        }
    }

    /**
     * Marks the occupant prepared. When that occupant sits at the local user's own position, it
     * also copies the flag into PersonalData.
     */
    private void handlePrepare() {
        if (user == null) {
            return;
        }

        chairUI.momentPrepare();
        user.prepared = true;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (user.position == personalData.getSelfPosition()) {
            personalData.setPrepared(true);
        }
    }

    /**
     * When a SeatEvent names this seat, the seat is first unlocked and then the event's user is
     * forced from their current position onto it. The unlock goes first so a locked seat can
     * receive them.
     */
    private void initEventListener() {
        RxToolKit.createFromObject(this, RoomEvents.SeatEvent.class)
                .action(seatEvent -> {
                    if (seatEvent.seat == mPosition) {
                        RoomSocketEngineHelper.sendPositionMessage("unlock", mPosition + 1);
                        RoomSocketEngineHelper.sendForceSeat(seatEvent.user.id, seatEvent.user.position, mPosition);
                    }
                }).subscribe();
    }

    private void initListener() {
        initSocketListener();
        initEventListener();
        initViewListener();
    }

    /**
     * A ShowScreenEvent that reports the screen hidden runs onPause, which stops speaking, singing
     * and animations for this seat.
     */
    private void initSocketListener() {
        RxToolKit.createFromObject(this, RoomEvents.ShowScreenEvent.class)
                .action(showScreenEvent -> {
                    if (!showScreenEvent.visible) {
                        onPause();
                    }
                }).subscribe();
    }

    /**
     * All taps on the chair go to onChairClick. The prepare, vote and end-speech buttons send game
     * messages that carry this seat's position or none.
     */
    private void initViewListener() {
        setOnChairClickListener();
        chairUI.setOnPrepareClickListener(v -> clickPrepare());
        chairUI.setOnVoteClickListener(v -> vote(mPosition));
        chairUI.setEndSpeechListener(v -> sendEndSpeech());
    }

    /**
     * Refuses seat operations while a spy-room game is being played, with a toast; outside a spy
     * room, or between games, it always allows them.
     */
    private boolean isCanOpSeat() {
        if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_playing_can_not_op));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs first in nearly every action, so a dropped socket shows one toast and nothing is sent.
     */
    private boolean judgeSocketConnect() {
        LantaRenGameSocketManager socketManager = LantaRenGameSocketManager.getInstance();
        boolean connected = socketManager.isConnected();
        if (!connected) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.socket_disconnect));
        }
        return connected;
    }

    /**
     * Seat 0 always shows the placeholder resource and ignores the decor path. Other seats try a
     * thumbnail of the file at path and fall back to the placeholder.
     */
    private void loadImageWithDecor(String path, int placeholder) {
        if (mPosition == 0) {
            chairUI.ivHead.getRealHeadImage().setImageResource(placeholder);
        } else {
            ImageUtils.loadFileThumbnailOrFallback(new File(path), chairUI.ivHead.getRealHeadImage(), placeholder);
        }
    }

    /**
     * Reads the local user's role fresh on each tap and stores it in isMaster and isAdmin, which
     * showPopWindow later hands to the dialog. With no PersonalData the tap is ignored.
     */
    private void onChairClick() {
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData == null) {
            return;
        }
        isMaster = PositionHelper.isMaster();
        isAdmin = PositionHelper.isAdmin();
        // First branch: a plain user on a locked seat only sees the locked toast. Second branch: a
        // plain user on a free, empty seat may take it. Every other case, including masters and
        // admins, reaches the seat menu below.
        if ((!isMaster && isLocked) && !isAdmin) { // master and administer can jump chair
            showTips();
        } else if ((!isLocked && !isSated) && (!isMaster && !isAdmin)) { // can up seat
            if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
                ToastUtils.enqueueResId(R.string.string_upseat_playing);
                return;
            }
            // These checks short-circuit in order, so only the first one that fails shows its
            // toast: socket, then game-in-progress, then canUpSeat.
            if (judgeSocketConnect() && isCanOpSeat() && canUpSeat()) {
                // Worked case: an ordinary user who is neither deed owner nor guest taps empty,
                // unlocked seat 3 while sub-seat permission is 1, and gets a SeatApplyDialog. On
                // seat 0, or with any other permission value, the up-seat request is sent
                // directly.
                if (LantaRenConfig.getSubSeatPermission() == 1 && !LantaRenConfig.isDeedOwner() && !PositionHelper.isGuest() && mPosition != 0) {
                    // Any earlier apply dialog is dismissed and dropped, so only one is open at a
                    // time.
                    if (seatApplyDialog != null) {
                        if (seatApplyDialog.isShowing()) {
                            seatApplyDialog.dismiss();
                        }
                        seatApplyDialog = null;
                    }
                    seatApplyDialog = new SeatApplyDialog(mContext, mPosition);
                    seatApplyDialog.show();
                } else {
                    // The success callback does nothing here; only a failure is reported, by
                    // toasting the server's message.
                    RoomSocketEngineHelper.sendUpSeat(mPosition, (event, flag) -> {
                    }, (code, s) -> ToastUtils.enqueueIfNotEmpty(s));
                }
            }
        } else { // can not upSeat
            // During a spy-room game, a master or admin tapping an empty seat gets the same
            // refusal toast as a plain user and no menu.
            if (LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying() && !isSated) {
                ToastUtils.enqueueResId(R.string.string_upseat_playing);
                return;
            }
            // An admin who is not master may sit directly on an empty seat when they are not
            // currently a player, or when the seat is 0. If the seat is locked, or a check fails,
            // control falls through to the seat menu.
            if (isAdmin && !isMaster && !isSated &&
                    (!PositionHelper.isPlayer(personalData.getSelfPosition()) || mPosition == 0)) {
                if (judgeSocketConnect() && isCanOpSeat() && canUpSeat()) {
                    if (!isLocked) {
                        RoomSocketEngineHelper.sendUpSeat(mPosition, (event, flag) -> {
                        }, (code, s) -> ToastUtils.enqueueIfNotEmpty(s));
                        return;
                    }
                }
            }
            // The menu receives the occupant's id only when the seat is taken; an empty seat opens
            // it with an empty id.
            showPopWindow(isSated ? ((user != null) ? user.id : "") : "");
        }
    }

    /**
     * Used after a reconnect to redraw spy-room prep state between games. The master's seat shows
     * the configuration status, and other seats show prepared or the prepare tip.
     */
    private void restoreStatus() {
        if (user != null && LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
            if (PositionHelper.isMaster(mPosition)) {
                setMasterStatus();
            } else {
                if (user.prepared) {
                    handlePrepare();
                } else {
                    tipPrepare();
                }
            }
        }
    }

    /**
     * Only the local user's own seat sends the unprepare message, so tearing down another player's
     * seat never unprepares them.
     */
    private void sendUnPrepare() {
        if (PositionHelper.isSelfPosition(mPosition)) {
            VoiceSocketHelper.sendSpyGameUnPrepare();
        }
    }

    /**
     * Between spy-room games, the master's seat shows status 20001 while the game is being
     * configured and 20002 once it is configured; in other states nothing changes.
     */
    private void setMasterStatus() {
        if (!LantaRenConfig.isSpyRoom() || LantaRenConfig.isIsPlaying()) {
            return;
        }
        if (PositionHelper.isMaster(mPosition)) {
            if (LantaRenConfig.SpyConfig.isIsConfiging()) {
                updateStatus(20001);
            } else if (LantaRenConfig.SpyConfig.isIsConfiged()) {
                updateStatus(20002);
            }
        }
    }

    /**
     * In a lobby no click listener is attached, so tapping the chair does nothing.
     */
    private void setOnChairClickListener() {
        if (LantaRenConfig.isLobby()) {
            return;
        }
        chairUI.setOnChairClickListener(v -> {
            onChairClick();
        });
    }

    private void showLocked() {
        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_lock_no_seat));
    }

    private void showNoSeated() {
        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_has_no_user));
    }

    /**
     * Rebuilds the seat menu on every call. The previous dialog is dismissed and dropped first,
     * and the new one gets a snapshot of the current flags, so later flag changes do not reach an
     * open menu.
     */
    private void showPopWindow(String userId) {
        if (voiceSeatDialog != null) {
            if (voiceSeatDialog.isShowing()) {
                voiceSeatDialog.dismiss();
            }
            voiceSeatDialog = null;
        }
        voiceSeatDialog = new VoiceSeatDialog(mContext, userId);
        voiceSeatDialog.setMaster(isMaster);
        voiceSeatDialog.setAdmin(isAdmin);
        voiceSeatDialog.setLocked(isLocked);
        voiceSeatDialog.setSeated(isSated);
        voiceSeatDialog.setBanMic(isBanMic);
        voiceSeatDialog.setFreeStyle(isFreeStyle);
        voiceSeatDialog.setPosition(mPosition);
        voiceSeatDialog.setPosition(mPosition);
        voiceSeatDialog.setUser(user);

        // The KTV option is treated as on when the occupant may sing or is singing; an empty seat
        // always reports it off.
        if (user != null) {
            voiceSeatDialog.setKtv(user.canSing || user.isSing);
        } else {
            voiceSeatDialog.setKtv(false);
        }


        if (user == null) {
            voiceSeatDialog.setSelf(false);
        } else {
            boolean self = PositionHelper.isSelf(user.id);
            voiceSeatDialog.setSelf(self);
        }

        // Bringing someone onto an empty seat does not send a socket message here. It raises a
        // SeatIndexEvent for this seat on RxToolKit; a taken seat only shows the seated toast.
        voiceSeatDialog.setOnCarryUpSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (!isSated) {
                    if (isCanOpSeat()) {
                        RxToolKit.register(new RoomEvents.SeatIndexEvent(mPosition));
                    }
                } else {
                    showSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });

        // Moving an occupant off the seat requires it to be taken; on an empty seat it shows the
        // no-user toast instead.
        voiceSeatDialog.setOnSetDownSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        RoomSocketEngineHelper.sendDownSeat(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });

        // The local user leaving their own seat. Order: unprepare for the spy game, stop speaking,
        // leave the seat, then record the leave for analytics.
        voiceSeatDialog.setOnDownSeatListener(v -> {
            if (judgeSocketConnect() && isCanOpSeat()) {
                sendUnPrepare();
                RoomSocketEngineHelper.endSpeak();
                RoomSocketEngineHelper.sendDownSeat(mPosition);
                AnalyticsTracker.INSTANCE.trackChatRoomLeaveSeat(LantaRenConfig.getRoomId(), "主动下麦",
                        "语音房", SkuDetailsManager.INSTANCE.getRoomDescription(),
                        !TextUtils.isEmpty(LantaRenConfig.getPsw()), LantaRenDataSourceManager.getInstance().getRoomOwnerId().getValue(),
                        LantaRenConfig.getMaxChairNumber(), String.valueOf(mPosition), "");
            }
            voiceSeatDialog.dismiss();
        });

        // Kicking needs an occupant. The room owner cannot be kicked while the room is purchased;
        // that case only shows a toast.
        voiceSeatDialog.setOnKickOutListener(v -> {
            if (judgeSocketConnect()) {
                if (!isSated || user == null) {
                    showNoSeated();
                } else if (isCanOpSeat()) {
                    if (TextUtils.equals(user.id, LantaRenConfig.getRoomOwnerId()) && LantaRenConfig.isIsPurchased()) {
                        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
                    } else {
                        RoomSocketEngineHelper.kickOut(user.id, null, (code, message) -> ToastUtils.enqueueIfNotEmpty(message));
                    }
                }
            }
            voiceSeatDialog.dismiss();
        });

        // Locking a seat first sends a down-seat for it, then the lock message with the seat index
        // plus one.
        voiceSeatDialog.setOnLockSeatListener(v -> {
            if (judgeSocketConnect() && isCanOpSeat()) {
                RoomSocketEngineHelper.sendDownSeat(mPosition);
                RoomSocketEngineHelper.sendPositionMessage("lock", mPosition + 1);
            }
            voiceSeatDialog.dismiss();
        });

        voiceSeatDialog.setOnUnLockSeatListener(v -> {
            if (judgeSocketConnect() && isCanOpSeat()) {
                RoomSocketEngineHelper.sendPositionMessage("unlock", mPosition + 1);
            }
            voiceSeatDialog.dismiss();
        });

        // For a tourist id the handler returns before dismissing, so the menu stays open behind
        // the toast.
        voiceSeatDialog.setOnPersonalInfoListener(v -> {
            if (judgeSocketConnect()) {
                if (Utils.checkUserIdIsTourist(user.id)) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_info));
                    return;
                } else {
                    PersonalInfoActivity.Launch(mContext, user.id);
                }
            }
            voiceSeatDialog.dismiss();
        });

        // Gifts need a logged-in sender and a non-tourist receiver. Each refusal returns early and
        // leaves the menu open; otherwise the gift screen opens for the occupant and an event is
        // reported.
        voiceSeatDialog.setOnSendGiftListener(v -> {
            if (judgeSocketConnect()) {
                if (GlobalUserState.getGlobalState().isTourist()) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_send_gift));
                    return;
                } else if (Utils.checkUserIdIsTourist(user.id)) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_send_gift_2));
                    return;
                } else {
                    ExhibitionsActivity.startAudio(mContext, user.id, user.name, user.sex, user.avatar, user.position);
                    app.event2.EventReporter.trackEvent("cda6va");
                }
            }
            voiceSeatDialog.dismiss();
        });

        // Each of the three outcomes of the friend request dismisses the menu through postSafely.
        // The analytics call runs at once, without waiting for the result.
        voiceSeatDialog.setOnAddFriendListener((v) -> {
            ApiManager.addFriend(user.id, "", (result) -> {
                postSafely(() -> {
                    voiceSeatDialog.dismiss();
                });
            }, (error) -> {
                postSafely(() -> {
                    voiceSeatDialog.dismiss();
                });
            }, (error) -> {
                postSafely(() -> {
                    voiceSeatDialog.dismiss();
                });
            });
            AnalyticsTracker.INSTANCE.trackFriendRequestSend("语音房", LantaRenConfig.getRoomId(),"语音房",user.id);
        });

        // A ban is sent only when the seat is taken and not already banned. The unban handler
        // below mirrors this, sending only when the seat is banned.
        voiceSeatDialog.setOnBanSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (!isBanMic && isCanOpSeat()) {
                        RoomSocketEngineHelper.sendBanMic(mPosition);
                    }
                } else
                    showNoSeated();
            }
            voiceSeatDialog.dismiss();
        });

        voiceSeatDialog.setOnUnBanSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isBanMic && isCanOpSeat()) {
                        RoomSocketEngineHelper.sendUnBanMic(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });

        // Free-speech mode is requested through VoiceSocketHelper and cancelled through
        // RoomSocketEngineHelper below; both require a taken seat.
        voiceSeatDialog.setOnFreeStyleListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        VoiceSocketHelper.requestFreeMode(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });

        voiceSeatDialog.setOnUnFreeStyleListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        RoomSocketEngineHelper.sendUnFreeStyle(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });

        // Granting singing names the occupant's id, while the close handler below sends a stop
        // that names no user.
        voiceSeatDialog.setOnOpenKtvListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        MusicSocketHelper.INSTANCE.sendAuthorizeSing(user.id);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });

        voiceSeatDialog.setOnCloseKtvListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        MusicSocketHelper.INSTANCE.sendStopSing();
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });

        // A blocked user gets a toast and the menu stays open. Otherwise a temporary chat opens
        // with the occupant's name, id, avatar and sex. An empty seat just closes the menu.
        voiceSeatDialog.setOnTemporaryMsgListener(v -> {
            if (judgeSocketConnect()) {
                if (user != null) {
                    if (AppLifecycleDataStore.INSTANCE.getBlockList().isBlocked(user.id)) {
                        ToastUtils.enqueueResId(R.string.user_info_block_hint);
                        return;
                    } else {
                        TempUserInfo tempUserInfo = new TempUserInfo(user.name, user.id, user.avatar, user.sex);
                        TemporaryConversationActivity.Launcher.start(mContext, tempUserInfo);
                    }
                }
            }
            voiceSeatDialog.dismiss();
        });

        // The handover needs no trust check when the room's right does not limit it to trusted
        // users. When it does, the target must be trusted, looked up by numeric uid, or be the
        // deed owner.
        voiceSeatDialog.setOnChangeMaster(v -> {
            if (judgeSocketConnect()) {
                boolean isTrustUser = LantaRenDataSourceManager.getInstance().isTrustUser(String.valueOf(user.uid));
                if (LantaRenConfig.getRight().isOnlyTrustCanBeMaster() && !isTrustUser && !PositionHelper.isDeedOwner(user.id)) {
                    ToastUtils.enqueueResId(R.string.str_msg_cannot_be_master);
                } else {
                    RoomSocketEngineHelper.sendHandOverRoomOwner(user.position, user.id, false);
                    AnalyticsTracker.INSTANCE.trackRoomOwnerHandOver(LantaRenConfig.getRoomId(), user.id, String.valueOf(user.position), "语音房", SkuDetailsManager.INSTANCE.getRoomDescription(), !TextUtils.isEmpty(LantaRenConfig.getPsw()), LantaRenConfig.getMaxChairNumber());
                }
            }
            voiceSeatDialog.dismiss();
        });

        voiceSeatDialog.setOnCancelClickListener((v -> {
            voiceSeatDialog.dismiss();
        }));
        // Tapping outside closes the menu. Errors while building or showing it are only printed,
        // so the chair keeps working.
        voiceSeatDialog.setCanceledOnTouchOutside(true);
        try {
            voiceSeatDialog.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSeated() {
        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_seated_no_seat));
    }

    private void showTips() {
        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_has_been_locked));
    }

    /**
     * Opens a menu for a user named in a message rather than seated here. It uses the event's
     * user, or looks the id in event.text up among room users. The menu is always marked seated,
     * unlocked and without seat controls, so it offers only personal actions.
     */
    private void showUnSeatWindow(RoomEvents.UserMessageEvent event) {
        EnterRoomResult.EnterRoomUserItem user = event.user;
        if (user == null) {
            user = LantaRenDataSourceManager.getInstance().findUserById(event.text);
        }
        if (user != null) {
            if (voiceSeatDialog != null) {
                if (voiceSeatDialog.isShowing()) {
                    voiceSeatDialog.dismiss();
                }
                voiceSeatDialog = null;
            }
            voiceSeatDialog = new VoiceSeatDialog(mContext, user.id);
            voiceSeatDialog.setMaster(false);
            voiceSeatDialog.setSeated(true);
            voiceSeatDialog.setLocked(false);
            voiceSeatDialog.setPosition(user.position);
            voiceSeatDialog.setSelf(PositionHelper.isSelf(user.id));
            voiceSeatDialog.setNeedController(false);

            // A final copy is needed because user is reassigned above and lambdas may only capture
            // effectively final locals.
            EnterRoomResult.EnterRoomUserItem finalUser = user;
            voiceSeatDialog.setOnPersonalInfoListener(v -> {
                if (judgeSocketConnect()) {
                    if (Utils.checkUserIdIsTourist(finalUser.id)) {
                        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_info));
                        return;
                    } else {
                        PersonalInfoActivity.Launch(mContext, finalUser.id);
                    }
                }
                voiceSeatDialog.dismiss();
            });

            voiceSeatDialog.setOnSendGiftListener(v -> {
                if (judgeSocketConnect()) {
                    if (GlobalUserState.getGlobalState().isTourist()) {
                        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_send_gift));
                        return;
                    } else if (Utils.checkUserIdIsTourist(finalUser.id)) {
                        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_send_gift_2));
                        return;
                    } else {
                        ExhibitionsActivity.startAudio(mContext, finalUser.id, finalUser.name, finalUser.sex, finalUser.avatar, finalUser.position);
                        app.event2.EventReporter.trackEvent("cda6va");
                    }
                }
                voiceSeatDialog.dismiss();
            });
            voiceSeatDialog.setOnAddFriendListener((v) -> {
                ApiManager.addFriend(finalUser.id, "", (result) -> {
                    postSafely(() -> {
                        voiceSeatDialog.dismiss();
                    });
                }, (error) -> {
                    postSafely(() -> {
                        voiceSeatDialog.dismiss();
                    });
                }, (error) -> {
                    postSafely(() -> {
                        voiceSeatDialog.dismiss();
                    });
                });
                AnalyticsTracker.INSTANCE.trackFriendRequestSend("语音房", LantaRenConfig.getRoomId(),"语音房",finalUser.id);
            });

            voiceSeatDialog.setOnTemporaryMsgListener(v -> {
                if (judgeSocketConnect()) {
                    if (AppLifecycleDataStore.INSTANCE.getBlockList().isBlocked(finalUser.id)) {
                        ToastUtils.enqueueResId(R.string.user_info_block_hint);
                        return;
                    } else {
                        TempUserInfo userInfo = new TempUserInfo(finalUser.name, finalUser.id, finalUser.avatar, finalUser.sex);
                        TemporaryConversationActivity.Launcher.start(mContext, userInfo);
                    }
                }
                voiceSeatDialog.dismiss();
            });

            // Same trust rule as the seat menu's handover, without the analytics call.
            voiceSeatDialog.setOnChangeMaster(v -> {
                if (judgeSocketConnect()) {
                    boolean isTrustUser = LantaRenDataSourceManager.getInstance().isTrustUser(String.valueOf(finalUser.uid));
                    if (LantaRenConfig.getRight().isOnlyTrustCanBeMaster() && !isTrustUser && !PositionHelper.isDeedOwner(finalUser.id)) {
                        ToastUtils.enqueueResId(R.string.str_msg_cannot_be_master);
                    } else {
                        RoomSocketEngineHelper.sendHandOverRoomOwner(finalUser.position, finalUser.id, false);
                    }
                }
                voiceSeatDialog.dismiss();
            });

            voiceSeatDialog.setOnCancelClickListener((v -> {
                voiceSeatDialog.dismiss();
            }));
            voiceSeatDialog.setCanceledOnTouchOutside(true);
            voiceSeatDialog.build().show();
        } else {
            // Falls back when no room user matches: a VoiceSeatRedPacketDialog with the raw id and
            // position -1, whose actions work only from that id.
            VoiceSeatRedPacketDialog redPacketDialog = new VoiceSeatRedPacketDialog(mContext, event.text);
            redPacketDialog.setPosition(-1);
            redPacketDialog.setNeedController(false);
            redPacketDialog.setOnPersonalInfoListener(v -> {
                if (judgeSocketConnect()) {
                    if (Utils.checkUserIdIsTourist(event.text)) {
                        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_info));
                        return;
                    } else {
                        PersonalInfoActivity.Launch(mContext, event.text);
                    }
                }
                redPacketDialog.dismiss();
            });
            redPacketDialog.setOnPersonalInfoListener(v -> {
                if (judgeSocketConnect()) {
                    if (Utils.checkUserIdIsTourist(event.text)) {
                        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_login_info));
                        return;
                    } else {
                        PersonalInfoActivity.Launch(mContext, event.text);
                    }
                }
                redPacketDialog.dismiss();
            });
            // The user has left, so gifts, and chat for users who are not blocked, only show the
            // already-left toast.
            redPacketDialog.setOnSendGiftListener(v -> {
                ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_already_leave));
                redPacketDialog.dismiss();
            });

            redPacketDialog.setOnAddFriendListener((v) -> {
                ApiManager.addFriend(event.text, "", (result) -> {
                    postSafely(() -> {
                        redPacketDialog.dismiss();
                    });
                }, (error) -> {
                    postSafely(() -> {
                        redPacketDialog.dismiss();
                    });
                }, (error) -> {
                    postSafely(() -> {
                        redPacketDialog.dismiss();
                    });
                });
                AnalyticsTracker.INSTANCE.trackFriendRequestSend("语音房", LantaRenConfig.getRoomId(),"语音房",event.text);
            });

            redPacketDialog.setOnTemporaryMsgListener(v -> {
                if (judgeSocketConnect()) {
                    if (AppLifecycleDataStore.INSTANCE.getBlockList().isBlocked(event.text)) {
                        ToastUtils.enqueueResId(R.string.user_info_block_hint);
                        return;
                    } else {
                        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_already_leave));
                    }
                }
                redPacketDialog.dismiss();
            });

            redPacketDialog.setOnCancelClickListener(v -> {
                redPacketDialog.dismiss();
            });
            redPacketDialog.setCanceledOnTouchOutside(true);
            redPacketDialog.build().show();
        }
    }

    /**
     * A singing occupant in a KTV room gets the singing drawable through startDefaultAnim.
     * Otherwise the mic drawable runs through startAnim. Any failure is printed and ignored.
     */
    private void startAnimation() {
        try {
            if (LantaRenConfig.isIsKTV() && MusicCompanyConfig.isSing) {
                chairUI.ivSpeak.setDefaultAnimRes(R.drawable.drawable_music_anim_music_mic_sing);
                chairUI.ivSpeak.startDefaultAnim();
            } else {
                chairUI.ivSpeak.setDefaultAnimRes(R.drawable.drawable_bg_voice_mic);
                chairUI.ivSpeak.startAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopAnimation() {
        try {
            chairUI.ivSpeak.stopAnim(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local user's own seat is always shown online, and the flag is cleared in both the item
     * and PersonalData. Other seats show the offline marker only when the item says disconnected.
     */
    private void updateOffline() {
        if (user != null) {
            if (PositionHelper.isSelf(user.id)) {
                chairUI.hideUserStatus();
                user.is_disconnected = false;
                if (PersonalDataHolder.getPersonalData() != null) {
                    PersonalDataHolder.getPersonalData().setOffline(false);
                }
            } else {
                if (user.is_disconnected) {
                    handleOffline();
                } else {
                    chairUI.hideUserStatus();
                }
            }
        }
        // stopSing runs last. upSeat and refresh call this before their KTV block, so a singing
        // occupant's sing() runs afterwards and its state stays on screen.
        stopSing();
    }

    @Override
    public void ShowLike() {
        chairUI.showDating();
    }

    @Override
    public void banMic() {
        // An occupant at position 0 is never banned. The user != null part of the next test is
        // already ensured by this check.
        if (user == null || user.position == 0) {
            return;
        }

        if (user != null && (user.position == mPosition)) {
            // Free-speech mode is closed before the ban, which also runs unSpeak for the occupant
            // unless downSeat is in progress with reason -101.
            closeFreeStyle();
        }
        if (!isLocked) {
            chairUI.banMic();
            isBanMic = true;
            isFreeStyle = false;
        }
    }

    @Override
    public void beVote(int number) {
        chairUI.beVote(number);
    }

    @Override
    public void clearVoteInfo() {
        chairUI.clearVoteInfo();
    }

    public void clickPrepare() {
        VoiceSocketHelper.sendSpyGamePrepare();
    }

    /**
     * Needs the occupant at this seat. The speaking and PersonalData steps are skipped while
     * desPosition holds -101 during downSeat; the view reset is skipped on a locked seat.
     */
    @Override
    public void closeFreeStyle() {
        if (!canCloseFreeStyle()) {
            return;
        }
        if (desPosition != -101) {
            unSpeak();
            // getPersonalData is dereferenced here without a null test, unlike in downSeat and
            // onChairClick.
            if (user.position == PersonalDataHolder.getPersonalData().getSelfPosition()) {
                PersonalDataHolder.getPersonalData().setFreeStyle(false);
            }
        }
        if (!isLocked) {
            chairUI.closeFreeStyle();
            stopAnimation();
            isFreeStyle = false;
        }
    }

    /**
     * Unregisters from events first so no callback runs on a half-destroyed chair, then closes and
     * destroys any open menu, stops the animation and destroys the view.
     */
    @Override
    public void destroy() {
        RxToolKit.publish(this);
        EventBus.getDefault().unregister(this);
        super.destroy();
        if (voiceSeatDialog != null) {
            if (voiceSeatDialog.isShowing()) {
                voiceSeatDialog.dismiss();
            }
            voiceSeatDialog.destroy();
            voiceSeatDialog = null;
        }
        stopAnimation();
        chairUI.destroy();
        // Dropping the target removes this chair's reference to it, so a Picasso load that arrives
        // later finds nothing through this field.
        target = null;
    }

    /**
     * Returns early unless seated. It restores the empty-seat image and number, decrements the
     * room's seat count, stops speaking and free mode, clears prep state, and finally posts an
     * Index event for this seat.
     */
    @Override
    public void downSeat(int downSeatReason) {
        if (!canDownSeat()) {
            Logger2.d(TAG, "downSeat return" + mPosition);
            return;
        }
        Logger2.d(TAG, "downSeat: " + mPosition + ", loadImageWithDecor: " + decorPath);
        loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);

        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.stopUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.showSeatNumber(mPosition);

        // Pairs with addOnSeatNumber in upSeat to keep the room's on-seat count.
        LantaRenConfig.subOnSeatNumber();
        // The reason code stays in desPosition through the calls below, because closeFreeStyle
        // reads it; it is reset to mPosition afterwards.
        desPosition = downSeatReason;
        // When the occupant was in free mode and the reason is -101, the local user's endSpeak is
        // skipped. For any other reason, leaving the local user's own seat ends speaking.
        boolean isUserFreeMe = (TextUtils.equals(user.state, "free") && desPosition == -101);
        if (!isUserFreeMe) {
            if ((PersonalDataHolder.getPersonalData() != null) &&
                    (PersonalDataHolder.getPersonalData().getSelfPosition() == mPosition)) {
                RoomSocketEngineHelper.endSpeak();
            }
        }
        // These run while isSated is still true and user is still set, so the position checks in
        // unSpeak, openMic and closeFreeStyle still match this seat.
        unSpeak();
        openMic();
        closeFreeStyle();
        // Reason -101 also skips sending unprepare.
        if (desPosition != -101) {
            sendUnPrepare();
        }

        clearPrepareUI();

        desPosition = mPosition;
        // isSated is cleared only after the teardown, so a repeated downSeat call returns at
        // canDownSeat.
        isSated = false;

        RoomLevelEffect.postEffectItem(mPosition);
        RoomLevelEffect.postEffectEvent(mPosition);
        hideKTV();
        stopSing();
        updateRole(0);

        hidePKVoteBtn();

        EventBus.getDefault().post(new Index(mPosition));
    }

    @Override
    public void endSpeech() {
        chairUI.endSpeech();
    }

    /**
     * Screen coordinates of the whole chair container, adjusted by the emotion-room decorator.
     * Example: a container at (120, 640) on screen starts from those values before adjustment.
     */
    @Override
    public PointF getChairPositionOnScreen() {
        int[] location = new int[2];
        this.chairUI.getChairContainer().getLocationOnScreen(location);
        LantaRenDecorate.decorateEmotionRoomViewPosition(mContext, location);
        return new PointF(location[0], location[1]);
    }


    public TortaRixUINew getChairUI() {
        return chairUI;
    }


    @Override
    public int getEmotionHeadHeight() {
        return this.chairUI.ivHead.getHeight();
    }

    @Override
    public PointF getEmotionHeadPositionOnScreen() {
        int[] location = new int[2];
        this.chairUI.ivHead.getLocationOnScreen(location);
        LantaRenDecorate.decorateEmotionRoomViewPosition(mContext, location);
        return new PointF(location[0], location[1]);
    }

    @Override
    public int getEmotionHeadWidth() {
        return this.chairUI.ivHead.getWidth();
    }

    @Override
    public int getHeadHeight() {
        return this.chairUI.userContainer.getHeight();
    }

    @Override
    public int getHeadWidth() {
        return this.chairUI.userContainer.getWidth();
    }

    @Override
    public Boolean getIsSated() {
        return isSated;
    }

    /**
     * Unlike the other two position getters, this uses window coordinates of the head view and the
     * animation-room decorator.
     */
    @Override
    public PointF getPositionOnScreen() {
        int[] location = new int[2];
        this.chairUI.ivHead.getLocationInWindow(location);
        LantaRenDecorate.decorateAnimRoomViewPosition(mContext, location);
        return new PointF(location[0], location[1]);
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem getUpSeat() {
        return user;
    }

    @Override
    public void hideChairNumber() {
        this.chairUI.hideChairNumber();
    }

    @Override
    public void hideKTV() {
        chairUI.hideKTV();
    }

    @Override
    public void hideLike() {
        chairUI.hideDating();
    }

    @Override
    public void hidePKVoteBtn() {
        chairUI.hidePkVoteBtn();
    }

    @Override
    public void hideReady() {
        chairUI.hideReady();
    }

    /**
     * The offline marker survives this call: a disconnected occupant keeps its status shown.
     */
    @Override
    public void hideStatus() {
        if (user != null) {
            if (user.is_disconnected) {
                return;
            }
        }
        chairUI.hideUserStatus();
    }

    @Override
    public void hideVote() {
        chairUI.hideVote();
    }

    @Override
    public void likeRoom() {
        chairUI.likeRoom();
    }

    /**
     * A repeated lock is ignored. Locking swaps in the lock image and clears decorations and role,
     * but leaves user and isSated as they are.
     */
    @Override
    public void lockSeat() {
        Logger2.d(TAG, "lockSeat " + mPosition);
        if (isLocked) {
            return;
        }
        chairUI.ivHead.setImageResource(R.mipmap.lock_voice_chair);

        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.stopUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.showSeatNumber(mPosition);

        isLocked = true;
        RoomLevelEffect.postEffectItem(mPosition);
        updateRole(0);
    }

    /**
     * Runs on the main thread for every chair, but only the chair whose position passes
     * PositionHelper.isMaster opens the menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvents.UserMessageEvent event) {
        if (PositionHelper.isMaster(mPosition)) {
            showUnSeatWindow(event);
        }
    }

    /**
     * Stops speaking and restores the mic icon, closes free mode only in the view, and stops the
     * animation and singing. Called when the screen is hidden.
     */
    @Override
    public void onPause() {
        unSpeak();
        openMic();
        closeFree();
        stopAnimation();
        stopSing();
    }

    /**
     * Restarts the speaking animation only for an occupant at this seat who is in free state and
     * speaking.
     */
    @Override
    public void onResume() {
        if (user != null) {
            if (user.position == mPosition &&
                    (TextUtils.equals(user.state, "free")) && user.speaking) {
                startAnimation();
            }
        }
    }

    /**
     * Redraws the occupant's name when friend remarks change, so a remark replaces the plain name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnUpdateFriendRemarkList(ReactCallbackHolder.FriendsRemarkListData remarkListData) {
        Logger2.d(TAG, "onRnUpdateFriendRemarkList");
        if (user != null) {
            AppLifecycleDataStore.INSTANCE.showRemarkName(chairUI.tvName, user.id, user.name);
        }
    }

    /**
     * Marks the occupant free. When it is the local user, speaking starts on first entry into free
     * mode; otherwise the current speaking state is kept and re-sent as start or end. PersonalData
     * then records free mode and no ban.
     */
    @Override
    public void openFreeStyle() {
        if (user != null) {
            if (user.position == mPosition) {
                openMic();
                user.state = "free";
                PersonalData personalData = PersonalDataHolder.getPersonalData();
                if (personalData != null) {
                    if (PositionHelper.isSelf(user.id)) {
                        // Not yet in free mode: start speaking and record it. Speaking is
                        // registered with CounterValue(0) and ending with CounterValue(1),
                        // matching unSpeak.
                        if (!personalData.isFreeStyle()) {
                            RxToolKit.register(new States.StateHolder(1));
                            RoomSocketEngineHelper.startSpeak();
                            RxToolKit.register(new RequestEvents.CounterValue(0));
                            PersonalDataHolder.getPersonalData().setSpeaking(true);
                        } else {
                            if (personalData.isSpeaking()) {//当前状态
                                RxToolKit.register(new States.StateHolder(1));
                                RoomSocketEngineHelper.startSpeak();
                                RxToolKit.register(new RequestEvents.CounterValue(0));
                            } else {
                                RxToolKit.register(new States.StateHolder(1));
                                RoomSocketEngineHelper.endSpeak();
                                RxToolKit.register(new RequestEvents.CounterValue(1));
                            }
                        }
                        PersonalDataHolder.getPersonalData().setFreeStyle(true);
                        PersonalDataHolder.getPersonalData().setBanMic(false);
                    }

                }
            }
        }
        // The view and flags change even with no occupant, as long as the seat is unlocked.
        if (!isLocked) {
            chairUI.openFreeStyle();
            isFreeStyle = true;
            isBanMic = false;
        }
    }

    /**
     * Needs the occupant at this seat and an unlocked seat; otherwise the mic icon and the ban
     * flag are left as they are.
     */
    @Override
    public void openMic() {
        if (!canOpenMic()) {
            return;
        }
        if (!isLocked) {
            chairUI.openMic();
            isBanMic = false;
        }
    }

    /**
     * The out marker is drawn even on an empty seat. The flag is stored only on an occupant, and
     * mirrored in PersonalData when it is the local user.
     */
    @Override
    public void out() {
        chairUI.out();
        if (user == null) {
            return;
        }
        user.isOut = true;
        if (PositionHelper.isSelf(user.id)) {
            PersonalDataHolder.getPersonalData().setOut(true);
        }
    }

    /**
     * Clears status first and then lets restoreStatus redraw spy-room prep state before the
     * disconnect flag is cleared.
     */
    @Override
    public void reConnected() {
        chairUI.hideUserStatus();
        restoreStatus();

        if (user != null) {
            user.is_disconnected = false;
            if (PositionHelper.isSelf(user.id)) {
                PersonalDataHolder.getPersonalData().setOffline(false);
            }
        }
    }

    /**
     * Redraws an occupant already on this seat. Unlike upSeat it does not change isSated or the
     * room's seat count, plays no up-seat animation and does not refresh the PK button. It is
     * ignored on a locked seat.
     */
    @Override
    public void refresh(EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
        if (isLocked) {
            return;
        }

        this.user = user;

        Logger2.d(TAG, "refresh " + mPosition);
        if (!TextUtils.isEmpty(user.avatar)) {
            Logger2.d(TAG, "refresh " + mPosition + " " + user.name);
            // Loaded into the shared target, which draws the bitmap only while the seat is still
            // occupied.
            Picasso.get()
                    .load(user.avatar)
                    .into(target);
        } else {
            chairUI.ivHead.setImageResource(WerewolfKt.defaultHeadResource(user.sex));
        }

        AppLifecycleDataStore.INSTANCE.showRemarkName(chairUI.tvName, user.id, user.name);
        chairUI.tvName.applyVipInfoWithColor(user.vipInfo, -1);

        chairUI.ivHead.setHeadDecorate(user.avatar_box);

        if (user.owner_effect != null && RoomState.INSTANCE.isEffectEnabled()) {
            chairUI.ivHead.setRoomHeadDecorate(user.owner_effect.decor_type, PositionHelper.isMaster(mPosition));
        }

        chairUI.ivSpeak.loadMic(user.mic);
        // The flags are copied from the item first; banMic or openFreeStyle below then apply the
        // view and set them again when the seat is unlocked.
        isBanMic = user.isBanMic();
        isFreeStyle = user.isFreeStyle();

        if (user.speaking) {
            speak();
        }

        if (user.isBanMic()) {
            banMic();
        } else if (user.isFreeStyle()) {
            openFreeStyle();
        }

        updateOffline();

        tipPrepare();

        setMasterStatus();
        // Net effect: an occupant allowed to sing and singing has the KTV marker hidden and shows
        // singing; allowed but not singing shows the marker and stops singing; otherwise the
        // marker is hidden.
        if (user.canSing) {
            showKTV();
            if (user.isSing) {
                hideKTV();
                sing();
            } else {
                showKTV();
                stopSing();
            }
        } else {
            hideKTV();
        }
        updateRole(user.audio_role);
    }

    /**
     * Restarts only an animation that is already running, so the drawable is chosen again from the
     * current KTV and singing state.
     */
    @Override
    public void refreshAnimation() {
        if (chairUI.ivSpeak.isAnimRunning()) {
            startAnimation();
        }
    }

    /**
     * The vote button shows only when PK is allowed outside a spy room, a PK is running, the seat
     * is taken and the occupant takes part in it; otherwise it is hidden.
     */
    @Override
    public void refreshPKBtn() {
        PKInfo pkInfo = LantaRenDataSourceManager.getInstance().getPKInfo();
        boolean isPK = LantaRenConfig.getRight().canPK() && !LantaRenConfig.isSpyRoom();
        boolean isVotePK = pkInfo != null && pkInfo.getPking();
        boolean isVoted = pkInfo != null && !pkInfo.getVoted_info().isEmpty();
        boolean isParticipants = pkInfo != null && user != null && pkInfo.isParticipants(user.id);
        if (!isPK || !isVotePK || !isSated || !isParticipants) {
            hidePKVoteBtn();
        } else {
            // In a vote PK, the local user's own seat is greyed. After voting, the chosen occupant
            // is highlighted and the others greyed. Before voting, a tappable button sends a vote
            // for this occupant.
            if (pkInfo.isVotePK()) {
                if (PositionHelper.isSelf(user.id)) {
                    chairUI.showPKVotedGray();
                } else {
                    if (isVoted) {
                        if (pkInfo.isVotedToHe(user.uid)) {
                            chairUI.showPKVoted();
                        } else {
                            chairUI.showPKVotedGray();
                        }
                    } else {
                        chairUI.showPKVoteCan(() -> VoiceSocketHelper.sendPkVote(user.id, user.uid));
                    }
                }
            } else {
                chairUI.showPKPopular();
            }
        }
    }

    /**
     * Returns the seat to empty and unlocked and clears every flag and the occupant. Calls go
     * straight to chairUI because the guarded methods such as openMic would return once the
     * occupant is missing.
     */
    @Override
    public void reset() {
        Logger2.d(TAG, "reset " + mPosition + ", loadImageWithDecor: " + decorPath);
        loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);

        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.stopUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.showSeatNumber(mPosition);

        stopAnimation();

        chairUI.openMic();

        chairUI.closeFreeStyle();

        chairUI.clearTipPrepare();

        chairUI.clearStatus();

        isMaster = false;
        isAdmin = false;
        isLocked = false;
        isSated = false;
        isBanMic = false;
        isFreeStyle = false;

        user = null;
    }

    /**
     * Clears prepared and out on the occupant and, for the local user, in PersonalData, ready for
     * a new round.
     */
    @Override
    public void resetStatus() {
        if (user != null) {
            user.prepared = false;
            user.isOut = false;
            if (PositionHelper.isSelf(user.id)) {
                PersonalDataHolder.getPersonalData().setPrepared(false);
                PersonalDataHolder.getPersonalData().setOut(false);
            }
        }
        chairUI.clearStatus();
    }

    @Override
    public void selectLike() {
        chairUI.setDating();
    }

    public void sendEndSpeech() {
        VoiceSocketHelper.sendEndSpeech();
    }

    /**
     * Always stores the path for later empty-seat redraws. With the isLocked argument set, an
     * empty seat shows the add or lock icon without the decor; without it, an empty unlocked seat
     * loads the decor. Taken seats are left alone.
     */
    @Override
    public void setSeatDecor(String path, boolean isLocked) {
        decorPath = path;
        if (isLocked) {
            if (!isSated) {
                if (!this.isLocked) {
                    chairUI.ivHead.setImageResource(R.mipmap.ico_voice_add);
                } else {
                    chairUI.ivHead.setImageResource(R.mipmap.lock_voice_chair);
                }
            }
        } else {
            Logger2.d(TortaRixNew.TAG, "mPosition=" + mPosition + ", isSated=" + isSated + ", lock=" + this.isLocked);
            if (!isSated) {
                if (!this.isLocked) {
                    loadImageWithDecor(path, R.mipmap.ico_voice_add);
                } else {
                    chairUI.ivHead.setImageResource(R.mipmap.lock_voice_chair);
                }
            }
        }
    }

    @Override
    public void showKTV() {
        chairUI.showKTV();
    }

    @Override
    public void showVote(int playerCount) {
        if (user == null) {
            return;
        }
        // Players marked out get no vote view; the view shown here is hidden again through
        // postDelaySafely, with playerCount as its second argument.
        if (!user.isOut) {
            chairUI.showVote();
            postDelaySafely(() -> {
                chairUI.hideVote();
            }, playerCount);
        }
    }

    @Override
    public void sing() {
        chairUI.sing();
    }

    /**
     * Animates only a taken, unlocked, unmuted seat.
     */
    @Override
    public void speak() {
        if (user == null || !isSated || isLocked) {
            return;
        }
        if (isBanMic) {
            return;
        }
        startAnimation();
    }

    /**
     * Removes any pending stop first, so a stop queued by unSpeakAnimation cannot cut off a new
     * speaking burst.
     */
    @Override
    public void speakAnimation() {
        try {
            chairUI.ivSpeak.removeCallbacks(speakAnimRun);
            chairUI.ivSpeak.setDefaultAnimRes(R.drawable.drawable_bg_voice_mic);
            chairUI.ivSpeak.startAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first speaking frame under the same guards as speak, also cancelling a pending
     * delayed stop.
     */
    @Override
    public void speakUI() {
        if (user == null || !isSated || isLocked) {
            return;
        }
        if (isBanMic) {
            return;
        }
        chairUI.ivSpeak.removeCallbacks(speakAnimRun);
        chairUI.ivSpeak.showFirstFrame();
    }

    @Override
    public void stopSing() {
        chairUI.stopSing();
    }

    /**
     * An unprepared occupant gets the prepare tip only on the local user's own seat. A prepared
     * one shows status 10001 between spy-room games.
     */
    @Override
    public void tipPrepare() {
        if (user == null || !isSated) {
            return;
        }
        if (!user.prepared) {
            if (PositionHelper.isSelfPosition(mPosition)) {
                chairUI.tipPrepare();
            }
        } else {
            if (LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
                updateStatus(10001);
            }
        }
    }

    @Override
    public void turns(int turns) {
        if (user == null) {
            return;
        }
        // Players who are out get no turn marker.
        if (!user.isOut) {
            chairUI.turns(turns);
        }
    }

    /**
     * A repeated unlock is ignored. Unlocking restores the empty-seat image with the stored decor
     * path and the seat number.
     */
    @Override
    public void unLockSeat() {
        Logger2.d(TAG, "unLockSeat " + mPosition);
        if (!isLocked) {
            return;
        }
        Logger2.d(TAG, "unLockSeat: " + mPosition + ". loadImageWithDecor: " + decorPath);
        loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);

        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.stopUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.showSeatNumber(mPosition);

        isLocked = false;
    }

    /**
     * Clears the prep view even with no occupant; the flag is cleared on an occupant and mirrored
     * to PersonalData when their position is the local user's.
     */
    @Override
    public void unPrepare() {
        clearPrepareUI();
        if (user != null) {
            user.prepared = false;
            if (PositionHelper.isSelfPosition(user.position)) {
                PersonalDataHolder.getPersonalData().setPrepared(false);
            }
        }
    }

    /**
     * Needs the occupant at this seat. On the local user's own seat it registers CounterValue(1),
     * then marks the item silent and stops the animation and frame.
     */
    @Override
    public void unSpeak() {
        if (!canUnSpeak()) {
            return;
        }
        if (PositionHelper.isSelfPosition(mPosition)) {
            RxToolKit.register(new RequestEvents.CounterValue(1));
        }
        user.speaking = false;
        stopAnimation();
        unSpeakUI();
    }

    /**
     * Schedules speakAnimRun after delay ms rather than stopping at once; speakAnimation, speakUI
     * or unSpeakUI cancel it.
     */
    @Override
    public void unSpeakAnimation() {
        try {
            chairUI.ivSpeak.postDelayed(speakAnimRun, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a pending delayed stop and hides the speaking frame.
     */
    @Override
    public void unSpeakUI() {
        if (!canUnSpeak()) {
            return;
        }
        chairUI.ivSpeak.removeCallbacks(speakAnimRun);
        chairUI.ivSpeak.hideFirstFrame();
    }

    /**
     * Takes the seat only when it is neither locked nor taken. Then, in order: the avatar and
     * name, the room's seat count, decorations and the one-time up-seat animation, mic and
     * free-mode state, offline, prep and master status, KTV, role and the PK button.
     */
    @Override
    public void upSeat(EnterRoomResult.EnterRoomUserItem user) {

        if (user == null) {
            return;
        }
        if (isLocked || isSated) {
            Logger2.d(TAG, "upSeat return " + mPosition);
            return;
        }
        this.user = user;
        Logger2.d(TAG, user.name + " " + user.position + " upSeat " + mPosition);
        // Set before the avatar load starts, because the target draws the bitmap only while
        // isSated is true.
        isSated = true;

        if (!TextUtils.isEmpty(user.avatar)) {
            Logger2.d(TAG, user.name + " upSeat " + mPosition);
            Picasso.get()
                    .load(user.avatar)
                    .placeholder(R.mipmap.default_head)
                    .into(target);
        } else {
            chairUI.ivHead.setImageResource(WerewolfKt.defaultHeadResource(user.sex));
        }

        AppLifecycleDataStore.INSTANCE.showRemarkName(chairUI.tvName, user.id, user.name);
        chairUI.tvName.applyVipInfoWithColor(user.vipInfo, -1);

        // Pairs with subOnSeatNumber in downSeat; a rejected upSeat returns above and never
        // counts.
        LantaRenConfig.addOnSeatNumber();

        chairUI.ivHead.setHeadDecorate(user.avatar_box);

        chairUI.ivHead.setUpSeatAnim(user.clientUpSeatDecor);

        // Cleared after it is handed to setUpSeatAnim, so the same item does not carry it into a
        // later call.
        user.clientUpSeatDecor = "";

        if (user.owner_effect != null && RoomState.INSTANCE.isEffectEnabled()) {
            chairUI.ivHead.setRoomHeadDecorate(user.owner_effect.decor_type, PositionHelper.isMaster(mPosition));
        }

        chairUI.ivSpeak.loadMic(user.mic);
        isBanMic = user.isBanMic();
        isFreeStyle = user.isFreeStyle();
        if (user.speaking) {
            speak();
            // Only the local user's PersonalData is marked speaking, matched against the global
            // user id.
            if (TextUtils.equals(user.id, GlobalUserState.getGlobalState().getUserId())) {
                PersonalDataHolder.getPersonalData().setSpeaking(true);
            }
        }

        if (user.isBanMic()) {
            banMic();
        } else if (user.isFreeStyle()) {
            openFreeStyle();
        }
        updateOffline();

        tipPrepare();

        setMasterStatus();

        if (user.canSing) {
            showKTV();
            if (user.isSing) {
                hideKTV();
                sing();
            } else {
                showKTV();
                stopSing();
            }
        } else {
            hideKTV();
        }
        updateRole(user.audio_role);

        refreshPKBtn();
    }

    @Override
    public void updateRole(int role) {
        chairUI.updateUserRole(role);
    }

    /**
     * Ignored with no occupant. Code 10003 calls handleOffline, which marks the occupant
     * disconnected, so the next check returns and 10003 never reaches the switch. Out or
     * disconnected occupants ignore every code; any code not listed clears the status view.
     */
    @Override
    public void updateStatus(int status) {

        if (user == null) {
            return;
        }
        if (status == 10003) {
            handleOffline();
        }
        if (user.is_disconnected || user.isOut) {
            return;
        }
        switch (status) {
            case 10001:
                handlePrepare();
                break;

            case 10002:
                chairUI.momentVote();
                break;

            case 20001:
                chairUI.momentSetting();
                break;

            case 20002:
                chairUI.momentSetFinished();
                break;

            default:
                chairUI.momentNothing();
                break;
        }
    }

    public void vote(int position) {
        VoiceSocketHelper.sendSpyGameVote(position);
    }

    /**
     * A single Picasso target shared by upSeat and refresh, kept in a field so this chair holds a
     * reference to it while loading. Both outcomes are posted through postSafely and first check
     * isSated: a seat emptied during the load shows its empty-seat image instead of the avatar.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            postSafely(() -> {
                if (!isSated) {
                    Logger2.d(TAG, mPosition + " onSuccess loadImageWithDecor: " + decorPath);
                    loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);
                } else {
                    chairUI.ivHead.setImageBitmap(bitmap);
                }
            });
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            postSafely(() -> {
                if (!isSated) {
                    Logger2.d(TAG, mPosition + " onError loadImageWithDecor: " + decorPath);
                    loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);
                } else {
                    // A failed load on a taken seat shows the default head for the occupant's sex,
                    // or the plain default when no occupant is set.
                    if (user != null) {
                        chairUI.ivHead.setImageResource(WerewolfKt.defaultHeadResource(user.sex));
                    } else {
                        chairUI.ivHead.setImageResource(WerewolfKt.defaultHeadResource());
                    }
                }
            });
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Stops the speaking animation; the true argument is passed to ivSpeak.stopAnim. Posted with a
     * delay by unSpeakAnimation and removed by the speaking paths.
     */
    private final Runnable speakAnimRun = () -> chairUI.ivSpeak.stopAnim(true);
}
