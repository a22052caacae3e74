/*
 * Runs the on-screen side of a werewolf game room: it builds the board views and twelve seat
 * views, keeps the background in step with the room config, and turns server game events into
 * timed selection dialogs, full-screen animations, gift effects and entry effects. Most phase
 * results are passed to a WereWolfGameProcessUIController, while this class keeps at most one
 * timed game dialog in mCurGameDialog. Either this object or the reduced mObserverProcess handler
 * is registered with the room context, depending on whether the user is observing, and the two are
 * swapped when a seat change finishes. Two MainThreadPoster queues hold delayed UI work and
 * staggered gift animations, and destroy clears both and unregisters every listener.
 */
package werewolf;

import game.message.RoomFormatter;
import game.message.WereWolfMessages;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.animation.SeatMove;
import lifecycle.Destroyable;
import app.card.CardEvents;
import app.dispatch2.MainThreadPoster;
import app.effect.QueueItem;
import app.event.RequestEvents;
import app.event2.EventReporter;
import app.holder.RoomStateEvent;
import app.LogicUtils;
import logging.Logger2;
import app.manifest.WereWolfBackgroundHolder;
import popup.SpeechSkipPopWindow;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;
import app.werewolf.GameLayoutHelper;
import app.werewolf.ProcessListener;
import app.werewolf.WereWolfGameHandler;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.RechargeActivity;
import com.cybemex.lib_common.old.effect.EffectModels;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectView;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionLv;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.model.action.ServerActionTipTourLogin;
import com.cybemex.lib_common.old.utils.ListUtils;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_datasource.AdConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import game.dialog.ActionSelectDialog;
import game.dialog.BoomAwayDialog;
import game.dialog.CheckCardDialog;
import game.dialog.CheckCardSelectDialog;
import game.dialog.CheckResultDialog;
import game.dialog.CoupleSelectDialog;
import game.dialog.HandoverDialog;
import game.dialog.KnightFightSelectDialog;
import game.dialog.ProtectDialog;
import game.dialog.TakeAwayDialog;
import game.dialog.TourLoginDialog;
import game.dialog.TurnTeamModeDialog;
import game.dialog.UpgradeDialog;
import game.dialog.VoteSelectDialog;
import game.dialog.WereWolfCheckCardDialog;
import game.dialog.WereWolfMagicianDialog;
import game.dialog.WereWolfRobCardDialog;

import match.WereWolfMessageBase;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.dialog.WerewolfKillDialog;
import werewolf.dialog.view.WereWolfDialogViewConfig;
import werewolf.model.ClientActionCancelCountDown;
import werewolf.model.ClientActionDialogViewBaseDismiss;
import werewolf.model.ClientActionDialogViewBaseShow;
import werewolf.model.ClientActionShowVoteRecord;
import werewolf.model.ServerActionCancelMergeRoom;
import werewolf.model.ServerActionMergeRoom;
import werewolf.model.ServerActionStartMergeRoom;
import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfExchangeResult;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;
import werewolf.popwindow.CountDownStatePopWindow;
import werewolf.view.WereWolfBackGroundSurfaceView;
import werewolf.view.WereWolfGameBottomView;
import werewolf.view.WereWolfGameMemberView;
import werewolf.view.WereWolfGameMessageView;
import werewolf.view.WereWolfGameNoticeBoardView;
import werewolf.view.WereWolfGameSpeakPopWindow;
import werewolf.view.WereWolfGameTitleView;
import werewolf.view.WereWolfGameTopLayer;
import werewolf.view.WereWolfMatchView;
import werewolf.view.WerewolfGuideView;

public class WereWolfGameUIController extends WereWolfGameHandler implements Destroyable, ProcessListener, WereWolfBackgroundHolder.DownloadListener {

    /**
     * Used both as the Log tag for the download callbacks and, spelled out, in checkUpgrade's
     * debug line.
     */
    private static final String TAG = "WereWolfUIController";
    /**
     * Seats are numbered 1 to MAX_POSITIONS; the seat view array has keys 1..12 and position
     * lookups above this bound fall back to default points.
     */
    private static final int MAX_POSITIONS = 12;

    private final Context mContext;
    private final WereWolfRoomContext mWereWolfGameContext;
    private final WereWolfGameProcessUIController mWereWolfProcessUIController;
    /**
     * Background type last read from the room context by updateWereWolfBackGround;
     * onDownloadFinish and handleUpdateConfig compare against it to decide whether to reload.
     */
    private String mBackGround;

    private ViewGroup mRootView = null;

    /**
     * The single timed game dialog now open; each dialog-opening handler dismisses it through
     * beforeShowGameDialog and then replaces it, so at most one of these dialogs is tracked at a
     * time.
     */
    private WereWolfMessageBase mCurGameDialog = null;
    private TourLoginDialog tipLoginDialog = null;
    private WereWolfGameTopLayer mWereWolfTopLayer = null;
    private WereWolfBackGroundSurfaceView mBackGroundSurfaceView = null;
    private WereWolfGameTitleView mWereWolfTitleView = null;
    private WereWolfGameNoticeBoardView mWereWolfSystemBoardView = null;
    private WereWolfGameBottomView mWereWolfConsoleView = null;
    private WereWolfGameMessageView mWolfGameMessageView = null;
    private WereWolfGameSpeakPopWindow mWereWolfSpeakPopWindow = null;
    /**
     * Seat views keyed by 1-based seat number, filled in the constructor and destroyed and cleared
     * in destroy; key 0 is never used.
     */
    private final SparseArray<WereWolfGameMemberView> mWolfGamePositionViewList = new SparseArray<>(0);

    /**
     * Created lazily on the first cancel event and reused afterwards, so only one countdown popup
     * exists.
     */
    private CountDownStatePopWindow countDownStatePopWindow = null;
    private SpeechSkipPopWindow wereWolfSpeechSkipPopWindow = null;
    private WereWolfMatchView mWereWolfMatchView = null;

    /**
     * Queue for background reloads and the delayed upgrade dialog; destroy drops anything still
     * pending.
     */
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * Queue for staggered gift animations only, so a SignalEvent or destroy can drop pending gift
     * bursts without touching other posted work.
     */
    private final MainThreadPoster mGiftPostHandler = new MainThreadPoster();

    /**
     * Set by setTitleCloseAction and handed to each match view when it is built, so a match view
     * created before that call receives null.
     */
    private View.OnClickListener mExitRoomAction;
    private WerewolfGuideView mGuideView;
    private EnterEffectView effectView;

    public WereWolfGameUIController(WereWolfRoomContext gameContext) {
        mWereWolfGameContext = gameContext;
        // Registered first so the context can notify this controller through the Destroyable
        // lifecycle it keeps.
        mWereWolfGameContext.addProcessLifeCycle(this);
        mContext = mWereWolfGameContext.getAndroidContext();
        mRootView = mWereWolfGameContext.getGameRootView();
        // The board is laid out before any child view is looked up or wrapped below, so every
        // lookup that follows reads the arranged root.
        GameLayoutHelper.layoutGameBoard(mWereWolfGameContext, mRootView);
        mBackGroundSurfaceView = mRootView.findViewById(R.id.id_background);
        mWereWolfTopLayer = new WereWolfGameTopLayer(mRootView);
        mWereWolfTitleView = new WereWolfGameTitleView(gameContext, mRootView);
        mWereWolfSystemBoardView = new WereWolfGameNoticeBoardView(gameContext);
        mWereWolfConsoleView = new WereWolfGameBottomView(gameContext);
        mWolfGameMessageView = new WereWolfGameMessageView(gameContext);
        // Seat views must exist before any handler calls getPositionFrom, getPositionTo or the
        // width and height helpers.
        initWereWolfMembers();
        // Needs mBackGroundSurfaceView, which is why the surface is looked up earlier in this
        // constructor.
        updateWereWolfBackGround();
        initListener();

        // Observers get only the smaller mObserverProcess handler set; destroy and
        // updatePersonalIdentity keep to the same choice when unregistering.
        if (gameContext.isObserver()) {
            gameContext.registerProcessListener(mObserverProcess);
        } else {
            gameContext.registerProcessListener(this);
        }

        // Registers for resource download callbacks, so onDownloadFinish can reload the background
        // once its file arrives; destroy removes the registration.
        EffectsMainFestManager.getWereWolfResourceManager().getResourceCache().registerListenerAsync(this);

        mWereWolfProcessUIController = new WereWolfGameProcessUIController(
                mRootView.findViewById(R.id.id_werewolf_option_container),
                gameContext
        );

        // The guide and entry-effect views are looked up here and are used by showTips, hideTips,
        // afterInit and the join and leave handlers.
        mGuideView = mRootView.findViewById(R.id.guideView);
        effectView = mRootView.findViewById(R.id.enter_effect);

    }

    /**
     * Key under which the merge-room TurnTeamModeDialog is stored in the dialog manager, so the
     * start-prepare, stop-pair and stop-prepare handlers can find and close it.
     */
    private static final String REMARK_MERGE_ROOM = "MergeRoom";

    //************************** init method *************************************
    private void initWereWolfMembers() {
        // Inclusive loop from 1, so the seat number itself is the sparse-array key, for example
        // seat 7 maps to key 7.
        for (int i = 1; i <= MAX_POSITIONS; i++) {
            WereWolfGameMemberView memberView = new WereWolfGameMemberView(mWereWolfGameContext, i);
            mWolfGamePositionViewList.put(i, memberView);
        }
    }

    private void initWereWolfBackGroundSunSet() {
        mBackGroundSurfaceView.postSunSet();
    }

    private void initWereWolfBackGroundSunUp() {
        mBackGroundSurfaceView.postSunUp();
    }

    //***************************** link and couple method *************************
    private PointF getPositionFrom(int who) {
        //does not exist
        if (who > MAX_POSITIONS) return DensityUtils.getDefaultFromPoint();
        return mWolfGamePositionViewList.get(who).getPositionMemberPoint();
    }

    private PointF getPositionTo(int target) {
        //does not exist
        if (target > MAX_POSITIONS) return DensityUtils.getDefaultToPoint();
        return mWolfGamePositionViewList.get(target).getPositionMemberPoint();
    }

    private int getPositionMemberWidth() {
        // Every seat is taken to share seat 1's size, so only that view's width is read.
        return mWolfGamePositionViewList.get(1).getPositionMemberWidth();
    }

    private int getPositionMemberHeight() {
        return mWolfGamePositionViewList.get(1).getPositionMemberHeight();
    }

    //******************************* listener method ******************************
    private void initListener() {
        // Room state 2 shows the speak popup and state 3 hides it, each creating the popup first
        // if needed; other states are ignored. Every subscription here is bound to this object and
        // released by RxToolKit.release in destroy.
        RxToolKit.createFromObject(this, RoomStateEvent.class).action(event -> mWereWolfGameContext.check().post(() -> {
            switch (event.getState()) {
            case 2:
                checkAndCreateSpeakPopWindow();
                showSpeakPopWindow();
                break;
                case 3:
                    checkAndCreateSpeakPopWindow();
                    dismissSpeakPopWindow();
                    break;
                }
            })).build();

        // An empty-card event opens a CheckCardDialog over all selectable members with 0 seconds
        // as its timer value.
        RxToolKit.createFromObject(this, CardEvents.EmptyEvent.class).action(emptyEvent ->
                mWereWolfGameContext.check().post(() ->
                        new CheckCardDialog(mWereWolfGameContext.getAndroidContext(), mWereWolfGameContext.getSelectMemberAll()).showDialog(0))).build();

        // A cancel request shows a 5-second countdown popup over the root view, creating it once
        // and never opening it twice while it is showing.
        RxToolKit.createFromObject(this, RequestEvents.CancelEvent.class).action(cancelEvent ->
                mWereWolfGameContext.check().post(() -> {
                    if (countDownStatePopWindow == null) {
                        countDownStatePopWindow = new CountDownStatePopWindow(mWereWolfGameContext.getAndroidContext());
                    }
                    if (!countDownStatePopWindow.isShowing()) {
                        countDownStatePopWindow.showCountDown(mRootView, 5);
                    }
                })).build();

        // A token reply stops a running countdown; nothing happens if the popup was never created
        // or is hidden.
        RxToolKit.createFromObject(this, RequestEvents.TokenHolder.class).action(tokenHolder ->
                mWereWolfGameContext.check().post(() -> {
                    if (countDownStatePopWindow != null && countDownStatePopWindow.isShowing()) {
                        countDownStatePopWindow.cancelCountDown();
                    }
                })).build();

        // A retry stops the countdown the same way as a token reply.
        RxToolKit.createFromObject(this, RequestEvents.RetryEvent.class).action(retryEvent ->
                mWereWolfGameContext.check().post(() -> {
                    if (countDownStatePopWindow != null && countDownStatePopWindow.isShowing()) {
                        countDownStatePopWindow.cancelCountDown();
                    }
                })).build();

        // The carried name is used as a user id to find a seat; only seated players (position 1 or
        // more) send a request, with the seat turned 0-based, so seat 3 sends index 2. Observers
        // never send.
        RxToolKit.createFromObject(this, RequestEvents.NameHolder.class).action(nameHolder -> {
                    if (!mWereWolfGameContext.isObserver()) {
                        int position = mWereWolfGameContext.getPositionByUserId(nameHolder.getName());
                        if (position >= 1) {
                            RoomSocketEngineHelper.sendRequestFriendInGame(nameHolder.getName(), position - 1);
                        }
                    }
                }).build();

        // A signal event drops all gift animations still waiting in mGiftPostHandler.
        RxToolKit.createFromObject(this, EffectModels.SignalEvent.class).action(empty -> mGiftPostHandler.removeAll()).build();
    }

    //************************ dialogs show  method ***************************
    private void checkAndCreateSpeakPopWindow() {
        if (mWereWolfSpeakPopWindow == null) {
            mWereWolfSpeakPopWindow = new WereWolfGameSpeakPopWindow(mContext);
        }
    }

    /**
     * Only dismisses; the field keeps the old dialog until the caller assigns the new one right
     * after.
     */
    private void beforeShowGameDialog() {
        if (mCurGameDialog != null) {
            mCurGameDialog.dismiss();
        }
    }

    private void showSpeakPopWindow() {
        if (mWereWolfSpeakPopWindow != null && !mWereWolfSpeakPopWindow.isShowing()) {
            mWereWolfSpeakPopWindow.showSpeakPop(mRootView);
        }
    }

    private void dismissSpeakPopWindow() {
        if (mWereWolfSpeakPopWindow != null && mWereWolfSpeakPopWindow.isShowing()) {
            mWereWolfSpeakPopWindow.hideSpeakPop();
        }
    }

    /**
     * Takes the timer in seconds; callers convert server milliseconds first, for example 15000 ms
     * becomes 15.
     */
    private void showGameDialog(int seconds) {
        if (mCurGameDialog != null) {
            mCurGameDialog.showDialog(seconds);
        }
    }

    private void showBoomDialog(int sealPosition, boolean enable, int seconds, JSONObject originJSON) {
        // Turns the 1-based seal seat into the controller's 0-based index, so seat 5 is sent as 4.
        mWereWolfProcessUIController.handleBoom(sealPosition - 1, seconds);
    }

    //showFightAwayResultDialog Dialog
    private void showFightAwayResultDialog(ServerActionFightAwayResult result) {
        // Only a knight position of 0 or more is forwarded; a negative value shows nothing.
        if (result.knight >= 0) {
            mWereWolfProcessUIController.handleServerActionFightAwayResult(result);
        }
    }

    private void dismissSpeakCountDownPopWindow() {
        // Shared by the countdown, append-time, speak and cancel handlers to close the self-speech
        // skip popup when it is open.
        if (wereWolfSpeechSkipPopWindow != null && wereWolfSpeechSkipPopWindow.isShowing()) {
            wereWolfSpeechSkipPopWindow.dismissSkip();
        }
    }

    //******************************** couple and link method  *******************************
    private void handleCoupleAnim(final String coupleType, final int from, final int to) {
        final PointF pointF1 = getPositionFrom(from);
        final PointF pointF2 = getPositionTo(to);
        // Below Lollipop both points are raised by 25 dp; on newer versions they keep their
        // values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pointF1.set(pointF1.x, pointF1.y);
            pointF2.set(pointF2.x, pointF2.y);
        } else {
            pointF1.set(pointF1.x, pointF1.y - DensityUtils.dp2px(25));
            pointF2.set(pointF2.x, pointF2.y - DensityUtils.dp2px(25));
        }
        final int width = getPositionMemberWidth();
        final int height = getPositionMemberHeight();
        final int width2 = getPositionMemberWidth();
        final int height2 = getPositionMemberHeight();
        // Both sizes come from seat 1, so the average equals that size, for example (80 + 80) / 2
        // = 80.
        final int maxWidth = (width + width2) / 2;
        final int maxHeight = (height + height2) / 2;
        int sitFrom = 0;
        int sitTo = 0;
        // The side flag is 0 for seats 1 to 6 and 1 for seats 7 and up, for example seat 9 gives
        // 1.
        sitFrom = (from <= 6 ? 0 : 1);
        sitTo = (to <= 6 ? 0 : 1);
        if (TextUtils.equals(coupleType, "normal")) {
            // Fresh PointF copies are passed so the animation does not share the seat view's point
            // objects.
            RxToolKit.publish(EffectsManager.CreateAnimEventWithOutCheck(mContext, "GIFT_FROM_TYPE_GAME", "client_couple_anim1", new PointF(pointF1.x, pointF1.y), new PointF(pointF2.x, pointF2.y), sitFrom, sitTo, maxWidth, maxHeight, from, to));
        } else if (TextUtils.equals(coupleType, "simple")) {
            RxToolKit.publish(EffectsManager.CreateAnimEventWithOutCheck(mContext, "GIFT_FROM_TYPE_GAME", "client_couple_anim1", new PointF(pointF1.x, pointF1.y), new PointF(pointF2.x, pointF2.y), sitFrom, sitTo, maxWidth, maxHeight, from, to));
        }
    }

    /**
     * Looks up a seated member first, then an observer at the same position, and returns null when
     * neither is found.
     */
    private RoomMember.RoomMemberData getGameMemberLightData(final int position) {
        WereWolfGameMember member = mWereWolfGameContext.getGameMember(position);
        if (member != null) {
            return member.turnIntoGameMemberData();
        }
        WereWolfObserverMember observerMember = mWereWolfGameContext.getObserverMember(position);
        if (observerMember != null) {
            return observerMember.turnIntoGameMemberData();
        }
        return null;
    }

    /**
     * Returns false on every path. Types for which SupportThisCard is true are left alone;
     * otherwise 0-based seats from the message are made 1-based, for example from 0 to 4 becomes
     * seats 1 and 5, and the animations are queued.
     */
    private boolean handleGiftInner(final ServerActionChat.ServerActionChatGift giftData) {
        if (EffectsManager.SupportThisCard(giftData.type)) {
            return false;
        }

        final int from = giftData.from + 1;
        final int to = giftData.to + 1;
        final int sitFrom = (from <= 6 ? 0 : 1);
        final int sitTo = (to <= 6 ? 0 : 1);
        final PointF pointF1 = getPositionFrom(from);
        final PointF pointF2 = getPositionTo(to);
        // Same pre-Lollipop 25 dp shift as in handleCoupleAnim.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pointF1.set(pointF1.x, pointF1.y);
            pointF2.set(pointF2.x, pointF2.y);
        } else {
            pointF1.set(pointF1.x, pointF1.y - DensityUtils.dp2px(25));
            pointF2.set(pointF2.x, pointF2.y - DensityUtils.dp2px(25));
        }
        final int width = getPositionMemberWidth();
        final int height = getPositionMemberHeight();
        final int width2 = getPositionMemberWidth();
        final int height2 = getPositionMemberHeight();
        final int maxWidth = (width + width2) / 2;
        final int maxHeight = (height + height2) / 2;
        // Any exception while building member data or queueing animations is caught and printed,
        // so a bad gift message does not reach the socket handler.
        try {
            final RoomMember.RoomMemberData senderData = getGameMemberLightData(from);
            final RoomMember.RoomMemberData receiverData = getGameMemberLightData(to);
            final SeatMove seatMove = new SeatMove(senderData, receiverData, giftData.type, giftData.image, giftData.name, giftData.name_i18n);
            // send_count animations are posted 200 ms apart, for example 3 gives delays 0, 200 and
            // 400 ms; a count of 0 or less posts nothing. All use mGiftPostHandler so they can be
            // cancelled together.
            for (int v = 0; v < giftData.send_count; ++v) {
                mGiftPostHandler.postDelayed(() -> {
                    RxToolKit.publish(seatMove);
                    EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_GAME", giftData.type, new PointF(pointF1.x, pointF1.y), new PointF(pointF2.x, pointF2.y), sitFrom, sitTo, maxWidth, maxHeight, from, to, senderData.userImage, senderData.userName, receiverData.userImage, receiverData.userName);
                }, v * 200);
            }
            // An event is reported only when the receiver is the current user.
            if (receiverData != null) {
                if (TextUtils.equals(receiverData.userId, GlobalUserState.getGlobalState().getUserId())) {
                    EventReporter.trackEvent("u8grns");
                }
            }
            // The rebate animation needs a supported type and a rebate object, and uses the rebate
            // value as text.
            if (EffectsManager.SupportThisType(giftData.type)) {
                final ServerActionChat.ServerActionChatGift.Rebate rebate = giftData.rebate;
                if (rebate != null) {
                    final String rebateValue = Integer.toString(rebate.value);
                    if (TextUtils.isEmpty(rebateValue)) {
                        return false;
                    }
                    // The rebate animation starts and ends 9 dp above the gift's points.
                    float coffee = DensityUtils.dp2px(9);
                    EffectsManager.DispatchRebateAnimEvent(mContext, rebateValue, giftData.rebate.img, new PointF(pointF1.x, pointF1.y - coffee), new PointF(pointF2.x, pointF2.y - coffee), sitFrom, sitTo, maxWidth, maxHeight);
                    if (!TextUtils.equals(receiverData.userId, GlobalUserState.getGlobalState().getUserId())) {
                        if (LogicUtils.isNumeric(receiverData.userId)) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    //windows pops and dialog dismiss
    public void dismissWereWolfTeamMatchView() {
        if (mWereWolfMatchView != null) {
            mRootView.removeView(mWereWolfMatchView.getRootView());
            mWereWolfMatchView.destroy();
            mWereWolfMatchView = null;
        }
    }

    private void showWereWolfTeamMatchView() {
        // Removing any current view first keeps only one match view attached to the root.
        dismissWereWolfTeamMatchView();
        showWereWolfTeamMatchViewInner();
    }

    private void showWereWolfTeamMatchViewInner() {
        // When exactly one seat is taken and the user is not an observer, the view is built for 1
        // player; otherwise it uses the room's maximum member count.
        if (mWereWolfGameContext.getSitedPositionsSize() == 1 && !mWereWolfGameContext.selfIsObserver()) {
            //only yourself seated
            mWereWolfMatchView = new WereWolfMatchView(mWereWolfGameContext, 1, mExitRoomAction);
        } else {
            mWereWolfMatchView = new WereWolfMatchView(mWereWolfGameContext, mWereWolfGameContext.getRoomGameMaxMember(), mExitRoomAction);
        }
        mRootView.addView(mWereWolfMatchView.getRootView());
    }

    private void hideTipsDialog() {
        if (tipLoginDialog != null && tipLoginDialog.isShowing()) {
            tipLoginDialog.dismiss();
        }
    }

    /**
     * Marks an animation as playing until the top layer reports completion, then runs the optional
     * follow-up. When the top layer is null, nothing plays and the follow-up is not run.
     */
    private void playAnim(String animId, Runnable runnable) {
        if (mWereWolfTopLayer != null) {
            isPlayingAnim = true;
            mWereWolfTopLayer.playAnim(animId, () -> {
                isPlayingAnim = false;
                if (runnable != null) {
                    runnable.run();
                }
            });
        }
    }

    //******************************** base method ********************************
    @Override
    public void destroy() {
        // Event subscriptions are released first, so later events no longer post work to views
        // that are about to be destroyed.
        RxToolKit.release(this);
        if (mWereWolfTopLayer != null) {
            mWereWolfTopLayer.destroy();
            mWereWolfTopLayer = null;
        }
        if (mWereWolfTitleView != null) {
            mWereWolfTitleView.destroy();
            mWereWolfTitleView = null;
        }
        if (mWereWolfSystemBoardView != null) {
            mWereWolfSystemBoardView.destroy();
            mWereWolfSystemBoardView = null;
        }
        if (mWereWolfConsoleView != null) {
            mWereWolfConsoleView.destroy();
            mWereWolfConsoleView = null;
        }
        if (mWolfGameMessageView != null) {
            mWolfGameMessageView.destroy();
            mWolfGameMessageView = null;
        }
        if (mWereWolfMatchView != null) {
            mWereWolfMatchView.destroy();
            mWereWolfMatchView = null;
        }
        if(mGuideView!=null){
            mGuideView.destroy();
            mGuideView = null;
        }

        if (mWolfGamePositionViewList != null) {
            // Destroys seats 1 to 12, the same keys filled in initWereWolfMembers, before clearing
            // the array.
            for (int i = 1; i <= MAX_POSITIONS; i++) {
                WereWolfGameMemberView view = mWolfGamePositionViewList.get(i);
                view.destroy();
            }
            mWolfGamePositionViewList.clear();
        }
        // Unregisters whichever handler matches the current observer state, the same choice
        // updatePersonalIdentity makes when it swaps them.
        if (mWereWolfGameContext.isObserver()) {
            mWereWolfGameContext.unRegisterProcessListener(mObserverProcess);
        } else {
            mWereWolfGameContext.unRegisterProcessListener(this);
        }
        mWereWolfProcessUIController.destroy();
        // mRootView is null from here on, so methods that add views or anchor popups to it must
        // not run after destroy.
        mRootView = null;

        // Pending background reloads, the delayed upgrade dialog and queued gift bursts are all
        // dropped.
        mSafeHandler.removeAll();
        mGiftPostHandler.removeAll();

        //unregistWereWolf Manager
        EffectsMainFestManager.getWereWolfResourceManager().getResourceCache().unregisterListenerAsync(this);
    }

    @Override
    public void onDownloadStart(String url) {
        Log.i(TAG, "onDownloadStart: " + url);
    }

    /**
     * Reloads the background only when the finished download is mBackGround and no game is
     * running. During a game the download is only logged.
     */
    @Override
    public void onDownloadFinish(String url) {
        Log.i(TAG, "onDownloadFinish: " + url);

        if (TextUtils.equals(url, mBackGround)) {
            if (mWereWolfGameContext.isGaming()) return;
            // The reload goes through mSafeHandler, so a download that finishes after destroy
            // leaves no pending reload.
            mSafeHandler.post(() -> updateWereWolfBackGround());
        }
    }

    @Override
    public void onDownloadError(String url) {
        Log.i(TAG, "onDownloadError: " + url);
    }

    /**
     * Meant to run after construction: shows the match view if the room is already pairing, then
     * plays the user's own entry effect.
     */
    public void afterInit() {
        if (mWereWolfGameContext.getMatchState().pairing) {
            showWereWolfTeamMatchView();
        }

        // Posted to effectView, so the effect starts from its message queue; it is skipped when
        // the user is not found as a member or has no effect type.
        effectView.post(() -> {
            WereWolfObserverMember member = mWereWolfGameContext.getMember(GlobalUserState.getGlobalState().getUserId());
            if (member == null) return;
            if (member.enterEffect != null && !TextUtils.isEmpty(member.enterEffect.type)) {
                effectView.showEffect(new QueueItem(member.uid, member.memberHead, member.memberName, member.enterEffect.type));
            }
        });
    }

    /************************** getter method ***********************************/
    public void hideBg() {
        // Only hides the background surface; later background updates still post to it.
        mBackGroundSurfaceView.setVisibility(View.GONE);
    }

    public void onBackPress() {

    }

    public WereWolfGameTopLayer getWereWolfTopLayer() {
        return mWereWolfTopLayer;
    }

    /**
     * Returns the live array, so changes made by a caller affect this controller's seat views.
     */
    public SparseArray<WereWolfGameMemberView> getWolfGamePositionViewList() {
        return mWolfGamePositionViewList;
    }

    /**
     * Set in playAnim and cleared in its completion callback, then read by checkUpgrade; volatile
     * so that read sees the latest write.
     */
    private volatile boolean isPlayingAnim = false;

    /**
     * Opens the upgrade dialog only when the server level is above the context level, for example
     * 5 over 4; during a full-screen animation it is shown 3000 ms later through mSafeHandler. The
     * context level itself is not changed here.
     */
    public void checkUpgrade(ServerActionLv socketData) {
        Logger2.d("WereWolfUIController", "current lv: " + mWereWolfGameContext.getmLevel() + ", " + "socket lv: " + socketData.level);
        if (socketData.level > mWereWolfGameContext.getmLevel()) {
            Runnable goUp = () -> new UpgradeDialog(mContext, socketData.level).show();
            if (isPlayingAnim) {
                mSafeHandler.postDelayed(goUp, 3000L);
            } else {
                goUp.run();
            }
        }
    }

    /************************** method from socket result *****************************/
    @Override
    public boolean handleServerActionSelectResult(ServerActionSelectResult result){
        return false;
    }

    @Override
    public void handleServerActionSeatTip(ServerActionSeatTip seatTip){

    }

    @Override
    public void handleServerActionWaitReady() {

    }

    @Override
    public boolean handleServerActionStartPrepare(ServerActionStartPrepare startPrepare) {
        // Leaving the pairing flow closes the merge-room dialog stored under REMARK_MERGE_ROOM;
        // the two handlers below do the same.
        mWereWolfGameContext.getDialogManager().removeAndDismiss(REMARK_MERGE_ROOM);
        return false;
    }

    @Override
    public boolean handleServerActionStopPair(ServerActionStopPair stopPair) {
        mWereWolfGameContext.getDialogManager().removeAndDismiss(REMARK_MERGE_ROOM);
        return false;
    }

    @Override
    public boolean handleServerActionStopPrepare(ServerActionStopPrepare stopPrepare) {
        mWereWolfGameContext.getDialogManager().removeAndDismiss(REMARK_MERGE_ROOM);
        return false;
    }

    @Override
    public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom action) {
        showWereWolfTeamMatchView();
    }

    @Override
    public void handleServerActionMergeRoom(ServerActionMergeRoom action) {
        // The dialog is stored under REMARK_MERGE_ROOM so a later stop or start can close it, and
        // its timer is the duration in seconds, for example 15000 ms gives 15.
        WereWolfBaseDialog wereWolfBaseDialog = new TurnTeamModeDialog(mWereWolfGameContext);
        mWereWolfGameContext.getDialogManager().put(REMARK_MERGE_ROOM, wereWolfBaseDialog);
        wereWolfBaseDialog.showDialog(action.duration / 1000);
    }

    @Override
    public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom action) {
        dismissWereWolfTeamMatchView();
    }

    @Override
    public boolean handleServerActionFightState(ServerActionFightState socketData) {
        try {
            // Closes the current dialog only when fighting is no longer allowed and that dialog is
            // a KnightFightSelectDialog that is still showing.
            if (!socketData.can_fight) {
                if (mCurGameDialog != null) {
                    if (mCurGameDialog instanceof KnightFightSelectDialog) {
                        if (((KnightFightSelectDialog) mCurGameDialog).isShowing()) {
                            beforeShowGameDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult result) {
        showFightAwayResultDialog(result);
        return false;
    }

    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew deathInfo) {
        mWereWolfProcessUIController.handleDeathInfo(deathInfo);
        return false;
    }

    @Override
    public boolean handleServerActionCountDown(ServerActionCountDown socketData) {
        // The server position is 0-based; for example 2 becomes seat 3. Only when that seat is the
        // user's own speaker is any old skip popup closed and a new one shown.
        int position = socketData.position + 1;
        if (mWereWolfGameContext.isSelfSpeeching(position)) {
            dismissSpeakCountDownPopWindow();
            wereWolfSpeechSkipPopWindow = new SpeechSkipPopWindow(mWereWolfGameContext, position, socketData.duration);
            wereWolfSpeechSkipPopWindow.showSkip(mRootView);
        }
        return false;
    }

    @Override
    public void handleServerActionSaveKill(ServerActionSaveKill saveKill) {
        mWereWolfProcessUIController.handleServerActionSaveKill(saveKill);
    }

    @Override
    public boolean handleServerActionSelectDialog(ServerActionSelectDialog selectDialog) {
        beforeShowGameDialog();
        mCurGameDialog = new ActionSelectDialog(mWereWolfGameContext, selectDialog);
        // The millisecond duration is divided by 1000 and cast to int for the dialog timer.
        showGameDialog((int) (selectDialog.duration / 1000));
        return false;
    }

    @Override
    public void handleServerActionSunSet(ServerActionSunSet sunSetInfo) {
        mWereWolfProcessUIController.handleSunSet(sunSetInfo);
    }

    @Override
    public boolean handlerServerActionMvpInfo(ServerActionMvpInfo info) {
        mWereWolfProcessUIController.handleServerActionMvpInfo(info);
        return false;
    }

    @Override
    public void handleGameLV(ServerActionLv socketData) {
        // Players and observers share the same upgrade check.
        checkUpgrade(socketData);
    }

    @Override
    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig config) {
        mWereWolfProcessUIController.handleServerWereWolfDialogViewAction(config);
    }

    @Override
    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow dialogViewBaseShow) {
        mWereWolfProcessUIController.handleClientActionDialogViewBaseShow(dialogViewBaseShow);
    }

    @Override
    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss dialogViewBaseDismiss) {
        mWereWolfProcessUIController.handleClientActionDialogViewBaseDismiss(dialogViewBaseDismiss);
    }

    @Override
    public boolean handleClientActionCancelCountDown(ClientActionCancelCountDown cancelCountDown) {
        dismissSpeakCountDownPopWindow();
        return false;
    }


    @Override
    public void handleServerActionCpAnimation(final ServerActionCpAnimation animationData) {
        // Needs exactly two peer user ids, both found as game members; otherwise no couple
        // animation is shown.
        if (CommonUtils.isCollectionEmpty(animationData.peers)) {
            return;
        }
        if (animationData.peers.size() != 2) {
            return;
        }
        final String uidA = animationData.peers.get(0);
        final WereWolfObserverMember memberA = mWereWolfGameContext.getGameMember(uidA);
        if (memberA == null) return;
        final String uidB = animationData.peers.get(1);
        final WereWolfObserverMember memberB = mWereWolfGameContext.getGameMember(uidB);
        if (memberB == null) return;

        // The members' stored seat positions are passed to handleCoupleAnim, which treats them as
        // 1-based seats.
        handleCoupleAnim(animationData.type, memberA.memberPosition, memberB.memberPosition);
    }

    @Override
    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord showVoteRecord) {
        mWereWolfProcessUIController.handleClientActionShowVoteRecord(showVoteRecord);
    }

    @Override
    public boolean handleAddFriend(String targetId, String name, String image, JSONObject originJSON) {
        // Unlike most handlers here, this one returns true after publishing the friend request
        // event.
        RxToolKit.publish(new RequestEvents.FriendRequestEvent(targetId, name, image).withRemark("werewolf_friend_request"));
        return true;
    }

    @Override
    public boolean handleAppendTime(int selectPosition, int maxSeconds, int selectSeconds, JSONObject originJSON) {
        // Adding time on the user's own seat closes the speech skip popup.
        if (selectPosition == mWereWolfGameContext.getPersonalPosition()) {
            dismissSpeakCountDownPopWindow();
        }
        return false;
    }

    @Override
    public boolean handleBoom(int sealPosition, final boolean enable, final int seconds, JSONObject originJSON) {
        showBoomDialog(sealPosition, enable, seconds, originJSON);
        return false;
    }

    @Override
    public boolean handleStart(StartResult startResult, JSONObject origin) {
        if (!rnReportFlag) {
            rnReportFlag = true;
        }
        // Two options open the rob-card dialog with an empty middle choice; three options fill all
        // three. Any other count, or a null list, opens no dialog, but the process controller is
        // still told the game started and the tour login tip is hidden.
        if (startResult != null) {
            final List<String> strings = startResult.optional;
            if (strings != null) {
                if (strings.size() == 2) {
                    beforeShowGameDialog();
                    mCurGameDialog = new WereWolfRobCardDialog(mWereWolfGameContext, strings.get(0), "", strings.get(1));
                    showGameDialog(startResult.duration / 1000);
                }
                if (strings.size() == 3) {
                    beforeShowGameDialog();
                    mCurGameDialog = new WereWolfRobCardDialog(mWereWolfGameContext, strings.get(0), strings.get(1), strings.get(2));
                    showGameDialog(startResult.duration / 1000);
                }
            }
        }
        mWereWolfProcessUIController.handleStart();
        hideTipsDialog();
        return false;
    }

    private boolean rnReportFlag = false;

    @Override
    public boolean handleAssginedRole(AssginedRoleResult assginedRoleResult, JSONObject originJSON) {
        // Forwards the role and duration only; the raw JSON is not used.
        mWereWolfProcessUIController.handleAssginedRole(assginedRoleResult.role, assginedRoleResult.duration);
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult data) {
        mWereWolfProcessUIController.handleApplyResult(data);
        return false;
    }

    @Override
    public boolean handleApply(int duration, JSONObject originJSON) {
        // The apply duration arrives in seconds and is passed on in milliseconds, for example 10
        // becomes 10000.
        mWereWolfProcessUIController.handleApply(duration * 1000);
        return false;
    }

    @Override
    public boolean handleKillResult(int type, JSONObject originJSON) {
        // The kill animation plays whatever the result type is.
        playAnim("vap_kill", null);
        return false;
    }

    @Override
    public boolean handleProtect(WereWolfGameSurvivorsInfo data, int selectPosition, JSONObject originJSON) {
        beforeShowGameDialog();
        // The protector's choices are built from the survivors and the selected position, then the
        // dialog opens for the duration in seconds.
        mCurGameDialog = new ProtectDialog(mContext, mWereWolfGameContext.getSelectMemberForProtector(data.alives, selectPosition));
        showGameDialog(data.duration / 1000);
        return false;
    }

    @Override
    public boolean handleExchange(WereWolfExchange exchange, JSONObject originJSON) {
        beforeShowGameDialog();
        // The magician's choices leave out or mark the last exchanged pair through the context
        // helper, and the dialog runs for the duration in seconds.
        mCurGameDialog = new WereWolfMagicianDialog(mWereWolfGameContext.getAndroidContext(), mWereWolfGameContext.getSelectMemberForMagician(exchange.alives, exchange.last_exchanged));
        showGameDialog(exchange.duration / 1000);
        return false;
    }

    @Override
    public boolean handleExchangeResult(WereWolfExchangeResult exchange, JSONObject originJSON) {
        return super.handleExchangeResult(exchange, originJSON);
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo data) {
        // Opens a dialog only when the survivor list is present and not empty.
        if (data != null) {
            if (data.alives != null && data.alives.size() > 0) {
                beforeShowGameDialog();
                mCurGameDialog = new BoomAwayDialog(mContext, mWereWolfGameContext.getSelectMember(data.alives));
                showGameDialog((int) (data.duration / 1000));
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeak(final int selectPosition, JSONObject originJSON) {
        // When the speaking seat is the user's own, the skip popup is closed.
        if (mWereWolfGameContext.isSelfPosition(selectPosition)) {
            dismissSpeakCountDownPopWindow();
        }
        return false;
    }

    @Override
    public boolean handleSheriffResult(int selectPosition, int duration, JSONObject originJSON) {
        // A value of -1 means no sheriff; otherwise the 1-based seat becomes 0-based and the
        // seconds become milliseconds, for example seat 4 and 8 s give index 3 and 8000.
        if (selectPosition != -1) {
            mWereWolfProcessUIController.handleSheriffResult(selectPosition - 1, duration * 1000);
        }
        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo data) {
        mWereWolfProcessUIController.handleSkillDeathInfo(data);
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(final DeathInfo data) {
        // The shot animation plays only when someone died; the death info is forwarded either way.
        mWereWolfProcessUIController.handleSkillDeathInfo(data);
        if (data.death_info != null && !data.death_info.isEmpty()) {
            playAnim("vap_shot", null);
        }
        return false;
    }

    @Override
    public boolean handleTakeAway(WereWolfGameSurvivorsInfo data, JSONObject originJSON) {
        // Opens a dialog only for a non-empty survivor list.
        if (data != null) {
            if (data.alives != null && data.alives.size() > 0) {
                beforeShowGameDialog();
                mCurGameDialog = new TakeAwayDialog(mContext, mWereWolfGameContext.getSelectMember(data.alives));
                showGameDialog(data.duration / 1000);
            }
        }
        return false;
    }

    @Override
    public boolean handleHandOverResult(int handoverFrom, int handoverTo, JSONObject originJSON) {
        // The duration is read from the raw JSON. Both seats set moves the badge, for example from
        // 3 to 7 gives index 6; a target of -1 reports no sheriff; a valid target with a -1 source
        // does nothing.
        final int duration = RoomSocketEngineHelper.getOptDurTime(originJSON);
        if (handoverTo != -1 && handoverFrom != -1) {
            mWereWolfProcessUIController.handleSheriffResult(handoverTo - 1, duration * 1000);
        } else if (handoverTo == -1) {
            mWereWolfProcessUIController.handleSheriffResultNone(duration * 1000);
        }
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo data) {
        mWereWolfProcessUIController.handleDeathInfo(data);
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo data) {
        // With deaths, the vote animation plays first and the result is shown when it ends;
        // without deaths, the result is shown at once.
        Runnable runnable = () -> mWereWolfProcessUIController.handleVoteResult(data);
        if (data.death_info != null && !data.death_info.isEmpty()) {
            playAnim("vap_vote", runnable);
        } else {
            runnable.run();
        }
        return false;
    }

    @Override
    public boolean handleWakeToKill(WakeToKillResult wolfKillResult) {
        beforeShowGameDialog();
        mCurGameDialog = new WerewolfKillDialog(mContext, mWereWolfGameContext.getWolfKillMember(wolfKillResult.alives));
        showGameDialog(wolfKillResult.duration / 1000);
        return false;
    }

    @Override
    public boolean handleSpeechDirection(int position, int clockwise, int anticlockwise, JSONObject originJSON) {
        // Both directions at -1 means there is no choice to show.
        if (clockwise == -1 && anticlockwise == -1) {
            return false;
        }
        mWereWolfProcessUIController.handleSpeechDirection(clockwise, anticlockwise, position);
        return false;
    }

    @Override
    public boolean handleSpeechDirectionResult(int clockwise, JSONObject originJSON) {
        return super.handleSpeechDirectionResult(clockwise, originJSON);
    }

    @Override
    public boolean handleWolfCanSpeak(int status, JSONObject originJSON) {
        mWereWolfProcessUIController.handleWolfCanSpeak(status, originJSON);
        return false;
    }

    @Override
    public boolean handleCheckResult(final CheckResult checkResult) {
        if (checkResult != null) {
            // The seer result is shown only after the animation ends: a "werewolf" role plays the
            // wolf animation and every other role plays the good one. With no top layer, the
            // result is not shown.
            Runnable runnable = () -> mWereWolfProcessUIController.handleCheckResult(checkResult);

            if (TextUtils.equals(checkResult.role, "werewolf")) {
                playAnim("vap_seer_wolf", runnable);
            } else {
                playAnim("vap_seer_good", runnable);
            }
        }
        return false;
    }

    @Override
    public boolean handleVote(int duration, WereWolfGameSurvivorsInfo data, JSONObject originJSON) {
        beforeShowGameDialog();
        mCurGameDialog = new VoteSelectDialog(mContext, mWereWolfGameContext.getSelectMember(data.alives));
        // Here the duration is passed straight through as seconds.
        showGameDialog(duration);
        return false;
    }

    @Override
    public boolean handleSave(int status, boolean flag, JSONObject originJSON) {
        mWereWolfProcessUIController.handleSave(status, flag, originJSON);
        return false;
    }

    @Override
    public boolean handleSaveResult(int type, JSONObject originJSON) {
        // A type of -1 skips the save animation.
        if (type == -1) {
            return false;
        }
        playAnim("vap_save", null);
        return false;
    }

    @Override
    public boolean handlePoison(WereWolfGameSurvivorsInfo data, JSONObject originJSON) {
        mWereWolfProcessUIController.handlePoison(data, originJSON);
        return false;
    }

    @Override
    public boolean handlePoisonResult(int type, JSONObject originJSON) {
        // A type of -1 skips the poison animation.
        if (type == -1) {
            return false;
        }
        playAnim("vap_poison", null);
        return false;
    }

    /**
     * Only "up_seat" and "down_seat" count, and only when the 0-based dest_position, plus 1, is
     * the user's own seat; for example dest_position 4 checks seat 5.
     */
    private boolean shouldHandle(String operation, final JSONObject data) {
        if (!TextUtils.equals(operation, "up_seat") && !TextUtils.equals(operation, "down_seat")) {
            return false;
        }
        final int destPosition = data.optInt("dest_position") + 1;
        return mWereWolfGameContext.isSelfPosition(destPosition);
    }

    @Override
    public boolean onProcessStart(String operation, JSONObject data) {
        return false;
    }

    @Override
    public boolean onProcessEnd(String operation, JSONObject data) {
        // After the user's own seat change completes, the registered handler is switched to match
        // the new observer state.
        if (shouldHandle(operation, data)) {
            updatePersonalIdentity();
        }
        return false;
    }

    @Override
    public boolean onProcessError(Exception exception) {
        return false;
    }

    @Override
    public boolean handleSeerCheck(WereWolfGameSurvivorsInfo data, JSONObject originJSON) {
        if (data != null) {
            if (data.alives != null && data.alives.size() > 0) {
                beforeShowGameDialog();
                mCurGameDialog = new CheckCardSelectDialog(mContext, mWereWolfGameContext.getSelectMember(data.alives));
                showGameDialog(data.duration / 1000);
            }
        }
        return false;
    }

    @Override
    public boolean handleCheckCardResult(String eventName, JSONObject socketData) {
        // Needs a non-empty role and a checked_position key; the 0-based position is made 1-based
        // before the member is looked up.
        final String role = socketData.optString("role");
        if (TextUtils.isEmpty(role)) {
            return false;
        }
        if (!socketData.has("checked_position")) {
            return false;
        }
        final int checkedPosition = socketData.optInt("checked_position") + 1;
        new CheckResultDialog(mWereWolfGameContext.getAndroidContext(), role, mWereWolfGameContext.getSelectMember(checkedPosition)).showDialog(0);
        return false;
    }

    @Override
    public boolean handleLink(int duration, JSONObject originJSON) {
        //show for cupid
        final String role = mWereWolfGameContext.getSelfRole();
        if (TextUtils.equals(role, "cupid")) {
            WereWolfGameSurvivorsInfo data = RoomFormatter.parseSurvivors(originJSON);
            if (data != null) {
                beforeShowGameDialog();
                mCurGameDialog = new CoupleSelectDialog(mContext, mWereWolfGameContext.getSelectMember(data.alives), WereWolfMessages.getString(R.string.werewolf_game_link_title));
                showGameDialog(duration);
            }
        }
        return false;
    }


    @Override
    public boolean handleLinkResult(LinkResult linkResult) {
        int loverA = -1;
        int loverB = -1;
        // The first two keys in the map's iteration order become the lovers and any more are
        // ignored; with fewer than two, the missing ones stay -1.
        for (Map.Entry<Integer, Boolean> entry : linkResult.lovers.entrySet()) {
            final int position = entry.getKey();
            if (loverA == -1) {
                loverA = position;
            } else if (loverB == -1) {
                loverB = position;
            }
        }
        String role = mWereWolfGameContext.getSelfRole();
        // The cupid and the linked players see different result titles over the same pair and
        // duration.
        if (RoomSocketEngineHelper.isCupid(role)) {
            mWereWolfProcessUIController.handleLinkResult(OnlineStatusFormatter.getLocalizedString(R.string.link_result_title), loverA, loverB, linkResult.duration);
        } else {
            mWereWolfProcessUIController.handleLinkResult(OnlineStatusFormatter.getLocalizedString(R.string.link_result_yourself_title), loverA, loverB, linkResult.duration);
        }
        return false;
    }

    @Override
    public boolean handleDemonCheck(WereWolfGameSurvivorsInfo data, JSONObject originJSON) {
        beforeShowGameDialog();
        // Opens the demon check dialog with the survivors for the duration in seconds.
        mCurGameDialog = new WereWolfCheckCardDialog(mWereWolfGameContext.getAndroidContext(), mWereWolfGameContext.getSelectMember(data.alives));
        showGameDialog(data.duration / 1000);
        return false;
    }

    @Override
    public boolean handleDemonCheckResult(final boolean status, int type, JSONObject originJSON) {
        mWereWolfProcessUIController.handleDemonCheckResult(status, type, originJSON);
        return false;
    }

    @Override
    public boolean handleHandOver(WereWolfGameSurvivorsInfo data) {
        // Opens a handover dialog only when the survivor list is not empty.
        if (data != null && !ListUtils.isEmptyList(data.alives)) {
            beforeShowGameDialog();
            mCurGameDialog = new HandoverDialog(mContext, mWereWolfGameContext.getSelectMember(data.alives));
            showGameDialog(data.duration / 1000);
        }
        return false;
    }

    @Override
    public boolean handleKickOut(int selectPosition, WereWolfGameMember selectMember, JSONObject originJSON) {
        // A kicked member's queued entry effect is removed so it does not play after they are
        // gone.
        effectView.removeQueued(selectMember.uid);
        return false;
    }

    @Override
    public boolean handleLeave(int position, final WereWolfGameMember member, JSONObject originJSON) {
        effectView.removeQueued(member.uid);
        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult joinResult) {
        // Nothing is shown unless the server marks the join as displayed, the member exists and it
        // has a non-empty effect type.
        if (!joinResult.display) return false;
        if (member == null) return false;
        if (member.enterEffect != null && !TextUtils.isEmpty(member.enterEffect.type)) {
            effectView.showEffect(new QueueItem(member.uid, member.memberHead, member.memberName, member.enterEffect.type));
        }
        return false;
    }

    @Override
    public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult joinResult) {
        // Same rules as handleJoin, for observers.
        if (!joinResult.display) return false;
        if (member == null) return false;
        if (member.enterEffect != null && !TextUtils.isEmpty(member.enterEffect.type)) {
            effectView.showEffect(new QueueItem(member.uid, member.memberHead, member.memberName, member.enterEffect.type));
        }
        return false;
    }

    @Override
    public boolean handleObserverLeave(WereWolfObserverMember observerMember, JSONObject originJSON) {
        effectView.removeQueued(observerMember.uid);
        return false;
    }

    @Override
    public boolean handleUpdateConfig(final EnterRoomResult.RoomConfig config) {
        // The background is reloaded only when the configured type differs from mBackGround, and
        // the reload reads the new value back from the context.
        if (!TextUtils.equals(mBackGround, config.room_info.background.type)) {
            updateWereWolfBackGround();
        }
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult restoreResult) {
        // While pairing, a match view is created only if none exists; otherwise any match view is
        // removed.
        if (mWereWolfGameContext.getMatchState().pairing) {
            if (mWereWolfMatchView == null) {
                showWereWolfTeamMatchView();
            }
        } else {
            dismissWereWolfTeamMatchView();
        }
        mWereWolfGameContext.getRoomConfig();
        return false;
    }

    @Override
    public boolean handleGoRecharge() {
        ReportEventUtils2.reportEvent("charge_from_append_time");
        RechargeActivity.Launch(mContext, WereWolfMessages.getString(R.string.str_not_enough_money));
        return false;
    }

    @Override
    public boolean handleGameOver(final GameOverResult gameOverResult) {
        // Switches to day, passes the result to the process controller with the top layer's
        // container, then reloads the background.
        initWereWolfBackGroundSunUp();
        mWereWolfProcessUIController.handleGameOver(mWereWolfTopLayer.getGameFakerDialogViewContainer(), gameOverResult);
        updateWereWolfBackGround();
        Activity activity = CommonUtils.getActivity(mContext);
        // An ad is tried only when the hosting activity is a WereWolfGameActivity with an ad
        // controller, and its completion callback does nothing.
        if(activity instanceof WereWolfGameActivity){
            WereWolfGameActivity gameActivity = (WereWolfGameActivity) activity;
            if(gameActivity.getAdController()!=null){
                gameActivity.getAdController().tryShowAd(AdConfig.GAME_OVER, () -> {});
            }
        }
        return false;
    }

    @Override
    public boolean handlePurchasedResult(String info) {
        // The info text is queued as a toast when it is not empty.
        ToastUtils.enqueueIfNotEmpty(info);
        return false;
    }

    @Override
    public boolean handleSystemMessage(String type, String content, JSONObject originJSON) {
        // "dialog" shows a system dialog with the duration from the raw JSON, "toast" queues a
        // toast, and "text" and any other type show nothing.
        if (TextUtils.equals(type, "dialog")) {
            RoomFormatter.showSystemDialog(mContext, content, RoomSocketEngineHelper.getOptDurTime(originJSON));
        } else if (TextUtils.equals(type, "toast")) {
            ToastUtils.enqueueIfNotEmpty(content);
        } else if (TextUtils.equals(type, "text")) {

        }
        return false;
    }

    @Override
    public boolean handleResetMaster(int position, JSONObject originJSON) {
        RoomFormatter.showResetMasterDialog(mContext, position);
        return false;
    }

    @Override
    public boolean handleGift(final ServerActionChat chat) {
        return handleGiftInner(chat.gift);
    }

    @Override
    public boolean handleSunSet(int status, int duration, JSONObject originJSON) {
        // Players only switch the background to night here; any phase UI comes from other
        // handlers.
        initWereWolfBackGroundSunSet();
        return false;
    }

    @Override
    public boolean handleSunUp(int status, JSONObject originJSON) {
        // Switches to day and tells the process controller the day has started.
        initWereWolfBackGroundSunUp();
        mWereWolfProcessUIController.handleSunUp();
        return false;
    }

    @Override
    public void showTips(View view, String content, boolean haveNext) {
        // Uses a default font size of 14.
        showTips(view, content, 14, haveNext);
    }

    public void showTips(View view, String content, int fontSize, boolean haveNext) {
        // Hidden or gone views get no tip. The screen position is used as is, or raised by 25 dp
        // below Lollipop, and the view's measured size sizes the highlight.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            PointF pointF = new PointF(location[0], location[1]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pointF.set(pointF.x, pointF.y);
            } else {
                pointF.set(pointF.x, pointF.y - DensityUtils.dp2px(25));
            }
            mGuideView.showReady(pointF, view.getMeasuredWidth(), view.getMeasuredHeight(), content, fontSize, haveNext);
        }
    }

    @Override
    public void hideTips() {
        // Closes whatever the guide view is showing.
        mGuideView.dismiss();
    }

    public void setBoardCountDown(int second) {
        // Does nothing once destroy has cleared the board view.
        if (mWereWolfSystemBoardView != null) mWereWolfSystemBoardView.setSystemBoardCountDown("setBoardCountDown", second);
    }

    public void setTitleCloseAction(View.OnClickListener listener) {
        // The listener is also kept for match views created later.
        if (mWereWolfTitleView != null) mWereWolfTitleView.setCloseAction(listener);
        mExitRoomAction = listener;
    }

    /**
     * Handler registered for observers in place of this controller. It covers only background
     * changes, gifts, level-ups, entry effects, system messages, room restore, boom and fight-away
     * results, and merge-room views; any other event falls to WereWolfGameHandler's base methods.
     * The boom and fight-away calls are wrapped so an exception is printed rather than thrown.
     */
    private final WereWolfGameHandler mObserverProcess = new WereWolfGameHandler() {
        @Override
        public boolean handleBoom(int sealPosition, final boolean enable, final int seconds, JSONObject originJSON) {
            try {
                showBoomDialog(sealPosition, enable, seconds, originJSON);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean handleSunSet(int status, int duration, JSONObject originJSON) {
            initWereWolfBackGroundSunSet();
            return false;
        }

        @Override
        public boolean handleSunUp(int status, JSONObject originJSON) {
            initWereWolfBackGroundSunUp();
            return false;
        }

        @Override
        public boolean handleGift(ServerActionChat chat) {
            return handleGiftInner(chat.gift);
        }

        @Override
        public void handleGameLV(ServerActionLv socketData) {
            checkUpgrade(socketData);
        }

        @Override
        public boolean handleGameOver(GameOverResult gameOverResult) {
            // Observers only return to the day background at game over; no result UI is shown.
            initWereWolfBackGroundSunUp();
            return false;
        }

        @Override
        public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult joinResult) {
            if (!joinResult.display) return false;
            if (member == null) return false;
            if (member.enterEffect != null && !TextUtils.isEmpty(member.enterEffect.type)) {
                effectView.showEffect(new QueueItem(member.uid, member.memberHead, member.memberName, member.enterEffect.type));
            }
            return false;
        }

        @Override
        public boolean handleLeave(int selectPosition, final WereWolfGameMember selectMember, JSONObject originJSON) {
            effectView.removeQueued(selectMember.uid);
            return false;
        }

        @Override
        public boolean handleKickOut(int selectPosition, WereWolfGameMember selectMember, JSONObject originJSON) {
            effectView.removeQueued(selectMember.uid);
            return false;
        }

        @Override
        public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult joinResult) {
            if (!joinResult.display) return false;
            if (member == null) return false;
            if (member.enterEffect != null && !TextUtils.isEmpty(member.enterEffect.type)) {
                effectView.showEffect(new QueueItem(member.uid, member.memberHead, member.memberName, member.enterEffect.type));
            }
            return false;
        }

        @Override
        public boolean handleObserverLeave(WereWolfObserverMember observerMember, JSONObject originJSON) {
            effectView.removeQueued(observerMember.uid);
            return false;
        }

        @Override
        public boolean handleSystemMessage(String type, String content, JSONObject originJSON) {
            if (TextUtils.equals(type, "dialog")) {
                RoomFormatter.showSystemDialog(WereWolfGameUIController.this.mContext, content, RoomSocketEngineHelper.getOptDurTime(originJSON));
            } else if (TextUtils.equals(type, "toast")) {
                ToastUtils.enqueueIfNotEmpty(content);
            } else if (TextUtils.equals(type, "text")) {

            }
            return false;
        }

        @Override
        public boolean handleRestoreRoom(RestoreResult restoreResult) {
            // Restore is handled the same way as for players.
            return WereWolfGameUIController.this.handleRestoreRoom(restoreResult);
        }

        @Override
        public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult result) {
            try {
                showFightAwayResultDialog(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom action) {
            showWereWolfTeamMatchView();
        }

        @Override
        public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom action) {
            dismissWereWolfTeamMatchView();
        }
    };

    @Override
    public void onTourWin(ServerActionTipTourLogin action) {
        if (action.isWin) {//show login dialog
            if (action.isTip) {
                if (LogicUtils.isNumeric(GlobalUserState.getGlobalState().getUserId())) {
                    if (tipLoginDialog != null && tipLoginDialog.isShowing()) {
                        return;
                    }
                    if (tipLoginDialog == null) {
                        tipLoginDialog = new TourLoginDialog(mContext,mWereWolfGameContext);
                    }
                    tipLoginDialog.show();
                }
            }
        }
    }

    private void updatePersonalIdentity() {
        // The other handler is unregistered before this one is registered, so only one of the two
        // receives events.
        if(mWereWolfGameContext.isObserver()){
            mWereWolfGameContext.unRegisterProcessListener(this);
            mWereWolfGameContext.registerProcessListener(mObserverProcess);
        }else{
            mWereWolfGameContext.unRegisterProcessListener(mObserverProcess);
            mWereWolfGameContext.registerProcessListener(this);
        }
    }

    private void updateWereWolfBackGround() {
        // mBackGround is updated before the lookup starts, so a later onDownloadFinish for this
        // type can trigger a reload.
        mBackGround = mWereWolfGameContext.getBackGround();
        EffectsMainFestManager.getWereWolfResourceManager().getResourceCache().findBackgroundAsync(mWereWolfGameContext.getBackGround(), (WereWolfBackGround value) -> {
            // A found background is applied through mSafeHandler, followed by the day state; when
            // none is found, the default background and day state are applied directly inside the
            // callback.
            if (value != null) {
                mSafeHandler.post(() -> {
                    mBackGroundSurfaceView.postBackGround(value);
                    initWereWolfBackGroundSunUp();
                });
            } else {
                mBackGroundSurfaceView.postBackGround(WereWolfBackGround.createDefaultBackGround());
                initWereWolfBackGroundSunUp();
            }
        });
    }

    @Override
    public boolean handleServerActionFightAway(ServerActionFightAway action) {
        // Opens the knight's dialog over survivors other than the user, only when the list is not
        // empty, with the millisecond duration turned into seconds.
        if (action.alives != null && action.alives.size() > 0) {
            beforeShowGameDialog();
            mCurGameDialog = new KnightFightSelectDialog(mWereWolfGameContext.getAndroidContext(), mWereWolfGameContext.getSelectMemberWithOutSelf(action.alives));
            showGameDialog((int) (action.duration / 1000L));
        }
        return false;
    }
}
