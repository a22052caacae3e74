/*
 * Voice-message row built on the base holder. inflateContent adds a left or right audio bubble
 * into the base holder's container. bindContent styles the bubble by side, shows the duration in
 * whole seconds, sizes the play view and passes it the message. The play view is also the bubble's
 * click listener, and it is attached to and detached from the ConversationContext through
 * registerListener and unregisterListener, which callers must pair.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.R;
import com.garteria.view.ScreenUtils;

import com.cybemex.lib_common.chat.ConversationContext;
import cybemex.project.chat.bean.ConversationMessage;
import com.cybemex.lib_common.chat.view.ConversationAudioPlayView;

public class ConversationAudioViewHolder extends BaseConversationViewHolder {
    private final int minBubbleWidth = 200;
    /**
     * When zero or less, getBubbleWidth returns 0 and bindContent leaves the play view's width
     * unchanged.
     */
    private int maxBubbleWidth = 0;

    private final int paddingNormal;
    private final int paddingOuter;

    protected View contentView;
    protected ConversationAudioPlayView playButton;
    protected TextView durationView;

    public ConversationAudioViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
        paddingNormal = ScreenUtils.dp2px(10);
        paddingOuter = paddingNormal;
    }

    /**
     * even comes from integer division before widening to double. For example, maxBubbleWidth 600
     * gives even 6: a duration under 2 gives 200, a duration of 5 gives 200 + 6*5*5 = 350, and a
     * duration of 20 gives 200 + 300 + 60 = 560.
     */
    private int getBubbleWidth(long duration) {
        if (maxBubbleWidth <= 0) {
            return 0;
        }
        double even = maxBubbleWidth / 100;
        if (duration < 2) {
            return minBubbleWidth;
        } else if (duration < 10) {
            return minBubbleWidth + (int) (even * (5) * duration);
        } else {
            return minBubbleWidth + (int) (even * (50)) + (int) (even * (duration - 10));
        }
    }

    @Override
    public void registerListener() {
        // Adds playButton to the context's task listeners; unregisterListener removes the same
        // view.
        ConversationContext.withContext(contentView.getContext(), (context -> registerPlayer(context)));
    }

    private void registerPlayer(ConversationContext context) {
        context.addPlaybackListener(playButton);
    }

    @Override
    public void unregisterListener() {
        ConversationContext.withContext(contentView.getContext(), (context -> unregisterPlayer(context)));
    }

    private void unregisterPlayer(ConversationContext context) {
        context.removePlaybackListener(playButton);
    }

    @Override
    public void onRecycled() {
    }

    @Override
    protected void inflateContent(ViewGroup layoutContainer) {
        if (isLeftType()) {
            contentView = View.inflate(layoutContainer.getContext(), R.layout.layout_conversation_msg_audio_viewholder_left, null);
        } else {
            contentView = View.inflate(layoutContainer.getContext(), R.layout.layout_conversation_msg_audio_viewholder_right, null);
        }
        // The child views are looked up on itemView only after addView, so they must come from the
        // layout just added. The maximum bubble width is set once, to 60% of the screen width.
        layoutContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        playButton = (ConversationAudioPlayView) itemView.findViewById(R.ViewIds.chat_item_audio_play_btn);
        durationView = (TextView) itemView.findViewById(R.ViewIds.chat_item_audio_duration_view);

        if (maxBubbleWidth <= 0) {
            maxBubbleWidth = (int) (ScreenUtils.getScreenWidth() * 0.6);
        }
    }

    @Override
    protected void bindContent(ConversationMessage conversationEntry) {
        if (isLeftType()) {
            durationView.setTextColor(ContextCompat.getColor(durationView.getContext(), R.color.color_000000));
            contentView.setBackgroundResource(R.drawable.drawable_conversation_item_bg_text_left);
            durationView.setPadding(paddingOuter, paddingNormal, paddingNormal, paddingNormal);
        } else if (isRightType()) {
            durationView.setTextColor(ContextCompat.getColor(durationView.getContext(), R.color.color_FFFFFF));
            contentView.setBackgroundResource(R.drawable.drawable_conversation_item_bg_text_right);
            // paddingOuter equals paddingNormal, so both sides currently get the same padding,
            // with the outer value on the edge away from the avatar.
            durationView.setPadding(paddingNormal, paddingNormal, paddingOuter, paddingNormal);
        }
        // The duration is divided by 1000 with integer division before formatting, so 4500 is
        // shown as 4 followed by a double quote.
        durationView.setText(String.format("%.0f\"", Double.valueOf(conversationEntry.getDuration() / 1000l)));
        final int width = getBubbleWidth((conversationEntry.getDuration() / 1000l));
        if (width > 0) {
            playButton.setWidth(width);
        }
        // Taps anywhere on the bubble are handled by the play view acting as its click listener.
        contentView.setOnClickListener(playButton);
        playButton.setLeftSide(isLeftType());
        playButton.bindMessage(conversationEntry.getMessageEntity());
    }
}
