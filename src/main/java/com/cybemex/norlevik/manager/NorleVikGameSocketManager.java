/*
 * Tracks whether the game's socket is connected by listening for named count events tagged
 * "fly_chess_ludo". A count of 1 means disconnected and 2 means connected; a screen event is
 * raised only when the state flips. `Start` must be called to begin listening, and `ShutDown`
 * disconnects the room engine and discards the singleton so the next `getInstance` starts fresh.
 */
package com.cybemex.norlevik.manager;

import android.text.TextUtils;

import com.cybemex.lib_common.MainApplication;

import app.callback2.ActionModel;
import lifecycle.Destroyable;
import app.event.PageTypes;
import app.room.event.RoomEvents;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

/**
 * 游戏内的socket连接状态管理类,负责监听断线重连操作
 */
public class NorleVikGameSocketManager implements ActionModel, Destroyable {

    private static final String TAG = "NorleVikGameSocketManager";

    private static NorleVikGameSocketManager instance;

    private NorleVikGameSocketManager() {}

    public static NorleVikGameSocketManager getInstance() {
        if (instance == null) {
            synchronized (NorleVikGameSocketManager.class) {
                if (instance == null) {
                    instance = new NorleVikGameSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts true, so a first "connected" event raises no screen event, while a first
     * "disconnected" event does.
     */
    private boolean isConnected = true;

    //退出房间的操作
    public void ShutDown(String engineToken) {
        // The token identifies which room engine session to drop; the state is set false before
        // `destroy` clears the singleton.
        MainApplication.get().getRoomSocketEngine().disconnect(engineToken);
        isConnected = false;
        destroy();
    }

    //启动
    public void Start() {
        initGameSocketConnectedStateListener();
    }

    /**
     * 初始化游戏内的socket连接事件
     */
    private void initGameSocketConnectedStateListener() {
        // The subscription is keyed to this object, the same key `destroy` passes to
        // `RxToolKit.publish`.
        RxToolKit.createFromObject(this, PageTypes.NamedCount.class)
                .filter(c_ -> TextUtils.equals(c_.getName(), "fly_chess_ludo"))
                .action(c_ -> {
                    // Example: counts arriving as 1, 1, 2 give one `ShowScreenEvent(false)`, then
                    // only a log and a mic close, then one `ShowScreenEvent(true)`; counts other
                    // than 1 and 2 change nothing.
                    switch (c_.getCount()) {
                        case 1:
                            if (isConnected) {
                                RxToolKit.register(new RoomEvents.ShowScreenEvent(false));
                            }
                            LogUtils.error(TAG, "game socket disconnect");
                            NorleVikDataSourceManager.getInstance().closeMic();
                            isConnected = false;
                            break;
                        case 2:
                            if (!isConnected) {
                                RxToolKit.register(new RoomEvents.ShowScreenEvent(true));
                            }
                            LogUtils.error(TAG, "game socket connect");
                            isConnected = true;
                            break;
                        default:
                            break;
                    }
                }).build();
    }

    @Override
    public void destroy() {
        // Uses the same key the listener was created under; clearing `instance` makes the next
        // `getInstance` build a new object with `isConnected` true.
        RxToolKit.publish(this);
        instance = null;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
