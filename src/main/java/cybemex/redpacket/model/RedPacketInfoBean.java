/*
 * Details of one red packet: the count and left totals, the sender's name, and a list of Getter
 * entries, each with its count, image, name, id, and best and robot flags.
 */
package cybemex.redpacket.model;

import java.util.List;

import app.callback2.ActionModel;

public class RedPacketInfoBean implements ActionModel {
    public int count;
    public int left;
    public Sender sender;
    public List<Getter> getters;

    public static class Sender implements ActionModel {
        public String name;
    }

    public static class Getter implements ActionModel {
        public int count;
        public String image;
        public String name;
        public boolean best;
        public String id;
        public boolean robot;
    }
}
