/*
 * Shows the online users of a room: name with VIP styling, signature, avatar, role and seat tags,
 * a friend tag and an optional kick-out button. The list is held by reference, and role checks for
 * the current user go to the active ChatService or, when there is none, to
 * LantaRenDataSourceManager and LantaRenConfig. Whether the kick-out button shows depends on
 * needShowBlack, on whether the current user is master, admin or owner, and on the row user's
 * audio_role. The text next to the button always copies its visibility, and button and row taps
 * report the adapter position to whichever listeners are set when tapped.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import java.util.List;

import app.support2.WerewolfKt;
import app.support2.RoomState;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

import app.room2.ChatManager;
import app.room2.ChatService;

public class VoiceOnLineUsersAdapter extends RecyclerView.Adapter<VoiceOnLineUsersAdapter.MyViewHolder> {

    public interface OnAddToBlackClickListener {
        void onAddToBlackClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    /**
     * Stored by reference, not copied, so destroy() clears the caller's own list too, and
     * setGameMembers() replaces it without any notify call.
     */
    private List<EnterRoomResult.EnterRoomUserItem> gameMembers;
    /**
     * Chosen once in the constructor: color_FFFFFF when isVoice is true, otherwise color_3F3F3F;
     * it is passed to every name so VIP styling uses it.
     */
    private final int nameColor;

    private OnAddToBlackClickListener onAddToBlackClickListener;
    private OnItemClickListener onItemClickListener;

    private boolean needShowBlack = false;

    /**
     * Taken from LantaRenConfig when the adapter is built; setMaxPosition changes it for later
     * binds only.
     */
    private int maxPosition = LantaRenConfig.getMaxChairNumber();

    /**
     * A seat tag needs a seat index no greater than maxPosition and a current user who is an actor
     * or in control. With maxPosition 8, seat 9 always returns false, while seat 3 returns true
     * only when RoomState reports isActor or isControl.
     */
    private boolean showUpSeatTag(int audio_position) {
        if (audio_position > maxPosition) {
            return false;
        }
        RoomState roomState = RoomState.instance;
        if (roomState.isActor()) {
            return true;
        }
        if (roomState.isControl()) {
            return true;
        }
        return false;
    }

    public VoiceOnLineUsersAdapter(Context mContext, List<EnterRoomResult.EnterRoomUserItem> gameMembers, boolean isVoice) {
        this.mContext = mContext;
        this.gameMembers = gameMembers;
        if (isVoice) {
            nameColor = mContext.getResources().getColor(R.color.color_FFFFFF);
        } else {
            nameColor = mContext.getResources().getColor(R.color.color_3F3F3F);
        }
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void destroy() {
        gameMembers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gameMembers.size();
    }

    public boolean isMaster() {
        // A live ChatService takes priority; the data-source manager is only consulted when none
        // exists.
        ChatService service = ChatManager.instance.getChatService();
        if (service != null) {
            return service.selfIsRoomMaster();
        } else {
            return LantaRenDataSourceManager.getInstance().selfIsMaster();
        }
    }


    public boolean isOwner() {
        // Deed ownership is checked the same way, falling back to LantaRenConfig.
        ChatService service = ChatManager.instance.getChatService();
        if (service != null) {
            return service.isDeedOwner();
        } else {
            return LantaRenConfig.isDeedOwner();
        }
    }

    public void setGameMembers(List<EnterRoomResult.EnterRoomUserItem> gameMembers) {
        this.gameMembers = gameMembers;
    }

    public void setNeedShowBlack(boolean needShowBlack) {
        this.needShowBlack = needShowBlack;
    }

    public void setOnAddToBlackClickListener(OnAddToBlackClickListener onAddToBlackClickListener) {
        this.onAddToBlackClickListener = onAddToBlackClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EnterRoomResult.EnterRoomUserItem bean = gameMembers.get(position);
        // A null entry returns early, so that row keeps whatever a recycled holder showed before.
        if (bean == null) {
            return;
        }
        AppLifecycleDataStore.instance.bindUserName(holder.tvName, bean.id, bean.name);
        holder.tvName.applyVipInfoWithColor(bean.vipInfo, nameColor);

        holder.tvMotto.setText(bean.signature);

        if (!TextUtils.isEmpty(bean.avatar)) {
            ImageUtils.loadUrlOrResource(mContext, bean.avatar, holder.ivHead, WerewolfKt.defaultHeadResource(bean.sex));
        } else {
            holder.ivHead.setImageResource(WerewolfKt.defaultHeadResource(bean.sex));
        }
        // Seat 0 is treated as the room master: it gets the master tag, and the seat tag and
        // kick-out button are hidden.
        if (bean.position == 0) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(R.string.room_master);
            holder.tvTag.setBackgroundResource(R.drawable.bg_voice_online_seat);
            holder.btnKickOut.setVisibility(View.GONE);
            holder.tvSeat.setVisibility(View.GONE);
        } else {
            if (needShowBlack) {
                // Masters and admins may kick anyone but themselves whose audio_role is below 2,
                // which excludes admins.
                if (isMaster() || PositionHelper.isAdmin()) {
                    if (bean.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                        holder.btnKickOut.setVisibility(View.GONE);
                    } else if (bean.audio_role < 2) {
                        holder.btnKickOut.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnKickOut.setVisibility(View.GONE);
                    }
                }
                // A master who also owns the deed may kick anyone but themselves, including
                // admins. This block runs second, so it overrides the one above; for example an
                // admin row (audio_role 2) is hidden by the first block and then shown here.
                if (isMaster() && isOwner()) {
                    if (bean.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                        holder.btnKickOut.setVisibility(View.GONE);
                    } else {
                        holder.btnKickOut.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.btnKickOut.setVisibility(View.GONE);
            }
            // audio_role 2 or above gets the admin tag and 1 gets the guest tag; any other value
            // shows no role tag.
            if (bean.audio_role >= 2) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(R.string.str_voice_room_setting_admin);
                holder.tvTag.setBackgroundResource(R.drawable.bg_voice_online_admin);
            } else if (bean.audio_role == 1) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(R.string.room_guest);
                holder.tvTag.setBackgroundResource(R.drawable.bg_voice_online_guest);
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }
            if (showUpSeatTag(bean.position)) {
                holder.tvSeat.setVisibility(View.VISIBLE);
                holder.tvSeat.setText(R.string.str_up_seat_s);
                holder.tvSeat.setBackgroundResource(R.drawable.bg_voice_online_seat);
            } else {
                holder.tvSeat.setVisibility(View.GONE);
            }
        }
        // Looked up on every bind because the holder does not cache this view; the label copies
        // the button's final visibility, including from the seat-0 branch.
        holder.itemView.findViewById(R.id.tv_kick_out_word).setVisibility(holder.btnKickOut.getVisibility());
        if (bean.isFriend) {
            holder.tvFriendTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvFriendTag.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_online_user, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs equal positions, so an ID identifies a slot, not a user.
        return position;
    }

    /**
     * An inner class, so its click lambdas read the adapter's listener fields when tapped;
     * listeners set after holders exist still take effect, and a null listener makes the tap do
     * nothing.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMotto;
        public ImageView ivHead;
        public VipNameView tvName;
        public TextView tvTag;
        public TextView tvSeat;
        public TextView tvFriendTag;
        public ImageView btnKickOut;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_online_user);
            tvName = itemView.findViewById(R.id.tv_online_name);
            tvSeat = itemView.findViewById(R.id.tv_seat);
            tvTag = itemView.findViewById(R.id.tv_online_tag);
            tvMotto = itemView.findViewById(R.id.tv_online_motto);
            tvFriendTag = itemView.findViewById(R.id.tv_friend_tag);
            btnKickOut = itemView.findViewById(R.id.btn_kick_out);
            btnKickOut.setOnClickListener(v -> {
                if (onAddToBlackClickListener != null) {
                    // getAdapterPosition() is read at tap time, so callers get the row's current
                    // index in gameMembers.
                    onAddToBlackClickListener.onAddToBlackClick(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
