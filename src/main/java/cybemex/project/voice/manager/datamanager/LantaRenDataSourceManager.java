/*
 * Keeps the client-side state of one voice room in a lazily created singleton and updates it from
 * parsed room socket messages. A room starts with init(Intent, VoiceToRoomBridgeBean): it takes
 * the room controller, fills the voice and spy config, the user store and several LiveData values
 * from the enter result, then attaches the volume callback. A restore message refills the same
 * state through restoreConfig, restoreRoomInfo and restoreGameInfo. The mNewUserList flag chooses
 * between roomUsersManager and dataSource for the lookups by id or position and for the online and
 * seated lists, so it must be set before users are read. destroy unregisters listeners, ends the
 * lifecycle and clears the static instance, so the next getInstance builds a fresh manager.
 */
package cybemex.project.voice.manager.datamanager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import app.gme.engine.VolumeCallbackComparators;
import app.gme.engine.VolumeCallback;

import logging.Logger2;

import com.R;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.LantaRenContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUserState;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionSilence;
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceToRoomBridgeBean;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.voice.LantaRenBackGround;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import app.event.Counters;

import app.gme.volume.VolumeChangeEvent;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.component.LantaRenViewContext;
import cybemex.project.voice.data.LantaRenDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.socketmanager.LantaRenAudioSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import cybemex.project.voice.view.IBulletObserver;
import org.json.JSONObject;

import app.room.event.RoomEvents;
import app.room.event2.RoomActionListener;
import utils.RedPacketServiceHelper;
import app.room2.LantaRenController2;
import app.util2.CommonUtils;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.chat.listener.ChatRepository;
import app.gme.engine.EnterRoomCallback;
import app.holder.Holders;
import app.room2.ChatManager;
import app.support2.RoomSocketSender;
import app.support2.RoomState;
import app.toolkit.ToastUtils;
import app.util4.JsonUtils;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.utils.ObservableAdapterMap;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.ActionMsgResult;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.model.MyFriendIDsBean;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import com.cybemex.lib_common.old.model.ServerActionRoomGameState;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeRoleResult;
import com.cybemex.lib_common.old.model.action.ServerActionChangeUsersState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat;
import com.cybemex.lib_common.old.model.action.ServerActionGMEChanged;
import com.cybemex.lib_common.old.model.action.ServerActionGMEState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverMaster;
import com.cybemex.lib_common.old.model.action.ServerActionJoin;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLeave;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionMultiJoin;
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange;
import com.cybemex.lib_common.old.model.action.ServerActionRequestKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionStartSong;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg;
import com.cybemex.lib_common.old.model.action.ServerActionThrowToys;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateAnonymousRoles;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateRolesPosition;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateToysCount;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.voice.LobbyAcceptGameBean;
import com.cybemex.lib_common.old.model.voice.LobbyInviteGameBean;
import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInfo;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingInvite;
import com.cybemex.lib_common.old.model.voice.model.AnonymousElopingResult;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;
import com.cybemex.lib_common.old.model.voice.model.LantaRenConfigBean;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.voice.model.ServerActionRoomGameListResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceAssignedRole;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWordResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyStart;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.voice.config.VoiceInnerConfig;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.lobby.data.LobbyDataStock;
import cybemex.project.voice.manager.ResourceUtils;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.utils.TransferClassHelper;
import events.EventDispatcher;
import hig.api.HigApiManager;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import json.JsonHelper;
import logging.Logger2;
import minigame.result.MiniGameEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import room.model.Index;
import room.model2.RoomEnterData;

/**
 * 数据源相关的管理器
 * 统筹引擎、消息传递
 * <p>
 * Handles room socket messages and holds restored room state; UI state is exposed through LiveData
 * fields, and room settings are written into dataSource's voice config. Applies incoming room socket
 * messages to the local voice room data (users, seats, roles, chat and add-friend state) and notifies
 * the registered observers: each handler updates the room's user state first, then forwards the
 * parsed action to every lightweight observer. Turns voice room socket messages into LiveData state,
 * chat messages and calls on lightweight observers; applies them to the seated user items and the
 * local PersonalData. Most stored data is handed to dataSource; seat, config and toy changes are also
 * passed to every registered RoomActionListener.
 */
@SuppressWarnings("all")
public class LantaRenDataSourceManager extends AbstractSocketMessageHandler implements LantaRenContextCompat,LifecycleOwner,IBulletMessageManager {

    /**
     * Log tag for the volume callback, AudioSilenceRunnable, the friend-list parser and the marry
     * reset; most handlers pass the class name as a literal string instead.
     */
    private static final String TAG = "LantaRenDataSourceManager";

    /**
     * Seat index of the room master. initRoomInfo looks up the user at this seat to seed
     * mRoomMaster; the rest of the class compares positions with the literal 0, as in selfIsMaster
     * and isMaster(int).
     */
    private static final int MASTER_POSITION = 0;

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * manager. destroy sets it back to null, and the next getInstance call builds a new manager.
     */
    private static volatile LantaRenDataSourceManager instance;

    /**
     * Written by handlePubNotice only while the room is in small-window style. A notice that
     * arrives in the full view leaves the last cached value in place.
     */
    public EnterRoomResult.PubNotice pubNoticeCache;//公告缓存

    /**
     * Latest room config: set by initRoomInfo, restoreConfig and handleUpdateConfig. It is null
     * until initRoomInfo runs, so isUpSeat, isLantaRen, isPureAnonymousRoom, isAnonymousRoom and
     * selfIsUpSeat test for null first. handleRestoreRoom and handleUpdateAnonymousRoles read it
     * directly and expect init to have run.
     */
    private EnterRoomResult.RoomConfig mRoomConfig;

    //语音房背景
    private LantaRenBackGround lantaRenBackGround;

    private PetInfoEntity petInfoEntity;

    /**
     * Room controller from ChatManager, taken in init(Intent, VoiceToRoomBridgeBean).
     * initGmeVolumeTrack and stopMusic test it for null. The seat handlers and handleSilence call
     * it directly, so they expect that init has run.
     */
    private LantaRenController2 roomContext;

    /**
     * Observers called by addMessage when notify is true, by removeMessage with the removed item,
     * and by clearExtraMessageList through onClear. It is a plain list, so an observer added twice
     * is called twice until it is removed twice.
     */
    private final List<LantaRenContextCompat.RoomMessageObserver> mRoomMessageObserverCompats = new ArrayList<>();

    /**
     * Trusted user uids as integers. Enter and config updates replace the whole list from
     * room_info.trust_list. isTrustUser parses the given id string to an int before it searches
     * the list.
     */
    private List<Integer> trustList = new ArrayList<>();

    /**
     * Lightweight listeners keyed by their own hashCode. addLightWeightDataSourceObserver ignores
     * a listener whose hash code is already a key, and removal goes by hash code, so two distinct
     * listeners with equal hash codes cannot both be registered. Most socket handlers pass their
     * parsed action to every entry through CommonUtils.forEachEntry.
     */
    private final Map<Integer, RoomActionListener> mLightWeightDataSourceObservers = new HashMap<>();

    /**
     * Local user's seat index. It is -1 until initRoomInfo copies result.position; restore,
     * up-seat, force-seat and down-seat handlers keep it in step. selfIsMaster treats 0 as master,
     * and notifyChangeUserState compares incoming positions against it.
     */
    private int selfPosition = -1;

    /**
     * Lifecycle reported through getLifecycle. The constructor raises it to RESUMED, so LiveData
     * observed through observerLiveData is active at once. destroy ends at DESTROYED, and LiveData
     * then drops every observer bound to this owner.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Previous child type from room_info.pre_child_type, starting as "chat". Enter, restore and
     * config updates all skip the values "undercover" and "ktv", so this field only ever holds
     * other types.
     */
    private String mLastRoomType = "chat";

    /**
     * Current master's user item, or null after the master left seat 0. It is written only by
     * notifyRoomMasterMayBeChange, with postValue, so the value lands on the main thread later and
     * only the last of several quick posts is delivered.
     */
    private final MutableLiveData<EnterRoomResult.EnterRoomUserItem> mRoomMaster = new MutableLiveData<>();

    /**
     * 用于显示房间的人气值
     */
    private final MutableLiveData<Long> mRoomPopular = new MutableLiveData<>();

    /**
     * Like count shown for the room, wrapped in a TimedMessage. Each write combines the server
     * count with getWaitToThumbPetCount() and likeRoomCache.size(): the enter path adds the
     * waiting pet count, while restore and like messages subtract it; the cached like count is
     * always subtracted.
     */
    private MutableLiveData<RoomEvents.TimedMessage> mRoomLike = new MutableLiveData<>();

    /**
     * Owner id for the room. Enter sets it only when deeds are supported; restore and config
     * updates always set it. Analytics calls read its current value.
     */
    private final MutableLiveData<String> mRoomOwnerId = new MutableLiveData<>();

    /**
     * Pager shown in the room UI, MAIN until setLantaRenPager changes it; this class only stores
     * and returns it.
     */
    private LantaRenViewContext.Pager mCurPage = LantaRenViewContext.Pager.MAIN;

    /**
     * Server enter time for this stay, passed to RedPacketServiceHelper.sendRedPacket.
     * initRoomInfo does not change it for small-window entries, so for a fresh manager it stays 0.
     */
    private long enterTime = 0;

    /**
     * Server clock minus local clock, taken once at enter from right.curr_time and
     * System.currentTimeMillis(). For example 1000500 against 1000000 gives 500, so a local
     * reading plus this offset gives the matching server reading. getTimeOffset hands it out.
     */
    private long timeOffset;

    /**
     * Anonymous-room status from the server. The client_* fields (self mute, speaker, voice type,
     * snowball and tomato counts) are device-side state: updateAnonymousStatus carries them over
     * to each new status. The getters fall back to defaults while it is null.
     */
    private EnterRoomResult.AnonymousStatus mAnonymous;

    /**
     * Screen count from right.detail.screens, -1 until enter. Restore and config updates compare
     * it with the new count and clear mGameNewBeanMap when it changes, then store the new count.
     */
    private int curScreens = -1;

    /**
     * Latest AudioSilenceRunnable handed to the audio socket manager by handleSilence for a
     * delayed shutdown.
     */
    private AudioSilenceRunnable silenceRunnable;

    /**
     * Local silence flag, set through silence(boolean). resetSilenceRunnable clears it.
     * handleUpdateTitle sends an unsilence to the server when it is set and the room turns
     * anonymous.
     */
    private boolean silence = false;

    /**
     * Latest silence action aimed at the local user, stored by handleSilence and returned by
     * getSilence.
     */
    private ServerActionSilence mSilence;

    private boolean shownSilence = false;

    /**
     * Local marriage-start flag. isMarrying and isSelfMarrying OR it with the stored marry info,
     * so a start shows before the info arrives. clearMarryInfo resets it.
     */
    private boolean isStartMarrying = false;

    /**
     * Fragment manager from the hosting screen, returned by getSupportFragmentManager. destroy
     * sets it to null, so the singleton drops its reference to the screen.
     */
    private FragmentManager fragmentManager = null;

    /**
     * In-room web game state. handleReceiveHigState fills or resets the held object and posts it
     * back. showCurRoomGameIntent changes showWebView on the held object and sets it again, so
     * observers get the same instance each time.
     */
    private final MutableLiveData<ClientActionRoomGameState> roomGameState = new MutableLiveData<>();

    /**
     * Game list for the picker dialog. postRoomGameList posts it with showDialog set, and
     * clearRoomGameListDialogIntent sets it to null afterwards.
     */
    private final MutableLiveData<ClientActionRoomGameList> roomGameList = new MutableLiveData<>();

    private final MutableLiveData<String> roomFuncDescUrl = new MutableLiveData<>();

    private final MutableLiveData<Params.ActiveListResult> activeList = new MutableLiveData<>();

    /**
     * Audience count while mNewUserList is on; getOnLineUsersSize returns it instead of a list
     * size. Join, leave and kick-out take the payload's uc when it is not 0; join and leave step
     * it by one otherwise.
     */
    private final MutableLiveData<Integer> mRoomUserNum = new MutableLiveData<>();

    //坐席文本
    private final MutableLiveData<String> mRoomAudienceSeat = new MutableLiveData<>();

    /**
     * User store for rooms flagged is_new_user_list. findUserById, findUserByPosition,
     * getOnLineUsers and getOnSeatUsers read from it instead of dataSource while mNewUserList is
     * true. findUserByUId and addUser use dataSource either way.
     */
    private final RoomUsersManager roomUsersManager = new RoomUsersManager();

    //标记麦序是否变化
    private boolean mSeatApplyChanged = false;

    /**
     * Mirrors the room's is_new_user_list flag and chooses the user store. Several handlers also
     * take the payload's uinfo as the user only when it is true. It is set in initRoomInfo and
     * again on a restore that keeps the scene type unchanged.
     */
    private boolean mNewUserList = false;//语音房用户列表变化协议

    /**
     * Guest pets. Entries not yet thumbed are counted by getWaitToThumbPetCount, and that count
     * enters every like count written to mRoomLike.
     */
    public LinkedList<GuestPetCacheEntity> petCache = new LinkedList<>();

    /**
     * Cached like payloads. Only the list's size is used here, subtracted from the server like
     * count whenever mRoomLike is written.
     */
    public LinkedList<JSONObject> likeRoomCache = new LinkedList<>();

    /**
     * Latest small-game action per seat position, one entry per seat. saveGameNewBean stores each
     * game action result. Leaving, seat moves, giving up, emptied seats after restore,
     * screen-count changes and destroy remove entries.
     */
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();

    /**
     * Volume callback with priority 10 that copies per-user volumes from the engine's event onto
     * the seated user items. initGmeVolumeTrack attaches it to roomContext, and destroy hands it
     * to setRoomCallback again before the controller releases its resources.
     */
    private final VolumeCallback callback = new VolumeCallback() {

        @Override
        public int priority() {
            return 10;
        }

        @Override
        public int compareTo(Object other) {
            // Ordering between callbacks is left to VolumeCallbackComparators. This callback only
            // contributes its priority of 10.
            return VolumeCallbackComparators.compareTo(this, other);
        }

        @Override
        public int comparePriority(VolumeCallback other) {
            return VolumeCallbackComparators.compare(this, other);
        }

        @Override
        public void onGmeVolumeChange(VolumeChangeEvent event) {

            LogUtils.error(TAG, "onGmeVolumeChange,使用gme绘制");
            try {
                // An event without an intent carries no volumes, so the method returns and every
                // user keeps its last volume.
                Intent intent = event.intent;
                if (intent == null) {
                    return;
                }
                // The extras map uid strings to volume values. Only users in getOnSeatUsers() are
                // matched against them; audience users are never touched here.
                Bundle extras = intent.getExtras();

                List<EnterRoomResult.EnterRoomUserItem> onSeatUsers = getOnSeatUsers();
                // Missing or empty extras set every seated user's volume to 0 through resetVolume,
                // instead of leaving the last values shown.
                if (extras != null && extras.size() > 0) {
                    Set<String> ketSets = extras.keySet();
                    if (ketSets.isEmpty()) {
                        LogUtils.error(TAG, "onGmeVolumeChange, ketSets is empty");
                        resetVolume(onSeatUsers);
                        return;
                    }

                    // A seated user whose uid is not a key keeps its previous volume. For example
                    // extras {"1001": 35} set volume 35 on the user whose uid is 1001 and leave
                    // the others unchanged.
                    for (EnterRoomResult.EnterRoomUserItem enterRoomUserItem : onSeatUsers) {
                        String uid = String.valueOf(enterRoomUserItem.uid);
                        if (ketSets.contains(uid)) {
                            // The value is cast to Integer. Another type throws
                            // ClassCastException; the catch below only prints it, and the users
                            // after it in the loop are not updated for this event.
                            enterRoomUserItem.volume = (Integer) extras.get(uid);
                            LogUtils.error(TAG, "onGmeVolumeChange, uid=" + uid + ", volume=" + enterRoomUserItem.volume);
                        }
                    }
                } else {
                    LogUtils.error(TAG, "onGmeVolumeChange, extras is empty");
                    resetVolume(onSeatUsers);
                }
            } catch (Exception e) {
                // Any failure while reading the event ends this update; the next volume event
                // starts over.
                e.printStackTrace();
            }
        }

    };

    /**
     * Clears the local silence flag. sendTimeOutSilence schedules it 35 seconds ahead on
     * safeHandler, and removeSilenceTimer, which handleProposeResult calls, cancels it.
     */
    private final Runnable resetSilenceRunnable = () -> silence(false);

    /**
     * Barrage observers. addBulletObserver skips an observer that is already in the list, and
     * notify(SystemMessageItem) calls each of them for the plain chat lines built in handleChat.
     */
    private final List<IBulletObserver> bulletObservers = new ArrayList<>();

    /**
     * Backing store for messages, friends, locked seats, PK, marry and dating data, the voice and
     * spy config, and the user lists used outside the new user list. Many interface methods below
     * are one-line hand-offs to it.
     */
    private final DataSourceContextCompat dataSource = new LantaRenDataSource();

    /**
     * Shuts the audio socket down when run. handleSilence posts it with the server-given delay,
     * and logs once the shutdown callback runs.
     */
    public static class AudioSilenceRunnable implements Runnable {
        @Override
        public void run() {
            // ShutDown takes a completion callback; onShutDownSuccess only writes a log line.
            LantaRenAudioSocketManager.getInstance().ShutDown(() -> onShutDownSuccess());
        }

        private static void onShutDownSuccess() {
            LogUtils.error(TAG, "断开语音服务器成功");
        }
    }

    /**
     * Builds the singleton on first use. The null check is repeated inside the class lock, so two
     * threads racing here still create only one manager. After destroy, the next call builds a new
     * manager, which registers with EventBus and the bridge router again.
     */
    public static LantaRenDataSourceManager getInstance() {
        if (instance == null) {
            synchronized (LantaRenDataSourceManager.class) {
                if (instance == null) {
                    instance = new LantaRenDataSourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance. The constructor registers the friend-list
     * bridge handler and the EventBus subscriber, then steps the lifecycle up to RESUMED.
     */
    private LantaRenDataSourceManager() {
        initEventListener();
        // EventBus needs at least one @Subscribe method on the class; onFriendChangeEvent,
        // onGmeEnter and onBroadcastCount are those, all delivered on the main thread. destroy
        // unregisters.
        EventBus.getDefault().register(this);
        this.mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        this.mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        // Once the state is RESUMED, LiveData observed with this owner delivers values at once
        // instead of waiting for a lifecycle start.
        this.mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    /**
     * Decides whether a small-game result gets a chat line: only the mark "points" does, so
     * handleSmallGame adds no line for any other mark.
     */
    private boolean gameNeedAddMessage(String value) {
        return "points".equals(value);
    }

    /**
     * Attaches the volume callback to the room controller; before init(Intent, …) has set
     * roomContext it does nothing. It runs on init, on a restore that keeps the room type, after
     * singing stops and on config updates.
     */
    private void initGmeVolumeTrack() {
        if (roomContext == null) {
            return;
        }

        Logger2.log("initGmeVolumeTrack", "roomContext = " + roomContext);

        // When the media server draws the mic level with GME the callback is added to the
        // controller's callbacks; otherwise it is set as the room callback.
        if (isGmeDrawMic()) {
            roomContext.addRoomCallback(callback);
        } else {
            roomContext.setRoomCallback(callback);
        }
    }

    /**
     * Applies the "limit" state: the seat user is muted and stops speaking, and when that user is
     * the local one PersonalData gets the ban and the speaking stop. handleChangeUserState calls
     * it for each seat that becomes "limit".
     */
    private void handleBanMic(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "limit";
        user.speaking = false;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setBanMic(true);
                personalData.setSpeaking(false);
            }
        }

        // The chat line needs two conditions: the room is not a lobby, and a real message key was
        // given. handleChangeUsersState passes -1 for every seat of a batch change, so batch bans
        // add no lines.
        if (needMsg()) {
            if (announcementsTimestamp != -1) {
                addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(
                                R.string.str_voice_ban_mic1,
                                user.position,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                        )
                ));
            }
        }




        // The analytics event is sent for every ban, including batch changes and lobby rooms,
        // since it sits outside both message checks.
        AnalyticsTracker.INSTANCE.trackSendMessageDisabled(LantaRenConfig.getRoomId(),"语音房",  SkuDetailsManager.INSTANCE.getRoomDescription(), !TextUtils.isEmpty(LantaRenConfig.getPsw()),LantaRenDataSourceManager.getInstance().getRoomOwnerId().getValue(), LantaRenConfig.getMaxChairNumber(),"");

    }

    /**
     * Turns one seat's state change into user updates. "limit" and "free" run the ban and free-mic
     * handlers. An empty state undoes whatever the user had before, which is why the old
     * user.state is read before the last step overwrites it. Listeners are told even when no user
     * sits at that position.
     */
    private void handleChangeUserState(ServerActionChangeUserState state, Long announcementsTimestamp) {
        if (state == null) {
            return;
        }
        // findUserByPosition never returns null. An empty seat gives an item with no id, which the
        // check below treats as no user.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(state.position);
        String newState = state.state;
        if (user != null && !TextUtils.isEmpty(user.id)) {
            if (TextUtils.equals("limit", newState)) {
                handleBanMic(announcementsTimestamp, user);
            } else if (TextUtils.equals("free", newState)) {
                handleFreeStyle(announcementsTimestamp, user);
            } else if ((TextUtils.equals("", newState) || TextUtils.isEmpty(newState)) && !TextUtils.isEmpty(user.state)) {
                //状态被清空时，按原状态解除禁麦或自由麦
                if (TextUtils.equals("limit", user.state)) {
                    handleUnBanMic(announcementsTimestamp, user);
                } else if (TextUtils.equals("free", user.state)) {
                    handleUnFreeStyle(announcementsTimestamp, user);
                }
            }
            // Every value is stored as given, so states such as "mute_free" are kept without any
            // chat line. Example: a user at "free" receiving "" runs handleUnFreeStyle and ends
            // with state "".
            user.state = newState;
        } else {
            LogUtils.error(TAG, "handleChangeState: user is null");
        }
        // Each listener is called through notifyChangeUserState, which also updates the anonymous
        // self-mute flag when the change hits the local seat.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (integer, listener) -> notifyChangeUserState(state, integer, listener));
    }

    /**
     * Lifts a ban: the state is emptied and the local PersonalData loses its ban flag. The
     * speaking flag is not touched here, unlike handleUnFreeStyle, which also turns speaking off.
     */
    private void handleUnBanMic(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "";
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setBanMic(false);
            }
        }
        // Same line rules as a ban: nothing in the lobby, and nothing for batch changes passed -1.
        if (needMsg()) {
            if (announcementsTimestamp != -1) {
                addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(
                                R.string.str_voice_unban_mic1,
                                user.position,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                        )
                ));
            }
        }
    }

    /**
     * Puts a seat into free mic: state "free" with speaking on, mirrored into PersonalData for the
     * local user. handleChangeUserState and handleAcceptFreeMode call it.
     */
    private void handleFreeStyle(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "free";
        user.speaking = true;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setFreeStyle(true);
                personalData.setSpeaking(true);
            }
        }

        if (needMsg()) {
            if (announcementsTimestamp != -1) {
                // The master gets its own line without position or name; other seats show position
                // and display name.
                if (PositionHelper.isMaster(user.position)) {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(R.string.str_voice_free_style_master)
                    ));
                } else {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(
                                    R.string.str_voice_free_style,
                                    user.position,
                                    AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                            )
                    ));
                }
            }
        }
    }

    /**
     * Ends free mic: state emptied and speaking off, mirrored for the local user, with a line that
     * again names the master differently from other seats.
     */
    private void handleUnFreeStyle(Long announcementsTimestamp, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "";
        user.speaking = false;
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            if (PositionHelper.isSelf(user.id)) {
                personalData.setFreeStyle(false);
                personalData.setSpeaking(false);
            }
        }
        if (needMsg()) {
            if (announcementsTimestamp != -1) {
                if (PositionHelper.isMaster(user.position)) {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(R.string.str_voice_un_free_style_master)
                    ));
                } else {
                    addMessage(announcementsTimestamp, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                            MessageUtils.getString(
                                    R.string.str_voice_un_free_style,
                                    user.position,
                                    AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name)
                            )
                    ));
                }
            }
        }
    }

    /**
     * Reads deed support from config.purchase_room. The owner id, the owned flag and the purchased
     * flag (owner_type "purchased") are taken only when deeds are supported. Otherwise both flags
     * are set to false, and the owner id in the config and in mRoomOwnerId keeps its earlier
     * value.
     */
    private void initDeedConfig(EnterRoomResult.EnterRoomMessage result) {
        dataSource.getVoiceConfig().setIsSupportDeed(result.config.purchase_room);
        if (dataSource.getVoiceConfig().isIsSupportDeed()) {
            dataSource.getVoiceConfig().setRoomOwnerId(result.config.room_info.owner_id);
            mRoomOwnerId.setValue(result.config.room_info.owner_id);
            // The room counts as owned when the owner id is the local user's id.
            dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(result.config.room_info.owner_id));
            dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals(result.config.room_info.owner_type, "purchased"));
        } else {
            dataSource.getVoiceConfig().setIsOwnerRoom(false);
            dataSource.getVoiceConfig().setIsPurchased(false);
        }
    }

    /**
     * Registers the ACTION_ALL_FRIENDS_LIST handler before asking the bridge for that list, so a
     * reply that comes back at once already has a handler. Replies are parsed later on
     * safeHandler.
     */
    private void initEventListener() {
        UnifiedBridgeRouter.registerHandlerForObject(this, "ACTION_ALL_FRIENDS_LIST", event -> postFriendsEvent(event));
        UnifiedBridgeRouter.getBridge().sendToRNFlagged("ACTION_ALL_FRIENDS_LIST", true);
    }

    /**
     * Copies the enter result into the voice config, spy config and local fields. It also seeds
     * selfPosition, popularity, time offset, the user store, the user count and the master
     * LiveData. init(EnterRoomResult) calls it after dataSource.init, so the master lookup at the
     * end can see the users stored there.
     */
    private void initRoomInfo(EnterRoomResult result) {
        // For "audio" rooms the child type is the effective room type; any other room uses its
        // top-level type. restoreConfig applies the same rule.
        if (TextUtils.equals(result.room.type, "audio")) {
            dataSource.getVoiceConfig().setRoomType(result.room.child_type);
        } else {
            dataSource.getVoiceConfig().setRoomType(result.room.type);
        }
        dataSource.getVoiceConfig().setRoomId(result.room.room_id);
        dataSource.getVoiceConfig().setRoomTitle(result.room.title);
        dataSource.getVoiceConfig().setPsw(result.room.password);
        dataSource.getVoiceConfig().setUserCount(result.room.user_count);
        dataSource.getVoiceConfig().setIsPlaying(result.room.isPlaying);
        // Small-window entries skip this, so enterTime keeps its earlier value; initSelfData is
        // skipped for them too.
        if (!dataSource.getVoiceConfig().isIsComeInBySW()) {
            //标记进入房间的时间
            dataSource.getVoiceConfig().setEnterTime(result.enter_time);
            enterTime = result.enter_time;
        }
        getSpyConfig().setCanInsertMic(result.room.config.can_cut_speaker);
        // Undercover settings are optional in the config; without them the spy config keeps its
        // configuring flags.
        if (result.room.config.undercover != null) {
            getSpyConfig().setIsConfiging(result.room.config.undercover.configing);
            getSpyConfig().setIsConfiged(result.room.config.undercover.configed);
        }
        if (result.room.config.room_info.background != null) {
            dataSource.getVoiceConfig().setBackground(result.room.config.room_info.background.url);
        }

        // Example: likeCount 10, 2 pets not yet thumbed and 1 cached like give 10 + 2 - 1 = 11.
        mRoomLike.setValue(new RoomEvents.TimedMessage(result.room.likeCount+getWaitToThumbPetCount()-likeRoomCache.size()));
        initDeedConfig(result.room);
        // right is replaced by the config's object, and initMic runs on it before RoomLevelEffect
        // posts it.
        dataSource.getVoiceConfig().right = result.room.config.room_info.right;
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = result.room.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = result.room.config.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = result.room.config.room_info.red_packet;

        RoomLevelEffect.postRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(result.room.config.room_info.subject);
        dataSource.getVoiceConfig().setRoomLevel(result.room.config.room_info.room_level);
        EnterRoomResult.RoomConfig config = result.room.config;
        EnterRoomResult.RoomConfigRoomInfo roomInfo = config.room_info;
        // The trust list is replaced by the config's list, not merged.
        trustList = roomInfo.trust_list;
        // mRoomConfig is first set here; until then the config-based checks return false.
        mRoomConfig = config;
        if (!TextUtils.equals(roomInfo.pre_child_type, "undercover") && !TextUtils.equals(result.room.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = result.room.config.room_info.pre_child_type;
        }
        // A previous status, for example one kept from an earlier room, passes its client-side
        // flags to the new status.
        updateAnonymousStatus(result.anonymous);

        //初始化selfPosition
        selfPosition = result.position;

        //初始化人气值
        mRoomPopular.setValue(result.room.popVal);

        // Uses the enterTime field, which the small-window branch above leaves unchanged.
        RedPacketServiceHelper.sendRedPacket(result.room.room_id, "audio", result.room.password, enterTime);

        //计算本机与服务器时间差
        timeOffset = result.room.config.room_info.right.curr_time - System.currentTimeMillis();

        // With the new user list only the users carried in the enter result are stored, and the
        // audience count comes from result.uc rather than from a list size.
        mNewUserList = result.room.is_new_user_list;
        if (mNewUserList) {
            if (!CommonUtils.isMapEmpty(result.room.users)) {
                for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> item : result.room.users.entrySet()) {
                    EnterRoomResult.EnterRoomUserItem user = item.getValue();
                    LogUtils.error(TAG,"user"+user);
                    // Null entries in the users map are skipped instead of being stored.
                    if (user == null) {
                        continue;
                    }
                    roomUsersManager.setUser(user);
                }
            }
            //获取观众人数
            mRoomUserNum.setValue(result.uc);
            // requestUserInfo(null, true) runs after the known users are stored.
            roomUsersManager.requestUserInfo(null, true);
        }

        // Seeds mRoomMaster when a real user holds seat 0. findUserByPosition gives an empty item
        // rather than null, so the id check decides.
        EnterRoomResult.EnterRoomUserItem room_master = findUserByPosition(MASTER_POSITION);
        if (room_master != null && !TextUtils.isEmpty(room_master.id)) {
            notifyRoomMasterMayBeChange(0, 0, room_master);
        }

        // Records the screen count, so later restores and config updates can detect a change.
        curScreens = result.room.config.room_info.right.detail.screens;
    }

    /**
     * Builds a new PersonalData from the intent extras and the enter result and installs it in
     * PersonalDataHolder, replacing any earlier one. It reads the user list, so
     * init(EnterRoomResult) must run first. init(Intent, …) skips it for small-window and lobby
     * entries.
     */
    private void initSelfData(Intent intent, VoiceToRoomBridgeBean resp) {
        EnterRoomResult result = resp.result;

        // The global state gets the room id and game type before PersonalData is built.
        GlobalUserState.getGlobalState().setCurRoomId(result.room.room_id);
        GlobalUserState.getGlobalState().setCurGameType(IntentExtras.getGameType(intent));
        PersonalData personalData = new PersonalData();
        personalData.setUserExp(IntentExtras.getUserExp(intent));
        personalData.setUserName(IntentExtras.getUserName(intent));
        personalData.setUserId(IntentExtras.getUserId(intent));
        personalData.setImageUrl(IntentExtras.getUserAvatar(intent));
        personalData.setGameType(IntentExtras.getGameType(intent));
        personalData.setToken(IntentExtras.getUserToken(intent));
        personalData.setUserSex(IntentExtras.getUserSex(intent));
        personalData.setRoomId(result.room.room_id);
        personalData.setSelfPosition(result.position);
        // The uid comes from the room's user item found by the local user id; the other fields
        // come from the intent.
        EnterRoomResult.EnterRoomUserItem item = findUserById(personalData.getUserId());
        if (item != null) {
            personalData.setUid(item.uid);
        }
        PersonalDataHolder.setPersonalData(personalData);

        // Posts the local seat and up-seat state to RoomLevelEffect after PersonalData is
        // installed, since PositionHelper.isUpSeat() is evaluated for this call.
        RoomLevelEffect.postContextData(result.position, 0, PositionHelper.isUpSeat());
    }

    /**
     * Clears one message list named by child_type: "chat", "system", "gift" or "all"; any other
     * value clears nothing. Only "all" also calls onClear on the room message observers, through
     * clearExtraMessageList.
     */
    private void dropMsg(String msgType) {
        switch (msgType) {
            case "chat":
                LantaRenDataSourceManager.getInstance().clearExtraChatMessageList();
                break;
            case "system":
                LantaRenDataSourceManager.getInstance().clearExtraSysMessageList();
                break;
            case "gift":
                LantaRenDataSourceManager.getInstance().clearExtraGiftMessageList();
                break;
            case "all":
                LantaRenDataSourceManager.getInstance().clearExtraMessageList();
                break;
        }
    }

    /**
     * handleLobbyInviteGame passes the inviter id, game type and channel; they go unchanged to
     * filterSameLorreNo as its three arguments.
     */
    private void filterInviteMessages(String roomId, String roomPassword, String roomCode) {
        filterSameLorreNo(roomId, roomPassword, roomCode);
    }

    /**
     * Linear search of the add-friend list by user id. A null list counts as not added, and the
     * first match ends the search.
     */
    private boolean hasAdded(String id) {
        List<VoiceAddFriendBean> beans = getAddFriendIdList();
        if (beans != null) {
            for (VoiceAddFriendBean bean : beans) {
                if (TextUtils.equals(bean.id, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The notify helpers below fit CommonUtils.forEachEntry's two-argument callback: they accept
     * the map key (the listener's hash code), and only the listener is called.
     */
    private static void notifyAddFriend(String id, Integer integer, RoomActionListener roomActionListener) {
        roomActionListener.onServerActionAddFriend(id);
    }

    private static void notifyChangePassword(Integer integer, RoomActionListener roomActionListener) {
        roomActionListener.onServerActionChangePsw();
    }

    private static void notifyChangeRoleResult(ServerActionChangeRoleResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionChangeRoleResult(event);
    }

    private static void notifyHandOverMaster(ServerActionHandOverMaster event, Integer size, RoomActionListener callback) {
        callback.onServerActionHandlerOverMaster(event);
    }

    /**
     * Besides forwarding the change, it works out a mute flag: "mute_free" and "limit" count as
     * muted. When the change hits selfPosition, the anonymous client_self_mute follows it and the
     * listener also gets onClientSelfMute. Example: "limit" at selfPosition 3 sends
     * onClientSelfMute(true). It runs once per listener, so the anonymous flag is written once for
     * each.
     */
    private void notifyChangeUserState(ServerActionChangeUserState event, Integer size, RoomActionListener callback) {
        callback.onServerActionChangeUserState(event);
        boolean isMute = (TextUtils.equals(event.state, "mute_free") ||
                TextUtils.equals(event.state, "limit"));
        if (event.position == selfPosition) {
            if (mAnonymous != null) {
                mAnonymous.client_self_mute = isMute;
            }
            callback.onClientSelfMute(isMute);
        }
    }

    /**
     * Passes the gift together with the socket msg_id under which handleChat stored the gift line.
     */
    private static void notifySendGift(ServerActionChat chat, VoiceMessageBean voiceMessageBean, Integer size, RoomActionListener callback) {
        callback.onServerActionSendGift(chat.gift, voiceMessageBean.msg_id);
    }

    /**
     * Adds the emoji message only when the emotion package produced a file; a null file drops the
     * message. With notify set, room message observers are told.
     */
    private void addVoiceMessage(File soundFile, VoiceMessageBean voiceMessageBean, SystemMessageItem systemMessageItem) {
        if (soundFile != null) {
            addMessage(voiceMessageBean.msg_id, systemMessageItem, true);
        }
    }

    /**
     * Called from the EmotionPackageManager callback. The add is posted through safeHandler
     * instead of running inside that callback.
     */
    private void postVoiceMessage(VoiceMessageBean voiceMessageBean, SystemMessageItem systemMessageItem, File soundFile) {
        safeHandler.postSafely(() -> {
            addVoiceMessage(soundFile, voiceMessageBean, systemMessageItem);
        });
    }

    /**
     * Copies the barrage flag onto the shared item before each listener sees it; every listener
     * gets the same item object.
     */
    private static void notifyChatWithBarrage(SystemMessageItem item, ServerActionChat data, Integer size, RoomActionListener callback) {
        item.mBarrage = data.barrage;
        callback.onServerActionChat(item);
    }

    private static void notifyChat(ServerActionChat data, Integer size, RoomActionListener callback) {
        callback.onServerActionChat(data);
    }

    private static void notifyDownSeat(ServerActionDownSeat event, Integer size, RoomActionListener callback) {
        callback.onServerActionDownSeat(event);
    }

    /**
     * Adds the master-cleared-messages line, keyed by the current time, and notifies room message
     * observers. handleDropMsg schedules it after the drop.
     */
    private static void addClearMessage() {
        SystemMessageItem item = SystemMessageItem.createSystemMessage(-1, MessageUtils.getString(R.string.str_room_master_clear_msg));
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), item, true);
    }

    private static void notifyForceSeat(ServerActionUpSeat event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpSeat(event);
    }

    private static void notifyGmeState(ServerActionGMEState event, Integer size, RoomActionListener callback) {
        callback.onServerActionGmeState(event);
    }

    /**
     * Adds the poker reset line only when the result's data.reset is set; handleGameActionResult
     * posts it through safeHandler.
     */
    private static void addResetGameMessage(ServerActionGameActionResult data, SystemMessageItem item) {
        if (data.data.reset) {
            LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), item, true);
        }
    }

    /**
     * Game lines keyed by the current time, with room message observers told. The Second and Third
     * variants below do exactly the same.
     */
    private static void addGameMessage(String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void addGameMessageSecond(String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void addGameMessageThird(String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    /**
     * Keyed by the socket msg_id instead of the clock, for the "show" results in
     * handleGameActionResult.
     */
    private static void addGameMessageWithId(VoiceMessageBean voiceMessageBean, String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(voiceMessageBean.msg_id, SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void addGameMessageWithIdSecond(VoiceMessageBean voiceMessageBean, String chatText) {
        LantaRenDataSourceManager.getInstance().addMessage(voiceMessageBean.msg_id, SystemMessageItem.createSystemMessage(-1, chatText), true);
    }

    private static void notifyJoin(ServerActionJoin event, Integer size, RoomActionListener callback) {
        callback.onServerActionJoin(event);
    }

    private static void notifyKickOut(ServerActionKickOut event, Integer size, RoomActionListener callback) {
        callback.onServerActionKickOut(event);
    }

    private static void notifyLeave(ServerActionLeave event, Integer size, RoomActionListener callback) {
        callback.onServerActionLeave(event);
    }

    private static void notifyLikeRoom(ServerActionLikeRoom event, Integer size, RoomActionListener callback) {
        callback.onServerActionLikeRoom(event);
    }

    private static void notifyMultiJoin(ServerActionMultiJoin event, Integer size, RoomActionListener callback) {
        callback.onServerActionMultiJoin(event);
    }

    private static void notifyRequestKickOut(ServerActionRequestKickOut event, Integer size, RoomActionListener callback) {
        callback.onServerActionRequestKickOut(event);
    }

    private static void notifyRequestTakeAway(AnonymousElopingInvite event, Integer size, RoomActionListener callback) {
        callback.onServerActionRequestTakeAway(event);
    }

    private static void notifyRestoreRoom(RestoreResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionRestoreRoom(event);
    }

    private static void notifyRoleMove(ServerActionUpdateRolesPosition event, Integer size, RoomActionListener callback) {
        callback.onServerActionRoleMove(event);
    }

    private static void notifyRunAway(AnonymnousRunAwayRoom event, Integer size, RoomActionListener callback) {
        callback.onServerActionRunAway(event);
    }

    private static void notifyRunAwayResult(AnonymousElopingInfo event, Integer size, RoomActionListener callback) {
        callback.onServerActionRunAwayResult(event);
    }

    private static void notifySecretLove(Integer size, RoomActionListener callback) {
        callback.onServerActionSecretLove();
    }

    private static void notifySendPacket(RedPacketResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionSendPacket(event);
    }

    private static void notifySmallGame(ServerActionShowGameEmotion event, Integer size, RoomActionListener callback) {
        callback.onServerActionShowGameEmotion(event);
    }

    private static void notifySpeak(ServerActionSpeak event, Integer size, RoomActionListener callback) {
        callback.onServerActionSpeak(event);
    }

    private static void notifySystemMsg(ServerActionSystemMsg event, Integer size, RoomActionListener callback) {
        callback.onServerActionSystemMsg(event);
    }

    private static void notifyTakeAwayResult(AnonymousElopingResult event, Integer size, RoomActionListener callback) {
        callback.onServerActionTakeAwayResult(event);
    }

    private static void notifyThrowToys(ServerActionThrowToys event, Integer size, RoomActionListener callback) {
        callback.onServerActionThrowToys(event);
    }

    private static void notifyUnSpeak(ServerActionUnSpeak event, Integer size, RoomActionListener callback) {
        callback.onServerActionUnSpeak(event);
    }

    private static void notifyUpSeat(ServerActionUpSeat event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpSeat(event);
    }

    private static void notifyUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateAnonymousRoles(event);
    }

    private static void notifyUpdateConfig(Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateConfig();
    }

    private static void notifyUpdateTitle(ServerActionUpdateTitle event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateTitle(event);
    }

    private static void notifyUpdateToysCount(ServerActionUpdateToysCount event, Integer size, RoomActionListener callback) {
        callback.onServerActionUpdateToysCount(event);
    }

    /**
     * Parses the bridge event's params JSON as FriendsResult and hands its list to refreshFriends.
     * A missing model, params or text ends the method, and parse errors are caught and printed, so
     * a bad payload leaves the friend list as it was.
     */
    private void refreshFriendsFromEvent(UnifiedBridgeEvent event) {
        try {
            UnifiedBridgeModel b = event.getModel();
            if (b == null) return;
            JSONObject params = b.params;
            if (params == null) return;
            String data = params.toString();
            if (TextUtils.isEmpty(data)) return;
            FriendsResult result = JsonUtils.getGson().fromJson(data, FriendsResult.class);
            LogUtils.error(TAG, "friends: = $result");
            if (result != null) {
                refreshFriends(result.list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge callback for ACTION_ALL_FRIENDS_LIST; the parse and refresh are posted through
     * safeHandler.
     */
    private void postFriendsEvent(UnifiedBridgeEvent event) {
        safeHandler.postSafely(() -> refreshFriendsFromEvent(event));
    }

    private void resetMarryingState() {
        isStartMarrying = false;
        LogUtils.error(TAG, "重置结婚状态未:未开始");
    }

    /**
     * Applies the mute rule from notifyChangeUserState to a stored user item: "mute_free" or
     * "limit" means muted. restoreRoomInfo uses it to resend the local user's mute state to every
     * listener.
     */
    private static void notifySelfMuteState(EnterRoomResult.EnterRoomUserItem event, Integer position, RoomActionListener callback) {
        callback.onClientSelfMute(TextUtils.equals(event.state, "mute_free") ||
                TextUtils.equals(event.state, "limit"));
    }

    /**
     * Converts each server game entry into a ClientActionRoomGameState that holds type, big icon
     * and url. The posted list carries the current game state and showDialog=true. A null result
     * or empty gameData posts nothing.
     */
    private void postRoomGameList(ServerActionRoomGameListResult item) {
        if (item != null && !CommonUtils.isCollectionEmpty(item.gameData)) {
            List<ClientActionRoomGameState> datas = new ArrayList<>();
            for (ServerActionRoomGameListResult.ServerActionRoomGameListItem data : item.gameData) {
                ClientActionRoomGameState state = new ClientActionRoomGameState();
                state.gameType = data.type;
                state.gameIconBig = data.icon;
                state.gameUrl = data.url;
                datas.add(state);
            }
            ClientActionRoomGameList list = new ClientActionRoomGameList();
            list.curGameState = roomGameState.getValue();
            list.datas = datas;
            list.showDialog = true;
            roomGameList.postValue(list);
        }
    }

    /**
     * Callback for HigApiManager.fetchGameList. On success the list is built on safeHandler; on
     * failure the exception message is shown as a toast when it is not empty.
     */
    private void onRoomGameListResult(ServerActionRoomGameListResult result, Exception e) {
        if (e == null) {
            safeHandler.postSafely(() -> postRoomGameList(result));
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private static void notifySelfSpeaker(boolean event, Integer position, RoomActionListener callback) {
        callback.onClientSelfSpeaker(event);
    }

    private static void notifyVoiceType(int event, Integer position, RoomActionListener callback) {
        callback.onClientChangeVoiceType(event);
    }

    /**
     * Seat, state and join lines are only produced outside the lobby; handlers check this before
     * adding them.
     */
    private boolean needMsg() {
        return !dataSource.getVoiceConfig().isLobby();
    }

    /**
     * Updates mRoomMaster from a seat move. Leaving seat 0 for another seat posts null, and
     * arriving at seat 0 posts the user; moves between other seats change nothing. Example: (0, 5,
     * u) posts null, (3, 0, u) posts u, and (0, 0, u), as initRoomInfo and restoreRoomInfo call
     * it, posts u.
     */
    private void notifyRoomMasterMayBeChange(int oldPos, int newPos, EnterRoomResult.EnterRoomUserItem userItem) {
        if (userItem == null) {
            return;
        }
        if (oldPos == 0 && newPos != 0) {
            mRoomMaster.postValue(null);
            return;
        }
        if (newPos == 0) {
            mRoomMaster.postValue(userItem);
        }
    }

    /**
     * Ends the spy game locally: playing off, spy config back to its defaults with the game words
     * cleared, and the prepared and out flags reset on every online user and on PersonalData.
     */
    private void resetGame() {
        dataSource.getVoiceConfig().setIsPlaying(false);
        getSpyConfig().setIsDefaultSetting(true);
        getSpyConfig().clearLenGameConfig();
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : users) {
            item.prepared = false;
            item.isOut = false;
        }
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setPrepared(false);
            personalData.setOut(false);
        }
        // In small-window style it also asks the server for new system words.
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            VoiceSocketHelper.sendSpyGetSystemWords();
        }
    }

    /**
     * Sets volume 0 on every given user; called when a volume event brings no per-user data.
     */
    private void resetVolume(List<EnterRoomResult.EnterRoomUserItem> r) {
        for (EnterRoomResult.EnterRoomUserItem u : r) {
            u.volume = 0;
        }
    }

    /**
     * store Restore Room Data and Config UI
     */
    private void restoreConfig(RestoreResult result) {
        // For "audio" rooms the child type is the effective type, the same rule as initRoomInfo.
        String room_type = result.room_info.type;
        EnterRoomResult.EnterRoomMessage message = result.room_info;
        if (TextUtils.equals(room_type, "audio")) {
            room_type = result.room_info.child_type;
        }
        // True when the room switches into or out of KTV. Example: current KTV with new type
        // "chat" gives true; KTV to KTV gives false. It is computed before setRoomType overwrites
        // the old type.
        dataSource.getVoiceConfig().needChangeUI = ((dataSource.getVoiceConfig().isIsKTV()) && !TextUtils.equals(room_type, "ktv")) || (!dataSource.getVoiceConfig().isIsKTV() && TextUtils.equals(room_type, "ktv"));
        dataSource.getVoiceConfig().setRoomType(room_type);
        dataSource.getVoiceConfig().setRoomTitle(message.title);
        dataSource.getVoiceConfig().setPsw(message.password);
        dataSource.getVoiceConfig().setUserCount(message.user_count);
        // Any link in the background chain may be missing; the exception is logged and the earlier
        // background stays.
        try {
            dataSource.getVoiceConfig().setBackground(message.config.room_info.background.url);
        } catch (Exception e) {
            LogUtils.error(TAG, "restoreConfig: " + e.getMessage());
        }

        dataSource.getVoiceConfig().setIsPlaying(message.isPlaying);
        // Seats run from 0 to active_count - 1, so active_count 9 gives a max chair number of 8.
        dataSource.getVoiceConfig().setMaxChairNumber(result.room_info.config.active_count - 1);
        // Without undercover settings none of the spy options change; in particular
        // can_cut_speaker is only copied inside this block.
        if (message.config.undercover != null) {
            getSpyConfig().setIsConfiging(message.config.undercover.configing);
            getSpyConfig().setIsConfiged(message.config.undercover.configed);
            getSpyConfig().setAddOneSpy(message.config.undercover.more_undercover);
            getSpyConfig().setSetSpyToGhost(message.config.undercover.has_ghost);
            getSpyConfig().setCanInsertMic(message.config.can_cut_speaker);
            getSpyConfig().setCanGuessWord(message.config.undercover.can_guess);
        }
        // The game's word pair is copied into the spy config only when the restore carries both
        // game_info and words.
        RestoreResult.RestoreRoleMessage liangwangIsPlaying = result.game_info;
        if (liangwangIsPlaying != null && liangwangIsPlaying.words != null) {
            getSpyConfig().setFirst(result.game_info.words.first);
            getSpyConfig().setSecond(result.game_info.words.second);
        }

        //store RoomOwner
        mRoomOwnerId.setValue(result.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setRoomOwnerId(result.room_info.config.room_info.owner_id);
        dataSource.getVoiceConfig().setIsSupportDeed(result.room_info.config.purchase_room);
        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(result.room_info.config.room_info.owner_id));
        dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals(result.room_info.config.room_info.owner_type, "purchased"));
        //store Right
        dataSource.getVoiceConfig().right = result.room_info.config.room_info.right;
        dataSource.getVoiceConfig().right.initMic();

        //store SeatPermission
        dataSource.getVoiceConfig().seatPermission = result.room_info.config.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = result.room_info.config.room_info.sub_upseat_limit;

        //store RedPacketSetting
        dataSource.getVoiceConfig().redpacketSetting = result.room_info.config.room_info.red_packet;

        RoomLevelEffect.postRoomRight(dataSource.getVoiceConfig().right);
        dataSource.getVoiceConfig().setRoomSubject(result.room_info.config.room_info.subject);

        dataSource.getVoiceConfig().setRoomLevel(result.room_info.config.room_info.room_level);

        getLastEngineType();
        // A new audio config bean with only the room id and the olive media server is handed to
        // refreshAudioConfigBean.
        LantaRenAudioConfigBean configBean = new LantaRenAudioConfigBean();
        configBean.roomId = message.room_id;
        configBean.mediaServer = message.config.olive;
        refreshAudioConfigBean(configBean);
        // mRoomConfig is replaced only after the config fields above have been read from the
        // restore data.
        mRoomConfig = result.room_info.config;
        if (!TextUtils.equals(result.room_info.config.room_info.pre_child_type, "undercover")
                && !TextUtils.equals(result.room_info.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = result.room_info.config.room_info.pre_child_type;
        }
        // ChatRepository is cleared unless sub_upseat_limit is 1 and none of these hold: a game is
        // playing, the local user is deed owner, guest, allowed to sing, or master.
        if (result.room_info.config.room_info.sub_upseat_limit != 1 || message.isPlaying || LantaRenConfig.isDeedOwner()
                || PositionHelper.isGuest() || PositionHelper.canSing() || PositionHelper.isMaster()) {
            ChatRepository.INSTANCE.clear();
        }
    }

    /**
     * Reapplies game state after a restore: the local role and the out flag for each seat in
     * death_info. handleRestoreRoom calls it after restoreRoomInfo, so it writes into the
     * PersonalData that restoreRoomInfo has just installed. A null role_info changes nothing.
     */
    private void restoreGameInfo(RestoreResult.RestoreRoleMessage role_info) {
        if (role_info == null) {
            return;
        }
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setSelfRole(role_info.role);
        }
        if (role_info.death_info != null && role_info.death_info.size() > 0) {
            for (RestoreResult.GameInfoDeathInfo info : role_info.death_info) {
                int pos = info.position;
                EnterRoomResult.EnterRoomUserItem user = findUserByPosition(pos);
                // findUserByPosition returns an empty item for an empty seat, so the id check
                // decides whether a user is marked out.
                if (user != null && !TextUtils.isEmpty(user.id)) {
                    user.isOut = true;
                    if (personalData != null && PositionHelper.isSelf(user.id)) {
                        personalData.setOut(true);
                    }
                }
            }
        }
    }

    /**
     * Reloads users from the restore message into the store mNewUserList selects, clearing that
     * store first, then restores locked seats, the local PersonalData, the like count and the
     * master. It uses the flag's value from before this restore; handleRestoreRoom only updates
     * the flag later, in its same-type branch.
     */
    private void restoreRoomInfo(final EnterRoomResult.EnterRoomMessage enterRoomInfo) {
        if (mNewUserList) {
            roomUsersManager.reset();
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : enterRoomInfo.users.entrySet()) {
                EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                LogUtils.error("LantaRenDataSourceManager", "user" + user);
                if (user == null) {
                    continue;
                }
                roomUsersManager.setUser(user);
            }
        } else {
            clearOnLineUsers ();
            for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : enterRoomInfo.users.entrySet()) {
                EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                LogUtils.error("LantaRenDataSourceManager", "user" + user);
                if (user == null) {
                    continue;
                }
                addUser(user);
            }
        }
        // Locked seats are replaced by the restore's list.
        setLockedSeatList(enterRoomInfo.locked_positions);

        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            // When the local user is in the new list, PersonalData is rebuilt from that user's
            // room item and replaces the current one.
            EnterRoomResult.EnterRoomUserItem roomItem = findUserById(GlobalUserState.getGlobalState().getUserId());
            if (roomItem != null) {
                PersonalData suit = TransferClassHelper.EnterRoomItem2PersonalData(roomItem);
                PersonalDataHolder.setPersonalData(suit);

                RoomLevelEffect.postContextData(suit.getSelfPosition(),0,PositionHelper.isUpSeat());

                // self has just moved onto a seat
                if(selfPosition != roomItem.position && PositionHelper.isUpSeat(roomItem.position)){
                    ChatRepository.INSTANCE.onSelfUpSeat();
                }

                // Updated only after the comparison above, which needs the old seat to see a move
                // onto a seat.
                selfPosition = roomItem.position;

                // Every listener hears the restored mute state of the local user.
                CommonUtils.forEachEntry(mLightWeightDataSourceObservers,(key,value)->notifySelfMuteState(roomItem, key, value));
            } else {
                // Not in the room: the seat becomes Integer.MAX_VALUE, which is above every real
                // seat index.
                personalData.setSelfPosition(Integer.MAX_VALUE);
            }
        }

        // Example: likeCount 10, 2 pets waiting and 1 cached like give 10 - 2 - 1 = 7.
        mRoomLike.setValue(new RoomEvents.TimedMessage(enterRoomInfo.likeCount - getWaitToThumbPetCount() - likeRoomCache.size()));

        // The master LiveData is seeded only when seat 0 holds a real user; an empty seat 0 leaves
        // its last value.
        EnterRoomResult.EnterRoomUserItem roomMasterItem = findUserByPosition(0);
        if (roomMasterItem != null && !TextUtils.isEmpty(roomMasterItem.id)) {
            notifyRoomMasterMayBeChange(0, 0, roomMasterItem);
        }
    }

    /**
     * Copies room id and media server fields from a room server message into the stored audio
     * config. Nothing happens when no config is stored. handleUpdateConfig uses it with the
     * config's olive server.
     */
    private void setLastEngine(EnterRoomResult.RoomServerMessage roomServerMessage) {
        LantaRenAudioConfigBean configBean = getAudioConfig();
        if (configBean != null) {
            configBean.roomId = roomServerMessage.room_id;
            configBean.mediaServer.room_id = roomServerMessage.room_id;
            configBean.mediaServer.server_type = roomServerMessage.server_type;
            configBean.mediaServer.media_server = roomServerMessage.media_server;
            configBean.mediaServer.quality = roomServerMessage.quality;
            configBean.mediaServer.mix_count = roomServerMessage.mix_count;
            configBean.mediaServer.free_type = roomServerMessage.free_type;
        }
    }

    /**
     * Replaces mAnonymous with the server's status but keeps the five client_* values of the
     * previous one, so state set on this device outlives each new status.
     */
    private void updateAnonymousStatus(EnterRoomResult.AnonymousStatus anonymousStatus) {
        EnterRoomResult.AnonymousStatus localStatus = mAnonymous;
        mAnonymous = anonymousStatus;
        // keep the client-side state of the previous status
        if (localStatus != null) {
            mAnonymous.client_self_mute = localStatus.client_self_mute;
            mAnonymous.client_self_speaker = localStatus.client_self_speaker;
            mAnonymous.client_cur_voice_type = localStatus.client_cur_voice_type;
            mAnonymous.client_snowball_count = localStatus.client_snowball_count;
            mAnonymous.client_tomato_count = localStatus.client_tomato_count;
        }
    }

    /**
     * Static helper for views: draws through the instance's background helper, which
     * init(EnterRoomResult) creates. Before that the call does nothing.
     */
    public static void updateBackGround(ImageView view, String url, int type) {
        if (getInstance().lantaRenBackGround != null) {
            getInstance().lantaRenBackGround.background(view, url, type);
        }
    }

    /**
     * contains compares with equals, so an equal observer is not added twice.
     */
    @Override
    public void addBulletObserver(IBulletObserver observer) {

        if (bulletObservers.contains(observer)) return;
        bulletObservers.add(observer);
    }

    @Override

    public void addDownSeatUser(EnterRoomResult.EnterRoomUserItem downSeatUser) {
        dataSource.addDownSeatUser(downSeatUser);
    }

    @Override

    public void addFriendDialog(VoiceAddFriendBean voiceAddFriendBean) {
        dataSource.addFriendDialog(voiceAddFriendBean);
    }

    /**
     * A listener whose hashCode is already a key is ignored, even when it is a different object.
     */
    @Override

    public void addLightWeightDataSourceObserver(RoomActionListener observer) {
        if (!mLightWeightDataSourceObservers.containsKey(observer.hashCode())) {
            mLightWeightDataSourceObservers.put(observer.hashCode(), observer);
        }
    }

    @Override

    public void addLockedSeat(Integer position) {
        dataSource.addLockedSeat(position);
    }

    /**
     * Stores without telling room message observers; callers that need observers told use
     * addMessage(id, message, true).
     */
    @Override

    public void addMessage(Long id, SystemMessageItem message) {
        addMessage(id, message, false);
    }

    @Override

    public void addOnSeatUser(EnterRoomResult.EnterRoomUserItem onSeatUser) {
        dataSource.addOnSeatUser(onSeatUser);
    }

    /**
     * Builds the like line with a pet phrase, made from nickname and pet, in place of a user name.
     * It is keyed by the current time, in white, and observers are not told.
     */
    public void addPetThumbMessage(String nickname , String pet) {
        String petName = MessageUtils.getString(R.string.someone_pet , nickname , pet);
        SystemMessageItem systemMessageItem = SystemMessageItem.createSystemMessage(
                MainApplication.getApplicationInstance().getResources().getColor(android.R.color.white),
                MessageUtils.getString(R.string.str_voice_like_system , petName));
        addMessage(System.currentTimeMillis(), systemMessageItem);
    }

    @Override

    public void addPictureMessage(Long localId, SystemMessageItem messageItem) {
        dataSource.addPictureMessage(localId, messageItem);
    }

    /**
     * No duplicate check here, unlike addBulletObserver.
     */
    @Override

    public void addRoomMessageObserver(LantaRenContextCompat.RoomMessageObserver observer) {
        mRoomMessageObserverCompats.add(observer);
    }

    @Override

    public void addUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.addUser(user);
    }

    @Override

    public void addUsers(List<ServerMessageEnterResult> users) {
        dataSource.addUsers(users);
    }

    /**
     * Changes only server_type on the stored audio config; with no stored config nothing changes.
     */
    public void changeEngineType(String room_type) {
        LantaRenAudioConfigBean configBean = getAudioConfig();
        if (configBean != null) {
            configBean.mediaServer.server_type = room_type;
        }
    }

    @Override

    public void clearAddFriendDialogList() {
        dataSource.clearAddFriendDialogList();
    }

    @Override

    public void clearAudioConfig() {
        dataSource.clearAudioConfig();
    }

    @Override

    public void clearExtraChatMessageList() {
        dataSource.clearExtraChatMessageList();
    }

    @Override

    public void clearExtraGiftMessageList() {
        dataSource.clearExtraGiftMessageList();
    }

    /**
     * Only this clear calls onClear on the observers; the chat, gift and system clears are silent.
     */
    @Override

    public void clearExtraMessageList() {
        dataSource.clearExtraMessageList();
        for (LantaRenContextCompat.RoomMessageObserver o : mRoomMessageObserverCompats) {
            o.onClear();
        }
    }

    @Override

    public void clearExtraSysMessageList() {
        dataSource.clearExtraSysMessageList();
    }

    @Override

    public void clearLockedSeatList() {
        dataSource.clearLockedSeatList();
    }

    /**
     * Also drops the local start flag, so isMarrying depends only on the next stored info.
     */
    @Override

    public void clearMarryInfo() {
        dataSource.clearMarryInfo();
        this.isStartMarrying = false;
    }

    /**
     * Removes every observer this manager registered on that LiveData as lifecycle owner;
     * observers bound to other owners stay.
     */
    @Override

    public <T> void clearObserverForLiveData(LiveData<T> data) {
        if (data != null) {
            data.removeObservers(this);
        }
    }

    @Override

    public void clearOnLineUsers() {
        dataSource.clearOnLineUsers();
    }

    /**
     * setValue must run on the main thread; the null value is stored for later observers too.
     */
    public void clearRoomGameListDialogIntent() {
        roomGameList.setValue(null);
    }

    /**
     * Clears the PK flag on every online user; handleStopPK calls it after storing a stopped PK.
     */
    public void clearUserPkInfo() {
        for (EnterRoomResult.EnterRoomUserItem roomItem : getOnLineUsers()) {
            roomItem.isPK = false;
        }
    }

    /**
     * Tears down in a fixed order: superclass, background helper, bridge handler, EventBus, the
     * controller's callback and resources, global room id, data source, lifecycle, fragment
     * manager, red packets, user store, game beans and anonymous status, and finally the singleton
     * reference.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != lantaRenBackGround) lantaRenBackGround.destroy();
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        EventBus.getDefault().unregister(this);
        // The controller is only touched when init(Intent, …) set it.
        if (null != roomContext) {
            roomContext.setRoomCallback(callback);
            roomContext.releaseResources();
        }
        GlobalUserState.getGlobalState().setCurRoomId("");
        dataSource.destroy();
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        // DESTROYED is marked last; LiveData drops observers bound to an owner in that state.
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        setFragmentManager(null);
        RedPacketServiceHelper.closeRedPacket();
        roomUsersManager.destroy();
        releaseGameNewBean();
        mAnonymous = null;
        // The next getInstance call builds a new manager; any caller still holding this object
        // keeps a destroyed one.
        instance = null;
        LogUtils.info("TEST" , "instance is null");
    }

    @Override

    public void filterLeaveType(String lantaRenId, String uid) {
        dataSource.filterLeaveType(lantaRenId, uid);
    }

    @Override

    public void filterSameLorreNo(String lantaRenId, String uid, String gameType) {
        dataSource.filterSameLorreNo(lantaRenId, uid, gameType);
    }

    @Override

    public void filterSpecialMessage(String localId, String lantaRenId) {
        dataSource.filterSpecialMessage(localId, lantaRenId);
    }

    @Override

    public FriendItem findFriendByUid(long uid) {
        return dataSource.findFriendByUid(uid);
    }

    /**
     * Never returns null: a miss gives a new empty user item, so callers test item.id instead of
     * null.
     */
    @Override

    public EnterRoomResult.EnterRoomUserItem findUserById(String uid) {
        EnterRoomResult.EnterRoomUserItem item;
        if (mNewUserList) {
            item = roomUsersManager.findUserById(uid);
        } else {
            item = dataSource.findUserById(uid);
        }
        return item == null ? new EnterRoomResult.EnterRoomUserItem() : item;
    }

    /**
     * Same store choice and empty-item fallback as findUserById, looked up by seat index.
     */
    @Override

    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        EnterRoomResult.EnterRoomUserItem item;
        if (mNewUserList) {
            item = roomUsersManager.findUserByPosition(position);
        } else {
            item = dataSource.findUserByPosition(position);
        }
        return item == null ? new EnterRoomResult.EnterRoomUserItem() : item;
    }

    /**
     * Unlike findUserById, it always asks dataSource, whatever mNewUserList says, and returns its
     * answer without the empty-item fallback.
     */
    @Override

    public EnterRoomResult.EnterRoomUserItem findUserByUId(long uid) {
        return dataSource.findUserByUId(uid);
    }

    /**
     * Stops the current room game through HigApiManager, using the game type held in
     * roomGameState; without a held state nothing is sent.
     */
    public void finishRoomGameIntent() {
        if (roomGameState != null && roomGameState.getValue() != null) {
            HigApiManager.stopGame(LantaRenConfig.getRoomId(), roomGameState.getValue().gameType);
        }
    }

    public MutableLiveData<Params.ActiveListResult> getActiveList() {
        return activeList;
    }

    @Override

    public List<VoiceAddFriendBean> getAddFriendIdList() {
        return dataSource.getAddFriendIdList();
    }

    /**
     * Ids of the online users in store order; null items are skipped, and a fresh list is built
     * each call.
     */
    public List<String> getAllMemberIDs() {
        List<String> list = new ArrayList<>();
        List<EnterRoomResult.EnterRoomUserItem> roomItems = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem roomItem : roomItems) {
            if (roomItem != null) {
                list.add(roomItem.id);
            }
        }
        return list;
    }

    /**
     * Empty string when there is no anonymous status or it has no background; getAnonymousDialogBg
     * uses the same fallback.
     */
    @Override

    public String getAnonymousBg() {
        if (null != mAnonymous && null != mAnonymous.background) {
            return mAnonymous.background.url;
        }
        return "";
    }

    @Override

    public String getAnonymousDialogBg() {
        if (null != mAnonymous && null != mAnonymous.background) {
            return mAnonymous.background.dialog;
        }
        return "";
    }

    @Override

    public EnterRoomResult.AnonymousStatus getAnonymousStatus() {
        return mAnonymous;
    }

    @Override

    public LantaRenAudioConfigBean getAudioConfig() {
        return dataSource.getAudioConfig();
    }

    /**
     * Counts default to 0 without an anonymous status, matching getClientTomatoCount and
     * getCurAnonymousVoiceType.
     */
    @Override

    public int getClientSnowBallCount() {
        if (null != mAnonymous) {
            return mAnonymous.client_snowball_count;
        }
        return 0;
    }

    @Override

    public int getClientTomatoCount() {
        if (null != mAnonymous) {
            return mAnonymous.client_tomato_count;
        }
        return 0;
    }

    /**
     * Defaults to true when no anonymous status is held, while the counts and voice type default
     * to 0.
     */
    @Override

    public boolean getCurAnonymousSpeaker() {
        if (null != mAnonymous) {
            return mAnonymous.client_self_speaker;
        }
        return true;
    }

    @Override

    public int getCurAnonymousVoiceType() {
        if (null != mAnonymous) {
            return mAnonymous.client_cur_voice_type;
        }
        return 0;
    }

    @Override

    public Collection<SystemMessageItem> getExtraGiftMessageList() {
        return dataSource.getExtraGiftMessageList();
    }

    @Override

    public Collection<SystemMessageItem> getExtraMessageList() {
        return dataSource.getExtraMessageList();
    }

    @Override

    public Collection<SystemMessageItem> getExtraSysMessageList() {
        return dataSource.getExtraSysMessageList();
    }

    @Override

    public List<FriendItem> getFriendList() {
        return dataSource.getFriendList();
    }

    public Map<Integer, ServerActionGameActionResult> getGameNewBeanMap() {
        return mGameNewBeanMap;
    }

    /**
     * Converts each online user into RoomMemberData for the gift panel, skipping nulls; a new list
     * is built each call.
     */
    @Override

    public List<RoomMember.RoomMemberData> getGiftUserList() {
        List<RoomMember.RoomMemberData> _list = new ArrayList<>();
        List<EnterRoomResult.EnterRoomUserItem> list = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : list) {
            if (item == null) {
                continue;
            }
            _list.add(TransferClassHelper.EnterRoomUser2GameMemberData(item));
        }
        return _list;
    }

    /**
     * Server type of the stored media server, or an empty string when no audio config is stored.
     */
    public String getLastEngineType() {
        LantaRenAudioConfigBean audioConfigBean = getAudioConfig();
        return audioConfigBean != null ? audioConfigBean.mediaServer.server_type : "";
    }

    public String getLastRoomType() {
        return mLastRoomType;
    }

    @Override

    public VoiceAddFriendBean getLatestAddFriendBean() {
        return dataSource.getLatestAddFriendBean();
    }

    @Override

    public SystemMessageItem getLatestMessage(Long localId) {
        return dataSource.getLatestMessage(localId);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override

    public List<Integer> getLockedSeatList() {
        return dataSource.getLockedSeatList();
    }

    @Override

    public MarryInfo getMarryInfo() {
        return dataSource.getMarryInfo();
    }

    @Override

    public SystemMessageItem getMessage(Long localId) {
        return dataSource.getMessage(localId);
    }

    @Override

    public Collection<SystemMessageItem> getMessageList() {
        return dataSource.getMessageList();
    }

    /**
     * The same store switch as findUserById decides which list is returned.
     */
    @Override

    public List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers() {
        if (mNewUserList) {
            return roomUsersManager.getOnlineUsers();
        }
        return dataSource.getOnLineUsers();
    }

    /**
     * With the new user list this is the count held in mRoomUserNum, not a list size, and 0 while
     * it is unset. Otherwise it is the size of dataSource's online list, or 0 when that list is
     * null.
     */
    @Override

    public int getOnLineUsersSize() {
        if (mNewUserList) {
            if (mRoomUserNum.getValue() != null) {
                return mRoomUserNum.getValue();
            }
        } else {
            if (dataSource.getOnLineUsers() != null) {
                return dataSource.getOnLineUsers().size();
            }
        }
        return 0;
    }

    /**
     * Seated users from the selected store; the volume callback reads this list on every volume
     * event.
     */
    @Override

    public List<EnterRoomResult.EnterRoomUserItem> getOnSeatUsers() {
        if (mNewUserList) {
            return roomUsersManager.getOnSeatUsers();
        }
        return dataSource.getOnSeatUsers();
    }

    @Override

    public PKInfo getPKInfo() {
        return dataSource.getPKInfo();
    }

    @Override

    public RestoreResult.DlindDate getRefreshDating() {
        return dataSource.getRefreshDating();
    }

    @Override

    public ObservableAdapterMap<Long, SystemMessageItem> getRoomAllMessage() {
        return dataSource.getRoomAllMessage();
    }

    @Override

    public ObservableAdapterMap<Long, SystemMessageItem> getRoomChatMessage() {
        return dataSource.getRoomChatMessage();
    }

    @Override

    public EnterRoomResult.RoomConfig getRoomConfig() {
        return mRoomConfig;
    }

    public MutableLiveData<String> getRoomFuncDescUrl() {
        return roomFuncDescUrl;
    }

    @Override

    public LiveData<ClientActionRoomGameList> getRoomGameList() {
        return roomGameList;
    }

    @Override
    public LiveData<ClientActionRoomGameState> getRoomGameState() {
        return roomGameState;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomGiftMessage() {
        return dataSource.getRoomGiftMessage();
    }

    @Override
    public LiveData<EnterRoomResult.EnterRoomUserItem> getRoomMasterLiveData() {
        return mRoomMaster;
    }

    @Override
    public ObservableAdapterMap<Long, SystemMessageItem> getRoomSystemMessage() {
        return dataSource.getRoomSystemMessage();
    }

    public RoomUsersManager getRoomUsersManager() {
        return roomUsersManager;
    }

    @Override
    public LiveData<String> getSeatDecor() {
        return mRoomAudienceSeat;
    }

    @Override
    public int getSelfPosition() {
        return selfPosition;
    }

    public ServerActionSilence getSilence() {
        return mSilence;
    }

    @Override
    public VoiceInnerConfig.SpyConfig getSpyConfig() {
        return dataSource.getSpyConfig();
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    @Override
    public VoiceInnerConfig getVoiceConfig() {
        return dataSource.getVoiceConfig();
    }

    public LantaRenViewContext.Pager getLantaRenPager() {
        return mCurPage;
    }

    /**
     * Counts cached guest pets not yet thumbed. Example: three cached pets with one thumbed give
     * 2.
     */
    public int getWaitToThumbPetCount() {
        int waitToThumbPetCount = 0;

        for (GuestPetCacheEntity guestPetEntity : petCache) {

            if (guestPetEntity.getHasThumbed() == false) {
                waitToThumbPetCount++;
            }
        }

        return waitToThumbPetCount;
    }

    /**
     * Acts only on beans flagged isMessage. The user at the payload position enters free mic, and
     * handleFreeStyle may add its own line, then the accept line is added under the same msg_id.
     */
    @Override
    public void handleAcceptFreeMode(VoiceMessageBean bean) {
        if (bean.isMessage) {
            int position = bean.payload.optInt("position");
            EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(position);
            if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
                handleFreeStyle(bean.msg_id, userItem);
                addMessage(bean.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3), MessageUtils.getString(R.string.str_voice_accept_freemode,
                        AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name))));
            }
        }
    }

    /**
     * Stores an action message of the parsed type with empty text, keyed by the socket msg_id.
     */
    @Override
    public void handleActionMsg(VoiceMessageBean bean) {
        ActionMsgResult msgResult = JsonUtils.fromJson3(bean.payload.toString(), ActionMsgResult.class);
        addMessage(bean.msg_id, SystemMessageItem.createActionMessage(msgResult.type, ""));
    }

    /**
     * Adds a new id to the list returned by getAddFriendIdList, marked false, and tells listeners.
     * An id already in the list is skipped without any call.
     */
    @Override
    public void handleAddFriend(VoiceMessageBean bean) {
        String userId = bean.payload.optString("user_id");
        List<VoiceAddFriendBean> addFriendIdList = getAddFriendIdList();
        if (!hasAdded(userId)) {
            addFriendIdList.add(new VoiceAddFriendBean(userId, false));
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (position, listener) -> notifyAddFriend(userId, position, listener));
        }
    }

    /**
     * Only the local PersonalData takes the assigned role; seat items are left alone.
     */
    @Override
    public void handleAssignedRole(VoiceMessageBean bean) {
        VoiceAssignedRole assignedRole = JsonUtils.fromJson3(bean.payload.toString(), VoiceAssignedRole.class);
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        if (personalData != null) {
            personalData.setSelfRole(assignedRole.role);
        }
    }

    /**
     * Leaves at most one user able to sing. Every online user and PersonalData first lose canSing
     * and isSing, then the user named by user_id gets canSing. When that user is the local one,
     * PersonalData is updated and ChatRepository is told. Beans not flagged isMessage are ignored.
     */
    @Override
    public void handleAuthorizeSing(VoiceMessageBean bean) {
        if (!bean.isMessage) {
            return;
        } else {
            for (EnterRoomResult.EnterRoomUserItem item : getOnLineUsers()) {
                if (item != null) {
                    item.canSing = false;
                    item.isSing = false;
                }
            }
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null) {
                personalData.setCanSing(false);
                personalData.setSing(false);
            }
            String userId = bean.payload.optString("user_id");
            EnterRoomResult.EnterRoomUserItem userItem = LantaRenDataSourceManager.getInstance().findUserById(userId);
            if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
                userItem.canSing = true;
            }
            if (PositionHelper.isSelf(userId)) {
                PersonalDataHolder.getPersonalData().setCanSing(true);
                ChatRepository.INSTANCE.notifyCanSing();
            }
        }
    }

    /**
     * Stores the new password in the voice config and, when PersonalData exists, in PersonalData
     * and the global state. It then tells listeners and clears red packets for the new password.
     */
    @Override
    public void handleChangePassword(VoiceMessageBean bean) {
        String curPassword = bean.payload.optString("password");
        dataSource.getVoiceConfig().setPsw(curPassword);
        PersonalData data = PersonalDataHolder.getPersonalData();
        if (data != null) {
            data.setCurPassword(curPassword);
            GlobalUserState.getGlobalState().setPassword(curPassword);
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (position, listener) -> notifyChangePassword(position, listener));
        RedPacketServiceHelper.clearRedPacket(curPassword);
    }

    /**
     * Stores the new display on the user at display.position when that seat is taken; listeners
     * get the result either way.
     */
    @Override
    public void handleChangeRoleResult(VoiceMessageBean bean) {
        ServerActionChangeRoleResult changeRoleResult = JsonHelper.fromJson(bean.payload.toString(), ServerActionChangeRoleResult.class);
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(changeRoleResult.display.position);
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            userItem.display = changeRoleResult.display;
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (position, listener) -> notifyChangeRoleResult(changeRoleResult, position, listener));
    }

    /**
     * Moves the user at the payload position to seat 0. For the local user PersonalData's seat and
     * the context effect follow. When the local user is not master afterwards, an EmptyHolder
     * event is posted. Listeners get the hand-over even when no user is found.
     */
    @Override
    public void handleChangeRoomOwner(VoiceMessageBean bean) {
        ServerActionHandOverMaster handOverMaster = JsonHelper.fromJson(bean.payload.toString(), ServerActionHandOverMaster.class);
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(handOverMaster.position);
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            userItem.position = 0;
            PersonalData data = PersonalDataHolder.getPersonalData();
            if (data != null && PositionHelper.isSelf(userItem.id)) {
                data.setSelfPosition(0);
                RoomLevelEffect.postContextData(userItem.position, 0, PositionHelper.isUpSeat());
            }
            // PositionHelper.isMaster() is checked after the move above, so the new seat is taken
            // into account.
            if (!PositionHelper.isMaster()) {
                EventBus.getDefault().post(new RoomEnterData.EmptyHolder());
            }
            if (needMsg()) {
                addMessage(bean.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_new_master, AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name))));
            }
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleChangeRoomOwner: user is null");
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (position, listener) -> notifyHandOverMaster(handOverMaster, position, listener));
    }

    @Override
    public void handleChangeState(VoiceMessageBean bean) {
        ServerActionChangeUserState userState = JsonHelper.fromJson(bean.payload.toString(), ServerActionChangeUserState.class);
        handleChangeUserState(userState, bean.msg_id);
    }

    /**
     * Expands a multi-seat change into one single-seat change per position, passing -1 so no
     * per-seat chat lines are added. Example: positions [1, 4] with "limit" ban both seats
     * silently, though each still sends analytics and calls the listeners.
     */
    @Override
    public void handleChangeUsersState(VoiceMessageBean bean) {
        ServerActionChangeUsersState userState = JsonHelper.fromJson(bean.payload.toString(), ServerActionChangeUsersState.class);
        if (userState != null && userState.positions != null) {
            for (Integer it : userState.positions) {
                ServerActionChangeUserState state = new ServerActionChangeUserState();
                state.position = it;
                state.state = userState.state;
                handleChangeUserState(state, -1L);
            }
        }
    }

    /**
     * Routes a chat payload by kind: temporary system messages, images, gifts, temporary and lobby
     * temporary messages, emoji and plain text. The sender is the payload's uinfo when the new
     * user list is on, otherwise the user at the sending position. Every kind except plain text
     * returns early, so the final notifyChat only follows the plain-text branch and the
     * missing-user branch.
     */
    @Override
    public void handleChat(VoiceMessageBean bean) {
        ServerActionChat chatData = JsonHelper.fromJson(bean.payload.toString(), ServerActionChat.class);
        int position = chatData.position;
        String msg;
        // A gift with a localized name uses that name as the message text; otherwise the plain
        // message is used.
        if (chatData.gift != null && chatData.gift.msg_i18n != null && !TextUtils.isEmpty(chatData.gift.msg_i18n.getName())) {
            msg = chatData.gift.msg_i18n.getName();
        } else {
            msg = chatData.message;
        }
        EnterRoomResult.EnterRoomUserItem user = chatData.uinfo;
        EnterRoomResult.EnterRoomUserItem userItem;
        if (user != null && mNewUserList) {
            // pet_to_peer chats do not update the stored user
            if (!TextUtils.equals(chatData.send_type, "pet_to_peer")) {
                roomUsersManager.setUser(user);
            }
            userItem = user;
        } else {
            userItem = findUserByPosition(position);
        }

        try {
            // A sender without an id and a temporary system message go to ChatRepository:
            // addressed to the local user when broadcast, otherwise to the first target user. Any
            // exception here, such as a missing target list, drops the message.
            if (userItem == null || TextUtils.isEmpty(userItem.id)) {
                if (chatData.system_msg && chatData.isTemporaryMsg()) {
                    //如果是临时包
                    EnterRoomResult.EnterRoomUserItem to;

                    if (chatData.broadcast) {
                        EnterRoomResult.EnterRoomUserItem personal = findUserById(GlobalUserState.getGlobalState().getUserId());
                        to = personal;
                    } else {
                        EnterRoomResult.EnterRoomUserItem targetUser = findUserById(chatData.to.users.get(0).id);
                        to = targetUser;
                    }

                    final String roomId = getVoiceConfig().getRoomId();
                    ChatRepository.INSTANCE.handleTemporaryMessage(roomId, userItem, to, chatData);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        if (userItem != null) {

            // Images are type 7 and are never added when the sender is the local user; other
            // senders get their display name and group image on the line.
            if (chatData.isChatImage()) {
                //客户端不显示自己的发过来的图片
                if (TextUtils.equals(userItem.id, GlobalUserState.getGlobalState().getUserId())) {
                    return;
                }
                ServerActionChat.ServerActionChatImage image = chatData.image;
                SystemMessageItem item = new SystemMessageItem();
                item.setUser(userItem);
                item.setGroupImage(chatData.group_image);
                item.setName(AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name));
                item.image = image;
                item.setType(7);
                addMessage(bean.msg_id, item);
                return;

            } else if (chatData.isGiftMsg()) {
                // A user without a name shows as its bracketed seat number followed by a fixed
                // label.
                String name = userItem.name == null ? "[" + userItem.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1) : userItem.name;
                // A positive popularity value carried by the gift replaces the shown popularity.
                if (chatData.gift.popular != null && chatData.gift.popular > 0) {
                    mRoomPopular.setValue(chatData.gift.popular);
                }
                String type = chatData.gift.type;

                // The gift line is only added when display is set, but listeners are told about
                // the gift either way.
                if (chatData.display) {
                    // The shown number is position + 1, while seat-change lines show the raw
                    // position.
                    SystemMessageItem item = SystemMessageItem.createGiftMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF00F0), position + 1, msg, type, chatData.gift.image, name);
                    item.setUser(userItem);
                    item.setGroupImage(chatData.group_image);
                    addMessage(bean.msg_id, item);
                }

                CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                        (pos, listener) -> notifySendGift(chatData, bean, pos, listener));
                return;

            } else {
                final String name = userItem.name == null ? "[" + userItem.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1) : userItem.name;
                if (chatData.isTemporaryMsg()) {
                    //如果是临时包

                    EnterRoomResult.EnterRoomUserItem from = userItem;
                    // The temporary message goes from the sender to the first target in the
                    // payload.
                    EnterRoomResult.EnterRoomUserItem to = findUserById(chatData.to.users.get(0).id);
                    final String roomId = getVoiceConfig().getRoomId();
                    ChatRepository.INSTANCE.handleTemporaryMessage(roomId, from, to, chatData);
                    return;

                } else if (chatData.isLobbyTemporaryMsg()) {

                    EnterRoomResult.EnterRoomUserItem to = findUserById(chatData.to.users.get(0).id);
                    final String roomId = getVoiceConfig().getRoomId();
                    ChatRepository.INSTANCE.handleLobbyTemporaryMessage(roomId, to, chatData);
                    return;

                } else if (chatData.isEmojiMsg()) {
                    // Emoji messages are type 8 and are only added once EmotionPackageManager
                    // supplies the package file, through postVoiceMessage; a null file adds
                    // nothing.
                    SystemMessageItem item = new SystemMessageItem();
                    item.setUser(userItem);
                    item.setGroupImage(chatData.group_image);
                    item.setName(AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name));
                    item.emotionItem = chatData.emotionByFight;
                    item.setGroupImage(chatData.group_image);
                    item.setType(8);
                    EmotionPackageManager.INSTANCE.getEmotionPackageItem(item.emotionItem,
                            file -> postVoiceMessage(bean, item, file));
                    return;

                } else {
                    // Plain chat lines are stored under the socket msg_id with white text and the
                    // seat number shown as position + 1.
                    SystemMessageItem item = SystemMessageItem.createMemberMessage(MainApplication.getApplicationInstance().getResources().getColor(android.R.color.white), position + 1, name, msg);
                    item.setUser(userItem);
                    item.setGroupImage(chatData.group_image);
                    addMessage(bean.msg_id, item);

                    // A channel tag is stored on the line, and a LabeledFlag carrying the sender's
                    // friend flag is posted.
                    String channel = chatData.channel;
                    if (channel != null) {
                        item.setChannel(channel);
                        final EnterRoomResult.EnterRoomUserItem entity = findUserById(userItem.id);
                        if (entity != null) {
                            EventBus.getDefault().post(new MiniGameEvent.LabeledFlag(chatData.channel, entity.isFriend));
                        }
                    }

                    // A message from the local user turns the hidden-message flag off.
                    if (PositionHelper.isSelf(userItem.id)) {
                        dataSource.getVoiceConfig().setIsHiddenMsg(false);
                    }
                    CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                            (pos, listener) -> notifyChatWithBarrage(item, chatData, pos, listener));

                    // The same item is also handed to every bullet observer for the barrage.
                    notify(item);
                }
            }
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleChat: user is null");
            // Builds a sender item from the payload's name and position for a line that has no
            // stored user.
            final String name = bean.payload.optString("name");
            int pos = bean.payload.optInt("position");
            SystemMessageItem item = SystemMessageItem.createMemberMessage(MainApplication.getApplicationInstance().getResources().getColor(android.R.color.white), position + 1, name, msg);
            EnterRoomResult.EnterRoomUserItem newUser = new EnterRoomResult.EnterRoomUserItem();
            newUser.name = name;
            newUser.position = pos;
            item.setUser(newUser);
            addMessage(bean.msg_id, item);
            if (PositionHelper.isSelfPosition(pos)) {
                dataSource.getVoiceConfig().setIsHiddenMsg(false);
            }
        }

        // Listeners also get the raw chat action, after the barrage variant in the plain-text
        // case.
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (pos, listener) -> notifyChat(chatData, pos, listener));

    }

    /**
     * Marks the user reconnected and, for the local user, clears PersonalData's offline flag; an
     * empty seat changes nothing.
     */
    @Override
    public void handleConnect(VoiceMessageBean bean) {
        int position = bean.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(position);
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            userItem.is_disconnected = false;
            PersonalData data = PersonalDataHolder.getPersonalData();
            if (data != null && PositionHelper.isSelf(userItem.id)) {
                data.setOffline(false);
            }
        }
    }

    /**
     * Uses only the first death entry. The killed seat is marked out, for PersonalData too when it
     * is the local user, and a spy-game line names the seat and whether it held the spy (role
     * "undercover") or a good player.
     */
    @Override
    public void handleDeathInfo(VoiceMessageBean bean) {
        VoiceSpyGameDeathInfo deathInfo = JsonUtils.fromJson3(bean.payload.toString(), VoiceSpyGameDeathInfo.class);
        List<VoiceSpyGameDeathInfo.DeathInfo> infoList = deathInfo.death_info;
        if (infoList != null && infoList.size() > 0) {
            VoiceSpyGameDeathInfo.DeathInfo deathInfo1 = deathInfo.death_info.get(0);
            if (deathInfo1 != null) {
                EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(deathInfo1.killed);
                if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
                    userItem.isOut = true;
                    PersonalData data = PersonalDataHolder.getPersonalData();
                    if (data != null && PositionHelper.isSelf(userItem.id)) {
                        data.setOut(true);
                    }
                }
                String identity;
                if (TextUtils.equals("undercover", deathInfo1.role)) {
                    identity = MessageUtils.getString(R.string.str_voice_role_spy);
                } else {
                    identity = MessageUtils.getString(R.string.goodman);
                }
                String head = MessageUtils.getString(R.string.str_voice_death_info);
                String msg = MessageUtils.getString(R.string.str_voice_vote_msg_identity_bold, deathInfo1.killed, identity);
                // Html.fromHtml strips the markup from the formatted string, so the line holds
                // plain text.
                String info = Html.fromHtml(msg).toString();
                addMessage(bean.msg_id, SystemMessageItem.createSpyGameMessage(head, info, 17));
            }
        }
    }

    /**
     * Marks the user disconnected and, for the local user, sets PersonalData's offline flag.
     */
    @Override
    public void handleDisconnect(VoiceMessageBean bean) {
        int position = bean.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem userItem = findUserByPosition(position);
        if (userItem != null && !TextUtils.isEmpty(userItem.id)) {
            userItem.is_disconnected = true;
            PersonalData data = PersonalDataHolder.getPersonalData();
            if (data != null && PositionHelper.isSelf(userItem.id)) {
                data.setOffline(true);
            }
        }
    }

    /**
     * Moves a user off a seat to dest_position. The old seat's game bean is dropped, the role
     * display and mic state are cleared, the master LiveData is updated, and for the local user
     * PersonalData, the controller and the context effect follow before listeners get the action.
     */
    @Override
    public void handleDownSeat(VoiceMessageBean bean) {
        ServerActionDownSeat downSeat = JsonUtils.getGson().fromJson(bean.payload.toString(), ServerActionDownSeat.class);
        String userId = downSeat.user_id;
        int dest_position = downSeat.dest_position;
        EnterRoomResult.EnterRoomUserItem user;
        int last_position;
        // With the new user list and a uinfo, that uinfo is stored and last_position comes from
        // the payload; otherwise the stored user is found by id and the old seat is read from it
        // below.
        if (downSeat.uinfo != null && mNewUserList) {
            user = downSeat.uinfo;
            roomUsersManager.setUser(user);
            last_position = downSeat.last_position;
        } else {
            user = findUserById(userId);
            last_position = -1;
        }
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // -1 means the payload gave no old seat, so the item's current position is used, read
            // before it is overwritten below.
            if (last_position == -1) {
                last_position = user.position;
            }
            removeGameNewBean(last_position);
            // The local check uses the payload's user_id, so selfPosition follows even before the
            // user item is updated.
            if (RoomState.INSTANCE.isSelf(userId)) {
                selfPosition = dest_position;
            }
            user.display = null;
            // The down-seat line shows the seat that was left, not the destination.
            if (needMsg() && downSeat.display) {
                addMessage(bean.msg_id, SystemMessageItem
                        .createSystemMessage(MainApplication.getApplicationInstance().getResources()
                                .getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_down_seat,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name), last_position)));
            }
            user.position = dest_position;
            user.speaking = false;
            user.state = "";
            user.isPK = false;
            // Leaving seat 0 posts null to the master LiveData.
            notifyRoomMasterMayBeChange(last_position, dest_position, user);
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(dest_position);
                personalData.setSpeaking(false);
                personalData.setFreeStyle(false);
                personalData.setBanMic(false);
                roomContext.kickDownSeat(dest_position);
                RoomLevelEffect.postContextData(user.position, 0, PositionHelper.isUpSeat());
                EventDispatcher.getDefault().post(new RoomEvents.HideEvent());
            }
            // The resolved user is attached to the action as client_user before listeners see it.
            downSeat.client_user = user;
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyDownSeat(downSeat, k, v));
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleDownSeat: user is null, userId = " + userId);
        }

    }

    @Override
    public void handleDropMsg(VoiceMessageBean bean) {
        // The drop runs first, and the clear line is added after it, so the new line stays in the
        // freshly cleared list.
        dropMsg(bean.payload.optString("child_type"));
        // The clear message is added 1000 ms after the drop, through safeHandler.
        safeHandler.postDelaySafely(() -> addClearMessage(), 1000);
    }

    /**
     * Only non-message beans with text are shown, as a toast; message beans are ignored.
     */
    @Override
    public void handleEnableAutoSing(VoiceMessageBean bean) {
        if (!bean.isMessage && !TextUtils.isEmpty(bean.message)) {
            ToastUtils.enqueueIfNotEmpty(bean.message);
        }
    }

    @Override
    public void handleEndWedding(VoiceMessageBean bean) {
        clearMarryInfo();
    }

    /**
     * Applies a force-seat message. The user comes from uinfo when the new user list is on,
     * otherwise it is looked up by id. For the local user ChatRepository is cleared and the
     * take-seat analytics event is sent before the seat data changes.
     */
    @Override
    public void handleForceSeat(VoiceMessageBean bean) {
        ServerActionUpSeat upSeat = JsonHelper.fromJson(bean.payload.toString(), ServerActionUpSeat.class);
        String userId = upSeat.user_id;
        EnterRoomResult.EnterRoomUserItem user;
        if (upSeat.uinfo != null && mNewUserList) {
            user = upSeat.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(userId);
        }
        if (user != null && !TextUtils.isEmpty(user.id)) {
            // An assigned role display replaces the up-seat decor, which is then emptied.
            user.clientUpSeatDecor = upSeat.upseat_decor;
            if ((user.display = upSeat.role) != null) {
                user.clientUpSeatDecor = "";
            }
            // The old seat is saved on the action as client_old_position before the user moves.
            int oldPosition = upSeat.client_old_position = user.position;
            int dest_position = upSeat.dest_position;
            user.position = dest_position;
            notifyRoomMasterMayBeChange(oldPosition, dest_position, user);
            if (RoomState.INSTANCE.isSelf(user.id)) {
                selfPosition = dest_position;
                ChatRepository.INSTANCE.clear();
                AnalyticsTracker.INSTANCE.trackChatRoomTakeSeat(
                        LantaRenConfig.getRoomId(),
                        "被抱上麦",
                        "语音房",
                        SkuDetailsManager.INSTANCE.getRoomDescription(),
                        !TextUtils.isEmpty(LantaRenConfig.getPsw()),
                        getInstance().getRoomOwnerId().getValue(),
                        LantaRenConfig.getMaxChairNumber(),
                        bean.payload.optString("dest_position"),
                        "");
            }
            PersonalData personalData = PersonalDataHolder.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                personalData.setSelfPosition(user.position);
                roomContext.kickDownSeat(user.position);
                RoomLevelEffect.postContextData(user.position, 0, PositionHelper.isUpSeat());
            }
            // A user who lands on seat 0 has any mic ban lifted, and is reset to audio_role 0 with
            // setUserStatus sending the same value to the server.
            if (PositionHelper.isMaster(user.position)) {
                if (user.isBanMic()) {
                    user.state = "";
                    if (user.position == PersonalDataHolder.getPersonalData().getSelfPosition()) {
                        PersonalDataHolder.getPersonalData().setBanMic(false);
                    }
                }
                VoiceSocketHelper.setUserStatus(user.id, 0, null, null);
                user.audio_role = 0;
            }
            // Landing on seat 0 always gives the new-master line; other seats only get a line when
            // display is set.
            if (needMsg()) {
                if (PositionHelper.isMaster(dest_position)) {
                    addMessage(bean.msg_id, SystemMessageItem
                            .createSystemMessage(MainApplication.getApplicationInstance().getResources()
                                    .getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_new_master,
                                    AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name))));
                } else {
                    if (upSeat.display) {
                        addMessage(bean.msg_id, SystemMessageItem
                                .createSystemMessage(MainApplication.getApplicationInstance().getResources()
                                        .getColor(R.color.color_FF9D02), MessageUtils.getString(R.string.str_up_seat,
                                        AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name), dest_position)));
                    }
                }
            }
            // Listeners get the action with client_user set to the resolved user.
            upSeat.client_user = user;
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyForceSeat(upSeat, k, v));
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleUpSeat: user is null, userId = " + userId);
        }
    }

    /**
     * Copies the new engine settings into the stored audio config through the
     * ServerActionGMEChanged overload of setLastEngine.
     */
    @Override
    public void handleGMEChanged(VoiceMessageBean bean) {
        ServerActionGMEChanged changed = JsonHelper.fromJson(bean.payload.toString(), ServerActionGMEChanged.class);
        LogUtils.error("LantaRenDataSourceManager", "handleGMEChanged: " + changed);
        if (changed != null) {
            final int originCount = getAudioConfig().mediaServer.mix_count;
            setLastEngine(changed);
            getAudioConfig();
        }
    }

    /**
     * Only forwards the parsed GME state to listeners; nothing is stored here.
     */
    @Override
    public void handleGMEState(VoiceMessageBean bean) {
        ServerActionGMEState state = JsonHelper.fromJson(bean.payload.toString(), ServerActionGMEState.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyGmeState(state, k, v));
    }

    /**
     * Handles a small-game action per seat. Each result with data is first saved as the seat's
     * game bean. "pop_v2" adds an action line, plus a reset line for poker; "give_up" drops the
     * bean and adds a give-up line; "show" turns the cards or dice into a result line. All lines
     * are added through safeHandler, and any exception is caught and logged.
     */
    @Override
    public void handleGameActionResult(VoiceMessageBean bean) {
        ServerActionGameActionResult result = JsonUtils.fromJson3(bean.payload.toString(), ServerActionGameActionResult.class);
        if (result == null || result.data == null) {
            return;
        }

        try {
            saveGameNewBean(result);
            String desc;
            if (TextUtils.equals(result.action, "pop_v2")) {
                if (TextUtils.equals(result.type, "poker")) {
                    //更换牌局
                    String des = MessageUtils.getString(R.string.str_poker_reset_msg);
                    final SystemMessageItem systemMessageItem = SystemMessageItem.createSystemMessage(-1, des);
                    safeHandler.postSafely(() -> addResetGameMessage(result, systemMessageItem));

                }
                EnterRoomResult.EnterRoomUserItem userItem = getInstance().findUserByPosition(result.position);
                if (userItem != null) {
                    String name = AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name);
                    // Names longer than 8 characters keep their first 6 and get "..." added; a
                    // 10-character name becomes 6 characters plus the dots.
                    if (name.length() > 8) {
                        name = name.substring(0, 6) + "...";
                    }
                    if (PositionHelper.isMaster(result.position)) {
                        Integer desnum = ResourceUtils.getSmallGameActionMasterDes(result.type);
                        // -1 from ResourceUtils means the game type has no text, and the method
                        // returns without a line.
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, name);
                        safeHandler.postSafely(() -> addGameMessage(desc));
                    } else {
                        Integer desnum = ResourceUtils.getSmallGameActionDes(result.type);
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, result.position, name);
                        safeHandler.postSafely(() -> addGameMessageSecond(desc));
                    }
                }
            } else if (TextUtils.equals(result.action, "give_up")) {
                // A give-up removes the bean that saveGameNewBean stored at the start of this
                // call.
                removeGameNewBean(result.position);
                if (PositionHelper.isMaster(result.position)) {
                    desc = MessageUtils.getString(R.string.str_poker_give_up_msg_master);
                    safeHandler.postSafely(() -> addGameMessageThird(desc));
                } else {
                    desc = MessageUtils.getString(R.string.str_poker_give_up_msg, result.position);
                    safeHandler.postSafely(() -> addGameMessageThird(desc));
                }
            } else if (TextUtils.equals(result.action, "show")) {
                int position = result.position;
                EnterRoomResult.EnterRoomUserItem userItem = getInstance().findUserByPosition(position);
                if (userItem != null) {
                    String name = AppLifecycleDataStore.INSTANCE.getDisplayName(userItem.id, userItem.name);
                    String resString = "";
                    if (TextUtils.equals("poker", result.type)) {
                        //take color
                        StringBuilder cardsbuilder = new StringBuilder();
                        // Each card is "suit-rank": suits 1 to 4 map to ♠, ♥, ♣, ♦ and ranks 1,
                        // 11, 12, 13 print as A, J, Q, K. Example: ["2-1", "4-10"] gives
                        // 【♥A】,【♦10】.
                        for (int i = 0; i < result.data.cards.size(); i++) {
                            String[] card = result.data.cards.get(i).split("-");
                            String colorString = card[0];
                            int color = -1;
                            switch (colorString) {
                                case "1":
                                    color = 0;
                                    break;
                                case "2":
                                    color = 1;
                                    break;
                                case "3":
                                    color = 2;
                                    break;
                                case "4":
                                    color = 3;
                                    break;
                            }
                            String resColor = "";
                            switch (color) {
                                case 0:
                                    resColor = "【♠";
                                    break;
                                case 1:
                                    resColor = "【♥";
                                    break;
                                case 2:
                                    resColor = "【♣";
                                    break;
                                case 3:
                                    resColor = "【♦";
                                    break;
                            }
                            String number = card[1];
                            switch (card[1]) {
                                case "1":
                                    number = "A";
                                    break;
                                case "11":
                                    number = "J";
                                    break;
                                case "12":
                                    number = "Q";
                                    break;
                                case "13":
                                    number = "K";
                                    break;
                                default:
                                    break;
                            }
                            cardsbuilder.append(resColor + number + "】");
                            // A comma goes between cards, not after the last.
                            if (i < result.data.cards.size() - 1) {
                                cardsbuilder.append(",");
                            }
                        }
                        resString = cardsbuilder.toString();
                    } else if (TextUtils.equals("dice_v2", result.type)) {
                        // Dice values print as given, so ["3", "6"] gives 【3】,【6】.
                        StringBuilder cardsbuilder = new StringBuilder();
                        for (int i = 0; i < result.data.cards.size(); i++) {
                            cardsbuilder.append("【" + result.data.cards.get(i) + "】");
                            if (i < result.data.cards.size() - 1) {
                                cardsbuilder.append(",");
                            }
                        }
                        resString = cardsbuilder.toString();
                    }
                    if (name.length() > 8) {
                        name = name.substring(0, 6) + "...";
                    }
                    // The master's line leaves out the seat number; other seats include it.
                    if (PositionHelper.isMaster(position)) {
                        String finalCardsString = resString;
                        Integer desnum = ResourceUtils.getSmallGameResultMasterDes(result.type);
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, name,
                                finalCardsString);
                        safeHandler.postSafely(() -> addGameMessageWithId(bean, desc));
                    } else {
                        String finalCardsString1 = resString;
                        Integer desnum = ResourceUtils.getSmallGameResultDes(result.type);
                        if (desnum == -1) {
                            return;
                        }
                        desc = MessageUtils.getString(desnum, position, name,
                                finalCardsString1);
                        safeHandler.postSafely(() -> addGameMessageWithIdSecond(bean, desc));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("LantaRenDataSourceManager", "error occur when handle small game in voice room");
        }
    }

    /**
     * Only outside configuration mode: sends the current spy options back to the server with the
     * received word pair.
     */
    @Override
    public void handleGetWords(VoiceMessageBean bean) {
        if (!getSpyConfig().isIsConfiging()) {
            VoiceWords words = JsonUtils.fromJson3(bean.payload.toString(), VoiceWords.class);
            VoiceSocketHelper.sendSpySettingUpdate(getSpyConfig().isAddOneSpy(),
                    getSpyConfig().isSetSpyToGhost(),
                    getSpyConfig().isCanInsertMic(), getSpyConfig().isCanGuessWord(), words.first, words.second);
        }
    }

    /**
     * Adds a centered spy-game line saying whether the word guess succeeded; a null parse adds
     * nothing.
     */
    @Override
    public void handleGuessWordResult(VoiceMessageBean bean) {
        final VoiceSpyGuessWordResult result = JsonUtils.fromJson3(bean.payload.toString(), VoiceSpyGuessWordResult.class);
        if (result == null) return;
        String name = MessageUtils.getString(R.string.str_voice_bomb_word_result);
        String content;
        if (result.success == true) {
            content = MessageUtils.getString(R.string.str_voice_bomb_word_success);
        } else {
            content = MessageUtils.getString(R.string.str_voice_bomb_word_failure);
        }
        addMessage(bean.msg_id, SystemMessageItem.createSpyGameMessage(name, content, Gravity.CENTER));
    }

    /**
     * Handles one join: updates the count, stores the joiner, adds the come-in line and, for other
     * users, asks the bridge for their friend status.
     */
    @Override
    public void handleJoin(VoiceMessageBean bean) {
        final ServerActionJoin serverActionJoin = JsonUtils.getGson().fromJson(bean.payload.toString(), ServerActionJoin.class);
        // A uc of 0 is taken as no count, and the shown number grows by one from the current
        // value, or from 0 when unset; current 12 gives 13.
        int uc = serverActionJoin.uc;
        if (uc != 0) {
            mRoomUserNum.setValue(uc);
        } else {
            Integer curNum = mRoomUserNum.getValue();
            mRoomUserNum.setValue((curNum == null ? 0 : curNum) + 1);
        }
        final EnterRoomResult.EnterRoomUserItem user = serverActionJoin.user;
        // The same seat is passed as old and new, so a joiner at seat 0 is posted as master and
        // any other seat changes nothing.
        notifyRoomMasterMayBeChange(serverActionJoin.position, serverActionJoin.position, user);
        bean.display = serverActionJoin.display;
        bean.userItem = user;
        // The local user is not added to dataSource, but every joiner, the local one included, is
        // written to roomUsersManager.
        if (!GlobalUserState.INSTANCE.isSelf(user.id)) {
            LogUtils.error("LantaRenDataSourceManager", "add user");
            addUser(user);
            user.clientUpSeatDecor = serverActionJoin.upseat_decor;
        }
        roomUsersManager.setUser(user);
        if (needMsg() && serverActionJoin.display) {
            addMessage(bean.msg_id, SystemMessageItem
                    .createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_9FACFF), MessageUtils.getString(R.string.str_comein,
                            AppLifecycleDataStore.INSTANCE.getDisplayName(serverActionJoin.user.id, serverActionJoin.user.name))));
        }
        // In the lobby, filterLeaveType runs for the joiner with "JOIN_LOBBY".
        if (dataSource.getVoiceConfig().isLobby()) {
            filterLeaveType(serverActionJoin.user.id, "JOIN_LOBBY");
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyJoin(serverActionJoin, k, v));
        if (!PositionHelper.isSelf(user.id)) {
            UnifiedBridgeModel.RNGetFriendsList friendsList = new UnifiedBridgeModel.RNGetFriendsList();
            friendsList.userIds = Collections.singletonList(user.id);
            RnBridgeEvents.requestFriendsList(friendsList);
        }

    }

    /**
     * Removes the kicked user from the stores and adds the leave line. The count only changes when
     * the payload gives a non-zero uc; unlike handleLeave, there is no step down by one.
     */
    @Override
    public void handleKickOut(VoiceMessageBean bean) {
        final ServerActionKickOut serverActionKickOut = JsonUtils.getGson().fromJson(bean.payload.toString(), ServerActionKickOut.class);
        int uc = serverActionKickOut.uc;
        if (uc != 0) {
            mRoomUserNum.setValue(uc);
        }
        EnterRoomResult.EnterRoomUserItem user;
        // With the new user list and a uinfo, that uinfo is removed from roomUsersManager;
        // otherwise the user at the kicked seat is looked up.
        if (serverActionKickOut.uinfo != null && mNewUserList) {
            user = serverActionKickOut.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(serverActionKickOut.position);
        }
        if (user != null) {
            removeUser(user);
            if (needMsg() && serverActionKickOut.display) {
                addMessage(bean.msg_id, SystemMessageItem
                        .createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_9FACFF), MessageUtils.getString(R.string.str_leave,
                                AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name))));
            }
        } else {
            LogUtils.error("LantaRenDataSourceManager", "handleKickOut: user is null");
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, v) -> notifyKickOut(serverActionKickOut, k, v));
        // The analytics call is wrapped so a failure there does not escape the handler.
        try {
            AnalyticsTracker.INSTANCE.trackLeaveChatRoom(
                    LantaRenConfig.getRoomId(),
                    "被踢",
                    "语音房",
                    SkuDetailsManager.INSTANCE.getRoomDescription(),
                    TextUtils.isEmpty(LantaRenConfig.getPsw()) ? false : true,
                    getInstance().getRoomOwnerId().getValue(),
                    LantaRenConfig.getMaxChairNumber(),
                    String.valueOf(getInstance().getSelfPosition()),
                    "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleLeave(VoiceMessageBean message) {
        ServerActionLeave data = JsonUtils.getGson().fromJson(message.payload.toString(), ServerActionLeave.class);
        // A zero uc is taken as no count in the payload, and the shown number drops by one
        // instead, when mRoomUserNum holds one.
        if (data.uc != 0) {
            mRoomUserNum.setValue(data.uc);
        } else if (mRoomUserNum.getValue() != null) {
            mRoomUserNum.setValue(mRoomUserNum.getValue() - 1);
        }

        // The seat's game bean is dropped even when no user is found there.
        removeGameNewBean(data.position);
        EnterRoomResult.EnterRoomUserItem user = null;
        if (data.uinfo != null && mNewUserList) {
            user = data.uinfo;
            roomUsersManager.removeUser(user);
        } else {
            user = findUserByPosition(data.position);
        }
        // Listeners are only told when a user was found; the payload's leave type goes to
        // filterLeaveType first.
        if (user != null) {
            removeUser(user);
            roomUsersManager.removeUser(user);
            if (needMsg()) {
                if (data.display) {
                    addMessage(message.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_9FACFF),
                            MessageUtils.getString(R.string.str_leave, AppLifecycleDataStore.Companion.getDisplayName(user.id, user.name))));
                }
            }
            String leaveType = message.payload.optString("type");
            filterLeaveType(user.id, leaveType);
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
                notifyLeave(data, position, l);
            });
        }
    }

    @Override
    public void handleLeavePair(VoiceMessageBean message) {
        String userId = message.payload.optString("user_id");
        filterLeaveType(userId, "play_game");
    }

    /**
     * A like needs a known user; without one the method returns before the count changes.
     */
    @Override
    public void handleLikeRoom(VoiceMessageBean message) {
        ServerActionLikeRoom likeRoomBean = JsonHelper.fromJson(message.payload.toString(), ServerActionLikeRoom.class);
        if (likeRoomBean == null) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user = null;
        if (likeRoomBean.uinfo != null && mNewUserList) {
            user = likeRoomBean.uinfo;
            roomUsersManager.setUser(user);
        } else {
            user = findUserById(likeRoomBean.userId);
        }
        if (user == null || TextUtils.isEmpty(user.id)) {
            LogUtils.error("LantaRenDataSourceManager", "handleLikeRoom: user is null");
            return;
        }

        // The payload is parsed again for display, count and ledt.
        ServerActionLikeRoom data = JsonUtils.getGson().fromJson(message.payload.toString(), ServerActionLikeRoom.class);
        if (needMsg() && data.display) {
            String userName = user.name != null ? AppLifecycleDataStore.Companion.getDisplayName(user.id, user.name) : "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
            SystemMessageItem item = SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(android.R.color.white),
                    MessageUtils.getString(R.string.str_voice_like_system, userName));
            item.setUser(user);
            addMessage(message.msg_id, item);
        }

        // Example: count 20, 1 pet waiting and no cached like give 19, shown with the payload's
        // ledt.
        mRoomLike.setValue(new RoomEvents.TimedMessage((int) data.count - getWaitToThumbPetCount() - likeRoomCache.size(), data.ledt));
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifyLikeRoom(likeRoomBean, position, l);
        });
    }

    /**
     * Marks every stored message carrying the accepted invite id with the acceptor and leave type
     * "play_game", then runs filterSpecialMessage with the sender and invite ids and removes
     * messages under the acceptor's id.
     */
    @Override
    public void handleLobbyAcceptGame(VoiceMessageBean message) {
        LobbyAcceptGameBean data = JsonUtils.fromJson3(message.payload.toString(), LobbyAcceptGameBean.class);
        for (SystemMessageItem messageItem : getMessageList()) {
            if (TextUtils.equals(messageItem.getInvite_id(), data.invite_id)) {
                messageItem.setAcceptor(data.acceptor);
                messageItem.setLeaveType("play_game");
            }
        }
        filterSpecialMessage(data.send_id, data.invite_id);
        removeMessageById(data.acceptor.id);
    }

    /**
     * Builds a lobby invite line. An inviter not in the room has its id, name, avatar and position
     * copied onto the empty item findUserById returns, which then serves as the line's user.
     */
    @Override
    public void handleLobbyInviteGame(VoiceMessageBean message) {
        LobbyInviteGameBean data = JsonUtils.fromJson3(message.payload.toString(), LobbyInviteGameBean.class);
        LobbyInviteGameBean.Game game = data.game;
        SystemMessageItem item = SystemMessageItem.createLobbyRoomGameMessage(game.icon, data.inviter.name, MessageUtils.getString(R.string.str_lobby_message, game.name));
        EnterRoomResult.EnterRoomUserItem user = findUserById(data.inviter.id);
        if (user.id.isEmpty()) {
            user.id = data.inviter.id;
            user.name = data.inviter.name;
            user.avatar = data.inviter.avatar;
            user.position = data.position;
        }
        item.setUser(user);
        item.setInvite_id(data.game.invite_id);
        item.setGameType(data.game.type);
        item.setUuid(data.game.uuid);
        item.setNumber(user.position);
        // A channel tag goes on the line, and a LabeledFlag with the inviter's friend flag is
        // posted.
        if (data.channel != null) {
            item.setChannel(data.channel);
            EnterRoomResult.EnterRoomUserItem targetUser = findUserById(user.id);
            if (targetUser != null) {
                EventBus.getDefault().post(new MiniGameEvent.LabeledFlag(data.channel, targetUser.isFriend));
            }
        }
        // filterInviteMessages runs before the new line is added; the line also goes to
        // LobbyDataStock under the inviter's id.
        filterInviteMessages(user.id, data.game.type, data.channel);
        addMessage(message.msg_id, item);
        LobbyDataStock.getInstance().addMessage(user.id, item);
    }

    @Override
    public void handleLocked(ServerActionLock data) {
        if (data != null) {
            setLockedSeatList(data.locked_positions);
        }
    }

    /**
     * Only a sender present in the room produces a lottery line; otherwise nothing is added.
     */
    @Override
    public void handleLotteryNotification(VoiceMessageBean message) {
        ServerActionLotteryNotification data = JsonHelper.fromJson(message.payload.toString(), ServerActionLotteryNotification.class);
        if (data == null || data.from_user == null) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user = findUserById(data.from_user.id);
        if (user == null || TextUtils.isEmpty(user.id)) {
            return;
        }
        SystemMessageItem item = SystemMessageItem.createLotteryMessage(data.message.getMessage(), data.icon);
        item.setUser(user);
        item.setGroupImage(data.from_user.group_image);
        addMessage(message.msg_id, item);
    }

    /**
     * Listeners are told even when the payload fails to parse and no users are added.
     */
    @Override
    public void handleMultiJoin(VoiceMessageBean message) {
        ServerActionMultiJoin data = JsonHelper.fromJson(message.payload.toString(), ServerActionMultiJoin.class);
        if (data != null) {
            addUsers(data.users);
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifyMultiJoin(data, position, l);
        });
    }

    @Override
    public void handleOliveChanged(VoiceMessageBean message) {
        ServerActionOliveChange data = JsonHelper.fromJson(message.payload.toString(), ServerActionOliveChange.class);
        handleOliveChanged(data);
    }

    /**
     * Only voted_info on the cached PK info is replaced; without cached info nothing changes.
     */
    @Override
    public void handlePkVoteResult(VoiceMessageBean message) {
        PKInfo pkInfo = JsonHelper.fromJson(message.payload.toString(), PKInfo.class);
        if (pkInfo != null) {
            PKInfo cachePKInfo = getPKInfo();
            if (cachePKInfo != null) {
                cachePKInfo.setVoted_info(pkInfo.getVoted_info());
            }
            LogUtils.error("LantaRenDataSourceManager", "handlePkVoteResult: " + cachePKInfo);
        }
    }

    /**
     * A propose result cancels a pending silence reset.
     */
    @Override
    public void handleProposeResult(VoiceMessageBean message) {
        removeSilenceTimer();
    }

    @Override
    public void handlePubNotice(EnterRoomResult.PubNotice data) {
        if (dataSource.getVoiceConfig().isIsSmallWindowStyle()) {
            pubNoticeCache = data;
        }
    }

    /**
     * Reuses the current game state or creates one. In a game the fields are filled when higGame
     * is present, and outside a game the state is reset. inGame and the server key are set in both
     * cases, and the object is posted.
     */
    @Override
    public void handleReceiveHigState(ServerActionRoomGameState data) {
        ClientActionRoomGameState clientActionRoomGameState = roomGameState.getValue();
        if (clientActionRoomGameState == null) {
            clientActionRoomGameState = new ClientActionRoomGameState();
        }
        if (data.inGame) {
            if (data.data != null) {
                if (data.data.higGame != null) {
                    clientActionRoomGameState.showWebView = data.data.visible;
                    clientActionRoomGameState.gameIconBig = data.data.higGame.icon;
                    clientActionRoomGameState.gameIconSmall = data.data.higGame.iconSmall;
                    clientActionRoomGameState.gameType = data.data.gameType;
                    clientActionRoomGameState.gameUrl = data.data.higGame.url;
                    clientActionRoomGameState.showType = data.data.higGame.showType;
                    clientActionRoomGameState.opBar = data.data.higGame.opBar;
                    clientActionRoomGameState.speakLocation = data.data.higGame.speakLocation;
                    clientActionRoomGameState.duration = data.data.duration;
                }
            }
        } else {
            clientActionRoomGameState.reset();
        }
        clientActionRoomGameState.inGame = data.inGame;
        clientActionRoomGameState.serverKeyString = data.serverKeyString;
        roomGameState.postValue(clientActionRoomGameState);
    }

    @Override
    public void handleRejectFreeMode(VoiceMessageBean message) {
        int position = message.payload.optInt("position");
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(position);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            addMessage(message.msg_id, SystemMessageItem.createSystemMessage(MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3),
                    MessageUtils.getString(R.string.str_voice_reject_freemode, AppLifecycleDataStore.Companion.getDisplayName(user.id, user.name))));
        }
    }

    @Override
    public void handleRequestKickOut(VoiceMessageBean message) {
        ServerActionRequestKickOut data = JsonHelper.fromJson(message.payload.toString(), ServerActionRequestKickOut.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifyRequestKickOut(data, position, l);
        });
    }

    @Override
    public void handleRequestTakeAway(VoiceMessageBean message) {
        AnonymousElopingInvite data = JsonHelper.fromJson(message.payload.toString(), AnonymousElopingInvite.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifyRequestTakeAway(data, position, l);
        });
    }

    /**
     * Rebuilds room state from a restore payload. The old child and room types are read from
     * mRoomConfig first, so init must have run. Config, users, game info, anonymous status, music,
     * enter time and PK are restored, and listeners are told.
     */
    @Override
    public void handleRestoreRoom(VoiceMessageBean message) {
        String old_child_type = mRoomConfig.room_info.child_type;
        String old_room_type = mRoomConfig.type;
        RestoreResult data = JsonUtils.getGson().fromJson(message.payload.toString(), RestoreResult.class);
        if (data != null) {
            sendGetPetStatus();
            restoreConfig(data);
            restoreRoomInfo(data.room_info);
            restoreGameInfo(data.game_info);
            updateAnonymousStatus(data.anonymous);
            MusicCompanyConfig.resetConfig();
            initMusicData(data.ktv);
            // An enter time of 0 or less falls back to the local clock.
            if (data.enter_time > 0) {
                MusicCompanyConfig.enterTime = data.enter_time;
            } else {
                MusicCompanyConfig.enterTime = System.currentTimeMillis();
            }
            refreshPKInfo(data.pk);
            RedPacketServiceHelper.clearRedPacket(data.room_info.password);
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
                notifyRestoreRoom(data, position, l);
            });
            String new_room_type = data.room_info.type;
            String new_child_type = data.room_info.child_type;
            LogUtils.info("LantaRenDataSourceManager", "old:" + old_room_type + "[" + old_child_type + "]" + ",new:" + new_room_type + "[" + new_child_type + "]");
            // Leaving the "scene" child type is replayed as a title update built from the restored
            // title, type and theme.
            if (TextUtils.equals(old_child_type, "scene")
                    && !TextUtils.equals(new_child_type, "scene")) {
                ServerActionUpdateTitle updateTitle = new ServerActionUpdateTitle();
                ServerActionUpdateTitle.Theme theme = new ServerActionUpdateTitle.Theme();
                theme.background = data.room_info.theme.background;
                theme.version = data.room_info.theme.version;
                updateTitle.theme = theme;
                updateTitle.title = data.room_info.title;
                updateTitle.type = data.room_info.child_type;
                // Passing -1 as the key keeps handleUpdateTitle from adding a chat line.
                handleUpdateTitle(updateTitle, (long) -1);
                handleOliveChanged(data.room_info.config.olive);
            } else if (!TextUtils.equals(old_child_type, "scene")
                    && TextUtils.equals(new_child_type, "scene")) {
                // Entering "scene" is replayed as an anonymous-roles update carrying the current
                // anonymous status.
                ServerActionUpdateAnonymousRoles roles = new ServerActionUpdateAnonymousRoles();
                roles.anonymous = mAnonymous;
                handleUpdateAnonymousRoles(roles);
                handleOliveChanged(data.room_info.config.olive);
            } else {
                // Any other restore refreshes popularity, volume tracking, chat room info,
                // user-list mode and seat decor.
                mRoomPopular.setValue(data.room_info.popVal);
                initGmeVolumeTrack();
                ChatRepository.INSTANCE.setRoomInfo(data.room_info.room_id, GlobalUserState.getGlobalState().getUserId(), data.room_info.password);
                mNewUserList = data.room_info.is_new_user_list;
                if (mNewUserList) {
                    mRoomUserNum.setValue(data.uc);
                    roomUsersManager.requestUserInfo(null, true);
                }
                mRoomAudienceSeat.setValue(data.room_info.config.room_info.seat_d_s);
                if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportMultiScreen()) {
                    // Example: 2 screens before and 3 now clear all game beans, then 3 is stored.
                    if (curScreens != -1 && curScreens != LantaRenConfig.getRight().detail.screens) {
                        LogUtils.info("LantaRenDataSourceManager", "GameNew:restore room screens change to release");
                        releaseGameNewBean();
                    }
                    curScreens = LantaRenConfig.getRight().detail.screens;
                }
                // Loops over a copy, because removeGameNewBean changes the map inside the loop. A
                // seat whose user is missing or at position -1 loses its bean, and an Index event
                // is posted for it.
                for (Map.Entry<Integer, ServerActionGameActionResult> entry : new ArrayList<>(mGameNewBeanMap.entrySet())) {
                    EnterRoomResult.EnterRoomUserItem existUser = findUserByPosition(entry.getKey());
                    if (existUser == null || existUser.position == -1) {
                        removeGameNewBean(entry.getKey());
                        EventBus.getDefault().post(new Index(entry.getKey()));
                    }
                }
            }
        }
    }

    @Override
    public void handleReturnPair(VoiceMessageBean message) {
        String userId = message.payload.optString("user_id");
        filterLeaveType(userId, "JOIN_LOBBY");
    }

    /**
     * Mic details are merged into the stored right. A private detail sets the in-private expiry,
     * and detail 0 sets it to 0.
     */
    @Override
    public void handleRightDetailChange(RightDetailNewBean data) {
        if (data.inMic()) {
            dataSource.getVoiceConfig().right.inflateMic(data);
        } else if (data.isPrivate()) {
            if (data.detail == 0) {
                LantaRenConfig.getRight().expire_time.inprivate = 0L;
            } else {
                LantaRenConfig.getRight().expire_time.inprivate = data.expire_time;
            }
        }
    }

    @Override
    public void handleRoleMove(VoiceMessageBean message) {
        ServerActionUpdateRolesPosition data = JsonHelper.fromJson(message.payload.toString(), ServerActionUpdateRolesPosition.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifyRoleMove(data, position, l);
        });
    }

    @Override
    public void handleRunAway(VoiceMessageBean message) {
        AnonymnousRunAwayRoom data = JsonHelper.fromJson(message.payload.toString(), AnonymnousRunAwayRoom.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifyRunAway(data, position, l);
        });
    }

    @Override
    public void handleRunAwayResult(VoiceMessageBean message) {
        AnonymousElopingInfo data = JsonHelper.fromJson(message.payload.toString(), AnonymousElopingInfo.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifyRunAwayResult(data, position, l);
        });
    }

    /**
     * Hands the seat application list and the applying user to ChatRepository, then sets
     * mSeatApplyChanged even when both are empty; updateSeatApplyChanged resets it.
     */
    @Override
    public void handleSeatApply(SeatApplyUserInfo seatApplyUserInfo, String applyUser) {
        if (seatApplyUserInfo != null && seatApplyUserInfo.applySeatList != null) {
            ChatRepository.INSTANCE.setApplySeatInfo(seatApplyUserInfo);
        }
        if (!TextUtils.isEmpty(applyUser)) {
            ChatRepository.INSTANCE.setSeatApplyUser(applyUser, -1, GlobalUserState.getGlobalState().getUserIcon());
        }
        mSeatApplyChanged = true;
    }

    @Override
    public void handleSecretLove(VoiceMessageBean message) {
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifySecretLove(position, l);
        });
    }

    @Override
    public void handleSendPacket(VoiceMessageBean message) {
        RedPacketResult result = JsonUtils.fromJson3(message.payload.toString(), RedPacketResult.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (position, l) -> {
            notifySendPacket(result, position, l);
        });
    }

    /**
     * Only acts on silences aimed at the local user. A mute with the Silence setting on stops
     * singing and removes the queued song first. A mute with disconnect schedules
     * AudioSilenceRunnable after silence.delay, and a mute without disconnect closes the mic.
     */
    @Override
    public void handleSilence(VoiceMessageBean messageBean) {
        ServerActionSilence silence = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionSilence.class);
        if (PositionHelper.isSelf(silence.user_id)) {// 是否是自己
            mSilence = silence;
            if (silence.isMute && LantaRenConfig.Silence) {
                if (MusicCompanyConfig.isSing && PositionHelper.isSinger()) { //如果自己在唱歌状态,断开连接之前调用一次取消唱歌
                    MusicSocketHelper.INSTANCE.sendStopSing();
                }
                if (MusicCompanyConfig.isPrepare && (PositionHelper.canSing() || PositionHelper.isSelf(MusicCompanyConfig.orderId))) {
                    MusicSocketHelper.INSTANCE.removeSongFromMenu(MusicCompanyConfig.musicId, MusicCompanyConfig.orderId);
                }
            }
            if (silence.isMute && silence.isDisconnect) {// 断开链接
                silenceRunnable = new AudioSilenceRunnable();
                LantaRenAudioSocketManager.getInstance().post(silenceRunnable, silence.delay);
            }
            if (silence.isMute && !silence.isDisconnect) {
                roomContext.closeMic();
            }
            // An unmute refreshes a connected room. When the controller is not connected, a seat
            // callback reopens the mic once entry succeeds.
            if (!silence.isMute) {// 取消禁言

                if (roomContext.isConnected()) {

                    roomContext.updateRoom();
                } else {
                    // Read now, so the callback uses the speaking state from before reconnection.
                    boolean autoSpeaking = PersonalDataHolder.getPersonalData() != null && PersonalDataHolder.getPersonalData().isSpeaking();

                    roomContext.setSeatCallback(new EnterRoomCallback() {

                        @Override
                        public void onSuccess() {

                            if (autoSpeaking) {

                                LantaRenDataSourceManager.this.roomContext.openMic();
                            }
                        }

                        @Override
                        public void onFailure(String failure) {

                        }
                    });
                }
            }
        }
    }

    /**
     * For codes other than 1039 and 1020 a known user can get a line; listeners receive the
     * emotion for every parsed result with data.
     */
    @Override
    public void handleSmallGame(VoiceMessageBean messageBean) {
        ServerActionShowGameEmotion gameEmotion = JsonUtils.fromJson(messageBean.payload.toString(),
                ServerActionShowGameEmotion.class);
        if (gameEmotion != null && gameEmotion.data != null) {
            final int code = gameEmotion.data.code;
            if (code != 1039 && code != 1020) {
                EnterRoomResult.EnterRoomUserItem user;
                int score = 0;
                boolean needCache;
                String mark = messageBean.payload.optString("mark");
                // res must be digits when present, since Integer.parseInt reads it; "6" gives
                // score 6.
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
                        position = "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                    }
                    // Only the mark "points" adds a line, shown with the seat index + 1.
                    needCache = gameNeedAddMessage(mark);
                    if (needCache) {
                        SystemMessageItem item = SystemMessageItem.createSmallGameGifMessage(index + 1, mark, score, position);
                        item.setUser(user);
                        item.setGroupImage(gameEmotion.group_image);
                        addMessage(messageBean.msg_id, item);
                    }
                } else {
                    LogUtils.error("LantaRenDataSourceManager", "handleSmallGame: user is null");
                }
            }
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (integer, observer) -> notifySmallGame(gameEmotion, integer, observer));
        }
    }

    /**
     * Marks the seat user speaking, and PersonalData too for the local user; listeners are told
     * even for an empty seat.
     */
    @Override
    public void handleSpeak(VoiceMessageBean messageBean) {
        ServerActionSpeak speakMsg = JsonHelper.fromJson(messageBean.payload.toString(),
                ServerActionSpeak.class);
        if (speakMsg != null) {
            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(speakMsg.position);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                user.speaking = true;
                PersonalData personalData = PersonalDataHolder.getPersonalData();
                if (personalData != null && PositionHelper.isSelf(user.id)) {
                    personalData.setSpeaking(true);
                }
            } else {
                LogUtils.error("LantaRenDataSourceManager", "handleSpeak: user is null");
            }
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (integer, observer) -> notifySpeak(speakMsg, integer, observer));
        }
    }

    /**
     * Resets the game, then builds a three-line summary: the winner, the good players' word and
     * the spy word.
     */
    @Override
    public void handleSpyGameOver(VoiceMessageBean messageBean) {
        resetGame();
        VoiceSpyGameOverBean spyGameOverBean = JsonUtils.fromJson(messageBean.payload.toString(),
                VoiceSpyGameOverBean.class);
        VoiceSpyGameOverBean.Roles content = spyGameOverBean.roles;
        List<VoiceSpyGameOverBean.RoleInfo> undercover = content.undercover;
        List<VoiceSpyGameOverBean.RoleInfo> people = content.people;
        String wordPeople = "";
        String wordUndercover = "";
        if (people != null && people.size() > 0) {
            wordPeople = people.get(0).detail;
        }
        // The spy word is the first undercover entry's detail or, when empty, whichever word of
        // the pair differs from the good word. Example: good word "apple" with the pair
        // "apple"/"pear" gives "pear". A word still empty prints the ghost text.
        if (undercover != null && undercover.size() > 0) {
            VoiceSpyGameOverBean.RoleInfo roleInfo = undercover.get(0);
            wordUndercover = roleInfo != null ? roleInfo.detail : "";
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

    /**
     * Marks the seat user prepared, and PersonalData too for the local user.
     */
    @Override
    public void handleSpyGamePrepare(VoiceMessageBean messageBean) {
        int position = messageBean.payload.optInt("position");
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

    /**
     * Stores the start data, marks the room playing and refreshes ChatRepository; a parse failure
     * is logged.
     */
    @Override
    public void handleSpyGameStart(VoiceMessageBean messageBean) {
        try {
            VoiceSpyStart start = JsonUtils.fromJson(messageBean.payload.toString(), VoiceSpyStart.class);
            getSpyConfig().setSpyStart(start);
            dataSource.getVoiceConfig().setIsPlaying(true);
            ChatRepository.INSTANCE.refresh();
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

    /**
     * Only finished "death" votes produce a line. With eliminated positions, each vote_info key
     * becomes a line listing its voters; no positions gives the give-up line.
     */
    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean messageBean) {
        VoiceSpyVoteResult voteResult = JsonUtils.fromJson(messageBean.payload.toString(), VoiceSpyVoteResult.class);
        if (TextUtils.equals(voteResult.type, "death")) {
            if (voteResult.finished) {
                if (voteResult.positions != null && voteResult.positions.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int votePosition : voteResult.vote_info.keySet()) {
                        List<Integer> votes = voteResult.vote_info.get(votePosition);
                        if (votes == null || votes.isEmpty()) {
                            continue;
                        }
                        StringBuilder builder = new StringBuilder();
                        for (int item : votes) {
                            builder.append(item);
                            builder.append("、");
                        }
                        // A positive key is the seat voted for; 0 or below collects those who
                        // abstained. Example: {3: [1, 2]} fills the vote text with "1、2" and 3.
                        if (votePosition > 0) {
                            // The trailing "、" is removed; empty vote lists were skipped above.
                            // For example, votes [2, 5] give "2、5".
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
                        // Seats in a PK are sorted in place. Two seats use the two-seat text; more
                        // are joined with 、, so [7, 2, 4] gives 2、4、7.
                        if (voteResult.positions != null && voteResult.positions.size() >= 2) {
                            Collections.sort(voteResult.positions);
                            String pkStr;
                            if (voteResult.positions.size() == 2) {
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
                    } else if (sb.length() > 0) {
                        // Without a PK, the trailing newline is trimmed from the vote lines.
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

    /**
     * Starting configuration clears the configured flag, and handleSpyStopConfig sets the reverse
     * pair.
     */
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

    /**
     * Builds a new spy config from the word pair; optString gives "" for missing words. A config
     * object also supplies the undercover options and the configuring flags.
     */
    @Override
    public void handleSpyUpdateConfig(VoiceMessageBean messageBean) {
        VoiceSpyConfigBean spyConfigBean = new VoiceSpyConfigBean();
        spyConfigBean.first = messageBean.payload.optString("first");
        spyConfigBean.second = messageBean.payload.optString("second");
        if (messageBean.payload.has("config")) {
            JSONObject configObj = messageBean.payload.optJSONObject("config");
            if (configObj != null) {
                LantaRenConfigBean configBean = JsonUtils.getGson().fromJson(configObj.toString(), LantaRenConfigBean.class);
                if (configBean != null) {
                    spyConfigBean.can_cut_speaker = configBean.can_cut_speaker;
                    spyConfigBean.can_guess = configBean.undercover.can_guess;
                    spyConfigBean.has_ghost = configBean.undercover.has_ghost;
                    spyConfigBean.more_undercover = configBean.undercover.more_undercover;
                    getSpyConfig().setIsConfiging(configBean.undercover.configing);
                    getSpyConfig().setIsConfiged(configBean.undercover.configed);
                }
            }
        }
        getSpyConfig().setSpyConfig(spyConfigBean);
    }

    /**
     * The parsed PK is marked running before it is stored; a null parse throws and is caught.
     */
    @Override
    public void handleStartPK(VoiceMessageBean messageBean) {
        try {
            PKInfo pkInfo = JsonHelper.fromJson(messageBean.payload.toString(), PKInfo.class);
            pkInfo.setPking(true);
            refreshPKInfo(pkInfo);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Everyone allowed to sing is now singing; the local user's PersonalData follows, and
     * ChatRepository refreshes.
     */
    @Override
    public void handleStartSing(VoiceMessageBean messageBean) {
        messageBean.payload.optString("user_id");
        List<EnterRoomResult.EnterRoomUserItem> onLines = getOnLineUsers();
        for (int i = 0; i < onLines.size(); i++) {
            EnterRoomResult.EnterRoomUserItem tempUser = onLines.get(i);
            if (tempUser != null) {
                tempUser.isSing = tempUser.canSing;
                if (PositionHelper.isSelf(tempUser.id)) {
                    PersonalData personalData = PersonalDataHolder.getPersonalData();
                    if (personalData != null) {
                        personalData.setSing(tempUser.isSing);
                    }

                    ChatRepository.INSTANCE.refresh();

                }
            }
        }
    }

    /**
     * Applies a seat-count change: the max chair number follows active_count - 1 and the locked
     * seats are replaced.
     */
    @Override
    public void handleStateChanged(ServerActionStateChanged changed) {
        if (mRoomConfig != null) {
            mRoomConfig.active_count = changed.active_count;
            dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        }
        setLockedSeatList(changed.locked_positions);
        List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
        // Every online user's mic state and speaking flag are cleared, and the local free-mic, ban
        // and speaking flags too.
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

    /**
     * Stores a stopped PK and clears every user's PK flag.
     */
    @Override
    public void handleStopPK(VoiceMessageBean messageBean) {
        PKInfo pkInfo = new PKInfo();
        pkInfo.setPking(false);
        refreshPKInfo(pkInfo);
        clearUserPkInfo();
    }

    /**
     * Clears canSing and isSing for everyone, then re-attaches volume tracking even when the
     * clearing failed.
     */
    @Override
    public void handleStopSing(VoiceMessageBean messageBean) {
        try {
            List<EnterRoomResult.EnterRoomUserItem> onLine = getInstance().getOnLineUsers();
            for (int i = 0; i < onLine.size(); i++) {
                EnterRoomResult.EnterRoomUserItem tempUser = onLine.get(i);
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
        initGmeVolumeTrack();
    }

    /**
     * Adds the system content as a line and forwards the action to listeners.
     */
    @Override
    public void handleSystemMsg(VoiceMessageBean messageBean) {
        ServerActionSystemMsg actionSystemMsg = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionSystemMsg.class);
        SystemMessageItem item = SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FFFFFF),
                actionSystemMsg.content);
        addMessage(messageBean.msg_id, item);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (integer, observer) -> notifySystemMsg(actionSystemMsg, integer, observer));
    }

    @Override
    public void handleTakeAwayResult(VoiceMessageBean messageBean) {
        final AnonymousElopingResult result = JsonHelper.fromJson(messageBean.payload.toString(), AnonymousElopingResult.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (integer, observer) -> notifyTakeAwayResult(result, integer, observer));
    }

    @Override
    public void handleThrowToys(VoiceMessageBean messageBean) {
        ServerActionThrowToys throwToys = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionThrowToys.class);
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                (integer, observer) -> notifyThrowToys(throwToys, integer, observer));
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
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers,
                    (integer, observer) -> notifyUnSpeak(action, integer, observer));
        }
    }

    /**
     * Moves a user onto dest_position. The user's old seat loses its game bean when it is a chair
     * seat, and a supplied uinfo replaces the user when the new user list is on.
     */
    @Override
    public void handleUpSeat(VoiceMessageBean messageBean) {
        ServerActionUpSeat upSeat = JsonUtils.getGson().fromJson(messageBean.payload.toString(), ServerActionUpSeat.class);
        EnterRoomResult.EnterRoomUserItem user = findUserById(upSeat.user_id);
        // Only positions up to the max chair number have their game bean cleared.
        if (user != null && user.position <= LantaRenConfig.getMaxChairNumber()) {
            removeGameNewBean(user.position);
        }
        if (upSeat.uinfo != null) {
            if (mNewUserList) {
                roomUsersManager.setUser(upSeat.uinfo);
                user = upSeat.uinfo;
            }
        }
        if (null == user || TextUtils.isEmpty(user.id)) {
            return;
        }
        user.clientUpSeatDecor = upSeat.upseat_decor;
        user.display = upSeat.role;
        if (upSeat.role != null) {
            user.clientUpSeatDecor = "";
        }
        // The old seat is stored on the action before the user moves.
        upSeat.client_old_position = user.position;
        final int old_position = user.position;
        final int destPosition = upSeat.dest_position;
        user.position = destPosition;

        notifyRoomMasterMayBeChange(old_position, destPosition, user);

        // For the local user selfPosition follows and the take-seat analytics event is sent.
        if (RoomState.INSTANCE.isSelfId(user.id)) {
            selfPosition = destPosition;
            AnalyticsTracker.INSTANCE.trackChatRoomTakeSeat(
                    LantaRenConfig.getRoomId(),
                    "被抱上麦",
                    "语音房",
                    SkuDetailsManager.INSTANCE.getRoomDescription(),
                    !TextUtils.isEmpty(LantaRenConfig.getPsw()),
                    getInstance().getRoomOwnerId().getValue(),
                    LantaRenConfig.getMaxChairNumber(),
                    messageBean.payload.optString("dest_position"),
                    "");
        }
        PersonalData personalData = PersonalDataHolder.getPersonalData();
        //自己上麦
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setSelfPosition(user.position);
            RoomLevelEffect.postContextData(user.position, 0, PositionHelper.isUpSeat());
            roomContext.kickDownSeat(user.position);
        }
        //处理房主的状态
        if (PositionHelper.isMaster(user.position)) {

            //房主禁麦时取消禁麦
            if (user.isBanMic()) {
                // A master arriving with a mic ban loses it; the local flag is cleared when this
                // seat is the local one.
                user.state = "";
                if (user.position == PersonalDataHolder.getPersonalData().getSelfPosition()) {
                    PersonalDataHolder.getPersonalData().setBanMic(false);
                }
            }
            // 抱房主上麦，设置下语音状态为平静
            VoiceSocketHelper.setUserStatus(user.id, 0, null, null);
            user.audio_role = 0;
        }
        // Landing on seat 0 gives the new-master line; other seats only get a line when display is
        // set.
        if (needMsg()) {
            if (PositionHelper.isMaster(destPosition)) {
                String owner_message = MessageUtils.getString(R.string.str_new_master,
                        AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name));
                addMessage(
                        messageBean.msg_id,
                        SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF9D02), owner_message)
                );
            } else if (upSeat.display) {
                String msg = MessageUtils.getString(R.string.str_up_seat, AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name), destPosition);
                addMessage(
                        messageBean.msg_id,
                        SystemMessageItem.createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_FF9D02), msg)
                );
            }
        }
        // Listeners get the action with client_user set to the moved user.
        upSeat.client_user = user;
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, listener) -> {
            notifyUpSeat(upSeat, k, listener);
        });
    }

    @Override
    public void handleUpdateAnonymousRoles(VoiceMessageBean messageBean) {
        ServerActionUpdateAnonymousRoles roleStatus = JsonHelper.fromJson(
                messageBean.payload.toString(), ServerActionUpdateAnonymousRoles.class);
        handleUpdateAnonymousRoles(roleStatus);
    }

    /**
     * Replaces mRoomConfig and derives every config field from it: engine, owner and deed flags,
     * max chair number, background and type, right, seat permissions, red packets, level and trust
     * list.
     */
    @Override
    public void handleUpdateConfig(VoiceMessageBean messageBean) {
        ServerActionUpdateConfig updateConfig = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionUpdateConfig.class);
        mRoomConfig = updateConfig.config;
        if (!TextUtils.equals(mRoomConfig.room_info.pre_child_type, "undercover") &&
                !TextUtils.equals(updateConfig.config.room_info.pre_child_type, "ktv")) {
            mLastRoomType = updateConfig.config.room_info.pre_child_type;
        }
        setLastEngine(mRoomConfig.olive);
        dataSource.getVoiceConfig().setRoomOwnerId(mRoomConfig.room_info.owner_id);
        dataSource.getVoiceConfig().setIsSupportDeed(mRoomConfig.purchase_room);
        mRoomOwnerId.setValue(mRoomConfig.room_info.owner_id);
        dataSource.getVoiceConfig().setIsOwnerRoom(PositionHelper.isSelf(mRoomConfig.room_info.owner_id));
        dataSource.getVoiceConfig().setIsPurchased(TextUtils.equals("purchased", mRoomConfig.room_info.owner_type));
        dataSource.getVoiceConfig().setMaxChairNumber(mRoomConfig.active_count - 1);
        dataSource.getVoiceConfig().setBackground(mRoomConfig.room_info.background.url);
        dataSource.getVoiceConfig().setBgType(mRoomConfig.room_info.background.type);
        dataSource.getVoiceConfig().right = mRoomConfig.room_info.right;
        dataSource.getVoiceConfig().right.initMic();
        dataSource.getVoiceConfig().seatPermission = mRoomConfig.room_info.upseat_limitation;
        dataSource.getVoiceConfig().subSeatPermission = mRoomConfig.room_info.sub_upseat_limit;
        dataSource.getVoiceConfig().redpacketSetting = mRoomConfig.room_info.red_packet;
        RoomLevelEffect.postRoomRight(dataSource.getVoiceConfig().right);
        // Only a changed subject adds the setting-changed line and shows the toast.
        if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomSubject(), this.mRoomConfig.room_info.subject)) {
            dataSource.getVoiceConfig().setRoomSubject(this.mRoomConfig.room_info.subject);
            if (needMsg()) {
                String changeMessage = MessageUtils.getString(R.string.str_voice_change_setting_success);
                SystemMessageItem messageItem = SystemMessageItem.createSystemMessage(
                        MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                        changeMessage);
                addMessage(messageBean.msg_id, messageItem);
            }
            ToastUtils.enqueueResId(R.string.str_voice_change_setting);
        }
        dataSource.getVoiceConfig().setRoomLevel(mRoomConfig.room_info.room_level);
        trustList = mRoomConfig.room_info.trust_list;
        //通知更改配置
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, listener) -> notifyUpdateConfig(k, listener));
        // ChatRepository is reset unless sub_upseat_limit is 1.
        if (mRoomConfig.room_info.sub_upseat_limit != 1) {
            ChatRepository.INSTANCE.resetState();
        }

        this.initGmeVolumeTrack();
        mRoomAudienceSeat.setValue(updateConfig.config.room_info.seat_d_s);
        // Game beans are cleared when the room is no longer a plain voice room, or when the screen
        // count changes.
        if (!isLantaRen()) {
            //不是语音房则释放掉所有的动画数据
            LogUtils.info("LantaRenDataSourceManager", "GameNew:not voice room to release");
            releaseGameNewBean();
        }
        //判断分屏数是否切换以及是否都支持多屏模式!
        if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportMultiScreen()) {
            if (this.curScreens != -1 && this.curScreens != LantaRenConfig.getRight().detail.screens) {
                LogUtils.info("LantaRenDataSourceManager", "GameNew:screens change to release");
                releaseGameNewBean();
            }
            this.curScreens = LantaRenConfig.getRight().detail.screens;
        }
        //判断是否有手势动画数据，有就通知隐藏!
        if (mGameNewBeanMap.size() > 0) {
            // An Index event is posted for every seat still holding a bean; the beans stay in the
            // map.
            Iterator<Map.Entry<Integer, ServerActionGameActionResult>> iterator = mGameNewBeanMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, ServerActionGameActionResult> next = iterator.next();
                LogUtils.info("LantaRenDataSourceManager", "GameNew:seat change to hide:" + next.getKey());
                EventBus.getDefault().post(new Index(next.getKey()));
            }
        }
    }

    /**
     * Posts EmptyHolder when the local user is not master, otherwise resets ChatRepository; a
     * ClearEvent is posted either way.
     */
    @Override
    public void handleUpdateMaster(VoiceMessageBean messageBean) {
        final boolean isMaster = PositionHelper.isMaster();
        if (!isMaster) {
            EventBus.getDefault().post(new RoomEnterData.EmptyHolder());
        } else {
            ChatRepository.INSTANCE.resetState();
        }
        EventBus.getDefault().post(new RoomEvents.ClearEvent());
    }

    /**
     * Only the participants of the cached PK info are replaced.
     */
    @Override
    public void handleUpdatePkRank(VoiceMessageBean messageBean) {
        PKInfo updatePkInfo = JsonHelper.fromJson(messageBean.payload.toString(), PKInfo.class);
        if (updatePkInfo != null) {
            PKInfo pkInfo = getPKInfo();
            if (pkInfo != null) {
                pkInfo.setParticipants(updatePkInfo.getParticipants());
            }
            LogUtils.error("LantaRenDataSourceManager", "handleUpdatePkRank: " + pkInfo);
        }
    }

    @Override
    public void handleUpdateTitle(VoiceMessageBean messageBean) {
        ServerActionUpdateTitle title = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionUpdateTitle.class);
        handleUpdateTitle(title, messageBean.msg_id);
    }

    /**
     * Later items in toys win, and a null count leaves that toy alone. Listeners are told even
     * without an anonymous status.
     */
    @Override
    public void handleUpdateToysCount(VoiceMessageBean messageBean) {
        ServerActionUpdateToysCount updateToysCount = JsonHelper.fromJson(messageBean.payload.toString(), ServerActionUpdateToysCount.class);
        if (mAnonymous != null) {
            for (ServerActionUpdateToysCount.ServerActionUpdateToysCountItem item : updateToysCount.toys) {
                if (item.rn_tomato != null) {
                    mAnonymous.client_tomato_count = item.rn_tomato;
                }
                if (item.rn_snow_ball != null) {
                    mAnonymous.client_snowball_count = item.rn_snow_ball;
                }
            }
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (k, listener) -> {
            notifyUpdateToysCount(updateToysCount, k, listener);
        });
    }

    /**
     * The update goes to the store mNewUserList selects.
     */
    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {
        if (mNewUserList) {
            roomUsersManager.setUser(user);
        } else {
            dataSource.handleUpdateUserInfo(user);
        }
    }

    /**
     * Checks each online user's uid against trustList; trustList [42] with a user whose uid is 42
     * gives true.
     */
    public boolean hasTrustUser() {
        List<EnterRoomResult.EnterRoomUserItem> onLineUsers = getOnLineUsers();
        for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
            if (isTrustUser(String.valueOf(item.uid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when the local uid cannot be read or parsed.
     */
    public boolean isTrustUser() {
        try {
            return isTrustUser(GlobalUserState.getGlobalState().getUserUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the background helper and sets up the config, then runs dataSource.init before
     * initRoomInfo, so the master lookup can see the stored users.
     */
    @Override
    public void init(EnterRoomResult result) {
        lantaRenBackGround = new LantaRenBackGround();
        dataSource.getVoiceConfig().setMaxChairNumber(result.room.config.active_count - 1);
        LantaRenConfig.initConfig(getVoiceConfig());
        dataSource.init(result);
        initRoomInfo(result);
        initMusicPlayInfo(result.room.song);
        ChatManager.INSTANCE.init();
    }

    /**
     * Sets a reset game state, so observers start from a clean value.
     */
    public void initUIFinish() {
        ClientActionRoomGameState state = new ClientActionRoomGameState();
        state.reset();
        this.roomGameState.setValue(state);
    }

    /**
     * Pure anonymous rooms (type "anonymous") and rooms with child type "scene" both count.
     */
    @Override
    public boolean isAnonymousRoom() {
        if (isPureAnonymousRoom()) {
            return true;
        }
        if (mRoomConfig == null) {
            return false;
        }
        return TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    public boolean isCurRoomGame(String gameType) {
        ClientActionRoomGameState gameState = this.roomGameState.getValue();
        if (gameState != null) {
            return TextUtils.equals(gameType, gameState.gameType);
        }
        return false;
    }

    /**
     * Reads the stored audio config's media server directly, so a config must be stored.
     */
    public boolean isGmeDrawMic() {
        return getAudioConfig().mediaServer.withGme();
    }

    /**
     * True when both sides of a proposal are known or the local start flag is set.
     */
    public boolean isMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        return (marryInfo != null && marryInfo.proposer != null && marryInfo.proposee != null) | isStartMarrying;
    }

    /**
     * True only when the user found by id sits at seat 0.
     */
    public boolean isMaster(String userId) {
        boolean isMaster = false;
        EnterRoomResult.EnterRoomUserItem item = findUserById(userId);
        if (item != null && item.position == 0) {
            isMaster = true;
        }
        return isMaster;
    }

    /**
     * Multi-screen means the right supports it and exactly 3 screens are set.
     */
    public boolean isMultiScreen() {
        return LantaRenConfig.getRight() != null && LantaRenConfig.getRight().supportMultiScreen()
                && LantaRenConfig.getRight().detail.screens == 3;
    }

    public boolean isNewUserList() {
        return this.mNewUserList;
    }

    @Override
    public boolean isPureAnonymousRoom() {
        if (mRoomConfig == null) {
            return false;
        }
        return TextUtils.equals(mRoomConfig.type, "anonymous");
    }

    public boolean isSeatApplyChanged() {
        return mSeatApplyChanged;
    }

    @Override
    public boolean isSelfId(String userId) {
        return RoomState.INSTANCE.isSelfId(userId);
    }

    /**
     * True when the local user is the proposer, or when the local start flag is set.
     */
    public boolean isSelfMarrying() {
        MarryInfo marryInfo = getMarryInfo();
        boolean isMarry = marryInfo != null && marryInfo.proposer != null
                && TextUtils.equals(marryInfo.proposer.id, GlobalUserState.getGlobalState().getUserId());
        return isMarry | isStartMarrying;
    }

    @Override
    public boolean isSelfPosition(int position) {
        return getSelfPosition() == position;
    }

    public boolean isSilence() {
        return this.silence;
    }

    /**
     * Seats 0 to active_count - 1 count; active_count 9 accepts 0 through 8. False before any
     * config.
     */
    @Override
    public boolean isUpSeat(int position) {
        if (mRoomConfig == null) {
            return false;
        }
        return (position <= mRoomConfig.active_count - 1 && position >= 0);
    }

    /**
     * A plain voice room is type "audio" with a child type other than "scene".
     */
    @Override
    public boolean isLantaRen() {
        if (mRoomConfig == null) {
            return false;
        }
        return TextUtils.equals(mRoomConfig.type, "audio")
                && !TextUtils.equals(mRoomConfig.room_info.child_type, "scene");
    }

    @Override
    public void markAddFriendHandled(String userId) {
        dataSource.markAddFriendHandled(userId);
    }

    /**
     * True when the local user is master and at least one other user is online.
     */
    public boolean needHandOverMaster() {
        if (PositionHelper.isMaster() && getOnLineUsers().size() > 1) {
            return true;
        }
        return false;
    }

    @Override
    public void notify(SystemMessageItem item) {
        for (IBulletObserver observer : bulletObservers) {
            observer.onBulletMessageAdd(item);
        }
    }

    /**
     * Observed with this manager as owner; it lasts until destroy or clearObserverForLiveData.
     */
    @Override
    public <T> void observerLiveData(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, observer);
    }

    /**
     * Copies friend flags onto online users named in the event; other users keep theirs. A
     * LeaveEvent is posted even for null or empty events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendChangeEvent(MyFriendIDsBean event) {
        if (event != null) {
            HashMap<String, Boolean> result = event.result;
            if (result != null && !result.isEmpty()) {
                List<EnterRoomResult.EnterRoomUserItem> onLineUsers = getOnLineUsers();
                for (EnterRoomResult.EnterRoomUserItem item : onLineUsers) {
                    if (result.containsKey(item.id) && result.get(item.id) != null) {
                        item.isFriend = result.get(item.id);
                    }
                }
            }
        }
        EventBus.getDefault().post(new RoomEvents.LeaveEvent());
    }

    @Override
    public void refreshAudioConfigBean(LantaRenAudioConfigBean audioConfig) {
        dataSource.refreshAudioConfigBean(audioConfig);
    }

    @Override
    public void refreshDating(RestoreResult.DlindDate dating) {
        dataSource.refreshDating(dating);
    }

    @Override
    public void refreshFriends(ArrayList<FriendItem> friendsItemList) {
        dataSource.refreshFriends(friendsItemList);
    }

    @Override
    public void refreshPKInfo(PKInfo pkInfo) {
        dataSource.refreshPKInfo(pkInfo);
    }

    public void releaseGameNewBean() {
        LogUtils.info("LantaRenDataSourceManager", "GameNew---releaseMap");
        mGameNewBeanMap.clear();
    }

    @Override
    public void removeAddFriend(String user_id) {
        dataSource.removeAddFriend(user_id);
    }

    @Override
    public void removeBulletObserver(IBulletObserver observer) {
        bulletObservers.remove(observer);
    }

    @Override
    public void removeDownSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeDownSeatUser(user);
    }

    /**
     * Removes one seat's bean; an absent seat changes nothing.
     */
    public void removeGameNewBean(int position) {
        if (mGameNewBeanMap.containsKey(position)) {
            LogUtils.info("LantaRenDataSourceManager", "GameNew---removePosition:" + position);
            mGameNewBeanMap.remove(position);
        }
    }

    /**
     * Removes whatever listener holds that hash code.
     */
    @Override
    public void removeLightWeightDataSourceObserver(RoomActionListener observer) {
        final int hashCode = observer.hashCode();
        mLightWeightDataSourceObservers.remove(hashCode);
    }

    @Override
    public void removeLockedSeat(Integer seatIndex) {
        dataSource.removeLockedSeat(seatIndex);
    }

    /**
     * Reads the message before deleting it, so observers can be passed the removed item.
     */
    @Override
    public void removeMessage(Long msgId) {
        SystemMessageItem message = getMessage(msgId);
        dataSource.removeMessage(msgId);
        if (message != null) {
            for (LantaRenContextCompat.RoomMessageObserver observer : mRoomMessageObserverCompats) {
                observer.onMessageRemoved(message);
            }
        }
    }

    @Override
    public void removeMessageById(String id) {
        dataSource.removeMessageById(id);
    }

    @Override
    public void removeMessageByInviteId(String id) {
        dataSource.removeMessageByInviteId(id);
    }

    @Override
    public void removeOnSeatUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeOnSeatUser(user);
    }

    @Override
    public void removeRoomMessageObserver(LantaRenContextCompat.RoomMessageObserver observer) {
        mRoomMessageObserverCompats.remove(observer);
    }

    public void removeSilenceTimer() {
        safeHandler.removeCallbacks(resetSilenceRunnable);
    }

    @Override
    public void removeUser(EnterRoomResult.EnterRoomUserItem user) {
        dataSource.removeUser(user);
    }

    /**
     * One bean per seat; a newer action for the same seat replaces the older one. A null bean or
     * data is ignored.
     */
    public void saveGameNewBean(ServerActionGameActionResult bean) {
        if (bean == null || bean.data == null) {
            return;
        }
        LogUtils.info("LantaRenDataSourceManager", "GameNew---savePosition:" + bean.position);
        mGameNewBeanMap.put(bean.position, bean);
    }

    /**
     * audio_role 2 or above counts as admin for the user at selfPosition.
     */
    @Override
    public boolean selfIsAdmin() {
        EnterRoomResult.EnterRoomUserItem item = findUserByPosition(selfPosition);
        return item != null && !TextUtils.isEmpty(item.id) && item.audio_role >= 2;
    }

    @Override
    public boolean selfIsUpSeat() {
        return mRoomConfig != null && selfPosition <= mRoomConfig.active_count - 1;
    }

    /**
     * Master, admin or deed owner counts as manager.
     */
    @Override
    public boolean selfIsManager() {
        return selfIsMaster() || selfIsAdmin() || LantaRenConfig.isDeedOwner();
    }

    @Override
    public boolean selfIsMaster() {
        return selfPosition == 0;
    }

    /**
     * Asks the room socket for pet status with an empty JSON body; handleRestoreRoom sends it
     * first.
     */
    public void sendGetPetStatus() {
        RoomSocketSender.sendMessage("pet-message", "getPetStatus", new JSONObject());
    }

    /**
     * Schedules resetSilenceRunnable 35 * 1000 ms, 35 seconds, ahead on safeHandler.
     */
    public void sendTimeOutSilence() {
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

    /**
     * Seat 0 is the master seat.
     */
    @Override
    public boolean isMaster(int position) {
        return position == 0;
    }

    @Override
    public void setSync(boolean sync) {
        dataSource.setSync(sync);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGmeEnter(Holders.BoolHolder holder) {
    }

    /** The broadcasts left, read back after one is sent (PropagandaDialog), kept on the user's room item for the next opening. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadcastCount(Counters.Counter counter) {
        // findUserById never returns null, so the vipInfo check is the only guard.
        EnterRoomResult.EnterRoomUserItem self = findUserById(GlobalUserState.getGlobalState().getUserId());
        if (self.vipInfo != null) self.vipInfo.broadcast_count = counter.value;
    }

    public void setLantaRenPager(LantaRenViewContext.Pager pager) {
        this.mCurPage = pager;
    }

    /**
     * Setting the same object again makes LiveData send the changed showWebView; the speaker event
     * is posted either way.
     */
    public void showCurRoomGameIntent() {
        if (roomGameState.getValue() != null && !TextUtils.isEmpty(roomGameState.getValue().gameType)) {
            roomGameState.getValue().showWebView = true;
            roomGameState.setValue(roomGameState.getValue());
        }
        EventDispatcher.getDefault().post(new RoomEvents.SpeakerStateEvent(false));
    }

    /**
     * The list comes back through onRoomGameListResult.
     */
    public void showRoomGameListDialogIntent() {
        HigApiManager.fetchGameList(LantaRenConfig.getRoomId(), (result, e) -> onRoomGameListResult(result, e));
    }

    public void silence(boolean silence) {
        this.silence = silence;
    }

    /**
     * Starts the chosen game as an "audio" room game in this room; a null state does nothing.
     */
    public void startRoomGameIntent(ClientActionRoomGameState state) {
        if (state != null) {
            HigApiManager.startGame("audio", LantaRenConfig.getRoomId(), state.gameType);
        }
    }

    /**
     * Resets the room only when the controller has joined and music is playing.
     */
    public void stopMusic() {
        if (roomContext != null && roomContext.isJoined()) {
            if (roomContext.getMusicPlayManager().isPlaying()) {
                roomContext.resetRoom();
            }
        }
    }

    /**
     * Sends the local seat's state: "mute_free" to mute, "" to unmute. mAnonymous is not changed
     * here.
     */
    @Override
    public void updateAnonymousSelfMute(boolean mute) {
        if (mute) {
            RoomSocketEngineHelper.sendChangeUserState("mute_free", getSelfPosition());
        } else {
            RoomSocketEngineHelper.sendChangeUserState("", getSelfPosition());
        }
    }

    /**
     * Stores the flag locally, then tells every listener, even without an anonymous status.
     */
    @Override
    public void updateAnonymousSelfSpeaker(boolean client_self_speaker) {
        if (mAnonymous != null) {
            mAnonymous.client_self_speaker = client_self_speaker;
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifySelfSpeaker(client_self_speaker, integer, observer));
    }

    /**
     * Same pattern as updateAnonymousSelfSpeaker, with the voice type.
     */
    @Override
    public void updateAnonymousVoiceType(int client_cur_voice_type) {
        if (mAnonymous != null) {
            mAnonymous.client_cur_voice_type = client_cur_voice_type;
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifyVoiceType(client_cur_voice_type, integer, observer));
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

    /**
     * Stamps the key onto the message and stores it; with notify set, each room message observer
     * is told.
     */
    public void addMessage(Long msgKey, SystemMessageItem message, boolean notify) {
        message.setMsgKey(msgKey);
        dataSource.addMessage(msgKey, message);
        if (notify) {
            for (LantaRenContextCompat.RoomMessageObserver observer : mRoomMessageObserverCompats) {
                observer.onMessageAdded(message);
            }
        }
    }

    @Override
    public <T> void clearObserverForLiveData(LiveData<T> data, Observer<T> observer) {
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
     * Switches the room to "scene" and applies per-seat role displays from the new status.
     */
    private void handleUpdateAnonymousRoles(ServerActionUpdateAnonymousRoles roles) {
        if (roles != null) {
            updateAnonymousStatus(roles.anonymous);
            mRoomConfig.room_info.child_type = "scene";
            // The roles map is taken out of the status, matched against users' positions, then
            // cleared.
            Map<Integer, EnterRoomResult.UserDisplay> displays = mAnonymous.roles;
            mAnonymous.roles = null;

            List<EnterRoomResult.EnterRoomUserItem> users = getOnLineUsers();
            for (EnterRoomResult.EnterRoomUserItem item : users) {
                EnterRoomResult.UserDisplay display = displays.get(item.position);
                if (display != null) {
                    item.display = display;
                    //清除上麦特效
                    item.clientUpSeatDecor = "";
                }
            }
            displays.clear();

            // Speaker and mute are set on locally, and a mute state is sent before listeners are
            // told.
            mAnonymous.client_self_speaker = true;
            mAnonymous.client_self_mute = true;
            getInstance().updateAnonymousSelfMute(true);
            CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifyUpdateAnonymousRoles(roles, integer, observer));
        }
    }

    /**
     * Applies a title and type change. A changed title or type adds the setting-changed line and
     * toast, unless in the lobby or msgKey is -1.
     */
    private void handleUpdateTitle(ServerActionUpdateTitle update, Long msgKey) {
        if (update != null) {
            getInstance().isAnonymousRoom(getVoiceConfig().getRoomType());
            if (!TextUtils.equals(dataSource.getVoiceConfig().getRoomTitle(), update.title)
                    || !TextUtils.equals(dataSource.getVoiceConfig().getRoomType(), update.type)) {
                if (needMsg() && msgKey != -1) {
                    addMessage(msgKey, SystemMessageItem.
                            createSystemMessage(MainApplication.getApplicationInstance().getResources().getColor(R.color.color_5FFFE3),
                                    MessageUtils.getString(R.string.str_voice_change_setting_success)));
                }
                ToastUtils.enqueueResId(R.string.str_voice_change_setting);
            }
            dataSource.getVoiceConfig().setRoomTitle(update.title);
            dataSource.getVoiceConfig().setRoomType(update.type);
            // Without a theme the background becomes an empty string.
            String background = update.theme == null ? "" : update.theme.background;
            dataSource.getVoiceConfig().setBackground(background);
            if (mRoomConfig != null) {
                mRoomConfig.room_info.child_type = update.type;
            }

            // Entering "scene" clears any scheduled silence and sends an unsilence when the
            // silence flag is set.
            if (getInstance().isAnonymousRoom(update.type)) {
                LantaRenAudioSocketManager.getInstance().clearSilenceRunnable();
                if (getInstance().isSilence()) {
                    VoiceSocketHelper.sendSilence(false);
                }
                getInstance().silence(false);
            }
        }
        // PK is reset for spy rooms and listeners are told, even for a null update.
        if (dataSource.getVoiceConfig().isSpyRoom()) {
            PKInfo pk = new PKInfo();
            pk.setPking(false);
            refreshPKInfo(pk);
        }
        CommonUtils.forEachEntry(mLightWeightDataSourceObservers, (integer, observer) -> notifyUpdateTitle(update, integer, observer));
    }

    @Override
    public boolean isAnonymousRoom(String roomType) {
        return TextUtils.equals(roomType, "scene");
    }

    /**
     * Non-numeric ids such as "abc" throw inside parseInt and return false.
     */
    public boolean isTrustUser(String trustId) {
        try {
            return trustList.contains(Integer.parseInt(trustId));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a room: takes the controller, sets the small-window flag, and runs
     * init(EnterRoomResult).
     */
    public void init(Intent intent, VoiceToRoomBridgeBean intentBean) {
        roomContext = ChatManager.instance.getRoomController();
        Logger2.debug("TEST", "install != null, roomContext:" + roomContext);
        // Set before init(result), because initRoomInfo reads it to decide about the enter time.
        dataSource.getVoiceConfig().setIsComeInBySW(intentBean.isFromSW);
        init(intentBean.result);
        // Outside small-window and lobby entry it builds PersonalData and adds the warning line.
        if (!dataSource.getVoiceConfig().isIsComeInBySW() && !LantaRenConfig.isLobby()) {
            this.initSelfData(intent, intentBean);
            addMessage(20000003L, SystemMessageItem.createSystemMessage(-1, MessageUtils.getString(R.string.str_voice_room_warn)));
        }
        initMusicData(intentBean.result.ktv);
        long enterTime = intentBean.result.enter_time;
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
        mRoomAudienceSeat.setValue(intentBean.result.room.config.room_info.seat_d_s);
        RestoreResult.DatingGame datingGame = intentBean.result.game;
        if (datingGame != null && datingGame.blind_date != null) {
            refreshDating(datingGame.blind_date);
        }
    }

    /**
     * Copies room id and engine fields; media_server itself is left as it was.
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
