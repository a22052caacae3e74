/*
 * Stand-in for the GL runtime that renders the flight-chess / Ludo game (a renderer: not rebuilt
 * here). It answers that it runs, so the room takes its runtime path (its settings, the runtime
 * bridge, its layout inside the runtime's root); the root is a plain layout that draws nothing of
 * the game. The settings and the pause/resume/release state are kept. No game page runs: what the
 * page would call into native code through the runtime (a call name and its JSON) is handed in by
 * callNative (the start's `runtime` step) to the handler that the native side set.
 */
package runtime;

import android.app.Activity;
import android.widget.FrameLayout;

public class GlSurfaceManager {

    public static class Config {
        public boolean enabled;
        public int frameRate;
        public boolean vsync;
        public boolean multisample;
        public long delayMillis;
        public boolean keepAlive;
        public boolean renderOnDemand;
        public boolean debugMode;
    }

    /** What takes the game page's calls into native code. */
    public interface NativeCallHandler {
        void onNativeCall(String name, String json);
    }

    public final Config config = new Config();

    private static GlSurfaceManager current;
    private NativeCallHandler nativeCallHandler;

    private FrameLayout rootLayout;
    private boolean paused;
    private boolean released;

    public GlSurfaceManager(Activity activity) {
        rootLayout = new FrameLayout(activity);
        current = this;
    }

    /** The runtime that runs now (made and not released), or null. */
    public static GlSurfaceManager current() {
        return current;
    }

    public void setNativeCallHandler(NativeCallHandler handler) {
        nativeCallHandler = handler;
    }

    /** The game page's call NAME with its JSON, as the page makes it through the runtime. */
    public void callNative(String name, String json) {
        if (released || nativeCallHandler == null) {
            throw new IllegalStateException("no native side takes the game page's calls");
        }
        nativeCallHandler.onNativeCall(name, json);
    }

    public boolean isGlEsSupported() {
        return true;
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        released = true;
        rootLayout = null;
        nativeCallHandler = null;
        if (current == this) {
            current = null;
        }
    }
}
