/*
 * Implements the FunctionBox actions for a voice room through the LantaRenDataSourceManager
 * singleton and the static LantaRenConfig. A red-packet request passes two gates:
 * checkRedPacketAllowed runs before the grab fragment is built, and RedPacketCheck is handed to
 * that fragment. The second gate repeats the setting checks and also tests the room right. A
 * picked user id goes to showUserDialog, which either posts a UserMessageEvent on the default
 * EventBus or opens a click message dialog. postIdle posts an idle-state event.
 */
package cybemex.project.common.functionbox.helper

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.R
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_share.analytics.ReportRobot
import app.event.Lifecycle2
import app.room.event.RoomEvents
import app.toolkit.ToastUtils
import org.greenrobot.eventbus.EventBus
import utils.RedPacketServiceHelper
import cybemex.project.common.notification.PropagandaActivity
import cybemex.project.voice.activity.LantaRenActivity
import cybemex.project.voice.dialog.VoiceClickMsgDialog
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.utils.PositionHelper
import tourist.guard.ActionListener
import functionbox.FunctionBox

class VoiceBoxHelper(context: Context) : FunctionBox {

    var context: Context = context

    override fun sendRedPacket() {
        ReportRobot.robot.reportClubRedPacket()
        // This first gate does not look at the room right. That check happens only in
        // RedPacketCheck.
        if (checkRedPacketAllowed()) {
            RedPacketServiceHelper
                    .setRedPacketEnabled(LantaRenDataSourceManager.getInstance().selfIsManager())
            val fragment = RedPacketServiceHelper
                    .showGrabRedPacket(context, { showUserDialog(it) }, RedPacketCheck())
            (context as? LantaRenActivity)?.also {
                fragment.show(it.supportFragmentManager, "send_red_packet")
            }
        }
    }


    override fun postIdle() {
        // Posts an idle-state event through EventBus.getDefault().
        EventBus.getDefault().post(Lifecycle2.IdleState())
    }


    override fun showPropaganda() {
        // Any exception from the lookup or from reading vipInfo is caught and printed, and in that
        // case the propaganda activity is not launched.
        try {
            val item = LantaRenDataSourceManager.getInstance()
                    .findUserById(GlobalUserState.getGlobalState().userId)
            PropagandaActivity.launcher.show(context, item.vipInfo.broadcast_count)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFragmentManager(): FragmentManager? {
        return LantaRenDataSourceManager.getInstance().supportFragmentManager
    }

    override fun getRoomId(): String? {
        // The room id comes from the static config, not from the data source manager.
        return LantaRenConfig.getRoomId()
    }


    // Red packet setting: 0 lets anyone send, 2 closes red packets, any other value needs a seat
    private fun checkRedPacketAllowed(): Boolean {
        if (LantaRenConfig.getRedpacketSetting() == 0) {
            return true
        }
        if (LantaRenConfig.getRedpacketSetting() == 2) {
            ToastUtils.enqueueResId(R.string.str_voice_red_packet_close_comment)
            return false
        }
        // Example: with setting 1, both earlier checks fail and the result depends only on the
        // seat. A seated user gets true, and anyone else sees the upseat toast and gets false.
        if (PositionHelper.isUpSeat()) {
            return true
        }
        ToastUtils.enqueueResId(R.string.str_voice_red_packet_upseat_comment)
        return false
    }

    private fun showUserDialog(userId: String) {
        // The declared non-null type makes Kotlin throw right here if the lookup returns null.
        val item: EnterRoomResult.EnterRoomUserItem =
                LantaRenDataSourceManager.getInstance().findUserById(userId)
        if (LantaRenDataSourceManager.getInstance().selfIsMaster() ||
                LantaRenDataSourceManager.getInstance().selfIsAdmin()) {
            // The current user, or a user at position 0, gets the same event that non-managers get
            // for anyone. Every other user gets the click message dialog.
            if (PositionHelper.isSelf(userId) || item.position == 0) {
                EventBus.getDefault()
                        .post(RoomEvents.UserMessageEvent(item.id, item.position))
            } else {
                VoiceClickMsgDialog(context, item, userId).show()
            }
        } else {
            EventBus.getDefault()
                    .post(RoomEvents.UserMessageEvent(item.id, item.position))
        }
    }

    /**
     * isBlocked returns true to block the send, and every blocking path first queues a toast that
     * gives its reason.
     */
    private class RedPacketCheck : ActionListener {

        // Red packet setting: 0 lets anyone send, 2 closes red packets, any other value needs a seat
        override fun isBlocked(): Boolean {
            // The right is checked before the setting. A user without the right sees the level
            // toast even when red packets are closed.
            if (LantaRenConfig.getRight() == null || !LantaRenConfig.getRight().canSendRedPacket()) {
                ToastUtils.enqueueResId(R.string.function_disable_level)
                return true
            }
            if (LantaRenConfig.getRedpacketSetting() == 0) {
                return false
            }
            if (LantaRenConfig.getRedpacketSetting() == 2) {
                ToastUtils.enqueueResId(R.string.str_voice_red_packet_close_comment)
                return true
            }
            if (!PositionHelper.isUpSeat()) {
                ToastUtils.enqueueResId(R.string.str_voice_red_packet_upseat_comment)
                return true
            }
            return false
        }
    }
}
