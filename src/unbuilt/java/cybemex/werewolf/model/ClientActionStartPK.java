/*
 * Event that carries the seat position of the PK opponent; it is fixed at construction and read
 * only through getPosition because the field is private.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

/*
 * 开始pk
 */
public class ClientActionStartPK implements BaseBean2 {

    private int position;

    public ClientActionStartPK(int position) {
        this.position = position;
    }

    /*得到要跟你pk 的人的位置*/
    public int getPosition() {
        return position;
    }
}
