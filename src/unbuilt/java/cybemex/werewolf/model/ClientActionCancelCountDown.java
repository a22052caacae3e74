/*
 * Event that cancels the in-game countdown, carrying one seat position.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 游戏内 取消当前倒计时
 */
public class ClientActionCancelCountDown implements BaseBean2 {

    public int position;
}
