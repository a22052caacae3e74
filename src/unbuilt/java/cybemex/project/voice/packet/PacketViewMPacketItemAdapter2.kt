/*
 * Builds a PacketItemAdapter over the view's current packet list when invoked.
 */
package cybemex.project.voice.packet

class PacketViewMPacketItemAdapter2(private val view: PacketView) : (() -> PacketItemAdapter) {
    override fun invoke(): PacketItemAdapter {
        return  PacketItemAdapter(view.mPackets)
    }
}
