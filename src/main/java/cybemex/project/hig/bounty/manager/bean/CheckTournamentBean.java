/*
 * Holds the result of a tournament check: a status code, a full-house flag and a message.
 */
package cybemex.project.hig.bounty.manager.bean;

import bean.BaseBean2;

public class CheckTournamentBean implements BaseBean2 {
    public int status;
    public boolean is_full; //是否满人
    public String message;
}
