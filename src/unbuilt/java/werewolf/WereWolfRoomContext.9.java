package werewolf;

import android.util.SparseArray;
import app.callback2.Destroyable2;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFight;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionGameDetail;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.model.action.ServerActionJudgeMessage;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionPrepareState;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionStartPair;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import app.werewolf.WereWolfGameHandler;
import java.util.List;

import org.json.JSONObject;
import app.util2.CommonUtils;
import werewolf.dialog.view.WereWolfDialogViewConfig;
import werewolf.model.ServerActionCancelMergeRoom;
import werewolf.model.ServerActionMergeRoom;
import werewolf.model.ServerActionStartMergeRoom;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

/**
 * Fans each server event out to the handlers in mProcessManager. Most boolean handlers stop at the
 * first handler that returns true, but this class itself returns false from every boolean handler,
 * so a caller never sees an event reported as consumed here.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    /**
     * List order is dispatch priority: in the stop-at-first-true handlers, an earlier handler
     * returning true hides the event from every later one.
     */
    private final List<WereWolfGameHandler> mProcessManager;

    /**
     * Written only from handleServerActionUpdateTitle. It stays null until the first title update
     * and may be set to a null title.
     */
    private String mRoomName;

    @Override
    public boolean handleStart(StartResult result, JSONObject info) {
        // Shared pattern: the first handler returning true ends the loop. An exception from one
        // handler is printed and the loop moves on to the next handler, so one failing handler
        // does not block the rest.
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleStart(result, info)) {
                    // Returns false even when a handler took the event, so the result only means
                    // the loop ran.
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached when mProcessManager is empty or no handler returned true.
        return false;
    }

    @Override
    public boolean handleSaveResult(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSaveResult(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeech(int serial, int to, boolean isHunter, String type, List<Integer> players, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeech(serial, to, isHunter, type, players, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSheriffResult(int first, int second, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSheriffResult(first, second, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSeerCheck(WereWolfGameSurvivorsInfo info, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSeerCheck(info, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeak(int serial, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeak(serial, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stops at the first handler returning true. Exceptions are caught per handler.
     */
    @Override
    public boolean handleSystemMessage(String action, String content, JSONObject args) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSystemMessage(action, content, args)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirection(int serial, int direction, int to, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeechDirection(serial, direction, to, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirectionResult(int serial, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSpeechDirectionResult(serial, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Broadcast to every handler, with no early stop and no catch.
     */
    @Override
    public void handleTips(boolean isBlindMode) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleTips(isBlindMode);
        }
    }

    @Override
    public boolean handleSunUp(int day, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSunUp(day, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stops at the first true. Per-handler exceptions are caught and the loop continues.
     */
    @Override
    public boolean handleSunSet(int day, int index, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSunSet(day, index, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handlePrepare(int day, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePrepare(day, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stops at the first handler returning true. Exceptions are caught per handler.
     */
    @Override
    public boolean handlePreAllMessage(String action, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePreAllMessage(action, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * No try/catch here, unlike the JSON-based handlers. An exception ends the loop, skips the
     * later handlers and reaches the caller.
     */
    @Override
    public boolean handlePurchasedResult(String result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            // The first handler returning true ends dispatch.
            if (handler.handlePurchasedResult(result)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleMuteAll(int serial, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleMuteAll(serial, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState state) {
        // A null state, null roles or an empty roles list is dropped here: no role is synced and
        // no handler is called.
        if (state != null && state.roles != null && state.roles.size() != 0) {
            // Every role goes through syncRoleItem before any handler is called, so handlers
            // receive the state after this pass has run.
            CommonUtils.forEach(state.roles, item -> syncRoleItem(item));
            // Every handler gets the sync state whatever it returns. There is no try/catch, so an
            // exception from a handler stops the loop and propagates out.
            for (WereWolfGameHandler handler : mProcessManager) {
                handler.handleServerActionSyncState(state);
            }
        }
        // Returns false for a dispatched state and for a dropped one alike.
        return false;
    }

    @Override
    public boolean handleSave(int first, boolean isFirst, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleSave(first, isFirst, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleRobCardResult(String result, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleRobCardResult(result, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleObserverLeave(WereWolfObserverMember member, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleObserverLeave(member, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stops at the first handler returning true. Exceptions are caught per handler.
     */
    @Override
    public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleObserverJoin(member, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Void broadcast: every handler gets the same config object.
     */
    @Override
    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerWereWolfDialogViewAction(action);
        }
    }

    @Override
    public boolean handleTakeAway(WereWolfGameSurvivorsInfo info, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleTakeAway(info, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleTakeAwayResult(info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handlePoison(WereWolfGameSurvivorsInfo info, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePoison(info, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Each handler's result is ignored, so every handler sees the notification, and false is
     * always returned.
     */
    @Override
    public boolean handleLotteryNotification(ServerActionLotteryNotification notification) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleLotteryNotification(notification);
        }
        return false;
    }

    /**
     * Every handler receives the same SparseArray instance, in list order.
     */
    @Override
    public void handleMarkKillers(SparseArray<List<Integer>> killers) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleMarkKillers(killers);
        }
    }

    /**
     * Stops at the first true. An exception propagates uncaught and skips the later handlers.
     */
    @Override
    public boolean handleServerActionPrepareState(ServerActionPrepareState action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionPrepareState(action))
                return false;
        }
        return false;
    }

    /**
     * Stops at the first true. An exception propagates uncaught.
     */
    @Override
    public boolean handleServerActionCountDown(ServerActionCountDown action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionCountDown(action))
                return false;
        }
        return false;
    }

    @Override
    public boolean handlePoisonResult(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handlePoisonResult(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Restore stops at the first handler returning true. A handler that throws is skipped and the
     * next one is tried.
     */
    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleRestoreRoom(result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleRejectResetMaster(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleRejectResetMaster(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleResetMaster(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleResetMaster(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleProtect(WereWolfGameSurvivorsInfo info, int seat, JSONObject result) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleProtect(info, seat, result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleProtectResult(int seat, JSONObject info) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleProtectResult(seat, info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * Broadcast: all handlers are called whatever they return.
     */
    @Override
    public boolean handleServerActionUnSpeech(ServerActionUnSpeech speech) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionUnSpeech(speech);
        }
        return false;
    }

    /**
     * Broadcast: all handlers are called whatever they return, and false is returned.
     */
    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionDeathInfoNew(action);
        }
        return false;
    }

    /**
     * Stops at the first true, with no exception catching.
     */
    @Override
    public boolean handleServerActionSelectResult(ServerActionSelectResult action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionSelectResult(action)) {
                return false;
            }
        }
        return false;
    }

    /**
     * Broadcast to all handlers. An exception from one skips the rest.
     */
    @Override
    public void handleServerActionWaitReady() {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionWaitReady();
        }
    }

    /**
     * The fight handlers catch per-handler exceptions and stop at the first true.
     */
    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFightAwayResult(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightState(ServerActionFightState action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFightState(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAway(ServerActionFightAway action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFightAway(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFight(ServerActionFight action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleServerActionFight(action)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Broadcast: each handler's result is discarded.
     */
    @Override
    public boolean handleServerActionGameDetail(ServerActionGameDetail action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionGameDetail(action);
        }
        return false;
    }

    /**
     * Broadcast: each handler's result is discarded.
     */
    @Override
    public boolean handleServerActionMvpResult(ServerActionMvpResult action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionMvpResult(action);
        }
        return false;
    }

    /**
     * Void broadcast to all handlers, with no early stop.
     */
    @Override
    public void handleServerActionSeatTip(ServerActionSeatTip action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionSeatTip(action);
        }
    }

    /**
     * This and the following start/stop/select/update handlers stop at the first true and let
     * exceptions propagate.
     */
    @Override
    public boolean handleServerActionRoomLike(ServerActionLikeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionRoomLike(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionJudgeMessage(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStartPrepare(ServerActionStartPrepare action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStartPrepare(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStopPrepare(ServerActionStopPrepare action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStopPrepare(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionSelectDialog(ServerActionSelectDialog action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionSelectDialog(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionUpdateDisplay(ServerActionUpdateDisplay action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionUpdateDisplay(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionUpdateTitle(ServerActionUpdateTitle action) {
        // The title is stored before dispatch, so handlers calling back into this object already
        // see the new room name. A null action throws here, before any handler is called.
        mRoomName = action.title;
        // Broadcast with no early stop and no try/catch.
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionUpdateTitle(action);
        }
        return false;
    }

    @Override
    public boolean handleServerActionStartPair(ServerActionStartPair action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStartPair(action)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStopPair(ServerActionStopPair action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            if (handler.handleServerActionStopPair(action)) {
                return false;
            }
        }
        return false;
    }

    /**
     * This and the following void handlers call every handler in list order. An exception from any
     * handler ends the loop uncaught.
     */
    @Override
    public void handleServerActionInviteRoom(ServerActionInviteRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionInviteRoom(action);
        }
    }

    @Override
    public void handleServerActionSaveKill(ServerActionSaveKill action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionSaveKill(action);
        }
    }

    @Override
    public void handleServerActionCpAnimation(ServerActionCpAnimation action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionCpAnimation(action);
        }
    }

    /**
     * Separate from handleSunSet(int, int, JSONObject): this overload broadcasts to all handlers
     * and does not stop at the first true.
     */
    @Override
    public void handleServerActionSunSet(ServerActionSunSet action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionSunSet(action);
        }
    }

    /**
     * Merge-room start, merge and cancel are each broadcast to every handler.
     */
    @Override
    public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionStartMergeRoom(action);
        }
    }

    @Override
    public void handleServerActionMergeRoom(ServerActionMergeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionMergeRoom(action);
        }
    }

    @Override
    public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom action) {
        for (WereWolfGameHandler handler : mProcessManager) {
            handler.handleServerActionCancelMergeRoom(action);
        }
    }
}
