/*
 * Holds one process-wide sharing flag: create always returns the same static instance, so every
 * holder reads and writes shared state.
 */
package com.cybemex.lib_common.old.voice.config;

public class VoiceShareConfig {
    private static final VoiceShareConfig ourInstance = new VoiceShareConfig();

    private boolean isSharing = false;

    private VoiceShareConfig() {
    }

    public static VoiceShareConfig create() {
        return ourInstance;
    }

    public boolean isSharingInRedpacket() {
        return this.isSharing;
    }

    public void reset(){
        isSharing = false;
    }

    public void setShareStatus(boolean status){
        reset();
        isSharing = status;
    }


}
