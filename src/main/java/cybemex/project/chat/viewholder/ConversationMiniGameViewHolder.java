/*
 * Shows a mini-game challenge message with a live countdown until the invitation expires.
 * bindContent parses the message's send time and countdown length into startTime and
 * countdownSeconds. remainingSeconds compares these with the server clock from GlobalSocketEngine.
 * tickTask reruns tick every second through HandlerUtils, redrawing the matching or failed state
 * until time runs out. The same task is removed before each bind and on recycle, unregister and
 * failure, so a stale countdown does not keep redrawing a reused holder.
 */
package cybemex.project.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.garteria.DateUtils2;
import com.garteria.HandlerUtils;
import com.garteria.ImageLoader;
import com.nornedex.GlobalUserState;

import app.chat.viewholder.ConversationViewHolder;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import cybemex.project.common.utils.MessageUtils;
import minigame.MiniGameHelper;

public class ConversationMiniGameViewHolder extends ConversationViewHolder {

    private TextView nameView;
    private ImageView stateView;
    private ImageView gameIconView;
    private View rootView;
    private TextView countdownView;
    private View cancelView;
    /**
     * Send time of the bound message in milliseconds; when created_at cannot be parsed, the device
     * clock at bind time is used instead.
     */
    private long startTime;
    /**
     * Countdown length in seconds. A countdown string that is not an integer leaves the value from
     * the previous bind, or 30 before any bind.
     */
    private int countdownSeconds = 30;
    private final boolean autoStart = false;
    /**
     * Game type of the bound message, which onGameCancelled compares against.
     */
    public String gameType = "";

    public ConversationMiniGameViewHolder(ViewGroup parent, Context context, int viewHolderLayoutType) {
        super(parent, context, viewHolderLayoutType);
    }

    /**
     * One task object per holder, so removing it by reference cancels this holder's pending tick.
     */
    private final Runnable tickTask = () -> tick();

    /**
     * Stops the countdown and switches the bubble to its greyed failed look with the cancel
     * control hidden.
     */
    private void showFailure() {
        HandlerUtils.removeRunnable(tickTask);
        countdownView.setText(MessageUtils.getString(R.string.conversation_invite_game) + " " + MessageUtils.getString(R.string.mini_game_sytarex_failure));
        countdownView.setTextColor(countdownView.getResources().getColor(R.color.color_808080));
        stateView.setBackgroundResource(R.color.color_858585);
        stateView.setImageResource(R.mipmap.ico_leancloud_mini_game_fight_over);
        if (isLeft()) {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_lose_left);
        } else {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_lose_right);
        }
        nameView.setTextColor(countdownView.getResources().getColor(R.color.color_222222));
        cancelView.setVisibility(View.GONE);
    }

    private int remainingSeconds() {
        long now = GlobalSocketEngine.INSTANCE.getServerCurTime();
        long deadline = startTime + countdownSeconds * 1000;
        double remaining = (deadline - now) / 1000.0f;
        // The division is done in float. With countdownSeconds 30 and startTime 100000, a server
        // time of 112400 gives 17.6, which rounds to 18. A server time of 99500 gives 30.5, which
        // is at least 30 and so is floored to 30.
        if (remaining >= countdownSeconds) {
            return (int) Math.floor(remaining);
        } else {
            return (int) Math.round(remaining);
        }
    }

    private void tick() {
        int remaining = remainingSeconds();
        updateMatchState(remaining);
        updateCountdownText(remaining);
        // Rescheduling only while time remains ends the chain once the countdown reaches zero.
        // updateCountdownText runs after updateMatchState, so its failure text and colours are the
        // ones left on screen.
        if (remaining > 0) {
            scheduleTick();
        }
    }

    private void onCancelClick(View v) {
        MiniGameHelper.sendRefuseInvite(gameType, getMessage().getMsg().getMsgUserId());
        cancelMatch();
    }

    private void updateCancelVisibility() {
        try {
            // The message's sender gets no cancel control and a non-clickable bubble; everyone
            // else sees cancel. Any exception from the lookup, such as a null in the message
            // chain, is printed and the views are left as they were.
            if (TextUtils.equals(getMessage().getMsg().getMsgUserId(), GlobalUserState.getGlobalState().getUserId())) {
                cancelView.setVisibility(View.GONE);
                rootView.setClickable(false);
            } else {
                cancelView.setVisibility(View.VISIBLE);
                rootView.setClickable(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scheduleTick() {
        HandlerUtils.postDelayed(tickTask, 1000L);
    }

    private void showMatching(int delay) {
        cancelView.setVisibility(View.GONE);
        stateView.setBackgroundResource(R.color.color_FF3EB1);
        stateView.setImageResource(R.mipmap.ico_leancloud_mini_game_fight);
        if (isLeft()) {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_left);
        } else {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_right);
        }
        nameView.setTextColor(countdownView.getResources().getColor(R.color.color_408E68));
        countdownView.setVisibility(View.VISIBLE);
        updateCountdownText(delay);
        updateCancelVisibility();
    }

    private void showMatchingState() {
        cancelView.setVisibility(View.VISIBLE);
        stateView.setBackgroundResource(R.color.color_FF3EB1);
        stateView.setImageResource(R.mipmap.ico_leancloud_mini_game_fight);
        if (isLeft()) {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_left);
        } else {
            rootView.setBackgroundResource(R.drawable.ic_mini_game_right);
        }
        nameView.setTextColor(countdownView.getResources().getColor(R.color.color_408E68));
        countdownView.setVisibility(View.VISIBLE);
        updateCancelVisibility();
    }

    /*
   * 取消约战
   * */
    private void cancelMatch() {
        // Disables the bubble and shows the failed state, which also removes the pending tick; the
        // cancel control's click first tells the inviter (refuse_invite).
        rootView.setClickable(false);
        showFailure();
    }

    private void updateCountdownText(int second) {
        // A positive value shows the counting text in green, e.g. 18 is formatted into the
        // counting string as "18". Zero or less shows the failure text in dark grey.
        if (second > 0) {
            countdownView.setText(MessageUtils.getString(R.string.conversation_invite_game) + " " + MessageUtils.getString(R.string.mini_game_matching_counting, Integer.toString(second)));
            countdownView.setTextColor(countdownView.getResources().getColor(R.color.color_408E68));
            nameView.setTextColor(countdownView.getResources().getColor(R.color.color_408E68));
        } else {
            countdownView.setText(MessageUtils.getString(R.string.conversation_invite_game) + " " + MessageUtils.getString(R.string.mini_game_sytarex_failure));
            countdownView.setTextColor(countdownView.getResources().getColor(R.color.color_222222));
            nameView.setTextColor(countdownView.getResources().getColor(R.color.color_222222));
        }
    }

    // An expired invitation shows as failed, a running one as matching.
    private void updateMatchState(int seconds) {
        if (seconds <= 0) {
            cancelMatch();
        } else {
            showMatchingState();
        }
    }

    public void onGameCancelled(String gameType) {
        // Only a holder whose bound game type equals the cancelled one reacts. Before any bind
        // gameType is empty, so it matches only an empty argument.
        if (TextUtils.equals(gameType, this.gameType)) {
            cancelMatch();
            HandlerUtils.removeRunnable(tickTask);
        }
    }

    @Override
    public void onPlay() {
        // Ticking restarts on register only for messages still waiting for a match or inviting;
        // any other message keeps the state drawn at bind.
        if (getMessage() != null && (getMessage().isHidden() || getMessage().isAltState())) {
            HandlerUtils.post(tickTask);
        }
    }

    @Override
    public void bindContent(ConversationMsgWrapper data) {
        // A pending tick from the previous message is removed before the fields it reads are
        // replaced.
        HandlerUtils.removeRunnable(tickTask);

        String url = data.getMiniGameIcon();
        String name = data.getMiniGameName();
        data.getMiniGameType();
        String delay = data.getMiniCountdownTime();
        String sendTimeStr = data.getMsg().created_at;

        // The game icon is requested at 150 by 150.
        ImageLoader.loadImageWithSize(gameIconView.getContext(), url, 150, 150, gameIconView);
        nameView.setText(name);

        long sendTime = System.currentTimeMillis();
        try {
            sendTime = DateUtils2.parseDate(sendTimeStr).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startTime = sendTime;
        try {
            countdownSeconds = Integer.parseInt(delay);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        // The state is drawn at once and the next tick is scheduled a second later, even when the
        // invite has already expired. That tick then finds no time left and stops. A bubble tap
        // accepts the sender's game (set first, as updateMatchState leaves the sender's
        // bubble non-clickable), while the cancel control gets its own listener.
        rootView.setOnClickListener(v -> GlobalSocketEngine.INSTANCE.sendAccept(gameType, getMessage().getMsg().getMsgUserId(), ""));
        updateMatchState(remainingSeconds());
        scheduleTick();
        cancelView.setOnClickListener(this::onCancelClick);
        this.gameType = data.getMiniGameType();
    }

    @Override
    public void onStop() {
        if (getMessage() != null && (getMessage().isHidden() || getMessage().isAltState())) {
            HandlerUtils.removeRunnable(tickTask);
        }
    }

    @Override
    public void onRelease() {
        // Recycling always drops the pending tick, whatever state the message is in.
        HandlerUtils.removeRunnable(tickTask);
    }

    @Override
    public void inflateContent(ViewGroup layoutContainer) {
        // The side's layout is added to the container first, and its views are looked up
        // afterwards.
        if (isLeft()) {
            rootView = View.inflate(layoutContainer.getContext(), R.layout.lcim_chat_mini_game_layout, null);
        } else {
            rootView = View.inflate(layoutContainer.getContext(), R.layout.lcim_chat_mini_game_layout_right, null);
        }
        layoutContainer.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameView = rootView.findViewById(R.ViewIds.id_mini_game_name);
        stateView = rootView.findViewById(R.ViewIds.id_mini_game_state);
        gameIconView = rootView.findViewById(R.ViewIds.ic_mini_game_iv);
        countdownView = rootView.findViewById(R.ViewIds.id_minigame_countdown);
        cancelView = rootView.findViewById(R.ViewIds.id_minigame_cancel);
    }
}
