/*
 * Event that pairs a seat position with whether that seat is now selected; the constructor sets
 * both.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/**
 * 选择某人的选中状态
 */
public class ClientActionSelectState implements BaseBean2 {

    public int position;

    public boolean selected;

    public ClientActionSelectState(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

}
