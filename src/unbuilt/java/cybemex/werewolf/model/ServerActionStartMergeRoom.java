package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 服务器合入房间
 */
public class ServerActionStartMergeRoom implements BaseBean2 {


    /*开始合并房间的action*/
    public static final String TYPE = "start_merge";
}
