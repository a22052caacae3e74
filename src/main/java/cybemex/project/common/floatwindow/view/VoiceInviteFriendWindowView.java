/*
 * Shows a popup for choosing friends to invite to the current voice room and sends the
 * invitations. The constructor builds the frame and the inner list, then registers a bridge
 * handler for "ACTION_REQUEST_FRIENDS_LIST" and sends that same command. When the reply arrives,
 * the list is filled or a placeholder is shown. Tapping rows toggles each friend's hasCheck flag
 * and the adapter's selected list. The confirm button passes that selected list to
 * ChatHelper.inviteFriends. Every way out (outside tap, cancel, successful send) goes through
 * OnActionListener.dismiss, so the owner must set a listener for the popup to close.
 */
package cybemex.project.common.floatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.ChatHelper;
import cybemex.project.MainApplication;
import com.cybemex.lib_common.old.model.FriendsResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import cybemex.project.optimize.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

/**
 * Implements Destroyable so the owner can call destroy when the popup is taken down.
 */
public class VoiceInviteFriendWindowView extends FrameLayout implements Destroyable {

    private static final String TAG = "VoiceInviteFriendWindowView";

    /**
     * View.inflate with a non-null root returns that root, so child is this frame itself rather
     * than a separate layout view.
     */
    private View child;
    private Context mContext;
    private LinearLayout llContentViewContainer;

    private View btnSure;
    private View btnCancel;

    /**
     * List updates from the bridge callback are posted through this handler instead of touching
     * views inside the callback.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    private SytarexFriendAdapter adapter;
    private ListView listView;
    private TextView placeHolder;
    private View placeHolderView;

    private OnActionListener mOnActionListener;

    /**
     * Defaults to an empty string and is sent unchanged with every invite unless setSudType is
     * called before confirming.
     */
    private String sudType = "";

    public VoiceInviteFriendWindowView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceInviteFriendWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceInviteFriendWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Because child is this frame, a tap anywhere that no inner view consumes falls through to
        // here and dismisses the popup.
        child = View.inflate(context, R.layout.layout_invite_online_friend, this);
        child.setOnClickListener(v -> {
            if (mOnActionListener != null) {
                mOnActionListener.dismiss();
            }
        });

        // consumes clicks on the content background so they don't dismiss the window
        child.findViewById(R.ViewIds.ll_bg).setOnClickListener(v -> {
        });
        llContentViewContainer = child.findViewById(R.ViewIds.ll_content_view_container);
        btnSure = child.findViewById(R.ViewIds.btn_sure);
        btnCancel = child.findViewById(R.ViewIds.btn_cancel);
        // Inflated with a null parent because changeContentView attaches it to the content
        // container just below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_intviufriend, null);

        placeHolder = (TextView) view.findViewById(R.ViewIds.intviufriend_placeholder);
        placeHolderView = view.findViewById(R.ViewIds.intviufriend_placeholder_iv);

        // The placeholder stays visible while the friend list request is still pending.
        placeHolder.setVisibility(View.VISIBLE);

        listView = (ListView) view.findViewById(R.ViewIds.sytarex_friend);
        adapter = new SytarexFriendAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // The row's radio button is made non-clickable in getView, so the row gets the tap. Both
        // the item's hasCheck flag and the adapter's selected list must be toggled together,
        // because getView redraws the radio from hasCheck and confirm reads the selected list.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            ViewHolder holder = (ViewHolder) itemView.getTag();
            com.cybemex.lib_common.old.model.FriendItem friendItem = adapter.getItem(position);
            if (friendItem == null) return;
            if (friendItem.hasCheck) {
                friendItem.hasCheck = false;
                if (holder != null) {
                    holder.radio.setChecked(false);
                }
                adapter.removeSelected(friendItem);
            } else {
                friendItem.hasCheck = true;
                if (holder != null) {
                    holder.radio.setChecked(true);
                }
                adapter.addSelected(friendItem);
            }
        });

        changeContentView(view);

        // Shows the "select" toast both when the list is empty and when nothing is selected, and
        // invites only when at least one friend is chosen.
        btnSure.setOnClickListener(v -> {

            if (adapter == null) return;
            if (adapter.getCount() == 0) {
                ToastUtils.show(R.string.sytarex_friend_select);
                return;
            }
            if (adapter.getSelected().size() > 0) {
                // Room id, password and game type are read from the global user state when the
                // button is tapped, not when the popup is built.
                ChatHelper.inviteFriends(GlobalUserState.getGlobalState().getCurGameType(), LantaRenConfig.transferTypeToShareTitle(), GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getPassword(), adapter.getSelected(),sudType);
                ToastUtils.show(R.string.sytarex_friend_send);
                if (mOnActionListener != null) {
                    mOnActionListener.dismiss();
                }
            } else {
                ToastUtils.show(R.string.sytarex_friend_select);
            }
        });

        // Cancel does nothing itself beyond asking the owner to dismiss; the selection is not
        // cleared.
        btnCancel.setOnClickListener(v -> {
            if (mOnActionListener != null) {
                mOnActionListener.dismiss();
            }
        });


        // The handler is registered before the request is sent below, so a reply cannot arrive
        // before a handler is in place.
        UnifiedBridge.RegisterHandler(this, "ACTION_REQUEST_FRIENDS_LIST",
                event -> Utils.runSafely(() -> {
                    // The reply params are parsed as FriendsResult JSON; filterSelf is applied
                    // before the list reaches the adapter.
                    FriendsResult result = GsonUtils.getGson().fromJson(event.getModel().params.toString(), FriendsResult.class);
                    if (result != null) {
                        result.filterSelf();
                    }
                    // An empty or missing list, or a parse that gives null, ends in the
                    // placeholder branch; only a list with at least one entry replaces the adapter
                    // data.
                    mSafeHandler.post(() -> {
                        if (listView != null && adapter != null) {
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
                }));
        // Sends the request right after the handler is registered in the constructor, so each new
        // popup fetches the friend list once.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_REQUEST_FRIENDS_LIST", true);


    }

    /**
     * Clears the container first, so it only ever holds one content view.
     */
    public void changeContentView(View contentView) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(contentView);
    }

    @Override
    public void destroy() {
        // Releases the handler used for posted list updates, unregisters from RxToolKit and drops
        // the context reference.
        mSafeHandler.release();
        RxToolKit.release(this);
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * Every dismiss path calls this listener; without one, the popup cannot close itself.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    public void setSudType(String sudType) {
        this.sudType = sudType;
    }

    /**
     * Called for outside taps, cancel, and after invitations are sent.
     */
    public static interface OnActionListener {
        void dismiss();
    }

    /**
     * Hides both placeholder views only when both exist, then shows the list.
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
     * Resets the blank image and empty text each time, then hides the list.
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
     * A friend entry that matches on id and carries a hasCheck selection flag.
     */
    public static class FriendItem {
        public String id;
        public String name;
        public String image;
        public int sex;
        public String status;
        public int game_status;
        public String room_id;
        public FriendItemGame game;
        /**
         * UI-only selection state, false until the user taps the row.
         */
        public boolean hasCheck = false;
        public long created_at;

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

        /**
         * Parses the leading number of a "number:rest" status string and falls back to 1 in every
         * other case. For example, "2:abc" gives 2. "3" has one part and gives 1. "x:y" fails to
         * parse and gives 1. "2:" also gives 1, because split drops the trailing empty string and
         * leaves one part.
         */
        public int turnToGameStatus() {
            if (TextUtils.isEmpty(status)) {
                return 1;
            }
            String[] infos = status.split(":");
            try {
                // Exactly two parts are required; "1:a:b" splits into three and gives 1.
                if (infos.length == 2) {
                    return Integer.parseInt(infos[0]);
                } else {
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }

        /**
         * Two items are equal when their id strings match, including when both ids are null. A
         * null argument or an object of another type returns false.
         */
        @Override
        public boolean equals(Object obj) {
            try {
                FriendItem i = (FriendItem) obj;
                if (i != null) {
                    return TextUtils.equals(this.id, i.id);
                } else {
                    return false;
                }
            } catch (Exception e) {

            }
            return false;
        }
    }

    /**
     * Holds per-friend game statistics; only level is read when drawing a row.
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
     * Caches one row's child views in the row's tag so recycled rows skip findViewById. The item
     * click handler reads this same tag to flip the radio immediately.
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


    /**
     * Holds the full friend list in datas and the chosen subset in selected. Selection is changed
     * only through addSelected and removeSelected.
     */
    private static class SytarexFriendAdapter extends BaseAdapter {

        private Context context;
        private List<com.cybemex.lib_common.old.model.FriendItem> datas;
        /**
         * Entries are the same objects as in datas, so their hasCheck flags stay in step with what
         * the rows show.
         */
        private List<com.cybemex.lib_common.old.model.FriendItem> selected;

        public SytarexFriendAdapter(Context context) {
            this.context = context;
            this.datas = new ArrayList<>();
            this.selected = new ArrayList<>();
        }

        /**
         * Skips an item that is already present, so repeated taps cannot add the same friend
         * twice; contains relies on the item type's equals.
         */
        public void addSelected(com.cybemex.lib_common.old.model.FriendItem item) {
            if (selected.contains(item)) {
                return;
            }
            selected.add(item);
        }

        /**
         * Empties the list, refreshes the view, then clears the context so getView stops building
         * rows afterward.
         */
        public void destroy() {
            datas.clear();
            notifyDataSetChanged();
            context = null;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public com.cybemex.lib_common.old.model.FriendItem getItem(int position) {
            // Throws for a position outside datas; the click handler calls it only with positions
            // the list reports.
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Removes the first element that equals the item.
         */
        public void removeSelected(com.cybemex.lib_common.old.model.FriendItem item) {
            selected.remove(item);
        }

        public List<com.cybemex.lib_common.old.model.FriendItem> getSelected() {
            return selected;
        }

        /**
         * Builds or reuses a row, then sets avatar, name, level and a status layout chosen from
         * the item's parsed status.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Once destroy has cleared the context, the passed-in view is returned unchanged.
            if (context == null) return view;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend_item, null);
                holder.userhead = (UserHeadView) view.findViewById(R.ViewIds.intviufriend_ic);
                holder.level = (TextView) view.findViewById(R.ViewIds.intviufriend_level);
                holder.name = (TextView) view.findViewById(R.ViewIds.intviufriend_name);
                holder.radio = (RadioButton) view.findViewById(R.ViewIds.intviufriend_check);
                holder.littleOnline = (ImageView) view.findViewById(R.ViewIds.intviufriend_online);
                holder.littleRoom = (ImageView) view.findViewById(R.ViewIds.intviufriend_littleroom);
                holder.roomId = (TextView) view.findViewById(R.ViewIds.intviufriend_roomId);
                holder.status = (TextView) view.findViewById(R.ViewIds.intviufriend_status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            com.cybemex.lib_common.old.model.FriendItem item = datas.get(i);
            // Keeps the radio from taking focus or clicks, so the ListView item click listener
            // gets the tap.
            holder.radio.setFocusable(false);
            holder.radio.setClickable(false);
            if (item != null) {
                holder.userhead.setUserHeadImageUrl(item.image);
                holder.userhead.setUserSex(item.sex);
                AppLifecycleDataStore.INSTANCE.setUserName(holder.name, item.id, item.name);
                holder.level.setText("Lv." + item.game.level);
                holder.radio.setVisibility(View.VISIBLE);
                // The parsed status is stored back into game_status each time the row is drawn.
                int itemStatus = item.turnToGameStatus();
                item.game_status = itemStatus;
                // Status 1 shows only the online icon and "online" text. The room id uses
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (itemStatus == 1) {
                    holder.littleOnline.setVisibility(View.VISIBLE);
                    holder.littleRoom.setVisibility(View.GONE);
                    holder.roomId.setVisibility(View.INVISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(MessageUtils.getString(R.string.friend_item_status_online_txt));
                } else if (itemStatus == 2) {
                    holder.littleOnline.setVisibility(View.VISIBLE);
                    holder.littleRoom.setVisibility(View.VISIBLE);
                    holder.roomId.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.roomId.setText(item.getRoomId());
                    holder.status.setText(MessageUtils.getString(R.string.friend_item_status_prepare));

                } else if (itemStatus == 3) {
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

                // Restores the check from the item, so recycled rows do not keep the previous
                // row's state.
                holder.radio.setChecked(item.hasCheck);
            }
            return view;
        }

        /**
         * A null update is ignored and the old data is kept. Otherwise the contents are replaced
         * and the list is redrawn; the selected list is left as it was.
         */
        public void updateDatas(List<com.cybemex.lib_common.old.model.FriendItem> update) {
            if (update != null) {
                datas.clear();
                datas.addAll(update);
                notifyDataSetChanged();
            }
        }
    }
}
