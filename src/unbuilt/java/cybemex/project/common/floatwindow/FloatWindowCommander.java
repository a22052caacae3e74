/*
 * Static entry points for the floating small window. StartService checks overlay permission,
 * launches the window through FloatWindowInnerManager, activates FloatWindowState and reports
 * enter over the voice socket; StopService undoes those steps and reports back. Show and Hide only
 * attach or detach the existing view. DestroyFloatWindow stops the service, asks the room to tear
 * down, and calls back once the voice engine reports its release. ReEnterRoom posts a
 * RestoreEvent.
 */
package cybemex.project.common.floatwindow;

import android.content.Context;

import app.toolkit.RxToolKit;

import java.util.UUID;

import app.callback2.Callback2;

import cybemex.project.common.event.SmallWindowEvent;
import cybemex.project.common.floatwindow.event.RestoreEvent;
import cybemex.project.common.floatwindow.permission.FloatPermissionManager;
import cybemex.project.voice.api.VoiceSocketHelper;

/**
 * 小窗模式控制指令
 */

public class FloatWindowCommander {


    public static void DestroyFloatWindow(Callback2<Exception> after) {
        // The service is stopped first, with no callback, so the window is gone before the room
        // teardown is requested.
        StopService(null);
        // The listener is registered before the destroy event is posted, so a release reported
        // during that post is still caught. once(true) drops it after the first event, and a fresh
        // random key is used on every call.
        RxToolKit.build(UUID.randomUUID().toString(), SmallWindowEvent.VoiceEngineReleasedEvent.class).once(true).onMainThread(true)
                .action(voiceEngineReleasedEvent -> {
                    if (after != null) {
                        // The callback always receives null, because this path reports no error.
                        after.func(null);
                    }
                }).register();
        RxToolKit.post(new SmallWindowEvent.DestroyRoomFromSwEvent());
    }

    public static void HideFloatWindow() {
        FloatWindowInnerManager.Hide();
    }

    public static boolean IsFloatWindowOpen() {
        return FloatWindowInnerManager.INSTANCE.isServerHasStart();
    }

    /**
     * 重新进入语音房玩法
     */
    public static void ReEnterRoom() {
        ReEnterRoom(false);
    }

    public static void ReEnterRoom(boolean from_user) {
        // from_user is passed on inside RestoreEvent; the no-argument overload passes false.
        RxToolKit.post(new RestoreEvent(from_user));

    }

    public static void ShowFloatWindow() {
        // Any exception from attaching the view is printed and swallowed.
        try {
            FloatWindowInnerManager.Show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void StartService(Context context, String user_head, Callback2<Integer> callback) {
        FloatWindowInnerManager instance = FloatWindowInnerManager.INSTANCE;
        // If the service is already running this does nothing, and the callback is never called.
        if (!instance.isServerHasStart()) {
            if (FloatPermissionManager.getInstance().applyFloatWindow(context)) {
                if (callback != null) {
                    // 0 is reported before the window is launched, and setServerHasStart swallows
                    // launch exceptions, so a caller may get 0 even if no view appeared.
                    callback.func(0);
                }
                instance.setServerHasStart(context, user_head);
                FloatWindowState.INSTANCE.activeState();
                VoiceSocketHelper.updateMiniModeStatus("enter", null, null);
            } else {
                if (callback != null) {
                    // -1 means applyFloatWindow returned false, and no window state was changed.
                    callback.func(-1);
                }
            }
        }
    }

    public static void StopService(Callback2<Integer> callback) {
        FloatWindowInnerManager instance = FloatWindowInnerManager.INSTANCE;
        // Does nothing, and never calls back, when the service isn't running; state is released
        // before the views are removed.
        if (instance.isServerHasStart()) {
            FloatWindowState.INSTANCE.releaseState();
            instance.Destroy();
            if (callback != null) {
                callback.func(0);
            }
            VoiceSocketHelper.updateMiniModeStatus("back", null, null);
        }
    }
}
