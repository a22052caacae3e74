/*
 * Displays a system message as a single text view. initViews inflates the system layout after the
 * base setup, and onBindData copies the message text into that view.
 */
package werewolf.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybemex.game.R;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class SystemMsgHolder extends WereWolfMsgViewHolder {

    public TextView systemText;

    public SystemMsgHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
    }

    @Override
    public void onBindData(WereWolfGameMessage element) {
        super.onBindData(element);
        systemText.setText(element.getMessage());
    }

    @Override
    public void initViews(ViewGroup root) {
        super.initViews(root);
        View rootView = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_werewolf_item_msg_system, root, false);
        systemText = rootView.findViewById(R.id.id_werewolf_msg_system);
        // Added with full width and wrap-content height, so long system text grows the row's
        // height.
        root.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
