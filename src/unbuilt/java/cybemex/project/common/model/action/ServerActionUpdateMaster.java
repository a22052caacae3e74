/*
 * Adds the new owner's uinfo to the inherited position fields; uinfo starts as an object with
 * empty strings and uid 0, so it is non-null unless replaced.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 房主换人
 */
public class ServerActionUpdateMaster extends ServerActionContainsPosition implements BaseBean2 {

    public static class UInfo implements BaseBean2 {
        public String avatar = "";
        public String id = "";
        public String name = "";
        public int uid = 0;
    }

    public UInfo uinfo = new UInfo();

    public static final String UPDATE_MASTER = "update_master";

}
