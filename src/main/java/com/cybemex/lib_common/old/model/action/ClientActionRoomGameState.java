/*
 * Holds one room game's state (URL, icons, type, view flags, duration, speak location), and reset
 * restores its defaults in place.
 */
package com.cybemex.lib_common.old.model.action;

public class ClientActionRoomGameState {

    public String serverKeyString;
    public String gameUrl = "";
    public String gameIconBig = "";
    public String gameIconSmall = "";
    public String gameType = "";
    public boolean showWebView = false;
    public boolean inGame = false;
    public int showType;
    public boolean opBar = true;
    public int duration;
    // 发言定位
    public String speakLocation;

    /**
     * Leaves serverKeyString and inGame as they are, sets duration to 30 rather than the field's
     * initial 0 and speakLocation to "" rather than null, and returns this so calls can chain.
     */
    public ClientActionRoomGameState reset() {
        gameUrl = "";
        gameIconBig = "";
        gameIconSmall = "";
        gameType = "";
        showWebView = false;
        showType = 0;
        opBar = true;
        speakLocation = "";
        duration = 30;
        return this;
    }

}
