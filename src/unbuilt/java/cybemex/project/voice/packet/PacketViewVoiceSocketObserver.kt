/*
 * Handles voice room socket messages about lucky bags for a PacketView. Grab results and condition
 * changes are parsed from the string form of the message payload with JsonUtils. A lucky bag list
 * update ignores the payload and reads the packet info already held by LantaRenDataSourceManager.
 */
package cybemex.project.voice.packet

import cybemex.project.common.tool.JsonUtils
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceMessageBean
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.packet.dialog.PacketGetResultDialog
import cybemex.project.voice.packet.model.PacketResult
import cybemex.project.voice.packet.model.Packets

class PacketViewVoiceSocketObserver(private val view: PacketView) : AbstractSocketMessageHandler(){
    override fun handleUpdateLuckyBagGrabResult(bean: VoiceMessageBean?) {
        val result: PacketResult? = JsonUtils.fromJson(bean?.payload.toString(), PacketResult::class.java)
        if (result != null) {
            PacketGetResultDialog(view.context, result.dim, result.lucky_bag_id).show()
        }
    }

    override fun handleUpdateLuckyBagCondition(bean: VoiceMessageBean?) {
        // If parsing gives null, both targets are still updated, with a null id and a count of 0.
        val condition: Packets.PacketCondition? = JsonUtils.fromJson(bean?.payload.toString(),Packets.PacketCondition::class.java)
        view.mPacketItemAdapter.updateDataCondition(
                condition?.lucky_bag_id,
                condition?.current ?: 0)
        view.packetInfoDialog?.updateCondition(
                condition?.lucky_bag_id,
                condition?.current ?: 0)
    }


    override fun handleUpdateLuckyBags(bean: VoiceMessageBean?) {
        // The payload is not parsed here; the packets are whatever the singleton holds when this
        // runs.
        val packets = LantaRenDataSourceManager.getInstance().packetInfo
        view.updatePackets(packets)
    }
}
