/*
 * Application subclass that sets up the process. onCreate records the singleton, builds the React
 * Native host, starts the SDKs, tracks live activities in creation order through lifecycle
 * callbacks, sets a StrictMode VM policy, creates a mini-game socket engine and finally registers
 * on EventBus. The only subscriber shown, onRecordSaved, stores each saved record through a music
 * DAO helper that is created on first use. The static getters expose the instance and the Facebook
 * callback manager. The React-module getters return null until onCreate has built reactHost.
 */
package cybemex.project;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.engine.MiniGameSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.game2.GameConfig;

import app.support2.MainReactHost;
import app.support2.SdkBootstrap;

import cybemex.project.common.bridge.RNBaseApplication;
import cybemex.project.common.bridge.channel.NativeJSModule;
import cybemex.project.common.bridge.imagepicker.PickerModule;
import cybemex.project.common.utils.ReportEventUtils;

public class MainApplication extends RNBaseApplication implements ReactApplication {

    public static final String TAG = "MainApplication";
    public MainReactHost reactHost;
    /**
     * Set in onCreate right after super.onCreate, so getInstance and getApplicationInstance return
     * null before that point.
     */
    public static MainApplication instance = null;
    /**
     * Created once when the class loads and shared by the whole process.
     */
    public final static CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Activities are appended when created and removed when destroyed, so the list holds the
     * still-alive activities in creation order.
     */
    public final List<Activity> activities = new ArrayList<>();
    public MiniGameSocketEngine engine;

    /**
     * Returns the tracked list itself as a raw List; changes a caller makes alter what
     * getTopActivity sees.
     */
    public static List getActivities(MainApplication ins) {
        return ins.activities;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public static MainApplication getApplicationInstance() {
        return MainApplication.instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so the base context exists. On platforms with
        // built-in multidex support the call does nothing.
        MultiDex.install(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Null until onCreate assigns the host.
        return reactHost;
    }

    /**
     * Empty hook called before super.onCreate; a subclass can override it to run code that early.
     */
    public void preSuperInit() {
    }

    public MiniGameSocketEngine getEngine() {
        return engine;
    }

    public NativeJSModule getNativeJSModule2() {
        // Guards against calls made before onCreate has created reactHost.
        if (reactHost != null) {
            return reactHost.getGameReactPackage().getNativeJSModule();
        }
        return null;
    }

    public PickerModule getPickerModule2() {
        if (reactHost != null) {
            return reactHost.getPickerPackage().getPickerModule();
        }
        return null;
    }

    @Override
    public Context getApplicationContext() {
        // Returns this application object itself, so callers of getApplicationContext receive this
        // subclass with its getters.
        return this;
    }

    @Override
    public void onCreate() {
        preSuperInit();
        super.onCreate();
        // Assigned before the SDK and engine setup below, so any of those steps that call
        // getInstance receive this object.
        instance = this;
        reactHost = new MainReactHost(this);
        SdkBootstrap.init(this);
        GameConfig.loadShareUrls(this);
        AppEventsLogger.activateApp(this);
        ReportEventUtils.bindContext(this);
        AppLifecycleDataStore.INSTANCE.init(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
                Log.i("GlobalActivity", "onActivityCreated: " + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i("GlobalActivity", "onActivityStarted: " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("GlobalActivity", "onActivityResumed: " + activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("GlobalActivity", "onActivityPaused: " + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i("GlobalActivity", "onActivityStopped: " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                Log.i("GlobalActivity", "onActivityDestroyed: " + activity);
            }
        });
        // Applied after the lifecycle callbacks are registered. No activity exists yet during
        // onCreate, so none is missed by the tracking list.
        enableStrictMode();
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // getEngine returns null until this line has run.
        engine = new MiniGameSocketEngine();
        // Registered last, so onRecordSaved can only run once everything above is set up.
        // EventBus's default mode calls it on the thread that posts the event.
        EventBus.getDefault().register(this);
    }

    /** A song's recording was made (the voice engine's, or the room's cloud one): it is kept among the local records. */
    @Subscribe
    public void onRecordSaved(event.DownloadEvents.RecordSavedEvent event) {
        // May run off the main thread, which is why the DAO getter it uses is synchronized.
        getMusicDataEntityDaoHelper().insert(event.data);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i(TAG, "onTerminate: ");
    }

    public RoomSocketEngine getSocketEngine() {
        return getRoomSocketEngine();
    }

    public final void enableStrictMode() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            try {
                StrictMode.VmPolicy.Builder builder =
                        new StrictMode.VmPolicy.Builder();
                builder.detectFileUriExposure();
                StrictMode.setVmPolicy(builder.build());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /** The newest activity not yet destroyed, or null. */
    public Activity getTopActivity() {
        // Newest by creation, not by focus: an older activity brought back to the front is not
        // moved to the end.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Hands a bridge message to React Native (sent once React is ready, as the router's are). */
    public void sendMessageToReact(String message) {
        UnifiedBridgeRouter.getBridge().sendRNCommand(message);
    }

    /**
     * Created lazily by the synchronized getters below and meant to be read only through them.
     */
    private cybemex.project.common.db.MusicDataEntityDaoHelper musicDataEntityDaoHelper;
    private cybemex.project.common.db.MusicInfoDaoHelper musicInfoDaoHelper;

    /** The music stock's songs and local records, kept in the greenDAO database (opened on first use). */
    public synchronized cybemex.project.common.db.MusicDataEntityDaoHelper getMusicDataEntityDaoHelper() {
        // The check and the creation both happen under this object's lock, so concurrent first
        // calls from several threads still create a single helper.
        if (musicDataEntityDaoHelper == null) {
            musicDataEntityDaoHelper = new cybemex.project.common.db.MusicDataEntityDaoHelper(this);
        }
        return musicDataEntityDaoHelper;
    }

    /** The music library's downloaded songs, kept in the greenDAO database (opened on first use). */
    public synchronized cybemex.project.common.db.MusicInfoDaoHelper getMusicInfoDaoHelper() {
        if (musicInfoDaoHelper == null) {
            musicInfoDaoHelper = new cybemex.project.common.db.MusicInfoDaoHelper(this);
        }
        return musicInfoDaoHelper;
    }

    /** The application-wide Kako switch (UserInfoBean.isKako reads it); off unless set. */
    public boolean kakoEnabled = false;

    public boolean isKakoEnabled() {
        return kakoEnabled;
    }
}
