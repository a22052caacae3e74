/*
 * Shows the player's own prepare button in a werewolf room and keeps its label, enabled state and
 * text colour in step with the room. A room-process listener reacts to prepare, unprepare,
 * restore, game-over and server start/stop-prepare events. A match-state observer maps each
 * WereWolfMatchState to one of the show methods. Both are registered in setRoomContext, which must
 * run before the button is shown or gets events, because nearly every path dereferences
 * roomContext. One posted runnable drives a once-per-second countdown, and each state-changing
 * show method cancels it first so only one chain is ever pending.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.werewolf.R;

import events.GameEvents;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import cybemex.project.common.model.action.ServerActionTipPrepare;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.WereWolfSelfStateObserver;
import cybemex.werewolf.MatchStateObserver;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfMatchState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import resources.ResFormatter;

public class WereWolfPrepareButton extends AppCompatButton {

    private static final int DISABLED_COLOR = Color.parseColor("#FFB3B3");
    private static final int WHITE_COLOR = Color.WHITE;
    private final int maxPrepareSeconds = 3;

    /**
     * Set only through setRoomContext; the handlers, click path and visibility changes all read it
     * without a null check.
     */
    private WereWolfRoomContext roomContext;
    /**
     * Seconds left in the match-mode prepare window, derived from a duration in milliseconds; 0
     * means no countdown suffix is shown.
     */
    private int prepareCountdown = 0;
    private int remainingSeconds = maxPrepareSeconds;
    private BaseRoomContext processListener;
    private WereWolfSelfStateObserver matchStateObserver;
    /**
     * A single runnable instance, so removeCallbacks in cancelCountdown can find and drop exactly
     * the pending tick.
     */
    private Runnable countdownTask = () -> WereWolfPrepareButton.this.tickCountdown();

    public WereWolfPrepareButton(Context context) {
        this(context, null);
    }

    public WereWolfPrepareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfPrepareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reacts to room process events; every handler only updates this button's appearance.
        processListener = new BaseRoomContext(){
            @Override
            public boolean handleGameOver(GameOverResult result) {
                resetCountdown();
                return false;
            }

            @Override
            public boolean handlePrepare(int position, JSONObject data) {
                // Only events about the local player's own seat matter. The new start type shows a
                // fixed "has prepared" label, while the old type turns the button into an
                // unprepare toggle.
                if (roomContext.isSelfPosition(position)) {
                    if (roomContext.useNewStartType()) {
                        showHasPrepared();
                    } else {
                        showUnprepareButton();
                    }
                }
                return false;
            }

            @Override
            public boolean handleRestoreRoom(RestoreResult result) {
                refreshMatchState();
                // After a restore the match state is redrawn first; the reset only applies when no
                // game is running.
                if (!roomContext.isGaming()) {
                    resetCountdown();
                }
                return false;
            }

            @Override
            public boolean handleServerActionStartPrepare(ServerActionStartPrepare serverAction) {
                if (isOldStartType()) {
                    return false;
                }
                // The duration arrives in milliseconds, so 15000 becomes a 15 second countdown;
                // integer division drops any remainder.
                prepareCountdown = (int) (serverAction.duration / 1000L);
                showCountdownPrepare();
                return false;
            }

            @Override
            public boolean handleServerActionStopPrepare(ServerActionStopPrepare action) {
                if (isOldStartType()) {
                    return false;
                }
                showWaitingMatch();
                return false;
            }

            @Override
            public void handleTipPrepare(ServerActionTipPrepare action) {
                // The server asks whether preparing is needed; only then is the stored
                // prepare-delay tip considered.
                if (action.is_need_prepare) {
                    checkPrepareDelay();
                }
            }
            @Override
            public boolean handleUnPrepare(int position, JSONObject data) {
                // Only the old start type returns the button to the plain prepare label; with the
                // new type it keeps its current view.
                if (roomContext.isSelfPosition(position) && !roomContext.useNewStartType()) {
                    showUnprepared();
                }
                return false;
            }
        };
        // Redraws the button whenever the room's match state changes.
        this.matchStateObserver = new MatchStateObserver() {
            @Override
            public void onMatchStateChanged(WereWolfMatchState state) {
                applyMatchState(state);
            }
        };
        setGravity(Gravity.CENTER);
        // Goes through super because this class's own setOnClickListener ignores every listener.
        super.setOnClickListener(view -> onButtonClick(view));
    }

    /**
     * Registers both listeners on the room and draws the current state at once, so the button is
     * correct before the first event arrives.
     */
    public void setRoomContext(WereWolfRoomContext roomContext) {
        this.roomContext = roomContext;
        this.roomContext.addProcessObserver(matchStateObserver);
        this.roomContext.registerProcessListener(processListener);
        refreshMatchState();
    }

    /**
     * Ignores any listener passed in, so the handler installed in the constructor stays the only
     * click action.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible redraws from the room's current match state; any other visibility hides
        // the room tips.
        if (visibility == View.VISIBLE) {
            refreshMatchState();
        } else {
            hideTips();
        }
    }

    private void onButtonClick(View view) {
        onPrepareClick();
    }

    /**
     * Decrements, then redraws and reschedules while the count is still 0 or more. Starting at 2:
     * the first tick shows "(1s)", the next shows the bare label at 0, and the one after reaches
     * -1 and stops the chain.
     */
    private void tickCountdown() {
        prepareCountdown--;
        if (prepareCountdown >= 0) {
            setText(getPrepareText());
            scheduleCountdown();
        }
    }

    private void decrementCountdown() {
        this.remainingSeconds--;
    }

    /**
     * If the player is already prepared under the old start type, a click sends an unprepare.
     * Under the new type a click while prepared sends nothing. Otherwise it sends a "prepare"
     * message.
     */
    private void onPrepareClick() {
        if (roomContext.isPrepare()) {
            if (!roomContext.useNewStartType()) {
                if (!isPrepareAllowed()) {
                    return;
                }
                RoomSocketEngineHelper.sendUnPrepare(true);
                decrementCountdown();
            }
        } else {
            RoomSocketEngineHelper.sendEmptyType("prepare");
        }
        EventBus.getDefault().post(new GameEvents.PrepareEvent());
    }

    private boolean isPrepareAllowed() {
        return true;
    }

    /**
     * Outside match mode the button is a prepare/unprepare toggle driven by the player's own
     * prepare flag. In match mode the flags are checked in order: preparing, then matched, then
     * matching; the first that is set wins.
     */
    private void applyMatchState(WereWolfMatchState state) {
        if (!state.isMatchMode()) {
            if (roomContext.isPrepare()) {
                showUnprepareButton();
            } else {
                showUnprepared();
            }
        } else if (state.preparing) {
            // A zero or missing duration keeps whatever countdown value was already stored.
            if (state.prepareDuration > 0L) {
                prepareCountdown = (int) (state.prepareDuration / 1000L);
            }
            showCountdownPrepare();
        } else if (state.matched) {
            showWaitingStart();
        } else if (state.matching) {
            showPreparedDisabled();
        } else {
            showWaitingMatch();
        }
    }

    private void refreshMatchState() {
        WereWolfMatchState state = roomContext.getMatchState();
        applyMatchState(state);
    }

    private boolean isOldStartType() {
        return !roomContext.useNewStartType();
    }

    private void showWaitingMatch() {
        cancelCountdown();
        setEnabled(false);
        setText(R.string.werewolf_waiting_match);
    }

    /**
     * Cancelling before scheduling matters: two pending posts of the same runnable would make the
     * count fall two seconds per real second.
     */
    private void showCountdownPrepare() {
        cancelCountdown();
        setEnabled(true);
        setText(getPrepareText());
        scheduleCountdown();
    }

    private void showWaitingStart() {
        cancelCountdown();
        setEnabled(false);
        setText(R.string.werewolf_waiting_start);
    }

    private void showPreparedDisabled() {
        cancelCountdown();
        setEnabled(false);
        setText(R.string.room_prepare);
    }

    private void showUnprepared() {
        cancelCountdown();
        setEnabled(true);
        setText(R.string.room_prepare);
        // The prepare-delay check runs 200 ms later, after the label change has been posted.
        postDelayed(() -> {
            checkPrepareDelay();
        }, 200L);
    }

    private void showUnprepareButton() {
        cancelCountdown();
        setEnabled(true);
        setText(R.string.text_unprepare);
        hideTips();
    }

    private void showHasPrepared() {
        cancelCountdown();
        setEnabled(true);
        setText(R.string.werewolf_has_prepare);
        hideTips();
    }

    private void cancelCountdown() {
        removeCallbacks(countdownTask);
    }

    private void scheduleCountdown() {
        postDelayed(countdownTask, 1000L);
    }

    /**
     * Builds the prepare label, adding a countdown line only when seconds remain; at 5 it becomes
     * the label, a newline and "(5s)", and at 0 it is just the label.
     */
    private String getPrepareText() {
        StringBuilder builder = new StringBuilder();
        builder.append(ResFormatter.getString(R.string.room_prepare));
        if (prepareCountdown > 0) {
            builder.append("\n");
            builder.append("(");
            builder.append(prepareCountdown);
            builder.append("s)");
        }
        return builder.toString();
    }

    /**
     * Ties text colour to the enabled state, so every show method gets the right colour just by
     * calling setEnabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(WHITE_COLOR);
        } else {
            setTextColor(DISABLED_COLOR);
        }
    }

    private void hideTips() {
        roomContext.hideTips();
    }

    private void resetCountdown() {
        this.remainingSeconds = maxPrepareSeconds;
    }

    /**
     * Shows a delay tip only to a visible, unprepared, non-owner player outside a game who has a
     * seat member. Each guard returns early, so a missing member or a zero delay shows nothing.
     */
    private void checkPrepareDelay() {
        if (roomContext.isGaming()) {
            return;
        }
        if (roomContext.isRoomOwner()) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (roomContext.isPrepare()) {
            return;
        }
        WereWolfGameMember member = roomContext.getGameMember(roomContext.getSelfPosition());
        if (member == null) {
            return;
        }
        long delay = member.getPrepareDelay();
        // The delay is cleared right after it is read, so the tip appears at most once for a given
        // delay value.
        member.clearPrepareDelay();
        if (delay <= 0L) {
            return;
        }
        // Posted so the tip is shown after the current message finishes; the long delay is cast to
        // int when passed to showTips.
        post(() -> showDelayTip(delay));
    }

    private void showDelayTip(long delay) {
        roomContext.showTips(this, 0, (int) delay);
    }
}
