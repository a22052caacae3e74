/*
 * Vote data: from and peer name two members, and mvp_infos maps string keys to members with their
 * own ticket maps.
 */
package cybemex.project.common.model.action;

import java.util.HashMap;
import java.util.Map;

import bean.BaseBean2;

public class ServerActionMvpInfo implements BaseBean2 {

    public static final String TYPE = "mvp_info";

    public static class VoteMember implements BaseBean2 {
        public String name;
        public String avatar;
        public String id;
    }

    public static class VoteMemberInfo extends VoteMember {
        /**
         * Each VoteMemberInfo gets its own empty map with initial capacity 1, so tickets is
         * non-null unless replaced.
         */
        public Map<String, Long> tickets = new HashMap<>(1);
    }

    public VoteMember from;
    public VoteMember peer;

    public Map<String, VoteMemberInfo> mvp_infos;

}
