/*
 * Drives a game room's title bar: room id, password, country flag, level limit, owner card with
 * rank, online and observer counts, the settings, boom, fight and owner-change buttons, the
 * network icon and the gold and diamond balance. The constructor registers the object with the
 * global socket engine and with the room context as both process listener and process observer,
 * finds the views, fills them from the context, then starts the money poll. Room events arrive
 * through the overridden handle methods, which re-run the update methods; those read their state
 * fresh from the room context. Repeating work runs as runnables posted through the context: a
 * money poll, an owner-rank refresh and a like re-enable timer. destroy removes these and
 * unregisters.
 */
package werewolf.view;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.config2.RoomGameChecker;
import app.config2.WindowUtils;
import lifecycle.Destroyable;
import app.room.socket.SocketEventListener;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.werewolf.RoomCallbackAdapter;
import app.werewolf.WereWolfApi;
import app.werewolf.WereWolfGameHandler;
import app.werewolf.WereWolfNavigator;
import app.werewolf.WereWolfTopPopup;

import api.ApiManager;

import com.garteria.ImageUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.old.common.RechargeActivity;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import com.cybemex.lib_common.old.model.action.ServerActionMoneyInfo;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import profile.ProfileNavigator;

import json.GsonParser;

import game.message.WereWolfMessages;

import org.json.JSONObject;

import game.dialog.RoomSettingDialog;
import game.dialog.WereWolfMasterManageDialog;

import werewolf.WereWolfRoomContext;
import werewolf.WerewolfOnlineActivity;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

/**
 * Each overridden handle method updates views and then returns false, and every update method
 * reads room state from mWereWolfGameContext rather than from the event payload, except where a
 * payload value is passed on directly.
 */
public class WereWolfGameTitleView extends WereWolfGameHandler implements Destroyable, View.OnClickListener, SocketEventListener {

    private WereWolfTopPopup mFloderPopWindow;

    private final Context mContext;
    /**
     * Single source of room state for every update method, and also the poster used for all
     * delayed and main-thread work in this class.
     */
    private WereWolfRoomContext mWereWolfGameContext = null;
    private final View mRootView;
    private final TextView mRoomId;
    private final TextView mRoomPassword;
    private final ImageView mRoomNation;
    private final TextView mLevelLimit;
    private final Button mChangeRoomOwner;
    private final View mSetting;
    private final View mKnightFight;
    private final View mWolfBoom;
    private final View mTitleIntercept;
    private final TextView mOnlineMembers;
    private final TextView mObserverMembers;

    private final View mRoomOwnerContainer;
    private final ImageView mRoomOwnerHead;
    private final TextView mRoomOwnerName;
    private final TextView mRoomOwnerRank;
    private final TextView mRoomLikeTextView;
    private final TextView mRoomLevel;
    private final View mFamilyCall;
    private final ImageView mLikeHeartView;
    private final View mRoomBack;
    private final ImageView ivWifi;
    private final View mSettingLine;

    private final View mMoneyInfoContainer;
    private final ImageView mRecharge;
    private final TextView mGoldNum;
    private final TextView mDimNum;

    public WereWolfGameTitleView(WereWolfRoomContext context, View rootView) {
        // Registration with the socket engine is what delivers onServerMessageEvent money updates;
        // destroy undoes it with removeHanlder.
        GlobalSocketEngine.INSTANCE.addHandler(this);
        mContext = context.getAndroidContext();
        mWereWolfGameContext = context;
        // The object itself receives the handle callbacks, while mProcessAdapter receives the
        // observer callbacks such as setAutoPlay.
        mWereWolfGameContext.registerProcessListener(this);
        mWereWolfGameContext.addProcessObserver(mProcessAdapter);
        mRootView = rootView;
        mRoomId = mRootView.findViewById(R.id.id_werewolf_room_id);
        mRoomPassword = mRootView.findViewById(R.id.id_werewolf_room_password);
        mRoomBack = mRootView.findViewById(R.id.id_werewolf_exit);
        mRoomNation = mRootView.findViewById(R.id.iv_nation);
        mSetting = mRootView.findViewById(R.id.id_werewolf_game_setting);
        mLevelLimit = mRootView.findViewById(R.id.id_werewolf_level_limit);
        mChangeRoomOwner = mRootView.findViewById(R.id.id_werewolf_changeowner);

        mRootView.findViewById(R.id.id_werewolf_feedback).setOnClickListener(this);
        mChangeRoomOwner.setOnClickListener(this);
        mWolfBoom = mRootView.findViewById(R.id.id_werewolf_boom);
        mKnightFight = mRootView.findViewById(R.id.id_werewolf_fight);
        // The intercept overlay is looked up in the game root view rather than in mRootView;
        // handleClientActionDisableTop and handleClientActionAbleTop toggle it.
        mTitleIntercept = mWereWolfGameContext.getGameRootView().findViewById(R.id.id_werewolf_game_title_container_intercept);
        mWolfBoom.setOnClickListener(this);
        mKnightFight.setOnClickListener(this);
        mOnlineMembers = mRootView.findViewById(R.id.id_werewolf_room_members_values);
        mObserverMembers = mRootView.findViewById(R.id.id_werewolf_room_observer_members_value);
        mRootView.findViewById(R.id.id_werewolf_room_members_container).setOnClickListener(this);
        mRootView.findViewById(R.id.id_werewolf_room_observer_members_container).setOnClickListener(this);
        mRoomOwnerContainer = mRootView.findViewById(R.id.id_werewolf_room_owner_container);
        mRoomOwnerHead = mRootView.findViewById(R.id.id_werewolf_room_owner_head);
        mRoomOwnerName = mRootView.findViewById(R.id.id_werewolf_room_owner_name);
        mRoomOwnerRank = mRootView.findViewById(R.id.id_werewolf_room_owner_rank_value);
        mRoomLikeTextView = mRootView.findViewById(R.id.id_werewolf_room_owner_like_text);
        mLikeHeartView = mRootView.findViewById(R.id.id_werewolf_room_owner_like);
        mLikeHeartView.setOnClickListener(this);
        mRootView.findViewById(R.id.id_werewolf_room_owner_like_text).setOnClickListener(this);
        mRoomLevel = mRootView.findViewById(R.id.id_werewolf_room_level);
        mRoomLevel.setOnClickListener(this);
        ivWifi = rootView.findViewById(R.id.id_werewolf_wifi);
        mSettingLine = mRootView.findViewById(R.id.id_werewolf_title_line);

        mMoneyInfoContainer = mRootView.findViewById(R.id.id_money_info_container);
        mRecharge = mRootView.findViewById(R.id.recharge);
        mGoldNum = mRootView.findViewById(R.id.gold_value);
        mDimNum = mRootView.findViewById(R.id.dim_value);

        mFamilyCall = mRootView.findViewById(R.id.id_werewolf_family_call);
        mFamilyCall.setOnClickListener(this);
        // This button is wired with its own lambda, so onClick has no branch for it.
        mRootView.findViewById(R.id.id_werewolf_role).setOnClickListener((v) -> {
            ProfileNavigator.openRoleIntroduction();
        });

        // The views are first filled from the context, then the wifi icon is set, then the
        // remaining click listeners are attached.
        initBaseData();
        updateNetWork();
        initListener();

        // One immediate request with argument 0; the runnable posted next then requests with 1
        // every 50 seconds, and destroy finally sends -1.
        GlobalSocketEngine.INSTANCE.getMoneyInfo(0);
        mWereWolfGameContext.post(mGetMoneyRunnable);
    }

    /**
     * All updates share one try block, so an exception in any of them skips the ones after it and
     * is only printed, letting the constructor finish.
     */
    private void initBaseData() {
        try {
            mRoomId.setText(mWereWolfGameContext.getRoomId());
            updatePasswordLock();
            updateRoomCall();
            updateLevelLimit();
            updateChangeRoomOwner();
            updateSetting();
            updateOnLineMember();
            updateRoomOwner(mWereWolfGameContext.getRoomOwnerId());
            updateRoomLike(mWereWolfGameContext.getRoomLike());
            updateRoomPopular(mWereWolfGameContext.getRoomPopular());
            updateRoomLevel(mWereWolfGameContext.getRoomlevel());
            updateFamilyCall(mWereWolfGameContext.getRoomConfig().isOpenFamilyCall());
            updateCountryCode(mWereWolfGameContext.getCountryCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        mSetting.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
        initToOnLineMemberListListener();
    }


    /**
     * Self-rescheduling poll: each run requests money info and posts itself again 50,000 ms (50 s)
     * later, so it runs until destroy removes it.
     */
    private final Runnable mGetMoneyRunnable = new Runnable() {
        @Override
        public void run() {
            GlobalSocketEngine.INSTANCE.getMoneyInfo(1);
            mWereWolfGameContext.post(this, 50000L);
        }
    };
    private void initToOnLineMemberListListener() {
    }

    /**
     * Removing first keeps at most one rank refresh queued; once destroyed the loop is not
     * rescheduled, so the refresh stops.
     */
    private void postRefreshOwnRank() {
        mWereWolfGameContext.remove(mRoomRankRefreshRunnable);
        if (mDestroyed) return;
        mWereWolfGameContext.post(mRoomRankRefreshRunnable, 30000L);
    }

    /**
     * Reads mRoomOwnerCache when it runs rather than when posted, so an owner change made
     * meanwhile is picked up by the next refresh.
     */
    private final Runnable mRoomRankRefreshRunnable = () -> refreshOwnRank(this.mRoomOwnerCache);

    /**
     * An empty owner returns without rescheduling, which ends the loop until updateRoomOwner loads
     * an owner. The API rank is zero-based: -1 or lower shows the not-in-rank text, 0 shows "1"
     * and 4 shows "5". On error the old text stays, yet the next 30 s refresh is still scheduled.
     */
    private void refreshOwnRank(String roomOwner) {
        if (TextUtils.isEmpty(roomOwner)) return;
        WereWolfApi.getOwnerRank(roomOwner, (rank, e) -> {
            mWereWolfGameContext.post(() -> {
                if (e == null) {
                    if (rank <= -1) {
                        mRoomOwnerRank.setText(R.string.werewolf_not_in_rank);
                    } else {
                        mRoomOwnerRank.setText(Integer.toString(rank + 1));
                    }
                }
                postRefreshOwnRank();
            });
        });
    }

    /**
     * 更新title
     */
    private void requestUpdateTitleView() {
        // During a game only the owner-change and setting controls are hidden; outside a game
        // everything is recomputed and the boom and fight controls, which the boom and fight-state
        // handlers show, are hidden.
        if (mWereWolfGameContext.isGaming()) {
            // 是否是游戏模式
            mChangeRoomOwner.setVisibility(View.GONE);
            mSetting.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_game_setting_word).setVisibility(View.GONE);
            mSettingLine.setVisibility(View.GONE);
        } else {
            // 是否是普通模式
            updatePasswordLock();
            updateRoomCall();
            updateLevelLimit();
            updateChangeRoomOwner();
            updateSetting();
            updateOnLineMember();
            mWolfBoom.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_boom_word).setVisibility(View.GONE);
            mKnightFight.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_fight_word).setVisibility(View.GONE);
        }
    }

    /**
     * The button is disabled on click and enabled again by handleUpdateMaster or by the timer from
     * handleRejectResetMaster.
     */
    private void setAvailableChangeRoomOwner(boolean available) {
        if (available) {
            mChangeRoomOwner.setEnabled(true);
            mChangeRoomOwner.setBackgroundResource(R.drawable.bg_game_owner);
        } else {
            mChangeRoomOwner.setEnabled(false);
            mChangeRoomOwner.setBackgroundResource(R.drawable.bg_game_owner_press);
        }
    }

    /**
     * Start and end points are both the heart's on-screen top-left corner, so the effect is
     * dispatched at one point with the heart's size.
     */
    private void showLikeAnim() {
        int[] location = new int[2];
        mLikeHeartView.getLocationOnScreen(location);
        PointF location_one = new PointF(location[0], location[1]);
        PointF location_two = new PointF(location_one.x, location_one.y);
        EffectsManager.DispatchWereWolfPraiseAnimEvent(mLikeHeartView.getContext(), location_one, location_two,
                mLikeHeartView.getWidth(), mLikeHeartView.getHeight());
    }


    /**
     * Visible only for a seated player who is not the owner, outside a game; game mode, observers
     * and the owner all hide it.
     */
    private void updateChangeRoomOwner() {
        if (mWereWolfGameContext.isGaming()) {
            mChangeRoomOwner.setVisibility(View.GONE);
        } else if (mWereWolfGameContext.isObserver()) {
            mChangeRoomOwner.setVisibility(View.GONE);
        } else if (mWereWolfGameContext.isRoomOwner()) {
            mChangeRoomOwner.setVisibility(View.GONE);
        } else {
            mChangeRoomOwner.setVisibility(View.VISIBLE);
        }
    }

    private void updateCountryCode(String countryCode) {
        CountryCodeManager countryCodeManager = CountryCodeManager.getInstance();
        mRoomNation.setImageBitmap(countryCodeManager.loadFlagBitmap(countryCode));
    }

    private void updateFamilyCall(boolean show) {
        mFamilyCall.setVisibility(show ? View.VISIBLE : View.GONE);
        mRootView.findViewById(R.id.id_werewolf_family_call_word).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Room config is read even in game mode, before the gaming check. Outside a game the limit
     * shows only when level differs from min_level, e.g. level 10 with min_level 1 shows the
     * formatted text with "10".
     */
    private void updateLevelLimit() {
        EnterRoomResult.RoomConfig data = mWereWolfGameContext.getRoomConfig();

        if (mWereWolfGameContext.isGaming()) {
            mLevelLimit.setVisibility(View.GONE);
            return;
        }

        if (data.level == data.min_level) {
            mLevelLimit.setVisibility(View.GONE);
        } else {
            mLevelLimit.setVisibility(View.VISIBLE);
            mLevelLimit.setText(WereWolfMessages.getFormattedString(R.string.werewolf_game_level_limit, Integer.toString(data.level)));
        }
    }

    /**
     * Disabling both the heart and its text blocks repeated likes until mRoomLikeEnableRunnable
     * runs.
     */
    private void updateLikeAble(boolean able) {
        mLikeHeartView.setEnabled(able);
        mRoomLikeTextView.setEnabled(able);
        if (able) {
            mLikeHeartView.setImageResource(R.drawable.ico_werewolf_room_like);
        } else {
            mLikeHeartView.setImageResource(R.drawable.ico_werewolf_room_like_unable);
        }
    }


    /**
     * Called at construction and on each audio socket connect or disconnect callback; the icon
     * follows isAudioDisconnect.
     */
    private void updateNetWork() {
        try {
            if (mWereWolfGameContext.isAudioDisconnect()) {
                ivWifi.setImageResource(R.mipmap.ico_werewolf_wifi_disconnect);
            } else {
                ivWifi.setImageResource(R.mipmap.ico_werewolf_wifi_connect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online total counts observers plus seated positions: 3 observers and 8 seats show "11"
     * online and "3" observers.
     */
    private void updateOnLineMember() {
        try {
            int onLineMemberCount = mWereWolfGameContext.getObserverMembersCount() + mWereWolfGameContext.getSitedPositionsSize();
            mObserverMembers.setText(Integer.toString(mWereWolfGameContext.getObserverMembersCount()));
            mOnlineMembers.setText(Integer.toString(onLineMemberCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePasswordLock() {
        setLock(mWereWolfGameContext.getPassword());
    }

    private void updateRoomCall() {
    }

    /**
     * A level of 5 shows "LV.5".
     */
    private void updateRoomLevel(int level) {
        mRoomLevel.setText("LV." + level);
    }

    private void updateRoomLike(long like) {

    }

    private void updateRoomPopular(long popular) {

    }

    /**
     * Non-forced, so a request is skipped when the owner equals the cached one.
     */
    private void updateRoomOwner(String roomOwner) {
        updateRoomOwner(roomOwner, false);
    }

    /**
     * Net effect: settings show only outside a game for the owner or a master; a master who is
     * observing passes the second check.
     */
    private void updateSetting() {
        // 如果是游戏模式
        if (mWereWolfGameContext.isGaming()) {
            mSetting.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_game_setting_word).setVisibility(View.GONE);
            mSettingLine.setVisibility(View.GONE);
            return;
        }
        // 自己是观察者，并且不是管理员
        if (mWereWolfGameContext.isObserver() && !mWereWolfGameContext.isRoomMaster()) {
            mSetting.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_game_setting_word).setVisibility(View.GONE);
            mSettingLine.setVisibility(View.GONE);
            return;
        }
        // 是否是房主或者是管理员
        if (mWereWolfGameContext.isRoomOwner() || mWereWolfGameContext.isRoomMaster()) {
            mSetting.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.id_werewolf_game_setting_word).setVisibility(View.VISIBLE);
            mSettingLine.setVisibility(View.VISIBLE);
            return;
        }
        // 默认都不显示
        mSetting.setVisibility(View.GONE);
        mRootView.findViewById(R.id.id_werewolf_game_setting_word).setVisibility(View.GONE);
        mSettingLine.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        RxToolKit.publish(this);
        // The flag is set before the runnables are removed so a rank or owner-info callback
        // already in flight neither reschedules the rank loop nor retries the owner load.
        mDestroyed = true;
        mWereWolfGameContext.remove(mRoomRankRefreshRunnable);
        mWereWolfGameContext.remove(mGetMoneyRunnable);
        // Sent after the poll runnable is removed so no later request with 1 follows it.
        GlobalSocketEngine.INSTANCE.getMoneyInfo(-1);
        GlobalSocketEngine.INSTANCE.removeHanlder(this);
        mWereWolfGameContext.unRegisterProcessListener(this);
    }

    @Override
    public boolean handleStart(StartResult data, JSONObject payload) {
        requestUpdateTitleView();
        return false;
    }

    /**
     * Restoring re-runs the full initial fill; the flag is then set again outside initBaseData's
     * try block.
     */
    @Override
    public boolean handleRestoreRoom(RestoreResult data) {
        requestUpdateTitleView();
        initBaseData();
        updateCountryCode(mWereWolfGameContext.getCountryCode());
        return false;
    }

    @Override
    public boolean handleUpdatePassword(String password, JSONObject payload) {
        requestUpdateTitleView();
        return false;
    }

    /**
     * A master change means the pending owner-change request is settled, so the button is enabled
     * again.
     */
    @Override
    public boolean handleUpdateMaster(int seat, JSONObject payload) {
        requestUpdateTitleView();
        setAvailableChangeRoomOwner(true);
        return false;
    }

    /**
     * The flag alone decides whether the boom button and its label show.
     */
    @Override
    public boolean handleBoomState(boolean v, JSONObject payload) {
        if (v) {
            mWolfBoom.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.id_werewolf_boom_word).setVisibility(View.VISIBLE);
        } else {
            mWolfBoom.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_boom_word).setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightState(ServerActionFightState payload) {
        if (payload.can_fight) {
            mKnightFight.setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.id_werewolf_fight_word).setVisibility(View.VISIBLE);
        } else {
            mKnightFight.setVisibility(View.GONE);
            mRootView.findViewById(R.id.id_werewolf_fight_word).setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult data) {
        requestUpdateTitleView();
        return false;
    }

    @Override
    public boolean handleAudioSocketConnect() {
        updateNetWork();
        return false;
    }

    @Override
    public boolean handleAudioSocketDisConnect() {
        updateNetWork();
        return false;
    }

    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig payload) {
        requestUpdateTitleView();
        if (!mWereWolfGameContext.isGaming()) {
            updateRoomOwner(mWereWolfGameContext.getRoomOwnerId());
        }
        updateFamilyCall(payload.isOpenFamilyCall());
        updateCountryCode(mWereWolfGameContext.getCountryCode());
        return false;
    }

    @Override
    public boolean handleToObserve(WereWolfGameMember player, JSONObject payload) {
        updateOnLineMember();
        updateChangeRoomOwner();
        return false;
    }

    @Override
    public boolean handleUpSeat(WereWolfObserverMember player, JSONObject payload) {
        updateOnLineMember();
        updateChangeRoomOwner();
        return false;
    }

    @Override
    public boolean handleRejectResetMaster(int remain, JSONObject payload) {
        // The button is enabled again after remain seconds: remain 10 posts after 10,000 ms.
        mWereWolfGameContext.check().post(() -> setAvailableChangeRoomOwner(true), remain * 1000);
        return false;
    }

    @Override
    public boolean handleHandleOverCreatorResult(ServerActionHandOverCreator creator, String msg) {
        if (creator == null) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.enqueueIfNotEmpty(msg);
            }
            return false;
        }
        if (TextUtils.isEmpty(creator.from) || TextUtils.isEmpty(creator.to)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.enqueueIfNotEmpty(msg);
            }
            return false;
        }
        if (!TextUtils.isEmpty(creator.from) && RoomGameChecker.INSTANCE.isCurrentUser(creator.from)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.enqueueIfNotEmpty(msg);
            }
        } else if (!TextUtils.isEmpty(creator.to) && RoomGameChecker.INSTANCE.isCurrentUser(creator.to)) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_voice_be_deed));
        }
        updateSetting();
        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult result) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult result) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleObserverLeave(WereWolfObserverMember member, JSONObject payload) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleKickOut(int code, WereWolfGameMember member, JSONObject payload) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleLeave(int code, WereWolfGameMember member, JSONObject payload) {
        updateOnLineMember();
        return false;
    }

    /**
     * Owner id whose info was last requested; it is set before the request finishes so repeat
     * calls are skipped, and the rank runnable reads it.
     */
    private String mRoomOwnerCache;
    /**
     * Set only by destroy; checked by the rank loop and the owner-info retry.
     */
    private boolean mDestroyed;

    @Override
    public void onClick(View v) {
        // Dispatch by clicked view id; the role button is handled by its own lambda.
        int id = v.getId();
        if (id == R.id.id_werewolf_game_setting) {
            // A master who is not the owner gets the manage dialog; the owner, master or not, gets
            // the room settings dialog.
            if (mWereWolfGameContext.isRoomMaster() && !mWereWolfGameContext.isRoomOwner()) {
                new WereWolfMasterManageDialog(mContext, mWereWolfGameContext).showDialog(0);
            } else {
                new RoomSettingDialog(mWereWolfGameContext, 0).showDialog(0);
            }
        } else if (id == R.id.id_werewolf_boom) {
            RoomSocketEngineHelper.sendEmptyType("boom");
        } else if (id == R.id.id_werewolf_changeowner) {
            // Observers only get a toast; otherwise the reset request is sent and the button
            // disabled until the server replies.
            if (mWereWolfGameContext.isObserver()) {
                ToastUtils.enqueueIfNotEmpty(WereWolfMessages.getString2(R.string.game_str_observer_cannot_change_master));
                return;
            }
            RoomSocketEngineHelper.resetMaster();
            setAvailableChangeRoomOwner(false);
        } else if (id == R.id.id_werewolf_fight) {
            // The fight button shows the same observer toast string as the owner-change button.
            if (mWereWolfGameContext.isObserver()) {
                ToastUtils.enqueueIfNotEmpty(WereWolfMessages.getString2(R.string.game_str_observer_cannot_change_master));
                return;
            }
            RoomSocketEngineHelper.sendEmptyType("fight");
        } else if (id == R.id.id_werewolf_room_members_container || id == R.id.id_werewolf_room_observer_members_container) {
            WerewolfOnlineActivity.launch(mWereWolfGameContext.getAndroidContext(), mWereWolfGameContext);
        } else if (id == R.id.id_werewolf_room_owner_like_text || id == R.id.id_werewolf_room_owner_like) {
            // After sending the like, both like views stay disabled for mLikenEnableTime, 300,000
            // ms (5 minutes), then the posted runnable enables them again.
            RoomSocketEngineHelper.sendLikeRoom();
            updateLikeAble(false);
            mWereWolfGameContext.post(mRoomLikeEnableRunnable, mLikenEnableTime);
        } else if (id == R.id.id_werewolf_room_level) {
            WereWolfNavigator.openGradeInstruction(mContext, mWereWolfGameContext.getRoomId());
        } else if (id == R.id.recharge) {
            RechargeActivity.Launch(mContext);
        } else if (id == R.id.id_werewolf_feedback) {
            GlobalConversationHelper.startFeedbackConversation(mContext, "game");
        } else if (id == R.id.id_werewolf_family_call) {
            FamilyInfoActivity.launchWithGid(mContext, mWereWolfGameContext.getRoomConfig().room_info.gid);
        }
    }

    /**
     * Delay before liking is possible again, in milliseconds.
     */
    private final long mLikenEnableTime = 300000L;
    private final Runnable mRoomLikeEnableRunnable = () -> updateLikeAble(true);

    public void setCloseAction(View.OnClickListener onClickListener) {
        mRoomBack.setOnClickListener(onClickListener);
    }

    /**
     * A null or empty password shows the none text instead of a blank.
     */
    public void setLock(String password) {
        if (TextUtils.isEmpty(password)) {
            mRoomPassword.setText(R.string.str_none);
        } else {
            mRoomPassword.setText(password);
        }
    }


    private final RoomCallbackAdapter mProcessAdapter = new RoomCallbackAdapter() {
        // setAutoPlay(true) hides the level limit and false recomputes it; either way the owner
        // card is refreshed.
        @Override
        public void setAutoPlay(boolean isStart) {
            if (isStart) {
                mLevelLimit.setVisibility(View.GONE);
            } else {
                updateLevelLimit();
            }
            updateRoomOwner(mWereWolfGameContext.getRoomOwnerId());
        }

        @Override
        public void setStartTime(long starTime) {
            updateRoomPopular(starTime);
        }

        // The value received here is passed to updateRoomOwner as the owner id.
        @Override
        public void setRoomId(String roomId) {
            updateRoomOwner(roomId);


        }

        @Override
        public void setPlayerCount(int count) {
            updateRoomLevel(count);
        }

        // Besides passing its value to updateRoomLike, this plays the like animation at the heart.
        @Override
        public void setEndTime(long entTime) {
            updateRoomLike(entTime);
            showLikeAnim();
        }
    };

    /**
     * During a game the card is hidden; outside one it shows only for a non-empty owner when
     * isPurchased holds. The rank text is reset and the cache set before the request, so the
     * previous owner's rank is not shown while loading. On success the head (100x100, sex-based
     * fallback) and name are set and the rank loop starts; on failure a forced retry follows 5 s
     * later unless destroyed.
     */
    private void updateRoomOwner(String roomOwner, boolean force) {
        if (mWereWolfGameContext.isGaming()) {
            mRoomOwnerContainer.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(roomOwner) && mWereWolfGameContext.isPurchased()) {
            mRoomOwnerContainer.setVisibility(View.VISIBLE);
        } else {
            mRoomOwnerContainer.setVisibility(View.GONE);
            return;
        }
        // a forced update (retry after a failed request) reloads even the cached owner
        if (!force && TextUtils.equals(mRoomOwnerCache, roomOwner)) {
            return;
        }
        mRoomOwnerRank.setText(R.string.werewolf_not_in_rank);
        mRoomOwnerCache = roomOwner;
        // The callback posts to the context before touching any view.
        ApiManager.getUserInfoByType("dialog", roomOwner, (result, e) -> {
            mWereWolfGameContext.post(() -> {
                if (e == null) {
                    ImageUtils.loadUrlCroppedWithFallback(mContext, result.image, mRoomOwnerHead, 100, 100, WindowUtils.getHeadId(result.sex));
                    mRoomOwnerName.setText(result.name);
                    // Uses the current cache, which a later call may have changed since this
                    // request was sent.
                    refreshOwnRank(mRoomOwnerCache);
                } else {
                    mWereWolfGameContext.post(() -> {
                        if (!mDestroyed) updateRoomOwner(roomOwner, true);
                    }, 5000L);
                }
            });
        });
    }

    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent event) {
        return false;
    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent event) {
        return false;
    }

    /**
     * Every server message payload is parsed as money info on the calling thread; views are
     * updated on the posted runnable, and payloads without data.money leave the balance unchanged.
     */
    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {
        ServerActionMoneyInfo moneyInfo = GsonParser.fromJson2(event.payload.toString(), ServerActionMoneyInfo.class);
        mWereWolfGameContext.post(() -> {
            if (moneyInfo != null && moneyInfo.data != null && moneyInfo.data.money != null) {
                mDimNum.setText(String.valueOf(moneyInfo.data.money.dim));
                mGoldNum.setText(String.valueOf(moneyInfo.data.money.gold));
            }
        });
    }

    @Override
    public void onSocketOpen() {

    }

    @Override
    public void onSocketClose() {

    }

    @Override
    public void handleClientActionAbleTop() {
        // Hiding the overlay lets touches reach the title bar again.
        mTitleIntercept.setVisibility(View.GONE);
    }

    @Override
    public void handleClientActionDisableTop() {
        // Showing the overlay covers the title bar while the top actions are disabled.
        mTitleIntercept.setVisibility(View.VISIBLE);
    }
}
