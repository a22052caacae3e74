/*
 * Adds a long duration to the fields inherited from DataWithAlives.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.DataWithAlives;

public class ServerActionFightAway extends DataWithAlives implements BaseBean2 {
    public long duration;

}
