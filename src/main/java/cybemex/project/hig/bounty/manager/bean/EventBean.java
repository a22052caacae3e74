/*
 * Wraps one tournament's state, taken from BountyInFo, together with the user records from
 * RecordBean for display.
 */
package cybemex.project.hig.bounty.manager.bean;

import java.util.ArrayList;

import bean.BaseBean2;

import cybemex.project.hig.bounty.action.BountyInFo;

public class EventBean implements BaseBean2 {
    public EventItem event;
    public ArrayList<RecordBean.UserInfos> userInfos;

    public class EventItem implements BaseBean2 {
        public BountyInFo tournament_info;
    }
}
