package com.cybemex.norlevik.view;

import android.view.ViewGroup;

/**
 * The flight-chess room's game area (flight_room_container): the game itself is drawn by the GL
 * runtime; this keeps whether the voice (audio) socket and the game socket are connected, and
 * disables the area while the game socket is down.
 */
public class NorleVikViewController {

    private ViewGroup container;
    private boolean audioConnected = true;
    private boolean gameConnected = true;

    public NorleVikViewController(ViewGroup container) {
        this.container = container;
    }

    public void init() {
        if (container != null) {
            container.setEnabled(true);
        }
    }

    public void changeAudioSocketConnectedState(boolean isConnected) {
        audioConnected = isConnected;
    }

    public void changeGameSocketConnectedState(boolean isConnected) {
        gameConnected = isConnected;
        if (container != null) {
            container.setEnabled(isConnected);
        }
    }

    public void release() {
        container = null;
    }
}
