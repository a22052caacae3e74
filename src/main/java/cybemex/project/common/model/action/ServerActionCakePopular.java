/*
 * Two integer counters, popular and like, for the cake feature.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionCakePopular implements BaseBean2 {
    public int popular;
    public int like;
}
