/*
 * A ranking page: list holds the ranked users, and self holds the current user's entry in the same
 * shape, with its own score, index and gift count.
 */
package cybemex.project.common.exhibition.gift.wall.model;

import java.util.List;

import bean.BaseBean2;

public class GiftWallRankList implements BaseBean2 {
    public List<GiftWallRankInfo> list;
    public GiftWallRankInfo self;

    public static class GiftWallRankInfo implements BaseBean2 {
        public String user_id;
        public String name;
        public String image;
        public int score;
        public int my_index;
        public int gift_count;
    }
}
