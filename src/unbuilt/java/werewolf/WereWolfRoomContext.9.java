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
}
