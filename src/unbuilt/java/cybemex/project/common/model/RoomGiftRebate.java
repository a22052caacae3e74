/*
 * Holds one gift rebate entry: image, name, peer, type and integer value.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

/**
 * 礼物返利
 */
public class RoomGiftRebate implements BaseBean2 {

    public String img;
    public String name;
    public String peer;
    public String type;
    public int value;

}
