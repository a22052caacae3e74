package cybemex.werewolf.model;

import java.util.List;

import bean.BaseBean2;

/*
 * 魔术师交换结果
 */
public class WereWolfExchangeResult implements BaseBean2 {

    /*两个位置*/
    public List<Integer> positions;
}
