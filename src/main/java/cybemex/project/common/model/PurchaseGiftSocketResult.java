/*
 * Wraps a gift purchase result with the peer id, gift type, gift name and popularity.
 */
package cybemex.project.common.model;

import com.cybemex.lib_common.old.model.PurchaseGiftResult;
import bean.BaseBean2;

public class PurchaseGiftSocketResult implements BaseBean2 {
    public PurchaseGiftResult data;
    public String peer_id;
    public String gift_type;
    public String giftname;
    public int popular;

}
