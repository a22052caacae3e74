/*
 * Renders a mini-game countdown card. It loads the game icon and name, takes the start from the
 * message's UTC creation time and the length from the wrapper's countdown string. It then either
 * shows the full length or, for hidden or alt-state messages, runs a once-a-second tick against
 * server time. The tick is cancelled on rebind, onStop and onRelease, reposted by onPlay, and
 * stops itself at zero.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_datasource.GlobalUserState;

import app.toolkit.DateToolKit;
import app.toolkit.UiThread2;

public class CountdownCardViewHolder extends ConversationViewHolder {

    public View itemView;
    public View contentView;
    public View actionView;

    public View clickArea;

    public TextView titleView;
    public ImageView avatarView;
    public ImageView badgeView;
    public TextView countdownView;

    public CountdownCardViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
        // The class's own itemView field hides the inherited one; copying the inherited view here
        // keeps this field from being null in updateOwnership and disableInteraction.
        this.itemView = super.itemView;
    }

    public int durationSeconds = 30;
    public long createdAtMillis;

    public final boolean isEnded = false;

    @Override
    public void inflateContent(@NonNull ViewGroup parent) {

    }

    public final void updateCountdownText(int remaining) {

    }

    public final void updateOwnership() {
        try {
            // TextUtils.equals treats two nulls as equal. On the current user's own card the
            // action view is hidden and clicks are removed, and the catch covers a null anywhere
            // in the message chain.
            if (TextUtils.equals(getMessage().getMsg().getMsgUserId(), GlobalUserState.getGlobalState().getUserId())) {
                actionView.setVisibility(View.GONE);
                itemView.setClickable(false);
                clickArea.setOnClickListener(null);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlay() {
        if (getMessage() != null) {
            if (getMessage().isHidden() || getMessage().isAltState()) {
                UiThread2.postSafely(tickTask);
            }
        }
    }

    @Override
    public void bindContent(@NonNull ConversationMsgWrapper wrapper) {
        // The shared tickTask may still be pending from an earlier binding of this recycled
        // holder; without this cancel, scheduleTick below would leave two loops running.
        UiThread2.cancel(tickTask);
        String icon = wrapper.getMiniGameIcon();
        String title = wrapper.getMiniGameName();
        wrapper.getMiniGameType();
        String time = wrapper.getMiniCountdownTime();
        String createdAt = wrapper.getMsg().created_at;
        ImageUtils.loadUrlCroppedSized(avatarView.getContext(), icon, 150, 150, avatarView);
        titleView.setText(title);
        // Falls back to the local clock when the creation time cannot be parsed.
        long time_a = System.currentTimeMillis();
        try {
            time_a = DateToolKit.parseUtcTime(createdAt).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.createdAtMillis = time_a;
        try {
            // On a parse failure durationSeconds falls back to 30.
            durationSeconds = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            durationSeconds = 30;
            e.printStackTrace();
        }
        // Only hidden or alt-state messages count down; other cards show the full duration without
        // ticking.
        if (wrapper.isHidden() || wrapper.isAltState()) {
            int remaining = remainingSeconds();
            updateState(remaining);
            scheduleTick();
        } else {
            showStatic(durationSeconds);
        }
    }

    @Override
    public void onStop() {
        if (getMessage() != null) {
            if (getMessage().isHidden() || getMessage().isAltState()) {
                UiThread2.cancel(tickTask);
            }
        }
    }

    @Override
    public void onRelease() {
        UiThread2.cancel(tickTask);
    }

    // Seconds left until the countdown started at createdAtMillis runs out, measured on server time.
    public final int remainingSeconds() {
        // Example: createdAtMillis 1,000,000, durationSeconds 30 and server time 1,010,400 give an
        // end of 1,030,000 and 19.6 seconds left, which is rounded to 20. If server time lies
        // before the start, say 999,500, the 30.5 seconds left are floored to 30.
        double time_a = GlobalSocketEngine.INSTANCE.getServerCurTime();
        double time_b = createdAtMillis + durationSeconds * 1000;
        double time_c = time_b - time_a;
        double time_d = (float) time_c / 1000;
        if (time_d >= durationSeconds) {
            return (int) Math.floor(time_d);
        } else {
            return (int) Math.round(time_d);
        }
    }

    public final void updateState(int remaining) {
        // Zero or less ends the countdown: the card stops being clickable and the end hook runs.
        if (remaining <= 0) {
            disableInteraction();
        } else {
            onCountdownActive();
        }
    }

    public final void onCountdownActive() {

    }

    public final void onCountdownEnd() {

    }

    public final void scheduleTick() {
        UiThread2.postDelayed(tickTask, 1000L);
    }

    public final void disableInteraction() {
        itemView.setClickable(false);
        onCountdownEnd();
    }

    /**
     * One shared instance, so UiThread2.cancel removes exactly what postDelayed and postSafely
     * queued.
     */
    public final Runnable tickTask = this::tick;

    private void tick() {
        // State is updated before the text, and the tick is reposted only while seconds remain, so
        // the loop ends itself at zero.
        int remaining = remainingSeconds();
        updateState(remaining);
        updateCountdownText(remaining);
        if (remaining > 0) {
            scheduleTick();
        }
    }

    public final void showStatic(int seconds) {

    }


}
