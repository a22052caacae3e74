/*
 * Binds the voice-room lobby chat into a ListView. filterMessages splits a source collection into
 * a public list and a friend list. refreshMessages appends whichever list matches
 * LobbyRoomActivity.isFriendChannel to the displayed BoundedList, and getView renders each item by
 * its numeric type into one shared row layout whose sections are shown or hidden. Every reload
 * path follows the same order: clear the displayed list, filter, refresh, notify, then scroll if
 * autoScroll allows. A scroll listener keeps autoScroll and atBottom current, atBottom decides
 * whether the new-message tip appears, and clicks on names, avatars and accept buttons go to
 * optional listeners set by the owner.
 */
package cybemex.project.voice.lobby.component;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorToolKit;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.model.voice.LobbyAcceptGameBean;
import com.cybemex.lib_common.old.utils.GameIconResolver;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.support2.WerewolfKt;
import app.room.event.RoomEvents;
import app.bounded.BoundedList;
import room.util.RoomUserChecker;

import cybemex.project.MainApplication;
import cybemex.project.common.view.VipNameItemAdapterView;
import cybemex.project.voice.lobby.LobbyRoomActivity;
import cybemex.project.voice.lobby.data.LobbyDataStock;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

/**
 * 语音房大厅消息适配器
 * 说明
 * 用于显示语音房当中的消息， 同时也支持大厅房间的一些操作
 */
public class LobbyMessageAdapter extends BaseAdapter {

    /**
     * Used here only to inflate rows; the holder uses the application instance or the avatar
     * view's own context instead.
     */
    public Context context;

    /**
     * Four dp converted to pixels once, at class load; applied on all four sides of the type 1
     * chat bubble.
     */
    public static final int messagePadding = DensityUtils.dip2px(4.0F);

    /**
     * The list whose scroll state this adapter watches and whose selection scrollToBottom moves.
     */
    public ListView LobbyMessageListView;

    /**
     * Rows actually displayed; rebuilt from publicMessages or friendMessages by refreshMessages
     * and set to null by release, which is why getCount checks for null.
     */
    public BoundedList<SystemMessageItem> messages = new BoundedList<>();

    /**
     * Optional; when it is null at bind time, getView attaches no name click handler to the row.
     */
    public OnNameClickListener nameClickListener;

    /**
     * Optional; when it is null at bind time, getView attaches no avatar click handler to the row.
     */
    public OnPositionClickListener positionClickListener;

    /**
     * Optional; onAcceptClick reads it at click time, so rows bound before it is set still use it.
     */
    public OnAcceptClickListener acceptClickListener;

    // 是否自动到底部
    public boolean autoScroll = true;
    // 是否在底部
    public boolean atBottom = true;

    /**
     * Shown by showNewMessageTip while the list is scrolled up; its click hides it and scrolls
     * down.
     */
    public AppCompatTextView newMessageTip;

    /**
     * Filled by filterMessages with items that have no user or whose channel is "all".
     */
    public List<SystemMessageItem> publicMessages = new ArrayList<>();
    /**
     * Filled by filterMessages with items that have no user, plus "friend" channel items from the
     * local user or from a friend.
     */
    public List<SystemMessageItem> friendMessages = new ArrayList<>();


    /**
     * Log tag for the bottom-state change message written in onScroll.
     */
    public final String TAG = "LobbyMessageAdapter";

    /**
     * The order matters: filterMessages must fill the split lists before refreshMessages copies
     * one of them, and setupListeners needs LobbyMessageListView and newMessageTip already
     * assigned.
     */
    public LobbyMessageAdapter(Context context, ListView LobbyMessageListView, List<SystemMessageItem> messages, AppCompatTextView newMessageTip) {
        this.context = context;
        this.LobbyMessageListView = LobbyMessageListView;
        this.messages.clear();
        this.newMessageTip = newMessageTip;
        this.filterMessages(messages);
        refreshMessages();
        setupListeners();
    }

    @Override
    public int getCount() {
        // Returns 0 once release has nulled the list, so the ListView sees an empty adapter.
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is rebuilt.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the displayed list directly, so it is valid only for 0 to getCount() - 1.
        return this.messages.get(position);
    }

    /**
     * Called from the name container's click lambda; the listener field is read again at click
     * time.
     */
    private void onNameClick(EnterRoomResult.EnterRoomUserItem user, View view) {
        this.nameClickListener.onNameClick(user);
    }

    /**
     * Called from the avatar's click lambda; the listener field is read again at click time.
     */
    private void onPositionClick(EnterRoomResult.EnterRoomUserItem user, View view) {
        this.positionClickListener.onPositionClick(user);
    }

    /**
     * The accept action goes to the listener only if RoomUserChecker reports the sender still in
     * the room. Otherwise the str_voice_already_leave toast is shown. An item without a user
     * passes an empty id to the check.
     */
    private void onAcceptClick(String userId, SystemMessageItem item, View view) {
        if (RoomUserChecker.isUserInRoom(userId)) {
            if (acceptClickListener != null) {
                acceptClickListener.onAccept(item, userId);
            }
        } else {
            ToastUtils.enqueueResId(R.string.str_voice_already_leave);
        }
    }

    /**
     * Reuses convertView and the holder stored in its tag. A freshly inflated row has no holder
     * yet, so one is created and stored. Each handled type then sets the visibility of every
     * section it relies on, because a recycled row still carries the previous item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_lobby_msg, null);
        }
        LobbyMessageHolder holder = (LobbyMessageHolder) view.getTag();
        if (holder == null) {
            holder = new LobbyMessageHolder(view);
            view.setTag(holder);
        }
        SystemMessageItem messageItem = (SystemMessageItem) getItem(position);
        int type = messageItem.getType();
        // Set when the item carries an exhibition type; gift rows then skip the VIP name styling
        // and message-box decoration below.
        boolean hasGift = false;
        // Stays empty when the item has no user, and the accept logic below then works with the
        // empty string.
        String userId = "";
        switch (type) {
            // Type 1 is a chat line with name, avatar and a padded bubble in the item's colour.
            case 1: {
                // 用户消息
                holder.systemTag.setVisibility(View.GONE);
                holder.scoreTag.setVisibility(View.GONE);
                holder.spyMemberTag.setVisibility(View.GONE);
                holder.memberTag.setVisibility(View.VISIBLE);
                holder.msgContainer.setVisibility(View.VISIBLE);
                holder.msgText.setVisibility(View.VISIBLE);
                holder.nameView.setText(messageItem.getName());
                holder.msgText.setText(messageItem.getMsg());
                holder.msgText.setTextColor(messageItem.getColor());
                holder.msgText.setPadding(messagePadding, messagePadding, messagePadding, messagePadding);
                holder.msgText.setBackgroundResource(R.drawable.bg_msg);
                holder.loadUserIcon(messageItem.getUserIcon());
                holder.lobbyMsgContainer.setVisibility(View.GONE);
                // A non-empty exhibition type shows the gift image that EffectsManager fills. An
                // empty one hides the view so a recycled row does not keep an old gift.
                if (!TextUtils.isEmpty(messageItem.getExhibitionType())) {
                    hasGift = true;
                    holder.giftIcon.setVisibility(View.VISIBLE);
                    EffectsManager.FillGiftImageView(messageItem.getExhibitionType(), messageItem.getExhibitionImage(), holder.giftIcon);
                } else {
                    holder.giftIcon.setVisibility(View.GONE);
                }
                // The decoration applies only when the sender's message_box type maps to a
                // manifest item in EffectsManager; otherwise the bubble keeps the bg_msg
                // background set above.
                if (!hasGift) {
                    EnterRoomResult.EnterRoomUserItem user = messageItem.getUser();
                    if (user != null) {
                        holder.nameView.handleVipInfo(user.vipInfo, Color.BLACK);
                        UserInfoResult.MessageBox message_box = user.message_box;
                        if (message_box != null) {
                            if (!TextUtils.isEmpty(message_box.message_box_type)) {
                                MsgDecorManiFest.MsgDecorManiFestItem decor_manifest_item = EffectsManager.GetMsgDecorItem(message_box.message_box_type);
                                if (decor_manifest_item != null) {
                                    MsgDecorToolKit.applyMsgDecor(holder.msgText, holder.msgText, decor_manifest_item.animate);
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Type 2 shows only the system tag, with text and colour from the item.
            case 2: {
                // 房间系统消息
                holder.memberTag.setVisibility(View.GONE);
                holder.scoreTag.setVisibility(View.GONE);
                holder.spyMemberTag.setVisibility(View.GONE);
                holder.systemTag.setVisibility(View.VISIBLE);
                holder.msgText.setVisibility(View.VISIBLE);
                holder.systemMsgText.setText(messageItem.getMsg());
                holder.systemMsgText.setTextColor(messageItem.getColor());
                holder.lobbyMsgContainer.setVisibility(View.GONE);
                break;
            }
            // Type 4 shows name and avatar with a score icon that GameIconResolver picks from the
            // item's score; the chat bubble stays hidden.
            case 4: {
                // 房间用户消息
                holder.systemTag.setVisibility(View.GONE);
                holder.msgContainer.setVisibility(View.GONE);
                holder.spyMemberTag.setVisibility(View.GONE);
                holder.memberTag.setVisibility(View.VISIBLE);
                holder.scoreTag.setVisibility(View.VISIBLE);
                holder.msgText.setVisibility(View.GONE);
                holder.nameView.setText(messageItem.getName());
                if (messageItem.getUser() != null) {
                    holder.nameView.handleVipInfo(messageItem.getUser().vipInfo, Color.BLACK);
                }
                holder.loadUserIcon(messageItem.getUserIcon());
                holder.scoreIcon.setImageResource(GameIconResolver.getVoiceScoreIcon(messageItem.getScore()));
                holder.lobbyMsgContainer.setVisibility(View.GONE);
                break;
            }
            // Type 5 uses the separate spy-member block with its own name and message views; text
            // alignment comes from the item's gravity.
            case 5: {
                // 房间用户消息
                holder.msgContainer.setVisibility(View.GONE);
                holder.memberTag.setVisibility(View.GONE);
                holder.scoreTag.setVisibility(View.GONE);
                holder.msgText.setVisibility(View.GONE);
                holder.systemTag.setVisibility(View.GONE);
                holder.spyMemberTag.setVisibility(View.VISIBLE);
                holder.spyNameText.setText(messageItem.getName());
                holder.spyMsgText.setText(messageItem.getMsg());
                holder.spyMsgText.setGravity(messageItem.getGravity());
                holder.lobbyMsgContainer.setVisibility(View.GONE);
                break;
            }
            // Type 6 is a lobby card with game icon, text and accept button. LobbyDataStock is
            // asked for the game name of the item's game type, and a non-null name is formatted
            // together with the sender name; a null lookup shows the raw message instead.
            case 6: {
                holder.scoreTag.setVisibility(View.GONE);
                holder.msgText.setVisibility(View.GONE);
                holder.systemTag.setVisibility(View.GONE);
                holder.spyMemberTag.setVisibility(View.GONE);
                holder.memberTag.setVisibility(View.VISIBLE);
                holder.msgContainer.setVisibility(View.GONE);
                holder.lobbyMsgContainer.setVisibility(View.VISIBLE);
                holder.lobbyMsgContainer.setBackgroundResource(R.drawable.lobby_bg_msg);
                holder.nameView.setText(messageItem.getName());
                if (messageItem.getUser() != null) {
                    holder.nameView.handleVipInfo(messageItem.getUser().vipInfo, Color.BLACK);
                }
                holder.loadUserIcon(messageItem.getUserIcon());
                if (LobbyDataStock.getInstance().getName(messageItem.getGameType()) != null) {
                    String gameType = LobbyDataStock.getInstance().getName(messageItem.getGameType());
                    holder.lobbyMsgText.setText(OnlineStatusFormatter.getFormattedString(R.string.string_mini_game_change_game_sytarex,gameType,messageItem.getName()));
                } else {
                    holder.lobbyMsgText.setText(messageItem.getMsg());
                }
                // Default card state: accept button visible, sender and accepter avatars and names
                // hidden. The "play_game" branch below reverses this.
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.senderHead.setVisibility(View.GONE);
                holder.accepterHead.setVisibility(View.GONE);
                holder.senderName.setVisibility(View.GONE);
                holder.accepterName.setVisibility(View.GONE);

                // "play_game" turns the card into a pair display: its own background, fixed text,
                // both avatars and names, and no accept button. A missing sender or acceptor gives
                // an empty URL and name, and the URL is passed with the default head resource.
                if(TextUtils.equals(messageItem.getLeaveType(),"play_game")){
                    holder.lobbyMsgContainer.setBackgroundResource(R.drawable.bg_msg_lobby_player_leave);
                    holder.lobbyMsgText.setText(R.string.str_lobby_pk_ing);
                    EnterRoomResult.EnterRoomUserItem user = messageItem.getUser();
                    String senderUrl = user == null ? "" : user.avatar;
                    ImageUtils.loadUrlOrResource(MainApplication.getApplicationInstance(), senderUrl, holder.senderHead, WerewolfKt.defaultHeadResource());
                    LobbyAcceptGameBean.Acceptor acceptor = messageItem.getAcceptor();
                    String acceptUrl = acceptor == null ? "" : acceptor.avatar;
                    ImageUtils.loadUrlOrResource(MainApplication.getApplicationInstance(), acceptUrl, holder.accepterHead, WerewolfKt.defaultHeadResource());
                    String senderName = user == null ? "" : user.name;
                    String accepterName = acceptor == null ? "" : acceptor.name;
                    holder.senderName.setText(senderName);
                    holder.accepterName.setText(accepterName);
                    holder.acceptButton.setVisibility(View.GONE);
                    holder.senderHead.setVisibility(View.VISIBLE);
                    holder.accepterHead.setVisibility(View.VISIBLE);
                    holder.senderName.setVisibility(View.VISIBLE);
                    holder.accepterName.setVisibility(View.VISIBLE);
                }else if(TextUtils.equals(messageItem.getLeaveType(),"JOIN_LOBBY")){

                }
                // The game icon loads for every type 6 card, with the default mini-game background
                // as the resource argument.
                ImageUtils.loadUrlOrResource(MainApplication.getApplicationInstance(), messageItem.getIcon(), holder.lobbyIcon, R.mipmap.ic_default_mini_game_bg);
                break;
            }
        }
        // Click wiring runs after the switch for every type. When the item has no user, the name
        // and avatar listeners receive null.
        EnterRoomResult.EnterRoomUserItem user = messageItem.getUser();
        if (user != null) {
            userId = user.id;
        }
        if (this.nameClickListener != null) {
            holder.nameContainer.setOnClickListener((content) -> onNameClick(user, content));
        }
        if (this.positionClickListener != null) {
            holder.positionIcon.setOnClickListener((content) -> onPositionClick(user, content));
        }
        // The local user's own item gets the ban background and is made unclickable, so the user
        // cannot accept their own item.
        if (PositionHelper.isSelf(userId)) {
            holder.acceptButton.setBackgroundResource(R.drawable.bg_lobby_accept_button_ban);
            holder.acceptButton.setClickable(false);
        } else {
            // userId is assigned twice above, so it is not effectively final; these copies let the
            // lambda capture the values.
            String clickedId = userId;
            SystemMessageItem clickedItem = messageItem;
            holder.acceptButton.setBackgroundResource(R.drawable.bg_lobby_new_message);
            holder.acceptButton.setOnClickListener((content) -> onAcceptClick(clickedId, clickedItem, content));
        }
        return view;
    }

    /**
     * Appends and never clears, so each caller in this class clears messages first; otherwise the
     * chosen channel's items would appear twice. The channel is read from the static
     * LobbyRoomActivity.isFriendChannel at call time.
     */
    public final void refreshMessages() {
        if (LobbyRoomActivity.isFriendChannel) {
            this.messages.addAll(friendMessages);
        } else {
            this.messages.addAll(publicMessages);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Leaves the displayed list null. getCount copes with that, but refreshMessages,
     * replaceMessages and the reload methods would then dereference null, so this is meant as the
     * last call.
     */
    public void release() {
        this.messages.clear();
        this.notifyDataSetChanged();
        this.messages = null;
    }

    /**
     * Holds the row's views. They are looked up once per inflated row and kept in the view tag by
     * getView.
     */
    public class LobbyMessageHolder {
        public View memberTag;
        public View nameContainer;
        public ImageView positionIcon;
        public VipNameItemAdapterView nameView;
        public View msgContainer;
        public TextView msgText;
        public ImageView giftIcon;
        public View systemTag;
        public TextView systemMsgText;
        public View scoreTag;
        public ImageView scoreIcon;

        public View spyMemberTag;
        public TextView spyNameText;
        public TextView spyMsgText;
        public View lobbyMsgContainer;
        public ImageView lobbyIcon;
        public TextView lobbyMsgText;
        public Button acceptButton;

        public ImageView senderHead;
        public ImageView accepterHead;
        public TextView senderName;
        public TextView accepterName;

        public LobbyMessageHolder(View view) {
            memberTag = view.findViewById(R.ViewIds.ll_member_tag);
            nameContainer = view.findViewById(R.ViewIds.ll_name_container);
            positionIcon = (ImageView) view.findViewById(R.ViewIds.iv_item_position);
            nameView = (VipNameItemAdapterView) view.findViewById(R.ViewIds.tv_item_name);
            msgContainer = view.findViewById(R.ViewIds.ll_msg_container);
            msgText = (TextView) view.findViewById(R.ViewIds.tv_item_msg);
            giftIcon = (ImageView) view.findViewById(R.ViewIds.iv_item_gift);
            systemTag = view.findViewById(R.ViewIds.ll_system_tag);
            systemMsgText = (TextView) view.findViewById(R.ViewIds.tv_item_system_msg);
            scoreTag = view.findViewById(R.ViewIds.ll_score_tag);
            scoreIcon = (ImageView) view.findViewById(R.ViewIds.iv_item_score);

            spyMemberTag = view.findViewById(R.ViewIds.ll_spy_member_tag);
            spyNameText = (TextView) view.findViewById(R.ViewIds.tv_spy_item_name);
            spyMsgText = (TextView) view.findViewById(R.ViewIds.tv_spy_item_msg);
            lobbyMsgContainer = view.findViewById(R.ViewIds.ll_lobby_msg_container);
            lobbyIcon = (ImageView) view.findViewById(R.ViewIds.iv_lobby_icon);
            lobbyMsgText = (TextView) view.findViewById(R.ViewIds.tv_lobby_message);
            acceptButton = (Button) view.findViewById(R.ViewIds.btn_lobby_accept);

            senderHead = (ImageView) view.findViewById(R.ViewIds.iv_lobby_head_sender);
            accepterHead = (ImageView) view.findViewById(R.ViewIds.iv_lobby_head_accepter);
            senderName = (TextView) view.findViewById(R.ViewIds.tv_sender_name);
            accepterName = (TextView) view.findViewById(R.ViewIds.tv_acceptor_name);


            // A long press on the chat bubble copies its text; see onMsgLongClick.
            msgText.setOnLongClickListener((v) -> onMsgLongClick(v));
        }

        /**
         * Copies the bubble's trimmed text through the system clipboard service and shows
         * str_voice_copy. Returning true consumes the long press, so no other long-click handling
         * follows.
         */
        private boolean onMsgLongClick(View view) {
            ClipboardManager clipboard = (ClipboardManager)
                    MainApplication.getApplicationInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(this.msgText.getText().toString().trim());
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_voice_copy));
            return true;
        }

        /**
         * Loads the sender avatar into positionIcon at 150 by 150, passing the default head
         * resource as the fallback.
         */
        public void loadUserIcon(String url) {
            ImageUtils.loadUrlWithFallback(this.positionIcon.getContext(), url, 150, 150, this.positionIcon, WerewolfKt.defaultHeadResource());
        }
    }


    /**
     * Collects only the type 6 (lobby card) items from the data source's full list into a new
     * ArrayList, so later filtering never works on the source collection itself.
     */
    public final Collection<SystemMessageItem> getSystemMessages() {
        Collection<SystemMessageItem> copyMessages = new ArrayList<>();
        for (SystemMessageItem msg : LantaRenDataSourceManager.getInstance().getMessageList()) {
            if (6 == msg.getType()) {
                copyMessages.add(msg);
            }
        }
        return copyMessages;
    }

    /**
     * Replaces the display with that type 6 subset, which still passes through the channel filter.
     */
    public void showSystemMessages() {
        this.replaceMessages(getSystemMessages());
    }

    /**
     * Must run after LobbyMessageListView and newMessageTip are set; setOnScrollListener replaces
     * any scroll listener already on the list.
     */
    public final void setupListeners() {
        this.LobbyMessageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // autoScroll is only re-evaluated once scrolling settles.
                // It stays true only while the last item is visible, so a user reading older
                // messages is not pulled down by new ones.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        autoScroll = true;
                    } else {
                        autoScroll = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list counts as at the bottom when nothing is visible or the last visible row is the
                // last item; for example, first 10, 5 visible and 15 total gives 10 + 5 == 15.
                boolean currentBottom = (visibleItemCount < 1) | ((firstVisibleItem + visibleItemCount) == totalItemCount);
                // The XOR is true only when the state flips, so the log and the ReadyChangedEvent
                // fire once per transition rather than on every scroll callback. For example,
                // repeated scroll callbacks while already at the bottom keep both values true and
                // send nothing.
                if (atBottom ^ currentBottom) {
                    LogUtils.error(TAG, "status change: " + currentBottom);
                    atBottom = currentBottom;
                    RxToolKit.register(new RoomEvents.ReadyChangedEvent(atBottom));
                }
            }
        });

        // Clicking the tip hides it and jumps to the last item.
        this.newMessageTip.setOnClickListener((v) -> {
            newMessageTip.setVisibility(View.GONE);
            scrollToBottom();
        });
    }

    /**
     * 更新消息列表
     */
    public void updateLatestMessage(Long time) {
        // With isIsHiddenMsg set, only type 6 items are reloaded; otherwise the full list is. time
        // is unboxed to long, so a null argument throws a NullPointerException.
        if (LantaRenConfig.isIsHiddenMsg()) {
            this.reloadSystemMessagesAt(time);
        } else {
            this.reloadMessagesAt(time);
        }
    }

    /**
     * 替换消息列表
     */
    public void replaceMessages(Collection<SystemMessageItem> messages) {
        // Same clear, filter and refresh order as the constructor.
        this.messages.clear();
        this.filterMessages(messages);
        refreshMessages();
        this.notifyDataSetChanged();
        // Scrolls only while autoScroll is true, so a reader scrolled up keeps their place.
        if (this.autoScroll) {
            scrollToBottom();
        }
    }

    /**
     * Rebuilds both split lists from scratch. Items without a user go to both lists, channel "all"
     * goes to public only, and channel "friend" goes to friend only when sent by the local user or
     * a friend. Any other channel is dropped; for example, a "friend" item from a non-friend
     * appears in neither list.
     */
    public final void filterMessages(Collection<SystemMessageItem> messages) {
        this.friendMessages.clear();
        this.publicMessages.clear();
        for (SystemMessageItem item : messages) {
            if (item.getUser() == null) {
                this.publicMessages.add(item);
                this.friendMessages.add(item);
                continue;
            }
            if (TextUtils.equals("all", item.getChannel())) {
                this.publicMessages.add(item);
                continue;
            }
            if (TextUtils.equals("friend", item.getChannel())) {
                // Checked before isFriend so the local user's own friend-channel messages are kept
                // whatever isFriend says about the sender.
                if (TextUtils.equals(item.getUser().id, GlobalUserState.getGlobalState().getUserId())) {
                    this.friendMessages.add(item);
                    continue;
                }
                if (item.getUser().isFriend) {
                    this.friendMessages.add(item);
                }
            }
        }
    }

    /**
     * 用户名称点击
     */
    public interface OnNameClickListener {
        void onNameClick(EnterRoomResult.EnterRoomUserItem user);
    }

    /**
     * 用户头像点击
     */
    public interface OnPositionClickListener {
        void onPositionClick(EnterRoomResult.EnterRoomUserItem user);
    }

    /**
     * 接受点击
     */
    public interface OnAcceptClickListener {
        void onAccept(SystemMessageItem message, String selectUserId);
    }

    public interface OnUserIdCallback {
        void onUserId(String userId);
    }

    public interface OnUserIdAction {
        void onUserIdAction(String userId);
    }

    /**
     * onAcceptClick reads this at click time, so it applies to rows already bound.
     */
    public void setAcceptClickListener(OnAcceptClickListener acceptClickListener) {
        this.acceptClickListener = acceptClickListener;
    }

    /**
     * getView reads this only while binding, so rows bound before this call get no avatar handler.
     */
    public void setPositionClickListener(OnPositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    /**
     * getView reads this only while binding, so rows bound before this call get no name handler.
     */
    public void setNameClickListener(OnNameClickListener nameListener) {
        this.nameClickListener = nameListener;
    }

    /**
     * 显示新消息提示
     */
    public void showNewMessageTip() {
        // The tip appears only when scrolled up; at the bottom, new rows are already in view.
        if (!atBottom) {
            newMessageTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新刷新整个列表
     */
    public void reloadMessages() {
        // Reloads the full data-source list through the channel filter, with no latest-message
        // check, unlike reloadMessagesAt.
        this.replaceMessages(LantaRenDataSourceManager.getInstance().getMessageList());
    }

    /**
     * 滚动动到底部
     */
    public void scrollToBottom() {
        // With an empty list the index is -1. Any exception from setSelection is printed and not
        // rethrown, so a reload never fails while scrolling.
        try {
            this.LobbyMessageListView.setSelection(this.getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds from the full list, then looks up the message for time. If its sender is the local
     * user, the list scrolls down even when autoScroll is false, so the user's own new message
     * comes into view.
     */
    public final void reloadMessagesAt(long time) {
        this.messages.clear();
        this.filterMessages(LantaRenDataSourceManager.getInstance().getMessageList());
        refreshMessages();
        this.notifyDataSetChanged();
        if (this.autoScroll) {
            scrollToBottom();
        }
        SystemMessageItem message = LantaRenDataSourceManager.getInstance().getLatestMessage(time);
        if (message != null) {
            EnterRoomResult.EnterRoomUserItem user = message.getUser();
            String messageUserId = user == null ? "" : user.id;
            String localUserId = GlobalUserState.getGlobalState().getUserId();
            // The non-empty check stops a message without a user, whose id is "", from matching
            // when no local id is known.
            if (!TextUtils.isEmpty(localUserId) && TextUtils.equals(localUserId, messageUserId)) {
                scrollToBottom();
            }
        }
    }

    /**
     * Works like reloadMessagesAt but keeps only type 6 items through getSystemMessages; the
     * latest-message lookup still searches the full data source.
     */
    public final void reloadSystemMessagesAt(long time) {
        this.messages.clear();
        this.filterMessages(getSystemMessages());
        refreshMessages();
        this.notifyDataSetChanged();
        if (this.autoScroll) {
            scrollToBottom();
        }
        SystemMessageItem message = LantaRenDataSourceManager.getInstance().getLatestMessage(time);
        if (message != null) {
            EnterRoomResult.EnterRoomUserItem user = message.getUser();
            String messageUserId = user == null ? "" : user.id;
            String localUserId = GlobalUserState.getGlobalState().getUserId();
            if (!TextUtils.isEmpty(localUserId) && TextUtils.equals(localUserId, messageUserId)) {
                scrollToBottom();
            }
        }
    }

}
