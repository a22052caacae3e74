package com.cybemex.norlevik.bridge;

import android.app.Activity;

import runtime.GlSurfaceManager;

/**
 * Joins the flight-chess room screen to the GL runtime that renders the game; the data source
 * manager keeps it while the room is open and destroys it when the room closes.
 */
public class NorleVikRunTimeBridgeImpl {

    private Activity activity;
    private GlSurfaceManager glSurfaceManager;

    public NorleVikRunTimeBridgeImpl(Activity activity, GlSurfaceManager glSurfaceManager) {
        this.activity = activity;
        this.glSurfaceManager = glSurfaceManager;
    }

    public void destroy() {
        if (glSurfaceManager != null) {
            glSurfaceManager.release();
        }
        glSurfaceManager = null;
        activity = null;
    }
}
