/*
 * Shows a list of FamilyMemberStatus entries as rows with an avatar, a name and a text block, plus
 * either a status label or a pair of approve and ignore buttons, and forwards clicks to an
 * ApproveListener. setItems copies the given entries into the adapter's own list and redraws
 * everything. onBindViewHolder fills a row and stores its entry as the tag of the row and of each
 * clickable view. The click handlers are attached once per holder and read that tag at click time,
 * so a recycled row reports the entry it currently shows; clicks are dropped while no listener is
 * set.
 */
package com.cybemex.lib_common.old.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import family.member.FamilyMemberStatus;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

public class FamilyApproveListAdapter extends RecyclerView.Adapter<FamilyApproveListAdapter.ApproveViewHolder> {

    /**
     * The list the adapter reads from; setItems replaces its contents rather than the reference,
     * so the field itself is never null.
     */
    public final List<FamilyMemberStatus> items = new ArrayList<>();
    public final Context context;
    /**
     * May stay null; every click handler checks it first and ignores the click.
     */
    public ApproveListener listener;

    public FamilyApproveListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ApproveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApproveViewHolder(
                LayoutInflater.from(context).inflate(R.layout.layout_family_approve_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ApproveViewHolder holder, int position) {
        // 绑定数据到对应布局项
        FamilyMemberStatus status = items.get(position);
        // The avatar image is loaded from status.description into the head view inside the avatar
        // widget.
        ImageLoader.loadAvatar(context, status.description, holder.avatar.getRealUserHeadView());
        holder.nameView.setText(AppLifecycleDataStore.a.c(status.avatar, status.countryCode));
        holder.nameView.applyVipInfoWithColor(status.vipInfo, Color.BLACK);
        holder.reasonView.setText(status.ownerId);
        // When groupName is empty the approver line below is hidden, so the reason text gets three
        // lines instead of two.
        holder.reasonView.setLines(TextUtils.isEmpty(status.groupName) ? 3 : 2);
        holder.approverNameView.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_approve_user_name, status.groupName));
        holder.approverNameView.setVisibility(TextUtils.isEmpty(status.groupName) ? View.GONE : View.VISIBLE);
        // A non-empty statusText shows the label and hides both buttons; an empty or null one
        // hides the label and shows both buttons, so only one of the two states is ever visible.
        holder.statusView.setText(status.statusText);
        holder.statusView.setVisibility(TextUtils.isEmpty(status.statusText) ? View.GONE : View.VISIBLE);
        holder.approveButton.setVisibility(TextUtils.isEmpty(status.statusText) ? View.VISIBLE : View.GONE);
        holder.ignoreButton.setVisibility(TextUtils.isEmpty(status.statusText) ? View.VISIBLE : View.GONE);
        // Tags are rewritten on every bind because holders are reused; the handlers set up in the
        // holder constructor read them to find the bound entry.
        holder.approveButton.setTag(status);
        holder.ignoreButton.setTag(status);
        holder.avatar.setTag(status);
        holder.itemView.setTag(status);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ApproveListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the adapter until
     * setItems is called again.
     */
    public void setItems(List<FamilyMemberStatus> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class ApproveViewHolder extends RecyclerView.ViewHolder {
        public final UserAvatarView avatar;
        public final View ignoreButton;
        public final View approveButton;
        public final TextView statusView;
        public final VipNameView nameView;
        public final TextView reasonView;
        public final TextView approverNameView;

        public ApproveViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.user_head);
            this.ignoreButton = itemView.findViewById(R.id.tv_ignore);
            this.approveButton = itemView.findViewById(R.id.tv_approve);
            this.statusView = itemView.findViewById(R.id.tv_approve_status);
            this.nameView = itemView.findViewById(R.id.user_name);
            this.reasonView = itemView.findViewById(R.id.tv_approve_reason);
            this.approverNameView = itemView.findViewById(R.id.tv_approve_user_name);
            // Each handler is created once per holder and takes its entry from the clicked view's
            // tag, which onBindViewHolder sets.
            itemView.setOnClickListener(v -> {
                FamilyMemberStatus item = ((FamilyMemberStatus) v.getTag());
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            this.ignoreButton.setOnClickListener(v -> {
                FamilyMemberStatus item = ((FamilyMemberStatus) v.getTag());
                if (listener != null) {
                    listener.onIgnore(item);
                }
            });
            this.approveButton.setOnClickListener(this::onApproveClick);
            this.avatar.setOnClickListener(this::onAvatarClick);
        }

        private void onApproveClick(View v) {
            FamilyMemberStatus item = ((FamilyMemberStatus) v.getTag());
            if (listener != null) {
                listener.onApprove(item);
            }
        }

        /**
         * Reports only the entry's avatar field as the id, unlike the other three callbacks, which
         * receive the whole entry.
         */
        private void onAvatarClick(View v) {
            FamilyMemberStatus item = ((FamilyMemberStatus) v.getTag());
            if (listener != null) {
                listener.onAvatarClick(item.avatar);
            }
        }
    }

    /**
     * Callbacks for row actions; each is invoked from a view click handler on the main thread, and
     * only when a listener is set.
     */
    public interface ApproveListener {
        void onApprove(FamilyMemberStatus item);

        void onIgnore(FamilyMemberStatus item);

        void onItemClick(FamilyMemberStatus item);

        void onAvatarClick(String id);
    }
}
