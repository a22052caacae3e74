/*
 * One page of friend requests, with paging totals and an update_count field alongside the list.
 */
package cybemex.project.common.friend.bean;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class NewFriendsBean implements BaseBean2 {
    public List<NewFriend> list = Collections.emptyList();
    public int page;
    public String server_time;
    public int total_user;
    public int total_page;
    public int update_count;
}
