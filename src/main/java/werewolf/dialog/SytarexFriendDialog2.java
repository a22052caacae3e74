/*
 * Lists the current user's friends with their online and game status, and the action string picks
 * the behaviour. With ACTION_REQUEST_FRIENDS_LIST the user ticks friends and sends them a message
 * carrying the current game type, room id and password. With
 * ACTION_REQUEST_FRIENDS_LIST_MINI_GAME, tapping a friend opens a chat with them. The constructor
 * starts the friend-status request and registers on EventBus; the response is converted to
 * FriendItems and handed through runSafely to onFriendsLoaded, which toggles between the list and
 * the empty view. Selection is kept both in each FriendItem's hasCheck flag and in the adapter's
 * selectedFriends list, and item clicks keep the two in step.
 */
package werewolf.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import logging.Logger2;

import com.cybemex.game.R;
import com.cybemex.lib_common.bean.FriendStatusBean;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.model.UserData;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.Friend;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import app.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import app.ModelConverter;

import app.api2.ServerApi;

import org.greenrobot.eventbus.ThreadMode;

public class SytarexFriendDialog2 extends WereWolfBaseDialog {

    /**
     * destroy nulls this and the adapter, so later callbacks check them before use.
     */
    public ListView        listView;

    public FriendAdapter   adapter;

    //没有好友时显示
    public TextView        emptyText;
    public final View      emptyImage;

    /**
     * The same action string sets the button layout, the item-click behaviour and, as the
     * adapter's mode, whether checkboxes appear.
     */
    public final String          action;
    public final Activity        activity;

    /**
     * When closeOnSend is true (the default), a successful send also dismisses and destroys the
     * dialog; sendCallback runs right after the message is sent and before the toast.
     */
    public boolean               closeOnSend = true;
    public Runnable              sendCallback;

    public static final String TAG = "WereWolfSytarexFriendDia";

    /**
     * An action other than the two known strings gets button style 3 with a cancel handler, and
     * its item clicks do nothing.
     */
    public SytarexFriendDialog2(String action, Activity activity) {
        super(activity);

        this.action = action;
        this.activity = activity;
        setTitleText(OnlineStatusFormatter.getLocalizedString(R.string.sytarex_friend_title));
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_werewolf_dialog_sytarex_friend, null);
        emptyText = (TextView) contentView.findViewById(R.id.intviufriend_placeholder);
        emptyImage = contentView.findViewById(R.id.intviufriend_placeholder_iv);
        listView = (ListView) contentView.findViewById(R.id.sytarex_friend);
        adapter = new FriendAdapter(action, activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        addContent(contentView);

        // Only selection mode gets a confirm button; the other modes use style 3, whose single
        // button cancels.
        if (TextUtils.equals(action, "ACTION_REQUEST_FRIENDS_LIST")) {
            setButtonStyle(0);
            getOneButton().setText(OnlineStatusFormatter.getLocalizedString(R.string.str_confirm));
            getOneButton().setOnClickListener(this::onConfirmClick);
        } else {
            setButtonStyle(3);
            getOneButton().setOnClickListener(this::onCancelClick);
        }
        getCloseButton().setVisibility(View.VISIBLE);
        getCloseButton().setOnClickListener(this::onBackClick);

        // Loading starts as soon as the dialog is constructed, not when it is shown.
        ServerApi.getFriendStatus((result, e) -> {
            onFriendStatusLoaded(result, e);
        });
        // This registration is undone only in destroy, so closing through closeDialog alone leaves
        // the dialog subscribed.
        EventBus.getDefault().register(this);

    }

    /**
     * 列表点击回调
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tag is the FriendViewHolder set in getView. The checkbox is updated directly so
        // the tapped row shows the toggle without rebinding the list.
        FriendViewHolder holder = (FriendViewHolder) view.getTag();
        FriendItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // hasCheck and selectedFriends change together. Tapping an unticked friend sets hasCheck
        // to true and adds the friend; tapping it again clears the flag and removes the friend.
        if(TextUtils.equals(action, "ACTION_REQUEST_FRIENDS_LIST")) {
            if (item.hasCheck) {
                item.hasCheck = false;
                if (holder != null) {
                    holder.checkBox.setChecked(false);
                }
                adapter.deselect(item);
            } else {
                item.hasCheck = true;
                if (holder != null) {
                    holder.checkBox.setChecked(true);
                }
                adapter.select(item);
            }
        } else if(TextUtils.equals(action,"ACTION_REQUEST_FRIENDS_LIST_MINI_GAME")){
            // The two UserData objects only gather the friend's and the current user's fields for
            // launchConversation, after which the dialog is closed and torn down.
            UserData chatTo=UserData.createUserData(item.id,item.name,item.sex,item.image);
            UserData chatFrom=UserData.createUserData(GlobalUserState.getGlobalState().getUserId(),GlobalUserState.getGlobalState().getUserName(),GlobalUserState.getGlobalState().getUserSex(),GlobalUserState.getGlobalState().getUserIcon());
            GlobalConversationHelper.launchConversation(this.getContext(),"",chatTo.userId,chatTo.userName,chatTo.userSex,chatTo.userImageUrl,chatFrom.userId,chatFrom.userName,chatFrom.userSex,chatFrom.userImageUrl);
            dismissAndDestroy();
        }
    }

    /**
     * 确定按钮回调
     */
    private void onConfirmClick(View view) {
        // The sytarex_friend_select toast appears both when the list is empty and when nothing is
        // ticked; only a non-empty selection sends. A Resources.NotFoundException from the
        // resource lookups is printed and not rethrown.
        try {
            if (adapter == null) {
                return;
            }
            if (adapter.getCount() == 0) {
                ToastUtils.enqueueResId(R.string.sytarex_friend_select);
            } else {
                if (adapter.getSelectedFriends().size() > 0) {
                    // Game type, room id and password are read from the global user state when the
                    // button is clicked, not when the dialog was built.
                    GlobalConversationHelper.sendFriendsMessage(GlobalUserState.getGlobalState().getCurGameType(), "", GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getPassword(), adapter.getSelectedFriends());
                    if (sendCallback != null) {
                        sendCallback.run();
                    }
                    ToastUtils.enqueueResId(R.string.sytarex_friend_send);
                    if (closeOnSend) {
                        dismissAndDestroy();
                    }
                } else {
                    ToastUtils.enqueueResId(R.string.sytarex_friend_select);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onCancelClick(View view) {
        dismissAndDestroy();
    }

    private void onBackClick(View view) {
        dismissAndDestroy();
    }

    /**
     * If this runs after destroy, it falls through to showEmptyView, whose own null checks do
     * nothing once emptyText and listView are cleared.
     */
    private void onFriendsLoaded(FriendsResult result) {
        if (listView == null || adapter == null) {
            showEmptyView();
            return;
        }
        // Both a null list and an empty list lead to the empty view; a non-empty list replaces the
        // adapter's data outright.
        if (result.list != null && result.list.size() > 0) {
            showList();
            if (adapter != null) {
                adapter.setFriends(result.list);
            }
        } else {
            showEmptyView();
        }

    }

    /**
     * The error is only logged, and a failed request's null result counts as no friends. With no
     * friends, the list is left as constructed, and onFriendsLoaded shows the empty view for a null
     * or empty list.
     * filterSelf runs only when there is at least one friend.
     */
    private void onFriendStatusLoaded(FriendStatusBean result, Exception e) {
        Logger2.d(TAG, "e:" + e);
        FriendsResult friendsResult = new FriendsResult();
        List<Friend> friends = result != null ? result.list : null;
        if(friends != null && !friends.isEmpty()){
            ArrayList<FriendItem> items = new ArrayList<>();
            for (Friend friend : result.list) {
                items.add(ModelConverter.toFriendItem(friend));
            }
            friendsResult.list = items;
            friendsResult.filterSelf();
        }
        runSafely(() -> onFriendsLoaded(friendsResult));
    }

    /**
     * The placeholder views are hidden only while both references are still set.
     */
    public final void showList() {
        if (emptyText != null && emptyImage != null) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        dismissAndDestroy();
    }

    /**
     * closeDialog only dismisses: the adapter, its data and the EventBus registration stay in
     * place.
     */
    public final void closeDialog() {
        dismiss();
    }

    public void setCloseOnSend(boolean closeOnSend) {
        this.closeOnSend = closeOnSend;
    }

    public void setSendCallback(Runnable sendCallback) {
        this.sendCallback = sendCallback;
    }

    /**
     * Both the placeholder image and the localized empty message are set each time this is called.
     */
    public final void showEmptyView() {
        if (emptyText != null && emptyImage != null) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setBackgroundResource(R.drawable.sytarex_blank);
            emptyText.setText(OnlineStatusFormatter.getLocalizedString(R.string.sytarex_friend_empty));
            emptyText.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter's release clears its friend list and drops its context, which makes getView
     * return the recycled view unbound. Unregistering from the bridge router and from EventBus
     * comes last.
     */
    public final void destroy() {
        if (listView != null) {
            listView = null;
        }

        if(adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (emptyText != null) {
            emptyText = null;
        }

        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is dismissed before its references are released.
     */
    public final void dismissAndDestroy() {
        closeDialog();
        destroy();
    }

    /**
     * One holder is created per inflated row and stored as the row's tag, so recycled rows reuse
     * their looked-up child views.
     */
    public static class FriendViewHolder {
        public UserHeadView head;
        public TextView level;
        public TextView name;
        public CheckBox checkBox;
        public ImageView roomIcon;
        public TextView  roomId;
        public TextView  status;
    }

    /**
     * friends is swapped wholesale by setFriends, while selectedFriends is final and changes only
     * through select and deselect. release does not empty selectedFriends.
     */
    public static class FriendAdapter extends BaseAdapter {

        public List<FriendItem> friends;
        public final List<FriendItem> selectedFriends;
        public Context context;
        public final String mode;


        public FriendAdapter(String mode,Context context) {
            this.context = context;
            this.mode = mode;
            this.friends = new ArrayList<FriendItem>();
            this.selectedFriends = new ArrayList<>();
        }

        /**
         * contains relies on FriendItem's equals, so an item already present is not added a second
         * time.
         */
        public void select(FriendItem friendItem) {
            if (selectedFriends.contains(friendItem)) {
            } else {
                selectedFriends.add(friendItem);
            }
        }

        public void release() {
            friends.clear();
            context = null;
        }

        @Override
        public FriendItem getItem(int position) {
            return friends.get(position);
        }

        public List<FriendItem> getSelectedFriends() {
            return selectedFriends;
        }

        public void deselect(FriendItem friendItem) {
            selectedFriends.remove(friendItem);
        }

        /**
         * A null list is ignored and the previous data stays; a non-null list is stored as given
         * rather than copied.
         */
        public void setFriends(List<FriendItem> data) {
            if (data != null) {
                this.friends = data;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // After release, context is null and the row is returned as received, possibly null.
            if (context == null) {
                return convertView;
            }
            View contentView = null;
            FriendViewHolder holder = null;
            if (convertView == null) {
                holder = new FriendViewHolder();
                contentView = LayoutInflater.from(context).inflate(R.layout.layout_werewolf_item_sytarex_friend, null);
                holder.head = (UserHeadView) contentView.findViewById(R.id.intviufriend_ic);
                holder.level = (TextView) contentView.findViewById(R.id.intviufriend_level);
                holder.name = (TextView) contentView.findViewById(R.id.intviufriend_name);
                holder.checkBox = (CheckBox) contentView.findViewById(R.id.intviufriend_check);
                holder.roomIcon = (ImageView) contentView.findViewById(R.id.intviufriend_littleroom);
                holder.roomId = (TextView) contentView.findViewById(R.id.intviufriend_roomId);
                holder.status = (TextView) contentView.findViewById(R.id.intviufriend_status);
                contentView.setTag(holder);
            } else {
                contentView = convertView;
                holder = (FriendViewHolder) convertView.getTag();
            }

            FriendItem friendItem = getItem(position);
            // In mini-game mode the checkbox is hidden. In other modes it is made visible only
            // further down, when the item is non-null.
            boolean miniGame = TextUtils.equals(mode,"ACTION_REQUEST_FRIENDS_LIST_MINI_GAME");
            if(miniGame){
                holder.checkBox.setVisibility(View.GONE);
            }
            // A focusable or clickable checkbox would take the touch, so it is disabled here to
            // let taps reach the ListView's item click handler.
            holder.checkBox.setFocusable(false);
            holder.checkBox.setClickable(false);
            if (friendItem != null) {
                holder.head.setUserHeadImageUrl(friendItem.image);
                AppLifecycleDataStore.INSTANCE.setDisplayName(holder.name,friendItem.id, friendItem.name);
                holder.level.setText("Lv." + friendItem.game.level);
                // The mini-game list has no selection, so its checkbox stays hidden
                if (!miniGame) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                // game_status is recomputed and written back on every bind. A value of 1 shows
                // only the online text; 2 and 3 show the room icon, the room id and the prepare or
                // gaming text; any other value hides all three.
                friendItem.game_status = friendItem.turnToGameStatus();
                if (friendItem.game_status == 1) {
                    holder.roomIcon.setVisibility(View.GONE);
                    holder.roomId.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(OnlineStatusFormatter.getLocalizedString(R.string.friend_item_status_online_txt));
                } else if (friendItem.game_status == 2) {
                    holder.roomIcon.setVisibility(View.VISIBLE);
                    holder.roomId.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.roomId.setText(friendItem.getRoomId());
                    holder.status.setText(OnlineStatusFormatter.getLocalizedString(R.string.friend_item_status_prepare));
                } else if (friendItem.game_status == 3) {
                    holder.roomIcon.setVisibility(View.VISIBLE);
                    holder.roomId.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.roomId.setText(friendItem.getRoomId());
                    holder.status.setText(OnlineStatusFormatter.getLocalizedString(R.string.friend_item_status_gaming));
                } else {
                    holder.roomIcon.setVisibility(View.GONE);
                    holder.roomId.setVisibility(View.GONE);
                    holder.status.setVisibility(View.GONE);
                }
                // The check state is restored from hasCheck because a recycled row still shows the
                // previous friend's state.
                holder.checkBox.setChecked(friendItem.hasCheck);
            }

            return contentView;
        }
    }
}
