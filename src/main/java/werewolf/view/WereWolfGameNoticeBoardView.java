/*
 * Drives the in-game system notice board: a title, a message line, a countdown and a "dead"
 * marker, all looked up from the room's root view. The class registers itself with the room
 * context as a process listener. Most game-event handlers rewrite the message and restart the
 * countdown through setSystemBoardCountDown, which hands a style key and a count of seconds to a
 * CountDownTaskManager2. Outside a game the board falls back to turnIntoPrepareState. destroy
 * unregisters the listener, releases the task manager and nulls the context, so any later handler
 * that reads the context would fail.
 */
package werewolf.view;

import game.message.WereWolfMessages;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;

import app.werewolf.WereWolfGameHandler;

import java.util.List;

import lifecycle.Destroyable;
import app.callback2.LifecycleListener;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;

public class WereWolfGameNoticeBoardView extends WereWolfGameHandler implements Destroyable {

    /**
     * Set in the constructor and cleared by destroy; every handler that asks about game state,
     * position or death goes through it.
     */
    private WereWolfRoomContext mWolfGameContext;

    private final View mSystemBoardContainer;
    private final TextView mSystemBoardTitle;
    private final TextView mSystemBoardMessage;
    private final TextView mSystemBoardCountDown;
    private final View mBoardDead;
    /**
     * Not final because destroy clears it; setSystemBoardCountDown checks for null, but
     * clearCountDown does not.
     */
    private CountDownTaskManager2 mTaskManager;

    /**
     * Registers as listener before the views are found, then picks container visibility from
     * isGaming; turnIntoPrepareState runs in both cases, so mid-game the board shows the prepare
     * title until the next event arrives.
     */
    public WereWolfGameNoticeBoardView(WereWolfRoomContext context) {
        mWolfGameContext = context;
        mWolfGameContext.registerProcessListener(this);
        View contentView = mWolfGameContext.getGameRootView();
        mSystemBoardContainer = contentView.findViewById(R.id.id_werewolf_game_sys_board_container);
        mSystemBoardTitle = (TextView) contentView.findViewById(R.id.id_werewolf_game_sys_board_title);
        mSystemBoardMessage = (TextView) contentView.findViewById(R.id.id_werewolf_game_sys_board_msg);
        mSystemBoardCountDown = (TextView) contentView.findViewById(R.id.id_werewolf_game_sys_board_countdown);
        mBoardDead = contentView.findViewById(R.id.id_werewolf_board_dead);

        mTaskManager = new CountDownTaskManager2();
        mTaskManager.setTargetView(mSystemBoardCountDown);
        mTaskManager.setStyleRes(8);
        if (mWolfGameContext.isGaming()) {
            mSystemBoardContainer.setVisibility(View.VISIBLE);
        } else {
            mSystemBoardContainer.setVisibility(View.GONE);
        }
        turnIntoPrepareState();
    }

    /**
     * Cancels the running task and hides the view at once, instead of waiting for the listener's
     * onComplete to hide it.
     */
    private void clearCountDown() {
        mTaskManager.cancelTask();
        mSystemBoardCountDown.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        mWolfGameContext.unRegisterProcessListener(this);
        if (mTaskManager != null) {
            mTaskManager.destroy();
            mTaskManager = null;
        }
        mWolfGameContext = null;
    }

    /**
     * Posts with zero delay through exec(Runnable, long), so the countdown listeners touch views
     * only from the context's posting target.
     */
    public void exec(Runnable runnable) {
        exec(runnable, 0);
    }

    @Override
    public boolean handleAppendTime(int position, int life, int duration, JSONObject extra) {
        if (position == mWolfGameContext.getPersonalPosition()) {
            setSystemBoardCountDown("SELF_SPEECH", duration);
        } else {
            setSystemBoardCountDown("speech", duration);
        }
        return false;
    }

    @Override
    public boolean handleApply(int duration, JSONObject extra) {
        setSystemBoardMessage(WereWolfMessages.applyBoardTitle());
        setSystemBoardCountDown("apply", duration);
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult result) {
        // A null result or an empty title leaves the board as it was.
        if (result != null && !TextUtils.isEmpty(result.title)) {
            setSystemBoardMessage(result.title);
            // Milliseconds become whole seconds by integer division: 15000 gives 15, 1500 gives 1,
            // and anything under 1000 gives 0, which only hides the countdown.
            setSystemBoardCountDown("apply_result", result.duration / 1000);
        }
        return false;
    }

    @Override
    public boolean handleAssginedRole(AssginedRoleResult object, JSONObject extra) {
        setSystemBoardMessage(WereWolfMessages.assignedRoleTitle());
        setSystemBoardCountDown("assigned_role", object.duration / 1000);
        return false;
    }

    @Override
    public boolean handleBoom(int position, boolean bomb, int selfPosition, JSONObject extra) {
        updateDead();
        return false;
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo info) {
        setSystemBoardMessage(WereWolfMessages.getString2(R.string.wait_werewolf_king));
        setSystemBoardCountDown("boom_away", info.duration / 1000);
        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo info) {
        updateDead();
        if (info != null) {
            if (info.death_info != null && info.death_info.size() > 0) {
                // Each non-null item overwrites the message, so only the last one stays visible;
                // positions are zero-based, so killer 2 and killed 5 appear as players 3 and 6. A
                // null item passes 0, which hides the countdown.
                for (DeathInfo.DeathInfoItem item : info.death_info) {
                    if (item != null) {
                        setSystemBoardMessage(WereWolfMessages.getFormattedString(R.string.system_hunter_kill,
                                WereWolfMessages.saveNumberPlayerText(item.killer + 1),
                                WereWolfMessages.saveNumberPlayerText(item.killed + 1)));
                        setSystemBoardCountDown("boom_away_result", info.duration / 1000);
                    } else {
                        setSystemBoardCountDown("boom_away_result", 0);
                    }
                }
                return false;
            }
        }
        // Reached when info is null or its list is null or empty, clearing the message.
        setSystemBoardMessage("");
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo deathInfo) {
        updateDead();
        setSystemBoardMessage(WereWolfMessages.deathSummaryText(deathInfo));
        return false;
    }

    @Override
    public boolean handleExport(String event, String message, JSONObject extra) {
        // Ignored while a game runs and when the message is empty; otherwise the board resets to
        // its prepare state.
        if (mWolfGameContext.isGaming()) {
            return false;
        }

        if (TextUtils.isEmpty(message)) {
            return false;
        }

        turnIntoPrepareState();
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult result) {
        // Passing 0 to setSystemBoardCountDown only hides the countdown view; the task itself is
        // stopped by clearCountDown afterwards.
        mSystemBoardContainer.setVisibility(View.GONE);
        updateDead();
        setSystemBoardTitle(WereWolfMessages.getString2(R.string.room_prepare_stage));
        turnIntoPrepareState();
        setSystemBoardCountDown("game_over", 0);
        clearCountDown();
        return false;
    }

    @Override
    public boolean handleHandOver(WereWolfGameSurvivorsInfo info) {
        setSystemBoardMessage(WereWolfMessages.handOverTitle());
        setSystemBoardCountDown("hand_over", info.duration / 1000);
        return false;
    }

    @Override
    public boolean handleHandOverResult(int from, int to, JSONObject extra) {
        // A value of -1 for to means there is no receiver. With a receiver the duration is split
        // in two halves: the associate text shows for duration / 2 seconds, then a post delayed by
        // subTimeOne * 1000 ms shows the result for another duration / 2. For 9 seconds the halves
        // are 4 and 4, so integer division drops one second.
        int duration = RoomSocketEngineHelper.getOptDurTime(extra);
        if (to != -1) {
            setSystemBoardMessage(WereWolfMessages.sheriffAssociateText(from, to));
            int subTimeOne = duration / 2;
            setSystemBoardCountDown("hand_over_result", subTimeOne);
            // This delayed runnable is not cancelled by clearCountDown or destroy.
            mWolfGameContext.check().post(() -> {
                setSystemBoardMessage(WereWolfMessages.handOverSheriffResultText(to));
                setSystemBoardCountDown("hand_over_result", duration / 2);
            }, subTimeOne * 1000);
        } else {
            setSystemBoardMessage(WereWolfMessages.noSheriffHandOverText());
            setSystemBoardCountDown("hand_over_result", duration);
        }
        return false;
    }

    @Override
    public boolean handleLink(int duration, JSONObject extra) {
        setSystemBoardMessage(WereWolfMessages.linkTitle());
        setSystemBoardCountDown("link", duration);
        return false;
    }

    @Override
    public boolean handleLinkResult(LinkResult result) {
        setSystemBoardMessage(WereWolfMessages.linkResultTitle());
        setSystemBoardCountDown("link_result", result.duration / 1000);
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult info) {
        // Outside a game the board is hidden and reset. In a game the current speaker and the day
        // phase are replayed from the restore snapshot.
        if (!mWolfGameContext.isGaming()) {
            mSystemBoardContainer.setVisibility(View.GONE);
            turnIntoPrepareState();
            clearCountDown();
        } else {
            mSystemBoardContainer.setVisibility(View.VISIBLE);
            updateDead();
            if (info.game_info != null
                    && info.game_info.speech_info != null) {
                // The stored position is zero-based; adding 1 makes a stored -1 become 0, which
                // the check below skips.
                int position = info.game_info.speech_info.current.position + 1;
                if (position > 0) {
                    int duration = info.game_info.speech_info.duration / 1000;
                    setSystemBoardMessage(WereWolfMessages.speechText(position, false));
                    if (position == mWolfGameContext.getPersonalPosition()) {
                        setSystemBoardCountDown("SELF_SPEECH", duration);
                    } else {
                        setSystemBoardCountDown("speech", duration);
                    }
                }
            }
            // Runs after the speech block, so a restored sunset replaces the speaker message with
            // the waiting text; isSunSet on the context, not the snapshot, picks sunset or sunup,
            // and an empty JSONObject stands in for extra.
            if (info.game_info != null
                    && info.game_info.day_info != null) {
                int dayIndex = info.game_info.day_info.day_index;
                int duration = info.game_info.day_info.duration / 1000;
                if (mWolfGameContext.isSunSet()) {
                    handleSunSet(dayIndex, duration, new JSONObject());
                } else {
                    handleSunUp(dayIndex, new JSONObject());
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew action) {
        updateDead();
        setSystemBoardMessage(action.title);
        setSystemBoardCountDown("death_info_new", action.duration / 1000);
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult result) {
        updateDead();
        setSystemBoardMessage(WereWolfMessages.getString2(R.string.string_werewolf_knight_title));
        return false;
    }

    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState action) {
        updateDead();
        return false;
    }

    @Override
    public boolean handleServerActionUpdateDisplay(ServerActionUpdateDisplay action) {
        // The title is kept when the action's title is empty, but the message is always replaced,
        // even by an empty one.
        if (!TextUtils.isEmpty(action.title)) {
            setSystemBoardTitle(action.title);
        }
        setSystemBoardMessage(action.message);
        // The style key is the action's hash code as a decimal string rather than a fixed name;
        // the long millisecond duration is divided before the cast, e.g. 12500 becomes 12.
        setSystemBoardCountDown(Integer.toString(action.hashCode()), (int) (action.duration / 1000));
        return false;
    }

    @Override
    public boolean handleServerActionUpdateTitle(ServerActionUpdateTitle action) {
        // Like handleExport, it acts only outside a game.
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        turnIntoPrepareState();
        return false;
    }

    @Override
    public boolean handleSheriffResult(int result, int duration, JSONObject extra) {
        // -1 means no sheriff was elected; both branches use the same countdown style and
        // duration.
        if (result != -1) {
            setSystemBoardMessage(WereWolfMessages.handOverSheriffResultText(result));
            setSystemBoardCountDown("sheriff_result", duration);
        } else {
            setSystemBoardMessage(WereWolfMessages.getString2(R.string.system_apply_no_result));
            setSystemBoardCountDown("sheriff_result", duration);
        }
        return false;
    }

    @Override
    public boolean handleSpeech(int position, int duration, boolean clockwise, String type, List<Integer> not_arrived, JSONObject extra) {
        // Positions past the room's maximum are ignored and leave the board unchanged.
        if (mWolfGameContext.isOverMaxPosition(position)) {
            return false;
        }
        // Only speeches of type "apply" change the title; other types keep whatever title is
        // showing.
        if (TextUtils.equals(type, "apply")) {
            setSystemBoardTitle(WereWolfMessages.applyResultTitle());
        }
        setSystemBoardMessage(WereWolfMessages.speechText(position, clockwise));
        if (position == mWolfGameContext.getPersonalPosition()) {
            setSystemBoardCountDown("SELF_SPEECH", duration);
        } else {
            setSystemBoardCountDown("speech", duration);
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirection(int duration, int position, int challenge_position, JSONObject extra) {
        // A zero or negative duration is ignored and leaves the previous message and countdown.
        if (duration > 0) {
            setSystemBoardMessage(WereWolfMessages.getString2(R.string.wait_speech_direction));
            setSystemBoardCountDown("speech_direction", duration);
        }
        return false;
    }

    @Override
    public boolean handleStart(StartResult result, JSONObject extra) {
        mSystemBoardContainer.setVisibility(View.VISIBLE);
        updateDead();
        // Clears the title text and any sun icon before the start message shows.
        setSystemBoardTitle("");
        setSystemBoardMessage(WereWolfMessages.getString2(R.string.dialog_start_title));
        setSystemBoardCountDown("start", result.duration / 1000);
        return false;
    }

    @Override
    public boolean handleSunSet(int dayIndex, int duration, JSONObject extra) {
        updateDead();
        updateBackGround(true);
        // Day 1 is the first night; later days are labelled from dayIndex - 1, so dayIndex 3
        // passes 2 to gameSunText with "sunset".
        if (dayIndex == 1) {
            setSunUpOrSetTitle(WereWolfMessages.getString2(R.string.werewolf_first_night), R.drawable.ico_werewolf_sunset_icon);
        } else {
            setSunUpOrSetTitle(WereWolfMessages.gameSunText(dayIndex - 1, "sunset"), R.drawable.ico_werewolf_sunset_icon);
        }
        setSystemBoardMessage(WereWolfMessages.waitingOtherText());
        setSystemBoardCountDown("sunset", duration);
        return false;
    }

    @Override
    public boolean handleSunUp(int dayIndex, JSONObject extra) {
        updateDead();
        updateBackGround(false);
        // Sunrise on day 1 only clears the title; message and countdown are not touched here.
        if (dayIndex == 1) {
            setSystemBoardTitle("");
        } else {
            setSunUpOrSetTitle(WereWolfMessages.gameSunText(dayIndex - 1, "sunup"), R.drawable.ico_werewolf_sunup_icon);
        }
        return false;
    }

    @Override
    public boolean handleTakeAway(WereWolfGameSurvivorsInfo info, JSONObject extra) {
        updateDead();
        setSystemBoardMessage(WereWolfMessages.takeAwayTitle());
        setSystemBoardCountDown("take_away", info.duration / 1000);
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo info) {
        updateDead();
        // The texts of all items are joined into one message. A "linked" death starts on a new
        // line, while "token_away" text is appended without a separator; other reasons add
        // nothing.
        if (info != null) {
            if (info.death_info != null && info.death_info.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (DeathInfo.DeathInfoItem item : info.death_info) {
                    // A null item clears the message and hides the countdown, but the loop
                    // continues and the joined text then replaces the empty message.
                    if (item == null) {
                        setSystemBoardMessage("");
                        setSystemBoardCountDown("take_away_result", 0);
                        continue;
                    }
                    if (item.reason.equals("token_away")) {
                        builder.append(WereWolfMessages.hunterKillText(item.killer + 1, item.killed + 1));
                    } else if (item.reason.equals("linked")) {
                        builder.append("\n");
                        builder.append(WereWolfMessages.getFormattedString(R.string.system_vote_death_by_link, Integer.toString(item.killed + 1)));
                    }
                }
                setSystemBoardMessage(builder.toString());
                return false;
            }
        }
        // Reached when info is null or its list is null or empty.
        setSystemBoardMessage("");
        return false;
    }

    @Override
    public boolean handleToObserve(WereWolfGameMember member, JSONObject extra) {
        // Watching is shown as the prepare state only when no game is running.
        if (!mWolfGameContext.isGaming()) {
            turnIntoPrepareState();
        }
        return false;
    }

    @Override
    public boolean handleVote(int duration, WereWolfGameSurvivorsInfo info, JSONObject extra) {
        setSystemBoardMessage(WereWolfMessages.voteTitle());
        setSystemBoardCountDown("vote", duration);
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo info) {
        updateDead();
        // A vote that leads to a PK round returns early, leaving the board unchanged apart from
        // the dead marker.
        if (info.need_pk) {
            return false;
        }
        // For an "apply" vote the first position is the elected sheriff, shown one-based; an empty
        // or null list shows the no-sheriff text.
        if (info.type.equals("apply")) {
            if (info.positions != null && info.positions.size() > 0) {
                setSystemBoardMessage(WereWolfMessages.applyVoteResultText(info.positions.get(0) + 1));
            } else {
                setSystemBoardMessage(WereWolfMessages.noSheriffVoteResultText());
            }
            setSystemBoardCountDown("vote_result", info.duration / 1000);
        } else {
            setSystemBoardMessage(WereWolfMessages.voteResultText(info));
            setSystemBoardCountDown("vote_result", info.duration / 1000);
        }
        return false;
    }


    /**
     * setCompoundDrawables draws a drawable only within its bounds, so they are set from the
     * drawable's minimum size before it is placed left of the title text.
     */
    public void setSunUpOrSetTitle(String title, int icon) {
        mSystemBoardTitle.setText(title);
        Drawable drawable = mSystemBoardTitle.getContext().getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mSystemBoardTitle.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * A duration of 0 only hides the countdown view and starts no task. Any other value, negative
     * included, is passed to startTask with the style key. The listener shows the view on start
     * and hides it on completion, each posted through exec; errors are ignored.
     */
    public void setSystemBoardCountDown(String style, int duration) {
        if (duration == 0) {
            if (mSystemBoardCountDown.getVisibility() != View.GONE) {
                mSystemBoardCountDown.setVisibility(View.GONE);
            }
            return;
        }

        if (mTaskManager != null) {
            mTaskManager.startTask(style, duration, new LifecycleListener() {

                private void hideCountDown() {
                    if (mSystemBoardCountDown.getVisibility() != View.GONE) {
                        mSystemBoardCountDown.setVisibility(View.GONE);
                    }
                }

                private void showCountDown() {
                    if (mSystemBoardCountDown.getVisibility() != View.VISIBLE) {
                        mSystemBoardCountDown.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onStart() {
                    exec(() -> showCountDown());
                }

                @Override
                public void onComplete() {
                    exec(() -> hideCountDown());
                }
            });
        }
    }

    public void setSystemBoardMessage(String message) {
        mSystemBoardMessage.setText(message);
    }

    /**
     * Also removes any sunrise or sunset icon set by setSunUpOrSetTitle.
     */
    public void setSystemBoardTitle(String title) {
        mSystemBoardTitle.setText(title);
        mSystemBoardTitle.setCompoundDrawables(null, null, null, null);
    }

    /**
     * The title is always the prepare-stage text; the message shows the room name, or is cleared
     * when it is empty. The dead marker is hidden in both cases.
     */
    public void turnIntoPrepareState() {
        String title = mWolfGameContext.getRoomName();
        if (TextUtils.isEmpty(title)) {
            setSystemBoardTitle(WereWolfMessages.getString2(R.string.room_prepare_stage));
            setSystemBoardMessage("");
        } else {
            setSystemBoardTitle(WereWolfMessages.getString2(R.string.room_prepare_stage));
            setSystemBoardMessage(title);
        }
        mBoardDead.setVisibility(View.GONE);
    }

    /**
     * Receives true from handleSunSet and false from handleSunUp, but has no body, so it changes
     * nothing.
     */
    public void updateBackGround(boolean night) {

    }

    /**
     * Mirrors the context's isDead flag onto the dead marker each time it is called.
     */
    public void updateDead() {
        if (mWolfGameContext.isDead()) {
            mBoardDead.setVisibility(View.VISIBLE);
        } else {
            mBoardDead.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from check() or post is printed and swallowed, including the
     * NullPointerException after destroy, so a failed post leaves the countdown's visibility
     * unchanged.
     */
    public void exec(Runnable runnable, long time) {
        try {
            mWolfGameContext.check().post(runnable, time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
