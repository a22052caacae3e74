/*
 * Holds the name and ammount returned when a red packet is grabbed.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

/**
 * 抢红包返回
 */

public class RedPacketGrabBean implements BaseBean2 {
    public String name;
    public int ammount;
}
