/*
 * Lists room users with avatar and name and, when a select mode is on, lets users in the chosen
 * slot range be ticked. Slots run from 0 to seatCount-1 for seats and from seatCount to
 * seatCount+guestCount-1 for guests, and each user's position field is checked against those
 * ranges. The ticked ids live in one list that the mode setters trim and refill, and after each
 * change that list is handed to every registered SelectObserver. With no select mode on, a tap
 * goes to the item click listener instead.
 */
package cybemex.project.raltafen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.interfaces.SelectObserver;
import com.cybemex.lib_common.old.model.voice.model.UserDisplayModel;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserSelectAdapter extends RecyclerView.Adapter<UserSelectAdapter.UserViewHolder> {

    /**
     * The source lists that rebuildUsers joins and that the removeSelected methods test ids
     * against.
     */
    public final List<UserDisplayModel> seatUsers;
    public final List<UserDisplayModel> guestUsers;
    public final List<SelectObserver> selectObservers = new ArrayList<>();
    public final int seatCount;
    /**
     * One past the last guest slot: with 8 seats and 4 guests it is 12, so guest slots are 8 to
     * 11.
     */
    public final int totalCount;
    public final Context context;
    public OnItemClickListener itemClickListener;
    /**
     * The list actually shown; it may be the constructor's list, one passed to updateUserInfo, or
     * a new list built by rebuildUsers.
     */
    public List<UserDisplayModel> users;
    /**
     * Ids in the order they were ticked; observers receive this same list object, not a copy.
     */
    public final List<String> selectedIds = new ArrayList<>();
    public boolean showSeatUsers;
    public boolean showGuestUsers;


    public UserSelectAdapter(Context context, List<UserDisplayModel> users, List<UserDisplayModel> seatUsers, List<UserDisplayModel> guestUsers, int seatCount, int guestCount) {
        this.context = context;
        this.users = users;
        this.seatUsers = seatUsers;
        this.guestUsers = guestUsers;
        this.seatCount = seatCount;
        this.totalCount = seatCount + guestCount;

    }

    public void addSelectObserver(SelectObserver observer) {
        this.selectObservers.add(observer);
    }

    public void clearAllObserver() {
        this.selectObservers.clear();
    }

    /**
     * Uses the iterator's own remove so entries can be dropped while walking the list without a
     * ConcurrentModificationException.
     */
    public final void removeSelectedGuests() {
        Iterator<String> it = selectedIds.iterator();
        while (it.hasNext()) {
            if (isInGuestList(it.next())) {
                it.remove();
            }
        }
    }

    public final void removeSelectedSeats() {
        Iterator<String> it = selectedIds.iterator();
        while (it.hasNext()) {
            if (isInSeatList(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Linear scan comparing ids with TextUtils.equals, which also treats two null ids as equal.
     */
    public final boolean isInGuestList(String userId) {
        for (UserDisplayModel user : guestUsers) {
            if (TextUtils.equals(user.id, userId)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isInSeatList(String userId) {
        for (UserDisplayModel user : seatUsers) {
            if (TextUtils.equals(user.id, userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public boolean isGuestPosition(int position) {
        return position >= seatCount && position < totalCount;
    }

    public boolean isSeatPosition(int position) {
        return position >= 0 && position < seatCount;
    }

    /**
     * The tickable range follows the enabled modes: in the 8 plus 4 example, seat and guest gives
     * 0 to 11, seat only 0 to 7, guest only 8 to 11, and neither gives the empty range from 8 to
     * 8.
     */
    public boolean isSeat(int position) {
        int seatStart = showSeatUsers ? 0 : seatCount;
        int seatEnd = showGuestUsers ? totalCount : seatCount;
        return position >= seatStart && position < seatEnd;
    }

    public final void notifySelectChanged() {
        for (SelectObserver observer : selectObservers) {
            observer.onSelect(selectedIds);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull UserViewHolder viewHolder, int position) {
        UserDisplayModel user = users.get(position);
        viewHolder.getHeadView().setUserHeadImageUrl(user.avatar);
        viewHolder.getNameView().setText(AppLifecycleDataStore.INSTANCE.getDisplayName(user.id, user.name));
        viewHolder.getNameView().applyVipInfoWithColor(user.vipInfo, -1);
        // The check box shows only in a select mode and only for users in the tickable range; its
        // state is set on every bind so a recycled row never keeps another user's tick.
        if ((showSeatUsers || showGuestUsers) && isSeat(user.position)) {
            viewHolder.getCheckBox().setVisibility(View.VISIBLE);
            viewHolder.getCheckBox().setChecked(selectedIds.contains(user.id));
        } else {
            viewHolder.getCheckBox().setVisibility(View.GONE);
        }

        // The lambda captures this bind's user and position, and each bind replaces the row's
        // previous listener.
        viewHolder.itemView.setOnClickListener(view -> {
            if (showSeatUsers || showGuestUsers) {
                if (isSeat(user.position)) {
                    if (selectedIds.contains(user.id)) {
                        selectedIds.remove(user.id);
                    } else {
                        selectedIds.add(user.id);
                    }
                    // A non-null payload asks for a partial rebind, which lets RecyclerView update
                    // the same holder instead of cross-fading a new one; the payload bind falls
                    // through to the two-argument onBindViewHolder above.
                    notifyItemChanged(position, new Object());
                    notifySelectChanged();
                }
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(user);
            }
        });

    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new UserViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.layout_voice_send_gift_item, viewGroup, false)
        );
    }

    /**
     * With both modes off the shown list is left unchanged, so the last rebuilt list stays after
     * the final mode is switched off.
     */
    public final void rebuildUsers() {
        if (showSeatUsers || showGuestUsers) {
            List<UserDisplayModel> temp = new ArrayList<>();
            if (showSeatUsers) {
                temp.addAll(seatUsers);
            }
            if (showGuestUsers) {
                temp.addAll(guestUsers);
            }
            this.users = temp;
        }
    }

    /**
     * Changes only the modes and the selection: the shown list is not rebuilt and no adapter
     * refresh is issued, so callers must do those if the rows need to change.
     */
    public void setSelectModes(boolean seatUsers, boolean guestUsers) {
        this.showSeatUsers = seatUsers;
        this.showGuestUsers = guestUsers;
        if (!seatUsers) {
            removeSelectedSeats();
        }
        if (!guestUsers) {
            removeSelectedGuests();
        }
        notifySelectChanged();
    }

    /**
     * Turning seat mode on rebuilds the list and then ticks every shown user in a seat slot;
     * turning it off rebuilds and drops seat ids. Observers hear once either way, and nothing
     * happens when the value is unchanged.
     */
    public void setShowSeatUsers(boolean show) {
        if (showSeatUsers != show) {
            showSeatUsers = show;
            rebuildUsers();
            // Dropping seat-list ids first means the refill below starts from a selection with
            // none of them in it.
            removeSelectedSeats();
            if (showSeatUsers) {
                for (UserDisplayModel user : users) {
                    if (isSeatPosition(user.position)) {
                        selectedIds.add(user.id);
                    }
                }
            }
            notifySelectChanged();
        }
    }

    public void setShowGuestUsers(boolean show) {
        if (showGuestUsers != show) {
            showGuestUsers = show;
            rebuildUsers();
            removeSelectedGuests();
            if (showGuestUsers) {
                for (UserDisplayModel user : users) {
                    if (isGuestPosition(user.position)) {
                        selectedIds.add(user.id);
                    }
                }
            }
            notifySelectChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the shown list without refreshing the adapter or touching the selection.
     */
    public void updateUserInfo(List<UserDisplayModel> users) {
        this.users = users;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        public final CheckBox checkBox;
        public final HeadDecorView headView;
        public final VipNameView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.ViewIds.cb_select);
            this.headView = itemView.findViewById(R.ViewIds.user_head);
            this.nameView = itemView.findViewById(R.ViewIds.user_name);
        }

        private HeadDecorView getHeadView() {
            return headView;
        }

        private VipNameView getNameView() {
            return nameView;
        }

        private CheckBox getCheckBox() {
            return checkBox;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserDisplayModel user);
    }

}
