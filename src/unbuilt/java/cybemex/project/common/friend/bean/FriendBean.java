/*
 * One page of friends, with page number, server time string, total user count and total page
 * count.
 */
package cybemex.project.common.friend.bean;

import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.friend.Friend;

public class FriendBean implements BaseBean2 {
    public List<Friend> list = Collections.emptyList();
    public int page;
    public String server_time;
    public int total_user;
    public int total_page;
}
