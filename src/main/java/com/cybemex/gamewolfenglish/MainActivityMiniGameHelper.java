package com.cybemex.gamewolfenglish;

import android.content.Context;

import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.minigamemodel.GlobalSocketJoinRoom;

import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import app.toolkit.RxToolKit;

import cybemex.project.common.activity.RoomLaunchActivity;

/**
 * Opens the mini game when the global socket says to join its room (an accepted invite or a
 * match). MiniGameGlobalServiceHandler posts the GlobalSocketJoinRoom; only joins that carry a
 * mini game are taken here (the two-person private room has its own helper). The launch goes
 * through RoomLaunchActivity, which checks the current room and the float window first.
 * Subscribes on construction; destroy() must be called to unsubscribe.
 */
public class MainActivityMiniGameHelper implements Destroyable {

    private Context mContext;
    private MainThreadPoster mSafeHandler = new MainThreadPoster();

    /**
     * The hashCode suffix keeps this instance's subscriptions apart, so postTag in destroy
     * disposes only them.
     */
    private final String RX_KEY = "MainActivityMiniGameHelper" + hashCode();

    public MainActivityMiniGameHelper(Context context) {
        mContext = context;
        initListener();
    }

    @Override
    public void destroy() {
        RxToolKit.postTag(RX_KEY);
        if (mSafeHandler != null) {
            mSafeHandler.removeAll();
            mSafeHandler = null;
        }
        mContext = null;
    }

    private void initListener() {
        RxToolKit.createFromName(RX_KEY, GlobalSocketJoinRoom.class).onReceive(joinRoom -> {
            ServerGet data = joinRoom.data;
            if (data == null || data.mini_game == null) {
                return;
            }
            if (mSafeHandler != null) {
                mSafeHandler.post(() -> {
                    // After destroy the join is ignored.
                    if (mContext != null) {
                        RoomLaunchActivity.startAmusementActivity(mContext, data.room_id, data.type);
                    }
                });
            }
        }).subscribe();
    }
}
