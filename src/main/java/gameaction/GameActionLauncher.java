package gameaction;

import android.content.Context;
import android.text.TextUtils;

import com.cybemex.lib_common.brigde.game.CreateRoomBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_datasource.GlobalUserState;

import app.api2.ServerApi;
import app.toolkit.UiThread2;
import cybemex.project.common.activity.RoomLaunchActivity;

/**
 * Turns a GameActionBean into a room entry. A bean marked isCreate first creates the room on the
 * server and then enters the new room; any other bean enters its room id, or, with an empty id,
 * lets the server pick a room of the bean's type. The room itself is opened by
 * RoomLaunchActivity.
 */
public class GameActionLauncher implements GameLauncher {

    public static final String FROM_EVENT = "TYPE_ENTER_ROOM_FROM_RN";

    @Override
    public void launch(GameActionBean bean, Context context, EnterCallback callback) {
        if (callback != null) {
            callback.beforeEnter();
        }
        if (bean == null || context == null) {
            finish(callback, null);
            return;
        }
        if (bean.isCreate()) {
            ServerApi.createRoom(bean, (CreateRoomBean result, Exception e) -> UiThread2.post(() -> {
                if (e != null || result == null || TextUtils.isEmpty(result.room_id)) {
                    finish(callback, e != null ? e.getMessage() : null);
                    return;
                }
                // The creator knows the password of the room just made; the server's copy wins
                // when it sends one.
                String password = TextUtils.isEmpty(result.password) ? bean.getPassword() : result.password;
                EnterRoomPayload payload = toPayload(bean, result.room_id, password);
                payload.socketUrl = result.server;
                start(context, payload, callback);
            }));
        } else {
            start(context, toPayload(bean, bean.getRoomId(), bean.getPassword()), callback);
        }
    }

    private void start(Context context, EnterRoomPayload payload, EnterCallback callback) {
        try {
            RoomLaunchActivity.startRoomWithPayload(context, FROM_EVENT, payload);
            finish(callback, null);
        } catch (Exception e) {
            finish(callback, e.getMessage());
        }
    }

    private static void finish(EnterCallback callback, String error) {
        if (callback != null) {
            callback.afterEnter(error);
        }
    }

    /**
     * The bean's own user id and token are used when set; the rest of the user comes from the
     * global state.
     */
    public static EnterRoomPayload toPayload(GameActionBean bean, String roomId, String password) {
        GlobalUserState state = GlobalUserState.getGlobalState();
        EnterRoomPayload payload = new EnterRoomPayload();
        payload.roomId = roomId == null ? "" : roomId;
        payload.password = password == null ? "" : password;
        payload.gameType = bean.getLevel();
        payload.child_type = bean.getChildType() == null ? "" : bean.getChildType();
        payload.userId = TextUtils.isEmpty(bean.getUserId()) ? state.getUserId() : bean.getUserId();
        payload.token = TextUtils.isEmpty(bean.getToken()) ? state.getToken() : bean.getToken();
        payload.userName = state.getUserName();
        payload.userSex = state.getUserSex();
        payload.avatar = state.getUserIcon();
        payload.exp = state.getUserExp();
        payload.from = bean.from == null ? "" : bean.from;
        payload.player_count = bean.getPlayer_count();
        payload.active_count = bean.getPersons();
        return payload;
    }
}
