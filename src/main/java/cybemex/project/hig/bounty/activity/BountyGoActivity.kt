/*
 * Shows a confirmation screen for a bounty room notice and, on confirmation, starts entering that
 * room. The start() method stops any running bounty float window, stores the notice in
 * TransportHelper under TAG and opens this activity, and onCreate reads the notice back by the
 * same key. Confirming posts BountyGoConfirmEvent, then builds an EnterRoomPayload from the global
 * user state and hands it to RoomLaunchActivity. startFloatWindow is a separate path that opens
 * the float window only when none is running and float permission is granted.
 */
package cybemex.project.hig.bounty.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.R
import com.garteria.ToastUtils
import com.garteria.transport.TransportHelper
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.view.SystemBarUtils
import events.RoomEvents
import cybemex.project.common.activity.RoomLaunchActivity
import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_common.old.floatwindow.permission.FloatPermissionManager
import com.cybemex.lib_common.old.model.EnterRoomPayload
import cybemex.project.common.model.action.ServerActionSystemNotify
import cybemex.project.hig.bounty.window.BountyWindowCommanderInnerManager
import org.greenrobot.eventbus.EventBus

class BountyGoActivity : SafeActivity() {
    companion object launcher {
        const val TAG = "BountyGoActivity"

        /**
         * Does nothing if a window has already started. Otherwise it starts the window only when
         * applyFloatWindow returns true, and shows a failure toast when it returns false.
         */
        fun startFloatWindow(context: Context, enterResult: ServerActionSystemNotify) {
            val manager = BountyWindowCommanderInnerManager.INSTANCE
            if (manager.isServerHasStart()) {
                return
            }
            if (FloatPermissionManager.getInstance().applyFloatWindow(context)) {
                manager.setServerHasStart(context, enterResult)
            } else {
                ToastUtils.show(R.string.str_bounty_window_failed)
            }
        }

        fun start(context: Context, info: ServerActionSystemNotify) {
            val manager = BountyWindowCommanderInnerManager.INSTANCE
            if (manager.isServerHasStart()) {
                // An already running float window is destroyed before the activity is shown.
                manager.Destroy()
            }
            val intent = Intent(context, BountyGoActivity::class.java)
            // The key must match the one read in onCreate, or actionData there will be null.
            TransportHelper.putTransportable(TAG, info)
            context.startActivity(intent)
        }

        fun enterRoom(context: Context, roomId: String?) {
            val payload: EnterRoomPayload = EnterRoomPayload()
            // The game type is fixed, so every room entered through here uses "sud_high".
            payload.gameType = "sud_high"
            payload.roomId = roomId
            payload.userName = GlobalUserState.getGlobalState().getUserName()
            payload.userId = GlobalUserState.getGlobalState().getUserId()
            payload.userSex = GlobalUserState.getGlobalState().getUserSex()
            payload.avatar = GlobalUserState.getGlobalState().getUserIcon()
            payload.token = GlobalUserState.getGlobalState().getToken()

            RoomLaunchActivity.startRoomWithPayload(context, "TYPE_ENTER_ROOM_FROM_RN", payload)
        }
    }

    private var actionData: ServerActionSystemNotify? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.setupWindow(window)
        SystemBarUtils.setLightMode(this, true)

        window.decorView.setBackgroundResource(R.color.color_00000000)
        setContentView(R.layout.layout_bounty_go)
        // The cast is to a nullable type, so a missing transport gives a null actionData and a
        // null room id on confirm.
        actionData = TransportHelper.getTransport(TAG) as ServerActionSystemNotify?
        initData()

        findViewById<View>(R.id.btn_cancel)?.setOnClickListener {
            finish()
        }

        // The confirm event is posted before the room launch and before this screen closes.
        findViewById<View>(R.id.btn_sure)?.setOnClickListener {
            EventBus.getDefault().post(RoomEvents.BountyGoConfirmEvent())
            val roomID = actionData?.data?.room_id;
            enterBountyRoom(roomID)
            finish()
        }
    }

    private fun initData() {

    }

    private fun enterBountyRoom(roomID: String?) {
        // A null or empty roomID reaches the toast and does not go on to enterRoom.
        if (roomID.isNullOrEmpty()) {
            ToastUtils.show(R.string.string_float_enter_failed1)
            finish()
            return
        }
        enterRoom(this, roomID)
    }

    override fun onActivityWindowInitFinish() {
    }
}
