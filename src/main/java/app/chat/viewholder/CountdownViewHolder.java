/*
 * Shows a privacy countdown for a message: the start comes from the message's UTC creation time
 * and the length from the wrapper's privacy countdown string, defaulting to 30 seconds. Hidden or
 * alt-state messages get an immediate update and then a once-a-second tick against server time
 * that reposts itself until zero; other messages show the full length. Rebind, onStop and
 * onRelease cancel the tick, and onPlay restarts it.
 */
package app.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_datasource.GlobalUserState;

import app.toolkit.DateToolKit;
import app.toolkit.UiThread2;

public class CountdownViewHolder extends ConversationViewHolder {

    public View itemView;
    public View extraView;
    public View actionView;
    public TextView titleView;
    public ImageView iconView;

    public CountdownViewHolder(@NonNull ViewGroup parent, @NonNull Context context, int viewType) {
        super(parent, context, viewType);
    }

    public int durationSeconds = 30;

    public long createdAtMillis;

    public final boolean isExpired = false;


    @Override
    public void inflateContent(@NonNull ViewGroup parent) {

    }

    public final void updateCountdownText(int seconds) {

    }

    public final void updateOwnership() {
        // The sender's own row hides the action view and is not clickable. Any other sender's row
        // shows it and is made clickable again, which matters when a holder is rebound for a
        // different message.
        if (TextUtils.equals(getMessage().getMsg().getMsgUserId(), GlobalUserState.getGlobalState().getUserId())) {
            actionView.setVisibility(View.GONE);
            itemView.setClickable(false);
        } else {
            actionView.setVisibility(View.VISIBLE);
            itemView.setClickable(true);
        }
    }

    public final void updateState(int remaining) {
        // Zero or less calls only the end hook; clickability is left to updateOwnership.
        if (remaining <= 0) {
            onCountdownEnd();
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


    /**
     * A single shared instance, so UiThread2.cancel can remove the exact Runnable that was posted.
     */
    public final Runnable tickTask = this::tick;

    private void tick() {
        // Reposting happens only while seconds remain, so the loop ends itself once the count
        // reaches zero.
        int remaining = remainingSeconds();
        updateState(remaining);
        updateCountdownText(remaining);
        if (remaining > 0) {
            scheduleTick();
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
        // Cancels a tick still pending from an earlier binding; otherwise scheduleTick below would
        // start a second loop on the same Runnable.
        UiThread2.cancel(tickTask);
        // The local clock is the fallback when the creation time cannot be parsed.
        long time = System.currentTimeMillis();
        try {
            time = DateToolKit.parseUtcTime(wrapper.getMsg().created_at).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        createdAtMillis = time;
        try {
            // A parse failure sets durationSeconds to the 30-second default.
            durationSeconds = Integer.parseInt(wrapper.getPrivacyCountdownTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            durationSeconds = 30;
        }
        if (wrapper.isHidden() || wrapper.isAltState()) {
            int remaining = remainingSeconds();
            updateState(remaining);
            // The text is set now, a second before the first delayed tick updates it.
            updateCountdownText(remaining);
            scheduleTick();
        } else {
            showStatic();
            // Static rows display the full configured duration.
            updateCountdownText(durationSeconds);
        }
    }


    // Seconds left until the countdown started at createdAtMillis runs out, measured on server time.
    public final int remainingSeconds() {
        // Example: a start of 2,000,000 ms, a 10-second duration and server time 2,004,300 leave
        // 5.7 seconds, which is rounded to 6. Once server time passes 2,010,000 the result is zero
        // or negative. A value at or above the duration, such as 10.4, is floored to 10.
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

    public final void showStatic() {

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
}
