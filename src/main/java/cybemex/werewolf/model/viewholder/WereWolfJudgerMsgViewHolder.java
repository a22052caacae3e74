/*
 * Shows a judge message as plain text in a padded container, with the vote and replay areas
 * hidden. initViews builds the views while the base constructor runs, then setupLayout applies
 * this default arrangement. Subclasses change it after super returns: one shows the replay button,
 * the other shows only the vote area.
 */
package cybemex.werewolf.model.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.view.ScreenUtils;
import com.werewolf.R;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

public class WereWolfJudgerMsgViewHolder extends WereWolfBaseMsgViewHolder {

    /**
     * 4dp, computed once for the class. The container uses double this at the sides (8dp) and
     * single at top and bottom (4dp).
     */
    protected static final int padding = ScreenUtils.dp(4.0F);

    protected TextView typeText;
    protected TextView messageText;
    protected LinearLayout voteLayout;
    protected TextView replayButton;

    protected View container;

    public WereWolfJudgerMsgViewHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
        // This must come after super, because the views it touches only exist once initViews has
        // run inside the base constructor.
        setupLayout();
    }

    private void setupLayout() {
        container.setVisibility(View.VISIBLE);
        container.setPadding(padding * 2, padding, padding * 2, padding);
        voteLayout.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
    }

    @Override
    protected void onBindMessage(WereWolfGameMessage message) {
        super.onBindMessage(message);
        messageText.setText(message.getMessage());
    }

    @Override
    protected void initViews(ViewGroup container) {
        // The parameter container is the base root group and hides the field of the same name. The
        // content is added to the parameter, while this.container keeps the inner message
        // container.
        View contentView = LayoutInflater.from(container.getContext()).
                inflate(R.layout.layout_werewolf_item_msg_judge, container, false);
        this.typeText = (TextView) contentView.findViewById(R.id.id_werewolf_msg_type_judge_type);
        this.messageText = (TextView) contentView.findViewById(R.id.id_werewolf_msg_type_judge_message);
        this.voteLayout = (LinearLayout) contentView.findViewById(R.id.id_werewolf_msg_type_judge_vote);
        this.replayButton = (TextView) contentView.findViewById(R.id.id_werewolf_msg_type_judge_replay);
        this.container = contentView.findViewById(R.id.id_werewolf_judge_msg_container);
        container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
