/*
 * Shows a judge result message: initViews inflates the judge layout into the base root, the
 * constructor then makes the container visible and padded and hides the vote and replay views, and
 * each bind writes the message text into judgeMessage. WereWolfReplayMsgViewHolder builds on this
 * setup.
 */
package werewolf.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;

import com.garteria.view.DensityUtils;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

/**
 * judge result msg VH
 */
public class WereWolfJudgeMsgViewHolder extends WereWolfMsgViewHolder {
    /**
     * Four-dp padding from DensityUtils, used on all sides of the container and reused by the
     * replay subclass.
     */
    public static final int PADDING = DensityUtils.dp(4.0F);
    public TextView judgeMessage;
    public View container;
    public TextView judgeType;
    public TextView replayView;
    public LinearLayout voteLayout;

    public WereWolfJudgeMsgViewHolder(@NonNull WereWolfRoomContext roomContext, @NonNull ViewGroup root) {
        super(roomContext, root);
        // Must follow super: the base constructor runs initViews, so the views touched in
        // setupViews exist only after it returns.
        setupViews();
    }

    public final void setupViews() {
        container.setVisibility(View.VISIBLE);
        container.setPadding(PADDING, PADDING, PADDING, PADDING);
        voteLayout.setVisibility(View.GONE);
        replayView.setVisibility(View.GONE);
    }

    @Override
    public void onBindData(WereWolfGameMessage message) {
        super.onBindData(message);

        judgeMessage.setText(message.getMessage());
    }

    @Override
    public void initViews(@NonNull ViewGroup viewGroup) {
        // The base initViews is empty, so not calling it skips nothing.
        View content = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_werewolf_item_msg_judge, viewGroup, false);

        this.judgeType = content.findViewById(R.id.id_werewolf_msg_type_judge_type);
        this.judgeMessage = content.findViewById(R.id.id_werewolf_msg_type_judge_message);
        this.voteLayout = content.findViewById(R.id.id_werewolf_msg_type_judge_vote);
        this.replayView = content.findViewById(R.id.id_werewolf_msg_type_judge_replay);
        this.container = content.findViewById(R.id.id_werewolf_judge_msg_container);

        viewGroup.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }


}
