/*
 * Lists users who can receive a gift and supports two ways of choosing them. A plain tap hands the
 * user to an ItemClickListener, but once a whole-guest or whole-audience mode is on, taps toggle
 * check boxes and the chosen ids are pushed to every SelectObserver. A user's group comes from its
 * position field: guests sit below audienceStart and the audience sits in [audienceStart,
 * audienceEnd). Turning a bulk mode on replaces the shown list with the guest and/or audience
 * lists and preselects every member of that group, and turning it off drops that group's ids.
 * Observers receive the live selectedIds list after each change.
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
import com.garteria.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cybemex.project.WindowUtils;
import cybemex.project.common.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.interfaces.SelectObserver;
import cybemex.project.voice.model.UserDisplayModel;

public class FMSendGiftAdapter extends RecyclerView.Adapter<FMSendGiftAdapter.FMSendGiftViewHolder> {

    private List<UserDisplayModel> users;
    private Context context;
    private List<UserDisplayModel> guests;
    private List<UserDisplayModel> audience;
    private List<SelectObserver> selectObservers = new ArrayList<>();

    private ItemClickListener clickListener;
    private boolean allGuestSelected;
    private boolean allAudienceSelected;

    /**
     * Seat positions split at these bounds. For audienceStart 8 and audienceCount 20, guests are
     * 0..7 and the audience is 8..27, since audienceEnd is exclusive.
     */
    private int audienceStart;
    private int audienceEnd;

    /**
     * Ids of checked users. The same list object is handed to observers, so they see later changes
     * to it.
     */
    private List<String> selectedIds = new ArrayList<>();

    public FMSendGiftAdapter(Context context,
                             List<UserDisplayModel> datas,
                             List<UserDisplayModel> guests,
                             List<UserDisplayModel> audiences,
                             int audienceStart,
                             int audienceCount) {
        this.context = context;
        this.users = datas;
        this.guests = guests;
        this.audience = audiences;
        this.audienceStart = audienceStart;
        this.audienceEnd = audienceStart + audienceCount;
    }

    public boolean isGuestPosition(int position) {
        return position >= 0 && position < audienceStart;
    }

    public boolean isAudiencePosition(int position) {
        return position >= audienceStart && position < audienceEnd;
    }

    /**
     * The selectable range follows the flags. Both on gives [0, audienceEnd), guests only gives
     * [0, audienceStart), audience only gives [audienceStart, audienceEnd), and both off gives the
     * empty range [audienceStart, audienceStart).
     */
    public boolean isSeat(int p) {
        int start = allGuestSelected ? 0 : audienceStart;
        int end = allAudienceSelected ? audienceEnd : audienceStart;
        return p >= start && p < end;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addSelectObserver(SelectObserver observer) {
        this.selectObservers.add(observer);
    }

    public void clearAllObserver() {
        this.selectObservers.clear();
    }

    /**
     * Unlike the single-group setters, this sets the flags without rebuilding users or
     * preselecting anyone, and only drops the ids of groups being turned off.
     */
    public void setAllSelected(boolean guest, boolean audience) {
        this.allGuestSelected = guest;
        this.allAudienceSelected = audience;
        if (!allGuestSelected) {
            removeGuestSelections();
        }
        if (!allAudienceSelected) {
            removeAudienceSelections();
        }
        notifySelectObservers();
    }

    public void setAllGuestSelected(boolean allGuestSelected) {
        // Nothing happens when the flag already has this value, so observers are not notified
        // twice.
        if (this.allGuestSelected != allGuestSelected) {
            this.allGuestSelected = allGuestSelected;
            rebuildUsers();
            // Old guest ids are cleared before the fill below, so switching on never leaves
            // duplicates in selectedIds.
            removeGuestSelections();
            if (this.allGuestSelected) {
                // Scans the list just rebuilt by rebuildUsers, so only guests it contains are
                // preselected. The adapter itself is not notified here, only the observers.
                for (UserDisplayModel model : this.users) {
                    if (isGuestPosition(model.position)) {
                        selectedIds.add(model.id);
                    }
                }
            }
            notifySelectObservers();
        }
    }

    public void setAllAudienceSelected(boolean allAudienceSelected) {
        if (this.allAudienceSelected != allAudienceSelected) {
            this.allAudienceSelected = allAudienceSelected;
            rebuildUsers();
            removeAudienceSelections();
            if (this.allAudienceSelected) {
                for (UserDisplayModel model : this.users) {
                    if (isAudiencePosition(model.position)) {
                        selectedIds.add(model.id);
                    }
                }
            }
            notifySelectObservers();
        }
    }

    /**
     * Replaces the shown list by reference without notifying the adapter or touching selections.
     */
    public void updateUserInfo(List<UserDisplayModel> listModel) {
        this.users = listModel;
    }

    @NonNull
    @Override
    public FMSendGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FMSendGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_voice_send_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FMSendGiftViewHolder holder, int position) {
        UserDisplayModel model = users.get(position);
        ImageLoader.loadSized(holder.avatarView.getContext(), model.avatar, holder.avatarView, 150, 150, WindowUtils.getAvatarPlaceholder());
        holder.nameView.setText(AppLifecycleDataStore.INSTANCE.getDisplayName(model.id, model.name));
        // The old name effect is cleared first because holders are recycled and would otherwise
        // keep the previous user's effect.
        holder.nameView.clearNameEffect();
        holder.nameView.handleVipInfo(model.vipInfo, -1);
        holder.nameView.setNameEffect(model.nameEffect);
        // The check box only appears for users inside the selectable range while a bulk mode is
        // on.
        if ((allGuestSelected || allAudienceSelected) && isSeat(model.position)) {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setChecked(selectedIds.contains(model.id));
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (allGuestSelected||allAudienceSelected) {
                if (isSeat(model.position)) {
                    // Toggles membership: remove(Object) drops the id and add appends it. The
                    // non-null payload marks the change as partial, so only this one row is
                    // rebound.
                    if (selectedIds.contains(model.id)) {
                        selectedIds.remove(model.id);
                    } else {
                        selectedIds.add(model.id);
                    }
                    notifyItemChanged(position, new Object());
                    notifySelectObservers();
                }
            } else {
                // Plain taps outside bulk mode go to the listener, and they are dropped silently
                // if none is set.
                if (clickListener != null) {
                    clickListener.onItemClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    private void rebuildUsers() {
        // When both flags are off, the current users list is kept as is. Otherwise guests come
        // first, then the audience.
        if (allGuestSelected || allAudienceSelected) {
            List<UserDisplayModel> listModel = new ArrayList<>();
            if (allGuestSelected) {
                listModel.addAll(guests);
            }
            if (allAudienceSelected) {
                listModel.addAll(audience);
            }
            this.users = listModel;
        }
    }

    /**
     * Group membership here is by id in the audience list, not by position, and iterator.remove
     * keeps the scan valid while deleting.
     */
    private void removeAudienceSelections() {
        Iterator<String> iterator = selectedIds.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            if (isAudienceId(id)) {
                iterator.remove();
            }
        }
    }

    private void removeGuestSelections() {
        Iterator<String> iterator = selectedIds.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            if (isGuestId(id)) {
                iterator.remove();
            }
        }
    }

    private boolean isAudienceId(String id) {
        for (UserDisplayModel model : audience) {
            if (TextUtils.equals(model.id, id)) {
                return true;
            }
        }
        return false;
    }

    private boolean isGuestId(String id) {
        for (UserDisplayModel model : guests) {
            if (TextUtils.equals(model.id, id)) {
                return true;
            }
        }
        return false;
    }

    private void notifySelectObservers() {
        for (SelectObserver observer : selectObservers) {
            observer.onSelect(selectedIds);
        }
    }

    public interface ItemClickListener {
        void onItemClick(UserDisplayModel model);
    }

    public class FMSendGiftViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox selectBox;

        private final CircleImageView avatarView;

        private final VipNameView nameView;

        public FMSendGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            selectBox = itemView.findViewById(R.id.cb_select);
            avatarView = itemView.findViewById(R.id.user_head);
            nameView = itemView.findViewById(R.id.user_name);
        }
    }
}
