/*
 * Lists room users as gift recipients in two modes. In single mode, tapping a row passes its user
 * to OnItemClickListener. In all-seat mode, set by setAllSeat, the rows come from seatDatas, every
 * seated user starts selected, and taps toggle a user's id in selectUserIds. Each change to that
 * selection is pushed to every registered SelectObserver. A user counts as seated when its
 * position is at most maxChairNumber.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.R.ViewIds;
import com.cybemex.lib_common.interfaces.SelectObserver;
import com.cybemex.lib_common.old.model.voice.model.UserDisplayModel;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

import java.util.ArrayList;
import java.util.List;

public class VoiceSendGiftAdapter extends RecyclerView.Adapter<VoiceSendGiftAdapter.VoiceSendGiftViewHolder> {

    /**
     * Observers are called in registration order and receive selectUserIds itself, so they see
     * later changes to it unless they copy it.
     */
    private final List<SelectObserver> observers = new ArrayList<>();

    private final Context context;
    /**
     * Swapped out by setAllSeat(true) and updateUserInfo. It may be null, in which case
     * getItemCount reports zero rows.
     */
    private List<UserDisplayModel> datas;
    private final List<UserDisplayModel> seatDatas;
    private final int maxChairNumber;
    private OnItemClickListener listener;

    /**
     * Holds user ids; a row's checkbox is shown checked when its id is in this list.
     */
    private final List<String> selectUserIds = new ArrayList<>();
    private boolean allSeat;

    public VoiceSendGiftAdapter(Context context, List<UserDisplayModel> datas, List<UserDisplayModel> seatDatas, int maxChairNumber) {
        this.context = context;
        this.datas = datas;
        this.seatDatas = seatDatas;
        this.maxChairNumber = maxChairNumber;
    }

    public void addSelectObserver(SelectObserver observer) {
        observers.add(observer);
    }

    public void clearAllObserver() {
        observers.clear();
    }

    @NonNull
    @Override
    public VoiceSendGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_voice_send_gift_item, parent, false);
        return new VoiceSendGiftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceSendGiftViewHolder holder, int position) {
        final UserDisplayModel userDisplayModel = datas.get(position);
        holder.userHead.setUserHeadImageUrl(userDisplayModel.avatar);
        holder.userName.setText(AppLifecycleDataStore.instance.getDisplayName(
                userDisplayModel.id, userDisplayModel.name));
        holder.userName.applyVipInfoWithColor(userDisplayModel.vipInfo, Color.WHITE);
        // Checkboxes appear only in all-seat mode and only on seated rows; other rows hide them
        // and ignore taps in that mode.
        if (allSeat && isSeat(userDisplayModel.position)) {
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.cbSelect.setChecked(selectUserIds.contains(userDisplayModel.id));
        } else {
            holder.cbSelect.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (allSeat) {
                if (isSeat(userDisplayModel.position)) {
                    if (selectUserIds.contains(userDisplayModel.id)) {
                        selectUserIds.remove(userDisplayModel.id);
                    } else {
                        selectUserIds.add(userDisplayModel.id);
                    }
                    // A non-null payload lets RecyclerView rebind the same holder in place for
                    // this change instead of cross-fading to a different holder.
                    notifyItemChanged(position, new Object());
                    for (SelectObserver selectObserver : observers) {
                        selectObserver.onSelect(selectUserIds);
                    }
                }
            } else if (null != this.listener) {
                this.listener.onItemClick(userDisplayModel);
            }
        });
    }

    public boolean isSeat(int position) {
        // Example with maxChairNumber 8: position 8 counts as a seat, position 9 does not.
        return position <= this.maxChairNumber;
    }

    public void setAllSeat(boolean allSeat) {
        this.allSeat = allSeat;
        // Turning all-seat on swaps the rows to seatDatas; turning it off keeps whatever datas
        // currently holds.
        if (allSeat) {
            this.datas = this.seatDatas;
        }
        // The selection restarts on every call: it is left empty when turning the mode off and
        // filled with every seated user when turning it on.
        selectUserIds.clear();
        if (allSeat) {
            for (UserDisplayModel userDisplayModel : this.datas) {
                if (isSeat(userDisplayModel.position)) selectUserIds.add(userDisplayModel.id);
            }
        }
        // Observers are told even when the selection was only cleared. No notify call is made
        // here, so visible rows change only once the adapter is refreshed elsewhere.
        for (SelectObserver selectObserver : observers) {
            selectObserver.onSelect(selectUserIds);
        }
    }

    public void updateUserInfo(List<UserDisplayModel> newDatas) {
        // Replaces the rows without notifying RecyclerView.
        this.datas = newDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public interface OnItemClickListener {
        void onItemClick(UserDisplayModel userDisplayModel);
    }


    public class VoiceSendGiftViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbSelect;
        private final HeadDecorView userHead;
        private final VipNameView userName;

        public VoiceSendGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cbSelect = (CheckBox) itemView.findViewById(ViewIds.cb_select);
            this.userHead = (HeadDecorView) itemView.findViewById(ViewIds.user_head);
            this.userName = (VipNameView) itemView.findViewById(ViewIds.user_name);
        }
    }

}
