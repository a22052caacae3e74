/*
 * Event that names the seat position whose selection ends; the constructor sets it.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/**
 * 结束某人的选择
 */
public class ClientActionSelectEnd implements BaseBean2 {

    public int position;

    public ClientActionSelectEnd(int position) {
        this.position = position;
    }
}
