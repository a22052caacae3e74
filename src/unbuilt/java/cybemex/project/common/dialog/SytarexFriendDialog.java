/*
 * Lets the user pick friends from a list and send them an invitation to the current room. The
 * constructor builds the views, then asks the React Native side for the friend list through
 * UnifiedBridge with "ACTION_REQUEST_FRIENDS_LIST". The reply arrives in the registered handler,
 * which parses it and either fills the adapter or shows the empty placeholder. Row taps flip
 * FriendItem.hasCheck and mirror it in the adapter's selected list, and the confirm button sends
 * that list with room details read from GlobalUserState. Every exit (confirm, cancel,
 * AppGotoEvent) goes through dimissAndDestroy, which also finishes the hosting activity and drops
 * the bridge and EventBus registrations.
 */
package cybemex.project.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.R;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import fb.AppGotoEvent;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.model.FriendItem;
import cybemex.project.common.model.FriendsResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.union.UnifiedBridgeEvent;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.UserHeadView;
import cybemex.project.ChatHelper;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.config.LantaRenConfig;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SytarexFriendDialog extends BaseCustomDialog {

    /**
     * Created in the constructor and set to null by destroy; the listeners null-check it because a
     * bridge reply or click can still arrive after teardown.
     */
    private SytarexFriendAdapter adapter;
    private ListView listView;
    /**
     * Text shown while the list is loading and again when it comes back empty.
     */
    private TextView placeHolder;
    private View placeHolderView;
    private static final String url = "/friend/list";
    /**
     * Kept only so destroy can finish it.
     */
    private Activity activity;
    private static final String TAG = "SytarexFriendDialog";

    public SytarexFriendDialog(Activity activity) {
        super(activity, true);
        this.activity = activity;
        View title = LayoutInflater.from(activity).inflate(R.layout.layout_game_dialog_title, null);
        TextView titletv = (TextView) title.findViewById(R.id.dialog_title);
        titletv.setText(MessageUtils.getString(R.string.sytarex_friend_title));
        addTitleView(title);
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_intviufriend, null);
        placeHolder = (TextView) content.findViewById(R.id.intviufriend_placeholder);
        placeHolderView = content.findViewById(R.id.intviufriend_placeholder_iv);
        // The placeholder starts visible so the dialog is not blank before the bridge reply
        // arrives.
        placeHolder.setVisibility(View.VISIBLE);
        listView = (ListView) content.findViewById(R.id.sytarex_friend);
        adapter = new SytarexFriendAdapter(activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // The row holder comes from the tag set in getView and may be absent, so the radio is
        // updated only when it exists. The adapter's selection is updated either way, and getView
        // reapplies hasCheck when the row is rebound.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            FriendItem item = adapter.getItem(position);
            if (item == null) return;
            // hasCheck and the adapter's selected list must stay in step: changing one without the
            // other would show a checked row that is not invited, or invite an unchecked one.
            if (item.hasCheck) {
                item.hasCheck = false;
                if (viewHolder != null) {
                    viewHolder.radio.setChecked(false);
                }
                adapter.removeSelected(item);
            } else {
                item.hasCheck = true;
                if (viewHolder != null) {
                    viewHolder.radio.setChecked(true);
                }
                adapter.addSelected(item);
            }
        });
        addContentView(content);
        // Back press and outside taps are disabled, so the dialog closes only through the buttons
        // or an AppGotoEvent, each of which runs destroy and finishes the activity.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setButtonType(2);
        setConfirmString(MessageUtils.getString(R.string.room_sytarex));
        setCancelString(MessageUtils.getString(R.string.str_cancel));
        setConfirmListener(view -> {
            // adapter is null once destroy has run.
            if (adapter == null) return;
            // With no friends loaded there is nothing to pick, so this shows the same hint as an
            // empty selection.
            if (adapter.getCount() == 0) {
                ToastUtils.showToast(R.string.sytarex_friend_select);
                return;
            }
            if (adapter.getSelected().size() > 0) {
                // The invite carries the current game type, the share title from LantaRenConfig,
                // and the current room id and password, all read at the moment of sending, plus
                // every selected FriendItem.
                ChatHelper.sendRoomInvite(GlobalUserState.getGlobalState().getCurGameType(), LantaRenConfig.transferTypeToShareTitle(), GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getPassword(), adapter.getSelected());
                ToastUtils.showToast(R.string.sytarex_friend_send);
                dimissAndDestroy();
            } else
                ToastUtils.showToast(R.string.sytarex_friend_select);
        });
        // Cancel also runs destroy, so cancelling finishes the host activity too.
        setCancelListener(v -> {
            dimissAndDestroy();
        });
        // The handler is registered before the request on the next line is sent, so the reply
        // cannot arrive with no handler. This dialog is also the key later passed to
        // UnRegisterHandler.
        UnifiedBridge.RegisterHandler(SytarexFriendDialog.this, "ACTION_REQUEST_FRIENDS_LIST", (UnifiedBridgeEvent event) -> {
            Utils.runSafely(() -> {
                // The reply's params are turned back into JSON and parsed into FriendsResult.
                // filterSelf is applied before anything is shown.
                FriendsResult result = GsonUtils.getGson().fromJson(event.getModel().params.toString(), FriendsResult.class);
                if (result != null) {
                    result.filterSelf();
                }
                runSafely(() -> {
                    // A reply that lands after destroy finds the view references null and only
                    // tries the placeholder, whose own null checks make that do nothing.
                    if (listView == null || adapter == null) {
                        showPlaceHolder();
                        return;
                    }
                    // A null result, a null list and an empty list all show the placeholder. For
                    // example, a reply with list = [] hides the ListView and shows the empty text.
                    if (result == null || result.list == null || result.list.size() <= 0) {
                        showPlaceHolder();
                    } else {
                        goneShowPlaceHolder();
                        if (adapter != null) {
                            adapter.updateDatas(result.list);
                        }
                    }
                });
            });
        });
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_REQUEST_FRIENDS_LIST", true);
        // Subscribes onEvent below; balanced by the unregister in destroy.
        EventBus.getDefault().register(SytarexFriendDialog.this);
    }

    /**
     * Releases the views and adapter, finishes the activity, and removes the bridge and EventBus
     * registrations. It is reached only through dimissAndDestroy.
     */
    private void destroy() {
        if (listView != null) {
            listView = null;
        }
        if (adapter != null) {
            // Clears the adapter's data and context, after which getView returns the passed view
            // without binding.
            adapter.destroy();
            adapter = null;
        }
        if (placeHolder != null) {
            placeHolder = null;
        }
        // The hosting activity only exists for this dialog, so it is closed as well
        if(activity != null) {
            activity.finish();
            activity = null;
        }
        UnifiedBridge.UnRegisterHandler(SytarexFriendDialog.this);
        EventBus.getDefault().unregister(SytarexFriendDialog.this);
    }

    /**
     * Dismisses first, so the window is gone before the activity behind it is finished.
     */
    private void dimissAndDestroy() {
        onlyDismiss();
        destroy();
    }

    private void onlyDismiss() {
        dismiss();
    }

    /**
     * Shows the blank image and empty-list text and hides the list. Each view is null-checked
     * because this can run after destroy.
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
     * Reverse of showPlaceHolder, used when the reply holds at least one friend.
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
     * Backs the ListView with a replaceable friend list and keeps a separate list of the items the
     * user has ticked. The selection list is what the confirm button sends.
     */
    private static class SytarexFriendAdapter extends BaseAdapter {
        private List<FriendItem> datas;
        private Context context;
        private List<FriendItem> selected;

        public SytarexFriendAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
            selected = new ArrayList<>();
        }

        /**
         * Adopts the given list by reference instead of copying it. A null list is ignored and the
         * current rows stay. The selected list is not touched.
         */
        public void updateDatas(List<FriendItem> items) {
            if (items != null) {
                this.datas = items;
                notifyDataSetChanged();
            }
        }

        public void addSelected(FriendItem item) {
            // contains uses FriendItem equality, so the same item cannot be added twice.
            if (selected.contains(item)) return;
            selected.add(item);
        }

        public void removeSelected(FriendItem item) {
            selected.remove(item);
        }

        public List<FriendItem> getSelected() {
            return selected;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public FriendItem getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // After destroy the context is null, and no row is inflated or bound.
            if (context == null) return convertView;
            ViewHolder holder = null;
            // View recycling: a new row is inflated and its children cached in a ViewHolder tag;
            // otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend_item, null);
                holder.userhead = (UserHeadView) convertView.findViewById(R.id.intviufriend_ic);
                holder.level = (TextView) convertView.findViewById(R.id.intviufriend_level);
                holder.name = (TextView) convertView.findViewById(R.id.intviufriend_name);
                holder.radio = (RadioButton) convertView.findViewById(R.id.intviufriend_check);
                holder.littleOnline = (ImageView) convertView.findViewById(R.id.intviufriend_online);
                holder.littleRoom = (ImageView) convertView.findViewById(R.id.intviufriend_littleroom);
                holder.roomId = (TextView) convertView.findViewById(R.id.intviufriend_roomId);
                holder.status = (TextView) convertView.findViewById(R.id.intviufriend_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FriendItem item = getItem(position);
            // The radio must not take focus or clicks, or the ListView's item click listener would
            // not receive taps on the row. The radio only reflects hasCheck.
            holder.radio.setFocusable(false);
            holder.radio.setClickable(false);
            if (item != null) {
                holder.userhead.setUserHeadImageUrl(item.image);
                holder.userhead.setUserSex(item.sex);
                AppLifecycleDataStore.INSTANCE.showUserName(holder.name, item.id, item.name);
                holder.level.setText("Lv." + item.game.level);
                holder.radio.setVisibility(View.VISIBLE);
                // The computed status is written back into game_status as well as used here.
                int status = item.turnToGameStatus();
                item.game_status = status;
                switch (status) {
                    case 1:
                        holder.littleOnline.setVisibility(View.VISIBLE);
                        holder.littleRoom.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the room id's space in the row for this
                        // state.
                        holder.roomId.setVisibility(View.INVISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.status.setText(MessageUtils.getString(R.string.friend_item_status_online_txt));
                        break;
                    // States 2 and 3 share the layout that shows the room id and differ only in
                    // the status text.
                    case 2:
                        holder.littleOnline.setVisibility(View.VISIBLE);
                        holder.littleRoom.setVisibility(View.VISIBLE);
                        holder.roomId.setVisibility(View.VISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.roomId.setText(item.getRoomId());
                        holder.status.setText(MessageUtils.getString(R.string.friend_item_status_prepare));
                        break;
                    case 3:
                        holder.littleOnline.setVisibility(View.VISIBLE);
                        holder.littleRoom.setVisibility(View.VISIBLE);
                        holder.roomId.setVisibility(View.VISIBLE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.roomId.setText(item.getRoomId());
                        holder.status.setText(MessageUtils.getString(R.string.friend_item_status_gaming));
                        break;
                    // Any other status hides all four status views. Rows are recycled, so every
                    // branch sets all four and no state leaks from a previous friend.
                    default:
                        holder.littleOnline.setVisibility(View.GONE);
                        holder.littleRoom.setVisibility(View.GONE);
                        holder.roomId.setVisibility(View.GONE);
                        holder.status.setVisibility(View.GONE);
                        break;
                }
                // Reapplied on every bind so a recycled row shows this item's check, not the
                // previous one's.
                holder.radio.setChecked(item.hasCheck);
            }
            return convertView;
        }

        /**
         * Clears the list the adapter holds, which is the same list passed to updateDatas.
         */
        public void destroy() {
            datas.clear();
            context = null;
        }
    }

    /**
     * Cached child views of one friend row, stored as the row's tag; the dialog's item click
     * listener reads it too.
     */
    public static class ViewHolder {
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
     * Plain field holder with a readable toString.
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
     * Delivered on the main thread; any AppGotoEvent closes the dialog and its host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent evt) {
        dimissAndDestroy();
    }

}
