/*
 * Event that names the target seat of a prepared kill; position is private, set by the constructor
 * and read through getPosition, which ClientActionEndKill also inherits.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/**
 * 准备杀某人 消息
 */
public class ClientActionStartKill implements BaseBean2 {

    private int position;

    public ClientActionStartKill(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
