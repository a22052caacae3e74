/*
 * Holds one red packet's fields as public data. special_type starts as "cover_default" until
 * something overwrites it.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class RedPacketResult implements BaseBean2 {
    public String sender;
    public String name;
    public String avatar;
    public String packet_id;
    public String special_type = "cover_default";
    public String title;
    public String msgkey;
}
