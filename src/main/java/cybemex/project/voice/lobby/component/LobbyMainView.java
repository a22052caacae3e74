/*
 * Connects the lobby's chat list, profile dialogs and mini-game invites to incoming room socket
 * messages. The constructor builds LobbyMainViewUI, registers with EventBus, then runs init, which
 * subscribes to RxToolKit and EventDispatcher events and creates the list adapter. The socket
 * handlers inherited from AbstractSocketMessageHandler mostly pass message ids to
 * adapter.updateLatestMessage. Several of them then reapply the system-only filter saved in
 * LantaRenConfig. Dialog callbacks are posted through safeHandler and kept in dialogManager under
 * the keys "LobbyUserSender" and "LobbyUserReceiver". destroy removes every subscription and nulls
 * adapter and messageList, so no handler may run after it.
 */
package cybemex.project.voice.lobby.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.R;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.EnterRoomResult.EnterRoomUserItem;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigamemodel.GlobalSocketJoinRoom;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameBeInvited;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.event.EventDispatcher;

import app.minigame.MiniGameApi;

import app.event.RequestEvents;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

import app.toolkit.RxToolKit;
import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;

import threading.TypedCallback;

import download.MiniGameDownloader;

import invite.GameInviteTracker;

import minigame.result.MiniGameEvent;

import app.room.event.RoomEvents;
import app.room3.RoomModels;

import cybemex.project.common.tool.DialogManager;
import cybemex.project.common.utils.RunnableFactory;
import cybemex.project.voice.dialog.VoiceFriendDialog;
import cybemex.project.voice.dialog.VoiceSystemDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.lobby.LobbyRoomActivity;
import cybemex.project.voice.lobby.data.LobbyDataStock;
import cybemex.project.voice.lobby.render.view.LobbyUserProfileDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util4.JsonUtils;

public class LobbyMainView extends AbstractSocketMessageHandler {


    /**
     * Overwritten with the payload's "type" field by handleSystemMsg and handleUpdateTitle.
     */
    private String type;
    private static final String TAG = "LobbyMainView";
    private LobbyMainViewUI voiceMainViewUI;
    private Context mContext;


    /**
     * Created in initData and set to null in destroy; only the scroll, channel-button and
     * onReEnter paths check it for null before use.
     */
    private LobbyMessageAdapter adapter;
    /**
     * Same list instance the adapter is built with; cleared on a "normal" room restore and in
     * destroy.
     */
    private List<SystemMessageItem> messageList;


    /**
     * Holds only the most recent dialog from a "dialog" system message, which is the one
     * destroyDialog dismisses.
     */
    private VoiceSystemDialog msgDialog;
    /**
     * Keyed store of profile dialogs; GlobalSocketJoinRoom events clear its showing dialogs and
     * destroy tears it down.
     */
    private DialogManager dialogManager = new DialogManager();

    public LobbyMainView(Context context, ViewGroup view) {
        mContext = context;

        // The UI must exist before init, because initData reads the list view, the tip view and
        // the checkbox from it.
        voiceMainViewUI = new LobbyMainViewUI(mContext, view);

        EventBus.getDefault().register(this);
        init();
    }

    private void destroyDialog() {
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
    }

    /**
     * Tries the cached game list first; if it has no entry for the invite's game type, fetches the
     * list and retries once on the handler thread. A fetch error, null results or a second miss
     * ends the accept without feedback.
     */
    private void handleGameAccept(SystemMessageItem message, String position) {
        if (message == null) return;
        if (!handleGameAcceptCheck(LobbyDataStock.getInstance().mMiniGameItems, message, position)) {
            MiniGameApi.fetchGamesList(true, (results, ex) -> {
                if (ex == null && results != null) {
                    safeHandler.postSafely(() -> {
                        LobbyDataStock.getInstance().refreshMiniGames(results.games);
                        handleGameAcceptCheck(results.games, message, position);
                    });
                }
            });
        }
    }

    /**
     * Returns true at the first game whose type matches, whatever its download state; false only
     * for an empty list or no match. Only the downloaded branch sends the accept, so after a
     * download starts the user has to tap accept again.
     */
    private boolean handleGameAcceptCheck(List<MiniGameItem> games, SystemMessageItem message, String position) {
        if (CommonUtils.isCollectionEmpty(games)) {
            return false;
        }
        for (MiniGameItem item : games) {
            if (TextUtils.equals(item.type, message.getGameType())) {
                if (MiniGameDownloader.INSTANCE.isDownloaded(item.type, item.download)) {
                    // Records the invite id, game type, seat position and uuid before the accept
                    // is sent over the global socket.
                    GameInviteTracker.INSTANCE.track(message.getInvite_id(), message.getGameType(), position, message.getUuid());
                    GlobalSocketEngine.INSTANCE.sendAccept(message.getGameType(), position, message.getUuid());
                    return true;
                } else if (MiniGameDownloader.INSTANCE.isDownloading(item.type)) {
                    ToastUtils.showLongResId(R.string.str_downloading);
                    return true;
                } else {
                    MiniGameDownloader.INSTANCE.startDownload(item.type, item.download);
                    ToastUtils.showLongResId(R.string.str_downloading);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * initUIEvent runs first, so adapter is still null while its listeners are registered; they
     * read it only when later invoked.
     */
    private void init() {
        initUIEvent();
        initData();
    }

    private void initData() {

        messageList = new ArrayList<>();

        // The adapter gets the list view, the shared messageList and the new-message tip view,
        // which it shows or hides itself.
        adapter = new LobbyMessageAdapter(mContext, voiceMainViewUI.getListMsg(), messageList,voiceMainViewUI.getTvNewMessageTips());
        // Name and position clicks both open the same profile dialog for the message's user.
        adapter.setNameClickListener((item) -> {
            showLobbyUserDialog(item);
        });
        adapter.setPositionClickListener((item) -> {
            showLobbyUserDialog(item);
        });
        adapter.setAcceptClickListener((item, position) -> {
            handleGameAccept(item, position);
        });
        voiceMainViewUI.getListMsg().setAdapter(adapter);

        // Checked means only system messages are shown. The choice is saved in LantaRenConfig so
        // that handleChat, handleLeave, handleLeavePair and onReEnter reapply the same filter.
        voiceMainViewUI.getCheckBoxHiddenMessage().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                adapter.showSystemMessages();
                // Both branches hide the jump-to-bottom button, since the list content is replaced
                // either way.
                voiceMainViewUI.hideToBottom();
            }
            else {
                adapter.reloadMessages();
                voiceMainViewUI.hideToBottom();
            }
            LantaRenConfig.setIsHiddenMsg(isChecked);
        });
    }

    private void initUIEvent() {
        // The event carries a user id in getName; a friend request is sent only if that user is
        // found, using their seat position.
        RxToolKit.createFromObject(this, RequestEvents.NameHolder.class).action(it -> {
            EnterRoomResult.EnterRoomUserItem userItem = findUserById(it.getName());
            if (userItem != null) {
                RoomSocketEngineHelper.sendRequestFriendInGame(it.getName(), userItem.position);
            }
        }).register();

        voiceMainViewUI.setToBottom(v -> {
            if (adapter != null) {
                adapter.scrollToBottom();
                voiceMainViewUI.hideToBottom();
            }
        });

        // A ready state hides the jump-to-bottom button; any other state shows it.
        RxToolKit.createFromObject(this, RoomEvents.ReadyChangedEvent.class).action(it -> {
            if (it.ready) {
                voiceMainViewUI.hideToBottom();
            } else {
                voiceMainViewUI.showToBottom();
            }
        }).register();

        // All three EventDispatcher callbacks share TAG, so the single unregister(TAG) in destroy
        // removes them together.
        EventDispatcher.INSTANCE.register(TAG, new TypedCallback<GlobalSocketJoinRoom>(GlobalSocketJoinRoom.class) {

            private void clearDialogs() {
                dialogManager.clearShowingDialog();
            }

            @Override
            public void handle(GlobalSocketJoinRoom globalSocketJoinRoom) {
                safeHandler.postSafely(() -> clearDialogs());
            }
        });

        EventDispatcher.INSTANCE.register(TAG, new TypedCallback<MiniGameBeInvited>(MiniGameBeInvited.class) {

            // Shown only when the inviter is known in the data source. It is skipped while this
            // user's own profile dialog has an in-game request pending, or when hasAndShow finds
            // an existing receiver dialog, so repeated invites do not stack dialogs.
            private void showInviteDialog(MiniGameBeInvited invitation) {
                EnterRoomResult.EnterRoomUserItem inviteUser = LantaRenDataSourceManager.getInstance().findUserById(invitation.invite_user_id);
                if (inviteUser != null) {

                    LobbyUserProfileDialog profileDialog = (LobbyUserProfileDialog) dialogManager.get("LobbyUserSender");
                    if (profileDialog != null && profileDialog.isInGameRequesting()) return;

                    if (dialogManager.hasAndShow("LobbyUserReceiver")) return;

                    dialogManager.putAndShow("LobbyUserReceiver", new LobbyUserProfileDialog(mContext, invitation));
                }
            }

            @Override
            public void handle(MiniGameBeInvited miniGameBeInvited) {
                safeHandler.postSafely(() -> showInviteDialog(miniGameBeInvited));
            }
        });
        EventDispatcher.INSTANCE.register(TAG, new TypedCallback<RoomModels.RoomUserHolder>(RoomModels.RoomUserHolder.class) {

            private void showUserDialog(RoomModels.RoomUserHolder holder) {
                showLobbyUserDialog(holder.getUser());
            }

            @Override
            public void handle(RoomModels.RoomUserHolder roomUserHolder) {
                safeHandler.postSafely(() -> showUserDialog(roomUserHolder));
            }
        });

        // Writes the static LobbyRoomActivity.isFriendChannel, which onChannelHit reads to decide
        // where new-message hints appear.
        voiceMainViewUI.setFriendBottom(v -> {
            if (adapter != null) {
                LobbyRoomActivity.isFriendChannel=true;
                adapter.updateLatestMessage(1L);
                voiceMainViewUI.hidMessagehit();
                voiceMainViewUI.setLtvLobbyMessageFriendColor();
            }
        });

        voiceMainViewUI.setMessageAllButtom(v -> {
            if (adapter != null) {
                LobbyRoomActivity.isFriendChannel=false;
                adapter.updateLatestMessage(1L);
                voiceMainViewUI.hidMessagehit();
                voiceMainViewUI.setLtvLobbyMessageAllColor();
            }
        });
    }

    /**
     * Clicks on one's own entry are ignored; any other user gets a new sender dialog under the
     * shared "LobbyUserSender" key.
     */
    private void showLobbyUserDialog(EnterRoomUserItem item) {
        if (!GlobalUserState.getGlobalState().isSelf(item.id)) {
            LobbyUserProfileDialog senderDialog = new LobbyUserProfileDialog(mContext, item.id);
            senderDialog.initData(item);
            dialogManager.putAndShow("LobbyUserSender", senderDialog);
        }
    }

    @Override
    public void destroy() {
        RxToolKit.publish(this);
        EventBus.getDefault().unregister(this);
        dialogManager.destroy();
        voiceMainViewUI.destroy();
        messageList.clear();
        messageList = null;

        adapter.release();
        adapter = null;

        destroyDialog();
        EventDispatcher.INSTANCE.unregister(TAG);
    }

    public EnterRoomUserItem findUserById(String id) {
        return LantaRenDataSourceManager.getInstance().findUserById(id);
    }

    public EnterRoomUserItem findUserByPosition(int position) {
        return LantaRenDataSourceManager.getInstance().findUserByPosition(position);
    }

    @Override
    public void handleAddFriend(VoiceMessageBean messageBean) {
        // Ignores messageBean and reads the newest add-friend request from the data source; a
        // dialog is shown only if that request is not yet handled.
        VoiceAddFriendBean latestAddFriendBean = LantaRenDataSourceManager.getInstance().getLatestAddFriendBean();
        if (!latestAddFriendBean.isHandle){
            new VoiceFriendDialog(mContext, latestAddFriendBean.id).show();
        }
    }

    @Override
    public void handleChat(VoiceMessageBean messageBean) {
        if (messageBean.payload.optJSONObject("gift") != null) {
            adapter.updateLatestMessage(messageBean.msg_id);
        } else {
            adapter.updateLatestMessage(messageBean.msg_id);
        }

        // When the filter is off, the full list is reloaded. setChecked(false) fires the checkbox
        // listener only if the box was checked, which would also reload and save false.
        if (!LantaRenConfig.isIsHiddenMsg()) {
            voiceMainViewUI.getCheckBoxHiddenMessage().setChecked(false);//restore the mode
            adapter.reloadMessages();
        }
    }

    @Override
    public void handleDownSeat(VoiceMessageBean messageBean) {
        adapter.updateLatestMessage(messageBean.msg_id);
        // Seat, join, kick and leave changes all post a ReconnectEvent through RxToolKit after
        // updating the list.
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    /**
     * Only joins marked for display are added to the message list.
     */
    @Override
    public void handleJoin(VoiceMessageBean messageBean) {
        boolean needReconnect = messageBean.display;
        LogUtils.error("test", "key:" + messageBean.msg_id);
        if (needReconnect) {
            adapter.updateLatestMessage(messageBean.msg_id);
        }
        // The ReconnectEvent is posted for every join, including those with display false that add
        // nothing to the list.
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    @Override
    public void handleKickOut(VoiceMessageBean messageBean) {
        adapter.updateLatestMessage(messageBean.msg_id);
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    @Override
    public void handleLeave(VoiceMessageBean messageBean) {
        // Unlike handleLeavePair, a leave adds its message before reapplying the filter. For
        // example, with the filter on, showSystemMessages runs after the update.
        adapter.updateLatestMessage(messageBean.msg_id);
        RxToolKit.register(new RoomEvents.ReconnectEvent());

        if (LantaRenConfig.isIsHiddenMsg()) {
            adapter.showSystemMessages();
        } else {
            adapter.reloadMessages();
        }
    }

    @Override
    public void handleLeavePair(VoiceMessageBean messageBean) {
        // Adds no message of its own; it only redraws the list with the current filter.
        if (LantaRenConfig.isIsHiddenMsg()) {
            adapter.showSystemMessages();
        } else {
            adapter.reloadMessages();
        }
    }

    @Override
    public void handleLobbyAcceptGame(VoiceMessageBean messageBean) {
        // Adds no message of its own; it only redraws the list with the current filter.
        if (LantaRenConfig.isIsHiddenMsg()) {
            adapter.showSystemMessages();
        } else {
            adapter.reloadMessages();
        }
    }

    @Override
    public void handleLobbyInviteGame(VoiceMessageBean messageBean) {
        adapter.updateLatestMessage(messageBean.msg_id);
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean messageBean) {
        // Parses the whole payload as a RestoreResult. The room id is saved only when room_info is
        // present, and the UI is updated either way.
        RestoreResult result = JsonUtils.getGson().fromJson(messageBean.payload.toString(), RestoreResult.class);
        EnterRoomResult.EnterRoomMessage message = result.room_info;
        if (message != null) {
            LantaRenConfig.setRoomId(message.room_id);
        }
        voiceMainViewUI.handleRestoreRoom(result);
        // Only the "normal" restore type empties the data source's extra messages, the local list
        // and the adapter; other types keep the existing messages.
        if (TextUtils.equals(result.restore_type, "normal")) {
            //it means it will clear the message_list
            LantaRenDataSourceManager.getInstance().clearExtraMessageList();
            messageList.clear();
            adapter.replaceMessages(new ArrayList<>());
        }
    }

    @Override
    public void handleReturnPair(VoiceMessageBean messageBean) {
        adapter.updateLatestMessage(messageBean.msg_id);
    }

    public void handleServerEvent(VoiceMessageBean messageBean) {
        LogUtils.error(TAG, "event:" + messageBean);
        // Logs the message, then hands it to the base class's handleMessageEvent.
        handleMessageEvent(messageBean);
    }

    public void handleServerResponseEvent(VoiceMessageBean messageBean) {
        // Passed straight to the base class's handleResponseEvent.
        handleResponseEvent(messageBean);
    }

    @Override
    public void handleSystemMsg(VoiceMessageBean messageBean) {
        // Payloads without "type", or with an empty one, are ignored, as are types other than
        // dialog, text and toast. A "dialog" shows for the duration that getOptDurTime reads from
        // the payload, and each one replaces msgDialog. A "toast" runs its runnable immediately on
        // the calling thread.
        if (messageBean.payload.has("type")) {
            this.type = messageBean.payload.optString("type");
            if (TextUtils.isEmpty(type)) return;
            switch (type) {
                case "dialog":
                    String text = messageBean.payload.optString("content");
                    int time = RoomSocketEngineHelper.getOptDurTime(messageBean.payload);
                    msgDialog = new VoiceSystemDialog(mContext, text);
                    msgDialog.showDialog(time);
                    break;
                case "text":
                    adapter.updateLatestMessage(messageBean.msg_id);
                    break;
                case "toast":
                    String content = messageBean.payload.optString("content");
                    Runnable runnable = RunnableFactory.createMsgToastRunnable(content);
                    runnable.run();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleUpSeat(VoiceMessageBean messageBean) {
        // The seat owner comes from uinfo, or failing that from a lookup by user_id. The
        // ReconnectEvent is posted only when one of them resolves.
        ServerActionUpSeat model = JsonUtils.getGson().fromJson(messageBean.payload.toString(), ServerActionUpSeat.class);
        EnterRoomUserItem item = model.uinfo;
        if (item == null) {
            item = findUserById(model.user_id);
        }
        if (item == null) {
            return;
        }
        RxToolKit.register(new RoomEvents.ReconnectEvent());
    }

    @Override
    public void handleUpdateTitle(VoiceMessageBean messageBean) {
        // Unlike handleSystemMsg, the message is added whatever its type.
        this.type = messageBean.payload.optString("type");
        adapter.updateLatestMessage(messageBean.msg_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelHit(MiniGameEvent.LabeledFlag flag) {
        if (TextUtils.equals("all", flag.name)) {
            if (LobbyRoomActivity.isFriendChannel){
                voiceMainViewUI.setMessaageAllHit("");
            }else {
                adapter.showNewMessageTip();
            }
        } else if (TextUtils.equals("friend", flag.name)) {
            if (LobbyRoomActivity.isFriendChannel||!flag.enabled){
                adapter.showNewMessageTip();
            }else {
                voiceMainViewUI.setLtvLobbyMessageFriendHit("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMessageEvent(RoomModels.RoomMarker marker) {
        adapter.reloadMessages();
    }


    public void onPause() {

    }

    /**
     * Refills the adapter from the data source's message list, then reapplies the system-only
     * filter if it is saved as on.
     */
    public void onReEnter() {
        if (adapter != null) {
            adapter.replaceMessages(LantaRenDataSourceManager.getInstance().getMessageList());
            voiceMainViewUI.hideToBottom();
            if (LantaRenConfig.isIsHiddenMsg()) {
                adapter.showSystemMessages();
            }
        }
    }

    /**
     * Passes one fixed id for a connected socket and another for a disconnected one, so the
     * adapter adds the matching status message.
     */
    public void updateSocketState(boolean connected) {
        if (connected) {
            adapter.updateLatestMessage(100011L);
        } else {
            adapter.updateLatestMessage(100012L);
        }
    }
}
