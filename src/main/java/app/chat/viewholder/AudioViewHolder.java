/*
 * Renders an audio message as a tap-to-play bubble inside the side frame that the base holder
 * picks. The base constructor calls inflateContent first, then each bind calls bindContent, which
 * shows the duration, sizes the bubble and hands the message to the play button. onPlay and onStop
 * add or remove that button as a playback listener of the current conversation context.
 */
package app.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.view.ConversationAudioPlayView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

public class AudioViewHolder extends ConversationViewHolder {

    /**
     * Set only after the base constructor returns, so it is not ready inside inflateContent.
     * calcWidth reads it later, from bindContent.
     */
    public final int maxWidth = DensityUtils.dpToPx(230);

    /**
     * These three fields have no initializers, so the values inflateContent assigns during the
     * base constructor are kept.
     */
    public View audioContainer;
    public ConversationAudioPlayView playButton;
    public TextView durationView;

    public AudioViewHolder(ViewGroup parent, Context context, int viewType) {
        super(parent, context, viewType);
    }

    @Override
    public void onPlay() {
        // Passes the conversation context found for the bubble's Context to startPlay, which
        // registers the play button for playback callbacks.
        ConversationContext.withContext(audioContainer.getContext(), this::startPlay);
    }

    @Override
    public void onStop() {
        ConversationContext.withContext(audioContainer.getContext(), this::stopPlay);
    }

    @Override
    public void onRelease() {

    }

    private void startPlay(ConversationContext conversationContext) {
        conversationContext.addPlaybackListener(playButton);
    }

    private void stopPlay(ConversationContext conversationContext) {
        conversationContext.removePlaybackListener(playButton);
    }

    @Override
    public void bindContent(ConversationMsgWrapper message) {
        // Integer division drops the remainder, so a length of 2999 gives 2.
        long duration = message.getFileLength() / 1000L;
        durationView.setText(OnlineStatusFormatter.getFormattedString(R.string.lcim_message_audio_duration, duration));
        int width = calcWidth(duration);
        // Width is not positive only when duration is -21 or less. In that case the inflated
        // layout width stays as it is.
        if (width > 0) {
            // Writes the new width into the container's current params object.
            ViewGroup.LayoutParams params = audioContainer.getLayoutParams();
            params.width = width;
        }
        // A tap anywhere on the bubble goes to the play button's click handling.
        audioContainer.setOnClickListener(playButton);
        playButton.setLeftSide(isLeft());
        playButton.bindMessage(message.getMsg());
    }

    @Override
    public void inflateContent(ViewGroup parent) {
        if (isLeft()) {
            audioContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_audio_viewholder_left, parent, false);
        } else {
            audioContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_msg_audio_viewholder_right, parent, false);
        }
        // Must be added before the lookups below, because they search from itemView.
        parent.addView(audioContainer);
        playButton = itemView.findViewById(R.id.chat_item_audio_play_btn);
        durationView = itemView.findViewById(R.id.chat_item_audio_duration_view);
    }

    // 根据音频长度计算出一个合适的宽度（适配聊天框）
    public final int calcWidth(long duration) {
        // Grows linearly with duration and reaches the cap at 40, since (40 + 21) / 61 = 1. For a
        // duration of 10 the width is 31/61 of maxWidth, which is 233 px when maxWidth is 460 px.
        // For a duration of 0 it is 21/61 of maxWidth.
        int width = (int) (maxWidth * (duration + 21) / 61.0f);
        return width > maxWidth ? maxWidth : width;
    }
}
