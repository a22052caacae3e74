/*
 * Opens an info dialog for a tapped packet and stores it on the view, so countdown and condition
 * updates can reach it.
 */
package cybemex.project.voice.packet

import cybemex.project.voice.packet.dialog.PacketInfoDialog
import cybemex.project.voice.packet.model.Packets

class PacketInfoClickHandler(private val view: PacketView)
    : PacketItemAdapter.PacketInfoClickListener {
    override fun showPacketInfo(info: Packets.PacketInfo) {
        view.packetInfoDialog = PacketInfoDialog(view.context, info)
        view.packetInfoDialog?.updateTime(info)
        view.packetInfoDialog?.show()
    }
}
