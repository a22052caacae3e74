/*
 * Holds the client-side state of one werewolf room and passes every room message on to a list of
 * sub-contexts. Seated players live in mRoomMembers, each with a 1-based memberPosition, while
 * alive lists and locked seats arrive 0-based, so the selection builders add 1 before comparing.
 * Each handleX override walks mProcessManager in list order. The void handlers call every
 * sub-context; the boolean handlers stop at the first one that returns true and always report
 * false to their own caller. Seat counting assumes seats numbered 1 to 12, and named helper
 * services are looked up through getService.
 */
package cybemex.werewolf;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Destroyable;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import cybemex.project.common.model.action.ServerActionAllPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import cybemex.werewolf.model.ClientActionCancelCountDown;
import cybemex.werewolf.model.ClientActionDialogViewBaseDismiss;
import cybemex.werewolf.model.ClientActionDialogViewBaseShow;
import cybemex.werewolf.model.ClientActionEndKill;
import cybemex.werewolf.model.ClientActionEndPk;
import cybemex.werewolf.model.ClientActionSelectEnd;
import cybemex.werewolf.model.ClientActionSelectStart;
import cybemex.werewolf.model.ClientActionSelectState;
import cybemex.werewolf.model.ClientActionShowVoteRecord;
import cybemex.werewolf.model.ClientActionStartKill;
import cybemex.werewolf.model.ClientActionStartPK;
import cybemex.werewolf.model.ClientActionUpdateMemberMark;
import cybemex.werewolf.model.WereWolfExchange;
import cybemex.werewolf.model.WereWolfExchangeResult;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.model.WereWolfRoomTypeInfo;
import cybemex.werewolf.model.WereWolfSelectMember;
import cybemex.werewolf.model.WerewolfSummonedTypeInfo;
import cybemex.werewolf.model.WereWolfVoteRecord;
import cybemex.werewolf.model.WereWolfKillMember;

import org.json.JSONObject;

import res.ResFormatter;

/*
* 狼人杀房间 Context
* */
public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {

    /**
     * These caps are read only through the getters near the end of the class, and nothing in this
     * class changes them, so they stay at 300 for all messages, 200 for players and 100 for
     * observers.
     */
    private int mWereWolfMessageMaxCount = 300;
    private int mWereWolfPlayerMessageMaxCount = 200;
    private int mWereWolfObserverMessageMaxCount = 100;
    /**
     * Member cell height and width start at 0 until something assigns them; their getters return
     * them unchanged.
     */
    private int mWereWolfMemberHeight;
    private int mWereWolfMemberWidth;
    /**
     * The local player's seat starts at -1 until it is assigned, and getSelfPosition returns it
     * unchanged.
     */
    private int mPersonalPosition = -1;
    /**
     * Starts as an empty string rather than null, so getSelfRole callers can compare it without a
     * null check even before a role is stored.
     */
    private String mSelfRole = "";
    private WereWolfVoteRecord mVoteRecord;
    /**
     * May stay null; getTeamMatesRoles substitutes a new empty map when it is.
     */
    private Map<Integer, String> teammatesRoles;
    /**
     * Seated players, keyed by an int. The selection builders walk this by index, skip null values
     * and match on each member's 1-based memberPosition rather than on the key.
     */
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();
    /**
     * Players kept for vote statistics, read by position through getVoteRecordMember.
     */
    private SparseArray<WereWolfGameMember> mVoteRecordMembers = new SparseArray<>();
    /**
     * Locked seats as 0-based indexes; getUnLockPosition adds 1 to each to turn it into a seat
     * number.
     */
    private List<Integer> mRoomLockedPosition = new ArrayList<>();
    /**
     * Sub-contexts that receive every dispatched message. List order decides which one gets the
     * first chance to claim a boolean message and so hide it from the rest.
     */
    private List<BaseRoomContext> mProcessManager = new ArrayList<>(0);
    /**
     * Named helper services, read only through getService.
     */
    private Map<String, WereWolfInnerService> mInnerServiceMap = new HashMap<>();
    private WereWolfRoomTypeInfo mWereWolfRoomTypeInfo;
    private WerewolfSummonedTypeInfo mWerewolfSummonedTypeInfo;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;



    /*
    * 获取当前指定身份的人
    * */
    public List<WereWolfSelectMember> getSelectMemberForMagician(List<Integer> aliveMember, List<Integer> witchPoisonList) {

        List<WereWolfSelectMember> members = new ArrayList<>();
        // A null or empty alive list returns an empty list without visiting any member, so callers
        // always get a non-null list.
        if (aliveMember == null || aliveMember.size() == 0) {
            return members;
        }
        // Each seated member is handed, with both input lists and the shared output list, to
        // addSelectMemberForMagician, which decides whether to append it. Result order follows the
        // order travelRoomMembers visits members in.
        travelRoomMembers(member -> addSelectMemberForMagician(aliveMember, witchPoisonList, members, member));
        return members;
    }

    /**
     * 获取当前指定位置的人 带上上一次守护的位置
     */
    public List<WereWolfSelectMember> getSelectMemberForProtector(List<Integer> aliveMember, int lastProtectPosition) {
        List<WereWolfSelectMember> selects = new ArrayList<>();
        int size = mRoomMembers.size();
        for (int index = 0; index < size; index++) {
            // keyAt followed by get visits the SparseArray in ascending key order, so the result
            // follows seat keys, not the order of aliveMember.
            int key = mRoomMembers.keyAt(index);
            WereWolfGameMember member = mRoomMembers.get(key);
            if (member != null) {
                // 列表中的位置从 0 开始，成员位置从 1 开始
                for (Integer position : aliveMember) {
                    // For example, an alive list of [0, 2] matches the members at positions 1 and
                    // 3. The break stops the scan once a match is found, so a repeated index
                    // cannot add the same member twice.
                    if (position.intValue() + 1 == member.memberPosition) {
                        // lastProtectPosition goes into the converter with every member, so each
                        // select entry is built knowing the previously guarded seat.
                        WereWolfSelectMember select = gameMemberTurnIntoSelectMember(member, lastProtectPosition);
                        selects.add(select);
                        break;
                    }
                }
            }
        }
        return selects;
    }

    /**
     * 获取除自己以外的玩家
     */
    public List<WereWolfSelectMember> getSelectMemberWithOutSelf(List<Integer> aliveMember) {

        List<WereWolfSelectMember> members = new ArrayList<>();
        int size = mRoomMembers.size();
        for (int index = 0; index < size; index++) {
            int key = mRoomMembers.keyAt(index);
            WereWolfGameMember member = mRoomMembers.get(key);
            if (member != null) {
                // The local player, as reported by getPersonalPosition(), is left out before the
                // alive check is done.
                if (member.memberPosition != getPersonalPosition()) {
                    for (Integer position : aliveMember) {
                        // Uses the same 0-based to 1-based match as the protector list; the break
                        // keeps duplicate indexes from adding a member twice.
                        if (position.intValue() + 1 == member.memberPosition) {
                            WereWolfSelectMember select = gameMemberTurnIntoSelectMember(member);
                            members.add(select);
                            break;
                        }
                    }
                }
            }
        }
        return members;
    }

    /**
     * 获取全部选择列表
     */

    public List<WereWolfSelectMember> getSelectMemberAll() {
        List<WereWolfSelectMember> selects = new ArrayList<>();
        int size = mRoomMembers.size();
        for (int index = 0; index < size; index++) {
            int key = mRoomMembers.keyAt(index);
            WereWolfGameMember member = mRoomMembers.get(key);
            // There is no alive filter here: every non-null member is converted, whatever its
            // state.
            if (member != null) {
                WereWolfSelectMember select = gameMemberTurnIntoSelectMember(member);
                selects.add(select);
            }
        }
        return selects;
    }

    public Map<Integer, String> getTeamMatesRoles() {
        // While teammatesRoles is null, a fresh empty map is returned each time, so entries put
        // into that map are not kept. Once the field is set, the stored map itself is returned.
        return teammatesRoles == null ? new HashMap<>() : teammatesRoles;
    }


    public List<WereWolfKillMember> getWolfKillMember(List<Integer> aliveMember) {

        List<WereWolfKillMember> killMember = new ArrayList<>();
        // Unlike the magician builder, this has no empty check. Every member is passed to
        // addWolfKillMember together with the alive list and the output list.
        travelRoomMembers(member -> addWolfKillMember(aliveMember, killMember, member));

        return killMember;
    }

    public List<Integer> getUnLockPosition() {
        List<Integer> unLockSit = new ArrayList<>();
        // Starts with every seat from 1 to 12, then removes locked seats and occupied seats.
        for (int i = 1; i <= 12; i++) {
            unLockSit.add(new Integer(i));
        }

        for (Integer integer : mRoomLockedPosition) {
            // remove(Object) removes by value, not by index, which is why an Integer is built. For
            // example, locked [0, 3] removes seats 1 and 4; a value that is already gone is
            // ignored.
            unLockSit.remove(new Integer(integer.intValue() + 1));
        }

        // The loop bound is the size of mRoomMembers, which is walked by index.
        int size = mRoomMembers.size();
        for (int index = 0; index < size; index++) {
            int key = mRoomMembers.keyAt(index);
            WereWolfGameMember member = mRoomMembers.get(key);
            if (member != null) {
                // Occupied seats are dropped. With locked [0, 3] and members at 2 and 5, the
                // result is 3, 6, 7 through 12.
                unLockSit.remove(new Integer(member.memberPosition));
            }
        }
        return unLockSit;
    }

    public int getUnLockPositionsSize() {
        // Works from counts rather than lists. For example, 2 locked seats and 5 seated players
        // give 12 - 2 - 5 = 5.
        return 12 - getLockPositionsSize() - getSitedPositionsSize();
    }

    public int getSitedPositionsSize() {
        return getAllGameMember().size();
    }

    public int getSelfPosition() {
        return mPersonalPosition;
    }

    public int getUpSeatLimit() {
        // Reads the seat limit straight from the room config's room_info each time, with no
        // caching here.
        return getRoomConfig().room_info.upseat_limitation;
    }


    public String getString(int resouce) {
        // Delegates to ResFormatter, so code holding this context can resolve a string resource by
        // its id.
        return ResFormatter.getString(resouce);
    }

    public WereWolfRoomTypeInfo getWereWolfRoomTypeInfo() {
        return mWereWolfRoomTypeInfo;
    }

    public String getSelfRole() {
        return mSelfRole;
    }


    // 获取 用于统计的 玩家
    @Nullable
    public WereWolfGameMember getVoteRecordMember(int position) {
        // Positions above 12 return null without a lookup. Otherwise SparseArray.get returns null
        // for a position with no recorded member, which is why the method is marked Nullable.
        if (position > 12) {
            return null;
        }
        return mVoteRecordMembers.get(position);
    }

    /**
     * MessageHandle
     */


    @Override
    public void handleMarkKillers(SparseArray<List<Integer>> killers) {
        // The void dispatchers, like this one, call every sub-context without catching exceptions.
        // An exception from one stops the remaining sub-contexts and reaches the caller.
        for (BaseRoomContext context : mProcessManager) {
            context.handleMarkKillers(killers);
        }
    }

    @Override
    public void handleClientActionSelectState(ClientActionSelectState state) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionSelectState(state);
        }
    }

    @Override
    public void handleClientActionSelectStart(ClientActionSelectStart start) {
        // The select start, end and state messages all reach every sub-context unchanged, in list
        // order.
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionSelectStart(start);
        }
    }

    @Override
    public void handleClientActionSelectEnd(ClientActionSelectEnd end) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionSelectEnd(end);
        }
    }

    @Override
    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord record) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionShowVoteRecord(record);
        }
    }

    @Override
    public void handleClientActionEndPK(ClientActionEndPk pk) {
        // The PK and kill start and end signals follow the same call-all pattern with no return
        // value.
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionEndPK(pk);
        }
    }

    @Override
    public void handleClientActionStartPK(ClientActionStartPK pk) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionStartPK(pk);
        }
    }

    @Override
    public void handleClientActionStartKill(ClientActionStartKill kill) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionStartKill(kill);
        }
    }

    @Override
    public void handleClientActionEndKill(ClientActionEndKill kill) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionEndKill(kill);
        }
    }
    @Override
    public void handleClientActionDisableTop() {
        // The top and bottom enable and disable signals carry no payload and go to every
        // sub-context.
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionDisableTop();
        }
    }
    @Override
    public void handleClientActionDisableBottom() {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionDisableBottom();
        }
    }
    @Override
    public void handleClientActionAbleTop() {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionAbleTop();
        }
    }

    @Override
    public void handleClientActionAbleBottom() {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionAbleBottom();
        }
    }
    @Override
    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss dismiss) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionDialogViewBaseDismiss(dismiss);
        }
    }
    @Override
    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow show) {
        for (BaseRoomContext context : mProcessManager) {
            context.handleClientActionDialogViewBaseShow(show);
        }
    }
    @Override
    public boolean handleClientActionUpdateMemberMark(ClientActionUpdateMemberMark mark) {
        for (BaseRoomContext context : mProcessManager) {
            // There is no try/catch here, so an exception ends dispatch. A true result keeps later
            // sub-contexts from seeing the mark, but the method still returns false.
            if (context.handleClientActionUpdateMemberMark(mark)) {
                return false;
            }

        }
        return false;
    }
    @Override
    public boolean handleClientActionCancelCountDown(ClientActionCancelCountDown cancel) {
        for (BaseRoomContext context : mProcessManager) {
            if (context.handleClientActionCancelCountDown(cancel)) {
                // Same claim-first loop as the mark handler, also without catching exceptions.
                return false;
            }
        }
        return false;
    }
    @Override
    public boolean handleJoin(WereWolfGameMember gameMember, ServerMessageEnterResult enterResult) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // This is the pattern used by most boolean handlers below. Sub-contexts are asked
                // in order, the first true ends the loop, and the caller receives false either
                // way.
                if (context.handleJoin(gameMember, enterResult)) {
                    return false;
                }
            } catch (Exception e) {
                // A throwing sub-context is logged and skipped, so later sub-contexts still get
                // the message.
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    public boolean handleLeave(int code, WereWolfGameMember gameMember, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleLeave(code, gameMember, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleExport(String jsonObject, String source, JSONObject objectHolder) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleExport(jsonObject, source, objectHolder)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleAddFriend(String json, String memId, String cache, JSONObject objectHolder) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleAddFriend(json, memId, cache, objectHolder)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleGift(ServerActionChat chat) {
        //1.check Block
        if (blockGift(chat)) {
            return false;
        }
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleGift(chat)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleChat(int type, ServerActionRoomChat chat) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleChat(type, chat)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleMuteAll(int muteAll, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleMuteAll(muteAll, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleBoom(int type, boolean aBoolean, int i1, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // Passes the boom type, flag, extra int and raw JSON through untouched; this class
                // does not interpret them.
                if (context.handleBoom(type, aBoolean, i1, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleAssginedRole(AssginedRoleResult result, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // Role assignment is only forwarded; mSelfRole and teammatesRoles are not updated
                // here.
                if (context.handleAssginedRole(result, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo survivorsInfo) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleBoomAway(survivorsInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleGiveUpApply(int type, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleGiveUpApply(type, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLink(int type, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleLink(type, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo deathInfo) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // Death info is forwarded as is; mRoomMembers is not changed here.
                if (context.handleDeathInfo(deathInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLinkResult(LinkResult linkResult) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleLinkResult(linkResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleDemonCheck(WereWolfGameSurvivorsInfo survivorsInfo, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleDemonCheck(survivorsInfo, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleDemonCheckResult(boolean success, int memberPosition, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleDemonCheckResult(success, memberPosition, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleExchange(WereWolfExchange exchange, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // Exchange requests and their results go through the same ordered,
                // exception-tolerant loop.
                if (context.handleExchange(exchange, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleExchangeResult(WereWolfExchangeResult result, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleExchangeResult(result, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void handleAllPrepare(ServerActionAllPrepare allPrepare) {
        for (BaseRoomContext context : mProcessManager) {
            // Uses call-all dispatch with no catch, so every sub-context is told that all players
            // are prepared unless one of them throws.
            context.handleAllPrepare(allPrepare);
        }
    }

    @Override
    public boolean handleCheckResult(CheckResult result) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleCheckResult(result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleKillResult(int type, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleKillResult(type, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleCheckCardResult(String json, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleCheckCardResult(json, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleCardUseResult(String json, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleCardUseResult(json, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult overResult) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // The game-over result is only forwarded; no room state in this class is reset
                // here.
                if (context.handleGameOver(overResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleApply(int code, JSONObject jsonObject) {
        // The music manager is told about every apply first, before any sub-context, and whether
        // or not a sub-context claims it.
        mBackGroundMusicManager.handleApply();
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleApply(code, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult result) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleApplyResult(result)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleHandOver(WereWolfGameSurvivorsInfo survivorsInfo) {


        for (BaseRoomContext context : mProcessManager) {
            try {
                // Hand-over is forwarded in list order; the first sub-context that returns true
                // ends the loop.
                if (context.handleHandOver(survivorsInfo)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    @Override
    public boolean handleHandOverResult(int memberPostion, int targetPosition, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleHandOverResult(memberPostion, targetPosition, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleHandleOverCreatorResult(ServerActionHandOverCreator service, String serverAction) {
        for (BaseRoomContext context : mProcessManager) {
            // Like handleGoRecharge and the mark and countdown handlers, this loop has no
            // try/catch, so one throwing sub-context stops dispatch.
            if (context.handleHandleOverCreatorResult(service, serverAction)) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleAppendTime(int type, int wait, int finish, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleAppendTime(type, wait, finish, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleAppendTimeResult(String json, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleAppendTimeResult(json, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleObserverJoin(WereWolfObserverMember observers, ServerMessageEnterResult enterResult) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // Observer joins are forwarded only; this class keeps no observer list of its own.
                if (context.handleObserverJoin(observers, enterResult)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleKickOut(int type, WereWolfGameMember member, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleKickOut(type, member, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleGoRecharge() {
        for (BaseRoomContext context : mProcessManager) {
            // This has no payload and no exception handling; the first sub-context that returns
            // true ends the loop.
            if (context.handleGoRecharge()) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean handleBoomState(boolean isInBoom, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleBoomState(isInBoom, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo info) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                if (context.handleBoomAwayResult(info)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLock(List<Integer> currLock, JSONObject jsonObject) {
        for (BaseRoomContext context : mProcessManager) {
            try {
                // Each sub-context gets the lock list as received. mRoomLockedPosition is not
                // updated here, so getUnLockPosition keeps using the stored list.
                if (context.handleLock(currLock, jsonObject)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean handleLotteryNotification(ServerActionLotteryNotification notification) {
        for (BaseRoomContext context : mProcessManager) {
            // Return values are ignored, so every sub-context sees the notification, and no
            // exception is caught.
            context.handleLotteryNotification(notification);
        }
        return false;
    }

    public int getWereWolfMessageMaxCount() {
        return mWereWolfMessageMaxCount;
    }

    public int getmWereWolfPlayerMessageMaxCount() {
        return mWereWolfPlayerMessageMaxCount;
    }

    public int getmWereWolfObserverMessageMaxCount() {
        return mWereWolfObserverMessageMaxCount;
    }

    public int getWereWolfMemberWidth() {
        return mWereWolfMemberWidth;
    }

    public int getWereWolfMemberHeight() {
        return mWereWolfMemberHeight;
    }

    public WereWolfVoteRecord getVoteRecord() {
        // Null until a vote record is assigned.
        return mVoteRecord;
    }

    public WerewolfSummonedTypeInfo getWerewolfSummonedTypeInfo() {
        return mWerewolfSummonedTypeInfo;
    }


    //服务管理器
    public WereWolfInnerService getService(String name) {
        // A plain map lookup that returns null when no service is registered under the name.
        return this.mInnerServiceMap.get(name);
    }
}
