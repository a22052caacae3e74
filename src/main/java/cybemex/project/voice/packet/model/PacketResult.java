/*
 * Result for a lucky bag id: a success flag and an int dim.
 */
package cybemex.project.voice.packet.model;

import bean.BaseBean2;

public class PacketResult implements BaseBean2 {

    public String lucky_bag_id;
    public boolean success;
    public int dim;
}
