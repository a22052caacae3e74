package werewolf;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import bc.Logger2;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFight;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import com.cybemex.lib_common.old.model.action.ServerActionHighConfig;
import com.cybemex.lib_common.old.model.action.ServerActionJudgeMessage;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import com.cybemex.lib_datasource.GlobalUserState;

import app.werewolf.WereWolfGameHandler;
import app.werewolf.WereWolfManifestHelper;

import utils.RedPacketServiceHelper;

import app.util2.CommonUtils;

import app.callback2.Destroyable2;

import json.GsonParser;

import app.util4.JsonUtils;

import match.WereWolfMatchState;
import match.WereWolfVoteResultRecord;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfExchangeResult;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {
    private int mAppendTime;
    private int mApplyRole;
    private int mCoupleAnimState;
    private int mMessageInputAble;
    private ServerActionHighConfig mServerActionHighConfig;
    private String mGameType;
    private String mRoomId;
    private String mPassword;
    private String mBackGround;
    private boolean isRoomOwner;
    private boolean isGaming;
    private boolean isSunSet;
    private boolean isDead;
    private boolean isPrepare;
    private boolean isCanCutSpeak;
    private boolean isObserver;
    private int mPersonalPosition;
    private int mCurSpeechPosition;
    @Deprecated
    private String mCurCallTitle;
    @Deprecated
    private String mCurCallType;
    private String mSelfRole;
    private String mRoomName;
    private SparseArray<WereWolfGameMember> mRoomMembers;
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers;
    private List<Integer> mRoomLockedPosition;
    private final Runnable mWhenManifestRefresh;
    private Map<String, Integer> gamingRoles;
    private Map<Integer, String> teammatesRoles;
    private int mDayIndex;
    private final WereWolfVoteResultRecord mVoteRecord;
    private final WereWolfMatchState mMatchState;
    private String countryCode;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private final WereWolfGameCardManager mCardManager;

}
