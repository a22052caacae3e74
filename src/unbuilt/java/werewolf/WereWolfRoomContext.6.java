package werewolf;
import android.text.TextUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.tool.DialogManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;

import app.event.PageTypes;

import app.werewolf.WereWolfGameHandler;
import app.werewolf.RoomCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.CommonUtils;

import app.callback2.Destroyable2;

import app.util4.JsonUtils;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

import match.WereWolfMatchState;
import match.WereWolfVoteResultRecord;

import app.dispatch2.MainThreadPoster;

import json.GsonParser;

import eventhub.EventHub;

import gameevent.GameStartEvent;

/**
 * Routes room server events into local state and then into the handle* methods of
 * WereWolfGameHandler. The server sends zero-based positions and local members use one-based
 * seats, so every position read from a payload is shifted by one. For example, server position 0
 * is seat 1.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements
        Destroyable2 {

    private final MainThreadPoster mSafeHandler;
    private boolean isSunSet;
    private boolean isDead;
    private boolean isPrepare;
    private boolean isObserver;
    private int mPersonalPosition;
    private int mCurSpeechPosition;
    private Map<String, Integer> gamingRoles;
    private Map<Integer, String> teammatesRoles;
    private String mSelfRole;
    private final WereWolfGameCardManager mCardManager;
    private final DialogManager mDialogManager;
    private final WereWolfVoteResultRecord mVoteRecord;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private final List<RoomCallback> mWolfGameSelfStateObservers;
    private int mDayIndex;

    /**
     * Sets the flag only when the ids match. If several members match, the last one wins; if none
     * match, the flag keeps its earlier value.
     */
    private static void matchObserverName(String memberId, AtomicBoolean atomicBoolean, WereWolfObserverMember member) {
        if (TextUtils.equals(memberId, member.memberId)) {
            atomicBoolean.set(member.isObserver);
        }
    }

    private void postManifestRefresh() {
        post(() -> WereWolfRoomContext.this.onManifestRefresh());
    }
}
