/*
 * Holds the GME engine manager, obtained from its singleton accessor with the given context, and
 * exposes it through a getter.
 */
package com.cybemex.lib_common.old.voice;

import android.content.Context;

import app.gme.engine.GmeEngineManager;

/**
 * 音频引擎初始化(GME)
 */
public class LantaRenAudioEngine {

    public final GmeEngineManager audioEngine;

    public LantaRenAudioEngine(Context context) {
        this.audioEngine = GmeEngineManager.getInstance(context);
    }

    public GmeEngineManager getAudioEngine() {
        return audioEngine;
    }
}
