/*
 * Holds only a rank index, which stays at -1 until something sets it.
 */
package cybemex.project.common.exhibition.gift.wall.model;

import bean.BaseBean2;

public class GiftWallRank implements BaseBean2 {
    // 我的排名
    public int my_index = -1;
}
