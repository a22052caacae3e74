/*
 * Result of a finished championship: the winning user and the reward entry for each player.
 */
package cybemex.project.hig.championships.action;

import java.util.ArrayList;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class AllGameOverBean implements BaseBean2 {
    public EnterRoomResult.EnterRoomUserItem winnerItem;
    public ArrayList<ServerActionChampionshipsActionResult.RewardListItem> reward_list;
}
