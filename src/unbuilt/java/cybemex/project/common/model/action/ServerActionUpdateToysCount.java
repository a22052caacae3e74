/*
 * Tagged by TYPE, lists toy entries that each hold Integer counts rn_snow_ball and rn_tomato,
 * which may be null; toys starts null.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

public class ServerActionUpdateToysCount implements BaseBean2 {

    public final static String TYPE = "update_toy_count";
    public List<ServerActionUpdateToysCountItem> toys;

    public class ServerActionUpdateToysCountItem implements BaseBean2 {
        public Integer rn_snow_ball;
        public Integer rn_tomato;
    }
}
