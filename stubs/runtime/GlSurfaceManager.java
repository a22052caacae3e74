/*
 * Stand-in for the GL runtime that renders the flight-chess / Ludo game (a renderer: not rebuilt
 * here). It answers that it runs, so the room takes its runtime path (its settings, the runtime
 * bridge, its layout inside the runtime's root); the root is a plain layout that draws nothing of
 * the game. The settings and the pause/resume/release state are kept.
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

    public final Config config = new Config();

    private FrameLayout rootLayout;
    private boolean paused;
    private boolean released;

    public GlSurfaceManager(Activity activity) {
        rootLayout = new FrameLayout(activity);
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
    }
}
