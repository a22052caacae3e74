/*
 * Response model for a red packet grab, carrying the sender's avatar and name, the get value, a
 * title and an adjust_report object.
 */
package cybemex.redpacket.model;

import com.cybemex.lib_common.old.model.AdjustPurchaseReport;

import app.callback2.ActionModel;

public class RedPacketHttpGrabBean implements ActionModel {
    public Sender sender;
    public int get;
    public String title;
    public AdjustPurchaseReport adjust_report;

    public static class Sender implements ActionModel {
        public String avatar;
        public String name;
    }
}
