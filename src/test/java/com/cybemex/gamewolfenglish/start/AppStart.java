package com.cybemex.gamewolfenglish.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import app.LogicUtils;
import app.game2.RequestTask;
import app.game2.SocketCenterManager;
import app.toolkit.ThreadToolKit;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.dialog.EnterLoadingDialog;
import server.BackendServer;

/**
 * Starts the app in Robolectric as a phone would: the Application (already created by the runner
 * from the manifest), then the activity that answers MAIN/LAUNCHER, then every activity that one
 * starts in turn, running the main looper in between. The React side's JS is not in the project,
 * so a bridge call that JS would make can be made here instead (a NativeJSModule method or a
 * unified bridge action), and an app_goto deep link can be given as a push would carry it.
 * runSteps runs a user's steps from a file (taps, typing, back, server pushes, other users'
 * requests, a web page's calls on its JS interface, reports), one step a line.
 */
public final class AppStart {
    public static final String GOOGLE_MESSAGE_ID = "google.message_id";
    public static final String APP_GOTO = "app_goto";

    private static BackendServer backend;

    /**
     * Starts the backend stand-in on this machine (once) and points the app's request and socket
     * URLs at it. Called before the Application is created, so its start-up already talks to it.
     */
    public static synchronized BackendServer startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            // the app's base URL setting (-Dapp.base.url, read by AppBuildConfig) names the stand-in, unless given
            if (System.getProperty("app.base.url") == null) {
                System.setProperty("app.base.url", backend.baseUrl());
            }
            SocketCenterManager.setUrls(backend.baseUrl(), backend.baseUrl());
            // the upload host setting (Qiniu's, read by QiNiuManager) points at the stand-in's upload server
            if (System.getProperty("app.upload.host") == null) {
                System.setProperty("app.upload.host", backend.uploadHost());
            }
            System.out.println("[start] backend stand-in: " + backend.baseUrl());
        }
        return backend;
    }

    private final List<String> log = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final Set<Activity> paused = new HashSet<>();
    private final Map<Class<?>, Service> services = new HashMap<>();
    private final Map<WebView, String> loaded = new java.util.WeakHashMap<>();
    /** An activity started for a result: {the activity that asked, the instrumentation's {target, requestCode}}. */
    private final Map<Activity, Object[]> askedBy = new HashMap<>();
    private Activity showing;
    private int routerLogsSeen;
    private int jsLogsSeen;
    private int toastsSeen;
    private final Map<String, Integer> logsSeen = new HashMap<>();
    private int serviceStarts;
    private long pressedAt;

    /** Creates the manifest's content providers, as a phone does when it starts the app's process. */
    @SuppressWarnings("unchecked")
    private static void setupProviders(Application app) {
        try {
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (int i = 0; providers != null && i < providers.length; i++) {
                // with the manifest's info (a FileProvider must grant uri permissions)
                Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(providers[i].name))
                        .create(providers[i]);
            }
        } catch (Exception e) {
            throw new IllegalStateException("content providers of the manifest", e);
        }
    }

    /** Starts the launcher activity, with the app_goto url as push extras when one is given. */
    public AppStart launch(String appGoto) {
        Application app = ApplicationProvider.getApplicationContext();
        say("application: " + app.getClass().getName());
        // the user allows what the manifest asks for (microphone, photos, bluetooth...) when the app asks
        shadowOf(app).grantPermissions(shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions);
        mediaLengths(app);
        // the phone's shared storage is mounted, as a phone's is (downloads such as a song's file check it)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // and the phone is online (its active network reaches the internet, over wifi), as the app checks
        // before it enters a room (JS's way back to the game hall)
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        location(app);
        if (backend != null && TextUtils.isEmpty(LogicUtils.getAppApi())) {
            // the app's web host setting (APP_API, as the developer screen saves it) points at the stand-in too
            LogicUtils.saveAppApi(backend.baseUrl());
            com.cybemex.lib_common.MainApplication.get().setUrl(backend.baseUrl());
        }
        setupProviders(app);
        softKeyboard(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("no activity answers MAIN/LAUNCHER in the manifest");
        }
        ResolveInfo info = launchers.get(0);
        Intent intent = new Intent(main).setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (appGoto != null && !appGoto.isEmpty()) {
            intent.putExtra(GOOGLE_MESSAGE_ID, "google");
            intent.putExtra(APP_GOTO, appGoto);
            say("deep link (push extras): " + APP_GOTO + "=" + appGoto);
        }
        start(intent);
        follow();
        return this;
    }

    /**
     * The host's media player knows each source's length as a phone's decoder reads it from the
     * source (the app's sounds are WAV files); a source that none can read makes no player, as on a phone.
     */
    private static void mediaLengths(Application app) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            android.net.Uri uri = android.net.Uri.parse(ReflectionHelpers.getField(source, "dataSource"));
            try (java.io.InputStream in = new java.io.BufferedInputStream(uri.getScheme() == null ? new java.io.FileInputStream(uri.toString())
                    : uri.getScheme().startsWith("http") ? new URL(uri.toString()).openStream() : app.getContentResolver().openInputStream(uri))) {
                javax.sound.sampled.AudioFileFormat format = javax.sound.sampled.AudioSystem.getAudioFileFormat(in);
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate()), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    /**
     * The phone's location: its network and GPS providers are on and know where the phone is
     * (Lyon, 45.7640 N 4.8357 E), as a phone's last fix would.
     */
    private static void location(Application app) {
        android.location.LocationManager manager = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        for (String provider : new String[]{android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            android.location.Location here = new android.location.Location(provider);
            here.setLatitude(45.7640);
            here.setLongitude(4.8357);
            here.setAccuracy(20);
            here.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, here);
        }
    }

    /**
     * The soft keyboard, which the host never raises: while the app asks for it (showSoftInput),
     * the windows' visible frame (here the default display's app area, which the host's views
     * measure it by) leaves out the keyboard's two fifths of the screen and the windows lay out
     * again, as on a phone; hiding it gives the room back.
     */
    private void softKeyboard(Application app) {
        int screen = app.getResources().getDisplayMetrics().heightPixels;
        shadowOf(app.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(shown -> {
            int height = shown ? screen * 2 / 5 : 0;
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(screen - height);
            Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
            for (View window : ReflectionHelpers.<List<View>>getField(global, "mViews")) {
                window.requestLayout();
            }
            say(shown ? "soft keyboard shown (" + height + " px high)" : "soft keyboard hidden");
        });
    }

    /**
     * Makes the call that JS would make: a NativeJSModule method with its arguments (a JSON array;
     * a JS callback argument is a function that prints what it is called back with).
     */
    public AppStart callNative(String method, String jsonArgs) throws Exception {
        Object module = nativeJsModule();
        JSONArray args = new JSONArray(jsonArgs == null || jsonArgs.isEmpty() ? "[]" : jsonArgs);
        Method target = null;
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length()) {
                target = m;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("NativeJSModule has no method " + method + " with " + args.length() + " arguments");
        }
        Object[] values = new Object[args.length()];
        Class<?>[] types = target.getParameterTypes();
        for (int i = 0; i < values.length; i++) {
            values[i] = convert(types[i], args.isNull(i) ? null : args.get(i), method + "#" + i);
        }
        say("JS -> NativeJSModule." + method + args);
        target.invoke(module, values);
        follow();
        return this;
    }

    /** Sends a unified bridge action the way JS does: NativeJSModule.sendMessageToNative({action, params}). */
    public AppStart bridgeAction(String action, String jsonParams) throws Exception {
        JSONObject message = new JSONObject().put("action", action);
        message.put("params", new JSONObject(jsonParams == null || jsonParams.isEmpty() ? "{}" : jsonParams));
        return callNative("sendMessageToNative", new JSONArray().put(message.toString()).toString());
    }

    /** Runs the main looper for a while (see settle). */
    public AppStart follow() {
        return settle(500);
    }

    /**
     * Runs the main looper in steps of 100 ms of its clock, at least ms of it and on until the app
     * has been quiet for about half a second of real time (no work due on the main thread, nothing
     * asked to start), so that what other threads answer (requests, socket messages) comes in. While
     * the app's request or looper threads work, or a request or socket message went by the backend stand-in in
     * the last 300 ms, the clock stands and the main thread runs what comes in (for up to 10 s of
     * real time); while a room launch shows only its loading, the clock goes on but the app does not
     * count as quiet (for up to 10 s of real time too).
     * Frames are drawn as the clock goes, as a phone's screen draws them (not each at once, moving the
     * clock on, so that an animation that runs on would keep the main thread and the clock racing),
     * so what is left when only frames are to be drawn counts as quiet; so does a frame animation's
     * next frame (a looping one would keep the app busy for good).
     * Starts every activity and service asked for meanwhile; finished activities are destroyed and
     * the one left on top shows.
     */
    private AppStart settle(long ms) {
        ShadowChoreographer.setPaused(true);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long ran = 0;
        int quiet = 0;
        long trafficUntil = System.currentTimeMillis() + 10_000;
        boolean waitTold = false;
        for (int round = 0; round < 300 && (ran < ms || quiet < 12); round++) {
            boolean busy = !main.isIdle() && !frameDue();
            if (!busy && (BackendServer.quietMillis() < 300 || requesting()) && System.currentTimeMillis() < trafficUntil) {
                round--;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                main.idle();
                if (System.currentTimeMillis() >= trafficUntil) {
                    System.out.println("[start] the app's requests still run after 10 s; the clock goes on");
                }
                continue;
            }
            main.idleFor(Duration.ofMillis(100));
            ran += 100;
            busy |= startAsked();
            busy |= loadPages();
            if (busy) {
                quiet = 0;
            } else {
                // while a room launch waits, the clock goes on but the app is not yet quiet
                boolean entering = enteringRoom();
                if (entering && !waitTold && System.currentTimeMillis() >= trafficUntil) {
                    waitTold = true;
                    tellLaunchWait();
                }
                quiet = entering && System.currentTimeMillis() < trafficUntil ? 0 : quiet + 1;
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        main.idle();
        printNewLogs();
        return this;
    }

    /** True when the main thread's next message is a frame animation's step or decoded frame. */
    private static boolean frameDue() {
        android.os.Message next = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        return next != null && next.getCallback() != null && next.getCallback().getClass().getName().contains("FramesAnim");
    }

    /** True while a thread of the app's request pools (RequestTask's, the worker pool) or a looper thread of it works. */
    private static boolean requesting() {
        Executor worker = ThreadToolKit.POOLS.get(ThreadToolKit.POOL_WORKER);
        return ((ThreadPoolExecutor) RequestTask.EXECUTOR).getActiveCount() > 0
                || worker instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) worker).getActiveCount() > 0
                || loopersBusy();
    }

    /**
     * True while a looper thread of the app other than the main one (a socket's worker, say) runs
     * a message or has one due: what it hands on to the server or the main thread is not out yet.
     */
    private static boolean loopersBusy() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !shadowOf(looper).isIdle()) {
                return true;
            }
        }
        return false;
    }

    /** What a room launch that still shows its loading after 10 s waits on: the stand-in's last socket frames and the app's socket threads. */
    private void tellLaunchWait() {
        List<String> frames = backend.received();
        say("a room launch still waits after 10 s; the stand-in's socket got " + frames.size() + " frames, the last: "
                + frames.subList(Math.max(0, frames.size() - 3), frames.size()));
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            if (name.contains("SocketEngine") || name.contains("EventThread") || name.startsWith("OkHttp http")) {
                StackTraceElement[] at = thread.getValue();
                say("thread " + name + " " + thread.getKey().getState() + " at " + java.util.Arrays.asList(at).subList(0, Math.min(4, at.length)));
            }
        }
    }

    /**
     * A room launch that shows only its loading waits on the server: the room's socket may take a
     * while to open, with no request thread at work and nothing yet at the stand-in.
     */
    private boolean enteringRoom() {
        List<Dialog> dialogs = shownDialogs();
        return showing instanceof RoomLaunchActivity && !dialogs.isEmpty()
                && dialogs.stream().allMatch(d -> d instanceof EnterLoadingDialog);
    }

    /** Starts what was asked for; true when anything was started or finished. */
    private boolean startAsked() {
        boolean any = false;
        Application app = ApplicationProvider.getApplicationContext();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; any = true) {
            startService(service);
        }
        for (Intent next; (next = nextStarted()) != null; any = true) {
            start(next);
        }
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (controllers.get(i).get().isFinishing()) {
                end(controllers.remove(i));
                any = true;
            }
        }
        if (showing != null && showing.isFinishing() && !controllers.isEmpty()) {
            ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
            showing = top.get();
            say("back to: " + showing.getClass().getName());
            if (stopped.remove(showing)) {
                top.restart().resume();
            } else if (paused.remove(showing)) {
                top.resume();
            }
        }
        return any;
    }

    /**
     * A finished activity is paused and stopped (unless it already is) and destroyed; started for a
     * result, its result (RESULT_CANCELED when none was set) goes once to the activity that asked.
     */
    private void end(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        say("finished: " + activity.getClass().getName());
        try {
            if (paused.remove(activity)) {
                controller.stop();
            } else if (!stopped.remove(activity)) {
                controller.pause().stop();
            }
            controller.destroy();
        } catch (RuntimeException e) {
            say("destroying " + activity.getClass().getName() + " threw " + e);
        }
        Object[] asked = askedBy.remove(activity);
        if (asked != null && !((Activity) asked[0]).isDestroyed()) {
            int code = ReflectionHelpers.getField(asked[1], "requestCode");
            Intent data = shadowOf(activity).getResultIntent();
            say("result for request " + code + " to " + asked[0].getClass().getName() + ": " + shadowOf(activity).getResultCode()
                    + (data == null ? "" : extras(data)));
            shadowOf((Activity) asked[0]).internalCallDispatchActivityResult(ReflectionHelpers.getField(asked[1], "target"), code,
                    shadowOf(activity).getResultCode(), data);
        }
    }

    /** A started service is created once, then handed each start command, as the system does. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        Class<?> cls;
        try {
            cls = Class.forName(component == null ? "" : component.getClassName());
        } catch (ClassNotFoundException e) {
            say("service not started (not in the build or no component): " + intent);
            return;
        }
        Service service = services.get(cls);
        if (service == null) {
            say("create service: " + cls.getName());
            ServiceController<? extends Service> controller = Robolectric.buildService((Class<? extends Service>) cls, intent);
            service = controller.create().get();
            services.put(cls, service);
        }
        say("service command: " + cls.getSimpleName() + extras(intent));
        service.onStartCommand(intent, 0, ++serviceStarts);
    }

    /**
     * Runs a steps file, one step a line, in order (blank lines and lines starting with # are
     * skipped); a step that fails or finds nothing fails the run, naming the step.
     */
    public AppStart runSteps(File file) throws Exception {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String where = file.getName() + ":" + (i + 1) + " `" + line + "`";
            say("step " + where);
            try {
                step(line);
            } catch (Exception e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                say("FAILED: step " + where + ": " + cause);
                throw new AssertionError("step " + where + ": " + cause, cause);
            }
        }
        return this;
    }

    /**
     * One step: goto, js, action, click, longclick, press, release, type, back, wait, push, http,
     * webjs, unity, sud, runtime, result, report; {base} in a step stands for the stand-in's base URL,
     * {js:KEY} for KEY's text in the latest JS callback that held one (e.g. a listed record's local_id),
     * {http:KEY} for KEY's text in the latest http step's answer that held one (e.g. GET /stub/code's code).
     */
    public AppStart step(String line) throws Exception {
        line = line.replace("{base}", backend.baseUrl());
        java.util.regex.Matcher js = java.util.regex.Pattern.compile("\\{(js|http):(\\w+)\\}").matcher(line);
        StringBuffer filled = new StringBuffer();
        while (js.find()) {
            js.appendReplacement(filled, java.util.regex.Matcher.quoteReplacement(calledBack(js.group(1).equals("js") ? "JS callback" : "http ", js.group(2))));
        }
        line = js.appendTail(filled).toString();
        String[] word = line.trim().split("\\s+", 2);
        String rest = word.length > 1 ? word[1].trim() : "";
        String[] part = rest.split("\\s+", 3);
        switch (word[0]) {
            case "goto":
                return launch(rest);
            case "js":
                return callNative(part[0], rest.substring(part[0].length()).trim());
            case "action":
                return bridgeAction(part[0], rest.substring(part[0].length()).trim());
            case "click":
            case "longclick":
                return click(rest, word[0].equals("longclick"));
            case "tap":
                return tapByTouch(find(rest));
            case "press":
            case "release":
                return touch(find(rest), word[0].equals("press"));
            case "link":
                return link(find(part[0]), rest.substring(part[0].length()).trim());
            case "type": {
                View field = find(part[0]);
                if (!(field instanceof TextView)) {
                    throw new IllegalStateException(describe(field) + " takes no text");
                }
                String text = rest.substring(part[0].length()).trim();
                ((TextView) field).setText(text);
                say("typed into " + describe(field) + ": " + text);
                return follow();
            }
            case "back": {
                List<Dialog> dialogs = shownDialogs();
                if (!dialogs.isEmpty()) {
                    say("back on dialog " + dialogs.get(dialogs.size() - 1).getClass().getName());
                    dialogs.get(dialogs.size() - 1).onBackPressed();
                } else {
                    say("back on " + showing.getClass().getName());
                    showing.onBackPressed();
                }
                return follow();
            }
            case "wait":
                return settle(Long.parseLong(rest));
            case "push": {
                String room = part[0].equals("-") ? "" : part[0];
                if (backend.clientCount(room) == 0) {
                    throw new IllegalStateException("no socket of the app is in room '" + room + "'");
                }
                backend.push(room, part[1], new JSONObject(part.length > 2 ? part[2] : "{}"));
                say("pushed " + part[1] + " into room '" + room + "'");
                return follow();
            }
            case "http":
                return http(part[0], part[1], part.length > 2 ? part[2] : "");
            case "webjs":
                return webjs(part[0], rest.substring(part[0].length()).trim());
            case "unity":
                return unity(part[0], rest.substring(part[0].length()).trim());
            case "sud":
                return sud(part[0], rest.substring(part[0].length()).trim());
            case "runtime":
                return runtime(part[0], rest.substring(part[0].length()).trim());
            case "result":
                return result(part[0], part.length > 1 ? part[1] : null);
            case "fcm":
                return fcm(new JSONObject(rest.isEmpty() ? "{}" : rest));
            case "notification":
                return tapNotification(rest);
            case "report":
                report(rest.isEmpty() ? "start" : rest);
                return this;
            case "layout":
                return layout(rest.isEmpty() ? "start" : rest);
            default:
                throw new IllegalArgumentException("no such step: " + word[0]);
        }
    }

    /**
     * Clicks the view that WHAT names (or its nearest clickable parent); WHAT#N: item N of the list
     * that WHAT names, or where WHAT names no list, the Nth (from 0) of the views it names.
     */
    private AppStart click(String what, boolean longClick) {
        int hash = what.lastIndexOf('#');
        View view;
        if (hash > 0 && what.substring(hash + 1).matches("\\d+")) {
            int n = Integer.parseInt(what.substring(hash + 1));
            List<View> named = findAll(what.substring(0, hash));
            View last = named.get(named.size() - 1);
            if (last instanceof RecyclerView || last instanceof AdapterView || last instanceof ViewPager
                    || last instanceof ViewPager2 || last instanceof TabLayout) {
                return clickItem(last, n, longClick);
            }
            if (n >= named.size()) {
                throw new IllegalStateException("only " + named.size() + " views are " + what.substring(0, hash));
            }
            view = named.get(n);
        } else {
            view = find(what);
        }
        View target = view;
        while (!(longClick ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!(longClick ? target.isLongClickable() : target.isClickable())) {
            throw new IllegalStateException(describe(view) + " does not take a " + (longClick ? "long click" : "click"));
        }
        say((longClick ? "long-clicked " : "clicked ") + describe(target));
        if (longClick) {
            target.performLongClick();
        } else {
            target.performClick();
        }
        return follow();
    }

    /** Taps the link (a clickable span) over TEXT in the text view WHAT names, as a finger on it does. */
    private AppStart link(View view, String text) {
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : null;
        int at = shown == null ? -1 : shown.toString().indexOf(text);
        if (at >= 0 && shown instanceof android.text.Spanned) {
            for (android.text.style.ClickableSpan span : ((android.text.Spanned) shown).getSpans(at, at + text.length(), android.text.style.ClickableSpan.class)) {
                say("tapped link '" + text + "' in " + describe(view));
                span.onClick(view);
                return follow();
            }
        }
        throw new IllegalStateException(describe(view) + " has no link over '" + text + "'");
    }

    /** A finger put down on the middle of the view (press), or lifted from it (release). */
    private AppStart touch(View view, boolean down) {
        long now = android.os.SystemClock.uptimeMillis();
        if (down) {
            pressedAt = now;
        }
        MotionEvent event = MotionEvent.obtain(pressedAt, now, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        say((down ? "pressed " : "released ") + describe(view));
        return follow();
    }

    /**
     * A finger's tap on the middle of the view (or its nearest clickable parent) through its window,
     * as the phone delivers it: fails where the view is 0 px, off the screen or another view takes the touch.
     */
    private AppStart tapByTouch(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        View window = view.getRootView();
        if (target == window) {
            throw new IllegalStateException(describe(view) + " does not take a tap");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (view.getWidth() == 0 || view.getHeight() == 0 || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new IllegalStateException(describe(view) + " is not on the screen: " + bounds(view));
        }
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        // the view that took the finger: down the windows' touch targets
        View took = window;
        for (Object first; took instanceof ViewGroup && (first = ReflectionHelpers.getField(took, "mFirstTouchTarget")) != null; ) {
            took = ReflectionHelpers.getField(first, "child");
        }
        View up = took;
        while (up != target && up.getParent() instanceof View) {
            up = (View) up.getParent();
        }
        MotionEvent lift = MotionEvent.obtain(now, now + 50, up == target ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        window.dispatchTouchEvent(lift);
        lift.recycle();
        if (up != target) {
            throw new IllegalStateException("a tap on " + describe(view) + " " + bounds(view) + " reaches " + describe(took) + " " + bounds(took));
        }
        while (!took.isClickable() && took.getParent() instanceof View) {
            took = (View) took.getParent();
        }
        say("tapped " + describe(took) + " " + bounds(took));
        return follow();
    }

    /** The view's place in its window and its size: [x,y WxH]. */
    private static String bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return "[" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
    }

    /**
     * Prints each shown view of the screen and its dialogs with its place and size, writes the
     * screenshot, and fails on a control or a text that is 0 px or off the screen (one in a list or
     * a scrolling view is reached by scrolling).
     */
    private AppStart layout(String name) throws Exception {
        report(name);
        List<String> faults = new ArrayList<>();
        for (View window : windows()) {
            placed(window, 0, false, window, faults);
        }
        if (!faults.isEmpty()) {
            throw new IllegalStateException("not usable on " + name + ": " + faults);
        }
        return this;
    }

    private void placed(View view, int depth, boolean scrolled, View window, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.isClickable() || view.isLongClickable() || view instanceof android.widget.EditText
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean off = at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth() || at[1] + view.getHeight() > window.getHeight();
        // (a word laid over a control that code hides shrinks with it to 0 x 0)
        boolean hidden = !view.isClickable() && view.getWidth() == 0 && view.getHeight() == 0;
        String fault = !control || hidden ? "" : view.getWidth() == 0 || view.getHeight() == 0 ? " 0 px" : off && !scrolled ? " off the screen" : "";
        say("  ".repeat(depth + 1) + describe(view) + " " + bounds(view) + fault);
        if (!fault.isEmpty()) {
            faults.add(describe(view) + fault);
        }
        if (view instanceof ViewGroup) {
            scrolled |= view instanceof android.widget.ScrollView || view instanceof androidx.core.widget.NestedScrollView
                    || view instanceof android.widget.HorizontalScrollView || view instanceof RecyclerView || view instanceof AdapterView
                    || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                placed(((ViewGroup) view).getChildAt(i), depth + 1, scrolled, window, faults);
            }
        }
    }

    private static boolean hasItemTouchListeners(View list) {
        if (!(list instanceof RecyclerView)) {
            return false;
        }
        try {
            java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            // (a drag helper's listener takes no taps)
            return ((List<?>) field.get(list)).stream().anyMatch(l -> !l.getClass().getName().startsWith(androidx.recyclerview.widget.ItemTouchHelper.class.getName()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private AppStart clickItem(View list, int n, boolean longClick) {
        View item;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            item = holder == null ? null : holder.itemView;
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.setSelection(n);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            item = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            long id = adapterView.getItemIdAtPosition(n);
            if (item != null && !longClick && adapterView.getOnItemClickListener() != null) {
                say("clicked item " + n + " of " + describe(list));
                adapterView.performItemClick(item, n, id);
                return follow();
            }
            if (item != null && longClick && adapterView.getOnItemLongClickListener() != null) {
                say("long-clicked item " + n + " of " + describe(list));
                adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, item, n, id);
                return follow();
            }
        } else if (list instanceof ViewPager || list instanceof ViewPager2 || list instanceof TabLayout) {
            int count = list instanceof ViewPager ? ((ViewPager) list).getAdapter().getCount()
                    : list instanceof ViewPager2 ? ((ViewPager2) list).getAdapter().getItemCount() : ((TabLayout) list).getTabCount();
            if (n >= count) {
                throw new IllegalStateException(describe(list) + " has no item " + n + " (" + count + " items)");
            }
            if (list instanceof ViewPager) {
                ((ViewPager) list).setCurrentItem(n);
            } else if (list instanceof ViewPager2) {
                ((ViewPager2) list).setCurrentItem(n);
            } else {
                ((TabLayout) list).getTabAt(n).select();
            }
            say("chose tab " + n + " of " + describe(list));
            return follow();
        } else {
            throw new IllegalStateException(describe(list) + " is not a list");
        }
        if (item == null) {
            throw new IllegalStateException(describe(list) + " has no item " + n);
        }
        say((longClick ? "long-clicked item " : "clicked item ") + n + " of " + describe(list));
        if (!longClick && hasItemTouchListeners(list)) {
            // a list that watches its items' touches (e.g. an item click listener made of a
            // gesture detector): a finger's tap on the item, through the list
            tap(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
            return follow();
        }
        if (longClick) {
            item.performLongClick();
        } else {
            item.performClick();
        }
        return follow();
    }

    /**
     * The topmost shown view (top dialog first, then the activity) that WHAT names: id/NAME (its id's
     * name), or its text, hint or content description.
     */
    private View find(String what) {
        List<View> found = findAll(what);
        return found.get(found.size() - 1);
    }

    /**
     * The shown views that WHAT names in the topmost window that has any, in drawing order. While
     * none shows, the app runs on for up to 20 s of real time: an answer from another thread (a
     * request, a socket message) may come in later on a busy machine.
     */
    private List<View> findAll(String what) {
        long until = System.currentTimeMillis() + 20_000;
        for (;;) {
            try {
                return findShown(what);
            } catch (IllegalStateException none) {
                if (System.currentTimeMillis() > until) {
                    throw none;
                }
                settle(500);
            }
        }
    }

    private List<View> findShown(String what) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            matches(windows.get(i), what, found);
            if (!found.isEmpty()) {
                return found;
            }
        }
        throw new IllegalStateException("nothing is " + what + " on " + (showing == null ? "the screen" : showing.getClass().getName()));
    }

    /** The showing activity's window, its dialogs' and the app's overlay windows (float windows), bottom to top. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (showing != null) {
            windows.add(showing.getWindow().getDecorView());
        }
        for (Dialog dialog : shownDialogs()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        windows.addAll(overlays());
        windows.addAll(popups());
        return windows;
    }

    /** The showing activity's popup windows (sub-windows on its window) that show. */
    private List<View> popups() {
        List<View> windows = new ArrayList<>();
        if (showing == null) {
            return windows;
        }
        android.os.IBinder token = showing.getWindow().getDecorView().getWindowToken();
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        List<android.view.WindowManager.LayoutParams> params = ReflectionHelpers.getField(global, "mParams");
        for (int i = 0; i < views.size(); i++) {
            android.view.WindowManager.LayoutParams lp = params.get(i);
            if (lp.type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && token != null && token.equals(lp.token) && views.get(i).getVisibility() == View.VISIBLE) {
                windows.add(views.get(i));
            }
        }
        return windows;
    }

    /** The app's overlay windows (float windows over every screen) that show. */
    private List<View> overlays() {
        List<View> windows = new ArrayList<>();
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        List<android.view.WindowManager.LayoutParams> params = ReflectionHelpers.getField(global, "mParams");
        for (int i = 0; i < views.size(); i++) {
            if (params.get(i).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY && views.get(i).getVisibility() == View.VISIBLE) {
                windows.add(views.get(i));
            }
        }
        return windows;
    }

    /**
     * A page given to a WebView loads (empty: no page or JS runs here): its clients hear that it
     * started and finished, as they would from the network.
     */
    private boolean loadPages() {
        boolean any = false;
        for (View window : windows()) {
            List<WebView> webViews = new ArrayList<>();
            webViews(window, webViews);
            for (WebView web : webViews) {
                String url = shadowOf(web).getLastLoadedUrl();
                if (url != null && url.startsWith("javascript:") && !url.equals(loaded.put(web, url))) {
                    say("page JS called: " + url);
                } else if (url != null && !url.equals(loaded.put(web, url))) {
                    say("page loaded: " + url);
                    if (shadowOf(web).getWebViewClient() != null) {
                        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                    }
                    if (shadowOf(web).getWebChromeClient() != null) {
                        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                    }
                    if (shadowOf(web).getWebViewClient() != null) {
                        shadowOf(web).getWebViewClient().onPageFinished(web, url);
                    }
                    any = true;
                }
            }
        }
        return any;
    }

    private static void webViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void matches(View view, String what, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean match;
        if (what.startsWith("id/")) {
            match = what.substring(3).equals(idName(view));
        } else {
            match = what.equals(String.valueOf(view.getContentDescription()).trim()) || view instanceof TextView
                    && (what.equals(String.valueOf(((TextView) view).getText()).trim()) || what.equals(String.valueOf(((TextView) view).getHint()).trim()));
        }
        if (match) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                matches(((ViewGroup) view).getChildAt(i), what, found);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String describe(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + (idName(view).isEmpty() ? "" : " id/" + idName(view)) + text;
    }

    /** A request to the backend stand-in as another user's app would make it. */
    private AppStart http(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (!body.isEmpty()) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        say("http " + method + " " + path + " -> " + status + " " + answer);
        if (status != 200) {
            throw new IllegalStateException("the stand-in answered HTTP " + status);
        }
        return follow();
    }

    /**
     * The call a page's JS makes on the showing WebView's JavaScript interface: the
     * {@code @JavascriptInterface} method of that name and number of arguments, whichever
     * interface holds it.
     */
    private AppStart webjs(String method, String jsonArgs) throws Exception {
        WebView web = null;
        for (View window : windows()) {
            List<WebView> found = new ArrayList<>();
            webViews(window, found);
            for (WebView w : found) {
                web = w.isShown() ? w : web;
            }
        }
        if (web == null) {
            throw new IllegalStateException("no WebView on " + showing.getClass().getName());
        }
        JSONArray args = new JSONArray(jsonArgs.isEmpty() ? "[]" : jsonArgs);
        Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces");
        for (Map.Entry<String, Object> bridge : bridges.entrySet()) {
            for (Method m : bridge.getValue().getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length()
                        && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    Object[] values = new Object[args.length()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = convert(m.getParameterTypes()[i], args.isNull(i) ? null : args.get(i), method + "#" + i);
                    }
                    say("page JS -> window." + bridge.getKey() + "." + method + args);
                    m.setAccessible(true);
                    Object result = m.invoke(bridge.getValue(), values);
                    if (m.getReturnType() != void.class) {
                        say("page JS gets back: " + result);
                    }
                    return follow();
                }
            }
        }
        throw new IllegalStateException("the WebView's JS interfaces " + bridges.keySet() + " have no " + method + " with " + args.length() + " arguments");
    }


    /**
     * The call a Unity game makes on its current activity (the Unity player's host): its public
     * method of that name and number of arguments; then what the app sent into the game meanwhile.
     */
    private AppStart unity(String method, String jsonArgs) throws Exception {
        Activity host = com.unity3d.player.UnityPlayer.currentActivity;
        if (host == null) {
            throw new IllegalStateException("no Unity player has a current activity");
        }
        JSONArray args = new JSONArray(jsonArgs.isEmpty() ? "[]" : jsonArgs);
        int sent = com.unity3d.player.UnityPlayer.sentMessages.size();
        for (Method m : host.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length()) {
                Object[] values = new Object[args.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(m.getParameterTypes()[i], args.isNull(i) ? null : args.get(i), method + "#" + i);
                }
                say("Unity game -> " + host.getClass().getName() + "." + method + args);
                m.invoke(host, values);
                follow();
                List<String> messages = com.unity3d.player.UnityPlayer.sentMessages;
                for (String message : messages.subList(Math.min(sent, messages.size()), messages.size())) {
                    say("into the Unity game: " + message);
                }
                return this;
            }
        }
        throw new IllegalStateException(host.getClass().getName() + " has no " + method + " with " + args.length() + " arguments");
    }

    /**
     * What the Sud game that the app loaded reports (its state and JSON), as the game would: the
     * Sud engine is a stand-in and no game runs, so a game's end comes from here.
     */
    private AppStart sud(String state, String json) throws Exception {
        tech.renlefen.mgp.core.SudGameEngine game = tech.renlefen.mgp.core.SudGameEngine.current();
        if (game == null) {
            throw new IllegalStateException("no Sud game is loaded");
        }
        say("Sud game " + game.gameId + " -> " + state + " " + json);
        game.report(state, json.isEmpty() ? "{}" : json);
        return follow();
    }

    /**
     * What the game's page on the GL runtime calls into native code (a call name and its JSON): the
     * runtime is a stand-in and no page runs, so the page's calls come from here.
     */
    private AppStart runtime(String call, String json) {
        runtime.GlSurfaceManager gl = runtime.GlSurfaceManager.current();
        if (gl == null) {
            throw new IllegalStateException("no GL runtime runs");
        }
        say("game page -> " + call + " " + json);
        gl.callNative(call, json);
        return follow();
    }

    /**
     * What the push service hands the app's receiving service (the one answering
     * com.google.firebase.MESSAGING_EVENT in the manifest): a message {title, body, data {...}}, or
     * {token} a new registration token; then the app's notifications that show.
     */
    private AppStart fcm(JSONObject push) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentServices(intent, 0);
        if (receivers.isEmpty()) {
            throw new IllegalStateException("no service of the manifest answers com.google.firebase.MESSAGING_EVENT");
        }
        intent.setComponent(new ComponentName(app.getPackageName(), receivers.get(0).serviceInfo.name));
        if (push.has("token")) {
            intent.setAction("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", push.optString("token"));
        } else {
            if (push.has("title")) {
                intent.putExtra("gcm.notification.title", push.optString("title"));
            }
            if (push.has("body")) {
                intent.putExtra("gcm.notification.body", push.optString("body"));
            }
            JSONObject data = push.optJSONObject("data");
            for (java.util.Iterator<String> keys = data == null ? java.util.Collections.emptyIterator() : data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, data.optString(key));
            }
        }
        say("push service -> " + receivers.get(0).serviceInfo.name + ": " + push);
        app.startService(intent);
        follow();
        android.service.notification.StatusBarNotification[] shown = app.getSystemService(android.app.NotificationManager.class).getActiveNotifications();
        for (android.service.notification.StatusBarNotification n : shown) {
            android.os.Bundle extras = n.getNotification().extras;
            say("notification: " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        if (shown.length == 0) {
            say("no notification shows");
        }
        return this;
    }

    /**
     * A tap on the notification that shows with this title (none given: the latest posted): its
     * content intent is sent, and it goes when it cancels itself.
     */
    private AppStart tapNotification(String title) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        android.service.notification.StatusBarNotification latest = null;
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
            if ((title.isEmpty() || title.equals(String.valueOf(n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE))))
                    && (latest == null || n.getNotification().when >= latest.getNotification().when)) {
                latest = n;
            }
        }
        if (latest == null) {
            throw new IllegalStateException("no notification " + title + " shows");
        }
        android.app.Notification notification = latest.getNotification();
        say("tapped notification: " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " -> "
                + shadowOf(notification.contentIntent).getSavedIntent().getComponent() + extras(shadowOf(notification.contentIntent).getSavedIntent()));
        if ((notification.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(latest.getTag(), latest.getId());
        }
        notification.contentIntent.send();
        return follow();
    }

    /**
     * Answers the app's latest startActivityForResult as the screen it asked would (the system's
     * picker, which does not run here, or a library's screen): RESULT_OK with the file FILE as its
     * data; with EXTRA, FILE is written to the Uri that the request gave under EXTRA (the place the
     * screen is to write to) and the result carries that Uri, as its data and under EXTRA. A screen
     * that was started for the request is finished.
     */
    private AppStart result(String file, String extra) throws Exception {
        // the latest start that asked for a result (plain starts are kept there too, with request code -1)
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(showing).getNextStartedActivityForResult();
        } while (request != null && request.requestCode < 0);
        if (request == null) {
            throw new IllegalStateException("no screen was asked for a result");
        }
        android.net.Uri uri = android.net.Uri.fromFile(new File(file).getAbsoluteFile());
        Intent data = new Intent();
        if (extra != null) {
            uri = request.intent.getParcelableExtra(extra);
            if (uri == null) {
                throw new IllegalStateException("the request gave no " + extra + ": " + request.intent);
            }
            if ("content".equals(uri.getScheme())) {
                // a provider's Uri (the camera's output, a FileProvider's): written through it
                try (OutputStream out = ApplicationProvider.getApplicationContext().getContentResolver().openOutputStream(uri)) {
                    Files.copy(new File(file).toPath(), out);
                }
            } else {
                Files.copy(new File(file).toPath(), new File(uri.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            data.putExtra(extra, uri);
        }
        data.setData(uri);
        Activity caller = showing;
        ActivityController<? extends Activity> asked = controllerOf(showing);
        if (controllers.size() > 1 && asked != null && showing.getIntent().filterEquals(request.intent)) {
            caller = controllers.get(controllers.indexOf(asked) - 1).get();
            askedBy.remove(showing);
            showing.finish();
        }
        say("result for request " + request.requestCode + " (" + request.intent.getAction() + " " + request.intent.getComponent()
                + ") to " + caller.getClass().getName() + ": " + data.getData());
        shadowOf(caller).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
        return follow();
    }

    public Activity showing() {
        return showing;
    }

    public List<String> log() {
        return log;
    }

    /** The lines that the (first) step whose line holds this text printed, up to the next step. */
    public List<String> printedBy(String step) {
        int from = -1;
        for (int i = 0; i < log.size() && from < 0; i++) {
            if (log.get(i).startsWith("step ") && log.get(i).contains(step)) {
                from = i + 1;
            }
        }
        if (from < 0) {
            throw new AssertionError("no step " + step);
        }
        int to = from;
        while (to < log.size() && !log.get(to).startsWith("step ")) {
            to++;
        }
        return log.subList(from, to);
    }

    /** The texts on screen: the showing activity's views and any dialog above them. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collect(window, texts);
        }
        return texts;
    }

    /** The showing activity's dialogs that are showing, the topmost last. */
    public List<Dialog> shownDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // a second show() of a showing dialog leaves its window where it was
            if (d.isShowing() && showing != null && ownerOf(d) == showing && !dialogs.contains(d)) {
                dialogs.add(d);
            }
        }
        return dialogs;
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Prints the showing screen and writes its PNG (activity with its dialogs on top). */
    public File report(String name) throws Exception {
        say("showing: " + (showing == null ? "(none)" : showing.getClass().getName()));
        for (Dialog d : shownDialogs()) {
            say("dialog: " + d.getClass().getName());
        }
        for (View overlay : overlays()) {
            say("overlay window: " + overlay.getClass().getName());
        }
        say("visible texts: " + visibleTexts());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            say("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).coerceToText(ApplicationProvider.getApplicationContext()));
        }
        if (showing == null) {
            return null;
        }
        File png = screenshot(name);
        say("screenshot: " + png.getPath());
        return png;
    }

    public File screenshot(String name) throws Exception {
        View decor = showing.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Set<View> dialogs = new HashSet<>();
        for (Dialog dialog : shownDialogs()) {
            dialogs.add(dialog.getWindow().getDecorView());
        }
        for (View v : windows()) {
            if (v.getWidth() > 0 && v.getHeight() > 0) {
                if (dialogs.contains(v) && v.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    // a dialog's window where the device puts it (its gravity; centred by default),
                    // over the dimmed windows below it
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                    if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                    }
                    Rect at = new Rect();
                    Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
                    canvas.save();
                    canvas.translate(at.left, at.top);
                    v.draw(canvas);
                    canvas.restore();
                } else {
                    v.draw(canvas);
                }
            }
        }
        File out = new File(System.getProperty("start.dir", "target/start"), name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** What the router did, what JS would have received and the toast shown since the last step. */
    private void printNewLogs() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            View view = ShadowToast.getLatestToast().getView();
            List<String> texts = new ArrayList<>();
            if (view != null) {
                collect(view, texts);
            }
            say("toast: " + (view == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts)));
        }
        toastsSeen = ShadowToast.shownToastCount();
        for (String tag : System.getProperty("start.log", "").split(",")) {
            List<ShadowLog.LogItem> items = tag.isEmpty() ? new ArrayList<>() : ShadowLog.getLogsForTag(tag);
            for (int i = logsSeen.getOrDefault(tag, 0); i < items.size(); i++) {
                say("log " + tag + ": " + items.get(i).msg);
            }
            logsSeen.put(tag, items.size());
        }
        List<ShadowLog.LogItem> router = ShadowLog.getLogsForTag("ARouter::");
        for (int i = routerLogsSeen; i < router.size(); i++) {
            say("router: " + router.get(i).msg);
        }
        routerLogsSeen = router.size();
        List<ShadowLog.LogItem> js = ShadowLog.getLogsForTag("ReactNativeJS");
        for (int i = jsLogsSeen; i < js.size(); i++) {
            say("JS would receive: " + js.get(i).msg);
        }
        jsLogsSeen = js.size();
    }

    private void start(Intent intent) {
        Class<? extends Activity> cls = activityClass(intent);
        if (cls == null) {
            return;
        }
        ActivityController<? extends Activity> running = runningSingleTask(cls, intent);
        if (running != null) {
            newIntent(running, intent);
            return;
        }
        say("start activity: " + cls.getName() + extras(intent));
        ActivityController<? extends Activity> below = showing == null || stopped.contains(showing) ? null : controllerOf(showing);
        if (below != null) {
            below.pause();
        }
        Object request = null;
        try {
            request = ReflectionHelpers.callInstanceMethod(shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        } catch (RuntimeException e) {
            // not started through the instrumentation: no one waits for its result
        }
        Activity asker = showing;
        // the started activity's window takes the focus, as on a phone (once its first frame is drawn)
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        controller.windowFocusChanged(true);
        controllers.add(controller);
        if (asker != null && request != null && ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0) {
            askedBy.put(controller.get(), new Object[]{asker, request});
        }
        showing = controller.get();
        // a translucent window (a screen over the one below) leaves the one below paused only
        TypedArray window = showing.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = window.getBoolean(0, false);
        window.recycle();
        if (below != null && translucent) {
            paused.add(below.get());
        } else if (below != null) {
            below.stop();
            stopped.add(below.get());
        }
    }

    /** The running activity of this class when the manifest makes it singleTask (one instance in its task), else null. */
    private ActivityController<? extends Activity> runningSingleTask(Class<? extends Activity> cls, Intent intent) {
        try {
            Application app = ApplicationProvider.getApplicationContext();
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                return null;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().getClass() == cls && !c.get().isFinishing()) {
                return c;
            }
        }
        return null;
    }

    /**
     * As the system does for a singleTask activity that runs: the activities above it in its task
     * are finished, and it gets the intent (onNewIntent) and comes back to the front.
     */
    private void newIntent(ActivityController<? extends Activity> controller, Intent intent) {
        Activity activity = controller.get();
        say("new intent to running " + activity.getClass().getName() + extras(intent));
        while (controllers.get(controllers.size() - 1) != controller) {
            controllers.get(controllers.size() - 1).get().finish();
            end(controllers.remove(controllers.size() - 1));
        }
        if (!stopped.contains(activity) && !paused.remove(activity)) {
            controller.pause();
        }
        controller.newIntent(intent);
        if (stopped.remove(activity)) {
            controller.restart();
        }
        controller.resume();
        showing = activity;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            say("not started (no component): " + intent);
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            say("not in the build: " + component.getClassName());
            return null;
        }
    }

    private Intent nextStarted() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(controllers.get(i).get()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(app).getNextStartedActivity();
    }

    private Object nativeJsModule() throws Exception {
        Object application = ApplicationProvider.getApplicationContext();
        try {
            Object module = application.getClass().getMethod("getNativeJSModule2").invoke(application);
            if (module != null) {
                return module;
            }
        } catch (NoSuchMethodException e) {
            // not a React application: fall through
        }
        throw new IllegalStateException("no NativeJSModule: the React host of " + application.getClass().getName() + " made none");
    }

    private Object convert(Class<?> type, Object value, String where) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return value instanceof String ? value : value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (type.isInterface()) {
            // a JS function: prints what native code calls it back with
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("toString") ? "JS callback " + where : m.invoke(this, args);
                }
                say("JS callback " + where + " <- " + m.getName() + java.util.Arrays.deepToString(args));
                return null;
            });
        }
        throw new IllegalArgumentException("cannot pass " + value + " as " + type.getName());
    }

    /** KEY's text ("KEY":"TEXT") in the latest JS callback printed that holds one. */
    private String calledBack(String prefix, String key) {
        java.util.regex.Pattern value = java.util.regex.Pattern.compile("\"" + key + "\":\"([^\"]*)\"");
        for (int i = log.size() - 1; i >= 0; i--) {
            java.util.regex.Matcher m = value.matcher(log.get(i));
            if (log.get(i).startsWith(prefix) && m.find()) {
                return m.group(1);
            }
        }
        throw new IllegalStateException("no " + prefix.trim() + " answer held " + key);
    }

    private static String extras(Intent intent) {
        if (intent.getExtras() == null || intent.getExtras().isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder(" extras{");
        for (String key : intent.getExtras().keySet()) {
            b.append(key).append('=').append(Objects.toString(intent.getExtras().get(key))).append(", ");
        }
        b.setLength(b.length() - 2);
        return b.append('}').toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private void say(String line) {
        log.add(line);
        System.err.println("[start] " + line);
    }
}
