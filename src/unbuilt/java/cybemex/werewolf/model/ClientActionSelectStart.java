/*
 * Event that names the seat position about to be selected; the constructor sets the public field.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/**
 * 准备选择某人
 */
public class ClientActionSelectStart implements BaseBean2 {

    public int position;

    public ClientActionSelectStart(int position) {
        this.position = position;
    }

}
