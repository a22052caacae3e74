/*
 * Event that carries the index of the vote record to show, readable from the public field or
 * through getIndex.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 查看投票信息
 */
public class ClientActionShowVoteRecord implements BaseBean2 {

    public int index;

    public ClientActionShowVoteRecord(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
