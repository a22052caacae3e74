/*
 * A prepare button for a werewolf room that sets its own text, enabled state and countdown from
 * room events. Once setRoomContext attaches it, a game handler reacts to prepare and unprepare,
 * server start and stop prepare actions, room restores and tip requests, while a room callback
 * applies each new match state. Each show method cancels the pending countdown tick before setting
 * text, so only one countdown chain runs. Clicks always go to togglePrepare, which sends a prepare
 * request or, in legacy start mode, an unprepare request over the room socket and then posts a
 * PrepareClickEvent.
 */
package werewolf.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_tools.view.LButton;

import org.greenrobot.eventbus.EventBus;

import event.GameEvents;
import config.TipsConfig;

import app.werewolf.WereWolfGameHandler;
import app.werewolf.RoomCallback;
import app.werewolf.RoomCallbackAdapter;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;

import match.WereWolfMatchState;

import game.message.WereWolfMessages;

import app.LogicUtils;

public class WereWolfPrepareButton extends LButton {

    /**
     * Paired with DISABLED_TEXT_COLOR by the setEnabled override, so the colour always follows the
     * enabled state.
     */
    public static final int ENABLED_TEXT_COLOR = Color.WHITE;
    public static final int DISABLED_TEXT_COLOR = Color.parseColor("#FFB3B3");

    /**
     * Seconds left on the prepare countdown, taken from the server duration or from pairStartTime
     * and lowered by tickCountdown.
     */
    public int countdown = 0;
    public WereWolfRoomContext roomContext;
    public final WereWolfGameHandler gameListener = new WereWolfGameHandler() {
        @Override
        public boolean handlePrepare(int position, JSONObject data) {
            // Only the player's own seat changes the button: the new start type shows the prepared
            // label, the legacy type shows the unprepare option.
            if (roomContext.isSelfPosition(position)) {
                if (roomContext.useNewStartType()) {
                    showPrepared();
                } else {
                    showUnprepared();
                }
            }
            return false;
        }

        @Override
        public boolean handleUnPrepare(int position, JSONObject data) {
            // Handled only in legacy start mode; the tip is shown unless the payload sets
            // "is_show_prepare_tips" to false.
            if (roomContext.isSelfPosition(position) && isLegacyStart()) {
                boolean showTips = data.optBoolean("is_show_prepare_tips", true);
                showPrepare(showTips);
            }
            return false;
        }

        @Override
        public boolean handleServerActionStartPrepare(ServerActionStartPrepare message) {
            if (isLegacyStart()) {
                return false;
            }
            // Converts ms to whole seconds by truncation; e.g. 15,900 ms gives 15.
            countdown = (int) (message.duration / 1000);
            showCountdown();
            return false;
        }

        @Override
        public boolean handleServerActionStopPrepare(ServerActionStopPrepare message) {
            if (isLegacyStart()) {
                return false;
            }
            showWaitingMatch();
            return false;
        }

        @Override
        public boolean handleRestoreRoom(RestoreResult result) {
            refreshMatchState();
            return false;
        }

        @Override
        public void handleTips(boolean selfIsPate) {
            if (selfIsPate) {
                maybeShowTips();
            }
        }
    };
    public final RoomCallback processObserver = new RoomCallbackAdapter() {

        @Override
        public void setGameConfig(WereWolfMatchState state) {
            applyMatchState(state);
        }
    };


    /**
     * Kept as one Runnable so removeCallbacks in cancelTick can find the same instance that
     * postDelayed queued.
     */
    public final Runnable countdownTask;

    public WereWolfPrepareButton(Context context) {
        this(context, null);
    }

    public WereWolfPrepareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfPrepareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        countdownTask = this::tickCountdown;
        setGravity(Gravity.CENTER);
        // Calls the super method because this class's own setOnClickListener ignores its argument.
        super.setOnClickListener(this::onButtonClick);
    }

    private void refreshMatchState() {
        applyMatchState(roomContext.getMatchState());
    }

    /**
     * With countdown 12 the text is the prepare label, a line break, then "(12s)"; at 0 or below
     * only the label.
     */
    private String getPrepareText() {
        StringBuilder builder = new StringBuilder();
        builder.append(WereWolfMessages.getString2(R.string.room_prepare));
        if (countdown > 0) {
            builder.append("\n");
            builder.append("(");
            builder.append(countdown);
            builder.append("s)");
        }
        return builder.toString();
    }

    /**
     * Decrements, then redraws and reschedules while the value is 0 or more; from 3 the button
     * shows 2, 1, then the plain label at 0, and the tick at -1 stops the chain.
     */
    private void tickCountdown() {
        countdown--;
        if (countdown >= 0) {
            setText(getPrepareText());
            scheduleTick();
        }
    }

    private void onButtonClick(View view) {
        togglePrepare();
    }

    public final void scheduleTick() {
        postDelayed(countdownTask, 1000);
    }

    /**
     * Disabled yet may still show the prepare tip.
     */
    public final void showPreparePending() {
        cancelTick();
        setEnabled(false);
        setText(R.string.room_prepare);
        maybeShowTips();
    }

    public final void showCountdown() {
        cancelTick();
        setEnabled(true);
        setText(getPrepareText());
        scheduleTick();
    }

    public final void showPrepared() {
        cancelTick();
        setEnabled(true);
        setText(R.string.werewolf_has_prepare);
        hidePrepareTips();
    }

    public final void showPrepare(boolean showTips) {
        cancelTick();
        setEnabled(true);
        setText(R.string.room_prepare);
        if (showTips) {
            maybeShowTips();
        }
    }

    public final void showUnprepared() {
        cancelTick();
        setEnabled(true);
        setText(R.string.text_unprepare);
        hidePrepareTips();
    }

    public final void showWaitingMatch() {
        cancelTick();
        setEnabled(false);
        setText(R.string.werewolf_waiting_match);
    }

    public final void showWaitingStart() {
        cancelTick();
        setEnabled(false);
        setText(R.string.werewolf_waiting_start);
    }

    public final void cancelTick() {
        removeCallbacks(countdownTask);
    }

    /**
     * When already prepared in a new-start room nothing is sent, but the click event is still
     * posted.
     */
    public final void togglePrepare() {
        if (roomContext.isPrepare()) {
            if (!roomContext.useNewStartType()) {
                RoomSocketEngineHelper.sendUnPrepare(true);
            }
        } else {
            RoomSocketEngineHelper.sendEmptyType("prepare");
        }
        EventBus.getDefault().post(new GameEvents.PrepareClickEvent());
    }

    private void showPrepareTips() {
        roomContext.showTips(this, OnlineStatusFormatter.getLocalizedString(R.string.str_tips_prepare), true);
        // Records in TipsConfig that the prepare tip has been shown.
        TipsConfig.setPrepareTipsShown(true);
    }

    /**
     * In pair mode: preparing shows the countdown, using pairStartTime / 1000 only when positive
     * and otherwise keeping the current value; prepareable shows waiting to start; pairing shows
     * pending; anything else shows waiting for a match. Outside pair mode the label follows
     * whether the player is prepared.
     */
    public final void applyMatchState(WereWolfMatchState state) {
        if (state.isPair()) {
            if (state.preparing) {
                if (state.pairStartTime > 0L) {
                    countdown = (int) (state.pairStartTime / 1000);
                }
                showCountdown();
            } else if (state.prepareable) {
                showWaitingStart();
            } else {
                if (state.pairing) {
                    showPreparePending();
                } else {
                    showWaitingMatch();
                }
            }
        } else {
            if (roomContext.isPrepare()) {
                showUnprepared();
            } else {
                showPrepare(true);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(ENABLED_TEXT_COLOR);
        } else {
            setTextColor(DISABLED_TEXT_COLOR);
        }
    }

    /**
     * The context is stored before registering and refreshing, since refreshMatchState reads it.
     */
    public void setRoomContext(WereWolfRoomContext roomContext) {
        this.roomContext = roomContext;
        this.roomContext.addProcessObserver(processObserver);
        this.roomContext.registerProcessListener(gameListener);
        refreshMatchState();
    }

    /**
     * Becoming visible reapplies the current match state; any other visibility hides the tip.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            refreshMatchState();
        } else {
            hidePrepareTips();
        }
    }

    // Clicks are handled internally; outside listeners are ignored.
    @Override
    public void setOnClickListener(OnClickListener l) {

    }

    public final void hidePrepareTips() {
        roomContext.hideTips();
    }

    public final boolean isLegacyStart() {
        return !roomContext.useNewStartType();
    }

    /**
     * Same mapping as handlePrepare for the player's own seat.
     */
    public void restoreStartState() {
        if (roomContext.useNewStartType()) {
            showPrepared();
        } else {
            showUnprepared();
        }
    }

    /**
     * The tip needs all of: not room master, TipsConfig allowing it, the button visible, no game
     * running, and the room allowing tips; posting defers the display until after the current call
     * returns.
     */
    public final void maybeShowTips() {
        if (roomContext.isRoomMaster()) return;
        if (!TipsConfig.shouldShowPrepareTips()) return;
        if (getVisibility() != VISIBLE) return;
        if (roomContext.isGaming()) return;
        if (!roomContext.showTips()) return;
        post(() -> showPrepareTips());
    }

}
