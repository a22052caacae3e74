/*
 * Holds a guard-bless ranking result: the ranked users, one separate user entry, and the viewer's
 * own score, index and flags.
 */
package cybemex.project.guard.event;

import java.util.List;

import bean.BaseBean2;

public class GuardBlessRankData implements BaseBean2 {

    public List<User> ranks;
    public User user;
    /**
     * Boxed flags and score start as null when unset, so unboxing them straight into boolean or
     * long throws NullPointerException.
     */
    public Boolean is_friend;
    public Boolean is_in;
    public Long my_score;
    public String my_index;
    public Boolean is_rank_owner;

    public class User implements BaseBean2 {
        public String id;
        public String image;
        public String name;
        public Long score;
        public Long uid;
    }
}
