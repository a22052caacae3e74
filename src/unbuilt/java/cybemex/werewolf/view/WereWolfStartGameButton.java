/*
 * Drives a start/match button whose label and click action follow a State enum. Match-state
 * changes and room-process events become setState calls, which switch the label and timers. A
 * click then sends the message that fits the current state. Two posted runnables count matching
 * time up and the prepare window down, once per second, and setState stops both before entering
 * any state. Everything is skipped while the view is GONE, and becoming visible re-reads the match
 * state from the room context registered in setWereWolfContext.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.garteria.ToastUtils;
import com.werewolf.R;

import cybemex.project.common.model.RestoreResult;
import cybemex.project.common.model.action.ServerActionStartPrepare;
import cybemex.project.common.model.action.ServerActionStopPrepare;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.dialog.WereWolfMatchModeDialog;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.MatchStateObserver;
import cybemex.werewolf.model.WereWolfMatchState;

import org.json.JSONObject;

import resources.ResFormatter;

public class WereWolfStartGameButton extends AppCompatButton {

    private static final String LOG_TAG = "WereWolfStartGameButton";
    /**
     * The matching counter wraps here: 5998 shows "99:58", and the next tick resets it so the
     * label reads "00:00".
     */
    private static final int MAX_MATCH_SECONDS = 5999;

    /**
     * Starts as NONE, a value applyMatchState never chooses, so the first redraw always counts as
     * a change and sets a label.
     */
    private State state = State.NONE;
    private WereWolfRoomContext roomContext;
    private int matchSeconds = 0;
    private int prepareSeconds = 0;
    /**
     * Each timer is a single runnable instance, so removeCallbacks can cancel exactly that chain.
     */
    private Runnable matchTimer = () -> WereWolfStartGameButton.this.tickMatch();
    private Runnable prepareTimer = () -> WereWolfStartGameButton.this.tickPrepare();
    private MatchStateObserver matchStateObserver;
    private BaseRoomContext processListener;

    public WereWolfStartGameButton(Context context) {
        this(context, null);
    }

    public WereWolfStartGameButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfStartGameButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.matchStateObserver = new MatchStateObserver() {
            @Override
            public void onMatchStateChanged(WereWolfMatchState state) {
                if (getVisibility() != View.GONE)
                    applyMatchState(state);
            }
        };
        this.processListener = new BaseRoomContext() {

            @Override
            public boolean handlePrepare(int position, JSONObject data) {
                if (getVisibility() == View.GONE) {
                    return false;
                }
                if (isOldStartType()) {
                    return false;
                }
                if (roomContext.isSelfPosition(position)) {
                    setState(State.PREPARED);
                }
                return false;
            }

            @Override
            public boolean handleRestoreRoom(RestoreResult result) {
                if (getVisibility() == View.GONE) {
                    return false;
                }
                refreshMatchState();
                return false;
            }

            @Override
            public boolean handleServerActionStartPrepare(ServerActionStartPrepare action) {
                if (isOldStartType()) {
                    return false;
                }
                if (getVisibility() == View.GONE) {
                    return false;
                }
                // Once the match has been made and the button offers the start action, a
                // start-prepare event does not replace it.
                if (state == State.NORMAL_START) {
                    return false;
                }
                // Milliseconds to whole seconds, e.g. 10000 gives 10. If the state is already
                // PREPARING, setState returns early, and the running chain counts down from the
                // new value on its next tick.
                prepareSeconds = (int) (action.duration / 1000L);
                setState(State.PREPARING);
                return false;
            }

            @Override
            public boolean handleServerActionStopPrepare(ServerActionStopPrepare action) {
                if (isOldStartType()) {
                    return false;
                }
                if (getVisibility() == View.GONE) {
                    return false;
                }
                setState(State.NORMAL);
                return false;
            }
        };
        super.setOnClickListener(view -> onClick(view));
        setGravity(Gravity.CENTER);
    }

    /**
     * Registers the observer and listener and redraws at once; visibility changes and handlers
     * dereference roomContext, so this must come first.
     */
    public void setWereWolfContext(WereWolfRoomContext roomContext) {
        this.roomContext = roomContext;
        this.roomContext.addProcessObserver(matchStateObserver);
        this.roomContext.registerProcessListener(processListener);
        refreshMatchState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both timers are cancelled on detach; the matching one also resets the elapsed count to 0.
        stopMatchTimer();
        stopPrepareTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (state == State.MATCHING) {
            removeCallbacks(matchTimer);
            setText(getMatchingText());
            postMatchTick();
        }
    }

    /**
     * Ignores any outside listener, so the constructor's handler stays the only click action.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    private void onClick(View view) {
        onButtonClicked();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            refreshMatchState();
        }
    }

    private void tickMatch() {
        // Counts elapsed matching time up by one second per tick and reschedules itself with no
        // end condition; only stopMatchTimer ends the chain.
        matchSeconds++;
        if (matchSeconds >= MAX_MATCH_SECONDS) {
            matchSeconds = 0;
        }
        setText(getMatchingText());
        postMatchTick();
    }

    private void postMatchTick() {
        postDelayed(matchTimer, 1000L);
    }

    private void tickPrepare() {
        // Counts the prepare window down; the chain stops once the value drops below 0, after the
        // bare label has been shown at 0.
        prepareSeconds--;
        if (prepareSeconds >= 0) {
            showPreparingText();
            postPrepareTick();
        }
    }

    private void postPrepareTick() {
        postDelayed(prepareTimer, 1000l);
    }

    private void setState(State newState) {
        // Two guards: a GONE button is never updated, and re-entering the current state does
        // nothing, which also leaves its running timer untouched.
        if (getVisibility() == View.GONE) {
            return;
        }
        if (state == newState) {
            return;
        }
        // Both timers are stopped before switching, so leaving MATCHING or PREPARING never leaves
        // a stray tick. stopMatchTimer also zeroes the matching count, so each new match starts
        // from "00:00".
        stopMatchTimer();
        stopPrepareTimer();
        this.state = newState;
        switch (state) {
            case NORMAL:
                setText(ResFormatter.getString(R.string.werewolf_begin_match));
                break;
            case MATCHING:
                setText(getMatchingText());
                postMatchTick();
                break;
            case PREPARING:
                showPreparingText();
                postPrepareTick();
                break;
            case PREPARED:
                setText(R.string.werewolf_has_prepare);
                break;
            case NORMAL_START:
                setText(R.string.werewolf_start);
                break;
            case OLD_NORMAL:
                setText(R.string.werewolf_start);
                break;
        }
    }

    private void showPreparingText() {
        // A player who has already prepared sees the "has prepared" label instead of the
        // countdown.
        if (roomContext.isPrepare()) {
            setText(R.string.werewolf_has_prepare);
        } else {
            setText(getPrepareText());
        }
    }

    private String getMatchingText() {
        return ResFormatter.getString(R.string.werewolf_matching) + "\n" + formatMatchTime(matchSeconds);
    }

    private String getPrepareText() {
        StringBuilder builder = new StringBuilder();
        builder.append(ResFormatter.getString(R.string.room_prepare));
        if (prepareSeconds > 0) {
            builder.append("\n");
            builder.append("(");
            builder.append(prepareSeconds);
            builder.append("s)");
        }
        return builder.toString();
    }

    private void stopMatchTimer() {
        matchSeconds = 0;
        removeCallbacks(matchTimer);
    }

    private void stopPrepareTimer() {
        removeCallbacks(prepareTimer);
    }

    /**
     * Formats seconds as two-digit minutes and seconds: 75 gives "01:15", 605 gives "10:05", and 0
     * or less gives "00:00".
     */
    private String formatMatchTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        StringBuilder builder = new StringBuilder();
        int min = seconds / 60;
        int sec = seconds % 60;
        if (min < 10) {
            builder.append("0");
            builder.append(min);
        } else {
            builder.append(min);
        }
        builder.append(":");
        if (sec < 10) {
            builder.append("0");
            builder.append(sec);
        } else {
            builder.append(sec);
        }
        return builder.toString();
    }

    private void onButtonClicked() {
        // Each state sends its own room message. NORMAL first checks seat count: with a minimum of
        // 4 and 3 seated, a toast names 4 instead of opening the mode dialog. PREPARED and NONE
        // have no case, so clicks there do nothing.
        switch (state) {
            case NORMAL:
                if (roomContext.getSitedPositionsSize() < roomContext.getMinPairCount()) {
                    ToastUtils.show(ResFormatter.getFormattedString(R.string.werewolf_match_not_enough_person, Integer.toString(roomContext.getMinPairCount())));
                } else {
                    WereWolfMatchModeDialog dialog = new WereWolfMatchModeDialog(roomContext);
                    dialog.show();
                }
                break;
            case MATCHING:
                roomContext.sendMessage("stop_pair");
                break;
            case PREPARING:
                roomContext.sendMessage("prepare");
                break;
            case NORMAL_START:
                roomContext.sendMessage("start_prepare");
                break;
            case OLD_NORMAL:
                // Only the old start type sends "start" with an empty JSON body and separate
                // result and error callbacks; an error is shown as a toast.
                roomContext.sendMessage("start", new JSONObject(),
                        (code, message) -> onStartResult(code, message),
                        (code, message) -> showStartError(code, message));
                break;
        }
    }


    private void applyMatchState(WereWolfMatchState state) {
        // A non-match room always uses OLD_NORMAL. In match mode the flags are checked in order:
        // preparing, then matched, then matching, else NORMAL.
        if (!state.isMatchMode()) {
            setState(State.OLD_NORMAL);
        } else if (state.preparing) {
            // Only a room owner who has already prepared skips the countdown and goes straight to
            // PREPARED.
            if (roomContext.isPrepare() && roomContext.isRoomOwner()) {
                setState(State.PREPARED);
            } else {
                if (state.prepareDuration > 0L) {
                    prepareSeconds = (int) (state.prepareDuration / 1000L);
                }
                setState(State.PREPARING);
            }
        } else if (state.matched) {
            setState(State.NORMAL_START);
        } else if (state.matching) {
            setState(State.MATCHING);
        } else {
            setState(State.NORMAL);
        }
    }

    private void refreshMatchState() {
        WereWolfMatchState state = roomContext.getMatchState();
        applyMatchState(state);
    }

    private boolean isOldStartType() {
        return !roomContext.useNewStartType();
    }

    public enum State {
        OLD_NORMAL,
        NONE,
        NORMAL,
        MATCHING,
        PREPARING,
        PREPARED,
        NORMAL_START
    }

    private static void onStartResult(int code, String message) {

    }

    private static void showToast(String message) {
        ToastUtils.show(message);
    }

    private void showStartError(int code, String message) {
        // The toast is handed to roomContext.post rather than shown directly from the error
        // callback.
        roomContext.post(() -> showToast(message));
    }
}
