package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.game.R;

import java.util.List;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfObserverMember;

/**
 * The werewolf room's online list: one row a member with seat and name ("3. name", observers
 * marked as watching), a tap on the row and, for the room owner, a kick-out button on observers.
 */
public class OnlineMemberAdapter extends RecyclerView.Adapter<OnlineMemberAdapter.MemberHolder> {

    public interface OnMemberClickListener {
        void onClick(int position);
    }

    public interface OnKickOutListener {
        void onKickOut(int position);
    }

    public final Context context;
    public final WereWolfRoomContext roomContext;
    public List<WereWolfObserverMember> members;
    public OnMemberClickListener memberClickListener;
    public OnKickOutListener kickOutListener;

    public OnlineMemberAdapter(Context context, List<WereWolfObserverMember> members, WereWolfRoomContext roomContext) {
        this.context = context;
        this.members = members;
        this.roomContext = roomContext;
    }

    public void updateMembers(List<WereWolfObserverMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.memberClickListener = listener;
    }

    public void setOnKickOutListener(OnKickOutListener listener) {
        this.kickOutListener = listener;
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button kickOut = new Button(context);
        kickOut.setText(R.string.dialog_user_detail_kick_page);
        row.addView(kickOut);
        return new MemberHolder(row, name, kickOut);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        WereWolfObserverMember member = members.get(position);
        String seat = member.isObserver ? context.getString(R.string.room_observe) : member.memberPosition + ".";
        holder.name.setText(seat + " " + member.memberName);
        boolean canKick = member.isObserver && roomContext != null && roomContext.isRoomOwner() && !roomContext.isSelfId(member.memberId);
        holder.kickOut.setVisibility(canKick ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (memberClickListener != null) {
                memberClickListener.onClick(holder.getAdapterPosition());
            }
        });
        holder.kickOut.setOnClickListener(v -> {
            if (kickOutListener != null) {
                kickOutListener.onKickOut(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final Button kickOut;

        public MemberHolder(View itemView, TextView name, Button kickOut) {
            super(itemView);
            this.name = name;
            this.kickOut = kickOut;
        }
    }
}
