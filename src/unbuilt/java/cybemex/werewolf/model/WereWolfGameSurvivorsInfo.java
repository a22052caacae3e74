package cybemex.werewolf.model;

import java.util.List;

import bean.BaseBean2;

/*
 * 狼人杀游戏中 存活信息
 */
public class WereWolfGameSurvivorsInfo implements BaseBean2 {

    /*阶段时间*/
    public int duration;

    /*存活列表*/
    public List<Integer> alives;
}
