/*
 * Renders a system notice row. initViews runs the base setup, then inflates the system layout,
 * caches its single text view and appends it to the parent. Each bind runs the base binding and
 * then shows the message text in that view.
 */
package cybemex.werewolf.model.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.werewolf.R;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfSystemMsgViewHolder extends WereWolfBaseMsgViewHolder {
    private TextView systemText;

    public WereWolfSystemMsgViewHolder(WereWolfRoomContext roomContext, ViewGroup container) {
        super(roomContext, container);
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        super.onBindMessage(message);
        systemText.setText(message.getMessage());
    }

    @Override
    protected void initViews(ViewGroup parent) {
        super.initViews(parent);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.layout_werewolf_item_msg_system, parent, false);
        // systemText is assigned only here, so onBindMessage depends on initViews having run
        // first.
        systemText = root.findViewById(R.id.id_werewolf_msg_system);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
