package werewolf;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.KillInfoResult;
import com.cybemex.lib_common.old.model.LockResult;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import com.cybemex.lib_common.old.model.action.ServerActionGameDetail;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionLv;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionPlayVoice;
import com.cybemex.lib_common.old.model.action.ServerActionPrepareState;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionStartPair;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_datasource.GlobalUserState;
import app.werewolf.WereWolfGameHandler;

import utils.RedPacketServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback2.Destroyable2;
import app.callback2.Callback2;
import app.toolkit.ToastUtils;

import app.util4.JsonUtils;
import werewolf.dialog.view.WereWolfDialogViewConfig;
import werewolf.model.ServerActionCancelMergeRoom;
import werewolf.model.ServerActionMergeRoom;
import werewolf.model.ServerActionStartMergeRoom;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

import match.WereWolfMatchState;

import logging.Logger2;

import json.GsonParser;

/**
 * Room-level state holder that turns server socket messages into local state updates and then
 * hands each one to the matching handle method. Seat positions arrive 0-based and are stored
 * 1-based here.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    private final Context mContext;
    private EnterRoomResult.RoomConfig mRoomConfig;

    private boolean isRoomOwner;
    private boolean isGaming;

    private boolean isObserver;
    private boolean isPrepare;

    /**
     * 1-based seat number, compared directly with server positions after their +1 shift.
     */
    private int mPersonalPosition;//自己的位置

    private boolean isCanCutSpeak;

    private String mBackGround;
    private int mAppendTime;

    private int mApplyRole;

    private int mLevel;

    private List<Integer> mRoomLockedPosition;

    private String mPassword;//房间密码

    private String countryCode;//房间的国家

    @Deprecated
    private String mCurCallType;
    @Deprecated
    private String mCurCallTitle;

    private Callback2<Boolean> mDestroyFatherAction;

    private final WereWolfGameCardManager mCardManager;

    private WereWolfBackGroundMusicManager mBackGroundMusicManager;

    private final WereWolfMatchState mMatchState;
}
