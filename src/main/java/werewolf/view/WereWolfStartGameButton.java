/*
 * A room button that drives the werewolf match, prepare and start flow and shows its current step
 * as the label. It holds one State value. turnIntoState cancels both one-second tick loops, sets
 * the label for the new state, and restarts the loop that state needs. New states come from
 * handleMatchState, which reads the room's match state on setWereWolfContext, on becoming VISIBLE,
 * on restore and on config callbacks, and from server prepare actions. Clicks are mapped per state
 * to messages sent through the room context. setWereWolfContext must be called before the button
 * is made visible or clicked, because these paths dereference mWereWolfContext.
 */
package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_tools.view.LButton;

import config.TipsConfig;
import app.toolkit.ToastUtils;
import app.werewolf.RoomCallbackAdapter;
import app.werewolf.WereWolfGameHandler;
import game.dialog.MatchModeDialog;
import match.WereWolfMatchState;
import game.message.WereWolfMessages;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;

/**
 * 狼人杀开始游戏按钮，支持组队相关流程。
 */
public class WereWolfStartGameButton extends LButton {

    public static final String TAG = "WereWolfStartGameButton";

    /**
     * Used as the success callback for the old "start" message, so the code and message of a
     * success are ignored.
     */
    public static void noOp(int code, String msg) {}

    /**
     * Each Runnable is kept as one instance so removeCallbacks can find and drop the exact tick
     * that was posted.
     */
    public final Runnable matchTimer = this::onMatchTick;
    public final Runnable prepareTimer = this::onPrepareTick;

    /**
     * External listeners are dropped on purpose. The constructor installs its own listener through
     * super, so handleClick stays the only click path.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // 忽略外部设置的点击监听
    }

    /**
     * NONE is the initial value, so the first turnIntoState to any other state is never skipped as
     * a repeat. OLD_NORMAL is chosen when the match state is not a pair game.
     */
    public enum State {
        OLD_NORMAL, NONE, NORMAL, MATCHING, PREPARING, PREPARED, NORMAL_START
    }

    /**
     * The matching counter wraps to 0 on reaching this value, so formatTime never shows more than
     * two minute digits; 5998 seconds shows as 99:58.
     */
    public static final int MAX_MATCH_SECONDS = 5999;

    public WereWolfRoomContext mWereWolfContext;

    public State mState = State.NONE;
    public int mMatchSeconds = 0;
    /**
     * Seconds left in the prepare countdown. It is set from millisecond durations divided by 1000
     * and drops to -1 when the countdown ends.
     */
    public int mPrepareSeconds = 0;

    /**
     * Registered with the room context as a process observer. Match config updates are ignored
     * while the button is GONE.
     */
    public final RoomCallbackAdapter mMatchStateListener = new RoomCallbackAdapter() {
        @Override
// 处理匹配状态
        public void setGameConfig(WereWolfMatchState state) {
            if (getVisibility() != View.GONE) {
                handleMatchState(state);
            }
        }
    };

    /**
     * Registered as the room's process listener. Each boolean handler here returns false after
     * updating the button.
     */
    public final WereWolfGameHandler mWerewolfGameHandler = new WereWolfGameHandler() {

        @Override
        public boolean handleRestoreRoom(RestoreResult result) {
            if (getVisibility() == GONE) return false;
            refreshMatchState();
            return false;
        }

        @Override
        public void handleTips(boolean show) {
            if (show) {
                onTipsShown();
            }
        }

        @Override
        public boolean handleStart(StartResult startResult, JSONObject extra) {
            dismissTips();
            return false;
        }

        @Override
        public boolean handleServerActionStartPrepare(ServerActionStartPrepare action) {
            if (isOldStartType()) return false;//旧的开始流程，不处理
            if (getVisibility() == GONE) return false;
            // A server prepare start is ignored while the button is in NORMAL_START.
            if (mState == State.NORMAL_START) {
                return false;
            }
            // The duration arrives in milliseconds; for example, 15000 gives 15, so the label
            // first reads "(15s)".
            mPrepareSeconds = (int) (action.duration / 1000);
            turnIntoState(State.PREPARING);
            return false;
        }

        @Override
        public boolean handlePrepare(int position, JSONObject obj) {
            if (getVisibility() == GONE) return false;
            if (isOldStartType()) return false;//旧的狼人开始流程
            // Only the local player's own prepare switches the label to PREPARED.
            if (mWereWolfContext.isSelfPosition(position)) {
                turnIntoState(State.PREPARED);
            }
            return false;
        }

        @Override
        public boolean handleServerActionStopPrepare(ServerActionStopPrepare action) {
            if (isOldStartType()) return false;//旧的开始流程
            if (getVisibility() == GONE) return false;
            turnIntoState(State.NORMAL);
            return false;
        }

    };

    public WereWolfStartGameButton(Context context) {
        this(context, null);
    }

    public WereWolfStartGameButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfStartGameButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling super bypasses the no-op override above.
        super.setOnClickListener(this::onButtonClicked);
        setGravity(Gravity.CENTER);
    }

    private void onButtonClicked(View view) {
        handleClick();
    }

    /**
     * The start tip is shown only when all of these hold: the config allows it, the button is
     * VISIBLE, no game is running, the context allows tips, and the state is NORMAL_START or
     * OLD_NORMAL. Showing is posted to run later on the view's queue.
     */
    public void onTipsShown() {
        if (!TipsConfig.isStartTipsEnabled()) return;
        if (getVisibility() != VISIBLE) return;
        if (mWereWolfContext.isGaming()) return;
        if (!mWereWolfContext.showTips()) return;
        State state = mState;
        if (state != State.NORMAL_START && state != State.OLD_NORMAL) return;
        WereWolfStartGameButton.this.post(this::showStartTips);
    }

    private void showStartTips() {
        mWereWolfContext.showTips(this, OnlineStatusFormatter.getLocalizedString(R.string.str_tips_start), true);
        TipsConfig.setStartTipsShown(true);
    }

    public final void scheduleMatchTick() {
        postDelayed(matchTimer, 1000);
    }

    /**
     * Runs once per second and reposts itself, so the loop continues until cancelMatchTick or a
     * detach removes it.
     */
    private void onMatchTick() {
        mMatchSeconds++;
        if (mMatchSeconds >= MAX_MATCH_SECONDS) {
            mMatchSeconds = 0;
        }
        setText(getMatchingText());
        scheduleMatchTick();
    }

    private String getMatchingText() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(WereWolfMessages.getString2(R.string.werewolf_matching));
        stringBuilder.append("\n");
        stringBuilder.append(formatTime(mMatchSeconds));
        return stringBuilder.toString();
    }

    /**
     * The counter is also reset, so entering MATCHING again starts from 00:00.
     */
    public final void cancelMatchTick() {
        mMatchSeconds = 0;
        removeCallbacks(matchTimer);
    }

    public final void schedulePrepareTick() {
        postDelayed(prepareTimer, 1000);
    }

    /**
     * Counts down before drawing. Entering with 3 shows 3s, then ticks show 2s and 1s, then the
     * plain label at 0, and at -1 the loop stops. A player who has prepared keeps the prepared label.
     */
    private void onPrepareTick() {
        mPrepareSeconds--;
        // Returning without reposting ends the loop. onAttachedToWindow restarts it only while the
        // value is still 0 or more.
        if (mPrepareSeconds < 0) return;
        updatePrepareText();
        schedulePrepareTick();
    }

    private String getPrepareText() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(WereWolfMessages.getString2(R.string.room_prepare));
        // Seconds are shown only while above zero, so at 0 the plain prepare label appears.
        if (mPrepareSeconds > 0) {
            stringBuilder.append("\n");
            stringBuilder.append("(").append(mPrepareSeconds).append("s)");
        }
        return stringBuilder.toString();
    }

    public final void cancelPrepareTick() {
        removeCallbacks(prepareTimer);
    }

    /**
     * Does nothing while the button is GONE or when the state is unchanged, so repeated server
     * updates never restart a running countdown.
     */
    public final void turnIntoState(State newState) {
        if (getVisibility() == GONE) return;
        if (mState == newState) return;
        // Both loops are cancelled before every change so a stale tick cannot overwrite the new
        // label. This also zeroes the match counter.
        cancelMatchTick();
        cancelPrepareTick();
        this.mState = newState;
        switch (this.mState) {
            case NORMAL:
// 正常状态，显示开始匹配
                this.setText(WereWolfMessages.getString2(R.string.werewolf_begin_match));
                break;
            case MATCHING:
                this.setText(getMatchingText());
                scheduleMatchTick();
                break;
            case PREPARING:
                // Counts down from whatever mPrepareSeconds the caller set. A player who has
                // already prepared sees the prepared label instead of the countdown.
                this.updatePrepareText();
                schedulePrepareTick();
                break;
            case PREPARED:
// 已报名
                this.setText(R.string.werewolf_has_prepare);
                break;
            case NORMAL_START:
                this.setText(R.string.werewolf_start);
                break;
            case OLD_NORMAL:
                //旧的开始
                this.setText(R.string.werewolf_start);
                break;
            default:
                break;
        }
        Log.i(TAG, "turnIntoState: " + this.mState);
    }

    public final void handleClick() {
        switch (this.mState) {
            case NORMAL: {
                // For example, with a minimum of 4 and 3 seats taken, a toast naming 4 appears
                // instead of the mode dialog.
                if (mWereWolfContext.getSitedPositionsSize() >= mWereWolfContext.getMinPairCount()) {
                    new MatchModeDialog(mWereWolfContext).show();
                } else {
                    ToastUtils.showShort(WereWolfMessages.getFormattedString(R.string.werewolf_match_not_enough_person, Integer.toString(mWereWolfContext.getMinPairCount())));
                }
                break;
            }
            case MATCHING:
                mWereWolfContext.sendMessage("stop_pair");
                break;
            case PREPARING:
                mWereWolfContext.sendMessage("prepare");
                break;
            case NORMAL_START:
                mWereWolfContext.sendMessage("start_prepare");
                break;
            case OLD_NORMAL:
                //执行旧的开始流程
                mWereWolfContext.sendMessage("start",
                        new JSONObject(),
                        WereWolfStartGameButton::noOp,
                        this::postToast);
                break;
            default:
                break;
        }
        // Tips are dismissed after every click, even in states that send nothing.
        dismissTips();
    }

    public static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    private void postToast(int code, String msg) {
        // The error code is ignored; only the message is toasted, posted through the room context.
        mWereWolfContext.post(() -> showToast(msg));
    }

    /**
     * Checks run in a fixed order. A non-pair game wins first, then preparing, then prepareable,
     * then pairing; NORMAL is the fallback.
     */
    public final void handleMatchState(WereWolfMatchState state) {
        Log.i(TAG, "handleMatchState: " + state);
        if (!state.isPair()) {
            turnIntoState(State.OLD_NORMAL);
        } else if (state.preparing) {
            // A room owner who has already prepared goes straight to PREPARED instead of the
            // countdown.
            if (mWereWolfContext.isPrepare() && mWereWolfContext.isRoomOwner()) {
                turnIntoState(State.PREPARED);
            } else {
                // A pairStartTime of 0 or less keeps the previous mPrepareSeconds value.
                if (state.pairStartTime > 0) {
                    mPrepareSeconds = (int) (state.pairStartTime / 1000);
                }
                turnIntoState(State.PREPARING);
            }
        } else if (state.prepareable) {
            turnIntoState(State.NORMAL_START);
        } else if (state.pairing) {
            turnIntoState(State.MATCHING);
        } else {
            turnIntoState(State.NORMAL);
        }
    }

    public final void updatePrepareText() {
        if (mWereWolfContext.isPrepare()) {
            this.setText(R.string.werewolf_has_prepare);
        } else {
            this.setText(getPrepareText());
        }
    }

    /**
     * For example, 75 gives "01:15" and 600 gives "10:00". Zero or negative input gives "00:00".
     */
    public final String formatTime(int seconds) {
        if (seconds <= 0) return "00:00";
        StringBuilder builder = new StringBuilder();
        int minutes = seconds / 60;
        int second = seconds % 60;
        if (minutes < 10) {
            builder.append("0").append(minutes);
        } else {
            builder.append(minutes);
        }
        builder.append(":");
        if (second < 10) {
            builder.append("0").append(second);
        } else {
            builder.append(second);
        }
        return builder.toString();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both loops so no tick stays posted after detach. cancelMatchTick also resets the
        // match counter to 0.
        cancelMatchTick();
        cancelPrepareTick();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the running loop on attach. removeCallbacks is used here rather than
        // cancelMatchTick, so the counter is not reset at this point, and removing first avoids
        // two ticks being queued.
        if (mState == State.MATCHING) {
            removeCallbacks(matchTimer);
            setText(getMatchingText());
            scheduleMatchTick();
        } else if (mState == State.PREPARING && mPrepareSeconds >= 0) {
            cancelPrepareTick();
            updatePrepareText();
            schedulePrepareTick();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming VISIBLE resyncs the state from the room context, which must already be set.
        if (visibility == VISIBLE) {
            refreshMatchState();
        }
    }

    public final void dismissTips() {
        mWereWolfContext.hideTips();
    }

    public final void refreshMatchState() {
        handleMatchState(mWereWolfContext.getMatchState());
    }

    /**
     * True when the context does not use the new start type. The server prepare handlers then
     * leave the button alone.
     */
    public final boolean isOldStartType() {
        return !mWereWolfContext.useNewStartType();
    }

    /**
     * Registers both listeners with the given context and syncs the button to its current match
     * state.
     */
    public void setWereWolfContext(WereWolfRoomContext context) {
        this.mWereWolfContext = context;
        context.addProcessObserver(mMatchStateListener);
        this.mWereWolfContext.registerProcessListener(mWerewolfGameHandler);
        refreshMatchState();
    }
}
