/*
 * Binds the room's online users into rows showing avatar, VIP-styled name, signature, a role tag,
 * a seat tag, a friend badge and an optional kick-out button. Which of these parts are visible is
 * decided per row from the user's seat position and audio_role, and from the local user's own
 * role. That role is read from ChatService when one exists, and otherwise from
 * LantaRenDataSourceManager or LantaRenConfig. Row taps and kick taps are passed out as adapter
 * positions through two optional listeners. The member list is kept by reference, and only destroy
 * calls notifyDataSetChanged.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import app.support2.RoomState;
import app.support2.WerewolfKt;

import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

import app.room2.ChatManager;
import app.room2.ChatService;

public class OnLineUsersAdapter extends RecyclerView.Adapter<OnLineUsersAdapter.MyViewHolder> {

    private Context mContext;
    private List<EnterRoomResult.EnterRoomUserItem> gameMembers;
    private OnItemClickListener onItemClickListener;
    private OnAddToBlackClickListener onAddToBlackClickListener;
    private boolean needShowBlack = false; // 是否显示踢出房间按钮
    /**
     * Highest seat number that still gets the seat tag. It starts from the configured chair count
     * and can be changed through setMaxPosition.
     */
    private int maxPosition = LantaRenConfig.getMaxChairNumber();//可上麦的最大位置

    public OnLineUsersAdapter(Context context, List<EnterRoomResult.EnterRoomUserItem> list) {
        this.mContext = context;
        this.gameMembers = list;
    }

    /**
     * The seat tag shows only when the seat number is within maxPosition and the local user is on
     * mic or is host. For example, with maxPosition 8 a user at position 5 gets the tag and one at
     * position 9 does not. Position 0 never reaches this check because onBindViewHolder handles it
     * first.
     */
    private boolean showUpSeatTag(int position) {
        if (position <= maxPosition && (RoomState.INSTANCE.isOnMic() || RoomState.INSTANCE.isHost())) {
            return true;
        }
        return false;
    }

    // 清除数据
    public void destroy() {
        // This clears the stored list object itself, which is the same instance the caller
        // supplied, and then redraws the now empty list.
        gameMembers.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return gameMembers.size();
    }

    public boolean isMaster() {
        // ChatService, when present, decides the master flag. Without it, the data source
        // manager's flag is used.
        ChatService chatService = ChatManager.INSTANCE.getChatService();
        if (chatService != null) {
            return chatService.selfIsRoomMaster();
        }
        return LantaRenDataSourceManager.getInstance().selfIsMaster();
    }


    public boolean isOwner() {
        // Uses the same fallback order as isMaster: ChatService first, otherwise the configured
        // deed-owner flag.
        ChatService chatService = ChatManager.INSTANCE.getChatService();
        if (chatService != null) {
            return chatService.isRoomOwner();
        }
        return LantaRenConfig.isDeedOwner();
    }

    public void setGameMembers(List<EnterRoomResult.EnterRoomUserItem> gameMembers) {
        // This swaps the reference without notifying, so the caller must trigger a refresh before
        // the new rows appear.
        this.gameMembers = gameMembers;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void setNeedShowBlack(boolean need) {
        needShowBlack = need;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivHead;
        public VipNameView tvName;
        public TextView tvSeat;
        public TextView tvTag;
        public TextView tvMotto;
        public TextView tvFriendTag;
        public Button btnKickOut;

        public MyViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_online_user);
            tvName = (VipNameView) view.findViewById(R.id.tv_online_name);
            tvSeat = (TextView) view.findViewById(R.id.tv_seat);
            tvTag = (TextView) view.findViewById(R.id.tv_online_tag);
            tvMotto = (TextView) view.findViewById(R.id.tv_online_motto);
            tvFriendTag = (TextView) view.findViewById(R.id.tv_friend_tag);
            btnKickOut = (Button) view.findViewById(R.id.btn_kick_out);
            // Both listeners are looked up at tap time and use getAdapterPosition, so the index is
            // the row's current place rather than its bind-time one. RecyclerView reports
            // NO_POSITION (-1) while the row has no adapter position.
            btnKickOut.setOnClickListener(v -> {
                if (onAddToBlackClickListener != null) {
                    onAddToBlackClickListener.onAddToBlackClick(getAdapterPosition());
                }
            });
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EnterRoomResult.EnterRoomUserItem user = gameMembers.get(position);
        if (user != null) {
            AppLifecycleDataStore.INSTANCE.bindUserName(holder.tvName, user.id, user.name);
            holder.tvName.applyVipInfoWithColor(user.vipInfo, Color.parseColor("#2b2b2b"));
            holder.tvMotto.setText(user.signature);
            if (!TextUtils.isEmpty(user.avatar)) {
                ImageUtils.loadUrlOrResource(mContext, user.avatar, holder.ivHead, WerewolfKt.defaultHeadResource(user.sex));
            } else {
                holder.ivHead.setImageResource(WerewolfKt.defaultHeadResource(user.sex));
            }
            // Seat 0 belongs to the room master. It always gets the master tag and never shows a
            // kick button or seat tag.
            if (user.position == 0) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(R.string.room_master);
                holder.tvTag.setBackgroundResource(R.drawable.bg_voice_guest);
                holder.btnKickOut.setVisibility(View.GONE);
                holder.tvSeat.setVisibility(View.GONE);
            } else {
                if (needShowBlack) {
                    // A master or admin may kick any user other than themselves whose audio_role
                    // is below 2, which excludes other admins.
                    if (isMaster() || PositionHelper.isAdmin()) {
                        if (!user.id.equals(GlobalUserState.getGlobalState().getUserId()) && user.audio_role < 2) {
                            holder.btnKickOut.setVisibility(View.VISIBLE);
                        } else {
                            holder.btnKickOut.setVisibility(View.GONE);
                        }
                    }
                    // A master who is also owner overrides the previous result and may kick admins
                    // too; only their own row stays without the button. For example, a user with
                    // audio_role 2 has the button hidden for a plain admin and shown for a
                    // master-owner.
                    if (isMaster() && isOwner()) {
                        if (user.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                            holder.btnKickOut.setVisibility(View.GONE);
                        } else {
                            holder.btnKickOut.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.btnKickOut.setVisibility(View.GONE);
                }
                if (user.audio_role >= 2) { // 设置的管理员
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText(R.string.str_voice_room_setting_admin);
                    holder.tvTag.setBackgroundResource(R.drawable.bg_voice_admin);
                } else if (user.audio_role == 1) { // 在台下
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText(R.string.room_guest);
                    holder.tvTag.setBackgroundResource(R.drawable.bg_voice_guest);
                } else {
                    holder.tvTag.setVisibility(View.GONE);
                }
                if (showUpSeatTag(user.position)) {
                    holder.tvSeat.setVisibility(View.VISIBLE);
                    holder.tvSeat.setText(R.string.str_up_seat_s);
                    holder.tvSeat.setBackgroundResource(R.drawable.bg_voice_seat);
                } else {
                    holder.tvSeat.setVisibility(View.GONE);
                }
            }
            if (user.isFriend) {
                holder.tvFriendTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvFriendTag.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnAddToBlackClickListener(OnAddToBlackClickListener listener) {
        this.onAddToBlackClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just the row index, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_online_user, null);
        return new MyViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnAddToBlackClickListener {
        void onAddToBlackClick(int position);
    }
}
