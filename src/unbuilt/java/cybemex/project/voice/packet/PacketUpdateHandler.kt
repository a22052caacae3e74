/*
 * Applies parsed lucky bag updates to a PacketView: a grab result opens a result dialog, a
 * condition update reaches both the item adapter and any open info dialog, and a new list replaces
 * the view's packets.
 */
package cybemex.project.voice.packet

import luckybag.LuckyBagHandler
import cybemex.project.voice.packet.dialog.PacketGetResultDialog
import cybemex.project.voice.packet.model.PacketResult
import cybemex.project.voice.packet.model.Packets

class PacketUpdateHandler(private val view: PacketView) : LuckyBagHandler() {

    override fun handleUpdateLuckyBagGrabResult(result: PacketResult?) {
        if (result != null) {
            PacketGetResultDialog(view.context, result.dim, result.lucky_bag_id).show()
        }
    }

    override fun handleUpdateLuckyBagCondition(condition: Packets.PacketCondition?) {
        // A null condition still triggers both updates, with a null id and a count of 0.
        view.mPacketItemAdapter.updateDataCondition(
                condition?.lucky_bag_id,
                condition?.current ?: 0)

        view.packetInfoDialog?.updateCondition(
                condition?.lucky_bag_id,
                condition?.current ?: 0)
    }

    override fun handleUpdateLuckyBags(packets: Packets?) {
        if (packets != null && packets.lucky_bags != null) {
            view.updatePackets(packets.lucky_bags)
        }
    }
}
