/*
 * Lists friends who can be invited, each with avatar, a VIP-styled name and an invite button.
 * Tapping the row posts a user-click event built from the friend. Tapping the button forwards the
 * row's current position to the listener from setOnItemClickListener, unless the friend is marked
 * hasCheck; then the button shows the already-invited image and does nothing. The seat, online,
 * friend and motto views of the shared layout stay hidden.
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
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.project.voice.adapter.OnLineUsersAdapter;

import org.greenrobot.eventbus.EventBus;

public class TrainingInviteUsersAdapter extends RecyclerView.Adapter<TrainingInviteUsersAdapter.InviteUserHolder> {

    private List<FriendItem> gameMembers;

    private final Context context;

    private OnLineUsersAdapter.OnItemClickListener itemClickListener;

    public TrainingInviteUsersAdapter(Context mContext, List<FriendItem> gameMembers) {
        this.context = mContext;
        this.gameMembers = gameMembers;
    }

    @Override
    public InviteUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_online_invite_user, null);
        return new InviteUserHolder(view);
    }

    @Override
    public void onBindViewHolder(final InviteUserHolder holder, int position) {
        final FriendItem item = gameMembers.get(position);
        if (item != null) {
            AppLifecycleDataStore.Companion.bindName(holder.nameView, item.id, item.name);
            holder.nameView.handleVipInfo(item.vipInfo, Color.parseColor("#ffffff"));
            holder.nameView.setNameEffect(item.name_effect);

            if (!TextUtils.isEmpty(item.image)) {
                // An empty image skips loading and sets the sex-based default avatar directly.
                ImageLoader.loadAvatar(context, item.image, holder.avatar, WindowUtils.getDefaultAvatar(item.sex));
            } else {
                holder.avatar.setImageResource(WindowUtils.getDefaultAvatar(item.sex));
            }
            holder.contentView.setOnClickListener(v -> postInviteEvent(item, v));

            holder.onlineTag.setVisibility(View.GONE);
            holder.onlineTag.setVisibility(View.GONE);

            holder.inviteButton.setVisibility(View.VISIBLE);

            // Both branches set a button listener, so a recycled holder never keeps the invite
            // action bound for an earlier, uninvited row.
            if (item.hasCheck) {
                holder.inviteButton.setImageResource(R.mipmap.ic_already_invite_bg);
                // Already invited: the click does nothing
                holder.inviteButton.setOnClickListener((v) -> {
                });
            } else {
                holder.inviteButton.setImageResource(R.mipmap.ic_invite_bg);
                // The position is read at click time, so it still matches the row if items move
                // after binding.
                holder.inviteButton.setOnClickListener((v) -> handleInviteClick(holder, v));
            }
            holder.seat.setVisibility(View.GONE);
            holder.friendTag.setVisibility(View.GONE);
            holder.motto.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check: the list given to the constructor or setGameMembers must be
        // non-null.
        return gameMembers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; RecyclerView only uses them when stable ids are turned on.
        return position;
    }

    public void setGameMembers(List<FriendItem> gameMembers) {
        // Does not notify; after swapping the list the caller must trigger a refresh itself.
        this.gameMembers = gameMembers;
    }

    private static void postInviteEvent(FriendItem item, View v) {
        // Copies id, image, name, VIP and special id info into an EnterRoomUserItem, the same type
        // TrainingOnLineUsersAdapter posts in its click event.
        EnterRoomResult.EnterRoomUserItem user = new EnterRoomResult.EnterRoomUserItem();
        user.id = item.id;
        user.avatar = item.image;
        user.name = item.name;
        user.vipInfo = item.vipInfo;
        user.special_id_info = item.special_id_info;
        EventBus.getDefault().post(new RoomEvents.UserClickEvent(user,item.id));
    }

    class InviteUserHolder extends RecyclerView.ViewHolder {

        View contentView;
        ImageView avatar;
        VipNameView nameView;
        TextView seat;
        TextView onlineTag;
        TextView motto;
        TextView friendTag;
        ImageView inviteButton;

        public InviteUserHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            this.avatar = (ImageView) itemView.findViewById(R.id.iv_online_user);
            this.nameView = (VipNameView) itemView.findViewById(R.id.tv_online_name);
            this.seat = (TextView) itemView.findViewById(R.id.tv_seat);
            this.onlineTag = (TextView) itemView.findViewById(R.id.tv_online_tag);
            this.motto = (TextView) itemView.findViewById(R.id.tv_online_motto);
            this.friendTag = (TextView) itemView.findViewById(R.id.tv_friend_tag);
            this.inviteButton = (ImageView) itemView.findViewById(R.id.btn_invite);
        }
    }

    private void handleInviteClick(InviteUserHolder holder, View v) {
        OnLineUsersAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        // Does nothing when no listener has been set.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getBindingAdapterPosition());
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
