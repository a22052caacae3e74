/*
 * Shows a "message retracted" notice. For the user's own withdrawals with msgStatus -1, it also
 * shows a re-edit link that posts the withdrawn content as an event.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.R;
import app.toolkit.RxToolKit;

import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.chat.event.ConversationWithdrawEvent;
import cybemex.project.common.utils.MessageUtils;

public class ConversationWithdrawViewHolder extends BaseConversationViewHolder implements View.OnClickListener {

    private TextView withdrawText;
    private View reEditView;

    public ConversationWithdrawViewHolder(ViewGroup viewG, Context ctx, int layoutType) {
        super(viewG, ctx, layoutType);
    }

    @Override
    public void registerListener() {

    }

    @Override
    protected void inflateContent(ViewGroup vg) {
        View view = View.inflate(vg.getContext(), R.layout.layout_conversation_msg_withdraw_viewholder, null);
        reEditView = view.findViewById(R.ViewIds.ltv_ReEdit);
        withdrawText = view.findViewById(R.ViewIds.ltv_withdraw);
        // The wording is fixed at inflate time from isTipType: the "you retracted" text for
        // tip-type holders, the other-party text otherwise. bindContent never changes it.
        if (isTipType()) {
            withdrawText.setText(MessageUtils.getString(R.string.conversation_chat_you_retracted_message));
        } else {
            withdrawText.setText(MessageUtils.getString(R.string.conversation_chat_other_retracted_message));
        }
        vg.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void bindContent(ConversationMessage data) {
        if (reEditView != null) {
            // The listener is reset on each bind. onWithdrawClick reads getData() at click time,
            // so it posts the current message's content.
            reEditView.setOnClickListener(v -> onWithdrawClick(v));
            // The link is shown only when msgStatus is -1 on a tip-type holder; in every other
            // case it is hidden.
            if (data.msgStatus == -1 && isTipType()) {
                reEditView.setVisibility(View.VISIBLE);
            } else {
                reEditView.setVisibility(View.GONE);
            }
        }
    }

    private void onWithdrawClick(View v) {
        // Delivered through RxToolKit to whatever listens for ConversationWithdrawEvent.
        // Nothing here clears or changes the view.
        RxToolKit.post(new ConversationWithdrawEvent(getData().getContent()));
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void onRecycled() {

    }
}
