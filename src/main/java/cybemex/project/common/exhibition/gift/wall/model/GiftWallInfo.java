/*
 * Adds a user's gift wall summary to the inherited rank index, which starts at -1. The summary
 * holds the received count, score and shown count, the displayed and received gift items, and
 * hidden entries kept as plain strings.
 */
package cybemex.project.common.exhibition.gift.wall.model;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.UserInfoResult;

public class GiftWallInfo extends GiftWallRank implements BaseBean2 {

    // "received_count": 48,
    // "my_score": 0,
    // "show_count": 7,
    // "show_list": [],
    // "hide_list": [初回, 0级警官, 抱抱, 5级警官, 不给力, 酸溜溜, 幽灵, 0级警官],
    // "received_all": [],

    public int received_count;
    public int my_score;
    public int show_count;
    public List<UserInfoResult.GiftItem> show_list;
    public List<String> hide_list;
    public List<UserInfoResult.GiftItem> received_all;
}
