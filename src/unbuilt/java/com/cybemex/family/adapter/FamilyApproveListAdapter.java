/*
 * Shows join requests (ApproveItem), each with a decorated avatar, display name with VIP styling,
 * reason, approver and status. Each bind stores the item as the tag on the row, the avatar and
 * both action views. The listeners set once in the holder read that tag and forward it to the
 * ApproveActionListener. A row whose status text is non-empty has already been handled: it shows
 * the status and hides the approve and ignore views. A row with empty status shows the two actions
 * instead. setItems copies the caller's items into the adapter's own list.
 */
package com.cybemex.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.family.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.family.model.ApproveItem;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.HeadDecorView;
import cybemex.project.common.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;

public class FamilyApproveListAdapter extends RecyclerView.Adapter<FamilyApproveListAdapter.FamilyApproveListViewHolder> {

    /**
     * Owned by the adapter; setItems copies into it, so later changes to the caller's list do not
     * reach the rows.
     */
    private List<ApproveItem> items = new ArrayList<>();

    /**
     * Used only to build the inflater for item views.
     */
    private Context context;

    /**
     * May be null, in which case every click is ignored.
     */
    private ApproveActionListener listener;

    public FamilyApproveListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FamilyApproveListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item root's layout params apply
        // while RecyclerView does the attaching.
        return new FamilyApproveListViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_family_approve_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyApproveListViewHolder holder, int position) {
        ApproveItem item = items.get(position);
        holder.headView.setUserHeadImageUrl(item.headImageUrl);
        holder.headView.setHeadDecorate(item.headDecorate);
        // The shown name comes from AppLifecycleDataStore using both the user id and the item's
        // own name.
        holder.nameView.setText(AppLifecycleDataStore.INSTANCE.getDisplayName(item.userId, item.name));
        holder.nameView.handleVipInfo(item.vipInfo);
        holder.nameView.setNameEffect(item.nameEffect);
        holder.reasonView.setText(item.reason);
        holder.approveUserNameView.setText(MessageUtils.getString(R.string.string_family_approve_user_name,item.approveUserName));
        // The approver line is always formatted but is hidden when approveUserName is empty.
        holder.approveUserNameView.setVisibility(!TextUtils.isEmpty(item.approveUserName) ? View.VISIBLE : View.GONE);
        holder.statusView.setText(item.status);
        // Status decides the row mode: for an empty status the status text is GONE and approve and
        // ignore are VISIBLE; any non-empty status flips all three.
        holder.statusView.setVisibility(!TextUtils.isEmpty(item.status) ? View.VISIBLE : View.GONE);
        holder.approveView.setVisibility(!TextUtils.isEmpty(item.status) ? View.GONE : View.VISIBLE);
        holder.ignoreView.setVisibility(!TextUtils.isEmpty(item.status) ? View.GONE : View.VISIBLE);
        // Tags are refreshed on every bind so the listeners, set only once per holder, act on the
        // item the row shows now.
        holder.approveView.setTag(item);
        holder.ignoreView.setTag(item);
        holder.headView.setTag(item);
        holder.itemView.setTag(item);
    }

    public void setListener(ApproveActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row and redraws the whole list.
     */
    public void setItems(List<ApproveItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so click handlers read the adapter's current listener field at click time; a
     * listener set after holders exist still takes effect.
     */
    public class FamilyApproveListViewHolder extends RecyclerView.ViewHolder {

        //头像
        private final HeadDecorView headView;
        // 拒绝
        private final View ignoreView;
        // 同意
        private final View approveView;
        // 已被操作过的状态
        private final TextView statusView;
        // 名字
        private final VipNameView nameView;
        // 申请理由
        private final TextView reasonView;
        /**
         * Shows the approver's name inside a formatted string; hidden when that name is empty.
         */
        private final TextView approveUserNameView;

        public FamilyApproveListViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head);
            ignoreView = itemView.findViewById(R.id.tv_ignore);
            approveView = itemView.findViewById(R.id.tv_approve);
            statusView = itemView.findViewById(R.id.tv_approve_status);
            nameView = itemView.findViewById(R.id.user_name);
            reasonView = itemView.findViewById(R.id.tv_approve_reason);
            approveUserNameView = itemView.findViewById(R.id.tv_approve_user_name);
            // A tap anywhere on the row reports the whole item as an item click.
            itemView.setOnClickListener(v -> {
                        ApproveItem tag = (ApproveItem) v.getTag();
                        if (listener != null) {
                            listener.onItemClick(tag);
                        }
                    }
            );
            ignoreView.setOnClickListener(v -> {
                        ApproveItem tag = (ApproveItem) v.getTag();
                        if (listener != null) {
                            listener.onIgnore(tag);
                        }
                    }
            );
            approveView.setOnClickListener(this::onApproveClick);
            // The avatar passes only the user id on, not the whole item.
            headView.setOnClickListener(this::onHeadClick);
        }

        private void onApproveClick(View v) {
            ApproveItem tag = (ApproveItem) v.getTag();
            if (listener != null) {
                listener.onApprove(tag);
            }
        }

        private void onHeadClick(View v) {
            ApproveItem tag = (ApproveItem) v.getTag();
            if (listener != null) {
                listener.onHeadClick(tag.userId);
            }
        }
    }

    /**
     * Receives clicks from the rows; each callback gets the item from the tapped view's tag at
     * click time.
     */
    public interface ApproveActionListener {

        // 点击条目
        void onItemClick(ApproveItem item);

        // 不通过
        void onIgnore(ApproveItem item);

        // 通过
        void onApprove(ApproveItem item);

        // 查看用户资料
        void onHeadClick(String userId);
    }


}
