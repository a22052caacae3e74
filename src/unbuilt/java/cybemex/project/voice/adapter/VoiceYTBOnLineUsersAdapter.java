/*
 * Binds a voice room's online users into rows showing name with VIP and name effects, signature,
 * avatar, role tag, seat tag, friend tag and label, plus an optional kick button. Viewer-role
 * checks use the RoomInfo from RoomContextHolder when there is one, and fall back to
 * LantaRenConfig and LantaRenDataSourceManager otherwise. The caller sets needShowBlack,
 * maxPosition and two click listeners, and the listeners receive the holder's adapter position at
 * click time. setGameMembers, setNeedShowBlack and setMaxPosition do not notify the adapter, so
 * changes show only when rows are bound again.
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
import com.nornedex.GlobalUserState;

import java.util.List;

import cybemex.project.AppState;
import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

import room.RoomContextHolder;
import room.RoomInfo;

public class VoiceYTBOnLineUsersAdapter extends RecyclerView.Adapter<VoiceYTBOnLineUsersAdapter.MyViewHolder> {

    private List<EnterRoomResult.EnterRoomUserItem> gameMembers;
    private Context mContext;
    private boolean needShowBlack = false;
    /**
     * Read from LantaRenConfig when the adapter is built; setMaxPosition replaces it later.
     */
    private int maxPosition = LantaRenConfig.getMaxChairNumber();

    public VoiceYTBOnLineUsersAdapter(Context ct, List<EnterRoomResult.EnterRoomUserItem> uns) {
        mContext = ct;
        this.gameMembers = uns;
    }

    /**
     * True when the seat index is within maxPosition and up-seat is enabled or allowed. Example:
     * maxPosition 8 with up-seat enabled gives true for position 3 and false for position 9.
     */
    private boolean showUpSeatTag(int position) {
        return position <= maxPosition && (AppState.INSTANCE.isUpSeatEnabled() || AppState.INSTANCE.isUpSeatAllowed());
    }

    /**
     * Clears the list object passed in by the caller, so the caller's list is emptied too.
     */
    public void destroy() {
        gameMembers.clear();
        notifyDataSetChanged();
    }

    /**
     * Prefers the live RoomInfo and uses the deed-owner flag from LantaRenConfig only when no
     * RoomInfo is available.
     */
    public boolean isOwner() {
        RoomInfo roomInfo = RoomContextHolder.RoomManager.getRoomInfo();
        if (roomInfo != null) {
            return roomInfo.isRoomOwner();
        }

        return LantaRenConfig.isDeedOwner();
    }

    /**
     * Same fallback order as isOwner, using the data-source manager's master flag.
     */
    public boolean isMaster() {
        RoomInfo roomInfo = RoomContextHolder.RoomManager.getRoomInfo();
        if (roomInfo != null) {
            return roomInfo.selfIsRoomMaster();
        }

        return LantaRenDataSourceManager.getInstance().selfIsMaster();
    }

    @Override
    public int getItemCount() {
        return gameMembers.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row index, so it follows the position rather than the user.
        return i;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        EnterRoomResult.EnterRoomUserItem item = gameMembers.get(i);
        // A null entry is skipped without binding anything.
        if (item != null) {
            AppLifecycleDataStore.INSTANCE.bindNameView(viewHolder.tvName, item.id, item.name);
            // The previous name effect is cleared before the new VIP info and effect are applied,
            // since holders are reused.
            viewHolder.tvName.clearNameEffect();
            viewHolder.tvName.handleVipInfo(item.vipInfo, viewHolder.tvName.getResources().getColor(R.color.color_FFFFFF));
            viewHolder.tvName.setNameEffect(item.name_effect);
            viewHolder.tvMotto.setText(item.signature);
            if (!TextUtils.isEmpty(item.avatar)) {
                ImageUtils.display(mContext, item.avatar, viewHolder.ivHead, WindowUtils.getDefaultAvatar(item.sex));
            } else {
                viewHolder.ivHead.setImageResource(WindowUtils.getDefaultAvatar(item.sex));
            }

            // Seat 0 is treated as the room master: the row shows the master text, hides the kick
            // button and skips the role, seat and kick rules below.
            if (item.position == 0) {
                viewHolder.tvSeat.setVisibility(View.VISIBLE);
                viewHolder.tvSeat.setText(R.string.room_master);
                viewHolder.btnKickOut.setVisibility(View.GONE);
                viewHolder.tvTag.setVisibility(View.GONE);
            } else {

                // When enabled, a master or admin sees the button on other users whose audio_role
                // is below 2. A viewer who is both master and owner then sees it on every user but
                // themself, which overrides the first check. Example: an owner-master looking at
                // an admin (audio_role 2) has the button hidden by the first check and shown by
                // the second.
                if (needShowBlack) {
                    if (isMaster() || PositionHelper.isAdmin()) {
                        if (!item.id.equals(GlobalUserState.getGlobalState().getUserId()) && item.audio_role < 2) {
                            viewHolder.btnKickOut.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.btnKickOut.setVisibility(View.GONE);
                        }
                    }
                    if (isMaster() && isOwner()) {
                        if (item.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                            viewHolder.btnKickOut.setVisibility(View.GONE);
                        } else {
                            viewHolder.btnKickOut.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    viewHolder.btnKickOut.setVisibility(View.GONE);
                }

                // Role tag: audio_role 2 or higher shows the admin tag, 1 shows the guest tag, and
                // anything else hides the tag.
                if (item.audio_role >= 2) {
                    viewHolder.tvTag.setVisibility(View.VISIBLE);
                    viewHolder.tvTag.setText(R.string.str_voice_room_setting_admin);
                    viewHolder.tvTag.setBackgroundResource(R.drawable.bg_voice_ytb_admin);
                } else if (item.audio_role == 1) {
                    viewHolder.tvTag.setVisibility(View.VISIBLE);
                    viewHolder.tvTag.setText(R.string.room_guest);
                    viewHolder.tvTag.setBackgroundResource(R.drawable.bg_voice_ytb_guest);
                } else {
                    viewHolder.tvTag.setVisibility(View.GONE);
                }

                // Uses the user's seat position against maxPosition and the up-seat switches.
                if (showUpSeatTag(item.position)) {
                    viewHolder.tvSeat.setVisibility(View.VISIBLE);
                    viewHolder.tvSeat.setText(R.string.str_up_seat_s);
                } else {
                    viewHolder.tvSeat.setVisibility(View.GONE);
                }
            }

            if (item.isFriend) {
                viewHolder.tvFriendTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvFriendTag.setVisibility(View.GONE);
            }

            // Label background and text are delegated to the shared label effects manager.
            EffectsManager.INSTANCE.getLabelEffectsManager().bindLabel(item.label, viewHolder.ivLabel, viewHolder.tvLabel);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_ytb_online_user, null));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        VipNameView tvName;
        TextView tvSeat;
        TextView tvTag;
        TextView tvMotto;
        TextView tvFriendTag;
        View btnKickOut;
        ImageView ivLabel;
        TextView tvLabel;

        public MyViewHolder(View viewItem) {
            super(viewItem);
            ivHead = viewItem.findViewById(R.id.iv_online_user);
            tvName = viewItem.findViewById(R.id.tv_online_name);
            tvSeat = viewItem.findViewById(R.id.tv_seat);
            tvTag = viewItem.findViewById(R.id.tv_online_tag);
            tvMotto = viewItem.findViewById(R.id.tv_online_motto);
            tvFriendTag = viewItem.findViewById(R.id.tv_friend_tag);
            btnKickOut = viewItem.findViewById(R.id.btn_kick_out);
            ivLabel = viewItem.findViewById(R.id.label_background);
            tvLabel = viewItem.findViewById(R.id.label_tv);
            // Listeners are attached once per holder and read getAdapterPosition at click time, so
            // they get the current row. During removal this can be RecyclerView.NO_POSITION.
            btnKickOut.setOnClickListener(v -> {
                if (onAddToBlackClickListener != null) {
                    onAddToBlackClickListener.onAddToBlackClick(getAdapterPosition());
                }
            });
            viewItem.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setGameMembers(List<EnterRoomResult.EnterRoomUserItem> uns) {
        this.gameMembers = uns;
    }

    public void setOnAddToBlackClickListener(OnAddToBlackClickListener l) {
        onAddToBlackClickListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    private OnAddToBlackClickListener onAddToBlackClickListener;

    public interface OnAddToBlackClickListener {
        void onAddToBlackClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Controls whether the kick-button rules run at all; when false, the button is hidden on every
     * non-master row.
     */
    public void setNeedShowBlack(boolean b) {
        needShowBlack = b;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }
}
