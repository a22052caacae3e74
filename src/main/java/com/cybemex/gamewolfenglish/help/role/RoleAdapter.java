/*
 * Shows a flat list of role entries in a RecyclerView. An entry with non-empty group text is drawn
 * as a section header, and any other entry is drawn as a role card with a name, an introduction
 * and an icon. onCreateViewHolder inflates one item layout that holds both the header view and the
 * card. onBindViewHolder then switches between them for each entry, so every item type shares one
 * view holder class.
 */
package com.cybemex.gamewolfenglish.help.role;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.R;

import java.util.ArrayList;
import java.util.List;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    /**
     * Replaced by the caller's list in the constructor, and the adapter keeps using that same
     * list. Header entries count as items in getItemCount.
     */
    public List<GameRoleBean.InnerRoleBean> beans = new ArrayList<>();

    public RoleAdapter(List<GameRoleBean.InnerRoleBean> beans) {
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        GameRoleBean.InnerRoleBean bean = beans.get(position);
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        if (null != bean) {
            if (!TextUtils.isEmpty(bean.getGroup())) {
                // Both branches set both visibilities because a holder recycled from a header may
                // be bound to a role card next, and the reverse.
                holder.groupView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.groupView.setText(bean.getGroup());
            } else {
                holder.groupView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(bean.getName());
                holder.contentView.setText(bean.getIntroduction());
                // Icons are chosen in order: a non-empty URL is loaded remotely, otherwise the
                // role type is mapped to a drawable. A result of 0 means no mapping, and the
                // default role icon is used.
                if (!TextUtils.isEmpty(bean.getIcon())) {
                    ImageLoader.loadUrl(holder.iconView.getContext(), bean.getIcon(), holder.iconView);
                } else {
                    int resId = AppApplication.getAppContext().getRoleIconRes(bean.getType());
                    if (resId != 0) {
                        holder.iconView.setImageResource(resId);
                    } else {
                        holder.iconView.setImageResource(R.drawable.ic_default_role);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_help_role, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class RoleViewHolder extends RecyclerView.ViewHolder {

        public View contentLayout;
        public TextView titleView;
        public TextView contentView;
        public ImageView iconView;
        public TextView groupView;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.contentLayout = itemView.findViewById(R.id.cl_content);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.contentView = itemView.findViewById(R.id.tv_content);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.groupView = itemView.findViewById(R.id.tv_group);
        }
    }
}
