/*
 * Carries a rank number and rank name along with user, gift and image fields; gift_count is kept
 * as a string.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

/**
 * 刷新排行榜的名次
 */
public class JSActionRank implements BaseBean2 {
    public int rank;
    public String rank_name;
    public String user_name;
    public String gift_name;
    public String gift_count;
    public String top1_image;
    public String gift_image;
    public String user_image;

}
