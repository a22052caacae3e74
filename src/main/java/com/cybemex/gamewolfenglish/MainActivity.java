/*
 * Hosts the React Native home screen and wires native features around it: room entry, the search
 * and create dialogs, queued pop-ups, server push messages, billing checks and logout. Startup
 * runs in handleOnCreate. It shows a splash fragment, passes the android id to the React delegate
 * and then lets ReactActivity start React. init() then registers with EventBus, the bridge router
 * and the global socket engine. JavaScript later posts EventBus events such as init done, show
 * page, show dialog, copy, goto and logout, and the @Subscribe methods turn these into native
 * actions. Deep-link urls wait in mAppGoToCache until ReactNativeInitFinish is set, and pop-ups go
 * through popQueue so that one shows at a time. Server web pages go through ShowMiriVia guarded by
 * isShowGlobalWeb, and finish and onDestroy both call release() to undo the registrations.
 */
package com.cybemex.gamewolfenglish;

import en.cybemex.werewolf.MainActivityPrivateRoomGameHelper;
import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cybemex.gamewolfenglish.announce.AnnounceDialog;
import com.cybemex.gamewolfenglish.dialog.AppHintTwoButtonDialog;
import com.cybemex.gamewolfenglish.dialog.CreateDialog;
import com.cybemex.gamewolfenglish.dialog.FMRoomsSearchDialog;
import com.cybemex.gamewolfenglish.dialog.SearchDialog;
import com.cybemex.gamewolfenglish.dialog.SelectCountryDialog;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.bean.BaseUserBean;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.chat.MainActivityConversationHelper;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.global.AnnouncePopWebActivity;
import com.cybemex.lib_common.global.GlobalWebActivity;
import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.common.pay.google.GooglePayManagerDelegate;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePaySubsV2Task;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.floatwindow.MainActivityFloatWindowHelper;
import com.cybemex.lib_common.old.floatwindow.event.RestoreEvent;
import com.cybemex.lib_common.old.floatwindow.permission.FloatPermissionManager;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ReactNativeAppConfig;
import com.cybemex.lib_common.old.model.action.ServerActionShowWeb;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.RNActivityManager;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_datasource.AdConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareMedia;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.profile.ProfileApplication;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import app.api.ServerApi;
import app.bridge2.NativeBridge;
import app.chat.listener.ChatRepository;
import com.mirezo.CollectionUtils;
import app.flight.dialog.CreateRoomDialog;
import app.callback.FamilyGroupApi;
import app.flight.FlightRoomConfigLoader;
import app.effects.VoiceSeatDecorManager;
import app.friend.FriendRemarkCache;
import app.friends.RecommendFriendDialog;
import insets.WindowInsetsHelper;
import json.GsonParser;
import json.JsonHelper;
import app.model3.LabelHolders;
import lifecycle.Destroyable;
import log.Logger2;
import app.LogicUtils;
import app.ModelConverter;
import app.SafeRunner;
import profile.ProfileNavigator;
import app.profile.ProfileApi;
import app.game2.Decorator;
import app.game2.RequestTask;
import app.bridge.ReactCallbackHolder;
import app.event.Messages;
import app.config2.AppGotoConstants;
import app.support2.MainReactHost;
import app.support2.RoomState;
import app.config2.RoomGameChecker;
import app.support2.WerewolfKt;
import app.schedulers.AndroidSchedulers;
import api.GiftLockManager;
import app.session.EmptyHolder;
import session.GameModeUpdatedEvent;
import session.RecFriendReqEvent;
import session.RecGroupJoinEvent;
import app.share3.ShareRequest;
import app.room.socket.SocketEventListener;
import storage.MmkvStore;
import text.TextUtil;
import app.toolkit.DateToolKit;
import app.toolkit.FileToolKit;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ThreadToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;
import app.util4.CrashHandler;
import app.util4.NetworkUtil;
import app.room2.ChatManager;
import app.room2.LantaRenController2;
import app.mirivia.ShowMiriVia;
import app.werewolf.WereWolfManifestHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.annotation.Nullable;

import cybemex.project.MainApplication;
import cybemex.project.common.ServerNotifyView;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.bridge.channel.GlobalEvent;
import cybemex.project.common.bridge.gestureHandler.RNGestureHandlerEnabledRootView;
import cybemex.project.common.bridge.share.ShareUtilsActivity;
import api.ApiManager;
import cybemex.project.common.share.ShareHelper;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.web.TransWebViewActivity;
import cybemex.thirdparty.lovinad.InterstitialAdController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the activity with ARouter under this path string, so other modules can open it by
 * route the way onLogoutEvent opens the login screen.
 */
@Route(
        path = "/app/activity_main"
)
public class MainActivity extends ReactActivity {
    private static final String TAG = "MainActivity";

    /**
     * The three picker request codes (61111, 61110 and 69) make onActivityResult hand the result
     * only to the picker module, not to the React instance manager or the callback manager.
     */
    private static final int CAMERA_PICKER_REQUEST = 61111;
    private static final int IMAGE_PICKER_REQUEST = 61110;

    private static final int CANCEL_PICKER_REQUEST = 69;
    /**
     * Holds the subclass so that onTrimMemory can toggle suspension and setAndroidId can pass in
     * the id; both null-check it before use.
     */
    private CustomReactActivityDelegate mReactActivityDelegate;
    /**
     * Becomes true only in onRNInitDownEvent. Until then cached app_goto urls stay queued,
     * onResume skips the login, user and order refresh, and onEvent drops messages meant for JS.
     */
    private boolean ReactNativeInitFinish = false;

    /**
     * Delayed and UI-thread posts from this activity go through this handler, and release()
     * releases it along with the other registrations.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Urls collected from the launch intent and from later intents; openNextCachedUrl reads from
     * this list once React reports it is ready.
     */
    private final List<String> mAppGoToCache = new ArrayList<>();
    /**
     * Helpers whose lifetime follows this activity; release() calls destroy on each and then
     * clears the list, so a second release finds it empty.
     */
    private final List<Destroyable> mMainActivityHelpers = new ArrayList<>();
    /**
     * Per-instance key for RxToolKit. onStart subscribes touch wrappers under this key and onStop
     * posts the same key.
     */
    private final String mActivityKey = (hashCode() + "");

    private LoadingDialog loadingDialog;
    private CreateRoomDialog mRoomCreateDialog;

    /**
     * Pending pop-ups such as the announcement dialog, the country picker and the announcement web
     * page. popNext runs the head only while isShowingPop is false, and each pop-up's close
     * callback clears the flag and calls popNext, which keeps them one after another.
     */
    private Queue<Runnable> popQueue = new LinkedList<>();
    /**
     * Set by popNext just before a queued item runs; only the item's own dismiss or close callback
     * clears it.
     */
    private boolean isShowingPop = false;
    /**
     * True from the moment showGlobalWeb commits to launching until that page's close callback
     * runs; the server message handler, onResume and handlePopPage all check it so pages do not
     * stack.
     */
    private boolean isShowGlobalWeb = false;

    /**
     * Read once when the activity object is constructed. requestUserInfo saves the fetched user
     * through the app context and does not reassign this field.
     */
    private UserBean userBean = MainApplication.getInstance().getMainContext().getUser();

    /**
     * Kept so showRestoreGameInfoIfNeed does not open a second reconnect prompt while one is still
     * showing, and so the button listeners can dismiss it.
     */
    private AppHintTwoButtonDialog mContinueDialog = null;

    /**
     * Assigned in handleOnCreate after super.onCreate has set up the content; onRNShareEvent
     * passes it to ShareHelper as the view to share from.
     */
    private FrameLayout mAndroidContentView;

    /**
     * Bound in handleOnCreate and unbound in onDestroy with this same object; both callbacks are
     * empty, so it only holds the binding.
     */
    private final ServiceConnection mTalkToGlobalService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Created in init; onRnShowPageEvent and onRnShowDialogEvent hand the page and dialog requests
     * that they do not handle themselves to it.
     */
    private NativeBridge rnNativeBridge;

    /**
     * Created in handleOnCreate, started by startCheckGoogleOrderTask, cleared on logout and
     * destroyed in onDestroy.
     */
    private GooglePayManagerDelegate mGooglePayManagerDelegate = null;

    /**
     * Created only in onRNInitDownEvent and only when the global state has an AdConfig. While it
     * is null, room entry and the rank page open without trying an ad.
     */
    private InterstitialAdController interstitialAdController;
    private GooglePaySubsV2Task googlePaySubsV2Task;
    /**
     * Set only for new users in hideInit_ing; it fetches the wolf room popup. onResume posts it
     * 10000 ms later while isPopup is true, a fetch without an exception clears isPopup, and
     * onStop removes a pending post.
     */
    private Runnable runnable;
    private boolean isPopup = false;

    /**
     * Delay in milliseconds before showRecommendWeb runs for a show_web message with position 3.
     */
    private final int delay = 1000;

    /**
     * Starts a new MainActivity that copies the caller's extras and data uri. Deep-link data given
     * to the caller can then reach collectUrlsFromIntent and handleNext here; a caller with no
     * intent passes neither.
     */
    public static void Launch(Activity context) {
        final Intent intent = new Intent(context, MainActivity.class);
        if (context.getIntent() != null) {
            if (context.getIntent().getExtras() != null) {
                intent.putExtras(context.getIntent().getExtras());
            }
            if (context.getIntent().getData() != null) {
                intent.setData(context.getIntent().getData());
            }
        }
        MainActivity.startActivitySafely(context, intent);
    }

    /**
     * The next string is read later by handleNext, after JS hides the native holder, and is parsed
     * with TextUtil.parseParams.
     */
    public static void Launch(Context context, String next) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("PARAMS_ACTIVITY_LOGIN_NEXT", next);
        MainActivity.startContextActivitySafely(context, intent);
    }

    /**
     * Delegates to handleOnCreate, where the real startup order is kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/cybemex/gamewolfenglish/MainActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        MainActivity.this.handleOnCreate(savedInstanceState);
    }

    /**
     * Name of the JS component that ReactActivityDelegate loads; it has to match the component
     * registered on the JS side, or no screen renders.
     */
    @Override
    public String getMainComponentName() {
        return "werewolf_en";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}.
     */
    @Override
    public ReactActivityDelegate createReactActivityDelegate() {
        // The delegate is stored in a field so that onTrimMemory and setAndroidId can reach its
        // extra methods, which the ReactActivityDelegate type does not have.
        mReactActivityDelegate = new CustomReactActivityDelegate(this, getMainComponentName());
        return mReactActivityDelegate;
    }


    /**
     * Delegates to handleOnNewIntent so a tapped push or deep link is queued for React.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/cybemex/gamewolfenglish/MainActivity;->onNewIntent(Landroid/content/Intent;)V");
        MainActivity.this.handleOnNewIntent(intent);
    }

    public void handleOnNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.debug(TAG, "onNewIntent: " + hashCode());
        // A push tapped while the app runs (its app_goto, through the launcher) goes to React as
        // the one the app started with does, at once when React is ready.
        AppGotoConstants.AppGotoHandler.collectUrlsFromIntent(intent, mAppGoToCache);
        // Before React is ready the url only stays in the cache, and onRNInitDownEvent opens it
        // later.
        if (ReactNativeInitFinish) {
            AppGotoConstants.AppGotoHandler.openNextCachedUrl(mAppGoToCache);
        }
    }

    /**
     * The order here matters. The stored user is restored and the pay objects are built first. The
     * splash is shown and the android id is passed to the delegate before super.onCreate starts
     * React, so getLaunchOptions can include the id. init() needs the activity created, so it runs
     * after super.
     */
    public void handleOnCreate(Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreate: " + hashCode());
        // A null result means there is no stored user, and then nothing is restored.
        UserBean tempUser = LogicUtils.getUserData();
        if (tempUser != null) {
            AppApplication.getAppContext().restoreUser(tempUser);
        }

        mGooglePayManagerDelegate = new GooglePayManagerDelegate(this);

        googlePaySubsV2Task = new GooglePaySubsV2Task(this);
        showInit_ing();
        setAndroidId();
        super.onCreate(savedInstanceState);
        // Uses the same connection object that onDestroy later passes to unbindGlobalService.
        GlobalService.bindGlobalService(this, mTalkToGlobalService);
        CommonUtils.setActivityStatusBarColor(this, android.R.color.transparent);
        init();

        Log.e(TAG, "upload log true");
        upLoadCrashLog();
        // Temp file cleanup runs on a single-thread pool so it does not hold up the main thread
        // during startup.
        ThreadToolKit.executeOnSinglePool(() -> FileToolKit.clearTempFiles(this));
        mAndroidContentView = (FrameLayout) findViewById(android.R.id.content);
        String userId = GlobalUserState.getGlobalState().getUserId();
        // Records the login with the current global user id once for each activity creation, not
        // on each resume.
        AnalyticsTracker.INSTANCE.trackLogin(userId);
    }

    /**
     * Each start attaches the insets helper and subscribes touch replay; onStop detaches and posts
     * the key, so the two stay paired per visible period.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger2.debug(TAG, "onStart: " + hashCode());
        WindowInsetsHelper.attach();
        EventBus.getDefault().post(new RNActivityManager.CreateEvent());
        // Touch events wrapped by ServerNotifyView and published under this activity's key are fed
        // back into dispatchTouchEvent while the activity is started.
        RxToolKit.createFromName(mActivityKey, ServerNotifyView.TouchEventWrapper.class)
                .consume(in -> dispatchTouchEvent(in.event))
                .start();
    }

    /**
     * Reports the pause and tells RNActivityManager listeners through a PauseEvent.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(TAG, "onPause: " + hashCode());
        ReportEventUtils.reportActivityPause(this);
        EventBus.getDefault().post(new RNActivityManager.PauseEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.debug(TAG, "onStop: " + hashCode());
        // A pending new-user popup fetch is removed when the activity stops; onResume posts it
        // again if isPopup is still true.
        if (runnable != null) {
            mSafeHandler.removeCallbacks(runnable);
        }

        // JS gets ACTION_REACT_NATIVE_LEAVE_TOP here and ACTION_REACT_NATIVE_ON_TOP in onResume,
        // so it can track whether its screen is in front.
        UnifiedBridgeRouter.getBridge().sendToRN("ACTION_REACT_NATIVE_LEAVE_TOP");
        WindowInsetsHelper.detach();
        EventBus.getDefault().post(new RNActivityManager.DestroyEvent());
        RxToolKit.postTag(mActivityKey);
    }


    /**
     * Runs on every return to the front. The checks below that need React run only after init; the
     * reconnect prompt, resource refresh, gift lock fetch and queued web pages run every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "onResume: " + hashCode());
        EventBus.getDefault().post(new RNActivityManager.ResumeEvent());
        ReportEventUtils.reportActivityResume(this);
        // The login record, user refresh, order checks and red packet manifest need the JS side,
        // so they wait for the first resume after init; onRNInitDownEvent starts the order checks
        // for the first time.
        if (ReactNativeInitFinish) {
            todDoRecordLogin();
            requestUserInfo();
            startCheckGoogleOrderTask();
            EffectsManager.RefreshRedPacketCoverManiFest(null);
        }
        // 断线重连 如果回到过程中的房间提示用户重新进入
        showRestoreGameInfoIfNeed();

        // Refreshes every effect manifest on each resume, so a visit to another screen brings back
        // fresh lists.
        refreshResource();

        GiftLockManager.INSTANCE.fetchLockStatus();

        // Reposts the new-user popup fetch 10000 ms after each resume, until a fetch without an
        // exception clears isPopup.
        if (runnable != null && isPopup) {
            mSafeHandler.postDelaySafely(runnable, 10000);
        }

        UnifiedBridgeRouter.getBridge().sendToRN("ACTION_REACT_NATIVE_ON_TOP");

        // A web page that arrived while the activity was away, or that waited during a game, is
        // shown on return if no other global web page is open; this check ignores the popup level.
        if(ShowMiriVia.size() > 0 && !isShowGlobalWeb){
            showGlobalWeb(ShowMiriVia.peekWeb());
        }
    }

    /**
     * Two specific level values set or clear the delegate's suspended flag and do not reach the
     * platform handler; while the flag is set the delegate skips React's onPause and onResume.
     * Every other level goes to super.
     */
    @Override
    public void onTrimMemory(int level) {
        Logger2.debug(TAG, "onTrimMemory: ");
        if (level == 2147481920) {
            if (mReactActivityDelegate != null) {
                mReactActivityDelegate.setSuspended(true);
            }
        } else if (level == -2147481921) {
            if (mReactActivityDelegate != null) {
                mReactActivityDelegate.setSuspended(false);
            }
        } else {
            super.onTrimMemory(level);
        }
    }

    /**
     * release() runs here and again in onDestroy, so handlers are dropped as soon as the activity
     * starts finishing rather than only when it is destroyed.
     */
    @Override
    public void finish() {
        super.finish();
        Logger2.debug(TAG, "finish");
        release();
    }

    /**
     * The voice-room create dialog, once it has been built, always sees the result first. After
     * that, request code 69 goes only to the picker module, while a code such as 100 goes to the
     * React instance manager and to the callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRoomCreateDialog != null) {
            mRoomCreateDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode != CAMERA_PICKER_REQUEST && requestCode != IMAGE_PICKER_REQUEST && requestCode != CANCEL_PICKER_REQUEST) {
            ReactInstanceManager reactInstanceManager = MainApplication.getApplicationInstance().getReactNativeHost()
                    .getReactInstanceManager();
            if (reactInstanceManager != null) {
                reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
            }
            MainApplication.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        } else if (MainApplication.getApplicationInstance().getPickerModule() != null) {
            MainApplication.getApplicationInstance().getPickerModule().onActivityResult(this, requestCode, resultCode, data);
        } else {
            LogUtils.debug(TAG, "onActivityResult: getPickerModule==null");
        }
    }

    /**
     * The global service is unbound with the connection bound in handleOnCreate, and both pay
     * objects are destroyed after release().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(TAG, "onDestroy: " + hashCode());
        EventBus.getDefault().post(new RNActivityManager.ActivityEvent());
        release();
        GlobalService.unbindGlobalService(this, mTalkToGlobalService);
        if (mGooglePayManagerDelegate != null) {
            mGooglePayManagerDelegate.destroy();
        }
        if (googlePaySubsV2Task != null) {
            googlePaySubsV2Task.destroy();
        }
    }

    /**
     * Each touch is reported to DetectTouchUtils before normal dispatch; the returned value is
     * always super's result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.facebook.react", ev);
        return super.dispatchTouchEvent(ev);
    }

    /*************************************************************
     * lifecycle private process
     ************************************************************/

    private void init() {
        // release() undoes most of what starts here: the bridge handler, the EventBus
        // registration, the socket handler (unless restart is set), the helpers and the RN
        // activity binding.
        rnNativeBridge = new NativeBridge(this);
        initListener();
        EventBus.getDefault().register(this);
        // Urls from the launching intent are cached here and opened when onRNInitDownEvent
        // arrives.
        AppGotoConstants.AppGotoHandler.collectUrlsFromIntent(this.getIntent(), mAppGoToCache);
        RequestTask.setIntercepting(false);
        GlobalService.initGlobalService(this);
        RNActivityManager.INSTANCE.BindRNActivity(this);

        // The same handler object is removed in release() only when the intent's restart extra is
        // false.
        GlobalSocketEngine.INSTANCE.addHandler(globalSocketHandler);

        mMainActivityHelpers.add(new MainActivityConversationHelper(this));
        mMainActivityHelpers.add(new MainActivityFloatWindowHelper(this));
        mMainActivityHelpers.add(new MainActivityMiniGameHelper(this));
        // Only the destroy method of the private room helper is kept, as a Destroyable lambda; the
        // helper itself is not stored anywhere else here.
        mMainActivityHelpers.add(new MainActivityPrivateRoomGameHelper(this)::destroy);

        // The game mode fetch and the Firebase token report run asynchronously; init does not wait
        // for either.
        initGameTypeConfig();
        AppLifecycleDataStore.Companion.getInstance().initialize();
        reportFirebaseToken();
        ChatRepository.INSTANCE.initUser(GlobalUserState.getGlobalState().getUserId());

        EffectsManager.RefreshRedPacketCoverManiFest(null);

    }

    /**
     * Sends the local mode_sv and replaces the config only when the server's mode_sv is higher.
     * With local 3 and server 5 the result is saved and a GameModeUpdatedEvent is posted; with
     * server 3, or on an error or a null result, nothing changes.
     */
    private void initGameTypeConfig() {
        GameModeConfig config = LogicUtils.getGameModeConfig();
        final int current_sv = config.mode_sv;
        ServerApi.fetchGameModeConfig(current_sv, (result, err) -> runOnUiThreadSafely(() -> {
            if (err == null && result != null) {
                int mode_sv = result.mode_sv;
                if (mode_sv > current_sv) {
                    AppApplication.getAppContext().setGameModeConfig(result);
                    EventBus.getDefault().post(new GameModeUpdatedEvent());
                }
            }
        }));
    }

    private void initListener() {
        // JS config arrives as a bridge model whose params are parsed into ReactNativeAppConfig
        // and applied on the UI thread. The handler is keyed to this activity, so
        // unregisterHandlerForObject in release() removes it.
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "ACTION_RACT_APP_CONFIG", in -> runOnUiThreadSafely(() -> {
            Logger2.debug(TAG, "REACT_APP_CONFIG:" + in);
            GlobalConversationHelper.configureReactNative(MainActivity.this, JsonHelper.fromJson(in.getModel().params.toString(), ReactNativeAppConfig.class));
        }), false);
    }

    /**
     * Called from both finish and onDestroy. If the intent carries restart=true the global service
     * and the socket handler stay alive; otherwise both are torn down. The helpers are destroyed
     * and the list is cleared, so a second call finds nothing left to destroy.
     */
    private void release() {
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        GlobalUserState.INSTANCE.resetGiftReportMark();
        EventBus.getDefault().unregister(this);
        RxToolKit.publish(this);
        mSafeHandler.release();
        boolean restart = false;
        final Intent mIntent = getIntent();
        if (mIntent != null) {
            restart = mIntent.getBooleanExtra("restart", false);
        }
        Logger2.debug(TAG, "restart = " + restart);
        if (!restart) {
            GlobalService.destroyGlobalService(this);
            GlobalSocketEngine.INSTANCE.removeHanlder(globalSocketHandler);
        }
        CollectionUtils.forEach(mMainActivityHelpers, Destroyable::destroy);
        mMainActivityHelpers.clear();
        SafeRunner.runSafely(() -> MainApplication.getApplicationInstance().getNativeJSModule2().unRegisterBridgeFilter());
        RNActivityManager.INSTANCE.UnRegisterRNActivity();
    }

    /**********************************************************
     * function process
     *******************************************************/

    public void runOnUiThreadSafely(Runnable runnable) {
        // Network callbacks use this to get back onto the activity's handler, so their work is
        // tied to mSafeHandler and to its release in release().
        mSafeHandler.postSafely(runnable);
    }

    /**
     * Gets the FCM token and then reads the installation id only if that id task has already
     * finished successfully at this moment; otherwise the fid is sent as null. The token, the fid
     * and the user token go to ApiManager.setFirebaseToken, and a failed token task is only
     * logged.
     */
    private void reportFirebaseToken() {
        FirebaseMessaging.getInstance().getToken().
                addOnCompleteListener(task -> {
                    try {
                        if (!task.isSuccessful()) {
                            Logger2.error(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Logger2.debug(TAG, "firebase_token: " + token);
                        String mFirbaseId = null;
                        Task<String> idTask = FirebaseInstallations.getInstance().getId();
                        if (idTask.isSuccessful()) {
                            mFirbaseId = idTask.getResult();
                        }
                        Logger2.debug(TAG, "firebase_fid: " + mFirbaseId);
                        ApiManager.setFirebaseToken(token, mFirbaseId, GlobalUserState.getGlobalState().getToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
    }

    /**
     * If CrashHandler's crash file exists, an upload token is fetched and the file is uploaded
     * under a key made of a fixed prefix and the formatted current time. An exception or an empty
     * token skips the upload, and any error in the local steps is only logged.
     */
    private void upLoadCrashLog() {
        Log.e(TAG, "start upLoadCrashLog");
        try {
            File crashDir = new File(CrashHandler.crashDir);
            // The crash directory is created here when it is missing, before the crash file path
            // inside it is checked.
            if (!crashDir.exists()) {
                crashDir.mkdirs();
            }
            File log = new File(CrashHandler.crashFilePath);
            Log.e(TAG, "upLoadCrashLog: " + log.getAbsolutePath() + ", file exists: " + log.exists());
            if (log.exists()) {
                ApiManager.fetchRoomUploadToken("", (result, exception) -> {
                    if (exception == null) {
                        if (!TextUtils.isEmpty(result.token)) {
                            QiNiuManager.UpLoadCrashFile(log, "crash/2022110180_"
                                    + DateToolKit.formatDate(new Date(System.currentTimeMillis()), null), result.token);

                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "upLoadCrashLog error:" + e);
        }
    }

    /**
     * Sends CONTINUE_LOGIN with an empty map to JS on each resume after init.
     */
    private void todDoRecordLogin() {
        RoomSocketEngineHelper.sendEventToRn("CONTINUE_LOGIN", Arguments.createMap());
    }

    /**
     * Asks the server for a room that was left by a disconnect. When both room_id and type are
     * present, a dialog offers to leave, which posts a simple request, or to rejoin, which passes
     * the stored password and uses type as the level. An empty room_id or type, or a prompt
     * already showing, ends the method.
     */
    private void showRestoreGameInfoIfNeed() {
        // 检查是否有需要恢复的游戏
        ApiManager.fetchDisconnectInfo(result -> runOnUiThreadSafely(() -> {
            if (result != null) {
                final String room_id = result.room_id;
                final String level = result.type;
                final String password = result.password;
                if (TextUtils.isEmpty(room_id) || TextUtils.isEmpty(level)) return;
                if (mContinueDialog != null && mContinueDialog.isShowing()) {
                    return;
                }
                mContinueDialog = new AppHintTwoButtonDialog(this);
                mContinueDialog.setLeftButtonText(OnlineStatusFormatter.getLocalizedString(R.string.string_common_room_leave));
                mContinueDialog.setMessage(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_continue_game_confirm));
                mContinueDialog.setRightButtonText(OnlineStatusFormatter.getLocalizedString(R.string.werewolf_continue_game));
                mContinueDialog.setTitle(OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint));
                mContinueDialog.setLeftButtonListener(view -> {
                    ApiManager.postSimpleRequest();
                    if (mContinueDialog != null && mContinueDialog.isShowing()) {
                        mContinueDialog.dismiss();
                    }
                });
                mContinueDialog.setRightButtonListener(view -> {
                    if (mContinueDialog != null && mContinueDialog.isShowing()) {
                        mContinueDialog.dismiss();
                    }
                    toRoom(room_id, password, level);
                });
                mContinueDialog.show();
            }
        }));
    }

    /**
     * Passes null cover, cover id and title; the emptiness checks in the full overload then leave
     * those unset.
     */
    private void createRoom(String game, String region_type, String password, String country_code) {
        createRoom(game, region_type, password, country_code, null, null, null);
    }

    /**
     * Builds a create request for the cached userBean. Cover, cover id and title are set only when
     * non-empty, and the country only when non-null; showCreateGame passes "" when no country was
     * picked, and that is still set. After the launch the code is looked up and, when known,
     * stored as the main context's country.
     */
    private void createRoom(String game, String region_type, String password, String country_code, String cover, String coverId, String title) {
        GameActionBean gameActionBean = new GameActionBean(game, region_type, userBean.getId(), userBean.token());
        gameActionBean.setCreate(true);
        gameActionBean.setPassword(password);
        if (country_code != null) {
            gameActionBean.setCountry_code(country_code);
        }
        if(!TextUtils.isEmpty(cover)){
            gameActionBean.setCover(cover);
        }
        if(!TextUtils.isEmpty(coverId)){
            gameActionBean.setCover_id(coverId);
        }

        if(!TextUtils.isEmpty(title)){
            gameActionBean.setTitle(title);
        }
        enterRoom(gameActionBean);
        CountryCode.CodeInfo findCodeInfo = CountryCodeManager.getInstance().findCodeInfo(country_code);
        if (findCodeInfo != null) {
            MainApplication.getInstance().getMainContext().setCountryInfo(findCodeInfo);
        }
    }

    /**
     * Joins by room id with the cached userBean's id, token and country and no password; the
     * search dialogs use it.
     */
    private void toRoom(String roomId) {
        GameActionBean actionBean = new GameActionBean(roomId);
        actionBean.setUserId(userBean.getId());
        actionBean.setToken(userBean.token());
        actionBean.setCountry_code(userBean.getCountry_code());
        enterRoom(actionBean);
    }

    /**
     * Rejoin path for the reconnect dialog. It takes id and token from GlobalUserState rather than
     * userBean, and adds the password and level.
     */
    private void toRoom(String room_id, String password, String level) {
        GameActionBean actionBean = new GameActionBean(room_id);
        actionBean.setUserId(GlobalUserState.getGlobalState().getUserId());
        actionBean.setToken(GlobalUserState.getGlobalState().getToken());
        actionBean.setPassword(password);
        actionBean.setLevel(level);
        enterRoom(actionBean);
    }

    /**
     * Opens the friends page for the given user, passing the bean as a serializable extra.
     */
    private void toFriends(UserBean userInfo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_user_bean", userInfo);
        ProfileNavigator.openFriendsPage(bundle);
    }

    /**
     * Looks the group id up before opening anything. The family page opens only when the server
     * returns a group with a non-empty gid; an error shows a toast and a missing group does
     * nothing. The result goes through Activity.runOnUiThread rather than mSafeHandler.
     */
    private void toFamily(String gid) {
        showLoading();
        FamilyGroupApi.findFamilyByGidRequest(gid, (result, exception) -> {
            runOnUiThread(() -> {
                hideLoading();
                if (exception == null) {
                    if (result != null
                            && result.group != null
                            && !TextUtils.isEmpty(result.group.gid)) {
                        ProfileNavigator.openFamilyInfo(gid);
                    }
                } else {
                    ToastUtils.showError(exception);
                }
            });
        });
    }

    /**
     * Every room entry in this activity ends up here. The launcher calls beforeEnter and
     * afterEnter, which show and hide the loading dialog, and any non-empty error string is
     * toasted.
     */
    private void enterRoom(GameActionBean gameActionBean) {
        GameActionLauncher gameActionLauncher = new GameActionLauncher();
        gameActionLauncher.launch(gameActionBean, MainActivity.this, new EnterCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(@Nullable String errString) {
                hideLoading();
                if (!TextUtils.isEmpty(errString)) {
                    ToastUtils.enqueueIfNotEmpty(errString);
                }
            }
        });
    }

    /**
     * Runs only when Play services report SUCCESS. It signs the default Google sign-in client out
     * and logs on completion whatever the task's result.
     */
    private void logoutGoogle() {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                    requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build();
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
            googleSignInClient.signOut().addOnCompleteListener(task -> {
                Logger2.debug(TAG, "logout google success");
            });
        }
    }

    /**
     * Requests SYSTEM_ALERT_WINDOW through RxPermissions; a refusal hands over to
     * FloatPermissionManager.applyFloatWindow.
     */
    private void requestFloatWindowPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.SYSTEM_ALERT_WINDOW")
                .subscribeOn(AndroidSchedulers.getScheduler())
                .observeOn(AndroidSchedulers.getScheduler())
                .subscribe(grant -> {
                    if (grant) {
                        Logger2.debug(TAG, "获取悬浮框权限成功");
                    } else {
                        Logger2.debug(TAG, "获取悬浮框权限失败");
                        FloatPermissionManager.getInstance().applyFloatWindow(this);
                    }
                });
    }

    /**
     * Tour accounts and a null userBean are skipped. A non-null result is saved, an EmptyHolder
     * event is posted, the name and avatar go into MMKV and the family memo is updated from the
     * user's group; a null result changes nothing.
     */
    private void requestUserInfo() {
        BaseUserBean baseUser = userBean;
        if (baseUser != null) {
            if (baseUser.isTour()) {
                return;
            }
            ProfileApi.getUserInfoById(userBean.getId(), (result, exception) -> {
                runOnUiThreadSafely(() -> {
                    Logger2.info("requestUserInfo" + result);
                    if (result != null) {
                        AppApplication.getAppContext().saveUser(result);
                        EventBus.getDefault().post(new EmptyHolder());
                        MmkvStore.getInstance().putString(LoginEvent.LOGIN_NAME, result.getName());
                        MmkvStore.getInstance().putString(LoginEvent.LOGIN_HEAD, result.getImage());
                        //若拉到自己属于一个公会，则设置至本地
                        FamilyMemo.UpdateMemo(ModelConverter.toFamilyInfo(result.getGroup()));
                    }
                });
            });
        }
    }


    /**
     * Only type 1 and type 2 are handled. Type 1 with action showUserInfo, showGroupInfo or
     * enterRoom opens the matching native screen; type 2 opens the whole next string as a web
     * page. For example, params action=enterRoom, type=1 and room_id=42 enter room 42, with a
     * password only if one is given; a missing room_id returns.
     */
    private void handleNext() {
        String next = getIntent().getStringExtra("PARAMS_ACTIVITY_LOGIN_NEXT");
        Logger2.debug(TAG, "next:" + next);
        if (!TextUtils.isEmpty(next)) {
            Map<String, String> map = TextUtil.parseParams(next);
            String action = map.get("action");
            String type = map.get("type");
            if ("1".equals(type)) {
                if ("showUserInfo".equals(action)) {
                    // 弹出好友资料
                    ProfileNavigator.openUserInfo(map.get("user_id"));
                } else if ("showGroupInfo".equals(action)) {
                    // 弹出群资料
                    Intent intent = new Intent(this, FamilyInfoActivity.class);
                    intent.putExtra("FAMILY_ID", map.get("group_id"));
                    MainActivity.startActivitySafely(this, intent);
                } else if ("enterRoom".equals(action)) {
                    // 跳转到房间
                    String roomId = map.get("room_id");
                    if (TextUtils.isEmpty(roomId)) return;
                    String password = map.get("password");
                    GameActionBean gameActionBean = new GameActionBean(roomId);
                    gameActionBean.setUserId(GlobalUserState.getGlobalState().getUserId());
                    gameActionBean.setToken(GlobalUserState.getGlobalState().getToken());
                    if (!TextUtils.isEmpty(password)) {
                        gameActionBean.setPassword(password);
                    }
                    enterRoom(gameActionBean);
                }
            } else if ("2".equals(type)) {
                // 是普通打开网页的方式
                WebViewActivity.openUrl(MainActivity.this, next);
            }
        }
    }


    /**
     * Numeric user ids skip this check. A user with no country code gets a SelectCountryDialog
     * through popQueue, and a chosen code updates the profile on the server. Only on success is it
     * copied to userBean, the main context and the profile context. Dismissing the dialog frees
     * the queue whatever was chosen.
     */
    private void checkUserCountry() {
        if (LogicUtils.isNumeric(userBean.getId())) return;
        if (TextUtils.isEmpty(userBean.getCountry_code())) {
            popQueue.offer(() -> {
                SelectCountryDialog selectCountryDialog = new SelectCountryDialog(MainActivity.this);
                selectCountryDialog.setOnSureListener(code -> {
                    ProfileApi.updateProfile(null,
                            null, userBean.getName(), userBean.getSex(),
                            userBean.getSignature(), code, (result, exception) ->
                                    runOnUiThreadSafely(() -> {
                                        if (exception == null) {
                                            userBean.setCountry_code(code);
                                            com.cybemex.lib_common.MainApplication.get()
                                                    .getMainContext().setCountryInfo(CountryCodeManager.getInstance().findCodeInfo(code));
                                            ProfileApplication.getProfileContext().updateUser(userBean);
                                        }
                                    }));
                });
                selectCountryDialog.setOnDismiss(() -> {
                    isShowingPop = false;
                    popNext();
                });
                selectCountryDialog.show();
            });
            popNext();
        }

    }

    /**
     * Built once, not cancelable and without a tip, then reused; show is skipped while it is
     * already showing, so nested calls do not stack.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowTip(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses without checking whether the dialog is showing; before the first showLoading there
     * is nothing to dismiss.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Search type 1 looks a user up by uid. If the user has a room number that room is entered,
     * otherwise the user's friends page opens. Any other type treats the text as a room id, and
     * each search reports the FM search stat.
     */
    private void showPartySearch() {
        FMRoomsSearchDialog fmRoomsSearchDialog = new FMRoomsSearchDialog(this);
        fmRoomsSearchDialog.setSearchListener((type, text) -> {
            if (type == 1) {
                showLoading();
                ProfileApi.getUserInfoByKey("uid", text, (result, exception) -> runOnUiThreadSafely(() -> {
                    hideLoading();
                    if (exception == null) {
                        String roomNumber = result.getRoomNumber();
                        if (TextUtils.isEmpty(roomNumber)){
                            toFriends(result);
                        }else {
                            toRoom(roomNumber);
                        }
                    } else {
                        ToastUtils.showError(exception);
                    }
                }));
            } else {
                toRoom(text);
            }
            ReportRobot.robot.reportSearchFM();
        });
        fmRoomsSearchDialog.show();
    }

    /**
     * Type 2 searches a family by gid, type 1 searches a user by uid and opens the friends page,
     * and any other type treats the text as a room id. Each branch reports its own search stat.
     */
    public void showHomeSearch() {
        SearchDialog searchDialog = new SearchDialog(this);
        searchDialog.setOnSearchListener((type, searchTxt) -> {
            if (type == 2) {
                toFamily(searchTxt);
                ReportRobot.robot.reportSearchFamily();
            } else if (type == 1) {
                showLoading();
                ProfileApi.getUserInfoByKey("uid", searchTxt, (result, exception) -> runOnUiThread(() -> {
                    hideLoading();
                    if (exception == null) {
                        toFriends(result);
                    } else {
                        ToastUtils.showError(exception);
                    }
                }));
                ReportRobot.robot.reportSearchFriend();
            } else {
                toRoom(searchTxt);
                ReportRobot.robot.reportSearchRoom();
            }
        });
        searchDialog.show();
    }

    /**
     * Only one global web page is open at a time. The event is marked handled before launch. On
     * close, the callback url is requested when needCallback is 1, and the next queued web is
     * shown (one below level 5 only outside a game).
     */
    public void showGlobalWeb(ServerActionShowWeb web) {
        // The flag is checked again inside the post, because two calls can both pass this outer
        // check before either post runs.
        if (!isShowGlobalWeb) {
            runOnUiThreadSafely(() -> {
                if (isShowGlobalWeb) {
                    return;
                }
                isShowGlobalWeb = true;

                // Once the id is marked, handleNotifyServerMessage drops repeats of this event
                // through isHandled.
                ShowMiriVia.markHandled(web.pop_data.event_id);
                GlobalWebActivity.launch(MainActivity.this, web.url, () -> {
                    isShowGlobalWeb = false;
                    if(web.pop_data.needCallback == 1){
                        ApiManager.requestCustomUrl(web.pop_data.callback_url);
                    }

                    // One below level 5 in a game waits (GlobalWebActivity would close it at once).
                    if(ShowMiriVia.size() > 0 && (ShowMiriVia.peekWeb().pop_data.popup_level >= 5 || !RoomGameChecker.INSTANCE.hasGameType())){
                        showGlobalWeb(ShowMiriVia.peekWeb());
                    }
                });
            });
        }
    }

    /**
     * The chosen level index is checked first: a user at level 3 picking index 5 gets a toast and
     * no room. gameIndex 0, 1 or 2 picks the create stat to report. A null country info sends ""
     * as the code and also stores null as the main context's country info.
     */
    public void showCreateGame() {
        CreateDialog createDialog = new CreateDialog(this);
        createDialog.setOnCreateListener((gameIndex, levelIndex, game, mode, pwd, countryCodeInfo) -> {
            if (interceptLevel(levelIndex)) {
                return;
            }
            if (gameIndex == 0) {
                ReportRobot.robot.reportCreateSimple();
            } else if (gameIndex == 1) {
                ReportRobot.robot.reportCreateNormal();
            } else if (gameIndex == 2) {
                ReportRobot.robot.reportCreateHigh();
            }
            createRoom(game, mode, pwd, countryCodeInfo != null ? countryCodeInfo.getCode() : "");
            com.cybemex.lib_common.MainApplication.get().getMainContext().setCountryInfo(countryCodeInfo);
        });
        createDialog.show();
    }

    /**
     * The dialog is kept in mRoomCreateDialog so onActivityResult can pass picker results to it.
     * The FM create stat is reported only when roomType is exactly fm.
     */
    public void showCreateVoice() {
        mRoomCreateDialog = new CreateRoomDialog(MainActivity.this);
        mRoomCreateDialog.bindSubmitListener((cover,cover_id,title,roomType, roomMode, password, codeInfo) -> {
            String app_game_type = roomType;
            createRoom(app_game_type, roomMode, password, codeInfo.getCode(),cover,cover_id,title);

            if (!TextUtils.equals(roomType, "audio") && TextUtils.equals(roomType, "fm")) {
                ReportRobot.robot.reportCreateFM();
            }
        });
        mRoomCreateDialog.show();
    }

    /**
     * Starts both the one-time purchase check and the subscription task; it is called when init
     * finishes and on every later resume.
     */
    private void startCheckGoogleOrderTask() {
        if (mGooglePayManagerDelegate != null) {
            mGooglePayManagerDelegate.startCheckForNative();
        }
        if (googlePaySubsV2Task != null) {
            googlePaySubsV2Task.startTask();
        }
    }

    /**
     * Called when JS asks to hide the native holder. The splash fragment is dismissed 96 ms later
     * and the overlay permission is requested. New users then get only the delayed popup runnable,
     * other non-tour users get handlePopPage, and a null userBean gets neither.
     */
    private void hideInit_ing() {
        Logger2.debug(TAG, "hideInit_ing");
        mSafeHandler.postDelaySafely(() -> {
            final LauncherDialogFragment mDialogFragment = (LauncherDialogFragment) getFragmentManager().findFragmentByTag("SplashDialog");
            if (mDialogFragment != null) {
                mDialogFragment.dismiss();
            }
        }, 96);

        requestFloatWindowPermission();
        if (userBean != null && userBean.isIs_new_user()) {
            isPopup = true;
            runnable = () -> ApiManager.fetchWolfRoomPopup((result, exception) -> {
                if (exception == null) {
                    isPopup = false;
                }
            });
        } else {
            if (userBean != null) {
                if (userBean.isTour()) {
                    return;
                }
                handlePopPage();
            }
        }

    }

    /**
     * Runs the announcement, the pop tips web page (queued 1000 ms later), the country picker,
     * then the login next param and any queued global web page. The first three share popQueue, so
     * they appear one after another.
     */
    private void handlePopPage() {
        handlePopUp();
        requestPopTips();
        checkUserCountry();
        handleNext();
        if(ShowMiriVia.size() > 0 && !isShowGlobalWeb){
            showGlobalWeb(ShowMiriVia.peekWeb());
        }
    }

    private void handlePopUp() {
        Intent extra = this.getIntent();
        boolean restart = extra != null && extra.getBooleanExtra("RESTART", false);
        // 断线重连的时候公告不需要弹出.
        if (restart) return;
        // The announcement is queued only when the stored pop record has expired; its dismiss
        // callback frees the queue for the next item.
        if (LogicUtils.isPopRecordExpired()) {
            popQueue.offer(() -> {
                AnnounceDialog announceDialog = new AnnounceDialog(MainActivity.this);
                announceDialog.setOnDismiss(() -> {
                    isShowingPop = false;
                    popNext();
                });
                announceDialog.showAnnounce(null);
                announceDialog.show();
            });
            popNext();
        }
    }

    /**
     * Only a result with a non-empty jump_url queues an AnnouncePopWebActivity, and the queueing
     * itself waits 1000 ms. The page's close callback frees the queue the way a dialog dismiss
     * does.
     */
    private void requestPopTips() {
        ServerApi.fetchPopAnnouncements((result, exception) -> {
            if (result != null && !TextUtils.isEmpty(result.jump_url)) {
                mSafeHandler.postDelaySafely(() -> {
                    popQueue.offer(() -> AnnouncePopWebActivity.launch(MainActivity.this, result.jump_url, () -> {
                        isShowingPop = false;
                        popNext();
                    }));
                    popNext();
                }, 1000);
            }
        });
    }

    /**
     * The single entry point for queued pop-ups. Nothing runs while one is showing; otherwise the
     * head is removed and isShowingPop is set before it runs. Every queued item has to clear
     * isShowingPop and call popNext when it closes, or later items never run.
     */
    private void popNext() {
        if (isShowingPop) {
            return;
        }
        Runnable poll = popQueue.poll();
        if (poll != null) {
            isShowingPop = true;
            SafeRunner.runSafely(() -> poll.run());
        }
    }

    private void handlePopUpRecommendFriend() {
        ServerApi.fetchRecommendedUsers(null, 6, (result, exception) -> {
            runOnUiThreadSafely(() -> {
                if (exception == null) {
                    popQueue.offer(() -> {
                        if (userBean != null && userBean.isIs_new_user()) {
                            RecommendFriendDialog recommendFriendDialog = new RecommendFriendDialog(MainActivity.this, result.users);
                            recommendFriendDialog.setOnDismiss(() -> {
                                isShowingPop = false;
                                popNext();
                            });
                            recommendFriendDialog.show();
                        }
                    });
                    popNext();
                }

            });
        });
    }


    /**
     * Shown under the tag SplashDialog, which is the tag hideInit_ing uses to find and dismiss it.
     */
    private void showInit_ing() {
        Logger2.debug(TAG, "showInit_ing");
        LauncherDialogFragment mDialogFragment = new LauncherDialogFragment();
        mDialogFragment.show(getFragmentManager(), "SplashDialog");
    }

    /**
     * Registered with GlobalSocketEngine in init and removed in release() unless restart is set.
     * Only server messages and socket open do any work, and the intercept methods always return
     * false.
     */
    public final SocketEventListener globalSocketHandler = new SocketEventListener() {
        @Override
        public void onServerResponseEvent(ServerResponseEvent result) {
        }

        @Override
        public boolean onInterceptServerResponseEvent(ServerResponseEvent event) {
            return false;
        }

        @Override
        public boolean onInterceptServerMessageEvent(ServerMessageEvent event) {
            return false;
        }

        @Override
        public void onServerMessageEvent(ServerMessageEvent serverMessageEvent) {
            // Each server message is handled inside SafeRunner.runSafely, on whatever thread the
            // engine calls from.
            SafeRunner.runSafely(() -> {
                handleNotifyServerMessage(serverMessageEvent);
            });
        }

        @Override
        public void onSocketOpen() {
            // On every socket open, JS is asked to resync its message list.
            runOnUiThreadSafely(() -> {
                syncMessageList();
            });
        }

        @Override
        public void onSocketClose() {

        }

        // Opens nothing while the user is in a room. A directGoto url goes through the app_goto
        // handler; otherwise the web page opens only if this activity is on top, and in every
        // other case the request is only logged.
        private void showRecommendWeb(ServerActionShowWeb web) {
            if (!RoomState.INSTANCE.isInRoom()) {
                if (web.directGoto) {
                    AppGotoConstants.AppGotoHandler.sendAppGoto(web.url);
                } else {
                    if (CommonUtils.isTopActivity(MainActivity.this, MainActivity.class.getName())) {
                        TransWebViewActivity.start(MainActivity.this, web.url);
                    } else {
                        Logger2.debug(TAG, "want show recommend page, but in background");
                    }
                }
            } else {
                Logger2.debug(TAG, "want show recommend page, but in room");
            }
        }

        // Only notify_server events are handled, and the payload's type picks the action. Group
        // join requests refresh the user, and friend requests post an event. Any other type is
        // parsed as ServerActionShowWeb. A page with pop_data goes to the ShowMiriVia queue, and
        // one without pop_data is handled by its position: 1 opens anywhere, 2 only in a room, 3
        // after the delay through showRecommendWeb.
        private void handleNotifyServerMessage(ServerMessageEvent event) {
            if (TextUtils.equals(event.type, "notify_server")) {
                JSONObject payload = event.payload;
                String notifyType = payload.optString("type");
                if (TextUtils.equals(notifyType, "rec_group_join_req")) {
                    EventBus.getDefault().post(new RecGroupJoinEvent());
                    MainActivity.this.requestUserInfo();
                } else if (TextUtils.equals(notifyType, "group_join_req_change")) {
                    payload.optString("status");
                    MainActivity.this.requestUserInfo();
                    EventBus.getDefault().post(new LabelHolders.EmptyTwo());
                    RxToolKit.register(new LabelHolders.EmptyFive());
                } else if (TextUtils.equals(notifyType, "rec_friend_req")) {
                    EventBus.getDefault().post(new RecFriendReqEvent());
                } else if (TextUtils.equals(notifyType, "enter_server")) {
                    Logger2.debug(TAG, "enter_server, show global login");
                } else {
                    Logger2.debug(TAG, "++++++" + payload.toString());
                    ServerActionShowWeb web = GsonParser.fromJson2(payload.toString(), ServerActionShowWeb.class);
                    if (web != null && TextUtils.equals(web.type, "show_web")) {
                        if (web.pop_data != null) {
                            if (ShowMiriVia.isHandled(web.pop_data.event_id)) {
                                return;
                            }

                            // Enqueued before it is shown, so the close callback, onResume and
                            // handlePopPage can find it. A level 3 page that arrives in a room
                            // stays queued until one of them shows it.
                            ShowMiriVia.enqueue(web, web.pop_data.event_id);
                            // Level 5 and above opens even inside a room, as long as no global web
                            // page is already open.
                            if(web.pop_data.popup_level >= 5 && !isShowGlobalWeb) {
                                MainActivity.this.showGlobalWeb(web);
                                return;
                            }
                            if(web.pop_data.popup_level < 5 && !isShowGlobalWeb && !RoomState.INSTANCE.isInRoom()) {
                                MainActivity.this.showGlobalWeb(web);
                            }
                            return;
                        }
                    }
                    if (web != null && TextUtils.equals(web.type, "show_web")) {
                        switch (web.position) {
                            case 1:
                                if (web.directGoto) {
                                    AppGotoConstants.AppGotoHandler.sendAppGoto(web.url);
                                } else {
                                    TransWebViewActivity.start(MainActivity.this, web.url);
                                }
                                break;
                            case 2:
                                // 只在房间内打开
                                if (RoomState.INSTANCE.isInRoom()) {
                                    if (web.directGoto) {
                                        AppGotoConstants.AppGotoHandler.sendAppGoto(web.url);
                                    } else {
                                        TransWebViewActivity.start(MainActivity.this, web.url);
                                    }
                                }
                                break;
                            case 3:
                                mSafeHandler.postDelaySafely(() -> showRecommendWeb(web), delay);
                                break;
                            default:
                                break;
                        }
                    } else {
                        Logger2.debug(TAG, "get type: " + web);
                    }
                }
            }
        }

        // Sends ACTION_SYNC_MSG_LIST so JS reloads its message list.
        public static void syncMessageList() {
            UnifiedBridgeRouter.getBridge().sendToRN("ACTION_SYNC_MSG_LIST");
        }
    };

    public void checkRnInitState() {

    }

    /**
     * Reads Settings.Secure.ANDROID_ID for the delegate's launch options. It is called before
     * super.onCreate so the id is already set when React reads the launch options; a failed read
     * is only printed.
     */
    private void setAndroidId() {
        if (mReactActivityDelegate != null) {
            try {
                String androiId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                mReactActivityDelegate.setAndroidId2(androiId);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Refreshes each effect manifest with a null callback and asks for the voice seat decor and
     * flight room costs, then clears the werewolf manifest cache; it runs on every resume.
     */
    public void refreshResource() {
        EffectsManager.RefreshGiftsManifest(null);
        EffectsManager.RefreshEmotionManiFest(null);
        EffectsManager.RefreshHeadDecorManiFest(null);
        EffectsManager.RefreshMicDecorManiFest(null);
        EffectsManager.RefreshMsgDecorManifest(null);
        EffectsManager.RefreshEnterEffectManiFest(null);
        EffectsManager.RefreshPageEffectManiFest();
        EffectsManager.RefreshCardDecorManiFest(null);
        EffectsManager.RefreshRoomHeadDecorManiFest(null);
        VoiceSeatDecorManager.INSTANCE.fetchManifest();
        EffectsManager.RefreshLikeEffectsManiFest(null);
        FlightRoomConfigLoader.loadFlightRoomCosts(null);
        WereWolfManifestHelper.INSTANCE.clearManifest();
    }

    /**
     * Two presses within 1000 ms end the process. The first press sets exit and toasts a hint, and
     * a delayed post clears the flag; a second press while it is set calls System.exit(0). Back
     * never just finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            System.exit(0);
        } else {
            exit = true;
            ToastUtils.enqueueResId(R.string.str_press_again_to_exit);
            mSafeHandler.postDelaySafely(() -> exit = false, 1000);
        }
    }

    /**
     * Set by the first back press and cleared by the 1000 ms post in onBackPressed.
     */
    private boolean exit = false;

    /**
     * Returns true, which blocks creation, when the user's game level is below the chosen level.
     * Level 2 against level 4 toasts a tip naming 4 and returns true, while equal levels pass.
     */
    private boolean interceptLevel(int level) {
        if (userBean.getGame().getLevel() < level) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getFormattedString(R.string.str_intercept_level_tip, level));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posted when JS finishes starting. It marks init as done and opens the cached url. It also
     * sends the Google ad id and any ad config to JS and creates the interstitial controller when
     * that config exists. Finally it passes the user to JS, opens the developer menu when the
     * developer password is set, and starts the order checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNInitDownEvent(ReactCallbackHolder.SimpleCallback simpleModel) {
        Logger2.debug(TAG, "initReactNative Finish: ");
        this.ReactNativeInitFinish = true;
        AppGotoConstants.AppGotoHandler.openNextCachedUrl(this.mAppGoToCache);
        // The ad id arrives in a callback and is sent to JS as gps_adid once it is known; a JSON
        // error only skips the field.
        Adjust.getGoogleAdId(this, adId -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gps_adid", adId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnifiedBridgeRouter.getBridge().sendToRNWithData("GPS_ADID_ACTION", jsonObject);
        });
        AdConfig adConfig = GlobalUserState.getGlobalState().getAdConfig();
        if (adConfig != null) {
            UnifiedBridgeRouter.getBridge().sendToRNWithData("ACTION_ADS_CONFIG", GsonParser.toJsonObject(adConfig));
            interstitialAdController = new InterstitialAdController(MainActivity.this);
        }
        checkRnInitState();
        Logger2.debug(TAG, "onRNInitDownEvent, user id is: [" + (userBean != null ? userBean.getId() : null) + "]");
        RnBridgeEvents.updateUser(userBean);

        if (LogicUtils.isDeveloperPassword()) {
            RnBridgeEvents.openDeveloper();
        }
        startCheckGoogleOrderTask();
    }

    /**
     * Both a ShareUtilsActivity launch and an in-place ShareHelper share run for the same data,
     * with the content view as the anchor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNShareEvent(GlobalEvent.RNShareEvent event) {
        ShareUtilsActivity.Launch(MainActivity.this, event.data);

        ShareHelper shareHelper = new ShareHelper(MainActivity.this);
        shareHelper.share(event.data, mAndroidContentView);
    }

    /**
     * JS asks to go back to the game hall (ACTION_RESUM_ROOM_NATIVE, posted as a RouteHolder): the
     * room still held is restored, or else the lobby room ("pair") is entered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RNMiNiGame(ReactCallbackHolder.RouteHolder routeHolder) {
        Logger2.debug(TAG, "onRnUpdateFriendTopList");
        if(RoomState.INSTANCE.isRestorable()){
            RxToolKit.register(new RestoreEvent());
        }else{
            RxToolKit.register(new Messages.ImageMessage());
            // Without a network nothing is entered. Otherwise the pair room is entered with an
            // empty room id and password and the global user's identity.
            if (NetworkUtil.isNetworkAvailable(MainApplication.getApplicationInstance())) {
                UiThread2.post(() -> {
                    EnterRoomPayload payload = new EnterRoomPayload();
                    payload.roomId = "";
                    payload.password = "";
                    payload.gameType = "pair";
                    GlobalUserState globalUserState = GlobalUserState.getGlobalState();
                    payload.userName = globalUserState.getUserName();
                    payload.userId = globalUserState.getUserId();
                    payload.userSex = globalUserState.getUserSex();
                    payload.avatar = globalUserState.getUserIcon();
                    payload.token = globalUserState.getToken();
                    RoomLaunchActivity.startRoomWithPayload(MainActivity.this, "TYPE_ENTER_ROOM_FROM_RN", payload);
                });
            }
        }

    }

    /**
     * Puts the string from JS on the clipboard as plain text labelled official, then toasts
     * success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RNCopy(ReactCallbackHolder.CopyData copyData) {
        Logger2.debug(TAG, "onRnUpdateFriendTopList");
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("official", copyData.copy.str);
        // 把数据集设置（复制）到剪贴板
        cm.setPrimaryClip(clipData);

        ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.copy_success));

    }

    /**
     * A url with no type parameter gets &type=1 appended before it is resolved; for example
     * page?id=3 becomes page?id=3&type=1. When resolveIntent returns null nothing starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RNgoto(ReactCallbackHolder.RouteParams routeParams) {
        Logger2.debug(TAG, "onRnUpdateFriendTopList");
        if (!routeParams.route.url.contains("&type=") && !routeParams.route.url.contains("?type=")) {
            routeParams.route.url += "&type=1";
        }
        Intent intent = AppGotoConstants.AppGotoHandler.resolveIntent(this, routeParams.route.url);
        if (intent != null) {
            MainActivity.startActivitySafely(this, intent);
        }
    }

    /**
     * Any GameActionBean posted on EventBus enters a room. There is no threadMode, so EventBus
     * calls it on the posting thread.
     */
    @Subscribe
    public void onEnterRoom(GameActionBean actionBean) {
        if (actionBean == null) return;
        enterRoom(actionBean);
    }

    /**
     * A room page becomes a GameActionBean with the global user's id and token. For werewolf room
     * types in AdConfig, an interstitial is tried first and the room is entered from its callback.
     * Other pages open through NativeBridge, and /rank_wolf tries the HOME_RANK ad first. When no
     * controller exists, both paths open directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnShowPageEvent(ReactCallbackHolder.ShowPageParams showPageParams) {
        Logger2.debug(TAG, "onRnShowPageEvent: " + showPageParams);
        if (TextUtils.equals("room", showPageParams.page.pageName)) {
            GameActionBean actionBean = ModelConverter.toGameActionBean(showPageParams.page);
            actionBean.setUserId(GlobalUserState.getGlobalState().getUserId());
            actionBean.setToken(GlobalUserState.getGlobalState().getToken());
            if (GlobalUserState.getGlobalState().getAdConfig() != null) {
                if (GlobalUserState.getGlobalState().getAdConfig().isWerewolfRoomType(showPageParams.page.room_type)) {
                    if (interstitialAdController != null) {
                        interstitialAdController.tryShowAd(AdConfig.ENTER_WEREWOLF, () -> {
                            enterRoom(actionBean);
                        });
                        return;
                    }
                }
            }
            enterRoom(actionBean);
        } else {
            if (!TextUtils.isEmpty(showPageParams.page.url)) {
                if (TextUtils.equals("/rank_wolf", showPageParams.page.url)) {
                    if (interstitialAdController != null) {
                        interstitialAdController.tryShowAd(AdConfig.HOME_RANK, () -> {
                            rnNativeBridge.startPage(showPageParams.page);
                        });
                        return;
                    }
                }
            }
            rnNativeBridge.startPage(showPageParams.page);
        }
    }

    /**
     * The JS signal that its first screen is ready; it triggers the splash removal and the
     * post-launch pop-ups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnHideNativeHolder(ReactCallbackHolder.NoArgs args) {
        Logger2.debug(TAG, "onRnHideNativeHolder");
        hideInit_ing();
    }

    /**
     * A true flag opens the Instagram auth url in a web view. False means auth finished: the user
     * is refreshed, any returned Instagram info is stored on userBean and saved, and then all web
     * view cookies are removed and flushed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnHideNativeHolder(ReactCallbackHolder.InstagramStateData instagramStateData) {
        if (instagramStateData.flag) {
            WebViewActivity.openUrl(MainActivity.this, ApiManager.instagramAuthUrl);
        } else {
            requestUserInfo();
            UserBean.InstagramInfoDTO instagramInfo = instagramStateData.instagramInfo;
            if (instagramInfo != null) {
                userBean.setInstagramInfo(instagramInfo);
                AppApplication.getAppContext().saveUser(userBean);
            }
            CookieManager instance = CookieManager.getInstance();
            instance.getCookie(getDomain(ApiManager.instagramAuthUrl));
            instance.removeAllCookies(null);
            instance.flush();
        }
    }

    private String getDomain(String url) {
        url = url.replace("http://", "").replace("https://", "");
        if (url.contains("/")) {
            int index = url.indexOf('/');
            url = url.substring(0, index);
        }
        return url;
    }

    /**
     * A null dialog is ignored. Four types open native dialogs, and every other type goes to
     * NativeBridge.showDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnShowDialogEvent(ReactCallbackHolder.DialogCallback dialogCallback) {
        Logger2.debug(TAG, "onRnShowDialogEvent: " + dialogCallback);
        if (dialogCallback.dialog == null) return;
        if (TextUtils.equals("home_search", dialogCallback.dialog.type)) {
            showHomeSearch();
        } else if (TextUtils.equals("party_create", dialogCallback.dialog.type)) {
            showCreateVoice();
        } else if (TextUtils.equals("party_search", dialogCallback.dialog.type)) {
            showPartySearch();
        } else if (TextUtils.equals("wolf_create", dialogCallback.dialog.type)) {
            showCreateGame();
        } else {
            rnNativeBridge.showDialog(dialogCallback);
        }
    }

    /**
     * Stores the pinned friend flags from JS in FriendRemarkCache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnUpdateFriendTopList(ReactCallbackHolder.FriendsTopListData friendsTopListData) {
        Logger2.debug(TAG, "onRnUpdateFriendTopList");
        FriendRemarkCache.setRemarkFlags(friendsTopListData.topList.intops);
    }

    /**
     * The friend remarks from JS go to FriendRemarkCache and to AppLifecycleDataStore, so both
     * hold the same list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnUpdateFriendRemarkList(ReactCallbackHolder.FriendsRemarkListData friendsRemarkListData) {
        Logger2.debug(TAG, "onRnUpdateFriendRemarkList");
        FriendRemarkCache.setRemarks(friendsRemarkListData.remarkList.remarks);
        AppLifecycleDataStore.Companion.updateRemarks(friendsRemarkListData.remarkList.remarks);
    }

    /**
     * JS switches the shared loading dialog, the same one used for room entry and searches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNShowLoading(UnifiedBridgeModel.RNShowLoading rnShowLoading) {
        if (rnShowLoading.show()) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Non-empty text is sent to React as a raw message; otherwise the name and payload are sent as
     * an event. Before init finishes the data is only logged and dropped, not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReactCallbackHolder.PayloadData data) {
        if (ReactNativeInitFinish) {
            if (!TextUtils.isEmpty(data.text)) {
                MainApplication.getApplicationInstance().getNativeJSModule2().sendMessageToReact(data.text);
            } else {
                MainApplication.getApplicationInstance().getNativeJSModule2().sendEvent(data.name, data.payload);
            }
        } else {
            Logger2.debug(TAG, "RN还没初始化完成，不发送消息");
        }
    }

    /**
     * Only FAMILY shares are handled: the current room id and password are sent as a room message
     * to the family in FamilyMemo. With no threadMode, it runs on the posting thread.
     */
    @Subscribe
    public void onShareEvent(ShareRequest shareRequest) {
        if (shareRequest.media == ShareMedia.FAMILY) {
            String roomId = GlobalUserState.getGlobalState().getCurRoomId();
            String password = GlobalUserState.getGlobalState().getPassword();
            FamilyMemo iFM = FamilyMemo.iMemo;
            GlobalConversationHelper.sendRoomMessage("", "", roomId, password,
                    iFM.getFamilyId(), iFM.getFamilyLcId());
            Logger2.info("share to family");
        }
    }

    /**
     * The server logout is sent without waiting for its reply. The local teardown runs at once:
     * room state, Google sign-out, JS, the request queue, the pay cache and the stored user. The
     * login route then opens, while this activity itself is not finished here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(ReactCallbackHolder.Empty empty) {
        app.api2.ServerApi.logout((result, exception) -> {
            runOnUiThread(() -> {
                Logger2.debug(TAG, "logout from server success");
            });
        });
        destroySW();
        logoutGoogle();
        RnBridgeEvents.logoutNative();
        RequestTask.clearQueue();
        if (mGooglePayManagerDelegate != null) {
            mGooglePayManagerDelegate.clearCache();
        }
        com.cybemex.lib_common.MainApplication.get().getMainContext().clearUser();
        ARouter.getInstance().
                build("/login/activity_login").navigation();
        MainApplication.getInstance().setJustlog(false);
    }

    /**
     * In a game it only posts an ImageMessage. In a LantaRen room it clears the room model, hides
     * and closes the room, then posts the same message. Otherwise it does nothing.
     */
    private void destroySW() {
        RoomState roomState = RoomState.INSTANCE;
        if (roomState.isInGame()) {
            RxToolKit.register(new Messages.ImageMessage());
        } else if (roomState.isInLantaRen()) {
            LantaRenController2 controller = ChatManager.Companion.getRoomController();
            controller.getRoomModel().clear();
            controller.setShown(false);
            controller.closeRoom();
            RxToolKit.register(new Messages.ImageMessage());
        }
    }

    /**
     * Ignores a null intent; every other intent is passed to BrandSafetyUtils.detectAdClick before
     * it starts.
     */
    public static void startActivitySafely(Activity mc, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        mc.startActivity(intent);
    }

    /**
     * Same as startActivitySafely but for any Context; Launch(Context, String) uses it.
     */
    public static void startContextActivitySafely(Context mc, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        mc.startActivity(intent);
    }

    /**
     * Adds a gesture-handler root view, a host lookup with fallbacks, launch options with the adid
     * and android id, and a suspended flag. While the flag is set, React's onPause and onResume
     * are skipped.
     */
    public class CustomReactActivityDelegate extends ReactActivityDelegate {
        private final ReactActivity activity;
        /**
         * Guards suspended, since onTrimMemory writes it and the lifecycle callbacks read it.
         */
        private final Object lock = new Object();
        private String androidId;
        private boolean suspended = false;

        public CustomReactActivityDelegate(@Nullable ReactActivity activity, String mainComponentName) {
            super(activity, mainComponentName);
            this.activity = activity;
        }

        @Override
        public ReactRootView createRootView() {
            // The root view has to be the gesture-handler-enabled one for JS gesture handling to
            // receive touches.
            ReactRootView rootView = new RNGestureHandlerEnabledRootView(activity);
            return rootView;
        }

        /**
         * Tries the React application found from the app first, then the MainApplication instance.
         * A new MainReactHost is built only when both are null.
         */
        @Override
        public ReactNativeHost getReactNativeHost() {
            ReactApplication application = WerewolfKt.findReactApplication(MainActivity.this.getApplication());
            if (application == null) {
                application = MainApplication.getApplicationInstance();
                Log.i(TAG, "use  getInstance");
            }
            if (application == null) {
                Log.i(TAG, "use create ");
                return new MainReactHost(MainActivity.this.getApplication());
            } else {
                Log.i(TAG, "use normal");
                return application.getReactNativeHost();
            }
        }

        public final boolean isSuspended() {
            synchronized (lock) {
                return suspended;
            }
        }

        /**
         * Skips React's pause while suspended; onTrimMemory controls the flag.
         */
        public void pauseIfNotSuspended() {
            if (!isSuspended()) {
                super.onPause();
            }
        }

        /**
         * Skips React's resume while suspended, matching pauseIfNotSuspended.
         */
        public void resumeIfNotSuspended() {
            if (!isSuspended()) {
                super.onResume();
            }
        }

        @Override
        public void onPause() {
            pauseIfNotSuspended();
        }

        @Override
        public void onResume() {
            resumeIfNotSuspended();
        }

        /**
         * Builds the initial props for JS: the Adjust adid and android_id, which is null unless
         * setAndroidId2 ran first, plus whatever the header Decorator adds.
         */
        @Override
        public Bundle getLaunchOptions() {
            Bundle bundle = new Bundle();
            Decorator decorator = GlobalDecorateManager.INSTANCE.getHeaderDecorate();
            String adid = Adjust.getAdid();
            bundle.putString("adid", adid);
            bundle.putString("android_id", androidId);
            if (decorator != null) {
                decorator.decorateBundle(bundle);
            }
            return bundle;
        }


        /**
         * Written under the same lock that isSuspended reads.
         */
        public void setSuspended(boolean suspended) {
            synchronized (this.lock) {
                this.suspended = suspended;
            }
        }

        /**
         * MainActivity.setAndroidId calls this before React starts, so getLaunchOptions can
         * include the id.
         */
        public void setAndroidId2(String androiId) {
            this.androidId = androiId;
        }
    }


}
