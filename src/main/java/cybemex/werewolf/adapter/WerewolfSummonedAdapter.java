/*
 * Lists rooms a user can be summoned into; each row shows the host's head and name, room id, role
 * details, a level limit, seat counts and a lock icon for rooms behind a password. Taps on the
 * join and recommend buttons go to one OnSummonedActionListener set through setListener, and with
 * none set they do nothing. The caller's list is kept by reference, and a null list shows as
 * empty.
 */
package cybemex.werewolf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.game.R;

import java.util.List;

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import werewolf.model.WerewolfObserverRoomItem;

import resource.ResFormatter;

public class WerewolfSummonedAdapter extends RecyclerView.Adapter<WerewolfSummonedAdapter.WerewolfSummonedViewHolder> {
    private final Context context;
    /**
     * Shared with the caller and never copied; changes to it appear once the adapter is notified.
     */
    private final List<WerewolfObserverRoomItem> items;
    /**
     * When false, the recommend button is hidden on every row.
     */
    private final boolean showRecommend;
    private final String sourceTag;
    private OnSummonedActionListener listener;

    public WerewolfSummonedAdapter(Context context, List<WerewolfObserverRoomItem> data, boolean showRecommend, String sourceTag) {
        this.context = context;
        this.items = data;
        this.showRecommend = showRecommend;
        this.sourceTag = sourceTag;
    }

    private void notifyRecommend(WerewolfObserverRoomItem item, View v) {
        if (listener != null) {
            listener.onRecommend(item);
        }
    }

    /**
     * Only the room id and type are passed on, not the whole item.
     */
    private void notifyJoin(WerewolfObserverRoomItem item, View v) {
        if (listener != null) {
            listener.onJoin(item.room_id, item.type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WerewolfSummonedViewHolder holder, int position) {
        WerewolfObserverRoomItem item = items.get(position);
        holder.headView.setUserHeadImageUrl(item.image);
        holder.nameView.setText(item.name);
        holder.levelView.setText(ResFormatter.getString(R.string.string_werewolf_summoned_room_level, item.limit_level));
        // The level line shows only for a positive limit, so limit_level 0 hides it.
        holder.levelView.setVisibility(item.limit_level > 0 ? View.VISIBLE : View.GONE);
        holder.roomIdView.setText(item.room_id);
        // Seat text is formatted from userCount and active_count.
        holder.seatView.setText(ResFormatter.getString(R.string.string_werewolf_summoned_seat_tip, item.userCount, item.active_count));
        // A password room gets the lock icon at the start of the seat text; passing 0 clears any
        // icon left over from a recycled row.
        holder.seatView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.needPassword ? R.drawable.ic_werewolf_lock : 0, 0, 0, 0);
        holder.roleView.setText(item.role_detail);
        // Recommend is hidden when the room needs a password or recommending is turned off; an
        // open room with showRecommend true shows it.
        holder.recommendButton.setVisibility(item.needPassword || !showRecommend ? View.GONE : View.VISIBLE);
        // Handlers are attached again on every bind, so a recycled row acts on its current item.
        holder.recommendButton.setOnClickListener(v -> notifyRecommend(item, v));
        holder.joinButton.setOnClickListener(v -> notifyJoin(item, v));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public WerewolfSummonedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WerewolfSummonedViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_werewolf_summoned_item, parent, false));
    }

    public void setListener(OnSummonedActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two row buttons: onRecommend gets the whole room item, onJoin only its id
     * and type.
     */
    public interface OnSummonedActionListener {
        void onRecommend(WerewolfObserverRoomItem item);

        void onJoin(String roomId, String type);
    }

    public static class WerewolfSummonedViewHolder extends RecyclerView.ViewHolder {
        private final HeadDecorView headView;
        private final VipNameView nameView;
        private final TextView roleView;
        private final TextView levelView;
        private final TextView roomIdView;
        private final TextView seatView;
        private final Button joinButton;
        private final Button recommendButton;

        public WerewolfSummonedViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head_view);
            nameView = itemView.findViewById(R.id.user_name);
            roleView = itemView.findViewById(R.id.tv_game_type_detail);
            levelView = itemView.findViewById(R.id.tv_room_level_limit);
            roomIdView = itemView.findViewById(R.id.tv_room_id);
            seatView = itemView.findViewById(R.id.tv_room_seat);
            joinButton = itemView.findViewById(R.id.btn_join);
            recommendButton = itemView.findViewById(R.id.btn_recommend);
        }
    }
}
