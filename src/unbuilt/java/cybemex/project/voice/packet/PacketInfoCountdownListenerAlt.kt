/*
 * Drives one packet's countdown display: millisecond ticks write the remaining time into the
 * shared info object and push it to the open dialog and the adapter, while finish dismisses the
 * dialog by bag id.
 */
package cybemex.project.voice.packet

import cybemex.project.common.utils.CountDownTaskManager
import cybemex.project.voice.packet.model.Packets

class PacketInfoCountdownListenerAlt(private val info: Packets.PacketInfo,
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
