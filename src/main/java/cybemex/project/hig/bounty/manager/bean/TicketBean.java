/*
 * Holds a list of tickets, each with a status, create, use and expiry times, a deduction, an owner
 * id and its own _id.
 */
package cybemex.project.hig.bounty.manager.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class TicketBean implements BaseBean2 {
    public ArrayList<TicketBeanItem> docs;

    public static class TicketBeanItem implements BaseBean2 {
        public int status;
        public long create_time;
        public long use_time;
        public long expires;
        public int deduction;
        public String user_id;
        public String _id;
    }
}
