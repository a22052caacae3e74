/*
 * Activity-side listener bound to a context. It subscribes under one key to RestoreEvent, which
 * restores the room, and to ImageMessage, which destroys the floating window. destroy cancels both
 * through that key and drops the context and handler. The null checks in the handlers cover events
 * that arrive after destroy.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.content.Context;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.floatwindow.event.RestoreEvent;

import app.dispatch2.MainThreadPoster;

import app.event.Messages;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

public class MainActivityFloatWindowHelper implements Destroyable {
    private Context mContext;
    private MainThreadPoster mSafeHandler = new MainThreadPoster();

    /**
     * hashCode makes the key unique per instance, so two helpers do not cancel each other's
     * subscriptions.
     */
    private final String RX_KEY = "MainActivityFloatWindowHelper" + hashCode();

    public MainActivityFloatWindowHelper(Context context) {
        mContext = context;
        initListener();
    }

    @Override
    public void destroy() {
        // Posts the same key both subscriptions were created under.
        RxToolKit.postTag(RX_KEY);
        if (mSafeHandler != null) {
            mSafeHandler.removeAll();
            mSafeHandler = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    private void initListener() {
        RxToolKit.createFromName(RX_KEY, RestoreEvent.class).onReceive(restoreEvent -> {
            if (mContext == null) return;
            // Restore errors are shown as a toast, posted through the main-thread poster while it
            // still exists.
            MainApplication.get().getRoomSocketEngine().restoreRoom(mContext, restoreEvent.isNeedHandOver(), e -> {
                if (mSafeHandler != null) {
                    mSafeHandler.post(() -> {
                        ToastUtils.enqueueIfNotEmpty(e.getMessage());
                    });
                }
            });
        }).subscribe();


        // Destroys the floating window on the main thread, skipped once destroy has cleared the
        // context.
        RxToolKit.createFromName(RX_KEY, Messages.ImageMessage.class).onReceive(imageMessage -> {
            if (mSafeHandler != null) {
                mSafeHandler.post(() -> {
                    if (mContext != null) {
                        FloatWindowCommander.DestroyFloatWindow(mContext, null);
                    }
                });
            }
        }).subscribe();
    }
}
