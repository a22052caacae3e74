/*
 * Drives the werewolf room's top title bar: it finds the bar's child views, fills them from a
 * WereWolfRoomContext and refreshes them as room events arrive through the process-listener
 * callbacks and the anonymous MatchStateObserver. The constructor registers with
 * GlobalSocketEngine and with the room context, builds all view references, seeds the display
 * through initBaseData, and starts a self-reposting money poll. Money figures come back through
 * onServerMessageEvent and are written on a runnable posted to the context. Clicks are routed by
 * view id in onClick, and most of them send a room socket command, open a dialog or activity, or
 * swap a fragment into rl_fragment_container. destroy must be called to stop the money poll and
 * unregister from both the socket engine and the room context.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.mirezo.ProtectedClickListener;
import com.werewolf.R;

import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.AppState;
import cybemex.project.ChatHelper;
import cybemex.project.common.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.engine.GlobalSocketHandler;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import cybemex.project.common.model.action.ServerActionMoneyInfo;
import cybemex.project.common.recharge.RechargeActivity;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.werewolf.AchievementApi;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.FolderPopWindow;
import cybemex.werewolf.MatchStateObserver;
import cybemex.werewolf.RoomLevelDialog;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.WerewolfJudgeSoundActivity;
import cybemex.werewolf.dialog.WereWolfChangeMediaDialog;
import cybemex.werewolf.dialog.WereWolfMasterManageDialog;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.render.WereWolfRoomSettingFragment;

import org.greenrobot.eventbus.c_2;
import org.json.JSONObject;

import res.ResFormatter;
import audio.AudioRouteHelper;
import event.TouristDestroyEvent;

/**
 * Acts at once as a room process listener (the handleXxx overrides), a global socket handler
 * (money messages) and the click listener for most title views. Every room handler here returns
 * false.
 */
public class WereWolfGameTitleView extends BaseRoomContext implements Destroyable, View.OnClickListener, GlobalSocketHandler {
    private Context mContext;
    private View mRootView;
    private WereWolfRoomContext mWereWolfGameContext = null;

    private TextView mRoomId;
    private TextView mRoomPassword;
    private View mRoomBack;
    private View mSetting;

    private Button mChangeRoomOwner;

    private View mWolfBoom;
    private View mKnightFight;
    private View mTitleIntercept;

    private TextView mOnlineMembers;
    private TextView mObserverMembers;

    /**
     * Re-reads the rank for whatever id is held in mRoomOwnerCache when it runs.
     * postRefreshOwnRank reschedules it after each rank answer, so it keeps repeating once
     * started.
     */
    private Runnable mRoomRankRefreshRunnable = () -> {
        refreshOwnRank(this.mRoomOwnerCache);
    };

    private MatchStateObserver mProcessAdapter;
    private ImageView mRoomOwnerHead;
    private TextView mRoomOwnerName;
    private TextView mRoomOwnerRank;
    private ImageView mLikeHeartView;
    private TextView mRoomLevel;
    private View mTopFolder;
    private View mSettingLine;
    private ImageView mRecharge;
    private TextView mGoldNum;
    private TextView mDimNum;
    /**
     * Owner id used only by mRoomRankRefreshRunnable. An empty or null value makes refreshOwnRank
     * return before asking for a rank.
     */
    private String mRoomOwnerCache;
    private boolean mDestroyed;

    /**
     * Used as the post delay before the like heart is re-enabled after a click.
     */
    private long mLikenEnableTime = 300000;//5分钟

    private Runnable mRoomLikeEnableRunnable = () -> {
        updateLikeAble(true);
    };

    /**
     * Kept only while the popup is open, so that a second tap on mTopFolder can dismiss it. It is
     * nulled on dismiss so the next tap builds a fresh window.
     */
    private FolderPopWindow mFloderPopWindow;

    /**
     * Asks for money info, then posts itself again 50000 later, so the poll runs until destroy
     * removes it. The constructor posts it with no delay after a separate getMoneyInfo(0), and
     * destroy sends getMoneyInfo(-1) once the runnable is removed.
     */
    private Runnable mGetMoneyRunnable = new Runnable() {
        @Override
        public void run() {
            GlobalSocketEngine.INSTANCE.getMoneyInfo(1);
            mWereWolfGameContext.post(this, 50000);
        }
    };
    private TextView tvAudioType;
    private ImageView ivMedia;
    private View mWolfKingContainer;
    private TextView mWolfKing;

    /**
     * The view argument is the title bar root and every child id is looked up under it, except the
     * intercept view, which lives under the game root view. All view fields must be assigned
     * before initBaseData runs, because that method reads them.
     */
    public WereWolfGameTitleView(WereWolfRoomContext context, View view) {
        // Registered before any view is looked up. onServerMessageEvent only posts its view work,
        // so the money labels are touched later.
        GlobalSocketEngine.INSTANCE.addHandler(this);
        mContext = context.getAndroidContext();
        this.mWereWolfGameContext = context;
        this.mWereWolfGameContext.registerProcessListener(this);
        // The adapter is kept in mProcessAdapter. Owner, level, like and popularity changes from
        // the room context arrive here, and a like change also plays the praise animation.
        this.mWereWolfGameContext.addProcessObserver(mProcessAdapter = new MatchStateObserver() {

            @Override
            public void onRoomOwnerChanged(String id) {
                updateRoomOwner(id);
            }

            @Override
            public void onRoomLevelChanged(int level) {
                updateRoomLevel(level);
            }

            @Override
            public void onRoomLikeChanged(long like) {
                updateRoomLike(like);
                showLikeAnim();
            }

            @Override
            public void onRoomOwnerReset(boolean reset) {
                updateRoomOwner(mWereWolfGameContext.getRoomOwnerId());
            }

            @Override
            public void onRoomPopularChanged(long popular) {
                updateRoomPopular(popular);
            }
        });
        mRootView = view;
        mRoomId = view.findViewById(R.ViewIds.id_werewolf_room_id);
        mRoomPassword = view.findViewById(R.ViewIds.id_werewolf_room_password);
        mRoomBack = view.findViewById(R.ViewIds.id_werewolf_exit);
        mSetting = view.findViewById(R.ViewIds.id_werewolf_game_setting);
        mChangeRoomOwner = view.findViewById(R.ViewIds.id_werewolf_changeowner);
        view.findViewById(R.ViewIds.id_werewolf_feedback).setOnClickListener(this);
        mChangeRoomOwner.setOnClickListener(this);
        mWolfBoom = view.findViewById(R.ViewIds.id_werewolf_boom);
        mKnightFight = view.findViewById(R.ViewIds.id_werewolf_fight);
        // Shown by handleClientActionDisableTop and hidden by handleClientActionAbleTop.
        // Visibility is the only thing this class changes on it.
        mTitleIntercept = context.getGameRootView().findViewById(R.ViewIds.id_werewolf_game_title_container_intercept);
        mWolfBoom.setOnClickListener(this);
        mKnightFight.setOnClickListener(this);

        mOnlineMembers = ((TextView) view.findViewById(R.ViewIds.id_werewolf_room_members_values));
        mObserverMembers = ((TextView) view.findViewById(R.ViewIds.id_werewolf_room_observer_members_value));
        view.findViewById(R.ViewIds.id_werewolf_room_members_container).setOnClickListener(this);
        view.findViewById(R.ViewIds.id_werewolf_room_observer_members_container).setOnClickListener(this);

        mRoomOwnerHead = view.findViewById(R.ViewIds.id_werewolf_room_owner_head);
        mRoomOwnerName = view.findViewById(R.ViewIds.id_werewolf_room_owner_name);
        mRoomOwnerRank = view.findViewById(R.ViewIds.id_werewolf_room_owner_rank_value);
        mLikeHeartView = view.findViewById(R.ViewIds.id_werewolf_room_owner_like);
        mLikeHeartView.setOnClickListener(this);
        mRoomLevel = view.findViewById(R.ViewIds.id_werewolf_room_level);
        mRoomLevel.setOnClickListener(this);
        mTopFolder = view.findViewById(R.ViewIds.id_werewolf_top_folder);
        mTopFolder.setOnClickListener(this);
        mSettingLine = view.findViewById(R.ViewIds.id_werewolf_title_line);
        mRecharge = view.findViewById(R.ViewIds.recharge);
        mGoldNum = view.findViewById(R.ViewIds.gold_value);
        mDimNum = view.findViewById(R.ViewIds.dim_value);
        mWolfKingContainer = view.findViewById(R.ViewIds.wolf_king_container);
        mWolfKing = view.findViewById(R.ViewIds.wolf_king);
        // In debug builds the audio-connection text view is looked up and shown, and
        // handleAudioSocketConnect and handleAudioSocketDisConnect then write to it. Otherwise
        // tvAudioType is never assigned.
        if (Logger.debug) {
            setaAudioType(view);
        } else {
            closeDebug();
        }
        ivMedia = view.findViewById(R.ViewIds.iv_media);

        // Lets the user switch between media-style and call-style voice. The dialog opens with the
        // current mode, and the engine is switched only when the user's choice differs from it.
        ProtectedClickListener listener = new ProtectedClickListener() {
            @Override
            public void onClickWithProtector(View view) {
                // A tourist gets a LoginRegisterEvent passed to c_2.f().q and no dialog is shown.
                boolean isTourist = GlobalUserState.getGlobalState().isTourist();
                if (isTourist) {
                    c_2.f().q(new TouristDestroyEvent.LoginRegisterEvent("语音频道切换"));
                    return;
                }
                // Same rule as updateMediaType: with audio type 0 the room's forMedia flag
                // decides; with any other type AudioRouteHelper.isMediaAudio decides. The single |
                // evaluates both sides, and at most one of them can be true.
                boolean isMedia = (AudioRouteHelper.getAudioType() == 0 && mWereWolfGameContext.forMedia())
                        | (AudioRouteHelper.getAudioType() != 0 && AudioRouteHelper.isMediaAudio());
                new WereWolfChangeMediaDialog(mContext, isMedia, (aBoolean) -> {
                    // For example, if the current mode is media and the user picks call,
                    // sound_type becomes 0 on the room's audio config, the engine is switched with
                    // that config, and the icon is refreshed.
                    if (!aBoolean.equals(isMedia)) {
                        EnterRoomResult.RoomServerMessage audioConfig = mWereWolfGameContext.getAudioConfig();
                        if (aBoolean) {
                            audioConfig.sound_type = 1;
                        } else {
                            audioConfig.sound_type = 0;
                        }
                        OrbitEngineManager.INSTANCE.switchAudioEngine(audioConfig, true);
                        updateMediaType();
                    }
                }).show();
            }
        };
        // The intercept object is attached to the listener before the listener is set on ivMedia.
        listener.addIntercept(new ProtectedClickListener.ClickIntercept(3000));
        ivMedia.setOnClickListener(listener);
        // initBaseData fills the labels and runs updateMediaType, which may set the audio type
        // from 0 to 1 or 2. initListener then hooks the setting and recharge views.
        initBaseData();
        updateNetWork();
        initListener();
        GlobalSocketEngine.INSTANCE.getMoneyInfo(0);
        mWereWolfGameContext.post(mGetMoneyRunnable);
    }

    /**
     * The null check matters: in the non-debug branch of the constructor tvAudioType has never
     * been looked up.
     */
    private void closeDebug() {
        if(tvAudioType != null){
            tvAudioType.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from a context getter or from a view update is printed, and the remaining
     * refresh steps in this block are skipped.
     */
    private void initBaseData() {
        try {
            mRoomId.setText(MessageUtils.getString(R.string.str_room_number_tag, mWereWolfGameContext.getRoomId()));
            updatePasswordLock();
            updateRoomCall();
            updateChangeRoomOwner();
            updateSetting();
            updateOnLineMember();
            updateRoomOwner(mWereWolfGameContext.getRoomOwnerId());
            updateRoomLike(mWereWolfGameContext.getRoomLike());
            updateRoomPopular(mWereWolfGameContext.getRoomPopular());
            updateRoomLevel(mWereWolfGameContext.getRoomlevel());
            updateMediaType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        mSetting.setOnClickListener(this);
        mRecharge.setOnClickListener(this);
        initToOnLineMemberListListener();
    }

    private void initToOnLineMemberListListener() {
    }

    @Override
    public boolean handleStart(StartResult result, JSONObject orgJson) {
        requestUpdateTitleView();
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult restoreResult) {
        requestUpdateTitleView();
        initBaseData();
        AppCompatActivity context = (AppCompatActivity) mWereWolfGameContext.getAndroidContext();
        FragmentManager fm = context.getSupportFragmentManager();
        WereWolfRoomSettingFragment fragment = (WereWolfRoomSettingFragment) fm.findFragmentByTag("WereWolfRoomSetting");
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit();
        }
        return false;
    }

    @Override
    public boolean handleUpSeat(WereWolfObserverMember member, JSONObject orgJson) {
        updateOnLineMember();
        updateChangeRoomOwner();
        return false;
    }

    @Override
    public boolean handleToObserve(WereWolfGameMember member, JSONObject orgJson) {
        updateOnLineMember();
        updateChangeRoomOwner();
        return false;
    }

    @Override
    public boolean handleObserverJoin(WereWolfObserverMember item, ServerMessageEnterResult result) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleObserverLeave(WereWolfObserverMember item, JSONObject orgJson) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult result) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleKickOut(int index, WereWolfGameMember member, JSONObject orgJson) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleLeave(int index, WereWolfGameMember member, JSONObject orgJson) {
        updateOnLineMember();
        return false;
    }

    @Override
    public boolean handleUpdateMaster(int masterIndex, boolean origiOwner, JSONObject orgJson) {
        requestUpdateTitleView();
        setAvailableChangeRoomOwner(true);
        if (!mWereWolfGameContext.isRoomOwner()) {
            AppCompatActivity context = (AppCompatActivity) mWereWolfGameContext.getAndroidContext();
            FragmentManager fm = context.getSupportFragmentManager();
            WereWolfRoomSettingFragment fragment = (WereWolfRoomSettingFragment) fm.findFragmentByTag("WereWolfRoomSetting");
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commit();
            }
        }
        return false;
    }


    @Override
    public boolean handleRejectResetMaster(int time, JSONObject orgJson) {
        mWereWolfGameContext.check().post(() -> {
            setAvailableChangeRoomOwner(true);
        }, time * 1000);
        return false;
    }

    @Override
    public boolean handleUpdatePassword(String password, JSONObject orgJson) {
        requestUpdateTitleView();
        return false;
    }

    @Override
    public boolean handleBoomState(boolean isBoom, final JSONObject orgJson) {
        if (isBoom) {
            mWolfBoom.setVisibility(View.VISIBLE);
        } else {
            mWolfBoom.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean handleHandleOverCreatorResult(ServerActionHandOverCreator creator, String msg) {
        if (creator == null) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
            return false;
        }
        // Returning here also skips updateSetting.
        if (TextUtils.isEmpty(creator.from) || TextUtils.isEmpty(creator.to)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
            return false;
        }
        // Only one toast is shown: the from check wins when the local user matches both ends.
        if (!TextUtils.isEmpty(creator.from) && AppState.INSTANCE.isLocalUser(creator.from)) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        } else if (!TextUtils.isEmpty(creator.to) && AppState.INSTANCE.isLocalUser(creator.to)) {
            ToastUtils.show(MessageUtils.getString(R.string.str_voice_be_deed));
        }
        updateSetting();
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each case is keyed to a view id that was given this listener in the constructor or in
        // initListener.
        switch (view.getId()) {
            case R.ViewIds.id_werewolf_game_setting: {
                // In a game, and in the pre_simple / pre_simple_new game types, the setting view
                // opens the judge-sound activity for everyone. Outside those, a master who is not
                // the owner gets the manage dialog, the owner gets the settings fragment, and
                // anyone else gets the judge-sound activity.
                if (mWereWolfGameContext.isGaming()) {
                    WerewolfJudgeSoundActivity.Launch(mContext);
                } else {
                    if (TextUtils.equals(mWereWolfGameContext.getGameType(), "pre_simple") || TextUtils.equals(mWereWolfGameContext.getGameType(), "pre_simple_new")) {
                        WerewolfJudgeSoundActivity.Launch(mContext);
                    } else {
                        if (mWereWolfGameContext.isRoomMaster() && !mWereWolfGameContext.isRoomOwner()) {
                            new WereWolfMasterManageDialog(mContext, mWereWolfGameContext).showDialog(0);
                        } else if (mWereWolfGameContext.isRoomOwner()) {
                            AppCompatActivity context = (AppCompatActivity) mWereWolfGameContext.getAndroidContext();
                            FragmentManager fm = context.getSupportFragmentManager();
                            WereWolfRoomSettingFragment fragment = new WereWolfRoomSettingFragment();
                            // The tag "WereWolfRoomSetting" is what handleRestoreRoom and
                            // handleUpdateMaster search for when removing this fragment, so it
                            // must stay the same in all three places. The fragment is also put on
                            // the back stack.
                            fm.beginTransaction().replace(R.ViewIds.rl_fragment_container, fragment, "WereWolfRoomSetting").addToBackStack("WereWolfRoomSetting").commit();
                        } else {
                            WerewolfJudgeSoundActivity.Launch(mContext);
                        }
                    }
                }
            }
            break;
            case R.ViewIds.id_werewolf_boom: {
                RoomSocketEngineHelper.sendEmptyType("boom");
            }
            break;
            case R.ViewIds.id_werewolf_changeowner: {
                // Observers only get a toast. Seated players send the reset request, and the
                // button stays disabled until handleUpdateMaster or handleRejectResetMaster
                // re-enables it.
                if (!mWereWolfGameContext.isObserver()) {
                    RoomSocketEngineHelper.resetMaster();
                    setAvailableChangeRoomOwner(false);
                } else {
                    ToastUtils.show(ResFormatter.getString(R.string.game_str_observer_cannot_change_master));
                }
            }
            break;
            case R.ViewIds.id_werewolf_fight: {
                if (!mWereWolfGameContext.isObserver()) {
                    RoomSocketEngineHelper.sendEmptyType("fight");
                } else {
                    ToastUtils.show(ResFormatter.getString(R.string.game_str_observer_cannot_change_master));
                }
            }
            break;
            case R.ViewIds.id_werewolf_room_members_container:
            // Both count views open the same member-list fragment, which is given the room context
            // before its transaction commits.
            case R.ViewIds.id_werewolf_room_observer_members_container: {
                AppCompatActivity context = (AppCompatActivity) mContext;
                FragmentManager fm = context.getSupportFragmentManager();
                WereWolfOnlineMembersFragment fragment = new WereWolfOnlineMembersFragment();
                fragment.setWereWolfGameContext(mWereWolfGameContext);
                fm.beginTransaction().
                        replace(R.ViewIds.rl_fragment_container, fragment, fragment.getTAG())
                        .addToBackStack(fragment.getTAG()).commit();
            }
            break;
            case R.ViewIds.id_werewolf_room_owner_like: {
                // Tourists are sent to the login path and no like is sent.
                if (GlobalUserState.getGlobalState().isTourist()) {
                    c_2.f().q(new TouristDestroyEvent.LoginRegisterEvent("发点赞"));
                    return;
                }
                RoomSocketEngineHelper.sendLikeRoom();
                // The heart is disabled right away, and mRoomLikeEnableRunnable re-enables it
                // after mLikenEnableTime (300000).
                updateLikeAble(false);
                mWereWolfGameContext.post(mRoomLikeEnableRunnable, mLikenEnableTime);
            }
            break;
            case R.ViewIds.id_werewolf_room_level: {
                RoomLevelDialog.show(mContext,mWereWolfGameContext.getRoomId());
            }
            break;
            case R.ViewIds.id_werewolf_top_folder: {
                // Acts as a toggle: an open popup is dismissed, otherwise a new one is shown
                // anchored to mTopFolder.
                if (mFloderPopWindow != null && mFloderPopWindow.isShowing()) {
                    mFloderPopWindow.dismiss();
                    mFloderPopWindow = null;
                } else {
                    mFloderPopWindow = new FolderPopWindow(mWereWolfGameContext);
                    mFloderPopWindow.show(mTopFolder);
                }
            }
            break;
            case R.ViewIds.recharge: {
                // Same tourist gate as the like and media controls. Only registered users reach
                // RechargeActivity.
                boolean isTourist = GlobalUserState.getGlobalState().isTourist();
                if (isTourist) {
                    c_2.f().q(new TouristDestroyEvent.LoginRegisterEvent("充值"));
                    return;
                }
                RechargeActivity.Launch(mContext);
            }
            break;
            case R.ViewIds.id_werewolf_feedback: {
                ChatHelper.openFeedback(mContext, "game");
            }
            break;
        }
    }

    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent event) {
        return false;
    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {
        ServerActionMoneyInfo moneyInfo = JsonUtils.fromJson(event.payload.toString(), ServerActionMoneyInfo.class);
        mWereWolfGameContext.post(() -> {
            if (moneyInfo != null && moneyInfo.data != null && moneyInfo.data.money != null) {
                mDimNum.setText(String.valueOf(moneyInfo.data.money.dim));
                mGoldNum.setText(String.valueOf(moneyInfo.data.money.gold));
            }
        });
    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    @Override
    public void onSocketOpen() {

    }

    @Override
    public void onSocketClose() {

    }

    public void setCloseAction(View.OnClickListener listener) {
        mRoomBack.setOnClickListener(listener);
    }

    /**
     * An empty or null password shows the str_no text in the password slot. Otherwise the password
     * itself is shown.
     */
    public void setLock(String password) {
        if (TextUtils.isEmpty(password)) {
            mRoomPassword.setText(MessageUtils.getString(R.string.str_room_psw, MessageUtils.getString(R.string.str_no)));
        } else {
            mRoomPassword.setText(MessageUtils.getString(R.string.str_room_psw, password));
        }
    }

    @Override
    public void destroy() {
        RxToolKit.release(this);
        mDestroyed = true;
        mWereWolfGameContext.remove(mRoomRankRefreshRunnable);
        mWereWolfGameContext.remove(mGetMoneyRunnable);
        GlobalSocketEngine.INSTANCE.getMoneyInfo(-1);
        GlobalSocketEngine.INSTANCE.removeHanlder(this);
        mWereWolfGameContext.unRegisterProcessListener(this);
    }

    private void updateMediaType() {
        // The icon is hidden when the room does not show media. Otherwise it is made visible after
        // the image is chosen.
        if (!mWereWolfGameContext.showMedia()) {
            ivMedia.setVisibility(View.GONE);
        } else {
            // Audio type 0 is replaced here: 2 when the room is forMedia, 1 when it is not. Later
            // calls therefore take the else branch and follow AudioRouteHelper.isMediaAudio.
            if (AudioRouteHelper.getAudioType() == 0) {
                //for game 会变成media声音
                if (mWereWolfGameContext.forMedia()) {
                    ivMedia.setImageResource(com.R.mipmap.ic_set_media_wolf);
                    AudioRouteHelper.setAudioType(2);
                } else {
                    ivMedia.setImageResource(com.R.mipmap.ic_set_call_wolf);
                    AudioRouteHelper.setAudioType(1);
                }

            } else {
                if (AudioRouteHelper.isMediaAudio()) {
                    ivMedia.setImageResource(com.R.mipmap.ic_set_media_wolf);
                } else {
                    ivMedia.setImageResource(com.R.mipmap.ic_set_call_wolf);
                }
            }
            ivMedia.setVisibility(View.VISIBLE);
        }
    }

    private void requestUpdateTitleView() {
        // During a game only the owner-change and setting controls are hidden; nothing else is
        // refreshed. Outside a game every section is redrawn, and the boom and fight controls are
        // hidden until a handler shows them again.
        if (mWereWolfGameContext.isGaming()) {
            mChangeRoomOwner.setVisibility(View.INVISIBLE);
            mSetting.setVisibility(View.GONE);
            mSettingLine.setVisibility(View.GONE);
        } else {
            updatePasswordLock();
            updateRoomCall();
            updateChangeRoomOwner();
            updateSetting();
            updateOnLineMember();
            mWolfBoom.setVisibility(View.GONE);
            mKnightFight.setVisibility(View.GONE);
        }
    }

    private void updatePasswordLock() {
        setLock(mWereWolfGameContext.getPassword());
    }

    private void updateRoomCall() {
    }

    private void updateChangeRoomOwner() {
        // The button is visible only for a seated player who is not the owner and is not in a
        // game. INVISIBLE keeps its layout space.
        if (mWereWolfGameContext.isGaming()) {
            mChangeRoomOwner.setVisibility(View.INVISIBLE);
        } else if (mWereWolfGameContext.isObserver()) {
            mChangeRoomOwner.setVisibility(View.INVISIBLE);
        } else if (mWereWolfGameContext.isRoomOwner()) {
            mChangeRoomOwner.setVisibility(View.INVISIBLE);
        } else {
            mChangeRoomOwner.setVisibility(View.VISIBLE);
        }
    }

    private void setAvailableChangeRoomOwner(boolean able) {
        // Enabled and disabled each get their own background, so the pressed-style drawable marks
        // a pending request.
        if (able) {
            mChangeRoomOwner.setEnabled(true);
            mChangeRoomOwner.setBackgroundResource(R.drawable.drawable_werewolf_selector_change_roomowner);
        } else {
            mChangeRoomOwner.setEnabled(false);
            mChangeRoomOwner.setBackgroundResource(R.drawable.ico_werewolf_change_roomowner_press);
        }

    }

    private void updateOnLineMember() {
        // Any exception, such as a null list or a null memberId, is printed and leaves the labels
        // as they were.
        try {
            List<WereWolfGameMember> games = mWereWolfGameContext.getAllGameMember();
            List<WereWolfObserverMember> observers = mWereWolfGameContext.getAllObserverMember();
            // Game members whose memberId also appears among the observers are dropped from games
            // first, so the merge below counts them once. For example, games [A, B] and observers
            // [B, C] give games [A], and after the merge the list is [A, B, C], so the count is 3.
            removeObserverData(games, observers);
            // The game list is inserted at the front of the observer list, and the online count is
            // the merged size.
            observers.addAll(0, games);
            int size = observers.size();
            // The observer label comes from the context's own counter, not from the merged list.
            mObserverMembers.setText(Integer.toString(mWereWolfGameContext.getObserverMembersCount()));
            mOnlineMembers.setText(Integer.toString(size));
            // The wolf-king badge is shown only in wolf-king rooms. It reads the local user's
            // member entry, and a missing entry or one without is_wolf_king shows the no-king
            // text, background and colour.
            if (mWereWolfGameContext.isWolfKing()) {
                mWolfKingContainer.setVisibility(View.VISIBLE);
                WereWolfObserverMember wolfObserverMember = mWereWolfGameContext.getMember(GlobalUserState.getGlobalState().getUserId());
                if (wolfObserverMember != null && wolfObserverMember.is_wolf_king) {
                    //显示狼王标记
                    mWolfKing.setText(R.string.werewolf_wolf_king);
                    mWolfKing.setBackground(ContextCompat.getDrawable(mWolfKing.getContext(), R.drawable.drawable_werewolf_wolf_king));
                    mWolfKing.setTextColor(ContextCompat.getColor(mWolfKing.getContext(), R.color.color_C3B8FF));

                } else {
                    mWolfKing.setText(R.string.werewolf_no_wolf_king);
                    mWolfKing.setBackground(ContextCompat.getDrawable(mWolfKing.getContext(), R.drawable.drawable_werewolf_no_wolf_king));
                    mWolfKing.setTextColor(ContextCompat.getColor(mWolfKing.getContext(), R.color.color_D94240));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeObserverData(List<WereWolfGameMember> list, List<WereWolfObserverMember> list1) {
        // On the first memberId match the game entry is removed, and the scan starts over from the
        // start by recursion. Every call then returns, whether it made one more removal or found
        // no match.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list1.size(); j++) {
                WereWolfGameMember gameMember = list.get(i);
                WereWolfObserverMember observerMember = list1.get(j);
                if (gameMember.memberId.equals(observerMember.memberId)) {
                    list.remove(i);
                    removeObserverData(list, list1);
                    return;
                }
            }
        }
    }

    private void setaAudioType(View view) {
        tvAudioType = (TextView) view.findViewById(R.ViewIds.tv_audio_type);
        tvAudioType.setVisibility(View.VISIBLE);
    }

    private void showDebug(boolean isConnected) {
        // Writes the connection text only in debug builds, where the view was looked up.
        if(tvAudioType != null){
            tvAudioType.setText(isConnected ? "已连接" : "未连接");
        }
    }

    private void updateNetWork() {

    }

    private void updateRoomLevel(int level) {
        // For example, level 3 shows as LV.3.
        mRoomLevel.setText("LV." + level);
    }

    private void updateRoomOwner(String id) {
        updateRoomOwner(id, false);
    }

    private void updateRoomOwner(String id, boolean force) {
    }

    private void refreshOwnRank(String id) {
        // An empty or null id stops here, so no new refresh is scheduled either.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AchievementApi.getRank(id, (rank, exception) -> {
            mWereWolfGameContext.post(() -> {
                if (exception == null) {
                    // A rank of -1 or below shows the not-in-rank text. Other ranks are shown plus
                    // one, so a rank of 0 displays as 1.
                    if (rank <= -1) {
                        mRoomOwnerRank.setText(R.string.werewolf_not_in_rank);
                    } else {
                        mRoomOwnerRank.setText(Integer.toString(rank + 1));
                    }
                }
                // The next refresh is scheduled even when the rank call failed, so the loop keeps
                // going through errors.
                postRefreshOwnRank();
            });
        });
    }

    private void postRefreshOwnRank() {
        // Any pending refresh is removed before the new one is posted 30000 later, so at most one
        // refresh is ever waiting.
        mWereWolfGameContext.remove(mRoomRankRefreshRunnable);
        if (mDestroyed) return;
        mWereWolfGameContext.post(mRoomRankRefreshRunnable, 30000);
    }

    private void updateLikeAble(boolean enable) {
        // The heart's image matches its enabled state, which is what shows the user when a like
        // can be sent again.
        mLikeHeartView.setEnabled(enable);
        if (enable) {
            mLikeHeartView.setImageResource(R.drawable.ico_werewolf_room_like);
        } else {
            mLikeHeartView.setImageResource(R.drawable.ico_werewolf_room_like_unable);
        }
    }

    private void updateRoomLike(final long like) {
    }

    private void updateRoomPopular(final long like) {
    }

    private void showLikeAnim() {
        // Both the start and end points are the heart's on-screen top-left corner, so the effect
        // starts and ends at the heart, sized to the heart's width and height.
        int loc[] = new int[2];
        mLikeHeartView.getLocationOnScreen(loc);
        PointF point = new PointF(loc[0], loc[1]);
        PointF endPoint = new PointF(point.x, point.y);
        EffectsManager.DispatchWereWolfPraiseAnimEvent(mLikeHeartView.getContext(), point, endPoint, mLikeHeartView.getWidth(), mLikeHeartView.getHeight());
    }

    private void updateSetting() {
        if (mWereWolfGameContext.isGaming()) {
            mSetting.setVisibility(View.GONE);
            mSettingLine.setVisibility(View.GONE);
        } else {
            // Every non-gaming branch shows the setting view and its divider.
            if (mWereWolfGameContext.isObserver() && !mWereWolfGameContext.isRoomMaster()) {
                mSetting.setVisibility(View.VISIBLE);
                mSettingLine.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(mWereWolfGameContext.getGameType(), "pre_simple") || TextUtils.equals(mWereWolfGameContext.getGameType(), "pre_simple_new")
                ) {
                mSetting.setVisibility(View.VISIBLE);
                mSettingLine.setVisibility(View.VISIBLE);
            } else if (mWereWolfGameContext.isRoomOwner() || mWereWolfGameContext.isRoomMaster()) {
                mSetting.setVisibility(View.VISIBLE);
                mSettingLine.setVisibility(View.VISIBLE);
            } else {
                mSetting.setVisibility(View.VISIBLE);
                mSettingLine.setVisibility(View.VISIBLE);
            }
            // This check runs after the chain, so in wolf-king rooms it hides the setting view in
            // every role, owner included.
            if (mWereWolfGameContext.isWolfKing()) {
                //狼王没有权限修改
                mSetting.setVisibility(View.GONE);
                mSettingLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean handleServerActionFightState(ServerActionFightState state) {
        // The fight control follows can_fight from the server. requestUpdateTitleView hides it
        // again outside a game.
        if (state.can_fight) {
            mKnightFight.setVisibility(View.VISIBLE);
        } else {
            mKnightFight.setVisibility(View.GONE);
        }
        return false;
    }


    @Override
    public boolean handleGameOver(GameOverResult result) {
        requestUpdateTitleView();
        return false;
    }

    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig roomConfig) {
        requestUpdateTitleView();
        // The owner refresh runs only outside a game, after the general title refresh.
        if (!mWereWolfGameContext.isGaming()) {
            updateRoomOwner(mWereWolfGameContext.getRoomOwnerId());
        }
        return false;
    }

    @Override
    public void handleOliveChange(EnterRoomResult.RoomServerMessage roomServerMessage) {
        //媒体类型
        updateMediaType();
    }

    @Override
    public void handleClientActionDisableTop() {
        // Showing the intercept view is the only change made here. The title views stay as they
        // are beneath it.
        mTitleIntercept.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleClientActionAbleTop() {
        mTitleIntercept.setVisibility(View.GONE);
    }

    @Override
    public boolean handleAudioSocketConnect() {
        updateNetWork();
        if (Logger.debug) {
            showDebug(true);
        }
        return false;
    }

    @Override
    public boolean handleAudioSocketDisConnect() {
        updateNetWork();
        if (Logger.debug) {
            showDebug(false);
        }
        return false;
    }
}
