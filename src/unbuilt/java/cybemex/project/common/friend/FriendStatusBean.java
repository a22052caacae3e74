/*
 * Page of friend status results: the friends list, a has_more flag, and a More block carrying an
 * f_skip offset and a more_it flag.
 */
package cybemex.project.common.friend;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class FriendStatusBean implements BaseBean2 {
    public List<Friend> list = Collections.emptyList();
    public boolean has_more;
    public More more;

    public class More implements BaseBean2 {
        public int f_skip;
        public boolean more_it;
    }
}
