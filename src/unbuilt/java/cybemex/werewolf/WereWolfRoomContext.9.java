/*
 * Fans every room and game event out to an ordered list of child room contexts, so the real work
 * happens in the children. Most callbacks use one of two dispatch styles. In claim dispatch,
 * children are tried in list order until one returns true. In broadcast, every child is called and
 * any result is ignored. A few callbacks also act locally: audio configuration switches or tunes
 * the OrbitEngineManager singleton, day and night events toggle its speaker when no child claims
 * them, title updates cache the room name, and an inactivity warning opens a dialog instead of
 * delegating. Except for that warning, every boolean handler here returns false whatever the
 * children did.
 */
package cybemex.werewolf;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import com.mirezo.CollectionUtils;
import com.werewolf.R;
import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RestoreResult;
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
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionPrepareState;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import cybemex.project.common.model.action.ServerActionShowEmoticon;
import com.cybemex.lib_common.old.model.action.ServerActionStartPair;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import cybemex.project.common.model.action.ServerActionTipPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import cybemex.project.common.model.action.ServerActionUpdateRole;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import cybemex.project.common.room.entity.OperatorMsgBean;
import cybemex.project.common.utils.MessageUtils;
import cybemex.werewolf.achievement.model.AchievementResultServer;
import cybemex.werewolf.dialog.WereWolfHintDialog;
import cybemex.werewolf.dialog.view.WereWolfDialogViewConfig;
import cybemex.werewolf.model.ServerActionCancelMergeRoom;
import cybemex.werewolf.model.ServerActionMergeRoom;
import cybemex.werewolf.model.ServerActionStartMergeRoom;
import cybemex.werewolf.model.WereWolfGameBlackMarketInfo;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfObserverMember;

import org.json.JSONObject;

/**
 * Because delegating handlers always return false, a caller of this context can never tell from
 * the result whether any child claimed an event.
 */
public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {

    /**
     * Last title received through handleServerActionUpdateTitle; it stays an empty string until
     * the first title arrives, and each update overwrites it.
     */
    private String mRoomName = "";
    /**
     * Ordered child contexts that receive every dispatched event. List order is priority order for
     * claim dispatch, since an earlier child that returns true hides the event from later ones. It
     * starts empty, and while empty each handler below does only its own local work, if any, and
     * returns.
     */
    private List<BaseRoomContext> mProcessManager = new ArrayList<>(0);
    /**
     * Android context used only to build the inactivity warning dialog in handleUnActiveWarning.
     */
    private Context mContext;
    /**
     * Most recent non-null audio server configuration from handleOliveChange, stored whether or
     * not the engine type changed.
     */
    private EnterRoomResult.RoomServerMessage audioConfig;

    /**
     * Claim dispatch: children are asked in list order and the first one to return true stops the
     * loop. With children A, B and C where B returns true, A and B run and C never sees the
     * observer leaving; the caller still gets false.
     */
    @Override
    public boolean handleObserverLeave(WereWolfObserverMember observer, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleObserverLeave(observer, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Applies an audio configuration pushed by the server, then passes it on to every child; a
     * null message returns before anything is stored or touched.
     */
    @Override
    public void handleOliveChange(EnterRoomResult.RoomServerMessage server_message) {
        if (server_message == null) {
            return;
        }
        // Cached before the engine calls, so the latest configuration is kept even if an engine
        // call below throws.
        audioConfig = server_message;
        OrbitEngineManager orbitEngineManager = OrbitEngineManager.INSTANCE;
        // TextUtils.equals also treats two nulls as equal. If the engine reports type "X" and the
        // message carries "X", only the quality of the running engine changes; if the message
        // carries "Y", the engine is switched using the full message with the flag set to true.
        if (TextUtils.equals(orbitEngineManager.getEngineType(), server_message.server_type)) {
            orbitEngineManager.changeAudioQuality(server_message.quality);
        } else {
            orbitEngineManager.switchAudioEngine(server_message, true);
        }
        // Children are notified only after the engine has been adjusted, and all of them are
        // called; with no try/catch here, an exception from one child stops the rest.
        for (BaseRoomContext next : mProcessManager) {
            next.handleOliveChange(server_message);
        }
    }

    /**
     * Broadcast without claim or exception handling: every child is called in order, and a throw
     * from one propagates to the caller, leaving later children unnotified.
     */
    @Override
    public void handleOperatorMsg(OperatorMsgBean operatorMsgBean) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleOperatorMsg(operatorMsgBean);
        }
    }

    /**
     * The poison, protect, save and seer handlers below all use claim dispatch with per-child
     * exception logging. The survivor info and seat id are forwarded untouched, with no range or
     * null checks at this level.
     */
    @Override
    public boolean handlePoison(WereWolfGameSurvivorsInfo self, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handlePoison(self, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handlePoisonResult(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handlePoisonResult(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The message id is passed as is; whichever child first returns true keeps every later child
     * from seeing the message.
     */
    @Override
    public boolean handlePreAllMessage(String messageId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handlePreAllMessage(messageId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handlePrepare(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handlePrepare(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Both the survivor info and the target seat go to each child asked; the protect result that
     * follows is a separate event with its own claim dispatch.
     */
    @Override
    public boolean handleProtect(WereWolfGameSurvivorsInfo self, int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleProtect(self, seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleProtectResult(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleProtectResult(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Unlike most claim handlers, this one has no try/catch. An exception thrown by a child
     * escapes to the caller and later children are not asked.
     */
    @Override
    public boolean handlePurchasedResult(String identity) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handlePurchasedResult(identity)) {
                break;
            }
        }
        return false;
    }

    /**
     * The master reset request and its rejection are dispatched separately, each with claim
     * semantics, so a child may claim one and not the other.
     */
    @Override
    public boolean handleRejectResetMaster(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleRejectResetMaster(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleResetMaster(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleResetMaster(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A room restore is claimed by at most one child. The RestoreResult object is shared, so
     * changes one child makes to it are visible to the next child asked.
     */
    @Override
    public boolean handleRestoreRoom(RestoreResult room) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleRestoreRoom(room)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The from identity is forwarded unchanged; a child that throws is logged and the next one is
     * still tried.
     */
    @Override
    public boolean handleRobCardResult(String from, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleRobCardResult(from, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The killed flag is forwarded as received; this context does not interpret it.
     */
    @Override
    public boolean handleSave(int seatId, boolean killed, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSave(seatId, killed, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same claim pattern as handleSave, but only the seat id and extension are carried for the
     * result step.
     */
    @Override
    public boolean handleSaveResult(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSaveResult(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSeerCheck(WereWolfGameSurvivorsInfo self, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSeerCheck(self, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Achievement, black market and merge room events are pure broadcasts: these return void, so
     * there is nothing to claim and every child sees them unless one throws.
     */
    @Override
    public void handleServerActionAchievementResultServer(AchievementResultServer server) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionAchievementResultServer(server);
        }
    }

    @Override
    public void handleServerActionBlackMarket(WereWolfGameBlackMarketInfo info) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionBlackMarket(info);
        }
    }

    @Override
    public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionCancelMergeRoom(model);
        }
    }

    /**
     * Claim dispatch without exception handling, as in the prepare, pair, select, judge and
     * display handlers below.
     */
    @Override
    public boolean handleServerActionCountDown(ServerActionCountDown model) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionCountDown(model)) {
                break;
            }
        }
        return false;
    }

    @Override
    public void handleServerActionCpAnimation(ServerActionCpAnimation model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionCpAnimation(model);
        }
    }

    /**
     * Broadcast despite the boolean signature: each child's result is ignored, so every child sees
     * the death info, and the caller always gets false.
     */
    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew model) {
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionDeathInfoNew(model);
        }
        return false;
    }

    /**
     * The four fight handlers share claim dispatch with per-child exception logging, so a failing
     * child in one fight step does not stop the others from being asked.
     */
    @Override
    public boolean handleServerActionFight(ServerActionFight action) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleServerActionFight(action)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAway(ServerActionFightAway action) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleServerActionFightAway(action)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult action) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleServerActionFightAwayResult(action)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public boolean handleServerActionFightState(ServerActionFightState action) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleServerActionFightState(action)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * As with the death info handler, return values are discarded and every child is called.
     */
    @Override
    public boolean handleServerActionGameDetail(ServerActionGameDetail model) {
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionGameDetail(model);
        }
        return false;
    }

    @Override
    public void handleServerActionInviteRoom(ServerActionInviteRoom model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionInviteRoom(model);
        }
    }

    /**
     * The first child to claim the judge message ends dispatch; no try/catch, so a throwing child
     * also ends it, by propagating the exception.
     */
    @Override
    public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage message) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionJudgeMessage(message)) {
                break;
            }
        }
        return false;
    }

    @Override
    public void handleServerActionMergeRoom(ServerActionMergeRoom model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionMergeRoom(model);
        }
    }

    /**
     * Results from children are discarded here as well; one child returning true does not hide the
     * MVP result from the rest.
     */
    @Override
    public boolean handleServerActionMvpResult(ServerActionMvpResult model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionMvpResult(model);
        }
        return false;
    }

    @Override
    public boolean handleServerActionPrepareState(ServerActionPrepareState state) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionPrepareState(state)) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionRoomLike(ServerActionLikeRoom action) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionRoomLike(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public void handleServerActionSaveKill(ServerActionSaveKill action) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionSaveKill(action);
        }
    }

    /**
     * Seat tips go to every child; there is no return value to stop on.
     */
    @Override
    public void handleServerActionSeatTip(ServerActionSeatTip model) {
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionSeatTip(model);
        }
    }

    @Override
    public boolean handleServerActionSelectDialog(ServerActionSelectDialog action) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionSelectDialog(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionSelectResult(ServerActionSelectResult action) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionSelectResult(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public void handleServerActionShowEmotion(ServerActionShowEmoticon model) {
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionShowEmotion(model);
        }
    }

    @Override
    public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionStartMergeRoom(model);
        }
    }

    /**
     * Each pair and prepare start or stop event stops at the first child that claims it. When no
     * child claims, all children are asked and the result is still false.
     */
    @Override
    public boolean handleServerActionStartPair(ServerActionStartPair action) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionStartPair(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStartPrepare(ServerActionStartPrepare action) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionStartPrepare(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStopPair(ServerActionStopPair action) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionStopPair(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStopPrepare(ServerActionStopPrepare action) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionStopPrepare(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public void handleServerActionSunSet(ServerActionSunSet action) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerActionSunSet(action);
        }
    }

    /**
     * Skips everything, children included, when the model is null or has no roles, so a sync with
     * an empty role list never reaches any child.
     */
    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState model) {
        if (model == null) {
            return false;
        }
        if (model.roles == null || model.roles.size() == 0) {
            return false;
        }
        // Each role is first applied through onSyncStateItem in list order, and only then are
        // children told, so that per-role work has finished before any child runs.
        CollectionUtils.forEach(model.roles, item -> onSyncStateItem(item));

        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionSyncState(model);
        }
        return false;
    }

    @Override
    public boolean handleServerActionUnSpeech(ServerActionUnSpeech action) {
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionUnSpeech(action);
        }
        return false;
    }

    @Override
    public boolean handleServerActionUpdateDisplay(ServerActionUpdateDisplay updateDisplay) {
        for (BaseRoomContext next : mProcessManager) {
            if (next.handleServerActionUpdateDisplay(updateDisplay)) {
                break;
            }
        }
        return false;
    }

    /**
     * Role updates are broadcast with no local processing, unlike state sync, which first walks
     * each role.
     */
    @Override
    public void handleServerActionUpdateRole(ServerActionUpdateRole model) {
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionUpdateRole(model);
        }
    }

    /**
     * Caches the title before broadcasting, so mRoomName already holds the new value when any
     * child runs. The model must not be null: its title is read first, and a null model throws
     * before any child is called. A null title is stored as is.
     */
    @Override
    public boolean handleServerActionUpdateTitle(ServerActionUpdateTitle model) {
        mRoomName = model.title;
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionUpdateTitle(model);
        }
        return false;
    }

    /**
     * Broadcast with no payload; every child is called in order.
     */
    @Override
    public void handleServerActionWaitReady() {
        for (BaseRoomContext process : mProcessManager) {
            process.handleServerActionWaitReady();
        }
    }

    @Override
    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleServerWereWolfDialogViewAction(model);
        }
    }

    /**
     * The type and seat id are forwarded unchanged; this context attaches no meaning to type.
     */
    @Override
    public boolean handleSheriffResult(int type, int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSheriffResult(type, seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeak(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSpeak(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * All six arguments go to each child in turn. The same effected list instance is handed to
     * every child asked, so a child that modifies it changes what later children receive.
     */
    @Override
    public boolean handleSpeech(int speakingSeatId, int finalSeatId, boolean all, String msg, List<Integer> effected, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSpeech(speakingSeatId, finalSeatId, all, msg, effected, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Direction and random values are passed through without validation; the direction result
     * arrives as a separate event with its own claim dispatch.
     */
    @Override
    public boolean handleSpeechDirection(int fromSeatId, int direction, int random, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSpeechDirection(fromSeatId, direction, random, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirectionResult(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSpeechDirectionResult(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleStart(StartResult start, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleStart(start, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Night handling: if any child returns true, the method returns at once and the speaker is
     * left as it was, so the claiming child owns speaker state for that transition. A child that
     * throws is logged and counts as not claiming.
     */
    @Override
    public boolean handleSunSet(int status, int round, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSunSet(status, round, extension)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when no child claimed sunset, including when the list is empty. With
        // children A and B both returning false, both run and then the speaker is closed.
        OrbitEngineManager.INSTANCE.closeSpeaker();
        return false;
    }

    /**
     * Mirror of handleSunSet for daybreak: a claiming child suppresses the default speaker change.
     */
    @Override
    public boolean handleSunUp(int subStatus, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSunUp(subStatus, extension)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Default daybreak action, run only when every child declined or threw.
        OrbitEngineManager.INSTANCE.openSpeaker();
        return false;
    }

    /**
     * The identity and message text go to each child until one claims them; this context adds
     * nothing of its own.
     */
    @Override
    public boolean handleSystemMessage(String identity, String message, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleSystemMessage(identity, message, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleTakeAway(WereWolfGameSurvivorsInfo self, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleTakeAway(self, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The take-away result is claimed like the other action results, and the same DeathInfo object
     * is shared by every child asked.
     */
    @Override
    public boolean handleTakeAwayResult(DeathInfo deathInfo) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleTakeAwayResult(deathInfo)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Prepare tips are broadcast to every child with no try/catch.
     */
    @Override
    public void handleTipPrepare(ServerActionTipPrepare model) {
        for (BaseRoomContext next : mProcessManager) {
            next.handleTipPrepare(model);
        }
    }

    /**
     * Observer moves come in two forms, this one and handleToObserveView, each dispatched
     * independently with claim semantics.
     */
    @Override
    public boolean handleToObserve(WereWolfGameMember member, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleToObserve(member, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleToObserveView(WereWolfGameMember member, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleToObserveView(member, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The only handler that does not delegate: children never see this event. It builds and shows
     * a warning dialog for the given seat and returns true.
     */
    @Override
    public boolean handleUnActiveWarning(int seatId, JSONObject info) {
        // Title and body text come from string resources through MessageUtils; the two null
        // arguments and the two true flags are passed straight to the dialog constructor.
        WereWolfHintDialog dialog = new WereWolfHintDialog(mContext, MessageUtils.getString(R.string.dialog_hint),
                MessageUtils.getString(R.string.active_warning_string),
                null, null, true, true);
        // The left button of the two-button layout becomes leave and the right becomes continue.
        // Each listener captures this same dialog, so the callbacks act on the instance that was
        // shown.
        Button twoButtonLeft = dialog.getTwoButtonLeft();
        twoButtonLeft.setText(MessageUtils.getString(R.string.string_common_room_leave));
        twoButtonLeft.setOnClickListener(v -> onUnActiveLeave(dialog, v));

        Button button = dialog.getTwoButtonRight();
        button.setText(MessageUtils.getString(R.string.string_room_game_continue));
        button.setOnClickListener(v -> onUnActiveContinue(dialog, v));
        // A separate callback is registered for when the dialog's countdown finishes, distinct
        // from both button handlers.
        dialog.setCountDownFinish(() -> onCountDownFinished(dialog));

        // All listeners are set before showDialog, so none is missing when the dialog becomes
        // visible.
        dialog.showDialog(seatId);
        // Returns true unconditionally, unlike every delegating handler in this class.
        return true;
    }

    /**
     * Last of the claim handlers: the seat id and extension pass through unchanged, and the caller
     * still receives false whatever the children answer.
     */
    @Override
    public boolean handleUnMuteAll(int seatId, JSONObject extension) {
        for (BaseRoomContext next : mProcessManager) {
            try {
                if (next.handleUnMuteAll(seatId, extension)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
