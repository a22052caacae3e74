/*
 * Builds and drives the in-room message log and info board for a werewolf room. The constructor
 * registers this object with the room context as a process listener and as a match-state observer.
 * It then wires the recycler list, the player and observer message switch, and the board labels.
 * Server events arrive through the overridden handle methods. Each one either formats a judge,
 * system, chat or vote line through ResFormatter and appends it via addMessage, or refreshes board
 * labels from the context's room config. The shared state is small: the current room context, the
 * vote counter, the disconnect flag and the upseat hint flag, all changed only by these handlers.
 */
package cybemex.werewolf.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.toolkit.RxToolKit;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import lifecycle.Destroyable;

import cybemex.project.common.effect.EffectsManager;
import cybemex.project.common.effect.msgdecor.MsgDecorManiFest;
import cybemex.project.common.model.ApplyResult;
import cybemex.project.common.model.CheckResult;
import cybemex.project.common.model.DeathInfo;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.GameOverResult;
import cybemex.project.common.model.LinkResult;
import cybemex.project.common.model.LotteryResult;
import cybemex.project.common.model.RestoreResult;
import cybemex.project.common.model.ServerMessageEnterResult;
import cybemex.project.common.model.StartResult;
import cybemex.project.common.model.UserInfoResult;
import cybemex.project.common.model.VoteResultInfo;
import cybemex.project.common.model.action.ServerActionChat;
import cybemex.project.common.model.action.ServerActionDeathInfoNew;
import cybemex.project.common.model.action.ServerActionFightAwayResult;
import cybemex.project.common.model.action.ServerActionGameDetail;
import cybemex.project.common.model.action.ServerActionInviteRoom;
import cybemex.project.common.model.action.ServerActionJudgeMessage;
import cybemex.project.common.model.action.ServerActionLikeRoom;
import cybemex.project.common.model.action.ServerActionLotteryNotification;
import cybemex.project.common.model.action.ServerActionMvpResult;
import cybemex.project.common.model.action.ServerActionRoomChat;
import cybemex.project.common.model.action.ServerActionSelectResult;
import cybemex.project.common.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.adapter.WereWolfGameMessageAdapter;
import cybemex.werewolf.IntUtils;
import cybemex.werewolf.dialog.WereWolfNewRoleIntroduceDialog;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.MatchStateObserver;
import cybemex.werewolf.model.WereWolfExchangeResult;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameMessage;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.CardImageBinder;

import org.json.JSONObject;

import sb.ResFormatter;
import sb.LocalizeUtils;

/**
 * Acts as a room event listener by extending BaseRoomContext, and as a Destroyable so the owner
 * can detach it from the event bus, the adapter and the room context.
 */
public class WereWolfGameMessageView extends BaseRoomContext
        implements Destroyable {

    /**
     * Source of room name, config, members and game state for every handler. destroy sets it to
     * null, and updateLevelLimit checks for that.
     */
    private WereWolfRoomContext mWolfGameContext;

    //view
    private WereWolfRecyclerView mGameMessageList;
    /**
     * Holds the player and observer message buttons. It starts hidden and is shown only through
     * the match-state observer.
     */
    private View mGameMessageSwitchContainer;
    private Button btnPlayerMessage;
    private Button btnObserverMessage;
    /**
     * Shows the minimum level needed to join. It is visible only outside a game and when the
     * configured level differs from the minimum.
     */
    private TextView mLevelLimit;

    //controller
    private WereWolfGameMessageAdapter mMessageAdapter;


    //state
    private boolean mShouldScrollAuto = true;
    private TextView mBoardRoomName;
    private TextView mBoardRoomType;
    private TextView mBoardRoomRoles;
    private ImageView mGameRoleDetail;
    private TextView mBoardHasSheriff;
    private TextView mBoardRobMic;

    /**
     * Set when a disconnect line has been added, so repeated disconnects add one line and a
     * reconnect line appears only after a disconnect was shown.
     */
    private boolean mHasAddDisconnectMsg = false;
    /**
     * Sequence number passed with each vote result. handleStart resets it to 0 and
     * handleVoteResult increments it, so the first vote of a game gets 0 and the second gets 1.
     */
    private int mVoteResultIndex = 0;

    //listeners
    private MatchStateObserver mProcessObserver = new MatchStateObserver() {
        // Keeps the rob-mic board label in step with the context whenever the cut-speak setting
        // changes.
        @Override
        public void onCanCutSpeakChanged(boolean canCutSpeak) {
            updateCanCutSpeak(canCutSpeak);
        }

        // When the local player is out, they may read both channels, so the switch is shown; when
        // back in, the switch is hidden and the adapter returns to the player channel.
        @Override
        public void onPlayerOutChanged(boolean out) {
            if (out) {
                mGameMessageSwitchContainer.setVisibility(View.VISIBLE);
            } else {
                mGameMessageSwitchContainer.setVisibility(View.GONE);
                // Without this, a player who is no longer out could be left looking at the
                // observer channel with no visible button to leave it.
                mMessageAdapter.switchToPlayerMessage();
            }
        }

        // Entering a game hides the level-limit label and shows the switch only for observers;
        // leaving a game hides the switch and recomputes the level label.
        @Override
        public void onGamingChanged(boolean into) {
            if (into) {
                // Guarded because destroy clears the context while this observer may still be
                // called.
                if (null != mWolfGameContext && mWolfGameContext.isObserver()) {
                    mGameMessageSwitchContainer.setVisibility(View.VISIBLE);
                }
                mLevelLimit.setVisibility(View.GONE);
            } else {
                mGameMessageSwitchContainer.setVisibility(View.GONE);
                // Drops the observer messages gathered during the game as well as switching back,
                // so the next game starts with an empty observer channel.
                mMessageAdapter.switchToPlayerMessageAndClearObserver();
                updateLevelLimit();
            }
        }
    };
    /**
     * Records whether the upseat-limit notice was added by handleUpdateConfig. Every config
     * update with an upseat limit other than 2 clears it.
     */
    private boolean hasAdminHint = false;

    /**
     * Requires the game root view to already contain the list, switch container, level label and
     * board views, because every lookup below is done on it.
     */
    public WereWolfGameMessageView(WereWolfRoomContext wereWolfGameContext) {
        mWolfGameContext = wereWolfGameContext;
        // After these two registrations the room context calls the handle methods and the
        // MatchStateObserver callbacks on this object.
        this.mWolfGameContext.registerProcessListener(this);
        this.mWolfGameContext.addProcessObserver(mProcessObserver);
        View gameRootView = this.mWolfGameContext.getGameRootView();
        this.mGameMessageList = gameRootView.findViewById(R.id.id_werewolf_msg_list);
        this.mGameMessageSwitchContainer = gameRootView.findViewById(R.id.ll_message_switch_container);
        this.mLevelLimit = gameRootView.findViewById(R.id.id_werewolf_level_limit);

        // Hidden until onPlayerOutChanged or onGamingChanged decides the current user may switch
        // channels.
        this.mGameMessageSwitchContainer.setVisibility(View.GONE);
        this.btnPlayerMessage = this.mGameMessageSwitchContainer.findViewById(R.id.btn_player_message);
        this.btnObserverMessage = this.mGameMessageSwitchContainer.findViewById(R.id.btn_observer_message);
        //init
        init();
        // The order matters: init needs the list and buttons found above, initListener needs
        // mGameRoleDetail from initView, and initData writes to mBoardRoomRoles, which initView
        // looks up.
        initView(gameRootView);
        initListener();
        initData();
        // Marks the player button selected and the observer button unselected, matching the
        // adapter's starting channel.
        initSwitchMessage();
    }

    /**
     * Re-renders the role summary once role data has refreshed, since the formatted names depend
     * on it.
     */
    @Override
    public void onWereWolfManifestRefreshDone() {
        refreshRoleMap();
    }

    /**************************************************************************/
    /************************** 初始化相关 ***************************************/
    /**************************************************************************/

    private void initSwitchMessage() {
        // The two buttons always move as a pair: every caller selects one and clears the other.
        selectPlayerMessageBtn(true);
        selectObserverMessageBtn(false);
    }

    private void initListener() {
        // A new role introduction dialog is created on each tap, using the room's Android context.
        mGameRoleDetail.setOnClickListener((v) -> {
            new WereWolfNewRoleIntroduceDialog(mWolfGameContext.getAndroidContext()).show();
        });
    }

    /**
     * Fills the static board from the context. An empty room name falls back to the default name
     * string, and the sheriff label is set only when a room config exists.
     */
    private void initView(View gameRootView) {
        mBoardRoomName = gameRootView.findViewById(R.id.id_werewolf_room_name);
        mBoardRoomType = gameRootView.findViewById(R.id.id_werewolf_room_type);
        mBoardRoomRoles = gameRootView.findViewById(R.id.id_werewolf_room_roles);
        mGameRoleDetail = gameRootView.findViewById(R.id.id_werewolf_game_role_detail);
        mBoardHasSheriff = gameRootView.findViewById(R.id.id_werewolf_room_has_sheriff);
        mBoardRobMic = gameRootView.findViewById(R.id.id_werewolf_room_rob_mic);

        // The same empty-name fallback is repeated in handleRestoreRoom and
        // handleServerActionUpdateTitle, so all three keep the label visible.
        if (TextUtils.isEmpty(mWolfGameContext.getRoomName())) {
            mBoardRoomName.setText(R.string.werewolf_room_default_name);
            mBoardRoomName.setVisibility(View.VISIBLE);
        } else {
            mBoardRoomName.setText(mWolfGameContext.getRoomName());
            mBoardRoomName.setVisibility(View.VISIBLE);
        }
        mBoardRoomType.setText(LocalizeUtils.getGameTypeName(mWolfGameContext.getGameType()));

        updateCanCutSpeak(mWolfGameContext.isCanCutSpeak());
        if (mWolfGameContext.getRoomConfig() != null) {
            updateHasSheriff(mWolfGameContext.getRoomConfig().has_sheriff);
        }
        IntUtils.adjustTextSize(mBoardRoomRoles, 9, 10);
    }

    private void initData() {
        refreshRoleMap();
        updateLevelLimit();
    }

    /**
     * Formats the config's role map for the board. If there is no config or the formatted text is
     * empty, the previous label text is kept.
     */
    private void refreshRoleMap() {
        EnterRoomResult.RoomConfig config = mWolfGameContext.getRoomConfig();
        if (config != null) {
            String roles = ResFormatter.formatRoleMap(config.role_map);
            if (!TextUtils.isEmpty(roles)) {
                mBoardRoomRoles.setText(roles);
            }
        }
    }

    /**
     * Creates the adapter for the current context and attaches it with a wrap-content linear
     * layout manager.
     */
    private void init() {
        mMessageAdapter = new WereWolfGameMessageAdapter(mWolfGameContext);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mWolfGameContext.getAndroidContext());
        mGameMessageList.setLayoutManager(manager);
        mGameMessageList.setAdapter(mMessageAdapter);
        mGameMessageList.setHasFixedSize(true);
        // With no item animator, appended rows appear at once, so the scroll-to-bottom that
        // follows them has no running animation to compete with.
        mGameMessageList.setItemAnimator(null);

        // Each channel button switches the adapter, jumps to the newest line and swaps the
        // highlight, so the chosen channel opens at its latest message.
        btnPlayerMessage.setOnClickListener(v -> {
            mMessageAdapter.switchToPlayerMessage();
            slideToBottom();
            selectObserverMessageBtn(false);
            selectPlayerMessageBtn(true);
        });

        btnObserverMessage.setOnClickListener(v -> {
            mMessageAdapter.switchToObserverMessage();
            slideToBottom();
            selectObserverMessageBtn(true);
            selectPlayerMessageBtn(false);
        });
    }

    /**************************************************************************/
    /************************** 滚动管理 ***************************************/
    /**************************************************************************/

    public void slideToBottom() {
        mGameMessageList.scrollToBottom();
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range. For example, a
     * range of 1000, an extent of 400 and an offset of 600 gives 1000, so the list counts as at
     * the bottom; an offset of 500 does not.
     */
    public boolean isSlideToBottom() {
        return (mGameMessageList.computeVerticalScrollExtent() + mGameMessageList.computeVerticalScrollOffset() >= mGameMessageList.computeVerticalScrollRange());
    }

    /**************************************************************************/
    /************************** 场景转换 ***************************************/
    /**************************************************************************/


    private void updateCanCutSpeak(boolean canCutSpeak) {
        // Chooses between the two rob-mic strings. It is used both at startup and by the
        // match-state observer.
        if (canCutSpeak) {
            mBoardRobMic.setText(R.string.werewolf_can_cut_speak);
        } else {
            mBoardRobMic.setText(R.string.werewolf_can_not_cut_speak);
        }
    }

    /**
     * Chooses between the sheriff and no-sheriff strings from the config flag.
     */
    private void updateHasSheriff(boolean hasSheriff) {
        if (hasSheriff) {
            mBoardHasSheriff.setText(R.string.werewolf_has_sheriff);
        } else {
            mBoardHasSheriff.setText(R.string.werewolf_has_no_sheriff);
        }
    }


    /**************************************************************************/
    /************************** 消息管理 ***************************************/
    /**************************************************************************/

    public void addMessage(WereWolfGameMessage msg) {
        // Follows new lines only when the user was already at the bottom, so scrolling back
        // through history is not interrupted by incoming messages.
        if (null != mMessageAdapter) {
            mMessageAdapter.addMessage(msg);
            if (isSlideToBottom()) {
                slideToBottom();
            }
        }
    }

    /**
     * Appends a player chat line. A message box type on the member selects a decoration item from
     * EffectsManager, whose animate value is passed to the message; with no box type the animation
     * is null.
     */
    private void addMemberChatMsg(String msg, String barrage, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        UserInfoResult.MessageBox messageBox = member.message_box;
        // The lookup runs only when a non-empty box type is present, so members without a
        // decoration skip EffectsManager entirely.
        if (messageBox != null && !TextUtils.isEmpty(messageBox.message_box_type)) {
            MsgDecorManiFest.MsgDecorManiFestItem manifest_item = EffectsManager.GetMsgDecorItem(messageBox.message_box_type);
            if (manifest_item != null) {
                addMessage(WereWolfGameMessage.CreateMemberMessage(member.memberPosition, msg, barrage, manifest_item.animate, member));
            } else {
                addMessage(WereWolfGameMessage.CreateMemberMessage(member.memberPosition, msg, barrage, null, member));
            }
        } else {
            addMessage(WereWolfGameMessage.CreateMemberMessage(member.memberPosition, msg, barrage, null, member));
        }
    }

    /**
     * Same decoration handling as addMemberChatMsg, but builds an observer message so it lands in
     * the observer channel.
     */
    private void addObserverChatMsg(String msg, String barrage, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        UserInfoResult.MessageBox messageBox = member.message_box;
        if (messageBox != null && !TextUtils.isEmpty(messageBox.message_box_type)) {
            MsgDecorManiFest.MsgDecorManiFestItem manifest_item = EffectsManager.GetMsgDecorItem(messageBox.message_box_type);
            if (manifest_item != null) {
                addMessage(WereWolfGameMessage.CreateObserverMessage(member.memberPosition, msg, barrage, manifest_item.animate, member));
            } else {
                addMessage(WereWolfGameMessage.CreateObserverMessage(member.memberPosition, msg, barrage, null, member));
            }
        } else {
            addMessage(WereWolfGameMessage.CreateObserverMessage(member.memberPosition, msg, barrage, null, member));
        }
    }

    /**
     * Same decoration handling as addMemberChatMsg, but the line is built from the room invitation
     * instead of chat text.
     */
    private void addMemberChatMsgByInvite(ServerActionInviteRoom inviteRoom, String barrage, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        UserInfoResult.MessageBox messageBox = member.message_box;
        if (messageBox != null && !TextUtils.isEmpty(messageBox.message_box_type)) {
            MsgDecorManiFest.MsgDecorManiFestItem manifest_item = EffectsManager.GetMsgDecorItem(messageBox.message_box_type);
            if (manifest_item != null) {
                addMessage(WereWolfGameMessage.CreateMemberMessageForInvite(member.memberPosition, inviteRoom, barrage, manifest_item.animate, member));
            } else {
                addMessage(WereWolfGameMessage.CreateMemberMessageForInvite(member.memberPosition, inviteRoom, barrage, null, member));
            }
        } else {
            addMessage(WereWolfGameMessage.CreateMemberMessageForInvite(member.memberPosition, inviteRoom, barrage, null, member));
        }
    }

    /**
     * Appends a lottery line to the player channel. It has no decoration lookup, and a null member
     * adds nothing.
     */
    private void addMemberLotteryMsg(String message, String barrage, String icon, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        addMessage(WereWolfGameMessage.CreateLotteryMessage(member.memberPosition, message, barrage, icon, member));
    }

    /**
     * Observer-channel counterpart of addMemberLotteryMsg, used while a game is running.
     */
    private void addObserverLotteryMsg(String message, String barrage, String icon, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        addMessage(WereWolfGameMessage.CreateObserverLotteryMessage(member.memberPosition, message, barrage, icon, member));
    }


    /**
     * Recomputes the level-limit label from the context. It is called after start, game over,
     * restore, config, master and password changes, because any of these can change the gaming
     * state or the level.
     */
    private void updateLevelLimit() {
        if (null == mWolfGameContext) {
            return;
        }
        EnterRoomResult.RoomConfig config = mWolfGameContext.getRoomConfig();
        // During a game the label is always hidden, whatever the config says.
        if (mWolfGameContext.isGaming()) {
            mLevelLimit.setVisibility(View.GONE);
            return;
        }
        // With no config, visibility is left as it was.
        if (config != null) {
            // Equal levels mean no extra requirement. For example, a level of 5 against a minimum
            // of 5 hides the label, while 8 against 5 shows the limit with the value 8.
            if (config.level == config.min_level) {
                mLevelLimit.setVisibility(View.GONE);
            } else {
                mLevelLimit.setVisibility(View.VISIBLE);
                mLevelLimit.setText(ResFormatter.formatString(R.string.werewolf_game_level_limit, Integer.toString(config.level)));
            }
        }
    }


    /**
     * A selected button gets the highlight drawable and dark text, and an unselected one gets a
     * transparent background and white text. The null check covers calls before the buttons are
     * found.
     */
    private void selectPlayerMessageBtn(boolean selected) {
        if (null == btnPlayerMessage) {
            return;
        }
        if (selected) {
            btnPlayerMessage.setBackgroundResource(R.drawable.drawable_werewolf_messages_mode_text_select_bg);
            btnPlayerMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources().getColor(R.color.color_7D3908));
        } else {
            btnPlayerMessage.setBackgroundColor(mWolfGameContext.getAndroidContext().getResources().getColor(android.R.color.transparent));
            btnPlayerMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources().getColor(R.color.color_FFFFFF));
        }
    }

    private void selectObserverMessageBtn(boolean selected) {
        if (null == btnObserverMessage) {
            return;
        }
        if (selected) {
            btnObserverMessage.setBackgroundResource(R.drawable.drawable_werewolf_messages_mode_text_select_bg);
            btnObserverMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources().getColor(R.color.color_7D3908));
        } else {
            btnObserverMessage.setBackgroundColor(mWolfGameContext.getAndroidContext().getResources().getColor(android.R.color.transparent));
            btnObserverMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources().getColor(R.color.color_FFFFFF));
        }
    }

    /**
     * Unregisters from the event bus, releases the adapter and stops process callbacks. The
     * match-state observer added in the constructor is left in place.
     */
    @Override
    public void destroy() {
        RxToolKit.release(this);
        if (mMessageAdapter != null) {
            mMessageAdapter.destroy();
        }
        mWolfGameContext.unRegisterProcessListener(this);
        mWolfGameContext = null;
    }

    /**************************************************************************/
    /************************** 事件管理 ***************************************/
    /**************************************************************************/

    @Override
    public boolean handleAppendTime(int position, int appendTime, int result, JSONObject action) {
        // Shows a red judge line with the seat and the added time, taken directly from the event.
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", ResFormatter.formatString(R.string.user_delay_time_card_hint, Integer.toString(position), Integer.toString(appendTime))));
        return false;
    }

    /**
     * Append-time results share the outcome strings of handleCardUseResult.
     */
    @Override
    public boolean handleAppendTimeResult(String result, JSONObject action) {
        return handleCardUseResult(result, action);
    }

    @Override
    public boolean handleApply(int position, JSONObject action) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", ResFormatter.getApplyMessage()));
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult applyResult) {
        // The formatter may return empty text for some results, in which case nothing is appended.
        String applyMsg = ResFormatter.getApplyResultMessage(applyResult);
        if (TextUtils.isEmpty(applyMsg)) {
            return false;
        }
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", applyMsg));
        return false;
    }

    @Override
    public boolean handleBoom(int position, boolean isBoom, int result, JSONObject action) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", ResFormatter.formatString(R.string.werewolf_boom, position + "")));
        return false;
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo survivors) {
        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo deathInfo) {
        // Adds one blue line per death item and converts positions to one-based seats. For
        // example, killer 0 and killed 3 are shown as 1 and 4. A null or empty list adds nothing.
        if (deathInfo != null && deathInfo.death_info != null && deathInfo.death_info.size() > 0) {
            for (DeathInfo.DeathInfoItem info : deathInfo.death_info) {
                if (info != null) {
                    addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.formatString(R.string.werewolf_boom_away, "" + (info.killer + 1), "" + (info.killed + 1))));
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleCardUseResult(String result, JSONObject action) {
        // Maps card outcome codes to judge lines. Append-time, check-card and rob-card results all
        // come here.
        switch (result) {
            case "not_enough_roles":
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getString(R.string.apply_role_result_not_enough_roles)));
                break;
            case "not_enough_card":
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getString(R.string.apply_role_result_not_enough_card)));
                break;
            case "failed":
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getString(R.string.apply_card_failed)));
                break;
            // An illegal state reuses the generic failure message.
            case "illegal_state":
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getString(R.string.apply_card_failed)));
                break;
            // Any other code, success included, adds nothing.
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean handleChat(int position, ServerActionRoomChat serverActionRoomChat) {
        // When no chat action is given, the channel stays at "all" and the message goes to the
        // player channel.
        String channel = "all";
        if (serverActionRoomChat != null) {
            channel = serverActionRoomChat.channel;
        }
        // The position is looked up among players first and then among observers. If neither has
        // it, the add helpers return without a line.
        WereWolfObserverMember member = mWolfGameContext.getGameMember(position);
        if (member == null) {
            member = mWolfGameContext.getObserverMember(position);
        }
        // Only the "death" channel goes to the observer list; every other channel is shown to
        // players.
        if (TextUtils.equals("death", channel)) {
            addObserverChatMsg(serverActionRoomChat.message, serverActionRoomChat.group_image, member);
        } else {
            addMemberChatMsg(serverActionRoomChat != null ? serverActionRoomChat.message : null, serverActionRoomChat != null ? serverActionRoomChat.group_image : null, member);
        }
        return false;
    }

    @Override
    public boolean handleCheckCardResult(String result, JSONObject action) {
        return handleCardUseResult(result, action);
    }

    @Override
    public boolean handleCheckResult(CheckResult checkResult) {
        // Builds the check result line from the checked position and role.
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getCheckResultMessage(checkResult.position, checkResult.role)));
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo deathInfo) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getDeathInfoMessage(deathInfo)));
        return false;
    }

    @Override
    public boolean handleExchangeResult(WereWolfExchangeResult exchangeResult, JSONObject action) {
        // Only an exchange of exactly two positions produces a line, with both shown one-based.
        // For example, [2, 5] is shown as 3 and 6.
        if (exchangeResult != null && exchangeResult.positions != null && exchangeResult.positions.size() > 0) {
            if (exchangeResult.positions.size() == 2) {
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.formatString(R.string.werewolf_room_magician_result, Integer.toString((exchangeResult.positions.get(0) + 1)), Integer.toString((exchangeResult.positions.get(1) + 1)))));
            }
        }
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult gameOverResult) {
        // Updates the adapter's day state before appending the result, then recomputes the level
        // label now that the game has ended.
        mMessageAdapter.updateDayState();
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getGameOverMessage(gameOverResult)));
        updateLevelLimit();
        return false;
    }

    @Override
    public boolean handleGameSocketConnect() {
        // Reconnect is announced only if a disconnect was announced. For example, disconnect,
        // disconnect, connect adds one disconnect line and one reconnect line.
        if (mHasAddDisconnectMsg) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.getString(R.string.socket_reconnect)));
            mHasAddDisconnectMsg = false;
        }
        return false;
    }

    @Override
    public boolean handleGameSocketDisconnect() {
        // Later disconnects are ignored until a connect clears the flag.
        if (!mHasAddDisconnectMsg) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.getString(R.string.socket_disconnect)));
            mHasAddDisconnectMsg = true;
        }
        return false;
    }

    @Override
    public boolean handleGift(ServerActionChat action) {
        // The member is looked up at position plus one, first among players and then among
        // observers; the sender seat is gift.from plus one.
        WereWolfObserverMember member = mWolfGameContext.getGameMember(action.position + 1);
        if (member == null) {
            member = mWolfGameContext.getObserverMember(action.position + 1);
        }

        ServerActionChat.ServerActionChatGift gift = action.gift;

        // The gift type, image and channel are passed to the message, so the adapter decides how
        // and where to show the gift line.
        addMessage(WereWolfGameMessage.CreateMemberMessageForGift(gift.from + 1, action.message, action.group_image, gift.type, gift.image, action.channel, member));
        return false;
    }

    @Override
    public boolean handleGiveUpApply(int position, JSONObject action) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", ResFormatter.getGiveUpApplyMessage(position)));
        return false;
    }

    @Override
    public boolean handleHandOverResult(int from, int to, JSONObject action) {
        // A target of -1 means the sheriff badge was not handed over. Otherwise a handover line is
        // followed by a new-sheriff line for the target.
        if (to == -1) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getNoHandOverMessage()));
        } else {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getHandOverMessage(from, to)));
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getSheriffMessage(to)));

        }
        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult enter) {
        // Join lines are shown only when the server marks the entry as displayed, using the name
        // returned by AppLifecycleDataStore for the member.
        if (enter.display) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.formatString(R.string.string_room_member_join, AppLifecycleDataStore.INSTANCE.getDisplayName(member.memberId, member.memberName))));
        }
        return false;
    }

    /**
     * Observer joins add no line.
     */
    @Override
    public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult enter) {
        return false;
    }

    @Override
    public boolean handleKickOut(int position, WereWolfGameMember member, JSONObject action) {

        // Kick-out lines, like leave lines, depend on the "display" flag in the raw action; a
        // missing flag counts as false.
        if (action.optBoolean("display")) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.getKickOutMessage(AppLifecycleDataStore.INSTANCE.getDisplayName(member.memberId, member.memberName))));
        }
        return false;
    }

    @Override
    public boolean handleKillResult(int position, JSONObject action) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getKillResultMessage(position)));
        return false;
    }

    @Override
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject action) {
        if (action.optBoolean("display")) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.formatString(R.string.string_room_member_leave, AppLifecycleDataStore.INSTANCE.getDisplayName(member.memberId, member.memberName))));
        }
        return false;
    }

    @Override
    public boolean handleLinkResult(LinkResult linkResult) {
        // The formatter gets the room context as well as the result, and an empty result adds
        // nothing.
        String linkMsg = ResFormatter.getLinkResultMessage(mWolfGameContext, linkResult);
        if (TextUtils.isEmpty(linkMsg)) {
            return false;
        }
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", linkMsg));
        return false;
    }

    @Override
    public boolean handleLotteryNotification(ServerActionLotteryNotification lotteryNotification) {
        // Finds the sender by user id, first among players and then among observers; an unknown
        // sender adds nothing.
        if (null != lotteryNotification && null != lotteryNotification.from_user) {
            WereWolfObserverMember member = mWolfGameContext.getGameMember(lotteryNotification.from_user.id);
            if (member == null) {
                member = mWolfGameContext.getObserverMember(lotteryNotification.from_user.id);
            }

            if (member == null) {
                return false;
            }

            // While a game runs, lottery lines go to the observer channel; outside a game they go
            // to the player channel.
            if (mWolfGameContext.isGaming()) {
                addObserverLotteryMsg(lotteryNotification.message, lotteryNotification.from_user.group_image, lotteryNotification.icon, member);
            } else {
                addMemberLotteryMsg(lotteryNotification.message, lotteryNotification.from_user.group_image, lotteryNotification.icon, member);
            }

            // The barrage event is posted only for viewers who can see it: observers, anyone
            // outside a game, or a dead player, and only when the server set the barrage flag.
            if (mWolfGameContext.isObserver() || !mWolfGameContext.isGaming() || mWolfGameContext.isDead()) {
                if (lotteryNotification.barrage) {
                    RxToolKit.post(new LotteryResult(member.memberHead, member.memberName, member.avatar_box, lotteryNotification.awardName, lotteryNotification.icon));
                }
            }
        }
        return false;
    }


    @Override
    public boolean handlePoisonResult(int position, JSONObject action) {
        // A position of -1 means no poison was used, so no line is added.
        if (position != -1) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getPoisonResultMessage(position)));
        }
        return false;
    }

    @Override
    public boolean handleProtectResult(int position, JSONObject action) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.formatString(R.string.protect_result_text, position + "")));
        return false;
    }

    /**
     * Rebuilds the whole board after a room restore, the same way initView does, then recomputes
     * the level label.
     */
    @Override
    public boolean handleRestoreRoom(RestoreResult restoreResult) {
        //刷新房间信息
        if (TextUtils.isEmpty(mWolfGameContext.getRoomName())) {
            mBoardRoomName.setText(R.string.werewolf_room_default_name);
            mBoardRoomName.setVisibility(View.VISIBLE);
        } else {
            mBoardRoomName.setText(mWolfGameContext.getRoomName());
            mBoardRoomName.setVisibility(View.VISIBLE);
        }
        mBoardRoomType.setText(LocalizeUtils.getGameTypeName(mWolfGameContext.getGameType()));
        // Roles are taken from the restore payload's own config rather than from the context's
        // config.
        String roleMaps = ResFormatter.formatRoleMap(restoreResult.room_info.config.role_map);
        if (!TextUtils.isEmpty(roleMaps)) {
            mBoardRoomRoles.setText(roleMaps);
        }

        if (mWolfGameContext.getRoomConfig() != null) {
            updateHasSheriff(mWolfGameContext.getRoomConfig().has_sheriff);
        }
        updateCanCutSpeak(mWolfGameContext.isCanCutSpeak());
        updateLevelLimit();
        return false;
    }

    @Override
    public boolean handleRobCardResult(String result, JSONObject action) {
        return handleCardUseResult(result, action);
    }

    /**
     * As with poison, -1 means nobody was saved and nothing is shown.
     */
    @Override
    public boolean handleSaveResult(int position, JSONObject action) {
        if (position != -1) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getSaveResultMessage(position)));
        }
        return false;
    }

    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew serverActionDeathInfo) {
        // Joins the optional pre_content and every non-empty display text with newlines. For
        // example, pre_content P with displays A, empty and B gives "P\nA\nB"; if everything is
        // empty, no line is added.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(serverActionDeathInfo.pre_content)) {
            builder.append(serverActionDeathInfo.pre_content);
        }
        for (DeathInfo.DeathInfoItem deathInfoItem : serverActionDeathInfo.death_info) {
            if (!TextUtils.isEmpty(deathInfoItem.display)) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("\n");
                }
                builder.append(deathInfoItem.display);
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", builder.toString()));
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult fightAwayResult) {
        // Only a result with exactly one death item is reported. The apologize_death reason names
        // the knight and the killer, while fight_away names the knight and the killed seat, all
        // shown one-based.
        if (fightAwayResult != null) {
            if (fightAwayResult.death_info != null && fightAwayResult.death_info.size() == 1) {
                DeathInfo.DeathInfoItem deathInfoItem = fightAwayResult.death_info.get(0);
                if (TextUtils.equals(deathInfoItem.reason, "apologize_death")) {
                    addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.formatString(R.string.string_werewolf_knight_fight_people, Integer.toString(fightAwayResult.knight + 1), Integer.toString(deathInfoItem.killer + 1))));
                }
                if (TextUtils.equals(deathInfoItem.reason, "fight_away")) {
                    addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.formatString(R.string.string_werewolf_knight_fight_wolf, Integer.toString(fightAwayResult.knight + 1), Integer.toString(deathInfoItem.killed + 1))));
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionGameDetail(ServerActionGameDetail serverActionGameDetail) {
        addMessage(WereWolfGameMessage.CreateJudgeReplay(serverActionGameDetail.url));
        return false;
    }

    @Override
    public void handleServerActionInviteRoom(ServerActionInviteRoom inviteRoom) {
        // The inviter is found at from plus one, first among players and then among observers. An
        // unknown inviter adds nothing.
        WereWolfObserverMember member = mWolfGameContext.getGameMember(inviteRoom.from + 1);
        if (member == null) {
            member = mWolfGameContext.getObserverMember(inviteRoom.from + 1);
        }
        if (member == null) {
            return;
        }
        // The invitation's own group_image is passed as the barrage value.
        addMemberChatMsgByInvite(inviteRoom, inviteRoom.group_image, member);
    }

    @Override
    public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage serverActionJudgeMessage) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", serverActionJudgeMessage.message));
        return false;
    }

    @Override
    public boolean handleServerActionMvpResult(ServerActionMvpResult serverActionMvpResult) {
        // The MVP line carries only the name and avatar from the action.
        addMessage(WereWolfGameMessage.CreateMVPMessage(serverActionMvpResult.name, serverActionMvpResult.avatar));
        return false;
    }

    @Override
    public boolean handleServerActionRoomLike(ServerActionLikeRoom serverActionLikeRoom) {
        //1.根据用户ID 找到用户
        WereWolfObserverMember gameMember = mWolfGameContext.getGameMember(serverActionLikeRoom.userId);
        // Stays null when the user id matches neither a player nor an observer, and then no like
        // line is added.
        String name = null;
        if (gameMember != null) {
            name = gameMember.memberName;
        } else {
            //2.如果游戏玩家没找到,则从观战用户查找
            WereWolfObserverMember observerMember = mWolfGameContext.getObserverMember(serverActionLikeRoom.userId);
            if (observerMember != null) {
                name = observerMember.memberName;
            }
        }

        if (!TextUtils.isEmpty(name)) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.formatString(R.string.str_voice_like_system, name)));
        }
        return false;
    }

    @Override
    public boolean handleServerActionSelectResult(ServerActionSelectResult serverActionSelectResult) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", serverActionSelectResult.content));
        return false;
    }

    @Override
    public boolean handleServerActionUpdateTitle(ServerActionUpdateTitle serverActionUpdateTitle) {
        // Applies a new room title to the board, using the default name when the title is empty.
        if (TextUtils.isEmpty(serverActionUpdateTitle.title)) {
            mBoardRoomName.setText(R.string.werewolf_room_default_name);
            mBoardRoomName.setVisibility(View.VISIBLE);
        } else {
            mBoardRoomName.setText(serverActionUpdateTitle.title);
            mBoardRoomName.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean handleSheriffResult(int position, int result, JSONObject action) {
        // Any position above zero names the sheriff; zero or less means the election produced no
        // sheriff.
        if (position > 0) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getSheriffMessage(position)));
        } else {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", ResFormatter.getString(R.string.system_apply_no_result)));
        }
        return false;
    }

    @Override
    public boolean handleStart(StartResult startResult, JSONObject action) {
        // Starts each game's log from scratch: the vote counter is reset and all messages are
        // cleared before the start line is added.
        mVoteResultIndex = 0;

        mMessageAdapter.clearAll();
        mMessageAdapter.updateDayState();
        // The board's role text is replaced by the roles from the start result only when the
        // formatted text is not empty.
        String roles = ResFormatter.formatStartRoles(startResult);
        if (!TextUtils.isEmpty(roles)) {
            mBoardRoomRoles.setText(roles);
        }
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", ResFormatter.getStartMessage(action)));
        updateLevelLimit();
        return false;
    }

    @Override
    public boolean handleSunSet(int round, int result, JSONObject action) {
        // Sunset and sunup both update the adapter's day state, but only sunset adds a round line.
        mMessageAdapter.updateDayState();
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", ResFormatter.getSunSetMessage(round)));
        return false;
    }

    @Override
    public boolean handleSunUp(int result, JSONObject action) {
        mMessageAdapter.updateDayState();
        return false;
    }

    @Override
    public boolean handleSystemMessage(String type, String message, JSONObject action) {
        // Only system messages of type "text" are shown; other types are ignored here.
        if (TextUtils.equals(type, "text")) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", message));
        }
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo deastInfo) {
        // An empty formatted take-away result adds nothing.
        String takeAwayResult = ResFormatter.getTakeAwayResultMessage(deastInfo);
        if (TextUtils.isEmpty(takeAwayResult)) {
            return false;
        }
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", takeAwayResult));
        return false;
    }

    /**
     * Moving to observe adds no line.
     */
    @Override
    public boolean handleToObserve(WereWolfGameMember member, JSONObject action) {
        return false;
    }

    @Override
    public boolean handleUpSeat(WereWolfObserverMember observerMember, JSONObject action) {
        // Taking a seat returns the adapter to the player channel, and the buttons with it.
        mMessageAdapter.switchToPlayerMessage();
        selectObserverMessageBtn(false);
        selectPlayerMessageBtn(true);
        return false;
    }

    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig roomConfig) {
        // Prepares a role image for every role type in the new map before the role summary is
        // formatted and the sheriff label is updated.
        updateLevelLimit();
        CollectionUtils.forEach(roomConfig.role_map, (roleType, roleCount) -> CardImageBinder.INSTANCE.prepareRoleImage(roleType));
        String roles = ResFormatter.formatRoleMap(roomConfig.role_map);
        mBoardRoomRoles.setText(roles);

        updateHasSheriff(roomConfig.has_sheriff);
        // When the upseat limit is 2, the notice is added once and the flag is set. An update
        // with another limit clears the flag, so the notice appears again only after the limit
        // returns to 2.
        if (mWolfGameContext.getUpSeatLimit() == 2 && !hasAdminHint) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.getString(R.string.string_werewolf_notice_upseat_limit_2)));
            hasAdminHint = true;
        } else if (mWolfGameContext.getUpSeatLimit() != 2) {
            hasAdminHint = false;
        }
        return false;
    }

    @Override
    public boolean handleUpdateMaster(int position, boolean canStart, JSONObject action) {
        // Announces the new master with the context-aware formatter, then recomputes the level
        // label.
        addMessage(WereWolfGameMessage.CreateSystemMessage(ResFormatter.getUpdateMasterMessage(mWolfGameContext, position)));
        updateLevelLimit();
        return false;
    }

    @Override
    public boolean handleUpdatePassword(String newPassword, JSONObject action) {
        // A password change only re-evaluates the level label.
        updateLevelLimit();
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo voteResultInfo) {

        String flag;
        // Any vote type other than "apply" is labeled as a death vote.
        if (voteResultInfo.type.equals("apply")) {
            flag = ResFormatter.getString(R.string.werewolf_game_vote_type_apply);
        } else {
            flag = ResFormatter.getString(R.string.werewolf_game_vote_type_death);
        }
        // The vote detail and the red summary share the same label, and the detail carries the
        // current counter.
        addMessage(WereWolfGameMessage.CreateJudgeMessageVote(flag, mVoteResultIndex, voteResultInfo.vote_info));
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed(flag, ResFormatter.getVoteResultMessage(voteResultInfo)));

        // Incremented after both lines are added, so each vote result in a game gets the next
        // index.
        mVoteResultIndex++;
        return false;
    }
}
