/*
 * Shows the user's friend list inside the werewolf dialog frame and works in one of two modes,
 * chosen by the action string. In "ACTION_REQUEST_FRIENDS_LIST" mode, rows toggle a
 * multi-selection and the right button sends a room invitation to the checked friends. In
 * "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME" mode, a single tap sends a mini game invite to that
 * friend and closes the dialog. The constructor registers a UnifiedBridge handler for the friend
 * list reply and then sends the request. The reply either fills the adapter or shows the empty
 * placeholder. Every close path, whether a button, a row tap or an AppGotoEvent, goes through
 * dimissAndDestroy, which dismisses the dialog, frees the adapter, optionally finishes the host
 * Activity and unregisters from the bridge and EventBus.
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

import com.cybemex.lib_common.dialog.SytarexFriendDialog;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import cybemex.project.ChatHelper;
import cybemex.project.optimize.AppLifecycleDataStore;
import com.cybemex.lib_common.old.model.UserData;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InviteFriendDialog extends WereWolfBaseDialog {
    private String mAction;
    private ListView listView;
    private InviteFriendAdapter adapter;
    private TextView placeHolder;
    private View placeHolderView;
    private Activity activity;
    /**
     * When true, destroy also finishes the host Activity. It starts as true and can be changed
     * through setNeedBackAndDestroy.
     */
    private boolean needBackAndDestroy = true;

    /**
     * Builds the list, the buttons and the bridge handler in that order, and only then sends the
     * friend list request. Until the reply arrives, the adapter is empty and getCount returns 0.
     */
    public InviteFriendDialog(String action, Activity activity) {
        super(activity);
        mAction = action;
        this.activity = activity;
        setTitleText(MessageUtils.getString(R.string.sytarex_friend_title));
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_blood_dialog_sytarex_friend, null);
        placeHolder = (TextView) view.findViewById(R.id.intviufriend_placeholder);
        placeHolderView = view.findViewById(R.id.intviufriend_placeholder_iv);
        this.listView = (ListView) view.findViewById(R.id.sytarex_friend);
        adapter = new InviteFriendAdapter(mAction, activity);
        listView.setAdapter(adapter);
        this.listView.setDividerHeight(0);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The holder is the tag that getView attaches to every row it inflates. The null
            // checks only skip the radio update, and the model and the checked list still change.
            SytarexFriendDialog.ViewHolder holder = (SytarexFriendDialog.ViewHolder) view1.getTag();
            FriendItem friendItem = adapter.getItem(position);
            if (friendItem == null) return;
            // In selection mode, each tap updates three places together: the model flag hasCheck,
            // the visible radio and the adapter's checked list. getView redraws the radio from
            // hasCheck, so the three stay in agreement when rows are recycled.
            if (TextUtils.equals(mAction, "ACTION_REQUEST_FRIENDS_LIST")) {
                if (friendItem.hasCheck) {
                    friendItem.hasCheck = false;
                    if (holder != null)
                        holder.checkBox.setChecked(false);
                    adapter.removeChecked(friendItem);
                } else {
                    friendItem.hasCheck = true;
                    if (holder != null)
                        holder.checkBox.setChecked(true);
                    adapter.addChecked(friendItem);
                }
                // Returning here means selection mode never reaches the mini game branch below.
                return;
            }

            if (TextUtils.equals(mAction, "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME")) {
                //发起游戏
                UserData mine = UserData.create(GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getUserName(), GlobalUserState.getGlobalState().getUserSex(), GlobalUserState.getGlobalState().getUserIcon());
                // Wraps the tapped friend in the same UserData shape as the current user, so both
                // sides can be passed to inviteToMiniGame field by field, friend first and self
                // second.
                UserData user = UserData.create(friendItem.id, friendItem.name, friendItem.sex, friendItem.image);
                ChatHelper.inviteToMiniGame(getContext(), "", user.userId, user.userName, user.userSex, user.userImageUrl, mine.userId, mine.userName, mine.userSex, mine.userImageUrl);
                // A mini game invite goes to one friend only, so the dialog closes right after the
                // first tap.
                dimissAndDestroy();
            }

        });
        this.addContent(view);
        // Selection mode gets a cancel and confirm pair, where the confirm button sends the
        // invitation. Any other action gets a single button that only closes the dialog.
        if (TextUtils.equals(mAction, "ACTION_REQUEST_FRIENDS_LIST")) {
            setButtonStyle(STYLE_TWO_BUTTON);
            getRightButton().setText(MessageUtils.getString(R.string.room_sytarex));
            getRightButton().setOnClickListener(v -> {
                try {
                    if (adapter == null) return;
                    // A count of 0 means no friends were loaded, so the user is asked to select
                    // before anything is sent.
                    if (adapter.getCount() == 0) {
                        ToastUtils.showToast(com.werewolf.R.string.sytarex_friend_select);
                        return;
                    }
                    // The invitation is built from the adapter's checked list, not from the
                    // hasCheck flags. On success the dialog closes; with nothing checked it stays
                    // open and shows a toast.
                    if (adapter.getCheckedItems().size() > 0) {
                        ChatHelper.inviteToRoom(GlobalUserState.getGlobalState().getCurGameType(), "", GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getPassword(), adapter.getCheckedItems());
                        ToastUtils.showToast(com.werewolf.R.string.sytarex_friend_send);
                        dimissAndDestroy();
                    } else {
                        ToastUtils.showToast(com.werewolf.R.string.sytarex_friend_select);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            });

            getLeftButton().setOnClickListener(v -> {
                dimissAndDestroy();
            });
        } else {
            setButtonStyle(STYLE_ONE_BUTTON_ALT);
            getOneButton().setOnClickListener(v -> {
                dimissAndDestroy();
            });
        }

        //联合api注册
        UnifiedBridge.RegisterHandler(this, "ACTION_REQUEST_FRIENDS_LIST", (UnifiedBridgeEvent event) -> {
            Utils.runSafely(() -> {
                FriendsResult modle = null;
                // The reply's params are parsed as a FriendsResult, and filterSelf is then called
                // on the result before anything is displayed.
                modle = GsonUtils.getGson().fromJson(event.getModel().params.toString(), FriendsResult.class);
                if (modle != null) {
                    modle.filterSelf();
                }
                // A lambda may capture only an effectively final variable, and modle is assigned
                // twice. This final copy lets the inner runSafely block read it.
                FriendsResult finalModle = modle;
                runSafely(() -> {
                    // Once destroy has run, listView and adapter are null. showPlaceHolder then
                    // changes nothing, because placeHolder is also null by then.
                    if (listView == null || adapter == null) {
                        showPlaceHolder();
                        return;
                    }
                    // A null result, a null list or an empty list all show the placeholder. For
                    // example, a reply with an empty list hides the ListView and shows the empty
                    // text.
                    if (finalModle == null || finalModle.list == null || finalModle.list.size() <= 0) {
                        showPlaceHolder();
                    } else {
                        goneShowPlaceHolder();
                        if (adapter != null)
                            adapter.setItems(finalModle.list);
                    }
                });
            });
        });
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_REQUEST_FRIENDS_LIST", true);
        EventBus.getDefault().register(this);
    }

    /**
     * Drops the view references, releases the adapter and, if needBackAndDestroy is set, finishes
     * the host Activity. It then unregisters the bridge handler and the EventBus subscriber that
     * the constructor registered. Because activity is set to null here, a second call finishes
     * nothing.
     */
    private void destroy() {
        if (listView != null) {
            listView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (placeHolder != null) {
            placeHolder = null;
        }
        if (activity != null) {
            if (needBackAndDestroy) {
                activity.finish();
            }
            activity = null;
        }
        UnifiedBridge.UnRegisterHandler(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the displayed friends in items and the current selection in checkedItems. The action
     * string decides whether the radio is hidden when a row is bound.
     */
    private static class InviteFriendAdapter extends BaseAdapter {
        private Context context;
        private List<FriendItem> items;
        private List<FriendItem> checkedItems;
        private String action;

        public InviteFriendAdapter(String action, Context context) {
            this.context = context;
            this.action = action;
            this.items = new ArrayList<>();
            this.checkedItems = new ArrayList<>();
        }

        /**
         * Keeps checkedItems free of duplicates, judged by FriendItem.equals through contains.
         * Tapping an already listed friend therefore adds nothing.
         */
        public void addChecked(FriendItem friendItem) {
            if (checkedItems.contains(friendItem)) {
            } else {
                checkedItems.add(friendItem);
            }
        }

        /**
         * After release, items is empty and context is null. getCount then returns 0, and getView
         * returns the convertView it was given without binding anything.
         */
        public void release() {
            items.clear();
            context = null;
        }

        @Override
        public FriendItem getItem(int position) {
            return items.get(position);
        }

        public List<FriendItem> getCheckedItems() {
            return checkedItems;
        }

        public void removeChecked(FriendItem friendItem) {
            checkedItems.remove(friendItem);
        }

        /**
         * A null list is ignored and the current rows stay. Otherwise the given list object itself
         * becomes items, and checkedItems keeps whatever it held before.
         */
        public void setItems(List<FriendItem> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through the ViewHolder pattern. A new row is inflated and its child views
         * are looked up once, then stored as the tag. A recycled row reuses its tag, so binding
         * only sets data.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // After release the adapter cannot inflate rows, so the recycled view is returned as
            // is, and it may be null.
            if (context == null) return convertView;
            SytarexFriendDialog.ViewHolder holder = null;
            View itemView = null;
            if (convertView == null) {
                holder = new SytarexFriendDialog.ViewHolder();
                itemView = LayoutInflater.from(context).inflate(com.werewolf.R.layout.layout_blood_item_sytarex_friend, null);
                holder.avatar = (UserHeadView) itemView.findViewById(R.id.intviufriend_ic);
                holder.levelText = (TextView) itemView.findViewById(R.id.intviufriend_level);
                holder.nameText = (TextView) itemView.findViewById(R.id.intviufriend_name);
                holder.checkBox = (androidx.appcompat.widget.AppCompatRadioButton) itemView.findViewById(R.id.intviufriend_check);
                holder.littleRoomIcon = (ImageView) itemView.findViewById(R.id.intviufriend_littleroom);
                holder.roomIdText = (TextView) itemView.findViewById(R.id.intviufriend_roomId);
                holder.statusText = (TextView) itemView.findViewById(R.id.intviufriend_status);
                itemView.setTag(holder);
            } else {
                holder = (SytarexFriendDialog.ViewHolder) convertView.getTag();
                itemView = convertView;
            }
            FriendItem friendItem = getItem(position);
            if (TextUtils.equals(action, "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME")) {
                holder.checkBox.setVisibility(View.GONE);
            }
            //选择框不响应点击
            holder.checkBox.setFocusable(false);
            // Besides the existing note, turning off focus and clicks on the radio lets a tap fall
            // through to the ListView's item listener, which is where selection is handled.
            holder.checkBox.setClickable(false);
            if (friendItem != null) {
                holder.avatar.setUserHeadImageUrl(friendItem.image);
                holder.avatar.setUserSex(friendItem.sex);
                AppLifecycleDataStore.INSTANCE.bindName(holder.nameText, friendItem.id, friendItem.name);
                holder.levelText.setText("LV." + friendItem.game.level);
                holder.checkBox.setVisibility(TextUtils.equals(action, "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME") ? View.GONE : View.VISIBLE);
                // The status is recomputed from turnToGameStatus on every bind. Case 1 shows only
                // the online text. Cases 2 and 3 also show the room icon and the room id, and
                // differ only in their status text. Any other value hides all three views.
                friendItem.game_status = friendItem.turnToGameStatus();
                switch (friendItem.game_status) {
                    case 1:
                        holder.littleRoomIcon.setVisibility(View.GONE);
                        holder.roomIdText.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(MessageUtils.getString(R.string.friend_item_status_online_txt));
                        break;
                    case 2:
                        holder.littleRoomIcon.setVisibility(View.VISIBLE);
                        holder.roomIdText.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.roomIdText.setText(friendItem.getRoomId());
                        holder.statusText.setText(MessageUtils.getString(R.string.friend_item_status_prepare));
                        break;
                    case 3:
                        holder.littleRoomIcon.setVisibility(View.VISIBLE);
                        holder.roomIdText.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.roomIdText.setText(friendItem.getRoomId());
                        holder.statusText.setText(MessageUtils.getString(R.string.friend_item_status_gaming));
                        break;
                    default:
                        holder.littleRoomIcon.setVisibility(View.GONE);
                        holder.roomIdText.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.GONE);
                        break;
                }
                // Setting the radio from hasCheck on every bind stops a recycled row from keeping
                // the previous friend's checked state.
                holder.checkBox.setChecked(friendItem.hasCheck);
            }
            return itemView;
        }
    }

    /**
     * Dismisses the dialog first and then frees its resources. Every close path in this dialog
     * uses this method.
     */
    private void dimissAndDestroy() {
        onlyDismiss();
        destroy();
    }

    private void goneShowPlaceHolder() {
        if (placeHolder != null && placeHolderView != null) {
            placeHolderView.setVisibility(View.GONE);
            placeHolder.setVisibility(View.GONE);
        }
        if (listView != null)
            listView.setVisibility(View.VISIBLE);
    }

    private void onlyDismiss() {
        this.dismiss();
    }

    private void showPlaceHolder() {
        if (placeHolder != null && placeHolderView != null) {
            placeHolderView.setVisibility(View.VISIBLE);
            placeHolderView.setBackgroundResource(R.mipmap.sytarex_blank);
            placeHolder.setText(MessageUtils.getString(R.string.sytarex_friend_empty));
            placeHolder.setVisibility(View.VISIBLE);
        }

        if (listView != null)
            listView.setVisibility(View.GONE);
    }

    /**
     * Any AppGotoEvent, delivered on the main thread, closes and tears down the dialog. This
     * subscription is active from the constructor until destroy unregisters it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent event) {
        dimissAndDestroy();
    }

    /**
     * Has an effect only if it is called before the dialog closes, because destroy reads the flag
     * at that moment.
     */
    public void setNeedBackAndDestroy(boolean needBackAndDestroy) {
        this.needBackAndDestroy = needBackAndDestroy;
    }
}
