/*
 * Front end for GooglePayManager that decides whether a check may run and queues requests that
 * arrive while one is already running. Checks start only on the main thread, and only for a
 * signed-in non-tourist user with a non-empty id and token; all other requests are dropped. Queued
 * configs are replayed one at a time from onCheckingEnd, with foreground configs placed ahead of
 * background ones.
 */
package com.cybemex.lib_common.old.common.pay.google;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import logging.Logger2;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供给外界的Google支付管理类
 */

public class GooglePayManagerDelegate implements Destroyable {

    private static final String TAG = "GooglePayManager";

    private List<GooglePayManager.CheckConfig> mCache = new ArrayList<>();
    private GooglePayManager mGooglePayManager;
    /**
     * Background flag used for native checks; it starts as true and only updateBackGround changes
     * it.
     */
    private boolean background = true;

    public GooglePayManagerDelegate(Activity activity) {
        mGooglePayManager = new GooglePayManager(activity, new GooglePayManager.CheckingObserver() {
            @Override
            public void onCheckingStart() {
                Logger2.d(TAG, "onCheckingStart");
            }

            @Override
            public void onCheckingEnd() {
                Logger2.d(TAG, "onCheckingEnd");
                // finishBlocking clears the busy flag before this runs, so the cached config
                // starts at once instead of being cached again.
                postCheckConfigFromCache();
            }
        });
    }

    public void clearCache() {
        mCache.clear();
    }

    @Override
    public void destroy() {
        clearCache();
        mGooglePayManager.destroy();
    }

    public void startCheckForNative() {
        startCheckConfig(new GooglePayManager.CheckConfig()
                .setNotifyUser(false)
                .setBackground(background));
    }

    public void startCheckForReact() {
        startCheckConfig(new GooglePayManager.CheckConfig()
                .setNotifyUser(true)
                .setBackground(false));
    }

    private void postCheckConfigFromCache() {
        if (mCache.isEmpty() == true) {
            return;
        }
        // Takes the head of the queue, so a foreground config queued after background ones still
        // runs first.
        GooglePayManager.CheckConfig checkConfig = mCache.remove(0);
        Logger2.d(TAG, Thread.currentThread().getName() + " post a checkconfig from cache");
        startCheckConfig(checkConfig);
    }

    public void updateBackGround(boolean background) {
        this.background = background;
        Logger2.d(TAG, "update background " + background);
    }

    private void startCheckConfig(GooglePayManager.CheckConfig checkConfig) {
        if (checkConfig == null) {
            return;
        }
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Logger2.d(TAG, "not in ui so,return");
            return;
        }
        String uid = GlobalUserState.getGlobalState().getUserId();
        String ut = GlobalUserState.getGlobalState().getToken();
        // Skips tourists, empty ids or tokens, and any id that CommonUtils.isNumeric accepts.
        if (GlobalUserState.getGlobalState().isTourist() ||
                CommonUtils.isNumeric(uid) ||
                TextUtils.isEmpty(uid) ||
                TextUtils.isEmpty(ut)) {
            return;
        }
        if (mGooglePayManager.isChecking() == true) {
            Logger2.d(TAG, Thread.currentThread().getName() + " pay is checking,so put it into cache");
            if (checkConfig.isBackground() == false) {
                // Foreground requests jump the queue: with background configs B1 and B2 waiting, a
                // foreground F makes the order F, B1, B2.
                mCache.add(0, checkConfig);
            } else {
                mCache.add(checkConfig);
            }
        } else {
            Logger2.d(TAG, "ready to check");
            mGooglePayManager.startCheck(uid, ut, checkConfig);
        }
    }

    public static class Placeholder {}
}
