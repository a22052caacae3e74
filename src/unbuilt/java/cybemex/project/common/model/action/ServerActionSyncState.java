/*
 * Tagged by TYPE, lists per-seat entries that each give a position, a role name and an alive flag;
 * roles starts null.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

/**
 * 同步消息
 */

public class ServerActionSyncState implements BaseBean2 {

    public static class ServerActionSyncStateItem implements BaseBean2 {
        public int position;
        public String role;
        public boolean alive;
    }

    public final static String TYPE = "sync_state";
    public List<ServerActionSyncStateItem> roles;
}
