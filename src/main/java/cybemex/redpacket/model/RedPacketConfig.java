/*
 * Red packet limits on money and user counts, plus a msgkeyCopy flag, with defaults that hold
 * until a fetched configuration replaces them.
 */
package cybemex.redpacket.model;

import app.callback2.ActionModel;

public class RedPacketConfig implements ActionModel {

    public Config red_packet = new Config();

    public static class Config implements ActionModel {
        public int min_money = 50;
        public int min_user = 5;
        public int max_user = 200;
        public int max_money = 2000;
        /**
         * Read when a packet is opened and passed on to the packet screen.
         */
        public boolean msgkeyCopy = false;
    }
}
