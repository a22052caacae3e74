/*
 * Plays or stops the voice clip of one chat message when the text view is tapped, and shows an
 * animated icon beside the text while it plays. Playback belongs to the ConversationContext found
 * from the view's context and is keyed by the message's cMsgId. The view only asks whether a task
 * exists for that key and tells the context to fetch or finish the audio. bindMessage matches the
 * icon to that state, so a view bound to another message shows the correct icon. leftSide decides
 * whether the icon uses the left or the right compound-drawable slot.
 */
package com.cybemex.lib_common.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import listener.PlaybackListener;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsg;

public class ConversationAudioPlayView extends AppCompatTextView implements View.OnClickListener, PlaybackListener {
    public AnimationDrawable animationDrawable;
    public ConversationMsg message;
    public boolean leftSide = true;

    public ConversationAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts on the left side, with the static icon in place.
        setLeftSide(true);
        setOnClickListener(this);
    }

    private void stopAudio(ConversationContext context) {
        try {
            context.finishAudio(message.cov_data.cMsgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback(ConversationContext context) {
        try {
            ConversationMsg.ConversationMsgData data = message.cov_data;
            // Needs data.data.file.url. A null anywhere on that path is caught, so nothing is
            // fetched; onClick checks data and file first, so it starts no animation then.
            context.fetchAudio(data.cMsgId, data.data.file.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioRemoved(String clientId) {
        // Matches by client id rather than cMsgId, then stops the context's playback as a whole.
        if(message!=null&&TextUtils.equals(message.getClientId(),clientId)){
            stopAnimation();
            ConversationContext.withContext(getContext(),ConversationContext::stopPlayback);
        }
    }

    @Override
    public void onAudioReady(String clientId) {

    }

    public void bindMessage(ConversationMsg message) {
        this.message = message;
        if (isPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * False whenever the context, the message or its data is missing.
     */
    public final boolean isPlaying() {
        ConversationContext context = ConversationContext.fromContext(getContext());
        if (context != null && message != null && message.cov_data != null) {
            return context.hasAudioTask(message.cov_data.cMsgId);
        }
        return false;
    }

    public final void startAnimation() {
        setCompoundDrawablesWithIntrinsicBounds(leftSide
                ? R.drawable.drawable_conversation_audio_anim_left : 0
                , 0, leftSide ? 0 : R.drawable.drawable_conversation_audio_anim_right, 0);
        // The slot read back is the one just set: index 0 on the left, index 2 on the right.
        animationDrawable = (AnimationDrawable) getCompoundDrawables()[leftSide ? 0 : 2];
        animationDrawable.start();
    }

    public final void stopAnimation() {
        setCompoundDrawablesWithIntrinsicBounds(leftSide
                ? R.drawable.ico_conversation_audio_left_4 : 0
                , 0, leftSide ? 0 : R.drawable.ico_conversation_audio_right_4, 0);
        // The static icons replace the animation first; animationDrawable still refers to the last
        // started instance, which is then stopped.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (this.message == null) {
            return;
        }
        if (this.message.cov_data == null) {
            return;
        }
        if (TextUtils.isEmpty(this.message.cov_data.cMsgId)) {
            return;
        }
        // Each tap toggles. A running task is finished, otherwise playback starts, and the
        // animation changes at once without waiting for the context.
        if (isPlaying()) {
            ConversationContext.withContext(getContext(), this::stopAudio);
            stopAnimation();
        } else {
            // Without file data there is nothing to fetch, so no animation starts.
            if (this.message.cov_data.data == null || this.message.cov_data.data.file == null) {
                return;
            }
            ConversationContext.withContext(getContext(), this::startPlayback);
            startAnimation();
        }
    }

    /**
     * Changing side resets the view to that side's static icon, so a running animation is not
     * carried over.
     */
    public void setLeftSide(boolean leftSide) {
        this.leftSide = leftSide;
        stopAnimation();
    }
}
