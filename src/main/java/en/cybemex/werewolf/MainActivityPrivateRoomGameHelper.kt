/*
 * Opens the two-person private room when the socket reports a join for it. It listens on the
 * default EventBus for GlobalSocketJoinRoom events on the main thread. For a "privacy_double"
 * event, it builds an EnterRoomPayload from the event data and the global user's token and id,
 * then launches RoomLaunchActivity from the held MainActivity. The object subscribes when
 * constructed, so destroy must be called to unregister it.
 */
package en.cybemex.werewolf

import android.text.TextUtils

import com.cybemex.lib_datasource.GlobalUserState

import lifecycle.Destroyable

import cybemex.project.AppState
import cybemex.project.common.activity.RoomLaunchActivity
import com.cybemex.lib_common.old.model.EnterRoomPayload
import com.cybemex.lib_common.old.model.minigamemodel.GlobalSocketJoinRoom
import com.cybemex.gamewolfenglish.MainActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 双人房间通用跳转助手
 */
class MainActivityPrivateRoomGameHelper(mMainActivity: MainActivity) : Destroyable {

    private val mMainActivity: MainActivity = mMainActivity

    init {
        // Registering in init means each instance receives events from construction until destroy
        // runs.
        EventBus.getDefault().register(this)
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinRoom(joinRoom: GlobalSocketJoinRoom) {
        // Any exception while reading nested event data is caught and printed, so a malformed
        // event is dropped instead of crashing the main-thread handler.
        try {
            if (TextUtils.equals(joinRoom.data.level, "privacy_double")) {
                // Nothing happens when the app already reports being in a room, so a join event
                // cannot open a second room screen.
                if (AppState.isInRoom()) {
                    return
                }
                var payload = EnterRoomPayload()
                payload.invitee = joinRoom.data.extra.invitee
                payload.inviter = joinRoom.data.extra.inviter
                payload.gameType = "privacy_double"
                payload.password = joinRoom.data.password
                payload.token = GlobalUserState.getGlobalState().token
                payload.roomId = joinRoom.data.room_id
                payload.userId = GlobalUserState.getGlobalState().userId
                RoomLaunchActivity.startRoomWithPayload(mMainActivity, "TYPE_ENTER_ROOM_FROM_RN", payload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
