package cybemex.werewolf.model;


import werewolf.model.WereWolfGameSurvivorsInfo;
/*
 * 狼人杀黑集者信息
 */
public class WereWolfGameBlackMarketInfo extends WereWolfGameSurvivorsInfo {
}
