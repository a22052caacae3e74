/*
 * Static entry points for the floating window. They start and stop FloatWindowService, show and
 * hide the overlay through FloatWindowInnerManager, and post events through RxToolKit. Starting
 * requires the overlay permission from FloatPermissionManager. It also switches FloatWindowState
 * on and reports "enter" to VoiceSocketHelper. Stopping switches the state off, stops the service
 * and reports "back".
 */
package com.cybemex.lib_common.old.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.floatwindow.event.RestoreEvent;
import com.cybemex.lib_common.old.floatwindow.model.FloatUser;
import com.cybemex.lib_common.old.floatwindow.permission.FloatPermissionManager;

import app.event.Messages;

import java.util.UUID;

import app.callback2.Callback2;

import app.toolkit.RxToolKit;

public class FloatWindowCommander {

    /**
     * Stops the service without a callback, then calls back with null once a VideoMessage reaches
     * a subscription it registers for that purpose.
     */
    public static void DestroyFloatWindow(final Context context, final Callback2<Exception> callback) {
        /*
         * 先停止服务，收到视频事件后再回调，回调携带的数据为空
         */
        StopService(context, null);

        // A fresh UUID key gives each call its own subscription, so concurrent calls do not share
        // one.
        String key = UUID.randomUUID().toString();
        RxToolKit.createFromName(key, Messages.VideoMessage.class).setSticky(true).setAutoDispose(true).onReceive(voiceMessage -> {
            if (callback != null) {
                callback.func(null);
            }
        }).subscribe();

        // Posts the VideoMessage that the subscription above waits for, so the callback comes
        // through RxToolKit delivery rather than directly.
        RxToolKit.register(new Messages.VideoMessage());
    }

    public static void DestroyFloatWindowImmediately(final Context context, final Callback2<Integer> callback) {
        /*
         * 销毁停止悬浮窗服务(在当前时刻就要执行)
         */
        StopService(context, callback);
    }

    public static void HideFloatWindow() {
        FloatWindowInnerManager.Hide();
    }

    public static boolean IsFloatWindowOpen() {
        return FloatWindowInnerManager.INSTANCE.isServerHasStart();
    }

    public static void ReEnterRoom() {
        ReEnterRoom(false);
    }

    public static void ShowFloatWindow() {
        FloatWindowInnerManager.Show();
    }

    /**
     * Reports 0 to the callback when permission is granted and -1 when it is not. It returns
     * without any callback if the service is already marked started.
     */
    public static void StartService(Context context, FloatUser floatUser, Callback2<Integer> callback) {
        /*
         * 避免多次，重复的启动服务.
         */
        FloatWindowInnerManager floatWindowInnerManager = FloatWindowInnerManager.INSTANCE;
        // The started flag is set by FloatWindowService.onStartCommand, not here, so it turns true
        // only once the service has handled the intent.
        if (floatWindowInnerManager.isServerHasStart()) {
            return;
        }
        //进行权限申请
        if (FloatPermissionManager.getInstance().applyFloatWindow(context)) {//具有权限
            if (callback != null) {
                callback.func(0);
            }
            Intent intent = new Intent(context, FloatWindowService.class);
            if (floatUser != null) {
                // FloatWindowService reads this extra under the same "data" key; without it, the
                // service launches no view.
                intent.putExtra("data", floatUser);
            }
            context.startService(intent);


            FloatWindowState.INSTANCE.activeState();//开启状态状态机

            // The inner manager builds the overlay view from this Activity; a non-Activity context
            // leaves the stored Activity unchanged.
            if (context instanceof Activity) {
                floatWindowInnerManager.setActivity(((Activity) context));
            }
            VoiceSocketHelper.updateMiniModeStatus("enter", null, null);
        } else {//不具有权限
            if (callback != null) {
                callback.func(-1);
            }
        }
    }

    /**
     * Does nothing, and calls no callback, unless the service is marked started.
     */
    public static void StopService(Context context, Callback2<Integer> callback) {
        if (FloatWindowInnerManager.INSTANCE.isServerHasStart()) {
            // The state is released before the service stops, so
            // FloatWindowInnerManager.destroyInner sees it inactive and stores no user on this
            // path.
            FloatWindowState.INSTANCE.releaseState();//关闭悬浮窗状态机
            context.stopService(new Intent(context, FloatWindowService.class));
            if (callback != null) {
                callback.func(0);
            }

            VoiceSocketHelper.updateMiniModeStatus("back", null, null);
        }
    }

    /**
     * Posts a RestoreEvent; MainActivityFloatWindowHelper receives it and passes needHandOver on
     * to restoreRoom.
     */
    public static void ReEnterRoom(boolean needHandOver) {
        RxToolKit.register(new RestoreEvent(needHandOver));
    }
}
