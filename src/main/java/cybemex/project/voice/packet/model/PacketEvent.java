/*
 * Event carrying a single lucky bag id, set by the constructor.
 */
package cybemex.project.voice.packet.model;

import bean.BaseBean2;

public class PacketEvent implements BaseBean2 {

    public String lucky_bag_id;

    public PacketEvent(String lucky_bag_id) {
        this.lucky_bag_id = lucky_bag_id;
    }
}
