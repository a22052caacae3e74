/*
 * Binds a list of room members to rows that show head image, VIP-styled name, signature, seat
 * position, a role tag, a seated or watching label and a kick-out button. Each bind first resets
 * the row, then picks tags from the member's audioRole, observer flag and room-master flag.
 * Whether kick-out shows depends on the viewer's own standing, read from the shared room context.
 * Click and kick-out listeners are read when each view holder is built, so they must be set before
 * rows are first created.
 */
package cybemex.werewolf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;

import ed.k_2;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.MainApplication;
import cybemex.project.WindowUtils;
import cybemex.project.common.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfObserverMember;

public class WereWolfOnLineMembersAdapter extends RecyclerView.Adapter<WereWolfOnLineMembersAdapter.OnlineMemberViewHolder> {

    /**
     * Holds the list passed to the constructor or setMembers as is, so the caller and this adapter
     * share one list and getItemCount reads its size on each layout.
     */
    private List<WereWolfObserverMember> mMembers = new ArrayList<>();
    private Context mContext;
    /**
     * Supplies the viewer's own standing (admin, room owner, whether the master may kick), which
     * decides kick-out button visibility.
     */
    private WereWolfRoomContext mRoomContext;

    /**
     * Receives the adapter position of a tapped row, taken at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Must be set before rows are created, because each view holder attaches its row click handler
     * in its constructor only if a listener already exists; a listener set later reaches only
     * holders built after it.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Same timing rule as the item listener: holders built before this call have no kick-out
     * handler.
     */
    public void setKickOutListener(OnKickOutListener listener) {
        this.mKickOutListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnKickOutListener {
        void onKickOut(int position);
    }

    private OnKickOutListener mKickOutListener;

    public WereWolfOnLineMembersAdapter(Context context, List<WereWolfObserverMember> membersData, WereWolfRoomContext roomContext) {
        this.mMembers = membersData;
        this.mContext = context;
        this.mRoomContext = roomContext;
    }

    /**
     * Swaps in the new list reference and redraws every row rather than individual items.
     */
    public void setMembers(List<WereWolfObserverMember> datas) {
        this.mMembers = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@k_2 OnlineMemberViewHolder holder, int position) {
        WereWolfObserverMember member = mMembers.get(position);
        if (member != null) {
            ImageLoader.loadImage(MainApplication.getInstance().getApplicationContext(), member.memberHead, holder.mHead, WindowUtils.getDefaultHeadRes(member.memberSex));
            // Name styling is cleared before the new VIP colour and name effect are applied, since
            // a recycled row would otherwise keep the previous member's effect.
            AppLifecycleDataStore.INSTANCE.setName(holder.mName, member.memberId, member.memberName);
            holder.mName.clearNameEffect();
            holder.mName.handleVipInfo(member.vipInfo, Color.parseColor("#2b2b2b"));
            holder.mName.setNameEffect(member.name_effect);
            holder.mMotto.setText(member.signature);
            // Kick-out starts hidden on every bind; only the observer branch below can show it
            // again, so seated members never get the button.
            holder.mKickOut.setVisibility(View.GONE);
            if (holder.mTagAdmin != null) {
                holder.mTagAdmin.setVisibility(View.GONE);
            }
            // For memberPosition 3 the label reads "3.".
            holder.mPosition.setText(member.memberPosition + ".");
            holder.mPosition.setVisibility(View.VISIBLE);

            // audioRole 2 or higher shows the admin tag, 1 the guest tag, and anything else hides
            // it; audioRole 3, for example, still counts as admin.
            if (member.audioRole >= 2) {
                // admin
                holder.mTag.setVisibility(View.VISIBLE);
                holder.mTag.setText(R.string.str_voice_room_setting_admin);
                holder.mTag.setBackgroundResource(R.drawable.bg_voice_admin);
            } else if (member.audioRole == 1) {
                // guest
                holder.mTag.setVisibility(View.VISIBLE);
                holder.mTag.setText(R.string.room_guest);
                holder.mTag.setBackgroundResource(R.drawable.bg_voice_guest);
            } else {
                // no role tag
                holder.mTag.setVisibility(View.GONE);
            }

            // Observers get the watching label; their kick button shows only when the observer is
            // not an admin and the viewer is an admin, or the room owner while the master may kick,
            // and otherwise stays hidden from the reset above.
            if (member.isObserver) {
                holder.mSeat.setVisibility(View.VISIBLE);
                holder.mSeat.setText(R.string.room_observe);
                holder.mSeat.setBackgroundResource(R.drawable.bg_seat);
                if (mRoomContext.isAdmin()) {
                    if (member.isAdmin()) {
                        holder.mKickOut.setVisibility(View.GONE);
                    } else {
                        holder.mKickOut.setVisibility(View.VISIBLE);
                    }
                } else if (mRoomContext.isRoomOwner()) {
                    if (member.isAdmin() || !mRoomContext.getMasterCanKick()) {
                        holder.mKickOut.setVisibility(View.GONE);
                    } else {
                        holder.mKickOut.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.mSeat.setVisibility(View.VISIBLE);
                holder.mSeat.setText(R.string.str_seat);
                holder.mSeat.setBackgroundResource(R.drawable.bg_voice_seat);
                holder.mKickOut.setVisibility(View.GONE);
                // Only game members carry the room-master flag; for the master the role tag
                // becomes the master label, the seat label is hidden, and an admin role moves to
                // the second tag when the layout has that view.
                if (member instanceof WereWolfGameMember) {
                    if (((WereWolfGameMember) member).isRoomMaster) {   //房主
                        holder.mTag.setText(R.string.room_master);
                        holder.mTag.setBackgroundResource(R.drawable.bg_voice_guest);
                        holder.mTag.setVisibility(View.VISIBLE);
                        holder.mSeat.setVisibility(View.GONE);
                        if (holder.mTagAdmin != null && member.audioRole >= 2) {
                            holder.mTagAdmin.setVisibility(View.VISIBLE);
                            holder.mTagAdmin.setText(R.string.str_voice_room_setting_admin);
                            holder.mTagAdmin.setBackgroundResource(R.drawable.bg_voice_admin);
                        }
                    } else {
                        if (holder.mTagAdmin != null) {
                            holder.mTagAdmin.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public OnlineMemberViewHolder onCreateViewHolder(@k_2 ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_online_user, null);
        return new OnlineMemberViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }

    /**
     * Looks up its views once and wires click handlers at construction, reading the adapter's
     * listeners as they are at that moment.
     */
    class OnlineMemberViewHolder extends RecyclerView.ViewHolder {
        VipNameView mName;
        ImageView mHead;
        TextView mPosition;
        TextView mMotto;
        TextView mSeat;
        TextView mTag;
        TextView mTagAdmin;
        View mKickOut;

        public OnlineMemberViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_online_name);
            mHead = itemView.findViewById(R.id.iv_online_user);
            mPosition = itemView.findViewById(R.id.tv_position);
            mMotto = itemView.findViewById(R.id.tv_online_motto);
            mSeat = itemView.findViewById(R.id.tv_seat);
            mTag = itemView.findViewById(R.id.tv_online_tag);
            mTagAdmin = itemView.findViewById(R.id.tv_online_tag1);
            mKickOut = itemView.findViewById(R.id.btn_kick_out);
            if (!mRoomContext.getMasterCanKick()) {
                mKickOut.setVisibility(View.GONE);
            }
            if (mListener != null) {
                itemView.setOnClickListener(v -> {
                    // getAdapterPosition is read at click time, so the index reported follows
                    // inserts or removals made after the row was bound.
                    mListener.onItemClick(getAdapterPosition());
                });
            }
            if (mKickOutListener != null) {
                mKickOut.setOnClickListener(v -> {
                    // Any exception thrown by the kick-out handler is caught and printed, so it
                    // does not leave the click callback.
                    try {
                        mKickOutListener.onKickOut(getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

}
