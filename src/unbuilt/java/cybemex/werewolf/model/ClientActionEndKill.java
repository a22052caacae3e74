/*
 * Event for giving up a prepared kill; it reuses ClientActionStartKill's private position and its
 * getPosition.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 当前游戏界面取消准备杀某人
 */
public class ClientActionEndKill extends ClientActionStartKill implements BaseBean2 {
    public ClientActionEndKill(int position) {
        super(position);
    }
}
