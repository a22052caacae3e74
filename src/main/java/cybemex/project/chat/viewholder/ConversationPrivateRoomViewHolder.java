/*
 * Shows a private-room invite bubble in a chat list and runs a once-per-second countdown until the
 * invite expires. bindContent reads the message's created_at and duration, draws the current state
 * and starts a chain of tickRunnable posts. Each tick recomputes the remaining seconds against the
 * server clock, redraws, and posts itself again only while time is left. registerListener,
 * unregisterListener, onRecycled, cancelInvite and the next bindContent all remove or restart that
 * same runnable. Tapping the bubble accepts the invite and the cancel button refuses it, both sent
 * to the message's sender.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.DateUtils2;
import com.garteria.HandlerUtils;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import cybemex.project.AppState;
import app.chat.viewholder.ConversationViewHolder;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.utils.MessageUtils;

public class ConversationPrivateRoomViewHolder extends ConversationViewHolder {

    private View rootView;
    private View cancelButton;
    private TextView nameText;
    private TextView countdownText;
    private ImageView bgImage;
    /**
     * Set on the first updateActionButtons call, so the click listeners are attached once per
     * holder. The lambdas call getMessage() when clicked, so they act on whichever message is bound
     * at that moment.
     */
    private boolean listenersBound = false;
    /**
     * Holds the invite's creation time in milliseconds, taken from created_at or from the local
     * clock if parsing failed. The expiry moment is this value plus durationSeconds * 1000.
     */
    private long deadline;
    /**
     * Invite length in seconds. It starts at 30 and keeps the last parsed value when a later
     * message's duration is not a number, because holders are reused across messages.
     */
    private int durationSeconds = 30;

    public ConversationPrivateRoomViewHolder(ViewGroup viewTypeView, Context context, int viewHolderLayout) {
        super(viewTypeView, context, viewHolderLayout);
    }

    // Seconds left until the invite expires, measured against the server clock.
    private int computeRemainingSeconds() {
        long serverCurTime = GlobalSocketEngine.INSTANCE.getServerCurTime();
        // Example: created at 100000 ms, duration 30, server now 117600 gives (100000 + 30000 -
        // 117600) / 1000 = 12.4.
        double remaining = (deadline + durationSeconds * 1000 - serverCurTime) / 1000.0F;
        // At or above the full duration, for example 30.4 when the server clock is slightly
        // behind, floor keeps the display from going over durationSeconds. Below it, rounding
        // turns 12.4 into 12 and 12.6 into 13. An expired invite yields zero or a negative number.
        if (remaining >= durationSeconds) {
            return (int) Math.floor(remaining);
        }
        return (int) Math.round(remaining);
    }

    private void onCountdownTick() {
        int remaining = computeRemainingSeconds();
        updateStatusView(remaining);
        updateCountdownText(remaining);
        // This stops the chain at expiry: once remaining is zero or less, the failed state is
        // drawn and nothing is posted again.
        if (remaining > 0) {
            scheduleCountdown();
        }
    }

    private void onAcceptInvite(View view) {
        // While the user is already in a room, only a toast is shown and no accept is sent.
        if (AppState.INSTANCE.isInRoom()) {
            ToastUtils.showToast(MessageUtils.getString(R.string.mini_game_enter_error));
        } else {
            try {
                // Any exception from the send is caught and printed, so a failed accept leaves the
                // view unchanged.
                GlobalSocketEngine.INSTANCE.sendAcceptPrivateRoomSytarex(getMessage().getMsg().getMsgUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onRefuseInvite(View view) {
        GlobalSocketEngine.INSTANCE.sendPrivateRoomRefuseInvite(getMessage().getMsg().getMsgUserId());
        // After the refusal is sent, the bubble switches straight to the failed state and pending
        // ticks are removed, without waiting for expiry.
        cancelInvite();
    }

    private void updateActionButtons() {
        // The sender of the invite sees no cancel button and a non-clickable bubble. Everyone else
        // can tap the bubble to accept or tap cancel to refuse.
        if (TextUtils.equals(getMessage().getMsg().getMsgUserId(), GlobalUserState.getGlobalState().getUserId())) {
            cancelButton.setVisibility(View.GONE);
            rootView.setClickable(false);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            rootView.setClickable(true);
        }
        if (!listenersBound) {
            listenersBound = true;
            rootView.setOnClickListener(v -> onAcceptInvite(v));
            cancelButton.setOnClickListener(v -> onRefuseInvite(v));
        }
    }

    private void scheduleCountdown() {
        HandlerUtils.postDelayed(tickRunnable, 1000L);
    }

    private void showCountdownStyle() {
        // Clickability is reset here and decided afterwards in updateActionButtons, so that call
        // must stay last.
        rootView.setClickable(false);
        bgImage.setImageResource(R.mipmap.ico_leancloud_private_room_sytarex_bg);
        countdownText.setTextColor(countdownText.getResources().getColor(R.color.color_408E68));
        nameText.setTextColor(countdownText.getResources().getColor(R.color.color_408E68));
        if (isLeft()) {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_left);
        } else {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_right);
        }
        countdownText.setVisibility(View.VISIBLE);
        updateActionButtons();
    }

    private void showReadyStyle() {
        rootView.setClickable(false);
        bgImage.setImageResource(R.mipmap.ico_leancloud_private_room_sytarex_bg);
        countdownText.setTextColor(countdownText.getResources().getColor(R.color.color_408E68));
        nameText.setTextColor(countdownText.getResources().getColor(R.color.color_408E68));
        if (isLeft()) {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_left);
        } else {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_right);
        }
        countdownText.setVisibility(View.VISIBLE);
        updateActionButtons();
    }

    /**
     * Used for expired or refused invites: grey text, the "over" artwork and no cancel button.
     * Clickability stays off until a later countdown redraw.
     */
    private void showFailedState() {
        rootView.setClickable(false);
        countdownText.setText(MessageUtils.getString(R.string.room_sytarex) + " " + MessageUtils.getString(R.string.mini_game_sytarex_failure));
        bgImage.setImageResource(R.mipmap.ico_leancloud_private_room_sytarex_over_bg);
        countdownText.setTextColor(countdownText.getResources().getColor(R.color.color_222222));
        nameText.setTextColor(countdownText.getResources().getColor(R.color.color_222222));
        if (isLeft()) {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_lose_left);
        } else {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_lose_right);
        }
        cancelButton.setVisibility(View.GONE);
    }

    private void updateCountdownText(int remaining) {
        if (remaining > 0) {
            countdownText.setText(MessageUtils.getString(R.string.room_sytarex) + " " + MessageUtils.getString(R.string.mini_game_matching_counting, Integer.toString(remaining)));
            countdownText.setTextColor(countdownText.getResources().getColor(R.color.color_408E68));
            nameText.setTextColor(countdownText.getResources().getColor(R.color.color_408E68));
        } else {
            countdownText.setText(MessageUtils.getString(R.string.room_sytarex) + " " + MessageUtils.getString(R.string.mini_game_sytarex_failure));
            countdownText.setTextColor(countdownText.getResources().getColor(R.color.color_222222));
            nameText.setTextColor(countdownText.getResources().getColor(R.color.color_222222));
        }
    }

    /**
     * Zero or below selects the failed state; anything else selects the countdown style, which
     * also refreshes the action buttons on every tick.
     */
    private void updateStatusView(int remaining) {
        if (remaining <= 0) {
            showFailedState();
        } else {
            showCountdownStyle();
        }
    }

    public void cancelInvite() {
        showFailedState();
        HandlerUtils.remove(tickRunnable);
    }

    @Override
    public void onPlay() {
        if (getMessage() != null) {
            if (getMessage().isHidden() || getMessage().isAltState()) {
                // Posts with no delay, so the countdown redraws at once when listening resumes.
                // Only invite messages start ticking here.
                HandlerUtils.post(tickRunnable);
            }
        }
    }

    @Override
    public void bindContent(ConversationMsgWrapper data) {
        // Drops any tick left over from the previously bound message before the timing fields are
        // overwritten.
        HandlerUtils.remove(tickRunnable);
        // Fallback: if created_at is missing or cannot be parsed, the invite is treated as created
        // now and shows its full duration.
        long deadlineTime = System.currentTimeMillis();
        try {
            deadlineTime = DateUtils2.parse(data.getMsg().created_at).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        deadline = deadlineTime;
        try {
            durationSeconds = Integer.parseInt(data.getPrivacyCountdownTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int remaining = computeRemainingSeconds();
        updateStatusView(remaining);
        updateCountdownText(remaining);
        // Schedules the next tick even when the invite has already expired. That tick redraws the
        // failed state and, since remaining is not above zero, does not post again.
        scheduleCountdown();
    }

    @Override
    public void onStop() {
        if (getMessage() != null) {
            if (getMessage().isHidden() || getMessage().isAltState()) {
                HandlerUtils.remove(tickRunnable);
            }
        }
    }

    @Override
    public void onRelease() {
        HandlerUtils.remove(tickRunnable);
    }

    /**
     * A single instance, so HandlerUtils.remove can cancel exactly the posts this holder made.
     */
    private final Runnable tickRunnable = () -> onCountdownTick();

    @Override
    public void inflateContent(ViewGroup vg) {
        // Left and right messages use mirrored layouts, and the view ids looked up below must
        // exist in both.
        if (isLeft()) {
            rootView = View.inflate(vg.getContext(), R.layout.lcim_chat_private_room_layout, null);
        } else {
            rootView = View.inflate(vg.getContext(), R.layout.lcim_chat_private_room_layout_right, null);
        }
        vg.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        countdownText = rootView.findViewById(R.ViewIds.id_minigame_countdown);
        nameText = rootView.findViewById(R.ViewIds.id_mini_game_name);
        cancelButton = rootView.findViewById(R.ViewIds.id_minigame_cancel);
        bgImage = rootView.findViewById(R.ViewIds.ic_mini_game_iv);
    }
}
