package com.cybemex.norlevik.view;

import android.view.ViewGroup;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;

import app.gme.engine.EnterRoomCallback;

/**
 * The flight-chess room's game area (flight_room_container): the game itself is drawn by the GL
 * runtime; this keeps whether the voice (audio) socket and the game socket are connected, and
 * disables the area while the game socket is down. Once the area is set up the room's voice
 * channel is entered, and then the room socket hands on the messages it held since entering.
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
        NorleVikDataSourceManager.getInstance().enterAudioRoom(new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                MainApplication.get().getRoomSocketEngine().onAudioRoomEntered();
            }

            @Override
            public void onFailure(String msg) {
                changeAudioSocketConnectedState(false);
                MainApplication.get().getRoomSocketEngine().onAudioRoomEntered();
            }
        });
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
