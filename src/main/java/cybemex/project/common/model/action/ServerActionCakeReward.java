/*
 * Cake reward payload with a list of per-item reward statuses and the reward condition, both
 * EnterRoomResult types.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class ServerActionCakeReward implements BaseBean2 {
    public List<EnterRoomResult.CakeRewardItem> reward_status;
    public EnterRoomResult.CakeRewardCondition condition;
}
