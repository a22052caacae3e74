/*
 * Holds one page of room users with the paging fields page, pageSize and isEnd; userList starts
 * null, and the token is passed along to the next query.
 */
package cybemex.project.common.model.action;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionRoomUserList implements BaseBean2 {

    public String httpQueryToken;//用于本地下一次查询附带使用

    public boolean isEnd;//是否是从服务器断最后一页

    public int page;

    public int pageSize;

    public List<EnterRoomResult.EnterRoomUserItem> userList;
}
