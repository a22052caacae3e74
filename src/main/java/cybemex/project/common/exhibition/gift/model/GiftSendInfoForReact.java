/*
 * Identifies a gift-send party by id, name, image, sex and type; the strings start empty rather
 * than null and sex starts at zero.
 */
package cybemex.project.common.exhibition.gift.model;

import bean.BaseBean2;

public class GiftSendInfoForReact implements BaseBean2 {
    public String id;
    public String name;
    public String image;
    public int sex;
    public String type;

    public GiftSendInfoForReact() {
        this.id = "";
        this.name = "";
        this.image = "";
        this.type = "";
    }
}
