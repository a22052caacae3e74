/*
 * A text view that plays or stops a voice message when tapped and shows the matching icon. The
 * view keeps no playback state of its own. It asks the ConversationContext found from its Context
 * whether the message's cMsgId task is pending. It starts or finishes that task through the
 * context. The compound drawable switches between an animation and a static icon on the left or
 * right side.
 */
package cybemex.project.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.R;

import cybemex.project.chat.ConversationContext;
import cybemex.project.chat.bean.ConversationMsg;

import s7.AppStateListener;

public class ConversationAudioPlayView extends AppCompatTextView implements View.OnClickListener, AppStateListener {

    private ConversationMsg message;
    /**
     * Chooses which compound drawable slot holds the icon: left when true, right when false.
     */
    private boolean leftSide = true;
    private AnimationDrawable animationDrawable;

    public ConversationAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLeftSide(true);
        setOnClickListener(this);
    }

    /**
     * Returns false when there is no ConversationContext, no message or no cov_data. Because the
     * answer comes from the context's pending tasks, a recycled view reflects the correct state
     * for whatever message it is bound to.
     */
    private boolean isPlaying() {
        ConversationContext context = ConversationContext.fromContext(getContext());
        if (context != null) {
            if (message != null) {
                ConversationMsg.ConversationMsgData cov_data = message.cov_data;
                if (cov_data != null) {
                    return context.isTaskPending(cov_data.cMsgId);
                }
            }
        }
        return false;
    }

    /**
     * Exceptions from a missing message or cov_data are caught and printed, so a tap never crashes
     * the view.
     */
    private void stopPlaying(ConversationContext context) {
        try {
            context.finishTask(message.cov_data.cMsgId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null cov_data.data or file throws inside the try and is only printed, so nothing plays.
     * The click handler checks data and file before calling this and showing the animation; a
     * null url is passed on, since a clip already on disk plays without it.
     */
    private void startPlaying(ConversationContext context) {
        try {
            ConversationMsg.ConversationMsgData cov_data = message.cov_data;
            context.playOrDownload(cov_data.cMsgId, cov_data.data.file.url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showPlayingAnim() {
        setCompoundDrawablesWithIntrinsicBounds(
                leftSide ? R.drawable.drawable_conversation_audio_anim_left : 0,
                0,
                leftSide ? 0 : R.drawable.drawable_conversation_audio_anim_right,
                0
        );
        // getCompoundDrawables returns the drawables in the order left, top, right, bottom, so
        // index 0 is the left icon and index 2 is the right one. The cast requires the anim
        // drawables to be AnimationDrawable resources.
        animationDrawable = (AnimationDrawable) getCompoundDrawables()[leftSide ? 0 : 2];
        animationDrawable.start();
    }

    private void showStaticIcon() {
        setCompoundDrawablesWithIntrinsicBounds(
                leftSide ? R.drawable.ico_conversation_audio_left_4 : 0,
                0,
                leftSide ? 0 : R.drawable.ico_conversation_audio_right_4,
                0
        );
        // Stops the animation that showPlayingAnim started, since replacing the compound drawable
        // does not stop it by itself.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }


    @Override
    public void onTaskStart(String taskId) {
        //Not Used
    }

    @Override
    public void onTaskComplete(String taskId) {
        if (message != null) {
            // Reacts only when the finished task id equals this message's client id. Other views
            // bound to other messages ignore the event.
            if (TextUtils.equals(message.getClientId(), taskId)) {
                showStaticIcon();
                ConversationContext.withContext(getContext(), ConversationContext::stopPlaying);

            }
        }
    }

    /**
     * Called on each bind. It picks the animated or static icon from the context's current task
     * state, so a view scrolled back into sight resumes its animation.
     */
    public void bindMessage(ConversationMsg msg) {
        message = msg;
        boolean playing = isPlaying();
        if (playing) {
            showPlayingAnim();
        } else {
            showStaticIcon();
        }
    }

    /**
     * Messages with no data or an empty cMsgId ignore taps, because cMsgId is the key of the
     * playback task.
     */
    @Override
    public void onClick(View view) {
        if (message == null) {
            return;
        }
        ConversationMsg.ConversationMsgData data = message.cov_data;
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.cMsgId)) {
            return;
        }
        // The icon is switched right after asking the context to start or stop, without waiting
        // for playback to actually begin.
        if (isPlaying()) {
            ConversationContext.withContext(getContext(), this::stopPlaying);
            showStaticIcon();
        } else {
            if (data.data == null || data.data.file == null) {
                return;
            }
            ConversationContext.withContext(getContext(), this::startPlaying);
            showPlayingAnim();
        }
    }

    /**
     * Redraws the static icon immediately in the new slot. The constructor calls this method so
     * the view has an icon before any message is bound.
     */
    public void setLeftSide(boolean side) {
        this.leftSide = side;
        showStaticIcon();
    }


}
