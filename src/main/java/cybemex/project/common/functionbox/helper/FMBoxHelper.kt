/*
 * Implements the FunctionBox actions for one room through the room controller taken from
 * RoomControllerHolder when the helper is built. sendRedPacket reports the click, checks the room
 * right and the controller's own red-packet gate, then opens a selector. The selector's callback
 * passes the chosen user id to showUserDialog, which picks a dialog from the viewer's role and the
 * target's role. The fragment-manager and room-id overrides read straight from the controller, and
 * postIdle does nothing.
 */
package cybemex.project.common.functionbox.helper

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.R
import com.cybemex.lib_share.analytics.ReportRobot
import room.RoomControllerHolder
import app.room2.LantaRenController2
import app.toolkit.ToastUtils
import utils.RedPacketServiceHelper
import cybemex.project.common.notification.PropagandaActivity
import cybemex.project.common.utils.MessageUtils
import cybemex.project.raltafen.dialog.FMChairDialog
import cybemex.project.raltafen.dialog.FMChairRedPacketDialog
import cybemex.project.raltafen.dialog.FMMsgDialog
import cybemex.project.voice.utils.PositionHelper
import functionbox.FunctionBox

class FMBoxHelper(context: Context) : FunctionBox {

    var context: Context = context
    /**
     * The `!!` throws during construction if no controller is held, so the helper can only be
     * built while a room controller exists.
     */
    private var roomProvider: LantaRenController2 = RoomControllerHolder.getController()!!

    override fun sendRedPacket() {
        ReportRobot.robot.reportFMRedPacket()
        val right = roomProvider.getRoomRight()
        // A null right and a right that forbids sending are treated alike: both show the
        // level-limitation toast.
        if (right != null && right.canSendRedPacket()) {
            // When the controller's check fails, this branch shows nothing here.
            if (roomProvider.checkRedPacketAllowed()) {
                // The manager status of the current user is passed on before the selector opens.
                RedPacketServiceHelper.setRedPacketEnabled(roomProvider.selfIsManager())
                RedPacketServiceHelper.showRedPacketSelector(context) {
                    showUserDialog(it)
                }?.show()
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_level_limitation, 4))
        }
    }

    override fun postIdle() {

    }

    override fun showPropaganda() {
        roomProvider.findUserById(roomProvider.getSelfUserId())?.also {
            // A missing vipInfo or broadcast count falls back to 0, and if the current user is not
            // found nothing is launched.
            PropagandaActivity.launcher.show(context, it.vipInfo?.broadcast_count ?: 0)
        }
    }

    override fun getFragmentManager(): FragmentManager? {
        return roomProvider.supportFragmentManager
    }

    override fun getRoomId(): String? {
        return roomProvider.getRoomId()
    }

    private fun showUserDialog(userId: String) {
        val item = roomProvider.findUserById(userId)
        // Masters and admins get a message dialog for other users, while the current user and the
        // room master still get a chair dialog. Everyone else gets a chair dialog for any user.
        if (roomProvider.selfIsRoomMaster() || PositionHelper.isAdmin()) {
            if (roomProvider.isSelf(userId) || roomProvider.isRoomMaster(userId)) {
                if (item != null) {
                    FMChairDialog(context, item.position, item, false).build().show()
                } else {
                    // Here item is null, so the red-packet variant receives position -1 and a null
                    // item.
                    FMChairRedPacketDialog(context, userId, -1, item, false).build().show()
                }
            } else {
                FMMsgDialog(context, item, userId).show()
            }
        } else {
            if (item != null) {
                FMChairDialog(context, item.position, item, false).build().show()
            } else {
                FMChairRedPacketDialog(context, userId, -1, item, false).build().show()
            }
        }
    }
}
