/*
 * Shows a family's honors as rows of icon and name, using the brief item layout. The list is given
 * once to the constructor and read at bind time, so changes to it show only after the caller
 * notifies the adapter.
 */
package com.cybemex.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageLoader;
import com.cybemex.family.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.family.model.FamilyHonorBean;

public class FamilyHonorBriefAdapter extends RecyclerView.Adapter<FamilyHonorBriefAdapter.FamilyHonorVH> {

    /**
     * The initializer is replaced by the constructor argument; the caller's list is kept by
     * reference, so a null list makes getItemCount throw.
     */
    private List<FamilyHonorBean.FamilyHonorInnerBean> honors = new ArrayList<>();

    public FamilyHonorBriefAdapter(List<FamilyHonorBean.FamilyHonorInnerBean> honors) {
        this.honors = honors;
    }

    @NonNull
    @Override
    public FamilyHonorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_honor_brief, parent, false);
        FamilyHonorVH vh = new FamilyHonorVH(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyHonorVH holder, int position) {
        FamilyHonorBean.FamilyHonorInnerBean honor = honors.get(position);

        // The icon is loaded only for a non-empty url; otherwise the image view is cleared.
        if (!TextUtils.isEmpty(honor.imgeUrl)) {
            Context context = holder.iconView.getContext();
            ImageLoader.load(context, honor.imgeUrl, holder.iconView);
        } else {
            holder.iconView.setImageDrawable(null);
        }

        // The name is set on every bind, whatever the icon url held.
        holder.nameView.setText(honor.name);
    }

    @Override
    public int getItemCount() {
        return honors.size();
    }

    /**
     * Holds the icon and name views found once when the row is created.
     */
    public static class FamilyHonorVH extends RecyclerView.ViewHolder {

        ImageView iconView;

        TextView nameView;

        public FamilyHonorVH(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_family_honor_icon);
            nameView = itemView.findViewById(R.id.tv_family_honor_name);
        }
    }
}
