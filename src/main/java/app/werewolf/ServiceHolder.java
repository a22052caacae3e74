/*
 * Holds the GmeEngineManager returned by getInstance for a context, and exposes it both as a
 * public final field and through a getter.
 */
package app.werewolf;

import android.content.Context;

import app.gme.engine.GmeEngineManager;

public class ServiceHolder {

    public final GmeEngineManager service;

    public ServiceHolder(Context context) {
        this.service = GmeEngineManager.getInstance(context);
    }

    public GmeEngineManager getService() {
        return service;
    }
}
