/*
 * Lets the user pick friends from a list in one of two modes chosen by the action string. With
 * ACTION_REQUEST_FRIENDS_LIST, rows toggle a multi-selection that the right button sends as a room
 * invite. With ACTION_REQUEST_FRIENDS_LIST_MINI_GAME, a tap opens a private chat with that friend.
 * The constructor registers a UnifiedBridge handler under the action and then sends the action
 * through the bridge; the reply is parsed into a FriendsResult and either fills the FriendAdapter
 * or shows an empty placeholder. Every exit goes through dimissAndDestroy, which dismisses,
 * releases the adapter, may finish the host activity, and unregisters from the bridge and
 * EventBus.
 */
package cybemex.werewolf.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.werewolf.R;

import events.AppGotoEvent;
import werewolf.dialog.WereWolfBaseDialog;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.ChatHelper;
import com.cybemex.lib_common.dialog.SytarexFriendDialog;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import cybemex.project.optimize.AppLifecycleDataStore;
import com.cybemex.lib_common.old.model.UserData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WereWolfSytarexFriendDialog extends WereWolfBaseDialog {
    private ListView listView;
    private TextView placeHolder;
    private View placeHolderView;
    private FriendAdapter adapter;
    private String mAction;
    /**
     * Host activity, kept so destroy() can finish it when needBackAndDestroy is true; it is
     * cleared afterwards.
     */
    private Activity activity;
    /**
     * Defaults to true, so closing the dialog also finishes the host activity unless a caller
     * turns this off first.
     */
    private boolean needBackAndDestroy = true;

    public WereWolfSytarexFriendDialog(String action, Activity context) {
        super(context);

        this.mAction = action;
        this.activity = context;
        setTitleText(MessageUtils.getString(R.string.sytarex_friend_title));
        View view = LayoutInflater.from(context).inflate(R.layout.layout_werewolf_dialog_sytarex_friend, null);
        placeHolder = (TextView) view.findViewById(R.id.intviufriend_placeholder);
        placeHolderView = view.findViewById(R.id.intviufriend_placeholder_iv);
        listView = (ListView) view.findViewById(R.id.sytarex_friend);
        // The adapter starts empty; rows appear only after the bridge reply arrives.
        adapter = new FriendAdapter(mAction, activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The row's holder is read so the radio can be flipped directly without rebinding the
            // list. If the holder is null, only the model and selection change, and the next
            // getView shows the new state.
            SytarexFriendDialog.ViewHolder tag = (SytarexFriendDialog.ViewHolder) view1.getTag();
            FriendItem item = adapter.getItem(position);
            if (item == null)
                return;
            if (TextUtils.equals(mAction, "ACTION_REQUEST_FRIENDS_LIST")) {
                // The item's hasCheck and its membership in the adapter's selectedItems are kept
                // in step here: checking adds the item, unchecking removes it.
                if (item.hasCheck) {
                    item.hasCheck = false;
                    if (tag != null) tag.checkBox.setChecked(false);
                    adapter.removeSelected(item);
                } else {
                    item.hasCheck = true;
                    if (tag != null) tag.checkBox.setChecked(true);
                    adapter.addSelected(item);
                }
            } else if (TextUtils.equals(mAction, "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME")) {
                // Both sides of the chat are packed into UserData first, the friend from the row
                // and the current user from GlobalUserState, and then passed field by field to
                // startPrivateChat.
                UserData targetUserData = UserData.create(item.id, item.name, item.sex, item.image);
                UserData selfUserData = UserData.create(GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getUserName(),
                        GlobalUserState.getGlobalState().getUserSex(), GlobalUserState.getGlobalState().getUserIcon());
                ChatHelper.startPrivateChat(getContext(), "", targetUserData.userId,
                        targetUserData.userName, targetUserData.userSex, targetUserData.userImageUrl, selfUserData.userId,
                        selfUserData.userName, selfUserData.userSex, selfUserData.userImageUrl);
                // Opening a chat closes the dialog and, by default, the host activity as well.
                dimissAndDestroy();
            }
        });
        addContent(view);
        // The invite mode uses the two-button layout (type 1) with the right button relabelled for
        // inviting; any other action gets the single-button layout (type 3), which only closes.
        if (TextUtils.equals(mAction, "ACTION_REQUEST_FRIENDS_LIST")) {
            setButtonStyle(1);
            getRightButton().setText(MessageUtils.getString(R.string.room_sytarex));
            getRightButton().setOnClickListener(v -> {
                try {
                    if (adapter == null)
                        return;
                    // An empty list and an empty selection both show the same select-a-friend
                    // toast.
                    if (adapter.getCount() == 0) {
                        ToastUtils.showToast(R.string.sytarex_friend_select);
                        return;
                    }
                    if (adapter.getSelectedItems().size() > 0) {
                        // The invite targets the room the user is currently in, taking game type,
                        // room id and password from GlobalUserState, and goes to every selected
                        // friend in one call.
                        ChatHelper.sendRoomInvite(GlobalUserState.getGlobalState().getCurGameType(), "",
                                GlobalUserState.getGlobalState().getCurRoomId(),
                                GlobalUserState.getGlobalState().getPassword(),
                                adapter.getSelectedItems());
                        ToastUtils.showToast(R.string.sytarex_friend_send);
                        dimissAndDestroy();
                    } else {
                        ToastUtils.showToast(R.string.sytarex_friend_select);
                    }
                } catch (Resources.NotFoundException notFound) {
                    notFound.printStackTrace();
                }
            });
            getLeftButton().setOnClickListener(v -> {
                dimissAndDestroy();
            });
        } else {
            setButtonStyle(3);
            getOneButton().setOnClickListener(v -> {
                dimissAndDestroy();
            });
        }

        // The handler is registered before the request is sent below, so a handler is already in
        // place when the reply for this action arrives.
        UnifiedBridge.RegisterHandler(this, mAction, (event) -> {
            // Utils.runSafely guards the JSON parse of the reply's params, and filterSelf drops
            // the current user from the result before display.
            Utils.runSafely(() -> {
                FriendsResult friendsResult = GsonUtils.getGson().fromJson(
                        event.getModel().params.toString(), FriendsResult.class);

                if (friendsResult != null) {
                    friendsResult.filterSelf();
                }

                FriendsResult finalFriendsResult = friendsResult;
                // The view update runs through the dialog's own runSafely. After destroy() the
                // list and adapter are null, and showPlaceHolder then does nothing because
                // placeHolder and listView are null too.
                runSafely(() -> {
                    if (listView == null || adapter == null) {
                        showPlaceHolder();
                        return;
                    }
                    // A null result, a null list or an empty list all show the empty placeholder;
                    // otherwise the adapter takes the reply list as its backing list.
                    if (finalFriendsResult == null || finalFriendsResult.list == null || finalFriendsResult.list.size() <= 0) {
                        showPlaceHolder();
                    } else {
                        goneShowPlaceHolder();
                        if (adapter != null) {
                            adapter.setItems(finalFriendsResult.list);
                        }
                    }
                });
            });
        });

        UnifiedBridge.Api().SendCommendIntoRN(mAction, true);

        // Registration lets onEvent close the dialog on an AppGotoEvent; destroy() undoes it.
        EventBus.getDefault().register(this);

    }

    /**
     * Must be set before the dialog closes, because destroy() reads it only at that point.
     */
    public void setNeedBackAndDestroy(boolean needBackAndDestroy) {
        this.needBackAndDestroy = needBackAndDestroy;
    }

    /**
     * Releases the adapter, clears view and activity references, finishes the activity if
     * needBackAndDestroy is set, and unregisters from the bridge and EventBus. It is reached only
     * through dimissAndDestroy.
     */
    private void destroy() {
        if (listView != null)
            listView = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (placeHolder != null)
            placeHolder = null;
        if (activity != null) {
            if (needBackAndDestroy) {
                activity.finish();
            }
            activity = null;
        }
        UnifiedBridge.UnRegisterHandler(this);
        EventBus.getDefault().unregister(this);
    }

    private void onlyDismiss() {
        this.dismiss();
    }

    /**
     * The placeholder views are hidden only when both references are still set; the list is shown
     * independently of them.
     */
    private void goneShowPlaceHolder() {
        if (placeHolder != null) {
            if (placeHolderView != null) {
                placeHolderView.setVisibility(View.GONE);
                placeHolder.setVisibility(View.GONE);
            }
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Along with the blank image and empty text, the list is hidden, so an earlier non-empty
     * result does not stay visible.
     */
    private void showPlaceHolder() {
        if (placeHolder != null) {
            if (placeHolderView != null) {
                placeHolderView.setVisibility(View.VISIBLE);
                placeHolderView.setBackgroundResource(R.mipmap.sytarex_blank);
                placeHolder.setText(MessageUtils.getString(R.string.sytarex_friend_empty));
                placeHolder.setVisibility(View.VISIBLE);
            }
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismissal comes first, and only then are references cleared and listeners unregistered.
     */
    private void dimissAndDestroy() {
        onlyDismiss();
        destroy();
    }

    /**
     * Any AppGotoEvent closes the dialog, delivered on the main thread as ThreadMode.MAIN
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent appGotoEvent) {
        dimissAndDestroy();
    }

    /**
     * Adapter over the friend rows from the bridge reply, plus the list of selected friends that
     * the invite button sends. The action string is used when binding rows to decide the radio's
     * visibility.
     */
    private static class FriendAdapter extends BaseAdapter {
        private List<FriendItem> items;
        private Context context;
        /**
         * Holds FriendItem references; addSelected avoids duplicates through contains, which
         * relies on FriendItem equality.
         */
        private List<FriendItem> selectedItems;
        private String action;

        public FriendAdapter(String action, Context context) {
            super();
            this.context = context;
            this.action = action;
            this.items = new ArrayList<FriendItem>();
            this.selectedItems = new ArrayList<>();
        }

        public void addSelected(FriendItem item) {
            if (selectedItems.contains(item))
                return;
            selectedItems.add(item);
        }

        /**
         * Empties the current rows and drops the context, after which getView returns the recycled
         * view unchanged; selectedItems is left as it is.
         */
        public void release() {
            if (items != null)
                items.clear();
            if (context != null)
                context = null;
        }

        @Override
        public FriendItem getItem(int position) {
            return items.get(position);
        }

        public List<FriendItem> getSelectedItems() {
            return selectedItems;
        }

        public void removeSelected(FriendItem item) {
            selectedItems.remove(item);
        }

        /**
         * A null reply is ignored; otherwise the given list becomes the backing list directly,
         * without a copy, and the view is refreshed.
         */
        public void setItems(List<FriendItem> friendItems) {
            if (friendItems == null)
                return;
            this.items = friendItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (context == null)
                return convertView;
            SytarexFriendDialog.ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new SytarexFriendDialog.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_werewolf_item_sytarex_friend, null);
                viewHolder.avatar = (UserHeadView) convertView.findViewById(R.id.intviufriend_ic);
                // Border width and color are set once when a row is inflated and are carried along
                // by recycled rows.
                viewHolder.avatar.getRealHeadImage().setBorderWidth(2);
                viewHolder.avatar.getRealHeadImage().setBorderColor(context.getResources().getColor(R.color.color_7D3908));
                viewHolder.levelText = (TextView) convertView.findViewById(R.id.intviufriend_level);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.intviufriend_name);
                viewHolder.checkBox = (androidx.appcompat.widget.AppCompatRadioButton) convertView.findViewById(R.id.intviufriend_check);
                viewHolder.onlineIcon = (ImageView) convertView.findViewById(R.id.intviufriend_online);
                viewHolder.littleRoomIcon = (ImageView) convertView.findViewById(R.id.intviufriend_littleroom);
                viewHolder.roomIdText = (TextView) convertView.findViewById(R.id.intviufriend_roomId);
                viewHolder.statusText = (TextView) convertView.findViewById(R.id.intviufriend_status);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SytarexFriendDialog.ViewHolder) convertView.getTag();
            }
            FriendItem item = getItem(position);
            if (TextUtils.equals(action, "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME")) {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // The radio is made neither focusable nor clickable so taps reach the ListView's item
            // click listener; it only reflects hasCheck.
            viewHolder.checkBox.setFocusable(false);
            viewHolder.checkBox.setClickable(false);
            if (item != null) {
                viewHolder.avatar.setUserHeadImageUrl(item.image);
                viewHolder.avatar.setUserSex(item.sex);
                AppLifecycleDataStore.INSTANCE.showUserName(viewHolder.nameText,item.id,item.name);
                // The level text is Lv. followed by the number; for example, level 12 shows Lv.12.
                viewHolder.levelText.setText("Lv." + (item.game.level));
                viewHolder.checkBox.setVisibility(TextUtils.equals(action, "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME") ? View.GONE : View.VISIBLE);
                // The status is recomputed on each bind and written back to the item before the
                // indicators are chosen.
                item.game_status = item.turnToGameStatus();
                // Status 1 shows the online marker and status text without a room. Statuses 2 and
                // 3 also show the room marker and room id, each with its own status text. Any
                // other value hides all four indicators, so recycled rows do not keep stale ones.
                if (item.game_status == 1) {
                    viewHolder.onlineIcon.setVisibility(View.VISIBLE);
                    viewHolder.littleRoomIcon.setVisibility(View.GONE);
                    viewHolder.roomIdText.setVisibility(View.GONE);
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(MessageUtils.getString(R.string.friend_item_status_online_txt));
                } else if (item.game_status == 2) {
                    viewHolder.onlineIcon.setVisibility(View.VISIBLE);
                    viewHolder.littleRoomIcon.setVisibility(View.VISIBLE);
                    viewHolder.roomIdText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.roomIdText.setText(item.getRoomId());
                    viewHolder.statusText.setText(MessageUtils.getString(R.string.friend_item_status_prepare));
                } else if (item.game_status == 3) {
                    viewHolder.onlineIcon.setVisibility(View.VISIBLE);
                    viewHolder.littleRoomIcon.setVisibility(View.VISIBLE);
                    viewHolder.roomIdText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.roomIdText.setText(item.getRoomId());
                    viewHolder.statusText.setText(MessageUtils.getString(R.string.friend_item_status_gaming));
                } else {
                    viewHolder.onlineIcon.setVisibility(View.GONE);
                    viewHolder.littleRoomIcon.setVisibility(View.GONE);
                    viewHolder.roomIdText.setVisibility(View.GONE);
                    viewHolder.statusText.setVisibility(View.GONE);
                }
                // The checked state is set on every bind because a recycled row keeps the previous
                // row's radio state.
                viewHolder.checkBox.setChecked(item.hasCheck);
            }
            return convertView;
        }

    }
}
