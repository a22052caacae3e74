/*
 * Renders one room chat message inside a shared base layout. The constructor inflates that layout,
 * finds its root group and hands it to initViews so a subclass can add its own content. bind
 * stores the message, then calls onBindMessage to fill the views. The recycle, show and hide hooks
 * do nothing here.
 */
package cybemex.werewolf.model.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.werewolf.R;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfBaseMsgViewHolder extends RecyclerView.ViewHolder {

    private WereWolfGameMessage message;

    private WereWolfRoomContext roomContext;

    private ViewGroup rootView;

    public WereWolfBaseMsgViewHolder(WereWolfRoomContext context, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_werewolf_item_msg_base, parent, false));
        this.roomContext = context;
        this.rootView = (ViewGroup) itemView.findViewById(R.id.root);
        // This runs inside the superclass constructor, before any subclass field initializers. A
        // subclass field set in initViews must therefore have no initializer, or it would be reset
        // once super returns.
        initViews(rootView);
    }

    public final void bind(WereWolfGameMessage message) {
        this.message = message;
        onBindMessage(message);
    }

    public WereWolfGameMessage getMessage() {
        return message;
    }

    protected void onBindMessage(WereWolfGameMessage message) {

    }

    public WereWolfRoomContext getRoomContext() {
        return roomContext;
    }

    public void onRecycle() {

    }

    public void onShow() {


    }

    public void onHide() {
    }

    protected void initViews(ViewGroup container) {

    }
}
