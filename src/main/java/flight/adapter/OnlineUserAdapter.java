/*
 * Lists the members of a room, binding each EnterRoomUserItem to a row with its name and VIP
 * styling, signature, avatar, a role tag and a friend tag. The role tag comes from
 * NorleVikDataSourceManager: the room master check wins over the seated player check, and a user
 * matching neither gets no tag. Taps on a row or on its kick-out button report the holder's
 * adapter position to listeners that can be set at any time, because the inner view holder reads
 * them from the adapter when clicked. The member list is held by reference, so destroy() empties
 * the caller's list too.
 */
package flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageUtils;
import com.norlevik.R;
import com.cybemex.norlevik.manager.NorleVikDataSourceManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.VipNameView;

import java.util.List;

import app.config2.WindowUtils;

public class OnlineUserAdapter extends RecyclerView.Adapter<OnlineUserAdapter.OnlineUserViewHolder> {
    public final Context context;
    public int maxPosition;
    /**
     * Held by reference, not copied. setGameMembers swaps the reference without notifying, so
     * callers must trigger a refresh themselves.
     */
    public List<EnterRoomResult.EnterRoomUserItem> gameMembers;

    public OnAddToBlackListener blackListener;

    public OnItemClickListener itemClickListener;

    /**
     * Fixed at construction: the darker value in night mode, the other value otherwise. Passed to
     * applyVipInfoWithColor on every bind.
     */
    public final int backgroundColor;

    public OnlineUserAdapter(Context context, List<EnterRoomResult.EnterRoomUserItem> gameMembers, boolean night) {
        this.context = context;
        this.gameMembers = gameMembers;
        if (night) {
            backgroundColor = Color.parseColor("#2b2b2b");
        } else {
            backgroundColor = Color.parseColor("#3F3F3F");
        }
    }

    public void destroy() {
        gameMembers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OnlineUserViewHolder holder, int position) {
        EnterRoomResult.EnterRoomUserItem user = gameMembers.get(position);
        // A null entry returns without touching the views, so the holder keeps whatever it showed
        // for its previous row.
        if (user != null) {
            // 名字
            AppLifecycleDataStore.INSTANCE.showUserName(holder.nameView, user.id, user.name);
            holder.nameView.applyVipInfoWithColor(user.vipInfo, backgroundColor);
            // 座右铭
            holder.mottoView.setText(user.signature);
            // 头像
            if (!TextUtils.isEmpty(user.avatar)) {
                // With an avatar URL, the sex-based default head is passed as the fallback
                // resource. Without a URL, that default is shown directly.
                ImageUtils.loadUrlOrResource(context, user.avatar, holder.avatarView, WindowUtils.getHeadId(user.sex));
            }else {
                holder.avatarView.setImageResource(WindowUtils.getHeadId(user.sex));
            }

            // Hidden on every bind, and nothing in this adapter shows them again.
            holder.kickOutButton.setVisibility(View.GONE);
            holder.seatView.setVisibility(View.GONE);

            // Master is tested first, by seat position, and seated player second, by user id, so a
            // user matching both gets the master tag. Each branch sets text, color and background
            // together because a recycled holder carries the previous row's styling.
            if (NorleVikDataSourceManager.getInstance().isMaster(user.position)) {
                // 房主
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(R.string.flight_room_master);
                holder.tagView.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                holder.tagView.setBackgroundResource(R.drawable.drawable_bg_flight_room_owner);
            } else if (NorleVikDataSourceManager.getInstance().isUpSeat(user.id)) {
                // 玩家
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(R.string.flight_room_player);
                holder.tagView.setTextColor(context.getResources().getColor(R.color.color_A16B00));
                holder.tagView.setBackgroundResource(R.drawable.drawable_bg_flight_room_player);
            }else {
                holder.tagView.setVisibility(View.GONE);
            }

            // Set in both branches so a recycled holder never keeps a friend tag from another
            // user.
            if (user.isFriend) {
                holder.friendTagView.setVisibility(View.VISIBLE);
            }else {
                holder.friendTagView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public OnlineUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnlineUserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_flight_online_user, parent, false));
    }

    public void setBlackListener(OnAddToBlackListener blackListener) {
        this.blackListener = blackListener;
    }

    @Override
    public int getItemCount() {
        return gameMembers.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes whenever members shift position.
        return position;
    }

    public boolean needShowBlack = false;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setGameMembers(List<EnterRoomResult.EnterRoomUserItem> gameMembers) {
        this.gameMembers = gameMembers;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void setNeedShowBlack(boolean needShowBlack) {
        this.needShowBlack = needShowBlack;
    }

    public class OnlineUserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public VipNameView nameView;
        public TextView mottoView;
        public TextView tagView;
        public TextView seatView;
        public ImageView kickOutButton;
        public TextView friendTagView;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_online_user);
            nameView = itemView.findViewById(R.id.tv_online_name);
            seatView = itemView.findViewById(R.id.tv_seat);
            tagView = itemView.findViewById(R.id.tv_online_tag);
            mottoView = itemView.findViewById(R.id.tv_online_motto);
            friendTagView = itemView.findViewById(R.id.tv_friend_tag);
            kickOutButton = itemView.findViewById(R.id.btn_kick_out);
            kickOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (blackListener != null) {
                        // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while a
                        // layout is pending, so listeners should check the index before using it.
                        blackListener.onAddToBlackClick(getAdapterPosition());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnAddToBlackListener {
        void onAddToBlackClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
