/*
 * Lists users in the room, each with avatar, a VIP-styled name and signature. Tapping a row posts
 * a user-click event that carries the room item itself along with its id. It shares the invite
 * layout with TrainingInviteUsersAdapter, but here the invite button, seat, online and friend
 * views are hidden and the motto stays visible. The member list is held by reference, and clearing
 * it through destroy empties the caller's list too.
 */
package cybemex.project.hig.sud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;

import event.RoomEvents;

import java.util.List;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.adapter.OnLineUsersAdapter;

import org.greenrobot.eventbus.EventBus;

public class TrainingOnLineUsersAdapter extends RecyclerView.Adapter<TrainingOnLineUsersAdapter.OnLineUserHolder> {

    private List<EnterRoomResult.EnterRoomUserItem> gameMembers;

    private final Context context;

    private OnLineUsersAdapter.OnItemClickListener itemClickListener;

    public TrainingOnLineUsersAdapter(Context mContext, List<EnterRoomResult.EnterRoomUserItem> gameMembers) {
        this.context = mContext;
        this.gameMembers = gameMembers;
    }

    @Override
    public OnLineUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_online_invite_user, null);
        return new OnLineUserHolder(view);
    }

    @Override
    public void onBindViewHolder(final OnLineUserHolder holder, int position) {
        final EnterRoomResult.EnterRoomUserItem item = gameMembers.get(position);
        if (item != null) {
            AppLifecycleDataStore.Companion.bindName(holder.nameView, item.id, item.name);
            // Clears any name effect left from a recycled holder before this user's VIP info and
            // effect are applied.
            holder.nameView.clearNameEffect();
            holder.nameView.handleVipInfo(item.vipInfo, Color.parseColor("#ffffff"));
            holder.nameView.setNameEffect(item.name_effect);

            // Unlike the invite list, the motto view stays visible and shows the user's signature.
            holder.motto.setText(item.signature);

            // An empty avatar skips loading and sets the sex-based default image directly.
            if (!TextUtils.isEmpty(item.avatar)) {
                ImageLoader.loadAvatar(context, item.avatar, holder.avatar, WindowUtils.getDefaultAvatar(item.sex));
            } else {
                holder.avatar.setImageResource(WindowUtils.getDefaultAvatar(item.sex));
            }
            holder.contentView.setOnClickListener(v -> {
                postUserEvent(item, v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });

            holder.onlineTag.setVisibility(View.GONE);
            holder.inviteButton.setVisibility(View.GONE);
            holder.seat.setVisibility(View.GONE);
            holder.friendTag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check: the list from the constructor or setGameMembers must be
        // non-null.
        return gameMembers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; RecyclerView only uses them when stable ids are turned on.
        return position;
    }

    public void setGameMembers(List<EnterRoomResult.EnterRoomUserItem> gameMembers) {
        // Does not notify; after swapping the list the caller must trigger a refresh itself.
        this.gameMembers = gameMembers;
    }

    private static void postUserEvent(EnterRoomResult.EnterRoomUserItem item, View v) {
        // Posts the room's own item object, not a copy, together with its id.
        EventBus.getDefault().post(new RoomEvents.UserClickEvent(item, item.id));
    }

    class OnLineUserHolder extends RecyclerView.ViewHolder {

        View contentView;
        ImageView avatar;
        VipNameView nameView;
        TextView seat;
        TextView onlineTag;
        TextView motto;
        TextView friendTag;
        View inviteButton;

        public OnLineUserHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            this.avatar = (ImageView) itemView.findViewById(R.id.iv_online_user);
            this.nameView = (VipNameView) itemView.findViewById(R.id.tv_online_name);
            this.seat = (TextView) itemView.findViewById(R.id.tv_seat);
            this.onlineTag = (TextView) itemView.findViewById(R.id.tv_online_tag);
            this.motto = (TextView) itemView.findViewById(R.id.tv_online_motto);
            this.friendTag = (TextView) itemView.findViewById(R.id.tv_friend_tag);
            this.inviteButton = itemView.findViewById(R.id.btn_invite);

            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public void setOnItemClickListener(OnLineUsersAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void destroy() {
        // Clears the list in place, so the caller's list, held by the same reference, is emptied
        // as well.
        gameMembers.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
