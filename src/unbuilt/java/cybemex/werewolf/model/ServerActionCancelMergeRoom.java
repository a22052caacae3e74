package cybemex.werewolf.model;

import bean.BaseBean2;

/**
 * 取消合入房间 action
 */

public class ServerActionCancelMergeRoom implements BaseBean2 {


    /*取消合入房间，action*/
    public static final String TYPE = "cancel_merge";

}
