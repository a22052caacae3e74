/*
 * Runs the werewolf room screen. The constructor builds the title bar, notice board, bottom
 * console, message view, top animation layer, twelve seat views and the background surface from
 * the room context's root view, then registers a process listener so server and client game events
 * arrive through the handle* callbacks. Seated players are routed to this object's own overrides,
 * while observers get mObserverProcess, a narrower listener limited to background, gift, emotion,
 * entrance-effect and judge animations; updatePersonalIdentity swaps the two when the user's own
 * seat changes. Most game-phase screens are forwarded to WereWolfGameProcessUIController, while
 * this class keeps the seat geometry for flying effects, the speak and countdown popups, the start
 * tips and the team-match overlay. destroy must be called to unregister from the event bus, the
 * process listeners and the background manifest, and to release both handlers.
 */
package cybemex.werewolf;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import a9.WereWolfEvents;

import cn.sytarex.sdk.model.User;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.mirezo.CollectionUtils;
import com.mirezo.ProtectedClickListener;
import com.werewolf.R;

import e8.EmotionReceiveEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import tracking.AdjustTracker;

import cybemex.project.ChannelConfig;
import cybemex.project.common.dialog.ICountDownDialog;
import cybemex.project.common.effect.EffectEvents;
import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.constant.WereWolfBackGround;
import cybemex.project.common.effect.cpseat.CustomCpSeatAnim;
import cybemex.project.common.effect.entereffect.EnterEffectEvent;
import cybemex.project.common.effect.entereffect.EnterEffectView;
import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.effect.manifest.EffectManifest;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.exhibition.gift.giftboard.GiftBoardEvent;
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
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import cybemex.project.common.model.action.ServerActionAllPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionJudgeMessage;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import cybemex.project.common.model.action.ServerActionShowEmoticon;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import cybemex.project.common.recharge.RechargeActivity;
import cybemex.project.common.room.entity.OperatorMsgBean;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.SharePoolManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.dialog.WereWolfGameSpeakPopWindow;
import cybemex.project.voice.dialog.RoomWarnDialog;
import cybemex.werewolf.achievement.AchievementResultDialog;
import cybemex.werewolf.achievement.model.AchievementResultServer;
import cybemex.werewolf.dialog.WereWolfBaseDialog;
import cybemex.werewolf.dialog.WereWolfCardCheckDialog;
import cybemex.werewolf.dialog.WereWolfCardCheckResultDialog;
import cybemex.werewolf.dialog.WereWolfFightAwayDialog;
import cybemex.werewolf.dialog.WereWolfRobCardDialog;
import cybemex.werewolf.dialog.WereWolfTurnTeamMatchDailog;
import cybemex.werewolf.dialog.view.WereWolfDialogViewConfig;
import cybemex.werewolf.model.ClientActionCancelCountDown;
import cybemex.werewolf.model.ClientActionDialogViewBaseDismiss;
import cybemex.werewolf.model.ClientActionDialogViewBaseShow;
import cybemex.werewolf.model.ClientActionShowVoteRecord;
import cybemex.werewolf.model.CountDownDialog;
import cybemex.werewolf.model.ServerActionCancelMergeRoom;
import cybemex.werewolf.model.ServerActionMergeRoom;
import cybemex.werewolf.model.ServerActionStartMergeRoom;
import cybemex.werewolf.model.WereWolfExchange;
import cybemex.werewolf.model.WereWolfExchangeResult;
import cybemex.werewolf.model.WereWolfGameBlackMarketInfo;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.popwindow.CountDownStatePopWindow;
import cybemex.werewolf.popwindow.WereWolfSpeechSkipPopWindow;
import cybemex.werewolf.view.WereWolfBackGroundSurfaceView;
import cybemex.werewolf.view.WereWolfGameBottomView;
import cybemex.werewolf.view.WereWolfGameMemberView;
import cybemex.werewolf.view.WereWolfGameMessageView;
import cybemex.werewolf.view.WereWolfGameNoticeBoardView;
import cybemex.werewolf.view.WereWolfGameTitleView;
import cybemex.werewolf.view.WereWolfGameTopLayer;
import cybemex.werewolf.view.WereWolfMatchView;
import cybemex.werewolf.view.WerewolfGuideView;
import cybemex.werewolf.view.WerewolfStartTipsView;
import cybemex.werewolf.view.WerewolfTipsView;

import org.json.JSONException;
import org.json.JSONObject;

import sb.LocalizeUtils;

/**
 * Implements ProcessLifeCycle to see every processed message through onProcessStart and
 * onProcessEnd, and EffectManifest.ResourceListener to hear about background downloads. Almost
 * every handle* override returns false; handleAddFriend is the one that returns true, and a few
 * simply return what the superclass returns.
 */
public class WereWolfGameUIController extends BaseRoomContext implements Destroyable, ProcessLifeCycle, EffectManifest.ResourceListener {

    private static final String TAG = "WereWolfUIController";

    private Context mContext;

    private ViewGroup mRootView;

    private WereWolfRoomContext mWereWolfGameContext;

    private WereWolfGameTopLayer mWereWolfTopLayer;

    private WereWolfGameProcessUIController mWereWolfProcessUIController;

    private WereWolfBackGroundSurfaceView mBackGroundSurfaceView;

    private WereWolfGameTitleView mWereWolfTitleView;

    private WereWolfGameNoticeBoardView mWereWolfSystemBoardView;

    private WereWolfGameBottomView mWereWolfConsoleView;

    private WereWolfGameMessageView mWolfGameMessageView;

    private WereWolfGameSpeakPopWindow mWereWolfSpeakPopWindow;

    /**
     * Seat views keyed by 1-based seat number 1..MAX_POSITIONS, filled once in
     * initWereWolfMembers. Key 0 is never stored, so every server position, which is zero-based,
     * must get +1 before lookup.
     */
    private SparseArray<WereWolfGameMemberView> mWolfGamePositionViewList;

    private CountDownStatePopWindow countDownStatePopWindow;

    private WereWolfSpeechSkipPopWindow wereWolfSpeechSkipPopWindow;

    private WereWolfMatchView mWereWolfMatchView;

    /**
     * The countdown dialog opened by handleStart. beforeShowGameDialog dismisses the old one
     * before the field is overwritten, so at most one such dialog is on screen.
     * handleServerActionFightState also reads it.
     */
    private CountDownDialog mCurGameDialog;

    private WerewolfGuideView mGuideView;
    private WerewolfStartTipsView startTipsView;
    private WerewolfTipsView tipsView;

    private EnterEffectView effectView;

    /**
     * Carries general UI posts: background swaps, graffiti animations and delayed background
     * reloads.
     */
    private SafeHandler mSafeHandler;
    /**
     * Used only for the staggered per-gift animations, so a CacheClearEvent can drop all pending
     * gift work with one removeCallbacksAndMessages(null) without touching other posts.
     */
    private SafeHandler mGiftPostHandler;

    /**
     * Hidden image view. toInvite copies the current background bitmap into it for sharing, and
     * launchRoomWarnDialog takes its Context.
     */
    private ImageView ivBg;

    /**
     * Number of seats. getPositionFrom and getPositionTo send any position above this to a
     * screen-edge point instead of a seat view, and initWereWolfMembers and destroy loop over
     * exactly this many seats.
     */
    private static final int MAX_POSITIONS = 12;

    {
        // The instance initializer runs before the constructor body, so both handlers already
        // exist when the constructor calls resume() on them.
        mSafeHandler = new SafeHandler();
        mGiftPostHandler = new SafeHandler();

        mCurGameDialog = null;
        mWereWolfTopLayer = null;
        mBackGroundSurfaceView = null;
        mWereWolfTitleView = null;
        mWereWolfSystemBoardView = null;
        mWereWolfConsoleView = null;
        mWolfGameMessageView = null;
        mWereWolfSpeakPopWindow = null;
        // Starts with capacity 0; the twelve seat views are added later by initWereWolfMembers.
        mWolfGamePositionViewList = new SparseArray<>(0);
        countDownStatePopWindow = null;
        wereWolfSpeechSkipPopWindow = null;
        mWereWolfMatchView = null;
    }

    /**
     * Order matters here. The seat views and the background surface must exist before
     * updateWereWolfBackGround and the effect helpers use them, and the listener is picked from
     * the observer state at this moment; later changes go through updatePersonalIdentity.
     */
    public WereWolfGameUIController(WereWolfRoomContext context) {
        mSafeHandler.resume();
        mGiftPostHandler.resume();
        mWereWolfGameContext = context;
        // Paired with removeProcessLeftCycle in destroy; this is what feeds onProcessStart and
        // onProcessEnd.
        context.addProcessLifeCycle(this);
        mContext = context.getAndroidContext();
        mRootView = context.getGameRootView();
        IntUtils.bindRootView(mWereWolfGameContext, mRootView);
        mBackGroundSurfaceView = mRootView.findViewById(R.id.id_background);
        mWereWolfTopLayer = new WereWolfGameTopLayer(mRootView);
        mWereWolfTitleView = new WereWolfGameTitleView(mWereWolfGameContext, mRootView);
        mWereWolfSystemBoardView = new WereWolfGameNoticeBoardView(mWereWolfGameContext);
        mWereWolfConsoleView = new WereWolfGameBottomView(mWereWolfGameContext);
        // The invite button on the bottom console opens the share flow through toInvite.
        View.OnClickListener shareClick = new ProtectedClickListener() {

            @Override
            public void onClickWithProtector(View v) {
                toInvite();
            }
        };
        ((ProtectedClickListener) shareClick).addIntercept(new ProtectedClickListener.ClickIntercept(500L));
        mWereWolfConsoleView.setOnShareClick(shareClick);
        mWolfGameMessageView = new WereWolfGameMessageView(mWereWolfGameContext);
        // Seat views are created before any gift, emotion or guide code can ask for their
        // positions or sizes.
        initWereWolfMembers();
        // Loads the background asynchronously; mBackGroundSurfaceView was looked up just above and
        // must not be null at this point.
        updateWereWolfBackGround();
        initListener();
        // Only one of the two listeners is registered at a time. destroy and
        // updatePersonalIdentity unregister the matching one, chosen by the same isObserver check.
        if (mWereWolfGameContext.isObserver()) {
            mWereWolfGameContext.registerProcessListener(mObserverProcess);
        } else {
            mWereWolfGameContext.registerProcessListener(this);
        }
        // Subscribes to background download callbacks (onDownloadStart, onDownloadFinish,
        // onDownloadError); unregistered at the end of destroy.
        EffectsMainFestManager.getWereWolfResourceManager().getManifest().register(this);

        // Phase dialogs, votes, skills and death screens are drawn inside the option container by
        // this controller, and most handle* calls below delegate to it.
        mWereWolfProcessUIController = new WereWolfGameProcessUIController((FrameLayout) mRootView.findViewById(R.id.id_werewolf_option_container), mWereWolfGameContext);

        mGuideView = mRootView.findViewById(R.id.guideView);
        startTipsView = mRootView.findViewById(R.id.werewolf_start_tips_view);

        tipsView = mRootView.findViewById(R.id.tips_view);
        tipsView.setGameContext(mWereWolfGameContext);


        effectView = mRootView.findViewById(R.id.enter_effect);

        ivBg = mRootView.findViewById(R.id.iv_bg);

        // When the start-tips countdown ends, only the room owner sends a request to move to
        // observing. The personal position is 1-based and the server wants zero-based, so seat 3
        // sends 2.
        startTipsView.setCountDownFinish(() -> {
            if (mWereWolfGameContext.isRoomOwner()) {
                RoomSocketEngineHelper.sendToObserve(mWereWolfGameContext.getPersonalPosition() - 1);
            }
        });

    }

    /**
     * Only dismisses. The reference stays until the caller assigns the next dialog.
     */
    private void beforeShowGameDialog() {
        if (mCurGameDialog != null) {
            mCurGameDialog.dismiss();
        }
    }

    /**
     * The speak popup is created lazily on the first speak or hide event and then reused.
     */
    private void checkAndCreateSpeakPopWindow() {
        if (mWereWolfSpeakPopWindow == null) {
            mWereWolfSpeakPopWindow = new WereWolfGameSpeakPopWindow(mContext);
        }
    }

    private void dismissSpeakCountDownPopWindow() {
        if (wereWolfSpeechSkipPopWindow != null && wereWolfSpeechSkipPopWindow.isShowing()) {
            wereWolfSpeechSkipPopWindow.dismissPopWindow();
        }
    }

    private void dismissSpeakPopWindow() {
        if (mWereWolfSpeakPopWindow != null && mWereWolfSpeakPopWindow.isShowing()) {
            mWereWolfSpeakPopWindow.dismissPopWindow();
        }
    }

    /**
     * Looks for a seated game member first and then an observer at the same position, returning
     * that member's RoomMemberData. It returns null when neither exists, which later gift code
     * depends on.
     */
    private RoomMember.RoomMemberData getGameMemberLightData(int position) {
        WereWolfGameMember gameMember = mWereWolfGameContext.getGameMember(position);
        if (gameMember != null) {
            return gameMember.turnIntoGameMemberData();
        }
        WereWolfObserverMember observerMember = mWereWolfGameContext.getObserverMember(position);
        if (observerMember != null) {
            return observerMember.turnIntoGameMemberData();
        }
        return null;
    }

    /**
     * Takes a 1-based seat number. Positions above 12 map to the left screen edge; 1..12 return
     * the seat view's point. Any other value has no view in the SparseArray.
     */
    private PointF getPositionFrom(int position) {
        if (position > MAX_POSITIONS) {
            return ScreenUtils.getLeftPoint();
        }
        WereWolfGameMemberView mFromMember = mWolfGamePositionViewList.get(position);
        return mFromMember.getPositionMemberPoint();
    }

    /**
     * Seat 1 is read as the representative size for every seat.
     */
    private int getPositionMemberHeight() {
        return mWolfGamePositionViewList.get(1).getPositionMemberHeight();
    }

    private int getPositionMemberWidth() {
        return mWolfGamePositionViewList.get(1).getPositionMemberWidth();
    }

    /**
     * Same mapping as getPositionFrom, except positions above 12 use the right screen edge as the
     * target.
     */
    private PointF getPositionTo(int position) {
        if (position > MAX_POSITIONS) {
            return ScreenUtils.getRightPoint();
        }
        WereWolfGameMemberView mToMember = mWolfGamePositionViewList.get(position);
        return mToMember.getPositionMemberPoint();
    }

    /**
     * position1 and position2 are zero-based server seats, converted with +1 for the view lookup.
     * The side flags use the zero-based values, so 0..5 give side 0 and 6..11 give side 1; for
     * example seats 2 and 9 give sides 0 and 1.
     */
    private void handleCoupleAnim(ServerActionCpAnimation sa, int position1, int position2) {//LOVESEAT
        int fromSide;
        int toSide;
        PointF fromPoint = getPositionFrom(position1 + 1);
        PointF toPoint = getPositionTo(position2 + 1);

        fromPoint.set(fromPoint.x, fromPoint.y);
        toPoint.set(toPoint.x, toPoint.y);


        int mLeftWidth = getPositionMemberWidth();
        int mLeftHeight = getPositionMemberHeight();


        int mRightWidth = getPositionMemberWidth();
        int mRightHeight = getPositionMemberHeight();

        // Both sizes come from seat 1, so the average equals that seat's size. The average is only
        // the width and height handed to the effect.
        int avgWidth = (mLeftWidth + mRightWidth) / 2;
        int avgHeight = (mLeftHeight + mRightHeight) / 2;

        fromSide = position1 < 6 ? 0 : 1;
        toSide = position2 < 6 ? 0 : 1;

        // The effect type is looked up in the gift manifest. If it is not there, only a warning is
        // logged and nothing animates.
        CustomCpSeatAnim cpSeatAnim = EffectsMainFestManager.FindCpSeatAnimFromGiftManifest(sa.effect_type);
        if (cpSeatAnim != null) {
            // New PointF copies are passed so the effect does not share the objects returned by
            // the seat views.
            EffectsManager.DispatchCpSeatAnimEvent(mContext, "GIFT_FROM_TYPE_GAME", sa.effect_type, cpSeatAnim, new PointF(fromPoint.x, fromPoint.y), new PointF(toPoint.x, toPoint.y),
                    fromSide, toSide, avgWidth, avgHeight, position1, position2);
        } else {
            Logger.warn("CpSeatAnimation", "handleServerActionCpAnimation RxToolKit.Emit");
        }
    }

    /**
     * Handles one chat gift and returns false on every path. Types that
     * EffectsManager.SupportThisCard accepts return at once with no animation. Server seats are
     * zero-based, so from 2 and to 8 become positions 3 and 9, which give sides 0 and 1 because
     * 1..6 count as side 0.
     */
    private boolean handleGiftInner(ServerActionChat.ServerActionChatGift gift) {
        if (EffectsManager.SupportThisCard(gift.type)) {
            return false;
        }
        int mFromPosition = gift.from + 1;
        int toPosition = gift.to + 1;
        int from_side;
        int to_side;

        if (mFromPosition <= 6) {
            from_side = 0;
        } else {
            from_side = 1;
        }

        if (toPosition <= 6) {
            to_side = 0;
        } else {
            to_side = 1;
        }

        PointF fromPoint = getPositionFrom(mFromPosition);
        PointF toPoint = getPositionTo(toPosition);

        fromPoint.set(fromPoint.x, fromPoint.y);
        toPoint.set(toPoint.x, toPoint.y);

        int mLeftWidth = getPositionMemberWidth();
        int mLeftHeight = getPositionMemberHeight();


        int mRightWidth = getPositionMemberWidth();
        int mRightHeight = getPositionMemberHeight();

        int avgWidth = (mLeftWidth + mRightWidth) / 2;
        int avgHeight = (mLeftHeight + mRightHeight) / 2;

        // A missing member makes getGameMemberLightData return null. A later dereference such as
        // toMember.userId then throws, and the exception is caught and printed, so one bad gift
        // never breaks message handling.
        try {
            RoomMember.RoomMemberData fromMember = getGameMemberLightData(mFromPosition);
            RoomMember.RoomMemberData toMember = getGameMemberLightData(toPosition);

            GiftBoardEvent giftBoardEvent = new GiftBoardEvent(fromMember, toMember, gift.type, gift.image, gift.name, gift.msg_i18n);
            // Without graffiti, each of send_count copies is posted 200 ms apart on
            // mGiftPostHandler; with a count of 3 they run at 0, 200 and 400 ms. Each copy posts
            // the board event and flies the gift.
            if (TextUtils.isEmpty(gift.graffiti)) {
                for (int i = 0; i < gift.send_count; i++) {
                    // The lambda runs later, outside this try block, and showGiftAnimation reads
                    // both members' image and name.
                    mGiftPostHandler.postDelaySafely(() -> showGiftAnimation(giftBoardEvent, gift, fromPoint, toPoint, from_side, to_side, avgWidth, avgHeight, mFromPosition, toPosition, fromMember, toMember), i * 200);
                }
            } else {
                // With graffiti, only the board events are staggered, and a single graffiti
                // animation is posted once on mSafeHandler whatever send_count is.
                for (int i = 0; i < gift.send_count; i++) {
                    mGiftPostHandler.postDelaySafely(() -> {
                        RxToolKit.post(giftBoardEvent);
                    }, i * 200);
                }
                mSafeHandler.post(() -> {
                    EffectsManager.GraffitiAnimEvent(gift.graffiti, gift.type, gift.image, null);
                });
            }
            // Tracking fires only when the current user is the gift's receiver.
            if (toMember != null && TextUtils.equals(toMember.userId, GlobalUserState.getGlobalState().getUserId())) {
                AdjustTracker.trackEvent("u8grns");
            }
            // Rebate animations play only for types EffectsManager.SupportThisType accepts and
            // only when the gift carries a rebate; the label is the rebate value as text.
            if (EffectsManager.SupportThisType(gift.type) && gift.rebate != null) {
                String text = Integer.toString(gift.rebate.value);
                if (TextUtils.isEmpty(text)) {
                    return false;
                }

                EffectsManager.DispatchRebateAnimEvent(mContext, text, gift.rebate.img, new PointF(fromPoint.x, fromPoint.y), new PointF(toPoint.x, toPoint.y),
                        from_side, to_side, avgWidth, avgHeight);
                if (!TextUtils.equals(toMember.userId, GlobalUserState.getGlobalState().getUserId())) {
                    Utils.checkUserIdIsTourist(toMember.userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void hideStartTips() {
        startTipsView.hide();
    }

    /**
     * Every subscription is tied to this object, so the single RxToolKit.release(this) in
     * destroy removes them all. Each handler posts its UI work through
     * mWereWolfGameContext.check() instead of acting on the event callback directly.
     */
    private void initListener() {
        RxToolKit.build(this, ViewEvent.SpeakViewEvent.class).subscribe(event -> {
            mWereWolfGameContext.check().post(new Runnable() {
                @Override
                public void run() {
                    // Press down opens the speak popup and release closes it. Other motion actions
                    // are ignored.
                    switch (event.getMotionEvent()) {
                        case MotionEvent.ACTION_DOWN:
                            checkAndCreateSpeakPopWindow();
                            showSpeakPopWindow();
                            break;
                        case MotionEvent.ACTION_UP:
                            checkAndCreateSpeakPopWindow();
                            dismissSpeakPopWindow();
                            break;
                    }
                }
            });
        }).start();

        RxToolKit.build(this, ViewEvent.HideSpeakPopWindowEvent.class).subscribe(event -> {
            mWereWolfGameContext.check().post(new Runnable() {
                @Override
                public void run() {
                    // The popup is created first so the dismiss call has an instance to check.
                    // When the event asks for it, the console's speak state is reset as well.
                    checkAndCreateSpeakPopWindow();
                    dismissSpeakPopWindow();
                    if (event != null && event.getResetSpeakStatus()) {
                        resetSpeakStatus();//Reset Talking Status.
                    }
                }
            });
        }).start();

        RxToolKit.build(this, WereWolfEvents.CardCheckEvent.class).subscribe(cardCheckEvent -> {
            mWereWolfGameContext.check().post(() -> {
                // Lists every selectable member and opens the dialog with a duration of 0.
                WereWolfCardCheckDialog wereWolfCardCheckDialog = new WereWolfCardCheckDialog(mWereWolfGameContext.getAndroidContext(), mWereWolfGameContext.getSelectMemberAll());
                wereWolfCardCheckDialog.showDialog(0);
            });
        }).start();

        RxToolKit.build(this, ViewEvent.SpeechDangerTimeEvent.class).subscribe(event -> {
            mWereWolfGameContext.check().post(new Runnable() {
                @Override
                public void run() {
                    // The countdown popup is reused and shown with 5 only if it is not already
                    // showing and the root view still exists, so repeated danger events do not
                    // stack popups.
                    if (countDownStatePopWindow == null) {
                        countDownStatePopWindow = new CountDownStatePopWindow(mWereWolfGameContext.getAndroidContext());
                    }
                    if (!countDownStatePopWindow.isShowing()) {
                        if (mRootView != null) {
                            countDownStatePopWindow.show(mRootView, 5);
                        }
                    }
                }
            });
        }).start();

        RxToolKit.build(this, ViewEvent.ActionsDetectorEvent.class).subscribe(event -> {
            mWereWolfGameContext.check().post(new Runnable() {
                @Override
                public void run() {
                    // Any detected user action cancels the danger countdown if it is showing.
                    if (countDownStatePopWindow != null && countDownStatePopWindow.isShowing()) {
                        countDownStatePopWindow.cancelAndDismiss();
                    }
                }
            });
        }).start();

        RxToolKit.build(this, ViewEvent.SpeechNoDangerTimeEvent.class).subscribe(event -> {
            mWereWolfGameContext.check().post(new Runnable() {
                @Override
                public void run() {
                    if (countDownStatePopWindow != null && countDownStatePopWindow.isShowing()) {
                        countDownStatePopWindow.cancelAndDismiss();
                    }
                }
            });
        }).start();

        RxToolKit.build(this, ViewEvent.RequestAddFriendEvent.class).subscribe(event -> {
            // Only seated players can send in-game friend requests. A position below 1 means the
            // target is not seated, and the server gets the zero-based seat, so seat 4 sends 3.
            if (!mWereWolfGameContext.isObserver()) {
                int position = mWereWolfGameContext.getPositionByUserId(event.getToUserId());
                if (position >= 1) {
                    RoomSocketEngineHelper.sendRequestFriendInGame(event.getToUserId(), position - 1);
                }
            }
        }).start();

        RxToolKit.build(this, EffectEvents.CacheClearEvent.class).subscribe(cacheClearEvent -> {
            // Drops every pending staggered gift animation, because the cached effect resources
            // they would use have been cleared.
            mGiftPostHandler.removeCallbacksAndMessages(null);
        }).start();
    }

    private void initWereWolfBackGroundSunSet() {
        mBackGroundSurfaceView.requestSunSet();
    }

    private void initWereWolfBackGroundSunUp() {
        mBackGroundSurfaceView.requestSunUp();
    }

    /**
     * Seat views are numbered from 1, not 0, matching the 1-based keys used everywhere else.
     */
    private void initWereWolfMembers() {
        for (int i = 1; i <= MAX_POSITIONS; i++) {
            WereWolfGameMemberView memberView = new WereWolfGameMemberView(mWereWolfGameContext, i);
            mWolfGamePositionViewList.put(i, memberView);
        }
    }

    /**
     * Runs on mGiftPostHandler after a delay. Nothing is shown when fromMember or toMember is
     * null, because their image and name fields are read directly.
     */
    private void showGiftAnimation(GiftBoardEvent event, ServerActionChat.ServerActionChatGift gift, PointF fromPoint, PointF toPoint, int from_side, int to_side, int avgWidth, int avgHeight, int mFromPosition, int toPosition, RoomMember.RoomMemberData fromMember, RoomMember.RoomMemberData toMember) {
        if (fromMember == null || toMember == null) {
            return;
        }
        RxToolKit.post(event);
        EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_GAME", gift.type, new PointF(fromPoint.x, fromPoint.y), new PointF(toPoint.x, toPoint.y),
                from_side, to_side, avgWidth, avgHeight, mFromPosition, toPosition, fromMember.userImage, fromMember.userName, toMember.userImage, toMember.userName);
    }

    /**
     * isPlayingAnim stays true until the top layer's completion callback runs, and the optional
     * callback runs after the animation. After destroy the layer is null, so neither the animation
     * nor the callback runs.
     */
    private void playAnim(String effectType, Runnable callback) {
        if (mWereWolfTopLayer != null) {
            isPlayingAnim = true;
            mWereWolfTopLayer.playAnim(effectType, () -> {
                isPlayingAnim = false;
                if (callback != null) {
                    callback.run();
                }
            });
        }
    }

    /**
     * Judge animations show the head of the seat named in show_info (zero-based, +1 for lookup),
     * the message text and the is_bad flag. Nothing plays when show_info or that member is
     * missing.
     */
    private void playAnim(ServerActionJudgeMessage message, Runnable callback) {
        if (mWereWolfTopLayer != null) {
            ServerActionJudgeMessage.JudgeMessageInfo showInfo = message.show_info;
            if (showInfo != null) {
                WereWolfObserverMember mixGameMember = mWereWolfGameContext.getGameMember(showInfo.position + 1);
                if (mixGameMember != null) {
                    isPlayingAnim = true;
                    mWereWolfTopLayer.playAnim(message.show_effect, mixGameMember.memberHead, message.message, message.show_info.is_bad, () -> {
                        isPlayingAnim = false;
                        if (callback != null) {
                            callback.run();
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true only for up_seat and down_seat messages whose dest_position, made 1-based, is
     * the user's own seat. For example dest_position 4 checks seat 5. onProcessEnd then swaps
     * listeners.
     */
    private boolean shouldHandle(String type, JSONObject message) {
        if (TextUtils.equals(type, "up_seat") || TextUtils.equals(type, "down_seat")) {
            int nextPosition = message.optInt("dest_position") + 1;
            return mWereWolfGameContext.isSelfPosition(nextPosition);
        } else {
            return false;
        }
    }

    /**
     * Converts the 1-based nextPosition to zero-based for the process controller; boomPosition is
     * passed through unchanged.
     */
    private void showBoomDialog(int position, boolean state, int boomPosition, JSONObject message) {
        mWereWolfProcessUIController.handleBoom(position - 1, boomPosition);
    }

    private void showFightAwayResultDialog(ServerActionFightAwayResult result) {
        // A knight below 0 means there is no duel result to show.
        if (result.knight >= 0) {
            mWereWolfProcessUIController.handleServerActionFightAwayResult(result);
        }
    }

    /**
     * Takes seconds; handleStart converts milliseconds first.
     */
    private void showGameDialog(int duration) {
        if (mCurGameDialog != null) {
            mCurGameDialog.showDialog(duration);
        }
    }

    private void showSpeakPopWindow() {
        if (mWereWolfSpeakPopWindow != null && !mWereWolfSpeakPopWindow.isShowing()) {
            if (mRootView != null) {
                mWereWolfSpeakPopWindow.show(mRootView);
            }
        }
    }

    private void showStartTips(int delay) {
        // A zero or negative delay means nothing to count down, so the tips are not shown.
        if (delay <= 0) {
            return;
        }
        startTipsView.show(delay);
    }

    private void showWereWolfTeamMatchView() {
        // Any existing overlay is removed first, so only one match view is ever attached to the
        // root.
        dismissWereWolfTeamMatchView();
        showWereWolfTeamMatchViewInner();
    }

    private void showWereWolfTeamMatchViewInner() {
        // When the user is the only seated player and not observing, the overlay is sized for 1
        // member; otherwise it uses the room's maximum. It receives mExitRoomAction, so
        // setTitleCloseAction must already have run for the overlay to get an exit action.
        if (mWereWolfGameContext.getSitedPositionsSize() == 1 && !mWereWolfGameContext.selfIsObserver()) {
            mWereWolfMatchView = new WereWolfMatchView(mWereWolfGameContext, 1, mExitRoomAction);
        } else {
            mWereWolfMatchView = new WereWolfMatchView(mWereWolfGameContext, mWereWolfGameContext.getRoomGameMaxMember(), mExitRoomAction);
        }
        mRootView.addView(mWereWolfMatchView.getRootView());
    }

    /**
     * Builds share data with the user name, room id and password. The current background bitmap is
     * copied into ivBg, and the hand-off is posted so the image is applied before the content view
     * and ivBg are stored in TransportHelper for the share provider.
     */
    private void toInvite() {
        ShareBridgeData shareBridgeData = new ShareBridgeData("share_from_game");
        shareBridgeData.userName = GlobalUserState.getGlobalState().getUserName();
        shareBridgeData.roomId = mWereWolfGameContext.getRoomId();
        shareBridgeData.password = mWereWolfGameContext.getPassword();
        Context context = mWereWolfGameContext.getAndroidContext();
        if (context != null && PublicShareManager.INSTANCE.getGameRoomShareContent() != null) {
            ivBg.setImageBitmap(mBackGroundSurfaceView.getCurrentBg());
            ivBg.post(() -> {
                TransportHelper.putTransportable("game_content_view", mWereWolfGameContext.getActivity().findViewById(android.R.id.content));
                TransportHelper.putTransportable("content_view_bg", ivBg);
                SharePoolManager.getProvider(ChannelConfig.SHARE).share(context, shareBridgeData);
            });

        }
    }

    /**
     * Swaps which listener receives game events after the user's own seat changes. The other one
     * is always unregistered first, so the two never both get the same message.
     */
    private void updatePersonalIdentity() {
        if (mWereWolfGameContext.isObserver()) {
            mWereWolfGameContext.unRegisterProcessListener(this);
            mWereWolfGameContext.registerProcessListener(mObserverProcess);
        } else {
            mWereWolfGameContext.unRegisterProcessListener(mObserverProcess);
            mWereWolfGameContext.registerProcessListener(this);
        }
    }

    /**
     * Records the background type before loading so handleUpdateConfig and onDownloadFinish can
     * compare against it. The manifest loads asynchronously and the result is applied on
     * mSafeHandler. A null result falls back to the default background, and the scene is always
     * reset to sunrise afterwards.
     */
    private void updateWereWolfBackGround() {
        mBackGround = mWereWolfGameContext.getBackGround();
        EffectsMainFestManager.getWereWolfResourceManager().getManifest().loadBackground(mWereWolfGameContext.getBackGround(), ground -> {
            mSafeHandler.postSafely(() -> {
                if (ground != null) {
                    mBackGroundSurfaceView.requestChangeBackground(ground);
                } else {
                    mBackGroundSurfaceView.requestChangeBackground(WereWolfBackGround.createDefaultBackGround());
                }
                initWereWolfBackGroundSunUp();
            });
        });
    }

    /**
     * Listener used while the user is observing. It reacts only to visual events and delegates to
     * the outer controller's helpers; every boolean handler returns false.
     */
    private BaseRoomContext mObserverProcess = new BaseRoomContext() {

        @Override
        public boolean handleBoom(int nextPosition, boolean state, int boomPosition, JSONObject message) {
            // Errors from the boom view are caught here so an observer's stream keeps running.
            try {
                WereWolfGameUIController.this.showBoomDialog(nextPosition, state, boomPosition, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean handleGameOver(GameOverResult message) {
            WereWolfGameUIController.this.initWereWolfBackGroundSunUp();
            return false;
        }

        @Override
        public boolean handleGift(ServerActionChat message) {
            return WereWolfGameUIController.this.handleGiftInner(message.gift);
        }

        @Override
        public void handleServerActionShowEmotion(ServerActionShowEmoticon message) {
            int postPosition = message.position;
            // Positions are zero-based seats 0..11; anything else is ignored. The effect lasts
            // 2000 ms at scale 1 and starts from the seat's point.
            if (postPosition >= 0 && postPosition < 12) {
                PointF startPoint = WereWolfGameUIController.this.getPositionFrom(postPosition + 1);
                PositionEffectHelper.show(message.position, startPoint, WereWolfGameUIController.this.getPositionMemberWidth(), WereWolfGameUIController.this.getPositionMemberHeight(), message.type, message.url, 2000L, 1F);
            }
        }

        @Override
        public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom message) {
            WereWolfGameUIController.this.dismissWereWolfTeamMatchView();
        }

        @Override
        public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom message) {
            WereWolfGameUIController.this.showWereWolfTeamMatchView();
        }

        @Override
        public boolean handleJoin(WereWolfGameMember memberInGame, ServerMessageEnterResult message) {
            // Entrance effects play only for joins marked display and only when the member has a
            // non-empty effect type.
            if (!message.display) {
                return false;
            }
            if (memberInGame != null && memberInGame.enterEffect != null && !TextUtils.isEmpty(memberInGame.enterEffect.type)) {
                WereWolfGameUIController.this.effectView.playEffect(new EnterEffectEvent(memberInGame.uid, memberInGame.memberHead, memberInGame.memberName, memberInGame.enterEffect.type, memberInGame.memberId));
            }
            return false;
        }

        @Override
        public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
            // Reloads only when the configured background type differs from the one last loaded.
            if (!TextUtils.equals(WereWolfGameUIController.this.mBackGround, config.room_info.background.type)) {
                WereWolfGameUIController.this.updateWereWolfBackGround();
            }
            return false;
        }

        @Override
        public boolean handleSunUp(int nextPosition, JSONObject message) {
            WereWolfGameUIController.this.initWereWolfBackGroundSunUp();
            return false;
        }

        @Override
        public boolean handleSunSet(int nextPosition, int killedPosition, JSONObject message) {
            WereWolfGameUIController.this.initWereWolfBackGroundSunSet();
            return false;
        }

        @Override
        public boolean handleSystemMessage(String type, String content, JSONObject message) {
            // dialog messages open a dialog whose jump model is read with getOptDurTime, toast
            // messages show a toast, and text messages do nothing here.
            if (TextUtils.equals(type, "dialog")) {
                int jumpModel = RoomSocketEngineHelper.getOptDurTime(message);
                LocalizeUtils.showDialog(WereWolfGameUIController.this.mContext, content, jumpModel);
            } else if (TextUtils.equals(type, "toast")) {
                ToastUtils.show(content);
            } else if (TextUtils.equals(type, "text")) {
            }
            return false;
        }

        @Override
        public boolean handleObserverJoin(WereWolfObserverMember player, ServerMessageEnterResult message) {
            if (!message.display) {
                return false;
            }
            if (player != null && player.enterEffect != null && !TextUtils.isEmpty(player.enterEffect.type)) {
                WereWolfGameUIController.this.effectView.playEffect(new EnterEffectEvent(player.uid, player.memberHead, player.memberName, player.enterEffect.type, player.memberId));
            }
            return false;
        }

        @Override
        public boolean handleObserverLeave(WereWolfObserverMember player, JSONObject message) {
            // The leaving member's uid is passed to effectView.onUidEntered.
            WereWolfGameUIController.this.effectView.onUidEntered(player.uid);
            return false;
        }

        @Override
        public boolean handleRestoreRoom(RestoreResult message) {
            return WereWolfGameUIController.this.handleRestoreRoom(message);
        }

        @Override
        public boolean handleLeave(int nextPosition, WereWolfGameMember player, JSONObject message) {
            WereWolfGameUIController.this.effectView.onUidEntered(player.uid);
            return false;
        }

        @Override
        public boolean handleKickOut(int nextPosition, WereWolfGameMember player, JSONObject message) {
            WereWolfGameUIController.this.effectView.onUidEntered(player.uid);
            return false;
        }

        @Override
        public void handleServerActionCpAnimation(ServerActionCpAnimation sa) {
            // A couple animation needs exactly two peer positions; any other count is ignored.
            if (CollectionUtils.isEmpty(sa.peer_positions)) {
                return;
            }
            if (sa.peer_positions.size() != 2) {
                return;
            }
            int mPosition1 = sa.peer_positions.get(0).intValue();
            int mPosition2 = sa.peer_positions.get(1).intValue();
            WereWolfGameUIController.this.handleCoupleAnim(sa, mPosition1, mPosition2);
        }

        @Override
        public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult message) {
            try {
                WereWolfGameUIController.this.showFightAwayResultDialog(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage message) {
            // The two bear effects play by effect name alone. Every other judge message goes
            // through the seat-aware playAnim overload.
            if (TextUtils.equals(message.show_effect, "bear_call") || TextUtils.equals(message.show_effect, "bear_nocall")) {
                WereWolfGameUIController.this.playAnim(message.show_effect, null);
            } else {
                WereWolfGameUIController.this.playAnim(message, null);
            }
            return false;
        }
    };

    /**
     * Must run after construction. It opens the match overlay if the room is already matching,
     * then posts so effectView is attached before playing the current user's own entrance effect.
     */
    public void afterInit() {
        if (mWereWolfGameContext.getMatchState().matching) {
            showWereWolfTeamMatchView();
        }

        effectView.post(() -> {
            WereWolfObserverMember member = mWereWolfGameContext.getMember(GlobalUserState.getGlobalState().getUserId());
            if (member != null && member.enterEffect != null && !TextUtils.isEmpty(member.enterEffect.type)) {
                effectView.playEffect(new EnterEffectEvent(member.uid, member.memberHead, member.memberName, member.enterEffect.type, member.memberId));
            }
        });
    }

    @Override
    public void destroy() {
        // Unregistering from the bus first stops new events from reaching views that are about to
        // be destroyed.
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
        if (mGuideView != null) {
            mGuideView.destroy();
            mGuideView = null;
        }
        if (effectView != null) {
            effectView.destroy();
            mGuideView = null;
        }

        // Each of the twelve seat views is destroyed before the array is cleared.
        if (mWolfGamePositionViewList != null) {
            for (int i = 1; i <= MAX_POSITIONS; i++) {
                mWolfGamePositionViewList.get(i).destroy();
            }
            mWolfGamePositionViewList.clear();
        }
        // Uses the current observer state, so the listener removed is the one
        // updatePersonalIdentity last registered.
        if (mWereWolfGameContext.isObserver()) {
            mWereWolfGameContext.unRegisterProcessListener(mObserverProcess);
        } else {
            mWereWolfGameContext.unRegisterProcessListener(this);
        }
        mWereWolfGameContext.removeProcessLeftCycle(this);
        mWereWolfProcessUIController.destroy();
        mRootView = null;
        // Releasing both handlers stops queued gift and background posts from running after
        // teardown.
        mSafeHandler.release();
        mGiftPostHandler.release();
        EffectsMainFestManager.getWereWolfResourceManager().getManifest().unregister(this);
    }

    /**
     * Detaches the overlay from the root before destroying it; calling this when there is no
     * overlay does nothing.
     */
    public void dismissWereWolfTeamMatchView() {
        if (mWereWolfMatchView != null) {
            mRootView.removeView(mWereWolfMatchView.getRootView());
            mWereWolfMatchView.destroy();
            mWereWolfMatchView = null;
        }
    }

    public void onBackPress() {
    }

    public WereWolfGameTopLayer getWereWolfTopLayer() {
        return mWereWolfTopLayer;
    }

    public void onStart() {
        if (mWereWolfTopLayer != null) {
            mWereWolfTopLayer.onStart();
        }
    }

    public void onStop() {
        if (mWereWolfTopLayer != null) {
            mWereWolfTopLayer.onStop();
        }
    }

    public void resetSpeakStatus() {
        if (mWereWolfConsoleView != null) {
            mWereWolfConsoleView.resetSpeakStatus();
        }
    }

    public SparseArray<WereWolfGameMemberView> getWolfGamePositionViewList() {
        return mWolfGamePositionViewList;
    }

    public void setBoardCountDown(int duration) {
        if (mWereWolfSystemBoardView != null) {
            mWereWolfSystemBoardView.setSystemBoardCountDown("setBoardCountDown", duration);
        }
    }

    /**
     * The same listener serves as the title close button and as the exit action handed to every
     * match overlay created later.
     */
    public void setTitleCloseAction(View.OnClickListener listener) {
        if (mWereWolfTitleView != null) {
            mWereWolfTitleView.setCloseAction(listener);
        }
        mExitRoomAction = listener;
    }

    private View.OnClickListener mExitRoomAction;

    /**
     * Re-posts the request as a view event tagged as a werewolf friend request. This is the only
     * handler here that returns true.
     */
    @Override
    public boolean handleAddFriend(String text, String currentUserName, String userId, JSONObject message) {
        RxToolKit.post(new ViewEvent.ReceiveAddFriendEvent(text, currentUserName, userId).setFromType("werewolf_friend_request"));
        return true;
    }

    @Override
    public boolean handleApply(int nextPosition, JSONObject message) {
        // The position value is multiplied by 1000 before it is passed to the process controller.
        mWereWolfProcessUIController.handleApply(nextPosition * 1000);
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult result) {
        mWereWolfProcessUIController.handleApplyResult(result);
        return false;
    }

    @Override
    public void handleAllPrepare(ServerActionAllPrepare message) {
        // When everyone is ready the start tips count down for the server's delay; otherwise they
        // are hidden.
        if (message.all_prepare) {
            showStartTips(message.getDelayTime());
        } else {
            hideStartTips();
        }
    }

    @Override
    public boolean handleAppendTime(int position, int phase, int delay, JSONObject message) {
        // Added time on the user's own seat closes the speech-skip popup.
        if (position == mWereWolfGameContext.getPersonalPosition()) {
            dismissSpeakCountDownPopWindow();
        }
        return false;
    }

    @Override
    public boolean handleGoRecharge() {
        // Logs the recharge source and then opens the recharge screen.
        ReportEventUtils.reportType("charge_from_append_time");
        RechargeActivity.Launch(mContext);
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo message) {
        // The process controller runs the vote screen and, through the callback, triggers the vote
        // animation.
        mWereWolfProcessUIController.handleVoteResult(message, () -> {
            playAnim("vap_vote", null);
        });
        return false;
    }

    @Override
    public boolean handleUnPrepare(int nextPosition, JSONObject message) {
        hideStartTips();
        return false;
    }

    @Override
    public boolean handleToObserve(WereWolfGameMember player, JSONObject message) {
        hideStartTips();
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo message) {
        mWereWolfProcessUIController.handleSkillDeathInfo(message);
        // The shot animation plays only when at least one death is listed; the skill death screen
        // is updated either way.
        ArrayList<DeathInfo.DeathInfoItem> deathDatas = message.death_info;
        if (deathDatas != null && !deathDatas.isEmpty()) {
            WereWolfGameUIController.this.playAnim("vap_shot", null);
        }
        return false;
    }

    @Override
    public boolean handleTakeAway(WereWolfGameSurvivorsInfo message, JSONObject payload) {
        if (message != null) {
            List<Integer> takeawayList = message.alives;
            // The take-away picker opens only when there are surviving seats to choose from.
            if (takeawayList != null && takeawayList.size() > 0) {
                mWereWolfProcessUIController.handleTakeAway(message);
            }
        }
        return false;
    }

    @Override
    public boolean handleSunUp(int nextPosition, JSONObject message) {
        // The background turns to day before the process controller updates its sunrise view.
        initWereWolfBackGroundSunUp();
        mWereWolfProcessUIController.handleSunUp();
        return false;
    }

    @Override
    public boolean handleSunSet(int nextPosition, int killedPosition, JSONObject message) {
        initWereWolfBackGroundSunSet();
        return false;
    }

    @Override
    public boolean handleStart(StartResult message, JSONObject payload) {
        hideStartTips();
        // rnReportFlag makes the start-game report fire once for the life of this controller, not
        // once per game.
        if (!rnReportFlag) {
            RoomSocketEngineHelper.userStartGameReportRn();
            rnReportFlag = true;
        }
        if (message != null) {
            List<String> optionals = message.optional;
            if (optionals != null) {
                // Two card choices fill the first and last slots with an empty middle, and three
                // fill all slots. Any other count shows no dialog. The duration arrives in
                // milliseconds, so 15000 opens the dialog for 15 seconds.
                if (optionals.size() == 2) {
                    beforeShowGameDialog();
                    mCurGameDialog = new WereWolfRobCardDialog(mWereWolfGameContext, optionals.get(0), "", optionals.get(1));
                    showGameDialog(message.duration / 1000);
                }
                if (optionals.size() == 3) {
                    beforeShowGameDialog();
                    mCurGameDialog = new WereWolfRobCardDialog(mWereWolfGameContext, optionals.get(0), optionals.get(1), optionals.get(2));
                    showGameDialog(message.duration / 1000);
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirection(int nextPosition, int from, int to, JSONObject message) {
        // -1 for both means there is no speech direction to show.
        if (from == -1 && to == -1) {
            return false;
        }
        mWereWolfProcessUIController.handleSpeechDirection(from, to, nextPosition);
        return false;
    }

    @Override
    public boolean handleKillResult(int killPosition, JSONObject payload) {
        WereWolfGameUIController.this.playAnim("vap_kill", null);
        return false;
    }

    @Override
    public boolean handleSaveResult(int savedPosition, JSONObject payload) {
        // -1 means nobody was saved, so no animation plays.
        if (savedPosition == -1) {
            return false;
        }
        WereWolfGameUIController.this.playAnim("vap_save", null);
        return false;
    }

    @Override
    public boolean handleSpeak(int nextPosition, JSONObject message) {
        // When the user's own turn to speak begins, any leftover skip popup is closed.
        if (mWereWolfGameContext.isSelfPosition(nextPosition)) {
            dismissSpeakCountDownPopWindow();
        }
        return false;
    }

    @Override
    public boolean handleWolfCanSpeak(int phase, JSONObject payload) {
        mWereWolfProcessUIController.handleWolfCanSpeak(phase, payload);
        return false;
    }

    @Override
    public boolean handlePoisonResult(int nextPosition, JSONObject message) {
        // -1 means nobody was poisoned.
        if (nextPosition == -1) {
            return false;
        }
        WereWolfGameUIController.this.playAnim("vap_poison", null);
        return false;
    }

    @Override
    public boolean handleCheckResult(CheckResult result) {
        // The seer result screen opens only from the completion callback, after the wolf or good
        // animation has finished. A null result plays nothing and opens nothing.
        Runnable checkCallback = () -> {
            mWereWolfProcessUIController.handleCheckResult(result);
        };
        if (result != null) {
            if (TextUtils.equals(result.role, "werewolf")) {
                playAnim("vap_seer_wolf", checkCallback);
            } else {
                playAnim("vap_seer_good", checkCallback);
            }
        }
        return false;
    }

    @Override
    public boolean handleAssginedRole(AssginedRoleResult result, JSONObject message) {
        mWereWolfProcessUIController.handleAssginedRole(result.role, result.duration);
        return false;
    }

    /**
     * Set by the first handleStart and never cleared.
     */
    private boolean rnReportFlag;

    @Override
    public boolean handleCheckCardResult(String cardName, JSONObject payload) {
        // A result needs both the role string and checked_position. The position is zero-based, so
        // 0 shows seat 1.
        String cardPosition = payload.optString("role");
        if (TextUtils.isEmpty(cardPosition)) {
            return false;
        }
        if (!payload.has("checked_position")) {
            return false;
        }
        int nextPosition = payload.optInt("checked_position") + 1;
        WereWolfCardCheckResultDialog wereWolfCardCheckResultDialog = new WereWolfCardCheckResultDialog(mWereWolfGameContext.getAndroidContext(), cardPosition, mWereWolfGameContext.getSelectMember(nextPosition));
        wereWolfCardCheckResultDialog.showDialog(0);
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo message) {
        mWereWolfProcessUIController.handleDeathInfo(message);
        return false;
    }

    @Override
    public boolean handleVote(int phase, WereWolfGameSurvivorsInfo player, JSONObject message) {
        mWereWolfProcessUIController.handleVote(player);
        return false;
    }

    @Override
    public boolean handleSheriffResult(int nextPosition, int duration, JSONObject message) {
        // -1 means no sheriff. Otherwise the seat becomes zero-based and the duration goes from
        // seconds to milliseconds, so 10 becomes 10000.
        if (nextPosition != -1) {
            mWereWolfProcessUIController.handleSheriffResult(nextPosition - 1, duration * 1000);
        }
        return false;
    }

    @Override
    public boolean handleWakeToKill(WakeToKillResult message) {
        mWereWolfProcessUIController.handleWakeToKill(message);
        return false;
    }

    @Override
    public boolean handleSave(int progress, boolean canSave, JSONObject message) {
        mWereWolfProcessUIController.handleSave(progress, canSave, message);
        return false;
    }

    @Override
    public boolean handlePoison(WereWolfGameSurvivorsInfo gameInfo, JSONObject message) {
        mWereWolfProcessUIController.handlePoison(gameInfo, message);
        return false;
    }

    @Override
    public boolean handleProtect(WereWolfGameSurvivorsInfo gameInfo, int position, JSONObject message) {
        // The guard picker opens only with a non-empty survivor list.
        if (gameInfo != null) {
            List<Integer> protectList = gameInfo.alives;
            if (protectList != null && protectList.size() > 0) {
                mWereWolfProcessUIController.handleProtect(gameInfo, position);
            }
        }
        return false;
    }

    @Override
    public boolean handleSeerCheck(WereWolfGameSurvivorsInfo gameInfo, JSONObject message) {
        // The seer picker also requires a non-empty survivor list.
        if (gameInfo != null) {
            List<Integer> seerData = gameInfo.alives;
            if (seerData != null && seerData.size() > 0) {
                mWereWolfProcessUIController.handleSeerCheck(gameInfo);
            }
        }
        return false;
    }

    @Override
    public boolean handleDemonCheckResult(boolean canCheck, int nextPosition, JSONObject message) {
        mWereWolfProcessUIController.handleDemonCheckResult(canCheck, nextPosition, message);
        return false;
    }

    @Override
    public boolean handleDemonCheck(WereWolfGameSurvivorsInfo info, JSONObject message) {
        mWereWolfProcessUIController.handleDemonCheck(info);
        return false;
    }

    @Override
    public boolean handleHandOverResult(int fromPosition, int destPosition, JSONObject message) {
        // With both seats valid the badge moves and the new sheriff is shown. With destPosition -1
        // the badge goes to nobody. A valid destination with fromPosition -1 shows nothing. The
        // duration is in seconds and is converted to milliseconds.
        int duration = RoomSocketEngineHelper.getOptDurTime(message);
        if (destPosition != -1 && fromPosition != -1) {
            mWereWolfProcessUIController.handleSheriffResult(destPosition - 1, duration * 1000);
        } else if (destPosition == -1) {
            mWereWolfProcessUIController.handleSheriffResultNone(duration * 1000);
        }
        return false;
    }

    @Override
    public boolean handleHandOver(WereWolfGameSurvivorsInfo info) {
        // The hand-over picker opens only when the survivor list is not empty.
        if (info != null && !(Utils.targetListIsNull(info.alives))) {
            mWereWolfProcessUIController.handleHandOver(info);
        }
        return false;
    }

    @Override
    public boolean handleLink(int nextPosition, JSONObject message) {
        String cupidRole = mWereWolfGameContext.getSelfRole();
        // Only the cupid gets the link picker; everyone else ignores this message.
        if (TextUtils.equals(cupidRole, "cupid")) {
            WereWolfGameSurvivorsInfo info = LocalizeUtils.parseSurvivorsInfo(message);
            if (info != null) {
                mWereWolfProcessUIController.handleCupidLink(info);
            }
        }
        return false;
    }

    @Override
    public boolean handleLinkResult(LinkResult message) {
        // Takes the first two keys of the lovers map in its iteration order. With {3, 7} they
        // become 3 and 7; with only one entry position2 stays -1.
        int position1 = -1, position2 = -1;
        for (Map.Entry<Integer, Boolean> entry : message.lovers.entrySet()) {
            int mPosition = entry.getKey();
            if (position1 == -1) {
                position1 = mPosition;
            } else if (position2 == -1) {
                position2 = mPosition;
            }
        }

        // The cupid sees the general result title, and everyone else sees the title meant for a
        // linked player.
        if (RoomSocketEngineHelper.isCupid(mWereWolfGameContext.getSelfRole())) {
            mWereWolfProcessUIController.handleLinkResult(MessageUtils.getString(R.string.link_result_title), position1, position2, message.duration);
        } else {
            mWereWolfProcessUIController.handleLinkResult(MessageUtils.getString(R.string.link_result_yourself_title), position1, position2, message.duration);
        }

        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo deathInfo) {
        mWereWolfProcessUIController.handleSkillDeathInfo(deathInfo);
        return false;
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo gameInfo) {
        // The boom-away picker opens only with a non-empty survivor list.
        if (gameInfo != null) {
            List<Integer> boomAwayList = gameInfo.alives;
            if (boomAwayList != null && boomAwayList.size() > 0) {
                mWereWolfProcessUIController.handleBoomAway(gameInfo);
            }
        }
        return false;
    }

    @Override
    public boolean handlePurchasedResult(String result) {
        ToastUtils.show(result);
        return false;
    }


    @Override
    public boolean handleBoom(int nextPosition, boolean state, int boomPosition, JSONObject message) {
        // Players and observers share the same boom handling.
        showBoomDialog(nextPosition, state, boomPosition, message);
        return false;
    }

    @Override
    public boolean handleExchangeResult(WereWolfExchangeResult result, JSONObject message) {
        return super.handleExchangeResult(result, message);
    }

    @Override
    public boolean handleExchange(WereWolfExchange result, JSONObject message) {
        mWereWolfProcessUIController.handleExchange(result);
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult result) {
        // Day is restored first, then the result screen is drawn into the top layer's container
        // and the background is reloaded. After 15000 ms a game_is_need_prepare message is sent
        // with is_need_prepare set to true.
        initWereWolfBackGroundSunUp();
        mWereWolfProcessUIController.handleGameOver(mWereWolfTopLayer.getGameFakerDialogViewContainer(), result);
        updateWereWolfBackGround();
        mWereWolfGameContext.post(() -> {
            JSONObject payload = new JSONObject();
            try {
                payload.put("is_need_prepare", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mWereWolfGameContext.sendMessage("game_is_need_prepare", payload);
        }, 15000L);
        return false;
    }

    @Override
    public boolean handleGift(ServerActionChat message) {
        return handleGiftInner(message.gift);
    }

    @Override
    public boolean handleJoin(WereWolfGameMember memberInGame, ServerMessageEnterResult message) {
        // Same entrance-effect rule as for observers: the join must be marked display and the
        // effect type must be non-empty.
        if (!message.display) {
            return false;
        }
        if (memberInGame != null && memberInGame.enterEffect != null && !TextUtils.isEmpty(memberInGame.enterEffect.type)) {
            effectView.playEffect(new EnterEffectEvent(memberInGame.uid, memberInGame.memberHead, memberInGame.memberName, memberInGame.enterEffect.type, memberInGame.memberId));
        }
        return false;
    }

    @Override
    public boolean handleKickOut(int nextPosition, WereWolfGameMember player, JSONObject message) {
        // Start tips are hidden only when a seated player is removed, because a seat becoming
        // empty breaks the all-ready state.
        if (!player.isObserver) {
            hideStartTips();
        }
        effectView.onUidEntered(player.uid);
        return false;
    }

    @Override
    public boolean handleLeave(int nextPosition, WereWolfGameMember player, JSONObject message) {
        // The same rule applies when a seated player leaves on their own.
        if (!player.isObserver) {
            hideStartTips();
        }
        effectView.onUidEntered(player.uid);
        return false;
    }

    @Override
    public boolean handleObserverJoin(WereWolfObserverMember player, ServerMessageEnterResult message) {
        if (!message.display) {
            return false;
        }
        if (player != null && player.enterEffect != null && !TextUtils.isEmpty(player.enterEffect.type)) {
            effectView.playEffect(new EnterEffectEvent(player.uid, player.memberHead, player.memberName, player.enterEffect.type, player.memberId));
        }
        return false;
    }

    @Override
    public boolean handleObserverLeave(WereWolfObserverMember player, JSONObject message) {
        effectView.onUidEntered(player.uid);
        return false;
    }

    @Override
    public void handleOperatorMsg(OperatorMsgBean model) {
        // The default handling runs first, then a warning dialog shows the operator's title and
        // content.
        super.handleOperatorMsg(model);
        launchRoomWarnDialog(model);
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        // Brings the match overlay in line with the restored match state, creating it only if it
        // does not already exist.
        if (mWereWolfGameContext.getMatchState().matching) {
            if (mWereWolfMatchView == null) {
                showWereWolfTeamMatchView();
            }
        } else {
            dismissWereWolfTeamMatchView();
        }
        EnterRoomResult.RoomConfig roomConfig = mWereWolfGameContext.getRoomConfig();
        if (roomConfig != null) {
            OrbitEngineManager manager = OrbitEngineManager.INSTANCE;
            // The voice engine is restarted only when it is in a different room than the restored
            // config. AI rooms skip the restart. The old session is shut down first and the new
            // one starts from a posted task.
            if (!TextUtils.equals(manager.getRoomId(), roomConfig.olive.room_id)) {
                if (mWereWolfGameContext.getRoomConfig().ai) {
                    return false;
                }
                // Restart the voice engine in the restored room once the old session is shut down.
                manager.shutDown(() -> mWereWolfGameContext.post(() -> {
                    User user = new User();
                    // The engine user name is a build tag and the user name joined by an
                    // underscore; the tag gets an x86 suffix when the CPU ABI contains 86.
                    String version = Build.CPU_ABI.contains("86") ? "2.7.12026" + "-x86" : "2.7.12026";
                    user.setName(version + "_" + GlobalUserState.getGlobalState().getUserName());
                    user.setID(GlobalUserState.getGlobalState().getUserId());
                    OrbitEngineManager engine = OrbitEngineManager.INSTANCE;
                    engine.start(mRootView.getContext(), mWereWolfGameContext.getRoomId(), roomConfig.olive, user);
                    // At night with the speaker reported off, the speaker stays closed; in every
                    // other case it opens.
                    if (mWereWolfGameContext.isSunSet() && TextUtils.equals(result.game_info.speaker, "off")) {
                        engine.closeSpeaker();
                    } else {
                        engine.openSpeaker();
                    }
                }));
            }
        }
        return false;
    }

    @Override
    public boolean handleSystemMessage(String type, String content, JSONObject message) {
        // Same system-message mapping as the observer listener: dialog, toast, and a text type
        // that does nothing.
        if (TextUtils.equals(type, "dialog")) {
            int jumpModel = RoomSocketEngineHelper.getOptDurTime(message);
            LocalizeUtils.showDialog(mContext, content, jumpModel);
        } else if (TextUtils.equals(type, "toast")) {
            ToastUtils.show(content);
        } else if (TextUtils.equals(type, "text")) {
        }
        return false;
    }

    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
        // The background is reloaded only when its type actually changed.
        if (!TextUtils.equals(mBackGround, config.room_info.background.type)) {
            updateWereWolfBackGround();
        }
        return false;
    }

    @Override
    public void hideTips() {
        tipsView.hide();
    }

    @Override
    public void showTips(View targetView, int type, int position) {
        tipsView.show(targetView, type, position);
    }

    @Override
    public boolean handleResetMaster(int position, JSONObject message) {
        LocalizeUtils.resetMaster(mContext, position);
        return false;
    }

    @Override
    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig message) {
        mWereWolfProcessUIController.handleServerWereWolfDialogViewAction(message);
    }

    @Override
    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow message) {
        mWereWolfProcessUIController.handleClientActionDialogViewBaseShow(message);
    }

    @Override
    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss message) {
        mWereWolfProcessUIController.handleClientActionDialogViewBaseDismiss(message);
    }

    @Override
    public boolean handleClientActionCancelCountDown(ClientActionCancelCountDown message) {
        dismissSpeakCountDownPopWindow();
        return false;
    }

    @Override
    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord message) {
        mWereWolfProcessUIController.handleClientActionShowVoteRecord(message);
    }

    @Override
    public boolean handleSpeechDirectionResult(int speechResult, JSONObject message) {
        return super.handleSpeechDirectionResult(speechResult, message);
    }

    @Override
    public void handleServerActionWaitReady() {
        // The ready guide is shown only while the prepare button is visible. Its position comes
        // from getLocationOnScreen and its size from the button's measured size.
        View actionReadyView = mWereWolfConsoleView.getPrepareBtn();
        if (actionReadyView != null && actionReadyView.getVisibility() == View.VISIBLE) {
            int[] data = new int[2];
            actionReadyView.getLocationOnScreen(data);
            PointF startPoint = new PointF(data[0], data[1]);
            startPoint.set(startPoint.x, startPoint.y);

            startPoint.set(startPoint.x, startPoint.y);

            int mLeftWidth = actionReadyView.getMeasuredWidth();
            int mLeftHeight = actionReadyView.getMeasuredHeight();

            mGuideView.showReady(startPoint, mLeftWidth, mLeftHeight);
        }
    }

    @Override
    public void handleServerActionSeatTip(ServerActionSeatTip message) {
        // The server seat is zero-based, so position 0 points the guide at seat 1, using the
        // shared seat size.
        PointF startPoint = getPositionFrom(message.position + 1);
        startPoint.set(startPoint.x, startPoint.y);
        startPoint.set(startPoint.x, startPoint.y);
        mGuideView.showPosition(startPoint, getPositionMemberWidth(), getPositionMemberHeight(), message.position + 1,
                message.message, message.duration);
    }

    @Override
    public boolean handleServerActionSelectDialog(ServerActionSelectDialog message) {
        mWereWolfProcessUIController.handleServerActionSelectDialog(message);
        return false;
    }

    @Override
    public boolean handleServerActionStopPair(ServerActionStopPair message) {
        // Closes the dialog stored under MergeRoom by handleServerActionMergeRoom. Start-prepare
        // and stop-prepare close it in the same way.
        mWereWolfGameContext.getDialogManager().removeAndDismiss("MergeRoom");
        return false;
    }

    @Override
    public boolean handleServerActionStartPrepare(ServerActionStartPrepare message) {
        mWereWolfGameContext.getDialogManager().removeAndDismiss("MergeRoom");
        return false;
    }

    @Override
    public boolean handleServerActionStopPrepare(ServerActionStopPrepare message) {
        mWereWolfGameContext.getDialogManager().removeAndDismiss("MergeRoom");
        return false;
    }

    @Override
    public boolean handleServerActionSelectResult(ServerActionSelectResult message) {
        return false;
    }

    @Override
    public boolean handleServerActionFightAway(ServerActionFightAway message) {
        ArrayList<Integer> seats = message.alives;
        if (seats != null && seats.size() > 0) {
            mWereWolfProcessUIController.handleFightAway(message);
        }
        return false;
    }

    @Override
    public boolean handleServerActionCountDown(ServerActionCountDown message) {
        // Server seats are zero-based. Only the user's own speech gets a skip popup, and any older
        // one is closed first, so two never overlap.
        int nextPosition = message.position + 1;
        if (mWereWolfGameContext.isSelfSpeeching(nextPosition)) {
            dismissSpeakCountDownPopWindow();
            wereWolfSpeechSkipPopWindow = new WereWolfSpeechSkipPopWindow(mWereWolfGameContext, nextPosition, message.duration);
            wereWolfSpeechSkipPopWindow.show(mRootView);
        }
        return false;
    }

    @Override
    public void handleServerActionSaveKill(ServerActionSaveKill sk) {
        mWereWolfProcessUIController.handleServerActionSaveKill(sk);
    }

    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew message) {
        mWereWolfProcessUIController.handleDeathInfo(message);
        return false;
    }

    @Override
    public void handleServerActionSunSet(ServerActionSunSet message) {
        mWereWolfProcessUIController.handleSunSet(message);
    }

    @Override
    public boolean handleServerActionFightState(ServerActionFightState message) {
        try {
            // When dueling is no longer allowed, the current game dialog is dismissed only if it
            // is a fight-away dialog that is still showing.
            if (!message.can_fight) {
                if (mCurGameDialog != null && mCurGameDialog instanceof WereWolfFightAwayDialog && ((WereWolfFightAwayDialog) mCurGameDialog).isShowing()) {
                    beforeShowGameDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult message) {
        showFightAwayResultDialog(message);
        return false;
    }

    @Override
    public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage message) {
        if (TextUtils.equals(message.show_effect, "bear_call") || TextUtils.equals(message.show_effect, "bear_nocall")) {
            playAnim(message.show_effect, null);
        } else {
            playAnim(message, null);
        }
        return false;
    }

    @Override
    public void handleServerActionShowEmotion(ServerActionShowEmoticon message) {
        int postPosition = message.position;
        // Seats 0..11 show the emotion on the board. If the target seat is the user's own, an
        // EmotionReceiveEvent is also posted for other listeners.
        if (postPosition >= 0 && postPosition < 12) {
            PointF startPoint = getPositionFrom(postPosition + 1);
            PositionEffectHelper.show(message.position, startPoint, getPositionMemberWidth(), getPositionMemberHeight(), message.type, message.url, 2000L, 1F);
        }
        if (mWereWolfGameContext.isSelfPosition(message.position + 1)) {
            RxToolKit.post(new EmotionReceiveEvent(message.type, message.url));
        }
    }

    @Override
    public void handleServerActionMergeRoom(ServerActionMergeRoom message) {
        // Stored in the dialog manager under MergeRoom so the stop and prepare messages can later
        // find and dismiss it. The duration is converted from milliseconds to seconds.
        WereWolfBaseDialog dialog = new WereWolfTurnTeamMatchDailog(mWereWolfGameContext);
        mWereWolfGameContext.getDialogManager().put("MergeRoom", dialog);
        dialog.showDialog(message.duration / 1000);
    }

    @Override
    public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom message) {
        dismissWereWolfTeamMatchView();
    }

    @Override
    public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom message) {
        showWereWolfTeamMatchView();
    }

    @Override
    public void handleServerActionCpAnimation(ServerActionCpAnimation sa) {
        if (CollectionUtils.isEmpty(sa.peer_positions)) {
            return;
        }
        if (sa.peer_positions.size() != 2) {
            return;
        }
        int mPosition1 = sa.peer_positions.get(0).intValue();
        int mPosition2 = sa.peer_positions.get(1).intValue();
        WereWolfGameUIController.this.handleCoupleAnim(sa, mPosition1, mPosition2);
    }

    @Override
    public boolean handlerServerActionMvpInfo(ServerActionMvpInfo message) {
        mWereWolfProcessUIController.handleServerActionMvpInfo(message);
        return false;
    }

    @Override
    public void handleServerActionAchievementResultServer(AchievementResultServer message) {
        // The achievement dialog opens only when there are honors to show.
        if (message == null || CollectionUtils.isEmpty(message.honors)) {
            return;
        }
        AchievementResultDialog achievementResultDialog = new AchievementResultDialog(mWereWolfGameContext);
        achievementResultDialog.init(message);
        mWereWolfGameContext.getDialogManager().putAndShow("Achievement", achievementResultDialog);
    }

    @Override
    public void handleServerActionBlackMarket(WereWolfGameBlackMarketInfo message) {
        mWereWolfProcessUIController.showBlackMarketSkill(message);
    }

    @Override
    public void onDownloadError(String bgName) {

    }

    @Override
    public void onDownloadFinish(String bgName) {
        // Reloads the background only outside a game and only when the finished download is the
        // one already recorded, and posts the reload on mSafeHandler.
        if (TextUtils.equals(bgName, mBackGround) && !mWereWolfGameContext.isGaming()) {
            mSafeHandler.postSafely(() -> {
                updateWereWolfBackGround();
            });
        }
    }

    @Override
    public void onDownloadStart(String bgName) {

    }

    @Override
    public boolean onProcessEnd(String type, JSONObject message) {
        // Runs after every processed message, so a completed seat change that lands on the user's
        // own seat switches between the player and observer listeners.
        if (shouldHandle(type, message)) {
            updatePersonalIdentity();
        }
        return false;
    }

    @Override
    public boolean onProcessError(Exception error) {
        return false;
    }

    /**
     * Set true while a top-layer animation plays and false in its completion callback. It is
     * volatile because the callback may write it from a different thread than the one that set it.
     */
    private volatile boolean isPlayingAnim = false;

    @Override
    public boolean onProcessStart(String type, JSONObject message) {
        return false;
    }

    /**
     * Background type last requested through updateWereWolfBackGround; used to skip reloading when
     * the config or a download names the same type.
     */
    private String mBackGround;

    private void launchRoomWarnDialog(OperatorMsgBean model){
        // Takes its Context from ivBg because this controller only stores a plain Context.
        RoomWarnDialog dialog = new RoomWarnDialog(ivBg.getContext());
        dialog.setTitle(model.getTitle()).setContent(model.getContent()).show();
    }
}
