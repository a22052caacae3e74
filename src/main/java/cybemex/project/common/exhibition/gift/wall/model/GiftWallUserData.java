/*
 * The user whose gift wall JS opens (ACTION_OPEN_GIFT_COLLECTION's params).
 */
package cybemex.project.common.exhibition.gift.wall.model;

import java.io.Serializable;

import bean.BaseBean2;

public class GiftWallUserData implements BaseBean2, Serializable {
    public String user_id;
}
