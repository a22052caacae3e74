package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 停止pk
 */
public class ClientActionEndPk implements BaseBean2 {
}
