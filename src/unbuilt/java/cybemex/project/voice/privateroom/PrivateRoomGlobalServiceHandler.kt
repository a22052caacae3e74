/*
 * Reacts to private-room messages from the global service. It claims only the two private-room
 * types, then branches in handleMessage on the type it is given. Invite outcomes become toasts; a
 * refusal of another user's invite is also posted on EventBus. A join-room request is forwarded on
 * EventBus only when the user is not already in a room. Each branch returns early, so at most one
 * action runs per message.
 */
package cybemex.project.voice.privateroom

import android.text.TextUtils
import com.R
import com.garteria.Logger
import com.garteria.ToastUtils
import com.nornedex.GlobalUserState
import event.RoomEvents
import handler.MessageHandler
import cybemex.project.AppState
import cybemex.project.common.BaseGlobalServiceHandler
import cybemex.project.common.GlobalService2
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.utils.MessageUtils
import cybemex.project.minigame.manager.GlobalSocketJoinRoom
import cybemex.project.voice.privateroom.model.PrivateRoomSytarexRefused
import org.greenrobot.eventbus.EventBus

class PrivateRoomGlobalServiceHandler(globalService: GlobalService2?) : BaseGlobalServiceHandler(globalService), MessageHandler<String> {
    override fun handleMessage(type: String?, payload: String?) {
        printInfo("handleMessage type= $type,payload $payload")
        // A malformed payload that makes parsing throw is caught below and only printed, so one
        // bad message never escapes this handler.
        try {

            if (TextUtils.equals(type, "invited_success")) {
                ToastUtils.showShort(R.string.mini_game_sytarex_success)
                return
            }

            if (TextUtils.equals(type, "invite_is_vaild")) {
                ToastUtils.showShort(MessageUtils.getString(R.string.mini_game_sytarex_vaild))
                return
            }

            if (TextUtils.equals(type, "invite_be_refused")) {
                val refuseModel: PrivateRoomSytarexRefused = GsonUtils.getGson().fromJson(payload, PrivateRoomSytarexRefused::class.java)
                // When the refused target is the current user, only a long toast is shown and no
                // event is posted. Otherwise the target's name fills a short toast and an event
                // follows.
                if (TextUtils.equals(refuseModel.target_user?.id, GlobalUserState.getGlobalState().userId)) {
                    ToastUtils.showLong(R.string.str_private_room_refused)
                    return
                }
                val name = refuseModel.target_user?.name
                ToastUtils.showShort(MessageUtils.getString(R.string.str_private_room_chat_sytarex_be_refused, name))
                // The event carries the refused user's id and the original message type.
                EventBus.getDefault().post(RoomEvents.InviteRefusedEvent(refuseModel.target_user?.id, type));
                return
            }

            if (TextUtils.equals(type, "join_room")) {
                // While already in a room, the join request is dropped silently and nothing is
                // posted.
                if (!AppState.isInRoom()) {
                    val data = GsonUtils.getGson().fromJson(payload, GlobalSocketJoinRoom::class.java)
                    EventBus.getDefault().post(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only these two message types are accepted; every other type is declined.
     */
    override fun isCareType(type: String?): Boolean {
        return TextUtils.equals(type, "pri_room_server") ||
                TextUtils.equals(type, "pri_room")
    }

    override fun printInfo(info: String?) {
        Logger.log("PrivateRoomGlobalServiceHandler", info)
    }
}
