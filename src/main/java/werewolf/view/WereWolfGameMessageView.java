/*
 * Drives a werewolf room's message feed and its info board (room name, game type, role summary,
 * sheriff and mic-cutting labels, and the player's own role). It registers itself with the room
 * context as a process listener, and each server event handler turns its event into a
 * WereWolfGameMessage that goes through addMessage into the adapter. The adapter keeps separate
 * player and observer lists, and a two-button switch chooses which one is shown. A
 * RoomCallbackAdapter observer decides when that switch is visible. Vote numbering, the disconnect
 * notice and the one-time call tip keep small flags in fields. destroy unregisters both listeners
 * and nulls the context, so no handler may run after it.
 */
package werewolf.view;

import game.message.RoomFormatter;
import game.message.WereWolfMessages;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import app.toolkit.RxToolKit;
import app.util2.CommonUtils;
import app.werewolf.RoomCallbackAdapter;
import app.werewolf.WereWolfGameHandler;
import app.werewolf.WereWolfManifestHelper;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionGameDetail;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.model.action.ServerActionJudgeMessage;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;
import werewolf.adapter.WereWolfGameMessageAdapter;
import werewolf.dialog.WereWolfRoleIntroduceDialog;
import werewolf.model.WereWolfExchangeResult;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameMessage;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

/**
 * Acts both as a game event handler attached to the room context and as the owner of the message
 * list, role label and board views found under the game root view; every boolean handler here
 * returns false.
 */
public class WereWolfGameMessageView extends WereWolfGameHandler implements Destroyable {

    private final boolean mShouldScrollAuto = true;
    /**
     * Wraps the three role views taken from the root view: the "current role" label, the role name
     * text, and a detail view that opens the role introduction dialog.
     */
    public static class RoleHolder {
        public final TextView curRole;
        public final TextView roleText;
        public final TextView roleDetail;

        public RoleHolder(View view) {
            curRole = view.findViewById(R.id.game_cur_role);
            roleText = view.findViewById(R.id.id_werewolf_game_role);
            roleDetail = view.findViewById(R.id.id_werewolf_game_role_detail);
        }

        public View getRoleDetail() {
            return roleDetail;
        }

        public void setRoleText(String text) {
            roleText.setText(text);
        }

        /**
         * Hiding clears the role text and hides all three views. Showing makes the label and text
         * visible but leaves roleDetail's visibility as it was.
         */
        public void setRoleVisible(boolean isVisible) {
            if (isVisible) {
                roleText.setVisibility(View.VISIBLE);
                curRole.setVisibility(View.VISIBLE);
                roleText.setVisibility(View.VISIBLE);
            } else {
                roleText.setVisibility(View.VISIBLE);
                roleText.setText("");
                curRole.setVisibility(View.GONE);
                roleText.setVisibility(View.GONE);
                roleDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created in init; null before that, which is why addMessage checks it.
     */
    private WereWolfGameMessageAdapter mMessageAdapter;

    private final RoleHolder mMessageRoleHolder;

    /**
     * Set by the first disconnect event and cleared by the next connect event. This gives one
     * disconnect notice per outage, and a reconnect notice only if a disconnect notice was shown.
     */
    private boolean mHasAddDisconnectMsg = false;

    /**
     * Numbers the vote tables within one game: the first vote result gets 0, the next 1, and so
     * on. handleStart resets it.
     */
    private int mVoteResultIndex = 0;
    private final WereWolfRecyclerView mGameMessageList;
    /**
     * 切换消息模式
     */
    private final View mGameMessageSwitchContainer;
    /**
     * Player and observer tab buttons; selectPlayerMessageBtn and selectObserverMessageBtn are
     * always called as a pair, one selected and one not.
     */
    private final Button btnPlayerMessage;
    private final Button btnObserverMessage;

    /**
     * Not final because destroy sets it to null.
     */
    private WereWolfRoomContext mWolfGameContext;
    /**
     * Posts only the call tip runnable; destroy removes everything still queued.
     */
    private final MainThreadPoster messageHandler;
    /**
     * Once the tip has been added, addUseCallTips stops posting it; nothing shown resets this
     * flag.
     */
    private boolean hasShowTips = false;

    /**
     * Room context callbacks that control whether the player/observer switch is visible and what
     * the rob-mic board label says.
     */
    private final RoomCallbackAdapter mProcessObserver = new RoomCallbackAdapter() {

        @Override
        public void setAutoPlay(boolean autoPlay) {
            // Turning auto play on shows the switch only to observers. Turning it off hides the
            // switch for everyone and drops observer messages while returning to the player list.
            if (autoPlay) {
                if (mWolfGameContext.isObserver()) {
                    mGameMessageSwitchContainer.setVisibility(View.VISIBLE);
                }
            } else {
                mGameMessageSwitchContainer.setVisibility(View.GONE);
                mMessageAdapter.switchToPlayerMessageAndClearObserver();
            }
        }

        @Override
        public void setShowTips(boolean showTips) {
            // The tips flag is used here as the "can cut speak" value for the board label.
            updateCanCutSpeak(showTips);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Unlike setAutoPlay, enabling shows the switch whatever the viewer's role. Disabling
            // returns to the player list without clearing observer messages.
            if (enabled) {
                mGameMessageSwitchContainer.setVisibility(View.VISIBLE);
            } else {
                mGameMessageSwitchContainer.setVisibility(View.GONE);
                mMessageAdapter.switchToPlayerMessage();
            }
        }
    };

    /**
     * Registers with the context first, then finds views. The init steps run in a fixed order:
     * init needs the list and buttons, initView assigns the board fields, and initData then writes
     * the role summary into one of those fields.
     */
    public WereWolfGameMessageView(WereWolfRoomContext wolfGameRoomContext) {
        messageHandler = new MainThreadPoster();
        this.mWolfGameContext = wolfGameRoomContext;
        this.mWolfGameContext.registerProcessListener(this);
        this.mWolfGameContext.addProcessObserver(mProcessObserver);
        View root = mWolfGameContext.getGameRootView();
        mMessageRoleHolder = new RoleHolder(root);
        // Tapping the role detail opens a fresh role introduction dialog on each click.
        mMessageRoleHolder.getRoleDetail().setOnClickListener(v -> new WereWolfRoleIntroduceDialog
                (mWolfGameContext.getAndroidContext()).show());
        mGameMessageList = root.findViewById(R.id.id_werewolf_msg_list);
        mGameMessageSwitchContainer = root.findViewById(R.id.ll_message_switch_container);
        // Starts hidden; only the process observer callbacks make it visible.
        mGameMessageSwitchContainer.setVisibility(View.GONE);
        btnPlayerMessage = mGameMessageSwitchContainer.findViewById(R.id.btn_player_message);
        btnObserverMessage = mGameMessageSwitchContainer.findViewById(R.id.btn_observer_message);
        // init must run before initView because initView's updateCanCutSpeak and later handlers
        // rely on the adapter, and initView must run before initData because refreshRoleMap writes
        // to mBoardRoomRoles.
        init();
        initView(root);
        initListener();
        initData();
        initSwitchMessage();
    }

    /**
     * A chat from an unresolved member is dropped. With no box type, or one GetMsgDecorItem
     * returns null for, the message is added with no animation.
     */
    private void addMemberChatMsg(String content, String icon, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        UserInfoResult.MessageBox messageBox = member.message_box;
        // The animate value comes from the decoration item that EffectsManager returns for the
        // member's message box type.
        if (messageBox != null && !TextUtils.isEmpty(messageBox.message_box_type)) {
            MsgDecorManiFest.MsgDecorManiFestItem messageBoxType =
                    EffectsManager.GetMsgDecorItem(messageBox.message_box_type);
            if (messageBoxType != null) {
                addMessage(WereWolfGameMessage.CreateMemberMessage(member.memberPosition, content, icon,
                        messageBoxType.animate, member));
            } else {
                addMessage(WereWolfGameMessage.CreateMemberMessage(member.memberPosition, content, icon, null, member));
            }
        } else
            addMessage(WereWolfGameMessage.CreateMemberMessage(member.memberPosition, content, icon, null, member));
    }

    /**
     * Follows the same decoration rules as addMemberChatMsg, but builds an invite message that
     * carries the whole invite payload instead of a text string.
     */
    private void addMemberChatMsgByInvite(ServerActionInviteRoom content, String icon, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        UserInfoResult.MessageBox messageBox = member.message_box;
        if (messageBox != null && !TextUtils.isEmpty(messageBox.message_box_type)) {
            MsgDecorManiFest.MsgDecorManiFestItem messageBoxType =
                    EffectsManager.GetMsgDecorItem(messageBox.message_box_type);
            if (messageBoxType != null) {
                addMessage(WereWolfGameMessage.CreateMemberMessageForInvite(member.memberPosition, content, icon,
                        messageBoxType.animate, member));
            } else {
                addMessage(WereWolfGameMessage.CreateMemberMessageForInvite(member.memberPosition, content, icon, null, member));
            }
        } else
            addMessage(WereWolfGameMessage.CreateMemberMessageForInvite(member.memberPosition, content, icon, null, member));
    }

    /**
     * Lottery messages skip the decoration lookup; the background string is passed straight to the
     * message.
     */
    private void addMemberLotteryMsg(String content, String icon, String background, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        addMessage(WereWolfGameMessage.CreateLotteryMessage(member.memberPosition, content, icon, background, member));
    }

    /**
     * Observer-styled version of addMemberChatMsg with the same null-member drop and decoration
     * fallback; handleChat uses it for the "death" channel.
     */
    private void addObserverChatMsg(String content, String icon, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        UserInfoResult.MessageBox messageBox = member.message_box;
        if (messageBox != null && !TextUtils.isEmpty(messageBox.message_box_type)) {
            MsgDecorManiFest.MsgDecorManiFestItem messageBoxType =
                    EffectsManager.GetMsgDecorItem(messageBox.message_box_type);
            if (messageBoxType != null) {
                addMessage(WereWolfGameMessage.CreateObserverMessage(member.memberPosition, content, icon,
                        messageBoxType.animate, member));
            } else {
                addMessage(WereWolfGameMessage.CreateObserverMessage(member.memberPosition, content, icon, null, member));
            }
        } else
            addMessage(WereWolfGameMessage.CreateObserverMessage(member.memberPosition, content, icon, null, member));
    }

    /**
     * Observer-styled lottery message; used while a game is running.
     */
    private void addObserverLotteryMsg(String content, String icon, String background, WereWolfObserverMember member) {
        if (member == null) {
            return;
        }
        addMessage(WereWolfGameMessage.CreateObserverLotteryMessage(member.memberPosition, content, icon, background, member));
    }

    /**
     * Builds the adapter and a vertical LinearLayoutManager. The item animator is removed, so
     * inserted lines appear without the default animation. Each tab click switches the adapter's
     * list, jumps to the bottom and swaps the highlight. The role views start hidden and the call
     * tip is scheduled.
     */
    private void init() {
        mMessageAdapter = new WereWolfGameMessageAdapter(mWolfGameContext);
        LinearLayoutManager manager = new LinearLayoutManager(mWolfGameContext.getAndroidContext());
        mGameMessageList.setLayoutManager(manager);
        mGameMessageList.setAdapter(mMessageAdapter);
        mGameMessageList.setHasFixedSize(true);
        mGameMessageList.setItemAnimator(null);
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
        mMessageRoleHolder.setRoleVisible(false);
        addUseCallTips();
    }
    /**
     * Board views assigned in initView rather than the constructor, so they are null until it
     * runs.
     */
    private TextView mBoardRoomName;
    private TextView mBoardRoomType;
    private TextView mBoardRoomRoles;
    private TextView mBoardHasSheriff;
    private TextView mBoardRobMic;

    private void initData() {
        refreshRoleMap();
    }

    private void initSwitchMessage() {
        selectPlayerMessageBtn(true);
        selectObserverMessageBtn(false);
    }

    /**
     * Runs on the main thread after the context's call delay. It adds the red call-in tip only
     * outside a game and only once.
     */
    private final Runnable tipUseCall = new Runnable() {
        @Override
        public void run() {
            if (!mWolfGameContext.isGaming() && !hasShowTips) {
                addMessage(WereWolfGameMessage.CreateJudgeMessageRed("",
                        OnlineStatusFormatter.getLocalizedString(R.string.str_tips_call_in)));
                hasShowTips = true;
            }
        }
    };

    /**
     * Removes any pending copy before posting, so repeated calls (from init and from game over)
     * leave at most one tip queued, timed from the latest call.
     */
    private void addUseCallTips() {
        messageHandler.remove(tipUseCall);
        if (!hasShowTips)
            messageHandler.postDelayed(tipUseCall, mWolfGameContext.getCallDelayTime());
    }

    /**
     * Called at game start so a queued tip does not appear during play.
     */
    private void removeUseCallTips() {
        messageHandler.remove(tipUseCall);
    }

    /**
     * Shows the room name only when it is non-empty and formats the type from game and child type.
     * It reads has_sheriff from getRoomConfig() without a null check, so the config must exist
     * when this view is constructed.
     */
    private void initView(View view) {
        mBoardRoomName = view.findViewById(R.id.id_werewolf_room_name);
        mBoardRoomType = view.findViewById(R.id.id_werewolf_room_type);
        mBoardRoomRoles = view.findViewById(R.id.id_werewolf_room_roles);
        mBoardHasSheriff = view.findViewById(R.id.id_werewolf_room_has_sheriff);
        mBoardRobMic = view.findViewById(R.id.id_werewolf_room_rob_mic);

        if (TextUtils.isEmpty(mWolfGameContext.getRoomName())) {
            mBoardRoomName.setVisibility(View.GONE);
        } else {
            mBoardRoomName.setText(mWolfGameContext.getRoomName());
            mBoardRoomName.setVisibility(View.VISIBLE);
        }
        mBoardRoomType.setText(RoomFormatter.formatGameType(mWolfGameContext.getGameType(), mWolfGameContext.getChildType()));
        updateCanCutSpeak(mWolfGameContext.isCanCutSpeak());
        updateHasSheriff(mWolfGameContext.getRoomConfig().has_sheriff);
    }

    private void updateHasSheriff(boolean has_sheriff) {
        if (has_sheriff) {
            mBoardHasSheriff.setText(R.string.werewolf_has_sheriff);
        } else {
            mBoardHasSheriff.setText(R.string.werewolf_has_no_sheriff);
        }
    }


    /**
     * Called from initView, handleRestoreRoom and the setShowTips callback.
     */
    private void updateCanCutSpeak(boolean canCutSpeak) {
        if (canCutSpeak) {
            mBoardRobMic.setText(R.string.werewolf_can_cut_speak);
        } else {
            mBoardRobMic.setText(R.string.werewolf_can_not_cut_speak);
        }
    }

    private void initListener() {

    }

    /**
     * Follows new messages only when the list was already at the bottom, so a user reading older
     * lines keeps their position. With no adapter the message is dropped.
     */
    public void addMessage(WereWolfGameMessage msg) {
        if (mMessageAdapter != null) {
            mMessageAdapter.addMessage(msg);
            if (isSlideToBottom()) {
                slideToBottom();
            }
        }
    }

    /**
     * 判断是否滑动到底部
     */
    public boolean isSlideToBottom() {
        // At the bottom when the total scroll range is no larger than visible extent plus offset.
        // For example, range 2000, extent 800 and offset 1200 gives 2000 <= 2000, which is true;
        // with offset 1000 it is false.
        boolean result = false;
        int range = mGameMessageList.computeVerticalScrollRange();
        if (range <= mGameMessageList.computeVerticalScrollExtent() + mGameMessageList.computeVerticalScrollOffset()) {
            result = true;
        }
        return result;
    }

    /**
     * 滚动到底部
     */
    public void slideToBottom() {
        // Delegates to the custom list's scrollToBottom.
        mGameMessageList.scrollToBottom();
    }

    /**
     * The context is nulled only after both listeners are removed. removeAll then cancels the
     * queued tip, whose run method reads mWolfGameContext and would otherwise hit the null field.
     */
    @Override
    public void destroy() {
        RxToolKit.publish(this);
        if (null != mMessageAdapter) {
            mMessageAdapter.destroy();
        }
        mWolfGameContext.unRegisterProcessListener(this);
        mWolfGameContext.removeProcessObserver(mProcessObserver);
        mWolfGameContext = null;
        messageHandler.removeAll();
    }

    /**
     * Selected uses the highlight drawable and select text colour; unselected uses a transparent
     * background and the normal text colour.
     */
    private void selectPlayerMessageBtn(boolean isSelect) {
        if (isSelect) {
            btnPlayerMessage.setBackgroundResource(R.drawable.drawable_werewolf_messages_mode_text_select_bg);
            btnPlayerMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources()
                    .getColor(R.color.color_werewolf_messages_mode_text_select));
        } else {
            btnPlayerMessage.setBackgroundColor(mWolfGameContext.getAndroidContext().getResources()
                    .getColor(android.R.color.transparent));
            btnPlayerMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources()
                    .getColor(R.color.color_werewolf_messages_mode_text));
        }
    }

    private void selectObserverMessageBtn(boolean isSelect) {
        if (isSelect) {
            btnObserverMessage.setBackgroundResource(R.drawable.drawable_werewolf_messages_mode_text_select_bg);
            btnObserverMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources()
                    .getColor(R.color.color_werewolf_messages_mode_text_select));
        } else {
            btnObserverMessage.setBackgroundColor(mWolfGameContext.getAndroidContext().getResources()
                    .getColor(android.R.color.transparent));
            btnObserverMessage.setTextColor(mWolfGameContext.getAndroidContext().getResources()
                    .getColor(R.color.color_werewolf_messages_mode_text));
        }
    }

    /**
     * Skips a null config and leaves the previous text when the summary is empty. It runs at
     * construction and again after the manifest refresh, when role names may resolve.
     */
    private void refreshRoleMap() {
        final EnterRoomResult.RoomConfig roomConfig = mWolfGameContext.getRoomConfig();
        if (roomConfig != null) {
            String roleText = WereWolfMessages.roleSummaryText(roomConfig.role_map);
            if (!TextUtils.isEmpty(roleText)) {
                mBoardRoomRoles.setText(roleText);
            }
        }
    }

    @Override
    public void onWereWolfManifestRefreshDone() {
        refreshRoleMap();
    }

    // 以下是消息处理

    @Override
    public boolean handleSystemMessage(String systemMessage, String content, JSONObject source) {
        // Only system messages of type "text" produce a line; other types are ignored.
        if (TextUtils.equals(systemMessage, "text")) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", content));
        }

        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult entry) {
        // Adds a join line only when the entry asks for display. The name comes from the
        // display-name store, keyed by member id with the member name as input.
        if (entry.display) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(WereWolfMessages.getFormattedString(
                    R.string.string_room_member_join,
                    AppLifecycleDataStore.INSTANCE.resolveDisplayName(member.memberId, member.memberName))));
        }
        return false;
    }

    @Override
    public boolean handleObserverJoin(WereWolfObserverMember member, ServerMessageEnterResult entry) {
        // Observer joins and moves to observe add nothing to the feed.
        return false;
    }

    @Override
    public boolean handleToObserve(WereWolfGameMember member, JSONObject source) {
        return false;
    }

    @Override
    public boolean handleUpSeat(WereWolfObserverMember member, JSONObject source) {
        // Any up-seat event, whichever member it names, puts this view back on the player list and
        // updates the tabs to match.
        mMessageAdapter.switchToPlayerMessage();
        selectObserverMessageBtn(false);
        selectPlayerMessageBtn(true);
        return false;
    }

    @Override
    public boolean handleServerActionSelectResult(ServerActionSelectResult result) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", result.content));
        return false;
    }

    @Override
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject source) {
        // optBoolean yields false when "display" is missing, so such leaves are silent;
        // handleKickOut follows the same rule.
        if (source.optBoolean("display")) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(WereWolfMessages.getFormattedString(
                    R.string.string_room_member_leave,
                    AppLifecycleDataStore.INSTANCE.resolveDisplayName(member.memberId, member.memberName))));
        }
        return false;
    }

    @Override
    public boolean handleKickOut(int position, WereWolfGameMember member, JSONObject source) {
        if (source.optBoolean("display")) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(WereWolfMessages.kickOutText(
                    AppLifecycleDataStore.INSTANCE.resolveDisplayName(member.memberId, member.memberName))));
        }
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        // Re-syncs the whole board after a room restore. The role label is visible only while
        // gaming, and the role summary comes from the restore result's config rather than the
        // context.
        mMessageRoleHolder.setRoleVisible(mWolfGameContext.isGaming());
        if (TextUtils.isEmpty(mWolfGameContext.getRoomName())) {
            mBoardRoomName.setVisibility(View.GONE);
        } else {
            mBoardRoomName.setText(mWolfGameContext.getRoomName());
            mBoardRoomName.setVisibility(View.VISIBLE);
        }
        mBoardRoomType.setText(RoomFormatter.formatGameType(mWolfGameContext.getGameType(), mWolfGameContext.getChildType()));
        final String roleMapDetail = WereWolfMessages.roleSummaryText(result.room_info.config.role_map);
        if (!TextUtils.isEmpty(roleMapDetail)) {
            mBoardRoomRoles.setText(roleMapDetail);
        }
        // The self role is mapped to its display name and lowercased. If either step yields empty
        // text, the previous role text stays.
        String roleSteam = mWolfGameContext.getSelfRole();
        if (!TextUtils.isEmpty(roleSteam)) {
            roleSteam = WereWolfMessages.roleNameText(roleSteam);
            if (!TextUtils.isEmpty(roleSteam)) {
                roleSteam = roleSteam.toLowerCase();
                mMessageRoleHolder.setRoleText(roleSteam);
            }
        }
        updateHasSheriff(mWolfGameContext.getRoomConfig().has_sheriff);
        updateCanCutSpeak(mWolfGameContext.isCanCutSpeak());
        return false;
    }

    @Override
    public boolean handleAssginedRole(AssginedRoleResult result, JSONObject source) {
        // Shows the role views and sets the display name for the assigned role.
        mMessageRoleHolder.setRoleVisible(true);
        final String _roleSteam = WereWolfMessages.roleNameText(result.role);
        mMessageRoleHolder.setRoleText(_roleSteam);
        return false;
    }

    @Override
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
        // Prefetches the card image of every role in the new role map; the counts are ignored.
        CommonUtils.forEachEntry(config.role_map, (role, count) -> {
            WereWolfManifestHelper.INSTANCE.prefetchCardImage(role);
        });

        // Unlike refreshRoleMap, this writes the summary even when it is empty, which clears the
        // board line.
        final String text = WereWolfMessages.roleSummaryText(config.role_map);
        mBoardRoomRoles.setText(text);
        updateHasSheriff(config.has_sheriff);
        return false;
    }

    @Override
    public boolean handleSunUp(int dayCount, JSONObject source) {
        // Sunrise only refreshes the adapter's day state; no line is added.
        mMessageAdapter.updateDayState();
        return false;
    }

    @Override
    public boolean handleSunSet(int days, int dayTime, JSONObject source) {
        mMessageAdapter.updateDayState();
        // Sunset refreshes the day state and then adds a red line for the day count.
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("" ,WereWolfMessages.sunSetText(days)));
        return false;
    }

    @Override
    public boolean handleCheckResult(CheckResult result) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.checkResultText(result.position, result.role)));
        return false;
    }

    @Override
    public boolean handleProtectResult(int protectPosition, JSONObject source) {
        // The protected position is printed exactly as received.
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getFormattedString(R.string.protect_result_text, "" + protectPosition)));
        return false;
    }

    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew result) {
        // Joins pre_content and each non-empty item display with newlines, adding a newline only
        // once the builder has text. For example, "Night over", "A died", "" and "B died" give
        // "Night over\nA died\nB died". Nothing is added when all parts are empty.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(result.pre_content)) {
            builder.append(result.pre_content);
        }

        for (DeathInfo.DeathInfoItem item : result.death_info) {
            if (!TextUtils.isEmpty(item.display)) {

                if (!TextUtils.isEmpty(builder.toString())) {
                    builder.append("\n");
                }
                builder.append(item.display);
            }
        }

        if (!TextUtils.isEmpty(builder.toString())) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", builder.toString()));
        }
        return false;
    }

    @Override
    public boolean handleCardUseResult(String result, JSONObject json) {
        // Maps four failure codes to blue lines, with "illegal_state" and "failed" sharing one
        // string. Any other result value adds nothing.
        switch (result) {
            case "illegal_state": {
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getString(R.string.apply_card_failed)));
                break;
            }
            case "not_enough_card": {
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getString(R.string
                        .apply_role_result_not_enough_card)));
                break;
            }
            case "not_enough_roles": {
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getString(R.string
                        .apply_role_result_not_enough_roles)));
                break;
            }
            case "failed": {
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getString(R.string.apply_card_failed)));
                break;
            }
        }
        return false;
    }

    @Override
    public boolean handleRobCardResult(String result, JSONObject json) {
        // Rob-card results share the card-use failure messages, as do check-card and append-time
        // results below.
        return handleCardUseResult(result, json);
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult result) {
        // Handles only a single death entry. Positions are zero-based and shown plus one, so
        // knight 2 and killer 5 display as "3" and "6". An apology death names the killer and a
        // fight-away names the killed player.
        if (result != null && result.death_info != null && result.death_info.size() == 1) {
            final DeathInfo.DeathInfoItem item = result.death_info.get(0);
            if (TextUtils.equals(item.reason, "apologize_death")) {
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getFormattedString(R.string.string_werewolf_knight_fight_people, Integer.toString(result.knight + 1), Integer.toString(item.killer + 1))));
            }
            if (TextUtils.equals(item.reason, "fight_away")) {
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getFormattedString(R.string.string_werewolf_knight_fight_wolf, Integer.toString(result.knight + 1), Integer.toString(item.killed + 1))));
            }
        }
        return false;
    }

    @Override
    public boolean handleCheckCardResult(String result, JSONObject json) {
        return handleCardUseResult(result, json);
    }

    @Override
    public boolean handleAppendTimeResult(String result, JSONObject json) {
        return handleCardUseResult(result, json);
    }

    @Override
    public boolean handleDeathInfo(DeathInfo deathInfo) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.sunupDeathText(deathInfo)));
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo deathInfo) {
        // Adds the detail text only when it is non-empty.
        final String text = WereWolfMessages.deathDetailText(deathInfo);
        if (!TextUtils.isEmpty(text)) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", text));
        }
        return false;
    }

    @Override
    public boolean handleBoomAway(WereWolfGameSurvivorsInfo survivorsInfo) {
        // The boom-away prompt itself adds no line; the outcome arrives in handleBoomAwayResult.
        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo deathInfo) {
        // One line per non-null death item, with killer and killed shown plus one (killer 0,
        // killed 4 gives "1", "5").
        if (deathInfo != null && deathInfo.death_info != null && deathInfo.death_info.size() > 0) {
            for (DeathInfo.DeathInfoItem item : deathInfo.death_info) {
                if (item != null) {
                    addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getFormattedString(R.string.werewolf_boom_away,
                            (item.killer + 1) + "", (item.killed + 1) + "")));
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionMvpResult(ServerActionMvpResult result) {
        addMessage(WereWolfGameMessage.CreateMVPMessage(result.name, result.avatar));
        return false;
    }

    /**
     * A new game resets vote numbering and clears every message before adding the start text, so
     * the previous game's feed is gone. The role summary comes from the start result, and any
     * queued call tip is cancelled.
     */
    @Override
    public boolean handleStart(StartResult resultName, JSONObject source) {
        mVoteResultIndex = 0;
        mMessageAdapter.clearAll();
        mMessageAdapter.updateDayState();
        final String text = WereWolfMessages.startRoleSummary(resultName);
        if (!TextUtils.isEmpty(text)) {
            mBoardRoomRoles.setText(text);
        }
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", WereWolfMessages.startGameText(source)));
        removeUseCallTips();

        return false;
    }

    @Override
    public boolean handleSheriffResult(int result, int to, JSONObject source) {
        // A positive result is treated as the elected position; zero or below reports that there
        // is no result.
        if (result > 0) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.applyVoteResultText(result)));
        } else {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.getString(R.string.system_apply_no_result)));
        }
        return false;
    }

    @Override
    public boolean handleAppendTime(int time, int appendTime, int leftTime, JSONObject source) {
        // Shows the time and appended time from the event; leftTime is not used.
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("",
                WereWolfMessages.getFormattedString(R.string.user_delay_time_card_hint,
                        Integer.toString(time), Integer.toString(appendTime))));
        return false;
    }

    @Override
    public boolean handleKillResult(int protectPosition, JSONObject source) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.wolfKillResultText(protectPosition)));
        return false;
    }

    @Override
    public boolean handleSaveResult(int saveResult, JSONObject source) {
        // -1 means nobody was saved, and no line is added; handlePoisonResult treats -1 the same
        // way.
        if (saveResult != -1) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.saveNumberPlayerText(saveResult)));
        }
        return false;
    }

    @Override
    public boolean handlePoisonResult(int position, JSONObject source) {
        if (position != -1) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.poisonPlayerCountText(position)));
        }
        return false;
    }

    @Override
    public boolean handleApply(int countDown, JSONObject source) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", WereWolfMessages.applyText()));
        return false;
    }

    @Override
    public boolean handleGiveUpApply(int position, JSONObject source) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("", WereWolfMessages.giveUpApplyText(position)));
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult result) {
        final String text = WereWolfMessages.applyResultText(result);
        if (!TextUtils.isEmpty(text)) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", text));
        }
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo voteResultInfo) {
        // Type "apply" selects the apply title and any other type the death title. Each result
        // adds two lines, the vote table tagged with the current index and a red summary under the
        // same title, and then the index advances.
        String title;
        if (voteResultInfo.type.equals("apply")) {
            title = WereWolfMessages.getString(R.string.werewolf_game_vote_type_apply);
        } else {
            title = WereWolfMessages.getString(R.string.werewolf_game_vote_type_death);
        }
        addMessage(WereWolfGameMessage.CreateJudgeMessageVote(title, mVoteResultIndex, voteResultInfo.vote_info));
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed(title, WereWolfMessages.voteResultText(voteResultInfo)));
        mVoteResultIndex++;
        return false;
    }

    @Override
    public boolean handleChat(int position, ServerActionRoomChat result) {
        // The channel defaults to "all" when there is no payload. The sender is looked up by
        // position among seated players first, then observers. Only the "death" channel gets
        // observer styling.
        String channel = "all";
        if (result != null) {
            channel = result.channel;
        }
        WereWolfObserverMember memer = mWolfGameContext.getGameMember(position);
        if (memer == null) {
            memer = mWolfGameContext.getObserverMember(position);
        }
        if (TextUtils.equals("death", channel)) {
            addObserverChatMsg(result.message, result.group_image, memer);
        } else {
            addMemberChatMsg(result.message, result.group_image, memer);
        }
        return false;
    }

    @Override
    public boolean handleGift(ServerActionChat message) {
        // The message position is zero-based, so it is shifted by one for the lookup. The gift's
        // localized name replaces the text when present. The member is passed even when no lookup
        // matched.
        WereWolfObserverMember memer = mWolfGameContext.getGameMember(message.position + 1);
        if (memer == null) {
            memer = mWolfGameContext.getObserverMember(message.position + 1);
        }
        String showText = message.message;
        if (message.gift != null &&
                message.gift.msg_i18n != null && !TextUtils.isEmpty(message.gift.msg_i18n.getName())) {
            showText = message.gift.msg_i18n.getName();
        }
        ServerActionChat.ServerActionChatGift chatGift = message.gift;
        addMessage(WereWolfGameMessage.CreateMemberMessageForGift(
                chatGift.from + 1,
                showText,
                message.group_image,
                chatGift.type,
                chatGift.image,
                message.channel,
                memer));
        return false;
    }

    @Override
    public boolean handleLotteryNotification(ServerActionLotteryNotification message) {
        // The sender's user id is used directly as the lookup key, and an unresolved sender is
        // dropped. While a game runs the line is observer-styled, otherwise member-styled.
        if (message != null && message.from_user != null) {
            WereWolfObserverMember memer = mWolfGameContext.getGameMember(message.from_user.id);
            if (memer == null) {
                memer = mWolfGameContext.getObserverMember(message.from_user.id);
            }
            if (memer == null) {
                return false;
            }
            if (mWolfGameContext.isGaming()) {
                addObserverLotteryMsg(message.message.getMessage(), message.from_user.group_image, message.icon, memer);
            } else {
                addMemberLotteryMsg(message.message.getMessage(), message.from_user.group_image, message.icon, memer);
            }
        }
        return false;
    }

    @Override
    public boolean handleExchangeResult(WereWolfExchangeResult result, JSONObject source) {
        // Only a swap of exactly two positions adds a line; zero-based positions [0, 3] display as
        // "1" and "4".
        if (result != null && result.positions != null && result.positions.size() > 0) {
            if (result.positions.size() == 2) {
                String resultStr = WereWolfMessages.getFormattedString(R.string.werewolf_room_magician_result,
                        Integer.toString(result.positions.get(0) + 1), Integer.toString(result.positions.get(1) + 1));
                addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", resultStr));
            }
        }
        return false;
    }

    @Override
    public boolean handleBoom(int boomPostion, boolean boom, int boomCount, JSONObject source) {
        // The boom position is printed as received.
        addMessage(WereWolfGameMessage.CreateJudgeMessageRed("",WereWolfMessages.getFormattedString(R.string.werewolf_boom, boomPostion + "")));
        return false;
    }

    @Override
    public boolean handleServerActionRoomLike(ServerActionLikeRoom data) {
        // Tries seated players, then observers, by user id, and announces the like only when a
        // non-empty name was found.
        WereWolfObserverMember member = mWolfGameContext.getGameMember(data.userId);
        String name = member == null ? null : member.memberName;
        if (member == null) {
            member = mWolfGameContext.getObserverMember(data.userId);
            name = member == null ? null : member.memberName;
        }
        if (!TextUtils.isEmpty(name)) {
            String text = WereWolfMessages.getFormattedString(R.string.str_voice_like_system, name);
            addMessage(WereWolfGameMessage.CreateSystemMessage(text));
        }
        return false;
    }

    @Override
    public void handleServerActionInviteRoom(ServerActionInviteRoom data) {
        // The inviter position is shifted by one for the lookup; an unresolved inviter adds
        // nothing.
        WereWolfObserverMember member = mWolfGameContext.getGameMember(data.from + 1);
        if (member == null) {
            member = mWolfGameContext.getObserverMember(data.from + 1);
        }
        if (member == null) {
            return;
        }
        addMemberChatMsgByInvite(data, data.group_image, member);
    }

    @Override
    public boolean handleLinkResult(LinkResult result) {
        // Link details are formatted with the room context; empty text is skipped.
        String text = WereWolfMessages.linkResultDetailText(mWolfGameContext, result);
        if (!TextUtils.isEmpty(text)) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", text));
        }

        return false;
    }

    @Override
    public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage result) {
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", result.message));
        return false;
    }

    @Override
    public boolean handleServerActionGameDetail(ServerActionGameDetail result) {
        // Adds a replay entry built from the game detail URL.
        addMessage(WereWolfGameMessage.CreateJudgeReplay(result.url));
        return false;
    }

    @Override
    public boolean handleServerActionUpdateTitle(ServerActionUpdateTitle result) {
        // A title update follows the same empty-hides rule as the room name in initView.
        if (TextUtils.isEmpty(result.title)) {
            mBoardRoomName.setVisibility(View.GONE);
        } else {
            mBoardRoomName.setText(result.title);
            mBoardRoomName.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean handleHandOverResult(int result, int to, JSONObject source) {
        // -1 means the sheriff badge was handed to nobody. Otherwise two lines are added: the
        // hand-over and the resulting sheriff position.
        if (to == -1) {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.noSheriffHandOverText()));
        } else {
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.handOverSheriffResultText(to)));
            addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", WereWolfMessages.applyVoteResultText(to)));
        }
        return false;
    }

    @Override
    public boolean handleUpdateMaster(int masterPosition, JSONObject source) {
        addMessage(WereWolfGameMessage.CreateSystemMessage(WereWolfMessages.roomOwnerUpdateText(mWolfGameContext, masterPosition)));
        return false;
    }

    @Override
    public boolean handleGameSocketDisconnect() {
        // Repeated disconnect events before a reconnect add no more lines.
        if (!mHasAddDisconnectMsg) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(WereWolfMessages.getString(R.string.socket_disconnect)));
            this.mHasAddDisconnectMsg = true;
        }
        return false;
    }

    @Override
    public boolean handleGameSocketConnect() {
        if (mHasAddDisconnectMsg) {
            addMessage(WereWolfGameMessage.CreateSystemMessage(WereWolfMessages.getString(R.string.socket_reconnect)));
            this.mHasAddDisconnectMsg = false;
        }
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult result) {
        // Ends the game's feed with the result text and hides the role. It then schedules the call
        // tip again, which only appears if it was never shown before.
        mMessageAdapter.updateDayState();
        final String reason = WereWolfMessages.gameOverText(result);
        addMessage(WereWolfGameMessage.CreateJudgeMessageBlue("", reason));
        mMessageRoleHolder.setRoleVisible(false);
        addUseCallTips();
        return false;
    }
}
