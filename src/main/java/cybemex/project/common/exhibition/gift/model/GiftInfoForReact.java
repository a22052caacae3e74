/*
 * Carries a gift's name and image, both set to empty strings rather than null.
 */
package cybemex.project.common.exhibition.gift.model;

import bean.BaseBean2;

public class GiftInfoForReact implements BaseBean2 {
    public String gift_name;
    public String gift_image;

    public GiftInfoForReact() {
        gift_name = "";
        gift_image = "";
    }
}
