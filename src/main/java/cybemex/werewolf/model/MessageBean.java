/*
 * Danmaku message record shown in a multi-type list adapter; getItemType returns the type field,
 * so the type passed to the constructor chooses the item layout.
 */
package cybemex.werewolf.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import bean.BaseBean2;

/*
 * 弹幕信息数据
 */
public class MessageBean implements BaseBean2, MultiItemEntity {

    public String msg;

    public int type;

    public String myHead;

    /**
     * Starts at 0 rather than null, so the boxed id can be unboxed until someone assigns null.
     */
    public Long msg_id = 0l;

    public MessageBean(String msg, int type, String myHead) {
        this.msg = msg;
        this.type = type;
        this.myHead = myHead;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
