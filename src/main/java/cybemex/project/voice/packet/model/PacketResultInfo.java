/*
 * Holds a list of Getter entries, each with a user id, a count and an is_max flag.
 */
package cybemex.project.voice.packet.model;

import java.util.List;

import bean.BaseBean2;

public class PacketResultInfo implements BaseBean2 {

    public List<Getter> results;

    public static class Getter implements BaseBean2{

        public String user_id;

        public int count;

        public boolean is_max;
    }
}
