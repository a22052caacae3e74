/*
 * Shows a couple-invitation chat message at a fixed width, with a greeting naming the participant
 * who sent it. bindContent reads both participants from the conversation launch data. It enables
 * the invite only when the current user is one of them, and it takes the greeting name from the
 * participant whose id matches the sender. Any exception during binding, such as missing launch
 * data, is printed and leaves the views as they were.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.R;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;

import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.common.service.CoupleInviteService;
import cybemex.project.common.utils.MessageUtils;

public class ConversationCoupleMsgViewHolder extends BaseConversationViewHolder {
    private View rootView;
    private View containerView;
    private TextView helloText;

    public ConversationCoupleMsgViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        rootView = View.inflate(layoutContainer.getContext(), R.layout.layout_conversation_msg_couple_viewholder, null);
        // Width is 230dp converted to pixels; height wraps the content.
        layoutContainer.addView(rootView, new ViewGroup.LayoutParams(ScreenUtils.dp2px(230), ViewGroup.LayoutParams.WRAP_CONTENT));
        containerView = rootView.findViewById(R.id.container);
        helloText = rootView.findViewById(R.id.hello);
    }

    @Override
    public void registerListener() {

    }

    private void onInviteClick(boolean canInvite, View v) {
        // canInvite is computed when the message is bound and captured in the listener. When it is
        // false, the tap has no effect.
        if (canInvite) {
            CoupleInviteService.start(containerView.getContext(), com.nornedex.GlobalUserState.getGlobalState().getUserId(), com.nornedex.GlobalUserState.getGlobalState().getUserId(), com.nornedex.GlobalUserState.getGlobalState().getCouple_info_id(), "聊天");
        }
    }

    @Override
    protected void bindContent(ConversationMessage data) {
        try {
            ConversationLaunch launch = ConversationContext.fromContext(rootView.getContext()).getLaunch();
            // Only participants of this conversation may open the invite
            final boolean canInvite = TextUtils.equals(launch.leftUser.userId, com.nornedex.GlobalUserState.getGlobalState().getUserId()) || TextUtils.equals(launch.rightUser.userId, com.nornedex.GlobalUserState.getGlobalState().getUserId());
            containerView.setOnClickListener(v -> onInviteClick(canInvite, v));
            // These are two separate checks, not an if/else. If the sender matches neither user,
            // the text keeps its value from an earlier bind. If both users share the sender's id,
            // the right user's name wins because it is set last.
            if (TextUtils.equals(launch.leftUser.userId, data.getMsg().from_id)) {
                helloText.setText(MessageUtils.getString(R.string.conversation_couple_message_text, launch.leftUser.userName));
            }
            if (TextUtils.equals(launch.rightUser.userId, data.getMsg().from_id)) {
                helloText.setText(MessageUtils.getString(R.string.conversation_couple_message_text, launch.rightUser.userName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
