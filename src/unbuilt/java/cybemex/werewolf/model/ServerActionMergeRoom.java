package cybemex.werewolf.model;

import bean.BaseBean2;

/**
 * 合入房间 action
 */
public class ServerActionMergeRoom implements BaseBean2 {


    /*合并房间的action*/
    public static final String TYPE = "merge_room";

    /*持续的时间*/
    public int duration;

}
