package werewolf;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import com.cybemex.lib_common.old.model.action.ServerActionLv;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;

import app.werewolf.InnerService;
import app.werewolf.WereWolfGameHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.Destroyable2;

import org.json.JSONObject;
import werewolf.model.ClientActionCancelCountDown;
import werewolf.model.ClientActionDialogViewBaseDismiss;
import werewolf.model.ClientActionDialogViewBaseShow;
import werewolf.model.ClientActionEndKill;
import werewolf.model.ClientActionEndPk;
import werewolf.model.ClientActionSelectEnd;
import werewolf.model.ClientActionSelectStart;
import werewolf.model.ClientActionSelectState;
import werewolf.model.ClientActionShowVoteRecord;
import werewolf.model.ClientActionStartKill;
import werewolf.model.ClientActionStartPK;
import werewolf.model.ClientActionUpdateMemberMark;
import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfExchangeResult;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;
import werewolf.model.WereWolfRoomTypeInfo;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WerewolfSummonedTypeInfo;

import match.WereWolfVoteResultRecord;
import match.KillMemberData;

import game.message.WereWolfMessages;

/**
 * Central dispatcher for the room: every server and client event is passed to each handler in
 * mProcessManager in list order, and the first handler that returns true stops the pass. The
 * dispatcher itself always returns false from these methods, whether or not a handler took the
 * event.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements
        Destroyable2 {

    // *******************************  get ******************************///
    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    private final WereWolfVoteResultRecord mVoteRecord;

    public int getmLevel() {
        return mLevel;
    }

    /**
     * Resolves a message id through WereWolfMessages rather than Android resources.
     */
    public String getString(int str) {
        return WereWolfMessages.getString2(str);
    }

    public InnerService getService(String name){
        return mInnerServiceMap.get(name);
    }

    public int getSitedPositionsSize() {
        // The seated count is the size of getAllGameMember(), not of mRoomMembers.
        return getAllGameMember().size();
    }

    public WereWolfVoteResultRecord getVoteRecord() {
        return mVoteRecord;
    }

    @Nullable
    public WereWolfGameMember getVoteRecordMember(int position) {
        // Only positions up to 12 are looked up. A position with no entry, including zero or a
        // negative one, yields null from the SparseArray.
        if (position <= 12)
            return mVoteRecordMembers.get(position);
        return null;
    }

    public WerewolfSummonedTypeInfo getWerewolfSummonedTypeInfo() {
        return mWerewolfSummonedTypeInfo;
    }

    public Map<Integer, String> getTeamMatesRoles() {
        // When no teammate roles are set, a fresh empty map is returned on each call, so writes to
        // it are not kept.
        return teammatesRoles == null ? new HashMap<Integer, String>() : teammatesRoles;
    }

    public int getUnLockPositionsSize() {
        // Seats left free out of 12. For example, 2 locked and 5 seated leaves 12 - 2 - 5 = 5.
        return 12 - getLockPositionsSize() - getSitedPositionsSize();
    }

    //转化为前端位置需要加一
    public List<Integer> getUnLockPosition() {
        // Starts from every seat 1 to 12 and strips locked and taken seats. With locked positions
        // [0, 3] and one member at seat 5, the result is [2, 3, 6, 7, 8, 9, 10, 11, 12].
        List<Integer> unLockPosition = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            unLockPosition.add(new Integer(i));
        }

        for (Integer i : mRoomLockedPosition) {
            // Locked positions are zero-based and the list holds one-based seats, hence the plus
            // one. The boxed Integer makes this List.remove(Object), which removes by value;
            // passing a plain int would remove by index and drop the wrong seat or throw.
            unLockPosition.remove(new Integer(i + 1));
        }

        // Visits the first getSitedPositionsSize() entries of mRoomMembers by index. Member
        // positions are already one-based, so they are removed without adjustment.
        for (int i = 0, mi = getSitedPositionsSize(); i < mi; i++) {
            int key = mRoomMembers.keyAt(i);
            WereWolfObserverMember wereWolfObserverMember = (WereWolfObserverMember) mRoomMembers.get(key);
            if (wereWolfObserverMember != null) {
                unLockPosition.remove(new Integer(wereWolfObserverMember.memberPosition));
            }
        }

        return unLockPosition;
    }

    public int getWereWolfMemberWidth() {
        return mWereWolfMemberWidth;
    }

    public int getWereWolfMemberHeight() {
        return mWereWolfMemberHeight;
    }

    public WereWolfRoomTypeInfo getWereWolfRoomTypeInfo() {
        return mWereWolfRoomTypeInfo;
    }

    // positions are zero-based, member positions one-based
    public List<WereWolfSelectMember> getSelectMemberWithOutSelf(final List<Integer> positions) {
        // Result order follows the key order of mRoomMembers, not the order of positions. A
        // repeated entry in positions adds a member only once, and an empty positions list gives
        // an empty result.
        List<WereWolfSelectMember> selectMembers = new ArrayList<>();

        for (int i = 0, size = mRoomMembers.size(); i < size; i++) {
            int key = mRoomMembers.keyAt(i);
            WereWolfGameMember wereWolfGameMember = mRoomMembers.get(key);
            if (wereWolfGameMember != null
                    && wereWolfGameMember.memberPosition != getPersonalPosition()) {
                boolean isInclude = false;
                for (Integer i1 : positions) {
                    // positions are zero-based, so 0 matches the member in seat 1.
                    if (i1.intValue() + 1 == wereWolfGameMember.memberPosition) {
                        isInclude = true;
                        break;
                    }
                }
                if (isInclude) {
                    selectMembers.add(gameMemberTurnIntoSelectMember(wereWolfGameMember));
                }
            }
        }

        return selectMembers;
    }

    private WerewolfSummonedTypeInfo mWerewolfSummonedTypeInfo;
    private WereWolfRoomTypeInfo mWereWolfRoomTypeInfo;
    private int mWereWolfMemberWidth;
    private int mWereWolfMemberHeight;

    private SparseArray<WereWolfGameMember> mRoomMembers;
    /**
     * Keyed by seat position and read by getVoteRecordMember.
     */
    private final SparseArray<WereWolfGameMember> mVoteRecordMembers;
    public FragmentManager fragmentManager;
    // 本人位置
    private int mPersonalPosition;
    private int mLevel;

    private List<Integer> mRoomLockedPosition;

    /**
     * Ordered handler list. Its order decides which handler gets first claim on each event.
     */
    private final List<WereWolfGameHandler> mProcessManager;

    /**
     * Keyed by service name. getService returns null for a name with no service.
     */
    private final Map<String, InnerService> mInnerServiceMap;

    // 本人角色
    private String mSelfRole;

    /**
     * May be null. Reads should go through getTeamMatesRoles, which turns null into an empty map.
     */
    private Map<Integer, String> teammatesRoles;

    // 背景音乐
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;

    // ***************************** state *****************************//

    @Override
    public boolean handleCardUseResult(String card, JSONObject extend) {
        for (WereWolfGameHandler handle : mProcessManager) {
            try {
                if (handle.handleCardUseResult(card, extend)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleClientActionAbleBottom() {
        for (WereWolfGameHandler handle : mProcessManager) {
            // Client-action dispatch has no try/catch. An exception from one handler leaves this
            // method and skips every handler after it.
            handle.handleClientActionAbleBottom();
        }
    }

    @Override
    public void handleClientActionAbleTop() {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionAbleTop();
        }
    }

    @Override
    public boolean handleClientActionCancelCountDown(ClientActionCancelCountDown action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            // Breaking out here and returning false below has the same effect as the early return
            // in the server-event methods.
            if (handle.handleClientActionCancelCountDown(action)) {
                break;
            }
        }
        return false;
    }

    @Override
    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDialogViewBaseDismiss(action);
        }
    }

    @Override
    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDialogViewBaseShow(action);
        }
    }

    @Override
    public void handleClientActionDisableBottom() {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDisableBottom();
        }
    }

    @Override
    public void handleClientActionDisableTop() {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionDisableTop();
        }
    }

    @Override
    public void handleClientActionEndKill(ClientActionEndKill action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionEndKill(action);
        }
    }

    @Override
    public void handleClientActionEndPK(ClientActionEndPk action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionEndPK(action);
        }
    }

    @Override
    public void handleClientActionSelectEnd(ClientActionSelectEnd action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionSelectEnd(action);
        }
    }

    @Override
    public void handleClientActionSelectStart(ClientActionSelectStart action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionSelectStart(action);
        }
    }

    @Override
    public void handleClientActionSelectState(ClientActionSelectState action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionSelectState(action);
        }
    }

    @Override
    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionShowVoteRecord(action);
        }
    }

    @Override
    public void handleClientActionStartKill(ClientActionStartKill action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionStartKill(action);
        }
    }

    @Override
    public void handleClientActionStartPK(ClientActionStartPK action) {
        for (WereWolfGameHandler handle : mProcessManager) {
            handle.handleClientActionStartPK(action);
        }
    }

    /**
     * Builds one entry per live member seen by travelRoomMembers. A null member is skipped, and
     * werewolf is read only for live members.
     */
    public List<KillMemberData> getWolfKillMember(List<Integer> werewolf) {
        final List<KillMemberData> killMembers = new ArrayList<>();
        travelRoomMembers((gameMember -> {
            if (gameMember != null) {
                // Members with survival equal to 0 are left out of the list.
                if (gameMember.survival == 0) return;
                // The position is converted to zero-based for both the stored value and the lookup
                // in werewolf, so werewolf must hold zero-based positions. The third argument is
                // true when the position is absent from werewolf. contains boxes the int and
                // compares by value.
                killMembers.add(new KillMemberData(gameMember.memberName, gameMember.memberPosition - 1, !werewolf.contains(gameMember.memberPosition - 1)));
            }
        }));
        return killMembers;
    }
}
