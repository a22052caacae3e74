/*
 * Lists the user's friends with a check box on each row and sends a message to the checked ones.
 * The constructor builds the title and list, requests friends from ServerApi.getFriendStatus, and
 * registers on the EventBus. onFriendStatus converts each Friend to a FriendItem and passes the
 * result to showFriends through runSafely, which shows either the list or an empty placeholder.
 * Tapping a row toggles the item's hasCheck flag and the adapter's selected list together. Confirm
 * sends the selected friends a message carrying the global game type, room id and password, then
 * closes. Cancel or a RefreshEvent also closes; close dismisses and calls destroy, which releases
 * the adapter and unregisters from the EventBus.
 */
package com.cybemex.lib_common.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import logging.Logger2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.FriendStatusBean;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.Friend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.event.RefreshEvent;
import app.toolkit.ToastUtils;
import app.api2.ServerApi;
import app.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * intviu好友对话框
 */
public class SytarexFriendDialog extends BaseCustomDialog {


    public static final String TAG = "SytarexFriendDialog";
    public static final String FRIEND_LIST_PATH = "/friend/list";

    public final Activity activity;

    public TextView placeholderText;
    public final View placeholderIcon;
    public ListView listView;

    public SytarexFriendAdapter adapter;

    public SytarexFriendDialog(Activity activity) {
        super(activity, true);
        this.activity = activity;

        View titleRoot = LayoutInflater.from(activity).inflate(R.layout.layout_game_dialog_title, null);
        TextView title = titleRoot.findViewById(R.id.dialog_title);
        title.setText(OnlineStatusFormatter.getLocalizedString(R.string.sytarex_friend_title));
        addTitle(titleRoot);

        View root = LayoutInflater.from(activity).inflate(R.layout.layout_intviufriend, null);
        placeholderText = root.findViewById(R.id.intviufriend_placeholder);
        placeholderIcon = root.findViewById(R.id.intviufriend_placeholder_iv);
        // Stays visible until the friend result arrives and showList or showEmpty decides.
        placeholderText.setVisibility(View.VISIBLE);
        listView = root.findViewById(R.id.sytarex_friend);
        adapter = new SytarexFriendAdapter(activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(this::onItemClick);

        addContent(root);
        // Back presses and outside touches do not cancel the dialog; closing goes through close().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showButtons(2);
        setConfirmLabel(OnlineStatusFormatter.getLocalizedString(R.string.room_sytarex));
        setCancelLabel(OnlineStatusFormatter.getLocalizedString(R.string.str_cancel));

        setConfirmListener(this::onSendClick);
        setCancelListener(this::onCancelClick);

        // The request starts while the dialog is being built; its result reaches onFriendStatus.
        ServerApi.getFriendStatus(this::onFriendStatus);

        // Paired with the unregister in destroy, which close calls.
        EventBus.getDefault().register(this);
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The holder can be null if the row has no tag; the item's flag and the selected list are
        // updated regardless.
        SytarexFriendDialog.ViewHolder holder = (SytarexFriendDialog.ViewHolder) view.getTag();
        FriendItem item = adapter.getItem(position);
        if (item == null) return;
        // The flag on the item, not the row view, holds the check state, so getView can restore it
        // when rows are recycled.
        if (item.hasCheck) {
            item.hasCheck = false;
            if (holder != null) {
                holder.checkBox.setChecked(false);
            }
            // Removal uses List.remove, which matches the item by equals.
            adapter.removeSelected(item);
        } else {
            item.hasCheck = true;
            if (holder != null) {
                ((ViewHolder) holder).checkBox.setChecked(true);
            }
            Log.i("Dev", "add item " + item);
            adapter.addSelected(item);
        }
    }


    private void onSendClick(View view) {
        if (adapter == null) return;
        int count = adapter.getCount();
        // With no friends loaded, confirm shows the same select tip as when none are checked.
        if (count == 0) {
            ToastUtils.enqueueResId(R.string.sytarex_friend_select);
        } else {
            if (adapter.getSelectedFriends().size() > 0) {
                Log.i("Dev", "SytarexFriendDialog: " + adapter.getSelectedFriends());
                // The selected list is passed as the adapter's own list, together with values read
                // from the global user state at click time.
                GlobalConversationHelper.sendFriendsMessage(GlobalUserState.getGlobalState().getCurGameType(), "", GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getPassword(), adapter.getSelectedFriends());
                ToastUtils.enqueueResId(R.string.sytarex_friend_send);
                // close releases the adapter, so the selection does not outlive the dialog.
                close();
            } else {
                ToastUtils.enqueueResId(R.string.sytarex_friend_select);
            }
        }
    }

    private void onCancelClick(View view) {
        close();
    }

    private void showFriends(FriendsResult result) {
        // After destroy these are null, and showEmpty then does nothing because destroy also nulls
        // placeholderText.
        if (listView == null || adapter == null) {
            showEmpty();
            return;
        }

        // A null or empty list shows the placeholder instead of rows.
        if (result.list != null && result.list.size() > 0) {
            showList();
            if (adapter != null) {
                adapter.setFriends(result.list);
            }
        } else {
            showEmpty();
        }
    }

    private void onFriendStatus(FriendStatusBean result, Exception ex) {
        // An error does not stop the method: with no usable result the list is left unset, and
        // showFriends decides from that.
        Logger2.d(TAG, "e:" + ex);
        FriendsResult friendsResult = new FriendsResult();
        if (result != null && result.list != null && !result.list.isEmpty()) {
            ArrayList<FriendItem> friends = new ArrayList<>();
            for (Friend friend : result.list) {
                FriendItem item = ModelConverter.toFriendItem(friend);
                friends.add(item);
            }
            friendsResult.list = friends;
            friendsResult.filterSelf();
        }
        // Passes the view update to runSafely instead of touching views directly from the request
        // callback.
        runSafely(() -> this.showFriends(friendsResult));
    }

    public final void close() {
        // Dismisses first, then destroy drops the references and unregisters.
        dismissDialog();
        destroy();
    }

    public final void showList() {
        if (placeholderText != null && placeholderIcon != null) {
            placeholderIcon.setVisibility(View.GONE);
            placeholderText.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(RefreshEvent event) {
        close();

    }

    public final void dismissDialog() {
        dismiss();
    }

    public final void showEmpty() {
        if (placeholderText != null && placeholderIcon != null) {
            placeholderIcon.setVisibility(View.VISIBLE);
            // The icon and text are set each time showEmpty runs.
            placeholderIcon.setBackgroundResource(R.drawable.sytarex_blank);
            placeholderText.setText(OnlineStatusFormatter.getLocalizedString(R.string.sytarex_friend_empty));
            placeholderText.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    public final void destroy() {
        if (listView != null) {

            // Only the field is cleared; the view stays in the layout.
            listView = null;
        }
        if (adapter != null) {
            // release empties the friends list and drops the context, after which getView returns
            // convertView unchanged.
            adapter.release();
            adapter = null;
        }
        if (placeholderText != null) {
            placeholderText = null;
        }
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Holds a row's child views on the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {

        public UserHeadView avatar;
        public TextView levelText, nameText;
        public AppCompatRadioButton checkBox;
        public ImageView onlineIcon, littleRoomIcon;

        public TextView roomIdText, statusText;
    }

    public static class SytarexFriendAdapter extends BaseAdapter {

        public Context context;
        public List<FriendItem> friends;

        /**
         * The dialog hands this list straight to sendFriendsMessage; addSelected skips items
         * already present, matched by equals.
         */
        public final List<FriendItem> selectedFriends;

        public SytarexFriendAdapter(Context context) {
            this.context = context;
            friends = new ArrayList<>();
            selectedFriends = new ArrayList<>();
        }

        public void addSelected(FriendItem item) {
            if (selectedFriends.contains(item)) return;
            selectedFriends.add(item);
        }

        public void release() {
            // selectedFriends is not cleared here.
            friends.clear();
            context = null;
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public FriendItem getItem(int i) {
            return friends.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position.
            return i;
        }

        public List<FriendItem> getSelectedFriends() {
            return selectedFriends;
        }

        public void removeSelected(FriendItem item) {
            selectedFriends.remove(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (context == null) {
                // After release no rows are built, and convertView may be null here.
                return convertView;
            }
            SytarexFriendDialog.ViewHolder holder;
            if (convertView == null) {
                holder = new SytarexFriendDialog.ViewHolder();
                View view = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend_item, null);

                holder.avatar = view.findViewById(R.id.intviufriend_ic);
                holder.levelText = view.findViewById(R.id.intviufriend_level);
                holder.nameText = view.findViewById(R.id.intviufriend_name);
                holder.checkBox = view.findViewById(R.id.intviufriend_check);

                holder.onlineIcon = view.findViewById(R.id.intviufriend_online);
                holder.littleRoomIcon = view.findViewById(R.id.intviufriend_littleroom);
                holder.roomIdText = view.findViewById(R.id.intviufriend_roomId);
                holder.statusText = view.findViewById(R.id.intviufriend_status);
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (SytarexFriendDialog.ViewHolder) convertView.getTag();
            }
            FriendItem item = getItem(position);
            // The check box neither takes focus nor handles clicks, so taps reach the list's item
            // click listener, which toggles the state.
            holder.checkBox.setFocusable(false);
            holder.checkBox.setClickable(false);
            if (item != null) {
                holder.avatar.setUserHeadImageUrl(item.image);
                holder.avatar.setUserSex(item.sex);
                AppLifecycleDataStore.INSTANCE.bindUserName(holder.nameText, item.id, item.name);
                holder.levelText.setText("Lv." + item.game.level);
                holder.checkBox.setVisibility(View.VISIBLE);
                // game_status is recomputed from the item on every bind, before the icons are
                // chosen.
                item.game_status = item.turnToGameStatus();
                // status 1 shows only the online icon; 2 and 3 also show the room icon and id
                if (item.game_status == 1) {
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                    holder.littleRoomIcon.setVisibility(View.GONE);
                    holder.roomIdText.setVisibility(View.INVISIBLE);

                } else if (item.game_status == 2) {
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                    holder.littleRoomIcon.setVisibility(View.VISIBLE);
                    holder.roomIdText.setVisibility(View.VISIBLE);
                    holder.roomIdText.setText(item.getRoomId());
                } else if (item.game_status == 3) {
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                    holder.littleRoomIcon.setVisibility(View.VISIBLE);
                    holder.roomIdText.setVisibility(View.VISIBLE);
                    holder.roomIdText.setText(item.getRoomId());
                } else {
                    holder.onlineIcon.setVisibility(View.GONE);
                    holder.littleRoomIcon.setVisibility(View.GONE);
                    holder.roomIdText.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.GONE);

                }
                // statusText is hidden for every status.
                holder.statusText.setVisibility(View.GONE);


                // Restores the check from the item's flag, since a recycled row may still show
                // another friend's state.
                holder.checkBox.setChecked(item.hasCheck);
            }
            return convertView;
        }

        public void setFriends(List<FriendItem> items) {
            if (items != null) {
                // The given list is kept as passed and a null list leaves the current one;
                // getCount and getItem read it after notifyDataSetChanged.
                this.friends = items;
                notifyDataSetChanged();
            }
        }
    }
}
