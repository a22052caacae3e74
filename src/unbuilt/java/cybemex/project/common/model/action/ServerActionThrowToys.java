/*
 * Tagged by TYPE, describes a toy thrown from one user and position to another, with a gift type
 * and float target coordinates toX and toY.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionThrowToys implements BaseBean2 {

    public final static String TYPE = "throw_toys";
    public String user_id;
    public int position;
    public String type;//类型
    public String fromUserId;
    public String toUserId;
    public String giftType;
    public int fromPosition;
    public int toPosition;
    public float toX;
    public float toY;
}
