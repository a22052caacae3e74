/*
 * Shows a dialog that lists the user's friends with a check mark on each row so some can be picked
 * and sent an invitation for the current room. Building the dialog inflates the views and sizes
 * the window. It also registers a bridge handler, sends the "ACTION_REQUEST_FRIENDS_LIST" request
 * and subscribes to EventBus. The reply is parsed into a FriendsResult, which either fills the
 * adapter or brings up the empty placeholder. Row taps keep FriendItem.hasCheck and the adapter's
 * selected list in step, and the confirm button sends to that list. The back key, cancel, confirm
 * after a send and a FinishConversationEvent all close through dimissAndDestroy.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.room.event.RoomEvents;

import app.util4.JsonUtils;

public class VoiceInviteFriendDialog extends SafeDialog {
    private final static String TAG = "VoiceInviteFriendDialog";
    /**
     * Context used to inflate the dialog layout and handed to the adapter for inflating rows.
     */
    private final Context activity;
    private View btnSure;
    private View btnCancel;
    private LinearLayout llContentViewContainer;
    private ListView listView;
    private SytarexFriendAdapter adapter;
    private boolean isAddTrust = false;
    private TextView placeHolder;
    /**
     * Image shown with the placeHolder text; the placeholder toggles act only when both references
     * are non-null.
     */
    private View placeHolderView;

    /**
     * All setup, including the friend-list request and EventBus registration, happens here rather
     * than in show(), and unregistration happens only in destroy().
     */
    public VoiceInviteFriendDialog(Context context) {
        super(context, R.style.radius_dialog);
        activity = context;
        init();
    }

    @Override
    public void release() {

    }

    /**
     * Replaces whatever the container holds with the given view; initView uses it to insert the
     * friend-list layout.
     */
    public void changeContentView(View view) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    /**
     * Releases the list and adapter, drops the bridge handler and EventBus subscription, then
     * posts a DisbandEvent. Nulling listView and adapter is what lets a friend-list reply that is
     * already queued detect that the dialog is gone.
     */
    private void destroy() {
        if (listView != null) {
            listView = null;
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        if (placeHolder != null) {
            placeHolder = null;
        }
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        EventBus.getDefault().unregister(this);
        // Posted on every close that goes through here, whether invites were sent or the user
        // cancelled.
        EventBus.getDefault().post(new RoomEvents.DisbandEvent());
    }

    /**
     * The window is dismissed first and the state is released after it is off screen.
     */
    private void dimissAndDestroy() {
        onlyDismiss();
        destroy();
    }

    /**
     * Counterpart of showPlaceHolder: hides the placeholder image and text and shows the list.
     */
    private void goneShowPlaceHolder() {
        if (placeHolder != null && placeHolderView != null) {
            placeHolderView.setVisibility(View.GONE);
            placeHolder.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        initView();
        initWindow();
    }

    private void initView() {
        // Inflated with a null parent, so layout params on the XML root are not applied; the
        // window width is set in initWindow instead.
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_invite_online_friend, null);

        // The root must be focusable in touch mode to receive key events; because the dialog is
        // not cancelable, this listener is the only back-key path and it consumes the key.
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dimissAndDestroy();
                return true;
            }
            return false;
        });
        setContentView(root);

        llContentViewContainer = root.findViewById(R.ViewIds.ll_content_view_container);
        btnSure = root.findViewById(R.ViewIds.btn_sure);
        btnCancel = root.findViewById(R.ViewIds.btn_cancel);

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_intviufriend, null);
        placeHolder = view.findViewById(R.ViewIds.intviufriend_placeholder);
        placeHolderView = view.findViewById(R.ViewIds.intviufriend_placeholder_iv);
        // The text starts visible and stays so until the first reply picks between the list and
        // the empty state.
        placeHolder.setVisibility(View.VISIBLE);
        listView = view.findViewById(R.ViewIds.sytarex_friend);
        adapter = new SytarexFriendAdapter(activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // The holder from the tapped row's tag updates its radio at once without
        // notifyDataSetChanged, while hasCheck is what getView uses to restore the radio when rows
        // are recycled. getItem reads datas.get, so the null check only covers null entries in the
        // list.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            ViewHolder holder = (ViewHolder) view1.getTag();
            FriendItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.hasCheck) {
                item.hasCheck = false;
                if (holder != null) {
                    holder.radio.setChecked(false);
                }
                adapter.removeSelected(item);
            } else {
                item.hasCheck = true;
                if (holder != null) {
                    holder.radio.setChecked(true);
                }
                Log.i("Lean", "add item " + item);
                adapter.addSelected(item);
            }
        });
        changeContentView(view);
        // With both disabled, neither the system back handling nor a touch outside dismisses the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // An empty list and an empty selection both show the "select" toast. Otherwise one message
        // goes to every selected friend, with the game type, room id and password from
        // GlobalUserState. For example, with 5 friends and 2 checked, a single sendFriendsMessage
        // call receives the list of 2, then a toast shows and the dialog closes.
        btnSure.setOnClickListener(v -> {
            if (adapter == null) {
                return;
            }
            if (adapter.getCount() == 0) {
                ToastUtils.enqueueResId(R.string.sytarex_friend_select);
                return;
            }
            if (adapter.getSelected().size() > 0) {
                Log.i("Lean", "VoiceInviteFriendDialog" + adapter.getSelected());
                GlobalConversationHelper.sendFriendsMessage(GlobalUserState.getGlobalState().getCurGameType(),
                        LantaRenConfig.transferTypeToShareTitle(),
                        GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getPassword(),
                        adapter.getSelected());
                ToastUtils.enqueueResId(R.string.sytarex_friend_send);
                dimissAndDestroy();
            } else {
                ToastUtils.enqueueResId(R.string.sytarex_friend_select);
            }
        });
        btnCancel.setOnClickListener(v -> dimissAndDestroy());
        // Registered before the request is sent below, so a reply cannot arrive with no handler in
        // place.
        UnifiedBridgeRouter.registerHandlerForObject(this, "ACTION_REQUEST_FRIENDS_LIST", message -> {
            Utils.runSafely(() -> {
                // The params model is converted back to JSON text and parsed, all inside
                // Utils.runSafely; filterSelf runs on the result before any view is touched.
                FriendsResult friendsResult = JsonUtils.getGson().fromJson(
                        message.getModel().params.toString(), FriendsResult.class);
                if (friendsResult != null) {
                    friendsResult.filterSelf();
                }
                // Views are updated through the dialog's own safe runner
                runSafely(() -> {
                    // After destroy() these are null and placeHolder is null too, so
                    // showPlaceHolder finds nothing to change and a late reply has no effect.
                    if (listView == null || adapter == null) {
                        showPlaceHolder();
                        return;
                    }
                    // A null result, a null list and an empty list all lead to the empty
                    // placeholder.
                    if (friendsResult != null && friendsResult.list != null && friendsResult.list.size() > 0) {
                        goneShowPlaceHolder();
                        if (adapter != null) {
                            adapter.updateDatas(friendsResult.list);
                        }
                    } else {
                        showPlaceHolder();
                    }
                });
            });
        });
        UnifiedBridgeRouter.getBridge().sendToRNFlagged("ACTION_REQUEST_FRIENDS_LIST", true);
        EventBus.getDefault().register(this);
    }

    /**
     * The dialog uses a fixed 360dp only when that leaves more than a quarter of the screen width
     * free, and 95% of the width otherwise. For example, on a 1080px screen at density 3, 360dp is
     * 1080px and 0 is not above 270, so the width is 1026px. On a 2000px screen, 920 is above 500,
     * so it stays 1080px.
     */
    private void initWindow() {
        int witdh = DensityUtils.dp2px(360.0F);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        int padding = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - witdh > padding) {
            wl.width = witdh;
        } else {
            wl.width = (int) (DensityUtils.getScreenWidth() * 0.95F);
        }
        getWindow().setAttributes(wl);
    }

    private void onlyDismiss() {
        dismiss();
    }

    /**
     * Resets the blank image and the empty-list text on every call and hides the list.
     */
    private void showPlaceHolder() {
        if (placeHolder != null && placeHolderView != null) {
            placeHolderView.setVisibility(View.VISIBLE);
            placeHolderView.setBackgroundResource(R.mipmap.sytarex_blank);
            placeHolder.setText(MessageUtils.getString(R.string.sytarex_friend_empty));
            placeHolder.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so it is safe to dismiss the dialog directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishConversationEvent event) {
        dimissAndDestroy();
    }

    /**
     * With true, both buttons are hidden, so the dialog can only close through the back key or a
     * FinishConversationEvent.
     */
    public void setAddTrust(boolean addTrust) {
        isAddTrust = addTrust;
        if (addTrust) {
            btnSure.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        } else {
            btnSure.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * datas holds the rows shown in the list, while selected is a separate list of the checked
     * items; contains and remove match items through FriendItem.equals.
     */
    public static class SytarexFriendAdapter extends BaseAdapter {

        private final List<FriendItem> datas;
        private Context context;
        private final List<FriendItem> selected;

        public SytarexFriendAdapter(Context context) {
            this.context = context;
            this.datas = new ArrayList<>();
            this.selected = new ArrayList<>();
        }

        /**
         * The contains check keeps an item from being added twice if the same row is selected
         * again.
         */
        public void addSelected(FriendItem friendItem) {
            if (selected.contains(friendItem)) {
                return;
            }
            selected.add(friendItem);
        }

        public void removeSelected(FriendItem friendItem) {
            selected.remove(friendItem);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        /**
         * Returns the live list itself, which the confirm handler passes straight to
         * sendFriendsMessage.
         */
        public List<FriendItem> getSelected() {
            return selected;
        }

        @Override
        public FriendItem getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Once destroy() has cleared context, no rows are built and the recycled view is
            // returned as it is.
            if (context == null) {
                return convertView;
            }
            View view = null;
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_intviufriend_item, null);
                holder.userhead = view.findViewById(R.ViewIds.intviufriend_ic);
                holder.level = view.findViewById(R.ViewIds.intviufriend_level);
                holder.name = view.findViewById(R.ViewIds.intviufriend_name);
                holder.radio = view.findViewById(R.ViewIds.intviufriend_check);
                holder.littleOnline = view.findViewById(R.ViewIds.intviufriend_online);
                holder.littleRoom = view.findViewById(R.ViewIds.intviufriend_littleroom);
                holder.roomId = view.findViewById(R.ViewIds.intviufriend_roomId);
                holder.status = view.findViewById(R.ViewIds.intviufriend_status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            FriendItem item = getItem(position);
            // The radio takes neither focus nor clicks, so taps reach the ListView's item click
            // listener, which owns the toggle.
            holder.radio.setFocusable(false);
            holder.radio.setClickable(false);
            if (item != null) {
                holder.userhead.setUserHeadImageUrl(item.image);
                holder.userhead.setUserSex(item.sex);
                AppLifecycleDataStore.INSTANCE.bindUserName(holder.name, item.id, item.name);
                holder.level.setText("Lv." + item.game.level);
                holder.radio.setVisibility(View.VISIBLE);

                // The computed status is written back onto the item. Status 1 shows the online
                // mark and text with no room, 2 and 3 show the room id with the prepare or gaming
                // text, and any other value hides all four views. Every branch sets all four
                // because recycled rows would otherwise keep an earlier row's state.
                int status = item.turnToGameStatus();
                item.game_status = status;
                if (status == 1) {
                    holder.littleOnline.setVisibility(View.VISIBLE);
                    holder.littleRoom.setVisibility(View.GONE);
                    holder.roomId.setVisibility(View.INVISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(MessageUtils.getString(R.string.friend_item_status_online_txt));
                } else if (status == 2) {
                    holder.littleOnline.setVisibility(View.VISIBLE);
                    holder.littleRoom.setVisibility(View.VISIBLE);
                    holder.roomId.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.roomId.setText(item.getRoomId());
                    holder.status.setText(MessageUtils.getString(R.string.friend_item_status_prepare));
                } else if (status == 3) {
                    holder.littleOnline.setVisibility(View.VISIBLE);
                    holder.littleRoom.setVisibility(View.VISIBLE);
                    holder.roomId.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.roomId.setText(item.getRoomId());
                    holder.status.setText(MessageUtils.getString(R.string.friend_item_status_gaming));
                } else {
                    holder.littleOnline.setVisibility(View.GONE);
                    holder.littleRoom.setVisibility(View.GONE);
                    holder.roomId.setVisibility(View.GONE);
                    holder.status.setVisibility(View.GONE);
                }
                holder.radio.setChecked(item.hasCheck);
            }
            return view;
        }

        /**
         * Clears the rows but leaves selected untouched, and nulls context so getView stops
         * building rows.
         */
        public void destroy() {
            datas.clear();
            notifyDataSetChanged();
            context = null;
        }

        /**
         * A null list is ignored; otherwise the whole list is replaced, and selected is kept as it
         * is.
         */
        public void updateDatas(List<FriendItem> result) {
            if (result == null) {
                return;
            }
            datas.clear();
            datas.addAll(result);
            notifyDataSetChanged();
        }
    }

    /**
     * Stored as each row's tag so recycled rows and the click listener reuse the looked-up views;
     * the private constructor still allows the enclosing class to create it.
     */
    public static class ViewHolder {
        public UserHeadView userhead;
        public TextView name;
        public TextView level;
        public RadioButton radio;
        public ImageView littleOnline;
        public ImageView littleRoom;
        public TextView roomId;
        public TextView status;

        private ViewHolder() {
        }
    }
}
