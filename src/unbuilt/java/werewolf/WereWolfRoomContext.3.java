package werewolf;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionTipTourLogin;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.PageTypes;
import app.werewolf.WereWolfGameHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util2.CommonUtils;

import app.callback2.Destroyable2;
import app.callback2.Callback2;

import org.json.JSONObject;

import app.util4.JsonUtils;

import werewolf.dialog.WereWolfHintDialog;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSpeechResult;
import match.KillMemberData;
import match.WereWolfVoteResultRecord;

import json.GsonParser;

import app.holder.RoomStateEvent;

import log.Logger2;

public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    private boolean mAudioDisconnect;//麦是否是未连接
    private boolean mSocketDisconnect;//socket是否未连接
    private boolean isRoomOwner;////是否是房主
    private boolean isDead;//是否已经死亡
    private boolean isPrepare;//是否准备
    private int mPersonalPosition;//个人位置
    private SparseArray<WereWolfGameMember> mRoomMembers;
    private final List<WereWolfGameHandler> mProcessManager;
    private Callback2<Boolean> mDestroyFatherAction;
    private final Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler;
    private int mDayIndex;
    private final WereWolfVoteResultRecord mVoteRecord;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private final WereWolfGameCardManager mCardManager;

    private void addSelectMemberForMagician(List candidatePositions, List protectPositions, List members,
            WereWolfGameMember member) {
        // Candidate and protect lists hold 0-based seats, while members are 1-based.
        if (candidatePositions.contains(member.memberPosition - 1)) {
            WereWolfSelectMember selectMember = gameMemberTurnIntoSelectMember(member);
            if (protectPositions.contains(member.memberPosition - 1)) {
                // The recorded last-protect position is the 1-based seat.
                selectMember.lastProtectPosition = member.memberPosition;
            }
            members.add(selectMember);
        }
    }

    private static void addWolfKillMember(List candidatePositions, List members, WereWolfGameMember member) {
        if (candidatePositions.contains(member.memberPosition - 1)) {
            KillMemberData killMember = new KillMemberData();
            // Kill candidates always start alive with no death reason.
            killMember.isDead = false;
            killMember.deadReason = null;
            killMember.position = member.memberPosition;
            killMember.name = member.memberName;
            killMember.head = member.memberHead;
            killMember.role = member.memberRole;
            killMember.isLover = member.isLover;
            killMember.isSheriff = member.isSheriff;
            members.add(killMember);
        }
    }

}
