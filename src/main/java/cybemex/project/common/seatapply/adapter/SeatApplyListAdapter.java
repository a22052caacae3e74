/*
 * Lists pending seat applications in a RecyclerView, one row per applicant showing avatar, name
 * and the requested seat, with agree and refuse buttons. The adapter reads rows from the list
 * given to its constructor, and updateList refills that same list instance before asking for a
 * full redraw. Button taps are forwarded to the two listener interfaces. A listener must be set
 * before rows are bound, because click handlers are attached only in onBindViewHolder and only
 * when the matching listener is non-null.
 */
package cybemex.project.common.seatapply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import com.cybemex.lib_common.old.model.SeatApplyUserInfo;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.view.UserHeadView;

public class SeatApplyListAdapter extends RecyclerView.Adapter<SeatApplyListAdapter.SeatApplyViewHolder> {

    private static final String TAG = "SeatApplyListAdapter";

    /**
     * Receives the applicant whose agree button was tapped.
     */
    public interface OnApplyListener {
        void onApply(SeatApplyUserInfo.SeatApplyUser userInfo);
    }

    /**
     * Receives the applicant whose refuse button was tapped.
     */
    public interface OnRefuseListener {
        void onRefuse(SeatApplyUserInfo.SeatApplyUser userInfo);
    }


    /**
     * Caches the row's child views once per inflated row, so binding avoids repeated lookups.
     */
    static class SeatApplyViewHolder extends RecyclerView.ViewHolder {
        UserHeadView userHeadView;
        TextView userNameView;//用户名称
        TextView applyMessageView;//申请信息
        Button applyButton;//同意
        Button refuseButton;//拒绝

        SeatApplyViewHolder(View itemView) {
            super(itemView);
            userHeadView = itemView.findViewById(R.id.user_head_view);
            userNameView = itemView.findViewById(R.id.user_name);
            applyMessageView = itemView.findViewById(R.id.apply_message);
            applyButton = itemView.findViewById(R.id.apply);
            refuseButton = itemView.findViewById(R.id.refuse);
        }

    }

    private OnApplyListener applyListener;

    private OnRefuseListener refuseListener;

    /**
     * Shared with the caller. updateList clears and refills this exact instance, so the caller's
     * list changes too.
     */
    private List<SeatApplyUserInfo.SeatApplyUser> applyUserList;

    public SeatApplyListAdapter(List<SeatApplyUserInfo.SeatApplyUser> applyUserList) {
        this.applyUserList = applyUserList;
    }


    // 同意座位
    private void onApplyClick(SeatApplyUserInfo.SeatApplyUser userInfo, View view) {
        applyListener.onApply(userInfo);
    }

    // 拒绝座位
    private void onRefuseClick(SeatApplyUserInfo.SeatApplyUser userInfo, View view) {
        refuseListener.onRefuse(userInfo);
    }

    @Override
    public void onBindViewHolder(@NotNull SeatApplyViewHolder holder, int position) {
        // Captured by the click lambdas below, so each tap reports the user bound to that row at
        // bind time.
        SeatApplyUserInfo.SeatApplyUser userInfo = applyUserList.get(position);
        holder.userHeadView.setUserHeadImageUrl(userInfo.avatar);
        holder.userNameView.setText(userInfo.name);
        // The applicant's dest_position is passed as the format argument of the localized message,
        // so a request for seat 3 is rendered with 3.
        holder.applyMessageView.setText(MessageUtils.getString(R.string.string_seat_apply_position1, userInfo.dest_position));
        if (applyListener != null) {
            holder.applyButton.setOnClickListener(view -> onApplyClick(userInfo, view));
        }
        if (refuseListener != null) {
            holder.refuseButton.setOnClickListener(view -> onRefuseClick(userInfo, view));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return applyUserList != null ? applyUserList.size() : 0;
    }

    @NotNull
    @Override
    public SeatApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_seat_apply_item, parent, false);
        return new SeatApplyViewHolder(view);
    }


    public void setApplyListener(OnApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public void setRefuseListener(OnRefuseListener refuseListener) {
        this.refuseListener = refuseListener;
    }

    public void updateList(List<SeatApplyUserInfo.SeatApplyUser> lists) {
        // A null argument is ignored and the current rows stay on screen; an empty list clears all
        // rows.
        if (lists != null) {
            this.applyUserList.clear();
            this.applyUserList.addAll(lists);
            notifyDataSetChanged();
        }

    }
}
