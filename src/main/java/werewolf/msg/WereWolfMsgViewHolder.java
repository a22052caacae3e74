/*
 * Base RecyclerView holder for game chat rows. The constructor inflates a shared base layout,
 * finds its inner root group and hands it to initViews, where subclasses add their own content.
 * bind stores the message before calling onBindData, so getMessage returns it in later clicks and
 * lifecycle hooks.
 */
package werewolf.msg;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.game.R;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfMsgViewHolder extends RecyclerView.ViewHolder {

    public final WereWolfRoomContext roomContext;
    public WereWolfGameMessage message;
    public final ViewGroup root;

    /**
     * constructor
     * inflate layout layout_werewolf_item_msg_base
     */
    public WereWolfMsgViewHolder(@NonNull WereWolfRoomContext roomContext, @NonNull ViewGroup root) {
        // Inflated unattached, as RecyclerView attaches itemView itself; the root parameter only
        // supplies layout params.
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.layout_werewolf_item_msg_base, root, false));
        this.roomContext = roomContext;
        this.root = itemView.findViewById(R.id.root);
        initViews(this.root);
    }

    public void initViews(@NonNull ViewGroup viewGroup) {

    }

    public final void bind(WereWolfGameMessage message) {
        this.message = message;
        onBindData(message);
    }

    public WereWolfGameMessage getMessage() {
        return message;
    }

    public WereWolfRoomContext getRoomContext() {
        return roomContext;
    }

    public void onBindData(WereWolfGameMessage message) {
    }


    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }

    public void onRecycled() {

    }
}
