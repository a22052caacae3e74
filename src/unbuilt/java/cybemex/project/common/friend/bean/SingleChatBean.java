/*
 * Page of SingleChat rows with limit, skip and total counters; datas has no default and may be
 * null.
 */
package cybemex.project.common.friend.bean;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.friend.dao.SingleChat;

public class SingleChatBean implements BaseBean2 {

    public List<SingleChat> datas;
    public int limit;
    public int skip;
    public int total;
}
