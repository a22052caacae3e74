/*
 * Result payload: knight starts at -1, duration defaults to 2000, and death_info lists DeathInfo
 * items.
 */
package cybemex.project.common.model.action;

import java.util.ArrayList;

import bean.BaseBean2;

import cybemex.project.common.model.DeathInfo;

public class ServerActionFightAwayResult implements BaseBean2 {

    public int knight = -1;
    public long duration = 2000;
    public ArrayList<DeathInfo.DeathInfoItem> death_info;

}
