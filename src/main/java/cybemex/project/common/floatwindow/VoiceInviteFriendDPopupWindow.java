/*
 * Presents a full-screen popup where the user picks friends and sends them an invite to the
 * current room. Construction inflates an outer frame with Sure/Cancel buttons and puts a
 * list-or-placeholder content view inside it. It then registers a bridge handler for the friend
 * list, asks the bridge for that list, and subscribes to EventBus. The list arrives asynchronously
 * and fills SytarexFriendAdapter, and row taps toggle each friend's hasCheck flag together with the
 * adapter's selected list. Sending, cancelling or an AppGotoEvent all go through dimissAndDestroy,
 * whose destroy step unregisters the bridge handler and EventBus and posts a
 * RoomEvents.DismissEvent.
 */
package cybemex.project.common.floatwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.R;
import com.garteria.ToastUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_datasource.GlobalUserState;

import events.AppGotoEvent;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.ChatHelper;
import cybemex.project.MainApplication;
import cybemex.project.common.hint.SafePopWindow;
import com.cybemex.lib_common.old.model.FriendsResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import cybemex.project.optimize.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.RoomEvents;

public class VoiceInviteFriendDPopupWindow extends SafePopWindow {

    private static final String TAG = "VoiceInviteFriendDPopupWindow";

    private View btnSure;
    private View btnCancel;
    //main
    private ListView listView;
    private SytarexFriendAdapter adapter;
    private LinearLayout llContentViewContainer;
    //help
    private TextView placeHolder;
    private View placeHolderView;


    /**
     * Set by setAddTrust; when true, the Sure and Cancel buttons are hidden.
     */
    private boolean isAddTrust = false;
    /**
     * Passed unchanged to ChatHelper.sendInvite. It stays empty unless setSudType is called before
     * Sure is tapped.
     */
    private String sudType = "";

    /**
     * The context given to the constructor, used to inflate both layouts and to build the adapter.
     */
    private Context activity;

    public VoiceInviteFriendDPopupWindow(Context context) {
        super(context);
        this.activity = context;
        init();
    }

    /**
     * Dismissing alone leaves the bridge handler and the EventBus subscription in place. destroy
     * is what unregisters them and posts the dismiss event.
     */
    private void dimissAndDestroy() {
        onlyDismiss();
        destroy();
    }

    /**
     * The inverse of showPlaceHolder: it hides the empty-state text and image and shows the list.
     * Each view is null-checked because destroy clears listView and placeHolder.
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

    /**
     * initView must run first, because initWindow puts a touch listener on the content view that
     * initView sets.
     */
    private void init() {
        initView();
        initWindow();

    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_invite_online_friend, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // The root is made focusable in touch mode so it can receive key events. Back dismisses
        // and destroys the popup and consumes the key.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dimissAndDestroy();
                return true;
            }
            return false;
        });

        setContentView(view);
        View layoutBg = view.findViewById(R.ViewIds.ll_bg);
        // Setting a listener makes the background clickable, so taps on it are consumed there.
        layoutBg.setOnClickListener(v -> {
            //不可取消
        });
        llContentViewContainer = view.findViewById(R.ViewIds.ll_content_view_container);
        //底部按钮
        btnSure = view.findViewById(R.ViewIds.btn_sure);
        btnCancel = view.findViewById(R.ViewIds.btn_cancel);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_intviufriend, null);
        //占位图
        placeHolder = contentView.findViewById(R.ViewIds.intviufriend_placeholder);
        placeHolderView = contentView.findViewById(R.ViewIds.intviufriend_placeholder_iv);
        // The text placeholder starts visible and stays that way until the friend-list reply
        // chooses between the list and the empty state.
        placeHolder.setVisibility(View.VISIBLE);
        listView = contentView.findViewById(R.ViewIds.sytarex_friend);
        adapter = new SytarexFriendAdapter(activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // Toggles the tapped friend by flipping hasCheck on the shared data item, setting the
        // row's radio directly so no rebind is needed, and adding or removing the item in the
        // adapter's selection. getView restores the radio from hasCheck, so recycled rows still
        // show the right state.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            ViewHolder viewHolder = (ViewHolder) view1.getTag();
            com.cybemex.lib_common.old.model.FriendItem friendItem = adapter.getItem(position);
            if (friendItem == null) return;
            if (friendItem.hasCheck) {
                friendItem.hasCheck = false;
                if (viewHolder != null) {
                    viewHolder.radio.setChecked(false);
                }
                adapter.removeSelected(friendItem);
            } else {
                friendItem.hasCheck = true;
                if (viewHolder != null) {
                    viewHolder.radio.setChecked(true);
                }
                adapter.addSelected(friendItem);
            }
        });
        changeContentView(contentView);

        // If the list is empty or nothing is selected, the 'select' toast is shown and the popup
        // stays open. Otherwise the invite goes to every selected friend with the current game
        // type, share title, room id, password and sudType, and the popup is then dismissed and
        // destroyed.
        btnSure.setOnClickListener(v -> {
            if (adapter == null) return;

            // With no friends loaded, for example before the bridge reply or after an empty one, a
            // tap only shows the select prompt.
            if (adapter.getCount() == 0) {
                ToastUtils.showToast(R.string.sytarex_friend_select);
                return;
            }

            if (adapter.getSelected().size() > 0) {
                ChatHelper.sendInvite(GlobalUserState.getGlobalState().getCurGameType(),
                        LantaRenConfig.transferTypeToShareTitle(),
                        GlobalUserState.getGlobalState().getCurRoomId(),
                        GlobalUserState.getGlobalState().getPassword(),
                        adapter.getSelected(), sudType);
                ToastUtils.showToast(R.string.sytarex_friend_send);
                dimissAndDestroy();
            } else {
                ToastUtils.showToast(R.string.sytarex_friend_select);
            }
        });
        btnCancel.setOnClickListener(v -> {
            dimissAndDestroy();
        });


        // Registered before the request below is sent, so the reply finds a handler. The payload's
        // params are turned back into JSON text, parsed as FriendsResult, and the user's own entry
        // is filtered out. Parsing runs inside Utils.runSafely, and the view update is handed to
        // runSafely.
        UnifiedBridge.RegisterHandler(this, "ACTION_REQUEST_FRIENDS_LIST", event -> {
            Utils.runSafely(() -> {
                String data = event.getModel().params.toString();
                FriendsResult result = GsonUtils.getGson().fromJson(data, FriendsResult.class);
                if (result != null) {
                    result.filterSelf();
                }
                runSafely(() -> {
                    if (listView != null && adapter != null) {
                        // A null result, a null list or an empty list all show the empty
                        // placeholder. So does a popup whose list or adapter destroy has already
                        // cleared.
                        if (result != null && result.list != null && result.list.size() > 0) {
                            goneShowPlaceHolder();
                            if (adapter != null) {
                                adapter.updateDatas(result.list);
                            }
                        } else {
                            showPlaceHolder();
                        }
                    } else {
                        showPlaceHolder();
                    }
                });
            });
        });

        // Asks the bridge side for the friend list; the answer comes back through the handler
        // registered above.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_REQUEST_FRIENDS_LIST", true);

        // Subscribes for AppGotoEvent; destroy holds the matching unregister.
        EventBus.getDefault().register(this);
    }

    private void initWindow() {
        // The popup is full-screen with a transparent background drawable. It is focusable so the
        // content view receives the Back key, and not outside-touchable.
        this.setWidth(ScreenUtils.getScreenWidth());
        this.setHeight(ScreenUtils.getScreenHeight());
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        // Any touch on the content view dismisses the popup without destroying it. Returning false
        // lets the content view still handle the same touch.
        getContentView().setOnTouchListener((v, event) -> {
            dismiss();
            return false;
        });
    }

    private void onlyDismiss() {
        dismiss();
    }

    /**
     * Shows the blank image and the empty-friends text and hides the list. It is used when the
     * reply has no friends or the popup has already been torn down.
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
     * Replaces whatever the container holds with the given view. llContentViewContainer is set in
     * initView, so this can't run before it.
     */
    public void changeContentView(View contentView) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(contentView);
    }

    public void destroy() {
        // Clearing these references sends late bridge replies into the placeholder branch. The
        // adapter first drops its rows and its context.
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
        UnifiedBridge.UnRegisterHandler(this);
        EventBus.getDefault().unregister(this);
        // Posted on every destroy, whether it comes from Sure, Cancel or an AppGotoEvent.
        EventBus.getDefault().post(new RoomEvents.DismissEvent());
    }

    /**
     * A main-thread subscriber: any AppGotoEvent closes and tears down the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent event) {
        dimissAndDestroy();
    }

    /**
     * Hides both buttons when addTrust is true and shows them otherwise. The buttons come from
     * initView, so this must be called after construction.
     */
    public void setAddTrust(boolean addTrust) {
        this.isAddTrust = addTrust;
        if (addTrust) {
            btnSure.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        } else {
            btnSure.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    public void setSudType(String sudType) {
        this.sudType = sudType;
    }

    @Override
    public void onReleased() {

    }


    /**
     * Holds a row's views so a recycled convertView skips the findViewById lookups. It is stored
     * as the row's tag and is also read by the item click listener.
     */
    private static class ViewHolder {
        public UserHeadView userhead;
        public TextView level;
        public TextView name;
        public RadioButton radio;
        public ImageView littleOnline;
        public ImageView littleRoom;
        public TextView roomId;
        public TextView status;
    }

    private static class SytarexFriendAdapter extends BaseAdapter {

        private Context context;

        /**
         * The friends the user checked, in tap order. addSelected ignores an item that is already
         * contained, and updateDatas leaves this list unchanged.
         */
        private List<com.cybemex.lib_common.old.model.FriendItem> selected;

        private List<com.cybemex.lib_common.old.model.FriendItem> datas;

        public SytarexFriendAdapter(Context context) {
            this.context = context;
            this.datas = new ArrayList<>();
            this.selected = new ArrayList<>();
        }

        public void addSelected(com.cybemex.lib_common.old.model.FriendItem selected) {
            if (this.selected.contains(selected)) return;
            this.selected.add(selected);
        }

        /**
         * Clears the rows and drops the context; after this, getView returns convertView as given.
         */
        public void destroy() {
            this.datas.clear();
            notifyDataSetChanged();
            context = null;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public com.cybemex.lib_common.old.model.FriendItem getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<com.cybemex.lib_common.old.model.FriendItem> getSelected() {
            return selected;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Once destroy has cleared the context nothing can be inflated, so the recycled view
            // is returned as it is.
            if (context == null)
                return convertView;

            ViewHolder item;
            if (convertView == null) {
                item = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend_item, null);
                item.userhead = convertView.findViewById(R.ViewIds.intviufriend_ic);
                item.level = convertView.findViewById(R.ViewIds.intviufriend_level);
                item.name = convertView.findViewById(R.ViewIds.intviufriend_name);
                item.radio = convertView.findViewById(R.ViewIds.intviufriend_check);
                item.littleOnline = convertView.findViewById(R.ViewIds.intviufriend_online);
                item.littleRoom = convertView.findViewById(R.ViewIds.intviufriend_littleroom);
                item.roomId = convertView.findViewById(R.ViewIds.intviufriend_roomId);
                item.status = convertView.findViewById(R.ViewIds.intviufriend_status);
                convertView.setTag(item);
            } else {
                item = (ViewHolder) convertView.getTag();
            }

            com.cybemex.lib_common.old.model.FriendItem data = getItem(position);
            // The radio is made non-focusable and non-clickable so taps reach the ListView's item
            // click listener, which does the toggling.
            item.radio.setFocusable(false);
            item.radio.setClickable(false);
            if (data != null) {
                item.userhead.setUserHeadImageUrl(data.image);
                item.userhead.setUserSex(data.sex);
                AppLifecycleDataStore.INSTANCE.showUserName(item.name, data.id, data.name);
                item.level.setText("Lv." + data.game.level);
                item.radio.setVisibility(View.VISIBLE);

                // Recomputed from status on every bind, overwriting any game_status value the item
                // already carried.
                data.game_status = data.turnToGameStatus();
                //在线
                if (data.game_status == 1) {
                    item.littleOnline.setVisibility(View.VISIBLE);
                    item.littleRoom.setVisibility(View.GONE);
                    item.roomId.setVisibility(View.INVISIBLE);
                    item.status.setVisibility(View.VISIBLE);
                    item.status.setText(MessageUtils.getString(R.string.friend_item_status_online_txt));
                }
                //组队中
                else if (data.game_status == 2) {
                    item.littleOnline.setVisibility(View.VISIBLE);
                    item.littleRoom.setVisibility(View.VISIBLE);
                    item.roomId.setVisibility(View.VISIBLE);
                    item.status.setVisibility(View.VISIBLE);
                    item.roomId.setText(data.getRoomId());
                    item.status.setText(MessageUtils.getString(R.string.friend_item_status_prepare));
                }
                //在游戏中
                else if (data.game_status == 3) {
                    item.littleOnline.setVisibility(View.VISIBLE);
                    item.littleRoom.setVisibility(View.VISIBLE);
                    item.roomId.setVisibility(View.VISIBLE);
                    item.status.setVisibility(View.VISIBLE);
                    item.roomId.setText(data.getRoomId());
                    item.status.setText(MessageUtils.getString(R.string.friend_item_status_gaming));
                } else {
                    item.littleOnline.setVisibility(View.GONE);
                    item.littleRoom.setVisibility(View.GONE);
                    item.roomId.setVisibility(View.GONE);
                    item.status.setVisibility(View.GONE);
                }
                // Restores the check from the model, so a recycled row doesn't keep the previous
                // friend's state.
                item.radio.setChecked(data.hasCheck);
            }
            return convertView;
        }

        public void removeSelected(com.cybemex.lib_common.old.model.FriendItem selected) {
            this.selected.remove(selected);
        }

        /**
         * A null list is ignored and the current rows stay. Otherwise the rows are replaced and
         * the list is redrawn.
         */
        public void updateDatas(List<com.cybemex.lib_common.old.model.FriendItem> data) {
            if (data != null) {
                this.datas.clear();
                this.datas.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A plain data holder for a friend's game stats; toString prints every field.
     */
    public static class FriendItemGame {
        public int win;
        public int lose;
        public int level;
        public int experience;

        @Override
        public String toString() {
            return "FriendItemGame{" +
                    "win=" + win +
                    ", lose=" + lose +
                    ", level=" + level +
                    ", experience=" + experience +
                    '}';
        }
    }

    /**
     * A plain data holder for one friend entry, whose equality depends only on id.
     */
    public static class FriendItem {
        public String id;
        public String name;
        public String image;
        public int sex;
        public int game_status;
        public String status;
        public String room_id;
        public FriendItemGame game;
        public boolean hasCheck = false;
        public long created_at;

        /**
         * Two entries are equal when TextUtils.equals matches their ids, which also counts two
         * null ids as equal. A null argument gives false, and so does a non-FriendItem argument,
         * through the caught ClassCastException.
         */
        @Override
        public boolean equals(Object obj) {
            try {
                FriendItem item = (FriendItem) obj;
                return (item != null && TextUtils.equals(this.id, item.id));
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public String toString() {
            return "FriendItem{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    ", sex=" + sex +
                    ", game_status=" + game_status +
                    ", room_id='" + room_id + '\'' +
                    ", game=" + game +
                    ", hasCheck=" + hasCheck +
                    ", created_at=" + created_at +
                    '}';
        }


        // status 形如 "状态:附加信息"，取冒号前的数字；为空或无法解析时返回 1
        public int turnToGameStatus() {
            // The status must split into exactly two colon-separated parts. '2:1234' gives 2,
            // while '2' and '2:' each split into one part and give 1. '1:2:3' gives 1, and 'x:5'
            // fails to parse and gives 1.
            if (TextUtils.isEmpty(status)) {
                return 1;
            }
            String[] statusGroup = status.split(":");
            try {
                if (statusGroup.length != 2) return 1;
                return Integer.parseInt(statusGroup[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }
    }
}
