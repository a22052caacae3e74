/*
 * Feeds a countdown into one packet's info: each millisecond tick stores the remaining time and
 * refreshes the info dialog and the adapter row, and finishing dismisses the dialog for that bag's
 * id.
 */
package cybemex.project.voice.packet

import cybemex.project.common.utils.CountDownTaskManager
import cybemex.project.voice.packet.model.Packets

class PacketInfoCountdownListener(private val info: Packets.PacketInfo,
                                  private val view: PacketView) : CountDownTaskManager.CountDownTaskListener{
    override fun onStart(startSeconds: Int) {

    }

    override fun onTick(seconds: Int) {

    }

    override fun onTick(millSeconds: Long) {
        info.condition_countdown = millSeconds
        view.packetInfoDialog?.updateTime(info)
        view.mPacketItemAdapter.updateData(info)
    }

    override fun onFinish() {
        view.packetInfoDialog?.dismiss(info.lucky_bag_id)
    }
}
