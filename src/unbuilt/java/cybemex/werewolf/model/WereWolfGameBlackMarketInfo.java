package cybemex.werewolf.model;

/*
 * 狼人杀黑集者信息
 */
public class WereWolfGameBlackMarketInfo extends WereWolfGameSurvivorsInfo {
}
