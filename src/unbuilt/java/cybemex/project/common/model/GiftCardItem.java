/*
 * Holds a gift card's id, count, name, image and main type, each starting empty or zero.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class GiftCardItem implements BaseBean2 {
    public String _id = "";
    public int count = 0;
    public String name = "";
    public String image = "";
    public String main_type = "";
}
