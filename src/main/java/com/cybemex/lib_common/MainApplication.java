/*
 * Abstract Application base that boots SDKs, routing, logging, the database and language in a
 * fixed order inside onCreate. It also keeps every created activity in a list so it can finish,
 * gray out or re-parameterize screens. Subclasses supply the module context through create(),
 * which runs once during init; register/remove count LifeCycle owners and refresh that context
 * when the last one leaves. The static instance is set in attachBaseContext, before onCreate, so
 * get() works during startup. A started/stopped counter tracks foreground state, token failures
 * from requests or the event bus lead to showGlobalLogin, and files in the "logger" storage folder
 * are pruned after 48 hours at startup and can be uploaded on demand.
 */
package com.cybemex.lib_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.garteria.view.DensityUtils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.cybemex.lib_common.bean.BaseUserBean;
import com.cybemex.lib_common.context.AppContext;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.ModuleContext;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.orhanobut.logger.DiskLogAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import api.ApiManager;

import bootstrap.Initializer;

import app.crash.CrashReporter;

import app.datasource.DataSourceInitializer;

import app.dispatch2.AsyncExecutor;

import error.ErrorHandler;
import error.ErrorHub;

import org.greenrobot.eventbus.EventBus;

import app.game2.GameConfig;
import app.game2.LanguageUtils;
import app.game2.RequestFactory;
import app.game2.RequestTask;

import lifecycle.ActivityLifecycleAdapter;
import app.lifecycle2.LifeCycle;

import logging.FormatStrategy;
import logging.Logger2;
import logging.StrategyLogAdapter;

import app.LogicUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import session.AppEnterForegroundEvent;
import app.session.BoolFlag;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.global.GlobalLoginActivity;

import app.share.ShareSdkInitializer;

import app.toolkit.AppToolKit;
import toolkit.ContextHolder;
import app.toolkit.DateToolKit;
import app.toolkit.LogUtils;
import app.toolkit.StorageToolKit;
import app.toolkit.ToastUtils;
import app.toolkit.UiThread2;
import app.toolkit.RxToolKit;
import cybemex.project.common.event.ActivityEvent;

import app.event2.EventReporter;
import app.event2.EventSink;

import util.ChannelHelper;

import app.view.WindowUtils;

import window.WindowInsetsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MainApplication extends Application {

    private static final String TAG = "MainApplication";
    public static final boolean SHOW_THREAD = false;
    public static final int METHOD_COUNT = 1;

    public static final String APP_TAG = "WereWolf-IE";

    /**
     * Set in attachBaseContext, which the platform calls before onCreate; null until then.
     */
    private static MainApplication application;
    /**
     * Zero until a caller uses setBC_VERSION_CODE; uploadLog puts it into each uploaded file name.
     */
    private int BC_VERSION_CODE;
    private String BC_VERSION_NAME;
    /**
     * Makes initUmengSDK run its body only once per process.
     */
    private boolean isUmengInit = false;
    private ModuleContext mainContext;
    /**
     * Handed to the subclass's create() in initContext; its callbacks are registered later, in
     * initData.
     */
    private final AppContext mainContextImpl = new AppContext();

    /**
     * Registered owners; a removal that empties this list refreshes mainContext.
     */
    private final List<LifeCycle> lifeCycles = new ArrayList<>();
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed
     * (both in initWatchDog's callback); getLastActivity treats the last element as the newest
     * screen.
     */
    private final List<Activity> activities = new ArrayList<>();
    private RoomSocketEngine roomSocketEngine;

    private boolean dark = false;
    private boolean debug = false;
    private String url = "";
    /**
     * Started minus stopped activities, maintained by the callback registered in initAdjust.
     */
    private int foregroundActivityCount = 0;
    /**
     * Starts false, so the very first onActivityStarted posts no foreground event; it becomes true
     * only when the counter drops to zero.
     */
    private boolean appInBackground = false;
    private boolean isJustlog = false;
    /**
     * refreshLog runs from init, openDebug and closeDebug, and this keeps it from adding a second
     * console adapter.
     */
    private boolean logAdapterAdded = false;

    /**
     * Stays null until the AppLovin init callback fires; showAppOpenAd reports failure while it is
     * null.
     */
    private AppOpenManager appOpenManager = null;

    /**
     * Runs after each successful remove; e.g. with two owners registered, the first remove leaves
     * one and does nothing, the second empties the list and refreshes mainContext.
     */
    private void compareAndRemove() {
        Logger2.debug(TAG, "compareAndRemove");
        if (lifeCycles.isEmpty()) {
            mainContext.refresh();
            Logger2.debug(TAG, "remove context, lifecycle has empty, so remove " + mainContext);
            Logger2.debug(TAG, "after remove context, the context poll is " + ContextPoll.count());
        }
    }

    public static MainApplication get() {
        return application;
    }

    public abstract ModuleContext create(AppContext appContext);
    public abstract ContextPoll.CONTEXT_TYPE getContextType();

    /**
     * Walks from the end, so it returns the most recently created live activity, skipping null
     * entries; returns null when no activity is tracked.
     */
    private Activity getLastActivity() {
        for (int ii = activities.size() - 1; ii >= 0; ii--) {
            Activity activity = activities.get(ii);
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * initContext must run before anything that reads mainContext. initLogUtil adds the disk
     * adapter first, and refreshLog then adds the console adapter using the debug flag as it
     * stands at this point.
     */
    private void init() {
        initTools();
        initRouter();
        initContext();
        initLogUtil();
        initWatchDog();
        initAppDatabase();
        initDefaultLanguage();
        refreshLog();
    }

    private void initAdSdk() {
        //广告初始化相关
        ApiManager.getAdConfig((adConfig, e) -> {
            UiThread2.post(() -> {
                GlobalUserState.getGlobalState().setAdConfig(adConfig);
            });
        });
        LogUtils.info("AppLovinAd", "AppLovinSdk start initializeSdk");
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The app-open ad manager is created only inside this callback, once the SDK reports it is
        // initialized.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
                LogUtils.info("AppLovinAd", "AppLovinSdk initializeSdk finish");
                appOpenManager = new AppOpenManager( MainApplication.this );
            }
        } );
        AdSettings.setDataProcessingOptions(new String[] {});
    }

    private void initAdjust() {
        // onCreate sets debug to false just before this runs, so the production branch is taken
        // unless a subclass hook such as postInit or preInit calls openDebug.
        String environment;
        if (debug) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
            Log.i("MainApplication", "use adjust sandbox");
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            Log.i("MainApplication", "use adjust production");
        }
        AdjustConfig config = new AdjustConfig(
                this,
                "YOUR_ADJUST_APP_TOKEN",
                environment,
                true // allow suppress log level
        );
        if (debug) {
            config.setLogLevel(LogLevel.VERBOSE);
            Log.i("MainApplication", "use adjust loglevel verbose");
        } else {
            config.setLogLevel(LogLevel.SUPRESS);
            Log.i("MainApplication", "use adjust loglevel supress");
        }
        Adjust.onCreate(config);

        // Counts foreground activities and forwards resume/pause to Adjust for session tracking.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                foregroundActivityCount++;
                // Fires only on the first start after the count last reached zero, so moving
                // between screens does not repeat the foreground event, bridge action or inset
                // callback.
                if (appInBackground) {
                    appInBackground = false;
                    WindowInsetsHelper.onEnterForeground();
                    EventBus.getDefault().post(new AppEnterForegroundEvent());
                    UnifiedBridgeRouter.getBridge().sendToJSAction("ACTION_APP_ENTER_FOREGROUND");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foregroundActivityCount--;
                // e.g. A starts (1), B starts (2), A stops (1): still foreground; B stops (0):
                // background, so the next start posts AppEnterForegroundEvent.
                appInBackground = (foregroundActivityCount == 0);
                if (appInBackground) {
                    WindowInsetsHelper.onEnterBackground();
                    UnifiedBridgeRouter.getBridge().sendToJSAction("ACTION_APP_ENTER_BACKGROUND");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });

        // Bridges the EventReporter interface to Adjust: a revenue event, an event with one
        // partner parameter, or a bare event, each keyed by its token.
        EventReporter.setListener(new EventSink() {
            @Override
            public void sendValueEvent(String eventToken, String currency, Double number) {
                AdjustEvent event = new AdjustEvent(eventToken);
                event.setRevenue(number, currency);
                Adjust.trackEvent(event);
            }

            @Override
            public void sendExtraEvent(String eventToken, String key, String param) {
                AdjustEvent event = new AdjustEvent(eventToken);
                event.addPartnerParameter(key, param);
                Adjust.trackEvent(event);
            }

            @Override
            public void sendEvent(String eventToken) {
                AdjustEvent event = new AdjustEvent(eventToken);
                Adjust.trackEvent(event);
            }
        });

        // Pass the analytics distinct id to Adjust sessions
        AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        // The distinct id is attached to Adjust sessions before initAnalytics is called on the
        // same tracker.
        Adjust.addSessionCallbackParameter("ta_distinct_id", analytics.getDistinctId());
        analytics.initAnalytics();
    }

    private void initAppDatabase() {
        AppDatabase.initDatabase(this);
    }

    private void initContext() {
        // mainContext is null until this runs, so getMainContext, intercept and showGlobalLogin
        // depend on init having completed.
        mainContext = create(mainContextImpl);
    }

    private void initData() {
        // initData is the last step of onCreate, after Adjust is set up.
        mainContextImpl.registerCallbacks();
        AppLifecycleDataStore.INSTANCE.init(this);
        EffectsManager.Init(this);
        refreshResource();
    }

    private void initDefaultLanguage() {
        // Saves the current system language as the default; onConfigurationChanged compares new
        // locales against this saved value.
        LogicUtils.saveDefaultLanguage(LanguageUtils.getSystemLanguage(this));
        AppToolKit.setLanguage(LogicUtils.getSystemLanguage());
        LanguageUtils.applyLanguage(this, LogicUtils.getSystemLanguage());
        app.config2.WindowUtils.setShow_role(LogicUtils.getSoundType());
    }

    private void initLogUtil() {
        // A failure while adding the disk adapter is printed and ignored, so startup continues
        // without file logging.
        try {
            Logger2.addAdapter(new DiskLogAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRouter() {
        ARouter.init(MainApplication.this);
    }

    private void initTools() {
        // application already refers to this instance, set in attachBaseContext.
        Initializer.init(application);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(this));
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        ReportRobot.robot.init(this);
        RequestFactory.setAppKey("werewolf_en");
        GlobalDecorateManager.INSTANCE.setHeaderDecorate(new CommonRequestParams());
        ContextHolder.setContext(this);
        ToastUtils.setContext(this);
        DensityUtils.init(this);
        // refreshLog sets this flag again from the current debug state at the end of init.
        LogUtils.setEnabled(isDebug());
    }

    private void initWatchDog() {
        // Request-level token failures are moved to the main thread, since showGlobalLogin may
        // launch an activity.
        RequestTask.setTokenFailureCallback(() -> {
            Logger2.info("token failure");
            UiThread2.post(() -> {
                showGlobalLogin();
            });
        });
        // JS reports a token failure with ACTION_TOKEN_INVALID (the bridge filter posts this event).
        RxToolKit.createFromObject(this, ActivityEvent.ToKenLapseLogOutEvent.class).action(e -> showGlobalLogin()).build();
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger2.info("Life-cycle onActivityCreated: " + activity.getLocalClassName());
                // Activities created after darkTheme() get grayscale immediately; darkTheme itself
                // covers those already open.
                if (dark) {
                    WindowUtils.setDecorViewGrayscale(activity.getWindow());
                }
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger2.info("Life-cycle onActivityDestroyed: " + activity.getLocalClassName());
                activities.remove(activity);
            }
        });
        // The exit task only writes a log line.
        CrashReporter.addExitTask(() -> {
            Log.e(TAG, "finish all activity");
        });
        try {
            // Errors reaching ErrorHub are forwarded to ReportRobot; if setting the handler
            // throws, it is printed and startup continues.
            ErrorHub.getInstance().setErrorHandler(new ErrorHandler() {
                @Override
                public void onError(Throwable e) {
                    ReportRobot.robot.reportException(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d(TAG, "attachBaseContext: ");
        // Assigned before MultiDex.install and before onCreate, so code that calls get() during
        // startup sees this instance.
        application = this;
        MultiDex.install(this);
    }

    /**
     * Only the first refreshLog call adds the log adapter. The adapter checks isDebug() at log time,
     * so toggling applies to it.
     */
    public void closeDebug() {
        debug = false;
        refreshLog();
    }

    public void darkTheme() {
        dark = true;
        // Applies grayscale to every activity currently tracked.
        for (int i = 0; i < activities.size(); i++) {
            WindowUtils.setDecorViewGrayscale(activities.get(i).getWindow());
        }
    }

    /**
     * Matches by substring of the local class name and finishes only the first match in creation
     * order; returns false when nothing matches.
     */
    public boolean finishActivity(String cls) {
        for (Activity activity : activities) {
            if (activity.getLocalClassName().contains(cls)) {
                Logger2.warn("Finish Activity by tag: " + activity.getLocalClassName());
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * finish() does not remove an entry at once; removal happens later in onActivityDestroyed, so
     * this loop does not change the list while iterating over it.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Keeps only the activity whose hashCode equals hash, e.g. the caller passes its own
     * activity's hashCode() to close every other screen.
     */
    public void finishOther(int hash) {
        for (Activity activity : activities) {
            if (activity.hashCode() != hash) {
                Logger2.warn("Finish Activity: " + activity.getLocalClassName());
                activity.finish();
            }
        }
    }

    public String getAppType() {
        return RequestFactory.appKey;
    }

    public int getBC_VERSION_CODE() {
        return BC_VERSION_CODE;
    }

    public String getBC_VERSION_NAME() {
        return BC_VERSION_NAME;
    }

    public @NonNull ModuleContext getMainContext() {
        return mainContext;
    }

    public AppContext getMainContextImpl() {
        return mainContextImpl;
    }

    /**
     * Created lazily; after setRoomSocketEngine(null), socketIsAlive returns false and the next
     * call creates a fresh engine.
     */
    public RoomSocketEngine getRoomSocketEngine() {
        if (roomSocketEngine == null)
            roomSocketEngine = new RoomSocketEngine();
        return roomSocketEngine;
    }

    /**
     * With url still at its initial "", this returns only the path "/invite?channel=google_play".
     */
    public String getShareUrl() {
        return getUrl() + "/invite?channel=google_play";
    }

    public String getUrl() {
        return url;
    }

    public void initUmengSDK() {
        LogUtils.debug(TAG, "initUmengSDK: " + isUmengInit);
        // Later calls return immediately; the flag is set only after both initializers ran.
        if (isUmengInit) return;
        ShareSdkInitializer.initShareSdks(application);
        ReportEventUtils2.setContext(this);
        isUmengInit = true;
    }

    public boolean intercept() {
        // For a guest ("tour") user, posts BoolFlag(true) and returns true, so the caller stops
        // its action; registered users pass through with false.
        if (mainContext.getUser().isTour()) {
            EventBus.getDefault().post(new BoolFlag(true));
            return true;
        }
        return false;
    }

    public boolean isAppInBackground() {
        return appInBackground;
    }

    public boolean isDark() {
        return dark;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isJustlog() {
        return isJustlog;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs initDefaultLanguage only when the new locale's language differs from the saved
        // default; that call then saves the new language as the default.
        String defaultLanguage = LogicUtils.getDefaultLanguage();
        String language = newConfig.locale.getLanguage();
        Logger2.debug(TAG, "onConfigurationChanged: " + language);
        if (!TextUtils.equals(defaultLanguage, language)) {
            initDefaultLanguage();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Debug is reset before any setup, so Adjust and logging start in non-debug mode unless a
        // hook changes it.
        debug = false;
        ContextHolder.setContext(this);
        Log.e("MainApplication", "onCreate: ");
        DataSourceInitializer.initialize(application, APP_TAG);
        // postInit is called early, before the URL and ad setup, and preInit later, right before
        // init.
        postInit();
        loadUrl();
        initAdSdk();
        rmOldLog();
        LanguageUtils.initSystemCountry(this);
        preInit();
        init();
        initAdjust();
        initData();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void openDebug() {
        debug = true;
        refreshLog();
    }

    /**
     * Overridable hooks; the base versions only log.
     */
    public void postInit() {
        Logger2.debug(TAG, "postInit");
    }

    public void preInit() {
        Logger2.debug(TAG, "preInit");
    }

    public void refreshResource() {
        // Both manifests are refreshed with a null argument.
        EffectsManager.RefreshGiftsManifest(null);
        EffectsManager.RefreshEmotionManiFest(null);
    }

    public void register(LifeCycle life) {
        // Duplicates are allowed; List.remove drops one occurrence per call, so an owner
        // registered twice needs two removes before the context refreshes.
        lifeCycles.add(life);
        Logger2.debug(TAG, "register: " + life);
    }

    public void remove(LifeCycle life) {
        // A remove for an owner that is not registered only logs and does not touch the context.
        if (lifeCycles.remove(life)) {
            Logger2.debug(TAG, "remove: " + life + ", remain: " + lifeCycles.size());
            compareAndRemove();
        } else {
            Logger2.debug(TAG, "remove " + life + ", but not live");
        }
    }

    public void resetTheme() {
        // Clears dark so new activities are not grayed, and applies enableWindowHardwareLayer to
        // each tracked window.
        dark = false;
        for (int i = 0; i < activities.size(); i++) {
            WindowUtils.enableWindowHardwareLayer(activities.get(i).getWindow());
        }
    }

    public void setBC_VERSION_CODE(int BC_VERSION_CODE) {
        this.BC_VERSION_CODE = BC_VERSION_CODE;
    }

    public void setBC_VERSION_NAME(String BC_VERSION_NAME) {
        this.BC_VERSION_NAME = BC_VERSION_NAME;
    }

    public void setJustlog(boolean justlog) {
        isJustlog = justlog;
    }

    /**
     * Puts the "restart" extra on every tracked activity whose class name contains "MainActivity",
     * creating an empty Intent when it has none.
     */
    public void setMainActivityParam(boolean restart) {
        for (Activity activity : activities) {
            if (activity.getLocalClassName().contains("MainActivity")) {
                Intent intent = activity.getIntent();
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("restart", restart);
                activity.setIntent(intent);
            }
        }
    }

    public void setRoomSocketEngine(RoomSocketEngine roomSocketEngine) {
        this.roomSocketEngine = roomSocketEngine;
    }

    public void setUrl(String url) {
        Log.e(TAG, "setUrl: " + url);
        // Null or empty values are ignored, so the previous URL and GameConfig's share URLs stay
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            GameConfig.setShareUrls(url);
        }
    }

    public void showAppOpenAd(AppOpenManager.AppOpenCallback callback) {
        // Until the ad SDK finishes initializing, the callback gets onFailed right away.
        if (appOpenManager != null) {
            appOpenManager.show( callback );
        }else {
            LogUtils.info("AppLovinAd", "AppOpenManager show Ad failed: appOpenManager is null");
            callback.onFailed();
        }
    }

    public void showAppOpenAdFinish() {
        // destroy() is called on the manager but the field keeps its reference.
        if (appOpenManager != null) {
            appOpenManager.destroy();
        }
    }

    public void showGlobalLogin() {
        BaseUserBean bean = mainContext.getUser();
        // Nothing happens when no user is loaded or the user is a guest.
        if (bean == null) return;
        if (!bean.isTour()) {
            isJustlog = false;
            mainContext.save();
            EventBus.getDefault().post(new BoolFlag(false));
            // A BaseActivity shows its own login tips for the flag; any other screen gets the
            // global login screen (once).
            Activity last = getLastActivity();
            if (!(last instanceof BaseActivity) && !(last instanceof GlobalLoginActivity)) {
                GlobalLoginActivity.launch(this, false);
            }
        }
    }

    public boolean socketIsAlive() {
        // Reports only whether an engine object exists, not the state of its connection.
        return roomSocketEngine != null;
    }

    public void uploadLog() {
        // Runs on a background executor; each file in the logger folder requests its own upload
        // token and is uploaded in that token's callback.
        AsyncExecutor.execute(() -> {
            try {
                Log.e("uploadLog", "start upload log");
                String base = StorageToolKit.getStoragePath(MainApplication.application, "logger");
                File file = new File(base);
                if (file.exists()) {
                    Log.e("uploadLog", "log exits");
                    File[] array = file.listFiles();
                    for (File child : array) {
                        Log.e("uploadLog", "current file: " + child);
                        ApiManager.getUploadToken("", (result, e) -> {
                            // A token error is only logged; a success with an empty token skips
                            // the file without a log line.
                            if (e == null) {
                                if (!TextUtils.isEmpty(result.token)) {
                                    Log.e("uploadLog", "token got, start upload " + child);
                                    // 有了文件名就不需要覆盖以前的log 了
                                    String name = "logger/" + GlobalUserState.getGlobalState().getUserUid() + "_" + BC_VERSION_CODE + "_" + DateToolKit.formatDateTime(new Date(child.lastModified()), null);
                                    Log.e("uploadLog", "upload to qiniu name is " + name);
                                    QiNiuManager.UpLoadLoggerFile(
                                            child, name, result.token
                                    );
                                }
                            } else {
                                Log.e("uploadLog", "get token error: " + e);
                            }
                        });
                    }
                } else {
                    Log.e("uploadLog", "log not exits");
                }
            } catch (Exception e) {
                Log.e("uploadLog", "upload log error: " + e);
            }
        });
    }

    private void loadUrl() {
        // The stored API address is applied only when non-empty; otherwise url keeps its initial
        // "".
        String url = LogicUtils.getAppApi();
        if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
    }

    private void refreshLog() {
        // ARouter debug and logging are only turned on here, never off.
        if (isDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        FormatStrategy formatStrategy = FormatStrategy.newBuilder()
                .showThreadInfo(SHOW_THREAD)
                .methodCount(METHOD_COUNT)
                .tag(APP_TAG)
                .build();
        if (!logAdapterAdded) {
            logAdapterAdded = true;
            // isLoggable reads isDebug() at each log call, so openDebug/closeDebug take effect on
            // this single adapter.
            Logger2.addAdapter(new StrategyLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return isDebug();
                }
            });
        }
        UMConfigure.setLogEnabled(isDebug());
        LogUtils.setEnabled(isDebug());
    }

    private void rmOldLog() {
        AsyncExecutor.execute(() -> {
            try {
                Log.e("deleteLog", "start delete log");
                String base = StorageToolKit.getStoragePath(MainApplication.this, "logger");
                File file = new File(base);
                if (file.exists()) {
                    Log.e("deleteLog", "log exits");
                    File[] array = file.listFiles();
                    for (File child : array) {
                        Log.e("deleteLog", "current file: " + child);
                        long lastModified = child.lastModified();
                        // Age in milliseconds; the limit is 48 × 3,600,000 = 172,800,000 ms, so a
                        // file modified 50 hours ago (180,000,000 ms) is deleted and one modified
                        // 10 hours ago is kept.
                        long delayTime = System.currentTimeMillis() - lastModified;
                        Log.e("deleteLog", "delayTime is " + delayTime);
                        // delete log files older than 48 hours
                        if (delayTime > 48 * 60 * 60 * 1000L) {
                            boolean a = child.delete();
                            Log.e("deleteLog", "delete file " + child + " " + a);
                        } else {
                            Log.e("deleteLog", "delete file, but last modified time is " + lastModified);
                        }
                    }
                } else {
                    Log.e("deleteLog", "log not exits");
                }
            } catch (Exception e) {
                Log.e("deleteLog", "upload log error: " + e);
            }
        });
    }


}
