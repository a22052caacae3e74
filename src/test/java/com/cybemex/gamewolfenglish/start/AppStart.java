package com.cybemex.gamewolfenglish.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.game2.SocketCenterManager;
import server.BackendServer;

/**
 * Starts the app in Robolectric as a phone would: the Application (already created by the runner
 * from the manifest), then the activity that answers MAIN/LAUNCHER, then every activity that one
 * starts in turn, running the main looper in between. The React side's JS is not in the project,
 * so a bridge call that JS would make can be made here instead (a NativeJSModule method or a
 * unified bridge action), and an app_goto deep link can be given as a push would carry it.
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
            SocketCenterManager.setUrls(backend.baseUrl(), backend.baseUrl());
            System.out.println("[start] backend stand-in: " + backend.baseUrl());
        }
        return backend;
    }

    private final List<String> log = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Activity showing;
    private int routerLogsSeen;
    private int jsLogsSeen;

    /** Starts the launcher activity, with the app_goto url as push extras when one is given. */
    public AppStart launch(String appGoto) {
        Application app = ApplicationProvider.getApplicationContext();
        say("application: " + app.getClass().getName());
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

    /** Runs the main looper for a while and starts every activity that was asked for meanwhile. */
    public AppStart follow() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = nextStarted();
            if (next == null) {
                break;
            }
            start(next);
        }
        shadowOf(Looper.getMainLooper()).idle();
        printNewLogs();
        if (showing != null && showing.isFinishing()) {
            for (int i = controllers.size() - 1; i >= 0; i--) {
                Activity a = controllers.get(i).get();
                if (!a.isFinishing()) {
                    showing = a;
                    break;
                }
            }
        }
        return this;
    }

    public Activity showing() {
        return showing;
    }

    public List<String> log() {
        return log;
    }

    /** The texts on screen: the showing activity's views and any dialog above them. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (showing != null) {
            collect(showing.getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : shownDialogs()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    public List<Dialog> shownDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                dialogs.add(d);
            }
        }
        return dialogs;
    }

    /** Prints the showing screen and writes its PNG (activity with its dialogs on top). */
    public File report(String name) throws Exception {
        say("showing: " + (showing == null ? "(none)" : showing.getClass().getName()));
        for (Dialog d : shownDialogs()) {
            say("dialog: " + d.getClass().getName());
        }
        say("visible texts: " + visibleTexts());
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
        decor.draw(canvas);
        for (Dialog d : shownDialogs()) {
            View v = d.getWindow().getDecorView();
            if (v.getWidth() > 0 && v.getHeight() > 0) {
                v.draw(canvas);
            }
        }
        File out = new File(System.getProperty("start.dir", "target/start"), name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** What the router did and what JS would have received since the last step. */
    private void printNewLogs() {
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
        say("start activity: " + cls.getName() + extras(intent));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        showing = controller.get();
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
