/*
 * One page of red packets, where page and pages give the position within a paged listing. Each
 * Package carries counts, title, status, sender, a grabbed flag, _id and msgkey.
 */
package cybemex.redpacket.model;

import java.util.List;

import app.callback2.ActionModel;

public class RedPacketListBean implements ActionModel {

    public int page;
    public int pages;

    public List<Package> packages;

    public static class Package implements ActionModel {
        public int count;
        public String title;
        public int left;
        public String status;
        public Sender sender;
        public boolean grabbed;
        /**
         * Holds cover_default unless something overwrites it.
         */
        public String special_type = "cover_default";
        public String _id;
        public String msgkey;
    }

    public static class Sender implements ActionModel {
        public String name;
        public String avatar;
    }
}
