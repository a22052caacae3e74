/*
 * Gift items shown on a wall, with the current level and category metadata. gift_cat_meta defaults
 * to an immutable empty list, so it is non-null unless replaced but cannot be added to. gift and
 * cur_level stay null until set.
 */
package cybemex.project.common.exhibition.gift.wall.model;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.UserInfoResult;

public class GiftWallShowList implements BaseBean2 {

    public List<UserInfoResult.GiftItem> gift;
    public GiftWallShowLevel cur_level;
    public List<UserInfoResult.GiftCatMeta> gift_cat_meta = Collections.emptyList();
    public int received_count;

    // "star": 0.4,
    // "level": "1",
    // "type": "game"
    public static class GiftWallShowLevel implements BaseBean2 {
        public float star;
        public String level;
        public String type;
    }

}
