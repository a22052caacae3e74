/*
 * Base for room screens. On creation it tells the React Native side that the room was entered,
 * keeps the screen on, records device performance and, eight seconds later, releases the web-view
 * activity. enterRoomInner asks the room manager to enter a room and routes the result to one of
 * two empty hooks that subclasses override; on failure it shows a toast and finishes. Finishing
 * also clears the effects cache and the memory cache.
 */
package cybemex.project.common.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.R;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import cybemex.project.MainApplication;
import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.floatwindow.util.DeviceUtil;
import cybemex.project.common.model.EnterRoomPayload;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.cache.MemoryCache;

import u8.RoomSocketContext;

public abstract class RoomSafeActivity extends SafeActivity {

    private static final boolean CacheOpen = true;
    /**
     * 60 * 5 * 1000 is 300000 milliseconds, which is five minutes.
     */
    private static final int CLEAR_TIME = 60 * 5 * 1000;

    private void init() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclasses never receive any saved
        // state.
        super.onCreate((Bundle) null);
        UnifiedBridge.Api().SendCommendIntoRN("ENTER_ROOM_SUCCESS");
        init();
        GlobalUserState.getGlobalState().setPerformance(DeviceUtil.getDevicePerformance(getApplicationContext()));
        // The 8000 ms delay goes through the handler from SafeActivity, which finish and onDestroy
        // release.
        runOnUiThreadSafely(() -> {
            MainApplication.getInstance().releaseActivity("WebViewSingleInstanceActivity");
        }, 8000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onActivityServerMessageEvent(EnterRoomResult enterResult, String engineToken, String enterRoomFrom) {

    }

    public void onActivityServerMessageEvent(EnterRoomResult enterResult, RoomSocketContext roomSocketContext) {

    }

    /**
     * The success callback's args hold the result, the access token and the socket context at
     * indices 0, 1 and 2, and isSocketContext picks which hook receives them.
     */
    public void enterRoomInner(EnterRoomPayload payload, String roomType, boolean isSocketContext) {
        MainApplication.getInstance()
                .getRoomManager()
                .enterRoom(this, payload, roomType, args -> {
                    EnterRoomResult enterResult = (EnterRoomResult) args[0];
                    String accessToken = (String) args[1];
                    RoomSocketContext socketContext = (RoomSocketContext) args[2];
                    if (isSocketContext) {
                        onActivityServerMessageEvent(enterResult, socketContext);
                    } else {
                        onActivityServerMessageEvent(enterResult, accessToken, payload.enterRoomFrom);
                    }
                }, args -> {
                    ToastUtils.showToast(MessageUtils.getString(R.string.string_float_enter_failed1));
                    finish();
                });
    }

    protected boolean interceptKeyDownEvent() {
        return false;
    }

    @Override
    public void finish() {
        // The caches are cleared after super.finish, which has already released the handler's
        // messages.
        super.finish();
        EffectsMainFestManager.ClearCache();
        MemoryCache.getInstance().destroy();
    }
}
